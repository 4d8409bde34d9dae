/*
 * Abstract base for tables whose rows implement TableRenderable, drawing each cell with one of two
 * reused renderer components. A null value gets an empty plain panel; otherwise the value is cast
 * to TableRenderable and loaded into the selected or the normal renderer. The model is built once
 * from a read-list operation and returned on every provideTableModel call. Rows are 67 pixels
 * high, and editors pass through unchanged.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.DefaultDomainObjectTableModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.view.TableRenderable;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;

/**
 * 
 * A generic table configurer that can be used to show a list of Objects that
 * 
 * implement TableRenderable
 *
 */
public  abstract class DefaultTableRenderableObjectHarmonyConfigurer extends AbstractHarmonyTableRenderingConfigurer<TableRenderable> {
	
	private HarmonyConfigurableTableObjectRenderer renderer;
	private HarmonyConfigurableTableSelectedObjectRenderer selectedRenderer;
	private AbstractReadListOperation<TableRenderable> objectRendererOps;
	private DefaultDomainObjectTableModel tableModel;
	private PlainThemePanel nullPanel;
	
	public DefaultTableRenderableObjectHarmonyConfigurer(AbstractReadListOperation<TableRenderable> objectRendererOps) {
		this.objectRendererOps=objectRendererOps;
		renderer = new HarmonyConfigurableTableObjectRenderer();
		selectedRenderer=new HarmonyConfigurableTableSelectedObjectRenderer();
		nullPanel = new PlainThemePanel();
		tableModel = new DefaultDomainObjectTableModel<TableRenderable>(TableRenderable.class,objectRendererOps);	
	}
	
	@Override
	public Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel,JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Null is handled first because the cast below would otherwise succeed and
		// setTableItemRenderable would receive null.
		if (value == null) {
			return nullPanel;
		}

		// Any non-null value must be a TableRenderable, or this cast throws ClassCastException.
		TableRenderable item = (TableRenderable) value;

		// One renderer instance serves every selected cell, so its content is replaced on each
		// call and holds only until the next cell is painted.
		if (isSelected) {
			selectedRenderer.setTableItemRenderable(item);
			return selectedRenderer;
		}

		renderer.setTableItemRenderable(item);
		return renderer;
	}

	@Override
	public Map configureCellEditorMap(
			JTable dataTable, Map editorRendererClassMap) {
		return editorRendererClassMap;
	}

	@Override
	public Fadable formPanel() {
		return null;
	}

	
	@Override
	public Class[] getItemRenderingClasses() {
		return new Class[]{TableRenderable.class};
	}

	@Override
	public ContextTableModel<TableRenderable> provideTableModel(JTable dataTable) {
		 return tableModel;
	}
	
	 @Override
	    public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {

	        HATableThemeSettings settings = super.configureThemeSettings(themesetting);
			// Rows are much taller than the 26-pixel rows of the string table, making room for the
			// multi-field renderer components.
			settings.setRowHeight(67);
			return settings;
	    }

}
