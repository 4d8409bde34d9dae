/*
 * Shows one picture entry as a themed card: a bordered thumbnail on the left and an HTML label on
 * the right. The label lists the picture's pixel width and height, its file size in kilobytes and
 * the date taken, all read from a PictureMetaData passed to showPicture. setSelected records a
 * focus flag and swaps the panel's theme key and the label's text colour together, so the dark
 * theme gets white text and the light one black. isInFocus reports that flag. initComponents runs
 * first, from the constructor, because the other methods use the two child components it creates.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;
import java.util.Date;

public class PictureLayoutPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Selection flag set only by setSelected and false at first; the constructor never calls
     * setSelected, so until then the colours are whatever initComponents and the superclass set.
     */
    private boolean inFocus;
    private javax.swing.JLabel pictureDetails;
    private PicturePanel picturePanel1;

    public PictureLayoutPanel() {
        initComponents();
    }

    public void setSelected(boolean selected) {
        inFocus = selected;

        // Theme key and text colour change together so the label stays readable on each
        // background; a repeated call with the same value just applies the same pair again.
        if (inFocus) {
            setThemeKey("282828");
            pictureDetails.setForeground(Color.white);
        }
        else {
            setThemeKey("F9F9F9");
            pictureDetails.setForeground(Color.black);
        }
    }

    public boolean isInFocus() {
        return inFocus;
    }

    public void showPicture(PictureMetaData pictureData) {
        // A null argument leaves the previous thumbnail and text in place rather than clearing
        // them.
        if (pictureData != null) {
            picturePanel1.setPicture(pictureData.getThumbnail());
            final Date taken = pictureData.getDateTaken();
            // The size is divided by 1024 with integer division, so it is truncated: 1536 bytes
            // shows as 1 KB and anything under 1024 bytes as 0 KB. The date is passed to
            // CommonDateUtils.formatDate as returned, even when it is null.
            pictureDetails.setText("<html> <b>Width:</b> " + pictureData.getRealWidth() + " Pixels <br/> "
                                       + "<b>Height:</b> " + pictureData.getRealHeight() + " Pixels <br/>  "
                                       + "<b>File Size:</b> " + (pictureData.getPictureSizeOnDisk() / 1024) + " KB <br/> "
                                       + " <b>Date Taken:</b> " + CommonDateUtils.formatDate(taken) + " <br/> </html>");
        }
    }

    /**
     * Creates and lays out the two children; it must finish before setSelected or showPicture,
     * which dereference them.
     */
    private void initComponents() {

        picturePanel1 = new PicturePanel();
        pictureDetails = new javax.swing.JLabel();

        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        final javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        // The thumbnail panel has no children of its own; these gaps give it a preferred size of
        // 118 by 135 pixels, with no minimum and no upper limit.
        picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                  .addGap(0, 118, Short.MAX_VALUE));
        picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                .addGap(0, 135, Short.MAX_VALUE));

        // 0 and 1 are SwingConstants.CENTER and TOP: the text is centred across the label and kept
        // at its top edge.
        pictureDetails.setHorizontalAlignment(0);
        // This initial text shows until showPicture is called with non-null data.
        pictureDetails.setText("<html>Qty of Pierre Carding Shirts With Style Code 0034 For Men in Stock: <strong>2</strong></html>");
        pictureDetails.setVerticalAlignment(1);

        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // Horizontally the thumbnail keeps its preferred width and the label, preferring 176
        // pixels, stretches to fill the rest of the row.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(picturePanel1,
                                                                                                                javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                                                javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(pictureDetails, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                                        .addContainerGap()));
        // Vertically both children are aligned at the top and grow with the panel, the label
        // preferring 137 pixels.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                                                  .addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                                                                                                    .addComponent(pictureDetails, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE).addComponent(picturePanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
    }
}
