/*
 * Drives a quick customer search field. As a DocumentListener it reruns a deep customer search on
 * each text change and pushes the results to an address-book table configurer and to a
 * CustomerDataListener, whichever of them are set. performAction, bound to Ctrl+T, reads the field
 * and first tries a card-number lookup, reporting a single customer on a hit. Otherwise it reports
 * deep search results flagged false instead of true. The constructors differ in which targets they
 * set and what text they put in the field.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerAddressBookTableRenderingConfigurer;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.customer.SearchCustomerDeepDataOperation;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class CreateQuickContactAction extends HAExtendedUIPluginAction<String>
        implements DocumentListener, AutoCompleteItemListener<String> {

    /**
     * Placeholder put in the field by two constructors. The search code does not treat it
     * specially, since only blank text is skipped.
     */
    public static final String ADDRESS_BOOK_DEF_STRING = "Search or Add (format Name Mobile)";
    /**
     * Built with the executing user in every constructor.
     */
    private final CustomerContactAutoCreateSystem autoSystem;
    private JTextComponent quickAddField;
    private CustomerAddressBookTableRenderingConfigurer configurer;
    private CustomerDataListener customerInfoEventListener;
    private boolean dontCloseOnAddInfo;

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }

    /**
     * Sets only the table target and runs in the AWT thread. The field's current text is kept.
     */
    public CreateQuickContactAction(final JTextComponent quickAddField,
            CustomerAddressBookTableRenderingConfigurer configurer) {
        this.quickAddField = quickAddField;
        this.configurer = configurer;
        this.autoSystem = new CustomerContactAutoCreateSystem(getActionExecutedBy());
        this.setRunInAwtThread(true);

    }

    /**
     * Puts the placeholder in the field and sets a table target. Unlike the first constructor, it
     * does not set the AWT-thread flag.
     */
    public CreateQuickContactAction(final JTextComponent quickAddField, JComboBox birthDateCombo,
            CustomerAddressBookTableRenderingConfigurer configurer) {
        this.autoSystem = new CustomerContactAutoCreateSystem(getActionExecutedBy());
        this.quickAddField = quickAddField;
        this.quickAddField.setText(ADDRESS_BOOK_DEF_STRING);
        this.configurer = configurer;
    }

    @Override
    public int getKeyStrokesCode() {
        return KeyEvent.VK_T;
    }

    @Override
    public int getKeyStrokesModifier() {
        return KeyEvent.CTRL_MASK;
    }

    public CreateQuickContactAction(final JTextComponent quickAddField, CustomerDataListener customerInfoEventListener) {

        this.quickAddField = quickAddField;
        this.autoSystem = new CustomerContactAutoCreateSystem(getActionExecutedBy());
        this.customerInfoEventListener = customerInfoEventListener;
        // With the restaurant flow setting on (default false), the field shows the table-search
        // prompt instead of the address-book placeholder.
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        if (useTables) {
            this.quickAddField.setText("Search Tables...");
        } else {
            this.quickAddField.setText(ADDRESS_BOOK_DEF_STRING);
        }

    }

    public CreateQuickContactAction(final JTextComponent quickAddField, CustomerDataListener customerInfoEventListener, boolean ex) {

        this.quickAddField = quickAddField;
        this.autoSystem = new CustomerContactAutoCreateSystem(getActionExecutedBy());
        this.customerInfoEventListener = customerInfoEventListener;

        // Starts with an empty field rather than a placeholder.
        this.quickAddField.setText("");

    }

    public CustomerDataListener getCustomerInfoEventListener() {
        return customerInfoEventListener;
    }

    public void setCustomerInfoEventListener(CustomerDataListener customerInfoEventListener) {
        this.customerInfoEventListener = customerInfoEventListener;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Insertions and removals both go through changedUpdate, so any edit triggers the same
        // search.
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        try {
            // Searches on the whole document text, not just the changed part.
            String searchInfo = e.getDocument().getText(0, e.getDocument().getLength());
            System.out.println("Using Customer Test: " + searchInfo);
            // Blank or whitespace-only text returns early, so the table and listener keep the
            // previous results.
            if (searchInfo.trim().isEmpty()) {
                return;
            }
            System.out.println("Using Customer Test 2: " + searchInfo);
            SearchCustomerDeepDataOperation search = new SearchCustomerDeepDataOperation(searchInfo);
            List<Customer> customers = search.operate();
            if (configurer != null) {
                configurer.updateTableModel(customers);
            }
            if (customerInfoEventListener != null) {

                // true marks results from live typing. performAction passes false for its fallback
                // search.
                customerInfoEventListener.onCustomerResults(true, searchInfo, customers);
            }
        } catch (Exception ex) {
            // A failed text read or search is logged and swallowed, so typing is never
            // interrupted.
            Global.log(this, ex);
        }
    }

    public boolean isDontCloseOnAddInfo() {
        return dontCloseOnAddInfo;
    }

    public void setDontCloseOnAddInfo(boolean dontCloseOnAddInfo) {
        this.dontCloseOnAddInfo = dontCloseOnAddInfo;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<String> ops) {
        String data = quickAddField.getText();
        System.out.println("Using Customer Test 3: " + data);
        // Empty input returns without notifying anyone.
        if (data.trim().isEmpty()) {
            return;
        }

        System.out.println("Using Customer Test 4: " + data);
        // Card-number lookup comes first. A hit is sent as a single customer through
        // onCustomerInfo, and no search runs.
        LoadCustomerWithReferenceOperation.LoadCustomerWithCardNoOperation load = new LoadCustomerWithReferenceOperation.LoadCustomerWithCardNoOperation(data);
        Customer cc = load.operate();

        if (cc != null) {

            if (customerInfoEventListener != null) {
                customerInfoEventListener.onCustomerInfo(cc);
            }
        } else {
            SearchCustomerDeepDataOperation search = new SearchCustomerDeepDataOperation(data);
            if (customerInfoEventListener != null) {
                // search.operate() is called inside the null check, so with no listener no search
                // runs. The configurer's table is never updated from this path.
                customerInfoEventListener.onCustomerResults(false, data, search.operate());
            }
        }
    }
}
