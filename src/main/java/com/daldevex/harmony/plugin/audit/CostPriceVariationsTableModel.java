/*
 * Shows the unit price audit history of one shop item as a seven-column read-only table and as a
 * bar chart of prices. The constructor gives the superclass a list operation built for the item
 * and keeps the item for the chart query. getValueAt formats each audit row, and turns column 5's
 * changed-by text into a staff name when that text parses as a number. plotTableOn loads a
 * separate price list for the same item and numbers its points from zero in list order. It stores
 * them in dataSets, which getPlotPoints hands out as a copy.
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

public class CostPriceVariationsTableModel extends AbstractDataManagementTableModel<UnitPriceAudit> {

    private ShopItemView item;
    /**
     * Keys are the point indices "0", "1", ... as strings, written by plotTableOn alongside
     * orderList.
     */
    private Map<String, Long> dataSets = new HashMap<>();

    public CostPriceVariationsTableModel(final ShopItemView item) {
        // The raw cast lets the item-specific operation be passed where the superclass expects its
        // generic list operation type.
        super((AbstractReadListOperation) new ListUnitPriceAuditForItemOperation(item));
        this.item = item;
    }

    public int getColumnCount() {
        return 7;
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "70,90,120";
            default:
                return "100,120,150";
        }
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        final UnitPriceAudit audit = super.get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return CommonDateUtils.formatDateNTime(audit.getChangeTime());
            case 2:
                return CommonMathsUtil.formatToOrdinaryViewable(audit.getCostPriceBefore());
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(audit.getCostPriceAfter());
            case 4:
                // Percentage rise from the before cost to the after cost, grouped for display with
                // "%" appended.
                return CommonDataUtils.formatByGrouping(CommonMathsUtil.calculatePercentageRiseFromValue(audit.getCostPriceBefore(), audit.getCostPriceAfter())) + "%";
            case 5: {
                // changedBy is stored as text: a numeric value is treated as a staff data id, and
                // anything else is shown as it is.
                final String staff = audit.getChangedBy();
                try {
                    // Text that isn't a number, or that overflows a long, throws
                    // NumberFormatException and falls to the catch; for example "42" is looked up
                    // while "admin" is returned unchanged. A null value also throws here, so the
                    // cell shows null.
                    final Long staffId = Long.parseLong(staff);
                    final UserKeys ukey = new LoadUserByStafIdOperation.LoadUserByDataIdOperation(staffId).operate();
                    // A numeric id with no matching user shows "N/A" instead of the raw number.
                    if (ukey == null) {
                        return "N/A";
                    } else {
                        return ukey.getFullname();
                    }
                } catch (NumberFormatException e) {
                    return staff;
                }
            }
            case 6:
                return audit.getComment();
            default:
                return "";
        }
    }

    public Map<String, Long> getPlotPoints() {
        // Returns a copy, so callers can't change the model's own map.
        return new HashMap<String, Long>(dataSets);
    }

    @Override
    public boolean isChartSupported() {
        return true;
    }

    @Override
    public void plotTableOn(final TablePlotingPanel plotPanel) {
        // This query is separate from the table rows; its list order decides the order of the
        // bars.
        final List<Long> priceData = new ListUnitPriceAuditForItemOperation.PriceAuditData(item).operate();
        int i = 0;
        final List<String> orderList = new ArrayList<String>();
        for (Long price : priceData) {
            // Ids run "0", "1", "2"... in list order; orderList keeps that sequence because the
            // HashMap has none.
            String id = "" + (i++);
            orderList.add(id);
            // Integer division truncates, so a price of 12345 is plotted as 123.
            dataSets.put(id, price / 100L);
        }
        final String chartTitle = L.say("Price Variation Chart For #1", new String[]{item.getItemDescription()});
        plotPanel.createBarChart(chartTitle, "Variations", "Prices", "", dataSets, orderList);
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Date/Time";
            case 2:
                return "Cost Before";
            case 3:
                return "Cost After";
            case 4:
                return "Variation";
            case 5:
                return "Changed By";
            case 6:
                return "Remarks";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
