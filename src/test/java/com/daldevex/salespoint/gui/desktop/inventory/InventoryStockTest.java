/*
 * Drives stock movements through the inventory window and its forms: purchases, stock-out,
 * transfers, bulk stock-in, balance recalculation, erasing, raw materials, composed items,
 * currency on the item forms, portioning and purchase invoices. Most tests check both the item's
 * stored volume and the count from its stock flow, which must agree after each movement. One
 * window, staff account and customer serve every test, and each test uses its own barcodes and
 * category names. Item forms are filled by field name, answered with their submitted input, and
 * approved by clicking Approve Item on the confirmation window.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewStockForItemOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ShowCategoriesAction;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockInBulkTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CompositionInputTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateInventoryProductSkuBySupplierForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewItemBasicForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuBasicForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuWithPurchaseInvoiceForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuWithRawMaterialCompositionForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewStoreItemForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreatePromoBundleItemForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InventoryPackInputForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ItemToRawMaterialsVariantSimpleSplitModel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.PortionWholeIntoRawMaterialsConversionAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.WholeItemIntoRawMaterialsPortionInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateStorePurchaseOrderAction;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stock brought in, taken out, balanced and erased from the inventory window.
 */
class InventoryStockTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static Customer customer;
    /**
     * Shared by every test; staff is the window's signed-in account.
     */
    private static InventoryWindow window;

    @BeforeAll
    static void openStore() throws Exception {
        window = InventoryWindow.open(folder, "SK1");
        staff = window.staff;
        customer = StoreFixture.customer("5000000001");
    }

    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    private static double flow(ShopItemView item) {
        // Counts the item's stock flow by its id, apart from the volume held on the item, so the
        // two can be compared.
        return new StockFlowOperation.CountStockFlowForItemByParametersOperation(item.getItemId()).operate();
    }

    /**
     * The basket is cleared first because addOrRemoveGlobalBasket toggles, so each item is then
     * added rather than removed; called with no items, this only empties the basket.
     */
    private static void basket(ShopItemView... items) {
        UIContext.get().clearGlobalBasket(window.model.getBasketTag());
        for (ShopItemView item : items) {
            UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), item);
        }
    }

    /**
     * The purchase form as a user fills it: a quantity, the supplier and its invoice number.
     */
    private static Object purchase(InventoryPackInputForm form, String qty, String invoiceNo) {
        try {
            ((FadeTextField) field(form, "quantityField")).setText(qty);
            ((FadeTextField) field(form, "invoiceNoField")).setText(invoiceNo);
            ((JComboBox<?>) field(form, "supplierCombo")).setSelectedIndex(0);
        } catch (Exception e) {
            // Any failure while filling the form is rethrown unchecked, so the helper can be used
            // inside an answerWith lambda.
            throw new IllegalStateException(e);
        }
        // The form's submitted input is what the answer hands back to the action.
        return form.inputAfterSubmit();
    }

    @Test
    void purchaseBatchAddsStockOnceForAnInvoice() {
        // The item starts at 4, so six purchased makes 10.
        ShopItemView item = InventoryWindow.stockItem("6401", 4.0, staff, s -> {
        });
        window.select(item);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The row action works on the selected item, and its form is answered with 6 against
        // invoice PI-100 from the first supplier.
        window.rowAction("Add from new purchase...(with invoice)")
                .performAction(ops.answerWith((InventoryPackInputForm f) -> purchase(f, "6", "PI-100")));
        assertTrue(ops.notices.contains("New items batch added to store successfully!"), ops.notices.toString());
        // 4 in stock plus 6 purchased gives 10, both on the item and in its stock flow.
        assertEquals(10.0, StoreFixture.view("6401").getVolume());
        assertEquals(10.0, flow(item));

        // Reselected from a fresh view, since the first purchase changed the stored item.
        window.select(StoreFixture.view("6401"));
        AnsweringDialogs<Object> again = new AnsweringDialogs<>();
        window.rowAction("Add from new purchase...(with invoice)")
                .performAction(again.answerWith((InventoryPackInputForm f) -> purchase(f, "6", "PI-100")));
        // The same invoice number is refused a second time, and the volume stays at 10.
        assertTrue(again.notices.get(0).startsWith("An item with this same SKU number/barcode already exists"), again.notices.toString());
        assertEquals(10.0, StoreFixture.view("6401").getVolume());
    }

    /**
     * What the stock-out forms post once their issue number is made (from the licence's store
     * number): each listed item reduced by its quantity under the chosen kind of exit.
     */
    @Test
    void stockOutReducesTheStockByKind() {
        ShopItemView expired = InventoryWindow.stockItem("6501", 10.0, staff, s -> {
        });
        ShopItemView returned = InventoryWindow.stockItem("6502", 10.0, staff, s -> {
        });
        // The quantity to take out is carried on the view's invoice volume: 3 from 10 leaves 7.
        expired.setInvoiceVolume(3.0);
        assertTrue(new StockReductionOperation(staff, new StockReducer(AuditTypes.EXPIRED, "Past date", Arrays.asList(expired), at(14, 9, 0)),
                "SO-1", at(14, 9, 0), staff).operate());
        returned.setInvoiceVolume(4.0);
        // 4 returned to the supplier from 10 leaves 6; each reduction has its own issue number.
        assertTrue(new StockReductionOperation(staff, new StockReducer(AuditTypes.RETURNSUPPLIER, "Damaged", Arrays.asList(returned), at(14, 10, 0)),
                "SO-2", at(14, 10, 0), staff).operate());

        assertEquals(7.0, StoreFixture.view("6501").getVolume());
        assertEquals(7.0, flow(expired));
        assertEquals(6.0, StoreFixture.view("6502").getVolume());
        assertEquals(6.0, flow(returned));
    }

    @Test
    void finishingProductsViewGivesTheStockTransferredSinceTheLastSupplyApartFromOtherRemovals() {
        // Supplied on the 10th with 10 units; the view below starts from that date.
        ShopItemView item = InventoryWindow.stockItem("6611", 10.0, staff, s -> s.setSupplyDate(at(10, 0, 0)));
        // an item not yet supplied, with no supplier
        InventoryWindow.stockItem("6612", 5.0, staff, s -> s.setSupplier(null));
        // 3 expire on the 14th, leaving 7.
        item.setInvoiceVolume(3.0);
        assertTrue(new StockReductionOperation(staff, new StockReducer(AuditTypes.EXPIRED, "Past date", Arrays.asList(item), at(14, 9, 0)),
                "SO-6611", at(14, 9, 0), staff).operate());
        ShopItemView sent = StoreFixture.view("6611");
        // 2 of the remaining 7 are sent to another store on the 14th, leaving 5.
        sent.setInvoiceVolume(2.0);
        DelegateOps transfer = new DelegateOps();
        transfer.setFreightNo("TRF-6611");
        // Sent as whole items, without a composition.
        transfer.setUseCompose(Boolean.FALSE);
        assertTrue(new DelegateItemsToOtherStoreOperation(StoreFixture.branch("Ikeja Branch", "STORE-2"), transfer, Arrays.asList(sent), staff,
                at(14, 10, 0), "STORE-1").operate());

        // The window's table is filled with the standard listing before the view takes over the
        // model.
        InventoryWindow.action(window.menus.createListItemsGroup(), "List items by pages - F5").performAction(new AnsweringDialogs<>());
        // the "Finishing Products View" entry of the window's views
        new ShowCategoriesAction.ViewByGenericModelFromDate(window.panel, new SupplierReorderInventoryReportModelEngine(), window.model)
                .performAction(new AnsweringDialogs<>().answer(new DateDimension(at(10, 0, 0), at(14, 23, 59))));

        // Qty Trans. and Qty Removed; for the other item Qty B/4 L.Supply, Closing Date, Starting Stock and Supplier
        assertEquals(Arrays.asList(2.0, 5.0), Arrays.asList(shown("6611", 10), shown("6611", 11)));
        // 6612 has no supplier, so each of these columns shows N/A for it.
        assertEquals(Arrays.asList("N/A", "N/A", "N/A", "N/A"), Arrays.asList(shown("6612", 3), shown("6612", 4), shown("6612", 7), shown("6612", 13)));
    }

    private static Object shown(String barcode, int column) {
        // the listing's rows read afresh, as a background reload may still hold older rows, through
        // the engine that the view set
        List<ShopItemView> rows = window.model.getCompleteListOperation().operate();
        // Fails with NoSuchElementException if the barcode is not listed; indexOf then finds that
        // same row object.
        int row = rows.indexOf(rows.stream().filter(i -> barcode.equals(i.getBarcode())).findFirst().get());
        // Each cell is computed by the event model the view set, given the whole row list and the
        // row's index.
        return window.model.getInventoryEventModel().getValueAt(window.model, rows, row, column, false, 0);
    }

    /**
     * The bulk stock-in grid as a user fills it: the quantity typed against the basket item, the
     * approving officer and the date the goods arrived.
     */
    @Test
    void bulkStockInKeepsTheArrivalDateEntered() {
        // Stores the shop record, the activated staff account and a supplier before the grid
        // opens.
        category("BULKIN");
        ShopItemView item = InventoryWindow.stockItem("6801", 2.0, staff, s -> {
        });
        // The grid works on the basket, which holds only 6801.
        basket(item);
        // the date field holds a day
        Date arrival = at(12, 0, 0);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        InventoryWindow.action(window.menus.createStockInItemGroup(), "Bulk stock increase tool...")
                .performAction(ops.answerWith((StockInBulkTablePanel f) -> {
                    try {
                        ((JComboBox<?>) field(f, "officerCombo")).setSelectedIndex(0);
                        ((DatePicker) field(f, "arrivalDateField")).setDate(arrival);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    // Quantities are set on the items of a first call, and a second call hands the
                    // grid's input back; 2 in stock plus 3 added makes 5.
                    f.inputAfterSubmit().forEach(v -> v.setInvoiceVolume(3.0));
                    return f.inputAfterSubmit();
                }));
        assertEquals(5.0, StoreFixture.view("6801").getVolume());
        // The new pack is picked by its quantity of 3 among the item's stock packs.
        NewStockPack pack = new ListAllNewStockForItemOperation(item.getItemId()).operate().stream()
                .filter(p -> p.getQuantity() == 3.0).findFirst().get();
        // The pack keeps the arrival day entered, not the time of posting.
        assertEquals(arrival, pack.getArrivalDate());
    }

    @Test
    void recalculationSetsAnItemToItsStockFlowBalance() {
        ShopItemView drifted = InventoryWindow.stockItem("6601", 10.0, staff, s -> {
        });
        // Writes 7 straight onto the stored item, bypassing the stock flow, which still counts 10.
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                em.find(ShopItem.class, drifted.getItemId()).setVolumeInStore(7.0);
            }
        }.operate());
        // Reselected from a fresh view, so the row action sees the drifted 7.
        window.select(StoreFixture.view("6601"));

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The yes reply confirms the recalculation prompt.
        window.rowAction("Recalculate balance from Audit...").performAction(ops.reply(true));

        // The first notice reports the flow balance of 10.0 that the item is set back to.
        assertTrue(ops.notices.get(0).contains("10.0"), ops.notices.toString());
        assertTrue(ops.notices.contains("Item balanced successfully"), ops.notices.toString());
        assertEquals(10.0, StoreFixture.view("6601").getVolume());
    }

    private static ShopItem stored(ShopItemView item) {
        // Loads the stored row by id; it is null once the item is erased.
        return (ShopItem) new DefaultLoadByIdentityOperation(item.getItemId(), ShopItem.class).operate();
    }

    @Test
    void erasingUnsoldItemsKeepsSoldOnesWhileErasingTheSelectionTakesAll() {
        ShopItemView sold = InventoryWindow.stockItem("6701", 5.0, staff, s -> {
        });
        ShopItemView unsold = InventoryWindow.stockItem("6702", 5.0, staff, s -> {
        });
        // One unit of 6701 is sold, so only 6702 counts as unsold.
        assertTrue(StoreFixture.sell("C-6701", staff, customer, sold, 1.0, at(15, 11, 0), pay(PaymentMethod.CASH, 500L, at(15, 11, 0))).getSuccess());

        basket(sold, unsold);
        // Both items are in the basket, and erasing unsold items removes 6702 only.
        InventoryWindow.action(window.menus.createGroupEditing(), "Erase All Unsold Items").performAction(new AnsweringDialogs<>().reply(true));
        assertNull(stored(unsold));
        assertNotNull(stored(sold));

        basket(sold);
        // Erasing the selection removes 6701 despite its sale, and it empties the basket.
        InventoryWindow.action(window.menus.createGroupEditing(), "Erase All Selected Items...(No Traces)").performAction(new AnsweringDialogs<>().reply(true));
        assertNull(stored(sold));
        assertTrue(UIContext.get().getGlobalBasket(window.model.getBasketTag()).isEmpty());
    }

    /**
     * What item entry starts from: the store's own record as the first start leaves it, the
     * licence, the staff account activated, a supplier, and a new top category with its tag, as
     * "Add new category" on the item forms stores it.
     */
    private static HumanType category(String name) {
        // Each call licenses STORE-1 again with shop id 1020.
        StoreFixture.licensed("STORE-1", null).setShopId("1020");
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                UserKeys user = em.find(UserKeys.class, staff.getId());
                // The shop record is made only on the first call; later calls find it on the user
                // and leave it.
                if (user.getShopInfo() == null) {
                    ShopInfo info = new ShopInfo();
                    info.setDataExchangeId("STORE-1");
                    info.setEmailAddress("shop@store.test");
                    em.persist(info);
                    user.setShopInfo(info);
                    user.setActivated(true);
                }
            }
        }.operate());
        Supplier supplier = new Supplier();
        // The name ties the supplier to its category, and enter finds it again by this name.
        supplier.setBusinessName("Supplier of " + name);
        assertTrue(new DefaultSaveDataOperation<Supplier>(supplier).operate());
        HumanType category = new HumanType();
        category.setHumanType(name);
        category.setTopCategory(name);
        // The category id is the lower-cased name; for example, BULKIN gives bulkin.
        category.setCategoryId(name.toLowerCase());
        category.setStartDate(new Date());
        category.setTagNumber(DecideTagNumber.findATagNumberForHuman());
        assertTrue(new DefaultSaveDataOperation<HumanType>(category).operate());
        return category;
    }

    /**
     * The item form filled in as a user does: its category and supplier chosen, a description,
     * the quantity, what the lot cost and the unit selling price; then "Create Product Item"
     * clicked and the item approved on the confirmation that follows.
     */
    private static void enter(Object form, HumanType category, String description, int quantity, long lotCost, long price) {
        try {
            // on the event thread, after the form has done with the item entered before
            SwingUtilities.invokeAndWait(() -> {
                ((JComboBox<?>) field(form, "humanTypeField")).setSelectedItem(category);
                // Suppliers are matched ignoring case because stored names come back upper-cased,
                // as the raw-material checks show. The loop does not stop, so the last match wins.
                JComboBox<?> suppliers = field(form, "supplierOptionCombo");
                for (int i = 0; i < suppliers.getItemCount(); i++) {
                    if (((Supplier) suppliers.getItemAt(i)).getBusinessName().equalsIgnoreCase("Supplier of " + category.getHumanType())) {
                        suppliers.setSelectedIndex(i);
                    }
                }
                // Only the supplier-invoice form has an invoice combo, and its first invoice is
                // chosen.
                if (form instanceof CreateInventoryProductSkuBySupplierForm) {
                    ((JComboBox<?>) field(form, "invoiceRecordCombo")).setSelectedIndex(0);
                }
                ((FadeTextField) field(form, "descriptionField")).setText(description);
                ((FadeTextField) field(form, "quantityField")).setText("" + quantity);
                ((FadeDecimalTextField) field(form, "bulkCostPriceField")).setCashValue(lotCost);
                ((FadeDecimalTextField) field(form, form instanceof CreateInventoryProductSkuBySupplierForm ? "unitSellingPriceField" : "sellingPriceField")).setCashValue(price);
            });
        } catch (InterruptedException | InvocationTargetException ex) {
            throw new AssertionError(ex);
        }
        // Clicked with invokeLater, so the test thread stays free to find and approve the
        // confirmation the click brings up.
        SwingUtilities.invokeLater(((AbstractButton) field(form, "saveToStockNowButton"))::doClick);
        // Polls the showing windows until one holds an Approve Item button, queues a click on it
        // and stops.
        await(() -> {
            for (Window w : Window.getWindows()) {
                AbstractButton approve = w.isShowing() ? find(w, AbstractButton.class, "Approve Item") : null;
                if (approve != null) {
                    SwingUtilities.invokeLater(approve::doClick);
                    return true;
                }
            }
            return false;
        }, "the confirmation of " + description);
    }

    private static List<ShopItemView> storedIn(HumanType category) {
        // Items are found by category, which is why each raw material gets a category of its own.
        return new ListShopItemViewWithHumanTypeOperation(category).operate();
    }

    /**
     * A raw material received on its form, in a category of its own, from its category's supplier.
     */
    private static ShopItemView raw(String categoryName, String description, int quantity, long lotCost) {
        HumanType category = category(categoryName);
        // Emptied first, so no earlier basket items are present when the form opens.
        basket();
        new GeneralAddRawMaterialFormAction().performAction(new AnsweringDialogs<>().answerWith((CreateNewProductSkuWithRawMaterialCompositionForm f) -> {
            enter(f, category, description, quantity, lotCost, 80000L);
            // The answer waits for the item to be stored before handing back the form's input.
            await(() -> storedIn(category).size() == 1, "the raw material stored");
            return f.inputAfterSubmit();
        }));
        // The one item in the new category.
        return storedIn(category).get(0);
    }

    @Test
    void rawMaterialIsStoredThroughItsForm() {
        // Lot cost over quantity gives the unit cost: 500000/10 = 50000 for flour and 20000/20 =
        // 1000 for salt, and both sell at 80000.
        ShopItemView stored = raw("FLOUR", "WHEAT FLOUR 50KG", 10, 500000L);
        ShopItemView salt = raw("SALT", "SEA SALT 1KG", 20, 20000L);
        assertEquals("WHEAT FLOUR 50KG", stored.getItemDescription());
        assertEquals(10.0, stored.getVolume());
        assertEquals(Long.valueOf(80000), stored.getUnitPrice());
        assertEquals(Long.valueOf(50000), stored.getCostPrice());
        assertEquals(Long.valueOf(1000), salt.getCostPrice());
        // Supplier names come back upper-cased.
        assertEquals("SUPPLIER OF FLOUR", stored.getProductSupplier().getBusinessName());
        assertEquals("SUPPLIER OF SALT", salt.getProductSupplier().getBusinessName());
    }

    @Test
    void composedItemIsMadeFromTheRawMaterialsInTheBasket() {
        // The loaf's own category and supplier.
        HumanType bread = category("BREAD");
        // 20 units of flour for a lot of 20000 is 1000 a unit; 10 units of yeast for 3000 is 300 a
        // unit.
        ShopItemView flour = raw("RYE", "RYE FLOUR 1KG", 20, 20000L);
        ShopItemView yeast = raw("YEAST", "YEAST 100G", 10, 3000L);
        basket(flour, yeast);
        new GeneralCreateItemProductionFromRawAction().performAction(new AnsweringDialogs<>().answerWith((CreateNewProductSkuWithRawMaterialCompositionForm f) -> {
            // two units of flour and one of yeast to each loaf, taken from stock when the loaves are made
            ((CompositionInputTableModel) field(f, "rawCompose")).setValueAt("2", 0, 2);
            ((CompositionInputTableModel) field(f, "rawCompose")).setValueAt("1", 1, 2);
            ((JComboBox<?>) field(f, "rawDeductTypeCombo")).setSelectedItem("INTERNAL");
            // No lot cost is typed; the cost comes from the composition.
            enter(f, bread, "BROWN LOAF", 5, 0L, 1500L);
            await(() -> storedIn(bread).size() == 1, "the composed item stored");
            return f.inputAfterSubmit();
        }));
        ShopItemView loaf = storedIn(bread).get(0);
        assertEquals(5.0, loaf.getVolume());
        // The cost per loaf is 2 × 1000 + 1 × 300 = 2300.
        assertEquals(Long.valueOf(2300), loaf.getCostPrice());
        // Making 5 loaves takes 10 flour (20 to 10) and 5 yeast (10 to 5).
        assertEquals(10.0, StoreFixture.view(flour.getBarcode()).getVolume());
        assertEquals(5.0, StoreFixture.view(yeast.getBarcode()).getVolume());
    }

    /**
     * The new item form remembers the exchange rate typed for each cost currency: moving from one
     * foreign currency to another keeps the typed rate under the one left and shows the other's.
     */
    @Test
    void itemFormKeepsTheRateTypedForEachCostCurrency() throws Exception {
        // EUR's rate is stored beforehand, while GBP's is typed in the form.
        HADataBinder.set("inventory.currency.EUR", "1200");
        String[] shown = new String[2];
        // The form is built and driven on the event thread, and the array carries the shown rates
        // out of the lambda.
        SwingUtilities.invokeAndWait(() -> {
            CreateNewStoreItemForm form = new CreateNewStoreItemForm("", false);
            // Both fields are declared on CreateNewItemBasicForm, so they are looked up on that
            // class.
            JComboBox<?> currency = field(form, CreateNewItemBasicForm.class, "currChoiceCombo");
            FadeDecimalTextField rate = field(form, CreateNewItemBasicForm.class, "exchangeRateField");
            currency.setSelectedItem("GBP");
            rate.setText("1500");
            currency.setSelectedItem("EUR");
            shown[0] = rate.getText();
            currency.setSelectedItem("GBP");
            shown[1] = rate.getText();
        });
        // Switching to EUR shows its stored 1200, and back on GBP the typed 1500 returns.
        assertEquals("1200", shown[0]);
        assertEquals("1500", shown[1]);
    }

    /**
     * The basic item form: a cost typed in the store's currency, then the supplier's currency
     * chosen, which turns the cost into that currency at its stored rate.
     */
    @Test
    void choosingAnotherCurrencyConvertsTheTypedCostOnce() {
        category("IMPORTS");
        // With the stored rate of 2.5, a cost of 50000 becomes 50000 / 2.5 = 20000 in GBP.
        HADataBinder.set("GBP.exchange.rates", 2.5D);
        // Only the capture form is used; the action itself is not performed.
        CreateNewProductSkuBasicForm form = (CreateNewProductSkuBasicForm) new GeneralCreateBasicItemFormAction(window.panel, window.model).getCaptureForm();
        FadeDecimalTextField cost = field(form, "costPriceField");
        cost.setCashValue(50000L);
        ((JComboBox<?>) field(form, "currChoiceCombo")).setSelectedItem(Money.UK);
        // The cost is converted once; a second conversion would give 8000.
        assertEquals(20000L, cost.getCashValue());
    }

    /**
     * The bundle form as it opens, in the store's currency, with a packaging cost typed.
     */
    @Test
    void bundleKeepsThePackagingCostTypedInTheStoreCurrency() {
        // The bundle form opens in the store's currency, so the typed cost needs no conversion.
        CreatePromoBundleItemForm form = (CreatePromoBundleItemForm) new GeneralBundleProductsFormAction(window.model).getCaptureForm();
        ((FadeDecimalTextField) field(form, "costPriceField")).setCashValue(1500L);
        // 1500 typed is 1500 kept.
        assertEquals(Long.valueOf(1500), form.getCostPrice());
    }

    /**
     * The whole-item portioning form as a user fills it: four units of a received item cut into
     * two raw parts.
     */
    @Test
    void portioningWholeUnitsIntoRawPartsTakesThemAllFromTheItem() {
        // the processing number is made from the licence's store number
        StoreFixture.licensed("EXCH-SK", null);
        // The whole item is received as 10 units.
        ShopItemView whole = raw("GOAT", "WHOLE GOAT", 10, 1000000L);
        window.select(whole);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new PortionWholeIntoRawMaterialsConversionAction(window.model, window.control)
                .performAction(ops.answerWith((WholeItemIntoRawMaterialsPortionInputPanel f) -> {
                    ((FadeIntTextField) field(f, "portionQtyField")).setText("4");
                    ItemToRawMaterialsVariantSimpleSplitModel parts = field(f, "variantsModel");
                    // Two part rows are added, and column 4 of each gets a value: 3 and 5.
                    parts.addnewOne();
                    parts.addnewOne();
                    parts.setValueAt("3", 0, 4);
                    parts.setValueAt("5", 1, 4);
                    return f.inputAfterSubmit();
                }));
        // Two part items are made, one for each row.
        assertTrue(ops.notices.contains("Conversion to variants done successfully. 2 items created "), ops.notices.toString());
        // All 4 portioned units come off the item: 10 - 4 = 6, in volume and in flow.
        assertEquals(6.0, StoreFixture.view(whole.getBarcode()).getVolume());
        assertEquals(6.0, flow(whole));
    }

    @Test
    void twoItemsAreStoredOnOnePurchaseInvoice() {
        HumanType drinks = category("DRINKS");
        // The supplier category() stored for DRINKS, found by name.
        Supplier supplier = new ListSupplierOperation().operate().stream().filter(s -> "Supplier of DRINKS".equalsIgnoreCase(s.getBusinessName())).findFirst().get();
        // the invoice as the form's invoice button stores it: its batch and number make its reference
        StoreSupply blank = new StoreSupply();
        blank.setSupplyBatchNo("INV");
        blank.setSupplyNo("6901");
        blank.setSupplyReference("INV-6901");
        blank.setSupplyDate(new Date());
        // The invoice that both items are stored against.
        StoreSupply invoice = new CreateBlankPurchaseInvoiceForSupplierOperation(supplier, staff, blank).operate();

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The action's view holds the invoice form, and the supplier-invoice entry form is found
        // inside it.
        new CreateStorePurchaseOrderAction.CreateNewStockItemAction().performAction(ops);
        CreateInventoryProductSkuBySupplierForm entry = find(ops.view(CreateNewProductSkuWithPurchaseInvoiceForm.class), CreateInventoryProductSkuBySupplierForm.class);
        enter(entry, drinks, "ORANGE JUICE 1L", 12, 120000L, 15000L);
        await(() -> storedIn(drinks).size() == 1, "the first item stored");
        // The same form takes the second item after the first is stored.
        enter(entry, drinks, "APPLE JUICE 1L", 6, 60000L, 15000L);
        await(() -> storedIn(drinks).size() == 2, "the second item stored");

        // Both items are listed under the one invoice.
        assertEquals(2, new ListAllItemsUnderPurchaseOrderOperation(invoice).operate().size());
    }
}
