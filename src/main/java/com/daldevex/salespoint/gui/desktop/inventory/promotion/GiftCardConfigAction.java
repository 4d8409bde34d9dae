/*
 * Creates gift cards as store stock from a configuration form. The form returns a GiftCard value,
 * which GiftCardPromoCodeStockProvider wraps as a stock source. SaveItemsIntoStoreOperation then
 * saves it into the store named by the license's data exchange id, recorded against the user who
 * ran the action. A non-null saved item view counts as success: the user is notified and the
 * inventory table is reloaded. A null result or a cancelled form produces no message.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

public class GiftCardConfigAction extends HAExtendedUIPluginAction {


    /**
     * Reloaded after a successful save; it must not be null when a gift card is created.
     */
    private GenericInventoryTableModel model;


    public GiftCardConfigAction(GenericInventoryTableModel model) {
        super(L.say("Create Gift Cards (as stock)...", ""), "birthday32.png");
        this.model = model;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {


        GiftCardConfigForm form = new GiftCardConfigForm();
        // The form is shown at 420 by 604; a null return means nothing was entered and nothing is
        // saved.
        GiftCard giftCard = (GiftCard) ops.takeInputBeforeContinue(form, 420, 604);
        if (giftCard != null) {
            LINT license = UIContext.get().getLicense();
            // The destination store is always the one tied to the current license, not a user
            // choice.
            String destStore = license.getDataExId();
            IStockDataProvider entryProvider = new GiftCardPromoCodeStockProvider(giftCard);
            // The true flag and the executing user are passed straight through to the save
            // operation.
            SaveItemsIntoStoreOperation saveOperation = new SaveItemsIntoStoreOperation(entryProvider, true, getActionExecutedBy(), destStore);
            ShopItemView view = saveOperation.operate();
            // A null view is treated as failure and shows no message.
            if (view != null) {
                ops.notifyAndContinue(L.say("Gift card created", ""));
                model.reloadModel();
        }
    }
    }

     /**
      * Holds the settings entered in the gift card form and passes them to the stock provider. It
      * is set once through the constructor and exposes only getters, with no setters. The count to
      * generate is a Double, and the wallet value, shelf value and cost are Long amounts.
      */
     public static class GiftCard {
         private Double totalToGenerate;
         private String promoTitle;
         private Date startDate;
         private Date endDate;
         private Long cardWalletValue;
         private Long cardShelfValue;
         private Long cardCost;
         private String barcode;
         private Boolean giftCards;
         private String pictureUrl;

         /**
          * The constructor takes cardCost as its last argument, not in field order, so callers
          * must pass it after pictureUrl.
          */
         public GiftCard(Double totalToGenerate, String promoTitle, Date startDate, Date endDate, Long cardWalletValue, Long cardShelfValue, String barcode, Boolean giftCards, String pictureUrl,Long cardCost) {
             this.totalToGenerate = totalToGenerate;
             this.promoTitle = promoTitle;
             this.startDate = startDate;
             this.endDate = endDate;
             this.cardWalletValue = cardWalletValue;
             this.cardShelfValue = cardShelfValue;
             this.cardCost = cardCost;
             this.barcode = barcode;
             this.giftCards = giftCards;
             this.pictureUrl = pictureUrl;
         }

         public Double getTotalToGenerate() {
             return totalToGenerate;
         }

         public Long getCardCost() {
             return cardCost;
         }

         public String getPromoTitle() {
             return promoTitle;
         }

         public Date getStartDate() {
             return startDate;
         }

         public Date getEndDate() {
             return endDate;
         }

         public Long getCardWalletValue() {
             return cardWalletValue;
         }

         public Long getCardShelfValue() {
             return cardShelfValue;
         }

         public String getBarcode() {
             return barcode;
         }

         public Boolean getGiftCards() {
             return giftCards;
         }

         public String getPictureUrl() {
             return pictureUrl;
         }
     }


}
