package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Persistent settings for an HTTP service. No field has a default, so every getter may return
 * null, including the Boolean flags, which must be checked before unboxing.
 */
@Entity
public class HTTPEmbeddedInfo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    
    private String httpServiceName;
    private Integer httpServicePort;
    private String contextPath;
    private String applicationArchiveLink;
    
    private Boolean autoStartService;
    private Boolean autoSaveMessages;
    
    //entry parameters
    private String paramForSubject;
    private String paramForMessage;
    private String paramForDate;
    private String paramForNumbers;
    private String paramForUser;
    private String paramForPass;
    
    //running
    private Boolean running;
    
    public Long getId() {
        return id;
    }
    
    /**
     * Changing the id changes the results of hashCode and equals, so do not change it while the
     * object is in a hash-based collection.
     */
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * The hash comes from id alone and is 0 while unsaved.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }
    
    /**
     * Equality is by id alone; two unsaved instances with null ids are equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HTTPEmbeddedInfo)) {
            return false;
        }
        HTTPEmbeddedInfo other = (HTTPEmbeddedInfo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        // Includes the fully qualified class name; an unsaved instance prints "id=null".
        return "com.daldevex.salespoint.entities.HTTPEmbeddedInfo[ id=" + id + " ]";
    }
    
    /**
     * @return the applicationArchiveLink
     */
    public String getApplicationArchiveLink() {
        return applicationArchiveLink;
    }
    
    /**
     * @param applicationArchiveLink the applicationArchiveLink to set
     */
    public void setApplicationArchiveLink(String applicationArchiveLink) {
        this.applicationArchiveLink = applicationArchiveLink;
    }
    
    /**
     * @return the autoSaveMessages
     */
    public Boolean getAutoSaveMessages() {
        return autoSaveMessages;
    }
    
    /**
     * @param autoSaveMessages the autoSaveMessages to set
     */
    public void setAutoSaveMessages(Boolean autoSaveMessages) {
        this.autoSaveMessages = autoSaveMessages;
    }
    
    /**
     * @return the autoStartService
     */
    public Boolean getAutoStartService() {
        return autoStartService;
    }
    
    /**
     * @param autoStartService the autoStartService to set
     */
    public void setAutoStartService(Boolean autoStartService) {
        this.autoStartService = autoStartService;
    }
    
    /**
     * @return the contextPath
     */
    public String getContextPath() {
        return contextPath;
    }
    
    /**
     * @param contextPath the contextPath to set
     */
    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }
    
    /**
     * @return the httpServiceName
     */
    public String getHttpServiceName() {
        return httpServiceName;
    }
    
    /**
     * @param httpServiceName the httpServiceName to set
     */
    public void setHttpServiceName(String httpServiceName) {
        this.httpServiceName = httpServiceName;
    }
    
    /**
     * @return the httpServicePort
     */
    public Integer getHttpServicePort() {
        // May be null, and no range check is applied. Unboxing into an int without a check throws
        // NullPointerException.
        return httpServicePort;
    }
    
    /**
     * @param httpServicePort the httpServicePort to set
     */
    public void setHttpServicePort(Integer httpServicePort) {
        this.httpServicePort = httpServicePort;
    }
    
    /**
     * @return the paramForDate
     */
    public String getParamForDate() {
        return paramForDate;
    }
    
    /**
     * @param paramForDate the paramForDate to set
     */
    public void setParamForDate(String paramForDate) {
        this.paramForDate = paramForDate;
    }
    
    /**
     * @return the paramForMessage
     */
    public String getParamForMessage() {
        return paramForMessage;
    }
    
    /**
     * @param paramForMessage the paramForMessage to set
     */
    public void setParamForMessage(String paramForMessage) {
        this.paramForMessage = paramForMessage;
    }
    
    /**
     * @return the paramForNumbers
     */
    public String getParamForNumbers() {
        return paramForNumbers;
    }
    
    /**
     * @param paramForNumbers the paramForNumbers to set
     */
    public void setParamForNumbers(String paramForNumbers) {
        this.paramForNumbers = paramForNumbers;
    }
    
    /**
     * @return the paramForPass
     */
    public String getParamForPass() {
        return paramForPass;
    }
    
    /**
     * @param paramForPass the paramForPass to set
     */
    public void setParamForPass(String paramForPass) {
        this.paramForPass = paramForPass;
    }
    
    /**
     * @return the paramForSubject
     */
    public String getParamForSubject() {
        return paramForSubject;
    }
    
    /**
     * @param paramForSubject the paramForSubject to set
     */
    public void setParamForSubject(String paramForSubject) {
        this.paramForSubject = paramForSubject;
    }
    
    /**
     * @return the paramForUser
     */
    public String getParamForUser() {
        return paramForUser;
    }
    
    /**
     * @param paramForUser the paramForUser to set
     */
    public void setParamForUser(String paramForUser) {
        this.paramForUser = paramForUser;
    }

    /**
     * @return the running
     */
    public Boolean getRunning() {
        // This class never changes the flag itself; it holds whatever was last set and saved.
        return running;
    }

    /**
     * @param running the running to set
     */
    public void setRunning(Boolean running) {
        this.running = running;
    }
    
}
