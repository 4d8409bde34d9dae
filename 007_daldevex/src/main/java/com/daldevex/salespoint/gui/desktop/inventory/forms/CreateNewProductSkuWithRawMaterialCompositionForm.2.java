package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * Form for a product SKU made from raw materials. It also acts as the stock reducer for those
 * materials, so it supplies both the new item's data and the deductions from each raw item.
 */
public class CreateNewProductSkuWithRawMaterialCompositionForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,DataViewingComponent,AutoCompleteItemListener<String>,
		IStockDataProvider,IStockDataReducer,CashInputFieldProcessor.CashInputFieldProcessingListener,PicturePanel.PictureCloudUploadFeeback,FadeDecimalTextField.CashInputFieldListener,InputFeedbackListener,TableModelListener{

	private Float markupRate;
	private CompositionInputTableModel rawCompose;
	
	private List<String> pathIdList = new ArrayList<String>(); // available cloud paths
	private ShopConnection remoteStore;
	private boolean delegatedStock;
	private FadeDecimalTextField bulkCostPriceField;
	private FadeIntTextField quantityField;
	
	private FadeIntTextField qtyPerCartonField;


 	private InventoryDataEntryActionListener dataInputListener;


	private FadeDecimalTextField unitBulkPriceField;

	private JLabel actualPriceLabel;
	private FadeDecimalTextField costPriceField;
	private JLabel costPriceLabel;
	private FadeDecimalTextField costVATRateField;
	private UpperCaseSizeFadeTextField descriptionField;
	private JLabel headerLabel;
	private FadeDecimalTextField itemBulkpromoPriceField;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private UpperCaseFadeTextField itemSizeField;
	private JCheckBox itemTaxableCheck;
	private UpperCaseFadeTextField itemTypeField;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private FadeDecimalTextField loyaltyPriceField;
	private FadeDecimalTextField markupRateField;
	private PicturePanel picturePanel1;
	private FadeDecimalTextField promoPriceField;
	private JLabel salesPriceLabel;
	private FadeDecimalTextField sellVatRateField;
	private FadeDecimalTextField sellingPriceField;
	private FadeDecimalTextField totalBulkSellPriceField;
	private JCheckBox useManuBarcodeCheck;
	private JLabel vatPayableLabel;
	private JLabel vatPriceLabel;

	/*LET CASH INPUTS HAVE CALLBACKS FROM HERE FOR OTHER ACTIONS*/
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {

		// A new shelf price is copied into every promo, bulk and loyalty price field, so each
		// starts equal to the unit price until edited.
		if(caller ==sellingPriceField){
			salesPriceLabel.setText(L.say("Shelf Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
			promoPriceField.setCashValue(Long.valueOf(value));
			unitBulkPriceField.setCashValue(Long.valueOf(value));
			promoPriceField.setCashValue(Long.valueOf(value));
			itemBulkpromoPriceField.setCashValue(Long.valueOf(value));
			loyaltyPriceField.setCashValue(Long.valueOf(value));
			loyaltyBulkPriceField.setCashValue(Long.valueOf(value));
			
			
			// Bulk total is unit price times quantity per carton, e.g. 1500 × 12 = 18000.
			int qtyperbulk = qtyPerCartonField.getIntValue();
			long total = CommonMathsUtil.multiply(Long.valueOf(value), Double.valueOf(qtyperbulk));
			totalBulkSellPriceField.setCashValue(Long.valueOf(total));
			
			//Give VAT inclusive VAT Display
			
	    	final BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+value),new BigDecimal(""+sellVatRateField.getDoubleValue()));
	    	final BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+costPriceField.getCashValue()),new BigDecimal(""+costVATRateField.getDoubleValue()));
			if(itemTaxableCheck.isSelected()){ // only show info if VATable
				vatPriceLabel.setText(L.say("VAT Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue()))}));
				// VAT payable is the VAT in the selling price minus the VAT already paid in the
				// cost price.
				vatPayableLabel.setText(L.say("VAT Payable: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue()-vatCostAmount.longValue()))}));
				
				// Actual price is the shelf price with its included VAT removed.
				actualPriceLabel.setText(L.say("Actual Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value-vatAmount.longValue()))}));
			}
			else{
				// A non-taxable item shows zero VAT, and its actual price is the full shelf price.
				vatPriceLabel.setText(L.say("VAT Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
				vatPayableLabel.setText(L.say("VAT Payable: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
				
				actualPriceLabel.setText(L.say("Actual Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
			}
			
		}
		
		// Editing the bulk total sets the unit bulk price to total divided by carton quantity,
		// e.g. 18000 / 12 = 1500.
		if(caller ==totalBulkSellPriceField){
			long bulkValue = totalBulkSellPriceField.getCashValue();
			int qtyperbulk = qtyPerCartonField.getIntValue();
			long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
			
			unitBulkPriceField.setCashValue(Long.valueOf(unitbulk));
		}
		
		
		// Editing the unit bulk price recomputes the bulk total the other way, unit × carton
		// quantity.
		if(caller ==unitBulkPriceField){
			long unitValue = unitBulkPriceField.getCashValue();
			int qtyperbulk = qtyPerCartonField.getIntValue();
			long total = CommonMathsUtil.multiply(Long.valueOf(unitValue), Double.valueOf(qtyperbulk));
			
			totalBulkSellPriceField.setCashValue(Long.valueOf(total));
		}
		
		
		// Prices are recomputed before the new rate is stored in markupRate.
		if(caller ==markupRateField){
			computePriceAdjusts();
			markupRate = markupRateField.getFloatValue();
		}
		
		// This check runs for every caller, so a zero cost price always puts the label back to its
		// input prompt.
		long costValue = costPriceField.getCashValue();
		
		if(costValue==0)
			costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
		
		if(caller==costPriceField){
			Money money = UIContext.get().getSalesCurrency();
			Long cost = 0l;
			
			cost =getCostPrice();
			
			
			costPriceLabel.setText(
					L.say("Cost. Price: #1#2",new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
			
			
		}
		
		// Unit cost is bulk cost divided by the quantity field, e.g. 24000 / 12 = 2000. It is
		// written into the cost field, and the prices are then recomputed from it.
		if(caller==bulkCostPriceField){
			
			//LET cost per unit = bulk cost / no in bulk
			Double qty = quantityField.getDoubleValue(); 
			
			Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty); 
			
			costPriceField.setCashValue(unitCost);
			computePriceAdjusts();
			
		}
		
	}
	
	

	@Override
	public void onCashInput(EmbeddedCashInputFields caller, long value) {
	}
	

	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {
		// The description is rebuilt from its parts on every keystroke, joined with commas.
		descriptionField.setText(getDescriptionStr(","));
		
	}

	@Override
	public void onSelectedObject(JTextField presentElement, String object) {
		
		// Only label, colour and size selections notify the listener. Type is read only as part of
		// the query.
		if(dataInputListener !=null && (presentElement == itemLabelField ||presentElement == itemColorField||presentElement == itemSizeField)){
			//Notify only the outer fields, and not those that are sub-part of the creation of full product
			
			Global.log(this, dataInputListener.getClass().getName());
			// The parts are joined with spaces and then trimmed, so an empty type or size leaves
			// no stray outer space.
			final String query = itemTypeField.getText()+" "+itemLabelField.getText()+" "+itemColorField.getText()+" "+itemSizeField.getText();
			dataInputListener.onItemTypeRecorded(query.trim());
		}
	}
	
	
	public void setManuBarcode(boolean useAsDefault,String manuBarcode){
		Global.log(this, "Settings Manucode: "+manuBarcode);
		itemManufacturerBarcodeField.setText(manuBarcode);
		useManuBarcodeCheck.setSelected(useAsDefault);
		
	}
	


	@Override
	public void cleanUpResources() {
		
	}

	@Override
	public String getItemPicture() {

		// A recorded cloud path takes precedence over the panel's file link. Only the first path
		// is used.
		if(!pathIdList.isEmpty()){
			return pathIdList.get(0);
		}

		return picturePanel1.getFileLink();
	}
	
	public void setItemPicture(String itemPicture){
		picturePanel1.setFileLink(itemPicture);
		
	}
	
	
	/**
	 * Flag to indicate any action to take on items which are already existing in the inventory
	 * */
	public StockImportConflictOption getStockImportConflictAction() {
		
		// Always the same option, whatever the item.
		return StockImportConflictOption.ADD_CODE_APPENDED;

	}

	
	
	public void setRemoteStore(ShopConnection remoteStore,boolean delegatedStock) {
		this.remoteStore = remoteStore;
		
		// A null store leaves the header text and the delegated flag unchanged.
		if(remoteStore !=null){
			
			setDelegatedStock(delegatedStock);
			if(delegatedStock){
				headerLabel.setText("Enter Items Sent From Store: "+remoteStore.getShopShortName());
			}
			else{
				headerLabel.setText("Create Stock For Store: "+remoteStore.getShopShortName());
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
		

		// Every reduction is recorded as raw processing, whatever the index or item.
		return AuditTypes.RAW_PROCESSING;//To Be used as raw material
	
	}
	
	
	public Double getQtyReduced(int index, ShopItemView item) {

		// Raw quantity used is units produced times the item's processing volume, e.g. 10 × 0.5 =
		// 5.0. The index is not used.
		final int units = quantityField.getIntValue();
		final double parts = item.getProcessingVolume();
		return CommonMathsUtil.multiply2(units, parts);
	}


	public Date getReductionDate(int index, ShopItemView item) {
		// The reduction is dated at the moment it is requested.
		return new Date(); //LET it be today since the reductions is happening now
	}
	
	
	public List<ShopItemView> getItemsReduced(){
		return rawCompose.getUpdatedItems();
	}

	

	public String getRemarks(int index, ShopItemView item) {
		
		// The remark names the product type currently typed in the form.
		return "Used for "+itemTypeField.getText()+" production";
	}
	
	public	IStockDataReducer getRawMaterialReducer(){
		// The form itself is the reducer, so reductions read the form's current quantity.
		return this;
	}
	
	private String getRawMaterialComposition() {
		
		return new CompositionBuilder(rawCompose).getCompositionData();
	}

	
	
	/**To ensure that the raw material as added create valid volumes for usage*/
	private boolean validateComposition(){
		
		final List<ShopItemView> rawItemsList = getItemsReduced();
		
		for(ShopItemView rawitem: rawItemsList){
			rawitem.getProcessingVolume();
		
			// Fails as soon as any raw item would need more than its flow-report volume. An empty
			// composition passes.
			if(getQtyReduced(0,rawitem)>rawitem.getVolumeBasedOnFlowReport())
				return false;
		}
		
		return true;
	}
}
