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
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.TableModelListener;

public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider,
		IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
		PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener,
		InputFeedbackListener, TableModelListener {

	/**
	 * Null or zero leaves the cost price field alone when the selling price loses focus.
	 */
	private Float markupRate;

	private RawMaterialComposeModel rawCompose;
	private InnerProductsModel relatedModel;

	/**
	 * Starts false and stays false until the form reports a completed entry.
	 */
	private Boolean ok = Boolean.FALSE;
	/**
	 * Any key pressed or typed in the description marks it as edited by hand.
	 */
	private boolean descriptionFieldDirty;

	private void quantityFieldFocusLost(FocusEvent evt) {
	}

	/**
	 * Cost is derived only when a markup rate is set and positive and the cost field is zero or
	 * negative, so a cost the user typed is never overwritten.
	 */
	private void sellingPriceFieldFocusLost(FocusEvent evt) {
		if (markupRate == null) {
			return;
		}
		// derive the cost price from the markup when no cost price was entered
		if (markupRate > 0) {
			// Zero and negative both count as no cost entered, so either one is replaced by the
			// markup-derived figure.
			if (costPriceField.getCashValue() <= 0) {
				Long costPriceFromAvg = CommonMathsUtil
						.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
				costPriceField.setCashValue(costPriceFromAvg);
			}
		}
	}

	private void descriptionFieldFocusLost(FocusEvent evt) {
		// Hides the autocomplete suggestion list when focus leaves this field, so it does not stay
		// open over the next input.
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
		// Zero or negative carton sizes are reset to 1, so a carton always holds at least one
		// unit.
		if (qtyPerCartonField.getIntValue() < 1) {
			qtyPerCartonField.setText("1");
		}
	}

	private void ageGroupComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void attachedPicture(PicturePanel apicturePanel1) {
		SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
		NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager<File>();
		// A null result means no file was picked, and the current picture is kept.
		File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);

		if (f1 != null) {
			apicturePanel1.setLinkAsFile(f1);
		}

	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Each time focus arrives, the batch code is regenerated and the description text is rebuilt,
	 * replacing what the field held. The event is never read, so callers may pass null.
	 */
	private void uniqueCodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

		generateEntryBatchUniqueCode();
		descriptionField.setText(getDescriptionStr(" "));
	}

	private void groupCodeBoxItemStateChanged(final ItemEvent evt) {

		// The group code is recorded before the unique code is regenerated below.
		HADataBinder.set("inventory.group.code", groupCodeBox.getSelectedItem() + "");

		// Reuses the focus handler with a null event, which is safe only while that handler
		// ignores its event.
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
		descriptionFieldDirty = true;
	}

	private void descriptionFieldKeyPressed(KeyEvent evt) {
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
	 * Until the taxable box has been unticked once, re-ticking restores these defaults of "0.00"
	 * rather than any typed rate.
	 */
	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";

	/**
	 * This branches on the box's current state, not on the event type, so a repeated event for the
	 * same state repeats the same branch.
	 */
	private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
		// keep the entered rates so they can be restored when the item becomes taxable again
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
		if (currChoiceCombo.getSelectedItem() != null) {
			// The binder keys are built from the selection as it stands after the change, so the
			// rate saved here is filed under the newly chosen currency.
			HADataBinder.set("inventory.currency", currChoiceCombo.getSelectedItem() + "");
			HADataBinder.set("inventory.currency." + currChoiceCombo.getSelectedItem(), exchangeRateField.getText() + "");
		}
		// A null selection becomes the text "null" here, which never matches the sales currency,
		// so the rate field is then enabled.
		String curr = currChoiceCombo.getSelectedItem() + "";

		Money money = UIContext.get().getSalesCurrency();

		// no exchange rate is needed for the sales currency itself
		if (curr.equalsIgnoreCase(money.getType())) {
			exchangeRateField.setEnabled(false);
			exchangeRateField.setText("0");
		} else {
			exchangeRateField.setEnabled(true);
			// A foreign currency takes the rate stored for it in the binder, or "0" when none has
			// been stored yet.
			exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
		}

		costPriceField.getCashValue();
		if (curr.equalsIgnoreCase(money.getType())) {
			Long cost = getCostPrice();
			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
		} else {
			Long cost = getCostPrice();
			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
		}

	}

	/**
	 * A barcode of only spaces is not empty, so it still ticks the manufacturer barcode option.
	 */
	private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {
		if (itemManufacturerBarcodeField.getText().isEmpty()) {
			useManuBarcodeCheck.setSelected(false);
		} else {
			useManuBarcodeCheck.setSelected(true);
		}
	}

	private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {
	}

	private void shelfLocationFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * The button stays disabled so a second online lookup cannot start; nothing in this method
	 * enables it again.
	 */
	private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
		searchItemDetailsButton.setEnabled(false);

		UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));

	}

	private void itemLabelFieldFocusGained(FocusEvent evt) {
	}

	private void groupBarcodeFieldFocusGained(FocusEvent evt) {
	}

	private void groupBarcodeFieldFocusLost(FocusEvent evt) {
	}

	private void groupBarcodeFieldActionPerformed(ActionEvent evt) {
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

	private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void negotiableCheckItemStateChanged(ItemEvent evt) {
	}

	/**
	 * Swing fires this for both the deselected and the selected item, so the invoice list is
	 * rebuilt on each event and always reflects the current supplier.
	 */
	private void supplierOptionComboItemStateChanged(ItemEvent evt) {

		Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
		invoiceRecordCombo.setModel(new StandardComboModel<>(
				(AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));

	}

	private void supplierOptionComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * The button is disabled while the transfer dialog runs and enabled again once it returns.
	 */
	private void bluetoothButtonActionPerformed(ActionEvent evt) {
		bluetoothButton.setEnabled(false);
		PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<File>();
		ops.runProcessAndClose(picblue, true);
		bluetoothButton.setEnabled(true);

	}

	private void jButton2ActionPerformed(ActionEvent evt) {
		picturePanel1.resetPicture();
	}

	/**
	 * Exactly one of the carton quantity and the unit bulk price is editable at a time, chosen by
	 * the carton option.
	 */
	private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {
		if (sellsInCartonsCheck.isSelected()) {
			unitBulkPriceField.setEditable(false);
			unitBulkPriceField.setEnabled(false);

			qtyPerCartonField.setEditable(true);
			qtyPerCartonField.setEnabled(true);
		} else {
			unitBulkPriceField.setEditable(true);
			unitBulkPriceField.setEnabled(true);

			qtyPerCartonField.setEditable(false);
			qtyPerCartonField.setEnabled(false);
		}
	}

	private void addRawItemsButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<List<ShopItemView>>();
		InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
		List<ShopItemView> viewList = (List) ops.takeInputBeforeContinue(ipick, 900, 450);
		Global.log(this, viewList);

		// Null means the pick dialog was closed without a choice; an empty pick also leaves the
		// raw composition untouched.
		if (viewList != null && !viewList.isEmpty()) {
			rawCompose.updateList(viewList);
		}

	}

	private void humanTypeFieldItemStateChanged(ItemEvent evt) {
		HumanType ht = (HumanType) humanTypeField.getSelectedItem();
	}

	private void humanTypeFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * A cancelled prompt returns null and nothing is created; an existing name is neither created
	 * nor selected.
	 */
	private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<String>();
		SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
		catenput.setQuestion("Enter new product category");
		catenput.setHeading("Create a product category");

		String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
		if (category != null) {

			// only create the category when none with that name exists yet
			HumanType hum1 = (HumanType) new LoadHumanTypeByNameOperation(category).operate();
			if (hum1 == null) {

				HumanType hi = new HumanType();
				hi.setHumanType(category);
				hi.setStartDate(new Date());
				hi.setTopCategory(category);
				// The id is the lower-cased name, so "DRINKS" gives the id "drinks"; this uses the
				// default locale.
				hi.setCategoryId(category.toLowerCase());
				Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
				hi.setTagNumber(humanTagNo);

				// This local result is separate from the form's ok field and does not change it.
				boolean ok = new DefaultSaveDataOperation(hi).operate();
				if (ok) {
					// The combo model is rebuilt first so the saved category is in the list when
					// it is selected.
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

	/**
	 * Unlike the unit currency combo, the bulk rate field is enabled for every choice, including
	 * the sales currency.
	 */
	private void bulkCurrChoiceComboItemStateChanged(ItemEvent evt) {
		exchangeRateBulkField.setEnabled(true);
		exchangeRateBulkField.setEditable(true);
	}

	private void bulkCurrChoiceComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void exchangeRateBulkFieldFocusGained(FocusEvent evt) {
	}

	private void exchangeRateBulkFieldFocusLost(FocusEvent evt) {
	}

	private void exchangeRateBulkFieldActionPerformed(ActionEvent evt) {
	}

	private void includeVATCheckItemStateChanged(ItemEvent evt) {
	}

	private JButton bluetoothButton;

	private FadeDecimalTextField costPriceField;
	private JLabel costPriceLabel;
	private FadeDecimalTextField costVATRateField;
	private JComboBox currChoiceCombo;
	private UpperCaseSizeFadeTextField descriptionField;
	private FadeDecimalTextField exchangeRateBulkField;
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

}
