/*
 * Builds a themed reports screen: a header label on top and, below it, a bordered panel holding a
 * vertical toolbar of seven toggle buttons beside a chart area stacked over an editable table.
 * initComponents, called by the constructor, creates everything once and lays it out with nested
 * GroupLayouts for the header, the bordered panel, the chart area and the whole form. The toolbar
 * keeps a fixed width while the chart and table take the remaining width. Vertically the chart
 * keeps its preferred height and the table absorbs extra space. Only the header label has a
 * listener attached, and it forwards clicks to headerLabelMouseClicked.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartingUtilityPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class SalesChartViewPanel extends Theme_282828_HarmonyPanel {

    /**
     * Creates new form SalesChartViewPanel
     */
    public SalesChartViewPanel() {
        // Must run first: every child component field stays null until initComponents assigns it.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are constructed before any is configured, so the setup and layout steps
        // below can refer to any of them.
        tableHeaderPanel = new Theme_000000_HarmonyPanel();
        headerLabel = new FadeLabel();
        plainThemePanel1 = new PlainThemePanel();
        jToolBar1 = new JToolBar();
        jToggleButton1 = new JToggleButton();
        jSeparator1 = new JToolBar.Separator();
        jToggleButton2 = new JToggleButton();
        jSeparator2 = new JToolBar.Separator();
        jToggleButton3 = new JToggleButton();
        jSeparator3 = new JToolBar.Separator();
        jToggleButton4 = new JToggleButton();
        jSeparator4 = new JToolBar.Separator();
        jToggleButton5 = new JToggleButton();
        jSeparator5 = new JToolBar.Separator();
        jToggleButton6 = new JToggleButton();
        jSeparator6 = new JToolBar.Separator();
        jToggleButton7 = new JToggleButton();
        chartPanel1 = new ChartingUtilityPanel();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();

        // The outer panel uses shadow mode here, while the header panel below gets flat mode.
        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");

        tableHeaderPanel.setApplyTranspenrencyPanel(false);
        tableHeaderPanel.setMode("flat");

        // getResource resolves the icon against the classpath and returns null when the image is
        // not there.
        headerLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        // Swing renders label text that begins with <html> as HTML, which is what lets the inline
        // padding style take effect.
        headerLabel.setText("<html><p style=\"padding-bottom:3px;\">Business Reports</p></html>");
        headerLabel.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
        // The anonymous adapter overrides only mouseClicked and passes the event on, so presses,
        // releases and movement are ignored.
        headerLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                headerLabelMouseClicked(evt);
            }
        });

        // The label spans the header between container gaps, with 1076 as its preferred width and
        // unlimited growth; vertically it takes its own height.
        javax.swing.GroupLayout tableHeaderPanelLayout = new javax.swing.GroupLayout(tableHeaderPanel);
        tableHeaderPanel.setLayout(tableHeaderPanelLayout);
        tableHeaderPanelLayout.setHorizontalGroup(
                tableHeaderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tableHeaderPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 1076, Short.MAX_VALUE)
                .addContainerGap())
        );
        tableHeaderPanelLayout.setVerticalGroup(
                tableHeaderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(headerLabel)
        );

        // createLineBorder without a thickness argument draws a one-pixel frame around the content
        // area.
        plainThemePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        // The toolbar cannot be dragged out, stacks its buttons top to bottom, and is non-opaque
        // so the panel behind it shows through.
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // Each toggle button is non-focusable, so clicking it leaves keyboard focus where it was;
        // its text is centered below the icon position.
        jToggleButton1.setText("Income Review");
        jToggleButton1.setFocusable(false);
        jToggleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jToggleButton1);
        // Separators go only between buttons, six for seven buttons, so none follows the last one.
        jToolBar1.add(jSeparator1);

        jToggleButton2.setText("Products Reviews");
        jToggleButton2.setFocusable(false);
        jToggleButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jToggleButton2);
        jToolBar1.add(jSeparator2);

        jToggleButton3.setText("Expense Reviews");
        jToggleButton3.setFocusable(false);
        jToggleButton3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButton3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jToggleButton3);
        jToolBar1.add(jSeparator3);

        jToggleButton4.setText("Customer Reviews");
        jToggleButton4.setFocusable(false);
        jToggleButton4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButton4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jToggleButton4);
        jToolBar1.add(jSeparator4);

        jToggleButton5.setText("Staff Reviews");
        jToggleButton5.setFocusable(false);
        jToggleButton5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButton5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jToggleButton5);
        jToolBar1.add(jSeparator5);

        jToggleButton6.setText("Staff Reviews");
        jToggleButton6.setFocusable(false);
        jToggleButton6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButton6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jToggleButton6);
        jToolBar1.add(jSeparator6);

        jToggleButton7.setText("Internet Traffic Review");
        jToggleButton7.setFocusable(false);
        jToggleButton7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButton7.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jToggleButton7);

        chartPanel1.setFont(UIFonts.get("DEJAVU_SANS_0_12"));

        // The chart panel's own layout holds no components, only gaps: zero preferred width and
        // 383 preferred height, both able to grow, which sets the size it reports to the enclosing
        // layout.
        javax.swing.GroupLayout chartPanel1Layout = new javax.swing.GroupLayout(chartPanel1);
        chartPanel1.setLayout(chartPanel1Layout);
        chartPanel1Layout.setHorizontalGroup(
                chartPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        chartPanel1Layout.setVerticalGroup(
                chartPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 383, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Horizontally: a gap, the toolbar fixed at 174, a related gap, then one column shared by
        // the chart and the table that stretches to fill.
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 174, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(chartPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the toolbar stretches the full height beside a column in which the chart
        // keeps its preferred height and the table, preferring 239, takes any extra.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(chartPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // The outer layout stacks the header at its preferred height above the bordered panel,
        // which grows with the window; both span the full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tableHeaderPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableHeaderPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Invoked on every click of the header label through the listener installed in initComponents.
     */
    private void headerLabelMouseClicked(java.awt.event.MouseEvent evt) {
     
    }

    /**
     * Each field holds the single instance created in initComponents and placed in the layouts;
     * this class never replaces any of them afterwards.
     */
    private ChartingUtilityPanel chartPanel1;
    private FadeLabel headerLabel;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar.Separator jSeparator6;
    private javax.swing.JToggleButton jToggleButton1;
    private javax.swing.JToggleButton jToggleButton2;
    private javax.swing.JToggleButton jToggleButton3;
    private javax.swing.JToggleButton jToggleButton4;
    private javax.swing.JToggleButton jToggleButton5;
    private javax.swing.JToggleButton jToggleButton6;
    private javax.swing.JToggleButton jToggleButton7;
    private javax.swing.JToolBar jToolBar1;
    private PlainThemePanel plainThemePanel1;
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private Theme_000000_HarmonyPanel tableHeaderPanel;
}
