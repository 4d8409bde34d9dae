/*
 * Declares what category types expose: a description, a usability flag, a level, a class and a
 * reference object, plus identifiers and setters for online listing titles, external store ids and
 * cloud image ids.
 */
package com.daldevex.salespoint.inventory;

public interface Category {
    
    String getCategoryDescription();
    Boolean isUseable();
    Integer getLevel();
    Class<?> getCategoryClass();
    Object getCategoryRef();
    
    Long getId();
    String getLocalName();
    String getOnlineTitleName();
    
    Long getWooCommerceId();
    void setWooCommerceId(Long wooCommerceId);
    
    String getCloudId();
    String getCloudImageId();
    
    void setCloudImageId(String cloudImageId);
    void setCloudId(String cloudId);
    void setTitle(String title);
    void setIgnoreOnline(Boolean ignoreOnline);
    void setOnlineTitleName(String onlineTitleName);
}
