/*
 * Defines the fixed catalogue of stock audit kinds. Each kind is tagged as adding to stock (IN),
 * removing from it (OUT) or only tracking a process step (PROCESS), and carries a stored name, a
 * display label and an account code. Two lookups turn stored strings back into constants:
 * valueOfStr2 scans every constant by constant name or stored name, while valueOfStr checks a
 * hand-written list with extra aliases before falling back to an exact valueOf. Static helpers
 * return fixed groupings for item entry, exit, cases and reports, and getNonProcessAudits builds
 * its list from the modes.
 */
package com.daldevex.salespoint.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * Neither accCode nor auditName is unique across constants: codes 205, 208, 209 and 213 appear
 * more than once, and UPDATE_STOCK and UPDATE share the stored name UPDATE, so only the constant
 * name identifies a single value.
 */
public enum AuditTypes {
    
    //process - events tracked through other audit records
    
    //out - removal from stock
    
    //in - addition to stock
    
    SOLD(AuditMode.OUT,"SOLD","Sold","001"), // sold at some point
    ON_DEPOSIT(AuditMode.PROCESS,"ON_DEPOSIT","Ordered","002"), //held as order of a customer
    EXPIRED(AuditMode.OUT,"EXPIRED","Expired","003"),
    OUT_GOING(AuditMode.PROCESS,"OUT_GOING","OutGoing Sales","004"),
    OUT_GOING_DELEGATES(AuditMode.PROCESS,"OUT_GOING_DELEGATES","","005"),
    DELEGATED(AuditMode.OUT,"DELEGATED","Delegated","006"),
    DELEGATED_ONLINE(AuditMode.OUT,"DELEGATED_ONLINE","Delegated","007"),
    STOCK_OUT(AuditMode.OUT,"STOCK_OUT","Stock Out","008"),
    RENTED_OUT(AuditMode.OUT,"RENTED_OUT","Rented Out","009"),
    MISSING(AuditMode.OUT,"MISSING","Missing","010"),
    GIFT_ITEMS(AuditMode.OUT,"GIFT_ITEMS","Gifts","011"),
    DAMAGED_GOODS(AuditMode.OUT,"DAMAGED_GOODS","Damaged","012"),
    STOLEN(AuditMode.OUT,"STOLEN","Stolen","013"),
    WRONG_INVENTORY(AuditMode.OUT,"WRONG_INVENTORY","Deducted Excess","014"), //deduction audit out
    RETURNSUPPLIER(AuditMode.OUT,"RETURNSUPPLIER","Returned To Supplier","015"),
    BOOKED_ONLINE(AuditMode.OUT,"BOOKED_ONLINE","Reserved Online","016"),
    /**
     * The stored name is OTHERS rather than the constant name, so both string lookups map the
     * input OTHERS to this constant.
     */
    OTHERS3(AuditMode.OUT,"OTHERS","Unknown","017"),
    
    
    INVOICED(AuditMode.PROCESS,"INVOICED","Invoiced Items","018"),
    
    
    
    CARTON_OPENING(AuditMode.OUT,"CARTON_OPENING","Stock Splited","019"),
    
    /**
     * PROCESS mode keeps this constant out of getNonProcessAudits.
     */
    NULL(AuditMode.PROCESS,"NULL","Deleted/Unknown","000"),
    
    //When items are returned from remote store
    DELEGATED_RETURN(AuditMode.IN,"DELEGATED_RETURN","Transfer Return","101"),
    
    DELEGATED_APPROVED(AuditMode.PROCESS,"DELEGATED_APPROVED","Approved Delegated Stock","102"),


    DELEGATES_PENDING(AuditMode.PROCESS,"DELEGATES_PENDING","Waiting Delegated Stock","103"),	

    STOCK_SUPPLY_ORDER(AuditMode.PROCESS,"STOCK_SUPPLY_ORDER","Re-Supply Invoice","104"),	

    NEW_STOCK_PENDING(AuditMode.PROCESS,"NEW_STOCK_PENDING","Warehouse Queue Stock Batch","105"),

    NEW_STOCK_REJECTED(AuditMode.PROCESS,"NEW_STOCK_REJECTED","Rejected Stock From Store","106"),

