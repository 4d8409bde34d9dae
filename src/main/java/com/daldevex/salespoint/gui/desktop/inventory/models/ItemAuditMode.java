/*
 * Names three audit choices for an item: normal, reverse or none.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

public enum ItemAuditMode 
{
    AUDIT_NORMAL,AUDIT_REVERSE,NO_AUDIT
}
