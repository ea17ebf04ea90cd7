package com.welneno.infoloc.Activities;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welneno.infoloc.R;

/**
 * The accept button is enabled only when this change is a check and the privacy checkbox is also
 * checked.
 */
class AcceptTermsCheckListener implements CompoundButton.OnCheckedChangeListener{
    final AcceptActivity activity;
    final CheckBox checkBox;

    AcceptTermsCheckListener(AcceptActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both boxes need this listener for either order of checking to enable the button.
        if (isChecked && checkBox.isChecked()){
            activity.findViewById(R.id.accept_button).setEnabled(true);
            activity.findViewById(R.id.accept_button).setAlpha(1f);
        } else{
            activity.findViewById(R.id.accept_button).setEnabled(false);
            // Half alpha marks the button as disabled.
            activity.findViewById(R.id.accept_button).setAlpha(0.5f);
        }
    }
}
