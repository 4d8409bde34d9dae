/*
 * Passes the fixed string "282828" to the DefaultCustomHarmonyLabel constructor.
 */
package com.daldevex.harmony.resources.themes.labels;

public class BlueThemeLabel extends DefaultCustomHarmonyLabel{


    public BlueThemeLabel(){


        super("282828");


    }


}
