/*
 * Loads inventory rows from an Excel sheet or a saved template into a preview table, collects
 * supplier, invoice, currency, VAT and barcode options, and pushes the rows into the store in a
 * background run. Rows reach the preview model through the Excel dialog, the updateEntries
 * callback, or a decoded template string. The import button starts ProcessEntriesPlug, which hands
 * each row to one reused QuickInternalDataProvider that mixes row values with the form widgets as
 * they read at call time. Afterwards the preview keeps only failed rows, and the caller's
 * inventory model shows the imported batch or the repriced items.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.processplugs.datasync.SupplySingeDataSyncOnlinePlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.InventoryTemplate;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleComboListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.excel.ExcelInfoWrapperBean;
import com.daldevex.salespoint.gui.desktop.inventory.excel.ExcelToInventoryConfigurePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateInvoiceRecordFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.gui.desktop.models.OperationComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.UpdateShopitemSalesPriceValueOperation;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListTemplatesOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel is both the form and the listener for its own widgets: it receives table cell events,
 * auto-complete selections and table-model changes. As ExcelInputCompatiblePanel it accepts parsed
 * rows and Excel settings from the configuration panel it embeds. Its state is split between two
 * table models, the preview model of InventoryEntry rows and the caller's inventory model, plus a
 * single entry provider that every import run reuses.
 */
public class ExcelImportInventoryInputTablePanel extends Theme_F9F9F9_HarmonyPanel implements CellUpdatingListener, AutoCompleteItemListener<String>, TableModelListener, ExcelToInventoryConfigurePanel.ExcelInputCompatiblePanel {

    /**
     * Preview model holding the InventoryEntry rows shown in the table. Every edit, delete, copy,
     * zero and price adjustment acts on it, and ProcessEntriesPlug reads its item list and then
     * refills it with only the rows that failed.
     */
    private ExcelInvoiceDataImportPreviewTableModel quickModel;

    /**
     * Inventory list model supplied by the caller and assigned only by the constructors. After an
     * import, its query is rewritten to show the imported batch or its data list is swapped for
     * the repriced item views, and its current list feeds the sync plug.
     */
    private GenericInventoryTableModel model;
    /**
     * Excel settings pushed in through setExcelImportInfo; within this class they only drive the
     * update-by-barcode checkbox.
     */
    private ExcelInfoWrapperBean excelImportInfo;

    /**
     * Required by the auto-complete listener contract; keystrokes are ignored, and only a final
     * selection in onSelectedObject changes the table.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {

    }

    @Override
    public void onPreviewComplete() {

    }

    /**
     * The chosen value is only logged. What reaches the preview model is the panel-wide
     * itemDescribeStr, set as the global category description, and the data-changed event that
     * follows makes the table redraw every row with it.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        Global.log(this, "Selected: " + object);
        quickModel.setGlobalCatDescription(itemDescribeStr);
        quickModel.fireTableDataChanged();

    }

    /**
     * Adapter that answers the save action's IQuickEntryDataProvider questions for one
     * InventoryEntry at a time. Per-row values such as prices, categories, barcode and expiry come
     * from the current entry. Panel-wide choices such as currency, rate, VAT, barcode policy,
     * supplier, invoice and store are read from the widgets on each call, so a setting changed
     * during a run affects the rows still to come. setInventoryEntry must run before the per-row
     * getters, because the no-arg constructor leaves entry null.
     */
    private class QuickInternalDataProvider implements IQuickEntryDataProvider {

        /**
         * Row currently being saved; it is replaced on every setInventoryEntry call and read by
         * most getters below.
         */
        private InventoryEntry entry;
        /**
         * Id sequence taken from DecideTagNumber and advanced once per bound row; the save action
         * reads it through getItemSequence.
         */
        private ItemIdSequence sequence;
        /**
         * Batch code for the current row: the selected invoice's supply batch number, or a date
         * string from CommonDateUtils.formatDate2 when no invoice is chosen.
         */
        private String defaultBatchNo;
        /**
         * Parent reference returned by getParentBatchNo: the invoice's supply number, or the
         * supplier id as text when no invoice is chosen. With the no-arg constructor it stays null
         * until setInventoryEntry runs.
         */
        private String defaultParentInvoiceNo;

        /**
         * Links the exchange-rate field and the currency combo to the entry; only the entry-taking
         * constructor creates it.
         */
        private InventoryForexPriceUIManager iuManager;

        /**
         * Last barcode tag reported by the save action, kept so it can be read back through
         * getLastOperationTag; null until the first report.
         */
        private Long lastEnteredTag;

        /**
         * Prepares a provider bound to one entry. It takes the next id sequence, stamps the entry
         * with a date-based batch code, and copies the current exchange rate and currency code
         * from the form onto it. The currency combo must hold a Money selection, because its code
         * is read without a null check. The sequence is incremented here, and setInventoryEntry
         * fetches and increments a sequence again for each later row.
         */
        public QuickInternalDataProvider(InventoryEntry entry) {
            this.entry = entry;
            this.sequence = DecideTagNumber.findSeqTagForItem();
            this.defaultBatchNo = CommonDateUtils.formatDate2(new Date());
            DecideTagNumber.incrementSequence(sequence);
            entry.setBatchCode(defaultBatchNo);

            entry.setExchRate(exchangeRateField.getFloatValue());
            //set default for currency
            Money smoney = (Money) currChoiceCombo.getSelectedItem();
            entry.setCurrency(smoney.getCcCode());

            iuManager = new InventoryForexPriceUIManager(exchangeRateField, currChoiceCombo, entry);

        }

        /**
         * Lightweight provider that holds only a date-based batch code. The panel's first
         * constructor and ProcessEntriesPlug's fallback use it. Entry, sequence and parent
         * reference stay null until setInventoryEntry is called for the first row.
         */
        public QuickInternalDataProvider() {
            this.defaultBatchNo = CommonDateUtils.formatDate2(new Date());

        }

        public String getDefaultBatchNo() {
            return defaultBatchNo;
        }

        public void setDefaults() {

        }

        /**
         * Called by the save action on a new item before it is stored. It fixes flags and physical
         * values: not held back, not sold online, one part per unit, zero weight and size,
         * shipping method 1. It copies the picture link and group number only when the entry has
         * them, and fills the price slots from the entry's selling, loyalty and bulk prices. It
         * then stamps the audit record with currency, rate and forex cost, tags the item with the
         * selected virtual store, and sets its class from the raw-materials checkbox.
         */
        @Override
        public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
            Money smoney = (Money) currChoiceCombo.getSelectedItem();

            newItem.setDoNotSellYet((false));
            newItem.setSellOnline(false);
            newItem.setPartPerOne(1.0);
            newItem.setWeightMilligram(0.0);
            newItem.setItemHeight(0.0);
            newItem.setItemWidth(0.0);
            newItem.setItemLength(0.0);
            newItem.setShippingMethod(1);
            if (entry.getPictureLinkNo() != null) {
                newItem.setPictureFileLink(entry.getPictureLinkNo());

            }

            // The same group number is written both as the web info's agency code and as the
            // item's parent barcode.
            if (entry.getGroupNo() != null) {
                webInfoObj.setAgencyItemCode(entry.getGroupNo());
                newItem.setParentBarCode(entry.getGroupNo());

            }

            //UnitPrice
            UnitPrice up = newItem.getPrice();

            // The price object is edited in place, so the new item must already carry a UnitPrice.
            // Internet and promo prices mirror the selling price. Loyalty-bulk, carton, bulk promo
            // and bulk unit prices take the bulk price, and the bulk volume is the quantity per
            // carton.
            up.setInternetSellingPrice(entry.getSellingPrice());
            up.setLoyaltyPrice(entry.getLoyaltyPrice());
            up.setLoyaltyBulkPrice(entry.getBulkPrice());
            up.setCartonSellingPrice(entry.getBulkPrice());
            up.setBulkVolumeBasic((double) entry.getQtyPerCarton());

            up.setPromoUnitPrice(entry.getSellingPrice());
            up.setBulkUnitPromoPrice(entry.getBulkPrice());

            // Bulk pricing is turned off even though the bulk slots were filled above. The price
            // carries the combo's Money and the rate field's value, has no cost discount, and is
            // marked not negotiable.
            up.setEnableBulkpricing(false);
            up.setBulkUnitPrice(entry.getBulkPrice());
            up.setCurrency(smoney);
            up.setExchangeRate(exchangeRateField.getFloatValue());
            // The sum is the entry's double selling price run through
            // CommonMathsUtil.doubleKoboToLongKobo, so it is stored as a long rather than as the
            // entry's double.
            up.setPriceSum(CommonMathsUtil.doubleKoboToLongKobo(entry.getSellingPrice()));
            up.setNegotiable(false);
            up.setCostDiscount(0L);

            up.setBulkApplicableAtExactVol(true);


            // The audit record takes its currency from the combo but its exchange rate from the
            // entry, whereas the UnitPrice above used the rate field. entry.getExchRate() must be
            // non-null at this point.
            String curr = getCurrencyCode();
            auditInfo.setCurrency(curr);
            auditInfo.setExchangeRate(entry.getExchRate().floatValue());
            auditInfo.setUnitForexCostPrice(entry.getCostAtForexLong());

