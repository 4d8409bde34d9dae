/*
 * Orders files by last-modified time, oldest first, by boxing both timestamps as Long and
 * comparing them; files with equal times compare as 0.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import java.io.File;
import java.util.Comparator;

/**
 * Compara archivos por su fecha de última modificación.
 */
public class FileByDateModifiedComparator implements Comparator<File> {

    @Override
    public int compare(File o1, File o2) {
        Long o1Modified = o1.lastModified();
        Long o2Modified = o2.lastModified();

        return o1Modified.compareTo(o2Modified);
    }

}
