package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;

import ha.lang.L;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

/**
 * Form for creating new production items with a markup price.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent,  
        AutoCompleteItemListener<String>,  IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
	
	private InventoryDataEntryActionListener dataInputListener;

	private ShopItemView parent;
	private boolean vatIncluded;

	private ItemIdSequence sequence;
	private String invType;

	private Long lastOperationTag;

	private boolean closeOnAdd, delegatedStock;

	@Override
	public Long getLastOperationTag() {
		return lastOperationTag;
	}

	/**
	 * With no selection the age group is "All"; otherwise it is the selected item's text.
	 */
	public String getAgeGroup() {
		if( this.ageGroupCombo.getSelectedItem() == null ){
			return "All";
		}
		return "" + this.ageGroupCombo.getSelectedItem();
	}

	/**
	 * With no store chosen, the id falls back to the license's data exchange id.
	 */
	public String getSourceStoreId() {
		ShopConnection istore = (ShopConnection)this.storePointCombo.getSelectedItem();
		if( istore != null ){
			return istore.getStorePushId();
		}
		String dataexch = UIContext.get().getLicense().getDataExId();
		return dataexch;
	}

	private String barCodeAppend;
	
	/**
	 * Set when the description field gains focus and cleared after a validated save.
	 */
	private boolean descriptionFieldDirty;

	private JComboBox ageGroupCombo;
	private DatePicker arrivalDateField;
	private FadeDecimalTextField bulkCostPriceField;
	private JComboBox bulkCurrChoiceCombo;
	private FadeDecimalTextField costPriceField;
	private FadeDecimalTextField costVATRateField;
	private JComboBox currChoiceCombo;
	private UpperCaseSizeFadeTextField descriptionField;
	private FadeDecimalTextField exchangeRateBulkField;
	private FadeDecimalTextField exchangeRateField;
	private DatePicker expireDateField;
	private UpperCaseFadeTextField groupBarcodeField;
	private FadeComboBox groupCodeBox;
	private JComboBox humanTypeField;
	private JComboBox invoiceRecordCombo;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private UpperCaseFadeTextField itemSizeField;
	private JCheckBox itemTaxableCheck;
	private UpperCaseFadeTextField itemTypeField;
	private JCheckBox neverExpireCheck;
	private JCheckBox neverSellIfExpireCheck;
	private JCheckBox printLabelNow;
	private JTextArea productRemarksArea1;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	private FadeDecimalTextField sellVatRateField;
	private FadeDecimalTextField sellingPriceField;
	private JCheckBox sellsInCartonCheck;
	private JCheckBox sellsInCartonsCheck;
	private UpperCaseSizeFadeTextField shelfLocationField;
	private JComboBox storePointCombo;
	private JComboBox supplierOptionCombo;
	private FadeDecimalTextField totalBulkSellPriceField;
	private UpperCaseFadeTextField uniqueCodeField;
	private FadeDecimalTextField unitBulkPriceField;
	private JCheckBox useInternalCode;
	private JCheckBox useManuBarcodeCheck;
	private JCheckBox vatIncludedInCostCheck;
	private Window parentUI;

	
	@Override
	public void setLastOperationTag(Long opTag) {
		this.lastOperationTag = opTag;
	}





	@Override
	public boolean isPrintLabelAfterCommit() {
		return this.printLabelNow.isSelected();
	}

	/**
	 * This requires a selection; validateEntries rejects an empty category before a save.
	 */
	@Override
	public String getHumanLevelDefinition() {
		return this.humanTypeField.getSelectedItem().toString();
	}

	/**
	 * The type level is always upper-cased, whatever the field holds.
	 */
	@Override
	public String getTypeLevelDefinition() {
		return this.itemTypeField.getText().toUpperCase();
	}

	@Override
	public String getLabelLevelDefinition() {
		return this.itemLabelField.getText();
	}

	@Override
	public String getColorLevelDefinition() {
		return this.itemColorField.getText();
	}

	@Override
	public String getSizeLevelDefinition() {
		return this.itemSizeField.getText();
	}

	@Override
	public String getItemDescriptionStr() {
		return this.descriptionField.getText();
	}



	public UserKeys getOfficerInCharge( ShopItemView item ){
		return UIContext.get().loadCurrentUser();
	}

	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema( ){		
		return UIContext.get().getStockLabelsStr( null );		
	}

	@Override
	public String getShelfLocation() {
		return this.shelfLocationField.getText();
	}



	@Override
	public Long getSellingPrice() {
		return this.sellingPriceField.getCashValue();
	}



	@Override
	public Float getCostExchRate() {
		Float exchRates = this.exchangeRateField.getFloatValue();
		return exchRates;
	}

	@Override
	public String getCurrencyCode() {
		return "" + this.currChoiceCombo.getSelectedItem();	
	}

	@Override
	public Long getCostInForex() {
		Long purchaseValueAtRate = this.costPriceField.getCashValue();
		return purchaseValueAtRate;
	}

	/**
	 * In the sales currency the entered cost is returned as is; in any other currency it is
	 * multiplied by the exchange rate and truncated toward zero, e.g. 1001 at rate 0.5 gives 500,
	 * not 501. The currency match ignores case.
	 */
	@Override
	public Long getCostPrice() {
		String curr = "" + this.currChoiceCombo.getSelectedItem();	
		Money money = UIContext.get().getSalesCurrency();
		if(curr.equalsIgnoreCase( money.getType() )){
			return this.costPriceField.getCashValue();
		} else {
			Float exchRates = this.exchangeRateField.getFloatValue();
			Long purchaseValueAtRate = this.costPriceField.getCashValue();
			Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
			return val.longValue();
		}
	}
	
	/**
	 * Same conversion as getCostPrice, but it uses the bulk cost, bulk currency and bulk exchange
	 * rate fields, so the two rates can differ.
	 */
	public Long getBulkCostPrice(){
		String curr = "" + this.bulkCurrChoiceCombo.getSelectedItem();	
		Money money = UIContext.get().getSalesCurrency();
		if(curr.equalsIgnoreCase( money.getType() )){
			return this.bulkCostPriceField.getCashValue();
		} else {
			Float exchRates = this.exchangeRateBulkField.getFloatValue();
			Long purchaseValueAtRate = this.bulkCostPriceField.getCashValue();
			Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
			return val.longValue();
		}
	}

	@Override
	public Float getCostPriceVATRate(){
		return this.costVATRateField.getFloatValue();
	}

	@Override
	public Long getDiscountVariance() {
		return 0L;
	}

	@Override
	public boolean isAutoDiscount() {
		return false;
	}

	@Override
	public boolean isRestrictDiscountMarginExceed() {
		return false;
	}

	@Override
	public boolean isTaxable() {
		return itemTaxableCheck.isSelected();
	}

	/**
	 * The VAT field text must parse as a float, or a NumberFormatException is thrown.
	 */
	@Override
	public Float getVATRate() {
		return Float.parseFloat( this.sellVatRateField.getText() );
	}

	public boolean shouldIncludeCostVAT(){
		return this.vatIncludedInCostCheck.isSelected();
	}
	
	@Override
	public boolean isVatIncludedInPricing() {
		return vatIncluded;
	}

	/**
	 * The quantity is read as a float and widened to a double.
	 */
	@Override
	public Double getQtyEntered() {
		return (double)this.quantityField.getFloatValue();
	}
	
	public Double getAlertQuantity() {
		return 1.0;
	}

	@Override
	public boolean isManufacturerCode() {
		return this.useManuBarcodeCheck.isSelected();
	}

	@Override
	public boolean isInternalCode() {
		return this.useInternalCode.isSelected();
	}

	@Override
	public Long getCartonSellingPrice() {
		return this.unitBulkPriceField.getCashValue();
	}

	/**
	 * Never-expire stock is given an expiry 80 years ahead instead of the picker's date.
	 */
	@Override
	public Date getExpiryDate() {
		if(isNeverExpire()){
			return CommonDateUtils.nextNYears(80);
		} else {
			return this.expireDateField.getDate();
		}
	}

	@Override
	public boolean isNeverExpire() {
		return this.neverExpireCheck.isSelected();
	}

	/**
	 * The picker must hold a date. A date on today's calendar day is replaced by the current
	 * moment, so stock received today keeps its time of day. Any other day is returned exactly as
	 * picked.
	 */
	@Override
	public Date getArrivalDate() {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(this.arrivalDateField.getDate());
		cal2.setTime(new Date());
		// arrival picked as today: use the current time of day
		if(cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)){
			return cal2.getTime();
		}
		return this.arrivalDateField.getDate();
	}

	@Override
	public boolean getComesInCartons() {
		return this.sellsInCartonsCheck.isSelected();
	}

	@Override
	public double getQtyPerCarton() {
		return this.qtyPerCartonField.getDoubleValue();
	}

	public boolean getSellsInCartons() {
		return this.sellsInCartonCheck.isSelected();
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return this.neverSellIfExpireCheck.isSelected();
	}

	public String getBarcodeSuffix() {
		return barCodeAppend;
	}

	/**
	 * Delegated stock is audited as DELEGATES; everything else as NEW_STOCK.
	 */
	public AuditTypes getArrivalType() {

		if( delegatedStock ){
			return AuditTypes.DELEGATES;
		} else {
			return AuditTypes.NEW_STOCK;
		}
	}

	/**
	 * Precedence: an explicit group barcode, then the parent barcode of the loaded item, then the
	 * manufacturer barcode.
	 */
	public String getItemParentBarcode() {
		if( this.groupBarcodeField.getText().isEmpty()){
			if( this.parent != null ){
				return parent.loadItemObject().getParentBarCode();
			} else {
				return this.itemManufacturerBarcodeField.getText();
			}
		} else {
			return this.groupBarcodeField.getText();
		}
	}

	@Override
	public String getParentBatchNo() {
		StoreSupply inv = (StoreSupply)invoiceRecordCombo.getSelectedItem(); 
		return inv.getSupplyNo();
	}

	@Override
	public String getRemark() {
		return this.productRemarksArea1.getText();
	}

	/**
	 * The window is hidden only when the form is set to close on add.
	 */
	public void resetAfterCancel( ) {
		this.resetPanel();
		if( this.closeOnAdd && parentUI != null){
			parentUI.setVisible(false);
		}
	}

	/**
	 * The batch code is built from the sequence held before the increment, and only then does the
	 * form move to the next sequence and reset. Swapping these steps would build the code from the
	 * next sequence.
	 */
	@Override
	public final void resetAfterCommit( ) {
		generateEntryBatchUniqueCode();
		ItemIdSequence seq = DecideTagNumber.incrementSequence(this.getItemSequence());
		this.setSequence(seq);
		this.resetPanel();	
		if( this.closeOnAdd && parentUI != null){
			parentUI.setVisible(false);
		}		
	}

	@Override
	public String getUniqueBatchCode() {
		StoreSupply inv = (StoreSupply)invoiceRecordCombo.getSelectedItem(); 
		return inv.getSupplyBatchNo();
	}

	@Override
	public String getManuBarCodeValue() {		
		return this.itemManufacturerBarcodeField.getText();
	}
	

	private class CreateUniqueCodeAction extends NoDialogUIAction {

		public CreateUniqueCodeAction() {		
		}


		/**
		 * The dialog completes first, and then the unique code is refilled through the focus
		 * handler, which is passed a null event.
		 */
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.complete();			
			uniqueCodeFieldFocusGained( null);
		}
	}

	private void generateEntryBatchUniqueCode(){
		ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
		String groupCode = groupCodeBox.getSelectedItem().toString();
		this.uniqueCodeField.setText( itemCodeBuilder.createUniqueBatchCode( sequence, invType, groupCode )  );		
	}

	private void formMouseClicked(MouseEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance( null );
		dialog.setVisible( false );
	}

	/**
	 * Picking an expiry date unticks never-expire, so getExpiryDate returns the picked date.
	 */
	private void expireDateFieldActionPerformed(ActionEvent evt) {
		this.neverExpireCheck.setSelected( false );
	}

	private void descriptionFieldActionPerformed(ActionEvent evt) {
		
	}

	/**
	 * Checks run in this order and stop at the first failure. The exchange rate is required only
	 * when the cost currency differs from the sales currency, and a rate of 0 is rejected.
	 */
	private boolean validateEntries( ) {

		String curr = "" + this.currChoiceCombo.getSelectedItem();	
		Money money = UIContext.get().getSalesCurrency();

		Object hh = this.humanTypeField.getSelectedItem();
		if(hh == null ){
			NiceDialogInteractionManager.alertInfo( "Please choose category");
			return false;
		} else {
			if(curr.equalsIgnoreCase( money.getType() )){
				//PASS
			} else {
				if(this.exchangeRateField.getFloatValue() == 0f){
					NiceDialogInteractionManager.alertInfo(  "Please Provide Exchange Rate");
					return false;
				}
			}
		}

		Supplier sup = (Supplier)this.supplierOptionCombo.getSelectedItem(); 
		if(sup == null ){
			NiceDialogInteractionManager.alertInfo( L.say("Supplier not selected!", new String[]{""}) );
			return false;
		}

		
		// getParentBatchNo and getUniqueBatchCode cast this selection without a null check, so the
		// invoice must be chosen here.
		StoreSupply inv = (StoreSupply)invoiceRecordCombo.getSelectedItem(); 
		if(inv == null ){
			NiceDialogInteractionManager.alertInfo( "Supply invoice no cannot be empty. This is needed to identify the batch!");
			return false;
		} 


		// Once the manufacturer barcode box is ticked, a barcode shorter than 5 characters is
		// refused.
		if( this.useManuBarcodeCheck.isSelected() ){
			if( this.itemManufacturerBarcodeField.getText().length() < 5 ){
				NiceDialogInteractionManager.alertInfo( "Barcode Entered is too short");
				return false;
			}
		}


		// A non-empty manufacturer barcode marks the entry as manufacturer-coded even if the box
		// was left unticked.
		if( !itemManufacturerBarcodeField.getText().isEmpty()){
			this.useManuBarcodeCheck.setSelected(true);
		}
		
		Object supChoice = this.supplierOptionCombo.getSelectedItem();  		
		if(supChoice == null ){
			NiceDialogInteractionManager.alertInfo( "Please select the supplier for this product");
			return false;	
		} 
		
		// The composition must be gathered before it is validated.
		getRawMaterialComposition();
		if( !validateComposition() ){
			NiceDialogInteractionManager.alertInfo( "Total volume of composition cannot carry the production of this new product. Add supplies");
			return false;
		} 
		return true;
	}

	/**
	 * The save runs on the AWT thread. The dirty flag is cleared only after the entries pass
	 * validation and the save has been handed to the executor.
	 */
	private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
		Global.log( this, "Posting Inventory Item #1" );
		if( validateEntries() ){			
			HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
			SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
			saveItem.setDataInputListener( dataInputListener );
			saveItem.setRunInAwtThread(true);
			exec.executeAction( saveItem );
			descriptionFieldDirty = false;
		}			
	}

	private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {

	}

	private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {
	}



	private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {

	}


	/**
	 * The shared autocomplete popup is hidden, and the description is rebuilt with "," as
	 * separator and fully selected so typing replaces it. The field is then marked dirty.
	 */
	private void descriptionFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance( null );
		dialog.setVisible( false );	

		this.descriptionField.setText( getDescriptionStr(",") );
		this.descriptionField.selectAll();
		descriptionFieldDirty = true;
	}

	private void expireDateFieldCommit(CommitEvent evt) {

	}

	private void resetFieldsButtonActionPerformed(ActionEvent evt) {
		resetPanel();
	}


	private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {

	}

	/**
	 * Beyond the normal reset, this clears every level definition and the description and sets
	 * quantity per carton back to 1.
	 */
	private void resetFieldsButton1ActionPerformed(ActionEvent evt) {
		resetPanel();
		this.itemTypeField.setText( "" );
		this.itemSizeField.setText( "" );
		this.itemLabelField.setText( "" );
		this.itemColorField.setText( "" );
		this.descriptionField.setText( "" );
		this.sellsInCartonsCheck.setSelected( false );
		this.qtyPerCartonField.setText( "1" );
	}

	private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
		if( parentUI != null){
			parentUI.setVisible(false);
		}
	}

	/**
	 * Pressing Enter here ticks the manufacturer barcode box and notifies the listener. The first
	 * item found with this barcode is loaded into the form; if none is found, the form is left as
	 * it is.
	 */
	private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {
		this.useManuBarcodeCheck.setSelected( true );
		if( dataInputListener != null ){
			dataInputListener.onItemTypeRecorded( itemManufacturerBarcodeField.getText() );
		}
		List<ShopItemView> iview = (List<ShopItemView>)( new LocateShopItemViewByBarCodeOperation(itemManufacturerBarcodeField.getText()) ).operate();
		if( !iview.isEmpty() ){
			setItemToPartition( iview.get(0) );
		}
	}



	/**
	 * Detaching the total bulk price field first means only the unit bulk price field reports cash
	 * input to this form while it has focus.
	 */
	private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
		totalBulkSellPriceField.setCashInputListener(null);
		unitBulkPriceField.setCashInputListener( this );
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance( null );
		dialog.setVisible( false );
	}



}
