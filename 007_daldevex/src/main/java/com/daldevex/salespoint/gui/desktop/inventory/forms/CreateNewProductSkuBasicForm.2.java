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
 * Form that captures a new product SKU: prices, stock, currency, pictures, attributes and web
 * details.
 */
public class CreateNewProductSkuBasicForm extends Theme_F9F9F9_HarmonyPanel
      implements DataCapturingComponent<Boolean>,
      DataViewingComponent,
      AutoCompleteItemListener<String>,
      IStockDataProvider,
      IStockDataReducer,
      CashInputFieldProcessor.CashInputFieldProcessingListener,
      PicturePanel.PictureCloudUploadFeeback,
      FadeDecimalTextField.CashInputFieldListener {
  private PricingPlanModel planModel;

   private List<String> pathIdList = new ArrayList<String>();
   private boolean delegatedStock;
 private JCheckBox bulkPricingEnableCheck;
private FadeDecimalTextField cartonSellingPriceField;
private FadeDecimalTextField costPriceField;
private JComboBox currChoiceCombo;
private UpperCaseSizeFadeTextField descriptionField;
private JCheckBox enableExactVolumeDiscountMatchCheck;
private FadeDecimalTextField exchangeRateField;
private EmbeddedDateRangeInputField expireAlertDateRangeField;
private UpperCaseFadeTextField groupBarcodeField;
private FadeComboBox groupCodeBox;
private FadeDecimalTextField internetPriceField;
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
 private JCheckBox supplierNoticeEachOrderCheck;
private JComboBox supplierOptionCombo;
 private UpperCaseFadeTextField uniqueCodeField;
private JCheckBox useSimpleBarcodeStyleCheck;

 /**
  * Copies the form's inputs onto the new item, its price, the stock audit record and the web info.
  * Many web and shipping fields get fixed defaults here rather than values from the form.
  */
 @Override
 public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
    if (itemNotForSaleCheck.isSelected()) {
    }

    newItem.setDoNotSellYet(false);
    newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
    newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
    newItem.setPartPerOne(1.0);
    newItem.setNegotiable(negotiableCheck.isSelected());
    newItem.setApplyCartonDiscount(delegatedStock);

    // The period read here is used later for both the alert ratio and the alert date, so both come
    // from one reading of the field.
    String metric = expireAlertDateRangeField.getMetric();
    Integer value = expireAlertDateRangeField.getValue();
    String msure = (String) measureUnitsCombo.getSelectedItem();
    newItem.setUnitOfMeasure(msure);

    newItem.setSellOnline(Boolean.TRUE);
    newItem.setWeightMilligram(1.0);
    newItem.setFreeShipping(Boolean.FALSE);
    newItem.setSupportPreOrder(Boolean.FALSE);
    newItem.setDaysToDeliveritem(1);
    newItem.setMaxOrderPerDeliveryPeriod(1.0);
    newItem.setMinimumQtyOrder(1.0);
    newItem.setFragileItem(Boolean.FALSE);
    newItem.setMaxTransitTime(1);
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
    webInfoObj.setWebInfo(productRemarksArea.getText());
    webInfoObj.setProductRemarks(productRemarksArea.getText());

    // The price object is changed in place, so newItem must already hold a UnitPrice, or the next
    // line throws NullPointerException.
    UnitPrice up = newItem.getPrice();

    // Unlike the other prices below, the internet price is stored as the raw cash value and does
    // not go through getFxSellPrice.
    up.setInternetSellingPrice(Long.valueOf(internetPriceField.getCashValue()));
    up.setLoyaltyPrice(this.getFxSellPrice(loyaltyPriceField.getCashValue()));
    up.setLoyaltyBulkPrice(this.getFxSellPrice(loyaltyBulkPriceField.getCashValue()));
    up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
    up.setCouponCode("");
    up.setPromoUnitPrice(this.getFxSellPrice(promoPriceField.getCashValue()));
    up.setBulkUnitPromoPrice(this.getFxSellPrice(itemBulkpromoPriceField.getCashValue()));
    up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
    up.setBulkUnitPrice(this.getFxSellPrice(cartonSellingPriceField.getCashValue()));

    up.setQuoteByFx(Boolean.FALSE);

    // Every entry in the currency combo must be a Money. A null selection is not caught here and
    // fails later at getCcCode.
    Money mm1 = (Money) currChoiceCombo.getSelectedItem();
    up.setCurrency(mm1);
    up.setExchangeRate(exchangeRateField.getFloatValue());
    up.setPriceSum(this.getFxSellPrice());

    up.setNegotiable(negotiableCheck.isSelected());
    up.setCostDiscount(this.getFxSellPrice(supplierDiscountField.getCashValue()));
    up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
    // planModel must be set before this runs. Its storage form is kept as one string on the price.
    String pPlan = planModel.getPlansForStorage();

    up.setVolumePricePlan(pPlan);

    // Per-order notice wins over re-order-level notice when both boxes are ticked. With neither
    // ticked, the trigger is NONE.
    if (supplierNoticeEachOrderCheck.isSelected()) {
      newItem.setSupplierTriggerType("INSTANT");
    } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
      newItem.setSupplierTriggerType("REORDER_LEVEL");
    } else {
      newItem.setSupplierTriggerType("NONE");
    }

    newItem.setRawMaterialManType("ON_SOLD");

    double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();

    newItem.setExpireAlertRatio(ratioAlert);
    // The alert date is counted back from the item's expire date, so newItem must already carry
    // that date when this method is called.
    Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);

    newItem.setExpireDateAlert(point);

    // Pictures are mapped by their position in pathIdList. Only lists of one to three ids are
    // copied, so an empty list or one with more than three sets no picture link.
    if (pathIdList.size() == 1) { // default picture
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

    // An empty attribute table leaves the item's attribute list as it was.
    if (!sats.isEmpty()) {
      newItem.setShopItemAttributes(sats);
    }

    String curr = mm1.getCcCode();

    // The audit record keeps the currency code as a string, while the price keeps the Money
    // object.
    auditInfo.setCurrency(curr);
    auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
    // Audit prices are the cash values as typed, not passed through getFxSellPrice.
    auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
    auditInfo.setUnitForexSellPrice(sellingPriceField.getCashValue());
    auditInfo.setUnitForexBulkPrice(sellingPriceField.getCashValue());

   newItem.setAutoManageRawMaterials(Boolean.FALSE);
   newItem.setDescriptionTagSet("");
   }

  @Override
  public StockImportConflictOption getStockImportConflictPolicy() {
    // Always asks on an import conflict; no automatic policy is applied.
    return StockImportConflictOption.ASK;
  }

  public void setBarcodeValue(String barcodeValue) {
    this.itemManufacturerBarcodeField.setText(barcodeValue);
  }

  /**
   * Prefills the form from an existing item. A null view leaves every field unchanged. The view's
   * price must have a currency, or getCcCode throws.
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
      currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
      neverExpireCheck.setSelected(item.getNeverExpire());
      itemTaxableCheck.setSelected(tprice.getTaxable());
      this.shelfLocationField.setText(item.getShelfLocation());
      descriptionField.setText(v.getItemDescription());
      groupBarcodeField.setText(item.getParentBarCode());
    }
  }

  @Override
  public Supplier getSupplierInfo() {
    // The supplier combo must hold Supplier objects. The result is null when nothing is selected.
    Supplier sup = (Supplier) this.supplierOptionCombo.getSelectedItem();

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
   * Tag numbers are joined with no separator, so different tags can give the same code. For
   * example, tags human 1, type 2, label 3, size 4 give "12234".
   */
  public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
    return "" + human.getTagNumber() + type.getTagNumber()
           + type.getTagNumber() + label.getTagNumber() + size.getTagNumber();
  }

  @Override
  public String createItemBarcodeLabel(HumanType human,
                                       ItemType type,
                                       ItemLabel label,
                                       ItemColor color,
                                       ItemSize size) {
    // In simple style, the barcode is the selected group code followed by the unique code text, so
    // "AB" and "0012" give "AB0012". Otherwise building the barcode is left to the UI context.
    if (this.useSimpleBarcodeStyleCheck.isSelected()) {
      return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
    } else {
      return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }
  }

  public void setPriceValueField(String price) {
    // The text must parse as a whole number. Empty or non-numeric input throws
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
