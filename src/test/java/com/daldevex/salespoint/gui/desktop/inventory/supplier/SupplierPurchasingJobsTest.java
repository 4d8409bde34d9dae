/*
 * Runs supplier and purchasing jobs on a single store opened once for the class in a temp folder:
 * editing the vendor list, the purchase order form, orders raised, approved, moved, received and
 * posted, purchase invoices with their payments and returns, and cost changes. All tests share the
 * store and the signed-in staff, so each one uses its own barcodes, supplier names and references
 * to stay apart from the others. `line`, `raise`, `supplier` and `confirmedInvoice` build records
 * the same way the forms store them. Menu actions are found by their label and run with scripted
 * `AnsweringDialogs`. The purchase order form is instead handled with real clicks, using `press`
 * and `answer`. Tests that send mail start the vendor-service recorder in a subfolder of their own
 * and read back what it captured.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.column;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.harmony.plugin.ScreenReading.named;
import static com.daldevex.harmony.plugin.ScreenReading.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.actions.dialogs.AskingMessageUI;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.expenses.PaymentGroup;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewStockForItemOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePaymentInputWithTableInfoPanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.ReturnToSupplierBatchOperation;
import com.daldevex.salespoint.inventory.SupplierReturnInvoiceDeductionOperation;
import com.daldevex.salespoint.inventory.UpdateShopitemValueCostPriceOperation;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.PostNewInvoiceBulkEntryAndHoldOperation;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Suppliers and purchasing: the vendor list, purchase orders and purchase invoices, through the
 * supplier screens' own actions and forms.
 */
class SupplierPurchasingJobsTest {

    @TempDir
    static Path folder;

    /**
     * The staff member who raises, approves and receives every order and invoice in these tests.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "SP1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * A line of a purchase order or invoice as the order and invoice forms store it on save (the
     * forms themselves need the licence): the ordered quantity at the item's cost as budget price,
     * nothing received or priced yet.
     */
    private static NewStockPack line(ShopItemView item, double quantity, AuditTypes type, String reference) {
        NewStockPack pack = new NewStockPack();
        pack.setType(type);
        pack.setOrderedQty(quantity);
        // Each line's budget price is the item's cost, so an order's total is the sum of quantity
        // × cost. For example, 6 × 600 gives 3600 for PO-7801.
        pack.setOrderBudgetPrice(item.getCostPrice());
        pack.setBarcode(item.getBarcode());
        pack.setItemDescription(item.getItemDescription());
        // The purchased prices and received quantity start at zero, so the line counts as ordered
        // but not yet received. Tests that need received values set them afterwards.
        pack.setUnitPurchasedPrice(0L);
        pack.setTotalPurchasedPrice(0L);
        pack.setQuantity(0d);
        pack.setUnitForexCostPrice(0L);
        // The expiry is three years ahead. The new-item test relies on this when it expects the
        // received item to expire within four years.
        pack.setExpireDate(CommonDateUtils.nextNYears(3));
        pack.setUnitSellingPrice(item.getUnitPrice());
        pack.setUnitCartonPrice(item.getUnitPrice());
        pack.setUnitRetailPrice(item.getUnitPrice());
        pack.setSupplyReference(reference);
        // A rate of 1 with the store's own currency means no conversion is applied to the line's
        // prices.
        pack.setExchangeRate(1f);
        pack.setCurrency("NGN");
        pack.setUsesManuCode(Boolean.FALSE);
        pack.setManuBarcode(item.getBarcode());
        pack.setComesInCarton(Boolean.FALSE);
        pack.setClassType("");
        pack.setRawMaterial(Boolean.FALSE);
        pack.setArrivalDate(new Date());
        pack.setNewStockDate(new Date());
        pack.setNewStockTime(new Date());
        // The batch tag equals the reference. The return test rebuilds its return order's
        // reference from this tag.
        pack.setBatchUniqueTag(reference);
        return pack;
    }

    @SuppressWarnings("rawtypes")
    /** A purchase order raised by hand for the supplier, as the order form stores it. */
    private static void raise(String reference, Supplier supplier, NewStockPack... lines) {
        StoreOrder raised = new StoreOrder();
        raised.setOrderRef(reference);
        raised.setSource("MANUAL");
        raised.setOrderStage("PREORDER");
        raised.setPostedToInventory(Boolean.FALSE);
        // Stores the order together with its lines, supplier and staff, using the reference both
        // as the order reference and as the next argument; the test fails at once if the operation
        // reports failure.
        assertTrue(new SupplyOrderManagementFlow.CreateSupplyOrderOperation(Arrays.asList(lines), supplier, raised, staff, new Date(), reference, "").operate());
    }

