/*
 * Dialog panel in which the user builds a striped color swatch, saves it as a JPEG and hands its
 * path back to the caller. Each color fired by colorChooser1 goes to the ColorPainter, which
 * toggles it in its stripe list, and the clear button empties that list. Saving, from the select
 * button or from generateImage, names the file from the colors and writes the painter's last
 * painted image under images/render/. It then pushes the path into the trigger's text field when a
 * trigger is set and stores it in fileNamePath. The dialog host reads the outcome through
 * inputAfterSubmit and cancelAction.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.AbstractGreenPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.AbstractGreyPanel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.java.dev.colorchooser.ColorChooser;

public class ColorSystemCreator extends AbstractGreyPanel implements DataCapturingComponent<String> {

    /**
     * Optional target whose text field receives the saved image path; when it is null, the path is
     * kept only in fileNamePath.
     */
    private FilePathTrigger trigger;
    /**
     * File name from ColorPainter.getColorName, set at the start of each save; null until the
     * first save.
     */
    private String pictureLink;
    public String getPictureLink() {
        return pictureLink;
    }

    public void setPictureLink(String pictureLink) {
        this.pictureLink = pictureLink;
    }

    /**
     * Creates new form ColorSystemCreator
     */
    public ColorSystemCreator() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        abstractGreenPanel1 = new AbstractGreenPanel();
        colorPainter = new ColorPainter();
        jLabel7 = new JLabel();
        resetColors = new FadeButton();
        selectColor = new FadeButton();
        fadeButton1 = new FadeButton();
        colorChooser1 = new ColorChooser();

        // The painter has no children, so this layout only gives it a 106 by 108 preferred size
        // that can stretch to fill the green panel.
        javax.swing.GroupLayout colorPainterLayout = new javax.swing.GroupLayout(colorPainter);
        colorPainter.setLayout(colorPainterLayout);
        colorPainterLayout.setHorizontalGroup(
            colorPainterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 106, Short.MAX_VALUE)
        );
        colorPainterLayout.setVerticalGroup(
            colorPainterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 108, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout abstractGreenPanel1Layout = new javax.swing.GroupLayout(abstractGreenPanel1);
        abstractGreenPanel1.setLayout(abstractGreenPanel1Layout);
        abstractGreenPanel1Layout.setHorizontalGroup(
            abstractGreenPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(abstractGreenPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(colorPainter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        abstractGreenPanel1Layout.setVerticalGroup(
            abstractGreenPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(abstractGreenPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(colorPainter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel7.setFont(UIFonts.get("CALIBRI_0_14"));
        jLabel7.setForeground(new java.awt.Color(102, 255, 0));
        jLabel7.setText("<html>To Select a Color, Click and Hold down the mouse and then drag over the surface until you find a desired color</html>");
        jLabel7.setVerticalAlignment(SwingConstants.TOP);

        resetColors.setText("Clear and Start Again");
        resetColors.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetColorsActionPerformed(evt);
            }
        });

        selectColor.setText("Use This Combination");
        selectColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectColorActionPerformed(evt);
            }
        });

        fadeButton1.setText("Cancel");
        fadeButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // cancelled is assigned only here, so once Cancel is pressed it stays true for the
                // life of this panel.
                cancelled = true;
                // parentUI is set only through setParentUI, so this check lets Cancel run on a
                // panel that has no host window yet.
                if (parentUI != null) {
                    parentUI.setVisible(false);
                }
            }
        });

        colorChooser1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                colorChooser1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout colorChooser1Layout = new javax.swing.GroupLayout(colorChooser1);
        colorChooser1.setLayout(colorChooser1Layout);
        colorChooser1Layout.setHorizontalGroup(
            colorChooser1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 427, Short.MAX_VALUE)
        );
        colorChooser1Layout.setVerticalGroup(
            colorChooser1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 309, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The left column stacks the swatch panel and the three buttons, and the right column
        // holds the hint label and the color chooser; both columns stretch horizontally.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(abstractGreenPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fadeButton1, javax.swing.GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                    .addComponent(selectColor, javax.swing.GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                    .addComponent(resetColors, javax.swing.GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(colorChooser1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(abstractGreenPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(resetColors, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectColor, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fadeButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(colorChooser1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }

    private void resetColorsActionPerformed(ActionEvent evt) {
        // Empties the stripe list. Once the painter has repainted, its buffer holds no stripes,
        // and a save then names the file color_.jpg.
        colorPainter.resetColors();
    }

    /**
     * Runs the same save steps as generateImage but discards the path. Any failure, such as a
     * missing images/render directory, is printed and leaves fileNamePath unchanged, although
     * pictureLink has already been replaced.
     */
    private void selectColorActionPerformed(ActionEvent evt) {
        FileOutputStream out = null;
        try {
            setPictureLink(this.colorPainter.getColorName());
            // The path is relative, so it resolves against the process working directory, and
            // FileOutputStream overwrites an earlier file for the same color combination.
            File file = new File("images/render/" + pictureLink);
            out = new FileOutputStream(file);
            // The bytes come from the image buffered at the painter's last paint, not from its
            // current list, so a color added since then appears only after the painter repaints.
            out.write(colorPainter.getImageBytes());
            
            if(this.trigger != null){
                this.trigger.triggerFilePath().setText("images/render/" + pictureLink);
            }
            this.setFileNamePath("images/render/" + pictureLink);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The stream is closed whether or not the write succeeded; an error while closing is
            // only printed.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void colorChooser1ActionPerformed(ActionEvent evt) {
        colorPainter.addColor(colorChooser1.getColor());
    }
    /**
     * Starts empty and is set only after the bytes have been written, so it names the last save
     * that got past the write.
     */
    private String fileNamePath = "";
    /**
     * Returns the saved path, for example images/render/color_255_0_0__.jpg, or an empty string
     * when saving throws. The finally block closes the stream before either return.
     */
    public String generateImage() {
        FileOutputStream out = null;
        try {
            setPictureLink(this.colorPainter.getColorName());
            File file = new File("images/render/" + pictureLink);
            out = new FileOutputStream(file);
            out.write(colorPainter.getImageBytes());
            
            if(this.trigger != null){
                this.trigger.triggerFilePath().setText("images/render/" + pictureLink);
            }
            this.setFileNamePath("images/render/" + pictureLink);
            return getFileNamePath();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public String getFileNamePath() {
        return fileNamePath;
    }

    public void setFileNamePath(String fileNamePath) {
        this.fileNamePath = fileNamePath;
    }
    private AbstractGreenPanel abstractGreenPanel1;
    private ColorChooser colorChooser1;
    private ColorPainter colorPainter;
    private FadeButton fadeButton1;
    private JLabel jLabel7;
    private FadeButton resetColors;
    private FadeButton selectColor;

    public FilePathTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(FilePathTrigger trigger) {
        this.trigger = trigger;
    }

    private Window parentUI;
    private boolean cancelled;
    
    @Override
    public String inputAfterSubmit() {
        // Built from pictureLink, which each save sets before writing, so after a failed save it
        // still names the file that was attempted.
        return "images/render/" + pictureLink;
    }

    @Override
    public boolean cancelAction() {
        // True only after Cancel has been pressed, since cancelled starts false.
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(String initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        // Must be called before Cancel is pressed for Cancel to hide the host window.
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}
