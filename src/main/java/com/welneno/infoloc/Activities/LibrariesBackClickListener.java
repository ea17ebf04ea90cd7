/*
 * Sends a click on the libraries screen's back control to LibrariesActivity.onBackPressed, giving
 * the same behaviour as the system back key.
 */
package com.welneno.infoloc.Activities;

import android.view.View;

class LibrariesBackClickListener implements View.OnClickListener {

    final LibrariesActivity librariesActivity;

    LibrariesBackClickListener(LibrariesActivity librariesActivity)
    {
        this.librariesActivity = librariesActivity;
    }

    @Override
    public void onClick(View view) {
        librariesActivity.onBackPressed();
    }
}
