package com.daldevex.desktop.tables.models;

import java.util.Date;

/**
 * The main purpose of this class is to create an interface which
 * handles rendering of objects
 */
public interface ViewRenderableObject<T> {
  
  public String getViewHeading();
  
  public String getDetailMessage();
  
  //return a date which should demarcate the last action on the object
  public Date getLastActionDate();
  
  public Long getObjectId();  
  
  /**
   * Raw Class, so callers get no compile-time check that it matches T.
   */
  public Class getObjectClass();
  
  public T getObjectInContext();
}
