/*
 * Builds one XML document from the store's users, customers, inventory and sales, then passes its
 * text to a dialog manager to be saved. computeUpdate drives the run. It creates a root node that
 * carries source and destination identifiers, then calls four export methods in a fixed order.
 * Each export method loads its records, appends one child node per record and updates the plug's
 * shared progress counters. Each method resets the total, start and current index before its loop,
 * so the progress display restarts for every phase. Users, customers and inventory go under their
 * own container nodes, while sales nodes go directly under the root.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultListDataIdsOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * An activity plug shown as one cell of an executor table; the row and col passed to every export
 * method identify the cell that is refreshed after each record.
 */
public class MigrateDataPlug extends AbstractSpikeActivityPlug {
    
    public MigrateDataPlug() {
        super(false);
        // This first message stays visible only until the first export phase sets its own message.
        setMessage("Preparing To Migrate Your Data to Harmony 2.1 Platform...Please Be Very Patient, This Will Take Up to an Hour");
    }
    @Override
    public void computeUpdate(final SpikeActivityPlugExecutorModel executorModel, final int row, final int col) throws Exception {
        // Marks the plug as started before any work. setComplete is reached only if every phase
        // and the save finish without throwing, so an exception leaves the plug started but never
        // complete.
        setStarted(true);
        String sourceId = UIContext.get().getLicense().getDataExId();
        String shopid = UIContext.get().getLicense().getShopId();
        // The destination PIN and store name are copied from the source values, so the document
        // names the same store on both sides.
        String destinationDataId = sourceId;
        String sourceStoreName = UIContext.get().getStoreName();
        String destStoreName = sourceStoreName;
        
        HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourcePushPIN", sourceId);
        dataNode.addAttribute("sourceStoreId", shopid);
        dataNode.addAttribute("sourceStoreName", sourceStoreName);
        dataNode.addAttribute("destStoreName", destStoreName);
        dataNode.addAttribute("destStorePIN", destinationDataId);
        dataNode.addAttribute("remarks", "");
        dataNode.addAttribute("approvedBy", UIContext.get().getNameOfUser());
        // The timestamp pattern has millisecond precision; listAllCustomers uses the same pattern
        // for registration dates.
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dataNode.addAttribute("generatedOn", ff.format(new Date()));
        //--- a parent node to carry all user profiles
        HAXMLNode userParent = new HAXMLNode("users", true);
        // The call order sets both the order of the child elements in the output and the sequence
        // of progress messages the user sees.
        this.getUsers(userParent, executorModel, row, col);
        dataNode.addNode(userParent);
        //------ all customers ---- //
        HAXMLNode customersParent = new HAXMLNode("customers", true);
        listAllCustomers(customersParent, executorModel, row, col);
        dataNode.addNode(customersParent);
        //------ a parent node to carry all stock ---///
        HAXMLNode stockParent = new HAXMLNode("inventory", true);
        exportAllInventory(stockParent, executorModel, row, col);
        dataNode.addNode(stockParent);
        //---- all sales history, added directly to the root node
        listAllSalesHistory(dataNode, executorModel, row, col);
        
        // The whole document is held in memory as nodes and is serialized only here, after every
        // phase has finished.
        String dataOut = dataNode.xmlOut();
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.saveData(dataOut);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }
    
    /**
     * Lists every Sales id first, then loads each record separately by id, so there is one load
     * per sale. Progress counts every id, including dormant sales that are skipped. For example,
     * 10 ids with 3 dormant bring progress to 10 but append only 7 nodes. The method returns the
     * wrappers and also attaches each wrapper's root node to parentNode.
     */
    public List <SalesToHAXMLNode> listAllSalesHistory(HAXMLNode parentNode, final SpikeActivityPlugExecutorModel executorModel, final int row, final int col) {
        List<SalesToHAXMLNode> salesList = new ArrayList<SalesToHAXMLNode>();
        List<Long> allSales = new DefaultListDataIdsOperation(Sales.class).operate(); 
        
        setProcessTotalIndex(allSales.size());
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        int index = 0;
        setMessage("Exporting Sales Database...");
        for(Long salesId : allSales) {
            Sales sales  = (Sales) new DefaultLoadByIdentityOperation(salesId, Sales.class).operate();
            index++;
            setProcessCurrentIndex(index);
            executorModel.fireTableCellUpdated(row, col);
            // This check runs after the progress update, so skipped dormant sales still advance
            // the progress bar.
            if (sales.getDormant()) continue;
            SalesToHAXMLNode sNode = new SalesToHAXMLNode(sales, true);
            salesList.add(sNode);
            parentNode.addNode(sNode.getRootSaleNode());
        }
        return salesList;
    }
    
