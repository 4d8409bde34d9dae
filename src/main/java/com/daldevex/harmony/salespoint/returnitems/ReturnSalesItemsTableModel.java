/*
 * Backs the return-items table: one row per SalesPack of an earlier sale, read through the
 * supplied list operation, paired with a ShopItemView for its description and barcode and a
 * DeductPack holding the quantity being returned and the complaint. viewsList and deductPack line
 * up with packList only after loadUpViewList, which fireTableDataChanged calls after re-running
 * the operation; getValueAt reads viewsList by row index, so one of these must run before the
 * table draws. Edits to the quantity and complaint columns land in the matching DeductPack, and
 * quantity edits are reported to the ReturnProcessListener with the whole deduction list.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.List;

public class ReturnSalesItemsTableModel extends ControlTableModel{
    
    private List<SalesPack> packList;
    /**
     * One DeductPack per SalesPack, found through isPair rather than by row index.
     */
    private List<DeductPack> deductPack;
    private AbstractReadListOperation<SalesPack> ops;
    private Sales sales;
    private List<ShopItemView> viewsList;
    private StandardReturnItemsProvider helper;
    private ReturnProcessListener returnEventListener;
    
    public ReturnSalesItemsTableModel(Sales s, AbstractReadListOperation<SalesPack> ops,
    		StandardReturnItemsProvider helper, ReturnProcessListener returnEventListener) {
        
        this.ops=ops;
        sales=s;
        this.helper=helper;
        this.returnEventListener=returnEventListener;
        // Only the pack list is loaded here; views and deduction entries stay empty until
        // loadUpViewList runs.
        packList= (List)ops.operate();
        viewsList=new ArrayList<ShopItemView>();
        deductPack=new ArrayList<DeductPack>();
    }//Constructor goes here...
    
    /**
     * Rebuilds views and deductions from the current packs, fetching each view by pack id; every
     * DeductPack starts at a deduct quantity of 0, so quantities or complaints entered before a
     * refresh are dropped.
     */
    public final void loadUpViewList(){
        ShopItemView view; SalesPack pack; Long ttDis=new Long(0);
        viewsList.clear();
        deductPack.clear();
        for(java.util.Iterator<SalesPack> packs=packList.iterator();packs.hasNext();){
            pack=packs.next();
            view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(pack.getId()).operate();
            viewsList.add(view);
            //Process Deduct Pack
            DeductPack dpack=new DeductPack(0d, pack);
            deductPack.add(dpack);
            ttDis=(ttDis+pack.getUnitItemDiscount());
        }//End Of Loop
    }
    
    @Override
    public void fireTableDataChanged() {
        // Re-reading packs before rebuilding keeps the three lists the same length, and listeners
        // are told only after both steps finish.
        packList= (List)ops.operate();
        loadUpViewList();
        super.fireTableDataChanged();
    }
    
    public int getRowCount() {
        return packList.size();
    }
    
    public int getColumnCount() {
        return 9;
    }
    
    /**
     * Returns a new list holding the same DeductPack objects, so callers may change an entry's
     * fields, but adding or removing entries does not affect the model.
     */
    public List<DeductPack> getDeductPack() {
		return new ArrayList<DeductPack>(deductPack);
    }
    
    public List<SalesPack> getPackList() { return new ArrayList<SalesPack>(packList); }

    /**
     * Linear search returning the first DeductPack paired with the pack, or null when none is, in
     * which case setValueAt ignores the edit.
     */
    public DeductPack findPair(SalesPack pair) {
        DeductPack dpair = null;
        for (DeductPack object : deductPack) {
            if (object.isPair(pair)) {
            	dpair = object;
                break;
            }
        }
        return dpair;
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Global.log(this, aValue);
        SalesPack  pair = packList.get(rowIndex);
        
        DeductPack dpair = findPair(pair);
        
        Global.log(this, "Object Value: "+aValue);
        if (dpair != null) {
            try{
                switch(columnIndex){
                
                    // Column 4 is the returned quantity.
                    case 4:{
                Double QR = 0d;
                        try{
            		// Text that does not parse leaves QR at 0, so "abc" stores 0.
            		QR = Double.parseDouble(aValue.toString());
                        }catch(NumberFormatException numberFormatException){
                            Global.log(this, numberFormatException , QR + " = " + aValue);
                            //Ignore, Use Pre-OK Value
                        }//Exception ends
            Global.log(this, "Qty To Deduct: "+QR);
            // A parsed value outside 0 to the purchased quantity also stores 0: 5 against 3 bought
            // becomes 0, while 2.5 against 3 is kept.
            if(QR>=0 && QR<=pair.getQuantity()){
                dpair.setDeductQty(QR);
            }else{
                dpair.setDeductQty(0d);
            }//Else Ends
            
            SalesPack sp =dpair.getPackId();
            ShopItemView sView=dpair.getItemView();
            // Purchased quantity and unit price including VAT are refreshed on every quantity edit
            // so the listener sees current figures.
            dpair.setTotalQtyPurchased(sp.getQuantity());
            dpair.setUnitItemPrice(sp.getUnitItemBalanceSalePlusVat());
            Global.log(this, "From Invoker: "+sView);
            // The listener receives the model's own list, not a copy.
            returnEventListener.onEditedReturningItemsQty(sales, deductPack);
            
            break;}
                    
                    case 5:
                System.out.println(aValue.toString());
                        // A value that is not a ReturnReason fails this cast and reaches the outer
                        // catch.
                        dpair.setRemark((ReturnReason)aValue);
                        break;
                }//Switch Ends
            
            
            
            }catch(Exception ex){
                // Any other failure, including a null value in column 4, resets the deduct
                // quantity to 0 and the listener is then not notified.
                Global.log(this, ex);
                dpair.setDeductQty(0d);
            }//Serious Exception
        }
        
    }
    
    public String formatValue(Double d){
        // Whole numbers lose their fraction: 3.0 shows as 3, 2.5 stays 2.5.
        return ((d%1)==0)? ""+d.intValue():""+d;
    }
    
    protected String getColumnDimensions(int columnIndex) {
        // Each entry is three comma-separated numbers for that column; columns past 8 get the
        // default.
        switch(columnIndex){
            case 0:
                return "40,50,80"; //S/N
            case 1:
                return "120,250,450"; //Item Description
            case 2:
                return "80,120,120"; //Item Barcode
            case 3:
                return "80,120,160"; // Qty Purchased
            case 4:
                return "80,120,180"; // Qty Returned
            case 5:
                return "80,160,170"; // Complain
            case 6:
                return "80,150,200"; //Unit Price
            case 7:
                return "80,140,150"; //Unit Discount
            case 8:
                return "100,140,150"; //Unit Net
            default: return "100,200,250";
        }
    }
    
    public String getColumnName(int column) {
        switch(column){
            case 0:
                return "S/N";
            case 1:
                return "Item Description";
            case 2:
                return "Item Barcode";
            case 3:
                return "Qty Purchased";
            case 4:
                return "Qty Returned";
            case 5:
                return "Complaint?";
            case 6:
                return "Unit Price";
            case 7:
                return "Unit Discount";
            case 8:
                return "Unit Gross";
            default: return "";
        }
    }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows past the pack list give an empty string, as do columns outside 0 to 8.
        if (rowIndex < packList.size()) {
            SalesPack pack = packList.get(rowIndex);
            DeductPack dpair = findPair(pack);
            ShopItemView view = viewsList.get(rowIndex);
            // Columns 6 to 8 show the unit price, the unit discount and their difference; the
            // pack's stored discount is split over the purchased quantity, so a unit price of 1000
            // with a discount of 300 over 3 units shows 1000, 100 and 900.
            Long TP =pack.getUnitItemBalanceSalePlusVat(),
                        TD =0L;
            // With a quantity of 0 the unit discount stays 0 and no division happens.
            if(pack.getQuantity()>0)
                TD =CommonMathsUtil.divideAsLong(pack.getUnitItemDiscount(), pack.getQuantity());
            Long TN =TP-TD;
            switch (columnIndex) {
                case 0:
                    return String.valueOf(rowIndex+1);
                    
                case 1:
                    return view.getItemDescription();
                    
                case 2:
                    return view.getBarcode();
                    
                case 3:
                    return this.formatValue(pack.getQuantity());
                    
                case 4:
                    return this.formatValue(dpair.getDeductQty());
                    
                case 5:
                    return dpair.getRemark();
                    
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(TP);
                    
                case 7:
                    return CommonMathsUtil.formatToOrdinaryViewable(TD);
                    
                case 8:
                    return CommonMathsUtil.formatToOrdinaryViewable(TN);
            }
        }// Finding Content for that Row if the row is within Available Rows 
        return ""; // Returns this if load operation is for a row outside the range of available contents
    }
    
    
    /**
     * Loads the view afresh instead of reading viewsList, so it works even before loadUpViewList
     * has run.
     */
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        if (rowIndex >= packList.size()) return "";
        SalesPack pack = packList.get(rowIndex);
        ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(pack.getId()).operate();
        return view.toString();
    }
    
    public SalesPack loadValueAt(int rowIndex, int columnIndex) {
        if (rowIndex >= packList.size()) return null;
        return packList.get(rowIndex);
    }
    
    /**
     * Column 5 reports ReturnReason so the table can match it with an editor and renderer
     * registered for that class; every other column is a plain string.
     */
    public Class getColumnClass(int columnIndex) {
    	if(columnIndex==5)
			return ReturnReason.class;
		else
    		return String.class;
    }
    
    /**
     * Only the returned quantity and complaint columns accept edits.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 4:
                return true;
            case 5:
                return true;
        }
        return false;
    }   
}// Class Ends
