package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.event.TableModelListener;

public class CreateNewSimpleItemWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;

    private List<String> pathIdList=new ArrayList<>();
    private String invType;
    private boolean delegatedStock;
    private javax.swing.JCheckBox autoUpdateRawCheck;
    private javax.swing.JCheckBox bulkPricingEnableCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField couponCodeField;
    private javax.swing.JComboBox currChoiceCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField descriptionField;
    private javax.swing.JCheckBox enableExactVolumeDiscountMatchCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private javax.swing.JCheckBox fragileItemCheck;
    private javax.swing.JCheckBox freeShippingCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemBulkpromoPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemColorField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemHeightField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLabelField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemLengthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLocationField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemManufacturerBarcodeField;
    private javax.swing.JCheckBox itemNotForSaleCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemSizeField;
    private javax.swing.JCheckBox itemTaxableCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemTypeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemWidthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyBulkPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField markupRateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField maxQtyPerDeliveryPeriod;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox measureUnitsCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField minimumOrderFreeShippingField;
    private javax.swing.JCheckBox negotiableCheck;
    private javax.swing.JCheckBox neverExpireCheck;
    private javax.swing.JTextArea productRemarksArea;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField promoPriceField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField qtyPerCartonField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField quantityField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField reOrderLevelField;
    private javax.swing.JCheckBox sellOnlineCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField sellingPriceField;
    private javax.swing.JCheckBox sellsInCartonsCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField shelfLocationField;
    private javax.swing.JComboBox shippingMethodCombo;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private javax.swing.JComboBox storePointCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField supplierDiscountField;
    private javax.swing.JCheckBox supplierNoticeAtReOrderLevelCheck;
    private javax.swing.JCheckBox supplierNoticeEachOrderCheck;
    private javax.swing.JComboBox supplierOptionCombo;
    private javax.swing.JCheckBox takePreOrderCheck1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField transitTimeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField uniqueCodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField unitBulkPriceField;
    private javax.swing.JCheckBox useSimpleBarcodeStyleCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField weightInGramsField;

    /**
     * Copies the form's settings onto the new item, its stock audit record and its web info.
     * Several fields are written to both the item and the web info, and for any property set
     * twice, the later call is the value that stands.
     */
    public void additionSettings(ShopItem newItem,NewStockPack auditInfo,ShopItemWebInfo webInfoObj){

        if(itemNotForSaleCheck.isSelected()){

        }

        newItem.setDoNotSellYet(false);

        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());

        // Both the selling and the arriving carton flags follow the same checkbox.
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());

        newItem.setPartPerOne(1d);

        newItem.setNegotiable(negotiableCheck.isSelected());

        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());

        newItem.setItemHeight(itemHeightField.getDoubleValue());

        newItem.setItemWidth(itemWidthField.getDoubleValue());

        newItem.setItemLength(itemLengthField.getDoubleValue());

        newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());

        newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());

        newItem.setApplyCartonDiscount(delegatedStock);

        newItem.setShelfLocation(itemLocationField.getText());

        newItem.setSupplierTriggerType(invType);

        // The metric and value are read here and used for both the alert ratio and the alert date
        // further down.
        String metric = expireAlertDateRangeField.getMetric();

        Integer value = expireAlertDateRangeField.getValue();

        newItem.setUnitOfMeasure("unit");

        String msure=(String) measureUnitsCombo.getSelectedItem();

        newItem.setUnitOfMeasure(msure);

        newItem.setSellOnline(sellOnlineCheck.isSelected());

        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());

        newItem.setFreeShipping(freeShippingCheck.isSelected());

        newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());

        // The period is narrowed to int here, while the web info below receives the same minutes
        // value without the cast.
        newItem.setDaysToDeliveritem((int) productionPeriodPerOrderField.getPeriodInMinutes());

        newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
        
        // The item's minimum order is always 1, whereas the web info takes its minimum from the
        // free-shipping field.
        newItem.setMinimumQtyOrder(1d);
        
        newItem.setFragileItem(fragileItemCheck.isSelected());

        newItem.setMaxTransitTime(transitTimeField.getIntValue());

        // The reorder level goes first and the quantity second; read as X percent of Y, a level of
        // 20 on a quantity of 150 gives an alert volume of 30. The raw rate is kept separately
        // below.
        newItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble( reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue().doubleValue()));

        newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());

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

        webInfoObj.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());

        webInfoObj.setFragileItem(fragileItemCheck.isSelected());

        webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());

        webInfoObj.setWebInfo(productRemarksArea.getText());

        webInfoObj.setProductRemarks(productRemarksArea.getText());

        // newItem must already carry a UnitPrice; every price setting below is written into it.
        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(sellingPriceField.getCashValue());
        up.setProfitMargin(markupRateField.getFloatValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());

        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());

        up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());

        up.setCouponCode(couponCodeField.getText());

        up.setPromoUnitPrice(promoPriceField.getCashValue());

        up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());

        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());

        up.setBulkUnitPrice(unitBulkPriceField.getCashValue());

        // The cost price comes from getCostPrice(), while the forex cost keeps the raw cost field
        // value.
        up.setCostPrice(getCostPrice());
        up.setCostAtForex(costPriceField.getCashValue());

        // The currency is looked up by the combo's text, so the combo items must be currency
        // codes.
        up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));

        up.setExchangeRate(exchangeRateField.getFloatValue());

        up.setPriceSum(sellingPriceField.getCashValue());

        up.setNegotiable(negotiableCheck.isSelected());

        up.setCostDiscount(supplierDiscountField.getCashValue());

        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());

        String pPlan=planModel.getPlansForStorage();

        up.setVolumePricePlan(pPlan);

        // This always replaces the trigger type set from invType earlier. The per-order notice
        // takes priority over the reorder-level notice, and with neither checked the type is
        // "NONE".
        if(supplierNoticeEachOrderCheck.isSelected()){
            newItem.setSupplierTriggerType("INSTANT");
        }else if(supplierNoticeAtReOrderLevelCheck.isSelected()){
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        }else {
            newItem.setSupplierTriggerType("NONE");
        }

        Object autoDedType = rawDeductTypeCombo.getSelectedItem();

        if(autoDedType!=null){
            // Spaces in the chosen label become underscores, matching the form of the ON_SOLD
            // default used when nothing is selected.
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ","_"));
        }else{
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // longValue drops any fractional days before the count is widened back to a double.
        double ratioAlert=CommonDateUtils.countDaysWithin(metric, value).longValue();

        newItem.setExpireAlertRatio(ratioAlert);


        // The alert date is counted back from the item's own expire date, so the expire date must
        // already be set on newItem before this method runs.
        Date point=CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);

        newItem.setExpireDateAlert(point);

        // With no store selected the item's store code is left unchanged.
        ShopConnection istore=(ShopConnection)storePointCombo.getSelectedItem();
        if(istore!=null){
            newItem.setStoreCode(istore.getStorePushId());
        }

        // Only lists of exactly one, two or three entries set picture links. An empty list, or one
        // with more than three, leaves both objects' links as they were.
        if(pathIdList.size() == 1 ){
            newItem.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
        }

        if(pathIdList.size() == 2 ){
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
        }

        if(pathIdList.size() == 3 ){
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            newItem.setPictureFileLink3(pathIdList.get(2));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink3(pathIdList.get(2));
        }


        List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();

        Map<String,String> metaData=new HashMap<>();

        // The barcode is copied into the metadata at this point, so it must be set on newItem
        // beforehand.
        metaData.put("5",newItem.getBarCode());

        //related inner products are stored as STOCK attributes of the item
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();

        int i=0;
        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt=new ShopItemAttribute();
            if(inner.getProductCode() != null && !inner.getProductCode().isEmpty()){
                shopatt.setAttributeKey(inner.getProductCode());
                shopatt.setAttributeValue(inner.getProductName());
                shopatt.setAttributeType("STOCK");

                // Two inner products with the same code both become attributes, but in the map the
                // later name replaces the earlier one.
                metaData.put(inner.getProductCode(),inner.getProductName());

                sats.add(shopatt);
            }
        }

        // The metadata is stored as the map's toString text; a HashMap gives no fixed key order,
        // so this text should not be parsed by position.
        newItem.setCacheDesc(""+metaData);


        // An empty list leaves the item's existing attributes in place rather than clearing them.
        if(!sats.isEmpty()){
            newItem.setShopItemAttributes(sats);
        }

        // String concatenation turns an empty selection into the text "null" rather than throwing.
        String curr = "" + currChoiceCombo.getSelectedItem();

        Money money = UIContext.get().getSalesCurrency();

        auditInfo.setCurrency(curr);

        // The currency names are compared ignoring case. When the chosen currency is the sales
        // currency, the rate is fixed at 1 whatever the exchange rate field holds; the forex cost
        // is the raw cost field either way.
        if(curr.equalsIgnoreCase(money.getType())){

            auditInfo.setExchangeRate(1f);

            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());

        }else{

            auditInfo.setExchangeRate(exchangeRateField.getFloatValue());

            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());

        }

        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());

        newItem.setDescriptionTagSet(getRawMaterialComposition());
        
         newItem.setClassType("STOCK");
        
    }

    /**
     * Imports always defer a conflict to the user rather than resolving it automatically.
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * A null view is ignored. Otherwise the form is filled from the existing item and its price,
     * and the raw material composition is refreshed from the same view.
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

            // On a non-editable Swing combo, a currency code that is not in the list leaves the
            // current selection unchanged.
            currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());

            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());

            shelfLocationField.setText(item.getShelfLocation());

            descriptionField.setText(v.getItemDescription());

            groupBarcodeField.setText(item.getParentBarCode());
            
            rawCompose.update(v);
            
        }
    }

    @Override
    public Supplier getSupplierInfo() {
        // Returns null when no supplier is selected.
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

    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return "" + human.getTagNumber() + type.getTagNumber() + type.getTagNumber() + label.getTagNumber() + size.getTagNumber();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // Simple style joins the selected group code and the unique code as text; any other style
        // builds the label through the UI context.
        if(useSimpleBarcodeStyleCheck.isSelected()){
              return groupCodeBox.getSelectedItem()+uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    public void setPriceValueField(String price) {
        // The text must be a whole number; null, blank or decimal text such as "12.50" throws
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
