/*
 * Command-line test driver that runs the application's data operations against a local database
 * and prints what they return. Each static routine is its own entry point or test step: it builds
 * the operations, hands them to a StartEngine helper and prints the objects that come back. Every
 * helper builds a property set, configures a new DataOperationExecutor and runs exactly one read
 * or write, so no connection or executor is shared between calls. The H2 helpers target the
 * embedded store under the user's home directory, and the MySQL helper targets a server on
 * localhost. Inside a helper an Exception is printed and turned into a false or null return, not
 * thrown.
 */
package com.daldevex.salespoint.tests;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.activity.plug.embed.TestPlugs;
import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.json.UtilInventoryItemWrapper;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllArrivalUpdatesForItemOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.SearchPurchaseOrderDataOperation;
import com.daldevex.salespoint.operations.accounts.AccountGroupingModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.audit.ListNewStockPackBetweenDatesForTypeOperation;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.SearchCustomerDeepDataOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllInventoryChangesForPeriod;
import com.daldevex.salespoint.operations.shopitems.ListAllShopItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemByIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.expire.ListAboutToExpireItemOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchSystemOperation;
import com.daldevex.salespoint.tests.plugs.TestStorePricesDirectSyncPlug;
import com.daldevex.spikeservice.SpikeService;
import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.h2.tools.Server;

/**
 * Has no fields; an instance exists only so the instance helpers can be called, and so it can be
 * handed to ShopItemView.loadItemObject in testDeepSearchAndNewStockReports.
 */
public class StartEngine {

    /**
     * Starts an H2 TCP server in this JVM, then opens one connection through the tcp URL to check
     * that the server accepts logins, and prints whether that connection is closed.
     */
    public static void mainfv(String[] args) {
        try {
            // start the TCP server
            Server h2Server = Server.createTcpServer("-tcpAllowOthers");
            // start() returns the server itself, so reassigning keeps the same object; a port
            // already in use makes it throw, and the catch below prints that.
            h2Server = h2Server.start();
           
            Class.forName("org.h2.Driver");
            
            Connection heMemCon = DriverManager.getConnection("jdbc:h2:tcp://db-host.example/~/.harmony/storage/salespoint", "sa", "<h2-server-password>");
            System.out.println("Is Closed: " + heMemCon.isClosed());
            heMemCon.close();
           
            
            
        } catch (Exception sQLException) {
            sQLException.printStackTrace();
        }
    }
    
    /**
     * Runs a write and then a deep search; because both helpers configure their own executor, the
     * search sees whatever the write committed.
     */
    public static void testDeepSearch(StartEngine se) {
        InventoryDeepSearchSystemOperation search = new InventoryDeepSearchSystemOperation("VICTORIA");
        // The tweak is attached before the read, so it takes part in the search that
        // testReadOperation runs next.
        search.addDeepSearchTweak(new InventoryDeepSearchServicesOnlyOperation());
        
        // The write's Boolean result is ignored, so the search runs whether the write succeeded or
        // not.
        se.testWriteOperation(new StockFlowOperation.UpdateDateForFlow());
        
        // The raw List cast needs testReadOperation to return a List; a failed read returns
        // Boolean false, and the cast then throws ClassCastException.
        List<ShopItemView> shopitemlst = (List)se.testReadOperation(search);
        System.out.println("shopitemlst: " + shopitemlst);
    }
    
    public static void testDeepSearchAndNewStockReports(StartEngine se) {
        InventoryDeepSearchSystemOperation search = new InventoryDeepSearchSystemOperation("baking");
        
        se.testWriteOperation(new StockFlowOperation.UpdateDateForFlow());
        
        List<ShopItemView> shopitemlst = (List)se.testReadOperation(search);
        
        // For each search hit, the item is loaded through the engine, and then its arrival updates
        // are read as NewStockPack rows, one extra read per hit.
        for(ShopItemView shopItemView: shopitemlst ) {
            // The view is given the engine so it can load its own item object before it is printed
            // and used to build the arrival query.
            shopItemView.loadItemObject(se);
            System.out.println("Item: " + shopItemView);
            ListAllArrivalUpdatesForItemOperation lis = new ListAllArrivalUpdatesForItemOperation(shopItemView);
            List<NewStockPack> llreportct = (List)se.testReadOperation(lis);
            System.out.println(llreportct);
        }
    }
    
