/*
 * Opens a signed-in, licensed store and drives customer form actions with Swing components built
 * in place. Each test then reloads the stored customer to check what was saved. AnsweringDialogs
 * is passed where an action would prompt, so the tests run without anyone at the screen.
 */
package com.daldevex.harmony.plugin.customer;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.customer.actions.CustomerInfoDerivingAlgoFromString;
import com.daldevex.harmony.plugin.customer.various.SalesPointQuickCustomerForm;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.operations.customer.LoadFirstCustomerWithPhoneOperation;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The customer form's Add Record, as the quick customer tables of the tills and invoices run it,
 * and the quick customer form's Update Record.
 */
class CustomerFormJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        // The signed-in staff member is also used by the till-string test below.
        staff = StoreFixture.openSignedIn(folder, "CF1");
        // customer references are numbered under the licence's shop
        StoreFixture.licensed("EXCH-CF", null);
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void aCustomerAddedWithABirthMonthButNoDayIsStoredWithoutABirthday() {
        JComboBox<Object> day = new JComboBox<Object>(new NumberMonthComboModel());
        // Index -1 leaves no day selected while a month is chosen.
        day.setSelectedIndex(-1);
        JComboBox<String> month = new JComboBox<String>(new String[]{"January", "February", "March"});
        month.setSelectedItem("March");
        FadeTextField name = new FadeTextField();
        name.setText("Ada Obi");
        FadeTextField mobile = new FadeTextField();
        mobile.setText("08031112222");

        // Each blank component stands for a field left empty on the form.
        AddCustomerInfoAction add = new AddCustomerInfoAction(null, new JButton(), day, month, new JComboBox<String>(),
                new JComboBox<String>(), name, new FadeTextField(), mobile, new JComboBox<String>(), new JComboBox<String>(),
                new JComboBox<String>(), new FadeTextField(), new JTextArea(), false);
        add.performAction(new AnsweringDialogs<Object>());

        Customer added = new LoadFirstCustomerWithPhoneOperation("08031112222").operate();
        // With no day chosen, the month is not kept either, and both are stored as -1.
        assertEquals(List.of(-1, -1), List.of(added.getBirthDate(), added.getBirthMonth()));
    }

    @Test
    void anExistingCustomerUpdatedOnTheQuickFormKeepsSalutationGenderAndType() {
        Customer existing = StoreFixture.customer("2000000002");
        // These values are stored before the form loads the customer, so the check shows the save
        // leaves them unchanged.
        existing.setSalutation("Dr.");
        existing.setGender("Female");
        existing.setAccountType("Business");
        assertTrue(new DefaultUpdateDataOperation<Customer>(existing).operate());

        SalesPointQuickCustomerForm form = new SalesPointQuickCustomerForm();
        // The form is given the customer table model it updates after saving.
        form.setModelToUpdate((CustomerManagementTableModel) new CustomerManagementHAPlugin().lazyLoadDataTableModel());
        form.setCurrentCustomer(new DefaultLoadByIdentityOperation<Customer>(existing.getId(), Customer.class).operate());
        // Other dialogs raised during the save are closed, and try-with-resources ends that when
        // the block exits.
        try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(null)) {
            ((HAExtendedUIPluginAction) ((JButton) field(form, "saveButton")).getAction()).performAction(new AnsweringDialogs<Object>());
        }
        Customer saved = new DefaultLoadByIdentityOperation<Customer>(existing.getId(), Customer.class).operate();
        assertEquals(List.of("Dr.", "Female", "Business"), List.of(saved.getSalutation(), saved.getGender(), saved.getAccountType()));
    }

    @Test
    void aCustomerTypedAtTheTillWithASalutationKeepsTheGenderAndBothNames() {
        // "Mrs" should give the gender, and the two words after it the first name and last name.
        Customer added = new CustomerInfoDerivingAlgoFromString("Mrs Ada Obi 08031113333", staff).deriveCustomerFromData();
        assertEquals(List.of("Female", "Ada", "Obi"), List.of(added.getGender(), added.getFirstname(), added.getLastname()));
    }
}
