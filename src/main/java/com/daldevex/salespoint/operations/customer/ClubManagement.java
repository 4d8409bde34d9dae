/*
 * Groups the operations for customer clubs, each a small class run with an EntityManager. Write
 * operations reload customer and club by id and set both ends of the membership: the customer's
 * single customerClub reference and the club's members list. Read operations find membership
 * through the customer-to-club join, load a customer's club, test membership, and list or count
 * clubs.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerClub;

import java.util.List;

import javax.persistence.EntityManager;

public class ClubManagement {

    public static class AddCustomerToClub extends AbstractWriteDataOperation {

        private Long customerId;
        private Long clubId;

        public AddCustomerToClub(Long customerId, Long clubId) {
            this.customerId = customerId;
            this.clubId = clubId;
        }

        public void performBusiness(EntityManager em) throws Exception {

            // Both entities are loaded by id; setting the customer's club and adding the customer
            // to the club's members keeps the two sides in step in memory.
            Customer customer = em.find(Customer.class, customerId);
            CustomerClub club = em.find(CustomerClub.class, clubId);

            customer.setCustomerClub(club);
            club.getMembers().add(customer);
        }
    }

    public static class RemoveCustomerFromClub extends AbstractWriteDataOperation {

        private Long customerId;
        private Long clubId;

        public RemoveCustomerFromClub(Long customerId, Long clubId) {
            this.customerId = customerId;
            this.clubId = clubId;
        }

        public void performBusiness(EntityManager em) throws Exception {
            Customer customer = em.find(Customer.class, customerId);
            CustomerClub club = em.find(CustomerClub.class, clubId);
            // The customer's club is cleared whatever club it held; clubId only selects the
            // members list the customer is removed from.
            customer.setCustomerClub(null);
            club.getMembers().remove(customer);
        }
    }

    public static class DeleteClub extends AbstractWriteDataOperation {

        private Long clubId;

        public DeleteClub(Long clubId) {
            this.clubId = clubId;
        }

        public void performBusiness(EntityManager em) throws Exception {

            CustomerClub club = em.find(CustomerClub.class, clubId);
            // Each member's club link is cleared and the member list emptied before the club
            // itself is removed.
            for (Customer member : club.getMembers()) {
                member.setCustomerClub(null);
            }
            club.getMembers().clear();
            club.setMembers(null);
            // Removal comes last, after no member still refers to the club.
            em.remove(club);
        }
    }

    public static class ListMembersOfClub extends AbstractReadListOperation<Customer> {

        private Long clubId;

        public ListMembersOfClub(Long clubId) {
            this.clubId = clubId;
        }

        public List<Customer> performBusiness(EntityManager em) throws Exception {
            // Membership is read from the customer side of the relation, so the result reflects
            // each customer's stored club link.
            return getQuery(em, "SELECT c FROM Customer c JOIN c.customerClub b WHERE b.id=:clubId").setParameter("clubId", clubId).getResultList();
        }
    }

    public static class CountMembersOfClub extends AbstractReadListOperation<Customer> {

        private Long clubId;

        public CountMembersOfClub(Long clubId) {
            this.clubId = clubId;
        }

        public List<Customer> performBusiness(EntityManager em) throws Exception {
            // The query yields one row holding the number of customers whose club has this id.
            return getQuery(em, "SELECT COUNT(c.id) FROM Customer c JOIN c.customerClub b WHERE b.id=:clubId").setParameter("clubId", clubId).getResultList();
        }
    }

    public static class LoadClubForCustomerOperation extends AbstractReadDataOperation<CustomerClub> {

        private Long customerId;

        public LoadClubForCustomerOperation(Long customerId) {
            this.customerId = customerId;
        }

        public CustomerClub performBusiness(EntityManager em) throws Exception {
            try {
                // getSingleResult throws when the customer has no club, and any such exception, or
                // any other query failure, becomes null.
                return (CustomerClub) getQuery(em, "SELECT club FROM Customer c JOIN c.customerClub club WHERE c.id=:cid").setParameter("cid", customerId).getSingleResult();
            } catch (Exception ex) {
                return null;
            }
        }
    }

    public static class DoesCustomerBelongToClub extends AbstractReadDataOperation<Boolean> {

        private Long customerId;
        private Long clubId;

        public DoesCustomerBelongToClub(Long customerId, Long clubId) {
            this.customerId = customerId;
            this.clubId = clubId;
        }

        public Boolean performBusiness(EntityManager em) throws Exception {
            Customer customer = em.find(Customer.class, customerId);
            CustomerClub club = em.find(CustomerClub.class, clubId);

            // A customer without a club gives false before equals is called; otherwise its club is
            // compared with the freshly found one.
            return customer.getCustomerClub() != null && customer.getCustomerClub().equals(club);
        }
    }

    public static class ListAllCustomerClubsOperation extends AbstractReadListOperation<CustomerClub> {

        public List<CustomerClub> performBusiness(EntityManager em) throws Exception {
            // Clubs come back ordered by clubClass, highest first.
            return getQuery(em, "SELECT s FROM CustomerClub s ORDER BY s.clubClass DESC").getResultList();
        }
    }

    public static class CountAllCustomerClubsOperation extends CountingDataOperation {

        public Long performBusiness(EntityManager em) throws Exception {
            // Counts every CustomerClub row.
            return (Long) getQuery(em, "SELECT COUNT(s) FROM CustomerClub s").getSingleResult();
        }
    }
}
