/*
 * Swing panel for one business review, stacking a chart area, a thin separator and an editable
 * table from top to bottom on a flat-themed panel. The constructor builds and lays out all three
 * components in initComponents before handing the BusinessReviews source to configure, so every
 * field is already set when configure runs. configure branches on the source's plot type, and its
 * bar-chart case reads the review title and the bar series map.
 */
package com.daldevex.harmony.plugin.accounts.reviews;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartingUtilityPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import javax.swing.GroupLayout;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import java.util.Map;

public class BusinessReviewPanel
        extends Theme_282828_HarmonyPanel {
    private ChartingUtilityPanel chartPanel1;
    private JSeparator jSeparator7;
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;

    public BusinessReviewPanel(BusinessReviews reviewPanel) {
        initComponents();
        configure(reviewPanel);
    }

    private void configure(BusinessReviews reviewPanel) {
        // getPlotType() must not return null, because a switch on a null enum value throws
        // NullPointerException.
        switch (reviewPanel.getPlotType()) {
            case BAR_CHART:
                String title = reviewPanel.getReviewTitle();
                Map map = reviewPanel.loadBarChartInfo();
                break;
        }
    }


    private void initComponents() {
        this.chartPanel1 = new ChartingUtilityPanel();
        this.plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
        this.jSeparator7 = new JSeparator();

        setApplyTranspenrencyPanel(false);
        setMode("flat");
        setThemeKey("F9F9F9");

        this.chartPanel1.setFont(UIFonts.get("DEJAVU_SANS_0_12"));

        // The chart panel's layout holds only a gap sized 0 minimum, 733 preferred and 32767
        // maximum (Short.MAX_VALUE, GroupLayout's usual unbounded size), so it asks for 733 pixels
        // of width but can stretch.
        GroupLayout chartPanel1Layout = new GroupLayout(this.chartPanel1);
        this.chartPanel1.setLayout(chartPanel1Layout);
        chartPanel1Layout.setHorizontalGroup(
                

                
                chartPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 733, 32767));

        



        // The vertical axis uses the same scheme: a preferred height of 341 with no upper bound.
        chartPanel1Layout.setVerticalGroup(
                

                
                chartPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 341, 32767));

        



        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across, the separator sits between two container gaps, while chart and table span the
        // full width (-1 is GroupLayout.DEFAULT_SIZE).
        layout.setHorizontalGroup(
                

                
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                                .addContainerGap().addComponent(this.jSeparator7).addContainerGap()).addComponent(this.chartPanel1, -1, -1,
                        32767)

                .addComponent(this.plainWhiteEditableTablePanel1, -1, -1, 32767));

        



        // Down, the chart keeps its preferred height (-2 is PREFERRED_SIZE, which fixes minimum
        // and maximum), then come a related gap, the separator fixed at 10, another gap, and the
        // table at 359 preferred and growable, so extra height on resize goes to the table.
        layout.setVerticalGroup(
                

                
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addComponent(this.chartPanel1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jSeparator7, -2, 10, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.plainWhiteEditableTablePanel1, -1, 359, 32767)));
    }
}