    /**
     * Exports every shop item, including finished ones, as a node produced by the item view
     * itself. Each item receives a running sequence number.
     */
    public List <HAXMLNode> exportAllInventory(HAXMLNode parentNode, final SpikeActivityPlugExecutorModel executorModel, final int row, final int col){
        List <HAXMLNode> allStocksNode = new ArrayList<HAXMLNode>();
        
        int sequence = 0;
        List<ShopItemView> allStock = new ListShopItemsForInventoryOperation.ListAllShopItemsIncludingFinishedOperation().operate();
        
        setProcessTotalIndex(allStock.size());
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        int index = 0;
        setMessage("Exporting Inventory Database...");
        for(ShopItemView shopItemView : allStock) {
            // The sequence is incremented before use, so the first item is numbered 1 and the n-th
            // item is numbered n, matching index.
            sequence ++;
            System.out.println("Exporting..."+shopItemView);
            HAXMLNode dataItemNode = shopItemView.getNode(sequence, true);
            allStocksNode.add(dataItemNode);
            parentNode.addNode(dataItemNode);
            index++;
            setProcessCurrentIndex(index);
            executorModel.fireTableCellUpdated(row, col);
        }
        return (allStocksNode);
    }
    
    /**
     * Builds one customer element per customer, with a fixed set of child fields, and appends each
     * element to parentNode as it is built.
     */
    public List<HAXMLNode> listAllCustomers(HAXMLNode parentNode, final SpikeActivityPlugExecutorModel executorModel, final int row, final int col) {
        List<HAXMLNode> customers = new ArrayList<HAXMLNode>();
        List<Customer> customersList = new ListCustomerOperation().operate();
        setProcessTotalIndex(customersList.size());
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        int index = 0;
        setMessage("Exporting Customer Lists...");
        // The formatter is local to this call because SimpleDateFormat instances keep mutable
        // state and are not thread-safe.
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        for(Customer cust : customersList) {
           HAXMLNode customerNode = new HAXMLNode("customer", Boolean.TRUE);
           // Every exported customer is marked as known.
           customerNode.addAttribute("known", true);
           customerNode.addNode(new HAXMLNode("refId", cust.getReferenceNo(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("firstname", cust.getFirstname(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("lastname", cust.getLastname(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("custmerName", cust.getCustomerName(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("address", cust.getContactAddress(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("emailAddress", cust.getEmailAddress(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("mobileNo", cust.getMobilePhone(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("birthMonth", cust.getBirthMonth(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("birthDate", cust.getBirthDate(), Boolean.TRUE));
           // The credit balance is written as 0 for every customer, whatever the stored record
           // holds.
           customerNode.addNode(new HAXMLNode("creditBalance", 0L, Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("gender", cust.getGender(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("marital", cust.getMaritalStatus(), Boolean.TRUE));
           customerNode.addNode(new HAXMLNode("registerDate", ff.format(cust.getRegisterDate()), Boolean.TRUE));
           customers.add(customerNode);
           parentNode.addNode(customerNode);
           index++;
           setProcessCurrentIndex(index);
           executorModel.fireTableCellUpdated(row, col);
        }
        
        return customers;
    }
    
    /**
     * Exports one staff element per user key, containing name, mobile number, staff id, role,
     * username and password, and appends each element to parentNode.
     */
    public List<HAXMLNode> getUsers(HAXMLNode parentNode, final SpikeActivityPlugExecutorModel executorModel, final int row, final int col){
        List <HAXMLNode> usersNodes = new ArrayList(); 
        // The operation result is cast through a raw List to List<UserKeys>, so the element type
        // is not checked until the loop reads each entry.
        List<UserKeys> users = (List)new ListUserKeysOperation().operate();
        setProcessTotalIndex(users.size());
        setProcessStartIndex(0);
        setProcessCurrentIndex(0);
        int index = 0;
        setMessage("Exporting Users...");
        for (UserKeys ukey : users) {
            HAXMLNode staffNode = new HAXMLNode("staff", Boolean.TRUE);
            staffNode.addNode(new HAXMLNode("name", ukey.getFullname(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("mobile", ukey.getGsmNumber(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("staffId", ukey.getStaffId(), Boolean.TRUE));
            // The role is converted to text with toString before it is stored.
            staffNode.addNode(new HAXMLNode("role", ukey.getRoleName().toString(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("username", ukey.getUsername(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("password", ukey.getPassword(), Boolean.TRUE));
            usersNodes.add(staffNode);
            parentNode.addNode(staffNode);
            index++;
            setProcessCurrentIndex(index);
            executorModel.fireTableCellUpdated(row, col);
        }
        
        return  usersNodes;
    }
   
}
