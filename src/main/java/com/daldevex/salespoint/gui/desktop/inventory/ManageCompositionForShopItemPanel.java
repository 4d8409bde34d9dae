/*
 * Swing panel for editing which shop items make up a selected shop item, and for choosing when
 * those parts are deducted from stock. A caller passes the item view, and optionally the inventory
 * table model and row index, to setItemView. It then calls refreshView, which builds a
 * RawMaterialComposeModel from that view, binds it to the editable table and copies the item's
 * stored deduction method into the combo box. The toolbar buttons add, delete and reset entries in
 * that shared composition model. Saving serializes the model through CompositionBuilder and writes
 * it to the item with the chosen deduction method in an UpdateShopItemOperation, then notifies
 * listeners; the print, Excel, HTML-copy and e-mail buttons read the same model, so refreshView
 * must run before any of them.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedLightPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CompositionBuilder;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Acts as the data-capturing form of a dialog that returns Integer, but it returns no real value:
 * inputAfterSubmit answers 0 and cancelAction always allows closing, so all work happens inside
 * the button handlers.
 */
public class ManageCompositionForShopItemPanel extends RoundedLightPanel implements DataCapturingComponent<Integer>, TableItemSelectionListener {

    /**
     * Rebuilt on every refreshView from the selected view and the stored table index.
     */
    private DataLayoutModel dataLay;
    /**
     * Row index of the item in the caller's inventory table; it is -1 when the view was set
     * through the single-argument setItemView, and it is only passed on to StoreItemDetailModel.
     */
    private int tableIndex;
    /**
     * The item view being edited; it is null until setItemView runs, and refreshView does nothing
     * while it is null, whereas the save handler dereferences it without a check.
     */
    private ShopItemView selected;
    /**
     * Composition rows for the selected item, created fresh in refreshView; it is the table's
     * model, the target of add, delete and reset, the source of the saved composition string and
     * the data for every export action, so it stays null until refreshView has run.
     */
    private RawMaterialComposeModel rawCompose;
    /**
     * Optional inventory table model from the caller; when it is non-null, a save also clears the
     * view's cached values and refreshes its row there.
     */
    private GenericInventoryTableModel model;

    /**
     * Creates new form ManageCompositionForShopItemPanel
     */
    public ManageCompositionForShopItemPanel() {
        // The components must exist before the account check below can touch addItemsButton.
        initComponents();

        // Basic accounts cannot add components; deleting, resetting and saving stay enabled for
        // them.
        if (UIContext.get().isBasicAccount()) {
            addItemsButton.setEnabled(false);
        }

    }

    /**
     * The Cancel Update button hides the parent window, so hiding it leaves the caller to close
     * the panel some other way.
     */
    public final void hideCloseButton() {
        closeButton.setVisible(false);
    }

    /**
     * No-op; every input stays visible.
     */
    public void hideInputs() {

    }

    /**
     * Selection callbacks from the table, registered in refreshView, are ignored; the delete
     * handler reads the selection from the table directly.
     */
    @Override
    public void onItemSelected(Object value, int row, int column) {

    }

    /**
     * The list overload stores nothing; only the single-view overloads change the panel's state.
     */
    public void setItemView(List<ShopItemView> selectedList) {
    }

    /**
     * Passes a null model and index -1, so a later save skips the table-row refresh.
     */
    public final void setItemView(ShopItemView selected) {
        setItemView(null, selected, -1);
    }

    /**
     * Only stores the three values and loads nothing; the caller must call refreshView to show the
     * item. A null sel is accepted here and makes refreshView return early.
     */
    public final void setItemView(GenericInventoryTableModel model, ShopItemView sel, int tableIndex) {
        this.model = model;
        selected = sel;
        this.tableIndex = tableIndex;
        System.out.println("item.getClassType(): " + selected);
    }

