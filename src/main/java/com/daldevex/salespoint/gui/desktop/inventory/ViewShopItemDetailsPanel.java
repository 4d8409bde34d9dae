/*
 * Shows one inventory item in a tabbed panel and lets a permitted user edit and save its
 * properties, raw-material composition, variants, picture and category. A caller hands in a
 * ShopItemView through one of the setItemView overloads. refreshView then loads the ShopItem,
 * rebuilds the composition and variant table models, and fills the read-only property table, the
 * editor fields and the picture. Saving passes through permission and confirmation prompts into
 * updateShopItemAcrossStores, which writes the edited fields either to the shown item alone or, in
 * one batch, to every store item sharing its barcode, after rewriting the variant map and removing
 * attributes. Picture uploads report back through onUploadEnded, which copies the image into a
 * local folder and stores its link on the item and on its web record.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.processplugs.automanager.wrappers.VariantItem;
import com.daldevex.harmony.processplugs.automanager.wrappers.Variants;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedLightPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.InventoryDrillDownCategoryEmbedTreePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.VariantProductsModel;
import com.daldevex.salespoint.gui.desktop.models.ShelfNumberingListModel;
import com.daldevex.salespoint.gui.desktop.models.StoreInventoryUnitsListModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.itemcolors.UpdateVariantDataForItem;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.AddAttributesToShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.ListAttributesForShopItemOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.google.gson.Gson;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Serves as a capture form for the dialog framework and as the upload callback for its own picture
 * panel. The item view and the table models are instance state shared by every handler, so most
 * buttons expect refreshView to have run already for a non-null item.
 */
public class ViewShopItemDetailsPanel extends RoundedLightPanel implements DataCapturingComponent<Integer>, PicturePanel.PictureCloudUploadFeeback {

    /**
     * Model of the read-only Properties table, rebuilt on each refresh. Copy All reads its text,
     * and it stays null until a refresh has run with an item set.
     */
    private DataLayoutModel dataLay;
    /**
     * Row index of the item in the caller's table, or -1 from the overloads that have none. It is
     * passed to StoreItemDetailModel and kept across Refresh.
     */
    private int tableIndex;
    /**
     * Item on display. While it is null, refreshView returns without touching any field.
     */
    private ShopItemView selected;
    /**
     * Composition table model, replaced on every refresh, so composition rows added or removed and
     * not yet saved are dropped when the view reloads.
     */
    private RawMaterialComposeModel rawCompose;
    /**
     * The caller's inventory grid model. Only the four-argument setItemView stores a non-null
     * value; while it is null, the rows touched by a batch save are not refreshed in place.
     */
    private GenericInventoryTableModel model;
    /**
     * Variant table model, recreated on each refresh. Its current product list is what a save
     * writes into the variant map.
     */
    private VariantProductsModel relatedModel;
    private boolean showbarcode;


    /**
     * Builds the form, then connects the picture panel to this panel so uploads call back into
     * onUploadStarted and onUploadEnded and update the label and progress bar handed over here.
     */
    public ViewShopItemDetailsPanel() {
        initComponents();

        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        //modify components on the card panel for basic account
        if (UIContext.get().isBasicAccount()) {
            // Basic accounts cannot add items to a composition; the button stays disabled for the
            // life of the panel.
            addItemsButton.setEnabled(false);
        }
    }

    /**
     * Close acts on the parent window given to setParentUI; once the button is hidden, that window
     * has to be closed some other way.
     */
    public final void hideCloseButton() {
        closeButton.setVisible(false);
    }

    /**
     * Returns the model installed in the Properties table, which after a refresh is the
     * StoreItemDetailModel held in dataLay.
     */
    public DataLayoutModel internalModel() {
        return plainWhiteEditableTablePanel1.getInternalDataModel();
    }

    /**
     * Turns the panel into a viewer. Saving is disabled and the editor, composition and variant
     * tabs are removed, leaving Properties, Picture and Categorization.
     */
    public void hideInputs() {
        propertyEditorPanel.setVisible(false);
        saveAllUpdatesButton.setEnabled(false);
        propertyEditorPanel.setVisible(false);
        rawMaterialMixPanel.setVisible(false);
        jTabbedPane1.remove(propertyEditorPanel);
        jTabbedPane1.remove(rawMaterialMixPanel);
        jTabbedPane1.remove(relatedProductsPanel);
    }

    /**
     * Only writes the start of an upload to standard output. Progress display is handled through
     * the label and bar given to the picture panel in the constructor.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
        System.out.println("File Upload Started..." + contentPicture.getAbsolutePath());
    }

    /**
     * Runs after the picture panel finishes an upload. The image is copied into a local images
     * folder under the name pathId. When the service was unreachable, a local name is made instead
     * from six random characters, lower-cased, followed by the file extension. The item's
     * pictureFileLink column is updated only after a successful copy, and the item's web record
     * gets the same link only when that update reports at least one row, so the two records point
     * at one file name.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // The path is relative, so the folder resolves against the process working directory.
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());
        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());

        String ext = CommonFileUtils.getFileExt(contentPicture);
        // Example: with the service down, the pathId from the panel is discarded and a fresh
        // random name is made, so uploading the same picture twice gives two different local
        // names.
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }
        System.out.println("New name " + pathId);

        // Only this panel's own picture panel triggers the copy and link update; any other invoker
        // just hides the progress bar.
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            //If copied set the file link to shop item list
            if (copied) {
                Global.log(this, "File id: " + pathId + " copied to " + file);

                // The item is reloaded from storage by id rather than taken from the view, so the
                // property update targets the stored record.
                ShopItem item = new DefaultLoadByIdentityOperation<>(selected.getItemId(), ShopItem.class).operate();
                // Writes only the pictureFileLink property; the returned count is the number of
                // rows updated.
                Integer updated = new DefaultPropertyUpdateOperation<>(item, item.getId(), "pictureFileLink", pathId).operate();

                if (updated > 0) {
                    //Sync to web server
                    ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(item).operate();
                    // The web info record for the item is loaded and saved with the same link, so
                    // local and web records name the same file.
                    webInfoObj.setPictureFileLink(pathId);
                    new DefaultUpdateDataOperation(webInfoObj).operate();
                    Global.log(this, "New picture path saved");
                }
            }
        } else {
            pictureUploadProgressbar.setVisible(false);
        }
    }


    /**
     * Shows an item together with an initial list of variants. The products go into relatedModel,
     * which refreshView recreates only when the panel is visible, so the panel should be visible
     * when this is called for the list to land in this item's model.
     */
    public void setItemViewVariants(ShopItemView selected, List<ShopItemView> selectedList) {
        setItemView(null, selected, true, -1);
        relatedModel.addProducts(selectedList);
    }

