/*
 * A JPA entity holding one chunk of a software update as a byte LOB, with its part number, chunk
 * size, total size and two checksums. Rows that share updateVersionGrp form one group, while
 * updateVersion must be unique per row. updateVersionNo stores a numeric version next to the
 * string forms. equals and hashCode depend only on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class FileExchange implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String updateName;
    /**
     * totalSize, chunkSize and partNo are Integers with no defaults, so their getters may return
     * null.
     */
    private Integer totalSize;
    private Integer chunkSize;
    private Integer partNo;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fileEntryTime;
    /**
     * A precision of 12 with a scale of 6 allows six digits before the point and six after, for
     * example 123456.123456.
     */
    @Column(precision = 12, scale = 6)
    private BigDecimal updateVersionNo;
    /**
     * It is unique and at most 14 characters, so no two rows can share an updateVersion, and
     * longer values are rejected by the column.
     */
    @Column(length = 14, unique = true)
    private String updateVersion;
    /**
     * It has the same 14-character limit but no unique constraint, so many rows can carry the same
     * group value.
     */
    @Column(length = 14)
    private String updateVersionGrp;
    /**
     * groupChecksum belongs to the whole group, and packetChecksum belongs to this row's bytes.
     */
    private String groupChecksum;
    private String packetChecksum;
    @Lob
    private byte[] softwareUpdate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The hash comes from id alone, so it is 0 before persist and changes once an id is assigned.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FileExchange)) {
            return false;
        }
        FileExchange other = (FileExchange) object;
        // Equal when the ids match, including when both ids are null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the id appears, so an unsaved row prints "id=null".
        return "com.daldevex.salespoint.entities.FileExchange[ id=" + id + " ]";
    }

    public String getUpdateName() {
        return updateName;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public String getUpdateVersionGrp() {
        return updateVersionGrp;
    }

    public void setUpdateVersionGrp(String updateVersionGrp) {
        this.updateVersionGrp = updateVersionGrp;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

    public String getGroupChecksum() {
        return groupChecksum;
    }

    public void setGroupChecksum(String groupChecksum) {
        this.groupChecksum = groupChecksum;
    }

    public Integer getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(Integer chunkSize) {
        this.chunkSize = chunkSize;
    }

    public String getPacketChecksum() {
        return packetChecksum;
    }

    public void setPacketChecksum(String packetChecksum) {
        this.packetChecksum = packetChecksum;
    }

    public Integer getPartNo() {
        return partNo;
    }

    public void setPartNo(Integer partNo) {
        this.partNo = partNo;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public Date getFileEntryTime() {
        return fileEntryTime;
    }

    public void setFileEntryTime(Date fileEntryTime) {
        this.fileEntryTime = fileEntryTime;
    }

    public BigDecimal getUpdateVersionNo() {
        return updateVersionNo;
    }

    public void setUpdateVersionNo(BigDecimal updateVersionNo) {
        this.updateVersionNo = updateVersionNo;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public byte[] getSoftwareUpdate() {
        return softwareUpdate;
    }

    public void setSoftwareUpdate(byte[] softwareUpdate) {
        this.softwareUpdate = softwareUpdate;
    }
}
