/*
 * Swing panel that records a product group for inventory. It collects category, name, brand and
 * spec fields, barcode choices, tax rates, a currency with its exchange rate, shipping and
 * web-store settings, pictures, attributes and a raw-material table. The owning window must call
 * one of the init overloads, passing raw-material views and optionally a parent item to copy,
 * before the form is used. The save button runs validateEntries and then hands the panel to a
 * SaveItemsIntoStoreAction on a HarmonyActionExecutor, which can read the provider getters and
 * call additionSettings to fill ShopItem, NewStockPack and ShopItemWebInfo. The panel is also its
 * own raw-material reducer, reporting RAW_PROCESSING reductions for the items the raw-material
 * model lists. Shared state includes the id sequence and batch coding style behind the unique
 * code, the list of stored picture ids, and a dirty flag that stops the auto-built description
 * once the user edits it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeNameOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.commons.lang.StringUtils;

public class CreateNewItemProductionWithGroupsForm extends Theme_F9F9F9_HarmonyPanel 
						implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer
									, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener {

	/**
	 * No-argument form: the factory barcode field starts blank and closeOnAdd is false, so the
	 * hosting window stays open after each add or cancel.
	 */
	public CreateNewItemProductionWithGroupsForm() {
		this("", false);
	}

	/**
	 * Blank barcode; close decides whether resetAfterCommit and resetAfterCancel hide the parent
	 * window.
	 */
	public CreateNewItemProductionWithGroupsForm(boolean close) {
		this("", close);
	}

	/**
	 * initComponents must run first, because every later line reads widgets it creates.
	 * UIPanelManager.get also casts getLayout() to GroupLayout, and that cast holds only because
	 * initComponents ends by installing a GroupLayout on this panel. The code lands in the factory
	 * barcode field, yet "Create New Barcode" is the ticked option; the two boxes share one button
	 * group. Tax, currency, sequence and supplier defaults are not set here, so init must follow
	 * before the form is shown.
	 */
	public CreateNewItemProductionWithGroupsForm(String code, boolean close) {
		this.closeOnAdd = close;
		initComponents();
		info = UIContext.get().loadShopInfo();
		manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW", (GroupLayout) getLayout());
		manager.initFadable(itemDetailsPanelLayer);
		itemManufacturerBarcodeField.setText(code);
		useManuBarcodeCheck.setSelected(false);
		useInternalCode.setSelected(true);
		shopItemAttributesTablePanel1.createEmptyAttributesModel();
	}
	
	/**
	 * Receives the barcode when Enter is pressed in the factory barcode field and is passed to the
	 * save action. It may stay null; each use here checks for that first.
	 */
	private InventoryDataEntryActionListener dataInputListener;

	private UIPanelManager manager;

	/**
	 * When true, resetAfterCommit and resetAfterCancel hide parentUI after clearing the form;
	 * resetFieldsButton2 hides it regardless.
	 */
	private boolean closeOnAdd;

	private Float markupRate;

	/**
	 * Created by either init overload from the raw-material views. setItemToPartition,
	 * getItemsReduced and getRawMaterialComposition all dereference it, so none of them may run
	 * before init.
	 */
	private RawMaterialComposeModel rawCompose;

	/**
	 * Item copied in through init(parent, ...). When set, getParentBatchNo returns its parent
	 * barcode, and so does getItemParentBarcode while the group code field is empty.
	 */
	private ShopItemView parent;
	
	public void addDataEventListener(InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
	}
	
	/**
	 * The order matters: init() first writes the defaults (batch number, tax, exchange rate,
	 * unique code, supplier), and setItemToPartition then overwrites the shared fields with the
	 * parent's values. rawCompose is created before either step because setItemToPartition calls
	 * rawCompose.update.
	 */
	public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.rawCompose = new RawMaterialComposeModel(views);
		init();
		this.parent = parent;
		setItemToPartition(parent);
	}

	/**
	 * Same setup without a parent item. parent stays null, so the barcode getters fall back to the
	 * form fields.
	 */
	public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.rawCompose = new RawMaterialComposeModel(views);
		init();
	}
	
	/**
	 * Ids of pictures stored by onUploadEnded, kept in upload order. getItemPicture returns the
	 * first, additionSettings copies up to three into the picture links, and resetPanel clears the
	 * list for the next item.
	 */
	private List<String> pathIdList = new ArrayList();

	/**
	 * Read by generateEntryBatchUniqueCode together with invType. init loads both before the first
	 * code is built, and resetAfterCommit swaps in the incremented sequence.
	 */
	private ItemIdSequence sequence;

	private String invType;

	private ShopInfo info;
	/**
	 * Set by setRemoteStore. delegatedStock switches getArrivalType to DELEGATES and is passed to
	 * setApplyCartonDiscount in additionSettings.
	 */
	private ShopConnection remoteStore;
	private boolean delegatedStock;

	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture,String pathId, boolean serviceReachable) {
		final File file = new File("images/");
		Global.log(this, "File Uploaded: "+file.getAbsolutePath());
		if(!serviceReachable) pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4)+".img";
		if(invoker == picturePanel1){
			final Path path = Path.here(contentPicture);
			// The id becomes the file name inside the images folder, and the same string is later
			// written to the item's picture link, so the two must stay equal.
			path.copyToFolderPath(Path.here(file), pathId);
			pathIdList.add(pathId);						
			Global.log(this, "Path Id 1: "+pathId+", "+invoker.getFileLink());
			return;
		}

	}

	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture,
			String pathId) {

	}

	/**
	 * Seeds the tax widgets from stored settings. The sales VAT defaults to "5.0", and the cost
	 * VAT defaults to the sales VAT. With the taxable setting off, both fields show "0.0" whatever
	 * is stored. Example: with no settings stored, the box is ticked and both fields read 5.0.
	 */
	private void configureTax() {
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent","5.0");
		
		String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount",
			vatAmount);
		Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
		// setSelected fires itemTaxableCheckItemStateChanged only when the state actually changes.
		// Unticking here therefore first stashes the field values and zeroes them, and the lines
		// below then set the same zeros.
		itemTaxableCheck.setSelected(defTaxable);
		if(!defTaxable) {
			this.sellVatRateField.setText("0.0");
			this.costVATRateField.setText("0.0");
		}else {
			this.sellVatRateField.setText(vatAmount);
			this.costVATRateField.setText(costvatAmount);
		}		
	}
	

	/**
	 * Sets the per-session defaults and wires the helpers. It runs once from each init overload,
	 * after the raw-material model exists and before any parent item is copied in.
	 */
	private void init() {
		final InventorySettings sett = HASettingsRegistry.getInvSetting();
		// The batch group number comes from today's date through CommonDateUtils.formatDate2, so
		// every entry made on the same day starts with the same batch number.
		final String groupId = CommonDateUtils.formatDate2(new Date());
		this.batchGroupNoField.setText(groupId);
		final Date defExpire = sett.getDefaultExpireDateFromToday();
		
		// The rate field starts disabled at 0.00. currChoiceComboItemStateChanged enables it only
		// when a currency other than the sales currency is selected.
		exchangeRateField.setEnabled(false);
		exchangeRateField.setText("0.00");
		configureTax();
		final ShopProfile profiles = UIContext.get().getProfile();
		Global.log(this, "Loading Profiles: " + profiles);

		// Category labels 1 to 4 come from the inventory settings and replace the design-time
		// texts. They are wrapped in HTML paragraphs so Swing applies the 3px padding.
		catOneLabel.setText("<html><p style=\"padding:3px;\">"+sett.getCategoryLabel(1)+"</p></html>");
		catTwoLabel.setText("<html><p style=\"padding:3px;\">"+sett.getCategoryLabel(2)+"</p></html>");
		catThreeLabel.setText("<html><p style=\"padding:3px;\">"+sett.getCategoryLabel(3)+"</p></html>");
		catFourLabel.setText("<html><p style=\"padding:3px;\">"+sett.getCategoryLabel(4)+"</p></html>");
		// The picker may veto the date. In that case the never-expire tick is skipped too, and the
		// design-time default, already ticked, stays in place.
		try {
			expireDateField.setDate(defExpire);
			neverExpireCheck.setSelected(true);
		}catch(PropertyVetoException pep){			

		}

		// The coding style and the sequence must be loaded before generateEntryBatchUniqueCode,
		// which passes both to ItemCategoryCodeBuilder; without them the first code would be built
		// from nulls.
		invType = sett.loadInventoryBatchCodingStyle();
		sequence = DecideTagNumber.findSeqTagForItem();
		setSequence(sequence);
		humanTypeField.setModel(new HumanTypeComboModel());
		generateEntryBatchUniqueCode();

		humanTypeField.requestFocus();

		// Refreshes the unique code and rebuilds the description from the type, label and spec
		// fields. On a fresh form all three are blank, so the description becomes an empty string.
		uniqueCodeFieldFocusGained(null);
		createAutoCompleteFields();

		picturePanel1.setWebModeEnabled(true);
		picturePanel1.setPictureUploadFeedback(this);
		picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
		picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

		// Supplier list loaded through ListSupplierOperation. The default supplier is selected at
		// the end of init, after this model is in place.
		supplierOptionCombo.setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation()));
		// Basic and basic-subscription accounts lose the Attributes tab. additionSettings still
		// reads the attribute panel, but only copies a non-empty list.
		if(UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
			jTabbedPane1.remove(shopItemAttributesTablePanel1);
		}
		
		final Supplier sup = new LoadDefaultSupplierOperation().operate();  
		supplierOptionCombo.setSelectedItem(sup);
	}

	/**
	 * Links the type, label and spec fields into an autocomplete chain. Each call pairs a field
	 * with the next one and with a name-lookup operation, and routes typing and selection back to
	 * onInputBeingTyped and onSelectedObject. The block also sets the focus order of the details
	 * layer and attaches a live barcode lookup.
	 */
	private void createAutoCompleteFields() {

		AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation(""))
		.setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation(""))
		.setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemColorField, groupBarcodeField, new ListAllItemColorsLikeNameOperation(""))
		.setDataListener(this);
		// Only three components are added, so the traversal policy cycles between the wholesale
		// box, the taxable box and the save button; the capacity of seven is only an initial size.
		final Vector<Component> order = new Vector<Component>(7);
		order.add(sellsInCartonsCheck);
		order.add(itemTaxableCheck);
		order.add(saveToStockNowButton);

		final InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
		itemDetailsPanelLayer.setFocusTraversalPolicy(fpoolicy);
		this.exchangeRateField.setCashInputListener(this);
		
		// Fill the form from an existing item as soon as a known barcode is typed
		this.itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {

			@Override
			public void onInputProvided(JComponent provider, Object holdingObject,
					Object input) {
				// Each realtime input runs a barcode lookup. Only the first matching view is
				// copied in; with no match the form is left as typed.
				final List<ShopItemView> iview = (List)new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
				if(!iview.isEmpty()) setItemToPartition(iview.get(0));
			}
			
		});
	}

	@Override
	public void onCashInput(EmbeddedCashInputFields caller, long amount) {		
	}

	@Override
	public void onCashInput(FadeDecimalTextField caller, long amount) {
		
	}

	/**
	 * Called while an autocomplete field is being typed in. It rebuilds the description with ","
	 * so the label follows the typing, unless the description has been marked dirty.
	 */
	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {
		descriptionField.setText(getDescriptionStr(","));
	}

	/**
	 * With no listener set, nothing happens. Otherwise only a pick in the label or spec field is
	 * logged, with the listener's class name.
	 */
	@Override
	public void onSelectedObject(JTextField presentElement, String object) {
		if(dataInputListener==null) ;
		else if(presentElement == itemLabelField || presentElement== itemColorField) {
			Global.log(this, dataInputListener.getClass().getName());
		}
	}

	/**
	 * Lets a caller supply a factory barcode and choose whether it is used. Ticking the box clears
	 * "Create New Barcode", because both sit in one button group.
	 */
	public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
		Global.log(this, "Settings Manucode: "+manuBarcode);
		this.itemManufacturerBarcodeField.setText(manuBarcode);
		this.useManuBarcodeCheck.setSelected(useAsDefault);
	}



	@Override
	public void cleanUpResources() {

	}

	/**
	 * A stored upload id takes precedence; without one, the link held by the picture panel is
	 * returned.
	 */
	@Override
	public String getItemPicture() {
		if(!pathIdList.isEmpty()) {
			return pathIdList.get(0);
		}
		return picturePanel1.getFileLink();
	}
	
	public void setItemPicture(String itemPicture) {
		picturePanel1.setFileLink(itemPicture);
	}
	
	/**
	 * Fixed answer of ADD_CODE_APPENDED. It is separate from getStockImportConflictPolicy, which
	 * answers ASK.
	 */
	public StockImportConflictOption getStockImportConflictAction() {
		return StockImportConflictOption.ADD_CODE_APPENDED;
	}
	
	/**
	 * A null store changes nothing: delegatedStock and the header text keep their earlier values.
	 * With a store, the header names its short name, and the wording depends on whether the stock
	 * is delegated.
	 */
	public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
		this.remoteStore = remoteStore;
		if(remoteStore !=null) {
			this.setDelegatedStock(delegatedStock);
			if(delegatedStock) {
				this.headerLabel.setText("Enter Items Sent From Store: "+remoteStore.getShopShortName());
			}else {
				this.headerLabel.setText("Create Stock For Store: "+remoteStore.getShopShortName());
			}
		}
	}
	
	public boolean isDelegatedStock() {
		return delegatedStock;
	}
	
	public void setDelegatedStock(boolean delegatedStock) {
		this.delegatedStock = delegatedStock;
	}

	/**
	 * Reducer callbacks, called with an index and an item. Every reduction is typed
	 * RAW_PROCESSING, is dated at the moment of the call and reports a quantity of 0.0.
	 */
	public AuditTypes getReductionType(int index, ShopItemView item) {
		return AuditTypes.RAW_PROCESSING;
	}

	public Double getQtyReduced(int index, ShopItemView item) {
		return 0.0;
	}

	public Date getReductionDate(int index, ShopItemView item) {
		return new Date();
	}

	/**
	 * Reduced items are whatever the raw-material model reports as updated, after init or
	 * setItemToPartition have fed it.
	 */
	public List<ShopItemView> getItemsReduced() {
		return this.rawCompose.getUpdatedItems();
	}

	/**
	 * The remark names the current product name. Example: with "BREAD" typed, each reduced item
	 * gets "Used for BREAD production".
	 */
	public String getRemarks(int index, ShopItemView item) {
		return "Used for "+itemTypeField.getText()+" production";
	}

	public IStockDataReducer getRawMaterialReducer() {
		return this;
	}
	
	/**
	 * Serialises the raw-material model through CompositionBuilder. additionSettings stores the
	 * result in the item's description tag set.
	 */
	private String getRawMaterialComposition() {
		final CompositionBuilder composeBuilder = new CompositionBuilder(rawCompose);
		return composeBuilder.getCompositionData();
	}

	/**
	 * Copies the advanced, shipping and web-store widgets onto the new item, its web info and the
	 * stock pack. It reads newItem.getExpireDate(), so the caller must set the expiry on the item
	 * before calling this. Most values are written to both newItem and webInfoObj, so a field
	 * added to one usually belongs on the other as well.
	 */
	public void additionSettings(ShopItem newItem, NewStockPack sp, ShopItemWebInfo webInfoObj) {
		Long costPrice = 0l;
		if(itemNotForSaleCheck.isSelected()) {
		}
		
		// Items from this form are always sellable at once and have a part-per-one of 1. The
		// wholesale box sets both the sells-in-cartons and the comes-in-cartons flags.
		newItem.setDoNotSellYet(false);
		newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
		newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
		newItem.setPartPerOne(1d);
		newItem.setNegotiable(negotiableCheck.isSelected());
		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setItemHeight(this.itemHeightField.getDoubleValue());
		newItem.setItemWidth(this.itemWidthField.getDoubleValue());
		newItem.setItemLength(this.itemLengthField.getDoubleValue());
		newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
		newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
		
		newItem.setApplyCartonDiscount(delegatedStock);
		
		// Expire alert window from the Advanced tab. It defaults to 3 "Months" in initComponents.
		final String metric = expireAlertDateRangeField.getMetric();
		final Integer value = expireAlertDateRangeField.getValue();
		newItem.setUnitOfMeasure("unit");
		newItem.setSellOnline(sellOnlineCheck.isSelected());
		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setFreeShipping(freeShippingCheck.isSelected());
		// Either pre-order box enables pre-orders: the Advanced tab's services option or the
		// Shipping tab's keep-selling-when-out option.
		newItem.setSupportPreOrder(takePreOrderCheck.isSelected() || takePreOrderCheck1.isSelected());
		// The same production period field is stored twice in different units: whole days on the
		// item and minutes on the web info.
		newItem.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());
		
		// The integer fields are widened to double because the entity setters take doubles; a
		// field reading 5 is stored as 5.0.
		newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
		newItem.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());
		newItem.setFragileItem(fragileItemCheck.isSelected());
		newItem.setMaxTransitTime(transitTimeField.getIntValue());
		newItem.setAlertVolume(reOrderLevelField.getIntValue());
		newItem.setApplyCartonDiscount(applyCartonDiscountCheck.isSelected());

		webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
		webInfoObj.setItemHeight(this.itemHeightField.getDoubleValue());
		webInfoObj.setItemWidth(this.itemWidthField.getDoubleValue());
		webInfoObj.setItemLength(this.itemLengthField.getDoubleValue());
		webInfoObj.setShippingMethod(shippingMethodCombo.getSelectedIndex());
		webInfoObj.setQuantityToReserve(quantityPerBatchField.getIntValue());
		webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
		webInfoObj.setFreeShipping(freeShippingCheck.isSelected());
		webInfoObj.setSupportPreOrder(takePreOrderCheck.isSelected() || takePreOrderCheck1.isSelected());
		webInfoObj.setMinutesToProcess(productionPeriodPerOrderField .getPeriodInMinutes());
		webInfoObj.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
		webInfoObj.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());
		webInfoObj.setFragileItem(fragileItemCheck.isSelected());
		webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
		webInfoObj.setWebInfo(productRemarksArea.getText());
		webInfoObj.setProductRemarks(productRemarksArea.getText());

		// The three notice boxes share procurementNoticeGroup, so at most one is ticked. "Do
		// Nothing" is ticked by default, which gives "NONE".
		if(supplierNoticeEachOrderCheck.isSelected()){
			newItem.setSupplierTriggerType("INSTANT");
		}else if(supplierNoticeAtReOrderLevelCheck.isSelected()){
			newItem.setSupplierTriggerType("REORDER_LEVEL");
		}else{
			newItem.setSupplierTriggerType("NONE");
		}

		// Length of the alert window in days, as counted by CommonDateUtils for the chosen metric
		// and value.
		final double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();
		newItem.setExpireAlertRatio(ratioAlert);

		// The alert date is counted back from the item's expiry by the same metric and value. With
		// a never-expire item, the expiry is the date 80 years ahead from getExpiryDate, so the
		// alert lies far in the future.
		final Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);

		newItem.setExpireDateAlert(point);

		// One, two or three stored pictures fill the matching number of links on the item and its
		// web info. With none, or with four or more ids, none of these branches runs and no link
		// is set here.
		if(this.pathIdList.size()==1){
			newItem.setPictureFileLink(this.pathIdList.get(0));
			webInfoObj.setPictureFileLink(this.pathIdList.get(0));
		}

		if(this.pathIdList.size()==2){
			newItem.setPictureFileLink(this.pathIdList.get(0));
			newItem.setPictureFileLink2(this.pathIdList.get(1));
			webInfoObj.setPictureFileLink(this.pathIdList.get(0));
			webInfoObj.setPictureFileLink2(this.pathIdList.get(1));
		}

		if(this.pathIdList.size()==3){
			newItem.setPictureFileLink(this.pathIdList.get(0));
			newItem.setPictureFileLink2(this.pathIdList.get(1));
			newItem.setPictureFileLink3(this.pathIdList.get(2));
			webInfoObj.setPictureFileLink(this.pathIdList.get(0));
			webInfoObj.setPictureFileLink2(this.pathIdList.get(1));
			webInfoObj.setPictureFileLink(this.pathIdList.get(0));
			webInfoObj.setPictureFileLink3(this.pathIdList.get(2));
		}

		// An empty attribute table leaves the item's attribute list as it was.
		final List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
		if(!sats.isEmpty())  newItem.setShopItemAttributes(sats);
		
		// The currency code comes from the combo's text. When it matches the sales currency,
		// ignoring case, the rate is 1; otherwise the rate field's value is used. The
		// foreign-currency unit cost is 0 in both branches.
		final String curr = ""+currChoiceCombo.getSelectedItem();		
		final Money money = UIContext.get().getSalesCurrency();
		
		sp.setCurrency(curr);		
		if(curr.equalsIgnoreCase(money.getType())) {
			sp.setExchangeRate(1f);
			sp.setUnitForexCostPrice(costPrice);
		}else {
			sp.setExchangeRate(exchangeRateField.getFloatValue());
			sp.setUnitForexCostPrice(costPrice);
		}
		// Auto managing of raw materials is disabled
		newItem.setAutoManageRawMaterials(false);
		// The raw-material composition is kept in the description tag set of the new item.
		newItem.setDescriptionTagSet(this.getRawMaterialComposition());
		
	}

	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.ASK;
	}

	public void setBarcodeValue(String barcodeValue) {
		itemManufacturerBarcodeField.setText(barcodeValue);
	}

	/**
	 * Copies an existing item into the form so a new entry can build on it. A null view is
	 * ignored. It calls rawCompose.update, so one of the init overloads must have run first.
	 */
	public void setItemToPartition(ShopItemView v){
		if(v != null){
			final ShopItem item = v.loadItemObject();
		
			humanTypeField.setSelectedItem(item.getHumanType());
			itemTypeField.setText(v.getTypeName());
			itemLabelField.setText(v.getLabelName());
			itemColorField.setText(v.getColorName());
			// The exchange rate, currency and taxable flag come from the item's unit price record,
			// not from the view.
			final UnitPrice tprice = new LoadUnitPriceForShopItemOperation(v.getItemId()).operate();
			this.exchangeRateField.setText(""+tprice.getExchangeRate());
			// The currency is selected after the rate is written. When the selection changes,
			// currChoiceComboItemStateChanged runs: for the sales currency it sets the rate to 0
			// and disables the field, otherwise it loads the rate remembered for that currency
			// into the field.
			this.currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
			this.neverExpireCheck.setSelected(item.getNeverExpire());
			this.itemTaxableCheck.setSelected(tprice.getTaxable());
			
			this.shelfLocationField.setText(item.getShelfLocation());
			
			descriptionField.setText(v.getItemDescription());
			// The group code is the item's parent barcode, so the new entry joins the same group.
			groupBarcodeField.setText(item.getParentBarCode());
			
			rawCompose.update(v);

		}
	}
	
	@Override
	public Supplier getSupplierInfo(){
		return (Supplier)supplierOptionCombo.getSelectedItem();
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
	}

	public void setQuantityField(String q){
	}

	/**
	 * The leading empty string makes each + a string concatenation, not an integer sum. Example:
	 * tags 1, 12, 3, 4 and 5 give "112345" rather than 25.
	 */
	public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
		return ""+human.getTagNumber()+type.getTagNumber()+label.getTagNumber()+color.getTagNumber()+size.getTagNumber();
	}

	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
		if(useSimpleBarcodeStyleCheck.isSelected()) {
			return groupCodeBox.getSelectedItem()+uniqueCodeField.getText();
		}
		return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
	}

	public void setPriceValueField(String price){
	}

	public void setDiscountField(String discount){
	}

	/**
	 * Value returned by inputAfterSubmit.
	 */
	private Boolean ok = Boolean.FALSE;

	/**
	 * Stored and returned through the overridden accessors; this class does not read it itself.
	 */
	private Long lastOperationTag;

	private String itemParentBatchNo;

	private String barCodeAppend;

	private ModalWindowDialogUI winUi;

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Creates every widget before any property or layout call touches it. Several of these,
		// such as the age group combo and the arrival date picker, are read by getters even though
		// they are not placed in a layout.
		barcodeTypeButtonGroup = new javax.swing.ButtonGroup();
		vatButtonGroup = new javax.swing.ButtonGroup();
		optionsMenu = new javax.swing.JPopupMenu();
		jSeparator1 = new javax.swing.JPopupMenu.Separator();
		openAdditionalOptionsItem = new javax.swing.JMenuItem();
		backToBasicOptionsCheck = new javax.swing.JMenuItem();
		resetCheck = new javax.swing.JMenuItem();
		notifyOnExpiryCheck = new javax.swing.JCheckBox();
		sellsInCartonCheck = new javax.swing.JCheckBox();
		slashPricesCheck = new javax.swing.JCheckBox();
		vatExcludeCheck = new javax.swing.JCheckBox();
		ageGroupCombo = new javax.swing.JComboBox();
		dateExpireLabel1 = new javax.swing.JLabel();
		vatRateLabel = new javax.swing.JLabel();
		sellVatRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		dateArrivalLabel1 = new javax.swing.JLabel();
		roundedUpButtonGroup = new javax.swing.ButtonGroup();
		suppliesInfoPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		dateArrivalLabel = new javax.swing.JLabel();
		uniqueCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		groupCodeBox = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
		useSimpleBarcodeStyleCheck = new javax.swing.JCheckBox();
		shelfLabel1 = new javax.swing.JLabel();
		shelfLocationField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
		costVATRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		itemNotForSaleCheck = new javax.swing.JCheckBox();
		procurementNoticeGroup = new javax.swing.ButtonGroup();
		sellsInCartonsCheck = new javax.swing.JCheckBox();
		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		headerLabel = new javax.swing.JLabel();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		tGrayThemeSimplePanel3 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		itemDescriptionPanelLayer = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
		itemColorField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		catFourLabel = new javax.swing.JLabel();
		barcodelabel = new javax.swing.JLabel();
		itemManufacturerBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		jToolBar7 = new javax.swing.JToolBar();
		searchItemDetailsButton = new javax.swing.JButton();
		catOneLabel = new javax.swing.JLabel();
		itemTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		catTwoLabel = new javax.swing.JLabel();
		catThreeLabel = new javax.swing.JLabel();
		itemLabelField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		dateExpireLabel = new javax.swing.JLabel();
		neverExpireCheck = new javax.swing.JCheckBox();
		expireDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		humanTypeField = new javax.swing.JComboBox();
		jToolBar8 = new javax.swing.JToolBar();
		addNewCategoryButton = new javax.swing.JButton();
		barcodelabel1 = new javax.swing.JLabel();
		groupBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		itemDetailsPanelLayer = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
		currChoiceCombo = new javax.swing.JComboBox();
		exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		batchGroupNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
		shelfLabel = new javax.swing.JLabel();
		rawMaterialTableView1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
		descriptionField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
		arrivalLabel = new javax.swing.JLabel();
		tGrayThemeSimplePanel4 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		expireAlertDateRangeField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
		neverSellIfExpireCheck = new javax.swing.JCheckBox();
		vatRateLabel1 = new javax.swing.JLabel();
		supplierNoticeEachOrderCheck = new javax.swing.JCheckBox();
		supplierNoticeAtReOrderLevelCheck = new javax.swing.JCheckBox();
		shelfLabel10 = new javax.swing.JLabel();
		reOrderLevelField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
		catTwoLabel3 = new javax.swing.JLabel();
		catTwoLabel4 = new javax.swing.JLabel();
		supplierOptionCombo = new javax.swing.JComboBox();
		negotiableCheck = new javax.swing.JCheckBox();
		applyCartonDiscountCheck = new javax.swing.JCheckBox();
		doNothingCheck = new javax.swing.JCheckBox();
		printLabelNow = new javax.swing.JCheckBox();
		takePreOrderCheck1 = new javax.swing.JCheckBox();
		shelfLabel8 = new javax.swing.JLabel();
		productionPeriodPerOrderField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
		maxQtyPerDeliveryPeriod = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
		shelfLabel9 = new javax.swing.JLabel();
		useManuBarcodeCheck = new javax.swing.JCheckBox();
		useInternalCode = new javax.swing.JCheckBox();
		itemTaxableCheck = new javax.swing.JCheckBox();
		pictureSurfacePanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		pictureUploadPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
		pictureUploadProgressbar = new javax.swing.JProgressBar();
		fileUploadInfoLabel = new javax.swing.JLabel();
		jToolBar3 = new javax.swing.JToolBar();
		bluetoothButton = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		productRemarksArea = new javax.swing.JTextArea();
		jLabel1 = new javax.swing.JLabel();
		shippingDetailsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		itemDescLabel1 = new javax.swing.JLabel();
		shelfLabel3 = new javax.swing.JLabel();
		weightInGramsField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		shelfLabel4 = new javax.swing.JLabel();
		itemWidthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		itemHeightField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		freeShippingCheck = new javax.swing.JCheckBox();
		itemLengthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		shelfLabel7 = new javax.swing.JLabel();
		fragileItemCheck = new javax.swing.JCheckBox();
		minimumOrderFreeShippingField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
		shelfLabel6 = new javax.swing.JLabel();
		takePreOrderCheck = new javax.swing.JCheckBox();
		transitTimeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
		sellOnlineCheck = new javax.swing.JCheckBox();
		shippingMethodCombo = new javax.swing.JComboBox();
		shelfLabel5 = new javax.swing.JLabel();
		quantityPerBatchField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
		shelfLabel11 = new javax.swing.JLabel();
		shopItemAttributesTablePanel1 = new com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel();
		jToolBar1 = new javax.swing.JToolBar();
		saveToStockNowButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
		jSeparator4 = new javax.swing.JToolBar.Separator();
		resetFieldsButton1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
		resetFieldsButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
		resetFieldsButton2 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

		optionsMenu.add(jSeparator1);

		openAdditionalOptionsItem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Menu texts are looked up in the "ha/lang/UIAlerts" bundle. getBundle throws
		// MissingResourceException when the bundle cannot be found, and getString throws it for a
		// missing key, so both must be present on the classpath.
		ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
		openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
		openAdditionalOptionsItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openAdditionalOptionsItemActionPerformed(evt);
			}
		});
		optionsMenu.add(openAdditionalOptionsItem);

		backToBasicOptionsCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
		backToBasicOptionsCheck.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				backToBasicOptionsCheckActionPerformed(evt);
			}
		});
		optionsMenu.add(backToBasicOptionsCheck);

		resetCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
		optionsMenu.add(resetCheck);

		notifyOnExpiryCheck.setForeground(new java.awt.Color(255, 255, 255));
		notifyOnExpiryCheck.setSelected(true);
		notifyOnExpiryCheck.setText("Notify Me");
		notifyOnExpiryCheck.setOpaque(false);

		sellsInCartonCheck.setForeground(new java.awt.Color(255, 255, 255));
		sellsInCartonCheck.setText("Sells Only Cartons");
		sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
		sellsInCartonCheck.setOpaque(false);
		sellsInCartonCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				sellsInCartonCheckItemStateChanged(evt);
			}
		});

		slashPricesCheck.setForeground(new java.awt.Color(255, 255, 255));
		slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
		slashPricesCheck.setOpaque(false);
		slashPricesCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				slashPricesCheckItemStateChanged(evt);
			}
		});

		vatExcludeCheck.setForeground(new java.awt.Color(255, 255, 255));
		vatExcludeCheck.setText("VAT Excluded");
		vatExcludeCheck.setOpaque(false);

		ageGroupCombo.setFont(new java.awt.Font("Segoe UI", 1, 15)); 
		// getAgeGroup returns the selected text of this list and falls back to "All" when nothing
		// is selected.
		ageGroupCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
		ageGroupCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		ageGroupCombo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				ageGroupComboFocusGained(evt);
			}
		});

		dateExpireLabel1.setDisplayedMnemonic('h');
		dateExpireLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); 
		dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
		dateExpireLabel1.setText("Applicable Age Group");

		vatRateLabel.setText("VAT Rate (%)");

		sellVatRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		sellVatRateField.setText("0.0");
		sellVatRateField.setToolTipText("Included VAT Rate in Prices");
		sellVatRateField.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
		sellVatRateField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				sellVatRateFieldFocusGained(evt);
			}
		});

		arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
		arrivalDateField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				arrivalDateFieldActionPerformed(evt);
			}
		});

		dateArrivalLabel1.setDisplayedMnemonic('h');
		dateArrivalLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
		dateArrivalLabel1.setText("Supply Date");

		suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
		suppliesInfoPanel.setIgnoreEdges(true);

		dateArrivalLabel.setDisplayedMnemonic('h');
		dateArrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		dateArrivalLabel.setText("Product Tagging & General Info");

		uniqueCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
		// Giving the field an action means Enter runs CreateUniqueCodeAction, which regenerates
		// the code in the same way as focusing the field.
		uniqueCodeField.setAction(new CreateUniqueCodeAction());
		uniqueCodeField.setFont(new java.awt.Font("Segoe UI", 1, 14));
		uniqueCodeField.getInputMap();
		uniqueCodeField.getActionMap();
		uniqueCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				uniqueCodeFieldFocusGained(evt);
			}
		});

		groupCodeBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The group code choices come from CommonDataUtils. generateEntryBatchUniqueCode calls
		// toString on the selection, so this model must not be empty.
		groupCodeBox.setModel(new javax.swing.DefaultComboBoxModel(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
		groupCodeBox.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
		groupCodeBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				groupCodeBoxItemStateChanged(evt);
			}
		});
		groupCodeBox.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				groupCodeBoxFocusGained(evt);
			}
		});

		useSimpleBarcodeStyleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
		useSimpleBarcodeStyleCheck.setOpaque(false);
		useSimpleBarcodeStyleCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				useSimpleBarcodeStyleCheckItemStateChanged(evt);
			}
		});

		shelfLabel1.setDisplayedMnemonic('z');
		shelfLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel1.setText("Shelf Name");

		shelfLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		shelfLocationField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		shelfLocationField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				shelfLocationFieldActionPerformed(evt);
			}
		});

		// Layout of the tagging panel: the group code combo and the unique code field on one row,
		// with the shelf name below.
		GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
		suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
		suppliesInfoPanelLayout.setHorizontalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(dateArrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(useSimpleBarcodeStyleCheck)
								.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
										.addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(shelfLabel1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
												.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
														.addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
												.addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		suppliesInfoPanelLayout.setVerticalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(dateArrivalLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(useSimpleBarcodeStyleCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(7, 7, 7).addComponent(shelfLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22)));

		costVATRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		costVATRateField.setText("0.0");
		costVATRateField.setToolTipText("Deducted From VAT from Sales");
		
		costVATRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); 
		costVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				costVATRateFieldFocusGained(evt);
			}
		});

		itemNotForSaleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		// The FIFO not-for-sale box starts ticked. additionSettings still sets doNotSellYet to
		// false.
		itemNotForSaleCheck.setSelected(true);
		itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
		itemNotForSaleCheck.setOpaque(false);
		itemNotForSaleCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				itemNotForSaleCheckItemStateChanged(evt);
			}
		});

		// "Wholesale Units" is read by getComesInCartons and additionSettings, and it is also the
		// first stop in the focus order set up in createAutoCompleteFields.
		sellsInCartonsCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		sellsInCartonsCheck.setText("Wholesale Units");
		sellsInCartonsCheck.setOpaque(false);
		sellsInCartonsCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				sellsInCartonsCheckItemStateChanged(evt);
			}
		});

		// Panel-wide theme flags and padding. The mouse listener hides the autocomplete list when
		// the panel background is clicked.
		setApplyTranspenrencyPanel(false);
		setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 15, 5));
		setIgnoreAutoComponentSettings(true);
		setIgnoreEdges(true);
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				formMouseClicked(evt);
			}
		});

		tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

		headerLabel.setFont(new java.awt.Font("Segoe UI", 1, 11));
		// Default header text. setRemoteStore replaces it when a remote store is given.
		headerLabel.setText("Create a Product Group");

		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE));

		jTabbedPane1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N

		itemDescriptionPanelLayer.setApplyTranspenrencyPanel(false);
		itemDescriptionPanelLayer.setIgnoreAutoComponentSettings(true);
		itemDescriptionPanelLayer.setIgnoreEdges(true);
		itemDescriptionPanelLayer.setThemeKey("F9F9F9");
		itemDescriptionPanelLayer.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				itemDescriptionPanelLayerMouseClicked(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				itemDescriptionPanelLayerMouseReleased(evt);
			}
		});

		itemColorField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		itemColorField.setFont(new java.awt.Font("Segoe UI", 1, 13)); 

		catFourLabel.setDisplayedMnemonic('c');
		catFourLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
		catFourLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catFourLabel.setLabelFor(itemColorField);
		catFourLabel.setText("<html><p style=\"padding:3px;\">Product Spec./Unique Info:</p></html>");

		barcodelabel.setDisplayedMnemonic('h');
		barcodelabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		barcodelabel.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel.setText("<html>Product Barcode/SKU</html>");

		itemManufacturerBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		// An empty barcode is allowed here: validateEntries only checks its length when the
		// factory barcode option is ticked.
		itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one"); 
		itemManufacturerBarcodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); 
		itemManufacturerBarcodeField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				itemManufacturerBarcodeFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				itemManufacturerBarcodeFieldFocusLost(evt);
			}
		});
		itemManufacturerBarcodeField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				itemManufacturerBarcodeFieldActionPerformed(evt);
			}
		});

		jToolBar7.setFloatable(false);
		jToolBar7.setOpaque(false);

		// Icons load from the classpath. A missing resource makes getResource return null, and new
		// ImageIcon(null URL) then throws, so the files must ship with the jar.
		searchItemDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); 
		searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
		searchItemDetailsButton.setFocusable(false);
		searchItemDetailsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		searchItemDetailsButton.setOpaque(false);
		searchItemDetailsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				searchItemDetailsButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(searchItemDetailsButton);

		catOneLabel.setDisplayedMnemonic('h');
		catOneLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); 
		catOneLabel.setForeground(new java.awt.Color(51, 51, 51));
		catOneLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catOneLabel.setLabelFor(humanTypeField);
		catOneLabel.setText("<html><p style=\"padding:3px;\">Product Category</p></html>");

		itemTypeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		itemTypeField.setToolTipText("Sub Group #1");
		itemTypeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); 

		catTwoLabel.setDisplayedMnemonic('t');
		catTwoLabel.setFont(new java.awt.Font("Segoe UI", 1, 11));
		catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
		catTwoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catTwoLabel.setLabelFor(itemTypeField);
		catTwoLabel.setText("<html><p style=\"padding:3px;\">Product Name/Sub Group</p></html>");

		catThreeLabel.setDisplayedMnemonic('l');
		catThreeLabel.setFont(new java.awt.Font("Segoe UI", 0, 11));
		catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
		catThreeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catThreeLabel.setLabelFor(itemLabelField);
		catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Manfacturer.:</p></html>");

		itemLabelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		itemLabelField.setToolTipText("Sub Group #2");
		itemLabelField.setFont(new java.awt.Font("Segoe UI", 1, 13));
		itemLabelField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				itemLabelFieldFocusGained(evt);
			}
		});

		dateExpireLabel.setDisplayedMnemonic('h');
		dateExpireLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
		dateExpireLabel.setText("Item Shelf Life/Expire Date");

		neverExpireCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		// Never Expire starts ticked. Picking a date through expireDateField's action unticks it,
		// and getExpiryDate ignores the picker while it stays ticked.
		neverExpireCheck.setSelected(true);
		neverExpireCheck.setText("Never Expire");
		neverExpireCheck.setOpaque(false);

		expireDateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
		expireDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
			public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
				expireDateFieldCommit(evt);
			}
		});
		expireDateField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				expireDateFieldFocusGained(evt);
			}
		});
		expireDateField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				expireDateFieldActionPerformed(evt);
			}
		});

		humanTypeField.setFont(new java.awt.Font("Segoe UI", 1, 11));
		humanTypeField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		humanTypeField.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				humanTypeFieldItemStateChanged(evt);
			}
		});
		humanTypeField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				humanTypeFieldActionPerformed(evt);
			}
		});

		jToolBar8.setFloatable(false);
		jToolBar8.setOpaque(false);

		addNewCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); 
		addNewCategoryButton.setToolTipText("Create a new category");
		addNewCategoryButton.setFocusable(false);
		addNewCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		addNewCategoryButton.setOpaque(false);
		addNewCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addNewCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar8.add(addNewCategoryButton);

		barcodelabel1.setDisplayedMnemonic('h');
		barcodelabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel1.setText("Group/Style Code"); 

		groupBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		// Optional group code. getItemParentBarcode falls back to the parent item or to the
		// factory barcode when it is empty.
		groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs"); 
		groupBarcodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); 
		groupBarcodeField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				groupBarcodeFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				groupBarcodeFieldFocusLost(evt);
			}
		});
		groupBarcodeField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				groupBarcodeFieldActionPerformed(evt);
			}
		});

		GroupLayout itemDescriptionPanelLayerLayout = new GroupLayout(itemDescriptionPanelLayer);
		itemDescriptionPanelLayer.setLayout(itemDescriptionPanelLayerLayout);
		itemDescriptionPanelLayerLayout.setHorizontalGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup().addGap(0, 0, 0)
						.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(catTwoLabel).addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(itemColorField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(catFourLabel).addComponent(barcodelabel).addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup()
										.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup()
														.addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE))
												.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup().addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck)))
										.addGap(0, 57, Short.MAX_VALUE)))
						.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup().addGap(8, 8, 8).addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(catThreeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE).addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(catOneLabel, GroupLayout.Alignment.TRAILING).addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup().addComponent(humanTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
								.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(barcodelabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(groupBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap()));
		itemDescriptionPanelLayerLayout.setVerticalGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup().addContainerGap()
						.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup()
										.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, itemDescriptionPanelLayerLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(catThreeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(catFourLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(itemDescriptionPanelLayerLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(barcodelabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(itemDescriptionPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).addComponent(neverExpireCheck)).addGap(13, 13, 13)));

		itemDetailsPanelLayer.setApplyTranspenrencyPanel(false);
		itemDetailsPanelLayer.setIgnoreAutoComponentSettings(true);
		itemDetailsPanelLayer.setIgnoreEdges(true);
		itemDetailsPanelLayer.setThemeKey("F9F9F9");
		itemDetailsPanelLayer.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				itemDetailsPanelLayerMouseClicked(evt);
			}
		});

		currChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); 
		// The currency is handled as its code string. getCurrencyCode and additionSettings read it
		// as text, and setItemToPartition selects it by the unit price's currency code, so codes
		// must match these entries exactly.
		currChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
		currChoiceCombo.setToolTipText("Exchange Rate Currency"); 
		currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		currChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				currChoiceComboItemStateChanged(evt);
			}
		});
		currChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				currChoiceComboFocusGained(evt);
			}
		});

		exchangeRateField.setToolTipText("Exchange Rate at Purchase"); 
		exchangeRateField.setFont(new java.awt.Font("Segoe UI", 1, 13));
		exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				exchangeRateFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				exchangeRateFieldFocusLost(evt);
			}
		});
		exchangeRateField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exchangeRateFieldActionPerformed(evt);
			}
		});

		batchGroupNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		batchGroupNoField.setFont(new java.awt.Font("Segoe UI", 1, 13)); 
		batchGroupNoField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				batchGroupNoFieldActionPerformed(evt);
			}
		});

		shelfLabel.setDisplayedMnemonic('z');
		shelfLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		shelfLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel.setText("Batch No"); 

		// The details layer holds the currency and rate row, the batch number and the raw-material
		// table. The constructor registers this layer with UIPanelManager.
		GroupLayout itemDetailsPanelLayerLayout = new GroupLayout(itemDetailsPanelLayer);
		itemDetailsPanelLayer.setLayout(itemDetailsPanelLayerLayout);
		itemDetailsPanelLayerLayout.setHorizontalGroup(itemDetailsPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(itemDetailsPanelLayerLayout.createSequentialGroup().addContainerGap()
						.addGroup(itemDetailsPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(itemDetailsPanelLayerLayout.createSequentialGroup().addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(batchGroupNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(rawMaterialTableView1, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)).addContainerGap()));
		itemDetailsPanelLayerLayout.setVerticalGroup(itemDetailsPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(itemDetailsPanelLayerLayout.createSequentialGroup().addContainerGap()
						.addGroup(itemDetailsPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addGroup(GroupLayout.Alignment.LEADING, itemDetailsPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(rawMaterialTableView1, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		descriptionField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		descriptionField.setToolTipText(
				"As you want it to appear on receipt printers, labels printers or Internet shopping store"); 
		descriptionField.setFont(new java.awt.Font("Tahoma", 1, 14)); 
		descriptionField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				descriptionFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				descriptionFieldFocusLost(evt);
			}
		});
		descriptionField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				descriptionFieldActionPerformed(evt);
			}
		});
		descriptionField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				descriptionFieldKeyPressed(evt);
			}

			public void keyTyped(java.awt.event.KeyEvent evt) {
				descriptionFieldKeyTyped(evt);
			}
		});

		arrivalLabel.setDisplayedMnemonic('h');
		arrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		arrivalLabel.setForeground(new java.awt.Color(51, 51, 51));
		arrivalLabel.setText("Product Label");

		GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
		tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
		tGrayThemeSimplePanel3Layout.setHorizontalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap()
								.addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(itemDescriptionPanelLayer, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(itemDetailsPanelLayer, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGap(19, 19, 19).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(arrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
			.addContainerGap()));
		tGrayThemeSimplePanel3Layout.setVerticalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
						.addComponent(itemDescriptionPanelLayer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemDetailsPanelLayer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(arrivalLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// The tabs are added in order: Basic Details, Advanced, Online Store, Shipping, then
		// Attributes. init removes the Attributes tab for basic accounts.
		jTabbedPane1.addTab("Basic Details", tGrayThemeSimplePanel3); // NOI18N

		// Default expire alert of 3 months, read in additionSettings to set the alert ratio and
		// the alert date.
		expireAlertDateRangeField.setMetric("Months");
		expireAlertDateRangeField.setValue(new Integer(3));

		neverSellIfExpireCheck.setFont(new java.awt.Font("Segoe UI", 1, 11));
		neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
		neverSellIfExpireCheck.setToolTipText(
				"Item will be removed from store automatically");
		neverSellIfExpireCheck.setOpaque(false);

		vatRateLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11));
		vatRateLabel1.setText("Expire Alert");

		// The three procurement boxes share one group, so ticking one unticks the others;
		// additionSettings maps them to INSTANT, REORDER_LEVEL or NONE.
		procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
		supplierNoticeEachOrderCheck.setFont(new java.awt.Font("Segoe UI", 0, 11));
		supplierNoticeEachOrderCheck.setText("Generate Procurment Notice to Supplier After Every Order");
		supplierNoticeEachOrderCheck.setToolTipText("");
		supplierNoticeEachOrderCheck.setOpaque(false);

		procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
		supplierNoticeAtReOrderLevelCheck.setFont(new java.awt.Font("Segoe UI", 0, 11));
		supplierNoticeAtReOrderLevelCheck.setText("Only Generate Procurement Notice When The Item Gets To ReOrder Level");
		supplierNoticeAtReOrderLevelCheck.setToolTipText("");
		supplierNoticeAtReOrderLevelCheck.setOpaque(false);

		shelfLabel10.setDisplayedMnemonic('z');
		shelfLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel10.setText("Re-Order Level");

		reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		reOrderLevelField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
		reOrderLevelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

		catTwoLabel3.setDisplayedMnemonic('t');
		catTwoLabel3.setFont(new java.awt.Font("Segoe UI", 1, 11));
		catTwoLabel3.setForeground(new java.awt.Color(51, 51, 51));
		catTwoLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catTwoLabel3.setText("<html><p style=\"padding:3px;\">Supplier Notification</p></html>");

		catTwoLabel4.setDisplayedMnemonic('t');
		catTwoLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11));
		catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
		catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose Supplier To Notify On Order</p></html>");

		supplierOptionCombo.setFont(new java.awt.Font("Segoe UI", 1, 11));
		supplierOptionCombo.setToolTipText("Exchange Rate Currency");
		supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				supplierOptionComboItemStateChanged(evt);
			}
		});
		supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				supplierOptionComboFocusGained(evt);
			}
		});

		negotiableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		negotiableCheck.setText("Negotiable");
		negotiableCheck.setOpaque(false);
		negotiableCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				negotiableCheckItemStateChanged(evt);
			}
		});

		applyCartonDiscountCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		applyCartonDiscountCheck.setText("<html>When a customer buys more than wholesale volume, give at carton price</html>");
		applyCartonDiscountCheck.setOpaque(false);
		applyCartonDiscountCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				applyCartonDiscountCheckItemStateChanged(evt);
			}
		});

		// "Do Nothing" starts ticked, so a new item gets the NONE supplier trigger unless the user
		// changes it.
		procurementNoticeGroup.add(doNothingCheck);
		doNothingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11));
		doNothingCheck.setSelected(true);
		doNothingCheck.setText("Do Nothing");
		doNothingCheck.setToolTipText("");
		doNothingCheck.setOpaque(false);

		printLabelNow.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		printLabelNow.setText("Print New Labels Now");
		printLabelNow.setOpaque(false);

		takePreOrderCheck1.setFont(new java.awt.Font("Segoe UI", 0, 11));
		takePreOrderCheck1.setText("Enable pre orders/services based item");
		takePreOrderCheck1.setToolTipText("");
		takePreOrderCheck1.setOpaque(false);

		shelfLabel8.setDisplayedMnemonic('z');
		shelfLabel8.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel8.setText("production period per order");

		maxQtyPerDeliveryPeriod.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		maxQtyPerDeliveryPeriod.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		maxQtyPerDeliveryPeriod.setText("1");
		maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
		maxQtyPerDeliveryPeriod.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

		shelfLabel9.setDisplayedMnemonic('z');
		shelfLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel9.setText("Maximum volume per period");

		// The factory barcode and "Create New Barcode" boxes share one group. isManufacturerCode
		// and isInternalCode read them separately, but ticking one clears the other.
		barcodeTypeButtonGroup.add(useManuBarcodeCheck);
		useManuBarcodeCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		useManuBarcodeCheck.setText("Use Factory Barcode");
		useManuBarcodeCheck.setOpaque(false);

		barcodeTypeButtonGroup.add(useInternalCode);
		useInternalCode.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		useInternalCode.setText("Create New Barcode");
		useInternalCode.setOpaque(false);

		itemTaxableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		// Taxable starts ticked. configureTax then sets it from the stored accounting setting.
		itemTaxableCheck.setSelected(true);
		itemTaxableCheck.setText("Taxable");
		itemTaxableCheck.setOpaque(false);
		itemTaxableCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				itemTaxableCheckItemStateChanged(evt);
			}
		});

		GroupLayout tGrayThemeSimplePanel4Layout = new GroupLayout(tGrayThemeSimplePanel4);
		tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
		tGrayThemeSimplePanel4Layout.setHorizontalGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addContainerGap()
						.addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addComponent(useInternalCode)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(useManuBarcodeCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
								.addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel4Layout.createSequentialGroup().addComponent(catTwoLabel4, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE).addGap(18, 18, 18))
								.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(catTwoLabel3).addComponent(supplierNoticeEachOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(doNothingCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(4, 4, 4))
								.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(applyCartonDiscountCheck)
										.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addComponent(negotiableCheck, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTaxableCheck)).addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(shelfLabel10).addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap())
								.addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel4Layout.createSequentialGroup().addComponent(takePreOrderCheck1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
								.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(printLabelNow).addComponent(shelfLabel8).addComponent(productionPeriodPerOrderField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(maxQtyPerDeliveryPeriod, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(shelfLabel9)).addGap(0, 0, Short.MAX_VALUE)))));
		tGrayThemeSimplePanel4Layout.setVerticalGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup().addContainerGap()
						.addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(doNothingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addGap(15, 15, 15).addComponent(shelfLabel10)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3).addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(useInternalCode).addComponent(useManuBarcodeCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(negotiableCheck).addComponent(itemTaxableCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(applyCartonDiscountCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(printLabelNow).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(takePreOrderCheck1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(shelfLabel8).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(productionPeriodPerOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLabel9).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(maxQtyPerDeliveryPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(26, Short.MAX_VALUE)));

		jTabbedPane1.addTab("Advanced", tGrayThemeSimplePanel4); // NOI18N

		pictureSurfacePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

		pictureUploadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 5, 1));

		picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
		picturePanel1.setIgnoreAutoComponentSettings(true);

		pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		fileUploadInfoLabel.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
		fileUploadInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

		// The progress bar and info label sit at the bottom of the picture surface. init hands
		// both to picturePanel1 so they can show upload status.
		GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
		picturePanel1.setLayout(picturePanel1Layout);
		picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				picturePanel1Layout.createSequentialGroup().addContainerGap(286, Short.MAX_VALUE)
						.addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)));

		jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar3.setFloatable(false);
		jToolBar3.setOpaque(false);

		bluetoothButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		bluetoothButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); 
		bluetoothButton.setText("Send By Bluetooth From Another Device...");
		bluetoothButton.setFocusable(false);
		bluetoothButton.setOpaque(false);
		bluetoothButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bluetoothButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(bluetoothButton);

		jButton2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		jButton2.setText("Add Another...");
		jButton2.setFocusable(false);
		jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButton2.setOpaque(false);
		jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		jToolBar3.add(jButton2);

		GroupLayout pictureUploadPanelLayout = new GroupLayout(pictureUploadPanel);
		pictureUploadPanel.setLayout(pictureUploadPanelLayout);
		pictureUploadPanelLayout.setHorizontalGroup(pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				pictureUploadPanelLayout.createSequentialGroup().addGap(1, 1, 1).addGroup(pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE).addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGap(1, 1, 1)));
		pictureUploadPanelLayout.setVerticalGroup(pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pictureUploadPanelLayout.createSequentialGroup().addGap(2, 2, 2)
						.addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));

		jScrollPane1.setBorder(null);
		jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

		productRemarksArea.setColumns(20);
		productRemarksArea.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		productRemarksArea.setLineWrap(true);
		productRemarksArea.setRows(5);
		productRemarksArea.setWrapStyleWord(true);
		productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane1.setViewportView(productRemarksArea);

		jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

		GroupLayout pictureSurfacePanelLayout = new GroupLayout(pictureSurfacePanel);
		pictureSurfacePanel.setLayout(pictureSurfacePanelLayout);
		pictureSurfacePanelLayout.setHorizontalGroup(pictureSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pictureSurfacePanelLayout.createSequentialGroup().addContainerGap().addGroup(pictureSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(jScrollPane1).addComponent(pictureUploadPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		pictureSurfacePanelLayout.setVerticalGroup(pictureSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
				pictureSurfacePanelLayout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(pictureUploadPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0)));

		jTabbedPane1.addTab("Online Store", pictureSurfacePanel); // NOI18N

		itemDescLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11));
		itemDescLabel1.setText("Shipping Parameters"); 
		itemDescLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		itemDescLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

		shelfLabel3.setDisplayedMnemonic('z');
		shelfLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		shelfLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel3.setText("Weight in Grams (g)"); 

		weightInGramsField.setFont(new java.awt.Font("Segoe UI", 1, 13));
		weightInGramsField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				weightInGramsFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				weightInGramsFieldFocusLost(evt);
			}
		});

		shelfLabel4.setDisplayedMnemonic('z');
		shelfLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		shelfLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel4.setText("Package Dimensions (W,H,L in cm)"); 

		itemWidthField.setText("0.0");
		itemWidthField.setToolTipText("Width");
		itemWidthField.setFont(new java.awt.Font("Segoe UI", 1, 13));
		itemWidthField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				itemWidthFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				itemWidthFieldFocusLost(evt);
			}
		});

		itemHeightField.setText("0.0");
		itemHeightField.setToolTipText("Height");
		itemHeightField.setFont(new java.awt.Font("Segoe UI", 1, 13));
		itemHeightField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				itemHeightFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				itemHeightFieldFocusLost(evt);
			}
		});

		freeShippingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		freeShippingCheck.setText("I will Ship it for FREE"); 
		freeShippingCheck.setOpaque(false);

		itemLengthField.setText("0.0");
		itemLengthField.setToolTipText("Lenght");
		itemLengthField.setFont(new java.awt.Font("Segoe UI", 1, 13));
		itemLengthField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				itemLengthFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				itemLengthFieldFocusLost(evt);
			}
		});

		shelfLabel7.setDisplayedMnemonic('z');
		shelfLabel7.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel7.setText("Minimum Quantity For FREE Shipping");

		fragileItemCheck.setFont(new java.awt.Font("Segoe UI", 0, 11));
		fragileItemCheck.setText("Fragile Item");
		fragileItemCheck.setOpaque(false);

		minimumOrderFreeShippingField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		minimumOrderFreeShippingField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		minimumOrderFreeShippingField.setText("1");
		minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
		minimumOrderFreeShippingField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

		shelfLabel6.setDisplayedMnemonic('z');
		shelfLabel6.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel6.setText("Transit Expiration in Hours");

		takePreOrderCheck.setFont(new java.awt.Font("Segoe UI", 0, 11));
		takePreOrderCheck.setText("I want to continue to take orders even if inventory runs out");
		takePreOrderCheck.setToolTipText("");
		takePreOrderCheck.setOpaque(false);

		transitTimeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		transitTimeField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		transitTimeField.setText("1");
		transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
		transitTimeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

		sellOnlineCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); 
		sellOnlineCheck.setText("Publish To Web Store (I am ready to deliver)"); 
		sellOnlineCheck.setOpaque(false);

		shippingMethodCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
		// The shipping method is stored by index, not by name: BIKE is 0, CAR is 1 and TRUCK is 2.
		// Reordering or inserting entries changes the meaning of values already saved.
		shippingMethodCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "BIKE", "CAR", "TRUCK" }));
		shippingMethodCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		shippingMethodCombo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				shippingMethodComboFocusGained(evt);
			}
		});
		shippingMethodCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				shippingMethodComboActionPerformed(evt);
			}
		});

		shelfLabel5.setDisplayedMnemonic('z');
		shelfLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel5.setText("Shipping Method");

		quantityPerBatchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		quantityPerBatchField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		quantityPerBatchField.setText("1");
		quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
		quantityPerBatchField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

		shelfLabel11.setDisplayedMnemonic('z');
		shelfLabel11.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		shelfLabel11.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		shelfLabel11.setText("Max Qty For Shiping Method");

		GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
		shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
		shippingDetailsPanelLayout.setHorizontalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(takePreOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(sellOnlineCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(shippingDetailsPanelLayout.createSequentialGroup()
										.addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(freeShippingCheck).addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
												.addGroup(shippingDetailsPanelLayout.createSequentialGroup().addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
												.addComponent(shelfLabel4)
												.addComponent(shelfLabel3)
												.addComponent(fragileItemCheck)
												.addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
												.addComponent(shelfLabel6)
												.addComponent(itemDescLabel1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
												.addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
												.addComponent(shelfLabel7)
												.addGroup(shippingDetailsPanelLayout.createSequentialGroup()
														.addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(shelfLabel5, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE).addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(shelfLabel11)))).addGap(0, 148, Short.MAX_VALUE))).addContainerGap()));
		shippingDetailsPanelLayout.setVerticalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(shippingDetailsPanelLayout.createSequentialGroup().addComponent(itemDescLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(shelfLabel5).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(shippingDetailsPanelLayout.createSequentialGroup().addComponent(shelfLabel11)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(shelfLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(shelfLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(fragileItemCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(shelfLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(freeShippingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(shelfLabel7).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(takePreOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addGap(117, 117, 117)
						.addComponent(sellOnlineCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addGap(15, 15, 15)));

		jTabbedPane1.addTab("Shipping", shippingDetailsPanel);

		// Added last so that removing it for basic accounts leaves the other tabs in place.
		jTabbedPane1.addTab("Atrributes", shopItemAttributesTablePanel1);

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setOpaque(false);

		saveToStockNowButton.setBackground(new java.awt.Color(51, 51, 51));
		saveToStockNowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); 
		saveToStockNowButton.setMnemonic('a');
		saveToStockNowButton.setText("Add Items To Inventory Now"); 
		saveToStockNowButton.setFocusable(false);
		saveToStockNowButton.setFont(new java.awt.Font("Segoe UI", 1, 11));
		saveToStockNowButton.setOpaque(false);
		// Starts the save; it does nothing unless validateEntries passes.
		saveToStockNowButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveToStockNowButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(saveToStockNowButton);
		jToolBar1.add(jSeparator4);

		resetFieldsButton1.setBackground(new java.awt.Color(51, 51, 51));
		resetFieldsButton1.setText("Reset All"); 
		resetFieldsButton1.setFocusable(false);
		resetFieldsButton1.setFont(new java.awt.Font("Segoe UI", 0, 11));
		resetFieldsButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		resetFieldsButton1.setOpaque(false);
		resetFieldsButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		resetFieldsButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetFieldsButton1ActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton1);

		resetFieldsButton.setBackground(new java.awt.Color(51, 51, 51));
		resetFieldsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); 
		resetFieldsButton.setText("Reset"); 
		resetFieldsButton.setFocusable(false);
		resetFieldsButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		resetFieldsButton.setOpaque(false);
		resetFieldsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetFieldsButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton);

		resetFieldsButton2.setBackground(new java.awt.Color(51, 51, 51));
		resetFieldsButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); 
		resetFieldsButton2.setText("Close"); 
		resetFieldsButton2.setFocusable(false);
		resetFieldsButton2.setFont(new java.awt.Font("Segoe UI", 0, 11));
		resetFieldsButton2.setOpaque(false);
		resetFieldsButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetFieldsButton2ActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton2);

		// The root GroupLayout must stay a GroupLayout, because the constructor casts getLayout()
		// to that type for UIPanelManager.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jTabbedPane1).addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 561, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
	}// </editor-fold>//GEN-END:initComponents

	@Override
	public Long getLastOperationTag(){
		return lastOperationTag;
	}

	/**
	 * A null selection is reported as "All", the first entry of the list.
	 */
	public String getAgeGroup() {
		if(this.ageGroupCombo.getSelectedItem()==null) return "All";
		return ""+ageGroupCombo.getSelectedItem();
	}
	
	/**
	 * The source store id is the data exchange id from the current licence.
	 */
	public String getSourceStoreId() {
		final String dataexch = UIContext.get().getLicense().getDataExId();
		return dataexch;
	}

	@Override
	public void setLastOperationTag(Long lastOperationTag) {
		this.lastOperationTag = lastOperationTag;
	}

	@Override
	public String getHumanLevelDefinition() {
		// Calls toString on the selected category with no null check. validateEntries rejects a
		// missing category before a save starts.
		return this.humanTypeField.getSelectedItem().toString();
	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return this.printLabelNow.isSelected();
	}

	@Override
	public String getTypeLevelDefinition() {
		// Only the type level is upper-cased here; the label and spec levels are returned as
		// typed.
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
		return "";
	}

	@Override
	public String getItemDescriptionStr(){
		return descriptionField.getText();
	}

	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		// The tag schema comes from the shared context, called with a null argument.
		return UIContext.get().getStockLabelsStr(null);
	}

	@Override
	public String getShelfLocation() {
		return shelfLocationField.getText();
	}

	/**
	 * These price getters return fixed zeros; none of them reads a widget.
	 */
	@Override
	public Long getSellingPrice(){
		return 0l;
	}

	@Override
	public Float getCostExchRate() {
		// Reads the rate field as typed, even while the field is disabled for the sales currency.
		return exchangeRateField.getFloatValue();
	}

	@Override
	public String getCurrencyCode() {
		return ""+currChoiceCombo.getSelectedItem();
	}

	@Override
	public Long getCostInForex() {
		return 0l;
	}

	/**
	 * For the sales currency the result is 0. Otherwise the purchase value, held at 0 here, is
	 * multiplied by the exchange rate and truncated to a long, e.g. 0 × 450.0 gives 0.
	 */
	@Override
	public Long getCostPrice(){
		final String curr = ""+currChoiceCombo.getSelectedItem();		
		final Money money = UIContext.get().getSalesCurrency();
		if(curr.equalsIgnoreCase(money.getType())) return 0l;

		final Float exchRates = exchangeRateField.getFloatValue();
		final Long purchaseValueAtRate = 0l;
		final Double val = new Double(purchaseValueAtRate)*new Double(exchRates);

		return val.longValue();
	}

	@Override
	public Float getCostPriceVATRate() {
		return this.costVATRateField.getFloatValue();
	}

	@Override
	public Long getDiscountVariance() {
		return 0l;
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
		return this.itemTaxableCheck.isSelected();	
	}

	@Override
	public Float getVATRate() {
		// The text is parsed on each call. Float.parseFloat throws NumberFormatException for text
		// it can't read, such as an empty field.
		return Float.parseFloat(this.sellVatRateField.getText());	
	}

	public boolean shouldIncludeCostVAT() {
		return true;
	}

	public boolean isVatIncludedInPricing() {
		// The setting is read on each call and defaults to true when nothing is stored.
		return HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
	}

	@Override
	public Double getQtyEntered() {
		return 0d;
	}

	public Double getAlertQuantity() {
		// The re-order level field is widened to double. The same value is also set as the alert
		// volume in additionSettings.
		return (double) reOrderLevelField.getIntValue();
	}

	@Override
	public boolean isManufacturerCode() {
		// The two barcode flags come from grouped boxes, so in normal use only one of them is
		// true.
		return this.useManuBarcodeCheck.isSelected();	
	}

	@Override
	public boolean isInternalCode(){
		return this.useInternalCode.isSelected();	
	}

	public UserKeys getOfficerInCharge(ShopItemView item) {
		// The officer is always the logged-in user, whichever item is passed.
		return UIContext.get().loadCurrentUser();
	}

	@Override
	public Long getCartonSellingPrice() {
		return 0l;
	}

	@Override
	public Date getExpiryDate(){
		// Never-expire items get the date 80 years ahead instead of the picker's date.
		if(isNeverExpire()) return CommonDateUtils.nextNYears(80);
		return expireDateField.getDate();
	}


	@Override
	public boolean isNeverExpire(){
		return neverExpireCheck.isSelected();
	}

	@Override
	public Date getArrivalDate() {
		// When the picked arrival day is today, the current time is returned, so same-day entries
		// carry a real timestamp. Any other day returns the picker's own date and time.
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(arrivalDateField.getDate());
		cal2.setTime(new Date());
		if(cal1.get(Calendar.YEAR)==cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
			return cal2.getTime();
		}
		return arrivalDateField.getDate();
	}

	@Override
	public boolean getComesInCartons(){
		// Reads "Wholesale Units" (sellsInCartonsCheck). getSellsInCartons below reads a different
		// box, sellsInCartonCheck.
		return sellsInCartonsCheck.isSelected();
	}

	@Override
	public double getQtyPerCarton(){

		return 0;
	}

	public boolean getSellsInCartons() {
		return sellsInCartonCheck.isSelected();
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return neverSellIfExpireCheck.isSelected();
	}

	/**
	 * Returns barCodeAppend as stored.
	 */
	public String getBarcodeSuffix() {
		return barCodeAppend;
	}

	public AuditTypes getArrivalType() {
		// Delegated stock from a remote store is audited as DELEGATES; everything else is audited
		// as NEW_STOCK.
		if(this.delegatedStock) {
			return AuditTypes.DELEGATES;
		}
		return AuditTypes.NEW_STOCK;	
	}

	public String getItemParentBarcode() {
		// Precedence: the group code field, then the parent item's parent barcode, then the
		// factory barcode. Example: with the group field empty and no parent, "ABC123" in the
		// factory field becomes the parent barcode.
		if(this.groupBarcodeField.getText().isEmpty()) {
			if(parent!=null) return parent.loadItemObject().getParentBarCode(); 
			return itemManufacturerBarcodeField.getText();
		}
		return groupBarcodeField.getText(); 
	}

	@Override
	public String getParentBatchNo() {
		// A parent item always wins here, whatever the group code field holds.
		if(parent!=null) {
			return parent.loadItemObject().getParentBarCode();
		}
		return itemParentBatchNo;
	}

	@Override
	public String getRemark() {
		return this.productRemarksArea.getText();
	}

	/**
	 * The form is cleared, and the hosting window is hidden only when closeOnAdd is set and a
	 * window is known.
	 */
	public void resetAfterCancel() {
		resetPanel();
		if(this.closeOnAdd && this.parentUI!=null) {
			this.parentUI.setVisible(false);
		}
	}

	@Override
	public final void resetAfterCommit() {
		generateEntryBatchUniqueCode();
		ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
		setSequence(seq);
		resetPanel();
		if(this.closeOnAdd && this.parentUI!=null) {
			this.parentUI.setVisible(false);
		}
	}

	@Override
	public String getUniqueBatchCode() {
		// Returns the date-based batch number field, not uniqueCodeField.
		return this.batchGroupNoField.getText();
	}

	@Override
	public String getManuBarCodeValue() {
		return itemManufacturerBarcodeField.getText();
	}

	/**
	 * Action bound to the unique code field. Pressing Enter there completes the dialog interaction
	 * and reruns the focus-gained refresh: the code is regenerated and the description rebuilt
	 * with spaces.
	 */
	private class CreateUniqueCodeAction extends NoDialogUIAction {

		public CreateUniqueCodeAction() {
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.complete();
			uniqueCodeFieldFocusGained(null);
		}

	}

	/**
	 * The code is built from the current sequence, the batch coding style and the selected group
	 * code. The combo must have a selection, because toString is called on it directly.
	 */
	private void generateEntryBatchUniqueCode() {
		ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
		String groupCode = this.groupCodeBox.getSelectedItem().toString();
		uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
	}

	/**
	 * Clicking the panel hides the autocomplete list dialog. Several focus and mouse handlers
	 * below repeat this so the list closes when the user moves elsewhere.
	 */
	private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_formMouseClicked

	/**
	 * Choosing an expiry date unticks Never Expire so getExpiryDate uses the picked date.
	 */
	private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expireDateFieldActionPerformed
		neverExpireCheck.setSelected(false);
	}//GEN-LAST:event_expireDateFieldActionPerformed

	/**
	 * Checks before saving: a category must be chosen, and the currency must be the sales currency
	 * or the exchange rate must be non-zero. With the factory barcode option ticked, a barcode
	 * shorter than five characters is rejected, e.g. "1234". Each failure shows an alert and
	 * returns false.
	 */
	private boolean validateEntries() {
		final String curr = ""+currChoiceCombo.getSelectedItem();		
		final Money money = UIContext.get().getSalesCurrency();
		final Object selectedHumanType = humanTypeField.getSelectedItem();
		if(selectedHumanType == null) {
			NiceDialogInteractionManager.alertInfo("Please choose category");
			return false;
		}
		if(curr.equalsIgnoreCase(money.getType()) || exchangeRateField.getCashValue()!=0) 
		{
			// The length check reads the box as it stands before the line below ticks it for any
			// non-empty barcode.
			if(this.useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5) {
				NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
				return false;
			}
			// Any typed barcode switches to the factory option, which clears "Create New Barcode"
			// through the shared group.
			if(!itemManufacturerBarcodeField.getText().isEmpty()) {
				this.useManuBarcodeCheck.setSelected(true);
			}

			return true;
		}else {
			NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
		}
		return false;
	}

	/**
	 * After validation the panel itself is passed to SaveItemsIntoStoreAction with the data
	 * listener, and the action runs on the AWT thread through a HarmonyActionExecutor. Invalid
	 * entries return after the alert without saving.
	 */
	private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveToStockNowButtonActionPerformed
		Global.log(this, "Posting Inventory Item #1");
		if(validateEntries()) {
			HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
			SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
			saveItem.setDataInputListener(this.dataInputListener);
			saveItem.setRunInAwtThread(true);
			exec.executeAction(saveItem);
			// Clearing the flag lets the description be rebuilt from the fields again for the next
			// entry.
			descriptionFieldDirty = false;
		}else{
			return;
		}


	}//GEN-LAST:event_saveToStockNowButtonActionPerformed

	private void sellsInCartonCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sellsInCartonCheckItemStateChanged

	}//GEN-LAST:event_sellsInCartonCheckItemStateChanged

	private void openAdditionalOptionsItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openAdditionalOptionsItemActionPerformed

	}//GEN-LAST:event_openAdditionalOptionsItemActionPerformed

	private void backToBasicOptionsCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backToBasicOptionsCheckActionPerformed

	}//GEN-LAST:event_backToBasicOptionsCheckActionPerformed

	private void expireDateFieldCommit(com.michaelbaranov.microba.common.CommitEvent evt) {//GEN-FIRST:event_expireDateFieldCommit

	}//GEN-LAST:event_expireDateFieldCommit

	/**
	 * Per-item reset that keeps the type, label and spec fields for a similar next entry.
	 */
	private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFieldsButtonActionPerformed
		this.resetPanel();
	}//GEN-LAST:event_resetFieldsButtonActionPerformed

	/**
	 * Full reset: it also clears the type, label, spec and description fields and the wholesale
	 * box.
	 */
	private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton1ActionPerformed
		this.resetPanel();
		itemTypeField.setText("");
		itemLabelField.setText("");
		itemColorField.setText("");
		descriptionField.setText("");
		sellsInCartonsCheck.setSelected(false);
	}//GEN-LAST:event_resetFieldsButton1ActionPerformed

	/**
	 * Close hides the hosting window if one was set; the form itself is not reset.
	 */
	private void resetFieldsButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton2ActionPerformed
		if(this.parentUI!=null) this.parentUI.setVisible(false);
	}//GEN-LAST:event_resetFieldsButton2ActionPerformed

	/**
	 * Enter in the barcode field selects the factory barcode option and passes the barcode to the
	 * data listener's onItemTypeRecorded.
	 */
	private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldActionPerformed
		this.useManuBarcodeCheck.setSelected(true);
		if(dataInputListener!=null) dataInputListener.onItemTypeRecorded(this.itemManufacturerBarcodeField.getText());
	}//GEN-LAST:event_itemManufacturerBarcodeFieldActionPerformed

	private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_ageGroupComboFocusGained
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);		
	}//GEN-LAST:event_ageGroupComboFocusGained

	/**
	 * Asks for a .jpg file in a 662×547 dialog and gives it to the target panel. A cancelled
	 * dialog returns null, and the panel is left unchanged.
	 */
	private void attachedPicture(PicturePanel targetPicturePanel){
		final SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
		final NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
		final File f1 = (File)opsFile.takeInputBeforeContinue(filechose, 662, 547);
		if(f1!=null){
			targetPicturePanel.setLinkAsFile(f1);
		}
	}

	private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_arrivalDateFieldActionPerformed

	}//GEN-LAST:event_arrivalDateFieldActionPerformed

	private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_batchGroupNoFieldActionPerformed


	}//GEN-LAST:event_batchGroupNoFieldActionPerformed

	/**
	 * Also called directly, with a null event, from init, CreateUniqueCodeAction and
	 * groupCodeBoxItemStateChanged. It hides the list, regenerates the code and rebuilds the
	 * description with a space separator.
	 */
	private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_uniqueCodeFieldFocusGained
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		this.generateEntryBatchUniqueCode();
		this.descriptionField.setText(getDescriptionStr(" "));
	}//GEN-LAST:event_uniqueCodeFieldFocusGained

	/**
	 * The chosen group code is stored under "inventory.group.code", and the unique code is rebuilt
	 * with it.
	 */
	private void groupCodeBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_groupCodeBoxItemStateChanged
		HADataBinder.set("inventory.group.code", ""+this.groupCodeBox.getSelectedItem());
		uniqueCodeFieldFocusGained(null);		
	}//GEN-LAST:event_groupCodeBoxItemStateChanged

	private void groupCodeBoxFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_groupCodeBoxFocusGained
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_groupCodeBoxFocusGained


	private void itemNotForSaleCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_itemNotForSaleCheckItemStateChanged

	}//GEN-LAST:event_itemNotForSaleCheckItemStateChanged

	private void slashPricesCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_slashPricesCheckItemStateChanged

	}//GEN-LAST:event_slashPricesCheckItemStateChanged

	private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costVATRateFieldFocusGained
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_costVATRateFieldFocusGained

	private void itemDetailsPanelLayerMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_itemDetailsPanelLayerMouseClicked
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_itemDetailsPanelLayerMouseClicked

	private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusGained
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_itemManufacturerBarcodeFieldFocusGained
	
	/**
	 * Sales and cost VAT values saved when Taxable is unticked, so re-ticking can restore them.
	 * Before any untick they are "0.00".
	 */
	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";

	/**
	 * Unticking stashes both VAT fields and shows 0.0; ticking puts the stashed values back.
	 * Example: a sales VAT of 7.5 becomes 0.0 when unticked and 7.5 again when re-ticked.
	 */
	private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_itemTaxableCheckItemStateChanged
		if(!itemTaxableCheck.isSelected()) {
			this.tempCostVat = this.costVATRateField.getText();
			this.tempSellVat = this.sellVatRateField.getText();
			this.sellVatRateField.setText("0.0");
			this.costVATRateField.setText("0.0");
		}else{
			this.sellVatRateField.setText(tempSellVat);
			costVATRateField.setText(tempCostVat);
		}
	}

	private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellVatRateFieldFocusGained


	}//GEN-LAST:event_sellVatRateFieldFocusGained

	private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_expireDateFieldFocusGained
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_expireDateFieldFocusGained

	private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained


	}//GEN-LAST:event_currChoiceComboFocusGained

	private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained


	}//GEN-LAST:event_exchangeRateFieldFocusGained

	private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost


	}//GEN-LAST:event_exchangeRateFieldFocusLost

	/**
	 * Runs for both the deselect and the select event of a change. On the deselect event the rate
	 * still in the field is stored under the old currency's key before the field is rewritten.
	 * Example: moving from USD at 450 stores 450 under "inventory.currency.USD" and then shows the
	 * rate stored for the new currency, or "0".
	 */
	private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
		if(currChoiceCombo.getSelectedItem()!=null) {
			HADataBinder.set("inventory.currency", ""+currChoiceCombo.getSelectedItem());
			if(evt.getStateChange()==java.awt.event.ItemEvent.DESELECTED) {
				HADataBinder.set("inventory.currency."+evt.getItem(), ""+exchangeRateField.getText());
			}
		}

		final String curr = ""+currChoiceCombo.getSelectedItem();		
		final Money money = UIContext.get().getSalesCurrency();
		// The sales currency needs no rate, so the field is locked at "0". validateEntries accepts
		// that case without a rate.
		if(curr.equalsIgnoreCase(money.getType())) {
			exchangeRateField.setEnabled(false);
			exchangeRateField.setText("0");
		}else {
			exchangeRateField.setEnabled(true);
			exchangeRateField.setText(HADataBinder.get("inventory.currency."+curr, "0"));
		}
	}//GEN-LAST:event_currChoiceComboItemStateChanged

	/**
	 * Leaving the barcode field with text in it selects the factory barcode option.
	 */
	private void itemManufacturerBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusLost
		if(!itemManufacturerBarcodeField.getText().isEmpty()) {
			useManuBarcodeCheck.setSelected(true);
		}else {
			useManuBarcodeCheck.setSelected(false);	
		}
	}//GEN-LAST:event_itemManufacturerBarcodeFieldFocusLost

	private void useSimpleBarcodeStyleCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useSimpleBarcodeStyleCheckItemStateChanged

	}//GEN-LAST:event_useSimpleBarcodeStyleCheckItemStateChanged

	private void shelfLocationFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shelfLocationFieldActionPerformed

	}//GEN-LAST:event_shelfLocationFieldActionPerformed

	/**
	 * The button stays disabled while the online lookup runs; LoadStockItemRecordOnlinePlug
	 * enables it again when it finishes.
	 */
	private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
		searchItemDetailsButton.setEnabled(false);
		UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
	}//GEN-LAST:event_searchItemDetailsButtonActionPerformed

	private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLabelFieldFocusGained

	}//GEN-LAST:event_itemLabelFieldFocusGained

	private void groupBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusGained

	}//GEN-LAST:event_groupBarcodeFieldFocusGained

	private void groupBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusLost

	}//GEN-LAST:event_groupBarcodeFieldFocusLost

	private void groupBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_groupBarcodeFieldActionPerformed

	}//GEN-LAST:event_groupBarcodeFieldActionPerformed

	private void itemDescriptionPanelLayerMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_itemDescriptionPanelLayerMouseClicked
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_itemDescriptionPanelLayerMouseClicked

	private void itemDescriptionPanelLayerMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_itemDescriptionPanelLayerMouseReleased
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_itemDescriptionPanelLayerMouseReleased

	private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed

	}//GEN-LAST:event_exchangeRateFieldActionPerformed

	private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_negotiableCheckItemStateChanged

	}//GEN-LAST:event_negotiableCheckItemStateChanged

	private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusGained

	}//GEN-LAST:event_weightInGramsFieldFocusGained

	private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusLost

	}//GEN-LAST:event_weightInGramsFieldFocusLost

	private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusGained

	}//GEN-LAST:event_itemWidthFieldFocusGained

	private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusLost

	}//GEN-LAST:event_itemWidthFieldFocusLost

	private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusGained

	}//GEN-LAST:event_itemHeightFieldFocusGained

	private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusLost

	}//GEN-LAST:event_itemHeightFieldFocusLost

	private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusGained

	}//GEN-LAST:event_itemLengthFieldFocusGained

	private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusLost

	}//GEN-LAST:event_itemLengthFieldFocusLost

	private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged

	}//GEN-LAST:event_supplierOptionComboItemStateChanged

	private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained

	}//GEN-LAST:event_supplierOptionComboFocusGained

	/**
	 * The button is disabled while the Bluetooth picture transfer runs through runProcessAndClose,
	 * and enabled again once that call returns.
	 */
	private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButtonActionPerformed
		this.bluetoothButton.setEnabled(false);
		final PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);

		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		ops.runProcessAndClose(picblue, true);
		this.bluetoothButton.setEnabled(true);
	}//GEN-LAST:event_bluetoothButtonActionPerformed

	/**
	 * "Add Another" clears the picture surface for the next upload. Ids already stored stay in
	 * pathIdList.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
		picturePanel1.resetPicture();
	}//GEN-LAST:event_jButton2ActionPerformed


	private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sellsInCartonsCheckItemStateChanged
		if(sellsInCartonsCheck.isSelected()) {

		}
	}//GEN-LAST:event_sellsInCartonsCheckItemStateChanged

	private void applyCartonDiscountCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_applyCartonDiscountCheckItemStateChanged

	}//GEN-LAST:event_applyCartonDiscountCheckItemStateChanged

	private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained

	}//GEN-LAST:event_shippingMethodComboFocusGained

	private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shippingMethodComboActionPerformed

	}//GEN-LAST:event_shippingMethodComboActionPerformed

	private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_humanTypeFieldItemStateChanged

	}//GEN-LAST:event_humanTypeFieldItemStateChanged

	private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_humanTypeFieldActionPerformed

	}//GEN-LAST:event_humanTypeFieldActionPerformed

	/**
	 * Prompts for a category name; a null answer means the prompt was cancelled. A new HumanType
	 * is saved only when no category of that name exists. Its id is the lower-cased name, e.g.
	 * "SHOES" gives "shoes", and its tag number comes from DecideTagNumber.
	 */
	private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addNewCategoryButtonActionPerformed
		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		final SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
		catenput.setQuestion("Enter new product category");
		catenput.setHeading("Create a product category");
		final String category = (String)ops.takeInputBeforeContinue(catenput, 300, 240);

		if(category!=null){
			final HumanType hum1 = new LoadHumanTypeByNameOperation(category).operate();
			if(hum1 == null){
				final HumanType hi = new HumanType();
				hi.setHumanType(category);
				hi.setStartDate(new Date());
				hi.setTopCategory(category);
				hi.setCategoryId(category.toLowerCase());
				final Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
				hi.setTagNumber(humanTagNo);
				// The combo model is rebuilt only after a successful save, so a failed save leaves
				// the list unchanged.
				final boolean ok = new DefaultSaveDataOperation(hi).operate();
				if(ok){
					this.humanTypeField.setModel(new HumanTypeComboModel());		
				}
			}
		}
	}//GEN-LAST:event_addNewCategoryButtonActionPerformed
	
	/**
	 * Once true, getDescriptionStr returns the description as it stands instead of building one.
	 * Typing or focusing the field sets it; resetPanel and a started save clear it.
	 */
	private boolean descriptionFieldDirty;

	
	private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyTyped
		descriptionFieldDirty = true;
	}//GEN-LAST:event_descriptionFieldKeyTyped

	private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyPressed
		descriptionFieldDirty = true;
	}//GEN-LAST:event_descriptionFieldKeyPressed

	private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_descriptionFieldActionPerformed

	}//GEN-LAST:event_descriptionFieldActionPerformed

	private void descriptionFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusLost
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}//GEN-LAST:event_descriptionFieldFocusLost

	/**
	 * Focusing the field rebuilds the description with commas one last time, selects it for
	 * overtyping and then marks it dirty. After this, automatic rebuilds stop even if the user
	 * types nothing.
	 */
	private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusGained
		final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		descriptionField.setText(getDescriptionStr(","));
		descriptionField.selectAll();
		descriptionFieldDirty = true;
	}//GEN-LAST:event_descriptionFieldFocusGained

	/**
	 * Background task that fills the type, brand and spec fields from an online product record for
	 * the barcode typed.
	 */
	private final class LoadStockItemRecordOnlinePlug extends
			AbstractSpikeActivityPlug {

		private final String barcode;

		public LoadStockItemRecordOnlinePlug(String barcode) {
			this.barcode = barcode;
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
			setStarted(true);
			final HarmonyWebService web = UIContext.get().getHarmonyService();
			final String storeId = UIContext.get().getLicenseId();
			if(barcode==null) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			final SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);
			if(!itemResp.isSuccess()) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			Global.log(this, "Finding Product Online: "+itemResp);
			final MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());
			// The response is unwrapped into an InventoryItemWrapper keyed by the barcode. Its
			// sub-category, manufacturer and variant go to the type, brand and spec fields.
			final InventoryItemWrapper itemInfo = (InventoryItemWrapper)itemRespWrap.getObject(InventoryItemWrapper.class, barcode);
			itemTypeField.setText(itemInfo.getSubCategory());
			itemLabelField.setText(itemInfo.getManufacturer());
			itemColorField.setText(itemInfo.getVariant());
			searchItemDetailsButton.setEnabled(true);
			
			setComplete(true);

		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("cloudon32.png");
		}
	}

	@Override
	public final void resetPanel() {
		itemManufacturerBarcodeField.setText("");
		descriptionFieldDirty = false;
		uniqueCodeField.setText("");
		descriptionField.setText("");
		pathIdList.clear();

		

		// Strip a "#suffix" appended to the spec/unique info field
		String colorType = itemColorField.getText();
		// Only a whole value of word characters, "#", and at least two more word characters
		// matches. Example: "RED#A1" becomes "RED", while "RED#A" and "DARK RED#A1" are left
		// unchanged.
		if(colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
			colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
			itemColorField.setText(colorType);
		}
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();
		productRemarksArea.setText("");
		picturePanel1.resetPicture();

		
	}

	private void setSequence(ItemIdSequence sequence) {
		this.sequence = sequence;
	}

	public ItemIdSequence getItemSequence() {
		return sequence;
	}

	/**
	 * Window hosting this panel. The reset and close handlers hide it when it is set.
	 */
	private Window parentUI;

	@Override
	public void setParentUI(Window d) {
		this.parentUI = d;
	}

	@Override
	public Window getParentUI() {
		return parentUI;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Builds the description from the non-blank type, brand and spec fields, in that order. The
	 * separator is trimmed and a space is added after it. Example: "SHIRT", "ACME", "RED" with ","
	 * give "SHIRT, ACME, RED"; with " " they give "SHIRT ACME RED"; three blank fields give "".
	 */
	private String getDescriptionStr(String seperator){
		if(descriptionFieldDirty) {
			return this.descriptionField.getText();
		}
		// Keys 2, 3 and 4 fix the order of the type, brand and spec parts. The TreeSet below sorts
		// them, since a HashMap keeps no order.
		Map<Integer, String> tags = new HashMap<Integer, String>();
		final String typeStr = itemTypeField.getText();
		if(!typeStr.trim().equalsIgnoreCase("")){
			tags.put(2, typeStr);
		}

		final String labelStr = itemLabelField.getText();
		if(!labelStr.trim().equalsIgnoreCase("")){
			tags.put(3, labelStr);
		}
		final String colorStr = itemColorField.getText();
		if(!colorStr.trim().equalsIgnoreCase("")){
			tags.put(4, colorStr);
		}
		final Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
		final List<String> headers = new ArrayList<String>();
		for (Integer integer : sortedKeys) {
			headers.add(tags.get(integer));
		}
		// StringUtils.join puts the given separator and a space between the parts. A single part
		// comes back with no separator at all.
		return StringUtils.join(headers.iterator(), seperator.trim() + " ");
	}

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton addNewCategoryButton;
	private javax.swing.JComboBox ageGroupCombo;
	private javax.swing.JCheckBox applyCartonDiscountCheck;
	private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;
	private javax.swing.JLabel arrivalLabel;
	private javax.swing.JMenuItem backToBasicOptionsCheck;
	private javax.swing.ButtonGroup barcodeTypeButtonGroup;
	private javax.swing.JLabel barcodelabel;
	private javax.swing.JLabel barcodelabel1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField batchGroupNoField;
	private javax.swing.JButton bluetoothButton;
	private javax.swing.JLabel catFourLabel;
	private javax.swing.JLabel catOneLabel;
	private javax.swing.JLabel catThreeLabel;
	private javax.swing.JLabel catTwoLabel;
	private javax.swing.JLabel catTwoLabel3;
	private javax.swing.JLabel catTwoLabel4;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costVATRateField;
	private javax.swing.JComboBox currChoiceCombo;
	private javax.swing.JLabel dateArrivalLabel;
	private javax.swing.JLabel dateArrivalLabel1;
	private javax.swing.JLabel dateExpireLabel;
	private javax.swing.JLabel dateExpireLabel1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField descriptionField;
	private javax.swing.JCheckBox doNothingCheck;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField expireAlertDateRangeField;
	private com.michaelbaranov.microba.calendar.DatePicker expireDateField;
	private javax.swing.JLabel fileUploadInfoLabel;
	private javax.swing.JCheckBox fragileItemCheck;
	private javax.swing.JCheckBox freeShippingCheck;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField groupBarcodeField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox groupCodeBox;
	private javax.swing.JLabel headerLabel;
	private javax.swing.JComboBox humanTypeField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemColorField;
	private javax.swing.JLabel itemDescLabel1;
	private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel itemDescriptionPanelLayer;
	private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel itemDetailsPanelLayer;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemHeightField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLabelField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemLengthField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemManufacturerBarcodeField;
	private javax.swing.JCheckBox itemNotForSaleCheck;
	private javax.swing.JCheckBox itemTaxableCheck;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemTypeField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemWidthField;
	private javax.swing.JButton jButton2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JPopupMenu.Separator jSeparator1;
	private javax.swing.JToolBar.Separator jSeparator4;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JToolBar jToolBar3;
	private javax.swing.JToolBar jToolBar7;
	private javax.swing.JToolBar jToolBar8;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField maxQtyPerDeliveryPeriod;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField minimumOrderFreeShippingField;
	private javax.swing.JCheckBox negotiableCheck;
	private javax.swing.JCheckBox neverExpireCheck;
	private javax.swing.JCheckBox neverSellIfExpireCheck;
	private javax.swing.JCheckBox notifyOnExpiryCheck;
	private javax.swing.JMenuItem openAdditionalOptionsItem;
	private javax.swing.JPopupMenu optionsMenu;
	private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel pictureSurfacePanel;
	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel pictureUploadPanel;
	private javax.swing.JProgressBar pictureUploadProgressbar;
	private javax.swing.JCheckBox printLabelNow;
	private javax.swing.ButtonGroup procurementNoticeGroup;
	private javax.swing.JTextArea productRemarksArea;
	private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField productionPeriodPerOrderField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField quantityPerBatchField;
	private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel rawMaterialTableView1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField reOrderLevelField;
	private javax.swing.JMenuItem resetCheck;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetFieldsButton;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetFieldsButton1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetFieldsButton2;
	private javax.swing.ButtonGroup roundedUpButtonGroup;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveToStockNowButton;
	private javax.swing.JButton searchItemDetailsButton;
	private javax.swing.JCheckBox sellOnlineCheck;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField sellVatRateField;
	/**
	 * Read only by getSellsInCartons. It is a different box from sellsInCartonsCheck, which
	 * carries the "Wholesale Units" setting.
	 */
	private javax.swing.JCheckBox sellsInCartonCheck;
	private javax.swing.JCheckBox sellsInCartonsCheck;
	private javax.swing.JLabel shelfLabel;
	private javax.swing.JLabel shelfLabel1;
	private javax.swing.JLabel shelfLabel10;
	private javax.swing.JLabel shelfLabel11;
	private javax.swing.JLabel shelfLabel3;
	private javax.swing.JLabel shelfLabel4;
	private javax.swing.JLabel shelfLabel5;
	private javax.swing.JLabel shelfLabel6;
	private javax.swing.JLabel shelfLabel7;
	private javax.swing.JLabel shelfLabel8;
	private javax.swing.JLabel shelfLabel9;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField shelfLocationField;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel shippingDetailsPanel;
	private javax.swing.JComboBox shippingMethodCombo;
	private com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
	private javax.swing.JCheckBox slashPricesCheck;
	private javax.swing.JCheckBox supplierNoticeAtReOrderLevelCheck;
	private javax.swing.JCheckBox supplierNoticeEachOrderCheck;
	private javax.swing.JComboBox supplierOptionCombo;
	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel suppliesInfoPanel;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel3;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel4;
	private javax.swing.JCheckBox takePreOrderCheck;
	private javax.swing.JCheckBox takePreOrderCheck1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField transitTimeField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField uniqueCodeField;
	private javax.swing.JCheckBox useInternalCode;
	private javax.swing.JCheckBox useManuBarcodeCheck;
	private javax.swing.JCheckBox useSimpleBarcodeStyleCheck;
	private javax.swing.ButtonGroup vatButtonGroup;
	private javax.swing.JCheckBox vatExcludeCheck;
	private javax.swing.JLabel vatRateLabel;
	private javax.swing.JLabel vatRateLabel1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField weightInGramsField;
	// End of variables declaration//GEN-END:variables

	private boolean cancelled = true;

	/**
	 * Both values are returned as stored: ok starts FALSE and cancelled starts true.
	 */
	@Override
	public Boolean inputAfterSubmit() {
		return ok;
	}

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void initResources(Boolean arg0) {


	}

}
