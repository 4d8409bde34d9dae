/*
 * Searches the inventory by barcode from a text field, both when the action runs and while the
 * text changes. performAction upper-cases the code, checks it and clears the field. A check result
 * of 0 opens a new-item form preset with the code, 1 adds one unit of stock to the matching item,
 * and any other value shows the search-intelligence result view. Each document edit goes to
 * changedUpdate, which filters the panel only for numeric text of 13 or 16 characters and leaves
 * the field's text in place.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewStoreItemForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.GenericStockDataProviderAction;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.CheckForBarcodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.LS4000ScannerSearchIntelligence;

import ha.lang.L;

import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class BarcodeScanSearchBarAction extends HAExtendedUIPluginAction implements DocumentListener{
    
    private SmallFadeTextField iBarcodeSearchField;
    private InventoryTablePanel inventoryTablePanel1;

    public BarcodeScanSearchBarAction(SmallFadeTextField iBarcodeSearchField, InventoryTablePanel inventoryTablePanel1) {
        this.iBarcodeSearchField = iBarcodeSearchField;
        this.inventoryTablePanel1 = inventoryTablePanel1;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        String scanCode = iBarcodeSearchField.getText().toUpperCase();
        LS4000ScannerSearchIntelligence intellScan = new LS4000ScannerSearchIntelligence(scanCode);
        // A null result is treated as 0, which leads to the new-item branch.
        Long result = new CheckForBarcodeOperation(scanCode).operate();
        if(result == null){
            
            result = new Long(0l);
        }
        // The code was read above, before the field is cleared for the next scan. Focus returns to
        // the field first.
        iBarcodeSearchField.requestFocusInWindow();
        iBarcodeSearchField.setText("");
        Boolean retVal = false;
        if(result.intValue() == 0){
            
            // launch dialog for a new item from the barcode
            CreateNewStoreItemForm frm = new CreateNewStoreItemForm(scanCode, true);
            frm.init(inventoryTablePanel1);
            frm.setManuBarcode(true, scanCode);
            // A null result skips the refresh. A false result refreshes the recent-items list
            // without a notice.
            retVal = (Boolean)ops.takeInputBeforeContinue(frm, 580, 640, false);
            if(retVal != null){
                inventoryTablePanel1.configure(new ListShopItemsForInventoryOperation.ListRecentShopItemForInventoryOperations());
                if(retVal){
                    ops.notifyBeforeClosing("Item Added Successfully");
                }
            }
        }else if(result.intValue() == 1){
            // a single matching item: add stock to it
            ShopItemView view = (new LocateShopItemViewByBarCodeOperation(scanCode).operate()).get(0);
            // Adds a quantity of 1 under the update-stock audit type, and the panel is registered
            // to receive the entry.
            GenericStockDataProviderAction da = new GenericStockDataProviderAction("", view, null, 1d, AuditTypes.UPDATE_STOCK, "Stock Added During Audit");
            da.setEntryListener(inventoryTablePanel1);
            da.performAction(ops);
        }else{
            
            inventoryTablePanel1.configure(intellScan.getResultView());    
        }
        ops.complete();
        
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {            
        try{
            // Reads the whole document rather than the change alone, so each edit re-evaluates the
            // full text.
            String word = e.getDocument().getText(0, e.getDocument().getLength());
            if(word.trim().isEmpty()){
                return;
            }
            try{
                // Parsing only rejects non-numeric text, and the parsed value is not used. Lengths
                // other than 13 and 16 return early: a 12-digit entry waits for more input.
                Long val = Long.parseLong(word);
                if(word.trim().length() != 13 && word.trim().length() != 16){
                    return;
                }
                LS4000ScannerSearchIntelligence intellScan = new LS4000ScannerSearchIntelligence(word);

                inventoryTablePanel1.setInventoryModelName("");
                inventoryTablePanel1.configureModelInBarcodeModeOnly(word, intellScan.getResultView());
                inventoryTablePanel1.setPanelHeading(L.say("Results For Barcode Query : #1", iBarcodeSearchField.getText()));
                iBarcodeSearchField.requestFocusInWindow();
            }catch(NumberFormatException nfe){
                // non-numeric input is not a barcode
            }        
    }catch(Exception exc){
        // Any other failure, such as a bad document offset, is logged instead of being propagated
        // to the caller.
        Global.log(this, exc);
    }
    }
        
}
