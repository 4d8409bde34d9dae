/*
 * Declares one accessor that hands a Swing JTable to callers.
 */
package com.daldevex.desktop.tables.context;

import javax.swing.JTable;

public interface TableComponentProducer {

	JTable getDataTable();
}
