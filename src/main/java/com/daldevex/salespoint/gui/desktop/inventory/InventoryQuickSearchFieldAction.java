/*
 * Runs inventory searches typed into a text field and feeds the resulting operation into a table
 * model, or passes it to an optional StockSearchResultManipulator instead. performAction reads the
 * field and tries scale-barcode parsing first when that is enabled; otherwise it calls
 * searchItems. searchItems resolves an "@"-prefixed query through a registry of search
 * intelligences, or else builds an InventoryDeepSearchSystemOperation from this object's fields.
 * While realtime is on, the DocumentListener callbacks rebuild a deep search on each edit of two
 * or more characters. setiSearchField must be called before performAction or an "@" search, since
 * both call methods on the field.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.FindExpiredItemsIntelligence;
import com.daldevex.salespoint.search.FindFinishingStockSearchIntelligence;
import com.daldevex.salespoint.search.FindItemByPerformanceIntelligence;
import com.daldevex.salespoint.search.FindItemsByDepreciationIntelligence;
import com.daldevex.salespoint.search.FindItemsExpiringSoonSearchIntelligence;
import com.daldevex.salespoint.search.FindItemsNotSellingIntelligence;
import com.daldevex.salespoint.search.FindItemsThatArrivedOnDateSearchIntelligence;
import com.daldevex.salespoint.search.FindItemsWithPriceRangeSearchIntelligence;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;
import com.daldevex.salespoint.search.InventoryDeepSearchSystemOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.ItemsSearchDescAndDateQueryIntelligence;
import com.daldevex.salespoint.search.QuickCheckScaleRelateOperation;
import com.daldevex.salespoint.search.QuickScaleCheckOperation;
import com.daldevex.salespoint.search.SearchIntelligenceRegistry;
import com.daldevex.salespoint.utils.ScaleCodeInterpreter;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Serves both as a UI plugin action fired from the search UI and as a listener on the search
 * field's document, so one instance handles explicit searches and search-as-you-type.
 */
public final class InventoryQuickSearchFieldAction extends HAExtendedUIPluginAction implements DocumentListener {

    /**
     * Passed to the manipulator's onResults by searchItems and searchScaleItems; the realtime path
     * passes the realtime flag in this argument instead.
     */
    private boolean searchOtherComponents;

    private ContextTableModel<ShopItemView> inventoryViewModel;
    private JTextField iSearchField;
    private boolean realtime;
    private SearchIntelligenceRegistry registry;
    private StockSearchResultManipulator stockManipulator;
    private InventoryDeepSearchTweak tweakops;
    /**
     * Scale settings are read from HADataBinder per point license, with defaults of enabled, mode
     * 0, code length 6 and total length 12, and the two lengths are wrapped into ScaleParams for
     * each scale check.
     */
    private boolean enableScaleSupport;
    private int scaleParsingMode;
    private int scaleParsingCodeLength;
    private int fullcodelength;
    /**
     * Stays false, as totalMaxResults stays 0, unless a setter changes it; both are copied into
     * every deep search.
     */
    private boolean displayAllResults;
    private boolean addbarcodeScannerErrorCorrection;
    /**
     * Never null: each constructor sets creationTime ascending, and setSortKeys falls back to the
     * same default when given null.
     */
    private InventorySortKey sortKeys;
    /**
     * Filled lazily from UIContext only by the scale paths; searchItems and the realtime path pass
     * it on as it is, which can be null if no scale check has run and no setter was called.
     */
    private String storeId;
    private int totalMaxResults;
    private boolean includeSimilarResults;
    private boolean realtimeScanCheckPoint;

    /**
     * Without a manipulator, each search operation is installed directly on the table model.
     */
    public InventoryQuickSearchFieldAction(ContextTableModel<ShopItemView> inventoryViewPanel, InventoryDeepSearchTweak tweakops) {
        this.inventoryViewModel = inventoryViewPanel;
        this.tweakops = tweakops;
        sortKeys = new InventorySortKey("s.creationTime",
                "s.creationTime", AbstractReadDataOperation.Ordering.ASC);
        createSearchIntels();
    }

    /**
     * With a manipulator, each search is handed to stockManipulator.onResults and the table model
     * is not set here.
     */
    public InventoryQuickSearchFieldAction(ContextTableModel<ShopItemView> inventoryViewModel,
                                           StockSearchResultManipulator stockManipulator, InventoryDeepSearchTweak tweakops) {
        this.inventoryViewModel = inventoryViewModel;
        this.stockManipulator = stockManipulator;
        this.tweakops = tweakops;
        sortKeys = new InventorySortKey("s.creationTime",
                "s.creationTime", AbstractReadDataOperation.Ordering.ASC);
        createSearchIntels();
    }

