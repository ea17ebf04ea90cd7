/*
 * Keeps a title TextView in step with edited text. After each change it flags unsaved changes,
 * trims trailing spaces and shows "INFOLOC - " plus the text, or just "INFOLOC" when nothing is
 * left.
 */
package com.welneno.infoloc.Activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class TitleTextWatcher implements TextWatcher {
    private final AddFavoriteActivity activity;
    private final TextView view;

    TitleTextWatcher(AddFavoriteActivity addFavoriteActivity, TextView textView) {
        this.activity = addFavoriteActivity;
        this.view = textView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Set on every edit, including one that restores the earlier text.
        activity.hasUnsavedChanges = 1;
        String obj = editable.toString();
        if (!obj.equals("")) {
            if (obj.length() > 0) {
                // Only trailing spaces are removed; leading spaces and tabs stay. For example,
                // "Home  " shows "INFOLOC - Home", while "   " becomes empty and shows "INFOLOC".
                while (obj.length() > 0 && obj.substring(obj.length() - 1).equals(" ")) {
                    obj = obj.substring(0, obj.length() - 1);
                }
            }
        }
        if (!obj.equals("")) {
            this.view.setText("INFOLOC - " + obj);
        } else {
            this.view.setText("INFOLOC");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
