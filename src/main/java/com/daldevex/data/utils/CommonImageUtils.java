package com.daldevex.data.utils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Image scaling and loading.
 */
public class CommonImageUtils {

    /**
     * The image scaled with its proportions kept. With toWidth the width becomes size; otherwise
     * the longer side does.
     */
    public static BufferedImage resize(BufferedImage image, int size, boolean toWidth) {
        int w = image.getWidth();
        int h = image.getHeight();
        double scale = toWidth || w >= h ? (double) size / w : (double) size / h;
        int nw = Math.max(1, (int) Math.round(w * scale));
        int nh = Math.max(1, (int) Math.round(h * scale));
        int type = image.getType();
        if (type == BufferedImage.TYPE_CUSTOM || type == BufferedImage.TYPE_BYTE_BINARY || type == BufferedImage.TYPE_BYTE_INDEXED) {
            type = BufferedImage.TYPE_INT_ARGB;
        }
        BufferedImage out = new BufferedImage(nw, nh, type);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, nw, nh, null);
        g.dispose();
        return out;
    }

    /** The picture in the file scaled as resize(BufferedImage, ...) does, or null when it cannot be read. */
    public static BufferedImage resize(File file, int size, boolean toWidth) {
        try {
            BufferedImage image = ImageIO.read(file);
            return image == null ? null : resize(image, size, toWidth);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bytes of the picture file, or null when it cannot be read. */
    public static byte[] loadPictureBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
