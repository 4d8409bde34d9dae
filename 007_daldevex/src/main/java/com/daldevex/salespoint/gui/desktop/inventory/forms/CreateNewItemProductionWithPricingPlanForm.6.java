package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

public class CreateNewItemProductionWithPricingPlanForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, TableModelListener {
    private RawMaterialComposeModel rawCompose;
    private RelatedProductsModel relatedModel;

	private List<String> pathIdList = new ArrayList<String>();
	private ItemIdSequence sequence;

	private Boolean ok = Boolean.FALSE;
	private boolean descriptionFieldDirty;
	private FadeDecimalTextField cartonSellingPriceField;
	private FadeDecimalTextField costPriceField;
	private javax.swing.JLabel costPriceLabel;
	private UpperCaseSizeFadeTextField descriptionField;
	private JComboBox humanTypeField;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private UpperCaseFadeTextField itemSizeField;
	private UpperCaseFadeTextField itemTypeField;
	private PicturePanel picturePanel1;
	private javax.swing.JTextArea productRemarksArea;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	private javax.swing.JButton searchItemDetailsButton;
	private FadeDecimalTextField sellingPriceField;
	private UpperCaseFadeTextField uniqueCodeField;
	private Window parentUI;

	private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
		HumanType ht = (HumanType) humanTypeField.getSelectedItem();


	}

	private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
		catenput.setQuestion("Enter new product category");
		catenput.setHeading("Create a product category");
		String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
		// A null result from the dialog means nothing was entered, so nothing is created.
		if (category != null) {
			// A new category is saved only when none with this name exists, which avoids
			// duplicates.
			HumanType hum1 = (HumanType) new LoadHumanTypeByNameOperation(category).operate();
			if (hum1 == null) {
				HumanType hi = new HumanType();
				hi.setHumanType(category);
				hi.setStartDate(new Date());
				hi.setTopCategory(category);
				// The id is the lowercased name, so "SHOES" gets the id "shoes".
				hi.setCategoryId(category.toLowerCase());

				Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
				hi.setTagNumber(humanTagNo);

				// This local ok is separate from the field that inputAfterSubmit returns.
				boolean ok = new DefaultSaveDataOperation(hi).operate();

				if (ok) {
					// The combo model is rebuilt only after a successful save, so the new category
					// shows up in the list.
					humanTypeField.setModel(new HumanTypeComboModel());
				}
			}
		}
	}

	private void storePointComboItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void storePointComboFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void rawDeductTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void rawDeductTypeComboFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void internetPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void resetRelatedItemsTableButtonActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void addRelatedItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {

		  NiceDialogInteractionManager ops =  new NiceDialogInteractionManager();
		  InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
		  // A null or empty pick leaves the related-products model unchanged.
		  List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);

	         Global.log(this, viewList);
	         if (viewList != null && ! viewList.isEmpty()) {
	               relatedModel.updateList(viewList);
	         }

	}

	private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void itemDetailsPanelLayerMouseClicked(java.awt.event.MouseEvent evt) {

		// Clicking the panel hides the autocomplete list dialog.
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void tGrayThemeSimplePanel3MouseClicked(java.awt.event.MouseEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void tGrayThemeSimplePanel3ComponentHidden(java.awt.event.ComponentEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void autoUpdateRawCheck1ItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void loyaltyPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void loyaltyBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void itemBulkpromoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void bulkPricingEnableCheckItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void enableExactVolumeDiscountMatchCheckItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void couponCodeFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void couponCodeFieldFocusLost(java.awt.event.FocusEvent evt) {

	}

	private void couponCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void clearAllButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// After confirmation, only the raw material composition is cleared. The other fields stay
		// as they are.
		boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
		if (clearall) {
			rawCompose.clear();

		}

	}

	private void shelfLocationComboItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void shelfLocationComboFocusGained(java.awt.event.FocusEvent evt) {

	}

    /**
     * Fills type, label, colour and size from the online inventory record for one barcode. The
     * search button is re-enabled when the barcode is null and when the response fails.
     * setComplete is reached only when the fields are filled.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {

            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
                throws Exception {

            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();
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
            // Mapping: subcategory goes to type, manufacturer to label, variant to colour, and
            // additional info to size.
            InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);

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

    public final void resetPanel() {

		itemManufacturerBarcodeField.setText("");
		// Clearing the flag makes getDescriptionStr build the description from the item fields
		// again.
		descriptionFieldDirty = false;
		uniqueCodeField.setText("");
		descriptionField.setText("");
		pathIdList.clear();
		// A new entry starts with one unit per carton and zero stock. Cash fields are reset
		// through setCashValue, while cost price is reset as text.
		qtyPerCartonField.setText("1");
		quantityField.setText("0");
		cartonSellingPriceField.setCashValue(0L);
		sellingPriceField.setCashValue(0L);
		costPriceField.setText("0");

		// strip a trailing "#code" suffix from the colour text
		String colorType = itemColorField.getText();
		// Only text made wholly of letters, digits and underscores, then '#' and two or more of
		// the same, matches. "RED#01" becomes "RED". Text with spaces, such as "DARK RED#01", is
		// left as it is.
		if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
			colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
			itemColorField.setText(colorType);
		}

		// Runs after uniqueCodeField has been cleared.
		generateEntryBatchUniqueCode();


		humanTypeField.requestFocus();
		productRemarksArea.setText("");


		picturePanel1.resetPicture();
		costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
	}


	private void setSequence(ItemIdSequence sequence) {
		this.sequence = sequence;
	}

	public ItemIdSequence getItemSequence() {
		return this.sequence;
	}

	public void setParentUI(Window d) {
		this.parentUI = d;
	}

	public Window getParentUI() {
		return this.parentUI;
	}

	public Fadable formPanel() {
		return this;
	}
	
	/**
	 * Returns the typed description once the user has edited it. Otherwise it builds one from
	 * type, label, colour and size, skipping fields that are blank after trimming. Non-blank
	 * values are kept untrimmed and always joined with ", ". For example, type "SHIRT", empty
	 * label, colour "RED" and size "XL" give "SHIRT, RED, XL".
	 */
	private String getDescriptionStr(String seperator){
		
		if(descriptionFieldDirty) return descriptionField.getText();

		Map<Integer, String> tags = new HashMap<Integer, String>();

		String typeStr = itemTypeField.getText();
		if (!typeStr.trim().equalsIgnoreCase("")) {
			tags.put(2, typeStr);
		}

		String labelStr = itemLabelField.getText();
		if (!labelStr.trim().equalsIgnoreCase("")) {
			tags.put(3, labelStr);
		}

		String colorStr = itemColorField.getText();
		if (!colorStr.trim().equalsIgnoreCase("")) {
			tags.put(4, colorStr);
		}

		String sizeStr = itemSizeField.getText();
		if (!sizeStr.trim().equalsIgnoreCase("")) {
			tags.put(5, sizeStr);
		}

		// Sorting the keys fixes the order as type, label, colour, size, since HashMap iteration
		// order is not defined.
		Set<Integer> iiii = new TreeSet<Integer>(tags.keySet());

		// List of sorted keys
		List<String> headers = new ArrayList<String>();
		for (Integer integer : iiii) {
			headers.add(tags.get(integer));
		}		
		return StringUtils.join(headers.iterator(), ", ");
	}




	public Boolean inputAfterSubmit() {
		return ok;
	}
	
	/**
	 * The form counts as cancelled until something sets this flag to false. Likewise, ok stays
	 * FALSE until set.
	 */
	private boolean cancelled = true;

	public boolean cancelAction() {
		return cancelled;
	}

	public void initResources(Boolean initModel) {

	}
}