    @Override
    public String toString() {
        return "Search Action - ";
    }

    /**
     * Also sets the search icon and marks the action as long-running; tweakops stays null until
     * setTweakops is called.
     */
    public InventoryQuickSearchFieldAction(String lastSearch, ContextTableModel<ShopItemView> inventoryViewPanel) {
        super();
        super.setIconRes("search32.png");
        this.inventoryViewModel = inventoryViewPanel;
        super.setLongRunningProcess(true);
        sortKeys = new InventorySortKey("s.creationTime",
                "s.creationTime", AbstractReadDataOperation.Ordering.ASC);
        createSearchIntels();

    }

    @Override
    public String getPropagationId() {
        return "SearchOfItems";
    }

    /**
     * Registered for OBJECT_UPDATE events in createSearchIntels; re-reads the same settings so
     * changes made elsewhere take effect without rebuilding the action.
     */
    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        addbarcodeScannerErrorCorrection = HADataBinder.getBool("hardware.barcodereader.error.correction", Boolean.TRUE);
        includeSimilarResults = HADataBinder.getBool("display.similar.goods.at.possearch", Boolean.FALSE);
        enableScaleSupport = HADataBinder.getBoolByPointLicense("hardware.scale.reading.enabled", Boolean.TRUE);
        scaleParsingMode = HADataBinder.getIntByPointLicense("hardware.scale.reading.mode", 0);
        scaleParsingCodeLength = HADataBinder.getIntByPointLicense("hardware.scale.reading.codelen", 6);
        fullcodelength = HADataBinder.getIntByPointLicense("hardware.scale.reading.totallen", 12);
    }

    public InventoryDeepSearchTweak getTweakops() {
        return tweakops;
    }

    public boolean isAddbarcodeScannerErrorCorrection() {
        return addbarcodeScannerErrorCorrection;
    }

    public void setAddbarcodeScannerErrorCorrection(boolean addbarcodeScannerErrorCorrection) {
        this.addbarcodeScannerErrorCorrection = addbarcodeScannerErrorCorrection;
    }

    public InventorySortKey getSortKeys() {
        return sortKeys;
    }

    public void setSortKeys(InventorySortKey sortKeys) {
        if (sortKeys == null) {
            this.sortKeys = new InventorySortKey("s.creationTime",
                    "s.creationTime", AbstractReadDataOperation.Ordering.ASC);
            return;
        }
        this.sortKeys = sortKeys;
    }

    public void setTweakops(InventoryDeepSearchTweak tweakops) {
        this.tweakops = tweakops;
    }

    public boolean isDisplayAllResults() {
        return displayAllResults;
    }

    public void setDisplayAllResults(boolean displayAllResults) {
        this.displayAllResults = displayAllResults;
    }

    /**
     * Shared by every constructor: registers for propagation, loads the "ITEM_INVENTORY" registry,
     * adds nine intelligences that registry.loadSearch can resolve "@" queries against, then reads
     * the initial settings.
     */
    private void createSearchIntels() {

        UIContext.get().registerPropagationEvent(UIPropagationMode.OBJECT_UPDATE, this);

        registry = SearchIntelligenceRegistry.loadI("ITEM_INVENTORY");

        registry.addIntelligence(new FindItemsThatArrivedOnDateSearchIntelligence());
        registry.addIntelligence(new FindItemsExpiringSoonSearchIntelligence());
        registry.addIntelligence(new FindItemByPerformanceIntelligence());
        registry.addIntelligence(new ItemsSearchDescAndDateQueryIntelligence());
        registry.addIntelligence(new FindItemsWithPriceRangeSearchIntelligence());
        registry.addIntelligence(new FindExpiredItemsIntelligence());
        registry.addIntelligence(new FindItemsByDepreciationIntelligence());
        registry.addIntelligence(new FindFinishingStockSearchIntelligence());
        registry.addIntelligence(new FindItemsNotSellingIntelligence());


        addbarcodeScannerErrorCorrection = HADataBinder.getBool("hardware.barcodereader.error.correction", Boolean.TRUE);
        includeSimilarResults = HADataBinder.getBool("display.similar.goods.at.possearch", Boolean.FALSE);
        enableScaleSupport = HADataBinder.getBoolByPointLicense("hardware.scale.reading.enabled", Boolean.TRUE);
        scaleParsingMode = HADataBinder.getIntByPointLicense("hardware.scale.reading.mode", 0);
        scaleParsingCodeLength = HADataBinder.getIntByPointLicense("hardware.scale.reading.codelen", 6);
        fullcodelength = HADataBinder.getIntByPointLicense("hardware.scale.reading.totallen", 12);
        // Echoes the loaded scale settings to standard output.
        System.out.println("Loading Scale: enableScaleSupport: " + enableScaleSupport);
        System.out.println("Loading Scale: scaleParsingMode: " + scaleParsingMode);
        System.out.println("Loading Scale: scaleParsingCodeLength: " + scaleParsingCodeLength);
        System.out.println("Loading Scale: fullcodelength: " + fullcodelength);
    }

    public boolean isRealtime() {
        return realtime;
    }

    /**
     * Persists the choice under the caller's key via setByUser, then attaches this listener to the
     * field when turning on, or detaches it when turning off; nothing is attached if the field is
     * not set yet.
     */
    public void setRealtime(boolean realtime, String realtimeKey) {
        this.realtime = realtime;
        HADataBinder.setByUser(realtimeKey, realtime);
        if (realtime) {
            if (iSearchField != null) {
                iSearchField.getDocument().addDocumentListener(this);
            } else if (iSearchField != null) {
                iSearchField.getDocument().removeDocumentListener(this);
            }
        } else if (iSearchField != null) {
            iSearchField.getDocument().removeDocumentListener(this);
        }
    }

    /**
     * Same as the keyed overload but always stores under "search.realtime.at.inventory".
     */
    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
        HADataBinder.setByUser("search.realtime.at.inventory", realtime);
        if (realtime) {
            if (iSearchField != null) {
                iSearchField.getDocument().addDocumentListener(this);
            } else if (iSearchField != null) {
                iSearchField.getDocument().removeDocumentListener(this);
            }
        } else if (iSearchField != null) {
            iSearchField.getDocument().removeDocumentListener(this);
        }
    }

    /**
     * Attaches the listener whatever realtime is; changedUpdate still ignores edits while realtime
     * is false. A null field throws here.
     */
    public void setiSearchField(JTextField iSearchField) {
        this.iSearchField = iSearchField;
        this.iSearchField.getDocument().addDocumentListener(this);
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isSearchOtherComponents() {
        return searchOtherComponents;
    }

    public void setSearchOtherComponents(boolean searchOtherComponents) {
        this.searchOtherComponents = searchOtherComponents;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Runs searchItems at once, with no scale check and, outside the "@" path, no selectAll.
     */
    public void setNewSearchStr(String newSearchStr) {
        searchItems(newSearchStr);
    }

    public int getTotalMaxResults() {
        return totalMaxResults;
    }

    public void setTotalMaxResults(int totalMaxResults) {
        this.totalMaxResults = totalMaxResults;
    }

    /**
     * Builds a QuickScaleCheckOperation from the current scale mode and lengths; the store id
     * looked up here is kept in storeId and reused by later searches.
     */
    public final void searchScaleItems(String newSearchStr) {
        ScaleCodeInterpreter.ScaleParams sparam = new ScaleCodeInterpreter.ScaleParams(scaleParsingCodeLength, fullcodelength);
        if (storeId == null) {
            storeId = UIContext.get().getStoreDataExchangeId();
        }
        QuickScaleCheckOperation sscale = new QuickScaleCheckOperation(newSearchStr, true, storeId, scaleParsingMode, sparam);
        if (stockManipulator != null) {
            stockManipulator.onResults(searchOtherComponents, inventoryViewModel, sscale);
        } else {
            inventoryViewModel.setOperation(sscale);
        }
    }

    // Strips leading zeros, keeping at least one character.
    public String recoverOriginal(String input) {
        // The lookahead stops before the last character, so "000123" becomes "123" and "000"
        // becomes "0".
        return input.replaceFirst("^0+(?!$)", "");
    }

    public final void searchItems(String newSearchStr) {
        // Null and empty queries do nothing, and the field is not selected.
        if (newSearchStr == null) {
            return;
        }
        if (newSearchStr.isEmpty()) {
            return;
        }

        // Zeros are stripped before the "@" test, so "00@late" becomes "@late" and takes the
        // registry path.
        newSearchStr = recoverOriginal(newSearchStr);
        if (newSearchStr.startsWith("@")) {
            // If the registry finds no match nothing is searched, but the field text is still
            // selected. The manipulator receives the intelligence itself, while the direct path
            // installs its getResultView().
            HABasicSearchIntelligence<ShopItemView> intelli = registry.loadSearch(newSearchStr);
            if (intelli != null) {
                if (stockManipulator != null) {
                    stockManipulator.onResults(searchOtherComponents, inventoryViewModel, intelli);
                } else {
                    inventoryViewModel.setOperation(intelli.getResultView());
                }
            }
            iSearchField.selectAll();
            return;
        }

        // The deep search takes every option from this object's fields, so changes made through
        // setters apply to the next search.
        InventoryDeepSearchSystemOperation itemsSearch = new InventoryDeepSearchSystemOperation(newSearchStr);
        itemsSearch.addDeepSearchTweak(tweakops);
        itemsSearch.setDisplayAllResults(displayAllResults);
        itemsSearch.setTotalMaxResults(totalMaxResults);
        itemsSearch.setIncludeSimilarResults(includeSimilarResults);

        itemsSearch.setSortKey(this.sortKeys.getSortKey());
        itemsSearch.setSortOrder(this.sortKeys.getOrder());
        itemsSearch.setAddbarcodeScannerErrorCorrection(addbarcodeScannerErrorCorrection);
        itemsSearch.setStoreId(storeId);
        // Prints the assembled search settings to standard output.
        System.out.println("Search Settings: " + itemsSearch);
        if (stockManipulator != null) {
            stockManipulator.onResults(searchOtherComponents, inventoryViewModel, itemsSearch);
        } else {
            inventoryViewModel.setOperation(itemsSearch);
        }
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if (realtime) {
            if (realtimeScanCheckPoint) {
                iSearchField.selectAll();
                return;
            }
        }

        String newSearchStr
                = iSearchField.getText();

        // The scale path is taken only when QuickCheckScaleRelateOperation reports true and
        // ScaleCodeInterpreter also parses the text as scale-related; if either check fails, the
        // text falls through to a normal search.
        if (enableScaleSupport) {
            ScaleCodeInterpreter.ScaleParams sparam = new ScaleCodeInterpreter.ScaleParams(scaleParsingCodeLength, fullcodelength);
            if (storeId == null) {
                storeId = UIContext.get().getStoreDataExchangeId();
            }
            // Fills storeId from UIContext if unset, and the lookup uses that store id, the
            // parsing mode and the code lengths.
            Boolean scaledRelated = new QuickCheckScaleRelateOperation(newSearchStr, storeId, scaleParsingMode, sparam).operate();
            System.out.println("Scale Related: " + scaledRelated);
            if (scaledRelated) {
                ScaleCodeInterpreter scale = new ScaleCodeInterpreter(newSearchStr, scaleParsingMode, sparam);
                if (scale.isScaleRelated()) {
                    searchScaleItems(newSearchStr);
                    iSearchField.selectAll();
                    return;
                }
            }
        }

        // Selecting the text afterwards lets the next scan or typed query replace it rather than
        // append to it.
        searchItems(newSearchStr);
        iSearchField.selectAll();
    }

    public boolean isIncludeSimilarResults() {
        return includeSimilarResults;
    }

    public void setIncludeSimilarResults(boolean includeSimilarResults) {
        this.includeSimilarResults = includeSimilarResults;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Insertions and removals both delegate to changedUpdate, so every edit follows one path.
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {

        try {

            // Reads the whole document, not just the changed span, so each edit searches the full
            // current text.
            String word = e.getDocument().getText(0, e.getDocument().getLength());
            if (word.trim().isEmpty()) {
                return;
            }
            // "@" queries are never run while typing; they run only through searchItems, for
            // example when performAction fires.
            if (word.startsWith("@")) {
                return;
            }
            if (realtime) {
                // One-character text is ignored: "a" does nothing, "ab" searches. Unlike
                // searchItems, leading zeros are kept and no scale check is made.
                if (word.length() >= 2) {
                    InventoryDeepSearchSystemOperation itemsSearch
                            = new InventoryDeepSearchSystemOperation(word);

                    itemsSearch.addDeepSearchTweak(tweakops);
                    itemsSearch.setDisplayAllResults(displayAllResults);
                    itemsSearch.setTotalMaxResults(totalMaxResults);
                    itemsSearch.setIncludeSimilarResults(includeSimilarResults);
                    itemsSearch.setAddbarcodeScannerErrorCorrection(addbarcodeScannerErrorCorrection);
                    itemsSearch.setStoreId(storeId);
                    itemsSearch.setSortKey(sortKeys.getSortKey());
                    itemsSearch.setSortOrder(sortKeys.getOrder());

                    if (stockManipulator != null) {
                        // Passes realtime, which is always true at this point, as the
                        // searchOtherComponents argument.
                        stockManipulator.onResults(realtime, inventoryViewModel, itemsSearch);
                    } else {
                        inventoryViewModel.setOperation(itemsSearch);
                    }
                }
            }
        } catch (Exception ex) {
            // getText can throw BadLocationException; this and any failure while building the
            // search is logged instead of reaching the document's event dispatch.
            Global.log(this, ex);
        }
    }

    /**
     * Receives each search this action starts, with the flag and the table model, so the caller
     * decides how results are shown; the returned boolean is ignored here.
     */
    public static interface StockSearchResultManipulator {

        boolean onResults(boolean searchOtherComponents, ContextTableModel<ShopItemView> inventoryViewModel, HABasicSearchIntelligence<ShopItemView> result);
    }

}
