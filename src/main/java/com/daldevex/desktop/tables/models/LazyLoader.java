package com.daldevex.desktop.tables.models;

import com.daldevex.desktop.tables.ContextTableModel;

/**
 * Purpose of this class is to allow lazy loading of cells
 */
public interface LazyLoader<K, V> {
  
  /**
   * @return whether loading has finished
   */
  boolean getLoadingComplete();
  
  /**
   * Returns the loaded object
   * @return the loaded object
   */
  V getLoadedObject();
  
  /**
   * Runs off in the background loading stuff
   * @param obj
   * @param tableModel
   * @param rowIndex
   * @param colIndex 
   */
  void setLoadingFactor(K obj, ContextTableModel<K> tableModel, int rowIndex, int colIndex);
  
}
