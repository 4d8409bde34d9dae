/*
 * Configures a table of SimpleCustomer rows, read through the supplied list operation. Each cell
 * is drawn by one of three reused panels: a blank panel for null values, the selected renderer for
 * selected rows, and the plain renderer otherwise. The theme settings make the table flat, with
 * 45-pixel rows and no grid lines.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultTableDomainObjectHarmonyConfigurer;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.awt.Component;

import javax.swing.JTable;

public class CustomerQuickAddressBookTableRenderingConfigurer extends DefaultTableDomainObjectHarmonyConfigurer<SimpleCustomer> {

    
    /**
     * Shared panel for unselected cells, refilled on every render call.
     */
    private CustomerObjectRenderer renderer=new CustomerObjectRenderer();
    /**
     * Created in the constructor and shared by every selected cell.
     */
    private CustomerObjectSelectedRenderer selectedRenderer=null;
    private PlainThemePanel nullPanel=new PlainThemePanel();

    public CustomerQuickAddressBookTableRenderingConfigurer(AbstractReadListOperation<SimpleCustomer> defaultOperation) {
        super(SimpleCustomer.class,defaultOperation);
        selectedRenderer=new CustomerObjectSelectedRenderer();
     
    }

    @Override
    public String getTitleInformation() {
       return "Customer Contact Database";
    }

     @Override
    public Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null values get the blank panel before any cast is attempted.
        if(value==null){
            return nullPanel;
        }
        // Any non-null value must be a SimpleCustomer, since both branches cast to it.
        if(isSelected){
            selectedRenderer.setCustomerObject((SimpleCustomer)value);
            return  selectedRenderer;
        }
        renderer.setCustomerObject((SimpleCustomer)value);
        return renderer;
    }

    @Override
    public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
        // Starts from the superclass's settings and then overrides only the listed properties.
        HATableThemeSettings settings = super.configureThemeSettings(themesetting); 
         settings.setRowHeight(45);
        settings.setMainPanelThemeColor("F9F9F9");
        settings.setInnerPanelThemeColor("F9F9F9");
        settings.setApplyTranspenrencyPanel(false);
        settings.setMode("flat");
        settings.setShowGrid(false);
        settings.setShowHorizontalLines(false);
        
        return settings;
    }

   

}
