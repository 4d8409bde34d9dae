package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateInvoiceRecordFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

/**
 * Form for entering new items onto a supplier purchase invoice.
 */
public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel
	implements DataCapturingComponent<Boolean>,DataViewingComponent, 
	  AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
	  CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
	  FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

	private Float markupRate;

	private List<String> pathIdList = new ArrayList<String>();

	private boolean autoAdjustprice;


	private ItemIdSequence sequence;

	private FadeDecimalTextField costPriceField;
	private JLabel costPriceLabel;
	private JLabel costPriceLabel1;
	private FadeDecimalTextField costVATRateField;
	private UpperCaseSizeFadeTextField descriptionField;
	private JComboBox humanTypeField;
	private PlainTableReportNoOptionsPlainPanel inputDataInvoiceTableView;
	private JComboBox invoiceRecordCombo;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private UpperCaseFadeTextField itemSizeField;
	private UpperCaseFadeTextField itemTypeField;
	private PicturePanel picturePanel1;
	private JCheckBox price1000RoundCheck;
	private JCheckBox price100RoundCheck;
	private JCheckBox price10RoundCheck;
	private JTextArea productRemarksArea1;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	private FadeDecimalTextField reOrderLevelField;
	private FadeIntTextField reorderLevelQtyField;
	private JButton searchItemDetailsButton;
	private FadeDecimalTextField sellingPriceField;
	private JComboBox supplierOptionCombo;
	private UpperCaseFadeTextField uniqueCodeField;
	private FadeDecimalTextField unitBulkPriceField;
	private JCheckBox vatIncludedInCostCheck;

	private void reorderLevelQtyFieldFocusLost(FocusEvent evt) {
	}

	private void reorderLevelQtyFieldActionPerformed(ActionEvent evt) {
	}

	private void shelfLocationComboItemStateChanged(ItemEvent evt) {
	}

	private void shelfLocationComboFocusGained(FocusEvent evt) {
	}

	private void invoiceRecordComboItemStateChanged(ItemEvent evt) {
		updateInvoiceTable();
	}
	private void updateInvoiceTable() {
		StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
		// With no invoice selected, the table keeps its current contents. The selected supplier is
		// read only for the table title.
		if(supply != null) {
			ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
			DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply,(AbstractReadListOperation) itemsrec);
			Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
			inputDataInvoiceTableView.configureModel(L.say("Invoice: #1/#2 - Supplier: #3 ", new String[]{supply.getSupplyBatchNo(),supply.getSupplyNo(),sup.getBusinessName()})
					, dstock);
		}
	}

	private void invoiceRecordComboFocusGained(FocusEvent evt) {
	}

	private void createInvoiceButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();
		Supplier s = (Supplier) supplierOptionCombo.getSelectedItem();
		updateForm.setSupplier(s);
		StoreSupply made = (StoreSupply) ops
				.takeInputBeforeContinue(updateForm, 450, 620);
		if (made != null) {
			StoreSupply saved = (StoreSupply) new CreateBlankPurchaseInvoiceForSupplierOperation(s, UIContext
					.get().loadCurrentUser(),made).operate();
			// A null result from the save is reported as a reference collision. It is not treated
			// as cancellation.
			if(saved != null) {
				// The invoice list is reloaded from the supplier first, so that the newly saved
				// invoice is in the model before it is selected.
				invoiceRecordCombo.setModel(new StandardComboModel<StoreSupply>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
				invoiceRecordCombo.setSelectedItem(saved);
				updateInvoiceTable();
			}else {
				ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");					
			}
		}else {
			ops.notifyAndContinue("Unable to create invoice due to user cancellation.");					
		}
	}

	private void listItemsForInvoiceButtonActionPerformed(ActionEvent evt) {
		updateInvoiceTable();
	}

	private void vatIncludedInCostCheckItemStateChanged(ItemEvent evt) {
		computePriceAdjusts();
	}

	private void expireAlertRatioFieldFocusGained(FocusEvent evt) {
	}

	private void expireAlertRatioFieldFocusLost(FocusEvent evt) {
	}

	private void expireAlertRatioFieldActionPerformed(ActionEvent evt) {
	}

	public void performAction(NiceDialogInteractionManager ops) {
		CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();		
		Supplier s = new Supplier();
		s.setRegisterDate(new Date());
		updateForm.setSupplier(s);
		Supplier made = (Supplier) ops
				.takeInputBeforeContinue(updateForm, 432, 620);
		if (made != null) {
			// Only a supplier without an id is saved. A returned supplier that already has an id
			// changes nothing here.
			if(made.getId() == null) {
				boolean saved = new DefaultSaveDataOperation(made).operate();
				if(saved) {
					supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
					supplierOptionCombo.setSelectedItem(made);
				}else {
					ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");					
				}
			}
		}
	}

	private void computePriceAdjusts() {
		Double qty = quantityField.getDoubleValue();
		// The unit cost is the whole line cost divided by the quantity, as a whole cash value. For
		// example, a line cost of 50000 over 4 units gives 12500.
		Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(),qty);
		costPriceField.setCashValue(unitCost);
		costPriceLabel1.setText(L.say("<html>Total Line Cost: #1</html>",new String[]{CommonDataUtils.formatToOrdinaryViewable(getBulkCostPrice())}));
		// The reorder field is read as a percentage of the line quantity, and the result is
		// truncated toward zero. For example, 15 percent of 42 units is 6.3, which gives 6.
		Double reorder = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), qty);
		reorderLevelQtyField.setIntValue(reorder.intValue());
		// Only the first selected rounding box applies, checked in the order 10, 100, 1000. The
		// amounts passed are 100 times the figure shown, so a price held in hundredths rounds up
		// to whole tens, hundreds or thousands. With no box selected the computed price is used
		// unrounded.
		long denomround = 1000L;
		// When auto adjust is off, the unit cost, line total and reorder quantity still update,
		// but the selling price keeps whatever was typed.
		if(autoAdjustprice) {
			float vatrate = costVATRateField.getFloatValue();
			Long sellPrice;
			// If the cost does not yet include VAT, the VAT rate is added along with the markup.
			// If it already does, only the markup is applied.
			if(!vatIncludedInCostCheck.isSelected()) {
				sellPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(unitCost, markupRate, vatrate);
			}else {
				sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
			}
			
			if(price10RoundCheck.isSelected()) {
				denomround = 1000L; // 10
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice,denomround);
				sellingPriceField.setCashValue(newPrice);
			}else if(price100RoundCheck.isSelected()) {
				denomround = 10000L; // 100
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice,denomround);
				sellingPriceField.setCashValue(newPrice);				
			}else if(price1000RoundCheck.isSelected()) {
				denomround = 100000L; // 1000
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice,denomround);
				sellingPriceField.setCashValue(newPrice);				
			}else {
				sellingPriceField.setCashValue(sellPrice);	
			}
		}				
	}
	private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
		private final String barcode;

		public LoadStockItemRecordOnlinePlug(String barcode) {
			this.barcode = barcode;
		}

		@Override
		public void computeUpdate(
				SpikeActivityPlugExecutorModel paramContextTableModel,
				int row, int col) throws Exception {
			setStarted(true);
			HarmonyWebService web = UIContext.get()
					.getHarmonyService();
			String storeId = UIContext.get().getLicenseId();
			// Every early return turns the search button back on. Only the full lookup path marks
			// the plug complete.
			if (barcode == null) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode,
					storeId);
			if (itemResp.isSuccess()) {
				Global.log(this, "Finding Product Online: " + itemResp);
			} else {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp
					.getResponse());
			InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap
					.getObject(InventoryItemWrapper.class, barcode);
			// Online fields are mapped as follows: sub-category to type, manufacturer to label,
			// variant to color, and additional info to size.
			itemTypeField.setText(itemInfo.getSubCategory());
			itemLabelField.setText(itemInfo.getManufacturer());
			itemColorField.setText(itemInfo.getVariant());
			itemSizeField.setText(itemInfo.getAdditionalInfo());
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
		// Clearing this flag lets the description be rebuilt from the tag fields again, instead of
		// keeping the user's edited text.
		descriptionFieldDirty = false;
		uniqueCodeField.setText("");
		descriptionField.setText("");
		pathIdList.clear();
		// A new entry starts with a carton size of 1 and a quantity of 0.
		qtyPerCartonField.setText("1");
		quantityField.setText("0");
		unitBulkPriceField.setCashValue(0l);
		sellingPriceField.setCashValue(0l);
		costPriceField.setText("0");
		String colorType = itemColorField.getText();
		// This strips a trailing "#" tag of two or more word characters, so "RED#01" becomes "RED"
		// and "#AB" becomes empty. "RED#1" stays as it is, because it needs at least two
		// characters after "#". The type, label and size fields are not cleared, so the next item
		// starts with the same values.
		if(colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
			colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
			itemColorField.setText(colorType);
		}
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();		
		productRemarksArea1.setText("");
		picturePanel1.resetPicture();		
		costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
	}
	
	private void setSequence(ItemIdSequence sequence) {
		this.sequence = sequence;
	}
	
	public ItemIdSequence getItemSequence() {
		return sequence;
	}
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

	private boolean descriptionFieldDirty;
	/**
	 * An edited description is returned exactly as typed. Otherwise the non-blank tags are joined
	 * in a fixed order: type, label, color, size. The keys 2 to 5 are sorted by the TreeSet to
	 * keep that order. Blank checks use trimmed text, but the values are added untrimmed. For
	 * example, type "SHIRT", an empty label, color "RED" and size "XL" give "SHIRT, RED, XL".
	 */
	private String getDescriptionStr(String seperator) {
		if(descriptionFieldDirty) {
			return descriptionField.getText();
		}else {
			Map<Integer,String> tags = new HashMap<Integer, String>();			
			String typeStr = itemTypeField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(2, typeStr);
			}
			typeStr = itemLabelField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(3, typeStr);
			}
			typeStr = itemColorField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(4, typeStr);
			}
			typeStr = itemSizeField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(5, typeStr);
			}
			Set<Integer> iiii = new TreeSet<Integer>(tags.keySet());
			List<String> headers = new ArrayList<String>();
			for (Integer integer : iiii) {
				headers.add(tags.get(integer));
			}
			return StringUtils.join(headers.iterator(),", ");
		}
	}
	/**
	 * These start as no input and cancelled, so closing the dialog without submitting yields a
	 * cancel with a FALSE result.
	 */
	private Boolean ok = Boolean.FALSE;
	@Override
	public Boolean inputAfterSubmit() {
		return ok;
	}
	private boolean cancelled = true;
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void initResources(Boolean initModel) {

	}
}
