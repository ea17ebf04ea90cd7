package com.welneno.infoloc.Activities;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welneno.infoloc.R;

/**
 * Confirms the delete dialog: clears the table, removes the list view, then cross-fades the item's
 * three views.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener item;

    DeleteClickListener(ConfirmDialogClickListener dialogListener) {
        item = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Null where-clause and arguments delete every row of the table.
            item.activity.dbHelper
                    .getWritableDatabase()
                    .delete(item.activity.tableName, null, null); // deleted from db

            ((ViewGroup) item.recyclerView.getParent()).removeView(item.recyclerView);

        } catch (Exception e) {
            // The delete failed: the screen is not shown as emptied.
            Toast.makeText(item.activity, R.string.error, Toast.LENGTH_LONG).show();
            return;
        }

        // All three animations share the system short animation time so they stay in step;
        // listeners run their view changes at the end.
        item.firstView.animate()
                .alpha(1f)
                .setDuration(item.activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new FadeInAnimListener(this));

        item.secondView.animate()
                .alpha(0f)
                .setDuration(item.activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new HideViewAnimListener(this));

        item.thirdView.animate()
                .alpha(0f)
                .setDuration(item.activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new HideViewListener(this));
    }
}
