/*
 * Swing test window that shows a fixed six-row sample table in an editable table panel and routes
 * its one button to a handler that builds a sample customer and wraps it in a save operation. The
 * constructor builds the components first and only then hands a SampleManagementModel to the table
 * panel. The nested operation and action classes exercise the data layer. One reads all shop
 * items, one gives each listed customer a random phone number and then sets every shop's SMS count
 * to 1, and one shows a category layout table in a dialog.
 */
package com.daldevex.salespoint.starter;

import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class PanelTester extends javax.swing.JFrame implements ActionListener {

    public PanelTester() {
        initComponents();
        SampleManagementModel mpd = new SampleManagementModel();
        // configureTable needs plainWhiteEditableTablePanel1, which initComponents creates, so
        // calling it before initComponents would dereference a null field.
        plainWhiteEditableTablePanel1.configureTable(mpd);
    }

    /**
     * Row record for the sample table, holding the four values shown in columns 1 to 4; the serial
     * number is not stored but computed from the row index.
     */
    public static class SampleModel {

        private String name;
        private Boolean paid;
        private Integer age;
        private String address;

        public SampleModel(String name, Boolean paid, Integer age, String address) {
            this.name = name;
            this.paid = paid;
            this.age = age;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public Boolean getPaid() {
            return paid;
        }

        public Integer getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Table model over an in-memory list filled once in the constructor, with five fixed columns.
     * As an inner class it can only be created through a PanelTester instance, as the constructor
     * does.
     */
    public class SampleManagementModel extends ContextTableModel {

        /**
         * Rows in insertion order: table row i is mdoels.get(i), so getRowCount is 6 after
         * construction.
         */
        private List<SampleModel> mdoels = new ArrayList<>();

        public SampleManagementModel() {
            SampleModel s1 = new SampleModel("Deji", false, 37, "Ikota");
            mdoels.add(s1);
            SampleModel s2 = new SampleModel("Titi", false, 37, "Ikeja");
            mdoels.add(s2);
            SampleModel s3 = new SampleModel("Funke", false, 42, "Ikamu");
            mdoels.add(s3);
            SampleModel s4 = new SampleModel("Cray", false, 23, "Idiota");
            mdoels.add(s4);
            SampleModel s5 = new SampleModel("Tunde", false, 45, "Akure");
            mdoels.add(s5);
            SampleModel s6 = new SampleModel("Dele", false, 12, "Ikere");
            mdoels.add(s6);
        }

        @Override
        public int getRowCount() {
            return mdoels.size();
        }

        @Override
        public int getColumnCount() {
            return 5;
        }

        @Override
        public Object getValueAt(int row, int column) {
            // An out-of-range row throws from List.get before the column switch; only an unknown
            // column falls back to an empty string.
            SampleModel m = mdoels.get(row);
            switch (column) {
                case 0:
                    // Serial numbers are one-based: row 0 shows 1 and row 5 shows 6.
                    return row + 1;

                case 1:
                    return m.getName();

                case 2:
                    return m.getPaid();

                case 3:
                    return m.getAge();

                case 4:
                    return m.getAddress();

                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Only the Paid column reports Boolean, which standard JTable renderers draw as a
            // check box; the Integer age and row number columns are still declared as String.
            if (column == 2) {
                return Boolean.class;
            }
            return String.class;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "S/N";

                case 1:
                    return "Name";

                case 2:
                    return "Paid";

                case 3:
                    return "Age";

                case 4:
                    return "Address";

                default:
                    return "";
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only the Paid cell, column 2, accepts edits.
            if (column == 2) {
                return true;
            }
            return false;
        }
    }

    private void initComponents() {

        customerNameLabel = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        tryButton = new javax.swing.JButton();
        plainWhiteEditableTablePanel1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();

        // Closing this window ends the JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        customerNameLabel.setForeground(new java.awt.Color(0, 0, 0));
        customerNameLabel.setText("Boutick Tester Application");
        customerNameLabel.setFont(UIFonts.get("CALIBRI_0_17"));

        tryButton.setText("Test Operation");
        // The frame itself is the listener, so actionPerformed has to check which component fired.
        tryButton.addActionListener(this);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the table and the label stretch between the container gaps, with the label
        // preferring 998 pixels, while the button keeps a fixed 118-pixel width followed by a
        // flexible gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(customerNameLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 998, Short.MAX_VALUE)
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addComponent(tryButton, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Vertically: an 11-pixel top gap, the label, then the button, which may grow to absorb
        // extra height, then the table fixed at 513 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(customerNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tryButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 513, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // pack sizes the frame from the preferred sizes set above, so it has to come after the
        // layout groups.
        pack();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Identity comparison against the button field; events from any other source are ignored.
        if (evt.getSource() == tryButton) {
            tryButtonActionPerformed(evt);
        }
    }

    private void tryButtonActionPerformed(ActionEvent evt) {

        DataOperationExecutor ops = new DataOperationExecutor();

        // Fixed sample values fill the name, phone, address and marital status before the entity
        // is passed to DefaultSaveDataOperation.
        Customer cust = new Customer();
        cust.setCustomerName("Sample Customer");
        cust.setMobilePhone("08000000000");
        cust.setContactAddress("Sample District");
        cust.setMaritalStatus("Single");
        
        AbstractWriteDataOperation abso = new DefaultSaveDataOperation(cust);        
        
    }

    /**
     * Read operation that returns every ShopItem through an unfiltered JPQL query; an empty table
     * gives an empty list.
     */
    private static class AListAllShopItemsOperation extends AbstractReadListOperation<ShopItem> {

        @Override
        public List<ShopItem> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopItem s").getResultList();
        }
    }

    /**
     * Plugin action that gives each customer from ListCustomerOperation a new random GSM number
     * and saves each one separately, reporting every result through the dialog manager.
     */
    private class ChangeGSMOnSample extends HAExtendedUIPluginAction {

        public ChangeGSMOnSample() {
            super("Random GSM");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            ops.putMessage("a moment..");

            ListCustomerOperation listops = new ListCustomerOperation();
            List<Customer> customers = listops.operate();

            // Each customer gets its own update operation, so a failed update only produces a
            // warning and the loop moves on to the next customer.
            for (Customer customer : customers) {
                String randGsm = HarmonyBasicUtils.getRandomGsm();
                customer.setMobilePhone(randGsm);
                DefaultUpdateDataOperation<Customer> updO = new DefaultUpdateDataOperation<>(customer);
                boolean success = updO.operate();
                if (success) {
                    ops.putMessage("Changed GSM for " + customer.getCustomerName());
                } else {
                    ops.warnBeforeContinue("Could Not Change GSM For " + customer.getCustomerName());
                }
            }

            // The SMS reset runs after all customer updates whatever their outcome; the completion
            // notice appears only if the reset succeeds, but complete is called either way.
            ResetSMSOperation etop = new ResetSMSOperation();
            boolean resetDone = etop.operate();
            if (resetDone) {
                ops.notifyBeforeContinue("Completed Operation");
            }
            ops.complete();
        }
    }

    /**
     * Write operation that sets the SMS count of every ShopInfo row to 1.
     */
    private class ResetSMSOperation extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            List<ShopInfo> infos = em.createQuery("SELECT s FROM ShopInfo s").getResultList();
            for (ShopInfo shopInfo : infos) {
                // Each queried row is looked up again by id through the same EntityManager, and
                // the count is set on the instance that find returns.
                ShopInfo managedInfo = em.find(ShopInfo.class, shopInfo.getId());
                managedInfo.setSmsCount(1);
            }
        }
    }

    public static void main(String[] args) {

        // The frame is created and shown on the Swing event dispatch thread, where Swing
        // components are meant to be built.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new PanelTester().setVisible(true);
            }
        });
    }
    private com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel customerNameLabel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private javax.swing.JButton tryButton;

    /**
     * Action that shows a SalesCategoryLayoutTable in a dialog and then completes.
     */
    private final class UsePictureAction extends HAExtendedUIPluginAction {

        public UsePictureAction() {
            super("Test Item Picture...");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment...");

            SalesCategoryLayoutTable board = new SalesCategoryLayoutTable();
            // Displays the table at 800 by 600 pixels; complete runs only after this call returns.
            ops.viewDataBeforeContinue(board, 800, 600);

            ops.complete();
        }
    }
}
