package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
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
 * Form for entering a new stock item. It also serves as its own raw-material reducer, so the
 * quantity typed here drives how much of each composed raw item is deducted.
 */
public class CreateNewItemPharmaWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener,
        InputFeedbackListener, TableModelListener {

    private InventoryDataEntryActionListener dataInputListener;
    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;

    /**
     * Uploaded picture ids, kept in upload order. Index 0 is the main picture, and at most three
     * are copied onto the item.
     */
    private List<String> pathIdList = new ArrayList<>();
    private ShopConnection remoteStore;
    private boolean delegatedStock;
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox bulkPricingEnableCheck;
    private FadeDecimalTextField costPriceField;
    private UpperCaseFadeTextField couponCodeField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private UpperCaseFadeTextField drugAgencyCodeFeld;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JLabel headerLabel;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private FadeDecimalTextField itemHeightField;
    private UpperCaseFadeTextField itemLabelField;
    private FadeDecimalTextField itemLengthField;
    private UpperCaseFadeTextField itemLocationField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private FadeDecimalTextField itemWidthField;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private FadeComboBox measureUnitsCombo;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JCheckBox negotiableCheck;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JTextArea productRemarksArea;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private FadeIntTextField reOrderLevelField;
    private JCheckBox sellOnlineCheck;
    private FadeDecimalTextField sellingPriceField;
    private JCheckBox sellsInCartonsCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private JComboBox shippingMethodCombo;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JComboBox storePointCombo;
    private FadeDecimalTextField supplierDiscountField;
    private JComboBox supplierOptionCombo;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private FadeDecimalTextField weightInGramsField;

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {

    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        // The description is rebuilt with comma separators on every keystroke in a watched field.
        descriptionField.setText(getDescriptionStr(","));
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        if (this.dataInputListener != null) {

            if (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField) {
                Global.log(this, dataInputListener.getClass().getName());
                // Fires only for label, colour or size selections, not type. Trim removes only
                // outer spaces, so an empty middle field leaves a double space in the query.
                String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
                dataInputListener.onItemTypeRecorded(query.trim());
            }
        }
    }

    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        this.itemManufacturerBarcodeField.setText(manuBarcode);
        this.useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {

    }

    @Override
    public String getItemPicture() {
        // An uploaded picture id takes precedence over whatever link the picture panel holds.
        if (!this.pathIdList.isEmpty()) {
            return this.pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * A null store only clears the field. The delegated flag and header stay as they were.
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
     * Deduction is the units being created times the raw item's processing volume, for example 10
     * units at 0.5 gives 5.0. The index is ignored.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * A new timestamp is taken on each call, so items reduced in one pass can carry slightly
     * different times.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }

    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    private String getRawMaterialComposition() {
        return new CompositionBuilder(this.rawCompose).getCompositionData();
    }

    /**
     * Fails as soon as any raw item would need more than its flow-report volume. An empty
     * composition always passes.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {
            rawitem.getProcessingVolume();
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies form values onto the item, its web info and the stock audit. Several fields are
     * written more than once, and the last write wins.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        if (itemNotForSaleCheck.isSelected()) {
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

        // Overwritten further down by the bulk-pricing checkbox, so the stored value always comes
        // from that box.
        newItem.setApplyCartonDiscount(delegatedStock);
        // Replaced by the store's short name when a store point is selected.
        newItem.setShelfLocation(itemLocationField.getText());

        // Read here but used only for the expiry alert ratio and date computed below.
        String metric = expireAlertDateRangeField.getMetric();
        Integer value = expireAlertDateRangeField.getValue();

        // The combo value replaces this default, even when the combo selection is null.
        newItem.setUnitOfMeasure("unit");
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);
        newItem.setSellOnline(this.sellOnlineCheck.isSelected());
        newItem.setWeightMilligram(this.weightInGramsField.getDoubleValue());
        newItem.setFreeShipping(this.freeShippingCheck.isSelected());
        newItem.setSupportPreOrder(this.takePreOrderCheck1.isSelected());
        // The item receives the period in minutes narrowed to int. The web info receives the
        // unnarrowed value.
        newItem.setDaysToDeliveritem((int) this.productionPeriodPerOrderField.getPeriodInMinutes());
        newItem.setMaxOrderPerDeliveryPeriod((double) this.maxQtyPerDeliveryPeriod.getIntValue());
        newItem.setMinimumQtyOrder(1.0);
        newItem.setFragileItem(this.fragileItemCheck.isSelected());
        newItem.setMaxTransitTime(this.transitTimeField.getIntValue());
        newItem.setAlertVolume(reOrderLevelField.getIntValue());
        newItem.setApplyCartonDiscount(this.bulkPricingEnableCheck.isSelected());

        webInfoObj.setWeightMilligram(this.weightInGramsField.getDoubleValue());
        webInfoObj.setAgencyItemCode(this.drugAgencyCodeFeld.getText());
        webInfoObj.setItemHeight(this.itemHeightField.getDoubleValue());
        webInfoObj.setItemWidth(this.itemWidthField.getDoubleValue());
        webInfoObj.setItemLength(this.itemLengthField.getDoubleValue());
        webInfoObj.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        webInfoObj.setQuantityToReserve(quantityPerBatchField.getIntValue());
        webInfoObj.setWeightMilligram(this.weightInGramsField.getDoubleValue());
        webInfoObj.setFreeShipping(this.freeShippingCheck.isSelected());
        webInfoObj.setSupportPreOrder(this.takePreOrderCheck1.isSelected());
        webInfoObj.setMinutesToProcess(this.productionPeriodPerOrderField.getPeriodInMinutes());
        webInfoObj.setMaxOrderPerDeliveryPeriod((double) this.maxQtyPerDeliveryPeriod.getIntValue());
        webInfoObj.setMinimumQtyOrder((double) this.minimumOrderFreeShippingField.getIntValue());
        webInfoObj.setFragileItem(this.fragileItemCheck.isSelected());
        webInfoObj.setMaxTransitTime(this.transitTimeField.getIntValue());
        webInfoObj.setWebInfo(this.productRemarksArea.getText());
        webInfoObj.setProductRemarks(this.productRemarksArea.getText());

        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(sellingPriceField.getCashValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
        up.setBulkVolumeBasic(this.qtyPerCartonField.getDoubleValue());
        up.setCouponCode(this.couponCodeField.getText());
        up.setPromoUnitPrice(this.promoPriceField.getCashValue());
        up.setBulkUnitPromoPrice(this.itemBulkpromoPriceField.getCashValue());
        up.setEnableBulkpricing(this.bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(this.unitBulkPriceField.getCashValue());
        // The currency is looked up by the combo's text. With no selection this text is "null".
        up.setCurrency(Money.findByCode("" + this.currChoiceCombo.getSelectedItem()));
        up.setExchangeRate(this.exchangeRateField.getFloatValue());
        up.setPriceSum(sellingPriceField.getCashValue());
        up.setNegotiable(this.negotiableCheck.isSelected());
        up.setCostDiscount(this.supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(this.enableExactVolumeDiscountMatchCheck.isSelected());

        String pPlan = planModel.getPlansForStorage();
        up.setVolumePricePlan(pPlan);

        Object autoDedType = this.rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            // Spaces become underscores, so a selection shown as "ON SOLD" is stored as "ON_SOLD".
            // With no selection it falls back to ON_SOLD.
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // Reads the creation time and expiry date from newItem, so the caller must set both before
        // calling this method.
        double ratioAlert = CommonDateUtils.getRatioTillFutureDateFromDaysBefore(newItem.getCreationTime(), metric, value, newItem.getExpireDate());
        newItem.setExpireAlertRatio(ratioAlert);

        Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
        newItem.setExpireDateAlert(point);

        // A selected store point overrides the shelf location set above.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            newItem.setStoreCode(istore.getStorePushId());
            newItem.setShelfLocation(istore.getShopShortName());
        }

        // Only exact list sizes 1 to 3 are handled. An empty list, or one with more than three
        // ids, copies no picture links.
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
        Map<String, String> metaData = new HashMap<>();

        // Key "5" carries the item's own barcode in the cached description, alongside the inner
        // product codes.
        metaData.put("5", newItem.getBarCode());

        // Related inner products are stored both as STOCK attributes and in the cached description
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();
        int i = 0;
        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt = new ShopItemAttribute();
            // Inner rows without a product code are skipped. A repeated code keeps only the last
            // name in the map but adds one attribute per row.
            if (inner.getProductCode() != null && !inner.getProductCode().isEmpty()) {
                shopatt.setAttributeKey(inner.getProductCode());
                shopatt.setAttributeValue(inner.getProductName());

                shopatt.setAttributeType("STOCK");
                metaData.put(inner.getProductCode(), inner.getProductName());
                sats.add(shopatt);
            }

        }
        // Stored as the map's string form, e.g. "{5=123, A1=NAME}". HashMap gives no key order.
        newItem.setCacheDesc("" + metaData);

        // With no attributes, the item's existing attribute list is left untouched.
        if (!sats.isEmpty()) {
            newItem.setShopItemAttributes(sats);
        }

        String curr = "" + this.currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();

        auditInfo.setCurrency(curr);
        // The code comparison ignores case. In the sales currency the rate is forced to 1;
        // otherwise the typed rate is used. The cost is stored as entered in both cases.
        if (curr.equalsIgnoreCase(money.getType())) {
            auditInfo.setExchangeRate(1f);
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        } else {
            auditInfo.setExchangeRate(this.exchangeRateField.getFloatValue());
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        }

        newItem.setAutoManageRawMaterials(this.autoUpdateRawCheck.isSelected());
        newItem.setDescriptionTagSet(getRawMaterialComposition());

        newItem.setClassType("STOCK");
    }

    /**
     * This policy (ASK) differs from getStockImportConflictAction, which returns
     * ADD_CODE_APPENDED.
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Prefills the form from an existing item. A null view leaves every field as it is.
     */
    public void setItemToPartition(ShopItemView v) {
        if (v != null) {
            ShopItem item = v.loadItemObject();
            UnitPrice tprice = v.loadUnitPriceObject();

            itemTypeField.setText(v.getTypeName());
            itemLabelField.setText(v.getLabelName());
            itemColorField.setText(v.getColorName());
            itemSizeField.setText(v.getSizeName());
            sellingPriceField.setCashValue(tprice.getPriceSum());
            costPriceField.setCashValue(tprice.getCostPrice());
            exchangeRateField.setText("" + tprice.getExchangeRate());
            // The currency combo is matched by its code string.
            currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());
            shelfLocationField.setText(item.getShelfLocation());
            descriptionField.setText(v.getItemDescription());

            groupBarcodeField.setText(item.getParentBarCode());
            // Loads the source item's raw material composition into the compose model.
            rawCompose.update(v);
        }
    }

    @Override
    public Supplier getSupplierInfo() {
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        return sup;
    }

    public void setTypeField(String type) {
        itemTypeField.setText(type);
    }

    public void setLabelField(String label) {
        itemLabelField.setText(label);
    }

    public void setColorField(String color) {
        itemColorField.setText(color);
    }

    public void setSizeField(String size) {
        itemSizeField.setText(size);
    }

    public void setQuantityField(String q) {
        quantityField.setText(q);
    }

    /**
     * Tags are concatenated in the order human, type, type, label, size. With tags 1, 2, 3 and 4,
     * the result is "12234".
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return new StringBuilder()
                .append(human.getTagNumber())
                .append(type.getTagNumber())
                .append(type.getTagNumber())
                .append(label.getTagNumber())
                .append(size.getTagNumber())
                .toString();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // Simple style joins the selected group code with the unique code, e.g. "AB" and "001"
        // give "AB001". With no group selected the prefix is "null".
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return this.groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    public void setPriceValueField(String price) {
        // Accepts whole numbers only. "1500" works, while "15.00", an empty string or null throws
        // NumberFormatException.
        sellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(String discount) {
    }

    private Boolean ok = Boolean.FALSE;
    private Long lastOperationTag;
    private String itemParentBatchNo;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    private boolean descriptionFieldDirty;
}