            // The store code is set only when a virtual store is selected; otherwise the item
            // keeps whatever store code it already had.
            ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
            if (istore != null) {
                newItem.setStoreCode(istore.getStorePushId());
            }

            // The checkbox is read on each call, so all rows of a run share one class type unless
            // the box is toggled while the run is going.
            if (enableAsRawItemsCheck.isSelected()) {
                newItem.setClassType("RAW");
            } else {
                newItem.setClassType("STOCK");
            }

        }

        /**
         * The five category getters map cat1 to cat5 onto the human, type, label, color and size
         * levels, each upper-cased and trimmed; for example " shoes " becomes "SHOES". The cat
         * fields must be non-null, and only the type level has a fallback.
         */
        @Override
        public String getHumanLevelDefinition() {
            return entry.getCat1().toUpperCase().trim();
        }

        /**
         * Called by ProcessEntriesPlug for each row before any other getter. With an invoice
         * selected, the entry's batch code and this provider's batch and parent reference come
         * from that invoice. Otherwise the batch is a date string and the parent reference is the
         * supplier id as text; for example, supplier id 42 gives "42". In that case the supplier
         * combo must hold a selection, which AddItemsToStockAction checks before the run starts.
         * The sequence is fetched afresh and advanced on every row.
         */
        @Override
        public void setInventoryEntry(InventoryEntry entry) {

            this.entry = entry;
            this.sequence = DecideTagNumber.findSeqTagForItem();
            StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
            if (inv != null) {
                entry.setBatchCode(inv.getSupplyBatchNo());
                this.defaultBatchNo = inv.getSupplyBatchNo();
                this.defaultParentInvoiceNo = inv.getSupplyNo();
            } else {

                Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
                this.defaultBatchNo = CommonDateUtils.formatDate2(new Date());
                this.defaultParentInvoiceNo = "" + sup.getId();
                entry.setBatchCode(this.defaultBatchNo);
            }

            DecideTagNumber.incrementSequence(sequence);

        }

        /**
         * The policy is read from the checkbox on each row, and only two of the conflict options
         * are ever returned here: direct supply update when update-by-barcode is ticked, ASK
         * otherwise.
         */
        @Override
        public StockImportConflictOption getStockImportConflictPolicy() {
            if (updateQuantitiesCheck.isSelected()) {
                return StockImportConflictOption.SUPPLY_UPDATE_DIRECTLY;
            }

            return StockImportConflictOption.ASK;
        }

        /**
         * Falls back to the raw item description when cat2 is blank after trimming. The fallback
         * is neither upper-cased nor trimmed: cat2 "  " with description "red cap" yields "red
         * cap", while cat2 "hats" yields "HATS".
         */
        @Override
        public String getTypeLevelDefinition() {
            String typeStr = (entry.getCat2());
            if (!typeStr.trim().equalsIgnoreCase("")) {
                return entry.getCat2().toUpperCase().trim();
            }

            return entry.getItemDescription();
        }

        @Override
        public String getLabelLevelDefinition() {
            return entry.getCat3().toUpperCase().trim();
        }

        @Override
        public String getAgeGroup() {
            return "ALL";
        }

        /**
         * Prefers the selected virtual store's push id. It falls back to the shop's own data
         * exchange id when no store is selected or the store has no push id.
         */
        @Override
        public String getSourceStoreId() {
            ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
            if (istore != null && istore.getStorePushId() != null) {
                return istore.getStorePushId();
            }

            return UIContext.get().loadShopInfo().getDataExchangeId();
        }

        @Override
        public String getColorLevelDefinition() {
            return entry.getCat4().toUpperCase().trim();
        }

        @Override
        public String getSizeLevelDefinition() {
            return entry.getCat5().toUpperCase().trim();
        }

        /**
         * An empty description is replaced by the panel-wide itemDescribeStr. Otherwise the
         * description is upper-cased but not trimmed, so " cap" becomes " CAP".
         */
        @Override
        public String getItemDescriptionStr() {
            if (entry.getItemDescription().isEmpty()) {
                return itemDescribeStr;
            }
            return entry.getItemDescription().toUpperCase();
        }

        public IStockDataReducer getRawMaterialReducer() {
            return null;
        }

        /**
         * The label schema comes from the application context with a null argument, not from the
         * entry.
         */
        @Override
        public String get5LevelCommaSeperatedDefinitionTagSchema() {
            return UIContext.get().getStockLabelsStr(null);

        }

        @Override
        public String getShelfLocation() {
            return entry.getShelfLocation();
        }

        /**
         * Selling and cost prices are the entry's long forms, whereas additionSettings converts
         * the double selling price itself.
         */
        @Override
        public Long getSellingPrice() {
            return entry.getSellingPriceLong();
        }

        @Override
        public Long getCostPrice() {
            return entry.getCostPriceLong();
        }

        /**
         * Parsed from the field text on each call, so text that is not a number makes
         * Float.valueOf throw NumberFormatException. configureTax fills the field at construction.
         */
        @Override
        public Float getCostPriceVATRate() {
            return Float.valueOf(costPriceVATRateField.getText());
        }

        @Override
        public boolean shouldIncludeCostVAT() {
            return vatIncludedInCostCheck.isSelected();
        }

        @Override
        public Long getDiscountVariance() {
            return entry.getVarianceLong();
        }

        /**
         * Rows take the selected invoice's order date as their arrival date; without an invoice
         * they take the current time of each call.
         */
        @Override
        public Date getArrivalDate() {
            StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
            if (inv == null) {
                return new Date();
            }
            return inv.getOrderDate();
        }

        /**
         * Returns the unit selling price, not the entry's bulk price; the bulk price reaches the
         * carton slot only through additionSettings.
         */
        @Override
        public Long getCartonSellingPrice() {
            return entry.getSellingPriceLong();
        }

        @Override
        public boolean getComesInCartons() {
            return entry.getCarton();
        }

        /**
         * Fixed answers for every imported row: never sold in cartons, no auto discount, and
         * discount margin restricted.
         */
        @Override
        public boolean getSellsInCartons() {
            return false;
        }

        @Override
        public double getQtyPerCarton() {
            return entry.getQtyPerCarton();
        }

        @Override
        public boolean isAutoDiscount() {
            return false;
        }

        @Override
        public boolean isRestrictDiscountMarginExceed() {
            return true;
        }

        /**
         * Tax flag and VAT rate come from the form. Float.parseFloat throws on non-numeric text,
         * and configureTax writes "0.0" when items are not taxable by default.
         */
        @Override
        public boolean isTaxable() {
            return itemTaxableCheck.isSelected();
        }

        @Override
        public Float getVATRate() {
            return Float.parseFloat(taxRateField.getText());
        }

        @Override
        public boolean isNeverSellIfExpire() {
            return neverSellIfExpireCheck.isSelected();
        }

        /**
         * ProcessEntriesPlug compares this value against zero to decide whether to skip the row; a
         * null quantity would fail on unboxing there.
         */
        @Override
        public Double getQtyEntered() {
            return entry.getQuantity();

        }

        /**
         * The reorder alert level is fixed at 1 for every imported item.
         */
        @Override
        public Double getAlertQuantity() {
            return 1.0;

        }

        @Override
        public String getItemPicture() {
            return "";

        }

        /**
         * Both barcode options sit in one button group, so together with the barcode these two
         * methods pick the code source. Manufacturer option with barcode "5012" gives manufacturer
         * true and internal false, and with a blank barcode gives false and true. The internal
         * option gives false and true whatever the barcode. The barcode must be non-null, since it
         * is trimmed.
         */
        @Override
        public boolean isManufacturerCode() {
            if (useManuBarcode.isSelected() && !entry.getBarcode().trim().isEmpty()) {
                return true;
            }
            return false;

        }

        @Override
        public boolean isInternalCode() {
            return useInternalCode.isSelected() || entry.getBarcode().trim().isEmpty();
        }

        /**
         * Invoice supply number or supplier id, as set by the last setInventoryEntry call.
         */
        @Override
        public String getParentBatchNo() {
            return defaultParentInvoiceNo;

        }

        @Override
        public boolean isPrintLabelAfterCommit() {
            return printLabelNow.isSelected();
        }

