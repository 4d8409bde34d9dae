/*
 * Exercises customer invoices as the invoicing operations store them and as the invoice records'
 * context-menu actions change them, on one store opened for the class in a temporary folder. Most
 * cases save a two-line invoice with the invoice helper and reload it by id to see what was
 * stored. They then list it, schedule its next period, reopen it, move it to another customer, or
 * approve, clone and cancel it. All cases share one customer, so each uses its own invoice
 * reference, barcodes and day, which keeps date listings, due-date listings and reference lookups
 * from catching another case's invoice. Dialog prompts are answered in advance through answering
 * dialogs, and the assertions read the notices and views these record.
 */
package com.daldevex.harmony.plugin.invoices;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.named;
import static com.daldevex.harmony.plugin.ScreenReading.table;
import static com.daldevex.salespoint.StoreFixture.at;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InvoiceStockModeAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.invoicing.CreateCompoundProductFromInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.CreateSalesPackBeanFromInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.PostInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Invoices as the invoice form saves them and as the invoice records' context menu treats them.
 */
class InvoiceJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    /**
     * The customer every invoice is first written for; cases that need a second customer create
     * their own.
     */
    private static Customer customer;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "IV1");
        customer = StoreFixture.customer("2000000001");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Saves an invoice of two lines the way the invoice form's save button does for a chosen
     * customer, after its "add from inventory" picks.
     */
    private static CustomerInvoice invoice(String reference, String barcodeA, String barcodeB, Date when) {
        // Two items priced at 500 and 250 make totals easy to check: with quantities 2 and 3, the
        // invoice comes to 2 × 500 + 3 × 250 = 1750 over 5 units.
        ShopItemView a = StoreFixture.item(barcodeA, 500L, 300L);
        ShopItemView b = StoreFixture.item(barcodeB, 250L, 100L);
        // The form gives picked items its VAT settings and the typed quantities.
        for (ShopItemView v : Arrays.asList(a, b)) {
            v.setIncludeVat(false);
            v.setEnableTaxDeducts(true);
        }
        a.setInvoiceVolume(2.0);
        b.setInvoiceVolume(3.0);
        // The invoice is built unapproved, not VAT-exempt and without VAT included, with the one
        // given time as its date, time, delivery date and due date, so listings by any of these
        // find it on the same day.
        CustomerInvoice invoice = new CustomerInvoice();
        invoice.setInvoiceReference(reference);
        invoice.setInvoiceDate(when);
        invoice.setInvoiceTime(when);
        invoice.setEstimatedDeliveryDate(when);
        invoice.setInvoiceDueDate(when);
        invoice.setVatExempt(false);
        invoice.setVatIncluded(false);
        invoice.setApproved(false);
        // The operation writes the invoice and one line per item, and the returned beans only
        // serve to check that both lines were created. The helper returns the object it passed in,
        // and callers reload it by id to read what was stored.
        List<SalesPackBean> lines = new PostInvoiceOperation(new ArrayList<>(Arrays.asList(a, b)), customer, staff, invoice, when, null).operate();
        assertEquals(2, lines.size());
        return invoice;
    }

    /**
     * Loads a fresh copy by id, so assertions see stored values rather than the in-memory object
     * the test changed.
     */
    private static CustomerInvoice reload(CustomerInvoice invoice) {
        return (CustomerInvoice) new DefaultLoadByIdentityOperation(invoice.getId(), CustomerInvoice.class).operate();
    }

    @Test
    void savedInvoiceIsListedForItsDayWithItsLinesAndTotals() {
        CustomerInvoice saved = invoice("INV-1", "7101", "7102", at(6, 10, 0));

        // The same value for both bounds still finds the invoice saved with at(6, 10, 0), while
        // the listing built from at(7, 0, 0) comes back empty.
        List<CustomerInvoice> listed = new InvoiceOperations.ListInvoiceByDateOperation(at(6, 0, 0), at(6, 0, 0)).operate();
        assertEquals(1, listed.size());
        CustomerInvoice inv = listed.get(0);
        assertEquals("INV-1", inv.getInvoiceReference());
        assertEquals(customer.getId(), inv.getCustomer().getId());
        // The stored total is the helper's 1750, and the unit count is 2 + 3 = 5.
        assertEquals(Long.valueOf(2 * 500 + 3 * 250), inv.getTotalCostofItems());
        assertEquals(5.0, inv.getTotalItemsUnitCount());
        assertFalse(inv.getApproved());
        List<SalesPack> lines = new ListItemsUnderInvoiceOperation(saved).operate();
        assertEquals(2, lines.size());
        assertTrue(new InvoiceOperations.ListInvoiceByDateOperation(at(7, 0, 0), at(7, 0, 0)).operate().isEmpty());
    }

    @Test
    void nextPeriodOfAnInvoiceIsScheduledWithItsLines() {
        CustomerInvoice saved = invoice("INV-3", "7301", "7302", at(9, 10, 0));
        // The repeat period, 1 of "Months", is set straight on the stored invoice inside a write
        // operation, because the helper leaves it unset.
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                CustomerInvoice inv = em.find(CustomerInvoice.class, saved.getId());
                inv.setDurationMetric("Months");
                inv.setDurationValue(1);
            }
        }.operate());
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The action gets a freshly loaded copy so it sees the period just written.
        new ScheduleNextInvoiceAction(reload(saved)).performAction(ops);
        assertEquals("Next Invoice Schedule Posted", ops.notices.get(0));
        List<CustomerInvoice> both = new CreateInvoiceForCustomerOperation.ListInvoicesForCustomerOperation(customer).operate();
        // The shared customer's listing also holds the other cases' invoices and the original, so
        // the new invoice is picked by its reference prefix and a different id. If none matches,
        // the case fails with an AssertionError.
        CustomerInvoice next = both.stream().filter(i -> i.getInvoiceReference().startsWith("INV-3") && !i.getId().equals(saved.getId()))
                .findFirst().orElseThrow(AssertionError::new);
        // The scheduled invoice lies after the present moment, keeps the original's total, and
        // carries the same two lines of 2 and 3 units.
        assertTrue(next.getInvoiceTime().after(new Date()));
        assertEquals(reload(saved).getTotalCostofItems(), next.getTotalCostofItems());
        List<SalesPack> nextLines = new ListItemsUnderInvoiceOperation(next).operate();
        assertEquals(2, nextLines.size());
        assertEquals(5.0, nextLines.stream().mapToDouble(SalesPack::getQuantity).sum());
    }

    @Test
    void basketItemsOpenInANewInvoiceWithTheDefaultQuantity() {
        ShopItemView a = StoreFixture.item("7401", 500L, 300L);
        ShopItemView b = StoreFixture.item("7402", 250L, 100L);
        GenericInventoryTableModel inventory = new GenericInventoryTableModel(new ArrayList<>(Arrays.asList(a, b)));
        // Clearing the basket under this model's tag first leaves exactly these two items in it
        // for the action to pick up.
        UIContext.get().clearGlobalBasket(inventory.getBasketTag());
        UIContext.get().addOrRemoveGlobalBasket(inventory.getBasketTag(), a);
        UIContext.get().addOrRemoveGlobalBasket(inventory.getBasketTag(), b);
        List<List<ShopItemView>> onForm = new ArrayList<>();

        // The first answer, 3.0, is taken as the default quantity. The second answers the invoice
        // form by recording the items it would submit, so the test can read them without anyone
        // confirming the form.
        new InvoiceStockModeAction.InvoiceStockModeWithDefaultAction(inventory).performAction(new AnsweringDialogs<>().answer(3.0)
                .answerWith((CreateInvoiceForm form) -> onForm.add(form.inputAfterSubmit())));

        assertEquals(1, onForm.size());
        assertEquals(2, onForm.get(0).size());
        for (ShopItemView line : onForm.get(0)) {
            assertEquals(3.0, line.getInvoiceVolume());
        }
    }

    @Test
    void reopenedInvoiceKeepsAFractionalUnitDiscount() {
        CustomerInvoice saved = invoice("INV-5", "7501", "7502", at(11, 10, 0));
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                // The lines are loaded through the same entity manager, so the exact discount set
                // on each one is written when the operation commits.
                for (SalesPack line : new ListItemsUnderInvoiceOperation(saved).performBusiness(em)) {
                    line.setUnitItemDiscountExact(new BigDecimal("12.75"));
                }
            }
        }.operate());
        CreateInvoiceForm form = new CreateInvoiceForm();
        form.setInvoice(reload(saved));
        assertEquals(2, form.inputAfterSubmit().size());
        for (ShopItemView line : form.inputAfterSubmit()) {
            // compareTo is used instead of equals so that a value read back with a different
            // scale, such as 12.750, still counts as 12.75.
            assertEquals(0, new BigDecimal("12.75").compareTo(line.getItemUnitDiscountExact()));
        }
    }

    @Test
    void savedTemplateStoresItsLineAndUnitCounts() {
        ShopItemView a = StoreFixture.item("7701", 500L, 300L);
        ShopItemView b = StoreFixture.item("7702", 250L, 100L);
        a.setInvoiceVolume(2.0);
        b.setInvoiceVolume(3.0);
        Date when = at(12, 10, 0);
        CustomerInvoice invoice = new CustomerInvoice();
        invoice.setInvoiceReference("INV-6");
        invoice.setInvoiceDate(when);
        invoice.setInvoiceTime(when);
        invoice.setEstimatedDeliveryDate(when);
        // Builds a stored template from the two items with quantities 2 and 3; totalItems counts
        // the lines (2), and the unit count adds the quantities (5).
        new CreateCompoundProductFromInvoiceOperation(new ArrayList<>(Arrays.asList(a, b)), 0f, staff, invoice, when).operate();
        CustomerInvoice saved = reload(invoice);
        assertEquals(2.0, saved.getTotalItems());
        assertEquals(5.0, saved.getTotalItemsUnitCount());
    }

    @Test
    void updatedInvoiceIsStoredForTheNewlyChosenCustomer() {
        CustomerInvoice saved = invoice("INV-7", "7801", "7802", at(13, 10, 0));
        Customer other = StoreFixture.customer("2000000003");
        // The lines are rebuilt from the stored invoice, so the update rewrites the invoice with
        // its own lines and only the customer changes.
        List<SalesPackBean> lines = new CreateSalesPackBeanFromInvoiceOperation(reload(saved)).getSalesPackBean();
        assertTrue(new CreateInvoiceForCustomerUpdateExistingOperation(reload(saved), other, lines, staff).operate());
        assertEquals(other.getId(), reload(saved).getCustomer().getId());
    }

    @Test
    void invoiceDueLaterInTheDayIsListedForThatDueDay() {
        invoice("INV-8", "7901", "7902", at(14, 10, 0));
        // As with the date listing, the same day for both bounds finds the invoice whose due date
        // falls later that day.
        List<CustomerInvoice> due = new InvoiceOperations.ListInvoicesBetweenDueDatesOperation(at(14, 0, 0), at(14, 0, 0)).operate();
        assertEquals(1, due.size());
        assertEquals("INV-8", due.get(0).getInvoiceReference());
    }

    @Test
    void theInvoicingModuleOpenedASecondTimeStillShowsItsActionTiles() {
        // the module's actions are offered under the store's licence
        StoreFixture.licensed("EXCH-IV", null);
        // Removing the module's key makes the first panel be built as a first opening, so the
        // second panel is the repeat the case is about, and its tile table must still begin with
        // the create-invoice action.
        UIContext.get().removeKey("MOD_INVOICE");
        new InvoiceAppModulePanel();
        InvoiceAppModulePanel again = new InvoiceAppModulePanel();
        TableModel tiles = table(field(again, "inTable"));
        assertTrue(tiles.getRowCount() > 0 && tiles.getValueAt(0, 0) instanceof CreateAnInvoiceAction);
    }

    /**
     * Finds the context-menu action with the given display name that the invoice plugin offers for
     * the selected invoice; the other context arguments are null, and the model only wraps a date
     * listing.
     */
    private static HAExtendedUIPluginAction menuAction(CustomerInvoice selected, String name) {
        InvoiceManagementHAPlugin plugin = new InvoiceManagementHAPlugin();
        InvoiceMiniManagementModel model = new InvoiceMiniManagementModel(new InvoiceOperations.ListInvoiceByDateOperation());
        return named(plugin.loadContextMenuInfo(selected, null, null, model, null, null), name);
    }

    @Test
    void contextMenuApprovesClonesAndCancelsAnInvoice() {
        CustomerInvoice saved = invoice("INV-2", "7201", "7202", at(8, 10, 0));
        AnsweringDialogs<Object> refused = new AnsweringDialogs<>();
        // Before approval, the sell action only posts its refusal notice and opens no view.
        menuAction(reload(saved), "Sell invoice...").performAction(refused);
        assertEquals("Invoice has not been approved and cannot be sold. Get admin approval first", refused.notices.get(0));
        assertTrue(refused.views.isEmpty());

        // Answering TRUE confirms the approval, which records the signed-in staff as approver and
        // marks every line as allowed to leave the store.
        menuAction(reload(saved), "Approve this Invoice Document...").performAction(new AnsweringDialogs<>().answer(Boolean.TRUE));
        CustomerInvoice approved = reload(saved);
        assertTrue(approved.getApproved());
        assertEquals(staff.getId(), approved.getApprovedBy().getId());
        for (SalesPack line : new ListItemsUnderInvoiceOperation(saved).operate()) {
            assertTrue(line.getApprovedToLeaveStore());
        }

        Customer other = StoreFixture.customer("2000000002");
        // The clone goes to a customer used nowhere else, so exactly one invoice is listed for
        // them, with the original's total and two lines.
        menuAction(reload(saved), "Clone invoice for another client...").performAction(new AnsweringDialogs<>().answer(other));
        List<CustomerInvoice> clones = new CreateInvoiceForCustomerOperation.ListInvoicesForCustomerOperation(other).operate();
        assertEquals(1, clones.size());
        assertEquals(approved.getTotalCostofItems(), clones.get(0).getTotalCostofItems());
        assertEquals(2, new ListItemsUnderInvoiceOperation(clones.get(0)).operate().size());

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // Deleting the clone cancels it rather than removing the record: its status becomes
        // CANCELLED, its customer link is cleared and its lines are gone. The approved original
        // keeps its customer.
        menuAction(clones.get(0), "Delete Invoice Item").performAction(ops);
        assertEquals("Invoice Deleted", ops.notices.get(0));
        CustomerInvoice cancelled = reload(clones.get(0));
        assertEquals("CANCELLED", cancelled.getInvoiceStatus());
        assertNull(cancelled.getCustomer());
        assertTrue(new ListItemsUnderInvoiceOperation(cancelled).operate().isEmpty());
        assertNotNull(reload(saved).getCustomer());
    }

    @Test
    void approvalDialogClosedWithoutAChoiceLeavesTheInvoiceUnapproved() {
        CustomerInvoice saved = invoice("INV-4", "7601", "7602", at(10, 10, 0));
        // A null answer, as when the dialog is closed without a choice, leaves the invoice
        // unapproved; the cast passes null as a single answer value.
        menuAction(reload(saved), "Approve this Invoice Document...").performAction(new AnsweringDialogs<>().answer((Object) null));
        assertFalse(reload(saved).getApproved());
    }
}
