/*
 * Declares the class SendAllSalesToHeadOfficeAction with no fields or methods.
 */
package com.daldevex.harmony.plugin.accounts.actions;

public class SendAllSalesToHeadOfficeAction {
}