    /**
     * Shorthand with no grid model and a table index of -1, so a later save does not refresh a
     * grid row.
     */
    public final void setItemView(ShopItemView selected) {
        setItemView(null, selected, true, -1);
    }

    /**
     * Stores the item and its context. The fields are redrawn at once only when the panel is
     * visible; otherwise they keep their old contents until refreshView is called again.
     */
    public final void setItemView(GenericInventoryTableModel model, ShopItemView sel, boolean showbarcode, int tableIndex) {
        this.model = model;
        this.selected = sel;
        this.showbarcode = showbarcode;
        this.tableIndex = tableIndex;
        //Update view in real-time if visible
        if (isVisible()) {
            refreshView();
        }
    }

    /**
     * Reloads the whole form from the view. Both table models are rebuilt first, then the editor
     * fields, the Properties table and the picture. Each call discards unsaved edits in the form.
     */
    @Override
    public void refreshView() {
        if (selected == null) {
            return;
        }
        // The ShopItem from loadItemObject supplies the stored values for the editor; the view
        // itself supplies the title, the displayed barcode and the category tree.
        ShopItem item = selected.loadItemObject();
        rawCompose = new RawMaterialComposeModel(selected);
        relatedModel = new VariantProductsModel(selected);
        // Each table receives the same model object for both of its model arguments.
        relatedProductsTable.configureTable(true, false, relatedModel, relatedModel);
        rawMaterialTableView.configureTable(true, false, rawCompose, rawCompose);

        // The group barcode is shown as stored; saving writes this field back as the parent
        // barcode.
        groupStyleCodeField.setText(item.getParentBarCode());

        itemBarcodeField.setText(item.getBarCode());

        sellingInCartonCheck.setSelected(item.getSellsInCartons());

        // The carton quantity is shown as text; on save the field is read back as a double.
        qtyPerCartonField.setText("" + item.getQtyPerCarton());
        applyCartonDiscountCheck.setSelected(item.getApplyCartonDiscount());
        enablePreOrderCheck.setSelected(item.getSupportPreOrder());
        // Stored deduction types use underscores while the combo lists spaced labels, so ON_SOLD
        // becomes ON SOLD and matches the entry defined in initComponents.
        rawDeductTypeCombo.setSelectedItem(item.getRawMaterialManType().replaceAll("_", " "));

        // An item without a barcode may receive one, so the field is unlocked and generation is
        // allowed. Once a barcode exists the field stays locked until the Enable SKU Edit action
        // unlocks it.
        if (item.getBarCode().isEmpty()) {
            generateInternalCodeButton.setEnabled(true);
            itemBarcodeField.setEditable(true);
        } else {
            generateInternalCodeButton.setEnabled(false);
            itemBarcodeField.setEditable(false);
        }


        // Properties table model, built from the view and its grid row.
        dataLay = new StoreItemDetailModel(selected, tableIndex);
        // The title places the view's description into the #1 slot of the localised text.
        titleLabel.setText(L.sayInPlainHTML("About: #1", selected.getItemDescription()));

        itemDescribeField.setText(item.getItemDescription());
        measureUnitsCombo.setSelectedItem(item.getUnitOfMeasure());
        reOrderLevelField.setDoubleValue(item.getReOrderLevelRate().doubleValue());
        ecommerceIDField.setText(item.getOnlineStoreId());

        System.out.println("item.getClassType(): " + item.getClassType());
        // The class type is compared without regard to case, so RAW, raw and Raw all tick the
        // raw-material box.
        if (item.getClassType().equalsIgnoreCase("RAW")) {
            rawMaterialCheck.setSelected(true);
        } else {
            rawMaterialCheck.setSelected(false);
        }

        // Never-expiring items show the box ticked and the date picker disabled; all other items
        // show their stored expiry date in an enabled picker.
        if (item.getNeverExpire()) {
            expireDateField.setEnabled(false);
            neverExpireCheck.setSelected(true);
        } else {
            neverExpireCheck.setSelected(false);
            expireDateField.setEnabled(true);
            try {
                // A vetoed date leaves the picker's previous date in place; the exception is
                // swallowed so the rest of the refresh still runs.
                expireDateField.setDate(item.getExpireDate());
            } catch (PropertyVetoException exz) {
            }
        }

        // Replaces the barcode shown earlier with the view's barcode. updateShopItemAcrossStores
        // compares the field against this same value, so an untouched field counts as no barcode
        // change.
        itemBarcodeField.setText(selected.getBarcode());
        // The category tree is rebuilt for the shown item each time.
        categoryTreePanel1.buildTreeForItem(selected);
        shelfLocationCombo.setSelectedItem(item.getShelfLocation());

        // The Properties table is display-only: it is disabled and cannot take focus.
        plainWhiteEditableTablePanel1.configureTable(true, false, dataLay);
        plainWhiteEditableTablePanel1.getCurrentTable().setEnabled(false);
        plainWhiteEditableTablePanel1.getCurrentTable().setFocusable(false);

        // The picture is reset before loading. A link starting with http is fetched from the web;
        // any other value, null included, is passed on as a file link.
        picturePanel1.resetPicture();
        if (item.getPictureFileLink() != null && item.getPictureFileLink().startsWith("http")) {
            picturePanel1.readFromWeb(item.getPictureFileLink());
        } else {
            picturePanel1.setFileLink(item.getPictureFileLink());
        }
    }

    /**
     * Same as the one-argument form, but keeps the caller's table row index.
     */
    public final void setItemView(ShopItemView selected, int tableIndex) {
        setItemView(null, selected, true, tableIndex);
    }

    /**
     * Shows the item behind a sales pack in view-only form. Saving is disabled and the editor and
     * composition panels are hidden before the item view is looked up by the pack's id.
     */
    public final void setItemView(SalesPack selected, int tableIndex) {
        saveAllUpdatesButton.setEnabled(false);
        propertyEditorPanel.setVisible(false);
        rawMaterialMixPanel.setVisible(false);
        ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(selected.getId()).operate();
        this.setItemView(null, iview, true, tableIndex);
    }

