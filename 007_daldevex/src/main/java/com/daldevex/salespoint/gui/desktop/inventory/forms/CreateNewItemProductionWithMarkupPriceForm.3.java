package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.EditVolumeAction;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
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
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

/**
 * Form that captures a new produced stock item with markup pricing. It also serves as the stock
 * data provider and reducer for the capture, so conflicts, supplier and barcode labels are
 * answered from its fields.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,
        TableModelListener {

    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;

    /**
     * Picture ids used by the item. Only lists of one to three entries are copied onto the item.
     */
    private List<String> pathIdList = new ArrayList<>();

    private String invType;
    private boolean delegatedStock;
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox bulkPricingEnableCheck;
    private FadeDecimalTextField costPriceField;
    private UpperCaseFadeTextField couponCodeField;
    private JComboBox currChoiceCombo;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateField;
    private FadeDecimalTextField expireAlertRatioField;
    private DatePicker expireDateField;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    private FadeComboBox groupCodeBox;
    private FadeDecimalTextField internetSellingPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private FadeDecimalTextField itemHeightField;
    private UpperCaseFadeTextField itemLabelField;
    private FadeDecimalTextField itemLengthField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private UpperCaseFadeTextField itemSizeField;
    private UpperCaseFadeTextField itemTypeField;
    private FadeDecimalTextField itemWidthField;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeDecimalTextField markupRateField;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private FadeComboBox measureUnitsCombo;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JCheckBox negotiableCheck;
    private JTextArea productRemarksArea1;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private FadeDecimalTextField reOrderLevelField;
    private FadeIntTextField reorderLevelQtyField;
    private JCheckBox sellOnlineCheck;
    private FadeDecimalTextField sellingPriceField;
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
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private FadeDecimalTextField weightInGramsField;

    /**
     * Copies the form values onto the item, its price, the audit pack and the web info. The item
     * must already hold a UnitPrice, because getPrice() is used without a null check.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {

        if (itemNotForSaleCheck.isSelected()) {
        }

        // The item is always marked for sale here. The not-for-sale check does not change it.
        newItem.setDoNotSellYet(false);
        // Both carton flags come from the same checkbox.
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        newItem.setPartPerOne(1);
        newItem.setNegotiable(negotiableCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setItemHeight(itemHeightField.getDoubleValue());
        newItem.setItemWidth(itemWidthField.getDoubleValue());
        newItem.setItemLength(itemLengthField.getDoubleValue());
        newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
        // This value is replaced below by the bulk pricing check, which runs later and wins.
        newItem.setApplyCartonDiscount(delegatedStock);
        newItem.setSupplierTriggerType(invType);
        // The selected unit replaces "unit" even when the combo has no selection and returns null.
        newItem.setUnitOfMeasure("unit");
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);
        newItem.setSellOnline(sellOnlineCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setFreeShipping(freeShippingCheck.isSelected());
        newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
        // The minute count is narrowed to int here. The web info below gets the value without the
        // cast.
        newItem.setDaysToDeliveritem((int) productionPeriodPerOrderField.getPeriodInMinutes());
        newItem.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue());
        // The item's minimum order is fixed at 1, while the web info takes the free-shipping
        // minimum field.
        newItem.setMinimumQtyOrder(1);
        newItem.setFragileItem(fragileItemCheck.isSelected());
        newItem.setMaxTransitTime(transitTimeField.getIntValue());

        newItem.setAlertVolume(reorderLevelQtyField.getDoubleValue());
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
        webInfoObj.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue());
        webInfoObj.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue());
        webInfoObj.setFragileItem(fragileItemCheck.isSelected());
        webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());

        webInfoObj.setWebInfo(productRemarksArea1.getText());
        webInfoObj.setProductRemarks(productRemarksArea1.getText());

        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(internetSellingPriceField.getCashValue());
        up.setProfitMargin(markupRateField.getFloatValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());


        up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
        up.setCouponCode(couponCodeField.getText());
        up.setPromoUnitPrice(promoPriceField.getCashValue());
        up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());
        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(unitBulkPriceField.getCashValue());

        // String concatenation turns an empty selection into the text "null" before the lookup.
        up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));

        up.setExchangeRate(exchangeRateField.getFloatValue());

        up.setPriceSum(sellingPriceField.getCashValue());
        up.setNegotiable(negotiableCheck.isSelected());
        up.setCostDiscount(supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
        String pPlan = planModel.getPlansForStorage();

        up.setVolumePricePlan(pPlan);


        // This overrides the trigger type set from invType above. A per-order notice takes
        // precedence over a reorder-level notice, and NONE applies when neither is checked.
        if (supplierNoticeEachOrderCheck.isSelected()) {
            newItem.setSupplierTriggerType("INSTANT");
        } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        } else {
            newItem.setSupplierTriggerType("NONE");
        }


        Object autoDedType = rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            // Spaces become underscores, so "ON SOLD" is stored as "ON_SOLD". With no selection
            // the type falls back to "ON_SOLD".
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // the expiry alert fires ratioAlert percent of the remaining days before the expire date
        double ratioAlert = expireAlertRatioField.getDoubleValue();
        newItem.setExpireAlertRatio(ratioAlert);
        Date expireDate = expireDateField.getDate();
        // Both counts are truncated to whole numbers. If the helper returns ratioAlert percent of
        // dates, a ratio of 20 with 50 days left gives a daterange of 10. The alert point is then
        // 40 days from now.
        long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
        System.out.println("Dates count: " + dates);
        double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
        System.out.println("Dates range: " + daterange);

        System.out.println("Dates in future to alert: " + (dates - daterange));
        double dfuture = dates - daterange;
        // The fractional part of dfuture is dropped by the cast.
        Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);
        newItem.setExpireDateAlert(point);

        // Store code and shelf location are only written when something is selected. Otherwise the
        // item keeps its previous values.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            newItem.setStoreCode(istore.getStorePushId());

        }
        String shelftag = (String) shelfLocationCombo.getSelectedItem();
        if (shelftag != null) {

            newItem.setShelfLocation(shelftag);
        }
        // With an empty list, or more than three ids, no picture links are written.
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

        // The item's barcode is stored under key "5". A product code equal to "5" in the loop
        // below would replace that entry.
        metaData.put("5", newItem.getBarCode());
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();
        int i = 0;

        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt = new ShopItemAttribute();

            // Inner items with a null or empty product code are skipped. The rest are added as
            // STOCK attributes and also go into the metadata map.
            if (inner.getProductCode() != null
                    && !inner.getProductCode().isEmpty()) {
                shopatt.setAttributeKey(inner.getProductCode());
                shopatt.setAttributeValue(inner.getProductName());
                shopatt.setAttributeType("STOCK");

                metaData.put(inner.getProductCode(), inner.getProductName());

                sats.add(shopatt);
            }
        }
        // Stores the map's toString, e.g. "{5=BARCODE, CODE=Name}". HashMap gives no fixed entry
        // order.
        newItem.setCacheDesc("" + metaData);
        // An empty list leaves the item's existing attributes untouched.
        if (!sats.isEmpty()) {

            newItem.setShopItemAttributes(sats);

        }

        // As above, no selection yields the text "null". That text never matches the sales
        // currency, so the field's rate is used.
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();

        auditInfo.setCurrency(curr);

        // Matching ignores case. For the sales currency the rate is forced to 1, whatever the rate
        // field holds. The cost price is taken from the same field in both branches.
        if (curr.equalsIgnoreCase(money.getType())) {
            auditInfo.setExchangeRate(1F);
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        } else {
            auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        }


        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
        newItem.setDescriptionTagSet(getRawMaterialComposition());


        newItem.setClassType("STOCK");


    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        //When capturing stock, always ask the user
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(final String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Called when the entered barcode already belongs to v. A null v does nothing.
     */
    public void setItemToPartition(final ShopItemView v) {
        if (v != null) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            Boolean update = (Boolean) ops.askWithCancelBeforeContinue(
                    L.say("An item with this barcode already exist. Either you " +
                            "update the existing one or you append a number behind the provided one", ""),
                    "Update Existing",
                    "Append A Number", "Cancel");

            // The dialog answers true for Update Existing, false for Append A Number and null for
            // Cancel. Cancel closes the form.
            if (update != null) {
                if (update) {
                    new EditVolumeAction.AddNewDirectItemUpdateAction(v).performAction(ops);
                } else {
                    String barcode = itemManufacturerBarcodeField.getText();
                    // The counter sequence is appended to the typed barcode, so "ABC" with
                    // sequence 7 becomes "ABC7".
                    AtomicRecordCounter table = (AtomicRecordCounter) new AtomicDataCounterOperation(barcode).operate();
                    String seq = table.getCountSequence().toString();
                    String internalBarcode = barcode + seq;
                    itemManufacturerBarcodeField.setText(internalBarcode);

                }
            } else {
                close();
            }
        }
    }

    @Override
    public Supplier getSupplierInfo() {
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        return sup;
    }

    public void setTypeField(final String type) {
        itemTypeField.setText(type);
    }

    public void setLabelField(final String label) {
        itemLabelField.setText(label);
    }

    public void setColorField(final String color) {
        itemColorField.setText(color);
    }

    public void setSizeField(final String size) {
        itemSizeField.setText(size);
    }

    public void setQuantityField(final String q) {
        quantityField.setText(q);
    }

    /**
     * Tag numbers are joined with no separator between them.
     */
    public String createItemCategoryCode(final HumanType human, final ItemType type,
                                         ItemLabel label, ItemColor color, ItemSize size) {
        return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
                .append(type.getTagNumber()).append(label.getTagNumber()).append(size.getTagNumber()).toString();
    }

    @Override
    public String createItemBarcodeLabel(final HumanType human, final ItemType type, ItemLabel label,
                                         ItemColor color, ItemSize size) {
        // The simple style joins the selected group code and the unique code, so "AB" and "001"
        // give "AB001". An empty group selection yields the prefix "null".
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        } else {
            return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
        }
    }

    /**
     * The price must be whole-number text. "12.50" or an empty string throws
     * NumberFormatException.
     */
    public void setPriceValueField(final String price) {
        sellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(final String discount) {
    }

    private Boolean ok = Boolean.FALSE;
    private Long lastOperationTag;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    private boolean descriptionFieldDirty;
}
