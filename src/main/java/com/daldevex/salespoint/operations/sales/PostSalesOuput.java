/*
 * Carries the result of posting a sale: the computed sales bean, the sale entity, a feedback code
 * with a success flag derived from it, a message, and copies of the payments and gift cards
 * involved. Each constructor fills a different subset and leaves the rest null or empty. Callers
 * must check which parts exist before using them, for example getSalesReference needs a Sales.
 * SUCCESS and ERROR are shared instances with no sale attached.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Final and accurate update(s) on a posted sale.
 *
 */
public class PostSalesOuput implements Serializable {
    private final FinalSalesBean salesBean;
    private final Sales sales;
    /**
     * Always true exactly when feedback is SUCCESS; no constructor sets it independently.
     */
    private final Boolean success;
    private final SalesPostFeedback feedback;
    private final Boolean updating;
    private final String message;
    /**
     * Filled only by the first constructor; it stays null for the other constructors.
     */
    private Long loyaltyValueEarned;
    private final List<PaymentTrack> paymentsMade;
    private final List<StoreGiftCard> giftCards;
    private List<ShopItemView> productWithIssuesList;

    /**
     * salesBean must be non-null, because its loyalty value is read at once. Null payment or gift
     * card lists fail when they are copied.
     */
    public PostSalesOuput(FinalSalesBean salesBean, Sales sales,
            SalesPostFeedback feedback, Boolean updating, List<PaymentTrack> paymentsMade, List<StoreGiftCard> giftCards) {
        this.salesBean = salesBean;
        this.sales = sales;
        this.feedback = feedback;
        if (feedback == SalesPostFeedback.SUCCESS) {
            this.success = true;
        } else {
            this.success = false;
        }
        this.loyaltyValueEarned = salesBean.getLoyaltyValueEarned();
        this.updating = updating;
        // Copies both lists so the caller's later changes do not alter this result.
        this.paymentsMade = new ArrayList<PaymentTrack>(paymentsMade);
        this.giftCards = new ArrayList<StoreGiftCard>(giftCards);
        message = "OK";
    }

    /**
     * Shared single instances with sales and salesBean both null.
     */
    public final static PostSalesOuput SUCCESS = new PostSalesOuput("Successful", SalesPostFeedback.SUCCESS, false);
    public final static PostSalesOuput ERROR = new PostSalesOuput("Error Posting!", SalesPostFeedback.ERROR, false);

    /**
     * Keeps the given sale but no sales bean, and uses empty payment and gift card lists.
     */
    public PostSalesOuput(Sales returnedSale, String message, SalesPostFeedback feedback, Boolean updating) {
        this.salesBean = null;
        this.sales = returnedSale;
        this.feedback = feedback;
        this.updating = updating;
        this.message = message;
        if (feedback == SalesPostFeedback.SUCCESS) {
            this.success = true;
        } else {
            this.success = false;
        }
        this.giftCards = new ArrayList<StoreGiftCard>();
        this.paymentsMade = new ArrayList<PaymentTrack>();
    }

    public PostSalesOuput(String message, SalesPostFeedback feedback, Boolean updating) {
        this.salesBean = null;
        this.sales = null;
        this.feedback = feedback;
        this.updating = updating;
        this.message = message;
        if (feedback == SalesPostFeedback.SUCCESS) {
            this.success = true;
        } else {
            this.success = false;
        }
        this.giftCards = new ArrayList<StoreGiftCard>();
        this.paymentsMade = new ArrayList<PaymentTrack>();
    }

    /**
     * The message is empty, updating is false, and success follows the given feedback.
     */
    public PostSalesOuput(FinalSalesBean salesBean, SalesPostFeedback feedback) {
        this.salesBean = salesBean;
        this.sales = null;
        this.feedback = feedback;
        this.updating = false;
        this.message = "";
        if (feedback == SalesPostFeedback.SUCCESS) {
            this.success = true;
        } else {
            this.success = false;
        }
        this.giftCards = new ArrayList<StoreGiftCard>();
        this.paymentsMade = new ArrayList<PaymentTrack>();
    }

    /**
     * Always treated as a success. The gift card and payment lists stay null here, unlike every
     * other constructor.
     */
    public PostSalesOuput(FinalSalesBean salesBean) {
        this.salesBean = salesBean;
        this.sales = null;
        this.feedback = SalesPostFeedback.SUCCESS;
        this.updating = false;
        this.message = "";
        this.success = true;
        this.giftCards = null;
        this.paymentsMade = null;
    }

    @Override
    public String toString() {
        // Leaves out the sale, lists and loyalty value.
        return "PostSalesOuput{" + "salesBean=" + salesBean + ", success=" + success + ", feedback=" + feedback + ", updating=" + updating + ", message=" + message + '}';
    }

    public Long getLoyaltyValueEarned() {
        return loyaltyValueEarned;
    }

    public List<StoreGiftCard> getGiftCards() {
        // Returns the internal list, which is null when built from a sales bean alone.
        return giftCards;
    }

    public List<ShopItemView> getProductWithIssuesList() {
        return productWithIssuesList;
    }

    public void setProductWithIssuesList(List<ShopItemView> productWithIssuesList) {
        this.productWithIssuesList = productWithIssuesList;
    }

    public FinalSalesBean getSalesBean() {
        return salesBean;
    }

    public String getSalesReference() {
        // Throws NullPointerException whenever no Sales was given, including for SUCCESS and
        // ERROR.
        return sales.getCartNumber();
    }

    public Sales getSales() {
        return sales;
    }

    public List<PaymentTrack> getPaymentsMade() {
        // Returns a fresh copy, or an empty list when none was stored, so callers never get null
        // or the internal list.
        return paymentsMade == null ? new ArrayList<PaymentTrack>() : new ArrayList<PaymentTrack>(paymentsMade);
    }

    public Boolean getSuccess() {
        return success;
    }

    public Boolean getUpdating() {
        return updating;
    }

    public SalesPostFeedback getFeedback() {
        return feedback;
    }

    public String getMessage() {
        return message;
    }
}
