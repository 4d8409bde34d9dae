package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Context manager for a table of item pictures: tracks the picture under selection (read through
 * getPresentObject) and hands double clicks and Enter to the trigger listener.
 */
public class ShopItemImageTableController extends DefaultHATableContextManager<ShopItemImage> {

    public ShopItemImageTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        super(refTable, nodeContext, nodePointer);
    }
}