    public static void testReportOfSupplierPayable(StartEngine se) {
        // Groups account reports by the Supplier domain class, limited to the payable account
        // type.
        AccountsManager.ListReportGroupByDomainClassOperation reportOperation = new AccountsManager.ListReportGroupByDomainClassOperation(Supplier.class, ShopAccountType.ACCOUNT_PAYABLE);
        List<AccountGroupingModel> accountrepo = (List)se.testReadOperation(reportOperation);
        
        System.out.println(accountrepo);
    }
    
    public static void testCustomerSearch(StartEngine se) {
        SearchCustomerDeepDataOperation searchd = new SearchCustomerDeepDataOperation("Jane");
        List<Customer> customers = (List)se.testReadOperation(searchd);
        System.out.println(customers);
    }
    
    public static void testSearchPurchases(StartEngine se) {
        SearchPurchaseOrderDataOperation searchd = new SearchPurchaseOrderDataOperation("Yudala");
        List<StoreSupply> purchases = (List)se.testReadOperation(searchd);
        System.out.println(purchases);
    }
    
    public static void mainxc(String[] args) {
        StartEngine se = new StartEngine();
        // Reads the directly available items and prints only how many there are.
        List<UtilInventoryItemWrapper> items = (List)se.testReadOperation(new ListAllAvailableShopItemViewFromStoreOperation.AvailableDirect());
        System.out.println(items.size());
        
    }
    public static void maincv(String[] args) {
        StartEngine se = new StartEngine();
        // Lists items according to what was sold, ordered by profit, with the two arguments as
        // given; the loop then prints the per-item figures.
        List<ShopItemView> items = (List)se.testReadOperation(new ListShopItemsAccordingToSoldOperation.ByProfit(10, "ASC"));
        System.out.println(items.size());
        for(ShopItemView customerMetricModel: items) {
            // Profit per unit subtracts both prices as doubles, so fractional parts are kept.
            System.out.println("Loading for..." + customerMetricModel.getItemDescription() + ", Sell Price = " + customerMetricModel.getUnitPrice() + ", Cost Price: " + customerMetricModel.getCostPrice() + ", Profit per Unit: " + (customerMetricModel.getUnitPrice().doubleValue() - customerMetricModel.getCostPrice().doubleValue()) + ", Qty Sold: " + customerMetricModel.getTotalQtySold() + " = " 
            + customerMetricModel.getTotalMargins() + " / " + customerMetricModel.getTotalSales());
        }
    }
    
    
    /**
     * Current entry point: asks whether a barcode is available and prints the Boolean answer.
     */
    public static void main(String[] args) {
        StartEngine se = new StartEngine();
        
        String name = "Mr Sample Person 08000000000 sample.person@example.com";
        // A failed read also yields Boolean false through testReadOperation's fallback, so a
        // printed false can mean either an unavailable barcode or a read error.
        Boolean item = (Boolean)se.testReadOperation(new LocateShopItemByBarCodeOperation.IsBarcodeAvailable("591121011119"));
        System.out.println(item);
    }
    
    public static void mainjhkdf(String[] args) {
        StartEngine se = new StartEngine();
        
        System.out.println(CommonDateUtils.parseDateWithPattern("Aug 5, 2017", "MMM dd, yyyy"));
        
        // A basic customer search that takes one free-text string; the loop prints the name parts,
        // phone and loyalty type of each match.
        CustomerManagement.SearchCustomersBasicRecords searchc = new CustomerManagement.SearchCustomersBasicRecords("SAMPLENAME 08000000001");
        List<Customer> llreportct = (List)se.testReadOperation(searchc);
        for(Customer customer: llreportct) {
            System.out.println(customer.getFirstname());
            System.out.println(customer.getLastname());
            System.out.println(customer.getCustomerName());
            System.out.println(customer.getMobilePhone());
            System.out.println(customer.getLoyaltyType());
        }
        System.out.println(llreportct);
        
        // DateDimension.today() is called twice, once for the start and once for the end, and the
        // range covers the present day; only stock packs with the pending audit type are listed.
        List<NewStockPack> pacls = (List)se.testReadOperation(new ListNewStockPackBetweenDatesForTypeOperation(DateDimension.today().getStartDate(), DateDimension.today().getEndDate(), AuditTypes.NEW_STOCK_PENDING));
        System.out.println("" + pacls); 
    }
    
