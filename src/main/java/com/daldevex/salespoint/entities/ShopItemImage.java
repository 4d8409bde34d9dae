/*
 * Persists metadata for a stored picture or file that is tied to an item or customer through the
 * barcode string: file name, size, type, local and cloud paths, a position and the date added. The
 * file constructor reads name, size and absolute path at the moment it runs, so later changes to
 * the file on disk are not reflected. The remaining fields are set afterwards through setters.
 * Equality and hashing use only the generated id.
 */
package com.daldevex.salespoint.entities;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A picture or file kept for an item or a customer (barcode holds the item barcode or the
 * customer reference).
 */
@Entity
public class ShopItemImage implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String uniqueImageId;
    private String barcode;
    private String alt;
    private String fileName;
    private Long fileSize;
    private String fileType;
    private String localPath;
    private String cloudPath;
    /**
     * Boxed so it can stay null when no position is set.
     */
    private Integer position;
    @Temporal(TemporalType.TIMESTAMP)
    private Date addedDate;

    /**
     * No-argument constructor that JPA needs to create instances when it loads rows.
     */
    public ShopItemImage() {
    }

    /**
     * Takes name, size and local path from the stored file. A decoded image marks the entry as an
     * "image"; with none (null) it is a plain "file".
     */
    public ShopItemImage(File file, BufferedImage image, String cloudPath) {
        // A null file throws NullPointerException here, before any field is set.
        this.fileName = file.getName();
        // File.length returns 0 when the file does not exist, so a missing file gives size 0
        // rather than an error.
        this.fileSize = file.length();
        // A relative file is resolved against the current working directory at this point.
        this.localPath = file.getAbsolutePath();
        this.cloudPath = cloudPath;
        // Only whether the image is null matters here. Its pixels and dimensions are not stored.
        this.fileType = image != null ? "image" : "file";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUniqueImageId(String uniqueImageId) {
        this.uniqueImageId = uniqueImageId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    @Override
    public int hashCode() {
        // An unsaved row hashes to 0, and a saved one hashes to Long.hashCode of its id.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopItemImage)) {
            return false;
        }
        ShopItemImage other = (ShopItemImage) object;
        // Two rows whose ids are both null compare equal. Otherwise the ids must be equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopItemImage[ id=" + id + " ]";
    }
}
