/*
 * Keeps one customer and that customer's measurement attributes, both loaded once in the
 * constructor, and presents them as a label/value sheet. getValueAt and getImageUrl map each fixed
 * row to a label, an icon and one customer field, and map the later rows to attributes by offset.
 * setValueAt parses the typed text for the row's field, then saves the whole customer and notifies
 * UI listeners. The row numbering in getValueAt, setValueAt, getImageUrl and isCellEditable, and
 * the fixed count in getRowCount, must agree, so adding or moving a row means changing all of them
 * together.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListMeasurementForCustomerOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Two-column property sheet for one customer. Column 0 holds labels and icons, and column 1 holds
 * values. Rows 0–18 are fixed fields, and the customer's measurement attributes come after them.
 * Every accepted edit is written straight to storage.
 */
public class CustomerInfoDisplayModel extends ControlTableModel<SimpleCustomer> {

    /**
     * Used only for the load in the constructor; later edits work on the customer object itself.
     */
    private Long cid;
    /**
     * Never null after construction, because a missing id falls back to a new blank Customer that
     * edits then fill in and save.
     */
    private Customer customer;
    /**
     * Read once in the constructor; measurements changed elsewhere appear only in a newly built
     * model.
     */
    private List<CustomerAttributes> attributes;

    private boolean editable;