    /**
     * Groups every inventory flow from the first day of the present month up to now by the item
     * view it belongs to, then prints each item with its flows.
     */
    private static void auditTrails() {
        StartEngine se = new StartEngine();
        ListAllInventoryChangesForPeriod listallflow = new ListAllInventoryChangesForPeriod(CommonDateUtils.getFirstDateForPresentMonth(), new Date());
        List<ShopItemFlow> outgoingStuffs = (List)se.testReadOperation(listallflow);
        Map<ShopItemView, List<ShopItemFlow>> auditmap = new HashMap<>();
        for(ShopItemFlow flow: outgoingStuffs) {
            // One extra read per flow: the view is loaded separately each time, even for flows of
            // the same item.
            ShopItemView iview = (ShopItemView)se.testReadOperation(new StockFlowOperation.LoadShopItemViewForFlowOperation(flow));
            // HashMap grouping uses ShopItemView's equals and hashCode, so two views loaded for
            // the same item share a key only if those methods compare by content.
            List<ShopItemFlow> allFlows = auditmap.get(iview);
            // The first flow of an item creates its list; later flows are appended to that same
            // list in the order listInventoryChanges returned them.
            if(allFlows == null) {
                allFlows = new ArrayList<>();
                allFlows.add(flow);
                auditmap.put(iview, allFlows);
            }else {
                allFlows.add(flow);
            }
        }
        
        // Iteration follows HashMap order, so items print in no particular order.
        Set<ShopItemView> items = auditmap.keySet();
        for(ShopItemView item: items) {
            List<ShopItemFlow> allFlows = auditmap.get(item);
            System.out.println(item.getItemDescription() + " : " + allFlows);
        }
    }
    
    /**
     * For each item that the MySQL query flags as close to expiry, prints its stored alert ratio
     * beside a ratio recomputed from its dates.
     */
    public static void mainds(String[] args) {
        StartEngine se = new StartEngine();
        ListAboutToExpireItemOperation.ListMySqlAboutToExpireItemBySetRatioOperation about = new ListAboutToExpireItemOperation.ListMySqlAboutToExpireItemBySetRatioOperation();
        List<ShopItemView> items = (List)se.testReadMySQLOperation(about);
        for(ShopItemView shopItemView: items ) {
            // The full ShopItem is read only to get the supply date and the stored expire alert
            // ratio, which the view does not supply here.
            ShopItem item = (ShopItem) se.testReadMySQLOperation(new LoadShopItemByIdOperation(shopItemView.getItemId()));
            // daysLife is the item's whole shelf life, counted from the supply date to the expire
            // date.
            Integer daysLife = CommonDateUtils.countDaysBetweenDates(item.getSupplyDate(), shopItemView.getExpireDate());
            Integer daysLeft = CommonDateUtils.countDaysBetweenDates( new Date(), shopItemView.getExpireDate());
            // Percentage of the shelf life still left, for example 25 days left of a 100-day life
            // gives 25 / 100 * 100 = 25.0; if daysLife is 0, the double division gives Infinity,
            // or NaN when daysLeft is also 0, rather than an exception.
            Double ratio = daysLeft.doubleValue()/daysLife.doubleValue()*100;
            System.out.println(shopItemView.getItemDescription() + " = Expire Date: " + shopItemView.getExpireDate() + ", Supply Date: " + item.getSupplyDate() + ", " + daysLife + " days to to live, Days left:  " + daysLeft + ", Ratio: " + item.getExpireAlertRatio() + ", Other: " + ratio);
        }
    }
    
