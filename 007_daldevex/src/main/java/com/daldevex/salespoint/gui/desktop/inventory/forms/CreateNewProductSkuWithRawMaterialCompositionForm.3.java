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
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

public class CreateNewProductSkuWithRawMaterialCompositionForm extends Theme_F9F9F9_HarmonyPanel implements
    DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
    IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
    PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,
    TableModelListener {

  private CompositionInputTableModel rawCompose;

  private PricingPlanModel planModel;

  private List<String> pathIdList = new ArrayList<>();
  private String invType;
  private boolean delegatedStock;
  private JCheckBox autoUpdateRawCheck;
  private JCheckBox bulkPricingEnableCheck;
  private FadeDecimalTextField costPriceField;
  private UpperCaseFadeTextField couponCodeField;
  private UpperCaseSizeFadeTextField descriptionField;
  private JCheckBox enableExactVolumeDiscountMatchCheck;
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
   * Copies the form's inputs onto the new item, its web info and the stock audit record. Later
   * setters overwrite earlier ones, so the order of the steps decides which value is stored.
   */
  @Override
  public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
    if (itemNotForSaleCheck.isSelected()) {

    }
    newItem.setDoNotSellYet(false);

    newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
    // Carton receiving always mirrors carton selling; there is no separate input for it.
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
    String metric = expireAlertDateRangeField.getMetric();
    Integer value = expireAlertDateRangeField.getValue();
    newItem.setUnitOfMeasure("unit");
    String msure = (String) measureUnitsCombo.getSelectedItem();
    // Replaces the "unit" default even when nothing is selected, in which case the unit of measure
    // becomes null.
    newItem.setUnitOfMeasure(msure);
    newItem.setSellOnline(sellOnlineCheck.isSelected());
    newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
    newItem.setFreeShipping(freeShippingCheck.isSelected());
    newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
    // Takes the period in minutes, truncated to int; the web info below keeps the untruncated
    // value.
    newItem.setDaysToDeliveritem((int) productionPeriodPerOrderField.getPeriodInMinutes());
    newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
    newItem.setMinimumQtyOrder(1.0);
    newItem.setFragileItem(fragileItemCheck.isSelected());
    newItem.setMaxTransitTime(transitTimeField.getIntValue());
    // The re-order level field feeds both this derived alert volume and, on the next line, the
    // stored re-order rate.
    newItem.setAlertVolume(CommonMathsUtil
        .calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue().doubleValue(),
            quantityField.getDoubleValue().doubleValue()));
    newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());
    // Replaces the value set from delegatedStock above, so the bulk-pricing checkbox decides what
    // is stored.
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
    // The web minimum comes from the free-shipping minimum field, while the item itself always
    // keeps a minimum order of 1.
    webInfoObj.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());
    webInfoObj.setFragileItem(fragileItemCheck.isSelected());
    webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
    webInfoObj.setWebInfo(productRemarksArea.getText());
    webInfoObj.setProductRemarks(productRemarksArea.getText());
    UnitPrice up = newItem.getPrice();
    up.setInternetSellingPrice(Long.valueOf(sellingPriceField.getCashValue()));
    up.setProfitMargin(markupRateField.getFloatValue());
    up.setLoyaltyPrice(Long.valueOf(loyaltyPriceField.getCashValue()));
    up.setLoyaltyBulkPrice(Long.valueOf(loyaltyBulkPriceField.getCashValue()));
    up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
    up.setCouponCode(couponCodeField.getText());
    up.setPromoUnitPrice(Long.valueOf(promoPriceField.getCashValue()));
    up.setBulkUnitPromoPrice(Long.valueOf(itemBulkpromoPriceField.getCashValue()));
    up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
    up.setBulkUnitPrice(Long.valueOf(unitBulkPriceField.getCashValue()));
    up.setCostPrice(getCostPrice());
    up.setCostAtForex(costPriceField.getCashValue());
    up.setCurrency(UIContext.get().getSalesCurrency());
    // The currency is always the sales currency, so the rate is fixed at 1 and the forex cost is
    // the entered cost price.
    up.setExchangeRate(1.0f);
    up.setPriceSum(Long.valueOf(sellingPriceField.getCashValue()));
    up.setNegotiable(negotiableCheck.isSelected());
    up.setCostDiscount(supplierDiscountField.getCashValue());
    up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
    String pPlan = planModel.getPlansForStorage();
    up.setVolumePricePlan(pPlan);

    // When the supplier is notified: on every order, at re-order level, or never
    if (supplierNoticeEachOrderCheck.isSelected()) {
      // Each-order notice wins when both boxes are ticked. This block also replaces the trigger
      // type set from invType earlier.
      newItem.setSupplierTriggerType("INSTANT");
    } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
      newItem.setSupplierTriggerType("REORDER_LEVEL");
    } else {
      newItem.setSupplierTriggerType("NONE");
    }
    Object autoDedType = rawDeductTypeCombo.getSelectedItem();
    System.out.println("Raw type: " + autoDedType);
    if (autoDedType != null) {
      // Spaces become underscores, so "ON SOLD" is stored as "ON_SOLD". With no selection the type
      // defaults to ON_SOLD.
      newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
    } else {
      newItem.setRawMaterialManType("ON_SOLD");
    }

    // The alert window (metric plus value) is turned into a whole number of days before it is
    // stored as a double.
    double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();
    newItem.setExpireAlertRatio(ratioAlert);
    // Steps back from the item's expiry date, so the expiry date must already be set on newItem
    // before this runs.
    Date point = CommonDateUtils
        .getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
    newItem.setExpireDateAlert(point);
    ShopConnection istore = (ShopConnection) storePointCombo1.getSelectedItem();
    // With no store selected, the store code keeps whatever value it already had.
    if (istore != null) {
      newItem.setStoreCode(istore.getStorePushId());
    }

    // Only lists of one to three paths are copied, always in list order. An empty list, or one
    // with more than three paths, leaves every picture link unchanged.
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
    // Takes a snapshot of the description as it is at this point, after all the settings above.
    newItem.setCacheDesc(newItem.getItemDescription());
    // An empty attribute list leaves the item's attributes as they were instead of clearing them.
    if (!sats.isEmpty()) {
      newItem.setShopItemAttributes(sats);
    }
    Money money = UIContext.get().getSalesCurrency();
    auditInfo.setCurrency(money.getCcCode());
    auditInfo.setExchangeRate(1.0f);
    auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
    newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
    // The raw-material composition is stored in the description tag set.
    newItem.setDescriptionTagSet(getRawMaterialComposition());
    // Every item created through this form is classed as STOCK.
    newItem.setClassType("STOCK");

  }

  @Override
  public StockImportConflictOption getStockImportConflictPolicy() {
    // Import conflicts are never resolved silently; the user is always asked.
    return StockImportConflictOption.ASK;
  }

  public void setBarcodeValue(String barcodeValue) {
    itemManufacturerBarcodeField.setText(barcodeValue);
  }

  /**
   * Fills the form from an existing item so it can be partitioned into a new SKU. A null view
   * leaves the form unchanged. The composition table is reloaded from the same view.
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

  public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label,
                                       ItemColor color, ItemSize size) {
    // Tag numbers are joined with no separator, so the code's layout depends only on the order of
    // the appends.
    return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
        .append(type.getTagNumber()).append(label.getTagNumber()).append(size.getTagNumber())
        .toString();
  }

  @Override
  public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label,
                                       ItemColor color, ItemSize size) {

    // Simple style prefixes the selected group code to the unique code. With no group selected,
    // string concatenation yields the prefix "null".
    if (useSimpleBarcodeStyleCheck.isSelected()) {
      return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
    } else {
      return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);

    }
  }

  public void setPriceValueField(String price) {
    // Throws NumberFormatException when the text is null or not a whole number.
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
