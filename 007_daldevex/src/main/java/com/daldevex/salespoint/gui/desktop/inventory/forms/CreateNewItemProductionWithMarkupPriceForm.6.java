package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.NewCategoryEditorPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.TableModelListener;

/*
 * Form for creating a new production item with a markup-based price. Holds the focus,
 * item-state and action handlers for the form's fields, buttons and checkboxes, along with
 * the logic that recalculates cost prices, manages tax-rate fields, loads online stock
 * records and adds raw materials, related items and categories.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel
		implements
		DataCapturingComponent<Boolean>,
		DataViewingComponent,
		AutoCompleteItemListener<String>,
		IStockDataProvider,
		IStockDataReducer,
		CashInputFieldProcessor.CashInputFieldProcessingListener,
		PicturePanel.PictureCloudUploadFeeback,
		FadeDecimalTextField.CashInputFieldListener,
		InputFeedbackListener,
		TableModelListener {
	/**
	 * A null markup rate turns off deriving cost from the selling price.
	 */
	private Float markupRate;
	private RawMaterialComposeModel rawCompose;
	private InnerProductsModel relatedModel;
	private ShopInfo info;

	private Boolean ok = Boolean.FALSE;
	private boolean descriptionFieldDirty;
	private JButton bluetoothButton;
	private FadeDecimalTextField costPriceField;
	private JLabel costPriceLabel;
	private FadeDecimalTextField costVATRateField;
	private JComboBox currChoiceCombo;
	private UpperCaseSizeFadeTextField descriptionField;
	private FadeDecimalTextField exchangeRateField;
	private FadeComboBox groupCodeBox;
	private JComboBox humanTypeField;
	private JComboBox invoiceRecordCombo;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private JCheckBox itemTaxableCheck;
	private PicturePanel picturePanel1;
	private FadeIntTextField qtyPerCartonField;

	private JButton searchItemDetailsButton;
	private FadeDecimalTextField sellVatRateField;
	private FadeDecimalTextField sellingPriceField;
	private JCheckBox sellsInCartonsCheck;
	private JComboBox supplierOptionCombo;
	private FadeDecimalTextField unitBulkPriceField;
	private JCheckBox useManuBarcodeCheck;

	private void sellingPriceFieldFocusLost(FocusEvent evt) {

		// With no markup rate the selling price leaves the cost field alone.
		if (markupRate == null) {
			return;
		}
		
		// Cost is only derived when a positive markup is set and the cost field holds zero or
		// less, so a cost the user typed is never overwritten.
		if (markupRate > 0F && costPriceField.getCashValue() <= 0l) {
			//we will compute cost price separately here

			Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(),
					markupRate);
			// The derived cost goes straight into the field, so later reads of the cost see it as
			// if it had been typed.
			costPriceField.setCashValue(costPriceFromAvg);
		}

	}

	/**
	 * Hides the autocomplete dialog so it does not stay open once the field loses focus. The other
	 * handlers that hide it do so for the same reason.
	 */
	private void descriptionFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
		// A quantity per carton of zero or less is reset to 1, so the field never keeps a value
		// below 1 once it loses focus.
		if (qtyPerCartonField.getIntValue() < 1) {
			qtyPerCartonField.setText("1");
		}
	}

	private void ageGroupComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void attachedPicture(PicturePanel apicturePanel1) {
		SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel
				.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
		NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager<File>();
		File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);

		// A null result leaves the current picture in place.
		if (f1 != null) {
			apicturePanel1.setLinkAsFile(f1);
		}
	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {
	}

	private void uniqueCodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		// The description is rebuilt right after the code is generated and replaces whatever text
		// is there, whatever the value of descriptionFieldDirty.
		generateEntryBatchUniqueCode(); //this probably ain't the best way. The description could have already be changed properly.
	    // handle carefully!!!!
		
		descriptionField.setText(getDescriptionStr(" "));
	}

	private void groupCodeBoxItemStateChanged(ItemEvent evt) {
		// String concatenation turns a null selection into the text "null" under this key.
		HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
		// Reuses the unique-code handler with a null event, which that handler never reads. The
		// code is regenerated and the description replaced on every group change.
		uniqueCodeFieldFocusGained(null);
	}

	private void groupCodeBoxFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void itemNotForSaleCheckItemStateChanged(ItemEvent evt) {

	}

	private void slashPricesCheckItemStateChanged(ItemEvent evt) {

	}

	private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {

	}

	private void costVATRateFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void descriptionFieldKeyTyped(KeyEvent evt) {
		// Any typed key marks the description as edited by hand.
		descriptionFieldDirty = true;
	}

	private void descriptionFieldKeyPressed(KeyEvent evt) {
		// Key presses also set the flag, so keys that produce no character, such as arrows, still
		// count.
		descriptionFieldDirty = true;
	}

	private void costPriceFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}
	/**
	 * Re-ticking taxable restores these texts, so if the box is ticked without first being
	 * unticked, both VAT fields get "0.00".
	 */
	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";


	private void itemTaxableCheckItemStateChanged(ItemEvent evt) {

		// The current VAT texts are saved before both fields are zeroed; doing it the other way
		// round would save zeros and lose the rates.
		if (!itemTaxableCheck.isSelected()) {
			tempCostVat = costVATRateField.getText();
			tempSellVat = sellVatRateField.getText();
			sellVatRateField.setText("0.0");
			costVATRateField.setText("0.0");
			
		} else {
			sellVatRateField.setText(tempSellVat);
			costVATRateField.setText(tempCostVat);
		}
	}

	private void sellVatRateFieldFocusGained(FocusEvent evt) {

	}

	private void expireDateFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void sellingPriceFieldFocusGained(FocusEvent evt) {

	}

	private void currChoiceComboFocusGained(FocusEvent evt) {

	}

	private void exchangeRateFieldFocusGained(FocusEvent evt) {

	}

	private void exchangeRateFieldFocusLost(FocusEvent evt) {

	}

	private void currChoiceComboItemStateChanged(ItemEvent evt) {

		// Binder keys are written only when a currency is selected.
		if (currChoiceCombo.getSelectedItem() != null) {
			HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
			HADataBinder.set("inventory.currency." + currChoiceCombo.getSelectedItem(), "" + exchangeRateField.getText());
		}
		// A null selection becomes "null". It never matches the sales currency, so the rate is
		// read from "inventory.currency.null".
		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();

		// The sales currency needs no conversion, so its rate is fixed at 0 and locked. Other
		// currencies show their last remembered rate, or "0" if none is stored.
		if (curr.equalsIgnoreCase(money.getType())) {
			exchangeRateField.setEnabled(false);
			exchangeRateField.setText("0");
		} else {
			exchangeRateField.setEnabled(true);
			exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
		}

		costPriceField.getCashValue();

		if (curr.equalsIgnoreCase(money.getType())) {
			Long cost = getCostPrice();

			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[] { money.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(cost) }));
		} else {
			Long cost = getCostPrice();
			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[] { money.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(cost) }));
		}
	}

	private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {

		// Whitespace counts as text here, so a field holding only spaces still ticks the
		// manufacturer barcode box.
		if (!itemManufacturerBarcodeField.getText().isEmpty()) {
			useManuBarcodeCheck.setSelected(true);
		} else {
			useManuBarcodeCheck.setSelected(false);
		}
	}

	private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {

	}

	private void shelfLocationFieldActionPerformed(ActionEvent evt) {

	}

	private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
		// The button is disabled before the lookup starts so it cannot start a second one, and
		// this method does not enable it again.
		searchItemDetailsButton.setEnabled(false);

		UIContext.get()
				.startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));

	}

	private void itemLabelFieldFocusGained(FocusEvent evt) {

	}

	private void groupBarcodeFieldFocusGained(FocusEvent evt) {

	}

	private void groupBarcodeFieldFocusLost(FocusEvent evt) {

	}

	private void groupBarcodeFieldActionPerformed(ActionEvent evt) {

	}

	private void quantityFieldFocusLost(FocusEvent evt) {

	}

	private void quantityFieldActionPerformed(ActionEvent evt) {

	}

	private void quantityFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void resetButtonActionPerformed(ActionEvent evt) {
		rawCompose.reset();
	}

	private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {

	}

	private void exchangeRateFieldActionPerformed(ActionEvent evt) {

	}

	private void negotiableCheckItemStateChanged(ItemEvent evt) {

	}

	private void supplierOptionComboItemStateChanged(ItemEvent evt) {
		Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
		// The invoice list is rebuilt from the newly selected supplier on every state change.
		invoiceRecordCombo.setModel(
				new StandardComboModel<>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
	}

	private void supplierOptionComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void bluetoothButtonActionPerformed(ActionEvent evt) {
		// The button is also passed to the plug, and it is enabled again here only after
		// runProcessAndClose returns.
		bluetoothButton.setEnabled(false);

		PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Boolean>();
		ops.runProcessAndClose(picblue, true);

		bluetoothButton.setEnabled(true);
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		picturePanel1.resetPicture();
	}

	private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {

		// The two modes are exclusive. Carton selling locks the unit bulk price and opens quantity
		// per carton, and normal selling does the reverse.
		if (sellsInCartonsCheck.isSelected()) {
			// sells in cartons

			unitBulkPriceField.setEditable(false);
			unitBulkPriceField.setEnabled(false);

			qtyPerCartonField.setEditable(true);
			qtyPerCartonField.setEnabled(true);

		} else {

			// Normal sell
			unitBulkPriceField.setEditable(true);
			unitBulkPriceField.setEnabled(true);

			qtyPerCartonField.setEditable(false);
			qtyPerCartonField.setEnabled(false);

		}

	}

	private void addRawItemsButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<List<ShopItemView>>();
		InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
		List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
		Global.log(this, viewList);
		
		// A null or empty pick leaves the raw material list as it was.
		if (viewList != null && !viewList.isEmpty()) {
			rawCompose.updateList(viewList);
		}
	}

	private void humanTypeFieldItemStateChanged(ItemEvent evt) {
		HumanType ht = (HumanType) humanTypeField.getSelectedItem();

	}

	private void humanTypeFieldActionPerformed(ActionEvent evt) {
	}

	private void addNewCategoryButtonActionPerformed(ActionEvent evt) {

		// create a new category

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Map<String, String>>();
		NewCategoryEditorPanel catenput = new NewCategoryEditorPanel();
		Map<String, String> categorymap = (Map<String, String>) ops.takeInputBeforeContinue(catenput, 353, 536);

		// A null map does nothing.
		if (categorymap != null) {

			String category = categorymap.get("onlineTitleName");
			String image = categorymap.get("image");
			String info = categorymap.get("categoryDescription");

			//only create the category if it does not exist yet
			HumanType hum1 = (HumanType) new LoadHumanTypeByNameOperation(category)
					.operate();
			
			// A new category is created only when none exists with this name. An existing name
			// leaves the combo selection as it was.
			if(hum1 == null) {
				
				HumanType hi = new HumanType();
				hi.setHumanType(category);
				hi.setCloudImageId(image);
				hi.setCategoryDescription(info);
				hi.setStartDate(new Date());
				// The new category is its own top category.
				hi.setTopCategory(category);
				// The id is the lower-cased title, so "onlineTitleName" must be present: a null
				// title throws here.
				hi.setCategoryId(category.toLowerCase());

				Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
				hi.setTagNumber(humanTagNo);

				// This local ok hides the field of the same name, which this method leaves
				// unchanged.
				boolean ok = new DefaultSaveDataOperation(hi).operate();
				if (ok) {
					// The combo gets a new model after the save, before hi is selected, so the
					// selection is made against a model built after the category was stored.
					humanTypeField.setModel(new HumanTypeComboModel());
					humanTypeField.setSelectedItem(hi);
				}
			
			
			}
		}
	}

	private void storePointComboItemStateChanged(ItemEvent evt) {

	}

	private void storePointComboFocusGained(FocusEvent evt) {

	}

	private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {

	}

	private void rawDeductTypeComboFocusGained(FocusEvent evt) {

	}

	private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
		relatedModel.reset();
	}

	private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {
		relatedModel.addnew();
	}

	private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {

	}

	private void supplierDiscountFieldFocusGained(FocusEvent evt) {

	}

	private void basicFaceInputPanelMouseClicked(MouseEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void basicFaceInputPanelComponentHidden(ComponentEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void loyaltyPriceFieldFocusGained(FocusEvent evt) {

	}

	private void loyaltyBulkPriceFieldFocusGained(FocusEvent evt) {

	}

	private void itemBulkpromoPriceFieldFocusGained(FocusEvent evt) {

	}

	private void promoPriceFieldFocusGained(FocusEvent evt) {

	}

	private void bulkPricingEnableCheckItemStateChanged(ItemEvent evt) {

	}

	private void enableExactVolumeDiscountMatchCheckItemStateChanged(ItemEvent evt) {

	}

	private void couponCodeFieldFocusGained(FocusEvent evt) {

	}

	private void couponCodeFieldFocusLost(FocusEvent evt) {

	}

	private void couponCodeFieldActionPerformed(ActionEvent evt) {

	}

	private void bulkCostPriceFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void bulkCostPriceFieldFocusLost(FocusEvent evt) {

	}

	private void markupRateFieldFocusGained(FocusEvent evt) {

	}

	private void markupRateFieldFocusLost(FocusEvent evt) {

	}

	private void markupRateFieldActionPerformed(ActionEvent evt) {
	}
}
