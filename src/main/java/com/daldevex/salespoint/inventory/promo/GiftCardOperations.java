/*
 * Groups the gift card and promotion operations, each a nested class holding its inputs and doing
 * its work in performBusiness against a JPA EntityManager. ActivateGiftCardViaCloud persists a new
 * active card, DeactivateGiftCardValid later marks a card inactive and stamps its use time, and
 * CheckGiftCardValid reads that active flag and the end date. A card's salesActivateCode links it
 * to a sale's cart number, which LoadGiftCardForSale and LoadSalesOfGiftCard follow in opposite
 * directions. The three list operations return rows whose timestamp falls inside an inclusive date
 * range.
 */
package com.daldevex.salespoint.inventory.promo;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class GiftCardOperations {

    /**
     * Creates an active gift card from the details carried by a cloud command.
     */
    public static class ActivateGiftCardViaCloud extends AbstractWriteDataOperation {
        /**
         * The command supplies every card detail, while addedBy is used only for its id.
         */
        private CloudCommand command;
        private UserKeys addedBy;

        public ActivateGiftCardViaCloud(CloudCommand command, UserKeys addedBy) {
            this.command = command;
            this.addedBy = addedBy;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Generates the gift card code, a key of length 12 from CommonRandomNoUtils;
            // CheckGiftCardValid and DeactivateGiftCardValid later look cards up by this code.
            String giftcardrandomId = CommonRandomNoUtils.generateKey(12);
            // Loads the staff user into this EntityManager so the owner reference set below points
            // at a managed entity.
            UserKeys maddedBy = em.find(UserKeys.class, addedBy.getId());

            // the command's style and brand name fields carry the customer's e-mail and mobile
            StoreGiftCard sgit = new StoreGiftCard();
            sgit.setBarcode(command.getItemBarcode());
            sgit.setGiftCardCode(giftcardrandomId);
            // Stored as salesActivateCode, the value LoadGiftCardForSale matches against a sale's
            // cart number.
            sgit.setSalesActivateCode(command.getItemUniqueId());
            sgit.setCustomerEmail(command.getStyle());
            sgit.setCustomerMobile(command.getBrandName());

            sgit.setSentOut(Boolean.FALSE);
            sgit.setGiftCardActive(Boolean.TRUE);

            // Shelf value and card cost are both scaled by adjustVol, the same count stored as
            // totalToGenerate, while the wallet value is the unit promo price unscaled.
            sgit.setCardShelfValue(CommonMathsUtil.multiply(command.getUnitSellingPrice(), command.getAdjustVol()));
            sgit.setCardWalletValue(command.getUnitPromoPrice());
            sgit.setGenerateDate(command.getPriceDate());
            sgit.setTotalToGenerate(command.getAdjustVol());
            sgit.setCardCost(CommonMathsUtil.multiply(command.getUnitCostPrice(), command.getAdjustVol()));

            sgit.setStartDate(command.getPriceDate());
            // The end date comes from CommonDateUtils.nextNYears(1), independent of the price date
            // used as start; CheckGiftCardValid rejects the card once that date has passed.
            sgit.setEndDate(CommonDateUtils.nextNYears(1));
            sgit.setPromoTitle(command.getItemDescribe());

            em.persist(sgit);

            // Set after persist on an already managed entity, so the change is still written when
            // the transaction commits.
            sgit.setSalesOwnerStaff(maddedBy);
        }
    }


    /**
     * Lists promotions created within the date range.
     */
    public static class ListPromoCodes extends DateBasedQueryOperation<Promotion> {
        private Date startDate;
        private Date endDate;

        public ListPromoCodes(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public List<Promotion> performBusiness(EntityManager em) throws Exception {

            // Both bounds are inclusive and bound as TIMESTAMP, so time of day counts: an end date
            // at midnight excludes promotions created later that day.
            List<Promotion> htypes = getQuery(em, "SELECT a FROM Promotion a WHERE a.creationDate >= :date1 AND a.creationDate <=:date2")
                    .setParameter("date1", getStartDate(), TemporalType.TIMESTAMP)
                    .setParameter("date2", getEndDate(), TemporalType.TIMESTAMP)
                    .getResultList();


            return htypes;
        }

    }

    /**
     * Lists gift cards generated within the date range.
     */
    public static class ListGiftCardOperations extends DateBasedQueryOperation<StoreGiftCard> {
        private Date startDate;
        private Date endDate;

        public ListGiftCardOperations(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public List<StoreGiftCard> performBusiness(EntityManager em) throws Exception {

            // Filters on generateTime, with the same inclusive TIMESTAMP bounds as ListPromoCodes.
            List<StoreGiftCard> htypes = getQuery(em, "SELECT a FROM StoreGiftCard a WHERE a.generateTime >= :date1 AND a.generateTime <=:date2")
                    .setParameter("date1", getStartDate(), TemporalType.TIMESTAMP)
                    .setParameter("date2", getEndDate(), TemporalType.TIMESTAMP)
                    .getResultList();


            return htypes;
        }

    }

    /**
     * Lists gift cards used within the date range.
     */
    public static class ListGiftCardUsedOperations extends DateBasedQueryOperation<StoreGiftCard> {
        private Date startDate;
        private Date endDate;

        public ListGiftCardUsedOperations(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public List<StoreGiftCard> performBusiness(EntityManager em) throws Exception {

            // Filters on useTime, which DeactivateGiftCardValid sets to the current time when it
            // deactivates a card.
            List<StoreGiftCard> htypes = getQuery(em, "SELECT a FROM StoreGiftCard a WHERE a.useTime >= :date1 AND a.useTime <=:date2")
                    .setParameter("date1", getStartDate(), TemporalType.TIMESTAMP)
                    .setParameter("date2", getEndDate(), TemporalType.TIMESTAMP)
                    .getResultList();


            return htypes;
        }

    }


    public static class LoadGiftCardForSale extends AbstractReadListOperation<StoreGiftCard> {

        private Sales sales;

        public LoadGiftCardForSale(Sales sales) {
            this.sales = sales;
        }

        @Override
        public List<StoreGiftCard> performBusiness(EntityManager em) throws Exception {
            // Every card whose salesActivateCode equals the sale's cart number is returned,
            // possibly an empty list.
            List<StoreGiftCard> cards = getQuery(em, "SELECT i FROM StoreGiftCard i WHERE i.salesActivateCode=:code")
                    .setParameter("code", sales.getCartNumber())
                    .getResultList();
            return cards;
        }
    }

    public static class LoadSalesOfGiftCard extends AbstractReadDataOperation<Sales> {

        private StoreGiftCard sales;

        public LoadSalesOfGiftCard(StoreGiftCard sales) {
            this.sales = sales;
        }

        @Override
        public Sales performBusiness(EntityManager em) throws Exception {
            // Follows the link the other way, passing the card's salesActivateCode as a cart
            // number to LoadSalesByCartNumber within the same EntityManager.
            return new LoadSalesByCartNumber(sales.getSalesActivateCode()).performBusiness(em);
        }
    }


    public static class CheckGiftCardValid extends AbstractReadDataOperation<Boolean> {

        private String code;

        public CheckGiftCardValid(String code) {
            this.code = code;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {

            // A null or empty code is reported invalid without querying.
            if (code == null || code.isEmpty()) return Boolean.FALSE;

            List<StoreGiftCard> cards = getQuery(em, "SELECT i FROM StoreGiftCard i WHERE i.giftCardCode=:code")
                    .setParameter("code", code)
                    .getResultList();


            // Prints the matched cards to standard output on every call.
            System.out.println("Cards: " + cards);

            // When several cards share the code, only the first returned is checked; a card is
            // valid only while active and before its end date has passed.
            if (!cards.isEmpty()) {
                StoreGiftCard card = cards.get(0);

                if (card.getGiftCardActive() && !CommonDateUtils.hasDatePassed(card.getEndDate())) {
                    return Boolean.TRUE;
                }

            }

            return Boolean.FALSE;
        }
    }

    public static class DeactivateGiftCardValid extends AbstractWriteDataOperation {

        private String code;

        public DeactivateGiftCardValid(String code) {
            this.code = code;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // Null or empty codes, and codes matching no card, leave the database unchanged.
            if (code == null || code.isEmpty()) return;


            List<StoreGiftCard> cards = getQuery(em, "SELECT i FROM StoreGiftCard i WHERE i.giftCardCode=:code")
                    .setParameter("code", code)
                    .getResultList();


            if (!cards.isEmpty()) {
                StoreGiftCard card = cards.get(0);

                // Only the first matching card is changed; its use time becomes now, which places
                // it in ListGiftCardUsedOperations results.
                card.setGiftCardActive(Boolean.FALSE);
                card.setUseTime(new Date());

                em.merge(card);

            }

            return;
        }
    }


}
