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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

/**
 * Form for an item produced from raw materials. It reads its inputs into a ShopItem, its
 * UnitPrice, a ShopItemWebInfo and the stock audit record, and can be pre-filled from an existing
 * item view.
 */
public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel implements  DataCapturingComponent<Boolean>,DataViewingComponent,AutoCompleteItemListener<String>,IStockDataProvider,IStockDataReducer,CashInputFieldProcessor.CashInputFieldProcessingListener,PicturePanel.PictureCloudUploadFeeback,FadeDecimalTextField.CashInputFieldListener,InputFeedbackListener,TableModelListener {

    private CompositionInputTableModel rawCompose;
    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;

	private List<String> pathIdList=new ArrayList<String>();
	private String invType;
	private boolean delegatedStock;
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox bulkPricingEnableCheck;
    private FadeDecimalTextField costPriceField;
    private UpperCaseFadeTextField couponCodeField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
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
    private FadeDecimalTextField markupRateField;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private FadeComboBox measureUnitsCombo;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JCheckBox negotiableCheck;
    private JCheckBox neverExpireCheck;
    private JTextArea productRemarksArea;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private FadeDecimalTextField reOrderLevelField;
    private JCheckBox sellOnlineCheck;
    private FadeDecimalTextField sellingPriceField;
    private JCheckBox sellsInCartonsCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private JComboBox shippingMethodCombo;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JComboBox storePointCombo1;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JComboBox supplierOptionCombo;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private FadeDecimalTextField weightInGramsField;

    /**
     * Copies the form state into the three objects passed in. newItem.getPrice() must return a
     * non-null UnitPrice, and newItem's expire date should already be set because the expiry alert
     * is derived from it.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo,ShopItemWebInfo webInfoObj){
        if(itemNotForSaleCheck.isSelected()){
            //do nothing...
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
       newItem.setShelfLocation(itemLocationField.getText());
       newItem.setSupplierTriggerType(invType);

       String metric=expireAlertDateRangeField.getMetric();
       Integer value=expireAlertDateRangeField.getValue();

       newItem.setUnitOfMeasure("unit");
       String msure=(String)measureUnitsCombo.getSelectedItem();
       newItem.setUnitOfMeasure(msure);
      
       
       newItem.setSellOnline(sellOnlineCheck.isSelected());
       newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
       newItem.setFreeShipping(freeShippingCheck.isSelected());
       newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());

       // Stores the production period as minutes, narrowed from the field's value to int.
       newItem.setDaysToDeliveritem((int)productionPeriodPerOrderField.getPeriodInMinutes());
       newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
       // The item's minimum order is always 1.0 whatever the form shows. Only the web info takes
       // its minimum from a field.
       newItem.setMinimumQtyOrder(1.0);

       newItem.setFragileItem(fragileItemCheck.isSelected());
       newItem.setMaxTransitTime(transitTimeField.getIntValue());
       newItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), (double)quantityField.getDoubleValue()));
       newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());
       newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

       //ADDITIONAL PARAMETERS
       webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
       webInfoObj.setItemHeight(itemHeightField.getDoubleValue());
       webInfoObj.setItemWidth(itemWidthField.getDoubleValue());
       webInfoObj.setItemLength(itemLengthField.getDoubleValue());
       webInfoObj.setShippingMethod(shippingMethodCombo.getSelectedIndex());
       webInfoObj.setQuantityToReserve(quantityPerBatchField.getIntValue());

       //save web site info
       webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
       webInfoObj.setFreeShipping(freeShippingCheck.isSelected());
       webInfoObj.setSupportPreOrder(takePreOrderCheck1.isSelected());
       webInfoObj.setMinutesToProcess(productionPeriodPerOrderField.getPeriodInMinutes());
       webInfoObj.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
       webInfoObj.setMinimumQtyOrder((double)minimumOrderFreeShippingField.getIntValue());
       webInfoObj.setFragileItem(fragileItemCheck.isSelected());
       webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());

       //special notes
       webInfoObj.setWebInfo(productRemarksArea.getText());
       webInfoObj.setProductRemarks(productRemarksArea.getText());

       UnitPrice up=newItem.getPrice();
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
       up.setCostPrice(getCostPrice());

       up.setCostAtForex(costPriceField.getCashValue());
       // The currency is looked up by the combo item's string form, so a null selection is looked
       // up as "null".
       up.setCurrency(Money.findByCode(""+currChoiceCombo.getSelectedItem()));
       up.setExchangeRate(exchangeRateField.getFloatValue());

       // The price sum and the internet selling price both come from the same selling price field.
       up.setPriceSum(sellingPriceField.getCashValue());
       up.setNegotiable(negotiableCheck.isSelected());
       up.setCostDiscount(supplierDiscountField.getCashValue());
       up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
       
       String pPlan=planModel.getPlansForStorage();
       up.setVolumePricePlan(pPlan);

       // This decides the final trigger type. Each-order notice wins over re-order-level notice,
       // and NONE is used when neither box is ticked.
       if(supplierNoticeEachOrderCheck.isSelected()){
           newItem.setSupplierTriggerType("INSTANT");
       }else if(supplierNoticeAtReOrderLevelCheck.isSelected()){
           newItem.setSupplierTriggerType("REORDER_LEVEL");
       }else{
           newItem.setSupplierTriggerType("NONE");
       }

       Object autoDedType=rawDeductTypeCombo.getSelectedItem();
       System.out.println("Raw type: "+autoDedType);
       // Spaces in the chosen option become underscores, so "ON SOLD" is stored as "ON_SOLD". With
       // no selection the type defaults to ON_SOLD.
       if(autoDedType!=null)newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ","_"));
       else newItem.setRawMaterialManType("ON_SOLD");

       //set the expiry alert from the chosen period
       double ratioAlert= CommonDateUtils.countDaysWithin(metric, value).longValue();
       newItem.setExpireAlertRatio(ratioAlert);
       Date point=CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(),metric,value);
       newItem.setExpireDateAlert(point);

       //save store code if store partioned
       ShopConnection istore=(ShopConnection)storePointCombo1.getSelectedItem();
       // With nothing selected in the store combo, the store code on the item is left unchanged.
       if(istore!=null){
           newItem.setStoreCode(istore.getStorePushId());
       }

       // The checks are separate, but only one list size can match. Sizes 1 to 3 fill that many
       // picture links. An empty list or more than three paths leaves all picture links untouched.
       if(pathIdList.size()==1){
           //save file_one only into the item
           newItem.setPictureFileLink(pathIdList.get(0));
           webInfoObj.setPictureFileLink(pathIdList.get(0));
       }if(pathIdList.size()==2){
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
       }if(pathIdList.size()==3){
           newItem.setPictureFileLink(pathIdList.get(0));
           newItem.setPictureFileLink2(pathIdList.get(1));
           newItem.setPictureFileLink3(pathIdList.get(2));
           webInfoObj.setPictureFileLink(pathIdList.get(0));
           webInfoObj.setPictureFileLink2(pathIdList.get(1));
           webInfoObj.setPictureFileLink(pathIdList.get(0));
           webInfoObj.setPictureFileLink3(pathIdList.get(2));
       }


    List<ShopItemAttribute> sats=shopItemAttributesTablePanel1.getAttributeList();
       
    Map<String,String> metaData=new HashMap<String,String>();
    // Key "5" holds the barcode. An inner product whose code is "5" replaces that entry.
    metaData.put("5",newItem.getBarCode());

    List<InternalGroupItems> inners=relatedModel.getUpdatedItems();
    int i=0;
    // Inner items are appended to the attribute list returned by the panel, as STOCK attributes
    // keyed by product code. A duplicate code adds a second attribute, but in the metadata map the
    // later name wins.
    for(InternalGroupItems inner:inners){
         ShopItemAttribute shopatt=new ShopItemAttribute();
         // Rows without a product code are skipped, so half-filled table rows add nothing.
         if(inner.getProductCode()!=null && !inner.getProductCode().isEmpty()){

             shopatt.setAttributeKey(inner.getProductCode());
             shopatt.setAttributeValue(inner.getProductName());
             shopatt.setAttributeType("STOCK");
             metaData.put(inner.getProductCode(), inner.getProductName());
             sats.add(shopatt);
         }
     }
      // The metadata is stored through HashMap.toString, for example "{5=BARCODE, P01=FLOUR}",
      // with no fixed key order.
      newItem.setCacheDesc(""+metaData);

      // Attributes are set only when there is at least one, so an empty table keeps whatever
      // attributes the item already has.
      if(!sats.isEmpty())newItem.setShopItemAttributes(sats);     //set aattributes to item

       //record currency and exchange rate on the audit info
       String curr=""+currChoiceCombo.getSelectedItem();
       Money money=UIContext.get().getSalesCurrency();
              
       auditInfo.setCurrency(curr);
       // When the chosen currency matches the sales currency (ignoring case), the rate is forced
       // to 1.0 whatever the exchange field holds. The forex unit cost is recorded in both cases.
       if(curr.equalsIgnoreCase(money.getType())){
            auditInfo.setExchangeRate(1.0f);
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
       }else{
            auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
       }

       newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
       // The raw material composition is kept in the description tag set, replacing any earlier
       // value.
       newItem.setDescriptionTagSet(this.getRawMaterialComposition());
       
       newItem.setClassType("STOCK");
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy(){
        // Stock imports from this form always ask how to resolve conflicts.
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue){
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * A null view is ignored. Otherwise the form is filled from the view's stored item and price,
     * and its raw material composition is loaded into the table.
     */
    public void setItemToPartition(ShopItemView v){
       if(v!=null){
           ShopItem item=v.loadItemObject();
           UnitPrice tprice=v.loadUnitPriceObject();

           itemTypeField.setText(v.getTypeName());
           itemLabelField.setText(v.getLabelName());
           itemColorField.setText(v.getColorName());
           itemSizeField.setText(v.getSizeName());

           sellingPriceField.setCashValue(tprice.getPriceSum());
           costPriceField.setCashValue(tprice.getCostPrice());
           exchangeRateField.setText(""+tprice.getExchangeRate());
           // The currency combo is selected by currency code, so the combo must hold codes for a
           // match.
           currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
           neverExpireCheck.setSelected(item.getNeverExpire());
           itemTaxableCheck.setSelected(tprice.getTaxable());
           shelfLocationField.setText(item.getShelfLocation());
           descriptionField.setText(v.getItemDescription());
           groupBarcodeField.setText(item.getParentBarCode());

           //load the raw material composition of the item
           rawCompose.update(v);
       }
    }
    @Override
     public Supplier getSupplierInfo() {
         // Returns null when no supplier is selected.
         Supplier sup=(Supplier)supplierOptionCombo.getSelectedItem();
         return sup;
     }

    public void setTypeField(String type){
        itemTypeField.setText(type);
    }
    public void setLabelField(String label){
        itemLabelField.setText(label);
    }
    public void setColorField(String color){
        itemColorField.setText(color);
    }
    public void setSizeField(String size){
        itemSizeField.setText(size);
    }
    public void setQuantityField(String q){
        quantityField.setText(q);
    }

    public String createItemCategoryCode(HumanType human,ItemType type,ItemLabel label,ItemColor color,ItemSize size){
        return human.getTagNumber()+type.getTagNumber()+type.getTagNumber()+label.getTagNumber()+size.getTagNumber(); //return barcode chain
    }
    @Override
    public String createItemBarcodeLabel(HumanType human,ItemType type,ItemLabel label,ItemColor color,ItemSize size){
        if(useSimpleBarcodeStyleCheck.isSelected()){
            // The simple style joins the group code and the unique code text, for example "AB" and
            // "0012" give "AB0012". Otherwise the barcode label is built by the shared context
            // from the category parts.
            return groupCodeBox.getSelectedItem()+uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    public void setPriceValueField(String price){
        // The text must be a whole number. Decimals, blanks or null throw NumberFormatException.
        sellingPriceField.setCashValue(new Long(price));
    }
    public void setDiscountField(String discount){
        
    }

    private Boolean ok=Boolean.FALSE;
    private Long lastOperationTag;
    private String itemParentBatchNo;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    private boolean descriptionFieldDirty;
}
