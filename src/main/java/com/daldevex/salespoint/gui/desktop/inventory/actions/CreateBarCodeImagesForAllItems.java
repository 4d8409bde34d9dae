/*
 * Generates a bar code label image file for each item in the inventory model's current list
 * instead of printing to a device. performAction first asks for the image dimensions, and a
 * non-null size starts a CreateLabelForItemsPlug through the dialog manager. That plug's
 * computeUpdate asks for an output folder and configures a BarcodePrintable with the default label
 * settings, the sales currency and the label printer name. It then renders one label per item and
 * updates its progress message as it goes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDimensionNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Dimension;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * A bulk way of generating bar code label images for all items and saving each
 * to a file.
 */
public final class CreateBarCodeImagesForAllItems extends HAExtendedUIPluginAction{

	private GenericInventoryTableModel model;
	
	public CreateBarCodeImagesForAllItems(GenericInventoryTableModel model) {
		super("Generate label images for items...");
		setIconRes("barcode1_24.png");
		this.model = model;
	}
	
	/**
	 * Activity plug that holds the model and the chosen size and does its work in computeUpdate,
	 * which marks itself started at the beginning and complete only after the loop finishes, so an
	 * exception from any label leaves it incomplete.
	 */
	private static class CreateLabelForItemsPlug extends AbstractSpikeActivityPlug{
		private GenericInventoryTableModel model;
		private Dimension dimen;
		/**
		 * @param model
		 * @param dimen
		 */
		public CreateLabelForItemsPlug(GenericInventoryTableModel model
				,Dimension dimen) {
			super(false, "Label-Image-Generator");
			this.model = model;
			this.dimen = dimen;
		}

		@Override
		public String getPlugName() {
			return "Product Label Image Gen";
		}

		@Override
		public String getEventName() {
			return "Product Label Image Gen";
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
				int row, int col) throws Exception {
			this.setStarted(true);
			this.setMessage("Generating labels...");
			// The item list is read when the plug runs, not when it was built, so it reflects
			// whatever the model holds at that moment.
			List<ShopItemView> itemsList = model.getCurrentItemList();
			ShopInfo info = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
			LabelSettings settings = HASettingsRegistry.getInvSetting() .getDefaultLabelSettings();
			String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
			BarcodePrintable labelPrint = new BarcodePrintable(settings
					, UIContext.get().getSalesCurrency(),ptName);
			// Image-only mode with an output folder turns printLabel into file output; the width
			// and height come from the Dimension entered in performAction.
			labelPrint.setPrintToImageOnly(true);
			File outfolder = askFolder();
			labelPrint.setOutputFolder(outfolder);
			labelPrint.setImageHeight((int) dimen.getHeight());
			labelPrint.setImageWidth((int) dimen.getWidth());
			for (ShopItemView shopItemView : itemsList) {
				this.setMessage("Generating labels... for "+shopItemView.getItemDescription());
				// Each item gets one label, and the license from the UI context is passed with
				// every call.
				labelPrint.printLabel(shopItemView, UIContext.get().getLicense(), 1);
			}
			this.setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("label_printer24.png");
		}
		
		/**
		 * Any result other than approval, such as cancel or an error, falls back to the relative
		 * images folder, so generation always goes ahead with some folder.
		 */
		private File askFolder() {
			JFileChooser saveDialog = new JFileChooser("images/");
			saveDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			saveDialog.setDialogTitle("Please select folder where label images will be generated");
			saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
			File saveFile = null;
			switch (saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))) {
			case JFileChooser.APPROVE_OPTION:
				saveFile = saveDialog.getSelectedFile();
				break;
			default:
				// fall back to the default images folder
				saveFile = new File("images/");
				break;
			}
			return saveFile;
		}
		
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		SimpleDimensionNumberInputField sdiminput = new SimpleDimensionNumberInputField();
		sdiminput.setQuestion("Provide dimensions for the image files...");
		Dimension dd = (Dimension) ops.takeInputBeforeContinue(sdiminput, 400, 350);
		if(dd!=null) {
			ops.runProcessAndClose(new CreateLabelForItemsPlug(model, dd), true);
		}
		
	}

}
