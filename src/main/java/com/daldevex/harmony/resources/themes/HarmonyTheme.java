package com.daldevex.harmony.resources.themes;

/**
 *
 *
 * <p>Title: HarmonyTheme</p>
 *
 * <p>Description: Has minimum material to implement a theme</p>
*/

public interface HarmonyTheme {

}
