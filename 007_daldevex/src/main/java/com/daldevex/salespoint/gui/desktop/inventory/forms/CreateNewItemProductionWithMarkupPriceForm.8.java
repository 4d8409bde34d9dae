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
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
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

public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider,
		IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
		FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

	/**
	 * Stays FALSE until something sets it, so inputAfterSubmit reports no submission by default.
	 */
	private Boolean ok = Boolean.FALSE;

	private JButton bluetoothButton;
	private FadeDecimalTextField costPriceField;
	private JLabel costPriceLabel;
	private JLabel costPriceLabel1;
	private FadeDecimalTextField costVATRateField;
	private UpperCaseSizeFadeTextField descriptionField;
	private JComboBox humanTypeField;
	private JComboBox invoiceRecordCombo;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private UpperCaseFadeTextField itemSizeField;
	private UpperCaseFadeTextField itemTypeField;
	private FadeComboBox measureUnitsCombo;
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
	private Window parentUI;
	private ItemIdSequence sequence;

	private void bluetoothButton1ActionPerformed(ActionEvent evt) {
		// The button stays disabled from the start of the process until runProcessAndClose
		// returns, which blocks repeat presses during that time.
		bluetoothButton.setEnabled(false);
		PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
		ops.runProcessAndClose(picblue, true);
		bluetoothButton.setEnabled(true);
	}

	private void measureUnitsComboItemStateChanged(ItemEvent evt) {
		String measure = "" + measureUnitsCombo.getSelectedItem();


	}

	private void measureUnitsComboFocusGained(FocusEvent evt) {
	}

	private void humanTypeFieldFocusGained(FocusEvent e) {
		// Focus on this field hides the shared autocomplete list dialog.
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}
	private void reOrderLevelFieldFocusGained(FocusEvent evt) {
  }

	
	private void reOrderLevelFieldFocusLost(FocusEvent evt) {
		
	}

	
	private void internetSellingPriceFieldFocusGained(FocusEvent evt) {
		
	}

	
	private void reorderLevelQtyFieldFocusGained(FocusEvent evt) {
		
	}

	
	private void reorderLevelQtyFieldFocusLost(FocusEvent evt) {
		
	}

	
	private void reorderLevelQtyFieldActionPerformed(ActionEvent evt) {
		
	}

	
	private void shelfLocationComboItemStateChanged(ItemEvent evt) {
		
	}

	
	private void shelfLocationComboFocusGained(FocusEvent evt) {
		
	}

	
	private void invoiceRecordComboItemStateChanged(ItemEvent evt) {
		
	}

	
	private void invoiceRecordComboFocusGained(FocusEvent evt) {
		
	}

	
	private void createInvoiceButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

		CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();
		Supplier s = (Supplier) supplierOptionCombo.getSelectedItem();
		updateForm.setSupplier(s);
		// A null result from the dialog means the user cancelled, and nothing is saved.
		StoreSupply made = (StoreSupply) ops.takeInputBeforeContinue(updateForm, 450, 620);
		System.out.println("Invoice: "+made);
		if (made != null) {
			StoreSupply saved = (StoreSupply) new CreateBlankPurchaseInvoiceForSupplierOperation(s,
					UIContext.get().loadCurrentUser(), made).operate();
			System.out.println("Invioce 2: "+saved);
			// A null result from the save operation is reported to the user as a reference
			// collision.
			if (saved != null) {
				// The combo is reloaded with this supplier's invoices before the saved invoice is
				// selected, so the new invoice is in the list.
				invoiceRecordCombo.setModel(new StandardComboModel<StoreSupply>((AbstractReadListOperation)
						new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
				invoiceRecordCombo.setSelectedItem(saved);
			} else {
				ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");
			}
		} else {
			ops.notifyAndContinue("Unable to create invoice due to user cancellation.");
		}
	}

	
	private void listItemsForInvoiceButtonActionPerformed(ActionEvent evt) {
		StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
		// Nothing is shown when no invoice is selected.
		if (supply != null) {
			// list all items under purchase invoice table panel
			   ListAllItemsUnderPurchaseOrderOperation itemsrec =
					   new ListAllItemsUnderPurchaseOrderOperation(supply);
	          


	        DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(
	                supply, (AbstractReadListOperation) itemsrec);
	        TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
			ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);
		}
	}

	
	/**
	 * Toggling whether VAT is in the cost changes the selling price formula, so all derived prices
	 * are recomputed.
	 */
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
		s = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
		// Only a supplier with no id yet is saved. A null result, or a supplier that already has
		// an id, leaves the combo untouched.
		if (s != null && s.getId() == null) {
			boolean saved;
			if ((saved = new DefaultSaveDataOperation(s).operate())) {
				// The supplier list is reloaded before selection so the newly saved supplier can
				// be picked.
				supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
				supplierOptionCombo.setSelectedItem(s);
			} else {
				ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
			}
		}
	}

	/**
	 * Recomputes the derived fields from quantity and bulk cost: unit cost, total line cost label,
	 * reorder quantity and, only when autoAdjustprice is set, the selling price. When
	 * autoAdjustprice is false the selling price keeps whatever value it already had.
	 */
	private void computePriceAdjusts() {
		Double qty = quantityField.getDoubleValue();
		// Unit cost is the bulk cost spread over the quantity, as a whole long, so any fraction
		// from the division is lost.
		Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
		costPriceField.setCashValue(unitCost);
		costPriceLabel1.setText(L.say("<html>Total Line Cost: #1</html>", 
				new String[]{CommonDataUtils.formatToOrdinaryViewable(getBulkCostPrice())}));

		// The reorder level field holds a percentage of the quantity. For example, 10 percent of a
		// quantity of 50 gives a reorder quantity of 5, cut to an int.
		Double reorder = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), qty);
		reorderLevelQtyField.setIntValue(reorder.intValue());
		long denomround = 1000;
		if (autoAdjustprice) {
			float vatrate = costVATRateField.getFloatValue();
			Long sellPrice;
			// VAT is added on top of the markup only when the cost does not already include it.
			// Otherwise the markup alone is applied.
			if (!vatIncludedInCostCheck.isSelected()) {
				sellPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(unitCost, markupRate, vatrate);
			} else {
				sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
			}
			// The rounding checks are tested in a fixed order (10, then 100, then 1000), so if
			// more than one is ticked the first one wins. Each denominator is ten times the one
			// before it.
			if (price10RoundCheck.isSelected()) {
				denomround = 1000;
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
				sellingPriceField.setCashValue(newPrice);
			} else if (price100RoundCheck.isSelected()) {
				denomround = 10000;
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
				sellingPriceField.setCashValue(newPrice);
			} else if (price1000RoundCheck.isSelected()) {
				denomround = 100000;
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
				sellingPriceField.setCashValue(newPrice);
			} else {
				sellingPriceField.setCashValue(sellPrice);
			}
		}
	}

	private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
		private final String barcode;

		public LoadStockItemRecordOnlinePlug(String barcode) {
			super();
			this.barcode = barcode;
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
				throws Exception {
			// Every return path re-enables the search button. Only a successful lookup reaches
			// setComplete.
			this.setStarted(true);
			HarmonyWebService web = UIContext.get().getHarmonyService();
			String storeId = UIContext.get().getLicenseId();
			// With no barcode, the web service is never called.
			if (barcode == null) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);
			if (!itemResp.isSuccess()) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			Global.log(this, "Finding Product Online: " + itemResp);
			MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());
			InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class,
					barcode);
			// The online record fills the tag fields in this order: subcategory to type,
			// manufacturer to label, variant to color, additional info to size.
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
		// The dirty flag is cleared so the next description is built from the tag fields again.
		descriptionFieldDirty = false;
		uniqueCodeField.setText("");
		descriptionField.setText("");
		pathIdList.clear();
		
		// Type, label and size are left as they are, so the next entry starts with them.
		qtyPerCartonField.setText("1");
		quantityField.setText("0");
		unitBulkPriceField.setCashValue(0l);
		sellingPriceField.setCashValue(0l);
		costPriceField.setText("0");
		String colorType = itemColorField.getText();
		// A color such as "RED#01" becomes "RED". The suffix is removed only when the whole text
		// is word characters, then '#', then at least two word characters, so "RED #01" is kept
		// unchanged.
		if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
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
	 * When the user has edited the description by hand, that text is returned as it is. Otherwise
	 * the description is built from the non-blank type, label, color and size fields.
	 */
	private String getDescriptionStr(String seperator) {
		if (descriptionFieldDirty)
			return descriptionField.getText();

		Map<Integer, String> tags = new HashMap<Integer, String>();

		String typeStr = itemTypeField.getText();
		// A field counts as blank when it holds only whitespace. A non-blank value is stored
		// untrimmed.
		if (!(typeStr.trim().equalsIgnoreCase(""))) {
			tags.put(2, typeStr);
		}

		String labelStr = itemLabelField.getText();
		if (!(labelStr.trim().equalsIgnoreCase(""))) {
			tags.put(3, labelStr);
		}

		String colorStr =  itemColorField.getText();
		if (!(colorStr.trim().equalsIgnoreCase(""))) {
			tags.put(4, colorStr);
		}

		String sizeStr = itemSizeField.getText();
		if (!(sizeStr.trim().equalsIgnoreCase("")))
			tags.put(5, sizeStr);

		// Sorting the keys fixes the order as type, label, color, size, whatever order the HashMap
		// keeps. For example, type "SHIRT", a blank label and color "RED" give "SHIRT, RED".
		Set<java.lang.Integer> iiii = new TreeSet<Integer>(tags.keySet());
		List<String> headers = new ArrayList<String>();
		for (Integer integer : iiii) {
			headers.add(tags.get(integer));
		}
		return StringUtils.join(headers.iterator(), ", ");
	}

	@SuppressWarnings("hiding")
	@Override
	public Boolean inputAfterSubmit() {
		return ok;
	}
	/**
	 * Starts as true, so cancelAction reports a cancel unless it is changed.
	 */
	private boolean cancelled = true;
	
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void initResources(Boolean initModel) {
	}
	private Float markupRate;
	
	private List<String> pathIdList = new ArrayList<>();
	private boolean autoAdjustprice;
}
