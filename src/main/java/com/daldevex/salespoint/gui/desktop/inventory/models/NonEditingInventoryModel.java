/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

public class NonEditingInventoryModel {

}