    /**
     * Reads from MySQL the items whose stock flows were flagged by FindAllWrongs, prints each
     * flagged flow and runs the correction operation on it, then prints a recounted balance beside
     * the stored volume.
     */
    public static void mainfdf(String[] args) {
        StartEngine se = new StartEngine();
        List<ShopItemView> items = (List)se.testReadMySQLOperation(new StockFlowOperation.FindAllWrongs());
        System.out.println("Total Count : " + items.size() );
        
        for(ShopItemView shopItemView: items) {
            System.out.println("Desc: " + shopItemView.getItemDescription() +  " | " + shopItemView.getBarcode() + " | Price: " + shopItemView.getUnitPrice() + " | Volume: " + shopItemView.getVolume()); 
            
            List<ShopItemFlow> sflowitem = (List)se.testReadMySQLOperation(new StockFlowOperation.FindAllWrongsForItem(shopItemView));
            for(ShopItemFlow shopItemFlow: sflowitem) {
                System.out.println(">>>>> QtyFlow: " + shopItemFlow.getQtyFlow() + ", Cardinal: " + shopItemFlow.getCardinal() + ", Date: " + shopItemFlow.getFlowDate() + ", Type: " + shopItemFlow.getAuditType() + ", Invoice Ref: " + shopItemFlow.getTransactionRef() + ", " + shopItemFlow.getBatchCode());
                // Runs as a read operation through the MySQL helper, once for each flagged flow
                // and before the recount below, so the count reflects the corrected flows.
                ShopItemView view = (ShopItemView)se.testReadMySQLOperation(new StockFlowOperation.CorrectWrongAuditItems(shopItemFlow));
            }
            StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(shopItemView.getItemId());
            // The cast needs the count operation to return a Double; a failed read returns Boolean
            // false instead.
            Double val = (Double) se.testReadMySQLOperation(count);
            System.out.println("Proper Balance to " + val);
            // The volume comes from the view loaded before the corrections, so the two printed
            // lines compare the stored balance with the recounted one.
            System.out.println("Current Balance to " + shopItemView.getVolume());
            
        }
    }
    
    
    public static void mainss980(String[] args) {
        StartEngine se = new StartEngine();
         ListAllShopItemIdOperation lsts = new ListAllShopItemIdOperation();
         ListAllServicesOperation.SearchByCategoryServicesForShopItemsViewOperation search = new ListAllServicesOperation.SearchByCategoryServicesForShopItemsViewOperation("wine CADET");
         
         ListAllServicesOperation lss = new ListAllServicesOperation();
         ListAllServicesOperation.SearchByCategoryServicesOperation lsss = new ListAllServicesOperation.SearchByCategoryServicesOperation("cut");
         // Only the category search for shop item views is run; each hit is printed once by
         // description and once as Gson JSON, built from its fields by reflection.
         List<ShopItemView> llsresults = (List)se.testReadOperation(search);
         Gson gson = new Gson();
         
         for(ShopItemView llsresult: llsresults) {
             System.out.println(llsresult.getItemDescription());
             System.out.println(gson.toJson(llsresult));
         }
         // The range passed to both reports covers all of today, from the start of the day to its end.
         Date start = DateDimension.today().getStartDate();
         Date end = DateDimension.today().getEndDate();
         // Payment reports are read grouped for the day's range, and then sold sales packs for the
         // same range.
         ListPaymentReportsByGroupsOperation listrepo = new ListPaymentReportsByGroupsOperation(start, end);
        List<PaymentReportView> llsresultspays = (List)se.testReadOperation(listrepo);
        
        AuditTypes type = AuditTypes.SOLD;
        // The audit type selects which kind of sales pack is listed, here sold ones.
        ListSalesPackOperation.SalesPackOperation salesPackOperation = new ListSalesPackOperation.SalesPackOperation(type, start, end);
        System.out.println("llsresultspays: " + llsresultspays);
        List<SalesPack> salespacklist = (List)se.testReadOperation(salesPackOperation);
        System.out.println("salespacklist: " + salespacklist);
    }
    
    public static void maincc(String[] args) {
        StartEngine se = new StartEngine();
         // Generic search with three arguments: the search text, the entity class to query and the
         // field to match on.
         SearchDataOperation<ShopExpenseAccount> results = new SearchDataOperation<ShopExpenseAccount>("CONSUMABLES", ShopExpenseAccount.class, "accountName");
         
         List<ShopExpenseAccount> llsresults = (List)se.testReadOperation(results);
        
         System.out.println("llsresults: " + llsresults);
    }
    
    
    public static void mainaed(String[] args) {
        StartEngine se = new StartEngine();
         // Lists the shop items under the purchase order whose id is passed as a long.
         ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderPurchaseOrderOperation search = new ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderPurchaseOrderOperation(1002L);
         List<ShopItemView> barcodes = (List)se.testReadOperation(search);
         
         System.out.println(barcodes);
    }
    