    private static Supplier supplier(String name) {
        Supplier supplier = new Supplier();
        supplier.setBusinessName(name);
        supplier.setSalesOrderEmail(name.toLowerCase().replace(' ', '.') + "@supplier.test");
        supplier.setStoreAccountNo("SUP-" + name);
        supplier.setRegisterDate(new Date());
        assertTrue(new DefaultSaveDataOperation<Supplier>(supplier).operate());
        return supplier;
    }

    private static boolean listed(String businessName) {
        // Reads the suppliers straight from the store rather than from a screen's table, so it
        // reflects saves and removals at once. The name match ignores case.
        return new ListSupplierOperation().operate().stream().anyMatch(s -> businessName.equalsIgnoreCase(s.getBusinessName()));
    }

    private static StoreOrder listedOrder(AbstractDataManagementTableModel<StoreOrder> list, String reference) {
        // The order list loads in the background, so this waits until the reference appears; the
        // `get` that follows relies on that wait having succeeded.
        await(() -> list.getCurrentItemList().stream().anyMatch(o -> reference.equals(o.getOrderRef())), "the purchase order listed");
        return list.getCurrentItemList().stream().filter(o -> reference.equals(o.getOrderRef())).findFirst().get();
    }

    /**
     * The store licensed with the owner's e-mail, and its own record as the first start leaves it,
     * so that its mails go out through the vendor's service.
     */
    private static void licensedToMail() {
        // The licence's account e-mail becomes the owner address the mail tests expect as a
        // recipient.
        LINT licence = StoreFixture.licensed("EXCH-PO", null);
        licence.setAccountEmail("owner@shop.test");
        licence.setShopId("1020");
        // The store record is saved with the same exchange id as the licence.
        ShopInfo info = new ShopInfo();
        info.setDataExchangeId("EXCH-PO");
        assertTrue(new DefaultSaveDataOperation<ShopInfo>(info).operate());
    }

    @Test
    void supplierIsAddedToTheVendorListAndAnUnusedOneRemoved() {
        VendorsManagementHAPlugin vendors = new VendorsManagementHAPlugin();
        AbstractDataManagementTableModel<Supplier> list = vendors.lazyLoadDataTableModel();
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> options = vendors.loadGlobalMenuOptionsInfo(new HashMap<>(), null, null, null, list, null);
        // Takes the first action of the first menu group as "add new", so this depends on the
        // order in which the plugin builds its global menu.
        HAExtendedUIPluginAction addNew = options.values().iterator().next().get(0);

        // The answer fills in the supplier form's fields and returns the form's own submit result,
        // just as pressing its button would.
        addNew.performAction(new AnsweringDialogs<>().answerWith(form -> {
            ((FadeTextField) field(form, CreateUpdateSupplierFormPanel.class, "businessNameField")).setText("Kola Distributors");
            ((FadeTextField) field(form, CreateUpdateSupplierFormPanel.class, "emailField")).setText("orders@kola.test");
            ((FadeTextField) field(form, CreateUpdateSupplierFormPanel.class, "mobileLineField")).setText("08030000001");
            return ((CreateUpdateSupplierFormPanel) form).inputAfterSubmit();
        }));
        // The first check reads the store; the wait below then confirms that the table model has
        // caught up too.
        assertTrue(listed("Kola Distributors"));
        await(() -> list.getCurrentItemList().stream().anyMatch(s -> s != null && "Kola Distributors".equalsIgnoreCase(s.getBusinessName())), "the vendor list");

        Supplier unused = list.getCurrentItemList().stream().filter(s -> s != null && "Kola Distributors".equalsIgnoreCase(s.getBusinessName())).findFirst().get();
        named(vendors.loadContextMenuInfo(unused, null, null, list, null, null), "Remove supplier account...")
                .performAction(new AnsweringDialogs<>().reply(true));
        assertFalse(listed("Kola Distributors"));

        // a supplier whose items are in stock is kept
        StoreFixture.item("7701", 1000L, 500L);
        Supplier used = new ListSupplierOperation().operate().stream().filter(s -> "Supplier of 7701".equalsIgnoreCase(s.getBusinessName())).findFirst().get();
        // The confirmation is answered yes, but the program itself refuses. The refusal shows up
        // as the second notice, and the supplier stays listed.
        AnsweringDialogs<Object> refused = new AnsweringDialogs<>().reply(true);
        named(vendors.loadContextMenuInfo(used, null, null, list, null, null), "Remove supplier account...").performAction(refused);
        assertTrue(listed("Supplier of 7701"));
        assertTrue(refused.notices.get(1).startsWith("Could not immediately remove"), refused.notices.toString());
    }

