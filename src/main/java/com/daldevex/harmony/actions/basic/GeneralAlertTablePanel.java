/*
 * Builds a panel with a heading above a tabbed pane, where each tab holds either a table bound to
 * a ContextTableModel (with an optional action button under it) or a bar chart. Every tab goes in
 * through putTab, which looks tabs up by title. A repeated title therefore swaps only the content
 * and keeps the tab where it was. The five named alert methods differ only in the fixed title they
 * pass to addNewAlert.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.inventory.ItemPerfBean;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The alerts window of the notification plugs: one tab per alert, each a table of the items or
 * customers concerned with, where given, a button for the action that treats them. An alert added
 * again under the same title replaces its tab.
 */
public class GeneralAlertTablePanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Starts with the default greeting; setSpecialHeading replaces the whole text, not just part
     * of it.
     */
    private final JLabel headingLabel;
    private final JTabbedPane alertTabs;

    public GeneralAlertTablePanel() {
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        headingLabel = new JLabel("<html><p style=\"padding:5px;\">Alerts and reminders for today</p></html>");
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        alertTabs = new JTabbedPane();
        add(headingLabel, BorderLayout.NORTH);
        add(alertTabs, BorderLayout.CENTER);
    }

    /**
     * The heading is placed inside the HTML paragraph as given, so any markup in it is rendered
     * rather than shown as text.
     */
    public void setSpecialHeading(String heading) {
        headingLabel.setText("<html><p style=\"padding:5px;\">" + heading + "</p></html>");
    }

    /**
     * A tab titled title with the model's table; action may be null for a table without a button.
     */
    public void addNewAlert(String title, ContextTableModel model, final HAExtendedUIPluginAction action) {
        JPanel alert = new JPanel(new BorderLayout(5, 5));
        alert.setOpaque(false);
        // The table reads the given model directly, so later changes to that model appear in this
        // tab without adding it again.
        JTable table = new JTable(model);
        table.setRowHeight(24);
        table.setFillsViewportHeight(true);
        alert.add(new JScrollPane(table), BorderLayout.CENTER);
        // With a null action there is no button row and the table fills the whole tab.
        if (action != null) {
            JButton actionButton = new JButton(action.getActionName());
            actionButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Each click runs the same action instance again through a new executor.
                    new HarmonyActionExecutor().executeAction(action);
                }
            });
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.setOpaque(false);
            buttons.add(actionButton);
            alert.add(buttons, BorderLayout.SOUTH);
        }
        putTab(title, alert);
    }

    /**
     * Because the title is fixed, a second call, for example on a later check, replaces the
     * earlier Finishing Stock table instead of adding a second tab.
     */
    public void addFinishingItemsAlert(ContextTableModel model, HAExtendedUIPluginAction action) {
        addNewAlert("Finishing Stock", model, action);
    }

    public void addOutOfStockItemsAlert(ContextTableModel model, HAExtendedUIPluginAction action) {
        addNewAlert("Out of Stock", model, action);
    }

    public void addMisalignedReport(ContextTableModel model, HAExtendedUIPluginAction action) {
        addNewAlert("Stock Audit Errors", model, action);
    }

    public void addBirthdayReport(ContextTableModel model, HAExtendedUIPluginAction action) {
        addNewAlert("Birthdays Today", model, action);
    }

    public void addOwingReport(ContextTableModel model, HAExtendedUIPluginAction action) {
        addNewAlert("Owing Customers", model, action);
    }

    /**
     * A bar chart of the units sold of each product in the list.
     */
    public void addSampleFx(List<ItemPerfBean> items) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (ItemPerfBean item : items) {
            // A null total is charted as 0, so the product still appears, with an empty bar. Two
            // items with the same description share one category, so the later value overwrites
            // the earlier one.
            Number sold = item.getTotalSold() == null ? 0 : item.getTotalSold();
            dataset.addValue(sold, "Sold", item.getItemDescribe());
        }
        // Horizontal bars, no legend since there is only the one "Sold" series, tooltips on and no
        // URLs.
        JFreeChart chart = ChartFactory.createBarChart("Top Products", "Product", "Sold", dataset,
                PlotOrientation.HORIZONTAL, false, true, false);
        putTab("Top Products Chart", new ChartPanel(chart));
    }

    private void putTab(String title, JPanel content) {
        // indexOfTab gives the first tab with that title, or -1 if there is none. So with tabs
        // "Out of Stock" and "Birthdays Today", the title "Birthdays Today" yields 1 and is
        // replaced in place.
        int existing = alertTabs.indexOfTab(title);
        if (existing >= 0) {
            alertTabs.setComponentAt(existing, content);
        } else {
            alertTabs.addTab(title, content);
        }
    }
}
