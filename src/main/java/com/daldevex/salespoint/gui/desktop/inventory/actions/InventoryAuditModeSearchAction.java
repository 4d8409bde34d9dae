/*
 * Handles barcode-driven stock audits from a search field in two ways. performAction counts items
 * matching the upper-cased field text. On exactly one match it adds 1 to the audited quantity, or
 * reverses it in reverse mode, or offers to restock when the item's volume is zero. On several
 * matches it shows them in the table. As a DocumentListener on the field it also runs live
 * searches as the text changes: a 13- or 16-digit number gets a scanner search, and any other text
 * longer than 3 characters gets a description search queued on the Swing event thread. The
 * reverseAudit mode chosen through setReverseAudit decides whether a scan adds or reverses.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;
import com.daldevex.salespoint.operations.shopitems.CheckForBarcodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.ItemsCompoundDescriptionQueryIntelligence;
import com.daldevex.salespoint.search.LS4000ScannerSearchIntelligence;

import ha.lang.L;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InventoryAuditModeSearchAction extends HAExtendedUIPluginAction implements DocumentListener {

    private SmallFadeTextField iBarcodeSearchField;
    private InventoryTablePanel inventoryTablePanel1;
    private GenericInventoryTableModel model;
    private ItemAuditMode reverseAudit;

    public InventoryAuditModeSearchAction(SmallFadeTextField iBarcodeSearchField, InventoryTablePanel inventoryTablePanel1,
            GenericInventoryTableModel model) {
        super("Audit Item");
        this.iBarcodeSearchField = iBarcodeSearchField;
        this.inventoryTablePanel1 = inventoryTablePanel1;
        this.model = model;
    }

    /**
     * A mode that was never set counts as a normal (adding) audit.
     */
    public Boolean getReverseAudit() {
        return reverseAudit == ItemAuditMode.AUDIT_REVERSE;
    }

    public void setReverseAudit(ItemAuditMode reverseAudit) {
        this.reverseAudit = reverseAudit;
        // Entering reverse mode calls model.cleanUp(); switching back to another mode does not.
        if (this.reverseAudit == ItemAuditMode.AUDIT_REVERSE)
            this.model.cleanUp();
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        // The text is upper-cased before any lookup; the scanner search built here is used only
        // when more than one match is found.
        String searchText = iBarcodeSearchField.getText().toUpperCase();
        LS4000ScannerSearchIntelligence scanSearch = new LS4000ScannerSearchIntelligence(searchText);
        scanSearch.setSearchFinishedGoods(false);
        Long count = new CheckForBarcodeOperation(searchText).operate();
        // A null count from the barcode check is treated as no match.
        if (count == null) {
            count = 0L;
        }
        // The field is cleared and refocused before the results are handled, ready for the next
        // scan.
        iBarcodeSearchField.requestFocusInWindow();
        iBarcodeSearchField.setText("");
        Boolean ok = false;
        if (count.intValue() == 0) {
            ops.notifyBeforeContinue(L.say("Could Not Locate Any Available Item With The Specified Query", ""));
        } else if (count.intValue() == 1) {
            // One barcode match can still load several batches; the first is the default, and the
            // user picks one only when there is more than one.
            List<ShopItemView> viewList = new LoadShopItemViewByTagOperation(searchText).operate();
            ShopItemView view = null;
            if (viewList.size() >= 1) {
                view = viewList.get(0);
            }
            if (viewList.size() > 1) {
                SimpleJListChoiceInputPanel<ShopItemView> whichBatch = new SimpleJListChoiceInputPanel<ShopItemView>();
                whichBatch.setQuestion(L.say("Which Of The Following Batches Of The Item Would You Like To Update", ""));
                whichBatch.setModels(viewList);
                view = (ShopItemView) ops.takeInputBeforeContinue(whichBatch, 500, 500);
            }

            if (view == null) {
                // A dismissed batch chooser returns null, so the action ends here without calling
                // ops.complete().
                return;
            }
            Global.log(this, "Found: " + view);
            if (view.getVolume() > 0) {

                if (getReverseAudit()) {
                    int spot = model.reverseAuditMode(view);
                    inventoryTablePanel1.spotItem(spot);
                } else {
                    // A normal audit adds 1.0 to the item's audited quantity, and the returned row
                    // index is scrolled into view.
                    int spot = model.addUpQtyInAuditMode(view, 1.0);
                    inventoryTablePanel1.spotItem(spot);
                }
            } else {
                // A volume of zero or less means the item is recorded as finished, so the user is
                // asked whether to add stock instead of auditing.
                boolean updateCount = ops.askBeforeContinue(
                        L.say("This Item Is Registered To Have Finished Completely. Would You Like To Increase The Item Count Now?", ""),
                        "Yes, Update Count", "No, Later");

                if (updateCount) {
                    // The stock action adds 1.0 as an UPDATE_STOCK entry, tells the panel through
                    // its entry listener, and runs at once with the same dialog manager.
                    GenericStockDataProviderAction updateStockAction = new GenericStockDataProviderAction("", view, null, 1.0,
                            AuditTypes.UPDATE_STOCK, "Stock Added During Audit");
                    updateStockAction.setEntryListener(inventoryTablePanel1);
                    updateStockAction.performAction(ops);
                }
            }

        } else {
            // More than one match: the scanner search results are shown and the user is warned
            // about the shared barcode.
            inventoryTablePanel1.configureModelOnly(scanSearch.getResultView());
            ops.notifyBeforeClosing(L.say(
                    "More Than 1 Set Of Registered Stock Are Sharing Same Barcode. You May Wish To Correct This", ""));
        }
        ops.complete();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Inserts and removals both delegate to changedUpdate, so every edit runs the same search.
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        try {
            // The whole document text is read on each change, not just the edited part.
            String word = e.getDocument().getText(0, e.getDocument().getLength());
            if (word.trim().isEmpty()) {
                return;
            }
            // a numeric entry of barcode length is treated as a scanner read
            try {
                // parseLong checks that the text is all digits (a leading minus sign is also
                // accepted); numbers too large for a long also throw and fall through to the
                // description search. For example "5012345678900" (13 digits) runs a scanner
                // search and returns, while a 12-digit number continues below.
                Long.valueOf(Long.parseLong(word));
                if (word.trim().length() == 13 || word.trim().length() == 16) {
                    LS4000ScannerSearchIntelligence intellScan = new LS4000ScannerSearchIntelligence(word);
                    inventoryTablePanel1.setInventoryModelName("");
                    inventoryTablePanel1.configureModelOnly(intellScan.getResultView());
                    inventoryTablePanel1.setPanelHeading(L.say("Results For Barcode Query : #1", iBarcodeSearchField.getText()));
                    iBarcodeSearchField.requestFocusInWindow();
                    return;
                }
            } catch (NumberFormatException Nfe) {

            }

            // Only text longer than 3 characters is searched, so "cup" is ignored and "cups" runs
            // a search.
            if (word.length() > 3) {
                Runnable runner = new Runnable() {
                    @Override
                    public void run() {

                        ItemsCompoundDescriptionQueryIntelligence compound = new ItemsCompoundDescriptionQueryIntelligence(word);
                        inventoryTablePanel1.configureRealtimeModelOnly(compound.getResultView());
                    }
                };
                // invokeLater runs both the query and the table update on the event thread after
                // the current document event finishes.
                SwingUtilities.invokeLater(runner);
            }
        } catch (Exception ex) {
            // Any exception here, including a failed text read, is logged and not rethrown.
            Global.log(this, ex);
        }

    }

}
