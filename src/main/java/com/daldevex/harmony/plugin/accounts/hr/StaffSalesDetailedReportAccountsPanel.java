/*
 * Builds a panel for one staff member with a title, a period line and two tabs at the bottom, one
 * listing sales and one listing payments grouped by type. The constructor lays out the components
 * and names the staff in the title. The tables stay empty until configureAll works out one period
 * and gives a sales operation and a payments operation, both for that staff and period, to the two
 * table models. configureAll needs the table panels that initComponents creates, so it works only
 * on a constructed panel, and calling it again reloads with a new end time.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import ha.lang.L;

import java.awt.Color;
import java.util.Date;

/**
 * Sales report of one staff for the current month: the staff's sales and the payments received,
 * grouped by payment type. The tables are loaded by configureAll, once the panel is shown.
 */
public class StaffSalesDetailedReportAccountsPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Set once in the constructor and read by configureAll for both operations, so every reload
     * lists the same person.
     */
    private final UserKeys staff;

    /**
     * Creates new form StaffSalesDetailedReportAccountsPanel
     */
    public StaffSalesDetailedReportAccountsPanel(UserKeys staff) {
        this.staff = staff;
        // initComponents must run first, because titleLabel is null until it is created there. Its
        // placeholder text "Sales Report" is replaced right after.
        initComponents();
        titleLabel.setText(L.say("Sales Report For #1 (#2)", staff.getFullname(), staff.getStaffId()));
    }

    /**
     * Loads this month's sales and payments of the staff into the two tabs.
     */
    public void configureAll() {
        // The period starts on the first date of the present month and ends at the moment of the
        // call, so a later reload moves the end to the new time.
        Date start = CommonDateUtils.getFirstDateForPresentMonth();
        Date end = new Date();
        periodLabel.setText(L.say("From #1 To #2", CommonDateUtils.formatDate3(start), CommonDateUtils.formatDate3(end)));
        // The sales operation takes start, end, staff, while the payments operation below takes
        // staff, start, end and a flag. The argument orders differ, so keep each as written when
        // editing.
        salesTableView.configureTable(true, false, new SalesAccountTableModel((AbstractReadListOperation) new ListSalesForUserRangeOperation(start, end, staff)));
        ListPaymentReportsByGroupsForStaffOperation payments = new ListPaymentReportsByGroupsForStaffOperation(staff, start, end, false);
        // The grouping model also gets the start and end dates, besides the operation that already
        // holds them.
        paymentsTableView.configureTable(true, false, new PaymentGroupingReportTableModel((AbstractReadListOperation) payments, start, end));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        periodLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        salesTableView = new PlainWhiteEditableTablePanel();
        paymentsTableView = new PlainWhiteEditableTablePanel();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("Sales Report");

        periodLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));

        // Tabs sit at the bottom in the order they are added: Sales first, then Payments Received.
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_1_11"));

        salesTableView.setFontColor(Color.black);
        jTabbedPane1.addTab("Sales", salesTableView);

        paymentsTableView.setFontColor(Color.black);
        jTabbedPane1.addTab("Payments Received", paymentsTableView);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)
                    .addComponent(periodLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the tabbed pane stretches vertically, from a 600 pixel default with no upper limit.
        // The two labels keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(periodLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Both table panels stay blank until configureAll gives each one its model.
     */
    private PlainWhiteEditableTablePanel paymentsTableView;
    private javax.swing.JLabel periodLabel;
    private PlainWhiteEditableTablePanel salesTableView;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
