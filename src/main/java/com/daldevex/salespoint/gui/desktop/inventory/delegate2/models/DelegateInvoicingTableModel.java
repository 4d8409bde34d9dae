/*
 * Backs a read-only, nine-column receipt table for goods sent out with a delegate, laying header
 * rows, one row per item and totals rows out in one grid. Items sit in an insertion-ordered map
 * keyed by item id, with a parallel list of keys that fixes each item's row at 7 plus its position
 * in the list. Totals come from a FinalSalesBean built from the item map and are copied into
 * fields by calculateAggregate, while addSale adds to the running total directly. getValueAt
 * renders the grid for display and getRowItemsAsMadexString renders the same row indices as
 * MadexSeq strings. The map and the key list must change together, because each row lookup indexes
 * the list and then reads the map.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.cloud.publish.MadexSeq;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Row layout, with sz the number of distinct items: 0 shop header, 1 customer, 2 mobile, 3 date, 4
 * transaction number, 5 blank, 6 column headings, 7 to sz+6 items, then sz+7 to sz+14 Actual, VAT,
 * Total, Discount, Paid, Balance or Change, Currency and footer; for example, 3 items give rows 7
 * to 9 for items and 18 rows in all.
 */
public class DelegateInvoicingTableModel extends ControlTableModel
{ 
    /**
     * Item bean per item id; a LinkedHashMap, so iteration order matches the order items were
     * added.
     */
    private Map<Long,SalesPackBean> salesBeanMap;
    /**
     * Item ids in display order; the item at position p is drawn on row p+7, so this list must
     * hold exactly the map's keys.
     */
    private List<Long> tags;
    private String ref;
    private Long totalPrice;
    private Long discount;
    /**
     * Starts at zero so the VAT and Actual rows can be computed before any aggregate is loaded.
     */
    private Long vatAmount = new Long(0);
    private Long paidPrice;
    private Long balance;
    private ShopConnection customer; 
    /**
     * Shop details are read once from the UI context when the model is built and supply the shop
     * header and currency rows.
     */
    private ShopInfo info = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
    private String comments;

    private Date transDate;
    /**
     * Stays null until setTransTime is called; while it is null, the date row shows only the date.
     */
    private Date transTime;
    private SalesStore store;
    private DelegateSettings settings;
    private FinalSalesBean salesInfoBean;
    
    /**
     * Copies the incoming items into this model's own map and key list, takes the paid amount and
     * freight number from the delegate settings, and then loads the totals from a FinalSalesBean
     * built over the caller's map.
     */
    public DelegateInvoicingTableModel(Map<Long,SalesPackBean> salesBeanfromSalesGUI, ShopConnection c, DelegateSettings settings, Date date)
    {
        this.settings = settings;
        paidPrice = settings.getAmountPaidForDelegates();
        // Copying into a fresh map keeps the caller's map from being changed by this model's later
        // addSale or removeSale calls.
        salesBeanMap = new LinkedHashMap();
        salesBeanMap.putAll(salesBeanfromSalesGUI);
        tags = new LinkedList();
        tags.addAll(salesBeanMap.keySet());
        
        ref = settings.getFreightNo();
        totalPrice = new Long(0);
        discount = new Long(0);
        balance = new Long(0);
        salesInfoBean = new FinalSalesBean(salesBeanfromSalesGUI, totalPrice);
        customer = c;
        this.transDate = date;
        // Default text for the comments cell on the Actual row (sz+7, column 1).
        this.comments = "No Comments";
        calculateAggregate();
    }
    
    /**
     * Replaces all items, rebuilds the totals source from the new map and recomputes the
     * aggregates; a full data-changed event follows because the row count may have changed.
     */
    public void updateMapOfOutGoingItems(Map<Long,SalesPackBean> salesBeanfromSalesGUI)
    {
        salesBeanMap.clear();
        salesBeanMap.putAll(salesBeanfromSalesGUI);
        tags.clear();
        tags.addAll(salesBeanMap.keySet());
        salesInfoBean = new FinalSalesBean(salesBeanfromSalesGUI, new Long(0));
        calculateAggregate();
        this.fireTableDataChanged();
    }
    
