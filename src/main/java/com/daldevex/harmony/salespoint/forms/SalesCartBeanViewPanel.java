/*
 * Shows a table of caption and value pairs above a toolbar that holds one close button. Callers
 * fill the table through the add methods, each of which hands its caption and value straight to
 * the embedded PlainWhiteEditableTablePanel. Callers prepare the table with configureTable or
 * configureTableNoHeader, and both configure first and then recompute row dimensions. A click on
 * the close button goes through closeButtonActionPerformed to the inherited close method.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class SalesCartBeanViewPanel extends Theme_F9F9F9_HarmonyPanel
{

    /**
     * Creates new form SalesCartBeanViewPanel
     */
    public SalesCartBeanViewPanel()
    {
        initComponents();
    }

    /**
     * Applies the inner panel's default configuration before updateRowDimensions, the same order
     * configureTableNoHeader uses, so row sizing follows whatever configureTable has just set up.
     */
    public void configureTable()
    {
        plainWhiteEditableTablePanel1.configureTable();
        plainWhiteEditableTablePanel1.updateRowDimensions();
    }

    /**
     * Passes the given model to the inner panel with two false flags instead of using the default
     * setup, then recomputes row sizes in the same order as configureTable.
     */
    public void configureTableNoHeader(ContextTableModel model)
    {
        plainWhiteEditableTablePanel1.configureTable(false, false, model);
        plainWhiteEditableTablePanel1.updateRowDimensions();
    }

    /**
     * This method and the Integer, Double, Date and cash (Long) variants below forward their
     * arguments unchanged, so how each value is formatted is left entirely to the inner panel.
     */
    public void addString(String caption, String value)
    {
        plainWhiteEditableTablePanel1.addString(caption, value);
    }

    public void addInt(String caption, Integer value)
    {
        plainWhiteEditableTablePanel1.addInt(caption, value);
    }

    public void addDouble(String caption, Double value)
    {
        plainWhiteEditableTablePanel1.addDouble(caption, value);
    }

    public void addDate(String caption, Date value)
    {
        plainWhiteEditableTablePanel1.addDate(caption, value);
    }

    public void addCash(String caption, Long value)
    {
        plainWhiteEditableTablePanel1.addCash(caption, value);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // None of the code here configures the table at construction; that is left to
        // configureTable or configureTableNoHeader.
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel<>();
        jToolBar1 = new JToolBar();
        closeButton = new JButton();

        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        // Not floatable, so the toolbar cannot be dragged out of the panel, and non-opaque, so the
        // themed panel background shows through it.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // Text is centred horizontally and placed below the icon position, and the button is not
        // focusable, so clicking it does not take keyboard focus away from the table.
        closeButton.setText("Close Windows");
        closeButton.setFocusable(false);
        closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closeButton.setOpaque(false);
        closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The anonymous listener only delegates, which keeps the click handling in
        // closeButtonActionPerformed.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Table and toolbar share one trailing-aligned column that starts at 376 pixels wide and
        // stretches with the panel, with container gaps on both sides.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(plainWhiteEditableTablePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the table starts at 242 pixels and takes all extra height, while the toolbar
        // is held at 25 pixels directly below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Nothing else happens on click; the panel-level close behaviour comes entirely from the
        // themed superclass.
        close();
    }//GEN-LAST:event_closeButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeButton;
    private JToolBar jToolBar1;
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    // End of variables declaration//GEN-END:variables
}
