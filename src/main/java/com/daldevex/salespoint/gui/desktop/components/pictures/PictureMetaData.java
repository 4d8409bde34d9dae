/*
 * Holds the facts shown for one picture and makes them Java-serializable: a thumbnail image, the
 * full image's pixel width and height, its size on disk in bytes, the date taken and a file link.
 * BufferedImage is not Serializable, so the thumbnail field is transient. The custom writeObject
 * and readObject pair carries it as PNG bytes after the default fields, writing and reading in the
 * same order.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.Date;
import javax.imageio.ImageIO;

public final class PictureMetaData implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams written earlier readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5535136630105486520L;

    private transient BufferedImage thumbnail;
    private int realWidth;
    private int realHeight;
    private long pictureSizeOnDisk;
    private Date dateTaken;
    private String fileLink;

    public PictureMetaData(BufferedImage thumbnail, int realWidth, int realHeight, long pictureSizeOnDisk, Date dateTaken,
                           String fileLink) {
        this.thumbnail = thumbnail;
        this.realWidth = realWidth;
        this.realHeight = realHeight;
        this.pictureSizeOnDisk = pictureSizeOnDisk;
        this.dateTaken = dateTaken;
        this.fileLink = fileLink;
    }

    public String getFileLink() {
        return fileLink;
    }

    /**
     * Leaves every field at its default: null thumbnail, date and link, and zero sizes.
     */
    public PictureMetaData() {

    }

    public Date getDateTaken() {
        return dateTaken;
    }

    public long getPictureSizeOnDisk() {
        return pictureSizeOnDisk;
    }

    public int getRealHeight() {
        return realHeight;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public BufferedImage getThumbnail() {
        return thumbnail;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A missing thumbnail is written as a null object, so the reader finds an object after the
        // default fields either way.
        byte[] bytes = null;
        if (thumbnail != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Encodes the image as PNG into an in-memory buffer.
            ImageIO.write(thumbnail, "png", buffer);
            bytes = buffer.toByteArray();
        }
        out.writeObject(bytes);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] bytes;
        try {
            // Reads the byte array written after the default fields; null means there was no
            // thumbnail.
            bytes = (byte[]) in.readObject();
        } catch (OptionalDataException e) {
            bytes = null;
        }
        // ImageIO.read returns null for bytes that no registered reader recognises, which also
        // leaves the thumbnail null.
        thumbnail = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }
}