    public Date getTransDate() {
        return transDate;
    }
    
    public Date getTransTime() {
        return transTime;
    }

    public Long getVatAmount() {
        return vatAmount;
    }
    
    /**
     * Fires an update for row 3, column 1, the cell that shows the transaction date and time.
     */
    public void setTransTime(Date transTime) {
        this.transTime = transTime;
        fireTableCellUpdated(3, 1);
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
        fireTableCellUpdated(3, 1);
    }

    /**
     * Counts distinct items only; getRowCount adds the 15 fixed header and summary rows to this.
     */
    public int getRealSize()
    {
        return tags.size();
    }
    
    
    /**
     * Copies total, discount, unpaid balance and VAT from salesInfoBean, so it must run after
     * salesInfoBean is replaced. It then fires updates for rows sz+9 (Total) and sz+8 (VAT).
     */
    private void calculateAggregate()
    {
        totalPrice = salesInfoBean.getSalesAggregate();
        discount = salesInfoBean.getTotalDiscountGiven();
        balance = salesInfoBean.getUnpaidBalance();
        vatAmount = salesInfoBean.getTotalVATOnSale();
        int d = tags.size() + 9;
        fireTableRowsUpdated(d, d);
        int t = tags.size() + 8;
        fireTableRowsUpdated(t, t);
        
    }
    
    /**
     * Builds a one-sentence greeting for the report. The item count is the number of distinct
     * items, not the sum of quantities, and the balance clause appears only when the balance is
     * above zero.
     */
    @Override
    public String getTableReportSummary()
    {    
        String noOfItems = salesBeanMap.size()+"";
        String customername = "Customer";
        if(customer!=null)
            customername =  customer.getContactPersonName();
        // The amount shown as paid is capped at total minus discount: with total 1000, discount
        // 100 and paid 1200, it reports 900.
        String summary = "Greetings "+customername+", you bought "+noOfItems+" items costing a total of "+CommonMathsUtil.formatToOrdinaryViewable(totalPrice)+". You paid " 
                +(paidPrice>(totalPrice-discount)? CommonMathsUtil.formatToOrdinaryViewable((totalPrice-discount)): CommonMathsUtil.formatToOrdinaryViewable(paidPrice))
                + " to " + UIContext.get().loadCurrentUser().getFullname() +(balance>0? " and your balance is " + CommonMathsUtil.formatToOrdinaryViewable(balance)+".":".");
        return summary; 
    }
    
    /**
     * Emits one string per row index up to getRowCount, so the export follows the same row layout
     * as getValueAt.
     */
    @Override
    public List<String> getRowItemsAsMadexString()
    {
        int rowIndex = this.getRowCount();
        List<String> tableRows = new LinkedList();
            for (int i = 0; i < rowIndex; i++) {
                tableRows.add(getRowItemAsMadexString(i));
            }   
        return tableRows;
    }
   
