/*
 * Plugin action that opens a dialog listing customers in short form, with a live search box and a
 * detail panel for the highlighted entry. Highlighting an entry loads the full customer record by
 * id and shows it. Choosing an entry loads the record and passes it to an optional listener. One
 * quick list-all operation supplies both the initial rows and the rows shown when the search text
 * is too short.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerDisplayPanel;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.SearchCustomerOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.List;

import javax.swing.JFrame;

public class OpenCustomerRecordsAction extends HAExtendedUIPluginAction {

    private final JFrame fatherFrame;
    private final CustomerDataListener selection;

    /**
     * Gives the action an empty label and keeps a parent frame and a listener for chosen
     * customers.
     */
    public OpenCustomerRecordsAction(JFrame fatherFrame, CustomerDataListener selection) {
        super("", "customer24.png");
        this.fatherFrame = fatherFrame;
        this.selection = selection;
        setIconRes("customer24.png");
    }
    /**
     * Labels the action "Quick Records" and sets no parent frame and no listener, so choosing a
     * customer reaches nobody.
     */
    public OpenCustomerRecordsAction() {
        super("Quick Records", "customer24.png");
        this.fatherFrame = null;
        this.selection = null;
        setIconRes("customer24.png");
    }

    @Override
    public int getKeyStrokesCode() {
        return super.getKeyStrokesCode();
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        // The dialog manager's parent frame changes only when this action was built with one.
        if (null != fatherFrame) {
            ops.setFatherFrame(fatherFrame);
        }
       // Built once per call so the initial rows and the short-search fallback share one
       // operation.
       final ListCustomerOperation.QuickListAllCustomersOperation quickAll = new ListCustomerOperation.QuickListAllCustomersOperation();
       final CustomerDisplayPanel cdisplay = new CustomerDisplayPanel();
        SimpleJListChoiceInputWithComplexPanel simpleComplex = new SimpleJListChoiceInputWithComplexPanel<SimpleCustomer>();
        simpleComplex.setSelectionManager(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {

            // Each highlight runs one load-by-id operation for the full record.
            @Override
            public void onSelectedItem(Object selected) {
                    SimpleCustomer ccs = (SimpleCustomer)selected;
                    Customer cc = (Customer) new DefaultLoadByIdentityOperation(ccs.getCid(), Customer.class).operate();
                    cdisplay.setCustomer(cc);
                
            }

            @Override
            public void onChosenItem(Object selected) {
                SimpleCustomer ccs = (SimpleCustomer)selected;
                Customer cc = (Customer) new DefaultLoadByIdentityOperation(ccs.getCid(), Customer.class).operate();
                // Choosing an entry still loads the full record even when no listener was
                // supplied.
                if (selection != null) {
                    selection.onCustomerInfo(cc);
                }
            }

            @Override
            public List getSearchResults(String search) {
                // Only text of two or more characters is searched: "a" returns the full quick
                // list, while "ab" runs the simple-customer search. The isEmpty test adds nothing
                // beyond the length test.
                if (null != search && false == search.isEmpty() && search.length() >= 2) {
                    return (List) new SearchCustomerOperation.SearchAsSimpleCustomerOperation(search).operate();
                }
                return (List) quickAll.operate();
            }
        });
        // The same display panel serves as the list renderer and as the detail panel.
        simpleComplex.setListRenderer(cdisplay);
        simpleComplex.renderComplexPanel(cdisplay);

        simpleComplex.setModels((List) quickAll.operate());
        // Shows the dialog at 1000 by 650.
        ops.viewDataBeforeContinue(simpleComplex, 1000, 650, false);
    }
}
