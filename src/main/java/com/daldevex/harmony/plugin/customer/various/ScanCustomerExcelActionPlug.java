/*
 * Imports customer records from one sheet of an Excel workbook, read with jxl, as a
 * progress-reporting activity plug. The constructor loads the sheet once into _sheet and clamps
 * the row range; sheetname must already be set at that point because readExcelSheet reads it.
 * computeUpdate then works in two passes. It first turns each row into a Customer built from the
 * configured columns and tags it with its import serial number. It then writes the list: it
 * creates customers whose serial is not yet stored, and updates matched ones after the user
 * confirms the pairing. currentvalue and endRow minus startRow feed the progress display.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.AddMeasurementToCustomerOperation;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.CreateCustomersInBulkOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

class ScanCustomerExcelActionPlug extends AbstractSpikeActivityPlug {

    private File excelFile;
    private Integer startRow;
    /**
     * Exclusive upper row bound: the smaller of the requested end row and the sheet's row count,
     * or 0 when no sheet was read.
     */
    private Integer endRow;
    private Integer firstNameColNo;
    private Integer lastNameColNo;
    private Integer mobileNoColNo;
    private Integer secondMobileColNo;
    private String sheetname;
    /**
     * When true, every cell in the row is searched for mobile numbers and mobileNoColNo is
     * ignored.
     */
    private Boolean scanRowCheck;
    private String specialGroupName;
    private Boolean useDefGroup;
    private Boolean useSpecialGroup;
    private Integer addressColNo;
    private Integer emailColNo;
    private Integer dobColNo;
    private Integer stateColNo;
    private Integer cardColNo;
    private Boolean scanAttCheck;
    /**
     * Only read by getKeyList, which copies its keys, so it must be set before that call.
     */
    private Map<Integer, String> attValueMap;
    /**
     * Loaded once in the constructor and reused by computeUpdate; null when the file or sheet
     * could not be read.
     */
    private Sheet _sheet;
    private Integer customerTypeColNo;
    private Integer walletColNo;
    private Integer loyaltyLevelColNo;
    private Integer purchaseTotalColNo;
    private Integer registerDateColNo;
    /**
     * Count of rows processed in the current computeUpdate run, reset to 0 at its start; it also
     * becomes each row's import serial id.
     */
    private int currentvalue;

    public ScanCustomerExcelActionPlug(File excelFile) {
        // Defaults are sheet "Sheet1", a fixed mobile column with no row scan, and rows 0 up to
        // 200. Columns are 0-based (A is 0): first name 0, last name 1, address 2, email 3, mobile
        // and date of birth both 4, second mobile and state both 5, card 6, type 7, wallet 8,
        // loyalty 9, register date 10, purchase total 11.
        this(excelFile, "Sheet1", Boolean.FALSE, 0, 200, 0, 1, 4, 5, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
    }

    public void setScanAttCheck(Boolean scanAttCheck) {
        this.scanAttCheck = scanAttCheck;
    }

    public Map<Integer, String> getAttValueMap() {
        return attValueMap;
    }

    public void setAttValueMap(Map<Integer, String> attValueMap) {
        this.attValueMap = attValueMap;
    }

    /**
     * Columns are 0-based and -1 turns a field off. The one exception is mobileNoColNo, which is
     * read unconditionally unless scanForMobile is true.
     */
    public ScanCustomerExcelActionPlug(File excelFile, String sheetName, Boolean scanForMobile,
            Integer startRow, Integer endRw,
            Integer firstNameColNo, Integer lastNameColNo, Integer mobileNoColNo, Integer secondMobileColNo,
            Integer addressColNo, Integer emailColNo, Integer dobColNo, Integer stateColNo, Integer cardColNo,
            Integer customerTypeColNo, Integer walletColNo, Integer loyaltyLevelColNo, Integer registerDtaeColNo, Integer purchaseTotalColNo) {
        this.excelFile = excelFile;
        this.startRow = startRow;
        this.firstNameColNo = firstNameColNo;
        this.scanRowCheck = scanForMobile;
        this.lastNameColNo = lastNameColNo;
        this.mobileNoColNo = mobileNoColNo;
        this.addressColNo = addressColNo;
        this.emailColNo = emailColNo;
        this.dobColNo = dobColNo;
        this.secondMobileColNo = secondMobileColNo;
        this.stateColNo = stateColNo;
        this.cardColNo = cardColNo;
        this.sheetname = sheetName;
        this.customerTypeColNo = customerTypeColNo;
        this.walletColNo = walletColNo;
        this.loyaltyLevelColNo = loyaltyLevelColNo;
        this.registerDateColNo = registerDtaeColNo;
        this.purchaseTotalColNo = purchaseTotalColNo;

        // Must run after sheetname is assigned above, since readExcelSheet chooses the sheet by
        // that name.
        _sheet = readExcelSheet(excelFile);
        // an unreadable file or missing sheet yields no rows
        this.endRow = _sheet != null ? _sheet.getRows() : 0;
        // The requested end can only shrink the range. For example, with a 150-row sheet and endRw
        // 200, endRow stays 150; with a 500-row sheet it becomes 200.
        if (endRw < endRow) {
            this.endRow = endRw;
        }

        setMessage("Scanning Selected File at " + this.excelFile.getName() + " For Address Book Entries; Total Rows Found: " + endRow + " Lines");

    }

    public void setSpecialGroupName(String specialGroupName) {
        this.specialGroupName = specialGroupName;
    }

    public void setUseDefGroup(Boolean useDefGroup) {
        this.useDefGroup = useDefGroup;
    }

    public void setUseSpecialGroup(Boolean useSpecialGroup) {
        this.useSpecialGroup = useSpecialGroup;
    }

    @Override
    public long getPresentActionValue() {
        return this.currentvalue;
    }

    @Override
    public long getTotalMetric() {
        // Matches the loop count in computeUpdate. With startRow 1 and endRow 150 it is 149, which
        // currentvalue reaches when the scan finishes.
        return this.endRow - this.startRow;
    }

    @Override
    public boolean shouldIndicatedProgress() {
        return true;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Attempting to Read Excel File");
        // The column count bounds the whole-row mobile scan below.
        int stopRowScan = _sheet != null ? _sheet.getColumns() : 0;

        java.util.List<Customer> customerswrites = new java.util.ArrayList<Customer>();
        StringBuilder readDetails = new StringBuilder();
        currentvalue = 0;

        boolean mobileNoFound = false;

        if (_sheet != null) {

            // Rows run from startRow up to but excluding endRow. If startRow is at or past endRow,
            // nothing is read and the write pass sees an empty list.
            for (int start = this.startRow; start < endRow; start++) {
                mobileNoFound = false;
                currentvalue++;
                // Notifies the table after every row so the progress cell repaints from
                // getPresentActionValue.
                eventTableModel.fireTableCellUpdated(row, col);
                setMessage("Reading Excel File and Processing Row No " + start);

                // These defaults survive when a column is switched off. For example, address stays
                // "Not Available" and customer type stays "Regular".
                String firstName = "";
                String lastName = "";
                String address = "Not Available";
                String email = "";
                String dobString = "";
                String state = "";
                String card = "";
                String customerType = "Regular";
                String walletBalanceStr = "0";
                String registerDateStr = "";
                String loyalLevelStr = "";
                String purchaseTotalStr = "0";

                Date dobDate = null;
                Date registerDate = new Date();
                Long walletBalance = 0L;
                Integer loyalVisits = 0;
                Long purchaseTotal = 0L;

                System.out.println("firstNameColNo: " + firstNameColNo + ", lastNameColNo: " + lastNameColNo + ", addressColNo: " + addressColNo);

                // Column numbers are the panel's zero-based combo indexes (A is 0), as jxl counts
                // them; -1 (nothing chosen) turns a column off, and the field keeps its default.
                // They were read one-based ("- 1"): column A threw and any other read the column
                // to its left.
                if (this.firstNameColNo != -1) {
                    Cell firstNameCell = _sheet.getCell(this.firstNameColNo, start);
                    firstName = firstNameCell.getContents();
                }
                if (this.lastNameColNo != -1) {
                    Cell lastNameCell = _sheet.getCell(this.lastNameColNo, start);
                    lastName = lastNameCell.getContents();
                }
                if (this.addressColNo != -1) {
                    Cell addressCell = _sheet.getCell(this.addressColNo, start);
                    address = addressCell.getContents();
                }
                if (this.emailColNo != -1) {
                    Cell emailCell = _sheet.getCell(this.emailColNo, start);
                    email = emailCell.getContents();
                }
                if (this.dobColNo != -1) {
                    Cell dobCell = _sheet.getCell(this.dobColNo, start);
                    dobString = dobCell.getContents();
                }
                if (this.stateColNo != -1) {
                    Cell dobCell = _sheet.getCell(this.stateColNo, start);
                    state = dobCell.getContents();
                }
                if (this.cardColNo != -1) {
                    Cell dobCell = _sheet.getCell(this.cardColNo, start);
                    card = dobCell.getContents();
                }
                if (this.customerTypeColNo != -1) {
                    Cell customerTypeColNoCell = _sheet.getCell(this.customerTypeColNo, start);
                    customerType = customerTypeColNoCell.getContents();
                }
                if (this.walletColNo != -1) {
                    Cell walletColNoCell = _sheet.getCell(this.walletColNo, start);
                    walletBalanceStr = walletColNoCell.getContents();
                    walletBalance = CommonMathsUtil.convertStringToLong(walletBalanceStr);
                }
                if (this.registerDateColNo != -1) {
                    Cell registerDateColNoCell = _sheet.getCell(this.registerDateColNo, start);
                    registerDateStr = registerDateColNoCell.getContents();
                    System.out.println("registerDateStr: " + registerDateStr);
                    // Patterns are tried in order and the first that parses wins, so day-first
                    // forms are preferred over the month-first ones at the end. An empty cell
                    // keeps the current time. A non-empty cell that no pattern accepts leaves
                    // registerDate null, because each attempt overwrites the default.
                    if (!registerDateStr.isEmpty()) {
                        registerDate = CommonDateUtils.parseDateWithPattern(registerDateStr, "MMM dd, yyyy");
                        if (registerDate == null) {
                            registerDate = CommonDateUtils.parseDateWithPattern(registerDateStr, "dd/MM/yyyy");
                        }
                        if (registerDate == null) {
                            registerDate = CommonDateUtils.parseDateWithPattern(registerDateStr, "dd-MM-yyyy");
                        }
                        if (registerDate == null) {
                            registerDate = CommonDateUtils.parseDateWithPattern(registerDateStr, "dd-MMM-yyyy");
                        }
                        if (registerDate == null) {
                            registerDate = CommonDateUtils.parseDateWithPattern(registerDateStr, "dd-MM-yy");
                        }
                        if (registerDate == null) {
                            registerDate = CommonDateUtils.parseDateWithPattern(registerDateStr, "MM-dd-yy");
                        }
                        if (registerDate == null) {
                            registerDate = CommonDateUtils.parseDateWithPattern(registerDateStr, "MM/dd/yy");
                        }
                    }
                    System.out.println("Found date: " + registerDate);
                }
                if (this.loyaltyLevelColNo != -1) {
                    Cell loyaltyLevelColNoCell = _sheet.getCell(this.loyaltyLevelColNo, start);
                    loyalLevelStr = loyaltyLevelColNoCell.getContents();
                    try {
                        // Empty or non-numeric text gives 0. The same number is later stored as
                        // both bonus points and visits.
                        loyalVisits = Integer.parseInt(loyalLevelStr);
                    } catch (NumberFormatException ex) {
                        loyalVisits = 0;
                    }
                }
                if (this.purchaseTotalColNo != -1) {
                    Cell purchaseTotalColNoCell = _sheet.getCell(this.purchaseTotalColNo, start);
                    purchaseTotalStr = purchaseTotalColNoCell.getContents();
                    purchaseTotal = CommonMathsUtil.convertStringToLong(purchaseTotalStr);
                }


                if (firstName == null || firstName.isEmpty()) {
                    firstName = "";
                }

                // Collects every number found, each followed by a comma, for re-filtering after
                // the row is read.
                StringBuffer mobileContent = new StringBuffer();

                //scan for mobile else use the specific cell.
                if (this.scanRowCheck) {
                    //scan and get all numbers
                    for (int startC = 0; startC < stopRowScan; startC++) {
                        Cell mobileScanCell = _sheet.getCell(startC, start);
                        java.util.List<String> mm = CommonDataUtils.filterGsmFromDump(mobileScanCell.getContents());

                        if (mm.isEmpty()) {
                            mobileNoFound = false;
                        } else {
                            mobileNoFound = true;
                        }

                        // Numbers from all scanned cells accumulate, so a row with numbers in two
                        // columns yields both.
                        for (String string : mm) {

                            mobileContent.append(string).append(",");
                        }
                    }
                } else {
                    Cell mobileNoCell = _sheet.getCell(this.mobileNoColNo, start);

                    java.util.List<String> mm = CommonDataUtils.filterGsmFromDump(mobileNoCell.getContents());

                    for (String string : mm) {

                        mobileContent.append(string).append(",");
                    }

                    if (mm.isEmpty()) {
                        mobileNoFound = false;
                    } else {
                        mobileNoFound = true;
                    }

                }

                // Only the first pattern carries a year. The others accept month and day alone,
                // which is all the birth month and day fields below need.
                if (!dobString.isEmpty()) {
                    //convert date to date.
                    dobDate = CommonDateUtils.parseDateWithPattern(dobString, "MM/dd/yy");
                    if (dobDate == null) {
                        dobDate = CommonDateUtils.parseDateWithPattern(dobString, "MMM dd");
                    }
                    if (dobDate == null) {
                        dobDate = CommonDateUtils.parseDateWithPattern(dobString, "MM/dd");
                    }
                    if (dobDate == null) {
                        dobDate = CommonDateUtils.parseDateWithPattern(dobString, "dd MMM");
                    }
                    if (dobDate == null) {
                        dobDate = CommonDateUtils.parseDateWithPattern(dobString, "dd/MM");
                    }
                }
                //customer data are ready to be saved!
                System.out.println("Mobile Content: " + mobileContent + ", Firstname: " + firstName + ", address: " + address + ", dobString: " + dobDate);
                Customer customer = new Customer();

                if (address != null && !address.isEmpty()) {
                    customer.setContactAddress(address);
                }
                if (state != null && !state.isEmpty()) {
                    customer.setStateOfbase(state);
                }
                if (card != null && !card.isEmpty()) {
                    customer.setDabarSHCardNo(card);
                }

                customer.setRegisterDate(registerDate);
                customer.setCreditBalance(walletBalance);
                customer.setMaxCreditValue(purchaseTotal);
                customer.setLoyaltyType(customerType);
                customer.setBonusPoints(loyalVisits.longValue());
                customer.setVisits(loyalVisits);

                // For a date parsed as 25 December, birth month is 11 and birth date is 25,
                // because Calendar months count from 0.
                if (dobDate != null) {
                    customer.setDateOfBirth(dobDate);
                    //set the month index.
                    customer.setBirthMonth(getMonthIndexForDate(dobDate));
                    customer.setBirthDate(getDateIndexForDate(dobDate));
                } else {
                    // -1 marks an unknown birthday in both fields.
                    customer.setBirthMonth(-1);
                    customer.setBirthDate(-1);
                }
                if (email != null && !email.isEmpty()) {
                    customer.setEmailAddress(email);
                }

                // Joining and then splitting on whitespace decides how the name is stored. "ada"
                // plus "lovelace" gives two parts, each capitalized into first and last name.
                // "mary ann" plus "smith" gives three parts, so the whole capitalized name goes
                // into the first name.
                String contactName = firstName + " " + lastName;
                String[] names = contactName.split("\\p{Space}");
                contactName = CommonDataUtils.capitalize2(contactName);

                customer.setCustomerName(contactName);
                if (names.length == 2) {
                    String firstname = CommonDataUtils.capitalize2(names[0]);
                    String lastname = CommonDataUtils.capitalize2(names[1]);
                    customer.setFirstname(firstname.trim());
                    customer.setLastname(lastname.trim());
                } else {
                    customer.setFirstname(contactName);
                }

                // A non-empty last-name cell overrides the last name set above, and it is stored
                // as read, without capitalization.
                if (lastName != null && !lastName.isEmpty()) {
                    customer.setLastname(lastName);
                }

                // The accumulated text is filtered again to get a clean list. If the list is [A,
                // B], the mobile phone is A and the other phones are "A,B". If no number is found,
                // they are "n/a" and "".
                java.util.List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobileContent.toString());
                String mobileOtherNo = "";
                if (!gsmList.isEmpty()) {
                    StringBuilder numbers = new StringBuilder();
                    for (String string : gsmList) {
                        numbers.append(string).append(",");
                    }
                    //delete the trailing comma and strip whitespace
                    numbers.deleteCharAt(numbers.length() - 1);
                    mobileOtherNo = numbers.toString().replaceAll("\\p{Space}", "");
                }
                String mobileNo = "n/a";
                if (gsmList.size() > 0) {
                    mobileNo = gsmList.get(0);
                }

                customer.setMobilePhone(mobileNo);
                customer.setLastUpdatedTime(new Date());
                customer.setMobileOtherPhone(mobileOtherNo);
                // A fresh reference number is drawn for every row, including rows that later turn
                // out to match a stored customer; such an update does not copy it across.
                String custCode = UIContext.get().createCustomerRef();
                customer.setReferenceNo(custCode);
                customer.setSalesCustProxy(Boolean.FALSE);
                customer.setSynchedOnline(Boolean.FALSE);

                // The serial is the row's 1-based position in this run, not its sheet row. With
                // startRow 1, sheet row 1 gets serial 1. Re-importing a file whose rows have
                // shifted would therefore pair different people, which is what the confirmation
                // below checks.
                customer.setImportSerialId((long) this.currentvalue);

                customerswrites.add(customer);
            }
            //oneupdate and bulk save code
            int o = 0;
            // Counts both successful creates and successful updates for the final summary.
            int migrated = 0;
            boolean alignmentVerified = false;
            int rounds = 0;

            UserKeys ukey = UIContext.get().loadCurrentUser();
            for (Customer customerswrite : customerswrites) {
                setMessage("Writing record to storage... " + (o++));

                // Looks up a stored customer carrying the same import serial id. No match means
                // the row is new.
                Customer mCust = new CreateCustomersInBulkOperation.ListCustomersWithMobileOperation(customerswrite.getImportSerialId()).operate();
                if (mCust == null) {
                    //save only if the record has no id yet
                    if (customerswrite.getId() == null) {
                        // Passes the register date taken from the sheet, which may be the current
                        // time or null as traced above.
                        if (new CreateNewCustomerOperation(customerswrite, customerswrite.getRegisterDate(), ukey).operate().booleanValue()) {
                            migrated++;
                        }
                    }
                    continue;
                }

                setMessage("Updating row no " + (o));

                // Only the first ten matched records are confirmed. A "no" ends the whole write
                // loop, skipping later creates as well, while records already written stay. After
                // ten "yes" answers, alignmentVerified stays true, so every later match is updated
                // without asking.
                if (rounds++ < 10) {
                    alignmentVerified = NiceDialogInteractionManager.askQuestion("Record " + mCust.getFirstname() + " " + mCust.getLastname()
                            + " with mobile: " + mCust.getMobilePhone()
                            + " is about to be updated to " + customerswrite.getFirstname() + " " + customerswrite.getLastname()
                            + " with mobile: " + customerswrite.getMobilePhone()
                            + ". Is this well aligned?");
                    if (!alignmentVerified) {
                        NiceDialogInteractionManager.alertInfo("Import process will end now. Please align documents");
                        break;
                    }
                }

                //update if only alignment verified
                if (alignmentVerified) {
                    // Only names, email, phones, birth fields and loyalty type are copied. The
                    // stored address, state, card, wallet, purchase total, visits and register
                    // date are kept.
                    mCust.setCustomerName(customerswrite.getCustomerName());
                    mCust.setLastname(customerswrite.getLastname());
                    mCust.setFirstname(customerswrite.getFirstname());
                    mCust.setEmailAddress(customerswrite.getEmailAddress());
                    mCust.setMobilePhone(customerswrite.getMobilePhone());
                    mCust.setMobileOtherPhone(customerswrite.getMobileOtherPhone());
                    mCust.setDateOfBirth(customerswrite.getDateOfBirth());
                    mCust.setBirthMonth(customerswrite.getBirthMonth());
                    mCust.setBirthDate(customerswrite.getBirthDate());
                    mCust.setLoyaltyType(customerswrite.getLoyaltyType());
                    mCust.setLastUpdatedTime(new java.util.Date());

                    if (new DefaultUpdateDataOperation(mCust).operate().booleanValue()) {
                        migrated++;
                    }
                }
            }

            // Reported even when the loop was stopped early, so the count covers only records
            // written before the stop.
            NiceDialogInteractionManager.alertInfo("Total of " + migrated + " migrated successfully!");
            setMessage("Migrating customer data from excel into storage..." + customerswrites.size() + " records");
            eventTableModel.fireTableCellUpdated(row, col);


        } else {
            setMessage("Can't read excel file " + excelFile.getPath());
        }

        // Marked complete on both the success and the unreadable-sheet paths.
        this.setComplete(true);

        removeFromEventView(10);
    }

    /**
     * Uses the default time zone, and the result is 0 for January through 11 for December.
     */
    public int getMonthIndexForDate(Date date) {

        Calendar timeToSendCalendar = Calendar.getInstance();
        timeToSendCalendar.setTime(date);
        return timeToSendCalendar.get(Calendar.MONTH);

    }

    /**
     * Returns the day of month, 1 to 31, in the default time zone.
     */
    public int getDateIndexForDate(Date date) {
        Calendar timeToSendCalendar = Calendar.getInstance();
        timeToSendCalendar.setTime(date);
        return timeToSendCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public java.util.List<Integer> getKeyList() {
        return new java.util.LinkedList<Integer>(attValueMap.keySet());
    }

    /**
     * Builds a Customer straight from raw strings. The birthday is tried with four parsers in turn
     * and left unset if none succeeds, and gender is fixed to "N/A". The whole mobile buffer text
     * becomes the mobile phone.
     */
    private Customer assembleContacts(String firstName, String lastName, String address, StringBuffer mobileContent, String email, String dob) {
        Customer cust = new Customer();

        cust.setCustomerName(firstName + " " + lastName);
        cust.setLastname(lastName);
        cust.setFirstname(firstName);
        cust.setContactAddress(address);
        cust.setMobilePhone(mobileContent.toString());
        cust.setLastUpdatedTime(new Date());
        cust.setEmailAddress(email);
        cust.setGender("N/A");
        String bdate = dob;
        Date bdayFromStr = CommonDataUtils.parseDate(bdate);
        if (bdayFromStr == null) {
            bdayFromStr = CommonDataUtils.parseDate2(bdate);
        }
        if (bdayFromStr == null) {
            bdayFromStr = CommonDataUtils.parseDate3(bdate);
        }
        if (bdayFromStr == null) {
            bdayFromStr = CommonDataUtils.parseDate4(bdate);
        }
        if (bdayFromStr != null) {
            cust.setDateOfBirth(bdayFromStr);
        }

        cust.setRegisterDate(new Date());
        if (bdayFromStr != null) {
            cust.setDateOfBirth(bdayFromStr);
        }
        return cust;
    }

    /**
     * Handles each comma-separated number in turn, keyed on how many stored customers already use
     * it. With none, the card is created with its attributes and the loop stops. With exactly one,
     * the card is merged into that customer and the loop goes on to the next number. With more
     * than one, the number is skipped.
     */
    private void saveAllContacts(Customer card, List<CustomerAttributes> units) {
        card.setRegisterDate(new Date());
        String mobileNo = card.getMobilePhone();
        List<String> mmm = CommonDataUtils.commaStringAsList(mobileNo);
        for (String string : mmm) {
            Long cc = new CountCustomerWithMobileNumberOperation(string).operate();
            if (cc.equals(new Long(0))) {
                //simply save phone plain and simple
                UserKeys ukey = UIContext.get().loadCurrentUser();
                CreateNewCustomerOperation save = new CreateNewCustomerOperation(card, units, ukey);
                save.operate().booleanValue();
                break;
            } else if (cc.equals(new Long(1))) {
                //append to the existing customer
                List<Customer> cex = new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(string).operate();
                Customer c1 = cex.get(0);
                // Keeps the existing name when the incoming one is the "No Name" placeholder,
                // compared case-insensitively.
                if (!card.getCustomerName().equalsIgnoreCase("No Name")) {
                    c1.setCustomerName(card.getCustomerName());
                }
                // Combines the stored and incoming numbers into one string before splitting, so
                // the customer keeps both sets.
                c1.setMobilePhone(CommonDataUtils.commaStringAsList(c1.getMobilePhone() + " " + mobileNo).toString());
                c1.setLastUpdatedTime(new Date());

                boolean updated = new com.daldevex.data.operations.data.DefaultUpdateDataOperation(c1).operate();
                // Each attribute is added to the matched customer whether or not the update above
                // succeeded.
                for (CustomerAttributes unit : units) {
                    new AddMeasurementToCustomerOperation(c1, unit).operate().booleanValue();
                }

                if (updated) {
                    setMessage("Updated Contacts " + card.getCustomerName());
                }
            } else {
                setMessage("Found Existing; Ignored Update");
                continue;
            }
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("excel32.png");

    }

    public String getWaitingMessage() {
        return getMessage();
    }

    /**
     * An empty sheet name selects the first sheet; otherwise jxl looks the sheet up by name and
     * yields null when none matches. Any exception while opening or reading also yields null,
     * which callers treat as an unreadable file.
     */
    private Sheet readExcelSheet(File file) {
        Workbook wbk = null;
        try {
            wbk = Workbook.getWorkbook(file);
            if (wbk.getNumberOfSheets() <= 0) {
                setMessage("Excel file doesn't have any sheets.");
            }

            if (sheetname.equalsIgnoreCase("")) {
                return wbk.getSheet(0);
            }
            return wbk.getSheet(sheetname);

        } catch (Exception ex) {

            // On failure, the plug is taken out of the executor model before the message is set.
            SpikeActivityPlugExecutorModel.getInstance().removeEventPlug(this);
            setMessage("Can't read excel file " + file.getPath());
            return null;
        }
    }
}
