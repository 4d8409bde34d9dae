/*
 * Configures a Harmony-rendered table that shows String, Integer or Long values, reusing a fixed
 * set of label components for every cell instead of creating new ones per call. The table model
 * comes from the constructor or setTableModel and is handed back by both provideTableModel and
 * provideTableColumnModel, so it must be set before the table asks for either.
 * getTableCellRendererComponent picks a label by header row, selection, grouped-item membership
 * and basket state, then sets its font, colours and text.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel2;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;

/**
 * 
 * A generic table configurer that can be used to show a list of strings
 *
 */
public class DefaultSimpleStringTableConfigurer<T> extends AbstractHarmonyTableRenderingConfigurer<T> {
	
	private  ContextTableModel tableModel;
	private boolean ignoreRenderer;
	private boolean showHeader;
	
	private FadeLabel selectedRenderer;
	private JLabel tableHeaderILabel;
	private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
	private WhiteLabel whiteLabel1;
	private Font labelfont;
	private FadeLabel columnHeaderLabel;
	private FadeLabel2 procureRender;
	private boolean useTagIcon;
	private Fadable formPanel;
	
	/**
	 * Builds the same shared components as the model constructor but leaves tableModel null until
	 * setTableModel is called.
	 */
	public DefaultSimpleStringTableConfigurer() {
		
		selectedRenderer = new FadeLabel();
		whiteLabel1 = new WhiteLabel();
		columnHeaderLabel = new FadeLabel();
		tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
		tableHeaderILabel = new JLabel();
		// The header label lives inside the themed panel, which is what header cells actually
		// return.
		tableHeaderIPanel.add(tableHeaderILabel);
		procureRender = new FadeLabel2();
		
	}
	
	
	public void setTableModel(ContextTableModel model){
		this.tableModel =model;
	}
	
	public DefaultSimpleStringTableConfigurer(ContextTableModel model){
		this.tableModel =model;
		selectedRenderer = new FadeLabel();
		whiteLabel1 = new WhiteLabel();
		columnHeaderLabel = new FadeLabel();
		tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
		tableHeaderILabel = new JLabel();
		tableHeaderIPanel.add(tableHeaderILabel);
		procureRender = new FadeLabel2();
	}
	
	@Override
	public Class[] getItemRenderingClasses() {
		
		return new Class[]{String.class,Integer.class,Long.class};
	}
	public Font getLabelfont() {
		return labelfont;
	}
	public void setLabelfont(Font labelfont) {
		this.labelfont = labelfont;
	}
	
	@Override
	public DefaultTableColumnModel provideTableColumnModel(ContextTableModel<T> model){
		return tableModel.getColumnModel();
	}
	
	public boolean isShowHeader() {
		return showHeader;
	}


	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}
	
	public void setUseTagIcon(boolean useTagIcon) {
		this.useTagIcon = useTagIcon;
	}


	@Override
	public Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel,JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
			
		JLabel cell=null;
		
		// row -1 denotes the table header
		if(row==-1){
			
			cell=tableHeaderILabel;
                        cell.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
		}else{
		
			
			// The row object is loaded from the model at this row and column, so it can be checked
			// against the context manager's grouped items.
			ContextTableModel<T> tmodel = (ContextTableModel<T>)table.getModel();
			
			T rowObj = (T) tmodel.loadValueAt(row, column);
			
			// A cell counts as selected either when the table selects it or when its object is
			// grouped in the context. ignoreRenderer switches these cells to procureRender instead
			// of selectedRenderer.
			if (isSelected || isInSelection(rowObj)) {
				if(!ignoreRenderer)
					cell=selectedRenderer;
				else
					cell=procureRender;
				 
			}else{
				cell=whiteLabel1;
				cell.setBackground(Color.white);
			}
			
			// The labels are shared across cells, so columns other than 1 must clear the icon or
			// an icon set for an earlier column-1 cell would remain.
			if(isUseTagIcon()){
				if(column==1){
					cell.setIcon(Images.item_icon);
				}else{
					cell.setIcon(null);
				}
			}
			
			// This runs after the icon step, so a basket row in column 1 shows columnHeaderLabel,
			// whose icon was not touched here.
			if(column==1 && isInBasket(row)){
				cell=columnHeaderLabel;
				cell.setForeground(Color.black);
			}
		}
		
		// A null value only blanks the text; font and colours stay as the previous cell left them.
		if(value==null){
			cell.setText("");
		}
		else{
			// This also applies to header cells, so a header with a non-null value ends up with
			// labelfont or the 12-point font, not the 13-point font set above.
			if(getLabelfont()!=null){
				cell.setFont(labelfont);
			}else{
                            cell.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
                        }
			
			if(row==-1){
				cell.setText(value.toString());
			}else{
				// Only table selection gives white text; a row that is merely grouped in the
				// context keeps black text on the selected renderer.
				if(isSelected){
					cell.setForeground(Color.white);
				}else{
					cell.setForeground(Color.black);
				}
				// Body text is wrapped in HTML for a 5-pixel left padding, so a value of 42
				// becomes "<html><p style=\"padding-left:5px;\">42</p></html>".
				cell.setText("<html><p style=\"padding-left:5px;\">"+value.toString()+"</p></html>");
			}
			
		}
		
		// A header cell returns the themed panel, which holds the label configured above.
		if(row==-1){
			return tableHeaderIPanel;
		}
		else
			return cell;
		
	}

	/**
	 * Without a context manager no object counts as grouped.
	 */
	private boolean isInSelection(T obj) {
		if(getContextManager()!=null){
			return getContextManager().getGroupedItems().contains(obj);
		}else{
			return false;
		}
	}
	
	/**
	 * Basket membership is looked up by view row index, not by the row object; with no context
	 * manager it is false.
	 */
	private boolean isInBasket(int row){
		//for showing that an item has been added to the basket
		if(getContextManager()!=null){
			return getContextManager().isInBasket(row);
		}else{
			return false;
		}
	}
	
	private boolean isUseTagIcon(){
		return useTagIcon;
	}


	@Override
	public Map<Class<?>, TableCellEditor>  configureCellEditorMap(	JTable dataTable,Map<Class<?>, TableCellEditor> editorRendererClassMap) {
				
		return editorRendererClassMap;
	}


	@Override
	public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
		// Rows are 26 pixels high, with horizontal lines only and no transparency panel.
		HATableThemeSettings settings =  super.configureThemeSettings(themesetting);
		settings.setRowHeight(26);
		settings.setApplyTranspenrencyPanel(false);
		settings.setShowGrid(false);
		settings.setShowHorizontalLines(true);
		return settings;
	}

	@Override
	public ContextTableModel<T> provideTableModel(JTable dataTable) {
		return tableModel;
	}
	
	
	public void setFormPanel(Fadable panel){
		formPanel= panel;
	}


	@Override
	public Fadable formPanel() {
		return formPanel;
	}

}
