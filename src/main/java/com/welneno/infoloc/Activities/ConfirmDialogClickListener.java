/*
 * On a click in the locations screen, asks the user to confirm a deletion with an alert dialog:
 * cancel does nothing, and yes goes to DeleteClickListener. The recycler view and the other views
 * are only stored here; both dialog listeners receive this object and can reach them through it.
 */
package com.welneno.infoloc.Activities;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welneno.infoloc.R;

class ConfirmDialogClickListener implements View.OnClickListener{
    final LocationsActivity activity;
    final RecyclerView recyclerView;
    final View emptyView;
    final View deleteAllButton;
    final View searchButton;

    ConfirmDialogClickListener(LocationsActivity activity, RecyclerView recyclerView, View emptyView, View deleteAllButton, View searchButton) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.deleteAllButton = deleteAllButton;
        this.searchButton = searchButton;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, and no reference to it is kept.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setNegativeButton(R.string.cancel_dialog, new CancelDialogListener(this))
                .setPositiveButton(R.string.yes_dialog, new DeleteClickListener(this))
                .setMessage(R.string.dialog_message)
                .create();

        dialog.show();
    }
}
