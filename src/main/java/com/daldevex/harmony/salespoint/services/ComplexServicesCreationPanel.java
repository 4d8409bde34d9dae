/*
 * Provides an admin-only Swing form for defining a sellable service: its title, category,
 * description, price, billing unit, and the inventory items it consumes. Field values flow through
 * inputAfterSubmit into a ShopServices entity. The add button then saves or updates that entity,
 * depending on whether it already has an id, and mirrors it into an inventory view row through
 * ServicesItemSalesBusinessFlow. Double-clicking a table row loads an existing service into the
 * form and rebuilds the composition model from its linked inventory entry. The panel can also
 * serve as a dialog body, where submitting only hides the parent window and the caller reads the
 * result through inputAfterSubmit and cancelAction.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.services.ShopServicesAccountModel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CompositionBuilder;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.JTextField;

/**
 * The implemented listener interfaces let table rows, picture uploads, auto-complete inputs and
 * cash fields call back into this one object. As a result all of those callbacks share
 * currentItem, rawCompose and photoFilePath, and any of them can change what the next submit
 * writes.
 */
@UIRole(roleName = KeyType.ADMIN_KEY)
public class ComplexServicesCreationPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopServices>, TableContextTriggerListener<ShopServices>, PicturePanel.PictureCloudUploadFeeback, AutoCompleteItemListener<String>, FadeDecimalTextField.CashInputFieldListener {

    /**
     * Account model built once in the constructor from the full list of services loaded there.
     */
    private ShopServicesAccountModel expenseAccModel;
    /**
     * Turns each saved or updated service into a ShopItemView row, passing a cost of 0 and the
     * service's price.
     */
    private ServicesItemSalesBusinessFlow bFlow;
    /**
     * Service being edited. Null means the next submit creates a new entity; a non-null entity
     * with a null id is saved as new, while one with an id is updated in place.
     */
    private ShopServices currentItem;
    /**
     * Composition model shown in the Composition tab. It is replaced, not mutated, when a service
     * is loaded by double-click, so the table has to be rebound to it each time it is swapped.
     */
    private RawMaterialComposeModel rawCompose;
    /**
     * Picture path copied into picture1 on every submit. It is set by the upload callbacks or by
     * loading an existing service, and the reset button leaves it untouched.
     */
    private String photoFilePath;
    /**
     * When true, the add button only closes the parent window instead of saving, and the reset
     * button is labelled Cancel.
     */
    private boolean dialogForm;
    /**
     * Optional table that receives the view row produced after each save or update; while it is
     * null that step is skipped.
     */
    private GenericInventoryTableModel itemsTableModel;

    /**
     * Creates new form ComplexServicesCreationPanel
     */
    public ComplexServicesCreationPanel() {
        // initComponents has to run first, because every widget field used in the following lines
        // is null until it has built them.
        initComponents();

        // The service list is loaded once, here, and only seeds the account model; nothing in this
        // class reloads it after saves.
        List<ShopServices> services = new ListAllServicesOperation().operate();
        rawCompose = new RawMaterialComposeModel();
        bFlow = new ServicesItemSalesBusinessFlow();
        expenseAccModel = new ShopServicesAccountModel(services);
        // Registering the panel as the price field's listener is what keeps priceAmountLabel in
        // step with the typed amount through onCashInput.
        servicePriceField.setCashInputListener(this);
        // Binds the composition table to the empty model just created; onItemDoubleClicked repeats
        // this call whenever it swaps in another model, since the table otherwise keeps showing
        // the old one.
        rawMaterialTableView.configureTable(true, false, rawCompose);
    }

