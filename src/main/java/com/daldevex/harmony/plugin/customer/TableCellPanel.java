/*
 * Renders a Customer as a small rounded cell holding one toolbar button that shows the customer's
 * name. setSelected sets the button text, shortening long names, and switches the panel's theme
 * key according to whether the cell is in focus. setObjectItemView does nothing, so all visible
 * state comes from setSelected. The layouts make the toolbar fill the rounded panel and the
 * rounded panel fill this component.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;

import java.awt.Color;

public class TableCellPanel extends PlainThemePanel implements DisplayObjectViewRenderer<Customer> {

    /**
     * Creates new form TableCellPanel
     */
    public TableCellPanel() {
        initComponents();
    }

    @Override
    public void setSelected(Customer customer, boolean inFocus) {
        // Names starting with "Table" are shown in full at any length. Other names longer than 12
        // characters are cut to their first 12, so "Jonathan Smithers" (17 characters) becomes
        // "Jonathan Smi". The name must be non-null.
        if (customer.getCustomerName().startsWith("Table")) {
            tableCellNoButton.setText(customer.getCustomerName());
        } else if (customer.getCustomerName().length() > 12) {
            tableCellNoButton.setText(customer.getCustomerName().substring(0, 12));
        } else {
            tableCellNoButton.setText(customer.getCustomerName());
        }

        // Only the theme key differs between focused and unfocused cells; the text is white in
        // both branches.
        if (inFocus) {
            fastSaleButtonPanel.setThemeKey("FF0000");
            tableCellNoButton.setForeground(Color.white);
        } else {
            fastSaleButtonPanel.setThemeKey("99CC00");
            tableCellNoButton.setForeground(Color.white);
        }
    }

    /**
     * Has no effect; a cell's look is set only through setSelected.
     */
    @Override
    public void setObjectItemView(Customer customer) {
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar4 = new javax.swing.JToolBar();
        tableCellNoButton = new javax.swing.JButton();

        fastSaleButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This theme key stays until the first setSelected call replaces it.
        fastSaleButtonPanel.setThemeKey("7B68EE");

        jToolBar4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A fixed, transparent toolbar lets the rounded panel behind it show through.
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        tableCellNoButton.setBackground(new java.awt.Color(249, 249, 249));
        tableCellNoButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tableCellNoButton.setForeground(new java.awt.Color(255, 255, 255));
        tableCellNoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        // Placeholder text that setSelected replaces.
        tableCellNoButton.setText("Table 1");
        tableCellNoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        tableCellNoButton.setFocusable(false);
        // With opaque set to false the button paints no background of its own, so the panel's
        // theme color shows behind the white text.
        tableCellNoButton.setOpaque(false);
        jToolBar4.add(tableCellNoButton);

        javax.swing.GroupLayout fastSaleButtonPanelLayout = new javax.swing.GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        // Both groups give the toolbar default minimum and preferred sizes and a maximum of
        // Short.MAX_VALUE, so it stretches with the rounded panel in each direction.
        fastSaleButtonPanelLayout.setHorizontalGroup(
                fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar4, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
                fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );
    }// </editor-fold>


    // Variables declaration - do not modify
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastSaleButtonPanel;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JButton tableCellNoButton;
    // End of variables declaration

}
