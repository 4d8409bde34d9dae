package com.daldevex.salespoint.gui.desktop.components.pictures;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the JPEG pictures (.jpg or .jpeg, in any case) directly inside one folder, as absolute
 * paths sorted by file name. The folder is read again on every call.
 */
public class JPEGImageListing implements ImageListing, FileFilter {

  private final String folder;

  public JPEGImageListing(String folder) {
    this.folder = folder;
  }

  /**
   * A missing folder, or a path that is a plain file, gives an empty list. The list is the
   * caller's own to change.
   */
  @Override
  public List<String> imageLinks() {
    List<String> links = new ArrayList<String>();
    File dir = new File(folder);
    File[] files = dir.isDirectory() ? dir.listFiles(this) : null;
    if (files != null) {
      Arrays.sort(files);
      for (File file : files) {
        links.add(file.getAbsolutePath());
      }
    }
    return links;
  }

  @Override
  public boolean accept(File pathname) {
    String name = pathname.getName().toLowerCase();
    return pathname.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg"));
  }
}
