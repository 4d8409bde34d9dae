/*
 * Abstract base for tables whose rows are domain objects of a single class, leaving cell rendering
 * to subclasses. Each constructor builds a DefaultDomainObjectTableModel, either from a read-list
 * operation or from a fixed list. That one model is returned by provideTableModel and
 * getTableModel and refilled by updateTableModel, so the table keeps the same model instance
 * throughout. Editors pass through unchanged, no form panel is provided, and the only rendering
 * class is the row class.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.DefaultDomainObjectTableModel;
import com.daldevex.harmony.panels.Fadable;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * 
 * A generic table configurer that can be used to show a list of Domain Objects
 *
 */
public  abstract class DefaultTableDomainObjectHarmonyConfigurer<T> extends AbstractHarmonyTableRenderingConfigurer<T> {

	private AbstractReadListOperation<T> objectRendererOps;
	private DefaultDomainObjectTableModel<T> tableModel;
	private Class<T> rowDomainObj;
	
	public DefaultTableDomainObjectHarmonyConfigurer(Class<T> rowDomainObj,AbstractReadListOperation<T> objectRendererOps) {
		this.objectRendererOps=objectRendererOps;
		this.rowDomainObj=rowDomainObj;
		tableModel = new DefaultDomainObjectTableModel<T>(rowDomainObj,objectRendererOps);
	}
        
        /**
         * Builds the model from a ready list instead of a read operation, so objectRendererOps
         * stays null here.
         */
        public DefaultTableDomainObjectHarmonyConfigurer(Class<T> rowDomainObj,List<T> objectRendererOps) {
		this.rowDomainObj=rowDomainObj;
		tableModel = new DefaultDomainObjectTableModel<T>(objectRendererOps,rowDomainObj);
	}

        public DefaultTableDomainObjectHarmonyConfigurer(Class<T> rowDomainObj,List<T> objectRendererOps,final String columnName) {
            this.rowDomainObj=rowDomainObj;
            // every column shows the same given header name
            tableModel = new DefaultDomainObjectTableModel<T>(objectRendererOps, rowDomainObj) {
                @Override
                public String getColumnName(int column) {
                    return columnName;
                }
            };

        }
	
	@Override
	public abstract Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel,JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column);

	@Override
	public Map<Class<?>, TableCellEditor> configureCellEditorMap(
			JTable dataTable, Map<Class<?>, TableCellEditor> editorRendererClassMap) {
		return editorRendererClassMap;
	}

	
	protected DefaultDomainObjectTableModel<T> getTableModel(){
		return tableModel;
	}

	@Override
	public void updateTableModel(List<T> items)
	{
		// New items go into the existing model rather than a new one, so the table's model
		// reference stays valid.
		tableModel.setDataList(items);
	}
	
	
	@Override
	public Fadable formPanel() {
		return null;
	}

	
	@Override
	public Class[] getItemRenderingClasses() {
		// Only the row class is registered, so renderer lookups for other value types do not come
		// here.
		return new Class[]{rowDomainObj};
	}

	@Override
	public ContextTableModel<T> provideTableModel(JTable dataTable) {
		 return tableModel;
	}

}
