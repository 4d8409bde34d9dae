package com.daldevex.harmony.salespoint;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * Transparent panel that draws an item picture from the images/ folder as its background,
 * scaled to its width, under its own children.
 */
public class BackImageSimpleHarmonyPanel extends JPanel {

    private BufferedImage backgroundImage;

    public BackImageSimpleHarmonyPanel() {
        setOpaque(false);
    }

    /**
     * Reads images/&lt;imagePath&gt; from the file system. A missing file or a failed read keeps
     * the previous picture.
     */
    public void setImage(String imagePath) {
        try {
            if (imagePath == null || imagePath.isEmpty() || !new File("images/" + imagePath).exists()) {
                return;
            }
            BufferedImage image = javax.imageio.ImageIO.read(new File("images/" + imagePath));
            if (image != null) {
                backgroundImage = image;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        repaint();
    }

    public void removeBackgroundImage() {
        backgroundImage = null;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (backgroundImage != null && backgroundImage.getWidth() > 0) {
            double scale = (double) getWidth() / backgroundImage.getWidth();
            g.drawImage(backgroundImage, 0, 0, getWidth(), (int) (backgroundImage.getHeight() * scale), this);
        }
    }
}