 /**
  * Row-by-row text form of the receipt. Row 0 has no branch and falls to the blank pair at the
  * end. Header rows put the label before the value, while summary rows use MadexSeq(4,true) and
  * add the value before the label.
  */
 private String getRowItemAsMadexString(int rowIndex) {
        String ml;
        int sz = tags.size();
        if (rowIndex == 1) {
            String name = "Not Avaliable";
            if (customer != null) {
                name = customer.getContactPersonName();
            }
            // Unlike the on-screen row 1, this shows only the contact person's name, not the shop
            // name.
            ml = new MadexSeq(4).add("Name:").add(name).toString();
            return ml;
        } else if (rowIndex == 2) {
            String gsm = "Not Avaliable";
            if (customer != null) {
                gsm = customer.getShopAdminMobileNo();
            }
            ml = new MadexSeq(4).add("Mobile No:").add(gsm).toString();
            return ml;
        } else if (rowIndex == 3) {
            if (transTime == null) {
                ml = new MadexSeq(4).add("Trans. Date:").add(CommonDateUtils.formatDate(transDate)).toString();
            } else {
                ml = new MadexSeq(4).add("Trans. Date:").add(CommonDateUtils.formatDate(transDate) + " at " + CommonDateUtils.formatTime(transTime)).toString();
            }  
            return ml;
        } else if (rowIndex == 4) {
            ml = new MadexSeq(4).add("Transaction No:").add(ref).toString();
            return ml;
        } else if (rowIndex == 5) {
            ml = new MadexSeq(4).add("").add("").toString();
            return ml;
        } else if (rowIndex == 6) {
            ml = new MadexSeq(4).add("No.").add("Details").add("Qty").add("Amount").toString();
            return ml;
        } else if (rowIndex >= 7 && rowIndex < sz + 7) {
            if(!tags.isEmpty()){
            Long t = tags.get(rowIndex - 7);
            SalesPackBean bean = salesBeanMap.get(t);
            ShopItemView view = bean.getItem();       
            ml = new MadexSeq(4).add(String.valueOf(rowIndex - 6)).add(HarmonyBasicUtils.helpRenderView(view)).addNumber(bean.getQuantity()).add(CommonMathsUtil.formatToOrdinaryViewable(bean.getTotalBalance())).toString();
            return ml;
            } else {
                ml = new MadexSeq(4).add("").add("").toString();
                return ml;
            }
        } else if (rowIndex == sz + 7) {
            // Actual is the total less VAT: a total of 11500 with VAT of 1500 gives 10000.
            ml = new MadexSeq(4,true).add(CommonMathsUtil.formatToOrdinaryViewable((totalPrice - vatAmount))).add("Actual:").toString();
            return ml;
        } else if (rowIndex == sz + 8) {
            ml = new MadexSeq(4,true).add(CommonMathsUtil.formatToOrdinaryViewable(vatAmount)).add("VAT:").toString();
            return ml;
        } else if (rowIndex == sz + 9) {
            ml = new MadexSeq(4,true).add(CommonMathsUtil.formatToOrdinaryViewable(totalPrice)).add("Total:").toString();
            return ml;
        } else if (rowIndex == sz + 10) {
            ml = new MadexSeq(4,true).add(CommonMathsUtil.formatToOrdinaryViewable(discount)).add("Discounts:").toString();
            return ml;
        } else if (rowIndex == sz + 11) {
            String amtPaid = paidPrice>(totalPrice-discount)? CommonMathsUtil.formatToOrdinaryViewable((totalPrice-discount)): CommonMathsUtil.formatToOrdinaryViewable(paidPrice);
            ml = new MadexSeq(4,true).add(amtPaid).add("Paid:").toString();
            return ml;
        } else if (rowIndex == sz + 12) {
            // change is paid minus amount due. With due 900 and paid 1200, change is 300 and is
            // labelled Credit. With paid 500, change is -400 and the unpaid balance is shown
            // instead. A change of exactly 0 is labelled Balance.
            Long change = paidPrice - (totalPrice - discount);
            ml = new MadexSeq(4,true).add(change<0?CommonMathsUtil.formatToOrdinaryViewable(balance):CommonMathsUtil.formatToOrdinaryViewable(change)).add(change>0?"Credit:":"Balance:").toString();
            return ml;
        } else if (rowIndex == sz + 13) {
            ml = new MadexSeq(4,true).addObject(info.getSalesCurrency()).add("Currency:").toString();
            return ml;
        } else if (rowIndex == sz + 14) {
            // Unlike getValueAt, the footer is passed on without the "----" substitute for null.
            String footer = HASettingsRegistry.loadSalesSettings().getSalesReceiptFooterMessage();
            ml = new MadexSeq(4).add(footer).toString();
            return ml;
        } else {
            ml = new MadexSeq(4).add("").add("").toString();
            return ml;
        }

    }
       
    
    /**
     * Empties the items and zeroes the money fields. The customer becomes a new, empty
     * ShopConnection rather than null, so the customer rows read its values instead of "Not
     * Avaliable". transDate, transTime, comments and salesInfoBean are left as they are.
     */
    public void cleanTable()
    {
        salesBeanMap.clear();
        tags.clear();
        totalPrice = new Long(0);
        discount = new Long(0);
        paidPrice = new Long(0);
        balance = new Long(0);
        vatAmount = new Long(0);
        customer = new ShopConnection();
        ref = "";
        fireTableDataChanged();
    }
    
    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public Long getBalance() {
        return balance;
    }

