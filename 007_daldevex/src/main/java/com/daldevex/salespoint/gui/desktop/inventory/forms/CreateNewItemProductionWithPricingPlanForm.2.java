package com.daldevex.salespoint.gui.desktop.inventory.forms;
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
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

/**
 * Form for entering a produced item with its pricing plan. It also serves as its own raw-material
 * reducer: getRawMaterialReducer returns this, so the reduction callbacks below read the live form
 * fields.
 */
public class CreateNewItemProductionWithPricingPlanForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider,
		IStockDataReducer, FadeDecimalTextField.CashInputFieldListener,	CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, TableModelListener {
	private RawMaterialComposeModel rawCompose;
	private PricingPlanModel planModel;
	
	private List<String> pathIdList = new ArrayList<>();
	private ShopConnection remoteStore;
	private boolean delegatedStock;
	private JCheckBox autoUpdateRawCheck;
	private JCheckBox bulkPricingEnableCheck;
	private FadeDecimalTextField cartonSellingPriceField;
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
	private JLabel headerLabel;
	private FadeDecimalTextField internetPriceField;
	private FadeDecimalTextField itemBulkpromoPriceField;
	private UpperCaseFadeTextField itemColorField;
	private FadeDecimalTextField itemHeightField;
	private UpperCaseFadeTextField itemLabelField;
	private FadeDecimalTextField itemLengthField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private JCheckBox itemNotForSaleCheck;
	private UpperCaseFadeTextField itemSizeField;
	private JCheckBox itemTaxableCheck;
	private UpperCaseFadeTextField itemTypeField;
	private FadeDecimalTextField itemWidthField;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private FadeDecimalTextField loyaltyPriceField;
	private FadeIntTextField maxQtyPerDeliveryPeriod;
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
	private FadeIntTextField reOrderLevelField;
	private JCheckBox sellOnlineCheck;
	private FadeDecimalTextField sellingPriceField;
	private JCheckBox sellsInCartonsCheck;
	private FadeComboBox shelfLocationCombo;
	private UpperCaseSizeFadeTextField shelfLocationField;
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
	private JCheckBox useSimpleBarcodeStyleCheck;
	private FadeDecimalTextField weightInGramsField;

	


	
	/**
	 * Returns ADD_CODE_APPENDED. The overridden getStockImportConflictPolicy further down returns
	 * ASK.
	 */
	public StockImportConflictOption getStockImportConflictAction() {
		return StockImportConflictOption.ADD_CODE_APPENDED;
	}

	/**
	 * A null store is still recorded, but the header and the delegated flag stay unchanged.
	 * deliveredStock picks the header wording.
	 */
	public void setRemoteStore(ShopConnection store, boolean deliveredStock) {
		this.remoteStore = store;
		if (store != null) {
			setDelegatedStock(deliveredStock);
			if (deliveredStock) {
				headerLabel.setText("Enter Items Sent From Store: "
						+ store.getShopShortName());			
			} else {
				headerLabel.setText("Create Stock For Store: "
						+ store.getShopShortName());
			}
		}
	}

	public boolean isDelegatedStock() {
		return delegatedStock;
	}

	public void setDelegatedStock(boolean newDelegatedStock) {
		this.delegatedStock = newDelegatedStock;
	}

	
	public AuditTypes getReductionType(int index, ShopItemView item) {
		return AuditTypes.RAW_PROCESSING;
	}

	/**
	 * Units entered times the raw item's processing volume, e.g. 10 units with a volume of 0.5
	 * reduce 5.0. The index is ignored, and the quantity field is read at call time.
	 */
	public Double getQtyReduced(int index, ShopItemView item) {	
		 int units = quantityField.getIntValue();
		 double parts = item.getProcessingVolume();
		 
		return CommonMathsUtil.multiply2(units, parts);
	}

	/**
	 * A fresh timestamp on every call, so separate raw items can get slightly different dates.
	 */
	public Date getReductionDate(int index, ShopItemView item) {
		return new Date();
	}

	public List<ShopItemView> getItemsReduced() {
		return rawCompose.getUpdatedItems();
	}

	/**
	 * Uses the item type text at call time, so changing the field later changes the remark.
	 */
	public String getRemarks(int index, ShopItemView item) {
		return "Used for " + itemTypeField.getText() + " production";
	}
	
	public IStockDataReducer getRawMaterialReducer() {
		return this;
	}
	
	private String getRawMaterialComposition() {
		return new CompositionBuilder(rawCompose).getCompositionData();
	}
	
	/**
	 * Stops at the first raw item whose reduction would exceed its volume from the flow report. An
	 * empty raw list passes. Index 0 is enough because getQtyReduced does not use the index.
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
	 * Copies the form state into the item, its web info, its existing UnitPrice and the stock
	 * audit record. newItem must already hold its expire date, because the alert date is computed
	 * back from it below.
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
		newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());  //per batch
		newItem.setApplyCartonDiscount(delegatedStock);
		
		// Read once here and used later for both the alert ratio and the alert date.
		String metric = expireAlertDateRangeField.getMetric();
		Integer value = expireAlertDateRangeField.getValue();
		
		newItem.setUnitOfMeasure("unit");		
		newItem.setSellOnline(sellOnlineCheck.isSelected());
		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setFreeShipping(freeShippingCheck.isSelected());
		newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
		// The minute count is narrowed to int, dropping any fraction. The web info below receives
		// the value without narrowing.
		newItem.setDaysToDeliveritem( (int) productionPeriodPerOrderField.getPeriodInMinutes());
		// Adding .0 widens the int to the double the setter takes.
		newItem.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue()  + .0);
		newItem.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue() + .0);//qty	
		newItem.setFragileItem(fragileItemCheck.isSelected());
		newItem.setMaxTransitTime(transitTimeField.getIntValue());
		newItem.setAlertVolume(reOrderLevelField.getIntValue());
		// This call comes after the one above, so the bulk pricing box decides the stored value.
		newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());
		

		//-------------------------WebInfo---------------------------------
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
		webInfoObj.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue()  + .0);
		webInfoObj.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue() + .0);//qty
		webInfoObj.setFragileItem(fragileItemCheck.isSelected());
		webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
		webInfoObj.setWebInfo(productRemarksArea.getText());//description for online
		webInfoObj.setProductRemarks(productRemarksArea.getText());
		
		//------------------------ PRICE SETTINGS ----------------------------
		UnitPrice up = newItem.getPrice();
		up.setInternetSellingPrice(internetPriceField.getCashValue());
		up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
		up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
		up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
		up.setCouponCode(couponCodeField.getText());
		up.setPromoUnitPrice(promoPriceField.getCashValue());
		up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());
		up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());		
		up.setBulkUnitPrice(cartonSellingPriceField.getCashValue());
		// String concatenation turns a null selection into the text "null" instead of throwing.
		up.setCurrency(Money.findByCode(""+currChoiceCombo.getSelectedItem()));
		up.setExchangeRate(exchangeRateField.getFloatValue());
		up.setPriceSum(sellingPriceField.getCashValue());
		up.setNegotiable(negotiableCheck.isSelected());
		up.setCostDiscount(supplierDiscountField.getCashValue());
		up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
		String pPlan = planModel.getPlansForStorage();
		up.setVolumePricePlan(pPlan);
		
	
		
		String autoDedType;
		// A per-order notice wins when both boxes are ticked. With neither ticked the trigger is
		// NONE.
		if(supplierNoticeEachOrderCheck.isSelected()) {
			newItem.setSupplierTriggerType("INSTANT");
		}
		else if(supplierNoticeAtReOrderLevelCheck.isSelected()) {
			newItem.setSupplierTriggerType("REORDER_LEVEL");
		}
		else {
			newItem.setSupplierTriggerType("NONE");
		}
		
		Object autoDedType1 = rawDeductTypeCombo.getSelectedItem();
		if(autoDedType1 != null) {
			// Spaces become underscores, so "ON SOLD" is stored as "ON_SOLD". With nothing
			// selected the type defaults to ON_SOLD.
			autoDedType = autoDedType1.toString().replaceAll(" ", "_");
			newItem.setRawMaterialManType(autoDedType);
		}
		else{
			newItem.setRawMaterialManType("ON_SOLD");
		}		
		

		// The day count is cut to a whole long before being stored as a double ratio.
		double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();
		newItem.setExpireAlertRatio(ratioAlert);
		
		
		Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
		newItem.setExpireDateAlert(point);		
				
		ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
		if(istore != null) {
			newItem.setStoreCode(istore.getStorePushId());
		}
		// The cast expects String entries in the shelf combo. Any other type throws
		// ClassCastException.
		String shelftag = (String) shelfLocationCombo.getSelectedItem();
		if(shelftag != null) {
			newItem.setShelfLocation(shelftag);			
		}

		// Only lists of exactly one, two or three paths are copied. An empty list, or one with
		// more entries, sets no picture links.
		if(pathIdList.size() == 1) {
			newItem.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink(pathIdList.get(0));				
		}
		if(pathIdList.size() == 2) {
			newItem.setPictureFileLink(pathIdList.get(0));
			newItem.setPictureFileLink2(pathIdList.get(1));	
			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink2(pathIdList.get(1));
		}
		if(pathIdList.size() == 3) {
			newItem.setPictureFileLink(pathIdList.get(0));
			newItem.setPictureFileLink2(pathIdList.get(1));		
			newItem.setPictureFileLink3(pathIdList.get(2));
			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink2(pathIdList.get(1));
			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink3(pathIdList.get(2));
		}
		List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
		// An empty attribute table leaves the item's attributes as they were.
		if(!sats.isEmpty()) {
			newItem.setShopItemAttributes(sats);
		}
		//---------------- Set new item info ---------------------
		String curr = ""+currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		auditInfo.setCurrency(curr);
		
		// A case-insensitive match with the sales currency forces the audit rate to 1.0 whatever
		// the rate field holds. The cost price is recorded the same way in both branches.
		if(curr.equalsIgnoreCase(money.getType())){
			auditInfo.setExchangeRate(1.0F);
			auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
		}
		else {
			auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
			auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
		}
		
		newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());		
		
		
		// Stores the composition built from rawCompose, so the compose model must hold the chosen
		// raw items when this runs.
		newItem.setDescriptionTagSet(getRawMaterialComposition()); //add the manufacturing composition here	
		
		
	}
	
	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.ASK;
	}
	
	
	//--------------- DIALOG STUFF -----------------------
	
	
	public void setBarcodeValue(String barcodeValue) {
		itemManufacturerBarcodeField.setText(barcodeValue);
	}

	/**
	 * A null view changes nothing. The currency combo is matched by currency code, and rawCompose
	 * is refreshed from the view last.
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
			
			shelfLocationField.setText(item.getShelfLocation());
			descriptionField.setText(v.getItemDescription());
			groupBarcodeField.setText(item.getParentBarCode());
			
			rawCompose.update(v);
		}
	}

	@Override
	public Supplier getSupplierInfo() {
		Supplier sup = null;
		// Null when nothing is selected. A non-Supplier entry throws ClassCastException.
		sup = (Supplier) supplierOptionCombo.getSelectedItem();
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
	 * Tag numbers are joined with no separator, in the order appended below.
	 */
	public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
		return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
									.append(type.getTagNumber())
									.append(label.getTagNumber())
									.append(size.getTagNumber()).toString(); 
	}

	
	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type,
			ItemLabel label, ItemColor color, ItemSize size) {
		// simple style: group code followed by the unique code
		if(useSimpleBarcodeStyleCheck.isSelected()){
			return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
		}
		return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
	}
	

	public void setPriceValueField(String price) {
		// Parses the text as a whole number, so "12.50" or null throws instead of setting a value.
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
