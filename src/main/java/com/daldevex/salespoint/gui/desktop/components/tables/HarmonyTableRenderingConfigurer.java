/*
 * Defines what a table implementation supplies to a configurable Harmony table: its title, a
 * binder string, table and column models, theme settings, cell editors, global and per-row menu
 * actions, and cell renderer components. It also captures a list of its row type through
 * `DataCapturingComponent`.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HATableThemeSettings;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;

public interface HarmonyTableRenderingConfigurer<T> extends DataCapturingComponent<List<T>> {
	String getTitleInformation();


	String getBinder();

	ContextTableModel<T> provideTableModel(JTable table);
	/**
	 * The column model is built from the table model returned by `provideTableModel`, so that call
	 * must come first.
	 */
	DefaultTableColumnModel provideTableColumnModel(ContextTableModel<T> table);

	HATableThemeSettings configureThemeSettings(HATableThemeSettings settings);

	/**
	 * Passes the given object on to this table.
	 *
	 * @param touchCompatible the object to pass on
	 */
	void propogateTouchCompatible(T touchCompatible);

	/**
	 * Receives the default editors, keyed by value class, and returns the map the table should
	 * use.
	 */
	Map<Class<?>, TableCellEditor> configureCellEditorMap(JTable factory, Map<Class<?>, TableCellEditor> defaultEditors);

	/**
	 * Receives the current global menu actions, grouped by menu key, and returns the resulting
	 * groups.
	 */
	Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> currentMenuOptions, UIPanelManager panelManager, TableContextManager<T> table);

	/**
	 * Builds the menu actions for one row object, starting from the actions already collected.
	 */
	List<HAExtendedUIPluginAction<T>> loadContextMenuInfo(final List<HAExtendedUIPluginAction<T>> currentMenuOptions, T salesLine, UIPanelManager panelManager, TableContextManager<T> table);

	Class[] getItemRenderingClasses();
	/**
	 * Receives the owning configurable table along with the usual `JTable` cell-renderer
	 * arguments.
	 */
	Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable table, JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column);
}
