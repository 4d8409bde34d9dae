/*
 * Lists the unit-price change audits of one shop item as a read-only six-column table: serial,
 * change time, price before, price after, percentage variation and who made the change. The
 * constructor fixes the item and builds the audit list operation for it. The "Changed By" cell
 * resolves a display name through up to two user lookups, falling back to the stored name.
 * plotTableOn fetches a separate list of values for the same item, fills dataSets and draws a bar
 * chart in list order. getPlotPoints then returns a copy of those points.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.audit.ListUnitPriceAuditForItemOperation;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceVariationsTableModel extends AbstractDataManagementTableModel<UnitPriceAudit>
{
    private ShopItemView item;
    /**
     * Filled only by plotTableOn. Keys are "0", "1", ... in the order of the chart data, and each
     * plot overwrites the values at those keys.
     */
    private Map<String,Long> dataSets=new HashMap<String, Long>();

    public PriceVariationsTableModel ( ShopItemView item )
    {
        // The raw cast lets the item-specific audit operation be passed to the generic base
        // constructor.
        super( (AbstractReadListOperation) new ListUnitPriceAuditForItemOperation( item ) );
        this.item=item;
    }

    @Override
    public int getColumnCount ()
    {
        return 6;
    }

    protected String getColumnDimensions(int columnIndex)
    {
        // Only the serial column has its own widths. All other columns share the default.
        switch ( columnIndex )
        {
            case 0:
                return "70,90,120";
        }

        return "100,120,150";
    }

    @Override
    public Object getValueAt ( int row, int column )
    {
        UnitPriceAudit audit = get(row);
        switch ( column )
        {
            case 0:
                return String.valueOf(row+1);
            case 1:
                return CommonDateUtils.formatDateNTime(audit.getChangeTime());
            case 2:
                return CommonMathsUtil.formatToOrdinaryViewable(audit.getPriceBefore());
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(audit.getPriceAfter());
            case 4:
                // CommonMathsUtil computes the rise from the before price to the after price, and
                // CommonDataUtils groups the digits before "%" is appended.
                return CommonDataUtils.formatByGrouping(CommonMathsUtil.calculatePercentageRiseFromValue(audit.getPriceBefore(),audit.getPriceAfter()))+"%";
            case 5:
                String staff=audit.getChangedBy();
                try {
                    // changedBy is first tried as a numeric id. A non-numeric value skips that
                    // lookup and goes straight to the lookup by staff-id string.
                    Long staffId=null;
                    try {
                        staffId=Long.parseLong(staff);
                    } catch (NumberFormatException nfe) {
                        staffId=null;
                    }
                    UserKeys ukey=staffId==null?null:new LoadUserByStafIdOperation.LoadUserByDataIdOperation(staffId).operate();
                    if(ukey!=null){
                        return ukey.getFullname();
                    }
                    /*If the above fails, then look the user up by the staff id string*/
                    UserKeys ukey2=new LoadUserByStafIdOperation(staff).operate();
                    if(ukey2!=null){
                        return ukey2.getFullname();
                    }
                    /*If still it fails, then return as is.*/
                    return audit.getChangedByName();

                } catch (Exception e) {
                    // Any failure in either lookup falls back to the stored name
                    // instead of breaking the cell.
                    e.printStackTrace();
                    return audit.getChangedByName();
                }
        }
        return "";
    }

    public Map<String, Long> getPlotPoints(){
        // Returns a new map, so a caller's changes do not reach dataSets.
        return new HashMap<String, Long>(dataSets);
    }


    @Override
    public boolean isChartSupported()
    {
        return true;
    }

    @Override
    public void plotTableOn( TablePlotingPanel plotPanel )
    {
        // The chart values come from their own query for the item, not from the table's rows.
        List<Long> auditData=new ListUnitPriceAuditForItemOperation.PriceAuditData(item).operate();
        int i=0;
        List<String> orderList=new ArrayList<String>();
        for( Long value : auditData )
        {
            // The counter gives each value a string id and records it in orderList, so the bars
            // keep the order of auditData.
            String id=""+i++;
            orderList.add(id);
            // Integer division drops the remainder, so a value of 12345 plots as 123.
            dataSets.put( id , value/100 );
        }

        // Puts the item's description into the chart title.
        String chartTitle= L.say("Price Variation Chart For #1",item.getItemDescription());
        plotPanel.createBarChart(chartTitle,"Variations","Prices","",dataSets,orderList);
    }

    @Override
    public String getColumnName(int column)
    {
        switch ( column )
        {
            case 0:
                return  "S/N";
            case 1:
                return  "Date/Time";
            case 2:
                return "Price Before";
            case 3:
                return "Price After";
            case 4:
                return "Variation";
            case 5:
                return "Changed By";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Every cell is read-only.
        return false;
    }
}