    NEW_STOCK_APPROVED(AuditMode.PROCESS,"NEW_STOCK_APPROVED","Approved Stock From Store","107"),	
    
    NEW_STOCK(AuditMode.IN,"NEW_STOCK","Opening Stock from supplier","201"), //on opening record

    NEW_STOCK_REMOTE(AuditMode.IN,"NEW_STOCK_REMOTE","New Stock Added","202"),	
	
    NEW_REMOTE_STORE(AuditMode.IN,"NEW_REMOTE_STORE","New Stock Transfered","213"), //received from other station
    
    REMOTE_STORE_RETURNED(AuditMode.IN,"REMOTE_STORE_RETURNED","Returned From Online Store","203"),
    
    SERVICES(AuditMode.PROCESS,"SERVICES","Business Services","204"),
    
    RETURN_ITEMS(AuditMode.IN,"RETURN_ITEMS","Returned","205"), //Returned

    /**
     * The stored name REVERTED_ITEMS differs from the constant name, and the code 205 is shared
     * with RETURN_ITEMS; valueOfStr and valueOfStr2 both map REVERTED_ITEMS to this constant.
     */
    CANCELLED_ORDER_ITEMS(AuditMode.IN,"REVERTED_ITEMS","Cancelled Order Items","205"),		
    
    RECOVERED_ITEMS(AuditMode.IN,"RECOVERED_ITEMS","Recovered","206"), //Recovered
    
    DELEGATES(AuditMode.IN,"DELEGATES","Transferred from remote store","207"),
    
   
    
    /**
     * Stored as UPDATE. Because it is declared before UPDATE, valueOfStr2("update") matches it
     * first through the stored name, and valueOfStr maps UPDATE here explicitly.
     */
    UPDATE_STOCK(AuditMode.IN,"UPDATE","Adjusted Stock Up","208"),
    
    UPDATE_VIRTUAL_STORE(AuditMode.IN,"UPDATE_VIRTUAL_STORE","Tranferred Internally","209"),
    
    UNDO_DELETE(AuditMode.IN,"UNDO_DELETION","Deletion Undo","210"),

    CARTON_ARRIVAL(AuditMode.IN,"CARTON_ARRIVAL","Stock Split Sub-Units","211"), //Arrival units

    RENT_RETURN(AuditMode.IN,"RENT_RETURN","Rent In","212"),	
    
    
    /**
     * Shares its stored name and code with UPDATE_STOCK, so neither string lookup returns this
     * constant for the input UPDATE; only a direct reference or valueOf("UPDATE") yields it.
     */
    UPDATE(AuditMode.IN,"UPDATE","Updated Items","208"),
    CONSUMED(AuditMode.OUT,"CONSUMED","Consumed","020"), //out - when used to create something else

    ORDER_LOCK(AuditMode.PROCESS,"ORDER_LOCK","Locked Order","108"),
	
    ORDERED(AuditMode.OUT,"ORDERED","Ordered","021"), //out when order is made. 
    
    RAW_PROCESSING(AuditMode.OUT,"RAW_PROCESSING","Composition/Raw Mat","122"), //out - process itself removes out moving to raw material

    //online store types
    NEW_STOCK_ONLINE(AuditMode.IN,"NEW_STOCK_ONLINE","Opening Stock (Cloud)","213"),
    SOLD_ONLINE(AuditMode.OUT,"SOLD_ONLINE","Sold Online","123"),
    REVERTED_BOOKING(AuditMode.IN,"REVERTED_BOOKING","Reverted Online Booking","124"),
    OUT_GOING_WEB(AuditMode.PROCESS,"OUT_GOING_WEB","Outgoing Sales (Web)","125"),
    REVERTED_CHECKED_OUT(AuditMode.IN,"REVERTED_CHECKED_OUT","Reverted Remote Checkout","126"),    
    
    UNDO_RAW_MATERIAL(AuditMode.IN,"UNDO_RAW_MATERIAL","Undo Raw Material","127"),
    ADDED_SUPPLIES(AuditMode.IN,"ADDED_SUPPLIES","Added items from supplies","222"),
    