    /**
     * Reads all barcodes from H2, logs in to the service, asks for the latest store prices of each
     * barcode, then registers a sync plug and blocks until it releases a lock.
     */
    public static void mainTestDownloadPrices(String[] args) {
        StartEngine se = new StartEngine();
         ListAllShopItemIdOperation.ListAllBarcodesOperation search = new ListAllShopItemIdOperation.ListAllBarcodesOperation();
         List<String> barcodes = (List)se.testReadOperation(search);
         System.out.println(barcodes);
         // The service client talks to a local HTTP endpoint; the login result is only printed,
         // and the loop runs whether or not the login succeeded.
         SpikeService service = new SpikeService(new DefaultSpikeWebTransport("http://localhost:8080/service"));
         SpikeResponseMap resp = service.loginAccount("<account-id>", "08000000002", "<password>");
         System.out.println(resp);
         for(String barcode: barcodes) {
             System.out.println("Checking Prices for Item: " + barcode);
          // One remote call per barcode, with the barcode under "bc" and a fixed value under "cy";
          // the same fixed value is passed to the plug below.
          SpikeResponseMap respupdate = service.invokeActivity("getLatestPricesForStore", new ParamUnit("bc", barcode), new ParamUnit("cy", "hDyFcwDg"));
            System.out.println(barcode + " - " + respupdate);
         }
         
         try {
             // The plug is placed at the top of the shared executor model, and it is given the
             // service and the lock object so it can work on its own and signal when it is done.
             SpikeActivityPlugExecutorModel model = SpikeActivityPlugExecutorModel.getInstance();
             Object o = new Object();
             model.addEventPlugAtTop(new TestStorePricesDirectSyncPlug("hDyFcwDg", service, o));
            
             System.out.println("Waiting for lock to be released...");
             // wait() must be called while holding o's monitor, or it throws
             // IllegalMonitorStateException; the thread stays here until something calls notify or
             // notifyAll on o.
             synchronized(o) {
                 o.wait();
             }
             System.out.println("Lock released, process completed");
         } catch (InterruptedException ex) {
             // An interrupt ends the wait early; it is logged under the TestPlugs logger name and
             // the method then returns.
             Logger.getLogger(TestPlugs.class.getName()).log(Level.SEVERE, null, ex);
         }
         
         
    }
    
    /**
     * Reads from the embedded H2 store; if any step throws an Exception, the trace is printed and
     * Boolean false is returned in place of the result.
     */
    public Object testReadOperation(AbstractReadDataOperation readOps) {
        
        try {
            try {
                
                Class.forName("org.h2.Driver");
                
                // Opening and closing a plain JDBC connection first checks the file and
                // credentials; if this throws, the operation is never run and false is returned.
                Connection heMemCon = DriverManager.getConnection("jdbc:h2:~/.harmony/storage/AW3R7Q9CX;INIT=SET SCHEMA AW3R7Q9CX;", "sa", "<h2-password>");
                System.out.println(heMemCon.isClosed());
                heMemCon.close();
                
                Properties prop = new Properties();
                // The connection keys carry the same prefix as the data.mode value below.
                prop.put("h2.hibernate.connection.username", "sa");
                prop.put("h2.hibernate.connection.password", "<h2-password>");
                prop.put("h2.hibernate.connection.driver_class", "org.h2.Driver");
                // The INIT clause runs on every new connection and sets the default schema to the
                // one named in the file path.
                prop.put("h2.hibernate.connection.url", "jdbc:h2:~/.harmony/storage/AW3R7Q9CX;INIT=SET SCHEMA AW3R7Q9CX");
                prop.put("h2.hibernate.dialect", "org.hibernate.dialect.H2Dialect");
                prop.put("jpa.provider", "hibernate");
                prop.put("data.mode", "h2");
                // With Hibernate Search's manual indexing strategy, entity changes are not indexed
                // automatically.
                prop.put("hibernate.search.indexing_strategy", "manual");
                prop.put("hibernate.search.default.indexBase", "/harmony/indexes");
                
                DataSettings dataSet = new DataSettings(prop);
                
                // A new executor is configured for each call; nothing is kept between reads.
                DataOperationExecutor exec = new DataOperationExecutor();
                exec.configure(dataSet);
                
               Object okk = exec.read(readOps);
               
               return okk;
                
            } catch (Exception couldNotConfigurePEngineException) {
                couldNotConfigurePEngineException.printStackTrace();
            }
        } catch (Throwable e) {
            throw e;
        }
        return false;
    }
    
    
     
