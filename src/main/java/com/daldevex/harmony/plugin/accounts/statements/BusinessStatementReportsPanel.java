/*
 * Lets the user pick one of several statement reports, a month range and a search text, then asks
 * the chosen report to fill the shared table. The constructor fills the combo from the reports
 * list in the same order, so a combo index is also a list index. It also preselects a start date
 * from MonthlyReportTime and uses today as the end. On Load Report, the two dates become a list of
 * monthly periods. The selected report's onDateChange receives them with the search text and this
 * panel, whose enableGraphTools and disableGraphTools manage the charts menu. The charts button is
 * enabled only while that menu holds at least one item.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.harmony.plugin.accounts.statements.charting.DisplayChartForReportsAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Shows one statement report (income statement, balance sheet, inventory or customer report) as a
 * table over periods. The report shown first is the one given to the constructor; the combo also
 * offers the other reports. Loading asks the selected report to rebuild the table for the months
 * between the two dates and the search text. Once a report's model has all its periods, it enables
 * the chart button with one chart per data set of its chart manager.
 */
public class BusinessStatementReportsPanel extends Theme_F9F9F9_HarmonyPanel implements ReportChartButtonControl {

    /**
     * Same order as the combo entries, so the combo's selected index picks the report at that
     * position here. The current report is always at index 0.
     */
    private final List<ReportParameterConfigure> reports = new ArrayList<ReportParameterConfigure>();
    /**
     * Holds one menu item per chart from the latest enableGraphTools call. It is emptied by
     * disableGraphTools and rebuilt from scratch on each enable.
     */
    private final JPopupMenu chartsPopup = new JPopupMenu();
    /**
     * Kept so a successful load can put the title back after a failed load has replaced the label
     * text with a hint.
     */
    private final String panelTitle;
    public BusinessStatementReportsPanel(ReportParameterConfigure current, String title) {
        // With no options, the combo holds only the current report.
        this(current, new ArrayList<ReportParameterConfigure>(), title);
    }

    /**
     * The current report comes first in the combo, followed by the options.
     */
    public BusinessStatementReportsPanel(ReportParameterConfigure current, List<ReportParameterConfigure> options, String title) {
        // The components must exist before the combo model, the title and the dates are set below.
        initComponents();
        reports.add(current);
        reports.addAll(options);
        DefaultComboBoxModel titles = new DefaultComboBoxModel();
        for (ReportParameterConfigure report : reports) {
            titles.addElement(report.getReportTitle());
        }
        reportOptionsCombo.setModel(titles);
        panelTitle = title;
        titleLabel.setText(title);
        List<MonthlyReportTime> months = MonthlyReportTime.lastNMonthsIncl(3);
        // DatePicker.setDate may throw PropertyVetoException, which is ignored here. Both calls
        // share one try, so if the start date is vetoed the end date is not set either.
        try {
            startDateField.setDate(months.get(0).getFirstDay());
            endDateField.setDate(new Date());
        } catch (java.beans.PropertyVetoException e) {
        }
        // Charts stay off until a report calls enableGraphTools.
        disableGraphTools();
    }

    /**
     * Only hides the field. Its text is still trimmed and passed to onDateChange on every load, so
     * any text already typed still goes to the report.
     */
    public void hideSearchBar() {
        searchField.setVisible(false);
        searchLabel.setVisible(false);
    }

    public void configure(ContextTableModel model, HAExtendedUIPluginAction rowAction, String title) {
        List<HAExtendedUIPluginAction> actions = new ArrayList<HAExtendedUIPluginAction>();
        actions.add(rowAction);
        configure(model, actions, title);
    }

    /**
     * Shows the model under the title; the actions are offered on the rows' context menu.
     */
    public void configure(ContextTableModel model, List<HAExtendedUIPluginAction> rowActions, String title) {
        // Any charts from the previously shown model are dropped before the new model is shown.
        disableGraphTools();
        reportTable.setTableTitle(title);
        reportTable.configureTable(true, false, model);
        // With no context manager the actions are not attached at all. Otherwise the old items are
        // cleared first so actions from an earlier configure do not pile up.
        DefaultHATableContextManager manager = reportTable.getManager();
        if (manager != null) {
            manager.clearActionItems();
            for (HAExtendedUIPluginAction action : rowActions) {
                manager.addActionMenuItem(action);
            }
        }
    }

    /**
     * Shows a model whose columns are its own, not one column per period; it has no row actions.
     */
    public void configureBySingleColumn(ContextTableModel model, String title) {
        // The empty list also removes any row actions left by an earlier configure.
        configure(model, new ArrayList<HAExtendedUIPluginAction>(), title);
    }