    ADJUSTED_STOCK(AuditMode.IN,"ADJUSTED_STOCK","Adjusted stock","223"),
    UPDATE_STOCK_WEB(AuditMode.IN,"UPDATE_STOCK_WEB","Increased stock","2081"),
    
    GROUP_SOLD(AuditMode.OUT,"GROUP_SOLD","Group Sold","343"), //out - Parentitem sold, gets out

    PRICE_CHANGE(AuditMode.PROCESS,"PRICE_CHANGE","Change in Price","9999"),
    
    SUPPLY_ORDER_CANCEL(AuditMode.PROCESS,"SUPPLY_ORDER_CANCEL","Re-Supply Invoice Dismissed","1041"),
    SUPPLY_ORDER_ADD(AuditMode.PROCESS,"SUPPLY_ORDER_ADD","Re-Supply Invoice Added","1042"),
    DEDUCT_PENDING(AuditMode.PROCESS,"DEDUCT_PENDING","Queued Deduction Request","1051"),
    DEDUCT_REJECTED(AuditMode.PROCESS,"DEDUCT_REJECTED","Rejected Deduction Request","1061"),
    DEDUCT_APPROVED(AuditMode.PROCESS,"DEDUCT_APPROVED","Approved Deduction Request","1071"),
    RAW_PRODUCTION(AuditMode.IN,"RAW_PRODUCTION","Locally Produced stock","1221"),

    /**
     * Codes are strings, so the leading zero in 0190 is kept, and codes may have three or four
     * digits.
     */
    VARIANT_OUT(AuditMode.OUT,"VARIANT_OUT","Converted to Variants","0190"),
    VARIANT_IN(AuditMode.IN,"VARIANT_IN","Created from Composite","2111"),
      
    CUSTOMER_ORDER_CANCEL(AuditMode.PROCESS,"CUSTOMER_ORDER_CANCEL","Cart Items Cancelled by Cashier","2112"),
    
    DISCARDED(AuditMode.OUT,"DISCARDED","Discarded Items","022"),
    
    /**
     * QUEUE_TO_SHELF and SHELF_TO_QUEUE are opposite moves sharing code 209, which
     * UPDATE_VIRTUAL_STORE also uses; only the mode tells them apart.
     */
    QUEUE_TO_SHELF(AuditMode.IN,"QUEUE_TO_SHELF","Released from Queue Into Shelf","209"),
    SHELF_TO_QUEUE(AuditMode.OUT,"SHELF_TO_QUEUE","Returned to Queued Stock","209");
    
    /**
     * This is the string form matched by valueOfStr2 and used by getSimpleDisplayName. It can
     * differ from name(): for example, UNDO_DELETE is stored as UNDO_DELETION.
     */
    private final String auditName;
    private final AuditMode mode;
    private String displayInfo;
    /**
     * Several constants share one code, so a code cannot be mapped back to a single constant.
     */
    private final String accCode;
   
    public String getAccCode() {
        return  accCode;
    }
    
    public AuditMode getAuditMode(){
    	return mode;
    }

    AuditTypes(AuditMode mode,String auditName, String displayInfo,String accCode) {
        this.auditName = auditName;
        this.mode=mode;
        this.displayInfo = displayInfo;
        this.accCode=accCode;
    }

    /**
     * Walks the constants in declaration order and returns the first whose constant name or stored
     * name equals the input, ignoring case; OTHERS gives OTHERS3. Any exact constant name would
     * already have matched in the loop, so the closing valueOf runs only for unmatched input. It
     * then throws IllegalArgumentException, or NullPointerException for null.
     */
    public static AuditTypes valueOfStr2(String audit) {
        AuditTypes statuses[] = AuditTypes.values();
        for (AuditTypes auditTypes : statuses) {            
            if (auditTypes.name().equalsIgnoreCase(audit)) return auditTypes;
            if (auditTypes.auditName.equalsIgnoreCase(audit)) return auditTypes;
        }
        return  AuditTypes.valueOf(audit);
    }