    /**
     * Presses a button of the purchase order form and, given a supplier, answers the dialogs the
     * form opens itself as a user does: the supplier is picked in the list and accepted, the
     * question that follows approved ("Yes, Add Them"); then waits for the form to finish.
     */
    private static void press(Object form, String button, String supplier) throws Exception {
        // The click is queued on the event thread rather than run here, because the form opens
        // dialogs of its own; this thread stays free to find and answer them.
        SwingUtilities.invokeLater(((AbstractButton) field(form, button))::doClick);
        if (supplier != null) {
            // Selects every list entry whose business name matches, ignoring case. If none
            // matches, OK is still pressed with nothing selected.
            answer(SimpleJListChoiceInputPanel.class, list -> {
                JList<?> names = field(list, "itemsList");
                for (int i = 0; i < names.getModel().getSize(); i++) {
                    if (supplier.equalsIgnoreCase(((Supplier) names.getModel().getElementAt(i)).getBusinessName())) {
                        names.setSelectedIndex(i);
                    }
                }
                ((AbstractButton) field(list, "okButton")).doClick();
            });
            answer(AskingMessageUI.class, question -> question.getApproveButton().doClick());
        }
        // The empty task on the event thread returns only after the tasks queued before it have
        // run, so the form's reaction to the click has been processed before the caller reads the
        // table.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    private static <C> void answer(Class<C> type, Consumer<C> user) {
        // Polls every window and uses only the first showing one that contains the wanted
        // component; hidden windows are skipped so an earlier, closed dialog is not reused. The
        // user's action runs on the event thread.
        await(() -> {
            for (Window window : Window.getWindows()) {
                C shown = window.isShowing() ? find(window, type) : null;
                if (shown != null) {
                    SwingUtilities.invokeLater(() -> user.accept(shown));
                    return true;
                }
            }
            return false;
        }, "the " + type.getSimpleName());
    }

    @Test
    void purchaseOrderFormTakesTheSupplierItemsAtTheirStockAndClearsThem() throws Exception {
        StoreFixture.licensed("EXCH-POF", null);
        Supplier hops = supplier("Hops Farm");
        // Two confirmed invoices give this supplier's two items stock of 5 and 3, the volumes the
        // form is expected to fill in.
        confirmedInvoice(hops, StoreFixture.item("7831", 1000L, 600L), "INV-7831", 5.0);
        confirmedInvoice(hops, StoreFixture.item("7832", 800L, 500L), "INV-7832", 3.0);

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new CreateStorePurchaseOrderAction(new PurchaseOrderManagementPlugin().lazyLoadDataTableModel()).performAction(ops);
        CreateStorePurchaseOrderForm form = ops.view(CreateStorePurchaseOrderForm.class);
        // The form's own table model, read through its private field, is where the press results
        // are checked.
        NewSupplyRequestManageFormModel order = field(form, "tmodel");

        // "Choose From Suppliers", then "Add All Supplied": each row at its item's stock volume
        press(form, "exitAppButton2", "Hops Farm");
        // The two supplier items are followed by an empty last row.
        assertEquals(List.of("MALT 7831", "MALT 7832", ""), column(order, 2));
        press(form, "addAllSuppliedItem", null);
        // Each item row takes its stock volume, 5 and 3; the last row, whose description is empty,
        // shows their sum, 8.
        assertEquals(List.of("5", "3", "8"), column(order, 4));

        // the supplier's items taken again replace the rows
        press(form, "exitAppButton2", "Hops Farm");
        // Taking the same supplier's items again still gives exactly two item rows, so the earlier
        // rows are replaced rather than added to.
        assertEquals(List.of("MALT 7831", "MALT 7832", ""), column(order, 2));

        // After removing all rows, only the empty last row is left.
        press(form, "removeAllButton", null);
        assertEquals(List.of(""), column(order, 2));
    }

