/*
 * Supplies sales-screen actions and an image source tied to one ShopItemView. The enlarge action
 * opens a ShopItemImagePanel for the item in a 640 by 600 view, and the lister builds a fixed list
 * of image paths from the item's three picture link fields. The outer action and
 * ReturnToDefaultViewAction keep the renderer and item and are marked to run on the AWT thread.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.ShopItemViewGridListRenderer;
import com.daldevex.salespoint.gui.desktop.components.pictures.ImageListing;
import com.daldevex.salespoint.gui.desktop.components.pictures.ShopItemImagePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

public final class ViewItemImageAtSalesAction extends HAExtendedUIPluginAction {
    
    private ShopItemView obj;
    private ShopItemViewGridListRenderer salesItemRenderer;
    
    public ViewItemImageAtSalesAction(ShopItemViewGridListRenderer salesItemRenderer, ShopItemView obj) {
        super(L.say("Display Images Of Item",""));
        setIconRes("images32.png");
        this.obj = obj;
        this.salesItemRenderer = salesItemRenderer;
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
    }
    
    /**
     * Opens the item's image panel in a view that must be closed before the dialog continues.
     */
    public static final class EnlargeImageViewAction extends HAExtendedUIPluginAction {
    
        private ShopItemView obj;
        
        public EnlargeImageViewAction(ShopItemViewGridListRenderer salesItemRenderer, ShopItemView obj) {
            super(L.say("Enlarge Product Picture...",""));
            setIconRes("pictures32.png");
            this.obj = obj;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopItemImagePanel panel = new ShopItemImagePanel(obj);
            ops.viewDataBeforeContinue(panel,640, 600);
        }
        
    }
    
    /**
     * Implements ImageListing by prefixing each of the item's three picture links with images/ at
     * construction, so the list is fixed when the lister is made and later edits to the item are
     * not seen.
     */
    public static final class SalesViewImageLister implements ImageListing {
            
        private ShopItemView obj;
        private List<String> imageLinkList;

        public  SalesViewImageLister(ShopItemView obj) {
          
          this.obj = obj;
           
            imageLinkList = new ArrayList<String>();
            
            // Each path comes from string concatenation, so an empty or null link still adds an
            // entry, and the list always holds exactly three entries in link order.
            String file1 =  "images/" + obj.loadItemObject().getPictureFileLink();
            String file2 =  "images/" + obj.loadItemObject().getPictureFileLink2();
            String file3 =  "images/" + obj.loadItemObject().getPictureFileLink3();
            
            imageLinkList.add(file1);
            imageLinkList.add(file2);
            imageLinkList.add(file3);
        }

        @Override
        public List<String> imageLinks() {
            // Returns the same list instance built in the constructor, so callers share it.
            return imageLinkList;
        }
             
    }
    
    
    public static final class ReturnToDefaultViewAction extends  HAExtendedUIPluginAction {
    
        private ShopItemView obj;
        private ShopItemViewGridListRenderer salesItemRenderer;
        
        public  ReturnToDefaultViewAction(ShopItemViewGridListRenderer salesItemRenderer, ShopItemView obj) {
           super(L.say("Return To Default View",""));
           setIconRes("knob_green32.png");
            this.obj = obj;
            this.salesItemRenderer = salesItemRenderer;
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
        
        }
        
    }
    
}
