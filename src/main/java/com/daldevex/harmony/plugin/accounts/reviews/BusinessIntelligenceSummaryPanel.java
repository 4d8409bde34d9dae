/*
 * Builds a fixed, read-only business summary screen with two columns. The left column is a heading
 * label above a table whose panel also holds a share-count label; the right column stacks a
 * stock-price card, a row with a revenue card and a revenue-growth card, an EPS card, and a chart
 * that takes the leftover height. The constructor calls initComponents once, which creates every
 * component, sets its fonts, text and theme flags, and then installs a GroupLayout on each
 * container from the innermost cards outward. Every value label starts with dash placeholder text.
 */
package com.daldevex.harmony.plugin.accounts.reviews;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartingUtilityPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

/**
 * Summary panel whose whole widget tree is built in initComponents; it exposes no methods of its
 * own beyond the constructor, and every child component is held in a private field.
 */
public class BusinessIntelligenceSummaryPanel extends PlainThemePanel{

    /**
     * Building the full tree here means the panel is ready to be added to a window as soon as it
     * is constructed; it fails with a NullPointerException if one of the icon images cannot be
     * found.
     */
    public BusinessIntelligenceSummaryPanel() {
        initComponents();
    }

    /**
     * Runs in three stages: it instantiates all components, then sets their properties, then
     * builds the layouts. GroupLayout adds a component to its host container as soon as the
     * component is placed in a group, so there are no explicit add calls. Every component placed
     * in one axis of a layout must also appear in the other axis, or GroupLayout throws
     * IllegalStateException when the container is laid out.
     */
    private void initComponents() {//GEN-BEGIN:f
        // All fields are assigned before any of them is configured, because the layout code
        // further down refers to children by field and would hit nulls if the order were changed.
        otherRationsReportPanel = new PlainThemePanel();
        otherRatioReportPanel = new TGrayThemeSimplePanel();
        otherRatioReportTable = new PlainWhiteEditableTablePanel<>();
        // A plain Swing label, unlike the themed label types used for the table heading, so it
        // takes only the font and text set below.
        noOfSharesLabel = new javax.swing.JLabel();
        otherRatioTableLabel = new LightGrayThemeLabel();
        plainThemePanel1 = new PlainThemePanel();
        // The chart panel gets no content here; its own layout only reserves space for it.
        balanceSheetChart = new ChartingUtilityPanel();
        // The cards are built the same way: a themed outer panel wraps a grey inner surface, and
        // the labels sit on that inner surface.
        salesRevenueSubPanel = new Theme_282828_HarmonyPanel();
        salesRevenueGreySubSurface = new TGrayThemeSimplePanel();
        salesTotalLabel = new javax.swing.JLabel();
        salesTitleLabel = new javax.swing.JLabel();
        epsSubPanel1 = new Theme_282828_HarmonyPanel();
        epsGreySubSurface1 = new TGrayThemeSimplePanel();
        epsLabel = new javax.swing.JLabel();
        epsTitleLabel = new javax.swing.JLabel();
        epsInfoLabel = new javax.swing.JLabel();
        salesRevenueSubPanel1 = new Theme_282828_HarmonyPanel();
        salesRevenueGreySubSurface1 = new TGrayThemeSimplePanel();
        shareUnitLabel = new javax.swing.JLabel();
        salesTitleLabel1 = new javax.swing.JLabel();
        rateDiffLabel = new javax.swing.JLabel();
        salesRevenueSubPanel2 = new Theme_282828_HarmonyPanel();
        salesRevenueGreySubSurface2 = new TGrayThemeSimplePanel();
        salesTitleLabel2 = new javax.swing.JLabel();
        salesIncreaseLabel = new javax.swing.JLabel();
        percentLabel = new javax.swing.JLabel();

        noOfSharesLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        // Wrapping the text in html tags makes JLabel render it as HTML rather than as a single
        // plain-text line.
        noOfSharesLabel.setText("<html>Total No of Shares Used</html>");

        // Gives the table all of the panel's width, with no margins; the share-count label sits
        // under it inside container gaps.
        javax.swing.GroupLayout otherRatioReportPanelLayout = new javax.swing.GroupLayout(otherRatioReportPanel);
        otherRatioReportPanel.setLayout(otherRatioReportPanelLayout);
        otherRatioReportPanelLayout.setHorizontalGroup(
            otherRatioReportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(otherRatioReportTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(otherRatioReportPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noOfSharesLabel)
                .addContainerGap())
        );
        // The table has a preferred height of 618 and may grow without limit, so extra vertical
        // space goes to the table while the share label keeps its preferred height at the bottom.
        otherRatioReportPanelLayout.setVerticalGroup(
            otherRatioReportPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherRatioReportPanelLayout.createSequentialGroup()
                .addComponent(otherRatioReportTable, javax.swing.GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(noOfSharesLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The line border frames the heading so it reads as a caption for the report panel
        // directly below it.
        otherRatioTableLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        otherRatioTableLabel.setText("Business Information Comparing the Last 2 Performance Periods (Not The Current One)");
        otherRatioTableLabel.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N

        balanceSheetChart.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // With no children, the chart's size hint comes from these gaps alone: preferred width 423
        // and preferred height 0. In the right column the chart therefore gets only the height
        // left after the cards above it.
        javax.swing.GroupLayout balanceSheetChartLayout = new javax.swing.GroupLayout(balanceSheetChart);
        balanceSheetChart.setLayout(balanceSheetChartLayout);
        balanceSheetChartLayout.setHorizontalGroup(
            balanceSheetChartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 423, Short.MAX_VALUE)
        );
        balanceSheetChartLayout.setVerticalGroup(
            balanceSheetChartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // These four calls configure the revenue card's themed outer panel; the other three cards
        // repeat the same calls with the same values.
        salesRevenueSubPanel.setApplyTranspenrencyPanel(false);

        salesRevenueSubPanel.setIgnoreAutoComponentSettings(true);

        salesRevenueSubPanel.setMode("flat");

        salesRevenueSubPanel.setThemeKey("FFFFFF");

        // Turning off opacity lets the outer themed panel show through the inner surface, so only
        // the etched border marks the card's inner edge.
        salesRevenueGreySubSurface.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        salesRevenueGreySubSurface.setOpaque(false);

        // Large centered value label; its placeholder text is all it shows until something else
        // sets it.
        salesTotalLabel.setFont(UIFonts.get("SEGOE_UI_1_23")); // NOI18N
        salesTotalLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        salesTotalLabel.setText("---");

        salesTitleLabel.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N
        salesTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        salesTitleLabel.setText("Revenue Last Month.");

        // The title is fixed at exactly 189 wide because its min, preferred and max are all 189,
        // and it is flush left with no container gap. The value label is inset by container gaps
        // and stretches to fill the width.
        javax.swing.GroupLayout salesRevenueGreySubSurfaceLayout = new javax.swing.GroupLayout(salesRevenueGreySubSurface);
        salesRevenueGreySubSurface.setLayout(salesRevenueGreySubSurfaceLayout);
        salesRevenueGreySubSurfaceLayout.setHorizontalGroup(
            salesRevenueGreySubSurfaceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesRevenueGreySubSurfaceLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(salesTotalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(salesRevenueGreySubSurfaceLayout.createSequentialGroup()
                .addComponent(salesTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 189, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // The value label is fixed at 36 high, and the title, with a preferred height of 28,
        // absorbs any extra height; the group is trailing-aligned, so the content stays against
        // the bottom edge.
        salesRevenueGreySubSurfaceLayout.setVerticalGroup(
            salesRevenueGreySubSurfaceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesRevenueGreySubSurfaceLayout.createSequentialGroup()
                .addComponent(salesTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesTotalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The inner surface fills the outer card in both axes, so the card's size is entirely the
        // surface's size.
        javax.swing.GroupLayout salesRevenueSubPanelLayout = new javax.swing.GroupLayout(salesRevenueSubPanel);
        salesRevenueSubPanel.setLayout(salesRevenueSubPanelLayout);
        salesRevenueSubPanelLayout.setHorizontalGroup(
            salesRevenueSubPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesRevenueGreySubSurface, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        salesRevenueSubPanelLayout.setVerticalGroup(
            salesRevenueSubPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesRevenueGreySubSurface, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Same outer-panel configuration as the revenue card.
        epsSubPanel1.setApplyTranspenrencyPanel(false);

        epsSubPanel1.setIgnoreAutoComponentSettings(true);

        epsSubPanel1.setMode("flat");

        epsSubPanel1.setThemeKey("FFFFFF");

        epsGreySubSurface1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        epsGreySubSurface1.setOpaque(false);

        epsLabel.setFont(UIFonts.get("SEGOE_UI_1_23")); // NOI18N
        epsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws a NullPointerException, which aborts construction of the whole panel; three
        // labels load this same icon.
        epsLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/up32.png"))); // NOI18N
        epsLabel.setText("---");

        epsTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        epsTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        epsTitleLabel.setText("Last Month EPS (Net Profit Divided By No of Shares)");

        // Smaller secondary label placed beside the EPS value; it starts with its own dash
        // placeholder.
        epsInfoLabel.setFont(UIFonts.get("TAHOMA_0_11")); // NOI18N
        epsInfoLabel.setText("----");

        // The title spans the full width, with preferred 399. Below it the value, preferred 191,
        // and the info label, preferred 177, sit side by side between container gaps, and both can
        // grow, so extra width is shared between them.
        javax.swing.GroupLayout epsGreySubSurface1Layout = new javax.swing.GroupLayout(epsGreySubSurface1);
        epsGreySubSurface1.setLayout(epsGreySubSurface1Layout);
        epsGreySubSurface1Layout.setHorizontalGroup(
            epsGreySubSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(epsTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
            .addGroup(epsGreySubSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(epsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(epsInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The title is fixed at 29 high. The value and info labels sit in a parallel group where
        // both may grow, so they end up the same height and fill the rest of the card above the
        // bottom container gap.
        epsGreySubSurface1Layout.setVerticalGroup(
            epsGreySubSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, epsGreySubSurface1Layout.createSequentialGroup()
                .addComponent(epsTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(epsGreySubSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(epsInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(epsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The empty gaps act as minimum hints: the card's preferred width is at least 403 and its
        // preferred height at least 85, even when the surface would ask for less, while the
        // surface can still grow past them.
        javax.swing.GroupLayout epsSubPanel1Layout = new javax.swing.GroupLayout(epsSubPanel1);
        epsSubPanel1.setLayout(epsSubPanel1Layout);
        epsSubPanel1Layout.setHorizontalGroup(
            epsSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 403, Short.MAX_VALUE)
            .addGroup(epsSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(epsGreySubSurface1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        epsSubPanel1Layout.setVerticalGroup(
            epsSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 85, Short.MAX_VALUE)
            .addGroup(epsSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(epsGreySubSurface1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Same outer-panel configuration as the other cards.
        salesRevenueSubPanel1.setApplyTranspenrencyPanel(false);

        salesRevenueSubPanel1.setIgnoreAutoComponentSettings(true);

        salesRevenueSubPanel1.setMode("flat");

        salesRevenueSubPanel1.setThemeKey("FFFFFF");

        salesRevenueGreySubSurface1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        salesRevenueGreySubSurface1.setOpaque(false);

        shareUnitLabel.setFont(UIFonts.get("SEGOE_UI_1_23")); // NOI18N
        shareUnitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        shareUnitLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/up32.png"))); // NOI18N
        shareUnitLabel.setText("---");

        salesTitleLabel1.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        salesTitleLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The title gives the formula as a ratio of equity to shares.
        salesTitleLabel1.setText("Stock Price (Total Equity / Total Shares)");

        rateDiffLabel.setFont(UIFonts.get("TAHOMA_0_11")); // NOI18N
        rateDiffLabel.setText("----");

        // Title preferred 368 across the full width; below it, the share value has preferred 248
        // and the side label preferred 120, and both can stretch.
        javax.swing.GroupLayout salesRevenueGreySubSurface1Layout = new javax.swing.GroupLayout(salesRevenueGreySubSurface1);
        salesRevenueGreySubSurface1.setLayout(salesRevenueGreySubSurface1Layout);
        salesRevenueGreySubSurface1Layout.setHorizontalGroup(
            salesRevenueGreySubSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesTitleLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
            .addGroup(salesRevenueGreySubSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(shareUnitLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rateDiffLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The share value is fixed at 36 high while the side label stretches, so on a taller card
        // only the side label grows.
        salesRevenueGreySubSurface1Layout.setVerticalGroup(
            salesRevenueGreySubSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesRevenueGreySubSurface1Layout.createSequentialGroup()
                .addComponent(salesTitleLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesRevenueGreySubSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(shareUnitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rateDiffLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
                .addContainerGap())
        );

        // The zero-size horizontal gap adds nothing, so the width comes from the surface alone;
        // the vertical gap sets a preferred height of at least 88.
        javax.swing.GroupLayout salesRevenueSubPanel1Layout = new javax.swing.GroupLayout(salesRevenueSubPanel1);
        salesRevenueSubPanel1.setLayout(salesRevenueSubPanel1Layout);
        salesRevenueSubPanel1Layout.setHorizontalGroup(
            salesRevenueSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(salesRevenueSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(salesRevenueGreySubSurface1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        salesRevenueSubPanel1Layout.setVerticalGroup(
            salesRevenueSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 88, Short.MAX_VALUE)
            .addGroup(salesRevenueSubPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(salesRevenueGreySubSurface1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Same outer-panel configuration as the other cards.
        salesRevenueSubPanel2.setApplyTranspenrencyPanel(false);

        salesRevenueSubPanel2.setIgnoreAutoComponentSettings(true);

        salesRevenueSubPanel2.setMode("flat");

        salesRevenueSubPanel2.setThemeKey("FFFFFF");

        salesRevenueGreySubSurface2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        salesRevenueGreySubSurface2.setOpaque(false);

        salesTitleLabel2.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N
        salesTitleLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        salesTitleLabel2.setText("Revenue Growth Last Month");

        salesIncreaseLabel.setFont(UIFonts.get("SEGOE_UI_1_23")); // NOI18N
        salesIncreaseLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        salesIncreaseLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/up32.png"))); // NOI18N
        salesIncreaseLabel.setText("---");

        // The percent sign is its own label so that it stays a fixed width beside the growth
        // value.
        percentLabel.setFont(UIFonts.get("TAHOMA_1_18")); // NOI18N
        percentLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        percentLabel.setText("%");

        // The value label stretches, and the percent label is fixed at 32 wide. An UNRELATED gap,
        // which is larger than the RELATED gaps used elsewhere, separates them.
        javax.swing.GroupLayout salesRevenueGreySubSurface2Layout = new javax.swing.GroupLayout(salesRevenueGreySubSurface2);
        salesRevenueGreySubSurface2.setLayout(salesRevenueGreySubSurface2Layout);
        salesRevenueGreySubSurface2Layout.setHorizontalGroup(
            salesRevenueGreySubSurface2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesTitleLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
            .addGroup(salesRevenueGreySubSurface2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(salesIncreaseLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(percentLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The parallel group is created with resizable false, so its height is fixed at its
        // preferred height, which is at least 36 from the value label, and the percent label
        // stretches to that same height. The title then takes any extra height.
        salesRevenueGreySubSurface2Layout.setVerticalGroup(
            salesRevenueGreySubSurface2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesRevenueGreySubSurface2Layout.createSequentialGroup()
                .addComponent(salesTitleLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesRevenueGreySubSurface2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(salesIncreaseLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                    .addComponent(percentLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
                .addContainerGap())
        );

        // Outer panel and inner surface fill each other in both axes, as in the revenue card.
        javax.swing.GroupLayout salesRevenueSubPanel2Layout = new javax.swing.GroupLayout(salesRevenueSubPanel2);
        salesRevenueSubPanel2.setLayout(salesRevenueSubPanel2Layout);
        salesRevenueSubPanel2Layout.setHorizontalGroup(
            salesRevenueSubPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesRevenueGreySubSurface2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        salesRevenueSubPanel2Layout.setVerticalGroup(
            salesRevenueSubPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesRevenueGreySubSurface2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The right column holds the four cards and the chart.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // The chart spans the full width with no side gaps, while the cards sit between container
        // gaps. In the middle row, the revenue card stays at its preferred width and the growth
        // card takes the rest.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(balanceSheetChart, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(epsSubPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesRevenueSubPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(salesRevenueSubPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(salesRevenueSubPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))) 
                .addContainerGap())
        );
        // The vertical order is stock price, then the revenue row, then EPS, then the chart. The
        // cards stay at their preferred heights and the chart is last with no bottom gap, so it
        // absorbs all remaining height. The revenue row's group is non-resizable, so both cards in
        // it get the same height.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(salesRevenueSubPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(salesRevenueSubPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesRevenueSubPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(epsSubPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(balanceSheetChart, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)) 
        );

        // Two columns separated by a fixed 20-pixel gap; the right column is held at its preferred
        // width.
        javax.swing.GroupLayout otherRationsReportPanelLayout2 = new javax.swing.GroupLayout(otherRationsReportPanel);
        otherRationsReportPanel.setLayout(otherRationsReportPanelLayout2);
        otherRationsReportPanelLayout2.setHorizontalGroup(
            otherRationsReportPanelLayout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherRationsReportPanelLayout2.createSequentialGroup()
                .addGroup(otherRationsReportPanelLayout2.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(otherRatioReportPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(otherRatioTableLabel, javax.swing.GroupLayout.Alignment.LEADING)
                )
                .addGap(20, 20, 20)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Both columns fill the full height in parallel; on the left, the heading keeps its
        // preferred height and the report panel stretches beneath it.
        otherRationsReportPanelLayout2.setVerticalGroup(
            otherRationsReportPanelLayout2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherRationsReportPanelLayout2.createSequentialGroup()
                .addComponent(otherRatioTableLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(otherRatioReportPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The root layout of this panel holds only the two-column container.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // A zero-minimum gap that grows without limit comes before the container, and the
        // container is fixed at its preferred width, so extra width becomes empty space on the
        // left and the content stays against the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(otherRationsReportPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            )
        );
        // Vertically the container stretches to the panel's full height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(otherRationsReportPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE) 
        );
    }//GEN-END:f

    //GEN-BEGIN:g
    private javax.swing.JLabel epsInfoLabel;
    /**
     * Inner surface of the EPS card; it holds the title, value and info labels.
     */
    private TGrayThemeSimplePanel epsGreySubSurface1;
    private javax.swing.JLabel epsLabel;
    private javax.swing.JLabel epsTitleLabel;
    /**
     * Themed outer panel of the EPS card.
     */
    private Theme_282828_HarmonyPanel epsSubPanel1;
    /**
     * Label under the report table, inside the report panel.
     */
    private javax.swing.JLabel noOfSharesLabel;
    /**
     * Side label next to the share value in the stock-price card.
     */
    private javax.swing.JLabel rateDiffLabel;
    /**
     * Value label of the growth card; it is paired with the percent label.
     */
    private javax.swing.JLabel salesIncreaseLabel;
    /**
     * Inner surface of the stock-price card.
     */
    private TGrayThemeSimplePanel salesRevenueGreySubSurface1;
    /**
     * Themed outer panel of the stock-price card, the top card of the right column.
     */
    private Theme_282828_HarmonyPanel salesRevenueSubPanel1;
    private TGrayThemeSimplePanel salesRevenueGreySubSurface;
    /**
     * Holds the table and the share-count label; it stretches to fill the left column below the
     * heading.
     */
    private TGrayThemeSimplePanel otherRatioReportPanel;
    private javax.swing.JLabel salesTitleLabel;
    private javax.swing.JLabel salesTitleLabel1;
    private javax.swing.JLabel salesTitleLabel2;
    /**
     * Bordered heading above the report panel.
     */
    private LightGrayThemeLabel otherRatioTableLabel;
    /**
     * Inner surface of the revenue-growth card.
     */
    private TGrayThemeSimplePanel salesRevenueGreySubSurface2;
    /**
     * Right-hand column container holding the four cards and the chart.
     */
    private PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel percentLabel;
    /**
     * Themed outer panel of the revenue-growth card; it takes the width left over in the revenue
     * row.
     */
    private Theme_282828_HarmonyPanel salesRevenueSubPanel2;
    private javax.swing.JLabel shareUnitLabel;
    /**
     * Themed outer panel of the revenue card, held at its preferred width in the revenue row.
     */
    private Theme_282828_HarmonyPanel salesRevenueSubPanel;
    /**
     * Two-column container and the only direct child of this panel.
     */
    private PlainThemePanel otherRationsReportPanel;
    private javax.swing.JLabel salesTotalLabel;
    /**
     * Declared with a raw type, so the type argument inferred at creation is not kept in the
     * field's type.
     */
    private PlainWhiteEditableTablePanel otherRatioReportTable;
    /**
     * Chart panel at the bottom of the right column; it gets the height the cards leave.
     */
    private ChartingUtilityPanel balanceSheetChart;
    // End of variables declaration//GEN-END:g

}