    /**
     * Builds the form components and their layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        finishErrorMarginField = new FadeDecimalTextField();
        jLabel6 = new JLabel();
        sellingInCartonCheck = new JCheckBox();
        ecommerceIDField = new UpperCaseSizeFadeTextField();
        jLabel7 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        titleLabel = new JLabel();
        jToolBar1 = new JToolBar();
        saveAllUpdatesButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        sendToPhoneButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        closeButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        refreshButton = new JButton();
        jTabbedPane1 = new JTabbedPane();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
        propertyEditorPanel = new TGrayThemeSimplePanel();
        jLabel3 = new JLabel();
        itemDescribeField = new UpperCaseSizeFadeTextField();
        qtyLabel4 = new JLabel();
        measureUnitsCombo = new FadeComboBox();
        rawMaterialCheck = new JCheckBox();
        jLabel4 = new JLabel();
        groupStyleCodeField = new UpperCaseSizeFadeTextField();
        jLabel5 = new JLabel();
        itemBarcodeField = new FadeTextField();
        jLabel1 = new JLabel();
        generateInternalCodeButton = new JButton();
        applyCartonDiscountCheck = new JCheckBox();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        shelfLabel8 = new JLabel();
        productionPeriodPerOrderField = new EmbeddedDateRangeInputField();
        reOrderLevelField = new FadeDecimalTextField();
        shelfLabel10 = new JLabel();
        qtyPerCartonField = new FadeDecimalTextField();
        shelfLocationCombo = new FadeComboBox();
        qtyLabel6 = new JLabel();
        updateAcrossCheck = new JCheckBox();
        vatRateLabel1 = new JLabel();
        expireAlertDateRangeField = new EmbeddedDateRangeInputField();
        enablePreOrderCheck = new JCheckBox();
        enableSKUEditButton = new JButton();
        generateInternalCodeButton1 = new JButton();
        groupTitleField = new UpperCaseSizeFadeTextField();
        jLabel8 = new JLabel();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel();
        autoUpdateRawCheck = new JCheckBox();
        jToolBar2 = new JToolBar();
        addItemsButton = new JButton();
        deleteSelectedItem = new JButton();
        resetButton = new JButton();
        rawDeductTypeCombo = new FadeComboBox();
        qtyLabel5 = new JLabel();
        pictureUploadPanel = new Theme_282828_HarmonyPanel();
        labelMessage1 = new JLabel();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        jToolBar3 = new JToolBar();
        choosePictureFileButton = new JButton();
        bluetoothButton = new JButton();
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar4 = new JToolBar();
        addRelatedItemsButton = new JButton();
        removeItemButton = new JButton();
        resetRelatedItemsTableButton = new JButton();
        labelMessage2 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel();
        categoryTreePanel1 = new InventoryDrillDownCategoryEmbedTreePanel();

        finishErrorMarginField.setText("0.0");
        finishErrorMarginField.setToolTipText("Lenght");
        finishErrorMarginField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Each listener here only forwards its event to a handler method further down, and several
        // of those handlers are empty.
        finishErrorMarginField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                finishErrorMarginFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                finishErrorMarginFieldFocusLost(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel6.setText("Finish Error Margin (Raw Materials Only)");

        sellingInCartonCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingInCartonCheck.setText("Bulk volume/Carton quantity");
        sellingInCartonCheck.setOpaque(false);
        sellingInCartonCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sellingInCartonCheckItemStateChanged(evt);
            }
        });

        ecommerceIDField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel7.setText("Online Store Reference ID (Needed for e-Commerce intgrations)");

        // Outer padding is 5 pixels at the top, left and right, and 15 at the bottom below the
        // toolbar.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        titleLabel.setText("About Item...");
        titleLabel.setVerticalAlignment(SwingConstants.TOP);

        // Title strip: the label stretches across between container gaps, with a preferred height
        // of 37 pixels.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
        );

        // Bottom toolbar holding Update, Copy All, Close and Refresh. It cannot be dragged off and
        // is transparent over the rounded panel.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveAllUpdatesButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveAllUpdatesButton.setText("Update Item Property");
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

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Icons load from the classpath. getResource returns null for a missing image and the
        // ImageIcon constructor does not accept null, so each of these resource paths must exist
        // or the panel cannot be built.
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Copy All");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendToPhoneButton);
        jToolBar1.add(jSeparator2);

        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/detach16.png"))); // NOI18N
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);
        jToolBar1.add(jSeparator3);

        refreshButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh16.png"))); // NOI18N
        refreshButton.setText("Refresh");
        refreshButton.setFocusable(false);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        // The Properties tab comes first and cannot take focus, so keyboard focus skips the
        // read-only table.
        plainWhiteEditableTablePanel1.setFocusTraversalKeysEnabled(false);
        plainWhiteEditableTablePanel1.setFocusable(false);
        jTabbedPane1.addTab("Properties", plainWhiteEditableTablePanel1);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel3.setText("Item Description");

        itemDescribeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel4.setText("Unit of Measure");

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Unit choices come from the store's unit list model; refreshView selects the item's unit
        // by value.
        measureUnitsCombo.setModel(new StoreInventoryUnitsListModel());
        measureUnitsCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                measureUnitsComboFocusGained(evt);
            }
        });

        rawMaterialCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        rawMaterialCheck.setText("Sell As Raw Material");
        rawMaterialCheck.setOpaque(false);
        rawMaterialCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rawMaterialCheckItemStateChanged(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel4.setText("Group Barcode (Needed for variants)");

        groupStyleCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel5.setText("Bulk Volume/Carton Quantity");

        // The barcode field starts read-only with a heavy black border. refreshView or the SKU
        // actions decide when it opens for typing.
        itemBarcodeField.setEditable(false);
        itemBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemBarcodeField.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                itemBarcodeFieldPropertyChange(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel1.setText("<html>Updated SKU  For Item/Item ID <b>Note:</b> <i>modify only on error stock-in </i></html>");

        // The GenerateNewBarcode action set here does the button's work. The text set afterwards
        // replaces the action's own name, and the button starts disabled until refreshView finds
        // an empty barcode or the SKU edit action enables it.
        generateInternalCodeButton.setAction(new GenerateNewBarcode());
        generateInternalCodeButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        generateInternalCodeButton.setText("Generate New SKU");
        generateInternalCodeButton.setEnabled(false);
        // This extra listener calls an empty handler; only the action changes the field.
        generateInternalCodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generateInternalCodeButtonActionPerformed(evt);
            }
        });

        applyCartonDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        applyCartonDiscountCheck.setText("Enable bulk price for bulk purchase");
        applyCartonDiscountCheck.setOpaque(false);
        applyCartonDiscountCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                applyCartonDiscountCheckItemStateChanged(evt);
            }
        });

        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Ticked by default with the date picker disabled below, matching the state refreshView
        // sets for never-expiring items.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);
        neverExpireCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                neverExpireCheckItemStateChanged(evt);
            }
        });
        neverExpireCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                neverExpireCheckActionPerformed(evt);
            }
        });

        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        expireDateField.setEnabled(false);
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                expireDateFieldFocusGained(evt);
            }
        });
        // Any date action clears Never Expire through its handler.
        expireDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire");

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order");

        // A re-order rate of 20 percent is shown until an item is loaded.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        reOrderLevelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                reOrderLevelFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                reOrderLevelFieldFocusLost(evt);
            }
        });

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level in % of total");

        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        qtyPerCartonField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        qtyPerCartonField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                qtyPerCartonFieldFocusGained(evt);
            }
        });

        shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Shelf tags come from the shelf numbering model; refreshView selects the one matching the
        // item's stored shelf location.
        shelfLocationCombo.setModel(new ShelfNumberingListModel());
        shelfLocationCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                shelfLocationComboItemStateChanged(evt);
            }
        });
        shelfLocationCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                shelfLocationComboFocusGained(evt);
            }
        });

        qtyLabel6.setDisplayedMnemonic('q');
        qtyLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel6.setText("Shelf Tag");

        updateAcrossCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        updateAcrossCheck.setText("Update across all local virtual stores");
        updateAcrossCheck.setOpaque(false);
        updateAcrossCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                updateAcrossCheckItemStateChanged(evt);
            }
        });

        vatRateLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        vatRateLabel1.setText("Expiring Alert Period");

        // The expiry alert defaults to 3 months; setExpireAlertDetails turns the metric and value
        // into a day count on save.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        enablePreOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        enablePreOrderCheck.setText("Allow checkout when finished");
        enablePreOrderCheck.setOpaque(false);
        enablePreOrderCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                enablePreOrderCheckItemStateChanged(evt);
            }
        });

        // Same pattern as the generate button: EnableSKUEditAction does the work and the text
        // replaces its name.
        enableSKUEditButton.setAction(new EnableSKUEditAction());
        enableSKUEditButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        enableSKUEditButton.setText("Enable SKU Edit");
        enableSKUEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableSKUEditButtonActionPerformed(evt);
            }
        });

        generateInternalCodeButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        generateInternalCodeButton1.setText("Generate Group Code");
        // The handler fills the group barcode field with a random key; nothing is stored until the
        // item is saved.
        generateInternalCodeButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generateInternalCodeButton1ActionPerformed(evt);
            }
        });

        groupTitleField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel8.setText("Group Name/Variant Group Title (needed only for ecommerce and variants)");

        // Editor layout from top to bottom: description, unit and raw flag, barcode with its two
        // buttons, group barcode and shelf tag, group title, expiry date and alert period, carton
        // options, supply period and re-order rate, and the across-stores switch.
        GroupLayout propertyEditorPanelLayout = new GroupLayout(propertyEditorPanel);
        propertyEditorPanel.setLayout(propertyEditorPanelLayout);
        propertyEditorPanelLayout.setHorizontalGroup(
            propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(groupTitleField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(5, 5, 5))
                    .addGroup(GroupLayout.Alignment.TRAILING, propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(itemDescribeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, propertyEditorPanelLayout.createSequentialGroup()
                        .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                        .addComponent(groupStyleCodeField, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(generateInternalCodeButton1)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                        .addComponent(qtyLabel6, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 31, Short.MAX_VALUE))
                                    .addComponent(shelfLocationCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(rawMaterialCheck))
                            .addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addComponent(itemBarcodeField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(generateInternalCodeButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(enableSKUEditButton)))
                        .addContainerGap())
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(updateAcrossCheck)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(neverExpireCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(jLabel5)
                            .addComponent(applyCartonDiscountCheck, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(shelfLabel8)
                                    .addComponent(productionPeriodPerOrderField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(enablePreOrderCheck, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(shelfLabel10)
                                    .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 379, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        propertyEditorPanelLayout.setVerticalGroup(
            propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemDescribeField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateInternalCodeButton)
                    .addComponent(enableSKUEditButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(qtyLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shelfLocationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(groupStyleCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateInternalCodeButton1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(groupTitleField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(neverExpireCheck)))
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)))
                .addGap(9, 9, 9)
                .addComponent(applyCartonDiscountCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(enablePreOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(productionPeriodPerOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                .addComponent(updateAcrossCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Second tab, holding every editable field the save reads.
        jTabbedPane1.addTab("Property Editor", propertyEditorPanel);

        autoUpdateRawCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Ticked by default; its handler is empty.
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

        addItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addItemsButton.setText("Add Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        addItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addItemsButton);

        deleteSelectedItem.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        deleteSelectedItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectedItem.setText("Delete Selected Item");
        deleteSelectedItem.setFocusable(false);
        deleteSelectedItem.setOpaque(false);
        deleteSelectedItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteSelectedItemActionPerformed(evt);
            }
        });
        jToolBar2.add(deleteSelectedItem);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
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
        // Only two deduction methods are offered, ON SOLD and ON STOCK. refreshView converts the
        // stored underscore form to these spaced labels before selecting one.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"ON SOLD", "ON STOCK"}));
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
        qtyLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        // The composition layout stacks the toolbar, the table, the deduction method and the
        // auto-deduct box.
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(autoUpdateRawCheck, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE)
                            .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 88, Short.MAX_VALUE))
                    .addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoUpdateRawCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Third tab, backed by the composition model that refreshView rebuilds.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        pictureUploadPanel.setApplyTranspenrencyPanel(false);
        pictureUploadPanel.setIgnoreAutoComponentSettings(true);
        pictureUploadPanel.setIgnoreEdges(true);
        pictureUploadPanel.setThemeKey("F9F9F9");
        // Clicking the picture tab hides the shared auto-complete dialog, as focusing the date
        // picker also does.
        pictureUploadPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                pictureUploadPanelMouseClicked(evt);
            }
        });

        labelMessage1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        labelMessage1.setText("<html>Add a picture to the item to help quickly identify it</html>");

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // The progress bar and status label sit along the bottom of the picture surface, pushed
        // there by the 363-pixel gap above them.
        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, picturePanel1Layout.createSequentialGroup()
                .addContainerGap(363, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        choosePictureFileButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(choosePictureFileButton);

        bluetoothButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(bluetoothButton);

        GroupLayout pictureUploadPanelLayout = new GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelMessage1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                    .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                        .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(4, 4, 4)))
                .addContainerGap())
        );
        pictureUploadPanelLayout.setVerticalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Fourth tab, holding the picture surface and its toolbar.
        jTabbedPane1.addTab("Picture", pictureUploadPanel);

        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        addRelatedItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRelatedItemsButton.setText("Add Variants...");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(addRelatedItemsButton);

        removeItemButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        removeItemButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/remove.gif"))); // NOI18N
        removeItemButton.setText("Remove Item");
        removeItemButton.setFocusable(false);
        removeItemButton.setOpaque(false);
        removeItemButton.setVerticalAlignment(SwingConstants.BOTTOM);
        removeItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeItemButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(removeItemButton);

        resetRelatedItemsTableButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(resetRelatedItemsTableButton);

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        labelMessage2.setText("<html>Variant Items for this products</html>");

        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        relatedProductsPanelLayout.setHorizontalGroup(
            relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                    .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8))
        );
        relatedProductsPanelLayout.setVerticalGroup(
            relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Fifth tab, listing the variants held in relatedModel.
        jTabbedPane1.addTab("Variants", relatedProductsPanel);

        // Last tab, filled by refreshView through buildTreeForItem.
        jTabbedPane1.addTab("Categorization", categoryTreePanel1);

        // Outer layout: the title strip on top, the tabs in the stretchable middle with a
        // preferred height of 549, and the toolbar at the bottom.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Rebuilds the variant map for an item and its variants. The main item is listed first. Each
     * variant is then reloaded from storage, given the selected view's group barcode in memory,
     * added to the list, and its web record collected, and its stored variant data is updated with
     * the main item's group barcode. Finally one JSON map is written to every collected web
     * record. Example: an item with two variants yields three VariantItems and three web records,
     * all saved with the same map; with no variants only the main item's record is written.
     */
    private void handleVariants(ShopItem item, List<ShopItemView> itemsVars, ShopItemView selected) {
        Variants v = new Variants();
        List<VariantItem> variantItems = new ArrayList();

        addVariantToList(item, selected, variantItems);
        List<ShopItemWebInfo> itemsDetailsList = new ArrayList();
        itemsDetailsList.add(loadWebInfo(item));
        // The group barcode is read from the view's own item object.
        String barcodeparent = selected.loadItemObject().getParentBarCode();
        for (ShopItemView itemsVar : itemsVars) {
            ShopItem vitem = new DefaultLoadByIdentityOperation<>(itemsVar.getItemId(), ShopItem.class).operate();
            vitem.setParentBarCode(barcodeparent);
            addVariantToList(vitem, itemsVar, variantItems);
            itemsDetailsList.add(loadWebInfo(vitem));
            updateVariantData(item.getParentBarCode(), itemsVar);
        }
        updateVariantMap(v, variantItems, itemsDetailsList);
    }

