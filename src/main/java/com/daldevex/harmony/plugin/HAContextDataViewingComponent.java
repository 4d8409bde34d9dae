/*
 * Contract for a view that shows either one context object or a table model with blocked rows,
 * each tied to the host window's control interface, and exposes its title and fadable.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;

import java.util.List;

public interface HAContextDataViewingComponent<T> extends DataViewingComponent {
	public void setContextData(HAGenericViewControl control, T contextData);

	public void setContextTableModel(HAGenericViewControl control, ContextTableModel<T> tableModel, List<T> blockedRows);

	public Fadable loadFadable();

	public String getViewTitle();

	public void updateTableHeights();
}
