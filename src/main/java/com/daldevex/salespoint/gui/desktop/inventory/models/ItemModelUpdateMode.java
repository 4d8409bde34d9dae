/*
 * Names three update scopes for an item model: single, bulk or basket.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

public enum ItemModelUpdateMode 
{
    SINGLE,BULK,BASKET 
}
