/*
 * Shows one table item as a panel with a heading on the left, a vertical separator, and a body
 * label on the right that carries an icon plus HTML text. The constructor builds the components
 * with placeholder text and a default info icon. Either `setTableItemRenderable` overload then
 * replaces them with real data. Both overloads add a line that pairs the time elapsed since the
 * item's date with that date formatted as yyyy/MM/dd hh:mm a.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.view.TableRenderable;

import java.util.Date;

import javax.swing.ImageIcon;

public class HarmonyConfigurableTableSelectedObjectRenderer extends Theme_F9F9F9_HarmonyPanel {
    /**
     * Creates new form HarmonyConfigurableTableSelectedObjectRenderer
     */
    public HarmonyConfigurableTableSelectedObjectRenderer() {
        initComponents();
    }

    /**
     * Fills the panel from a `TableRenderable`, using its heading, body text, event date and icon
     * path. When the icon path is null or empty the icon is left unchanged, so the default info
     * icon or the icon from an earlier call stays visible.
     */
    public void setTableItemRenderable(TableRenderable plug) {
        Date eventStartDate = plug.getEventDate();
        // With a duration of 3 and a metric of "DAYS", the text reads "3 days ago | " followed by
        // the date in yyyy/MM/dd hh:mm a form.
        DateDuration dd = new DateDuration(new Date(), eventStartDate);
        String eventDescription = "" + dd.getDuration() + " " + dd.getMetric().toLowerCase() + " ago | " + CommonDataUtils.formatDate(eventStartDate, "yyyy/MM/dd hh:mm a");
        // Wrapping the text in `<html><p>` makes the label render it as HTML, which lets long
        // headings wrap over several lines.
        headingLabel.setText("<html><p>" + plug.getHeading() + "</p></html>");
        // The `<br/>` places the elapsed-time line below the body text.
        bodyInfoLabel.setText("<html><p>" + plug.getBodyInformation() + "<br/>" + eventDescription + "</p></html>");
        if (plug.getImageIconPath() != null && !plug.getImageIconPath().equalsIgnoreCase("")) {
            // The path is treated as a file path and handed to `ImageIcon` as given.
            bodyInfoLabel.setIcon(new ImageIcon(plug.getImageIconPath()));
        }
    }

    /**
     * Fills the panel from separate values. Unlike the other overload, it always sets the icon, so
     * passing null removes it. The body and the elapsed-time text share one line, joined by " | ",
     * inside a paragraph padded by 1 px.
     */
    public void setTableItemRenderable(String title, String body, Date date, ImageIcon icon) {
        DateDuration dd = new DateDuration(new Date(), date);
        String eventDescription = "" + dd.getDuration() + " " + dd.getMetric().toLowerCase() + " ago | " + CommonDataUtils.formatDate(date, "yyyy/MM/dd hh:mm a");
        headingLabel.setText("<html><p>" + title + "</p></html>");
        bodyInfoLabel.setText("<html><p style=\"padding:1px;\">" + body + " | " + eventDescription + "</p></html>");
        bodyInfoLabel.setIcon(icon);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        actionProgress = new javax.swing.JProgressBar();
        jSeparator2 = new javax.swing.JSeparator();
        headingLabel = new javax.swing.JLabel();
        bodyInfoLabel = new javax.swing.JLabel();

        actionProgress.setBackground(new java.awt.Color(204, 204, 204));
        actionProgress.setForeground(new java.awt.Color(102, 204, 0));
        actionProgress.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));

        this.setApplyTranspenrencyPanel(false);

        // A 2-pixel black line border frames each rendered item.
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        setMode("flat");

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);

        // Both fonts are looked up by key in `UIFonts`; the heading uses the `SEGOE_UI_1_12` key
        // and the body uses `SEGOE_UI_0_12`.
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        // This placeholder heading, body text and icon are shown only until a setter replaces
        // them.
        headingLabel.setText("4 Men,Shoes,Gucci,White,44");

        bodyInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        bodyInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png")));
        bodyInfoLabel.setText("<html><p>Harmony is indexing stock to help determine expired items and items that have been on shelf for too long</p></html>");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the heading is fixed at 201 px, followed by the separator. The body starts
        // at 328 px and grows to take up any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(headingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 201, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bodyInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // Vertically, the heading sits 2 px below the top and stretches downward. The body label
        // and separator run alongside it in parallel across the panel's height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addComponent(headingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(bodyInfoLabel)
                        .addComponent(jSeparator2)
        );
    }


    // Variables declaration
    private javax.swing.JProgressBar actionProgress;
    private javax.swing.JLabel bodyInfoLabel;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JSeparator jSeparator2;
}
