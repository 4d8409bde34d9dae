/*
 * Shows one activity plug as a themed card: a bold heading with the plug's icon, an HTML message,
 * an optional progress bar and a details line giving the time since the event started.
 * initComponents builds the four child components inside an inner plain panel and stacks them
 * vertically. setHarmonyEventActivity then overwrites their text, icon and progress values from a
 * plug, so it must run after construction and can be called again for each plug to be shown. Its
 * boolean parameter is not read.
 */
package com.daldevex.harmony.processplugs.ui;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import ha.lang.L;

import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class HarmonyTableObjectRenderer extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Creates new form HarmonyTableObjectRenderer
     */
    public HarmonyTableObjectRenderer() {
        // The label and progress-bar fields stay null until this runs, so setHarmonyEventActivity
        // depends on the constructor having called it.
        initComponents();
    }

    /**
     * Both branches set the heading and icon the same way and differ only in the details text and
     * in whether the bar is used; nothing is returned.
     */
    public void setHarmonyEventActivity(SpikeActivityPlug plug, boolean selectedOrFocus) {

        Date eventStartDate = plug.getEventDate();
        // The duration runs from now back to the plug's start date, and its amount and unit fill
        // the "Started ... ago" text in both branches.
        DateDuration dd = new DateDuration(new Date(), eventStartDate);

        String eventMessageStr = plug.getMessage();
        String eventHeadingStr = plug.getEventName();
        // The html wrapper makes the JLabel render the message as HTML, which lets long text wrap
        // within the label's width.
        eventMessageLabel.setText("<html><span style=\"padding:5px;\">" + eventMessageStr + "</span></html>");
        // The bar is visible only while the plug reports progress, so in the else branch it stays
        // hidden and the details line sits right under the message.
        actionProgress.setVisible(plug.shouldIndicatedProgress());
        if (plug.shouldIndicatedProgress()) {

            // Both values are cast to int, so fractions are dropped: a present value of 3.7 and a
            // total of 10 give "3 of 10".
            String eventDetails = L.sayInHTML("#1 of #2 - Started #3 #4 ago", new Object[]{"" + (int) plug.getPresentActionValue(), "" + (int) plug.getTotalMetric(), dd.getDuration(), dd.getMetric().toLowerCase()});
            eventDetailsLabel.setText(eventDetails);
            // The maximum is set before the value because the bar's model clamps the value into
            // the current range. With an earlier maximum of 100, setting 200 first would clamp it
            // to 100 before the new total of 250 arrived.
            actionProgress.setMaximum((int) plug.getTotalMetric());
            actionProgress.setVisible(true);
            actionProgress.setValue((int) plug.getPresentActionValue());
            actionNameLabel.setText("<html><span> " + eventHeadingStr + "</span></html>");

            actionNameLabel.setIcon(plug.getIcon());
        } else {
            // Without progress, only the elapsed time is shown.
            String eventDetails = L.sayInHTML("Started #1 #2 ago", new Object[]{dd.getDuration(), dd.getMetric().toLowerCase()});

            eventDetailsLabel.setText(eventDetails);
            actionNameLabel.setText("<html><span> " + eventHeadingStr + "</span></html>");

            actionNameLabel.setIcon(plug.getIcon());
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        plainThemePanel1 = new PlainThemePanel();
        eventMessageLabel = new JLabel();
        eventDetailsLabel = new JLabel();
        actionProgress = new JProgressBar();
        actionNameLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        // A 5-pixel empty border on every side keeps the inner panel off this panel's edges.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setMode("flat");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        // Fonts are looked up by key from UIFonts, so the heading and message get their faces from
        // that shared table.
        eventMessageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        eventMessageLabel.setText("<html><span style=\\\"padding:5px;\\\">I Just Received Some Stock Of Items From My Supplier and I want to Add Them To My Inventory Account </span></html>");
        eventMessageLabel.setToolTipText("");
        eventMessageLabel.setVerticalAlignment(SwingConstants.TOP);
        eventMessageLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        eventDetailsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        eventDetailsLabel.setText("<html><span style=\"padding:3px;\">23,300</span></html>");
        eventDetailsLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        actionProgress.setForeground(new Color(153, 153, 153));
        actionProgress.setValue(23);
        actionProgress.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        actionProgress.setBorderPainted(false);
        actionProgress.setOpaque(true);

        actionNameLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        actionNameLabel.setText("Add Stock To Your Inventory");
        actionNameLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // In the inner panel the four components share one full-width column. The message's
        // minimum width is 0, so wrapped HTML text can shrink with the card instead of forcing it
        // wider.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
            .addComponent(eventMessageLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(eventDetailsLabel)
            .addComponent(actionProgress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // From top to bottom the stack is heading, message, bar and details. Only the message
        // grows vertically (preferred 77). The bar keeps its preferred height and the details line
        // is fixed at 29.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(actionNameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(eventMessageLabel, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(actionProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(eventDetailsLabel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
        );

        // The outer layout makes the inner panel fill this panel. The 309 by 166 gaps only set
        // this panel's default size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 309, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 166, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration//GEN-BEGIN:variables
    private JLabel actionNameLabel;
    private JProgressBar actionProgress;
    private JLabel eventDetailsLabel;
    private JLabel eventMessageLabel;
    private PlainThemePanel plainThemePanel1;
    // End of variables declaration//GEN-END:variables
}
