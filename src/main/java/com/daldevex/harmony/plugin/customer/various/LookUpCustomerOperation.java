/*
 * Offers a customer address-book table as a data-capturing dialog component whose submitted value
 * is the customer picked in that table. A rendering configurer backed by a customer list operation
 * feeds the table and tracks the selection. Cancel and parent-window calls go to the table, while
 * the submitted result is read back from the configurer.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import java.awt.Window;

public class LookUpCustomerOperation implements DataCapturingComponent<Customer> {

       private DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
       /**
        * Supplies the table's rows from a customer list operation and records which customer the
        * user selects.
        */
       private CustomerAddressBookTableRenderingConfigurer custConfigurer = new CustomerAddressBookTableRenderingConfigurer((AbstractReadListOperation) new ListCustomerOperation());
       /**
        * Every configurer setting is applied before configureTable hands the configurer to the
        * table. The request message becomes the contact header text, and the table is set as the
        * configurer's enclosing parent.
        */
       public LookUpCustomerOperation(String requestMessage) {
          custConfigurer.setDontOpenDetails(true);
          custConfigurer.setEnclosingParent(addressbook);
          custConfigurer.setContactHeaderInfo(requestMessage); 
          addressbook.configureTable(custConfigurer);
       }
      @Override
      public boolean cancelAction() {
        return addressbook.cancelAction();
      }

      @Override
      public void initResources(Customer initModel) {
      }

      @Override
      public Fadable formPanel() {
        return addressbook;
      }

      @Override
      public void setParentUI(Window parentWindow) {
          addressbook.setParentUI(parentWindow);
      }

      @Override
      public Customer inputAfterSubmit() {
        return custConfigurer.getSelectedCustomer();
      }

      @Override
      public void resetPanel() {
      }
}
