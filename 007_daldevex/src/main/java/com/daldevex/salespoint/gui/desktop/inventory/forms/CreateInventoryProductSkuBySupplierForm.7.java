package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateHumanCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemColorForItemLabelCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemLabelForItemTypeCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemSizeForItemColorCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemTypeForHumanCategoryOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

/**
 * Form panel for creating inventory product SKUs by supplier.
 */
@SuppressWarnings("rawtypes")
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<Boolean>, DataViewingComponent,
		AutoCompleteItemListener<String>, IStockDataProvider,
		IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
		PicturePanel.PictureCloudUploadFeeback,
		TableModelListener {

	private List<String> pathIdList = new ArrayList<String>();
	private ItemIdSequence sequence;

	private final class LoadStockItemRecordOnlinePlug extends
			AbstractSpikeActivityPlug {
		private final String barcode;

		public LoadStockItemRecordOnlinePlug(String barcode) {
			this.barcode = barcode;
		}

		/**
		 * Resolves the five category levels top-down. Each operation takes the entity found just
		 * before it as its parent, so the order human, type, label, color, size must stay.
		 */
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
				throws Exception {
			setStarted(true);
			final HarmonyWebService web = UIContext.get().getHarmonyService();
			String storeId = UIContext.get().getLicenseId();
			// A null barcode or a failed lookup returns before setComplete(true), after
			// re-enabling the search button.
			if(barcode == null){
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode,
					storeId);
			if (!itemResp.isSuccess()) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			Global.log(
					this,
					"Finding Product Online: " + itemResp);
			MadexWebResponse itemRespWrap = new MadexWebResponse(
					itemResp.getResponse());
			// The wrapper is read from the response by the barcode key, and its five fields feed
			// the five levels below.
			InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap
					.getObject(InventoryItemWrapper.class, barcode);
			HumanType ht = (HumanType) new LoadorCreateHumanCategoryOperation(
					itemInfo.getTopCategory()).operate();
			humanTypeField.setSelectedItem(ht);

			ItemType iht = (ItemType) new LoadorCreateItemTypeForHumanCategoryOperation(
					itemInfo.getSubCategory(), ht).operate();
			itemTypeField.setSelectedItem(iht);

			ItemLabel lht2 = (ItemLabel) new LoadorCreateItemLabelForItemTypeCategoryOperation(
					itemInfo.getManufacturer(), iht).operate();
			itemLabelField.setSelectedItem(lht2);

			ItemColor cht = (ItemColor) new LoadorCreateItemColorForItemLabelCategoryOperation(
					itemInfo.getVariant(), lht2).operate();
			itemColorField.setSelectedItem(cht);

			ItemSize sht = (ItemSize) new LoadorCreateItemSizeForItemColorCategoryOperation(
					itemInfo.getAdditionalInfo(), cht)
					.operate();
			itemSizeField.setSelectedItem(sht);
			searchItemDetailsButton.setEnabled(true);
			setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("cloudon32.png");
		}
	}

	/**
	 * Restores the form to a fresh entry: carton quantity 1, stock quantity 0 and all prices zero.
	 */
	@Override
	public final void resetPanel() {
		itemManufacturerBarcodeField.setText("");
		// Cleared so the description is built from the categories again.
		descriptionFieldDirty = false;
		uniqueCodeField.setText("");
		descriptionField.setText("");
		pathIdList.clear();
		qtyPerCartonField.setText(1 + "");
		quantityField.setText(0 + "");
		unitBulkSellingPriceField.setCashValue(0l);
		unitSellingPriceField.setCashValue(0l);
		unitCostPriceField.setText(0 + "");
		// Called after the unique code field has been cleared.
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();
		productRemarksArea1.setText("");
		picturePanel1.resetPicture();
		// An index of -1 clears the selection, so the category getters return null until the user
		// picks again.
		itemTypeField.setSelectedIndex(-1);
		itemSizeField.setSelectedIndex(-1);
		itemLabelField.setSelectedIndex(-1);
		itemColorField.setSelectedIndex(-1);
		// Puts back the default cost label text.
		costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
	}

	private void setSequence(ItemIdSequence sequence) {
		this.sequence = sequence;
	}

	public ItemIdSequence getItemSequence() {
		return sequence;
	}

	/**
	 * Returned by inputAfterSubmit and starts as FALSE.
	 */
	private Boolean ok = Boolean.FALSE;
	private boolean descriptionFieldDirty;
	private JLabel costPriceLabel;
	private UpperCaseSizeFadeTextField descriptionField;
	private JComboBox humanTypeField;
	private JComboBox itemColorField;
	private JComboBox itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private JComboBox itemSizeField;
	private JComboBox itemTypeField;
	private PicturePanel picturePanel1;
	private JTextArea productRemarksArea1;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	private JButton searchItemDetailsButton;
	private UpperCaseFadeTextField uniqueCodeField;
	private FadeDecimalTextField unitBulkSellingPriceField;
	private FadeDecimalTextField unitCostPriceField;
	private FadeDecimalTextField unitSellingPriceField;
	private Window parentUI;

	@Override
	public void initResources(Boolean initModel) {
	}

	@Override
	public void setParentUI(Window d) {
		parentUI = d;
	}

	@Override
	public Window getParentUI() {
		return parentUI;
	}

	/**
	 * The panel serves as its own fadable form.
	 */
	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Returns null when nothing is selected. Otherwise the selected item is cast to HumanType.
	 */
	public HumanType getHumanCategory() {
		Object th = humanTypeField.getSelectedItem();
		if (th != null) {
			return (HumanType) th;
		}
		return null;
	}

	/**
	 * Returns null when nothing is selected. Otherwise the selected item is cast to ItemType.
	 */
	public ItemType getItemTypeCategory() {
		Object th = itemTypeField.getSelectedItem();
		if (th != null) {
			return (ItemType) th;
		}
		return null;
	}

	/**
	 * Returns null when nothing is selected. Otherwise the selected item is cast to ItemLabel.
	 */
	public ItemLabel getItemLabelCategory() {
		Object th = itemLabelField.getSelectedItem();
		if (th != null) {
			return (ItemLabel) th;
		}
		return null;
	}

	/**
	 * Returns null when nothing is selected. Otherwise the selected item is cast to ItemColor.
	 */
	public ItemColor getItemColorCategory() {
		Object th = itemColorField.getSelectedItem();
		if (th != null) {
			return (ItemColor) th;
		}
		return null;
	}

	/**
	 * Returns null when nothing is selected. Otherwise the selected item is cast to ItemSize.
	 */
	public ItemSize getItemSizeCategory() {
		Object th = itemSizeField.getSelectedItem();
		if (th != null) {
			return (ItemSize) th;
		}
		return null;
	}

	/**
	 * Builds the description from the selected categories unless the user has typed one. The keys
	 * 2 to 5 fix the order as type, label, color, size, so picks SHIRT, POLO, RED and XL give
	 * "SHIRT, POLO, RED, XL". Null or blank picks are left out, and no picks give an empty string.
	 */
	private String getDescriptionStr(String seperator) {
		// A hand-edited description is returned exactly as typed, not rebuilt from the categories.
		if (descriptionFieldDirty) {
			return descriptionField.getText();
		}
		Map<Integer, String> categoriesStr = new HashMap<Integer, String>();
		String typeStr, labelStr, colorStr, sizeStr;
		Object th = itemTypeField.getSelectedItem();
		if (th != null) {
			typeStr = th.toString();
			if (!typeStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(2, typeStr);
		}
		Object th2 = itemLabelField.getSelectedItem();
		if (th2 != null) {
			labelStr = th2.toString();
			if (!labelStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(3, labelStr);
		}
		Object th3 = itemColorField.getSelectedItem();
		if (th3 != null) {
			colorStr = th3.toString();
			if (!colorStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(4, colorStr);
		}
		Object th4 = itemSizeField.getSelectedItem();
		if (th4 != null) {
			sizeStr = th4.toString();
			if (!sizeStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(5, sizeStr);
		}
		// A TreeSet sorts the keys, since HashMap iteration order is not defined.
		Set<Integer> iiii = new TreeSet<Integer>(categoriesStr.keySet());
		List<String> headers = new ArrayList<String>();
		for (Integer k : iiii) {
			headers.add(categoriesStr.get(k));
		}
		return StringUtils.join(headers.iterator(), ", ");
	}

	@Override
	public Boolean inputAfterSubmit() {
		return ok;
	}

	/**
	 * Starts as true, so cancelAction reports cancelled until this is set to false.
	 */
	private boolean cancelled = true;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}
}