    /**
     * Checks a fixed list case-insensitively and accepts aliases that no constant carries, such as
     * EXCESS for WRONG_INVENTORY, NEW_SALES for NEW_STOCK and RETURNED_ITEMS for RETURN_ITEMS. A
     * null status throws NullPointerException at the first check.
     */
    public static AuditTypes valueOfStr(String status) {
        if (status.equalsIgnoreCase("SOLD")) return SOLD;
        if (status.equalsIgnoreCase("ON_DEPOSIT")) return ON_DEPOSIT;
        if (status.equalsIgnoreCase("EXPIRED")) return EXPIRED;
        if (status.equalsIgnoreCase("OUT_GOING")) return OUT_GOING;
        if (status.equalsIgnoreCase("DELEGATED")) return DELEGATED;
        if (status.equalsIgnoreCase("BOOKED_ONLINE")) return BOOKED_ONLINE;
        if (status.equalsIgnoreCase("INVOICED")) return INVOICED;
        if (status.equalsIgnoreCase("MISSING")) return MISSING;
        if (status.equalsIgnoreCase("GIFT_ITEMS")) return GIFT_ITEMS;
        if (status.equalsIgnoreCase("DAMAGED_GOODS")) return DAMAGED_GOODS;
        if (status.equalsIgnoreCase("STOLEN")) return STOLEN;
	if (status.equalsIgnoreCase("WRONG_INVENTORY") || status.equalsIgnoreCase("EXCESS")) return WRONG_INVENTORY;
        if (status.equalsIgnoreCase("OUT_GOING_DELEGATES")) return OUT_GOING_DELEGATES;
	if (status.equalsIgnoreCase("NEW_STOCK") || status.equalsIgnoreCase("NEW_SALES")) return NEW_STOCK;	
	if (status.equalsIgnoreCase("NEW_STOCK_REMOTE")) return NEW_STOCK_REMOTE;	
	if (status.equalsIgnoreCase("UPDATE_VIRTUAL_STORE")) return UPDATE_VIRTUAL_STORE;	
	if (status.equalsIgnoreCase("SERVICES")) return SERVICES;	
	if (status.equalsIgnoreCase("CARTON_OPENING")) return CARTON_OPENING;
	if (status.equalsIgnoreCase("CARTON_ARRIVAL")) return CARTON_ARRIVAL;
	if (status.equalsIgnoreCase("RETURN_ITEMS") || status.equalsIgnoreCase("RETURNED_ITEMS") ) return RETURN_ITEMS;
	if (status.equalsIgnoreCase("REVERTED_ITEMS") ) return CANCELLED_ORDER_ITEMS;
	if (status.equalsIgnoreCase("RECOVERED_ITEMS") ) return RECOVERED_ITEMS;
	if (status.equalsIgnoreCase("UNDO_DELETION") ) return UNDO_DELETE;
	if (status.equalsIgnoreCase("DELEGATES") ) return DELEGATES;
	if (status.equalsIgnoreCase("UPDATE") ) return UPDATE_STOCK;
	if (status.equalsIgnoreCase("RENT_RETURN") ) return RENT_RETURN;
	
	if (status.equalsIgnoreCase("STOCK_OUT") ) return STOCK_OUT;
	if (status.equalsIgnoreCase("RENTED_OUT") ) return RENTED_OUT;
	if (status.equalsIgnoreCase("RETURNSUPPLIER") ) return RETURNSUPPLIER;
	if (status.equalsIgnoreCase("CONSUMED") ) return CONSUMED;
	if (status.equalsIgnoreCase("RAW_PROCESSING") ) return RAW_PROCESSING;
	if (status.equalsIgnoreCase("ADDED_SUPPLIES") ) return ADDED_SUPPLIES;
	if (status.equalsIgnoreCase("SUPPLY_ORDER_CANCEL") ) return SUPPLY_ORDER_CANCEL;
	if (status.equalsIgnoreCase("SUPPLY_ORDER_ADD") ) return SUPPLY_ORDER_ADD;
	if (status.equalsIgnoreCase("RAW_PRODUCTION") ) return RAW_PRODUCTION;
	if (status.equalsIgnoreCase("NEW_REMOTE_STORE") ) return NEW_REMOTE_STORE;
	if (status.equalsIgnoreCase("VARIANT_OUT") ) return VARIANT_OUT;
	if (status.equalsIgnoreCase("VARIANT_IN") ) return VARIANT_IN;
	if (status.equalsIgnoreCase("QUEUE_TO_SHELF") ) return QUEUE_TO_SHELF;
	if (status.equalsIgnoreCase("SHELF_TO_QUEUE") ) return SHELF_TO_QUEUE;
	if (status.equalsIgnoreCase("OTHERS") ) return OTHERS3;
       
	// Anything not listed falls through to the exact, case-sensitive valueOf: NEW_STOCK_ONLINE
	// resolves, but new_stock_online throws IllegalArgumentException.
	System.out.println("status: "+status);
        return  AuditTypes.valueOf(status);
    }

