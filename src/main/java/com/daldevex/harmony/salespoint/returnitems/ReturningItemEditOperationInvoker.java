/*
 * Applies a cell edit from the return-items table to the matching DeductPack while the table
 * reports the cell is being updated, and tells the ReturnProcessListener whenever a returned
 * quantity changes. It reads packs and deductions from ReturnSalesItemsTableModel, so the model
 * must have built its deduction list before edits arrive. The finished-update callback does
 * nothing.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public final class ReturningItemEditOperationInvoker implements CellUpdatingListener {
    
    private ReturnSalesItemsTableModel itemListModel;
    private Sales previousSales;
    private ReturnProcessListener returnEventListener;
    
    public ReturningItemEditOperationInvoker(ReturnSalesItemsTableModel itemListModel, Sales previousSales, ReturnProcessListener returnEventListener) {
        this.itemListModel=itemListModel;
        this.previousSales=previousSales;
        this.returnEventListener=returnEventListener;
    }//Constructor
    
    
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }
    
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        // The copied lists still hold the model's DeductPack objects, so changes made here show up
        // in the model and in getValueAt.
        List<SalesPack> packList = itemListModel.getPackList();
        List<DeductPack> deductPack = itemListModel.getDeductPack();
        // rowIndex must lie within the pack list, or get throws before any work is done.
        SalesPack  pair = packList.get(rowIndex);
        
        DeductPack dpair = null;
        for (DeductPack object : deductPack) {
            if (object.isPair(pair)) {
                dpair=object;
                break;
            }
        }//Find Deduct Pack Ends
        
        Global.log(this, "Object Value: "+aValue);
        if (dpair != null) {
            try{
                switch(columnIndex){
                    
                    case 4:{
                // Unlike the model's setValueAt, a parse failure is not handled here; it falls to
                // the outer catch, which sets the quantity to 0 and skips the listener.
                Double QR = Double.parseDouble(aValue.toString());
                    Global.log(this, "Qty To Deduct: "+QR);
                    // Values from 0 to the purchased quantity are kept; anything else, such as -1
                    // or more than was bought, is stored as 0.
                    if(QR>=0 && QR<=pair.getQuantity()){
                        dpair.setDeductQty(QR);
                    }else{
                        dpair.setDeductQty(0d);
                    }//Else Ends
                    
                    SalesPack sp =dpair.getPackId();
                    ShopItemView sView=dpair.getItemView();
                    dpair.setTotalQtyPurchased(sp.getQuantity());
                    dpair.setUnitItemPrice(sp.getUnitItemBalanceSalePlusVat());
                    Global.log(this, "From Invoker: "+sView);
                    // The listener receives the copied list and the sale given at construction.
                    returnEventListener.onEditedReturningItemsQty(previousSales, deductPack);
                    
                    break;}
                    
                    case 5:
                        
                        // A value that is not a ReturnReason fails this cast, and the catch then
                        // resets the quantity to 0.
                        dpair.setRemark((ReturnReason)aValue);
                        
                        break;
                }//Switch Ends
                
            }catch(Exception ex){
                Global.log(this, ex);
                dpair.setDeductQty(0d);
            }//Serious Exception
        }
        
    }

}
