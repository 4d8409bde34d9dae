/*
 * Declares an empty public class with no fields or methods.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.reports;

public class ABCAnalysisPlug {
}
