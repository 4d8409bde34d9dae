/*
 * A UI action, limited by license and by the listed admin and inventory role keys, that picks a
 * Harmony transfer file and hands it to a DelegateImportSavingPlug run through the dialog manager.
 * If the action was built with a file, that file is used directly. Otherwise a file chooser
 * limited to .shml files is shown, and cancelling it returns without scheduling anything. Errors
 * are logged and reported as a notice before the dialog closes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.AbstractDelegateItemImportProvider;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

@UIRole(requiresFullLicense = true, roleKeys = "INVENTORY_can_create_stock_bulk", roleName = {
		KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY })
public class ImportOpenHarmony2DelegateFileForProcessingAction extends
		HAExtendedUIPluginAction {

	private GenericInventoryTableModel model;
	private List<AbstractDelegateItemImportProvider> delegates;
	private File xFile;
	private DelegateSettings settings;

	public ImportOpenHarmony2DelegateFileForProcessingAction(
			File xmlFile, GenericInventoryTableModel imodel) {
		super("Import items from harmony transfer file...", imodel);
		this.model = imodel;
		this.setIconRes("delegates24.png");
		xFile = xmlFile;
		delegates = new LinkedList<AbstractDelegateItemImportProvider>();
		this.setLongRunningProcess(true);
	}

	// This constructor leaves xFile null, so performAction always opens the file chooser.
	public ImportOpenHarmony2DelegateFileForProcessingAction(
			GenericInventoryTableModel imodel) {
		super("Import items from harmony transfer file...", imodel);
		this.model = imodel;
		this.setIconRes("import24.png");
		delegates = new LinkedList<AbstractDelegateItemImportProvider>();
		this.setLongRunningProcess(true);
	}

	private static class ShmlFilter extends FileFilter {
		@Override
		public boolean accept(File f) {
			if (f.isFile()) {
				// Skip files larger than 1 MB
				if (f.length() > 1024 * 1024) {
					return false;
				}
			}
			// Directories are always accepted, so the user can browse into folders.
			return (f.isDirectory() || f.getName().endsWith(".shml") || f
					.getName().endsWith(".shml"));

		}

		@Override
		public String getDescription() {
			return "Harmony Inventory Files";
		}
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		delegates.clear();
		Global.log(this, "Selected Del File: " + xFile);
		try {
			File finput = xFile;
			if (finput == null) {
				JFileChooser saveDialog = new JFileChooser("/");
				saveDialog.setFileFilter(new ShmlFilter());
				saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
				saveDialog
						.setDialogTitle("Please Select A Store Harmony Export File (.shml)");
				saveDialog.setApproveButtonText("Add Image");
				int value = saveDialog.showOpenDialog(null);
				switch (value) {
				case JFileChooser.APPROVE_OPTION:
					finput = saveDialog.getSelectedFile();
					break;

				default:
					// Any result other than approval, such as cancel or an error, ends the action
					// with no notice.
					return;
				}
			}
			if (finput != null) {
				// Now schedule import and processing details...

				DelegateImportSavingPlug dd = new DelegateImportSavingPlug(
						this.model, finput);
				// The import itself runs inside the plug; this action only supplies the table
				// model and the chosen file.
				ops.runProcessAndClose(dd, true);
				finput = null;
			} else {
				ops.notifyBeforeClosing("Process Cancelled");
			}

		} catch (Exception ex) {
			Global.log(this, ex);
			ops.notifyBeforeClosing("Could Not Import Items From Delegates List");
		}
	}

	public DelegateSettings getSettings() {
		return settings;
	}

	/**
	 * @return the delegates
	 */
	public List<AbstractDelegateItemImportProvider> getDelegates() {
		return new LinkedList<AbstractDelegateItemImportProvider>(delegates);
	}

}
