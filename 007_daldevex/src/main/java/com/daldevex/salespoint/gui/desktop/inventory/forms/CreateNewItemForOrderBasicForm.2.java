package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonDateUtils;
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
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

/**
 * Form logic that copies the entered values into a new shop item, its price, web info and
 * pictures, and the setters that fill the form fields from an existing item.
 */
public class CreateNewItemForOrderBasicForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener {

    private Money smoney;
    private RawMaterialComposeModel rawCompose;
    private PricingPlanModel planModel;

    private List<String> pathIdList = new ArrayList<>();
    private boolean delegatedStock;
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox bulkPricingEnableCheck;
    private FadeDecimalTextField cartonSellingPriceField;
    private FadeDecimalTextField costPriceField;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField ;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeComboBox measureUnitsCombo;
    private JCheckBox negotiableCheck;
    private JCheckBox neverExpireCheck;
    private JTextArea productRemarksArea;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeComboBox rawDeductTypeCombo;
    private FadeIntTextField reOrderLevelField;
    private FadeDecimalTextField sellingPriceField;
    private JCheckBox sellsInCartonsCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private FadeDecimalTextField supplierDiscountField ;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JComboBox supplierOptionCombo;
    private UpperCaseFadeTextField uniqueCodeField;
    private JCheckBox useSimpleBarcodeStyleCheck;

    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        if (itemNotForSaleCheck.isSelected()) {
        }

        newItem.setDoNotSellYet(false);
        //hack has comescartons and sellsincartons toggles on same screen
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        newItem.setPartPerOne(1d);
        newItem.setNegotiable(negotiableCheck.isSelected());
        newItem.setApplyCartonDiscount(delegatedStock);

