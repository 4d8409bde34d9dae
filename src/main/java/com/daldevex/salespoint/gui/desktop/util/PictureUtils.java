/*
 * Image helpers for scaling, JPEG recompression, decoding from bytes or files, and writing JPEG
 * files. Each helper returns a fallback instead of throwing: the original image, null, false, or a
 * placeholder path. safeImageLoader resolves its path through safeImageLoad first, so a missing or
 * empty link reads the bundled placeholder image instead.
 */
package com.daldevex.salespoint.gui.desktop.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Random;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class PictureUtils {

    public static BufferedImage resize(BufferedImage img, int size, boolean byH) {
        int w = img.getWidth();
        int h = img.getHeight();
        // Images shorter than 80 pixels are returned unscaled, whatever the requested size.
        if (h < 80) {
            return img;
        }

        BufferedImage dimg = null;
        // TYPE_CUSTOM is not accepted by the BufferedImage constructor, so ARGB is used instead.
        int type = img.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : img.getType();

        int newW = 0;
        int newH = 0;

        // Keeps the aspect ratio by fixing one side: a 400×200 image with size 100 and byH false
        // becomes 100×50.
        if (byH) {
            newH = size;
            newW = (size * w) / h;
        } else {
            newH = (size * h) / w;
            newW = size;
        }
        // Integer division truncates; a zero result makes the BufferedImage constructor throw.
        dimg = new BufferedImage(newW, newH, type);

        Graphics2D g = dimg.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, newW, newH, 0, 0, w, h, null);
        g.dispose();

        return dimg;
    }

    public static BufferedImage compressImage(BufferedImage bufferedImage, float ratio) {
        Iterator<ImageWriter> list = ImageIO.getImageWritersByFormatName("jpg");
        if (list.hasNext()) {
            try {
                ImageWriter writer = list.next();
                ImageWriteParam param = writer.getDefaultWriteParam();
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                // Quality must lie between 0 and 1, where lower means smaller and lossier.
                param.setCompressionQuality(ratio);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                ImageOutputStream ios = ImageIO.createImageOutputStream(os);
                writer.setOutput(ios);
                writer.write(null, new IIOImage(bufferedImage, null, null), param);
                ios.close();
                writer.dispose();
                // Decodes the JPEG bytes back, so the caller receives an image that already
                // carries the compression loss.
                return ImageIO.read(new ByteArrayInputStream(os.toByteArray()));
            } catch (IOException e) {
                // On an I/O failure, or when no JPEG writer is available, the input image is
                // returned unchanged.
                return bufferedImage;
            }
        } else {
            return bufferedImage;
        }

    }

    public static final String generateKeyStr() {
        Random rand = new SecureRandom();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            // Each digit is 0 to 9, so leading zeros are possible, e.g. "0427".
            key.append(rand.nextInt(10));
        }
        return key.toString();
    }

    public static BufferedImage loadImage(byte[] d) {
        BufferedImage tempImage = null;
        ByteArrayInputStream in = new ByteArrayInputStream(d);

        try {
            // ImageIO.read also returns null when no reader recognizes the bytes.
            tempImage = ImageIO.read(in);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return tempImage;
    }

    public static BufferedImage safeImageLoader(String link) {
        try {
            // Missing or empty links read the placeholder file; null if that read fails.
            return javax.imageio.ImageIO.read(new File(safeImageLoad(link)));
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the placeholder path for a null, empty or nonexistent link, and the link unchanged
     * otherwise.
     */
    public static String safeImageLoad(String link) {
        try {
            if (link == null) {
                return "images/no_image2.jpg";
            }
            if (link.equalsIgnoreCase("")) {
                return "images/no_image2.jpg";
            }
            File linkFile = new File(link);
            if (!linkFile.exists()) {
                return "images/no_image2.jpg";
            }

        } catch (Exception ex) {
            return "images/no_image2.jpg";
        }
        return link;
    }

    public static boolean assertFileExists(String link) {

        File linkFile = new File(link);
        if (linkFile.exists()) {
            return true;
        }else{
            return false;
        }
      

    }
    
    public static boolean writeImage(String file, BufferedImage image){
    try{
        // False when no writer can encode the image as JPEG, and on any exception.
        return ImageIO.write(image, "JPEG", new File(file));
        
    }catch(Exception  e){      
      return false ;
    }
   
     }
}