    public String getAuditName() {
        return auditName;
    }

	/**
	 * A null label falls back to the stored name. An empty label, as on OUT_GOING_DELEGATES, is
	 * not null and is returned as it is.
	 */
	public String getDisplayInfo() {
        if (displayInfo == null) return auditName;
		return displayInfo;
	}

	/**
	 * Returns the label, so printing or concatenating SOLD shows Sold; name() and getAuditName()
	 * give the identifiers instead.
	 */
	@Override
	public String toString() {
		return getDisplayInfo();
	}
    
    /**
     * Every entry here is an OUT audit. A new array is built on each call, so callers may change
     * it without affecting others.
     */
    public static AuditTypes[] getItemCases() {
        return new AuditTypes[] {
            EXPIRED,
            DISCARDED,
            WRONG_INVENTORY,            
            MISSING,
            GIFT_ITEMS,
            DAMAGED_GOODS,
            STOLEN,
            RAW_PROCESSING,            
            CONSUMED
        };
    }
    

    /**
     * Every entry here is an IN audit, in a freshly built array.
     */
    public static AuditTypes[] getItemEntryStatuses() {
        return new AuditTypes[]{          
            UPDATE_STOCK,
            NEW_STOCK,
            RETURN_ITEMS,
            DELEGATES,
            ADDED_SUPPLIES
        };
    }
    
    /**
     * Get the IN and OUT audits, plus NEW_STOCK_PENDING and OUT_GOING.
     */
    public static List<AuditTypes> getNonProcessAudits() {
        // Keeps declaration order. The two constants appended afterwards are PROCESS audits, so
        // the loop never adds them and the list holds no duplicates. A new ArrayList is built on
        // each call.
        AuditTypes[] vales = AuditTypes.values();
        List<AuditTypes> ii = new ArrayList<AuditTypes>();
        for (int i = 0; i < vales.length; i++) {
            AuditTypes vale = vales[i];
            if (vale.getAuditMode()==AuditMode.IN) ii.add(vale);
            if (vale.getAuditMode()==AuditMode.OUT) ii.add(vale);
        }
        ii.add(NEW_STOCK_PENDING);
        ii.add(OUT_GOING);
        return ii;
    }
    
    /**
     * Both entries are PROCESS audits.
     */
    public static AuditTypes[] getOutgoingStatuses() {
        return new AuditTypes[]{ //these have outgoing
            INVOICED,
            ON_DEPOSIT
        };
    }
    
    /**
     * All OUT audits, matching the first seven entries of getItemReportStatuses.
     */
    public static AuditTypes[] getItemExitStatuses() {
        return new AuditTypes[]{
            SOLD,
            DELEGATED,
            EXPIRED,
            MISSING, 
            GIFT_ITEMS,
            DAMAGED_GOODS,
            STOLEN
        };
    }
        
    /**
     * The exit statuses followed by four IN statuses; ADDED_SUPPLIES from the entry list is not
     * included.
     */
    public static AuditTypes[] getItemReportStatuses() {
        return new AuditTypes[]{            
            SOLD,
            DELEGATED,
            EXPIRED,
            MISSING, 
            GIFT_ITEMS,
            DAMAGED_GOODS,
            STOLEN,
            NEW_STOCK,
            RETURN_ITEMS,
            DELEGATES,
	    UPDATE_STOCK
        };
    }
    
    /**
     * Lower-cases the stored name and turns underscores into spaces. For example, NEW_STOCK_REMOTE
     * becomes "new stock remote", and OTHERS3 gives "others".
     */
    public String getSimpleDisplayName(){
        return auditName.toLowerCase().replaceAll("_", " ");
    }
}