    /**
     * Both data reads happen here, so building the model costs one customer load and one
     * measurement list load.
     */
    public CustomerInfoDisplayModel(Long customerId) {
        this.cid = customerId;
        customer = new DefaultLoadByIdentityOperation<>(cid, Customer.class).operate();
        if (customer == null) {
            customer = new Customer();
        }
        this.attributes = new ListMeasurementForCustomerOperation(customerId).operate();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getRowCount() {
        // There are 19 fixed rows (0–18) plus one per attribute. With no attributes the table ends
        // at the loyalty score row.
        return 19 + attributes.size();
    }

    @Override
    protected String getColumnDimensions(int columnIndex) {
        // Column 0 (labels) and column 1 (values) get their own three-number strings, and any
        // other index gets a shared default.
        switch (columnIndex) {
            case 0:
                return "250,300,350";
            case 1:
                return "700,800,1000";
            default:
                return "150,250,300";
        }
    }

    /**
     * Every cell uses the customer's name as its heading, whatever row or column is asked.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        return customer.getCustomerName();
    }

    /**
     * A null value is ignored. Otherwise the row decides how the text is parsed into the customer.
     * Unless a case returns early, the trailing block then clears the sync flag, stamps the time,
     * saves and signals listeners. That save runs for any row and column, even when the case
     * changed nothing.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (aValue == null) {
            return;
        }
        // The text form of the value; each case below parses it in its own way.
        String data = aValue.toString();
        switch (rowIndex) {
            case 0:
                switch (columnIndex) {
                    case 1:
                        // An empty name returns before the save, so clearing the name cell keeps
                        // the old name and writes nothing.
                        if (data.isEmpty()) {
                            return;
                        }
                        // Splits on single whitespace characters. With two or more parts, the
                        // first is the surname and the second the first name, and any further
                        // parts are dropped. For example, "Doe Jane Ann" stores lastname Doe,
                        // firstname Jane and name "Doe Jane".
                        String[] names = aValue.toString().split("\\p{Space}");
                        Global.log(this, Arrays.asList(names).toString());
                        if (names.length >= 2) {
                            customer.setLastname(names[0]);
                            customer.setFirstname(names[1]);
                            customer.setCustomerName(names[0] + " " + names[1]);
                            customer.setLastUpdatedTime(new Date());
                        }
                        // A single word becomes both the display name and the first name, and the
                        // stored last name is kept.
                        if (names.length == 1) {
                            customer.setCustomerName(aValue.toString());
                            customer.setFirstname(data);
                            customer.setLastUpdatedTime(new Date());
                        }
                        break;
                }
                break;
            case 1:
                switch (columnIndex) {
                    case 1:
                        // Keeps only the numbers the filter finds in the text, joined by commas.
                        // Non-empty text with no number leaves the stored phone unchanged, while
                        // an empty cell clears it.
                        List<String> mobiles = CommonDataUtils.filterGsmFromDump(data);
                        if (!mobiles.isEmpty()) {
                            String items = CommonDataUtils.commaSeparateList(mobiles);
                            customer.setMobilePhone(items);
                            customer.setLastUpdatedTime(new Date());
                            break;
                        }
                        if (data.isEmpty()) {
                            customer.setMobilePhone("");
                            customer.setLastUpdatedTime(new Date());
                        }
                        break;
                }
                break;
            case 2:
                switch (columnIndex) {
                    case 1:
                        customer.setContactAddress(data);
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 3:
                switch (columnIndex) {
                    case 1:
                        customer.setDeliveryAddress(data);
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 4:
                switch (columnIndex) {
                    case 1:
                        // Only the first address found is stored; text containing none leaves the
                        // old email in place.
                        List<String> emails = CommonDataUtils.filterEmailsFromDump("" + aValue);
                        if (!emails.isEmpty()) {
                            customer.setEmailAddress(emails.get(0));
                            customer.setLastUpdatedTime(new Date());
                        }
                        break;
                }
                break;
            case 5:
                switch (columnIndex) {
                    case 1:
                        // An empty reference is replaced by a newly created one, unless the
                        // customer is flagged as a sales proxy, in which case the stored reference
                        // stays as it is.
                        if (data.isEmpty()) {
                            if (!customer.getSalesCustProxy()) {
                                String cCode = UIContext.get().createCustomerRef();
                                customer.setReferenceNo(cCode);
                            }
                            break;
                        }
                        // Non-empty text is stored exactly as typed, with no format or uniqueness
                        // check.
                        customer.setReferenceNo(data);
                        break;
                }
                break;
            case 6:
                switch (columnIndex) {
                    case 1:
                        // Any text other than "married" in any case is stored as "Single", so a
                        // typo also becomes Single.
                        if (data.equalsIgnoreCase("married")) {
                            customer.setMaritalStatus("Married");
                        } else {
                            customer.setMaritalStatus("Single");
                        }
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 7:
                switch (columnIndex) {
                    case 1:
                        // Parsed with the pattern "MMM dd", which matches the "Jan 4" hint in the
                        // row label; whatever the parser returns is stored.
                        Date bd = CommonDateUtils.parseDateWithPattern(data, "MMM dd");
                        Global.log(this, "" + bd);
                        customer.setDateOfBirth(bd);
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 8:
                switch (columnIndex) {
                    case 1:
                        // Uses the same "MMM dd" pattern as the birthday row, so "Jan 4" is
                        // accepted here too.
                        Date bd = CommonDateUtils.parseDateWithPattern(data, "MMM dd");
                        Global.log(this, bd);
                        customer.setWeddingDate(bd);
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 9:
                switch (columnIndex) {
                    case 1:
                        // Any text other than "male" in any case is stored as "Female".
                        if (data.equalsIgnoreCase("male")) {
                            customer.setGender("Male");
                        } else {
                            customer.setGender("Female");
                        }
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 10:
                switch (columnIndex) {
                    case 1:
                        // The value typed for this row is not stored; only the timestamp changes
                        // before the common save.
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 11:
                switch (columnIndex) {
                    case 1:
                        customer.setOccupation(data);
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 13:
                switch (columnIndex) {
                    case 1:
                        // No timestamp is set in this case, but the trailing block stamps one
                        // anyway.
                        customer.setFacebookId(data);
                        break;
                }
                break;
            case 14:
                switch (columnIndex) {
                    case 1:
                        String link = "" + aValue;
                        customer.setPictureLink(link);
                        break;
                }
                break;
            case 15:
                switch (columnIndex) {
                    case 1:
                        customer.setSalutation(data);
                        customer.setLastUpdatedTime(new Date());
                        break;
                }
                break;
            case 16:
                switch (columnIndex) {
                    case 1:
                        if (!data.isEmpty()) {
                            // A card number may belong to only one customer. If a different
                            // customer already holds it, the user is alerted and the method
                            // returns before the save. An empty entry leaves the stored card
                            // number unchanged.
                            ListCustomerOperation.LoadCustomerByCardNoOperation loadcust = new ListCustomerOperation.LoadCustomerByCardNoOperation(data);
                            Customer c = loadcust.operate();
                            if (c != null && !c.equals(this.customer)) {
                                NiceDialogInteractionManager.alertInfo("A customer already exists for the provided loyalty card no");
                                return;
                            }
                            customer.setDabarSHCardNo(data);
                            customer.setLastUpdatedTime(new Date());
                        }
                        break;
                }
                break;
        }
        // This switch has only a default branch, so it runs for every edit that got past the early
        // returns.
        switch (columnIndex) {
            default:
                // Clears the synced-online flag on each saved edit.
                customer.setSynchedOnline(Boolean.FALSE);
                customer.setLastUpdatedTime(new Date());
                new DefaultUpdateDataOperation(customer).operate();
                // Listeners are signalled only after the update operation has run.
                UIContext.get().propagateToUIListeners(customer, UIPropagationMode.CUSTOMER_SIGNAL);
        }

    }

    @Override
    public SimpleCustomer loadValueAt(int rowIndex, int columnIndex) {
        // There is no per-row object; every cell is served from the customer and attributes
        // fields.
        return null;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /**
     * Returns an icon file name for column 0 of rows 0–16, with rows 11 and 12 empty. Column 1,
     * rows from 17 on and every attribute row get an empty string.
     */
    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        switch (rowIndex) {
            case 0:
                switch (columnIndex) {
                    case 0:
                        return "fa_name_16.png";
                    case 1:
                        return "";
                }
            case 1:
                switch (columnIndex) {
                    case 0:
                        return "fa_phone_16.png";
                    case 1:
                        return "";
                }
            case 2:
                switch (columnIndex) {
                    case 0:
                        return "fa_home_16.png";
                    case 1:
                        return "";
                }
            case 3:
                switch (columnIndex) {
                    case 0:
                        return "fa_shipping_16.png";
                    case 1:
                        return "";
                }
            case 4:
                switch (columnIndex) {
                    case 0:
                        return "fa_email_16.png";
                    case 1:
                        return "";
                }
            case 5:
                switch (columnIndex) {
                    case 0:
                        return "fa_name_16.png";
                    case 1:
                        return "";
                }
            case 6:
                switch (columnIndex) {
                    case 0:
                        return "rings16.png";
                    case 1:
                        return "";
                }
            case 7:
                switch (columnIndex) {
                    case 0:
                        return "birthday16.png";
                    case 1:
                        return "";
                }
            case 8:
                switch (columnIndex) {
                    case 0:
                        return "fa_love_16.png";
                    case 1:
                        return "";
                }
            case 9:
                switch (columnIndex) {
                    case 0:
                        return "fa_gender_16.png";
                    case 1:
                        return "";
                }
            case 10:
                switch (columnIndex) {
                    case 0:
                        return "sms_service16.png";
                    case 1:
                        return "";
                }
            case 11:
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                }
            case 12:
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                }
            case 13:
                switch (columnIndex) {
                    case 0:
                        return "fa_facebook_16.png";
                    case 1:
                        return "";
                }
            case 14:
                switch (columnIndex) {
                    case 0:
                        return "fa_camera_16.png";
                    case 1:
                        return "";
                }
            case 15:
                switch (columnIndex) {
                    case 0:
                        return "salute16.png";
                    case 1:
                        return "";
                }
            case 16:
                switch (columnIndex) {
                    case 0:
                        return "fa_award_16.png";
                    case 1:
                        return "";
                }

        }
        return "";
    }

    /**
     * Column 0 returns the label and column 1 the field value. Rows 0–18 each return inside their
     * own case, and any row past 18 reaches the attribute lookup below.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (rowIndex) {
            case 0:
                switch (columnIndex) {
                    case 0:
                        return "   Fullname (Surname,Firstname):";
                    case 1:
                        return customer.getCustomerName();
                }
            case 1:
                switch (columnIndex) {
                    case 0:
                        return "   Contact Phone:";
                    case 1:
                        return customer.getMobilePhone();
                }
            case 2:
                switch (columnIndex) {
                    case 0:
                        return "   Contact Address:";
                    case 1:
                        return customer.getContactAddress();
                }
            case 3:
                switch (columnIndex) {
                    case 0:
                        return "   Item Delivery Address:";
                    case 1:
                        return customer.getDeliveryAddress();
                }
            case 4:
                switch (columnIndex) {
                    case 0:
                        return "   Email Address:";
                    case 1:
                        return customer.getEmailAddress();
                }
            case 5:
                switch (columnIndex) {
                    case 0:
                        return "   Customer ID:";
                    case 1:
                        return customer.getReferenceNo();
                }
            case 6:
                switch (columnIndex) {
                    case 0:
                        return "   Marital Status";
                    case 1:
                        return customer.getMaritalStatus();
                }
            case 7:
                switch (columnIndex) {
                    case 0:
                        return "   Birthday (e.g. Jan 4):";
                    case 1:
                        return CommonDateUtils.describeFullDate(customer.getBirthMonth(), customer.getBirthDate());
                }
            case 8:
                switch (columnIndex) {
                    case 0:
                        return "   Wedding Date (e.g. Jan 4):";
                    case 1:
                        // A wedding date index of 0 means no date is set and is shown as "Not
                        // Available".
                        if (customer.getWeddingDateIndex() == 0) {
                            return "Not Available";
                        }
                        return CommonDateUtils.describeFullDate(customer.getWeddingMonthIndex(), customer.getWeddingDateIndex());
                }
            case 9:
                switch (columnIndex) {
                    case 0:
                        return "  Gender:";
                    case 1:
                        return customer.getGender();
                }
            case 10:
                switch (columnIndex) {
                    case 0:
                        return "   Cloud ID:";
                    case 1:
                        // Passed through nullHelper so a missing value reads "Not Available";
                        // fields not wrapped this way can return null to the table.
                        return nullHelper(customer.getOmniChannelId());
                }
            case 11:
                switch (columnIndex) {
                    case 0:
                        return "   Contact Occupation:";
                    case 1:
                        return nullHelper(customer.getOccupation());
                }
            case 12:
                switch (columnIndex) {
                    case 0:
                        return "   Registration Date:";
                    case 1:
                        return CommonDateUtils.formatDate(customer.getRegisterDate());
                }
            case 13:
                switch (columnIndex) {
                    case 0:
                        return "   Facebook Id:";
                    case 1:
                        return nullHelper(customer.getFacebookId());
                }
            case 14:
                switch (columnIndex) {
                    case 0:
                        return "   Picture URL:";
                    case 1:
                        return customer.getPictureLink();

                }
            case 15:
                switch (columnIndex) {
                    case 0:
                        return " Salutation (Mr/Mrs): ";
                    case 1:
                        return customer.getSalutation();

                }
            case 16:
                switch (columnIndex) {
                    case 0:
                        return " Loyalty Card No: ";
                    case 1:
                        return customer.getDabarSHCardNo();

                }
            // The row count is 19 plus the attribute count, so rows 17 and 18 are always shown.
            case 17:
                switch (columnIndex) {
                    case 0:
                        return " Discount Rate: ";
                    case 1:
                        // The discount level is shown with a percent sign added, so a level of 5
                        // shows as "5%".
                        return customer.getDiscountLevel() + "%";

                }
            case 18:
                switch (columnIndex) {
                    case 0:
                        return " Loyalty Score: ";
                    case 1:
                        return customer.getBonusPoints();

                }
        }
        // remaining rows show the customer's measurement attributes
        switch (columnIndex) {
            case 0:
                // From row 19 on, a row maps to attribute rowIndex - 19; for example, row 20 reads
                // index 1.
                return attributes.get(rowIndex - 19).getAttributeKey();
            case 1:
                return attributes.get(rowIndex - 19).getAttributeValue();
        }
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        // Headers are blank because column 0 already carries each row's label.
        return "";
    }

    /**
     * Maps null to "Not Available" and returns any other string unchanged, including an empty one.
     */
    private String nullHelper(String expectedNull) {
        if (expectedNull == null) {
            return "Not Available";
        }
        return expectedNull;
    }

    /**
     * Only column 1 of rows 0–4, 6–11, 13, 14 and 16 is editable. Registration date, customer ID,
     * salutation, discount rate, loyalty score and every attribute row are read-only, so a table
     * that follows this check sends setValueAt only for those rows.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (rowIndex == 12) {
            return false;
        } else if (rowIndex == 5) {
            return false;
        } else if (rowIndex == 15) {
            return false;
        } else if (rowIndex == 17) {
            return false;
        } else if (rowIndex == 18) {
            return false;
        } else if (rowIndex > 16) {
            return false;
        }
        if (columnIndex == 0) {
            return false;
        }
        return true;
    }

}
