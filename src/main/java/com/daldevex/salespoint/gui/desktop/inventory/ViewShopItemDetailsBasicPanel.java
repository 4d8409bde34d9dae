/*
 * Shows one shop item's stored details in a tabbed Swing panel and lets staff edit and save them,
 * with tabs for a read-only property table, a property editor form, a raw-material composition
 * table, a variants table and a picture. Callers first hand over an item through a single-item
 * setItemView overload, which stores it in fields, and then call refreshView, which loads the
 * ShopItem and fills every field and table model from it. The Update button copies the form back
 * onto the item through an UpdateShopItemOperation, after a permission check for raw materials and
 * an availability and audit check for a changed barcode. After the save, listeners of
 * "inventory-table" and the owning table model are told about the change. Picture uploads report
 * back through the upload callbacks, which copy the file into a local folder and record its name
 * on the item and its web info, while the list overload of setItemView fills the property table
 * with totals across many items instead.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedLightPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CompositionBuilder;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.VariantEmptyProductsModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.AddAttributesToShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.ListAttributesForShopItemOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.michaelbaranov.microba.common.CommitEvent;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

/**
 * Plays two roles at once: the form that dialogs host as a DataCapturingComponent with an Integer
 * result, and the receiver of upload events from its own PicturePanel, which the constructor
 * registers.
 */
