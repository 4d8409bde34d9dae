/*
 * Paints the chosen colors as equal-width vertical stripes, both onto the screen and into an
 * off-screen image kept in buffer. addColor toggles a color in or out of the list, and each change
 * repaints, so buffer is refreshed only by the next paintComponent. getColorName and getImageBytes
 * turn the current list and that buffer into a file name and JPEG bytes. Before the first paint,
 * buffer is null.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonImageUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class ColorPainter extends JComponent {

    private List<Color> colors = new LinkedList<>();

    private BufferedImage buffer;
    
    public void addColor(Color c) {
        Global.log(this, c);
        // Picking a color that is already present removes it, so picking the same color twice
        // leaves the list as it was.
        if (colors.contains(c)) {
            colors.remove(c);
        } else {
            colors.add(c);
        }
        repaint();
    }

    public void removeColor(Color c) {
        colors.remove(c);
        repaint();
    }

    public void resetColors() {
        colors.clear();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        buffer = null;
        buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D bufferG = buffer.createGraphics();
        bufferG.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        int sizes = 0;
        if (colors.size() > 0) {
            // Integer division: a width of 100 with 3 colors gives 33-pixel stripes at x 0, 33 and
            // 66, which leaves column 99 unpainted (black in the new RGB buffer).
            sizes = width / colors.size();
            int start = 0;
            for (Iterator<Color> it = colors.iterator(); it.hasNext();) {
                Color color = it.next();
                g.setColor(color);
                bufferG.setColor(color);
                g.fillRect(start, 0, sizes, height);
                bufferG.fillRect(start, 0, sizes, height);
                start += sizes;
            }
        }
        bufferG.dispose();
    }

    public String getColorName() {
        StringBuffer name = new StringBuffer();
        name.append("color_");
        // One red color (255,0,0) yields color_255_0_0__.jpg, and an empty list yields color_.jpg.
        for (Iterator<Color> it = colors.iterator(); it.hasNext();) {
            Color color = it.next();
            name.append(color.getRed());
            name.append("_");
            name.append(color.getGreen());
            name.append("_");
            name.append(color.getBlue());
            name.append("__");
        }
        name.append(".jpg");
        return name.toString();
    }

    public byte[] getImageBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(CommonImageUtils.resize(buffer, 90, false), "jpeg", out);
        } catch (IOException e) {
        }
        return out.toByteArray();
    }

    public BufferedImage getAsImage() {
        return buffer;
    }
}
