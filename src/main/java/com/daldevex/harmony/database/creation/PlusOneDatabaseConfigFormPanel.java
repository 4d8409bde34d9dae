package com.daldevex.harmony.database.creation;

import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.key.LINT;

/**
 * Database form of a plus-one (extra point) till: the server computer's name for the settings the
 * licence service sent. It is the same form as ErrorPlusOneDatabaseConfigFormPanel, used when the
 * point is first activated rather than after a lost connection.
 */
public class PlusOneDatabaseConfigFormPanel extends ErrorPlusOneDatabaseConfigFormPanel {

    public PlusOneDatabaseConfigFormPanel(LINT license, DatabaseConnectSettings settings) {
        super(license, settings);
    }
}
