package com.google.android.libraries.places.widget.model;

/**
 * Stand-in for the Places SDK type of this name, which can't be used here (see Place): how the
 * autocomplete screen is shown. The stand-in screen looks the same in both modes.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
