/*
 * Swing panel, marked with UIRole ADMIN_KEY, for editing the raw materials that make up a
 * ShopServices. A RawMaterialComposeModel built from the service backs an editable table. "Add
 * Items" opens an inventory pick dialog and hands the picked ShopItemView rows to the model,
 * "Reset" resets the model, and "Update Composition" marks the input as not cancelled and hides
 * the parent window. As a DataCapturingComponent, inputAfterSubmit writes the auto-deduct checkbox
 * onto the current service and returns the model's updated items. setParentUI must run before the
 * update button is pressed.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ManageServiceCompositionPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, TableContextTriggerListener<ShopServices> {

    /**
     * Service whose composition is shown; set by the constructor, replaced by onItemDoubleClicked
     * and written to by inputAfterSubmit.
     */
    private ShopServices currentItem;
    /**
     * Window hidden by the update button; stays null until setParentUI is called.
     */
    private Window parentWindow;
    private String photoFilePath;
    /**
     * Flag that is only stored and read back by its accessors here.
     */
    private boolean dialogForm;
    /**
     * Model holding the composition rows; it is passed as both model arguments of configureTable,
     * so table edits and the button actions act on the same object.
     */
    private RawMaterialComposeModel rawCompose;
    private JButton addItemsButton;
    private JCheckBox authReqCheck;
    private JCheckBox autoUpdateRawCheck;
    private ButtonGroup buttonGroup1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JTabbedPane jTabbedPane2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    private JLabel labelMessage;
    private JComboBox newItemTypeCombo;
    private FadeIntTextField qtyField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private JButton resetButton1;
    private UpperCaseFadeTextField subCategoryField;
    private UpperCaseFadeTextField topCategoryField;
    private JButton updateServiceButton;

    /**
     * Creates new form ManageServiceCompositionPanel
     */
    public ManageServiceCompositionPanel(ShopServices item) {
        // initComponents must run before the table is configured, since it creates
        // rawMaterialTableView.
        this.currentItem = item;
        initComponents();
        rawCompose = new RawMaterialComposeModel();
        rawCompose.compose(item);
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        // Index 0 is the "Composition" tab, the only tab added in initComponents.
        jTabbedPane2.setSelectedIndex(0);
    }

    @Override
    public void onEnterPressed(ShopServices item, int row, int col) {
    }

    @Override
    public void setParentUI(Window parentWindow) {
        System.out.println("Setting windows..." + parentWindow);
        this.parentWindow = parentWindow;
    }

    @Override
    public void onItemDoubleClicked(ShopServices item, int row, int col) {
        // item must not be null, since its inventory entry id is read right away.
        this.currentItem = item;
        Long prevId = item.getInventoryEntryId();
        ShopItemView view = new LoadShopItemViewByItemIdOperation(prevId).operate();
        //Load The Raw Materials
        this.rawCompose = new RawMaterialComposeModel();
        this.rawCompose.compose(item);
        this.rawMaterialTableView.configureTable(true, true, this.rawCompose, this.rawCompose);
        this.jTabbedPane2.setSelectedIndex(0);
    }

    public boolean isDialogForm() {
        return dialogForm;
    }

    public void setDialogForm(boolean dialogForm) {
        this.dialogForm = dialogForm;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Creates and styles every component and wires its listeners to the handler methods below,
        // then lays out the composition tab and the header label.
        buttonGroup1 = new ButtonGroup();
        jLabel11 = new JLabel();
        qtyField = new FadeIntTextField();
        jLabel17 = new JLabel();
        jLabel16 = new JLabel();
        newItemTypeCombo = new JComboBox<>();
        authReqCheck = new JCheckBox();
        jLabel18 = new JLabel();
        jLabel6 = new JLabel();
        topCategoryField = new UpperCaseFadeTextField();
        subCategoryField = new UpperCaseFadeTextField();
        jLabel12 = new JLabel();
        jTabbedPane2 = new JTabbedPane();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck = new JCheckBox();
        labelMessage = new JLabel();
        jToolBar3 = new JToolBar();
        resetButton1 = new JButton();
        addItemsButton = new JButton();
        jToolBar1 = new JToolBar();
        updateServiceButton = new JButton();
        jLabel2 = new JLabel();

        // The HTML wrapper lets the JLabel wrap this long note across lines.
        jLabel11.setText("<html><b>Note:</b> In the following Costs, Do Not Include the cost of any item in your inventory that is used while rendering this service.\n If You Also Have Inventory of Materials that are billied along with this service, Use the Inventory System to create those items and add them during Sales From Point-of-Sale</html>");

        qtyField.setText("1");
        qtyField.setFont(UIFonts.get("TAHOMA_1_18"));

        jLabel17.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel17.setText("Daily Projected Slots/Stock Qty");

        jLabel16.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel16.setText("Type Of Product");

        newItemTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The combo offers exactly two values, SERVICE and STOCK, and its listener keeps the
        // authorization checkbox in step with the choice.
        newItemTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"SERVICE", "STOCK"}));
        newItemTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        newItemTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                newItemTypeComboItemStateChanged(evt);
            }
        });

        authReqCheck.setText("<html>For Stock, Manager must authorize any sales above the daily projected slot</html>");
        authReqCheck.setOpaque(false);

        jLabel18.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel18.setText("About This Service");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel6.setText("Sub Category (max. 200 ch)");
        jLabel6.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel6MouseClicked(evt);
            }
        });

        topCategoryField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        topCategoryField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                topCategoryFieldFocusLost(evt);
            }
        });

        subCategoryField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        subCategoryField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                subCategoryFieldFocusLost(evt);
            }
        });

        jLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel12.setText("Features");
        jLabel12.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel12MouseClicked(evt);
            }
        });

        setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        // The panel turns off its transparency and uses the FFFFFF theme key from its themed base
        // class.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        jTabbedPane2.setFont(UIFonts.get("SEGOE_UI_0_11"));

        autoUpdateRawCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Selected by default, so inputAfterSubmit turns automatic inventory management on for the
        // service unless the user clears the box.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("<html>Auto deduct items when service is posted to sales</html>");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        labelMessage.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage.setText("Compose Services Raw Materials to deduct at sales");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        // The icon is loaded from the classpath at this path; getResource returns null if the
        // image is absent there.
        resetButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton1.setText("Reset");
        resetButton1.setFocusable(false);
        resetButton1.setOpaque(false);
        resetButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resetButton1);

        addItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addItemsButton.setText("Add Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        addItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addItemsButton);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        updateServiceButton.setBackground(new Color(255, 255, 255));
        updateServiceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        updateServiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        updateServiceButton.setText("Update Composition");
        updateServiceButton.setOpaque(false);
        updateServiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateServiceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(updateServiceButton);

        // Horizontally, the table fills the width (preferred 415) under a row of the message and
        // the Reset/Add Items toolbar, with the auto-deduct checkbox and update toolbar below.
        // Vertically, the top row is fixed at 25 px, the table (preferred 535) takes the spare
        // height, and a 7 px gap closes the bottom.
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(autoUpdateRawCheck)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(autoUpdateRawCheck)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(7, 7, 7))
        );

        jTabbedPane2.addTab("Composition", rawMaterialMixPanel);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services32.png"))); // NOI18N
        jLabel2.setText("Create a Service/Menu Item");

        // The outer layout stacks the header label above the tab pane, and both stretch to the
        // full width (tab pane preferred 444).
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane2))
        );
    }// </editor-fold>                        

    private void newItemTypeComboItemStateChanged(ItemEvent evt) {
        // Appending "" turns a null selection into the text "null", so the comparison below cannot
        // throw.
        String selected = newItemTypeCombo.getSelectedItem() + "";
        // SERVICE clears and disables the authorization box; any other value, here STOCK, only
        // enables it and keeps its current state.
        if (selected.equalsIgnoreCase("SERVICE")) {
            authReqCheck.setSelected(false);
            authReqCheck.setEnabled(false);
        } else {
            authReqCheck.setEnabled(true);
        }
    }

    private void updateServiceButtonActionPerformed(ActionEvent evt) {
        this.rawCompose.getUpdatedItems();
        // Marks the input as submitted rather than cancelled before the window is hidden;
        // parentWindow must already be set through setParentUI.
        this.setCancelled(false);
        this.parentWindow.setVisible(false);
        System.out.println("Closing....");
    }

    private void jLabel6MouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    private void topCategoryFieldFocusLost(FocusEvent evt) {
    }

    private void resetButton1ActionPerformed(ActionEvent evt) {
        // The reset goes through the model bound to the table, so the table shows the reset rows.
        this.rawCompose.reset();
    }

    private void addItemsButtonActionPerformed(ActionEvent evt) {
        // A new interaction manager is made for each click and blocks on a 900 x 450 inventory
        // pick dialog.
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        // Unchecked cast of the dialog result; it is logged before the check, so a null result is
        // logged too.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        // A null or empty pick leaves the model unchanged; otherwise the picked views go to the
        // model's updateList.
        if (viewList != null && !viewList.isEmpty()) {
            this.rawCompose.updateList(viewList);
        }
    }

    private void subCategoryFieldFocusLost(FocusEvent evt) {
    }

    private void jLabel12MouseClicked(MouseEvent evt) {
    }

    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {
    }

    @Override
    public List<ShopItemView> inputAfterSubmit() {
        // Writes the checkbox state onto the current service as a side effect; the caller gets
        // only the list, so the service object itself carries the flag.
        this.currentItem.setAutoManageInventory(autoUpdateRawCheck.isSelected());
        List<ShopItemView> rawItemsList = this.rawCompose.getUpdatedItems();
        System.out.println("Adding..." + rawItemsList);

        return rawItemsList;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<ShopItemView> initModel) {
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

}
