/*
 * Declares one method that supplies a list of image links as strings.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import java.util.List;

public interface ImageListing {

  public abstract List<String> imageLinks();
}
