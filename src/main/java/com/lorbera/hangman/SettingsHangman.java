/*
 * Loads the settings_hangman preference XML into the screen; the framework stores each change
 * itself.
 */
package com.lorbera.hangman;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Category switches, kept in the default preferences that MainActivity reads for each new word.
 */
public class SettingsHangman extends PreferenceActivity {

    /**
     * addPreferencesFromResource on PreferenceActivity is deprecated.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_hangman);
    }
}
