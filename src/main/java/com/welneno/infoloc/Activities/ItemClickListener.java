/*
 * Click listener for a library row that opens the item's URL through the LibrariesActivity, which
 * it reaches via the view holder and its adapter.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

import app.core.common.models.LibraryInfo;

class ItemClickListener implements View.OnClickListener {
    /**
     * The item is captured when the listener is created, so each row's listener opens its own
     * library's URL.
     */
    final LibrariesActivity.LibrariesAdapter.LibraryViewHolder parentHolder;
    final LibraryInfo item;

    ItemClickListener(LibrariesActivity.LibrariesAdapter.LibraryViewHolder parentHolder, LibraryInfo item) {
        this.parentHolder = parentHolder;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        parentHolder.adapter.activity.openLink(item.url);
    }
}