    /**
     * Each entry is keyed by the item's web tracking id; colour and size come from the view, not
     * from the stored item.
     */
    private void addVariantToList(ShopItem item, ShopItemView view, List<VariantItem> variantItems) {
        VariantItem variant = new VariantItem();
        variant.setItemId(item.getUniqueItemWebTrackId());
        variant.setColor(view.getColorName());
        variant.setSize(view.getSizeName());

        variantItems.add(variant);
    }

    /**
     * Loads the item's web info record, which later receives the product spec map.
     */
    private ShopItemWebInfo loadWebInfo(ShopItem item) {
        return new LoadShopItemWebInfoForItemOperation(item).operate();
    }

    /**
     * Passes the view's own size and colour names along with the group barcode.
     */
    private void updateVariantData(String parentBarCode, ShopItemView itemVar) {
        new UpdateVariantDataForItem(parentBarCode, itemVar, itemVar.getSizeName(), itemVar.getColorName()).operate();
    }

    /**
     * The whole Variants object is serialised once with Gson, and the same string is set as the
     * product spec map on each record, so every member of the group carries the full list. Records
     * are saved locally one at a time and their results are not checked.
     */
    private void updateVariantMap(Variants v, List<VariantItem> variantItems, List<ShopItemWebInfo> itemsDetailsList) {
        v.setVitems(variantItems);
        String variantsMap = new Gson().toJson(v);
        System.out.println("variantsMap: " + variantsMap);

        for (ShopItemWebInfo shopItemWebInfo : itemsDetailsList) {
            shopItemWebInfo.setProductSpecMap(variantsMap);
            //update locally
            new DefaultUpdateDataOperation<>(shopItemWebInfo).operate();
        }
    }

