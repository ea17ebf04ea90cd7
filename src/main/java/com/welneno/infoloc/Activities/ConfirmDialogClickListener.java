package com.welneno.infoloc.Activities;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welneno.infoloc.R;

/**
 * Asks for confirmation before deleting; the views are kept for DeleteClickListener to use.
 */
class ConfirmDialogClickListener implements View.OnClickListener{
    final LocationsActivity activity;
    final RecyclerView recyclerView;
    final View firstView;
    final View secondView;
    final View thirdView;

    ConfirmDialogClickListener(LocationsActivity activity, RecyclerView recyclerView, View firstView, View secondView, View thirdView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setNegativeButton(R.string.cancel_dialog, new CancelDialogListener(this))
                .setPositiveButton(R.string.yes_dialog, new DeleteClickListener(this))
                .setMessage(R.string.dialog_message)
                .create();

        // Deletion happens only if the user picks the positive button.
        dialog.show();
    }
}
