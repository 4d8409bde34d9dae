/*
 * Supplies a data-viewing component on demand, plus its display size.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.awt.Dimension;

public interface ViewLazyLoader
{
	public DataViewingComponent loadViewComponent();
	public Dimension getDisplaySize();
}
