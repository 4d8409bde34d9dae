/*
 * Callback contract through which a caller asks an implementer to rebuild its tree.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

public interface CategoryTreeObjectReloader {
    void rebuildTree();
}
