/*
 * A Swing form for stock intake: an editable item table, a supply-date picker, two option
 * checkboxes and OK/Cancel buttons, laid out with GroupLayout. The inventory model arrives only
 * through setInventoryModel, which switches it into quantity-update mode and binds it to the
 * table, so that call must come before the panel is shown or submitted. Both buttons record
 * whether the user cancelled and then call the inherited close(). After that the caller reads the
 * edited item list from inputAfterSubmit, which also leaves update mode. The supply date and the
 * two checkbox choices are read through separate getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.border.SoftBevelBorder;

/**
 * Captures a List of ShopItemView through the DataCapturingComponent contract; the list is taken
 * from the attached table model rather than built by this panel.
 */
public class InventoryUpdateGridPanel
        extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>> {

    /**
     * Stays null until setInventoryModel runs; inputAfterSubmit dereferences it, so calling that
     * first throws a NullPointerException.
     */
    private GenericInventoryTableModel tmodel;

    /**
     * Quantity-update mode is switched on before the model reaches configureTable, and it stays on
     * until inputAfterSubmit switches it off. The two boolean flags passed to configureTable are
     * defined by PlainWhiteEditableTablePanel.
     */
    public void setInventoryModel(GenericInventoryTableModel tmodel) {
        this.tmodel = tmodel;
        tmodel.setQuantityUpdateMode(true);

        itemTable.configureTable(true, false, tmodel);

        // Grid lines are enabled after configureTable, directly on the JTable that getCurrentTable
        // returns.
        itemTable.getCurrentTable().setShowGrid(true);
    }

    /**
     * Builds the widgets only; no model is attached and the table stays unconfigured until
     * setInventoryModel is called.
     */
    public InventoryUpdateGridPanel() {
        initComponents();
    }

    /**
     * The supplied list is not used; the table's rows come from the model given to
     * setInventoryModel.
     */
    @Override
    public void initResources(List<ShopItemView> initModel) {

    }

    /**
     * Leaves the table, the date and both checkboxes as they are.
     */
    @Override
    public void resetPanel() {

    }

    /**
     * Nests three containers: this panel holds tGrayThemeSimplePanel1, which stacks the header
     * label, separator, date label and picker, tGrayThemeSimplePanel2 (holding only the table),
     * and a bottom row of checkboxes and buttons.
     */
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        itemTable = new PlainWhiteEditableTablePanel<>();
        printNewLabelsCheck = new JCheckBox();
        enterAsNewBatchCheck = new JCheckBox();
        okButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        dateOfSuppliesField = new DatePicker();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // The table is the sole child of the inner panel and stretches to its full width.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the table prefers 364 pixels but may grow without limit, so the inner panel
        // takes on the table's height.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemTable, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
        );

        printNewLabelsCheck.setFont(UIFonts.get("TAHOMA_0_11"));
        printNewLabelsCheck.setText("Print New Labels Right Away");
        printNewLabelsCheck.setOpaque(false);

        enterAsNewBatchCheck.setFont(UIFonts.get("TAHOMA_1_11"));
        enterAsNewBatchCheck.setText("Enter New Quantities As New Separate Batches Of Items");
        enterAsNewBatchCheck.setOpaque(false);

        okButton.setFont(UIFonts.get("TAHOMA_1_11"));
        okButton.setText("Add All To Inventory Now");
        // Button handlers only delegate to the private methods below, which carry the submit and
        // cancel logic.
        okButton.addActionListener(evt -> okButtonActionPerformed(evt));

        cancelButton.setFont(UIFonts.get("TAHOMA_0_11"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(evt -> cancelButtonActionPerformed(evt));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor fails, aborting construction of the panel.
        jLabel1.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/add_stock32.png"))); // NOI18N
        // HTML markup lets the label bold and underline the column name inside one line of text
        // and wrap it across the 805-pixel preferred width.
        jLabel1.setText("<html>Stock Quantity Update Table - Click On <b><u>Quantity To Add</u></b> Column To Provide Quantity Of Items Your Just Received</html>");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel2.setText("Date of Supplies");

        dateOfSuppliesField.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // A single column with a 10-pixel indent for the lower rows. The preferred gap sized up to
        // Short.MAX_VALUE takes all spare width and pushes OK and Cancel to the right edge. The
        // trailing 0-to-MAX gap in the date row keeps the picker at its fixed 213-pixel width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 805, Short.MAX_VALUE)
                                        .addComponent(jSeparator1)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(enterAsNewBatchCheck)
                                                                        .addComponent(printNewLabelsCheck, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(okButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(cancelButton))
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(dateOfSuppliesField, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                                                                .addGap(0, 0, Short.MAX_VALUE)))))
                                .addContainerGap())
        );
        // Rows stack top to bottom. Only the table panel has an unbounded maximum, so extra height
        // goes to the table. In the bottom row the button group is non-resizable, so Cancel is
        // stretched to the height that group takes, which OK's fixed 34 pixels sets unless
        // Cancel's own preferred height is larger.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateOfSuppliesField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addComponent(enterAsNewBatchCheck)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(printNewLabelsCheck))
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(cancelButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(okButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );

        // The parallel 0-to-833 and 0-to-566 gaps give the whole panel a preferred size of at
        // least 833 by 566 while allowing it to shrink; tGrayThemeSimplePanel1 is stretched over
        // that area.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 833, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 566, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * The flag is set before close() so it is already in place when the panel closes and the
     * caller checks the outcome.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        close();
    }

    /**
     * Cancel follows the same order as OK, setting the flag before closing, but marks the form as
     * cancelled.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);
        close();
    }

    /**
     * Returns the model's current list whatever the cancelled flag says; cancellation is reported
     * only through setCancelled. Leaving update mode first means the model is back in its normal
     * mode by the time the caller gets the list.
     */
    @Override
    public List<ShopItemView> inputAfterSubmit() {
        tmodel.setQuantityUpdateMode(false);
        return tmodel.getCurrentItemList();
    }

    // Variables declaration - do not modify
    private JButton cancelButton;
    /**
     * Read only through getDateOfSupply.
     */
    private DatePicker dateOfSuppliesField;
    /**
     * Read only through getShouldEnterAsNewBatch; this class takes no action on the choice itself.
     */
    private JCheckBox enterAsNewBatchCheck;
    private PlainWhiteEditableTablePanel itemTable;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JSeparator jSeparator1;
    private JButton okButton;
    /**
     * Read only through getPrintNewLabelsNow; this class does not print anything.
     */
    private JCheckBox printNewLabelsCheck;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration

    public Date getDateOfSupply() {
        // Reads the picker at call time, so it reflects the user's last choice even after the
        // panel has closed.
        return dateOfSuppliesField.getDate();
    }

    /**
     * Read live from the checkbox when called, so it can be checked after close alongside
     * inputAfterSubmit.
     */
    public boolean getShouldEnterAsNewBatch() {
        return enterAsNewBatchCheck.isSelected();
    }

    /**
     * Read live from the checkbox when called.
     */
    public boolean getPrintNewLabelsNow() {
        return printNewLabelsCheck.isSelected();
    }
}
