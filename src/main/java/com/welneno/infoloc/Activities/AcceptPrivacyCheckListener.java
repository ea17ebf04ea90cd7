/*
 * Keeps the accept button of the acceptance screen in step with two checkboxes. Each change to the
 * listened box re-evaluates both boxes and sets the button's enabled state and opacity.
 */
package com.welneno.infoloc.Activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welneno.infoloc.R;

/**
 * Enables the accept button only when this box and the terms checkbox are both checked.
 */
class AcceptPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final AcceptActivity activity;
    /**
     * The other checkbox, read on every change. The listened box's own state arrives as isChecked.
     */
    private final CheckBox checkBox;

    AcceptPrivacyCheckListener(AcceptActivity acceptActivity, CheckBox checkBox) {
        this.activity = acceptActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked && this.checkBox.isChecked()) {
            this.activity.findViewById(R.id.accept_button).setEnabled(true);
            this.activity.findViewById(R.id.accept_button).setAlpha(1.0f);
            return;
        }
        // Every other combination lands here, for example the listened box ticked but the other
        // not. Alpha 0.5 greys the disabled button.
        this.activity.findViewById(R.id.accept_button).setEnabled(false);
        this.activity.findViewById(R.id.accept_button).setAlpha(0.5f);
    }
}
