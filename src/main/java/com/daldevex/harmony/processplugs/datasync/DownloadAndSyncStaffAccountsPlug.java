/*
 * Declares a public class with no fields, methods or declared supertype.
 */
package com.daldevex.harmony.processplugs.datasync;

public class DownloadAndSyncStaffAccountsPlug {

}
