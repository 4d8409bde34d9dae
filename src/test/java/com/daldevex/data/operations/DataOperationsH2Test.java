/*
 * Exercises the data-operation layer against file-based H2 databases created under a JUnit
 * temporary folder. One store unit, "h2", is configured before any test runs, and operations run
 * without bridge settings go to it, as the branch test expects. All persistence unit factories are
 * closed after the last test. Tests save entities and read them back through load, list, count and
 * sum operations. Others check that an operation chained into another fails as one transaction,
 * that bridge settings route an operation to a second unit, and that a lost TCP connection is
 * reported to a listener. Because the store is shared, each test uses its own mobile numbers and
 * references so counts are not disturbed by other tests' rows.
 */
package com.daldevex.data.operations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.core.DummyOperation;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.SaveBirthdayForCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListSalesReportComplexOperation;
import com.daldevex.salespoint.operations.sales.SalesSummingOperation;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs first-commit operations through the data layer on H2 databases in a temporary folder,
 * with the settings keyed by unit the way the database plugs build them.
 */
class DataOperationsH2Test {

    @TempDir
    static Path folder;

    /**
     * Prefixes every connection key with the unit name, so unit "h2_1" gives
     * "h2_1.hibernate.connection.url", and "data.mode" holds the same unit name. With hbm2ddl set
     * to "update", Hibernate creates the tables in a fresh database file.
     */
    private static DataSettings h2Settings(String unit, String url) {
        Properties prop = new Properties();
        prop.put(unit + ".hibernate.connection.url", url);
        prop.put(unit + ".hibernate.connection.username", "sa");
        prop.put(unit + ".hibernate.connection.password", "");
        prop.put(unit + ".hibernate.connection.driver_class", "org.h2.Driver");
        prop.put(unit + ".hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        prop.put(unit + ".hibernate.hbm2ddl.auto", "update");
        prop.put("jpa.provider", "hibernate");
        prop.put("data.mode", unit);
        return new DataSettings(prop);
    }

    @BeforeAll
    static void configureStore() {
        // Must run before any test calls operate() without settings; the file "store" in the temp
        // folder holds this default database.
        new DataOperationExecutor<Object>().configure(h2Settings("h2", "jdbc:h2:" + folder.resolve("store")));
    }

    @AfterAll
    static void closeUnits() {
        // Runs once after every test has finished, so no test finds a unit's factory already gone.
        MultiplePersistenceUnitManager.get().cleanAllFactory();
    }

    /**
     * Builds an unsaved customer. Each caller passes a reference not used elsewhere in this class,
     * except the rollback test's deliberate repeat.
     */
    private static Customer customer(String name, String mobile, String ref) {
        Customer customer = new Customer();
        customer.setCustomerName(name);
        customer.setMobilePhone(mobile);
        customer.setReferenceNo(ref);
        customer.setRegisterDate(new Date());
        return customer;
    }

    @Test
    void savedEntityLoadsByItsId() {
        Customer saved = customer("Ada Obi", "08030000001", "REF-SAVE");
        assertTrue(new DefaultSaveDataOperation<Customer>(saved).operate());
        // The save fills in the generated id on the same object, and the load below uses that id.
        assertNotNull(saved.getId());

        Customer loaded = new DefaultLoadByIdentityOperation<Customer>(saved.getId(), Customer.class).operate();
        assertEquals("Ada Obi", loaded.getCustomerName());
        assertEquals("REF-SAVE", loaded.getReferenceNo());
    }

    @Test
    void listsByDateRangeThroughTheQueryBuilder() {
        Date now = new Date();
        // One minute old, so it falls inside the one-hour window queried below; the next sale is
        // 10 × 24 × 3,600,000 ms, or ten days, old and falls outside it.
        Sales inRange = sales("C-IN", new Date(now.getTime() - 60_000L));
        Sales tooOld = sales("C-OLD", new Date(now.getTime() - 10L * 24 * 3600_000L));
        assertTrue(new DefaultSaveDataOperation<Sales>(inRange).operate());
        assertTrue(new DefaultSaveDataOperation<Sales>(tooOld).operate());

        Date start = new Date(now.getTime() - 3600_000L);
        // Other tests' sales may also fall in the range, so the test checks cart numbers rather
        // than the list size.
        List<Sales> found = new ListSalesReportComplexOperation(start, now).operate();
        List<String> carts = new ArrayList<String>();
        for (Sales s : found) {
            carts.add(s.getCartNumber());
        }
        assertTrue(carts.contains("C-IN"), carts.toString());
        assertFalse(carts.contains("C-OLD"), carts.toString());
    }

    private static Sales sales(String cart, Date time) {
        Sales sales = new Sales();
        sales.setCartNumber(cart);
        sales.setSalesTime(time);
        sales.setDormant(Boolean.FALSE);
        sales.setCanInitiateReturn(Boolean.TRUE);
        return sales;
    }

    @Test
    void countsAndSums() {
        assertTrue(new DefaultSaveDataOperation<Customer>(customer("Count One", "08039990001", "REF-C1")).operate());
        assertTrue(new DefaultSaveDataOperation<Customer>(customer("Count Two", "08039990001", "REF-C2")).operate());
        // Both customers share a mobile number used by no other test, so the count is exactly 2.
        assertEquals(Long.valueOf(2), new CountCustomerWithMobileNumberOperation("08039990001").operate());

        Date day = new Date();
        assertTrue(new DefaultSaveDataOperation<SalesPack>(pack(day, 2.5)).operate());
        assertTrue(new DefaultSaveDataOperation<SalesPack>(pack(day, 4.0)).operate());
        // 2.5 + 4.0 = 6.5 for SOLD packs with today's exit date, compared with a tolerance because
        // the quantities are doubles.
        assertEquals(6.5, new SalesSummingOperation.CountSalesSoldTodayPackAllTimeOperation(day).operate(), 0.0001);
    }

    private static SalesPack pack(Date exit, double quantity) {
        SalesPack pack = new SalesPack();
        pack.setType(AuditTypes.SOLD);
        pack.setExitDate(exit);
        pack.setQuantity(quantity);
        return pack;
    }

    @Test
    void updatesOnePropertyAndDeletes() {
        Customer saved = customer("Prop Update", "08030000002", "REF-PROP");
        assertTrue(new DefaultSaveDataOperation<Customer>(saved).operate());

        // Updates only customerName for the row with this id and returns the number of rows
        // changed, 1 here.
        Integer changed = new DefaultPropertyUpdateOperation<Customer>(saved, saved.getId(), "customerName", "Renamed").operate();
        assertEquals(Integer.valueOf(1), changed);
        assertEquals("Renamed", new DefaultLoadByIdentityOperation<Customer>(saved.getId(), Customer.class).operate().getCustomerName());

        assertTrue(new DefaultUnsafeDeleteDataOperation<Customer>(saved.getId(), Customer.class).operate());
        // After the delete, loading the same id gives null rather than throwing.
        assertNull(new DefaultLoadByIdentityOperation<Customer>(saved.getId(), Customer.class).operate());
    }

    @Test
    void failedWriteRollsBackTheWholeTransaction() {
        Customer saved = customer("Roll Back", "08030000003", "REF-ROLL");
        assertTrue(new DefaultSaveDataOperation<Customer>(saved).operate());

        // The birthday change and a save that breaks the unique reference share one transaction.
        Customer duplicate = customer("Duplicate", "08030000004", "REF-ROLL");
        // The duplicate save is passed into operate, so it runs inside the birthday operation's
        // transaction; when that save fails, operate returns false and neither change is kept.
        Boolean committed = new SaveBirthdayForCustomerOperation(5, 12, saved.getId())
                .operate(new DefaultSaveDataOperation<Customer>(duplicate));

        assertFalse(committed);
        Customer reloaded = new DefaultLoadByIdentityOperation<Customer>(saved.getId(), Customer.class).operate();
        // The birthday value 12 must not reach the stored row, and the count below shows the
        // duplicate was not stored either.
        assertNotEquals(Integer.valueOf(12), reloaded.getBirthDate());
        assertEquals(Long.valueOf(0), new CountCustomerWithMobileNumberOperation("08030000004").operate());
    }

    @Test
    void bridgeRunsOnTheOtherStoresUnit() {
        // A further store configured beside the first leaves the first one current.
        DataSettings branch = h2Settings("h2_1", "jdbc:h2:" + folder.resolve("branch"));
        // Adds unit "h2_1" backed by its own file, "branch", in the same temp folder.
        new DataOperationExecutor<Object>().configure(branch);
        BridgeSettings otherStore = new BridgeSettings(branch);
        // Bridge settings passed to operate send this save to h2_1 only.
        assertTrue(new DefaultSaveDataOperation<Customer>(customer("Branch Only", "08037770001", "REF-BR")).operate(otherStore));

        assertEquals(Long.valueOf(1), new CountCustomerWithMobileNumberOperation("08037770001").operate(otherStore));
        // Without settings the count goes to the default store, where this number was never saved,
        // so it is 0.
        assertEquals(Long.valueOf(0), new CountCustomerWithMobileNumberOperation("08037770001").operate());
    }

    @Test
    void lostConnectionReachesTheListenerOnce() throws Exception {
        // Port 0 lets H2 choose a free port, which getPort reads back for the URL; baseDir keeps
        // the remote database inside the temp folder.
        Server server = Server.createTcpServer("-tcpPort", "0", "-baseDir", folder.toString()).start();
        DataSettings remote = h2Settings("h2_2", "jdbc:h2:tcp://localhost:" + server.getPort() + "/remote");
        List<String> broken = new ArrayList<String>();
        remote.setBrokenConnectionEventListener(broken::add);
        BridgeSettings bridge = new BridgeSettings(remote);

        // Succeeds while the server is up, which opens the h2_2 unit.
        assertTrue(new DummyOperation().operate(bridge));
        server.stop();

        // Both runs after the stop fail, yet the listener list ends up holding "h2_2" just once,
        // so the break is not reported again for each later failure.
        assertFalse(new DummyOperation().operate(bridge));
        assertFalse(new DummyOperation().operate(bridge));
        assertEquals(List.of("h2_2"), broken);
        // Closes the h2_2 factory here, since its server no longer exists.
        MultiplePersistenceUnitManager.get().closeFactory("h2_2");
    }
}
