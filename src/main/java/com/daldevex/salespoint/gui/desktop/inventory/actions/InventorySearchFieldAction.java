/*
 * Drives an inventory table panel from a search text field. Running the action resolves the typed
 * query through a search registry. A document listener reacts to each edit with a barcode lookup
 * or, in realtime mode, a live description search. Both paths replace the panel's model and
 * heading, so the panel shows only the latest result. setiSearchField must be called first,
 * because both paths read the field it stores.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;
import com.daldevex.salespoint.search.ItemsCompoundDescriptionQueryIntelligence;
import com.daldevex.salespoint.search.LS4000ScannerSearchIntelligence;
import com.daldevex.salespoint.search.NoIntelligenceSearchOperation;
import com.daldevex.salespoint.search.SearchIntelligenceRegistry;

import ha.lang.L;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@Deprecated
public final class InventorySearchFieldAction extends HAExtendedUIPluginAction implements DocumentListener {

    /**
     * Passed to setSearchFinishedGoods only on the description search that performAction falls
     * back to; the realtime path ignores it.
     */
    private boolean searchZero;
    private SearchIntelligenceRegistry registry;
    private InventoryTablePanel inventoryViewPanel;
    private JTextField iSearchField;
    /**
     * When false, edits trigger only the barcode lookup, and description searches wait for
     * performAction.
     */
    private boolean realtime;
    private String newSearchStr;

    public InventorySearchFieldAction(
            SearchIntelligenceRegistry registry,
            InventoryTablePanel inventoryViewPanel) {
        this.registry = registry;
        this.inventoryViewPanel = inventoryViewPanel;
    }

    public InventorySearchFieldAction(
            String lastSearch,
            SearchIntelligenceRegistry registry,
            InventoryTablePanel inventoryViewPanel) {
        setIconRes("search32.png");
        this.registry = registry;
        this.inventoryViewPanel = inventoryViewPanel;
        setLongRunningProcess(true);
    }

    public boolean isRealtime() {
        return realtime;
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
        HADataBinder.setByUser("search.realtime.at.inventory", realtime);
    }

    public void setZero(boolean zero) {
        searchZero = zero;
    }

    public void setiSearchField(JTextField iSearchField) {
        this.iSearchField = iSearchField;
        // Every insert or removal in the field's document now reaches changedUpdate; calling this
        // twice on the same field registers the listener twice.
        this.iSearchField.getDocument().addDocumentListener(this);
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {

        ops.putMessage("a moment...");

        newSearchStr = iSearchField.getText();
        if (newSearchStr == null) {
            return;
        }
        if (newSearchStr.isEmpty()) {
            return;
        }

        // The registry picks a search strategy from the text, and null means none was loaded, so
        // the panel is left as it was.
        final HABasicSearchIntelligence<ShopItemView> intelli = registry.loadSearch(newSearchStr);

        if (intelli == null) {
            return;
        }

        Global.log(this, "Found " + intelli.getClass().getSimpleName());

        // NoIntelligenceSearchOperation means no specialised strategy claimed the text, so a
        // description search over the upper-cased text replaces it; both branches clear the model
        // name and title the panel with the field's unaltered text.
        if (!(intelli instanceof NoIntelligenceSearchOperation)) {

            inventoryViewPanel.setInventoryModelName("");
            inventoryViewPanel.configureModelOnly(intelli.getResultView());
            inventoryViewPanel.setPanelHeading(L.say("Results For Query : #1", iSearchField.getText()));

        } else {

            ItemsCompoundDescriptionQueryIntelligence itemsSearch = new ItemsCompoundDescriptionQueryIntelligence(newSearchStr.toUpperCase());
            itemsSearch.setSearchFinishedGoods(searchZero);

            inventoryViewPanel.setInventoryModelName("");
            inventoryViewPanel.configureModelOnly(itemsSearch.getResultView());
            inventoryViewPanel.setPanelHeading(L.say("Results For Query : #1", iSearchField.getText()));

        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Inserts and removals share one handler, which rereads the whole document rather than
        // just the changed slice.
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {

        // Any exception, including a failure to read the document text, is logged and swallowed,
        // and the panel keeps its previous contents.
        try {
            String word = e.getDocument().getText(0, e.getDocument().getLength());
            if (word.trim().isEmpty()) {
                return;
            }
            try {
                // Used only as a check: parseLong throws on spaces, letters or values past long's
                // 19-digit range, and the empty catch then falls through. A 13- or 16-digit code
                // such as 5901234123457 takes the scanner search; a 12-digit number is treated
                // like text.
                Long.valueOf(Long.parseLong(word));
                if (word.trim().length() == 13 || word.trim().length() == 16) {
                    LS4000ScannerSearchIntelligence intellScan = new LS4000ScannerSearchIntelligence(word);
                    inventoryViewPanel.setInventoryModelName("");
                    inventoryViewPanel.configureModelOnly(intellScan.getResultView());
                    inventoryViewPanel.setPanelHeading(L.say("Results For Barcode Query : #1", iSearchField.getText()));
                    iSearchField.requestFocusInWindow();
                    return;
                }
            } catch (NumberFormatException nu) {

            }

            if (realtime) {
                ItemsCompoundDescriptionQueryIntelligence compound = new ItemsCompoundDescriptionQueryIntelligence(word);

                // The query runs for every non-blank edit, but the table changes only once the
                // text is longer than three characters, so typing abc queries without changing the
                // view.
                List<ShopItemView> iviewlist = compound.getResultView().operate();

                if (word.length() > 3) {
                    inventoryViewPanel.configureRealtimeModelOnly(iviewlist);
                }
            }

        } catch (Exception ex) {
            //supress
            Global.log(this, ex);
        }
    }
}
