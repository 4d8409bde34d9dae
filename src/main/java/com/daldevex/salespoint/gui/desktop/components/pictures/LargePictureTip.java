/*
 * A tooltip that paints one picture on a black backdrop instead of text. Constructors run
 * initComponents, which adds the click listener and a layout with a preferred size of 450x388.
 * They then load picture with ImageIO, falling back to a bundled placeholder when the String path
 * is null or names no existing file. setFileLink swaps the picture and repaints, and clicks only
 * store startX and startY, which paintComponent uses for tall pictures on its next run. resize is
 * a static scaler that does not touch the tooltip.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JToolTip;

/**
 * @Class LargePictureTip
 * <p>A tool tip that shows a large picture on a black background. Clicking it
 * moves the drawing origin of a picture taller than the tip.</p>
 * 
 */
public class LargePictureTip extends JToolTip {
    /**
     * Null if ImageIO finds no reader or the read throws during construction; paintComponent then
     * skips drawing.
     */
    private BufferedImage picture;
    private String fileLink;
    private boolean fillUp;
    
     /** Creates new form LargePictureTip */
    public LargePictureTip(String pictureLink) {
        try {
            initComponents();
            if (pictureLink != null) {
                File f = new File(pictureLink);
                if (f.exists()) {
                    picture = ImageIO.read(f);
                } else {
                    picture = ImageIO.read(Images.class.getResource("/com/daldevex/harmony/resources/images/files/no_image3.jpg"));
                }
            } else {
                picture = ImageIO.read(Images.class.getResource("/com/daldevex/harmony/resources/images/files/no_image3.jpg"));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No placeholder fallback here: a missing or unreadable file leaves picture null.
     */
    public LargePictureTip(File pictureLink) {
        try {
            initComponents();
            picture = ImageIO.read(pictureLink);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public boolean isFillUp() {
        return fillUp;
    }

    public void setFillUp(boolean fillUp) {
        this.fillUp = fillUp;
    }
    public LargePictureTip() {
        try {
            initComponents();
            picture = ImageIO.read(Images.class.getResource("/com/daldevex/harmony/resources/images/files/no_image3.jpg"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public String getFileLink() {
        return fileLink;
    }
    /**
     * The path is stored first, so if the read throws, the old picture stays while fileLink
     * already names the new path.
     */
    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
        try {
            picture = ImageIO.read(new File(fileLink));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        repaint();
    }
    
    
    private void initComponents() {
        
        setBackground(new Color(255, 255, 255));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 450, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 388, Short.MAX_VALUE)
        );
    }

    /**
     * Stores the click position as the drawing origin; nothing is repainted here.
     */
    private void formMouseClicked(MouseEvent evt) {
        int x = evt.getX();
        int y = evt.getY();
          startX = x;
          startY = y;
    }


    /**
     * A picture shorter than the tip is centred, so a 200x100 picture in a 450x388 tip is drawn at
     * (125, 144). A taller or equally tall one is drawn at the last click point, starting at
     * (2,2). Width is not checked, so a wider picture gets a negative x and is clipped evenly on
     * both sides.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
         int w1 = this.getWidth();
        int h1 = this.getHeight();
        if (picture == null) {
            return;
        }
        int w2 = picture.getWidth();
        int h2 = picture.getHeight();
         if(h2<h1) {
                //fill the component with black
               g.setColor(Color.black);
               g.drawRect(0, 0, w1, h1);
               g.fillRect(0, 0, w1, h1);
               //draw the image centred
               g.drawImage(picture, (w1-w2)/2, (h1-h2)/2, null);
            } else{
                //fill the component with black
               g.setColor(Color.black);
               g.drawRect(0, 0, w1, h1);
               g.fillRect(0, 0, w1, h1);
               //draw the image from the last clicked point
               g.drawImage(picture, startX, startY, null);
            }
    }
    
        /**
         * Origin for pictures at least as tall as the tip.
         */
        int startX=2, startY=2;


    /**
     * Scales to size pixels high when byH is set, and otherwise to size pixels wide, keeping the
     * aspect ratio with integer division: with byH false, a 400x300 image and size 100 give
     * 100x75. A custom source type becomes ARGB, and other types are kept.
     */
    public static BufferedImage resize(BufferedImage img, int size, boolean byH) {
        int w = img.getWidth();
        int h = img.getHeight();
        BufferedImage dimg = null;
        int type = img.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : img.getType();
        int newW = 0, newH = 0;
        if (byH) {
            newH = size;
            newW = size * w / h;
            dimg = new BufferedImage(size * w / h, size, type);
        } else {
            newH = size * h / w;
            newW = size;
            dimg = new BufferedImage(size, size * h / w, type);
        }
        Graphics2D g = dimg.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, newW, newH, 0, 0, w, h, null);
        g.dispose();
        return dimg;
    }
 


}