    public Long getDiscount() {
        return discount;
    }

    public ShopInfo getInfo() {
        return info;
    }

   
    public Long getPaidPrice() {
        return paidPrice;
    }

    public String getRef() {
        return ref;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }
    
     /**
      * Returns a new list of the current beans; the list is separate from the map, but the beans
      * in it are the ones the table shows.
      */
     public List<SalesPackBean> getAllBeans()
    {
        return new LinkedList(salesBeanMap.values());
    }
     
     /**
      * Adds one unit of an item. A known item gets its quantity raised by 1 and its row refreshed.
      * A new item gets a bean with quantity 1, appended as the last item row. Either way, the
      * bean's getTotalShelfTagUnitPricePlusVAT value is added to totalPrice.
      */
     public void addSale(ShopItemView view)
    {
        if(salesBeanMap.containsKey(view.getItemId()))
        {
            // The position is found before any change; it maps to row index+7.
            int index = tags.indexOf(view.getItemId());
            SalesPackBean bean = salesBeanMap.get(view.getItemId());
            bean.setQuantity(bean.getQuantity()+1);
            totalPrice+= bean.getTotalShelfTagUnitPricePlusVAT();
            fireTableRowsUpdated(index+7, index+7);
        }
        else
        {
            SalesPackBean bean = new SalesPackBean(view);
            bean.setItem(view);
            bean.setQuantity(1.0);
            salesBeanMap.put(view.getItemId(), bean);
            tags.add(view.getItemId());
            
            totalPrice+= bean.getTotalShelfTagUnitPricePlusVAT();
            // The new item is last in tags, so its row is 7+(size-1): a fourth item lands on row
            // 10.
            fireTableRowsInserted(7+(tags.size()-1), 7+(tags.size()-1));
        }
    }
     
    public boolean containsItem(ShopItemView v)
    {
        return (salesBeanMap.containsKey(v.getItemId()));
    }
    
    /**
     * Same as addSale(view), except that a new item is stored with the supplied bean. If the item
     * id is already present, abean is ignored and the stored bean's quantity is raised instead.
     * The map key always comes from view, not from abean.
     */
    public void addSale(ShopItemView view, SalesPackBean abean)
    {
        if(salesBeanMap.containsKey(view.getItemId()))
        {
            int index = tags.indexOf(view.getItemId());
            SalesPackBean bean = salesBeanMap.get(view.getItemId());
            bean.setQuantity(bean.getQuantity()+1);
            totalPrice+= bean.getTotalShelfTagUnitPricePlusVAT();
            fireTableRowsUpdated(index+7, index+7);
        }
        else
        {
            salesBeanMap.put(view.getItemId(), abean);
            tags.add(view.getItemId());
            
            totalPrice+= abean.getTotalShelfTagUnitPricePlusVAT();
            fireTableRowsInserted(7+(tags.size()-1), 7+(tags.size()-1));
        }
    }
    
    /**
     * Returns the live map; changing it without matching changes to tags breaks the row lookups.
     */
    public Map<Long,SalesPackBean> getSalesBean()
    {
        return salesBeanMap;
    }
    
    /**
     * Returns the live key list that sets the item row order.
     */
    public List<Long> getTags()
    {
        return tags;
    }
    
    /**
     * Takes one unit off an item. A quantity above 1 is reduced by 1; otherwise the item is
     * dropped and its row deleted. With a quantity of 1.5, the first call leaves 0.5 and the next
     * call removes the item. Unknown items are ignored. totalPrice is not touched here.
     */
    public void removeSale(ShopItemView view)
    {
        if(salesBeanMap.containsKey(view.getItemId()))
        {
            // The index is taken before removal so that the delete event names the row the item
            // occupied.
            int index = tags.indexOf(view.getItemId());
            SalesPackBean bean = salesBeanMap.get(view.getItemId());
            if(bean.getQuantity()>1)
            {
                bean.setQuantity(bean.getQuantity()-1);
                fireTableRowsUpdated(index+7, index+7);
            }
            else
            {
                salesBeanMap.remove(view.getItemId());
                tags.remove(view.getItemId());
                fireTableRowsDeleted(index+7, index+7);
                
            }
        }
        
    }
    
