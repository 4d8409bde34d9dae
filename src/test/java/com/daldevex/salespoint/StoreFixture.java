package com.daldevex.salespoint;

import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateBankAccountOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithBarcodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;

/**
 * Test helper: a store database on H2 in a given folder; the staff, customers and items that the
 * operations under test start from; and stock increases and sales run the way the increase-stock
 * action and the background sales posting run them.
 */
public final class StoreFixture {

    private static final String STORE_ID = "STORE-1";

    private StoreFixture() {
    }

    /**
     * Makes the "h2" unit the current store's, on a new H2 database in the folder whose tables
     * Hibernate creates from the entities.
     */
    public static void open(Path folder) {
        new DataOperationExecutor<Object>().configure(new DataSettings(h2Unit("jdbc:h2:" + folder.resolve("store"), "create")));
    }

    /**
     * Makes the "h2" unit the current store's again, on the store database left in the folder,
     * keeping its rows.
     */
    public static void reopen(Path folder) {
        new DataOperationExecutor<Object>().configure(new DataSettings(h2Unit("jdbc:h2:" + folder.resolve("store"), "update")));
    }

    /**
     * The settings of the "h2" unit on the H2 database at the URL, whose tables Hibernate makes
     * from the entities as the given hbm2ddl mode says.
     */
    public static Properties h2Unit(String url, String tables) {
        Properties prop = new Properties();
        prop.put("h2.hibernate.connection.url", url);
        prop.put("h2.hibernate.connection.username", "sa");
        prop.put("h2.hibernate.connection.password", "");
        prop.put("h2.hibernate.connection.driver_class", "org.h2.Driver");
        prop.put("h2.hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        prop.put("h2.hibernate.hbm2ddl.auto", tables);
        prop.put("jpa.provider", "hibernate");
        prop.put("data.mode", "h2");
        return prop;
    }

    public static void close() {
        MultiplePersistenceUnitManager.get().cleanAllFactory();
    }

    /**
     * Opens the store with its data marked ready, as the database plug marks it, and a new staff
     * member signed in, as the login leaves them.
     */
    public static UserKeys openSignedIn(Path folder, String staffId) {
        open(folder);
        UIContext.get().putKey("data-status", "OK");
        UserKeys staff = staff(staffId);
        UIContext.get().putKey("USER", staff);
        return staff;
    }

    /**
     * Signs the staff member out, drops the data-ready mark and closes the store.
     */
    public static void closeSignedIn() {
        UIContext.get().removeKey("USER");
        UIContext.get().removeKey("data-status");
        close();
    }

    /**
     * The store's licence in memory, as a licensed start leaves it, under the data-exchange id,
     * with the vendor's service at the given address; the connector the program made for an
     * earlier one is dropped; the licence is handed back for the fields a job reads.
     */
    public static LINT licensed(String exchangeId, String cloud) {
        LINT licence = new LINT("LIC-" + exchangeId, "Shop " + exchangeId, 80000L);
        licence.setDataExId(exchangeId);
        licence.setNextLicenseRenewalDate(CommonDateUtils.nextOneYear());
        licence.setLicensingResponse("STATUS:TRUE;CLUSTER_PATH:" + cloud + ";API_KEY:KEY-" + exchangeId + ";");
        try {
            for (String name : new String[]{"licenseCache", "apiConnect"}) {
                Field field = UIContext.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(UIContext.get(), name.equals("licenseCache") ? licence : null);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return licence;
    }

    /**
     * A time on a day of March 2024.
     */
    public static Date at(int day, int hour, int minute) {
        return at(2024, Calendar.MARCH, day, hour, minute, 0, 0);
    }

    /**
     * A time to the millisecond, in the default time zone.
     */
    public static Date at(int year, int month, int day, int hour, int minute, int second, int milli) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, milli);
        return c.getTime();
    }

    public static UserKeys staff(String staffId) {
        UserKeys staff = new UserKeys();
        staff.setStaffId(staffId);
        staff.setUsername(staffId);
        staff.setFirstname("Staff");
        staff.setSurname(staffId);
        staff.setFullname("Staff " + staffId);
        staff.setRoleName(KeyType.ADMIN_KEY);
        staff.setStoreId(STORE_ID);
        save(staff);
        return staff;
    }

    /** A staff member as the staff form saves one: active, so the forms' staff lists hold it. */
    public static UserKeys activeStaff(String staffId) {
        UserKeys staff = staff(staffId);
        staff.setActivated(Boolean.TRUE);
        staff.setFired(Boolean.FALSE);
        if (!new DefaultUpdateDataOperation<UserKeys>(staff).operate()) {
            throw new IllegalStateException("Not stored: " + staff);
        }
        return staff;
    }

    /** A new bank account opened by the staff member; a positive opening balance is moved into it from cash. */
    public static BankAccount bankAccount(UserKeys staff, String type, String name, String number, long opening) {
        BankAccount account = new BankAccount();
        account.setBankName(name);
        account.setAccountName(name);
        account.setAccountNo(number);
        account.setAccountType(type);
        account.setActive(Boolean.TRUE);
        account.setOpeningBalance(opening);
        account.setCreationDate(new Date());
        if (!new CreateBankAccountOperation(staff, account).operate()) {
            throw new IllegalStateException("Not opened: " + account);
        }
        return account;
    }

    public static Customer customer(String referenceNo) {
        Customer customer = new Customer();
        customer.setCustomerName("Customer " + referenceNo);
        customer.setFirstname("Customer");
        customer.setMobilePhone("0803" + referenceNo);
        customer.setReferenceNo(referenceNo);
        customer.setRegisterDate(new Date());
        save(customer);
        return customer;
    }

    /**
     * Stores another store of the business, as the branch list keeps it, under the given push id.
     */
    public static ShopConnection branch(String name, String pushId) {
        ShopConnection branch = new ShopConnection();
        branch.setShopName(name);
        branch.setShopAddress("12 Market Road");
        branch.setStorePushId(pushId);
        branch.setVirtualStoreId(pushId);
        branch.setVirtualPoint(false);
        branch.setShopType("STORE");
        branch.setEntryDate(new Date());
        save(branch);
        return branch;
    }

    /**
     * Stores an item with its supplier, category chain and untaxed price, and no stock yet, and
     * gives its view as the inventory lists load it.
     */
    public static ShopItemView item(final String barcode, final long sellingPrice, final long costPrice) {
        boolean saved = new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                HumanType human = new HumanType();
                human.setHumanType("GROUP " + barcode);
                human.setTitle("GROUP " + barcode);
                em.persist(human);
                ItemType type = new ItemType();
                type.setWearType("DRINKS");
                type.setTitle("DRINKS");
                type.setHumanType(human);
                em.persist(type);
                ItemLabel label = new ItemLabel();
                label.setLabelName("MALT");
                label.setTitle("MALT");
                label.setItemType(type);
                em.persist(label);
                ItemColor color = new ItemColor();
                color.setColorName("CAN");
                color.setTitle("CAN");
                color.setItemLabel(label);
                em.persist(color);
                ItemSize size = new ItemSize();
                size.setMoreInfo("33CL");
                size.setTitle("33CL");
                size.setItemColor(color);
                em.persist(size);
                Supplier supplier = new Supplier();
                supplier.setBusinessName("Supplier of " + barcode);
                supplier.setSalesOrderEmail(barcode + "@supplier.test");
                supplier.setStoreAccountNo("SUP-" + barcode);
                em.persist(supplier);

                UnitPrice price = new UnitPrice();
                price.setPriceSum(sellingPrice);
                price.setCostPrice(costPrice);
                price.setTaxable(Boolean.FALSE);
                price.setPercentTax(0f);
                price.setCostPriceVAT(0f);
                em.persist(price);
                ShopItem item = new ShopItem();
                item.setBarCode(barcode);
                item.setItemDescription("Malt " + barcode);
                item.setVolumeInStore(0.0);
                item.setStoreCode(STORE_ID);
                item.setServices(Boolean.FALSE);
                item.setHumanType(human);
                item.setItemType(type);
                item.setItemLabel(label);
                item.setItemColor(color);
                item.setItemSize(size);
                item.setPrice(price);
                item.setSupplier(supplier);
                em.persist(item);
                price.setShopItem(item);
            }
        }.operate();
        if (!saved) {
            throw new IllegalStateException("Item " + barcode + " not stored");
        }
        return view(barcode);
    }

    /**
     * An item with stock from the given time, kept as the item form keeps an item: priced in the
     * store's currency, sold in units (one to the carton), with its dates, expiry and alert level,
     * the internal code given and who entered it.
     */
    public static ShopItemView entered(String barcode, long price, String internalCode, double stock, UserKeys staff, Date when) {
        final Long id = item(barcode, price, price / 2).getItemId();
        boolean saved = new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                ShopItem item = em.find(ShopItem.class, id);
                item.getPrice().setCurrency(Money.NIGERIA);
                item.getPrice().setAppliDiscountAuto(false);
                item.setComesInCartons(Boolean.FALSE);
                item.setQtyPerCarton(1.0);
                item.setCreationTime(new Date());
                item.setExpireDate(CommonDateUtils.nextOneYear());
                item.setNeverExpire(Boolean.FALSE);
                item.setAlertVolume(0.0);
                item.setInternalBarcode(internalCode);
                item.setCreatedBy(em.find(UserKeys.class, staff.getId()));
            }
        }.operate();
        if (!saved || !increaseStock(view(barcode), stock, staff, when)) {
            throw new IllegalStateException("Item " + barcode + " not entered");
        }
        return view(barcode);
    }

    /**
     * The item's view as the inventory lists load it now.
     */
    public static ShopItemView view(String barcode) {
        return new ListShopItemViewWithBarcodeOperation(barcode).operate().get(0);
    }

    /**
     * Raises the item's stock the way "Increase stock level" does: an UPDATE_STOCK pack without
     * an invoice.
     */
    public static boolean increaseStock(ShopItemView item, double quantity, UserKeys staff, Date when) {
        NewStockPack pack = new NewStockPack();
        pack.setQuantity(quantity);
        pack.setBatchUniqueTag("B" + item.getBarcode());
        pack.setUnitPurchasedPrice(item.getCostPrice());
        pack.setUnitSellingPrice(item.getUnitPrice());
        pack.setNewStockTime(when);
        return new AddNewStockPackOperation(staff, staff, null, pack, AuditTypes.UPDATE_STOCK, item, "Increase", when,
                "B" + item.getBarcode() + "-1").operate();
    }

    /**
     * Posts a new sale of one item line the way the background sales posting does, with the change
     * given back on overpayment unless told otherwise.
     */
    public static PostSalesOuput sell(String cart, UserKeys cashier, Customer customer, ShopItemView item, double quantity,
            Date when, PaymentTrack... payments) {
        return sell(cart, cashier, customer, item, quantity, when, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, payments);
    }

    public static PostSalesOuput sell(String cart, UserKeys cashier, Customer customer, ShopItemView item, double quantity,
            Date when, CustomerRefundStrategy onOverpay, PaymentTrack... payments) {
        SalesPackBean line = new SalesPackBean(item);
        line.setQuantity(quantity);
        List<SalesPackBean> lines = new ArrayList<SalesPackBean>();
        lines.add(line);
        return new PostSalesOperation(new HarmonySettings(), cashier.getId(), cashier.getId(), customer.getId(), lines, when,
                new ArrayList<PaymentTrack>(Arrays.asList(payments)), cart, onOverpay, 0L, STORE_ID, STORE_ID).operate();
    }

    /**
     * A confirmed payment lodged at the given time.
     */
    public static PaymentTrack pay(PaymentMethod method, long amount, Date when) {
        PaymentTrack track = new PaymentTrack();
        track.setPaymentType(method);
        track.setAmountValid(amount);
        track.setActualValue(amount);
        track.setConfirmed(true);
        track.setLodgementDate(when);
        track.setLodgementTime(when);
        return track;
    }

    private static <T> void save(T entity) {
        if (!new DefaultSaveDataOperation<T>(entity).operate()) {
            throw new IllegalStateException("Not stored: " + entity);
        }
    }
}
