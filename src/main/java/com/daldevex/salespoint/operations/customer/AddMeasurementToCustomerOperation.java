/*
 * Attaches and detaches CustomerAttributes measurement records on a customer, each as a write
 * operation that receives an EntityManager. The outer operation persists a new record and links
 * both sides of the customer relation. The nested RemoveAttributeFromCustomerOperation reloads
 * customer and record by id, unlinks both sides, then removes the record.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;

import javax.persistence.EntityManager;

public class AddMeasurementToCustomerOperation extends AbstractWriteDataOperation {

    private Long customerId;
    private CustomerAttributes measurement;

    public AddMeasurementToCustomerOperation(Customer customer, CustomerAttributes measurement) {

        // Only the id is kept, so performBusiness reloads a managed customer in whatever
        // persistence context it runs in.
        this.customerId = customer.getId();
        this.measurement = measurement;
    }

    public void performBusiness(EntityManager em) throws Exception {

        Customer managedCustomer = em.find(Customer.class, customerId);
        // Persisting first makes the record managed; both ends of the relation are then set so the
        // customer's in-memory measurement list matches what is stored.
        em.persist(measurement);
        measurement.setCustomer(managedCustomer);
        managedCustomer.getMeasurements().add(measurement);
    }

    public static class RemoveAttributeFromCustomerOperation extends AbstractWriteDataOperation {

        private Long customerId;
        private CustomerAttributes measurement;

        public RemoveAttributeFromCustomerOperation(Long customerId,CustomerAttributes measurement) {
            this.customerId = customerId;
            this.measurement = measurement;
        }

        public void performBusiness(EntityManager em) throws Exception {
            
            Customer managedCustomer = em.find(Customer.class, customerId);
            // The passed record is used only for its id; the managed copy is what gets unlinked
            // and removed.
            CustomerAttributes managedAttribute = em.find(CustomerAttributes.class, measurement.getId());
            managedCustomer.getMeasurements().remove(managedAttribute);
            // The record leaves the customer's list and loses its back-reference before removal,
            // so the managed customer no longer holds a removed entity.
            managedAttribute.setCustomer(null);
            em.remove(managedAttribute);
            measurement = null;
            
        }

    }
}
