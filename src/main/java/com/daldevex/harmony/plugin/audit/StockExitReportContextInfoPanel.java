/*
 * Builds the side panel for stock exit rows (SalesPack): one item's description and exit time,
 * plus totals over the rows in view. The constructor fixes the audit type and takes its audit mode
 * from it. summrizeData picks a branch from that mode and sums over the selected rows, or over the
 * model's current item list when nothing is selected. It writes the totals to the summary table
 * and, for some audit types, to the model's footer. The total fields are kept between calls, and
 * each branch resets only the totals it uses before summing them again.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.util.List;

public class StockExitReportContextInfoPanel extends AbstractItemInfoDisplayPanel<SalesPack> {
    /**
     * The constructor reads the audit mode from this value, so a null audit type throws a
     * NullPointerException there.
     */
    private AuditTypes auditType;
    private AuditMode mode;
    private Long grossTotal;
    private Long grossCostTotal;
    private Double totalCount;
    /**
     * Counts rows, not units. Two rows with quantities 2.0 and 1.5 give totalVolume 2 and
     * totalCount 3.5.
     */
    private long totalVolume;

    public StockExitReportContextInfoPanel(AuditTypes auditType) {
        this.auditType = auditType;
        this.mode = auditType.getAuditMode();
    }

    @Override
    public void setContextData(SalesPack object, PlainWhiteEditableTablePanel contextSummaryTable) {
        // The HTML wrapper lets the description and the formatted exit time show as two paragraphs
        // in one table cell.
        contextSummaryTable.addString("Item Details", "<html><p>" + object.getItemDescription() + "</p><p>Exit Date: " + CommonDateUtils.formatDateTime(object.getExitTime()) + "</p></html>");
    }

    @Override
    public void summrizeData(ContextTableModel<SalesPack> model, List<SalesPack> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money criteria) {
        // Switching on a null mode would throw a NullPointerException. Any mode other than IN or
        // OUT adds nothing to the summary or footer.
        switch (this.mode) {
            case IN:
                // Totals cover the selected rows, or every listed row when nothing is selected
                if (!selected.isEmpty()) {
                    // The totals are reset here because the fields outlive each call; without
                    // this, every refresh would add onto the previous sums.
                    grossTotal = new Long(0L);
                    totalCount = new Double(0D);
                    totalVolume = 0L;
                    for (SalesPack object : selected) {
                        // The IN branch uses only the unit cost price, so grossCostTotal is left
                        // holding whatever an earlier call stored.
                        Long totalCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
                        grossTotal = grossTotal + totalCost;
                        totalCount = totalCount + object.getQuantity();
                        totalVolume++;
                    }
                } else {
                    List<SalesPack> items = model.getCurrentItemList();
                    grossTotal = new Long(0L);
                    totalVolume = 0L;
                    totalCount = new Double(0D);
                    for (SalesPack object : items) {
                        Long totalCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
                        grossTotal = grossTotal + totalCost;
                        totalCount = totalCount + object.getQuantity();
                        totalVolume++;
                    }
                }
                // The same grossTotal goes to the summary as a cash value and to the footer as a
                // formatted string. The quantity is a Double, so it prints as "3.5" or "2.0".
                contextSummaryTable.addCash(L.say("Total Entry Price Of Items", new String[]{""}), grossTotal);
                model.putFooterParameters("Total Cost Price", CommonMathsUtil.formatToViewable(grossTotal) );
                model.putFooterParameters("Total Quantity", totalCount + "");
                model.putFooterParameters("Total Items", totalVolume + ""  );
                break;
            case OUT:
                // The OUT branch keeps two running sums per row: sale price plus VAT times
                // quantity, and unit cost times quantity.
                if (!selected.isEmpty()) {
                    grossTotal = new Long(0L);
                    totalCount = new Double(0D);
                    grossCostTotal = new Long(0L);
                    totalVolume = 0L;
                    for (SalesPack object : selected) {
                        Long totalItemGross = CommonMathsUtil.multiply(object.getUnitItemBalanceSalePlusVat(), object.getQuantity());
                        grossTotal = grossTotal + totalItemGross;

                        Long totalItemCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
                        grossCostTotal = grossCostTotal + totalItemCost;

                        totalCount = totalCount + object.getQuantity();
                        totalVolume++;
                    }
                } else {
                    List<SalesPack> items = model.getCurrentItemList();
                    grossCostTotal = new Long(0L);
                    grossTotal = new Long(0L);
                    totalCount = new Double(0D);
                    totalVolume = 0L;
                    for (SalesPack object : items) {
                        Long totalItemGross = CommonMathsUtil.multiply(object.getUnitItemBalanceSalePlusVat(), object.getQuantity());
                        grossTotal = grossTotal + totalItemGross;

                        Long totalItemCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
                        grossCostTotal = grossCostTotal + totalItemCost;

                        totalCount = totalCount + object.getQuantity();
                        totalVolume++;
                    }
                }
                // The audit type chooses which totals are shown. OUT_GOING shows only the sale
                // total and quantity, and SOLD shows every total in both the footer and the
                // summary.
                if (auditType == AuditTypes.OUT_GOING) {
                    contextSummaryTable.addCash(L.say("Total Price of Items Being Sold Before Discount", new String[]{""}), grossTotal);
                    model.putFooterParameters("Total Quantity", totalCount + "");
                    contextSummaryTable.addString("Total Count", totalCount + "");
                } else if (auditType == AuditTypes.SOLD) {
                    contextSummaryTable.addCash(L.say("Total Price Before Discount", new String[]{""}), grossTotal);
                    model.putFooterParameters("Total Exit Price", CommonMathsUtil.formatToViewable(grossTotal));
                    contextSummaryTable.addCash(L.say("Total Cost Price of Items", new String[]{""}), grossCostTotal);
                    model.putFooterParameters("Total Cost Price", CommonMathsUtil.formatToViewable(grossCostTotal));
                    model.putFooterParameters("Total Items", totalVolume + ""  );
                    model.putFooterParameters("Total Quantity", totalCount + ""  );
                    contextSummaryTable.addString("Total Items", totalVolume + "");
                    contextSummaryTable.addString("Total Quantity", totalCount + "");
                } else {
                    // Any other OUT-mode type writes only to the summary table and sets no footer
                    // parameters.
                    contextSummaryTable.addCash(L.say("Total Cost Price of Items", new String[]{""}), grossTotal);
                    contextSummaryTable.addString("Total Items", totalVolume + "");
                    contextSummaryTable.addString("Total Quantity", totalCount + "");
                }
                break;
            default:
                break;
        }
    }
}