    /**
     * 7 header rows plus 8 summary rows give the fixed 15.
     */
    @Override
    public int getRowCount()
    {
        // header rows, one row per item, then the summary rows
        return tags.size()+15;
    }
    
    /**
     * Gives the bean's toString for item rows and an empty string for header and summary rows,
     * which all fail the item range test.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex,int columnIndex)
    {
        if(rowIndex == 0)
            return "";
        else if(rowIndex > 0 && rowIndex < 7)
            return "";
        else if(rowIndex-7 >= tags.size())
            return "";
        else
        {
            Long t = tags.get(rowIndex-7);
            SalesPackBean bean = salesBeanMap.get(t);
            return bean.toString();
        }        
    }
    
    /**
     * Maps an item row back to its SalesPackBean and returns null for every other row, so callers
     * can tell item rows from the rest.
     */
    @Override
    public Object loadValueAt(int rowIndex,int columnIndex)
    {
        int sz = tags.size();
        if(rowIndex == 0)
            return null;
        else if(rowIndex > 0 && rowIndex < 7)
            return null;
        else if(rowIndex-7 >= sz)
            return null;
        else
         {
            Long t = tags.get(rowIndex-7);
            return salesBeanMap.get(t);
        }
    }
    
    /**
     * Matches the nine headings, 0 to 8, drawn on row 6.
     */
    @Override
    public int getColumnCount()
    { 
        return 9;
    }
    
    /**
     * Display text for each cell. Positions missing from a switch, such as columns past 8 on item
     * rows or any column on row 6 without a heading, fall through to the empty string at the end.
     */
    @Override
    public Object getValueAt(int rowIndex,int columnIndex)
    {
        int sz = tags.size();
        if(rowIndex == 0)
        {
            switch(columnIndex)
            {
                case 0: return "";
                // Wrapped in HTML so that the Swing cell renderer shows shop name and address as
                // two bold lines.
                case 1: return "<html><p style=\"color:black;font-size:15px;font-weight:bold;\">"+info.getShopName()+"<br/>"+info.getShopAddress()+"</p></html>";
                case 5: return "Receipt";
                default: return "";
            }
        }
        else if(rowIndex == 1)
        {
            String name = "Not Avaliable";
            if(customer!=null)
                name = customer.getContactPersonName() + ", "+ customer.getShopName();
            switch(columnIndex)
            {
                case 1: return "Customer Name: " + name;
                default: return "";
            }
        }
        else if(rowIndex == 2)
        {
            String gsm = "Not Avaliable";
            if(customer!=null)
                gsm = customer.getShopAdminMobileNo();
            switch(columnIndex)
            {
                case 1: return "Mobile No: " + gsm;
                default: return "";
            }            
        }
        else if(rowIndex == 3)
        {
            switch(columnIndex)
            {
               case 1: if(transTime==null)
                        {
                            return "Trans. Date: "+CommonDateUtils.formatDate(transDate);
                        }
                        else
                        {
                           return "Trans. Date: "+CommonDateUtils.formatDate(transDate)+" at "+CommonDateUtils.formatTime(transTime);
                        }
                default: return "";
            }
        }
        else if(rowIndex == 4)
        {
            switch(columnIndex)
            {
                case 1: return "Transaction NO: " + ref;
                default: return "";
            }        
        }
       
        else if(rowIndex == 5)
        {
            return "";
        }
        else if(rowIndex == 6)
        {
            switch(columnIndex)
            {
                case 0: return "S/No.";
                case 1: return "Item Details";
                case 2: return "Barcode";
                case 3: return "Price";
                case 4: return "Discount";
                case 5: return "Sale";
                case 6: return "VAT";
                case 7: return "Qty";
                case 8: return "Sub-Total";
            }
        }
        else if(rowIndex >= 7 && rowIndex < sz+7)
        {
           // The row range test already excludes this case when there are no items, so this branch
           // acts only as a guard.
           if(tags.isEmpty())
                return "";
           else
           {
               Long t = tags.get(rowIndex-7);
               SalesPackBean bean = salesBeanMap.get(t);
               ShopItemView view = bean.getItem();
               
                switch(columnIndex)
                {
                    case 0: return String.valueOf(rowIndex-6);
                    case 1: {
                            return HarmonyBasicUtils.helpRenderView(view);
                    }
                    case 2: return view.getBarcode();
                    case 3: {
                            Long unitPrice = bean.getShelfTagUnitPricePlusVAT();
                            return CommonMathsUtil.formatToOrdinaryViewable(unitPrice);
                    }  
                    case 4: {
                            Long unitDiscount = bean.getUnitDiscount();
                            return CommonMathsUtil.formatToOrdinaryViewable(unitDiscount);
                    }
                    case 5: return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitBalanceWithoutVAT());
                    case 6: {
                            Long vat = bean.getUnitVatAmount();
                            return CommonMathsUtil.formatToOrdinaryViewable(vat);
                    }
                    case 7: {
                            Double q = bean.getQuantity();
                            // Quantity is a Double, so it shows with a decimal part, for example
                            // "2.0".
                            return q+"";
                    }
                    case 8: return CommonMathsUtil.formatToOrdinaryViewable(bean.getTotalBalance());
                    
                }
           }
        }
       