    /**
     * Auto-complete callbacks are required by the implemented interface and have empty bodies
     * here.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {

    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {

    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // Cash input from any other field is ignored; only the service price field updates the
        // label, with the formatted amount substituted for the #1 placeholder.
        if (caller == this.servicePriceField) {
            priceAmountLabel.setText(L.sayInHTML("Price: #1", CommonMathsUtil.formatToOrdinaryViewable(value)));
        }
    }

    @Override
    public void onEnterPressed(ShopServices item, int row, int column) {

    }

    /**
     * Loading a row is the only shown way to turn the form into an edit of an existing service.
     */
    @Override
    public void onItemDoubleClicked(ShopServices item, int row, int column) {

        // Keeping the double-clicked entity as currentItem makes the next submit write into it,
        // taking the update branch whenever its id is set.
        this.currentItem = item;
        Global.log(this, "Double-Cliked: " + item);
        nameOfProductField.setText(item.getServiceName());
        servicePriceField.setCashValue(item.getPriceOfService());
        // On a non-editable JComboBox, selecting a value that is not among its entries leaves the
        // current selection unchanged. A stored unit such as the "Per Product" fallback from
        // inputAfterSubmit therefore shows whatever entry was selected before.
        unitOfBillingCombo.setSelectedItem(item.getUnitOfService());
        aboutProductArea.setText(item.getServiceDescription());
        topCategoryField.setText(item.getTopCategory());

        // Taking the path from the loaded service means a submit without a new upload keeps the
        // existing picture.
        photoFilePath = item.getPicture1();
        addServiceButton.setText(L.say("Update Service", ""));
        // The composition is rebuilt from the inventory view of the service's linked entry,
        // discarding items picked earlier. The table is then rebound, because it still points at
        // the previous model.
        Long prevId = item.getInventoryEntryId();
        ShopItemView view = new LoadShopItemViewByItemIdOperation(prevId).operate();
        rawCompose = new RawMaterialComposeModel(view);
        rawMaterialTableView.configureTable(true, false, rawCompose);
    }

    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // The final path replaces the one stored when the upload started; the serviceReachable
        // flag does not change what is stored.
        photoFilePath = pathId;
    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
        // Recording the path as soon as the upload starts means a submit made before the upload
        // ends already carries this path.
        Global.log(this, "Upload Started..." + pathId);
        photoFilePath = pathId;
    }

    /**
     * @return the dialogForm
     */
    public boolean isDialogForm() {
        return dialogForm;
    }

    /**
     * @param dialogForm the dialogForm to set
     */
    public void setDialogForm(boolean dialogForm) {
        // Only true changes the reset button's label; passing false leaves whatever text it
        // already has.
        this.dialogForm = dialogForm;
        if (dialogForm) {
            resetButton.setText("Cancel");
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The generated layout builds two tabs. Basic holds the category, title, description,
        // price, billing unit and action toolbar. Composition holds the item table, its reset and
        // add-items toolbar, and the auto-deduct checkbox.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel11 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel2 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        entryFormPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jLabel8 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        unitOfBillingCombo = new javax.swing.JComboBox<>();
        servicePriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel7 = new javax.swing.JLabel();
        topCategoryField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jToolBar1 = new javax.swing.JToolBar();
        addServiceButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        cancelFormButton = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        nameOfProductField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        aboutProductArea = new javax.swing.JTextArea();
        priceAmountLabel = new javax.swing.JLabel();
        rawMaterialMixPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        rawMaterialTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck = new javax.swing.JCheckBox();
        labelMessage = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        resetButton1 = new javax.swing.JButton();
        addItemsButton = new javax.swing.JButton();

        jLabel11.setText("<html><b>Note:</b> In the following Costs, Do Not Include the cost of any item in your inventory that is used while rendering this service.\n If You Also Have Inventory of Materials that are billied along with this service, Use the Inventory System to create those items and add them during Sales From Point-of-Sale</html>");

        jLabel17.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        jLabel17.setText("Daily Projected Slots/Stock Qty");

        jLabel16.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        jLabel16.setText("Type Of Product");

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 7, 7, 7));

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services32.png"))); // NOI18N
        jLabel2.setText("Create A Service Invoice Item");

        entryFormPanel.setIgnoreAutoComponentSettings(true);
        // Clicking empty space on the basic form hides the auto-complete dialog.
        entryFormPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                entryFormPanelMouseClicked(evt);
            }
        });

        jLabel8.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel8.setText("Billing: Unit Asking Price in Local Currency");

        unitOfBillingCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // These strings are what inputAfterSubmit stores as the unit of service.
        // DefaultComboBoxModel selects the first entry, "Per Item", when built from a non-empty
        // array, so the "Per Product" fallback there applies only if the selection is later
        // cleared.
        unitOfBillingCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Per Item", "Per Service", "Per Measure", "Per Spoon", "Per Walk-In", "Per Basket", "Per Bucket", "Per Visit", "Per Adult", "Per Child", "Per Infant", "Per Litre", "Per Hectre", "Per Square Meter", "Per Plate", "Per Cup", "Per Entry", "Per Hour", "Per Day", "Per Month", "Per Year", "Per Cloth", "Per Yard", "Per Unit" }));
        unitOfBillingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        servicePriceField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // Focusing the price field also hides the auto-complete dialog, so it cannot stay open
        // over the price entry.
        servicePriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                servicePriceFieldFocusGained(evt);
            }
        });

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Service Top Department/Category");
        jLabel7.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel7MouseClicked(evt);
            }
        });

        topCategoryField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        topCategoryField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                topCategoryFieldFocusLost(evt);
            }
        });

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        addServiceButton.setBackground(new java.awt.Color(255, 255, 255));
        addServiceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        addServiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        addServiceButton.setText("Add Service");
        addServiceButton.setOpaque(false);
        // The same button drives creating and updating; which one happens depends on currentItem
        // and on dialogForm.
        addServiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addServiceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(addServiceButton);

        resetButton.setBackground(new java.awt.Color(255, 255, 255));
        resetButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        resetButton.setOpaque(false);
        // Clears the basic fields; the composition tab has its own reset button.
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetButton);

        cancelFormButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelFormButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelFormButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelFormButton.setText("Close");
        cancelFormButton.setOpaque(false);
        // Hides the hosting window when there is one; in embedded use, with no parent set, the
        // button does nothing.
        cancelFormButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelFormButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelFormButton);

        jLabel9.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel9.setText("Service Title");
        jLabel9.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel9MouseClicked(evt);
            }
        });

        nameOfProductField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        nameOfProductField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                nameOfProductFieldFocusLost(evt);
            }
        });

        jLabel18.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel18.setText("Details of Service");

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        aboutProductArea.setColumns(20);
        aboutProductArea.setLineWrap(true);
        aboutProductArea.setRows(5);
        aboutProductArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(aboutProductArea);

        priceAmountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        priceAmountLabel.setText("Price:");

        // Top to bottom, the layout places the category, title, description, a separator, and the
        // price with the unit combo beside it. The formatted price label follows, and a
        // stretchable gap pins the toolbar to the bottom.
        javax.swing.GroupLayout entryFormPanelLayout = new javax.swing.GroupLayout(entryFormPanel);
        entryFormPanel.setLayout(entryFormPanelLayout);
        entryFormPanelLayout.setHorizontalGroup(
            entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(entryFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addComponent(priceAmountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addComponent(servicePriceField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unitOfBillingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, entryFormPanelLayout.createSequentialGroup()
                        .addGroup(entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSeparator1))
                        .addGap(10, 10, 10))
                    .addGroup(entryFormPanelLayout.createSequentialGroup()
                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 232, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, entryFormPanelLayout.createSequentialGroup()
                        .addGroup(entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(nameOfProductField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, entryFormPanelLayout.createSequentialGroup()
                        .addGroup(entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel9, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(topCategoryField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        entryFormPanelLayout.setVerticalGroup(
            entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, entryFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(topCategoryField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel9)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameOfProductField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel18)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(servicePriceField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(unitOfBillingCombo))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(priceAmountLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Basic", entryFormPanel);

        autoUpdateRawCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Selected by default, so services are saved with auto-managed inventory unless the user
        // unticks it. Its value is read only at submit time, and its item listener has an empty
        // handler.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Auto deduct items when invoice is posted to sales");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        labelMessage.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        labelMessage.setText("Composition of service");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        resetButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_12"));
        resetButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton1.setText("Reset");
        resetButton1.setFocusable(false);
        resetButton1.setOpaque(false);
        // Clears the composition currently bound to the table.
        resetButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resetButton1);

        addItemsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_12"));
        addItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addItemsButton.setText("Add Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        // Opens the inventory picker and merges the chosen items into the composition.
        addItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addItemsButton);

        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(autoUpdateRawCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoUpdateRawCheck)
                .addContainerGap())
        );

        // The composition tab is added second, after the basic form.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void entryFormPanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_entryFormPanelMouseClicked
        // Obtains the auto-complete dialog through its static getInstance accessor and hides it,
        // closing any open suggestion list.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_entryFormPanelMouseClicked

    private void servicePriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_servicePriceFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_servicePriceFieldFocusGained

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed

        // Only the basic text fields and the button label are cleared. currentItem, the billing
        // unit, photoFilePath and the composition stay as they are, so a submit right after a
        // reset still writes to whatever entity currentItem holds.
        topCategoryField.setText("");
        nameOfProductField.setText("");
        aboutProductArea.setText("");
        servicePriceField.setText("0.00");

        // Restores the create label that onItemDoubleClicked replaced with the update label.
        addServiceButton.setText(L.say("Add Service", ""));
    }//GEN-LAST:event_resetButtonActionPerformed

    /**
     * @return the itemsTableModel
     */
    public GenericInventoryTableModel getItemsTableModel() {
        return itemsTableModel;
    }

    /**
     * @param itemsTableModel the itemsTableModel to set
     */
    public void setItemsTableModel(GenericInventoryTableModel itemsTableModel) {
        this.itemsTableModel = itemsTableModel;
    }

    private String getRawMaterialComposition() {
        // Serializes the current composition into the string stored on the service. Because
        // rawCompose is swapped on double-click, the string reflects whichever model is bound to
        // the table at submit time.
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    private void addServiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addServiceButtonActionPerformed
        // In dialog mode the caller collects the input after the dialog closes
        if (dialogForm) {
            // Clearing cancelled makes cancelAction report a confirmed submit to the caller. This
            // path calls parentUI without a null check, so setParentUI has to have been called
            // before a dialog-mode submit.
            cancelled = false;
            parentUI.setVisible(false);
            return;
        }

        // Copies every form field into currentItem, creating it and assigning a service id first
        // if needed, so the branches below always see the current values.
        inputAfterSubmit();

        Global.log(this, currentItem);

        if (currentItem != null) {
            // A null id marks an entity that has not been persisted. It is saved, then a new
            // inventory view row is created for it. For example, a price field holding a cash
            // value of 1500 gives getPriceOfService() 1500, which is passed along with a cost of
            // 0d.
            if (currentItem.getId() == null) {
                currentItem.setServiceComposition(getRawMaterialComposition());
                currentItem.setAutoManageInventory(autoUpdateRawCheck.isSelected());
                new DefaultSaveDataOperation(currentItem).operate();

                ShopItemView serviceView = bFlow
                        .createItemServiceEntry(new NiceDialogInteractionManager<>(), currentItem, 0d, currentItem.getPriceOfService());
                Global.log(this, "addServiceButtonActionPerformed: " + serviceView);
                // The view row reaches a table only when a caller has supplied one through
                // setItemsTableModel.
                if (itemsTableModel != null) {
                    itemsTableModel.addItemToTable(serviceView);
                }

            } else {
                // An existing entity gets its composition and auto-manage flag refreshed, is
                // updated, and then gets an update entry whose view is likewise added to the table
                // model.
                currentItem.setServiceComposition(getRawMaterialComposition());
                currentItem.setAutoManageInventory(autoUpdateRawCheck.isSelected());
                new DefaultUpdateDataOperation(currentItem).operate();

                ShopItemView serviceView = bFlow
                        .createItemUpdateEntry(new NiceDialogInteractionManager<>(), currentItem, 0d, currentItem.getPriceOfService());
                Global.log(this, "addServiceButtonActionPerformed#2 : " + serviceView);
                if (itemsTableModel != null) {
                    itemsTableModel.addItemToTable(serviceView);
                }
            }

            // A fresh entity with neither id nor service id replaces the submitted one, so the
            // next submit creates a new service; inputAfterSubmit assigns its service id at that
            // point. Clearing the fields comes last, so the form starts empty for that next
            // service.
            currentItem = null;
            currentItem = new ShopServices();
            resetButtonActionPerformed(evt);
        }


    }//GEN-LAST:event_addServiceButtonActionPerformed

    private void jLabel7MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel7MouseClicked
    }//GEN-LAST:event_jLabel7MouseClicked

    private void topCategoryFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_topCategoryFieldFocusLost
    }//GEN-LAST:event_topCategoryFieldFocusLost

    private void jLabel9MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel9MouseClicked
    }//GEN-LAST:event_jLabel9MouseClicked

    private void nameOfProductFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nameOfProductFieldFocusLost
    }//GEN-LAST:event_nameOfProductFieldFocusLost

    private void cancelFormButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelFormButtonActionPerformed
        // Closing only hides the parent window and leaves cancelled as it is. That flag starts
        // true, so unless a dialog-mode submit happened first, the caller reads the form as
        // cancelled.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelFormButtonActionPerformed

    private void autoUpdateRawCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_autoUpdateRawCheckItemStateChanged
    }//GEN-LAST:event_autoUpdateRawCheckItemStateChanged

    private void resetButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButton1ActionPerformed
        // After a double-click, the model cleared here is the one rebuilt from the loaded service,
        // not the one created in the constructor.
        rawCompose.reset();
    }//GEN-LAST:event_resetButton1ActionPerformed

    private void addItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addItemsButtonActionPerformed

        // The picker is shown at 900 by 450 through takeInputBeforeContinue, and its result is
        // cast to a list of inventory views.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();

        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        // A null or empty result leaves the composition unchanged; otherwise the picked views are
        // passed to updateList on the model bound to the table.
        if (viewList != null) {
            if (!viewList.isEmpty()) {
                this.rawCompose.updateList(viewList);
            }
        }
    }//GEN-LAST:event_addItemsButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea aboutProductArea;
    private javax.swing.JButton addItemsButton;
    private javax.swing.JButton addServiceButton;
    private javax.swing.JCheckBox autoUpdateRawCheck;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelFormButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel entryFormPanel;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JLabel labelMessage;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField nameOfProductField;
    private javax.swing.JLabel priceAmountLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel rawMaterialMixPanel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel rawMaterialTableView;
    private javax.swing.JButton resetButton;
    private javax.swing.JButton resetButton1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField servicePriceField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField topCategoryField;
    private javax.swing.JComboBox unitOfBillingCombo;
    // End of variables declaration//GEN-END:variables

    @Override
    public ShopServices inputAfterSubmit() {
        // The title is read once here and also stored in upper case as the features value below.
        String productName = nameOfProductField.getText();
        // Services created from this form always carry a production cost of 0.
        Long costOfProduct = 0L;
        Long sellPrice = servicePriceField.getCashValue();
        // Used only when the combo has no selection; it is not one of the combo's entries.
        String unitOfService = "Per Product";

        if (unitOfBillingCombo.getSelectedItem() != null) {
            unitOfService = unitOfBillingCombo.getSelectedItem().toString();
        }

        // A new entity gets its service id from the transaction-number generator for the income
        // account type.
        if (currentItem == null) {
            currentItem = new ShopServices();
            currentItem.setServiceId(UIContext.get().createTransactionNo(ShopAccountType.INCOME_ACCOUNT));
        }

        // Covers entities that exist but lack a service id, such as the blank ShopServices left in
        // place after a successful submit.
        if (currentItem.getServiceId() == null) {
            currentItem.setServiceId(UIContext.get().createTransactionNo(ShopAccountType.INCOME_ACCOUNT));
        }

        currentItem.setServiceDescription(aboutProductArea.getText());
        currentItem.setCostOfProduction(costOfProduct);
        // The creation date is set to the current time on every call, including when an existing
        // service is being updated.
        currentItem.setCreationDate(new Date());
        currentItem.setProjectionsPerTime(1);

        currentItem.setFeatures(nameOfProductField.getText().toUpperCase());

        // Brand is taken from the store name in the UI context, not from any form field.
        currentItem.setBrand(UIContext.get().getStoreName());
        currentItem.setTopCategory(topCategoryField.getText());

        // Services from this form have no sizes, so an empty string is stored.
        currentItem.setSizes("");

        currentItem.setPriceOfService(sellPrice);

        currentItem.setUnitOfService(unitOfService);

        currentItem.setServiceName(productName);

        // These three values are fixed for every service from this form: no authorization, a price
        // that can be changed at sale, and type "SERVICE".
        currentItem.setAuthReq(false);
        currentItem.setFlexiblePrice(true);
        currentItem.setServiceType("SERVICE");
        // photoFilePath is null when nothing was uploaded or loaded, and it is stored as it is.
        currentItem.setPicture1(photoFilePath);

        // Returns the same entity the panel keeps editing; in dialog mode this is the object the
        // caller receives after the window closes.
        return currentItem;
    }
    /**
     * Starts true, so closing the dialog any way other than the add button reports a cancellation.
     * Only the dialog-mode add path sets it to false, and nothing sets it back.
     */
    private boolean cancelled = true;
    /**
     * Window hosting the panel; the close button and the dialog-mode add path both hide it.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ShopServices initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        // The panel is itself the Fadable form the dialog framework shows.
        return this;
    }
}