        /**
         * Joins the five level tag numbers with no separator; for example, tags 1, 2, 3, 4 and 5
         * give "12345". Every level object must be non-null.
         */
        public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
            return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
                    .append(label.getTagNumber()).append(color.getTagNumber()).append(size.getTagNumber()).toString();
        }

        /**
         * Entries flagged for shorter codes get the short label. The others get the full label
         * from the application context, and null whenever that call returns null.
         */
        @Override
        public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
            if (entry.isUseShorterCodes()) {
                return UIContext.get().createShortItemBarcodeLabel(human, type, label, color, size);
            } else {
                String barcode = UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
                if (barcode != null) {
                    return barcode;
                }

            }

            return null;

        }

        /**
         * The rate is read from the field when asked, so it reflects the field at save time rather
         * than when the entry was bound.
         */
        @Override
        public Float getCostExchRate() {
            return exchangeRateField.getFloatValue();
        }

        /**
         * The combo must hold a Money selection; a null selection throws on getCcCode.
         */
        @Override
        public String getCurrencyCode() {
            Money mm = (Money) currChoiceCombo.getSelectedItem();
            return mm.getCcCode();
        }

        @Override
        public Long getCostInForex() {
            return entry.getCostAtForexLong();
        }

        /**
         * Entries without an expiry date get a date eighty years ahead from
         * CommonDateUtils.nextNYears.
         */
        @Override
        public Date getExpiryDate() {
            if (entry.getExpireDate() != null) {
                return entry.getExpireDate();
            }

            return CommonDateUtils.nextNYears(80);
        }

        /**
         * Inverse of the entry's expires flag, independent of the date returned above.
         */
        @Override
        public boolean isNeverExpire() {
            return !entry.isExpires();
        }

        /**
         * Every imported row carries the same localized remark.
         */
        @Override
        public String getRemark() {
            return L.say("New Arrivals", "");

        }

        @Override
        public Long getLastOperationTag() {
            return lastEnteredTag;
        }

        @Override
        public void setLastOperationTag(Long barcodeTag) {
            this.lastEnteredTag = barcodeTag;
        }

        @Override
        public Supplier getSupplierInfo() {
            return (Supplier) supplierOptionCombo.getSelectedItem();
        }

        public AuditTypes getArrivalType() {
            return AuditTypes.NEW_STOCK;
        }

        /**
         * Sequence fetched and advanced by the last setInventoryEntry call.
         */
        @Override
        public ItemIdSequence getItemSequence() {
            return sequence;
        }

        /**
         * Same value as getDefaultBatchNo. After the loop, ProcessEntriesPlug uses it as the batch
         * filter when no invoice is chosen, so it holds whatever the last bound row left.
         */
        @Override
        public String getUniqueBatchCode() {
            return defaultBatchNo;
        }

        /**
         * Raw manufacturer barcode and group number taken straight from the entry, without
         * trimming or case change.
         */
        @Override
        public String getManuBarCodeValue() {
            return entry.getBarcode();
        }

        @Override
        public String getItemParentBarcode() {
            return entry.getGroupNo();
        }

        @Override
        public void resetAfterCommit() {

        }

        public void resetAfterCancel() {

        }

    }

    /**
     * Background activity that performs the import run. The import button's action creates it with
     * the dialog manager and runs it through runProcessAndClose; progress, messages and the final
     * notice go through the plug and that manager.
     */
    private class ProcessEntriesPlug extends AbstractSpikeActivityPlug {

        private NiceDialogInteractionManager dialog;

        public ProcessEntriesPlug(NiceDialogInteractionManager dialog) {
            this.dialog = dialog;
        }

        @Override
        public String getPlugName() {
            return "Inventory Excel Import Manager";
        }

        @Override
        public String getEventName() {
            return "Inventory Excel Import Manager";

        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("delegate32.png");

        }

        /**
         * Walks the preview rows in order. Each row is skipped (already processed, or zero
         * quantity with skipping on), repriced by barcode in price-update mode, or saved as new
         * stock through one reused SaveItemsIntoStoreAction. Rows that fail or throw are kept with
         * an error reason, and successes are marked processed. Afterwards the preview is refilled
         * with only the failures, the inventory model is pointed at the result, a summary is shown
         * and an inventory sync plug is started.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);
            List<InventoryEntry> entries = quickModel.getItemList();
            List<InventoryEntry> errorEntries = new ArrayList<>();
            // A provider passed in as null through the second constructor is replaced here by a
            // date-batched default.
            if (entryProvider == null) {
                entryProvider = new QuickInternalDataProvider();
            }
            // Incremented before any skip or failure, so when the loop ends it always equals
            // entries.size(). The closing messages report imported, the rows saved or repriced.
            int current = 0;
            int imported = 0;
            int total = entries.size();
            int start = 0;

            setProcessStartIndex(start);
            setProcessTotalIndex(total);

            // One save action serves every row, so its commit status and conflict option describe
            // the most recent performAction call. Its second argument is the inverse of the
            // confirm-each checkbox.
            SaveItemsIntoStoreAction saveStock = new SaveItemsIntoStoreAction("", !confirmSaveCheck.isSelected());
            // The current user is loaded once and reused for every price update in the loop.
            UserKeys user = UIContext.get().loadCurrentUser();

            // Collects the item views repriced in price-update mode; they become the inventory
            // model's data afterwards.
            List<ShopItemView> itemsqlist = new ArrayList<>();
            for (InventoryEntry inventoryEntry : entries) {
                try {
                    current++;
                    setProcessCurrentIndex(current);
                    setMessage("Adding Item(s)..." + inventoryEntry.getItemDescription());

                    System.out.println("Processing...." + inventoryEntry.getItemDescription());
                    // A row marked processed by an earlier successful save is not saved twice when
                    // the same entries are run again.
                    if (inventoryEntry.isProcessed()) {
                        System.out.println("ALREADY PROCESSED!!!");
                        continue;
                    }
                    // Price-update mode never creates stock. Every item view matching the row's
                    // barcode gets its prices rewritten and stored. The row counts as one import
                    // however many views matched, including none: a barcode found on three views
                    // gives three updates and one count, and a barcode found nowhere gives no
                    // update and still one count.
                    if (priceUpdateCheck.isSelected()) {
                        String barcode = inventoryEntry.getBarcode();
                        List<ShopItemView> iviewList = new LocateShopItemViewByBarCodeOperation(barcode).operate();

                        for (ShopItemView shopItemView : iviewList) {
                            UnitPrice price = shopItemView.loadUnitPriceObject();

                            // Unit sum, promo and internet prices take the selling price. Carton,
                            // bulk and bulk promo take the bulk price, and both loyalty slots take
                            // the loyalty price. The price sum receives the selling price
                            // directly, without the conversion used in additionSettings.
                            price.setPriceSum(inventoryEntry.getSellingPrice());
                            price.setCartonSellingPrice(inventoryEntry.getBulkPrice());

                            price.setPromoUnitPrice(inventoryEntry.getSellingPrice());

                            price.setInternetSellingPrice(inventoryEntry.getSellingPrice());
                            price.setLoyaltyPrice(inventoryEntry.getLoyaltyPrice());
                            price.setLoyaltyBulkPrice(inventoryEntry.getLoyaltyPrice());
                            price.setBulkVolumeBasic((double) inventoryEntry.getQtyPerCarton());

                            price.setBulkUnitPrice(inventoryEntry.getBulkPrice());
                            price.setBulkUnitPromoPrice(inventoryEntry.getBulkPrice());

                            // Each update is stored with the current user and the application
                            // license.
                            UpdateShopitemSalesPriceValueOperation op = new UpdateShopitemSalesPriceValueOperation(shopItemView, price, user, UIContext.get().getLicense());
                            op.operate();
                            itemsqlist.add(shopItemView);
                        }

                        imported++;
                        continue;

                    }
                    // The provider must be bound before its quantity and description are read,
                    // because both come from the bound entry.
                    entryProvider.setInventoryEntry(inventoryEntry);

                    System.out.println("entryProvider.getQtyEntered(): " + entryProvider.getQtyEntered());
                    // With skipping on, zero-quantity rows are neither counted nor kept as
                    // failures, so they disappear from the preview when it is refilled. With
                    // skipping off they go on to be saved.
                    if (entryProvider.getQtyEntered() == 0) {
                        boolean skip = skipZeroEntriesCheck.isSelected();
                        if (skip == true) {
                            System.out.println("SKIPPING....");
                            continue;
                        }
                    }
                    System.out.println("Setting Providers..." + entryProvider.getItemDescriptionStr());

                    // The same dialog manager that runs this process is handed to the save action
                    // for each row.
                    saveStock.setProvider(entryProvider);

                    Global.log(this, entryProvider.getItemDescriptionStr());
                    saveStock.performAction(dialog);
                    StockImportConflictOption lastReason = saveStock.getConflictOption();
                    System.out.println("ERROR CAUSE: " + lastReason);

                    // Success marks the row processed, so a rerun skips it. Failure records the
                    // commit status name as the row's feedback and keeps the row for the refreshed
                    // preview.
                    if (saveStock.isSuccessfullyCommitted()) {
                        inventoryEntry.setProcessed(true);
                        imported++;
                    } else {
                        inventoryEntry.setErrorFeedback(saveStock.getCommitStatus().name());
                        errorEntries.add(inventoryEntry);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    inventoryEntry.setErrorFeedback(SaveItemsIntoStoreAction.ErrorReason.UNKNOWN.name());
                    errorEntries.add(inventoryEntry);
                }
            }

            // The preview now shows only the failed rows, each with its error feedback;
            // successful, skipped and already-processed rows leave it.
            quickModel.reset();
            quickModel.refreshWithEntries(errorEntries);

            // In stock mode, the inventory model is re-queried for everything in the imported
            // batch. The batch is the selected invoice's batch number or, without an invoice, the
            // provider's last batch code. The query excludes services, orders by id descending,
            // and pages by the user's inv.paging.size setting, with 50 as the default.
            StoreSupply supplyinvoice = null;
            if (!priceUpdateCheck.isSelected()) {
                supplyinvoice = (StoreSupply) invoiceRecordCombo.getSelectedItem();
                String sinvoice;
                if (supplyinvoice != null) {
                    sinvoice = supplyinvoice.getSupplyBatchNo();
                } else {
                    sinvoice = entryProvider.getUniqueBatchCode();
                }

                model.setOperationDontUpdate(model.getCompleteListOperation());
                model.ordering("s.id", AbstractReadDataOperation.Ordering.DESC);
                model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", 50));
                model.setNewCondition("s.batchNo = :btc AND s.services=0");

                // The batch value is bound to the :btc placeholder when the query is built, which
                // is why it is held in an effectively final local.
                model.addParameters(new AbstractReadDataOperation.Parameter() {

                    public void updateQuery(Query q) {
                        q.setParameter("btc", sinvoice);

                    }

                });

                model.fireTableDataChanged();

            } else {
                // Price-update mode shows exactly the views repriced in this run.
                model.setDataList(itemsqlist);
            }

            // The counts cover imported rows and failures only; skipped rows appear in neither.
            // For example, 10 rows with 1 skipped and 2 failures report only 7 imported and 2 not
            // fully processed.
            if (errorEntries.isEmpty()) {
                if (priceUpdateCheck.isSelected()) {
                    dialog.notifyBeforeClosing("" + imported + " items prices imported and updated into inventory successfully!");

                } else {
                    dialog.notifyBeforeClosing("" + imported + " items imported into inventory successfully!");
                }

                // The online supply sync starts only after a clean stock run with an invoice
                // selected; in price-update mode supplyinvoice stays null.
                if (supplyinvoice != null) {
                    UIContext.get().startEvent(new SupplySingeDataSyncOnlinePlug(supplyinvoice));
                }
                quickModel.reset();
                quickModel.refreshWithEntries(errorEntries);
            } else {
                dialog.notifyBeforeClosing("Only " + imported + " items imported into inventory successfully! Could not fully process " + errorEntries.size() + " items");

            }

            // The sync plug starts after every run, clean or not, with whatever list the inventory
            // model holds now.
            UIContext.get().startEvent(new InventorySyncManagerCustomListPlug(model.getCurrentItemList()));

            // Marks the plug done and takes it off the event view.
            setComplete(true);
            removeFromEventView(4);

        }

    }

    /**
     * Action bound to the import button through setAction. It runs on the AWT thread, does nothing
     * when the preview is empty, and refuses to start without a selected supplier, since
     * setInventoryEntry reads the supplier id when no invoice is chosen.
     */
    private final class AddItemsToStockAction extends HAExtendedUIPluginAction {

        public AddItemsToStockAction() {
            super(L.say("Add Multiple Items To Store", ""));
            setRunInAwtThread(true);
        }

        @Override
        public String getActionDisplayInfo() {
            return "Adding Multiple Items To Store via Excel/Templates";

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            List<InventoryEntry> entries = quickModel.getItemList();
            if (entries.isEmpty()) {
                return;
            }

            Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
            if (sup == null) {
                ops.notifyBeforeClosing((L.say("Supplier not selected!", "")));
                return;
            }
            ProcessEntriesPlug pp = new ProcessEntriesPlug(ops);
            ops.runProcessAndClose(pp, false);
        }
    }

    @Override
    public void onCellUpdated(Object aValue, int rowIndex, int columnIndex) {
        Global.log(this, "Updated Item " + aValue + " at " + columnIndex);

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        quickModel.setValueAt(null, -2, -3);

    }

    // Builds a batch code from the sequence, the configured coding style and the selected group code.
    private String generateEntryBatchUniqueCode(ItemIdSequence sequence) {
        // The coding style comes from inventory settings. The group code comes from the group box,
        // which holds spreadsheet column names and saves its selection under inventory.group.code;
        // a null selection would throw on toString.
        String invType = HASettingsRegistry.getInvSetting().loadInventoryBatchCodingStyle();
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        return itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode);
    }

    /**
     * Order matters: the widgets must exist before init and configureTax read them, and the
     * preview model must exist before init hands it to the table. The provider here is the no-arg
     * kind, bound per row later. Finally, Excel settings remembered from a previous import are
     * passed to the embedded configuration panel, which receives null when none were saved.
     */
    public ExcelImportInventoryInputTablePanel(GenericInventoryTableModel model) {
        initComponents();
        updateProfiles();
        this.model = model;
        quickModel = new ExcelInvoiceDataImportPreviewTableModel();
        entryProvider = new QuickInternalDataProvider();
        defDescribe = "";

        init();
        configureTax();
        excelToInventoryConfigurePanel1.setExcelTemplateInfo(getCachedExcelInfo());

    }

    public ExcelInfoWrapperBean getExcelImportInfo() {
        return excelImportInfo;
    }

    /**
     * Besides storing the bean, ticks update-by-barcode to match it; because that box shares a
     * button group with price-update, ticking it clears price-update. A null bean is stored
     * without touching the box.
     */
    @Override
    public void setExcelImportInfo(ExcelInfoWrapperBean excelImportInfo) {
        this.excelImportInfo = excelImportInfo;
        if (excelImportInfo != null) {
            updateQuantitiesCheck.setSelected(excelImportInfo.getUpdateItemsByCode());
        }
    }

    /**
     * Context manager for the preview table; right-clicks are only logged, and selections trigger
     * nothing.
     */
    private static final class ItemTableController extends DefaultHATableContextManager<InventoryEntry> {

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(InventoryEntry obj, int row, int col) {
            Global.log(this, "Right Clicked");

        }

        @Override
        protected void onSelectionMade(InventoryEntry obj) {

        }

        @Override
        protected void onSelectionMade(InventoryEntry obj, int row, int col) {

        }

    }

    /**
     * Wires the widgets after construction. Selecting the sales currency fires the currency
     * listener when the selection changes, which loads that currency's stored rate into the
     * disabled rate field. The table gets the preview model and this panel as listener, then opens
     * the first row's second cell for editing. The group code defaults to "A", and the virtual
     * store defaults to the stored store object or the local store, selected only when its
     * connection loads. Last, the embedded configuration panel gets a reference back to this
     * panel.
     */
    private void init() {
        control = new ItemTableController(inventoryTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.configure();
        Money smoney = UIContext.get().getSalesCurrency();
        currChoiceCombo.setSelectedItem(smoney);

        inventoryTable.getCurrentTable().setShowVerticalLines(true);

        supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));

        inventoryTable.configureTable(true, false, quickModel, this);
        quickModel.addTableModelListener(this);
        inventoryTable.editCellAt(0, 1);
        inventoryTable.requestEditorFocus();
        Supplier sup = new LoadDefaultSupplierOperation().operate();
        String groupCode = HADataBinder.get("inventory.group.code", "A");
        groupCodeBox.setSelectedItem(groupCode);

        storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation()));

        String vstoreid = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(vstoreid, "Local Store");
        // The fallback StoreCell uses the local data exchange id, so without a stored choice the
        // local store's connection is looked up.
        StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);

        ShopConnection scdef = new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
        if (scdef != null) {
            storePointCombo.setSelectedItem(scdef);

        }

        excelToInventoryConfigurePanel1.setQuickPanel(this);

    }

    @Override
    public void refreshView() {

        excelToInventoryConfigurePanel1.loadTags();
    }

    private void updateProfiles() {

    }

    /**
     * Variant for callers that already have a provider and, optionally, a shop item view. The
     * provider is used as given, and a null one is replaced in ProcessEntriesPlug. A non-null view
     * supplies defDescribe. Unlike the other constructor, this one does not pass remembered Excel
     * settings to the configuration panel.
     */
    public ExcelImportInventoryInputTablePanel(GenericInventoryTableModel model, ShopItemView view, IQuickEntryDataProvider provider) {
        initComponents();
        updateProfiles();
        this.model = model;
        quickModel = new ExcelInvoiceDataImportPreviewTableModel();

        entryProvider = provider;
        defDescribe = "";
        init();
        HASettingsRegistry.getInvSetting();

        configureTax();

        if (view != null) {
            defDescribe = view.getItemDescription();

        }

    }

    /**
     * Pulls VAT defaults from settings: sales VAT "7.5" when unset, cost VAT defaulting to the
     * sales value, and taxable true by default. With no settings, both fields read "7.5" and
     * taxable is ticked; with taxable off, both read "0.0" whatever the percentages. These values
     * replace the texts set in initComponents.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        itemTaxableCheck.setSelected(defTaxable);
        if (!defTaxable) {
            taxRateField.setText("0.0");
            costPriceVATRateField.setText("0.0");
        } else {
            taxRateField.setText(vatAmount);
            costPriceVATRateField.setText(costvatAmount);
        }
    }

    /**
     * Panel-wide description used for rows whose description is empty, and sent as the global
     * category description on an auto-complete selection.
     */
    private String itemDescribeStr = "";
    /**
     * Provider shared by every import run of this panel; set by the constructors, or created by
     * ProcessEntriesPlug if still null.
     */
    private IQuickEntryDataProvider entryProvider;
    private ItemTableController control;

    /**
     * Description taken from the view passed to the second constructor; empty otherwise.
     */
    private String defDescribe;

    @Override
    public void tableChanged(TableModelEvent e) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Button groups make choices exclusive: barcodeTypeButtonGroup joins the internal and
        // manufacturer barcode options, and barcodeBasedUpdateGroup joins quantity update with
        // price update.
        barcodeTypeButtonGroup = new javax.swing.ButtonGroup();
        vatButtonGroup = new javax.swing.ButtonGroup();
        comesInCartonsCheck = new javax.swing.JCheckBox();
        sellsInCartonCheck = new javax.swing.JCheckBox();
        qtyLabel2 = new javax.swing.JLabel();
        qtyPerCartonField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jButton1 = new javax.swing.JButton();
        autoCatButton = new javax.swing.JButton();
        jSeparator6 = new javax.swing.JToolBar.Separator();
        supplierInputLabel1 = new javax.swing.JLabel();
        groupCodeBox = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        alertQuantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel1 = new javax.swing.JLabel();
        theme_F9F9F9_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        jToolBar2 = new javax.swing.JToolBar();
        saveAsTemplateButton = new javax.swing.JButton();
        jSeparator10 = new javax.swing.JToolBar.Separator();
        loadSavedTemplateButton = new javax.swing.JButton();
        jSeparator9 = new javax.swing.JToolBar.Separator();
        importFromExcelButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new javax.swing.JButton();
        taxRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        vatRateLabel = new javax.swing.JLabel();
        copyAllButton = new javax.swing.JButton();
        catTwoLabel6 = new javax.swing.JLabel();
        barcodeBasedUpdateGroup = new javax.swing.ButtonGroup();
        genOptionsButton = new javax.swing.JButton();
        zeroAllButton1 = new javax.swing.JButton();
        addMarkupsButton = new javax.swing.JButton();
        jSeparator15 = new javax.swing.JToolBar.Separator();
        generalTabbedPane = new javax.swing.JTabbedPane();
        excelToInventoryConfigurePanel1 = new com.daldevex.salespoint.gui.desktop.inventory.excel.ExcelToInventoryConfigurePanel();
        previewImportPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar1 = new javax.swing.JToolBar();
        deleteItemsButton = new javax.swing.JButton();
        jSeparator14 = new javax.swing.JToolBar.Separator();
        deleteAllButton = new javax.swing.JButton();
        jSeparator13 = new javax.swing.JToolBar.Separator();
        zeroAllButton = new javax.swing.JButton();
        jSeparator12 = new javax.swing.JToolBar.Separator();
        // The preview table overrides its string editor, so each string cell is edited in a new
        // UpperCaseFadeTextField.
        inventoryTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel()
        {
          @Override
          public FadeTextField getStringEditorField()
          {
              return new UpperCaseFadeTextField();
          }
        };
        barcodeOptionPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        confirmSaveCheck = new javax.swing.JCheckBox();
        updateQuantitiesCheck = new javax.swing.JCheckBox();
        skipZeroEntriesCheck = new javax.swing.JCheckBox();
        barCodeSettLabel = new javax.swing.JLabel();
        useInternalCode = new javax.swing.JCheckBox();
        useManuBarcode = new javax.swing.JCheckBox();
        printLabelNow = new javax.swing.JCheckBox();
        vatRateLabel1 = new javax.swing.JLabel();
        neverSellIfExpireCheck = new javax.swing.JCheckBox();
        itemTaxableCheck = new javax.swing.JCheckBox();
        barCodeSettLabel1 = new javax.swing.JLabel();
        priceUpdateCheck = new javax.swing.JCheckBox();
        storePointCombo = new javax.swing.JComboBox<>();
        catTwoLabel7 = new javax.swing.JLabel();
        catTwoLabel4 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox<>();
        jToolBar9 = new javax.swing.JToolBar();
        addNewSupplierAction = new javax.swing.JButton();
        shelfLabel = new javax.swing.JLabel();
        jToolBar10 = new javax.swing.JToolBar();
        createInvoiceButton = new javax.swing.JButton();
        listItemsForInvoiceButton = new javax.swing.JButton();
        invoiceRecordCombo = new javax.swing.JComboBox<>();
        vatIncludedInCostCheck = new javax.swing.JCheckBox();
        costPriceVATRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        enableAsRawItemsCheck = new javax.swing.JCheckBox();
        shelfLabel13 = new javax.swing.JLabel();
        exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        currChoiceCombo = new javax.swing.JComboBox();
        costPriceLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        headingLabel = new javax.swing.JLabel();
        saveInventoryButton = new javax.swing.JButton();

        comesInCartonsCheck.setText("Comes in Cartons");
        comesInCartonsCheck.setOpaque(false);

        sellsInCartonCheck.setText("Sells in Cartons");
        sellsInCartonCheck.setOpaque(false);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel2.setText("Qty Per Carton");

        qtyPerCartonField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_15"));

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        jButton1.setText("What are these?");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        autoCatButton.setText("Auto Categorize From Description");
        autoCatButton.setFocusable(false);
        autoCatButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        autoCatButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        autoCatButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCatButtonActionPerformed(evt);
            }
        });

        supplierInputLabel1.setDisplayedMnemonic('z');
        supplierInputLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        supplierInputLabel1.setText("Batch Group Code:");

        groupCodeBox.setBorder(null);
        // The group codes offered are the spreadsheet column names from CommonDataUtils; the item
        // listener saves each change under inventory.group.code, which init reads back.
        groupCodeBox.setModel(new javax.swing.DefaultComboBoxModel<>(new java.util.Vector<>(com.daldevex.data.utils.CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_15"));
        groupCodeBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                groupCodeBoxItemStateChanged(evt);
            }
        });

        alertQuantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        alertQuantityField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        alertQuantityField.setText("1");
        alertQuantityField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel1.setText("Reorder Qty");

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        javax.swing.GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 793, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        saveAsTemplateButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        saveAsTemplateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveAsTemplateButton.setText("Save As Template");
        saveAsTemplateButton.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
        saveAsTemplateButton.setOpaque(false);
        saveAsTemplateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsTemplateButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(saveAsTemplateButton);
        jToolBar2.add(jSeparator10);

        loadSavedTemplateButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        loadSavedTemplateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/load16.png"))); // NOI18N
        loadSavedTemplateButton.setText("Load Template");
        loadSavedTemplateButton.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
        loadSavedTemplateButton.setOpaque(false);
        loadSavedTemplateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadSavedTemplateButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(loadSavedTemplateButton);
        jToolBar2.add(jSeparator9);

        importFromExcelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        importFromExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        importFromExcelButton.setText("Import Data From Excel");
        importFromExcelButton.setOpaque(false);
        importFromExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importFromExcelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(importFromExcelButton);
        jToolBar2.add(jSeparator4);

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel Action");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelButton);

        taxRateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        taxRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Starting rate only; configureTax overwrites it during construction.
        taxRateField.setText("5.0");
        taxRateField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        vatRateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel.setText("Sales VAT Rate (%)");

        copyAllButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        copyAllButton.setText("Copy Content To Rows Down");
        copyAllButton.setFocusable(false);
        copyAllButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        copyAllButton.setOpaque(false);
        copyAllButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        copyAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyAllButtonActionPerformed(evt);
            }
        });

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel6.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Store Partition</p></html>");

        genOptionsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        genOptionsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/beans16.png"))); // NOI18N
        genOptionsButton.setText("Import Settings");
        genOptionsButton.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
        genOptionsButton.setFocusable(false);
        genOptionsButton.setOpaque(false);
        genOptionsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                genOptionsButtonActionPerformed(evt);
            }
        });

        zeroAllButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        zeroAllButton1.setText("Adjust Cost Prices By External VAT");
        zeroAllButton1.setToolTipText("See General Settings...");
        zeroAllButton1.setFocusable(false);
        zeroAllButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zeroAllButton1.setOpaque(false);
        zeroAllButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zeroAllButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zeroAllButton1ActionPerformed(evt);
            }
        });

        addMarkupsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addMarkupsButton.setText("Apply Markups");
        addMarkupsButton.setFocusable(false);
        addMarkupsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addMarkupsButton.setOpaque(false);
        addMarkupsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addMarkupsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addMarkupsButtonActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        generalTabbedPane.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));

        // The tabs run Excel configuration, preview, then invoice settings; updateEntries switches
        // to the preview tab.
        generalTabbedPane.addTab("Excel Configuration", excelToInventoryConfigurePanel1);

        previewImportPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        previewImportPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                previewImportPanelMouseClicked(evt);
            }
        });

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        deleteItemsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        deleteItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delete16.png"))); // NOI18N
        deleteItemsButton.setText("Delete Selected");
        deleteItemsButton.setOpaque(false);
        deleteItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteItemsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(deleteItemsButton);
        jToolBar1.add(jSeparator14);

        deleteAllButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        deleteAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delete16.png"))); // NOI18N
        deleteAllButton.setText("Delete All");
        deleteAllButton.setOpaque(false);
        deleteAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(deleteAllButton);
        jToolBar1.add(jSeparator13);

        zeroAllButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        zeroAllButton.setText("Zero All");
        zeroAllButton.setOpaque(false);
        zeroAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zeroAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(zeroAllButton);
        jToolBar1.add(jSeparator12);

        javax.swing.GroupLayout previewImportPanelLayout = new javax.swing.GroupLayout(previewImportPanel);
        previewImportPanel.setLayout(previewImportPanelLayout);
        previewImportPanelLayout.setHorizontalGroup(
            previewImportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, previewImportPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(previewImportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE)
                    .addComponent(inventoryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE)))
        );
        previewImportPanelLayout.setVerticalGroup(
            previewImportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(previewImportPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inventoryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE))
        );

        generalTabbedPane.addTab("Preview Products", previewImportPanel);

        barcodeOptionPanel.setIgnoreAutoComponentSettings(true);

        confirmSaveCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        confirmSaveCheck.setText("Confirm Each Before Save (not recommended for large entries)");
        confirmSaveCheck.setOpaque(false);

        // Quantity update and price update are exclusive through their button group; the quantity
        // box is also set from the Excel settings on import.
        barcodeBasedUpdateGroup.add(updateQuantitiesCheck);
        updateQuantitiesCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        updateQuantitiesCheck.setText("<html>Update Quantities Based On Existing Barcodes</html>");
        updateQuantitiesCheck.setOpaque(false);

        skipZeroEntriesCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Zero-quantity rows are skipped by default.
        skipZeroEntriesCheck.setSelected(true);
        skipZeroEntriesCheck.setText("<html>Skip Entries With Zero Quantities</html>");
        skipZeroEntriesCheck.setOpaque(false);

        barCodeSettLabel.setDisplayedMnemonic('h');
        barCodeSettLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
        barCodeSettLabel.setForeground(new java.awt.Color(51, 51, 51));
        barCodeSettLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        barCodeSettLabel.setText("Barcode Settings");

        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        useInternalCode.setText("<html>Generate new internal barcodes for all and override any specified</html>");
        useInternalCode.setOpaque(false);

        barcodeTypeButtonGroup.add(useManuBarcode);
        useManuBarcode.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Manufacturer barcodes are the default, and importFromExcelButtonActionPerformed ticks
        // this option again after each Excel import.
        useManuBarcode.setSelected(true);
        useManuBarcode.setText("Use specified barcodes when available and generate for those without barcodes");
        useManuBarcode.setOpaque(false);

        printLabelNow.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        printLabelNow.setText("Print Labels After Save if printer is connected");
        printLabelNow.setOpaque(false);

        vatRateLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel1.setText("Supplier VAT Receivable Rate %");

        neverSellIfExpireCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Expiry blocking and taxable both start on; configureTax may untick taxable from
        // settings.
        neverSellIfExpireCheck.setSelected(true);
        neverSellIfExpireCheck.setText("Dont Sell If Expired");
        neverSellIfExpireCheck.setOpaque(false);

        itemTaxableCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("Taxable Products");
        itemTaxableCheck.setOpaque(false);

        barCodeSettLabel1.setDisplayedMnemonic('h');
        barCodeSettLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
        barCodeSettLabel1.setForeground(new java.awt.Color(51, 51, 51));
        barCodeSettLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        barCodeSettLabel1.setText("Other General Settings");

        // Ticking price update turns ProcessEntriesPlug into a repricing pass that matches rows by
        // barcode and leaves quantities alone.
        barcodeBasedUpdateGroup.add(priceUpdateCheck);
        priceUpdateCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        priceUpdateCheck.setText("<html>Update and Match Only Prices and Ignore Quantities (Requires Barcode Column)</html>");
        priceUpdateCheck.setOpaque(false);

        storePointCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        storePointCombo.setToolTipText("Exchange Rate Currency");
        storePointCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                storePointComboFocusGained(evt);
            }
        });

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel7.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account</p></html>");

        supplierOptionCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new Supplier Account");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel.setText("Choose invoice for this upload");

        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        createInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        createInvoiceButton.setToolTipText("Create a new Supplier Account");
        createInvoiceButton.setFocusable(false);
        createInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        createInvoiceButton.setOpaque(false);
        createInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(createInvoiceButton);

        listItemsForInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png"))); // NOI18N
        listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
        listItemsForInvoiceButton.setFocusable(false);
        listItemsForInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        listItemsForInvoiceButton.setOpaque(false);
        listItemsForInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        listItemsForInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                listItemsForInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(listItemsForInvoiceButton);

        invoiceRecordCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        invoiceRecordCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                invoiceRecordComboItemStateChanged(evt);
            }
        });
        invoiceRecordCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                invoiceRecordComboFocusGained(evt);
            }
        });

        vatIncludedInCostCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // VAT-included starts on. While it is on, the cost-VAT adjustment button changes nothing,
        // and its item listener shows a note whenever it becomes selected.
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT included in entered cost prices");
        vatIncludedInCostCheck.setOpaque(false);
        vatIncludedInCostCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vatIncludedInCostCheckItemStateChanged(evt);
            }
        });

        // Starting rate only; configureTax overwrites it.
        costPriceVATRateField.setText("5");
        costPriceVATRateField.setToolTipText("Exchange Rate at Purchase");
        costPriceVATRateField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        costPriceVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costPriceVATRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                costPriceVATRateFieldFocusLost(evt);
            }
        });
        costPriceVATRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                costPriceVATRateFieldActionPerformed(evt);
            }
        });

        enableAsRawItemsCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        enableAsRawItemsCheck.setText("These are Raw Material or Liquid Stock Supply");
        enableAsRawItemsCheck.setOpaque(false);

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel13.setText("EXCH. Rate");

        // The rate field is disabled, so after the starting "1" its value changes only through the
        // currency listener, which loads the stored rate for the chosen currency.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setEnabled(false);
        exchangeRateField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exchangeRateFieldActionPerformed(evt);
            }
        });

        currChoiceCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // MoneyComboModel fills the combo with Money objects, which several methods cast without a
        // type check.
        currChoiceCombo.setModel(new com.daldevex.salespoint.gui.desktop.models.MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        costPriceLabel3.setDisplayedMnemonic('p');
        costPriceLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        costPriceLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        costPriceLabel3.setText("<html>Invoice Price Currency/Exchange</html>");

        javax.swing.GroupLayout barcodeOptionPanelLayout = new javax.swing.GroupLayout(barcodeOptionPanel);
        barcodeOptionPanel.setLayout(barcodeOptionPanelLayout);
        barcodeOptionPanelLayout.setHorizontalGroup(
            barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                        .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                                        .addComponent(invoiceRecordCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(shelfLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 285, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                                        .addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(shelfLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(costPriceLabel3))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, barcodeOptionPanelLayout.createSequentialGroup()
                                .addComponent(catTwoLabel4)
                                .addGap(8, 8, 8))
                            .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                                .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(10, 10, 10))
                    .addComponent(priceUpdateCheck)
                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(useInternalCode)
                            .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(useManuBarcode)
                                    .addComponent(printLabelNow))
                                .addGap(0, 355, Short.MAX_VALUE))))
                    .addComponent(catTwoLabel7)
                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                        .addComponent(storePointCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                        .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(vatRateLabel1)
                            .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                                .addComponent(costPriceVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(vatIncludedInCostCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 255, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(skipZeroEntriesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(updateQuantitiesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(neverSellIfExpireCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(confirmSaveCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 357, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(itemTaxableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 215, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(enableAsRawItemsCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 314, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(barCodeSettLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(barCodeSettLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        barcodeOptionPanelLayout.setVerticalGroup(
            barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                        .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(shelfLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(costPriceLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(invoiceRecordCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(barcodeOptionPanelLayout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(8, 8, 8)
                .addComponent(vatRateLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(barcodeOptionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(vatIncludedInCostCheck)
                    .addComponent(costPriceVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(updateQuantitiesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(skipZeroEntriesCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(priceUpdateCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(barCodeSettLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useInternalCode, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(useManuBarcode)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(printLabelNow)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(barCodeSettLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(itemTaxableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(neverSellIfExpireCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(enableAsRawItemsCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(storePointCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
                .addComponent(confirmSaveCheck)
                .addGap(24, 24, 24))
        );

        generalTabbedPane.addTab("Invoice Settings", barcodeOptionPanel);

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("Inventory Import via Excel Manager");

        headingLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        headingLabel.setText("<html><b>Note:</b> Please Do Comply With The Acceptable Format and Convert Your Document To Microsoft Office Excel XP, 2003 format Before You Continue. Learn more from <a href=\"https://www.retail-docs.example/docs/index.htm#t=Manual%2FProducts%2FAdd_New_Item_Product.htm\">https://www.retail-docs.example/docs</a></html>");
        headingLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        headingLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        headingLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                headingLabelMouseClicked(evt);
            }
        });

        // setAction installs AddItemsToStockAction as the click handler; the setText and setIcon
        // calls after it replace the action's name and icon on this button.
        saveInventoryButton.setAction(new AddItemsToStockAction());
        saveInventoryButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveInventoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveInventoryButton.setText("Import All To Store Now");
        saveInventoryButton.setFocusable(false);
        saveInventoryButton.setOpaque(false);

        // The main layout stacks title, note, tabbed pane and a right-aligned 193-pixel import
        // button, with the tabbed pane taking the extra height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(generalTabbedPane)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(headingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(saveInventoryButton, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(headingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(generalTabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(saveInventoryButton)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * With an empty preview, the panel closes at once; otherwise the user must confirm losing the
     * listed rows before it is marked cancelled and closed.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        if (quickModel.getItemList().isEmpty()) {
            setCancelled(true);
            close();
            return;
        }

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        boolean ask = ops.askBeforeContinue(L.say("Are you sure you want exit? you will loose all the items you have listed", ""),
                L.say("Yes, Close", ""), L.say("No, Continue", ""));

        if (ask) {
            setCancelled(true);
            close();
        }

    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Clicking the preview panel hides the shared auto-complete popup obtained through
     * getInstance(null); the supplier, cost VAT and currency focus handlers do the same.
     */
    private void previewImportPanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_previewImportPanelMouseClicked

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }//GEN-LAST:event_previewImportPanelMouseClicked

    /**
     * Explains stock classification in an HTML notice.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

        ops.notifyBeforeContinue(L.sayInHTML("Stock Classification are the best ways to be able to visualize your stock for easy tracking of sales perfomance and easy navigation of stock. <b>Note: </b>Whatever you type here will translate automatically to your item descriptions", ""));
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The primary selection is deleted first, then each object in the selection list requested
     * with true, which can pass the same entry to deleteEntry twice. One data-changed event at the
     * end redraws the table.
     */
    private void deleteItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteItemsButtonActionPerformed

        Global.log(this, inventoryTable.getSelectedObjects());
        InventoryEntry iiSelected = (InventoryEntry) inventoryTable.getSelectedObjects();
        if (iiSelected != null) {
            quickModel.deleteEntry(iiSelected);
        }

        List selectList = inventoryTable.getSelectedObjectsList(true);
        for (Object object : selectList) {
            InventoryEntry ii = (InventoryEntry) object;
            quickModel.deleteEntry(ii);

        }

        quickModel.fireTableDataChanged();
    }//GEN-LAST:event_deleteItemsButtonActionPerformed

    /**
     * Saves the preview rows as a named template. Names that are null, blank or equal to "TEMPLATE
     * NAME" ignoring case are rejected, and an existing template of that name is overwritten only
     * after the user agrees. ObjectHexUtils serializes the rows into a string kept as the
     * template's list hash. A record with no id is inserted, while one loaded by name is updated;
     * any exception shows the not-saved notice.
     */
    private void saveAsTemplateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveAsTemplateButtonActionPerformed
        try {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            SimpleInputField templateNameImput = new SimpleInputField();
            templateNameImput.setQuestion(L.say("Please Provide The Name Of Template", ""));

            String filename = (String) ops.takeInputBeforeContinue(templateNameImput, 346, 239);
            if (filename == null || filename.trim().isEmpty() || filename.equalsIgnoreCase("TEMPLATE NAME")) {
                ops.notifyBeforeClosing(L.say("You Did Not Provide A Name For The Template", ""));
                return;
            }
            InventoryTemplate template = null;
            // A failing name lookup is swallowed and leaves template null, so the rows are saved
            // as a new template.
            try {
                template = (new ListTemplatesOperation.LoadTemplateByName(filename).operate());
                if (template != null) {
                    boolean overwrite = ops.askBeforeContinue(L.say("The Template Named #1 Already Exist, Will You Like To Overwrite it?", filename),
                            L.say("Yes, Overwrite", ""), L.say("No, I Will Provide Another Name", ""));

                    if (!overwrite) {
                        return;
                    }
                }
            } catch (Exception e) {
            }

            String tString = ObjectHexUtils.convertObjectToString(quickModel.getCurrentItemList());
            Global.log(this, "Template: " + tString);

            if (template == null) {
                template = new InventoryTemplate();
            }

            template.setTemplateDate(new Date());
            template.setTemplateName(filename);
            template.setTemplateListHash(tString);

            boolean saved;
            if (template.getId() == null) {
                saved = (new DefaultSaveDataOperation(template)).operate();

            } else {
                saved = (new DefaultUpdateDataOperation(template)).operate();
            }

            if (saved) {
                ops.notifyBeforeClosing(L.say("Template Saved For Later Use", ""));

            } else {
                ops.notifyBeforeClosing(L.say("Template Could Not Be Saved", ""));
            }
        } catch (Exception iOException) {
            Global.log(this, iOException);
            new NiceDialogInteractionManager().notifyBeforeClosing(L.say("Template Could Not Be Saved", ""));
        }

    }//GEN-LAST:event_saveAsTemplateButtonActionPerformed

    /**
     * Clears the whole preview only after confirmation; stock already imported is not touched.
     */
    private void deleteAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteAllButtonActionPerformed
        boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are You Sure", ""));
        if (ok) {
            quickModel.reset();
        }

    }//GEN-LAST:event_deleteAllButtonActionPerformed

    /**
     * After confirmation the model zeroes every quantity; with skip-zero on, those rows would then
     * be skipped at import.
     */
    private void zeroAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zeroAllButtonActionPerformed
        boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are You Sure you want to clear all quantities", ""));
        if (ok) {
            quickModel.zeroAllQty();
        }
    }//GEN-LAST:event_zeroAllButtonActionPerformed

    /**
     * Interface entry point for parsed rows: it shows the preview tab first, then passes the rows
     * to the preview model.
     */
    @Override
    public void updateEntries(List<InventoryEntry> templateEntries) {
        generalTabbedPane.setSelectedComponent(previewImportPanel);
        quickModel.refreshWithEntries(templateEntries);

    }

    /**
     * Reverses template saving: ObjectHexUtils turns the stored list hash back into an object,
     * which is cast to a list of entries without a check. Cancelling the chooser returns null and
     * leaves the preview as it is.
     */
    private void loadSavedTemplateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadSavedTemplateButtonActionPerformed
        SimpleComboListChoiceInputPanel<InventoryTemplate> templateInput = new SimpleComboListChoiceInputPanel<>();
        templateInput.setQuestion(L.say("Please Choose The Template You Will Like To Load", ""));
        templateInput.setModels(new OperationComboModel(new ListTemplatesOperation()));

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        InventoryTemplate itemplate = (InventoryTemplate) ops.takeInputBeforeContinue(templateInput, 386, 230);
        if (itemplate != null) {
            String listHash = itemplate.getTemplateListHash();
            List<InventoryEntry> templateEntries = (List) ObjectHexUtils.convertStringToObject(listHash);

            quickModel.refreshWithEntries(templateEntries);
        }
    }//GEN-LAST:event_loadSavedTemplateButtonActionPerformed

    /**
     * Two-step lookup: the excel.import.remember setting names a registry key, and the registry
     * holds the bean under that key. Returns null when nothing was remembered.
     */
    public ExcelInfoWrapperBean getCachedExcelInfo() {
        String remId = HADataBinder.get("excel.import.remember");
        if (remId == null) {
            return null;

        }
        return (ExcelInfoWrapperBean) UIContext.get().getRegistryData(remId);
    }

    /**
     * The key is the worksheet file path with every punctuation character turned into an
     * underscore, so "C:\data\stock.xls" becomes "C__data_stock_xls". The key is saved as the
     * remembered id, and the bean is stored under it, replacing any earlier bean with the same
     * key.
     */
    public void saveCachedExcelInfo(ExcelInfoWrapperBean wrapBean) {
        String rememberId = wrapBean.getWorkSheetFile().replaceAll("\\p{Punct}", "_");
        HADataBinder.set("excel.import.remember", rememberId);
        UIContext.get().putRegistryData(rememberId, wrapBean);

    }

    /**
     * Opens the Excel configuration dialog, prefilled with the remembered settings when there are
     * any. A cancelled dialog (null entries) or a missing template bean stops without changes.
     * Otherwise the update-by-barcode box follows the bean, the rows go to the preview, and the
     * manufacturer barcode option is ticked.
     */
    private void importFromExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importFromExcelButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ExcelInfoWrapperBean wrap = getCachedExcelInfo();
        ExcelToInventoryConfigurePanel excelConf = new ExcelToInventoryConfigurePanel();
        if (wrap != null) {

            excelConf = new ExcelToInventoryConfigurePanel(wrap);
        }
        List<InventoryEntry> entries = (List<InventoryEntry>) ops.takeInputBeforeContinue(excelConf, 524, 640);
        if (entries == null) {
            return;

        }

        ExcelInfoWrapperBean wrapBean = excelConf.getExcelTemplate();
        if (wrapBean == null) {
            return;
        }
        updateQuantitiesCheck.setSelected(wrapBean.getUpdateItemsByCode());
        quickModel.refreshWithEntries(entries);
        useManuBarcode.setSelected(true);
    }//GEN-LAST:event_importFromExcelButtonActionPerformed

    /**
     * Stores the group code as text, which is "null" when nothing is selected.
     */
    private void groupCodeBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_groupCodeBoxItemStateChanged
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
    }//GEN-LAST:event_groupCodeBoxItemStateChanged

    private void genOptionsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_genOptionsButtonActionPerformed

    }//GEN-LAST:event_genOptionsButtonActionPerformed

    /**
     * The selected cell's value, turned to text ("null" for an empty cell), is handed to copyToAll
     * together with its column and row.
     */
    private void copyAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyAllButtonActionPerformed
        JTable iTable = inventoryTable.getCurrentTable();

        int row = iTable.getSelectedRow();
        int col = iTable.getSelectedColumn();
        String data = "" + quickModel.getValueAt(row, col);

        Global.log(this, "Copy Rows: " + row + ", Cols: " + col + ", Data: " + data);
        quickModel.copyToAll(data, col, row);

    }//GEN-LAST:event_copyAllButtonActionPerformed

    private void autoCatButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCatButtonActionPerformed
    }//GEN-LAST:event_autoCatButtonActionPerformed

    private void headingLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_headingLabelMouseClicked
    }//GEN-LAST:event_headingLabelMouseClicked

    private void storePointComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_storePointComboItemStateChanged
    }//GEN-LAST:event_storePointComboItemStateChanged

    private void storePointComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_storePointComboFocusGained
    }//GEN-LAST:event_storePointComboFocusGained

    /**
     * Reloads the invoice combo with the new supplier's purchase orders, so the invoice list
     * follows the supplier choice.
     */
    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        invoiceRecordCombo.setModel(new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_supplierOptionComboFocusGained

    /**
     * Opens a supplier form on a fresh supplier stamped with the current registration date. Only a
     * returned supplier without an id is saved, and on success the supplier combo is reloaded
     * through ListSupplierOperation.
     */
    private void addNewSupplierActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addNewSupplierActionActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();

        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        if (made != null && made.getId() == null) {
            boolean saved = (new DefaultSaveDataOperation(made)).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));

            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }

    }//GEN-LAST:event_addNewSupplierActionActionPerformed

    /**
     * Creates a blank purchase invoice for the selected supplier with the current user. On
     * success, the invoice list is reloaded for that supplier and the new invoice is selected, so
     * later imports take its batch number and parent reference.
     */
    private void createInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_createInvoiceButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();

        Supplier s = (Supplier) supplierOptionCombo.getSelectedItem();
        updateForm.setSupplier(s);
        StoreSupply made = (StoreSupply) ops.takeInputBeforeContinue(updateForm, 450, 620);
        if (made != null) {
            StoreSupply saved = (new CreateBlankPurchaseInvoiceForSupplierOperation(s, UIContext.get().loadCurrentUser(), made).operate());
            if (saved != null) {
                invoiceRecordCombo.setModel(new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
                invoiceRecordCombo.setSelectedItem(saved);

            } else {
                ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");
            }
        } else {
            ops.notifyAndContinue("Unable to create invoice due to user cancellation.");

        }
    }//GEN-LAST:event_createInvoiceButtonActionPerformed

    /**
     * Shows the items recorded under the selected invoice in a 1000 by 600 report; nothing happens
     * when no invoice is selected.
     */
    private void listItemsForInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_listItemsForInvoiceButtonActionPerformed
        StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();

        if (supply != null) {
            ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

            ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);
        }
    }//GEN-LAST:event_listItemsForInvoiceButtonActionPerformed

    private void invoiceRecordComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_invoiceRecordComboItemStateChanged
    }//GEN-LAST:event_invoiceRecordComboItemStateChanged

    private void invoiceRecordComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_invoiceRecordComboFocusGained
    }//GEN-LAST:event_invoiceRecordComboFocusGained

    /**
     * Acts only when cost prices exclude VAT, in which case the model adjusts cost prices with the
     * cost VAT rate; with VAT-included ticked, confirming changes nothing.
     */
    private void zeroAllButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zeroAllButton1ActionPerformed
        boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are You Sure you want to update all cost prices by VAT options", ""));
        if (ok) {
            if (!vatIncludedInCostCheck.isSelected()) {
                Float vatrate = costPriceVATRateField.getFloatValue();
                this.quickModel.adjustCostPricesForExternalVAT(vatrate);
            }
        }
    }//GEN-LAST:event_zeroAllButton1ActionPerformed

    private void costPriceVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costPriceVATRateFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }//GEN-LAST:event_costPriceVATRateFieldFocusGained

    private void costPriceVATRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costPriceVATRateFieldFocusLost
    }//GEN-LAST:event_costPriceVATRateFieldFocusLost

    private void costPriceVATRateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_costPriceVATRateFieldActionPerformed
    }//GEN-LAST:event_costPriceVATRateFieldActionPerformed

    /**
     * The average markup percentage from settings, 0.0 when unset, is shown in the prompt and
     * passed to the model along with the cost VAT rate and the VAT-included flag; a setting of 20
     * shows 20 in the question.
     */
    private void addMarkupsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addMarkupsButtonActionPerformed

        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are you sure you want to markup the selling prices by...Value: #1% (from settings)?", mk));
        if (ok) {
            Float vatrate = costPriceVATRateField.getFloatValue();
            this.quickModel.adjustSellingPricesMarkup(vatrate, vatIncludedInCostCheck.isSelected(), mk.floatValue());
        }


    }//GEN-LAST:event_addMarkupsButtonActionPerformed

    /**
     * The note appears whenever the box changes to selected.
     */
    private void vatIncludedInCostCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vatIncludedInCostCheckItemStateChanged
        if (vatIncludedInCostCheck.isSelected()) {
            NiceDialogInteractionManager.alertInfo(L.say("Note: Unchecking this will adjust the total invoice cost and cost prices of the items to include the VAT value when imported", ""));
        }
    }//GEN-LAST:event_vatIncludedInCostCheckItemStateChanged

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost

    }//GEN-LAST:event_exchangeRateFieldFocusLost

    private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
    }//GEN-LAST:event_exchangeRateFieldActionPerformed

    /**
     * Looks up the setting named by the currency code plus ".exchange.rates", using 1.0 when
     * unset; choosing USD reads "USD.exchange.rates". The combo must hold a Money selection.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged

        Money mm1 = (Money) currChoiceCombo.getSelectedItem();
        Double rates1 = HADataBinder.getDouble(mm1.getCcCode() + ".exchange.rates", 1.0);
        exchangeRateField.setDoubleValue(rates1);
    }//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }//GEN-LAST:event_currChoiceComboFocusGained

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addMarkupsButton;
    private javax.swing.JButton addNewSupplierAction;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField alertQuantityField;
    private javax.swing.JButton autoCatButton;
    private javax.swing.JLabel barCodeSettLabel;
    private javax.swing.JLabel barCodeSettLabel1;
    /**
     * Button group that keeps quantity update and price update exclusive.
     */
    private javax.swing.ButtonGroup barcodeBasedUpdateGroup;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel barcodeOptionPanel;
    /**
     * Button group that keeps internal and manufacturer barcodes exclusive.
     */
    private javax.swing.ButtonGroup barcodeTypeButtonGroup;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    private javax.swing.JLabel catTwoLabel6;
    private javax.swing.JLabel catTwoLabel7;
    private javax.swing.JCheckBox comesInCartonsCheck;
    private javax.swing.JCheckBox confirmSaveCheck;
    private javax.swing.JButton copyAllButton;
    private javax.swing.JLabel costPriceLabel3;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costPriceVATRateField;
    private javax.swing.JButton createInvoiceButton;
    /**
     * Money choice for prices; several provider methods read its code at call time.
     */
    private javax.swing.JComboBox currChoiceCombo;
    private javax.swing.JButton deleteAllButton;
    private javax.swing.JButton deleteItemsButton;
    private javax.swing.JCheckBox enableAsRawItemsCheck;
    private com.daldevex.salespoint.gui.desktop.inventory.excel.ExcelToInventoryConfigurePanel excelToInventoryConfigurePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
    private javax.swing.JButton genOptionsButton;
    private javax.swing.JTabbedPane generalTabbedPane;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox groupCodeBox;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JButton importFromExcelButton;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inventoryTable;
    /**
     * Purchase invoices of the selected supplier; the selection decides batch number, parent
     * reference and arrival date for imported rows.
     */
    private javax.swing.JComboBox invoiceRecordCombo;
    private javax.swing.JCheckBox itemTaxableCheck;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JToolBar.Separator jSeparator10;
    private javax.swing.JToolBar.Separator jSeparator12;
    private javax.swing.JToolBar.Separator jSeparator13;
    private javax.swing.JToolBar.Separator jSeparator14;
    private javax.swing.JToolBar.Separator jSeparator15;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator6;
    private javax.swing.JToolBar.Separator jSeparator9;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JButton listItemsForInvoiceButton;
    private javax.swing.JButton loadSavedTemplateButton;
    private javax.swing.JCheckBox neverSellIfExpireCheck;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel previewImportPanel;
    /**
     * When ticked, an import run reprices existing items by barcode instead of adding stock.
     */
    private javax.swing.JCheckBox priceUpdateCheck;
    private javax.swing.JCheckBox printLabelNow;
    private javax.swing.JLabel qtyLabel1;
    private javax.swing.JLabel qtyLabel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField qtyPerCartonField;
    private javax.swing.JButton saveAsTemplateButton;
    private javax.swing.JButton saveInventoryButton;
    private javax.swing.JCheckBox sellsInCartonCheck;
    private javax.swing.JLabel shelfLabel;
    private javax.swing.JLabel shelfLabel13;
    private javax.swing.JCheckBox skipZeroEntriesCheck;
    /**
     * Virtual store choice, used as the store code of new items and as the source store id.
     */
    private javax.swing.JComboBox storePointCombo;
    private javax.swing.JLabel supplierInputLabel1;
    /**
     * Supplier choice, required before an import run and used for the parent reference and the
     * invoice list.
     */
    private javax.swing.JComboBox supplierOptionCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField taxRateField;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private javax.swing.JCheckBox updateQuantitiesCheck;
    private javax.swing.JCheckBox useInternalCode;
    private javax.swing.JCheckBox useManuBarcode;
    private javax.swing.ButtonGroup vatButtonGroup;
    private javax.swing.JCheckBox vatIncludedInCostCheck;
    private javax.swing.JLabel vatRateLabel;
    private javax.swing.JLabel vatRateLabel1;
    private javax.swing.JButton zeroAllButton;
    private javax.swing.JButton zeroAllButton1;
    // End of variables declaration//GEN-END:variables

}