    @Override
    public void refreshView() {

        // With no item set there is nothing to load, and the table, combo and title keep their
        // previous contents.
        if (selected == null) {
            return;
        }

        // Loads the full entity behind the view; only its deduction method and class type are read
        // below.
        ShopItem item = selected.loadItemObject();
        // A new model each time, so any unsaved additions or removals in the previous composition
        // are discarded.
        rawCompose = new RawMaterialComposeModel(selected);
        rawMaterialTableView.setSelectionListener(this);
        // The same compose model is passed in both model positions of the table configuration.
        rawMaterialTableView.configureTable(true, false, rawCompose, rawCompose);

        // The stored value uses underscores and the combo shows spaces, so "ON_STOCK" selects "ON
        // STOCK"; the save handler converts back the other way.
        rawDeductTypeCombo.setSelectedItem(item.getRawMaterialManType().replaceAll("_", " "));

        dataLay = new StoreItemDetailModel(selected, tableIndex);

        // #1 in the pattern is filled with the item's description, e.g. "About: Bread Loaf".
        titleLabel.setText(L.sayInPlainHTML("About: #1", selected.getItemDescription()));
        System.out.println("Loading Object: " + item.getClassType());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        finishErrorMarginField = new FadeDecimalTextField();
        jLabel6 = new JLabel();
        sellingInCartonCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        titleLabel = new JLabel();
        titleLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        saveAllUpdatesButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        closeButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        sendPOByEmailButton = new JButton();
        copyTableButton = new JButton();
        printResultsButton = new JButton();
        convertToExcelButton = new JButton();
        sendAsEmailButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck = new JCheckBox();
        jToolBar2 = new JToolBar();
        addItemsButton = new JButton();
        deleteSelectedItem = new JButton();
        resetButton = new JButton();
        rawDeductTypeCombo = new FadeComboBox();
        qtyLabel5 = new JLabel();

        // Starts at 0.0; its focus handlers are empty and no shown code reads the value.
        finishErrorMarginField.setText("0.0");
        finishErrorMarginField.setToolTipText("Lenght");
        finishErrorMarginField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        finishErrorMarginField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                finishErrorMarginFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                finishErrorMarginFieldFocusLost(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Finish Error Margin (Raw Materials Only)");

        // The checkbox's item handler is empty, and this method does not add it to any layout.
        sellingInCartonCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingInCartonCheck.setText("Bulk volume/Carton quantity");
        sellingInCartonCheck.setOpaque(false);
        sellingInCartonCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sellingInCartonCheckItemStateChanged(evt);
            }
        });

        // Styling of this rounded panel itself: a light gray one-pixel border and no transparency
        // or automatic component settings.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        titleLabel.setText("About Item...");
        titleLabel.setVerticalAlignment(SwingConstants.TOP);

        titleLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        titleLabel1.setText("Manage Composition for Item");
        titleLabel1.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(titleLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(titleLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addComponent(titleLabel))
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveAllUpdatesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveAllUpdatesButton.setText("Save Item Composition");
        saveAllUpdatesButton.setFocusable(false);
        saveAllUpdatesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveAllUpdatesButton.setOpaque(false);
        saveAllUpdatesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveAllUpdatesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAllUpdatesButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveAllUpdatesButton);
        jToolBar1.add(jSeparator1);

        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Icons load from classpath resources; getResource returns null for a missing path, and
        // ImageIcon then fails while the panel is built.
        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/detach16.png")));
        closeButton.setText("Cancel Update");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);
        jToolBar1.add(jSeparator2);

        sendPOByEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendPOByEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png")));
        sendPOByEmailButton.setText("Mail to User...");
        sendPOByEmailButton.setFocusable(false);
        sendPOByEmailButton.setOpaque(false);
        sendPOByEmailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendPOByEmailButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendPOByEmailButton);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png")));
        copyTableButton.setText("Copy As HTML");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyTableButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png")));
        printResultsButton.setText("Print Data");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(printResultsButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png")));
        convertToExcelButton.setText("To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(convertToExcelButton);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png")));
        sendAsEmailButton1.setText("Send To Admin");
        sendAsEmailButton1.setFocusable(false);
        sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendAsEmailButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(sendAsEmailButton1);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        autoUpdateRawCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts checked; its item handler is empty and the save handler does not read it.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("<html>Deduct composed materials automatically</html>");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addItemsButton.setText("Add Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        addItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addItemsButton);

        deleteSelectedItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteSelectedItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        deleteSelectedItem.setText("Delete Selected");
        deleteSelectedItem.setFocusable(false);
        deleteSelectedItem.setOpaque(false);
        deleteSelectedItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteSelectedItemActionPerformed(evt);
            }
        });
        jToolBar2.add(deleteSelectedItem);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Exactly two choices, and their text must match the stored values once spaces become
        // underscores, e.g. "ON SOLD" and "ON_SOLD".
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "ON SOLD", "ON STOCK" }));
        // Both listeners are empty; the combo value is only read when saving.
        rawDeductTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                rawDeductTypeComboFocusGained(evt);
            }
        });

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        // Toolbar on top, then the composition table, then the deduction-method label, combo and
        // auto-deduct checkbox on one baseline-aligned row.
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(qtyLabel5, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(autoUpdateRawCheck))
                    .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(autoUpdateRawCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(qtyLabel5))
                .addContainerGap())
        );

        // The composition editor is the only tab.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        // Title panel at the top, the tabbed pane in the middle, and the save/export toolbar at
        // the bottom.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void saveAllUpdatesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveAllUpdatesButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        // raw materials need the raw material permission and the user must confirm the change
        if (selected.isRaw()) {
            if (!ops.authenticateBeforeContinue("Special permission needed to update raw materials",
                    new String[]{"INVENTORY_can_manage_raw_material"})) {
                return;
            }
            // Declining the permission check or this prompt returns before anything is written,
            // with no further alert.
            boolean ok = ops.askBeforeContinue("Changing attributes for raw materials may impact the inventory. are you sure?", "Yes", "No");
            if (!ok) {
                return;
            }
        }

        // The signed-in user is passed to the update operation as the updater.
        UserKeys updater = UIContext.get().loadCurrentUser();
        UpdateShopItemOperation operation = new UpdateShopItemOperation(selected, updater) {
            // Overrides the operation's update hook to write the composition string and the
            // deduction method onto the item it receives.
            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                // Reads the table's current rows, including unsaved additions and deletions, at
                // the moment the hook runs.
                String compose = getRawMaterialComposition();
                Global.log(this, "Composition: " + compose);
                item.setDescriptionTagSet(compose);

                // "ON STOCK" is stored as "ON_STOCK"; with no selection the item falls back to
                // "ON_SOLD".
                Object autoDedType = rawDeductTypeCombo.getSelectedItem();
                if (autoDedType != null) {
                    item.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
                } else {
                    item.setRawMaterialManType("ON_SOLD");
                }

            }
        };
        // The result only chooses which alert is shown; the steps after the alerts run either way.
        boolean success = operation.operate();
        System.out.println("success: " + success);

        if (!success) {
            NiceDialogInteractionManager.alertInfo("Unable to update item properties");
        } else {
            NiceDialogInteractionManager.alertInfo("Property Updated Successfully");
        }

        // Listeners of "inventory-table" receive the view as an object update whether or not the
        // save succeeded.
        UIContext.get().propagateToUIListeners("inventory-table", selected, UIPropagationMode.OBJECT_UPDATE);

        // Cached values and metrics are cleared before the row refresh, so the refreshed row is
        // not built from values computed before the save.
        if (model != null) {
            selected.resetCaches();
            selected.resetMetrics();
            model.refreshObject(selected);
        }


    }//GEN-LAST:event_saveAllUpdatesButtonActionPerformed

    /**
     * The composition string is whatever CompositionBuilder produces from the current rows of
     * rawCompose.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Only hides the parent window; nothing is saved, and pending edits are dropped the next
        // time refreshView builds a new model.
        getParentUI().setVisible(false);
    }//GEN-LAST:event_closeButtonActionPerformed

    private void sellingInCartonCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sellingInCartonCheckItemStateChanged
    }//GEN-LAST:event_sellingInCartonCheckItemStateChanged

    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_autoUpdateRawCheckItemStateChanged
    }//GEN-LAST:event_autoUpdateRawCheckItemStateChanged

    private void resetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
        // Requires that refreshView has already created rawCompose.
        rawCompose.reset();
    }//GEN-LAST:event_resetButtonActionPerformed

    private void addItemsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemsButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        // The picker opens in a 900 by 450 dialog, and its result is cast without a check to a
        // list of item views.
        InventoryItemPickTablePanel itemPicker = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(itemPicker, 900, 450);
        Global.log(this, viewList);
        // A null or empty result, such as a cancelled picker, leaves the composition unchanged.
        if (viewList != null && !viewList.isEmpty()) {
            rawCompose.updateList(viewList);
        }
    }//GEN-LAST:event_addItemsButtonActionPerformed

    private void finishErrorMarginFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_finishErrorMarginFieldFocusGained
    }//GEN-LAST:event_finishErrorMarginFieldFocusGained

    private void finishErrorMarginFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_finishErrorMarginFieldFocusLost
    }//GEN-LAST:event_finishErrorMarginFieldFocusLost

    private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_rawDeductTypeComboItemStateChanged
    }//GEN-LAST:event_rawDeductTypeComboItemStateChanged

    private void rawDeductTypeComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_rawDeductTypeComboFocusGained
    }//GEN-LAST:event_rawDeductTypeComboFocusGained

    private void deleteSelectedItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteSelectedItemActionPerformed
        // The table's selection is cast to a single item view; with nothing selected it is null
        // and nothing is removed.
        ShopItemView iiSelected = (ShopItemView) rawMaterialTableView.getSelectedObjects();
        System.out.println("Selected: " + iiSelected);
        if (iiSelected != null) {
            rawCompose.removeItem(iiSelected);
        }
    }//GEN-LAST:event_deleteSelectedItemActionPerformed

    private void sendPOByEmailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendPOByEmailButtonActionPerformed
        SimpleJListChoiceInputPanel<UserKeys> userChooser = new SimpleJListChoiceInputPanel<>();

        // The recipient list holds only users that have the "ADMIN_can_access_sales_reports" role
        // key.
        userChooser.setModels(new UserKeyComboModel((AbstractReadListOperation) new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_access_sales_reports")));
        userChooser.setQuestion(L.say("Select User To Mail To", ""));
        userChooser.setButtonText("Send As Email");
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        UserKeys staff = (UserKeys) ops.takeInputBeforeContinue(userChooser, 400, 400);
        // With a chosen user, the composition report is sent to that user's e-mail address; if the
        // chooser returns no user, the action is built without an address and still runs.
        if (staff != null) {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(staff.getEmailAddress(), rawCompose);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        } else {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(rawCompose);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        }
    }//GEN-LAST:event_sendPOByEmailButtonActionPerformed

    private File saveFile = null;

    private void copyTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyTableButtonActionPerformed
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        // Builds the whole table as HTML and places it on the system clipboard as plain text, then
        // tells the user to save it as an .html file.
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();

                buf.append("<table border=\"0\">");

                buf.append("<tr>");
                // A header row from the model's column names, each escaped for HTML.
                for (int j = 0; j < rawCompose.getColumnCount(); j++) {
                    String title = rawCompose.getColumnName(j);
                    buf.append("<th>");
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buf.append("</th>");
                }

                buf.append("</tr>");
                buf.append("\n");

                String value;
                for (int i = 0; i < rawCompose.getRowCount(); i++) {
                    buf.append("<tr>");
                    for (int j = 0; j < rawCompose.getColumnCount(); j++) {
                        // String concatenation turns a null cell into the text "null" and any
                        // other value into its toString.
                        value = "" + (rawCompose.getValueAt(i, j));
                        // Even rows (0, 2, 4, …) get a light gray background, so the first data
                        // row is shaded and the second is not.
                        if (i % 2 == 0) {
                            buf.append("<td style=\"background-color:#EEEEEE;\">");
                        } else {
                            buf.append("<td>");
                        }
                        // Cells are HTML-escaped, so a value such as "A&B" is written as "A&amp;B"
                        // and cannot break the markup.
                        buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
                        buf.append("</td>");
                    }
                    buf.append("</tr>");
                    buf.append("\n");
                }
                buf.append("</table>");
                buf.append("\n");

                selection = new StringSelection(buf.toString());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The selection is passed as both the contents and the clipboard owner.
                clipboard.setContents(selection, selection);
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }//GEN-LAST:event_copyTableButtonActionPerformed

    private void printResultsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printResultsButtonActionPerformed
        // Prints the current composition rows held in rawCompose.
        HAExtendedUIPluginAction printOption = new PrintReportAction(rawCompose);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }//GEN-LAST:event_printResultsButtonActionPerformed

    private void convertToExcelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_convertToExcelButtonActionPerformed
        // Exports the same rows to a spreadsheet, using "Convert To Excel" as the action's title.
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(rawCompose, "Convert To Excel");
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }//GEN-LAST:event_convertToExcelButtonActionPerformed

    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendAsEmailButton1ActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        // E-mails the composition rows under the subject text "Inventory Composition Report".
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(rawCompose, "Inventory Composition Report");
        // The dialog manager runs the e-mail process and then closes.
        ops.runProcessAndClose(sendEmail);
    }//GEN-LAST:event_sendAsEmailButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addItemsButton;
    private JCheckBox autoUpdateRawCheck;
    private JButton closeButton;
    private JButton convertToExcelButton;
    private JButton copyTableButton;
    private JButton deleteSelectedItem;
    private FadeDecimalTextField finishErrorMarginField;
    private JLabel jLabel6;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JButton printResultsButton;
    private JLabel qtyLabel5;
    private FadeComboBox rawDeductTypeCombo;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private JButton resetButton;
    private JButton saveAllUpdatesButton;
    private JCheckBox sellingInCartonCheck;
    private JButton sendAsEmailButton1;
    private JButton sendPOByEmailButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel titleLabel;
    private JLabel titleLabel1;
    // End of variables declaration//GEN-END:variables

    @Override
    public Integer inputAfterSubmit() {
        // Always 0; the panel's real output is the saved item, not this value.
        return 0;
    }

    @Override
    public boolean cancelAction() {
        // Always true, so the hosting dialog may close at any time without a check for unsaved
        // changes.
        return true;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the form that the dialog shows.
        return this;
    }

    @Override
    public void initResources(Integer initModel) {

    }

    @Override
    public void setParentUI(Window window) {
        // Only delegates; the stored window is what the Cancel Update handler later hides.
        super.setParentUI(window);
    }
}