    @Override
    public void enableGraphTools(final ChartCollectionManager manager, final DateDimension start, final DateDimension end) {
        // The menu is rebuilt on the Swing event thread through invokeLater, so the caller need
        // not be on that thread. The arguments are final so the Runnable can capture them.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                chartsPopup.removeAll();
                for (String chartId : manager.getKeysInOrder()) {
                    // Each item gets its own action object, which holds the chart id, its title,
                    // its data set and the period. HarmonyActionExecutor runs that action when the
                    // item is clicked.
                    final DisplayChartForReportsAction chart = new DisplayChartForReportsAction(manager, chartId,
                            manager.getChartTitle(chartId, start, end), manager.getRelatedChartDataSets().get(chartId), start, end);
                    JMenuItem item = new JMenuItem(manager.getChartTitle(chartId, start, end));
                    item.setFont(UIFonts.get("SEGOE_UI_0_11"));
                    item.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            new HarmonyActionExecutor().executeAction(chart);
                        }
                    });
                    chartsPopup.add(item);
                }
                // If the manager has no keys, the menu stays empty and the button stays disabled.
                chartsButton.setEnabled(chartsPopup.getComponentCount() > 0);
            }
        });
    }

    @Override
    public void disableGraphTools() {
        chartsPopup.removeAll();
        chartsButton.setEnabled(false);
    }

    /**
     * The months from the start date's month to the end date's month, both included.
     */
    private List<DateDimension> getSelectedPeriods() {
        List<DateDimension> periods = new ArrayList<DateDimension>();
        Date start = startDateField.getDate();
        Date end = endDateField.getDate();
        // Equal dates pass, because only a start after the end is refused. A null picker or a
        // reversed range gives an empty list, which the load handler treats as invalid input.
        if (start == null || end == null || start.after(end)) {
            return periods;
        }
        // Each month in the range becomes one DateDimension, in the order listTimesBtwIncl returns
        // them.
        for (MonthlyReportTime month : MonthlyReportTime.listTimesBtwIncl(MonthlyReportTime.valueOf(start), MonthlyReportTime.valueOf(end))) {
            periods.add(month.getAsDateDimension());
        }
        return periods;
    }

    private void loadReportButtonActionPerformed(ActionEvent evt) {
        // The combo index is used directly as the reports index, which holds because both were
        // filled in the same order. -1 means nothing is selected.
        int index = reportOptionsCombo.getSelectedIndex();
        List<DateDimension> periods = getSelectedPeriods();
        if (index < 0 || periods.isEmpty()) {
            // The hint replaces the panel title until a later valid load puts panelTitle back.
            titleLabel.setText(L.say("Select a report and a start date before the end date", ""));
            return;
        }
        titleLabel.setText(panelTitle);
        // The report gets the periods, the trimmed search text and this panel. The panel itself
        // does not touch the table here.
        reports.get(index).onDateChange(periods, searchField.getText().trim(), this);
    }

    private void chartsButtonActionPerformed(ActionEvent evt) {
        // The popup opens just under the button, with its top-left corner at the button's
        // bottom-left corner.
        chartsPopup.show(chartsButton, 0, chartsButton.getHeight());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        reportOptionsCombo = new javax.swing.JComboBox();
        startLabel = new javax.swing.JLabel();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        endLabel = new javax.swing.JLabel();
        endDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        searchLabel = new javax.swing.JLabel();
        searchField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        loadReportButton = new javax.swing.JButton();
        chartsButton = new javax.swing.JButton();
        reportTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("Reports");

        // A fixed, non-opaque toolbar lets the panel's theme background show through behind the
        // controls.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        reportOptionsCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jToolBar1.add(reportOptionsCombo);

        startLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        startLabel.setText(" From: ");
        jToolBar1.add(startLabel);
        jToolBar1.add(startDateField);

        endLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        endLabel.setText(" To: ");
        jToolBar1.add(endLabel);
        jToolBar1.add(endDateField);

        searchLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        searchLabel.setText(" Search: ");
        jToolBar1.add(searchLabel);

        searchField.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jToolBar1.add(searchField);

        loadReportButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        loadReportButton.setText("Load Report");
        loadReportButton.setFocusable(false);
        loadReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadReportButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(loadReportButton);

        chartsButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        chartsButton.setText("Charts");
        chartsButton.setFocusable(false);
        chartsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chartsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(chartsButton);

        reportTable.setFontColor(java.awt.Color.black);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                    .addComponent(reportTable, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The toolbar is pinned at 28 pixels high, and only the report table grows vertically,
        // from a 550 pixel default.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reportTable, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JButton chartsButton;
    private com.michaelbaranov.microba.calendar.DatePicker endDateField;
    private javax.swing.JLabel endLabel;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton loadReportButton;
    private javax.swing.JComboBox reportOptionsCombo;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel reportTable;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField searchField;
    private javax.swing.JLabel searchLabel;
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    private javax.swing.JLabel startLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
