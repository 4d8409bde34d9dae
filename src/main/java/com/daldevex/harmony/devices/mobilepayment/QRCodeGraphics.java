/*
 * Paints the QR code for a fixed URL text as a square of black 1x1 modules on white, using ZXing's
 * QRCodeWriter to produce a BitMatrix of bigEnough by bigEnough. The same square feeds on-screen
 * painting, printing of a single page and an off-screen image that adds two centred text labels.
 * bigEnough is the shared size: constructors set it, and paintComponent resets it to the component
 * height before every paint.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.harmony.resources.UIFonts;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;

public class QRCodeGraphics extends JComponent implements Printable {
    private final String url;
    private int bigEnough;

    public QRCodeGraphics(String url) {
        this.url = url;
        this.bigEnough = 128;
    }

    public QRCodeGraphics(String url, int size) {
        this.url = url;
        this.bigEnough = size;
    }

    /**
     * bigEnough keeps its int default of 0 until setBigEnough or a paint assigns a size.
     */
    public QRCodeGraphics() {
        this.url = "http://www.sample-vendor.example";
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only page index 0 exists; the graphics is shifted 3 right and 7 down before the code is
     * drawn at its origin.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        if (pageIndex > 0) {
            return (NO_SUCH_PAGE);
        } else {
            Graphics2D g = (Graphics2D) graphics;
            // Offset the drawing slightly into the page
            g.translate(3, 7);
            this.draw(graphics);
            return (PAGE_EXISTS);
        }
    }


    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Size follows height only, so a 300x200 component gets a 200x200 code in its top-left
        // corner.
        setBigEnough(getSize().height);

        this.draw(g);
    }

    public int getBigEnough() {
        return bigEnough;
    }

    public void setBigEnough(int bigEnough) {
        this.bigEnough = bigEnough;
    }

    public void draw(Graphics g) {
        this.draw(g, 0, 0);
    }

    /**
     * FontMetrics needs a Graphics, so the upper label is first measured on a throwaway 1x1 image.
     * Labels are then centred across bigEnough: with bigEnough 128 and a 60-pixel label, x = (128
     * - 60) / 2 = 34. A label wider than the image gives a negative x and is clipped at the left.
     */
    public final BufferedImage createBitmapImage(String upperLabel, String codelabel) {
        String rem = upperLabel;
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = img.createGraphics();
        Font font = UIFonts.DEFAULT_LABELS;
        g2d.setFont(font);
        FontMetrics fm = g2d.getFontMetrics();
        int width = fm.stringWidth(rem);
        int height = fm.getHeight();
        g2d.dispose();
        // A TYPE_INT_RGB image starts all black, so if encoding throws, the returned image has no
        // white background or labels.
        BufferedImage bufferedImage = new BufferedImage(bigEnough, bigEnough, BufferedImage.TYPE_INT_RGB);
        Graphics g = bufferedImage.getGraphics();
        Graphics2D graphics = (Graphics2D) g;
        Writer writer = new QRCodeWriter();
        try {
            BitMatrix matrix = writer.encode(url, com.google.zxing.BarcodeFormat.QR_CODE, bigEnough, bigEnough, null);

            // AntiAliasing
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                    RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                    RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_DITHERING,
                    RenderingHints.VALUE_DITHER_ENABLE);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_PURE);
            graphics.setFont(font);
            fm = graphics.getFontMetrics();
            int total = bigEnough - width;
            int pos = total / 2;

            graphics.setColor(Color.WHITE);

            graphics.fillRect(0, 0, bigEnough, bigEnough);
            graphics.setColor(Color.BLACK);
            // Baseline at the ascent puts the upper label's top at the image's top edge.
            graphics.drawString(rem, pos, fm.getAscent());


            width = fm.stringWidth(codelabel);
            total = bigEnough - width;
            pos = total / 2;

            // The second label's baseline is one line height lower, using the height measured for
            // the upper label.
            graphics.drawString(codelabel, pos, fm.getAscent() + height);
            // Modules are painted after the labels, so black modules can cover label text; i is x
            // and j is y.
            for (int i = 0; i < bigEnough; i++) {
                for (int j = 0; j < bigEnough; j++) {
                    if (matrix.get(i, j)) {
                        graphics.fillRect(i, j, 1, 1);
                    }
                }
            }
            graphics.dispose();

            return bufferedImage;
        } catch (Exception writerException) {
            writerException.printStackTrace();
            return bufferedImage;
        }
    }

    /**
     * Both the white background and every module are shifted by x1, y1; draw(Graphics) passes 0,
     * 0.
     */
    public void draw(Graphics g, int x1, int y1) {
        Graphics2D graphics = (Graphics2D) g;
        Writer writer = new QRCodeWriter();
        try {
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, bigEnough, bigEnough, null);

            graphics.setColor(Color.WHITE);
            graphics.fillRect(x1, y1, bigEnough, bigEnough);
            graphics.setColor(Color.BLACK);
            for (int i = 0; i < bigEnough; i++) {
                for (int j = 0; j < bigEnough; j++) {
                    if (matrix.get(i, j)) {
                        graphics.fillRect(i + x1, j + y1, 1, 1);
                    }
                }
            }
        } catch (Exception writerException) {
            writerException.printStackTrace();
        }

    }
}