        // Metric and value are read once here and used for both the expiry ratio and the alert
        // date.
        String metric = expireAlertDateRangeField.getMetric();
        Integer value = expireAlertDateRangeField.getValue();
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);

        // dealing with shopItem Web info set
        newItem.setSellOnline(Boolean.TRUE); //by default items are sold online
        newItem.setWeightMilligram(1d);
        newItem.setFreeShipping(Boolean.FALSE);
        //Defaults for pre-order system
        newItem.setSupportPreOrder(Boolean.FALSE);
        newItem.setDaysToDeliveritem(1);
        newItem.setMaxOrderPerDeliveryPeriod(1.0);
        newItem.setMinimumQtyOrder(1.0);
        newItem.setFragileItem(Boolean.FALSE);
        newItem.setMaxTransitTime(1);

        // The reorder level from the form becomes the item's alert volume.
        newItem.setAlertVolume(reOrderLevelField.getIntValue());
        newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

        webInfoObj.setWeightMilligram(1d);
        webInfoObj.setItemHeight(1d);
        webInfoObj.setItemWidth(1d);
        webInfoObj.setItemLength(1d);
        webInfoObj.setShippingMethod(0);
        webInfoObj.setQuantityToReserve(0);
        webInfoObj.setWeightMilligram(1d);


        webInfoObj.setFreeShipping(Boolean.FALSE);
        //Defaults for pre-order system
        webInfoObj.setSupportPreOrder(Boolean.FALSE);
        webInfoObj.setMinutesToProcess(1L);
        webInfoObj.setMaxOrderPerDeliveryPeriod(1.0);
        webInfoObj.setMinimumQtyOrder(1.0);
        webInfoObj.setFragileItem(Boolean.FALSE);
        webInfoObj.setMaxTransitTime(1);
        webInfoObj.setWebInfo(productRemarksArea.getText());
        webInfoObj.setProductRemarks(productRemarksArea.getText());

        // The item must already hold a UnitPrice, since every price setter below is called on it.
        UnitPrice up = newItem.getPrice();
        // set internet price
        up.setInternetSellingPrice(Long.valueOf(internetPriceField.getCashValue()));
        // set default loyalty price
        up.setLoyaltyPrice(Long.valueOf(loyaltyPriceField.getCashValue()));
        up.setLoyaltyBulkPrice(Long.valueOf(loyaltyBulkPriceField.getCashValue()));
        // The carton quantity is the volume that bulk pricing is based on.
        up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
        //hack to fill with empty, coupon is separate module,we have no reason to manage those codes
        up.setCouponCode("");
        up.setPromoUnitPrice(Long.valueOf(promoPriceField.getCashValue()));
        //WHOLE SALE PRICE PROMO
        up.setBulkUnitPromoPrice(Long.valueOf(itemBulkpromoPriceField.getCashValue()));
        // set enable bulk pricing
        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(Long.valueOf(cartonSellingPriceField.getCashValue()));

        // Prices are stored in the form's currency with a fixed rate of 1.0, which matches the
        // rate written to the audit record below.
        up.setCurrency(smoney);
        up.setExchangeRate(1.0f);
        //single unit display selling price
        up.setPriceSum(Long.valueOf(sellingPriceField.getCashValue()));
        up.setNegotiable(negotiableCheck.isSelected());
        up.setCostDiscount(supplierDiscountField.getCashValue());
        //volumePricePlans
        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
        // The pricing plans are stored as one string produced by the plan model.
        String pPlan = planModel.getPlansForStorage();
        up.setVolumePricePlan(pPlan);
        // The checks are tested in order, so INSTANT wins when both boxes are ticked, and NONE is
        // stored only when neither is ticked.
        if (supplierNoticeEachOrderCheck.isSelected()) {
            newItem.setSupplierTriggerType("INSTANT");
        } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        } else {
            newItem.setSupplierTriggerType("NONE");
        }

        Object autoDedType = rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            // Every space in the combo text becomes an underscore, so an entry "A B" is stored as
            // "A_B". With no selection the type falls back to ON_SOLD.
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }


        // This reads the creation time and expire date from newItem, so both must be set on the
        // item before this method runs.
        double ratioAlert = CommonDateUtils.getRatioTillFutureDateFromDaysBefore(newItem.getCreationTime(), metric, value, newItem.getExpireDate());
        newItem.setExpireAlertRatio(ratioAlert);

        // The alert date uses the same metric and value as the ratio above, so the two alert
        // settings describe the same lead time.
        Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
        newItem.setExpireDateAlert(point);

        // Only list sizes 1 to 3 are copied, into the first, second and third picture links of
        // both the item and its web info. An empty list or one with more than three entries leaves
        // every picture link unset.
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
        // An empty attribute table leaves whatever attributes the item already carries.
        if (!sats.isEmpty()) {
            newItem.setShopItemAttributes(sats);
        }

        auditInfo.setExchangeRate(1.0f);
        // The cost price is recorded on the stock audit, not on the unit price, with the same 1.0
        // rate.
        auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        //assemble a set of raw names here

        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
        // The description tag set is built from the raw material composition.
        newItem.setDescriptionTagSet(getRawMaterialComposition());

    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        // Conflicts during stock import are always left to the user.
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * A null view leaves the form unchanged. Otherwise the item's type, label, colour, size,
     * prices, expiry and tax flags, shelf, description and parent barcode are copied into the
     * fields, and the raw material model is updated last.
     */
    public void setItemToPartition(ShopItemView itemView) {
        if (itemView != null) {
            ShopItem item = itemView.loadItemObject();
            UnitPrice tprice = itemView.loadUnitPriceObject();
            itemTypeField.setText(itemView.getTypeName());
            itemLabelField.setText(itemView.getLabelName());
            itemColorField.setText(itemView.getColorName());
            itemSizeField.setText(itemView.getSizeName());
            sellingPriceField.setCashValue(tprice.getPriceSum());
            costPriceField.setCashValue(tprice.getCostPrice());
            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());
            shelfLocationField.setText(item.getShelfLocation());
            descriptionField.setText(itemView.getItemDescription());
            groupBarcodeField.setText(item.getParentBarCode());

            rawCompose.update(itemView);
        }

    }

    @Override
    public Supplier getSupplierInfo() {

        // JComboBox returns null when nothing is selected, so the supplier may be null.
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

        return new StringBuilder().
                append(human.getTagNumber()).
                append(type.getTagNumber()).
                append(type.getTagNumber()).
                append(label.getTagNumber()).
                append(size.getTagNumber()).toString();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {

        // In simple style the barcode is the selected group code followed by the unique code text,
        // so group "AB" with unique "123" gives "AB123". Otherwise the shared context builds the
        // label from the category objects.
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        }

        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    public void setPriceValueField(String price) {
        // The string must be a plain integer. Non-numeric text or null throws
        // NumberFormatException.
        sellingPriceField.setCashValue(new Long(price));

    }

    public void setDiscountField(String discount) {
    }
    /**
     * The form starts with ok set to false.
     */
    private Boolean ok = Boolean.FALSE;
    private Long lastOperationTag;
    private String itemParentBatchNo;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    private boolean descriptionFieldDirty;

}