    /**
     * Copies the editor fields onto an item being updated; both update operations call it from
     * updateManagedShopItem. The part-per-one ratio is always set to 1.0. The alert volume is
     * derived from the re-order field and the item's current stock volume, and the rate itself is
     * stored as a float. Expiry, online store id, expiry alert and group title follow, in that
     * order.
     */
    private void updateShopItemDetails(ShopItem item) {
        item.setItemDescription(itemDescribeField.getText());
        item.setUnitOfMeasure(((String) measureUnitsCombo.getSelectedItem()));
        item.setPartPerOne(1.0);
        item.setSellsInCartons(sellingInCartonCheck.isSelected());
        item.setQtyPerCarton(qtyPerCartonField.getDoubleValue());

        // Uses the stock volume held on the item at the moment of saving.
        item.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(),
                item.getVolumeAtStock()));
        item.setReOrderLevelRate(reOrderLevelField.getFloatValue());

        setExpirationDetails(item);
        setOnlineStoreDetails(item);
        setExpireAlertDetails(item);
        updateMetaData(item);
    }

    /**
     * Never-expiring items still get a concrete expiry date, from nextNYears(50), along with the
     * flag. All other items take the date from the picker.
     */
    private void setExpirationDetails(ShopItem item) {
        //Set expiration details
        if (neverExpireCheck.isSelected()) {
            item.setNeverExpire(true);
            item.setExpireDate(CommonDateUtils.nextNYears(50));//set 50 years in the future
        } else {
            item.setNeverExpire(false);
            item.setExpireDate(expireDateField.getDate());
        }
    }

    /**
     * An empty field keeps the item's existing online store id, so this form cannot clear the id.
     */
    private void setOnlineStoreDetails(ShopItem item) {
        String uId = ecommerceIDField.getText();
        if (!uId.isEmpty()) {
            item.setOnlineStoreId(uId);
        }
    }

    /**
     * Example: the default of 3 Months becomes whatever day count countDaysWithin returns for that
     * range, and that count is stored as the alert ratio.
     */
    private void setExpireAlertDetails(ShopItem item) {
        //Set the expire alert details
        String metric = expireAlertDateRangeField.getMetric();
        Integer value = expireAlertDateRangeField.getValue();
        //Update item properties
        double ratioAlert = CommonDateUtils.countDaysWithin(metric, value);
        item.setExpireAlertRatio(ratioAlert);
    }

    /**
     * Of this step, only the group title reaches the item, stored as its cache description.
     */
    private void updateMetaData(ShopItem item) {
        //Media Metadata update for Group code
        Map<String, String> metaData = new HashMap();
        metaData.put("5", item.getBarCode());
        item.setCacheDesc(groupTitleField.getText());
    }

    /**
     * Removes every attribute currently attached to the view's item, one operation at a time,
     * logging each success or failure. A failed removal does not stop the loop.
     */
    private void handleShopItemAttributes(ShopItemView selected) {
        List<ShopItemAttribute> attributes = new ListAttributesForShopItemOperation(selected.getItemId()).operate();

        for (ShopItemAttribute attribute : attributes) {
            boolean removed = new AddAttributesToShopItemOperation.RemoveAttributeFromShopItemViewOperation(selected, attribute).operate();
            if (removed) {
                Global.log(this, "Attribute removed");
            } else {
                Global.logError(this, "Unable to remove attribute for " + attribute);
            }

        }

    }

    /**
     * Saves the editor to every item, across store accounts, that shares this barcode, after the
     * user confirms the count shown. A changed barcode must be free and is authorised with the
     * stock audit role. Each item gets an update operation that applies the same fields. Variant
     * maps and attributes are handled per item as the loop runs, while the updates and the queued
     * attribute removals are written together in one batch at the end.
     */
    private void updateAllStoreItems(List<ShopItemView> variantsAcrossStore, ShopItemView selected, VariantProductsModel relatedModel) {
        boolean ok = NiceDialogInteractionManager.askQuestion(L.say("#1 items were found across store accounts with the same barcode as this item. Update all?",
                variantsAcrossStore.size()));
        if (!ok) {
            return;
        }
        List<AbstractWriteDataOperation> abswrites = new ArrayList();
        // The current user is attached to every update operation built below.
        UserKeys user = UIContext.get().loadCurrentUser();
        // bcode is effectively final, so the anonymous update operations below can capture it.
        String bcode = itemBarcodeField.getText();
        String nbarcode = selected.getBarcode();
        // Example: if the view's barcode is A100 and the field also reads A100, no check runs. If
        // the field reads B200 and B200 is already taken, an alert is shown and nothing is
        // written.
        if (!bcode.equals(nbarcode)) {
            //Check for availability of the new barcode
            Boolean availableForUse = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(bcode).operate();

            if (!availableForUse) {
                NiceDialogInteractionManager.alertInfo(L.say("The new SKU/barcode you are trying to update with is already "
                        + "being used to track another item in store", ""));
                return;
            }
            // The prompt names the new SKU so the approver sees what is changing.
            boolean ok1 = UIContext.get().authenticateBeforeContinue("You are about to change this item accounting SKU to " + bcode
                    + ". It could significantly impact the accuracy of previous transactions on these items especially those already "
                    + "synched to cloud. Continue?", new String[]{"ADMIN_can_audit_stock"});
            if (!ok1) {
                return;
            }
        }
        // The loop only builds operations; no item update happens until writeAll.
        for (ShopItemView sview : variantsAcrossStore) {
            // Each operation applies the UI values when it runs: the group barcode from its field,
            // then the shared details, and the captured barcode last.
            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(sview, user) {
                @Override
                public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                    //Update the object from the UI
                    item.setParentBarCode(groupStyleCodeField.getText());
                    updateShopItemDetails(item);
                    item.setBarCode(bcode);
                }
            };
            //Update variants for all
            List<ShopItemView> itemsVars = relatedModel.getVariantProducts();
            // The same variant list from the table is applied to each store's item, with that
            // store item as the main entry.
            handleVariants(sview.loadItemObject(), itemsVars, sview);
            // Removal operations are queued here and run with the batch.
            removeAttributes(sview, abswrites);
            handleShopItemAttributes(sview);
            abswrites.add(updateOperation);
        }
        // Batch mode is set before writeAll so the collected operations are written together.
        AbstractBridgeOperation bridge = new AbstractBridgeOperation();
        bridge.setBatchMode(true);
        bridge.writeAll(abswrites);

        //Refresh the updated objects on the grid
        for (ShopItemView sview : variantsAcrossStore) {
            // Rows are refreshed only when the panel came from a grid. Each view's caches and
            // metrics are reset first so the grid shows recomputed values.
            if (model != null) {
                //for optimization we are not resetting the list again, just update existing object
                sview.resetCaches();
                sview.resetMetrics();
                model.refreshObject(sview);
            }
        }
    }

    /**
     * Queues, without running, a removal for each attribute of the view's item; the removals run
     * with the batched updates.
     */
    private void removeAttributes(ShopItemView sview, List<AbstractWriteDataOperation> abswrites) {
        List<ShopItemAttribute> sats = new ListAttributesForShopItemOperation(sview.getItemId()).operate();

        for (ShopItemAttribute sat : sats) {
            abswrites.add(new AddAttributesToShopItemOperation.RemoveAttributeFromShopItemViewOperation(sview, sat));
        }

    }

    /**
     * Expects an item to have been set. Raw materials need the raw-material management role and
     * other items the stock audit role. After authorisation the user must confirm, and any refusal
     * ends the save with nothing written. The item then goes to updateShopItemAcrossStores with
     * the state of the across-stores check box.
     */
    private void saveAllUpdatesButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        if (selected.isRaw()) {
            if (!ops.authenticateBeforeContinue("Special permission needed to update raw materials", new String[]{"INVENTORY_can_manage_raw_material"})) {
                return;
            }
            boolean ok = ops.askBeforeContinue("Changing attributes for raw materials may impact the inventory. are you sure?", "Yes", "No");
            if (!ok) {
                return;
            }
        } else {
            if (!ops.authenticateBeforeContinue("Special permission needed to update item record", new String[]{"ADMIN_can_audit_stock"})) {
                return;
            }
            boolean ok = ops.askBeforeContinue(L.say("Changing attributes for this item may impact the inventory and point of sale behavior. are you sure?", ""), "Yes", "No");
            if (!ok) {
                return;
            }
        }
        // Passes the variant model built by the last refresh.
        updateShopItemAcrossStores(selected, updateAcrossCheck.isSelected(), relatedModel);
    }

    /**
     * Saves the editor for one item or for all items sharing its barcode. Items with the same
     * barcode are listed first, then a changed barcode is checked for availability and authorised
     * before a path is chosen. With the across-stores flag off, the variant map and attributes are
     * updated, the item is saved through an UpdateShopItemOperation, and inventory-table listeners
     * are notified. With the flag on, updateAllStoreItems takes over and repeats its own
     * confirmation and barcode checks.
     */
    public void updateShopItemAcrossStores(ShopItemView selected, boolean updateAcrossCheck, VariantProductsModel relatedModel) {
        //Get current store barcode
        List<ShopItemView> variantsAcrossStore = selected.listAllSimilarItemsViaBarcode();
        //Compare to new barcode
        String bcode = itemBarcodeField.getText();
        String nbarcode = selected.getBarcode();
        // An unchanged field skips both the availability check and the audit prompt.
        if (!bcode.equals(nbarcode)) {
            //Check for availability of the new barcode
            Boolean availableForUse = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(bcode).operate();

            if (!availableForUse) {
                NiceDialogInteractionManager.alertInfo(L.say("The new SKU/barcode you are trying to update with is already "
                        + "being used to track another item in store", ""));
                return;
            }
            // Changing an SKU requires the stock audit role on top of the save button's own check.
            boolean ok = UIContext.get().authenticateBeforeContinue(L.say("You are about to change this item accounting SKU to #1. "
                    + "Note that this could affect existing records by this item and may also impact cloud accuracy for existing reports "
                    + "attributed to the previous barcode. You need an audit role to Authorize to continue", bcode),
                    new String[]{"ADMIN_can_audit_stock"});
            if (!ok) {
                return;
            }
        }
        if (!updateAcrossCheck) {
            //Create the update strategy
            UserKeys updater = UIContext.get().loadCurrentUser();
            // The subclass applies the editor values inside the update operation; the barcode text
            // is read again when the operation runs.
            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(selected, updater) {
                public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                    //Update the object from the UI
                    item.setParentBarCode(groupStyleCodeField.getText());
                    updateShopItemDetails(item);
                    String bcode = itemBarcodeField.getText();
                    item.setBarCode(bcode);
                }
            };

            //get all variants
            List<ShopItemView> itemsVars = relatedModel.getVariantProducts();
            // The variant map and attribute removals are written before the item update, so they
            // remain even if the update reports failure.
            handleVariants(selected.loadItemObject(), itemsVars, selected);
            handleShopItemAttributes(selected);

            //Update the object
            boolean success = updateOperation.operate();
            // Either outcome only shows a message; afterwards the view is still propagated to
            // inventory-table listeners.
            if (!success) {
                NiceDialogInteractionManager.alertInfo("Unable to update item properties");
            } else {
                NiceDialogInteractionManager.alertInfo("Property Updated");
            }

            //Finally propagate the object to any listening UIs
            UIContext.get().
                    propagateToUIListeners("inventory-table",
                            selected, UIPropagationMode.OBJECT_UPDATE);

        } else {
            // Uses the list gathered at the start of this method; the barcode prompts run again
            // inside.
            updateAllStoreItems(variantsAcrossStore, selected, relatedModel);
        }
    }

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
        // Copies the Properties table text to the system clipboard, using the StringSelection as
        // both contents and owner. It needs a refreshed item, since dataLay is set by refreshView.
        StringSelection selection = new StringSelection(dataLay.getDataString());
        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboad.setContents(selection, selection);

    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // Hides, rather than disposes, the parent window given through setParentUI.
        getParentUI().setVisible(false);
    }

    /**
     * Reloads the view from storage by item id, redraws it with the same grid model and row index,
     * and notifies inventory-table listeners. Unsaved edits in the form are lost; with no item
     * set, nothing happens.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        if (selected != null) {
            selected = new LoadShopItemViewByItemIdOperation(selected.getItemId()).operate();
            setItemView(model, selected, true, tableIndex);

            //Finally propagate the object to any listening UIs
            UIContext.get().propagateToUIListeners("inventory-table",
                    selected, UIPropagationMode.OBJECT_UPDATE);

        }
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();
    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {
    }

    private void rawMaterialCheckItemStateChanged(ItemEvent evt) {
        if (rawMaterialCheck.isSelected()) {
        }
    }

    private void sellingInCartonCheckItemStateChanged(ItemEvent evt) {
    }

    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {
    }

    /**
     * Resets the composition model built by the last refresh.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        rawCompose.reset();
    }

    /**
     * Opens a 900 by 450 item picker. A cancelled or empty pick leaves the composition unchanged;
     * otherwise the chosen items go to the composition model.
     */
    private void addItemsButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();

        // The dialog result is cast, unchecked, to a list of views.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);

        if (viewList != null && !viewList.isEmpty()) {
            rawCompose.updateList(viewList);
        }
    }

    private void finishErrorMarginFieldFocusGained(FocusEvent evt) {
    }

    private void finishErrorMarginFieldFocusLost(FocusEvent evt) {
    }

    private void itemBarcodeFieldPropertyChange(PropertyChangeEvent evt) {
    }

    private void generateInternalCodeButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Action behind Generate New SKU, annotated to require INVENTORY_can_create_stock under the
     * admin key. After the user confirms, a barcode label is built from the five class values of
     * the shown item and placed in the field, which is unlocked for editing. The stored item keeps
     * its old barcode until it is saved.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_create_stock")
    public class GenerateNewBarcode extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean update = ops.askBeforeContinue(L.say("Note: Altering existing SKU no of an item can affect the cloud references of the item for past sales and orders. Use this cautiously. Continue?", ""),
                    L.say("Yes, Continue", ""),
                    L.say("No, Cancel", ""));
            if (update) {
                String barcode = UIContext.get().
                        createItemBarcodeLabel(selected.getClassOne(), selected.getClassTwo(),
                                selected.getClassThree(), selected.getClassFour(), selected.getClassFive());
                itemBarcodeField.setText(barcode);
                itemBarcodeField.setEditable(true);
                itemBarcodeField.setEnabled(true);
            }
        }
    }

    /**
     * Action behind Enable SKU Edit, with the same role annotation. On confirmation it unlocks the
     * barcode field and the generate button without changing the value.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_create_stock")
    public class EnableSKUEditAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean update = ops.askBeforeContinue(L.say("Note: Altering existing SKU no of an item can affect the cloud references of the item for past sales and orders. Use this cautiously. Continue?", ""),
                    L.say("Yes, Continue", ""),
                    L.say("No, Cancel", ""));
            if (update) {
                generateInternalCodeButton.setEnabled(true);
                itemBarcodeField.setEditable(true);
                itemBarcodeField.setEnabled(true);
            }
        }
    }

    private void applyCartonDiscountCheckItemStateChanged(ItemEvent evt) {
    }

    private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {
    }

    private void rawDeductTypeComboFocusGained(FocusEvent evt) {
    }

    private void expireDateFieldCommit(CommitEvent evt) {
    }

    private void expireDateFieldFocusGained(FocusEvent evt) {
        // Hides the shared auto-complete dialog instance when the date picker gains focus.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void expireDateFieldActionPerformed(ActionEvent evt) {
        // Choosing a date clears Never Expire, and its item listener then keeps the picker
        // enabled.
        neverExpireCheck.setSelected(false);
    }

    private void neverExpireCheckItemStateChanged(ItemEvent evt) {
        // Keeps the picker enabled only while Never Expire is unticked. setExpirationDetails reads
        // the check box, not the picker state.
        if (neverExpireCheck.isSelected()) {
            expireDateField.setEnabled(false);
        } else {
            expireDateField.setEnabled(true);
        }
    }

    private void neverExpireCheckActionPerformed(ActionEvent evt) {
    }

    private void pictureUploadPanelMouseClicked(MouseEvent evt) {
        // Hides the same shared dialog when the picture tab is clicked.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        // The button is disabled while PictureVieBluetoothPlug runs under runProcessAndClose, and
        // enabled again once that call returns.
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    /**
     * The last image picked, used as the chooser's start folder next time. While it is null, the
     * chooser opens in the user's default folder.
     */
    private File saveFile = null;
    private JButton addItemsButton;
    private JButton addRelatedItemsButton;
    private JCheckBox applyCartonDiscountCheck;
    private JCheckBox autoUpdateRawCheck;
    private JButton bluetoothButton;
    private InventoryDrillDownCategoryEmbedTreePanel categoryTreePanel1;
    private JButton choosePictureFileButton;
    private JButton closeButton;
    private JLabel dateExpireLabel;
    private JButton deleteSelectedItem;
    private UpperCaseSizeFadeTextField ecommerceIDField;
    private JCheckBox enablePreOrderCheck;
    private JButton enableSKUEditButton;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private FadeDecimalTextField finishErrorMarginField;
    private JButton generateInternalCodeButton;
    private JButton generateInternalCodeButton1;
    private UpperCaseSizeFadeTextField groupStyleCodeField;
    private UpperCaseSizeFadeTextField groupTitleField;
    private FadeTextField itemBarcodeField;
    private UpperCaseSizeFadeTextField itemDescribeField;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JLabel labelMessage1;
    private JLabel labelMessage2;
    private FadeComboBox measureUnitsCombo;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private Theme_282828_HarmonyPanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private TGrayThemeSimplePanel propertyEditorPanel;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
    private JLabel qtyLabel6;
    private FadeDecimalTextField qtyPerCartonField;
    private FadeComboBox rawDeductTypeCombo;
    private JCheckBox rawMaterialCheck;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeDecimalTextField reOrderLevelField;
    private JButton refreshButton;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private JButton removeItemButton;
    private JButton resetButton;
    private JButton resetRelatedItemsTableButton;
    private JButton saveAllUpdatesButton;
    private JCheckBox sellingInCartonCheck;
    private JButton sendToPhoneButton;
    private JLabel shelfLabel10;
    private JLabel shelfLabel8;
    private FadeComboBox shelfLocationCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel titleLabel;
    private JCheckBox updateAcrossCheck;
    private JLabel vatRateLabel1;

    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        // The "/" start folder is replaced straight away by saveFile.
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item");
        saveDialog.setApproveButtonText("Add Image");
        // An open dialog with a custom approve label is used to pick an existing image. Any
        // result other than approve leaves the picture unchanged.
        int value = saveDialog.showOpenDialog(null);
        // Only approval changes anything; cancel, error or closing the dialog leave the picture as
        // it was.
        switch (value) {
            case JFileChooser.CANCEL_OPTION:

                break;
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                // With the feedback set, setFileLink has started the upload. The copy to the local
                // images folder and the database link update happen later in onUploadEnded.
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    // Without an upload callback the panel is told to upload explicitly; the
                    // constructor of this panel sets one.
                    picturePanel1.uploadToCloud();
                }
        }
    }

    private void reOrderLevelFieldFocusGained(FocusEvent evt) {
    }

    private void reOrderLevelFieldFocusLost(FocusEvent evt) {
    }

    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {
    }

    private void shelfLocationComboItemStateChanged(ItemEvent evt) {
    }

    private void shelfLocationComboFocusGained(FocusEvent evt) {
    }

    private void updateAcrossCheckItemStateChanged(ItemEvent evt) {
    }

    private void deleteSelectedItemActionPerformed(ActionEvent evt) {
        // Removes the selected composition row. getSelectedObjects is cast to a single view, and
        // with no selection nothing happens.
        ShopItemView iiSelected = (ShopItemView) rawMaterialTableView.getSelectedObjects();
        System.out.println("Selected: " + iiSelected);
        if (iiSelected != null) {
            rawCompose.removeItem(iiSelected);
        }
    }

    private void enablePreOrderCheckItemStateChanged(ItemEvent evt) {
    }

    /**
     * Uses the same picker as Add Items. Chosen items are added to the variant model and are
     * written only when the item is saved.
     */
    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();

        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);

        if ((viewList != null) && !viewList.isEmpty()) {
            relatedModel.addProducts(viewList);
        }
    }

    private void removeItemButtonActionPerformed(ActionEvent evt) {
        // Removes the selected variant from the table only; the stored variant map changes on the
        // next save.
        ShopItemView view = (ShopItemView) relatedProductsTable.getSelectedObjects();
        if (view != null) {
            relatedModel.deleteProduct(view);
        }
    }

    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
        // After clearing, the next save writes a map containing only the main item.
        relatedModel.clearProducts();
    }

    private void enableSKUEditButtonActionPerformed(ActionEvent evt) {
    }

    private void generateInternalCodeButton1ActionPerformed(ActionEvent evt) {
        // The group code is a random key of length 13.
        groupStyleCodeField.setText(CommonRandomNoUtils.generateKey(13));
    }

    /**
     * Always returns 0; the panel saves through its own button rather than returning a value to
     * the dialog.
     */
    @Override
    public Integer inputAfterSubmit() {
        return 0;
    }

    /**
     * Always allows the dialog to be cancelled.
     */
    @Override
    public boolean cancelAction() {
        return true;
    }

    /**
     * Has nothing to reset; refreshView is the reload path.
     */
    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Integer initModel) {
        //Should be untouched
    }

    /**
     * Passed straight to the base class; Close later reaches the window through getParentUI.
     */
    @Override
    public void setParentUI(Window window) {
        super.setParentUI(window);
    }

    /**
     * Returns this panel as the fadable form.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
}