public class ViewShopItemDetailsBasicPanel extends RoundedLightPanel implements DataCapturingComponent<Integer>,
        PicturePanel.PictureCloudUploadFeeback {

    /**
     * Layout model behind the Properties tab for the single item, built by refreshView from
     * StoreItemDetailModel; Copy All reads its data string, so refreshView must have run before
     * that button is used, as this field is null until then.
     */
    private DataLayoutModel dataLay;
    /**
     * Row index passed on to StoreItemDetailModel; the one-argument setItemView passes -1.
     */
    private int tableIndex;
    /**
     * The item view that every action reads: refreshView, save, refresh, barcode generation and
     * the upload callback all start from it. It stays null until a setItemView overload stores
     * one, and refreshView returns without change while it is null.
     */
    private ShopItemView selected;
    /**
     * Composition table model, rebuilt on every refreshView from the current view; the Add Items,
     * Delete Selected Item and Reset buttons edit it, and save turns it into the item's
     * description tag set through CompositionBuilder.
     */
    private RawMaterialComposeModel rawCompose;
    /**
     * Inventory table model that owns the row for this item; save and refresh ask it to refresh
     * the object when it is not null, and only the four-argument setItemView (and the refresh
     * button through it) can store one.
     */
    private GenericInventoryTableModel model;
    /**
     * Variants table model, rebuilt from the current view on every refreshView.
     */
    private VariantEmptyProductsModel relatedModel;
    /**
     * Stored by the four-argument setItemView; every shown caller passes true.
     */
    private boolean showbarcode;

    /**
     * Builds the widgets, then puts the picture panel in web mode and registers this panel as its
     * upload feedback, handing it the progress bar and info label it updates during an upload; the
     * file chooser handler checks this registration before deciding whether to start an upload
     * itself.
     */
    public ViewShopItemDetailsBasicPanel() {
        initComponents();
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
    }

    /**
     * Hides the toolbar Close button, whose handler otherwise hides the parent window set through
     * setParentUI.
     */
    public final void hideCloseButton() {
        closeButton.setVisible(false);
    }

    /**
     * Returns the data model currently behind the Properties table, which is either the
     * single-item StoreItemDetailModel installed by refreshView or the totals layout installed by
     * the list overload of setItemView, whichever configured the table last.
     */
    public DataLayoutModel internalModel() {
        return this.plainWhiteEditableTablePanel1.getInternalDataModel();
    }

    /**
     * Turns the panel into a read-only viewer: the Update button is disabled and the Property
     * Editor, Composition and Variants tabs are taken out of the tab pane, leaving Properties and
     * Picture. Unlike the SalesPack overload, which only hides panels, this removes the tabs
     * themselves.
     */
    public void hideInputs() {
        this.propertyEditorPanel.setVisible(false);
        saveAllUpdatesButton.setEnabled(false);
        this.propertyEditorPanel.setVisible(false);
        this.rawMaterialMixPanel.setVisible(false);
        jTabbedPane1.remove(propertyEditorPanel);
        jTabbedPane1.remove(rawMaterialMixPanel);
        jTabbedPane1.remove(this.relatedProductsTable);
    }

    /**
     * Only reports the start of an upload on standard output; the callback that follows the upload
     * does the saving.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
        System.out.println("File Upload Started..." + contentPicture.getAbsolutePath());
    }

    /**
     * Copies the uploaded picture into a local images folder under pathId and, when the copy
     * works, writes that name to the item's pictureFileLink and to its web-info record. The
     * callback acts only for picturePanel1; events from any other PicturePanel just hide the
     * progress bar. The item is reloaded by the id of the selected view, so selected must be set
     * before an upload ends.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // Relative path, so the folder resolves against the process working directory.
        File file = new File("images/");

        System.out.println("File will Upload to..." + file.getAbsolutePath());

        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
        String ext = CommonFileUtils.getFileExt(contentPicture);
        // Without a reachable service the incoming pathId is replaced by six characters from
        // generateRandomAlphabet62Key, lower-cased, followed by whatever
        // CommonFileUtils.getFileExt returns for the picture, so the local copy still gets a name.
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }
        System.out.println("New name " + pathId);
        if (invoker == this.picturePanel1) {

            Path path = Path.here(contentPicture);
            // When the copy fails, nothing is written to the item or its web info and the callback
            // ends after the log lines.
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                Global.log(this, "File id: " + pathId + " copied to " + file);
                // Loads the persisted ShopItem by id rather than using the view, so the
                // single-property update below targets the stored entity.
                ShopItem item = (ShopItem) new DefaultLoadByIdentityOperation(selected.getItemId(), ShopItem.class).
                        operate();
                // Only the pictureFileLink column is updated; the returned count decides whether
                // the web info follows, and a count of 0 leaves the web-info record unchanged.
                Integer updated = (Integer) new DefaultPropertyUpdateOperation(item, item.getId(),
                        "pictureFileLink", pathId).operate();
                if (updated > 0) {
                    // The web-info record is loaded for the same item and given the same name, so
                    // both records point at the same picture file.
                    ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(item).operate();
                    webInfoObj.setPictureFileLink(pathId);
                    new DefaultUpdateDataOperation(webInfoObj).operate();
                    Global.log(this, "New picture path saved");
                }
            }
        } else {
            // Any PicturePanel other than picturePanel1 only has the progress bar hidden.
            pictureUploadProgressbar.setVisible(false);
        }
    }

    /**
     * Fills the Properties table with totals across several items instead of one item's details.
     * For each view it adds the remaining volume, the SalesPackBean unit balance without VAT, unit
     * VAT and unit shelf price, the UnitPrice cost price, and two per-item sums: balance of sales
     * and cost price of sales. Profit is total sales minus total cost of sales. The list must not
     * be null, since the for-each loop dereferences it; an empty list shows zeros everywhere. The
     * selected and dataLay fields are left unchanged, so Copy All and refreshView still refer to
     * the last single item.
     */
    public void setItemView(List<ShopItemView> selectedList) {
        // Remaining volume is a Double while the money sums are Long, matching the types the view
        // and the bean return.
        Double allRemain = new Double(0);
        Long actualPrice = new Long(0);
        Long allUnitVat = new Long(0);
        Long allShelfPrice = new Long(0);
        Long allCostPrice = new Long(0);
        Long alltotalSold = new Long(0);
        Long alltotalCost = new Long(0);
        DataLayoutModel dataLay2 = new DataLayoutModel();
        // The loop variable shadows the field of the same name, so the field keeps its previous
        // value.
        for (ShopItemView selected : selectedList) {
            UnitPrice price = selected.loadUnitPriceObject();
            SalesPackBean salesBean = new SalesPackBean(selected);
            salesBean.setItem(selected, selected.getVolume());
            allRemain = allRemain + selected.getVolume();
            actualPrice = actualPrice + salesBean.getUnitBalanceWithoutVAT();
            allUnitVat = allUnitVat + salesBean.getUnitVatAmount();
            allShelfPrice = allShelfPrice + salesBean.getUnitShelfPrice();
            allCostPrice = allCostPrice + price.getCostPrice();
            // Two sum operations run per item, so a list of 10 items runs 20 of them on top of the
            // unit-price and bean work.
            Long totalSales = new ListSalesPackForShopItemOperation.SumBalanceSalesForPackOperation(selected.
                    getItemId()).operate();
            Long totalCostPrice = new ListSalesPackForShopItemOperation.SumCostPriceSalesForPackOperation(selected.getItemId()).
                    operate();
            alltotalSold = alltotalSold + totalSales;
            alltotalCost = alltotalCost + totalCostPrice;
        }
        dataLay2.addLabelInfo("Currency", UIContext.get().getSalesCurrency().getName());
        dataLay2.addLabelInfo("Qty Remain", allRemain.toString());
        dataLay2.addLabelInfo("Total Actual", CommonMathsUtil.formatToOrdinaryViewable(actualPrice));
        dataLay2.addLabelInfo("Total VAT", CommonMathsUtil.formatToOrdinaryViewable(allUnitVat));
        dataLay2.addLabelInfo("Actual + VAT", CommonMathsUtil.formatToOrdinaryViewable(allShelfPrice));
        dataLay2.addLabelInfo("Total Cost", CommonMathsUtil.formatToOrdinaryViewable(allCostPrice));
        dataLay2.addLabelInfo("Total Sales", CommonMathsUtil.formatToOrdinaryViewable(alltotalSold));
        // Worked example: two items whose sales sums are 5000 and 3000 and whose cost-of-sales
        // sums are 3500 and 2000 give Total Sales 8000 and Total Profit 8000 - 5500 = 2500; the
        // Total Cost row above is the sum of unit cost prices and plays no part in this figure.
        dataLay2.addLabelInfo("Total Profit", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(alltotalSold - alltotalCost)));
        // Replaces the Properties table model; the single-item model in dataLay is left untouched.
        plainWhiteEditableTablePanel1.configureTable(true, dataLay2);
    }

    /**
     * Stores the view with no owning table model and table index -1; refreshView must follow to
     * show it.
     */
    public final void setItemView(ShopItemView selected) {
        setItemView(null, selected, true, -1);
    }

    /**
     * Stores state only and changes nothing on screen, so every caller must follow up with
     * refreshView; the other single-item overloads all end here.
     */
    public final void setItemView(GenericInventoryTableModel model, ShopItemView sel, boolean showbarcode,
            int tableIndex) {
        this.model = model;
        this.selected = sel;
        this.showbarcode = showbarcode;
        this.tableIndex = tableIndex;
    }

    /**
     * Redraws every tab from the stored view. It loads the ShopItem behind the view, rebuilds the
     * composition and variants models from the view, copies the item's values into the editor
     * fields, installs a fresh StoreItemDetailModel in the Properties table and points the picture
     * panel at the item's picture. Calling it again after a save or refresh rebuilds the
     * composition model, which discards any unsaved composition edits.
     */
    @Override
    public void refreshView() {
        if (this.selected == null) {
            return;
        }
        ShopItem item = selected.loadItemObject();
        rawCompose = new RawMaterialComposeModel(selected);
        relatedModel = new VariantEmptyProductsModel(selected);
        this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        this.rawMaterialTableView.configureTable(true, false, rawCompose, rawCompose);
        // The barcode field is filled here from the item and overwritten further down from the
        // view, so the view's barcode is what stays on screen.
        groupStyleCodeField.setText(item.getParentBarCode());
        itemBarcodeField.setText(item.getBarCode());
        sellingInCartonCheck.setSelected(item.getSellsInCartons());
        qtyPerCartonField.setText("" + item.getQtyPerCarton());
        applyCartonDiscountCheck.setSelected(item.getApplyCartonDiscount());
        // The stored raw-material mode uses underscores while the combo lists words with spaces,
        // so "ON_SOLD" becomes "ON SOLD" for display and save reverses the change.
        rawDeductTypeCombo.setSelectedItem(item.getRawMaterialManType().replaceAll("_", " "));
        this.dataLay = new StoreItemDetailModel(selected, tableIndex);
        // L.sayInPlainHTML fills the #1 slot of the title with the view's description.
        titleLabel.setText(L.sayInPlainHTML("About: #1", selected.getItemDescription()));
        itemDescribeField.setText(item.getItemDescription());
        measureUnitsCombo.setSelectedItem(item.getUnitOfMeasure());
        // The stored alert volume is truncated to an int for the field, so 12.7 shows as 12; save
        // reads the field back as a double, so a fractional level becomes whole after one save.
        finishAlertLevelField.setIntValue(item.getAlertVolume().intValue());
        // Any class type other than "RAW", in any letter case, clears the box; save writes back
        // only "RAW" or "STOCK".
        if (item.getClassType().equalsIgnoreCase("RAW")) {
            rawMaterialCheck.setSelected(true);
        } else {
            rawMaterialCheck.setSelected(false);
        }
        // For never-expiring items the date picker is disabled and keeps whatever date it already
        // held, since no date is set in this branch.
        if (item.getNeverExpire()) {
            this.expireDateField.setEnabled(false);
            this.neverExpireCheck.setSelected(true);
        } else {
            this.neverExpireCheck.setSelected(false);
            this.expireDateField.setEnabled(true);
            // A vetoed date change is swallowed, leaving the picker on its previous date.
            try {
                this.expireDateField.setDate(item.getExpireDate());
            } catch (PropertyVetoException ex) {
            }
        }
        // Save compares the barcode field against the view's barcode, so showing the view's value
        // here means an untouched field skips the barcode-change checks.
        itemBarcodeField.setText(selected.getBarcode());
        plainWhiteEditableTablePanel1.configureTable(true, dataLay);
        // The Properties table is made inert so the detail rows cannot be edited or focused there.
        this.plainWhiteEditableTablePanel1.getCurrentTable().setEnabled(false);
        this.plainWhiteEditableTablePanel1.getCurrentTable().setFocusable(false);
        // The picture panel is reset before the new link is applied, so the previous item's
        // picture state is cleared first.
        this.picturePanel1.resetPicture();
        this.picturePanel1.setFileLink(item.getPictureFileLink());
    }

    /**
     * Same as the one-argument overload but keeps the given table index for StoreItemDetailModel.
     */
    public final void setItemView(ShopItemView selected, int tableIndex) {
        setItemView(null, selected, true, tableIndex);
    }

    /**
     * Opens the item behind a sales pack in a view-only state: the Update button is disabled and
     * the editor and composition panels are hidden, while their tabs stay in the pane. The item
     * view is looked up by the sales pack id and stored; refreshView must still be called to show
     * it.
     */
    public final void setItemView(SalesPack selected, int tableIndex) {
        saveAllUpdatesButton.setEnabled(false);
        this.propertyEditorPanel.setVisible(false);
        this.rawMaterialMixPanel.setVisible(false);
        ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
                selected.getId()).
                operate();
        setItemView(null, iview, true, tableIndex);

    }

    /**
     * Creates every widget, sets fonts and texts, wires each listener to its handler method and
     * lays out the panel: title strip on top, tabs in the middle and the main toolbar at the
     * bottom. The tab order is Properties, Property Editor, Composition, Variants and Picture,
     * which hideInputs relies on when it removes three of them.
     */
    private void initComponents() {

        finishErrorMarginField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel6 = new javax.swing.JLabel();
        sellingInCartonCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        titleLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        saveAllUpdatesButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        sendToPhoneButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        closeButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        refreshButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        plainWhiteEditableTablePanel1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        propertyEditorPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        itemDescribeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        jLabel2 = new javax.swing.JLabel();
        finishAlertLevelField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel4 = new javax.swing.JLabel();
        measureUnitsCombo = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        rawMaterialCheck = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        groupStyleCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        qtyPerCartonField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        jLabel5 = new javax.swing.JLabel();
        itemBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel1 = new javax.swing.JLabel();
        generateInternalCodeButton = new javax.swing.JButton();
        applyCartonDiscountCheck = new javax.swing.JCheckBox();
        neverExpireCheck = new javax.swing.JCheckBox();
        expireDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateExpireLabel = new javax.swing.JLabel();
        shelfLabel8 = new javax.swing.JLabel();
        productionPeriodPerOrderField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
        rawMaterialMixPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        rawMaterialTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck = new javax.swing.JCheckBox();
        jToolBar2 = new javax.swing.JToolBar();
        addItemsButton = new javax.swing.JButton();
        deleteSelectedItem = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        rawDeductTypeCombo = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        qtyLabel5 = new javax.swing.JLabel();
        relatedProductsTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        pictureUploadPanel = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        labelMessage1 = new javax.swing.JLabel();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar = new javax.swing.JProgressBar();
        fileUploadInfoLabel = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        choosePictureFileButton = new javax.swing.JButton();
        bluetoothButton = new javax.swing.JButton();

        // finishErrorMarginField gets focus handlers here but is not placed into any of the
        // layouts below.
        finishErrorMarginField.setText("0.0");
        finishErrorMarginField.setToolTipText("Lenght");
        finishErrorMarginField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        finishErrorMarginField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                finishErrorMarginFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                finishErrorMarginFieldFocusLost(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Finish Error Margin (Raw Materials Only)");

        // This checkbox is filled by refreshView and read by save for the sells-in-cartons flag,
        // although the layouts below do not place it.
        sellingInCartonCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingInCartonCheck.setText("Bulk volume/Carton quantity");
        sellingInCartonCheck.setOpaque(false);
        sellingInCartonCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellingInCartonCheckItemStateChanged(evt);
            }
        });

        // These calls set the look of the RoundedLightPanel base itself, before any child layout
        // is built.
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        titleLabel.setText("About Item...");
        titleLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // Runs saveAllUpdatesButtonActionPerformed; hideInputs and the SalesPack overload of
        // setItemView disable it.
        saveAllUpdatesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveAllUpdatesButton.setText("Update Item Property");
        saveAllUpdatesButton.setFocusable(false);
        saveAllUpdatesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveAllUpdatesButton.setOpaque(false);
        saveAllUpdatesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveAllUpdatesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAllUpdatesButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveAllUpdatesButton);
        jToolBar1.add(jSeparator1);

        // Labelled Copy All: its handler puts the Properties data string on the system clipboard.
        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Copy All");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendToPhoneButton);
        jToolBar1.add(jSeparator2);

        // Hides the parent window given through setParentUI; hideCloseButton removes it for hosts
        // that do not want that.
        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/detach16.png"))); // NOI18N
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);
        jToolBar1.add(jSeparator3);

        // Reloads the stored item and redraws the panel through refreshButtonActionPerformed.
        refreshButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh16.png"))); // NOI18N
        refreshButton.setText("Refresh");
        refreshButton.setFocusable(false);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(refreshButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        // The Properties table panel takes no focus, matching refreshView, which also disables its
        // inner table.
        plainWhiteEditableTablePanel1.setFocusTraversalKeysEnabled(false);
        plainWhiteEditableTablePanel1.setFocusable(false);
        jTabbedPane1.addTab("Properties", plainWhiteEditableTablePanel1);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Item Description");

        itemDescribeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("ReOrder Level");

        // An integer field: refreshView truncates the alert volume into it and save reads it back
        // with getDoubleValue.
        finishAlertLevelField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        finishAlertLevelField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        finishAlertLevelField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                finishAlertLevelFieldActionPerformed(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel4.setText("Unit of Measure");

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // refreshView selects the unit by value from this model, and save writes whatever entry is
        // selected.
        measureUnitsCombo.setModel(new com.daldevex.salespoint.gui.desktop.models.StoreInventoryUnitsListModel());
        measureUnitsCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                measureUnitsComboFocusGained(evt);
            }
        });

        rawMaterialCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        rawMaterialCheck.setText("Sell As Raw Material");
        rawMaterialCheck.setOpaque(false);
        rawMaterialCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rawMaterialCheckItemStateChanged(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Group/Carton/Style Code");

        groupStyleCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        // Defaults to 1 until refreshView writes the item's quantity per carton; save reads it
        // with getDoubleValue.
        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        qtyPerCartonField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Bulk Volume/Carton Quantity");

        // Save compares this text with the view's barcode; any difference, including letter case,
        // runs the availability and audit checks.
        itemBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemBarcodeField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                itemBarcodeFieldPropertyChange(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Updated Barcode For Item/Item ID <b>Note:</b> <i>modify only on error stock-in </i></html>");

        // Builds a new internal barcode from the view's five class values and locks the barcode
        // field.
        generateInternalCodeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        generateInternalCodeButton.setText("Generate New Internal");
        generateInternalCodeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateInternalCodeButtonActionPerformed(evt);
            }
        });

        applyCartonDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        applyCartonDiscountCheck.setText("Enable bulk price for bulk purchase");
        applyCartonDiscountCheck.setOpaque(false);
        applyCartonDiscountCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                applyCartonDiscountCheckItemStateChanged(evt);
            }
        });

        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts checked with the date picker disabled below, matching the never-expire state
        // until refreshView sets the item's real value.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);
        neverExpireCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                neverExpireCheckItemStateChanged(evt);
            }
        });
        neverExpireCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                neverExpireCheckActionPerformed(evt);
            }
        });

        expireDateField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        expireDateField.setEnabled(false);
        // DatePicker commit, focus and action events go to separate handlers; the action handler
        // clears never-expire.
        expireDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date (Modify on new batch added)");

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order");

        javax.swing.GroupLayout propertyEditorPanelLayout = new javax.swing.GroupLayout(propertyEditorPanel);
        propertyEditorPanel.setLayout(propertyEditorPanelLayout);
        propertyEditorPanelLayout.setHorizontalGroup(
            propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(5, 5, 5))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(itemDescribeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(rawMaterialCheck))
                            .addComponent(qtyLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, 151, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(applyCartonDiscountCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 324, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 172, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addComponent(itemBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(generateInternalCodeButton))
                            .addComponent(groupStyleCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addComponent(finishAlertLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(shelfLabel8)
                                    .addComponent(productionPeriodPerOrderField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap(115, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, propertyEditorPanelLayout.createSequentialGroup()
                        .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dateExpireLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                                .addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(neverExpireCheck))
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        propertyEditorPanelLayout.setVerticalGroup(
            propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemDescribeField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateInternalCodeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(groupStyleCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateExpireLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(neverExpireCheck))
                .addGap(9, 9, 9)
                .addComponent(applyCartonDiscountCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(propertyEditorPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(finishAlertLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(propertyEditorPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel8)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(productionPeriodPerOrderField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Property Editor", propertyEditorPanel);

        // Starts checked; the raw-material deduction mode itself comes from rawDeductTypeCombo.
        autoUpdateRawCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("<html>Deduct raw materials automatically</html>");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addItemsButton.setText("Add Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        addItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addItemsButton);

        deleteSelectedItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteSelectedItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectedItem.setText("Delete Selected Item");
        deleteSelectedItem.setFocusable(false);
        deleteSelectedItem.setOpaque(false);
        deleteSelectedItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteSelectedItemActionPerformed(evt);
            }
        });
        jToolBar2.add(deleteSelectedItem);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The two entries use spaces; save replaces them with underscores, giving "ON_SOLD" or
        // "ON_STOCK".
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"ON SOLD", "ON STOCK"}));
        rawDeductTypeCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                rawDeductTypeComboFocusGained(evt);
            }
        });

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        // The composition tab stacks its toolbar, the composition table, the deduction-method
        // label and combo, and the auto-deduct checkbox from top to bottom.
        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(autoUpdateRawCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 334, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(rawDeductTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 95, Short.MAX_VALUE))
                    .addComponent(qtyLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawDeductTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoUpdateRawCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        jTabbedPane1.addTab("Variants", relatedProductsTable);

        pictureUploadPanel.setApplyTranspenrencyPanel(false);
        pictureUploadPanel.setIgnoreAutoComponentSettings(true);
        pictureUploadPanel.setIgnoreEdges(true);
        pictureUploadPanel.setThemeKey("F9F9F9");
        // A click on the picture tab background hides the shared autocomplete dialog, as the date
        // picker's focus handler does.
        pictureUploadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pictureUploadPanelMouseClicked(evt);
            }
        });

        labelMessage1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage1.setText("<html>Add a picture to the item to help quickly identify it</html>");

        picturePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // The progress bar and info label sit at the bottom of the picture surface, below a
        // stretchable gap of at least 266 pixels.
        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap(266, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        // Opens a file chooser for a picture to attach to the item.
        choosePictureFileButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePictureFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(choosePictureFileButton);

        // Sends the current picture through PictureVieBluetoothPlug, disabling this button while
        // the process runs.
        bluetoothButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bluetoothButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(bluetoothButton);

        javax.swing.GroupLayout pictureUploadPanelLayout = new javax.swing.GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(
            pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(labelMessage1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(picturePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pictureUploadPanelLayout.setVerticalGroup(
            pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelMessage1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Picture", pictureUploadPanel);

        // The tab pane takes all the vertical space left between the fixed-height title strip and
        // the bottom toolbar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * Saves the editor form onto the stored item. Raw materials first need a yes from the user and
     * then the "INVENTORY_can_manage_raw_material" permission; a changed barcode must be free and
     * authorised under "ADMIN_can_audit_stock". Any refusal ends the method before anything is
     * written. After the update, every attribute listed for the item is removed, the result is
     * reported to the user, and listeners plus the owning model are notified whether or not the
     * update succeeded. A view must have been stored and refreshView run first, as both selected
     * and rawCompose are used.
     */
    private void saveAllUpdatesButtonActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // Raw items need two separate approvals in order: a confirmation and then an
        // authentication with the raw-material permission.
        if (selected.isRaw()) {

            boolean ok = ops.askBeforeContinue("Changing attributes for raw materials may impact the inventory. are you sure?", "Yes", "No");
            if (!ok) {
                return;
            }
            if (!ops.authenticateBeforeContinue("Special permission needed to update raw materials", new String[]{"INVENTORY_can_manage_raw_material"})) {
                return;
            }
        }

        String nbarcode = selected.getBarcode();
        String bcode = itemBarcodeField.getText();
        // Example: view barcode "ABC123" and field "ABC124" run both checks below; an unchanged
        // field skips straight to the update, and "abc123" counts as a change because equals is
        // case-sensitive.
        if (!bcode.equals(nbarcode)) {
            Boolean availableForUse = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(bcode).
                    operate();
            // A barcode already used by another item stops the save with an alert; nothing is
            // written.
            if (!availableForUse) {
                NiceDialogInteractionManager.alertInfo(L.say(
                        "The new SKU/barcode you are trying to update with is already being used to track another item in store",
                        ""));
                return;
            }
            // Here authentication goes through UIContext with the audit role, while the
            // raw-material check above uses the dialog manager instance.
            boolean ok = UIContext.get().authenticateBeforeContinue(
                    L.say(
                            "You are about to change this item accounting SKU to #1. Note that this could affect existing records by this item. You need an audit role to Authorize to continue",
                            bcode),
                    new String[]{"ADMIN_can_audit_stock"});
            if (!ok) {
                return;
            }

        }
        UserKeys updater = UIContext.get().loadCurrentUser();
        // The operation hands this override the managed item and its unit price; every editor
        // field is copied onto the item here, and the price is left as it is.
        UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(selected, updater) {
            @Override
            public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                String describe = itemDescribeField.getText();
                item.setItemDescription(describe);
                String msure = (String) (measureUnitsCombo.getSelectedItem());
                item.setUnitOfMeasure(msure);
                // Part-per-one is reset to 1 on every save, whatever the item held before.
                item.setPartPerOne(Double.valueOf(1));
                item.setSellsInCartons(sellingInCartonCheck.isSelected());
                item.setQtyPerCarton(qtyPerCartonField.getDoubleValue());
                Double level = finishAlertLevelField.getDoubleValue();
                item.setAlertVolume(level);
                // Only a positive period overwrites the delivery days; with no period entered the
                // item keeps its previous value.
                if (productionPeriodPerOrderField.getPeriodInMinutes() > 0) {
                    item.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());
                }
                // Never-expire is stored as an expiry date 50 years after the save. Both branches
                // write the never-expire flag.
                if (neverExpireCheck.isSelected()) {
                    item.setNeverExpire(true);
                    item.setExpireDate(CommonDateUtils.nextNYears(50));
                } else {
                    item.setNeverExpire(false);
                    item.setExpireDate(expireDateField.getDate());
                }
                // The item's picture link follows the picture panel's current repo path id, so the
                // save writes whatever the panel holds at that moment over the value the upload
                // callback stored.
                item.setPictureFileLink(picturePanel1.getRepoPathId());
                Object autoDedType = rawDeductTypeCombo.getSelectedItem();
                // With no selection the mode falls back to "ON_SOLD"; otherwise "ON STOCK" is
                // stored as "ON_STOCK".
                if (autoDedType != null) {
                    item.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
                } else {
                    item.setRawMaterialManType("ON_SOLD");
                }
                item.setApplyCartonDiscount(applyCartonDiscountCheck.isSelected());
                item.setParentBarCode(groupStyleCodeField.getText());
                // The checkbox decides the class type outright: checked gives "RAW" and unchecked
                // gives "STOCK".
                if (rawMaterialCheck.isSelected()) {
                    item.setClassType("RAW");
                } else {
                    item.setClassType("STOCK");
                }
                // The composition table is serialised through CompositionBuilder into the item's
                // description tag set, replacing the previous composition with whatever the table
                // holds now.
                String compose = getRawMaterialComposition();
                Global.log(this, "Composition: " + compose);
                item.setDescriptionTagSet(compose);

                // The barcode is written as typed or generated; its availability was checked
                // before the operation ran.
                String bcode = itemBarcodeField.getText();
                item.setBarCode(bcode);

            }
        };


        // Runs the update, which calls the override above; the result only decides which message
        // the user sees.
        boolean success = updateOperation.operate();

        // Attributes are listed after the update and each one is removed from the item; a failed
        // removal is logged and the loop continues, so the others are still removed.
        List<ShopItemAttribute> sats =
                new ListAttributesForShopItemOperation(selected.getItemId()).operate();


        for (ShopItemAttribute sat : sats) {
            boolean ok = new AddAttributesToShopItemOperation.RemoveAttributeFromShopItemViewOperation(selected,
                    sat).operate();
            if (ok) {
                Global.log(this, "Att removed");
            } else {
                Global.logError(this, "Unable to remove attr for " + sat + " " + selected);
            }
        }

        System.out.println("success: " + success);
        if (!success) {
            NiceDialogInteractionManager.alertInfo("Unable to update item properties");
        } else {
            NiceDialogInteractionManager.alertInfo("Property Updated");
        }

        // Listeners of "inventory-table" and the owning model are notified even when the update
        // failed.
        UIContext.get().propagateToUIListeners("inventory-table", selected, UIPropagationMode.OBJECT_UPDATE);
        if (model != null) {
            model.refreshObject(selected);
        }

    }

    /**
     * Serialises the current composition model; rawCompose must have been built by refreshView
     * first.
     */
    private String getRawMaterialComposition() {
        CompositionBuilder b = new CompositionBuilder(rawCompose);
        return b.getCompositionData();
    }

    /**
     * Copies the single-item detail model's data string to the system clipboard, with the
     * selection acting as both contents and clipboard owner; the totals view from the list
     * overload is not what gets copied.
     */
    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
        StringSelection selection = new StringSelection(dataLay.getDataString());
        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboad.setContents(selection, selection);
    }

    /**
     * Hides the window set through setParentUI rather than disposing of it, so the host can show
     * it again.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        this.getParentUI().setVisible(false);
    }

    /**
     * Reloads the view from storage by item id, so later saves compare against the stored barcode.
     * The reloaded view is stored and redrawn, and listeners of "inventory-table" are told about
     * the update.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        if (this.selected != null) {
            this.selected =
                    new LoadShopItemViewByItemIdOperation(selected.getItemId()).operate();
            // Passes the current owning model and table index back in so the reloaded view keeps
            // its link to the inventory table.
            setItemView(model, selected, true, this.tableIndex);
            refreshView();
            UIContext.get().propagateToUIListeners("inventory-table", selected,
                    UIPropagationMode.OBJECT_UPDATE);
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

    private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {
    }

    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {
    }

    /**
     * Resets the composition model through its own reset; the rebuilt composition is only stored
     * when the item is saved.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        rawCompose.reset();
    }

    /**
     * Opens an item picker in a 900 by 450 dialog and adds the picked views to the composition
     * model. The dialog's result is cast to a list of item views; a null or empty result, as when
     * nothing is chosen, leaves the composition unchanged. Additions are held only in the model
     * until the item is saved.
     */
    private void addItemsButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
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

    /**
     * Asks UIContext for a barcode built from the view's five class values and locks the field so
     * it cannot be typed over. refreshView sets the field's text but not its enabled or editable
     * state. As the new barcode differs from the view's, saving afterwards runs the availability
     * and audit checks.
     */
    private void generateInternalCodeButtonActionPerformed(ActionEvent evt) {
        String barcode = UIContext.get().createItemBarcodeLabel(selected.getClassOne(), selected.getClassTwo(),
                selected.getClassThree(), selected.getClassFour(), selected.getClassFive());
        itemBarcodeField.setText(barcode);
        this.itemBarcodeField.setEditable(false);
        this.itemBarcodeField.setEnabled(false);
    }

    private void finishAlertLevelFieldActionPerformed(ActionEvent evt) {
    }

    private void applyCartonDiscountCheckItemStateChanged(ItemEvent evt) {
    }

    private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {
    }

    private void rawDeductTypeComboFocusGained(FocusEvent evt) {
    }

    private void expireDateFieldCommit(CommitEvent evt) {
    }

    /**
     * Focus on the date picker hides the shared autocomplete dialog that getInstance(null)
     * returns, so it does not sit over the picker.
     */
    private void expireDateFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Using the date picker clears never-expire, and the item listener then enables the picker.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {
        neverExpireCheck.setSelected(false);
    }

    /**
     * Keeps the date picker enabled only while never-expire is unchecked; it also runs when
     * refreshView sets the checkbox, and refreshView's own setEnabled calls agree with it.
     */
    private void neverExpireCheckItemStateChanged(ItemEvent evt) {
        if (neverExpireCheck.isSelected()) {
            this.expireDateField.setEnabled(false);
        } else {
            this.expireDateField.setEnabled(true);
        }
    }

    private void neverExpireCheckActionPerformed(ActionEvent evt) {
    }

    /**
     * Hides the same shared autocomplete dialog when the picture tab background is clicked.
     */
    private void pictureUploadPanelMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * The button is disabled while the Bluetooth process is started through runProcessAndClose and
     * enabled again once that call returns; it is also passed to PictureVieBluetoothPlug together
     * with the picture panel.
     */
    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    /**
     * Last picture file chosen in this panel, null until the first choice; it becomes the
     * chooser's starting point next time.
     */
    private File saveFile = null;
    private javax.swing.JButton addItemsButton;
    private javax.swing.JCheckBox applyCartonDiscountCheck;
    private javax.swing.JCheckBox autoUpdateRawCheck;
    private javax.swing.JButton bluetoothButton;
    private javax.swing.JButton choosePictureFileButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel dateExpireLabel;
    private javax.swing.JButton deleteSelectedItem;
    private com.michaelbaranov.microba.calendar.DatePicker expireDateField;
    private javax.swing.JLabel fileUploadInfoLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField finishAlertLevelField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField finishErrorMarginField;
    private javax.swing.JButton generateInternalCodeButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField groupStyleCodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField itemBarcodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField itemDescribeField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JLabel labelMessage1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox measureUnitsCombo;
    private javax.swing.JCheckBox neverExpireCheck;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel pictureUploadPanel;
    private javax.swing.JProgressBar pictureUploadProgressbar;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel propertyEditorPanel;
    private javax.swing.JLabel qtyLabel4;
    private javax.swing.JLabel qtyLabel5;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField qtyPerCartonField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox rawDeductTypeCombo;
    private javax.swing.JCheckBox rawMaterialCheck;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel rawMaterialMixPanel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel rawMaterialTableView;
    private javax.swing.JButton refreshButton;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel relatedProductsTable;
    private javax.swing.JButton resetButton;
    private javax.swing.JButton saveAllUpdatesButton;
    private javax.swing.JCheckBox sellingInCartonCheck;
    private javax.swing.JButton sendToPhoneButton;
    private javax.swing.JLabel shelfLabel8;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel titleLabel;

    /**
     * Lets the user pick an image and points the picture panel at it. The chooser's starting
     * folder comes from saveFile: per JFileChooser, a null value falls back to the default
     * directory and a file rather than a folder starts in its parent. On approval the absolute
     * path becomes the panel's file link, and the upload is started here only when the panel has
     * no upload feedback registered; cancelling or closing the chooser changes nothing.
     */
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item");
        saveDialog.setApproveButtonText("Add Image");
        int value = saveDialog.showOpenDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the selected composition row from the model; the table's selection is cast to an
     * item view, and with no selection nothing happens. The removal is stored only when the item
     * is saved.
     */
    private void deleteSelectedItemActionPerformed(ActionEvent evt) {
        ShopItemView iiSelected = (ShopItemView) rawMaterialTableView.getSelectedObjects();
        System.out.println("Selected: " + iiSelected);
        if (iiSelected != null) {
            rawCompose.removeItem(iiSelected);
        }
    }

    /**
     * Gives dialogs 0 as the submitted value for every submit.
     */
    @Override
    public Integer inputAfterSubmit() {
        return 0;
    }

    /**
     * Returns true for every cancel request.
     */
    @Override
    public boolean cancelAction() {
        return true;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Integer initModel) {
    }

    /**
     * Passes the window to the base panel, which getParentUI returns for the Close button.
     */
    @Override
    public void setParentUI(Window window) {
        super.setParentUI(window);
    }

    /**
     * The panel itself is the Fadable form that dialogs show.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
}
