/*
 * A white, padded panel that shows one table item as a heading label beside a body label, with a
 * vertical separator between them. Both setTableItemRenderable overloads build a text from a
 * DateDuration, counted from the event date to now, followed by the formatted event date. They
 * wrap the heading and the body in HTML paragraphs so that the labels wrap long text, then write
 * the results into the two labels.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.view.TableRenderable;

import java.util.Date;

import javax.swing.ImageIcon;

public class HarmonyConfigurableTableObjectRenderer extends Theme_F9F9F9_HarmonyPanel {

	/**
	 * Creates new form HarmonyConfigurableTableObjectRenderer
	 */
	public HarmonyConfigurableTableObjectRenderer() {
		initComponents();
	}

	/**
	 * Reads the heading, body and event date from the TableRenderable; the body label keeps
	 * whatever icon it already has, at first the info image set in initComponents.
	 */
	public void setTableItemRenderable(TableRenderable plug) {
		Date eventStartDate = plug.getEventDate();
		// The duration runs from the event date to the current time, so the text reads as time
		// already passed.
		DateDuration dd = new DateDuration(eventStartDate, new Date(), true);

		// The result has the form "<duration> ago | <date>", with the duration text taken from
		// DateDuration.toString and the date from the pattern yyyy/MM/dd hh:mm a.
		String eventDescription = "" + dd.toString() + " ago | "
				+ CommonDataUtils.formatDate(eventStartDate, "yyyy/MM/dd hh:mm a");

		headingLabel.setText("<html><p>" + plug.getHeading() + "</p></html>");
		// Body and time text are joined with a comma here, whereas the other overload joins them
		// with " | " and adds 3px padding.
		bodyInfoLabel.setText("<html><p>"
				+ plug.getBodyInformation() + ", "
				+ eventDescription
				+ "</p></html>");

	}

	/**
	 * Formats the same way as the TableRenderable overload but from explicit values, and it also
	 * replaces the body icon; passing a null icon leaves the JLabel with no icon.
	 */
	public void setTableItemRenderable(String title, String body, Date date, ImageIcon icon) {
		DateDuration dd = new DateDuration(date, new Date(), true);

		String eventDescription = "" + dd.toString() + " ago | "
				+ CommonDataUtils.formatDate(date, "yyyy/MM/dd hh:mm a");

		headingLabel.setText("<html><p>" + title + "</p></html>");
		bodyInfoLabel.setText("<html><p style=\"padding:3px;\">"
				+ body + " | "
				+ eventDescription
				+ "</p></html>");

		bodyInfoLabel.setIcon(icon);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        actionProgress = new javax.swing.JProgressBar();
        bodyInfoLabel = new javax.swing.JLabel();
        headingLabel = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();

        actionProgress.setBackground(new java.awt.Color(204, 204, 204));
        actionProgress.setForeground(new java.awt.Color(102, 204, 0));
        actionProgress.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));

        // Opaque is set below so the white background is actually painted behind the labels.
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setIgnoreAutoComponentSettings(true);
        setOpaque(true);

        bodyInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bodyInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        bodyInfoLabel.setText("<html><p>Harmony is indexing stock to help determine expired items and items that have been on shelf for too long</p></html>");

        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        headingLabel.setText("4 Men,Shoes,Gucci,White,44");

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The heading keeps a fixed 184 px width, and the body label takes the remaining width,
        // starting from 345 px.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bodyInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The heading starts 2 px below the top edge, while the body label and the separator span
        // the full height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(headingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(bodyInfoLabel)
            .addComponent(jSeparator2)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JProgressBar actionProgress;
    private javax.swing.JLabel bodyInfoLabel;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JSeparator jSeparator2;
    // End of variables declaration//GEN-END:variables
}