    /**
     * MySQL version of the read helper: it does no direct JDBC check first and switches to the
     * mysql-prefixed keys with data.mode mysql; on an Exception it returns Boolean false, as the
     * H2 version does.
     */
    public Object testReadMySQLOperation(AbstractReadDataOperation readOps) {
        
        try {
            try {
                 
                Properties prop = new Properties();
                
                prop.put("mysql.hibernate.connection.username", "root");
                prop.put("mysql.hibernate.connection.password", "<mysql-password>");
                prop.put("mysql.hibernate.connection.driver_class", "com.mysql.jdbc.Driver");
                prop.put("mysql.hibernate.connection.url", "jdbc:mysql://localhost:3306/am8coixrm");
                prop.put("mysql.hibernate.dialect", "org.hibernate.dialect.MySQL5Dialect");
                // Only the MySQL settings include hbm2ddl.auto; its update value lets Hibernate
                // alter existing tables to match mapped entities instead of recreating them.
                prop.put("mysql.hibernate.hbm2ddl.auto", "update");
                
                prop.put("jpa.provider", "hibernate");
                prop.put("data.mode", "mysql");
                prop.put("hibernate.search.indexing_strategy", "manual");
                prop.put("hibernate.search.default.indexBase", "/harmony/indexes");
                
                DataSettings dataSet = new DataSettings(prop);
                
                DataOperationExecutor exec = new DataOperationExecutor();
                exec.configure(dataSet);
                
               Object okk = exec.read(readOps);
               
               return okk;
                
            } catch (Exception couldNotConfigurePEngineException) {
                couldNotConfigurePEngineException.printStackTrace();
            }
        } catch (Throwable e) {
            throw e;
        }
        return false;
    }
    
    /**
     * Static H2 read with the same properties as the instance version, except that the store's
     * schema and password are the ones given. On an Exception it returns null instead of false, so
     * callers must check for null rather than for a Boolean.
     */
    public static Object testReadOperation(AbstractReadDataOperation readOps, String schema, String password) {
        
        try {
            try {
                Properties prop = new Properties();
                prop.put("h2.hibernate.connection.username", "sa");
                prop.put("h2.hibernate.connection.password", password);
                prop.put("h2.hibernate.connection.driver_class", "org.h2.Driver");
                // The schema name is used twice, as the database file name and as the schema set
                // at connect time; for example, a schema S1 gives
                // jdbc:h2:~/.harmony/storage/S1;INIT=SET SCHEMA S1.
                prop.put("h2.hibernate.connection.url", "jdbc:h2:~/.harmony/storage/" + schema + ";INIT=SET SCHEMA " + schema);
                prop.put("h2.hibernate.dialect", "org.hibernate.dialect.H2Dialect");
                prop.put("jpa.provider", "hibernate");
                prop.put("data.mode", "h2");
                prop.put("hibernate.search.indexing_strategy", "manual");
                prop.put("hibernate.search.default.indexBase", "/harmony/indexes");
                
                DataSettings dataSet = new DataSettings(prop);
                
                DataOperationExecutor exec = new DataOperationExecutor();
                exec.configure(dataSet);
                
               Object results = exec.read(readOps);

               return results;
                
            } catch (Exception couldNotConfigurePEngineException) {
                couldNotConfigurePEngineException.printStackTrace();
            }
        } catch (Throwable e) {
            throw e;
        }
        
        return null;
    }
    
    
    /**
     * Runs one write against the same H2 store and settings as the instance read helper, without
     * the connection check first; the executor's boolean is autoboxed to the result.
     */
    public Boolean testWriteOperation(AbstractWriteDataOperation readOps) {
        
        try {
            try {
                

                Properties prop = new Properties();
                prop.put("h2.hibernate.connection.username", "sa");
                prop.put("h2.hibernate.connection.password", "<h2-password>");
                prop.put("h2.hibernate.connection.driver_class", "org.h2.Driver");
                prop.put("h2.hibernate.connection.url", "jdbc:h2:~/.harmony/storage/AW3R7Q9CX;INIT=SET SCHEMA AW3R7Q9CX");
                prop.put("h2.hibernate.dialect", "org.hibernate.dialect.H2Dialect");
                prop.put("jpa.provider", "hibernate");
                prop.put("data.mode", "h2");
                prop.put("hibernate.search.indexing_strategy", "manual");
                prop.put("hibernate.search.default.indexBase", "/harmony/indexes");
                
                DataSettings dataSet = new DataSettings(prop);
                
                DataOperationExecutor exec = new DataOperationExecutor();
                exec.configure(dataSet);
                
               boolean okk = exec.write(readOps);
               
               return okk;
                
            } catch (Exception couldNotConfigurePEngineException) {
                couldNotConfigurePEngineException.printStackTrace();
            }
        } catch (Throwable e) {
            throw e;
        }
        // Reached only after an Exception was printed, so a false result can mean either that the
        // write itself reported failure or that configuring or writing threw.
        return false;
    }
    
    
}
