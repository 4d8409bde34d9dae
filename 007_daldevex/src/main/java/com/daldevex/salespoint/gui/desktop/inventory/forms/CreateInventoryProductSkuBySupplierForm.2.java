package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.EditVolumeAction;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateHumanCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * This form captures a new stock item received from a supplier. It also serves as the stock data
 * provider and as the reducer that deducts the raw materials used to produce the item.
 */
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, TableModelListener {

    private InventoryPriceFormUIManager iUiManager;
    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;

    //product pictures
    private List<String> pathIdList = new ArrayList<String>();

    private String invType;
    private ShopConnection remoteStore;
    private boolean delegatedStock;


    private JCheckBox autoUpdateRawCheck;



    private JCheckBox bulkPricingEnableCheck;



    private UpperCaseFadeTextField couponCodeField;


    private JComboBox currChoiceCombo;


    private JCheckBox enableExactVolumeDiscountMatchCheck;


    private FadeDecimalTextField exchangeRateField;



    private FadeDecimalTextField expireAlertRatioField;



    private DatePicker expireDateField;




    private JCheckBox fragileItemCheck;


    private JCheckBox freeShippingCheck;


    private FadeComboBox groupCodeBox;



    private JLabel headerLabel;






    private FadeDecimalTextField internetSellingPriceField;


    private FadeDecimalTextField itemBulkpromoPriceField;


    private FadeDecimalTextField itemHeightField;



    private FadeDecimalTextField itemLengthField;


    private UpperCaseFadeTextField itemManufacturerBarcodeField;

    private JCheckBox itemNotForSaleCheck;

    private JComboBox itemTypeField;



    private FadeDecimalTextField itemWidthField;


    private FadeDecimalTextField loyaltyBulkPriceField;


    private FadeDecimalTextField loyaltyPriceField;



    private FadeDecimalTextField markupRateField;

    private FadeIntTextField maxQtyPerDeliveryPeriod;

    private FadeComboBox measureUnitsCombo;

    private FadeIntTextField minimumOrderFreeShippingField;

    private JCheckBox negotiableCheck;


    private PicturePanel picturePanel1;

    private JTextArea productRemarksArea1;


    private EmbeddedDateRangeInputField productionPeriodPerOrderField;


    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;

    private FadeIntTextField quantityPerBatchField;
    private JCheckBox quoteInForexCheck;
    private FadeComboBox rawDeductTypeCombo;
    private FadeDecimalTextField reOrderLevelField;
    private FadeIntTextField reorderLevelQtyField;
    private JCheckBox sellOnlineCheck;
    private JCheckBox sellsInCartonsCheck;
    private FadeComboBox shelfLocationCombo;

    private JComboBox shippingMethodCombo;

    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;


    private JComboBox storePointCombo;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;

    private JCheckBox supplierNoticeEachOrderCheck;
    private JComboBox supplierOptionCombo;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;


    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkSellingPriceField;
    private FadeDecimalTextField unitCostPriceField;
    private FadeDecimalTextField unitSellingPriceField;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private FadeDecimalTextField weightInGramsField;

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        System.out.println("input: " + input);
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String newValie) {
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long amount) {
    }




    /**
     * The manufacturer barcode text and the use-as-default choice are set together.
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {

    }

    @Override
    public String getItemPicture() {
        // An uploaded picture id takes precedence over the panel's file link. When several are
        // uploaded, only the first is returned.
        if (!pathIdList.isEmpty())
            return pathIdList.get(0);
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    /**
     * This returns a fixed ADD_CODE_APPENDED, while getStockImportConflictPolicy returns ASK. The
     * two are separate answers.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * With a null store, the delegated flag and the header text are left as they were.
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        if (remoteStore != null) {
            setDelegatedStock(delegatedStock);
            if (delegatedStock) {
                headerLabel.setText("Enter Items Sent From Store: " + remoteStore.getShopShortName());
            } else {
                headerLabel.setText("Create Stock For Store: " + remoteStore.getShopShortName());
            }
        }
    }

    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * The raw material consumed is the entered quantity times the item's processing volume. For
     * example, 10 units at 0.5 each reduce stock by 5.0. The index is ignored, so every raw item
     * uses the same quantity field.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Each call returns the current time, so items reduced in one run can get slightly different
     * timestamps.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    public String getRemarks(int index, ShopItemView item) {
        return "Used for  production";
    }

    /**
     * The form itself supplies the reduction data, so raw materials are deducted using this form's
     * quantity and composition.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }


    private String getRawMaterialComposition() {
        CompositionBuilder bu = new CompositionBuilder(rawCompose);
        return bu.getCompositionData();
    }

    /**
     * This fails as soon as any raw item would need more than its flow-report volume. An empty raw
     * list always passes.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {
            double factor = rawitem.getProcessingVolume();
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                return false;
            }
        }
        return true;
    }

    /**
     * This copies the form's inputs onto the new item, its web info and the stock audit pack.
     * Where a setter is called twice, the later call decides the stored value.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        if (this.itemNotForSaleCheck.isSelected()) {
        }
        newItem.setDoNotSellYet(false);
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        newItem.setPartPerOne(1.0);
        newItem.setNegotiable(negotiableCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setItemHeight(itemHeightField.getDoubleValue());
        newItem.setItemWidth(itemWidthField.getDoubleValue());
        newItem.setItemLength(itemLengthField.getDoubleValue());
        newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
        newItem.setApplyCartonDiscount(delegatedStock);
        newItem.setSupplierTriggerType(this.invType);
        newItem.setUnitOfMeasure("unit");
        // The combo selection replaces the "unit" default set just above, even when the selection
        // is null.
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);

        newItem.setSellOnline(sellOnlineCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setFreeShipping(freeShippingCheck.isSelected());
        newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
        newItem.setDaysToDeliveritem((int) productionPeriodPerOrderField.getPeriodInMinutes());
        newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
        newItem.setMinimumQtyOrder(1d);
        newItem.setFragileItem(fragileItemCheck.isSelected());
        newItem.setMaxTransitTime(transitTimeField.getIntValue());
        newItem.setAlertVolume((double)(reorderLevelQtyField.getDoubleValue()));
        newItem.setReOrderLevelRate((float)reOrderLevelField.getFloatValue());

        // This runs after the value taken from delegatedStock above, so the bulk-pricing check is
        // what ends up stored.
        newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

        webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
        webInfoObj.setItemHeight(itemHeightField.getDoubleValue());
        webInfoObj.setItemWidth(itemWidthField.getDoubleValue());
        webInfoObj.setItemLength(itemLengthField.getDoubleValue());
        webInfoObj.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        webInfoObj.setQuantityToReserve(quantityPerBatchField.getIntValue());
        webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
        webInfoObj.setFreeShipping(freeShippingCheck.isSelected());
        webInfoObj.setSupportPreOrder(takePreOrderCheck1.isSelected());
        webInfoObj.setMinutesToProcess(productionPeriodPerOrderField.getPeriodInMinutes());
        webInfoObj.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
        webInfoObj.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());// need to make clear
        webInfoObj.setFragileItem(fragileItemCheck.isSelected());
        webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
        webInfoObj.setWebInfo(productRemarksArea1.getText());
        webInfoObj.setProductRemarks(productRemarksArea1.getText());


        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(internetSellingPriceField.getCashValue());
        up.setProfitMargin(markupRateField.getFloatValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
        up.setBulkVolumeBasic((double)(qtyPerCartonField.getDoubleValue()));
        up.setCouponCode(couponCodeField.getText());

        up.setPromoUnitPrice(iUiManager.getFxSellPrice(promoPriceField.getCashValue()));
        up.setBulkUnitPromoPrice(iUiManager.getFxSellPrice(itemBulkpromoPriceField.getCashValue()));
        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(iUiManager.getUnitBulkCostPrice());

        up.setCurrency((Money) currChoiceCombo.getSelectedItem());
        up.setExchangeRate(exchangeRateField.getFloatValue());
        up.setPriceSum(iUiManager.getFxSellPrice());
        up.setNegotiable(negotiableCheck.isSelected());

        up.setCostDiscount(supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
        up.setUnitForexSellPrice(unitSellingPriceField.getCashValue());
        up.setUnitForexBulkPrice(unitBulkSellingPriceField.getCashValue());
        up.setQuoteByFx(quoteInForexCheck.isSelected());
        //volume plan...
        String pPlan = planModel.getPlansForStorage();
        up.setVolumePricePlan(pPlan);


        // The per-order check takes precedence over the reorder-level check. Either way, this
        // replaces the trigger type set from invType earlier in this method.
        if (this.supplierNoticeEachOrderCheck.isSelected()) {
            newItem.setSupplierTriggerType("INSTANT");
        } else if (this.supplierNoticeAtReOrderLevelCheck.isSelected()) {
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        } else
            newItem.setSupplierTriggerType("NONE");

        // The combo's text is stored with spaces turned into underscores, for example "ON SOLD"
        // becomes "ON_SOLD". With no selection the default is ON_SOLD.
        Object autoDedType = this.rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // alert date lies the given percentage of the remaining days before the expiry date
        double ratioAlert = expireAlertRatioField.getDoubleValue();
        newItem.setExpireAlertRatio(ratioAlert);
        Date expireDate = expireDateField.getDate();
        // The alert falls (days until expiry) minus (ratio percent of those days) from today. With
        // 100 days left and a ratio of 20, daterange is 20, so the alert is set 80 days from now,
        // which is 20 days before expiry. longValue drops any fractional day.
        long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
        System.out.println("Dates count: " + dates);
        double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
        System.out.println("Dates range: " + daterange);
        System.out.println("Dates in future to alert: " + (dates - daterange));
        double dfuture = dates - daterange;
        Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);
        newItem.setExpireDateAlert(point);

        // The store code is set only when a store is selected. Otherwise the item keeps whatever
        // code it already had.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            newItem.setStoreCode(istore.getStorePushId());
        }

        // A null shelf selection leaves the item's shelf location unchanged.
        String shelftag = (String) shelfLocationCombo.getSelectedItem();
        if (shelftag != null) {
            newItem.setShelfLocation(shelftag);
        }

        // Pictures are copied only when the list holds exactly one, two or three entries. With
        // none, or more than three, no picture links are set here.
        if (pathIdList.size() == 1) {
            newItem.setPictureFileLink(pathIdList.get(0));

            webInfoObj.setPictureFileLink(pathIdList.get(0));
        }

        if (pathIdList.size() == 2) {
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));

            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
        }

        if (pathIdList.size() == 3) {
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            newItem.setPictureFileLink3(pathIdList.get(2));

            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink3(pathIdList.get(2));
        }

        List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();

        // The barcode is stored under key "5" next to the related product codes. Because this is a
        // HashMap, a related product whose code is "5" replaces it. The whole map is then saved
        // through its toString form, in no fixed key order.
        Map<String, String> metaData = new HashMap<>();
        metaData.put("5", newItem.getBarCode());

        //set of mapped items related..
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();
        int i = 0;
        // Related rows with a null or empty product code are skipped. The others are added as
        // STOCK attributes to the list from the attributes table, so the table rows and the
        // related products end up saved together.
        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt = new ShopItemAttribute();
            if (inner.getProductCode() == null || inner.getProductCode().isEmpty()) {
                continue;
            }
            shopatt.setAttributeKey(inner.getProductCode());
            shopatt.setAttributeValue(inner.getProductName());
            shopatt.setAttributeType("STOCK");
            metaData.put(inner.getProductCode(), inner.getProductName());
            sats.add(shopatt);
        }
        newItem.setCacheDesc("" + metaData);

        // With an empty attribute list, the item's existing attributes are not replaced.
        if (!sats.isEmpty()) {
            newItem.setShopItemAttributes(sats);
        }
        // A currency must be selected by this point, because getCcCode is called on the selection
        // with no null check.
        Money money = (Money) currChoiceCombo.getSelectedItem();
        auditInfo.setCurrency(money.getCcCode());
        auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
        auditInfo.setUnitForexCostPrice(unitCostPriceField.getCashValue());
        auditInfo.setUnitForexSellPrice(unitSellingPriceField.getCashValue());
        auditInfo.setUnitForexBulkPrice(unitBulkSellingPriceField.getCashValue());

        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
        newItem.setDescriptionTagSet(getRawMaterialComposition());
        newItem.setClassType("STOCK");

    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * A non-null view means the barcode already exists. A Boolean.TRUE answer updates that item,
     * FALSE appends the next counter sequence to the typed barcode (for example "ABC" with
     * sequence 7 becomes "ABC7"), and null (Cancel) closes the form. A null view does nothing.
     */
    public void setItemToPartition(ShopItemView v) {
        if (v != null) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            Boolean update = (Boolean) ops.askWithCancelBeforeContinue(L.say("An item with this barcode already exist. Either you update the existing one or you append a number behind the provided one", ""), "Update Existing", "Append A Number", "Cancel");
            if (update != null) {
                if (update) {
                    EditVolumeAction.AddNewDirectItemUpdateAction myAction = new EditVolumeAction.AddNewDirectItemUpdateAction(v);
                    myAction.performAction(ops);
                } else {
                    String barcode = this.itemManufacturerBarcodeField.getText();
                    AtomicRecordCounter table = (AtomicRecordCounter) new AtomicDataCounterOperation(barcode).operate();
                    String seq = table.getCountSequence().toString();
                    String internalBarcode = barcode + seq;
                    this.itemManufacturerBarcodeField.setText(internalBarcode);
                }
            } else {
                this.close();
            }

        }
    }

    @Override
    public Supplier getSupplierInfo() {
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        return sup;
    }

    public void setTypeField(String type) {
        HumanType ht = (HumanType) new LoadorCreateHumanCategoryOperation(type).operate();
        itemTypeField.setSelectedItem(ht);
    }

    /**
     * The tag numbers are joined with no separator, in this order: human, type, type, label, size.
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber()).append(type.getTagNumber()).append(label.getTagNumber()).append(size.getTagNumber()).toString();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // The simple style is the group code followed by the unique code, for example "AB" and
        // "123" give "AB123". Otherwise the label is built by the UI context.
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        } else {
            return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
        }
    }

    public void setPriceValueField(String price) {
        // The price must be a whole number string. A value such as "12.50", or any non-numeric
        // text, throws NumberFormatException.
        unitSellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(String discount) {

    }

    //Util stuff
    private Boolean ok = Boolean.FALSE;


    private Long lastOperationTag;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    private boolean descriptionFieldDirty;
}
