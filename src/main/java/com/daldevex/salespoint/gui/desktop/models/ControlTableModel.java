/*
 * Abstract generic table model that adds nothing to its context-table base.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.desktop.tables.ContextTableModel;

public abstract class ControlTableModel<T> extends ContextTableModel<T>
{	
	
	
}
