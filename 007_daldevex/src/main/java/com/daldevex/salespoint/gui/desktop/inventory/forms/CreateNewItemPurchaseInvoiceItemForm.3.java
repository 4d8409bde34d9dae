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
import com.daldevex.salespoint.entities.StoreSupply;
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

// Form for creating purchase invoice items: fills in new stock item data from the
// form fields, handles duplicate barcodes and supplies the supplier and labelling values.
public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel implements //
		DataCapturingComponent<Boolean>, //
		DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, //
		CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, //
		FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
	private InnerProductsModel relatedModel;
	private PricingPlanModel planModel;

	/*****************************************
	 * Data reception
	 *****************************************/
	private List<String> pathIdList = new ArrayList<String>();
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
	private JComboBox invoiceRecordCombo;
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
	 * Copies the form state onto the new item, its audit record and its web info. Every field read
	 * here, plus planModel and relatedModel, must already be initialised, or a
	 * NullPointerException follows.
	 */
	public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
		if (itemNotForSaleCheck.isSelected()) {
		}
		newItem.setDoNotSellYet(false);
		newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
		newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
		// Part-per-one and minimum order quantity are fixed at 1 for the item, while the web info
		// takes its minimum from the free-shipping field below.
		newItem.setPartPerOne(1.0d);
		newItem.setNegotiable(negotiableCheck.isSelected());

		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setItemHeight(itemHeightField.getDoubleValue());
		newItem.setItemWidth(itemWidthField.getDoubleValue());
		newItem.setItemLength(itemLengthField.getDoubleValue());
		newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
		newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
		newItem.setApplyCartonDiscount(delegatedStock);
		newItem.setSupplierTriggerType(invType);
		newItem.setUnitOfMeasure("unit");
		String msure = ((String) measureUnitsCombo.getSelectedItem());
		// This replaces the "unit" default set just above. When nothing is selected, the item gets
		// a null unit.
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
		newItem.setAlertVolume(reorderLevelQtyField.getDoubleValue());
		newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());
		// This second call decides the stored carton-discount flag, so the bulk-pricing tick box,
		// not delegatedStock, is what persists.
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
		webInfoObj.setWebInfo(productRemarksArea1.getText());
		webInfoObj.setProductRemarks(productRemarksArea1.getText());

		// //////////////////////////////
		// Prices
		// //////////////////////////////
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
		// With no selection, the string concatenation passes "null" as the currency code.
		up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));
		up.setExchangeRate(exchangeRateField.getFloatValue());
		up.setPriceSum(sellingPriceField.getCashValue());
		up.setNegotiable(negotiableCheck.isSelected());
		up.setCostDiscount(supplierDiscountField.getCashValue());
		up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
		String pPlan = this.planModel.getPlansForStorage();
		up.setVolumePricePlan(pPlan);

		// This replaces the trigger type taken from invType earlier, so the stored value is always
		// INSTANT, REORDER_LEVEL or NONE. If both boxes are ticked, the each-order notice wins.
		if (supplierNoticeEachOrderCheck.isSelected()) {
			newItem.setSupplierTriggerType("INSTANT");
		} else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
			newItem.setSupplierTriggerType("REORDER_LEVEL");
		} else {
			newItem.setSupplierTriggerType("NONE");
		}

		Object autoDedType = rawDeductTypeCombo.getSelectedItem();
		if (autoDedType != null) {
			// Spaces become underscores, so a selection shown as "ON SOLD" is stored as ON_SOLD.
			// With no selection, ON_SOLD is used as well.
			newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
		} else {
			newItem.setRawMaterialManType("ON_SOLD");
		}

		double ratioAlert = expireAlertRatioField.getDoubleValue();
		newItem.setExpireAlertRatio(ratioAlert);

		Date expireDate = expireDateField.getDate();

		// intValue() truncates the day count before it is widened to long.
		long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
		System.out.println("Dates count: " + dates);

		// The alert falls dfuture days after today, where dates counts days from now to the expiry
		// date and daterange is the share of that span taken from the ratio field. With 100 days
		// left and a helper result of 20, the alert lands 80 days from now. longValue() drops any
		// fraction, so dfuture is always a whole number.
		double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
		System.out.println("Dates range: " + daterange);
		System.out.println("Dates in future to alert: " + (dates - daterange));
		// Then calculate the actual date in the future alert needs to trigger.
		double dfuture = dates - daterange;
		Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);

		newItem.setExpireDateAlert(point);

		ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
		if (istore != null) {
			newItem.setStoreCode(istore.getStorePushId());
		}

		String shelftag = (String) shelfLocationCombo.getSelectedItem();
		if (shelftag != null) {
			newItem.setShelfLocation(shelftag);
		}

		// Picture links are set only for one, two or three uploaded paths. An empty list, or one
		// with more entries, leaves every picture link untouched.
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
		Map<String, String> metaData = new HashMap<String, String>();
		metaData.put("5", newItem.getBarCode());

		List<InternalGroupItems> inners = this.relatedModel.getUpdatedItems();

		int i = 0;
		// Group items with a null or empty product code are skipped. Each remaining item is
		// appended to the attribute list as a STOCK attribute and recorded in metaData under its
		// code. A repeated code adds a second attribute but overwrites the earlier map entry.
		for (InternalGroupItems inner : inners) {
			ShopItemAttribute shopatt = new ShopItemAttribute();

			if (inner.getProductCode() == null || inner.getProductCode().isEmpty()) {
				continue;

			} else {
				shopatt.setAttributeKey(inner.getProductCode());
				shopatt.setAttributeValue(inner.getProductName());
				shopatt.setAttributeType("STOCK");
				metaData.put(inner.getProductCode(), inner.getProductName());

				sats.add(shopatt);
			}
		}
		// The description cache holds the map's toString form, whose entry order is not fixed by
		// HashMap.
		newItem.setCacheDesc("" + metaData);

		// An empty attribute list leaves the item's existing attributes as they are.
		if (!sats.isEmpty()) {
			newItem.setShopItemAttributes(sats);
		}

		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		auditInfo.setCurrency(curr);
		// When the chosen currency matches the sales currency (ignoring case), the rate is forced
		// to 1 whatever the exchange-rate field holds. The cost price is stored the same way in
		// both branches.
		if (curr.equalsIgnoreCase(money.getType())) {
			auditInfo.setExchangeRate(1.0f);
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
		// Import conflicts are always handed back to the user to decide.
		return StockImportConflictOption.ASK;
	}

	public void setBarcodeValue(String barcodeValue) {
		itemManufacturerBarcodeField.setText(barcodeValue);
	}

	/**
	 * A null view means no existing item shares the barcode, and nothing happens. Otherwise the
	 * user chooses between updating the existing item, extending the barcode, or cancelling, and
	 * cancelling closes this form.
	 */
	public void setItemToPartition(ShopItemView view) {
		if (view != null) {
			// ask whether to update the existing item or extend the barcode
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			Boolean update = (Boolean) ops.askWithCancelBeforeContinue(
					L.say("An item with this barcode already exist. Either you update the existing one or you append a number behind the provided one",
							new String[] { "" }),
					"Update Existing", "Append A Number", "Cancel");
			if (update != null) {
				if (update) {
					// The update uses whichever supplier and invoice record are selected at the
					// moment of the answer, then refreshes the invoice table so the change shows.
					Supplier sup = ((Supplier) supplierOptionCombo.getSelectedItem());
					StoreSupply supply = ((StoreSupply) invoiceRecordCombo.getSelectedItem());
					(new EditVolumeAction.AddNewDirectItemUpdateAction(view, sup, supply)).performAction(ops);
					updateInvoiceTable();
				} else {// give this barcode a number on
						// extension.
					String barcode = itemManufacturerBarcodeField.getText();
					// The counter is fetched for this exact barcode. Its sequence is appended to
					// it, so "ABC" with sequence 7 becomes "ABC7".
					AtomicRecordCounter table = (AtomicRecordCounter) (new AtomicDataCounterOperation(barcode)
							.operate());
					String seq = table.getCountSequence().toString();
					String internalBarcode = barcode + seq;
					itemManufacturerBarcodeField.setText(internalBarcode);
				}
			} else {// all operation cancelled
				close();
			}
		}
	}

	@Override
	public Supplier getSupplierInfo() {
		Supplier sup = ((Supplier) supplierOptionCombo.getSelectedItem());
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
		return "" + human.getTagNumber() + type.getTagNumber() + type.getTagNumber() + label.getTagNumber()
				+ size.getTagNumber();
	}

	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color,
			ItemSize size) {
		// In simple style the barcode is the group code followed by the unique code. With no group
		// selected, the result starts with "null".
		if (useSimpleBarcodeStyleCheck.isSelected()) {
			return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
		}
		// Otherwise barcode building is left to the shared UI context.
		return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
	}

	public void setPriceValueField(String price) {
		// The price must be a whole number of cash units. Input such as "12.50", an empty string
		// or null throws NumberFormatException.
		sellingPriceField.setCashValue(new Long(price));
	}

	public void setDiscountField(String discount) {
	}

	private Boolean ok = Boolean.FALSE;
	private Long lastOperationTag;
	private String barCodeAppend;
	private ModalWindowDialogUI winUi;
	private boolean descriptionFieldDirty;
}
