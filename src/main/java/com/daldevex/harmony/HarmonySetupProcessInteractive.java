/*
 * Callbacks a setup flow uses to check the database, prepare boot plugs and switch between login,
 * activation and event windows.
 */
package com.daldevex.harmony;

public interface HarmonySetupProcessInteractive {

    public boolean verifyDatabaseHasBeenSetup();

    public void setupBootUpPlugs();

    public void startEventWindow();

    public void openLoginWindow();

    public void switchToNewActivationForm();

    public void hideLoginWindow();
}
