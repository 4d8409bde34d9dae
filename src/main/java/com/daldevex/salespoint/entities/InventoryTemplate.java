package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * it is a lookup table for data restrictions 
 * suppliers,styling classes of the various pages
 */

@Entity
public class InventoryTemplate implements Serializable {

    /**
     * Many templates may share one container.
     */
    @ManyToOne
    private InventoryContainer inventoryContainer;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * template name
     */
    @Column(unique = true)
    private String templateName;
    private String topClass;
    private String nameClass;
    private String labelClass;
    private String styleClass;
    private String sizeClass;
    private String supplierInfo;
    /**
     * hash representing item list
     */
    @Column(length = 16777215, columnDefinition = "MEDIUMTEXT")
    private String templateListHash;
    /**
     * Date only; the time of day is dropped when stored.
     */
    @Temporal(TemporalType.DATE)
    private Date templateDate;
    /**
     * The column types here and on templateListHash are given as TEXT and MEDIUMTEXT, as MySQL and
     * MariaDB name them. The lengths 65535 and 16777215 are their byte limits, 2^16−1 and 2^24−1.
     */
    @Column(length = 65535, columnDefinition = "TEXT")
    private String templateInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The hash comes from id alone and is 0 while unsaved, so it changes after the first save.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Equality is by id alone; two unsaved templates are equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof InventoryTemplate)) {
            return false;
        }
        InventoryTemplate other = (InventoryTemplate) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored name, which is null until one is set.
     */
    @Override
    public String toString() {
        return getTemplateName();
    }

    /**
     * @return the inventoryContainer
     */
    public InventoryContainer getInventoryContainer() {
        return inventoryContainer;
    }

    /**
     * @param inventoryContainer the inventoryContainer to set
     */
    public void setInventoryContainer(InventoryContainer inventoryContainer) {
        this.inventoryContainer = inventoryContainer;
    }

    /**
     * @return the templateListHash
     */
    public String getTemplateListHash() {
        return templateListHash;
    }

    /**
     * @param templateListHash the templateListHash to set
     */
    public void setTemplateListHash(String templateListHash) {
        this.templateListHash = templateListHash;
    }

    /**
     * @return the supplierInfo
     */
    public String getSupplierInfo() {
        return supplierInfo;
    }

    /**
     * @param supplierInfo the supplierInfo to set
     */
    public void setSupplierInfo(String supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    /**
     * @return the labelClass
     */
    public String getLabelClass() {
        return labelClass;
    }

    /**
     * @param labelClass the labelClass to set
     */
    public void setLabelClass(String labelClass) {
        this.labelClass = labelClass;
    }

    /**
     * @return the nameClass
     */
    public String getNameClass() {
        return nameClass;
    }

    /**
     * @param nameClass the nameClass to set
     */
    public void setNameClass(String nameClass) {
        this.nameClass = nameClass;
    }

    /**
     * @return the sizeClass
     */
    public String getSizeClass() {
        return sizeClass;
    }

    /**
     * @param sizeClass the sizeClass to set
     */
    public void setSizeClass(String sizeClass) {
        this.sizeClass = sizeClass;
    }

    /**
     * @return the styleClass
     */
    public String getStyleClass() {
        return styleClass;
    }

    /**
     * @param styleClass the styleClass to set
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    /**
     * @return the templateDate
     */
    public Date getTemplateDate() {
        return templateDate;
    }

    /**
     * @param templateDate the templateDate to set
     */
    public void setTemplateDate(Date templateDate) {
        this.templateDate = templateDate;
    }

    /**
     * @return the templateInfo
     */
    public String getTemplateInfo() {
        return templateInfo;
    }

    /**
     * @param templateInfo the templateInfo to set
     */
    public void setTemplateInfo(String templateInfo) {
        this.templateInfo = templateInfo;
    }

    /**
     * @return the templateName
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * @param templateName the templateName to set
     */
    public void setTemplateName(String templateName) {
        // A null name becomes "#", and every name is upper-cased in the default locale. So "Main"
        // and "MAIN" store the same value and collide on the unique column, as do two templates
        // given null.
        if (templateName == null) {
            templateName = "#";
        }
        this.templateName = templateName.toUpperCase();
    }

    /**
     * @return the topClass
     */
    public String getTopClass() {
        return topClass;
    }

    /**
     * @param topClass the topClass to set
     */
    public void setTopClass(String topClass) {
        this.topClass = topClass;
    }
}
