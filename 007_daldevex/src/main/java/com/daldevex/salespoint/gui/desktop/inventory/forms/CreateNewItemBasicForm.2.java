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
 * Form that captures a new stock item and, as its stock data provider, supplies the supplier,
 * barcode label and import conflict policy used when the item is created.
 */
public class CreateNewItemBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, 
	AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,  CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener {

    private PricingPlanModel planModel;

    private List<String> pathIdList = new ArrayList<String>();
    private boolean delegatedStock;
    @SuppressWarnings("rawtypes")
    private JCheckBox bulkPricingEnableCheck;
    private FadeDecimalTextField cartonSellingPriceField;
    private FadeDecimalTextField costPriceField;
    @SuppressWarnings("rawtypes")
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    @SuppressWarnings("rawtypes")
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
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
    private FadeIntTextField reOrderLevelField;
    private FadeDecimalTextField sellingPriceField;
    private JCheckBox sellsInCartonsCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    @SuppressWarnings("rawtypes")
    private JCheckBox supplierNoticeEachOrderCheck;
    @SuppressWarnings("rawtypes")
    private JComboBox supplierOptionCombo;
    private UpperCaseFadeTextField uniqueCodeField;
    private JCheckBox useSimpleBarcodeStyleCheck;

    /**
     * Copies the form input and fixed defaults into the new item, its web info,
     * its unit price and the stock audit record.
     */
        public void additionSettings(ShopItem newItem, NewStockPack auditInfo
                , ShopItemWebInfo webInfoObj) {
            // internal item tuning defaults ::
            if (itemNotForSaleCheck.isSelected()) {
                    }
            newItem.setDoNotSellYet(false);
            newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
            newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
            newItem.setPartPerOne(1.0);
            newItem.setNegotiable(negotiableCheck.isSelected());
            newItem.setApplyCartonDiscount(delegatedStock);
            String metric = expireAlertDateRangeField.getMetric();
            Integer value = expireAlertDateRangeField.getValue();
            String msure = (String) measureUnitsCombo.getSelectedItem();
            newItem.setUnitOfMeasure(msure);

            // Online-sales and shipping settings are fixed defaults, not form input. The form
            // supplies only the remarks and pictures for the web record.
            newItem.setSellOnline(Boolean.TRUE);
            newItem.setWeightMilligram(1.0);
            newItem.setFreeShipping(Boolean.FALSE);
            newItem.setSupportPreOrder(Boolean.FALSE);
            newItem.setDaysToDeliveritem(1);
            newItem.setMaxOrderPerDeliveryPeriod(1.0);
            newItem.setMinimumQtyOrder(1.0);
            newItem.setFragileItem(Boolean.FALSE);
            newItem.setMaxTransitTime(1);
            // Low-stock alerts fire at the reorder level entered on the form.
            newItem.setAlertVolume(reOrderLevelField.getIntValue());
            newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

            webInfoObj.setWeightMilligram(1.0);
            webInfoObj.setItemHeight(1.0);
            webInfoObj.setItemWidth(1.0);
            webInfoObj.setItemLength(1.0);
            webInfoObj.setShippingMethod(0);
            webInfoObj.setQuantityToReserve(0);
            webInfoObj.setWeightMilligram(1.0);
            webInfoObj.setFreeShipping(Boolean.FALSE);
            webInfoObj.setSupportPreOrder(Boolean.FALSE);
            webInfoObj.setMinutesToProcess(1L);
            webInfoObj.setMaxOrderPerDeliveryPeriod(1.0);
            webInfoObj.setMinimumQtyOrder(1.0);
            webInfoObj.setFragileItem(Boolean.FALSE);
            webInfoObj.setMaxTransitTime(1);
            // The same remarks text fills both the web info and the product remarks.
            webInfoObj.setWebInfo(productRemarksArea.getText());
            webInfoObj.setProductRemarks(productRemarksArea.getText());


            // The item must already carry a UnitPrice; if it is null, the first price setter
            // fails.
            UnitPrice up = newItem.getPrice();

            up.setInternetSellingPrice(internetPriceField.getCashValue());
            up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
            up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
            // The carton quantity also serves as the bulk volume threshold.
            up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
            up.setCouponCode("");
            up.setPromoUnitPrice(promoPriceField.getCashValue());
            up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());

            up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
            up.setBulkUnitPrice(cartonSellingPriceField.getCashValue());

            // A null selection becomes the text "null" before the currency lookup.
            up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));
            up.setExchangeRate(exchangeRateField.getFloatValue());
            up.setPriceSum(sellingPriceField.getCashValue());
            up.setNegotiable(negotiableCheck.isSelected());
            up.setCostDiscount(supplierDiscountField.getCashValue());

            // bulk volume discount settings
            up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
            // The volume price plan is stored in the form produced by the plan model, so the plan
            // model must be set before this runs.
            String pPlan = planModel.getPlansForStorage();
            up.setVolumePricePlan(pPlan);

            // If both notice checks are selected, the each-order notice takes precedence. If
            // neither is selected, the trigger type is NONE.
            if (supplierNoticeEachOrderCheck.isSelected()) {
                newItem.setSupplierTriggerType("INSTANT");
            } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
                newItem.setSupplierTriggerType("REORDER_LEVEL");
            } else {
                newItem.setSupplierTriggerType("NONE");
            }
            newItem.setRawMaterialManType("ON_SOLD");

            // The alert ratio is the number of days in the chosen window. It is computed as a long
            // and stored as a double.
            double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();
            newItem.setExpireAlertRatio(ratioAlert);
            // The alert date is the item's expire date moved back by the chosen value and metric,
            // so the caller must set the expire date on the item before calling this method.
            Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
            newItem.setExpireDateAlert(point);

            // Picture links are copied only when one, two or three pictures were uploaded. An
            // empty list, or one with more than three entries, leaves the existing links
            // unchanged.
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
            // The attribute list replaces the item's list only when it holds at least one
            // attribute, so an empty table keeps whatever list the item already has.
            List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
            if (!sats.isEmpty()) {
                newItem.setShopItemAttributes(sats);
            }

            // String concatenation turns an empty currency selection into the text "null" instead
            // of throwing. A currency equal to the sales currency, ignoring case, always records
            // an exchange rate of 1.0, whatever the exchange rate field holds. The cost price is
            // recorded the same way in both branches.
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            auditInfo.setCurrency(curr); // EG :: USD, KSH
            if (curr.equalsIgnoreCase(money.getType())) {
                auditInfo.setExchangeRate(1.0f);
                auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
            } else {
                auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
                auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
            }
        newItem.setAutoManageRawMaterials(Boolean.FALSE);

        newItem.setDescriptionTagSet("");
    }


    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        // Every stock import conflict for this form is resolved by asking the user.
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }


    /**
     * Fills the form fields from an existing item view; does nothing for null.
     */
    public void setItemToPartition(ShopItemView v) {

        // A null view leaves every field unchanged.
        if (v != null) {

            ShopItem item = v.loadItemObject();
            UnitPrice tprice = v.loadUnitPriceObject();
            itemTypeField.setText(v.getTypeName());
            itemLabelField.setText(v.getLabelName());
            itemColorField.setText(v.getColorName());
            itemSizeField.setText(v.getSizeName());
            sellingPriceField.setCashValue(tprice.getPriceSum());
            costPriceField.setCashValue(tprice.getCostPrice());
            // The exchange rate is shown using Java's default text form of the number.
            exchangeRateField.setText("" + tprice.getExchangeRate());
            // For a non-editable combo, Swing ignores a code that is not among its items and keeps
            // the current selection.
            currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());
            shelfLocationField.setText(item.getShelfLocation());
            descriptionField.setText(v.getItemDescription());
            groupBarcodeField.setText(item.getParentBarCode());
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Supplier getSupplierInfo() {
        // Returns null when nothing is selected. The combo must hold only Supplier entries, or the
        // cast throws.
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

    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color,
                                         ItemSize size) {
        // The code concatenates tag numbers in append order, and the color is not part of it. For
        // example, human "1", type "2", label "3" and size "4" give "12234".
        return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber()).append(type.getTagNumber())
                .append(label.getTagNumber()).append(size.getTagNumber()).toString();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color,
                                         ItemSize size) {

        // In simple style, the label is the selected group code followed by the unique code text.
        // For example, group "AB" and unique code "0042" give "AB0042". With no group selected,
        // the label starts with "null". Otherwise, label creation is delegated to the UI context.
        if (this.useSimpleBarcodeStyleCheck.isSelected()) {
            return this.groupCodeBox.getSelectedItem() + this.uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    public void setPriceValueField(String price) {
        // The price text must be a whole number. Text such as "12.50", or an empty string, throws
        // NumberFormatException.
        sellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(String discount) {
    }

    private Boolean ok = Boolean.FALSE;
    private Long lastOperationTag;
    private String itemParentBatchNox;

    private String barCodeAppend;

    private ModalWindowDialogUI winUi;
    private boolean descriptionFieldDirty;

}
