/*
 * Asks the user whether they are migrating or importing, lets them pick an XML stock file, and
 * starts an import of that file. If the chooser is dismissed without a file, the dialog is
 * completed and nothing else runs. Otherwise a DelegateSettings is built for a transfer from the
 * licensed account back to itself, tagged "local". That settings object, the file, the related
 * inventory model and the migrating answer are handed to
 * ImportConvertHarmonyOneDelegatesToDataProviderAction through the dialog manager.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import ha.lang.L;

import java.io.File;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class ImportOpenHarmonyOneDelegateFileForImportAction extends HAExtendedUIPluginAction {

        public ImportOpenHarmonyOneDelegateFileForImportAction(GenericInventoryTableModel relatedModel) {
                super("Migrate/Import Stock From Older Versions", relatedModel);
                this.setIconRes("import24.png");
                setRunInAwtThread(false);
                setRunAsPlug(true);
          
        }


        @Override
        public void performAction(NiceDialogInteractionManager ops) {

                // The answer is not used again until the last step, where it goes unchanged to the
                // import action as its migrating flag.
                boolean migrating = ops.askBeforeContinue(L.say("Are You Migrating or Importing", ""), L.say("Migrating", ""), L.say("Importing", ""));

                ops.putMessage("a moment...");

                ops.putMessage("Opening File System...");
                JFileChooser c;
                c = new JFileChooser("My Computer");
                c.setApproveButtonText("Import Delegate Stock");

                // The filter only controls what the chooser lists; the selected file is passed on
                // without any further check of its name or content.
                c.setFileFilter(new FileFilter() {

                        @Override
                        public boolean accept(File f) {
                                // Directories must pass the filter, or the user could not browse
                                // into folders to reach the file.
                                if (f.isDirectory())
                                        return true;
                                // This is a case-sensitive substring test, not an extension test.
                                // "stock.xml" and "stock.xml.bak" are listed, while "STOCK.XML" is
                                // hidden.
                                if (f.getName().indexOf(".xml") == -1)
                                        return false;
                                return true;
                        }

                        @Override
                        public String getDescription() {
                                return "Store Delegates Document";
                        }
                });

                c.setDialogTitle("Please Browse and Select The File Containing The Incoming Stock");
                c.setDialogType(JFileChooser.OPEN_DIALOG);
                // This replaces the approve text set a few lines above, so the button reads
                // "Import Stock".
                c.setApproveButtonText("Import Stock");

                File saveFile = null;

                // The dialog is parented to the frame registered as "Main". Any result other than
                // APPROVE_OPTION, such as cancel or an error, leaves saveFile null.
                switch (c.showOpenDialog(UIContext.get().getDefFrame("Main"))) {
                        case JFileChooser.APPROVE_OPTION: {
                                saveFile = c.getSelectedFile();
                                break;
                        }
                        default: {
                                break;
                        }
                }

                // With no file chosen, the dialog is completed and the import step is never
                // reached.
                if (saveFile == null) {
                        ops.complete();
                        return;
                }

                DelegateSettings settings = new DelegateSettings("local");

                // Sold-to-destination, stock verification and realtime item feedback are all
                // switched off for this import.
                settings.setItemSoldToDestination(false);
                settings.setVerifyStock(false);
                settings.setItemsFeedbackInRealtime(false);

                settings.setRemarks("Delegates Imported From Old Version");

                LINT license = UIContext.get().getLicense();

                // The source and destination names are both the licensed account name, so the
                // transfer runs from this store to itself.
                settings.setSourceStoreName(license.getAccountName());
                String sourceStoreDataId = UIContext.get().loadShopInfo().getDataExchangeId();

                settings.setSourceStoreId(sourceStoreDataId);
                settings.setDestStoreAddress(license.getAccountHqAddress());

                settings.setDestStoreName(license.getAccountName());
                // This replaces the remark set a few lines above, so the stored remark is "Items
                // Received From Harmony Older Version".
                settings.setRemarks("Items Received From Harmony Older Version");
                settings.setGeneratedOn(new Date());
                settings.setFreightNo("----");
                settings.setVersionNo(1);

                // The cast assumes the model given to the constructor was a
                // GenericInventoryTableModel, which that constructor's parameter type ensures.
                ops.runProcess(L.say("Importing Delegates", ""), new ImportConvertHarmonyOneDelegatesToDataProviderAction(saveFile, settings, (GenericInventoryTableModel) getRelatedModel(), migrating));

        }

}