        else if(rowIndex == sz+7)
        {
            switch(columnIndex)
            {
                // The comments text shares the Actual row, in column 1.
                case 1: return comments == null ? "" : comments;
                case 7: return "Actual:";
                case 8: return CommonMathsUtil.formatToOrdinaryViewable((totalPrice-vatAmount));
                default: return "";
            }
        }
        else if(rowIndex == sz+8)
        {
            switch(columnIndex)
            {
                case 7: return "VAT:";
                case 8: return CommonMathsUtil.formatToOrdinaryViewable(vatAmount);
                default: return "";
            }
        }
        else if(rowIndex == sz+9)
        {
            switch(columnIndex)
            {
                case 7: return "Total:";
                case 8: return CommonMathsUtil.formatToOrdinaryViewable(totalPrice);
                default: return "";
            }
        }
        else if(rowIndex == sz+10)
        {
            switch(columnIndex)
            {
                case 7: return "Discount:";
                case 8: return CommonMathsUtil.formatToOrdinaryViewable(discount);
                default: return "";
            }
        }
        else if(rowIndex == sz+11)
        {
            switch(columnIndex)
            {
                case 7: return "Paid:";
                // Paid is capped at the amount due, as in the summary text.
                case 8: return paidPrice>(totalPrice-discount)? CommonMathsUtil.formatToOrdinaryViewable((totalPrice-discount)): CommonMathsUtil.formatToOrdinaryViewable(paidPrice);
                default: return "";
            }
        }
        else if(rowIndex == sz+12)
        {
            Long change = paidPrice-(totalPrice-discount);
            switch(columnIndex)
            {
                // Labelled Change only when the payment exceeds the amount due; a zero difference
                // is labelled Balance.
                case 7: return change>0?"Change:":"Balance:";
                // A shortfall shows the unpaid balance from the totals source rather than the
                // negative difference.
                case 8: return change<0? CommonMathsUtil.formatToOrdinaryViewable(balance): CommonMathsUtil.formatToOrdinaryViewable(change);
                default: return "";
            }
        }
        else if(rowIndex == sz+13)
        {
            switch(columnIndex)
            {
                case 1: return "Currency: " + info.getSalesCurrency();
                default: return "";
            }
        }
        else if(rowIndex == sz+14)
        {
            switch(columnIndex)
            {
                case 1: 
                    String footer = HASettingsRegistry.loadSalesSettings().getSalesReceiptFooterMessage();
                    // A null footer message is shown as "----".
                    return footer == null?"----":footer;
                default: return "";
            }
        }
        
        return "";
    }
    
    @Override
    public Class getColumnClass(int columnIndex)
    {
            return String.class;
    }
    
    @Override
    public String getColumnName(int column) 
    {
        return "";
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }
}