    @Test
    void purchaseOrderIsRaisedApprovedMovedToAnotherSupplierAndDeleted() throws Exception {
        Supplier first = supplier("Malt House");
        Supplier second = supplier("Malt Depot");
        ShopItemView item = StoreFixture.item("7801", 1000L, 600L);
        raise("PO-7801", first, line(item, 6.0, AuditTypes.STOCK_SUPPLY_ORDER, "PO-7801"));

        // the order list as the purchase orders plugin loads it
        PurchaseOrderManagementPlugin orders = new PurchaseOrderManagementPlugin();
        AbstractDataManagementTableModel<StoreOrder> list = orders.lazyLoadDataTableModel();
        StoreOrder order = listedOrder(list, "PO-7801");
        // The order total is 6 × the cost of 600, which gives 3600; the volume is the ordered 6.
        assertEquals(3600L, order.getOrderTotal());
        assertEquals(6.0, order.getOrderVolume());

        // approval notifies the licence's account e-mail, so the approval itself is run here
        assertTrue(new SupplyOrderManagementFlow.ApproveSupplyOrderOperation(staff, order).operate());
        // The listed order is a copy made before approval, so it is loaded again to see the stored
        // stage.
        order = new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate();
        assertEquals("APPROVED", order.getOrderStage());

        named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Transfer this P/Order to another Supplier...")
                .performAction(new AnsweringDialogs<>().answer(second).reply(true));
        order = new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate();
        // The supplier name is stored upper-cased, "MALT DEPOT".
        assertEquals("MALT DEPOT", order.getSupplierName());

        AnsweringDialogs<Object> deleting = new AnsweringDialogs<>().reply(true);
        named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Delete this Purchase Order").performAction(deleting);
        // Once deleted, the order no longer loads. The notices are shown if it is still there.
        assertNull(new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate(), deleting.notices.toString());
    }

    @Test
    void receivedPurchaseOrderGoesToTheCloudWithItsOwnVolume() {
        NewStockPack received = line(StoreFixture.item("7841", 1000L, 600L), 6.0, AuditTypes.STOCK_SUPPLY_ORDER, "PO-7841");
        // The received quantity is set before raising, so the stored order already holds its own
        // volume of 6.
        received.setQuantity(6d);
        raise("PO-7841", supplier("Malt Mill"), received);
        StoreOrder order = listedOrder(new PurchaseOrderManagementPlugin().lazyLoadDataTableModel(), "PO-7841");

        // the order as the supplier and inventory syncs pack it for the vendor's service
        PurchaseDataCollection upload = new PurchaseDataCollection(new LINT("LIC-PO", "Shop PO", 80000L), order);
        // One ordered line gives one sub-item in the packed upload, and its volume of 6 is taken
        // from the order.
        assertEquals(1, upload.getSubItems().size());
        assertEquals(6.0, upload.getPurchasePacks().getOrderVolume());
    }

