/*
 * Lets the user step through basket items in a list dialog and publish them one at a time to a
 * WooCommerce store. The action itself supplies the dialog's search, item labels, detail panel and
 * save handling. Saving turns the panel's current content into a WebItemPacket and starts a
 * WooCommerceProductPublishPlug as an event. That plug reports back later through onSuccess or
 * onError, which print to the same panel.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

public class WooCommerceBulkProductPublishAction extends HAExtendedUIPluginAction implements
                                                                                  SimpleJListChoiceInputWithComplexPanel.SelectionPanelLoader<ShopItemView>,
                                                                                  SimpleJListChoiceInputWithComplexPanel.ChoiceItemRenderer<ShopItemView>,
                                                                                  WooCommerceProductPublishPlug.WoopublishFeedbackNotifier,
                                                                                  SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager<ShopItemView>{
    private GenericInventoryTableModel model;
    /**
     * Built once in the constructor, this single panel is returned for every chosen item and
     * receives all publish feedback.
     */
    private WebItemEmbedPublishPanel mform;
    
    public WooCommerceBulkProductPublishAction(GenericInventoryTableModel model) 
    {
        super(L.say("Publish products to Woocommerce store...", new String[]{""}), "web24.png");
        this.model = model;
        mform = new WebItemEmbedPublishPanel();
    }
    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        List<ShopItemView> sviews = model.getCurrentItemsInBasket();
        if(sviews.isEmpty()) {
          ops.notifyBeforeClosing("You have not selected any item into basket");
          return;
        }
        SimpleJListChoiceInputWithComplexPanel<ShopItemView> supForm = new SimpleJListChoiceInputWithComplexPanel<>();
        supForm.setModels(sviews,this); //we want to be able to handle search
        // The dialog stays open after each save, so several items can be published in turn.
        supForm.setDontCloseAfterSave(true);
        supForm.setListRenderer(this);
        supForm.setSelectionManager(this);
        supForm.setQuestion(L.say("Choose a product to publish...", new String[]{""}));
        supForm.setButtonText("Publish Selected Item...");
        ops.takeInputBeforeContinue(supForm, 800,700, false);    
    }
    
    @Override
    public void onError(WebItemPacket object) {
         mform.printFeedback("Unable to complete action for " + object.getItem().getItemDescription());
    }

    @Override
    public void onSuccess(WebItemPacket object) {
        mform.printFeedback(object.getItem().getItemDescription() + " published successfully!");
    }

    @Override
    public String renderItem(ShopItemView o)
    {
        // Two-line HTML label: the description in bold, then the barcode in italics.
        return "<html><b>"+o.getItemDescription()+"</b><br/>Barcode: <i>"+o.getBarcode()+"</i></html>";
    }

    /**
     * Publishes what the panel currently holds, not t itself. The event is started and true is
     * returned right away; the outcome arrives later through onSuccess or onError. When the panel
     * could not be saved nothing is published and false is returned.
     */
    @Override
    public boolean completeSaveAction(ShopItemView t) {
        Global.log(this, "Acting on "+t.toString());
        WebItemPacket webpack = mform.update();
        if (webpack == null) {
            return false;
        }
        WooCommerceProductPublishPlug wooplug = new WooCommerceProductPublishPlug(webpack);
        wooplug.setNotifier(this);
        UIContext.get().startEvent(wooplug);
        return true;
    }

    @Override
    public Fadable getPanelForItem(ShopItemView t) {
        // Asks the panel for a packet of its current content before switching to t; here the
        // packet is only logged. The panel is then loaded with t and returned.
        WebItemPacket webpack = mform.update();
        if(webpack != null) {
           System.out.println("Finished..." + webpack.getItem().getItemDescription() + "...uploading...");
        }
        mform.setItemView(t);
        return mform;
    }

    @Override
    public void onSelectedItem(ShopItemView selected) {
    
    }
    
    @Override
    public void onChosenItem(ShopItemView selected) {
    
    }    
    @Override
    public List<ShopItemView> getSearchResults(String search)
    {
        List<ShopItemView> sviews = model.getCurrentItemsInBasket();
        // A basket of more than 100 items is returned whole, whatever the search. Otherwise the
        // match is a case-sensitive substring test on the description: "Shirt" matches "Blue
        // Shirt" but not "blue shirt". The basket is read again on every search.
        if(sviews.size() > 100) {
           return sviews;
        }        
        List<ShopItemView> sviewssub = new ArrayList<>();
        for (ShopItemView sview : sviews) {
            if(sview.getItemDescription().contains(search)) {
                sviewssub.add(sview);
            }
        }
        return sviewssub;
    }    
}
