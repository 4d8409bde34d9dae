/*
 * Callback with one method that receives the file name of a newly chosen image.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

public interface ImageSelectionListener {
  public void onImageChange(String filename);
}
