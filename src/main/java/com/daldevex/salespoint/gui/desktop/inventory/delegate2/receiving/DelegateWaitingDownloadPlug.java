/*
 * Declares a class with no fields or methods.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

public class DelegateWaitingDownloadPlug {

}