    @Test
    void purchaseOrderReceivedIntoStockAndThenPostedIsMailed() throws Exception {
        // Mail is captured by a recorder in a folder of its own, so each mail test reads only the
        // messages it caused itself.
        VendorServiceStandIn standIn = StandInRecords.startAtConnectPort(new File(folder.toFile(), "cloud"));
        licensedToMail();
        // `closeOthers` closes the dialogs that the scripted answers do not cover, for as long as
        // the test block runs.
        try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(folder.toFile())) {
            Supplier supplier = supplier("Yeast Works");
            ShopItemView yeast = StoreFixture.item("7811", 1000L, 600L);
            ShopItemView sugar = StoreFixture.item("7812", 800L, 500L);
            NewStockPack first = line(yeast, 4.0, AuditTypes.STOCK_SUPPLY_ORDER, "PO-7811"), second = line(sugar, 2.0, AuditTypes.STOCK_SUPPLY_ORDER, "PO-7811");
            first.setCategory("BAKING");
            second.setCategory("BAKING");
            raise("PO-7811", supplier, first, second);
            PurchaseOrderManagementPlugin orders = new PurchaseOrderManagementPlugin();
            AbstractDataManagementTableModel<StoreOrder> list = orders.lazyLoadDataTableModel();
            StoreOrder order = listedOrder(list, "PO-7811");
            // Sending before approval produces the first captured mail.
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Send Purchase Order To Email...").performAction(new AnsweringDialogs<>().answer("buyer@shop.test"));
            // the review table's approve button gives TRUE
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Approve this Purchase Order...").performAction(new AnsweringDialogs<>().answer(Boolean.TRUE));
            order = new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate();

            // received as ordered, unit costs and quantities typed into the review table
            AnsweringDialogs<Object> receiving = new AnsweringDialogs<>().answerWith(form -> {
                ContextTableModel<?> table = (ContextTableModel<?>) field(form, SimpleTableDataWithApprovalButtonPanel.class, "tModel");
                table.setValueAt("6", 0, 8);
                table.setValueAt("4", 0, 7);
                table.setValueAt("5", 1, 8);
                table.setValueAt("2", 1, 7);
                return Boolean.TRUE;
            });
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Transfer P/Order to Inventory (Direct Transfer)...").performAction(receiving);
            assertEquals(List.of(), receiving.plugErrors);
            order = new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate();
            // Receiving with the approval table moves the order straight to "POSTED".
            assertEquals("POSTED", order.getOrderStage());

            AnsweringDialogs<Object> mailing = new AnsweringDialogs<>().answer("buyer@shop.test");
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Send Purchase Order To Email...").performAction(mailing);
            assertEquals(List.of(), mailing.plugErrors);

            String sent = StandInRecords.messages();
            assertTrue(sent.contains(" to=owner@shop.test subject=RECEIVED PO: "), sent);
            assertTrue(sent.contains(" to=buyer@shop.test,owner@shop.test subject=POSTED PO: "), sent);
            // RAISED, APPROVED, RECEIVED and POSTED, each naming the order
            String[] mails = sent.split(" subject=");
            // Splitting on " subject=" gives the text before the first mail plus one piece for
            // each mail, so 5 pieces means four mails.
            assertEquals(5, mails.length, sent);
            for (int i = 1; i < 5; i++) {
                assertTrue(mails[i].contains("PO No: PO-7811"), mails[i]);
            }
            // The received and posted mails both total 4 × 6 + 2 × 5, which is 34.00, with a
            // volume of 4 + 2, which is 6.
            assertTrue(mails[3].matches("(?s).*Total Order: </th><td[^>]*>34.00<.*Total Volume</th><td[^>]*>6<.*"), mails[3]);
            assertTrue(mails[4].matches("(?s).*Total Order: </th><td[^>]*>34.00<.*Total Volume</th><td[^>]*>6<.*"), mails[4]);
        } finally {
            // Stopping the recorder in `finally` releases its port even when an assertion fails.
            StandInRecords.stop(standIn);
        }
    }

    @Test
    void newItemOfAPurchaseOrderTransferredToInventoryKeepsItsExpiry() throws Exception {
        VendorServiceStandIn standIn = StandInRecords.startAtConnectPort(new File(folder.toFile(), "cloud-expiry"));
        licensedToMail();
        try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(folder.toFile())) {
            // a line for an item the store does not stock yet
            NewStockPack honey = line(StoreFixture.item("7851", 1000L, 600L), 3.0, AuditTypes.STOCK_SUPPLY_ORDER, "PO-7852");
            // The line is built from item 7851 and then given barcode 7852, which the store does
            // not stock, so receiving it has to create a new item.
            honey.setBarcode("7852");
            honey.setManuBarcode("7852");
            honey.setItemDescription("HONEY 7852");
            honey.setCategory("BAKING");
            raise("PO-7852", supplier("Honey Farm"), honey);
            PurchaseOrderManagementPlugin orders = new PurchaseOrderManagementPlugin();
            AbstractDataManagementTableModel<StoreOrder> list = orders.lazyLoadDataTableModel();
            Long orderId = listedOrder(list, "PO-7852").getId();
            // a new item is entered for the staff's own shop, priced in the order's currency
            new AbstractWriteDataOperation() {
                @Override
                public void performBusiness(EntityManager em) throws Exception {
                    ShopInfo shop = new ShopInfo();
                    shop.setEmailAddress("owner@shop.test");
                    em.persist(shop);
                    em.find(UserKeys.class, staff.getId()).setShopInfo(shop);
                    em.find(StoreOrder.class, orderId).setCurrency("NGN");
                    em.find(StoreOrder.class, orderId).setExchangeRate(1f);
                }
            }.operate();
            StoreOrder order = new DefaultLoadByIdentityOperation<StoreOrder>(orderId, StoreOrder.class).operate();
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Approve this Purchase Order...").performAction(new AnsweringDialogs<>().answer(Boolean.TRUE));
            order = new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate();

            // received as ordered, cost and quantity typed into the review table
            AnsweringDialogs<Object> receiving = new AnsweringDialogs<>().answerWith(form -> {
                ContextTableModel<?> table = (ContextTableModel<?>) field(form, SimpleTableDataWithApprovalButtonPanel.class, "tModel");
                table.setValueAt("6", 0, 8);
                table.setValueAt("3", 0, 7);
                return Boolean.TRUE;
            });
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Transfer P/Order to Inventory (Direct Transfer)...").performAction(receiving);
            assertTrue(receiving.notices.contains("Purchase order posted to inventory"), receiving.notices.toString());
            // the order's lines are received as expiring, three years ahead
            ShopItem received = StoreFixture.view("7852").loadItemObject();
            assertFalse(received.getNeverExpire());
            // The line's expiry was three years ahead, so the new item's expiry falls before four
            // years from now.
            assertTrue(received.getExpireDate().before(CommonDateUtils.nextNYears(4)), String.valueOf(received.getExpireDate()));
            // APPROVED and RECEIVED go out in the background: both are in before the stand-in stops
            await(() -> StandInRecords.messages().split(" subject=").length == 3, "the mails sent");
        } finally {
            StandInRecords.stop(standIn);
        }
    }

    @Test
    void purchaseOrderReceivedWithOtherQuantitiesAndCostsIsPostedThroughItsAcceptanceForm() throws Exception {
        VendorServiceStandIn standIn = StandInRecords.startAtConnectPort(new File(folder.toFile(), "cloud-acceptance"));
        licensedToMail();
        try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(folder.toFile())) {
            ShopItemView malt = StoreFixture.item("7821", 900000L, 700000L), hops = StoreFixture.item("7822", 300000L, 250000L);
            NewStockPack first = line(malt, 6.0, AuditTypes.STOCK_SUPPLY_ORDER, "PO-7821"), second = line(hops, 4.0, AuditTypes.STOCK_SUPPLY_ORDER, "PO-7821");
            first.setCategory("BREWING");
            second.setCategory("BREWING");
            raise("PO-7821", supplier("Hop Gardens"), first, second);
            PurchaseOrderManagementPlugin orders = new PurchaseOrderManagementPlugin();
            AbstractDataManagementTableModel<StoreOrder> list = orders.lazyLoadDataTableModel();
            StoreOrder order = listedOrder(list, "PO-7821");
            String posting = "Post Purchase Order To Inventory (Adjust Variants)...";

            // not approved yet: refused before the acceptance form opens
            AnsweringDialogs<Object> refused = new AnsweringDialogs<>();
            // Posting is tried before approval to check that it is refused.
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), posting).performAction(refused);
            assertTrue(refused.notices.get(0).startsWith("Not yet approved"), refused.notices.toString());
            // No form was shown, so the refusal comes before the acceptance form opens.
            assertEquals(List.of(), refused.forms);
            assertEquals("PENDING", new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate().getOrderStage());

            named(orders.loadContextMenuInfo(order, null, null, list, null, null), "Approve this Purchase Order...").performAction(new AnsweringDialogs<>().answer(Boolean.TRUE));
            order = new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate();

            // received quantities and unit costs typed into the acceptance table, the order sent from
            // the form's two mail buttons, then "Process Order Into Inventory"; the higher cost of
            // the second item is taken ("Use New Price")
            AnsweringDialogs<Object> receiving = new AnsweringDialogs<>().reply(false).answerWith(form -> {
                assertEquals("PO/No: PO-7821", ((JLabel) field(form, "poNumberLabel")).getText());
                TableModel table = table(form);
                // Row 0 receives 5 units at 6800 and row 1 receives 6 units at 2600, instead of
                // the ordered 6 and 4 at the item costs.
                table.setValueAt("5", 0, 7);
                table.setValueAt("6800", 0, 8);
                table.setValueAt("6", 1, 7);
                table.setValueAt("2600", 1, 8);
                for (String button : new String[] {"sendPOByEmailButton", "sendPOEmailToSupplierButton", "savePoDocButton"}) {
                    ((JButton) field(form, button)).doClick();
                }
                PurchaseOrderItemAcceptanceProcessingForm accepting = (PurchaseOrderItemAcceptanceProcessingForm) form;
                // The form is submitted only when `cancelAction` reports false; otherwise the
                // answer is null.
                return accepting.cancelAction() ? null : accepting.inputAfterSubmit();
            });
            named(orders.loadContextMenuInfo(order, null, null, list, null, null), posting).performAction(receiving);
            assertEquals(List.of(), receiving.plugErrors);
            assertTrue(receiving.notices.contains("Purchase order posted to inventory"), receiving.notices.toString());
            // The first notice concerns the second item: 2600 typed against its cost of 250000,
            // shown as 2,500.00.
            assertTrue(receiving.notices.get(0).contains("New Price: 2,600.00, Former Price: 2,500.00."), receiving.notices.toString());
            // Stock follows the received quantities, 5 and 6, not the ordered 6 and 4.
            assertEquals(5.0, StoreFixture.view("7821").getVolume());
            assertEquals(6.0, StoreFixture.view("7822").getVolume());
            order = new DefaultLoadByIdentityOperation<StoreOrder>(order.getId(), StoreOrder.class).operate();
            assertEquals("POSTED", order.getOrderStage());
            assertEquals("PO-7821", order.getOrderRef());

            // APPROVED, the two sent from the form and RECEIVED
            await(() -> StandInRecords.messages().split(" subject=").length == 5, "the mails sent");
            String sent = StandInRecords.messages();
            assertTrue(sent.contains(" to=owner@shop.test subject=Purchase Acceptance Processing "), sent);
            // This address comes from `supplier("Hop Gardens")`.
            assertTrue(sent.contains(" to=hop.gardens@supplier.test subject=Purchase Acceptance Processing "), sent);
            // Every mail from the first acceptance mail onward names the order and both items.
            for (String mail : sent.substring(sent.indexOf("Purchase Acceptance Processing")).split(" subject=")) {
                assertTrue(mail.contains("PO No: PO-7821") && mail.contains("<td>MALT 7821</td>") && mail.contains("<td>MALT 7822</td>"), mail);
            }
            // The received total is 5 × 6800 + 6 × 2600, which is 34,000 + 15,600, or 49,600.00.
            assertTrue(sent.matches("(?s).*subject=RECEIVED PO: .*?Total Order: </th><td[^>]*>49,600.00<.*"), sent);
        } finally {
            StandInRecords.stop(standIn);
        }
    }

    /**
     * A purchase invoice of the item as the invoice screens enter it (a blank invoice for the
     * supplier, its lines held in the store's queue), then confirmed through "Confirm Purchase
     * Invoice and Release Stock to Inventory...".
     */
    private static StoreSupply confirmedInvoice(Supplier supplier, ShopItemView item, String reference, double quantity) {
        // Invoice lines are typed `NEW_STOCK_PENDING`, whereas order lines are typed
        // `STOCK_SUPPLY_ORDER`.
        return confirmedInvoice(supplier, reference, line(item, quantity, AuditTypes.NEW_STOCK_PENDING, reference), item);
    }

    private static StoreSupply confirmedInvoice(Supplier supplier, String reference, NewStockPack line, ShopItemView item) {
        StoreSupply blank = new StoreSupply();
        blank.setSupplyReference(reference);
        blank.setSupplyDate(new Date());
        // The operation returns the stored invoice, which the held lines and the confirmation both
        // refer to.
        StoreSupply invoice = new CreateBlankPurchaseInvoiceForSupplierOperation(supplier, staff, blank).operate();
        // Each line is tied to the item's stored entity before it is held in the queue.
        line.setItem(item.loadItemObject());
        assertTrue(new PostNewInvoiceBulkEntryAndHoldOperation(invoice, supplier, Arrays.asList(line), staff, staff, false).operate());

        // `reply(true)` confirms the release, and the invoice is then loaded again to read its
        // posted flag.
        new PostPurchaseOrderToInventoryAction(invoice, null).performAction(new AnsweringDialogs<>().reply(true));
        return new DefaultLoadByIdentityOperation<StoreSupply>(invoice.getId(), StoreSupply.class).operate();
    }

    @Test
    void purchaseInvoiceEnteredAndConfirmedReleasesItsStock() {
        StoreSupply invoice = confirmedInvoice(supplier("Rice Mills"), StoreFixture.item("7901", 5000L, 4000L), "INV-7901", 10.0);

        assertTrue(invoice.getPostedToInventory());
        // The ten invoiced units make up the item's whole volume.
        assertEquals(10.0, StoreFixture.view("7901").getVolume());
    }

    @Test
    void paymentPostedToAPurchaseInvoiceIsRecordedAgainstIt() {
        StoreSupply invoice = confirmedInvoice(supplier("Flour Mills"), StoreFixture.item("7902", 5000L, 4000L), "INV-7902", 4.0);

        new PostNewPaymentIntoPOAction(invoice, null).performAction(new AnsweringDialogs<>().reply(true).answerWith(form -> {
            ((JCheckBox) field(form, SimplePaymentInputWithTableInfoPanel.class, "cashIssueBox")).setSelected(true);
            PaymentGroup cash = new PaymentGroup();
            cash.setValue(600000L);
            cash.setExchRate(1f);
            cash.setDate(new Date());
            return cash;
        }));

        // Expenses are summed by transaction id, which is the invoice reference, so the payment is
        // found under "INV-7902".
        assertEquals(600000L, new GeneralExpenseOperations.SumExpensesOnTransactionIdAccount("INV-7902").operate());
        assertEquals(600000L, new DefaultLoadByIdentityOperation<StoreSupply>(invoice.getId(), StoreSupply.class).operate().getTotalPaidAmount());
    }

    @Test
    void returnToTheSupplierAgainstAnInvoiceIsListedAsADebitNote() {
        Supplier supplier = supplier("Oil Mills");
        Long id = StoreFixture.item("7903", 5000L, 4000L).getItemId();
        new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                // priced in the store's currency, as items entered through the program are
                em.find(ShopItem.class, id).getPrice().setCurrency(Money.NIGERIA);
            }
        }.operate();
        ShopItemView item = StoreFixture.view("7903");
        // an invoice line received with its quantity and cost
        NewStockPack received = line(item, 5.0, AuditTypes.NEW_STOCK_PENDING, "INV-7903");
        received.setQuantity(5.0);
        received.setUnitPurchasedPrice(4000L);
        received.setTotalPurchasedPrice(20000L);
        StoreSupply invoice = confirmedInvoice(supplier, "INV-7903", received, item);

        ShopItemView returned = StoreFixture.view("7903");
        // The invoice volume on the view is the quantity to return, 2.
        returned.setInvoiceVolume(2.0);
        // what "Return Stock To Supplier..." runs once its return sheet is filled in
        StockReducer reducer = new StockReducer(AuditTypes.RETURNSUPPLIER, "Damaged", Arrays.asList(returned), new Date());
        assertTrue(new SupplierReturnInvoiceDeductionOperation(staff, reducer, "RET-7903", new Date(), staff, supplier, invoice, Boolean.TRUE).operate());

        AbstractDataManagementTableModel<StoreSupply> debitNotes = new PurchaseReturnInvoiceManagementPlugin().lazyLoadDataTableModel();
        await(() -> debitNotes.getCurrentItemList().size() == 1, "the debit note listed");
        // The debit note carries the negated cost of the returned units: −(2 × 4000), which is
        // −8000.
        assertEquals(-8000L, debitNotes.getCurrentItemList().get(0).getSupplyCost());
        // The volume drops from 5 to 3 after 2 units go back.
        assertEquals(3.0, StoreFixture.view("7903").getVolume());
    }

    @Test
    void aFirstReturnOfAReceivedBatchOpensItsReturnOrderAtTheNegatedSalesTotal() {
        Supplier supplier = supplier("Salt Mills");
        ShopItemView item = StoreFixture.item("7904", 5000L, 4000L);
        new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                em.find(ShopItem.class, item.getItemId()).getPrice().setCurrency(Money.NIGERIA);
            }
        }.operate();
        confirmedInvoice(supplier, item, "INV-7904", 5.0);
        // The item's first stock record is the invoice line, whose batch tag is "INV-7904".
        NewStockPack received = new ListAllNewStockForItemOperation(item.getItemId()).operate().get(0);
        ReportInfoPack sheet = new ReportInfoPack();
        sheet.setApprovalStaff(staff);
        sheet.setAuditTime(new Date());
        assertTrue(new ReturnToSupplierBatchOperation(supplier, received, 2.0, staff, sheet, StoreFixture.view("7904")).operate());

        StoreSupply returns = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(
                "RET" + received.getBatchUniqueTag() + "-" + received.getItemArrivalCode()).operate();
        // The return order opens at the negated price total of the returned units: −(2 × 5000),
        // which is −10000. The price is used here, not the cost.
        assertEquals(-10000L, returns.getSalesPrice());
    }

    @Test
    void aCostChangedToNothingPostsNoReversalOfTheWholeInvoice() {
        ShopItemView item = StoreFixture.item("7905", 5000L, 4000L);
        NewStockPack received = line(item, 5.0, AuditTypes.NEW_STOCK_PENDING, "INV-7905");
        received.setQuantity(5.0);
        received.setUnitPurchasedPrice(4000L);
        received.setTotalPurchasedPrice(20000L);
        confirmedInvoice(supplier("Sugar Mills"), "INV-7905", received, item);
        // Sums the inventory adjustment account from the epoch to three years ahead, which covers
        // every posting made in this test.
        AccountsManager.SumNetBalanceForDateAccountOperation adjusted = new AccountsManager.SumNetBalanceForDateAccountOperation(
                ShopAccountType.ADJUST_INVENTORY, new Date(0), CommonDateUtils.nextNYears(3));
        Long afterFirst = null;
        // The cost is first changed to 4500 and then to 0. `afterFirst` is taken only after the
        // first change.
        for (long cost : new long[]{4500L, 0L}) {
            item = StoreFixture.view("7905");
            UnitPrice price = item.loadUnitPriceObject();
            price.setCostPrice(cost);
            assertTrue(new UpdateShopitemValueCostPriceOperation(item, staff, price, false, false, new Date(), null, false).operate());
            afterFirst = afterFirst == null ? adjusted.operate() : afterFirst;
        }

        // Changing the cost to 0 must leave the adjustment balance where the 4500 change left it;
        // no reversal is posted for the five units.
        assertEquals(afterFirst, adjusted.operate());
    }
}
