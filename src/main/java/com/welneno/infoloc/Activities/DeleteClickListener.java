package com.welneno.infoloc.Activities;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welneno.infoloc.R;

/**
 * Confirms the delete dialog: clears the table, removes the list view, then cross-fades the
 * empty view in and the delete-all and search buttons out.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener confirmListener;

    DeleteClickListener(ConfirmDialogClickListener dialogListener) {
        confirmListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Null where-clause and arguments delete every row of the table.
            confirmListener.activity.dbHelper
                    .getWritableDatabase()
                    .delete(confirmListener.activity.tableName, null, null); // deleted from db

            ((ViewGroup) confirmListener.recyclerView.getParent()).removeView(confirmListener.recyclerView);

        } catch (Exception e) {
            // The delete failed: the screen is not shown as emptied.
            Toast.makeText(confirmListener.activity, R.string.error, Toast.LENGTH_LONG).show();
            return;
        }

        // All three animations share the system short animation time so they stay in step;
        // listeners run their view changes at the end.
        confirmListener.emptyView.animate()
                .alpha(1f)
                .setDuration(confirmListener.activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new FadeInAnimListener(this));

        confirmListener.deleteAllButton.animate()
                .alpha(0f)
                .setDuration(confirmListener.activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new HideViewAnimListener(this));

        confirmListener.searchButton.animate()
                .alpha(0f)
                .setDuration(confirmListener.activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new HideViewListener(this));
    }
}
