/*
 * Downloads customer records for one mobile number from the cloud sync API, unzips and parses them
 * from JSON, and merges each one into the local customer store while posting progress messages.
 * computeUpdate drives the run: it fetches the payload, decodes it into CustomerCollections, and
 * passes each wrapper to importCustomerData. importCustomerData looks for an existing customer by
 * public id, then by mobile, then by customer code, and builds a new one when none is found.
 * computeUpdate creates records that have no id using the admin user key and updates the others.
 * Each successful save raises totalSyncedDown and notifies the optional listener, and every run
 * that gets past the opening messages ends by marking itself complete, even after a caught
 * Exception.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class TrackCustomerFromCloudPlug extends AbstractSpikeActivityPlug {
    /**
     * Passed to the base class and also used as the lookup key for the cloud request.
     */
    private String mobile;
    /**
     * Only ever incremented here, never reset, so repeated runs on the same instance keep adding
     * to it.
     */
    private int totalSyncedDown;
    /**
     * May be null; it is checked before each notification.
     */
    private CustomerDataListener listener;

    public TrackCustomerFromCloudPlug(String mobile, CustomerDataListener listener) {
        super(mobile);
        this.mobile = mobile;
        this.listener = listener;
    }


    @Override
    public String getEventName() {
        return "Customer Cloud Account Manager";

    }

    /**
     * Gson target for the unzipped payload, where the items field maps to the JSON key "items".
     * toString turns it back into pretty-printed JSON for the log line.
     */
    public static final class CustomerCollections {
        List<CustomerDataWrapper>items;

        public List<CustomerDataWrapper> getItems() {
            return items;
        }

        public void setItems(List<CustomerDataWrapper> items) {
            this.items = items;
        }
        @Override
        public String toString() {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            return gson.toJson(this);
        }

    }


    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }


    /**
     * row and col are only passed on to importCustomerData, which fires a cell update for that
     * table cell once per record.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int row,int col) throws Exception {

        setStarted(true);
        setMessage("Connecting to your cloud account...");
        try {

            setMessage("Receiving your cloud customer data...");


            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            SpikeResponseMap resp = api.getCloudCustomers(mobile);
            setMessage("Data received..." + resp.isSuccess());
            System.out.println("Customer data sync receievd: " + resp);

            if (resp.isSuccess()) {

                // The payload arrives as zipped bytes and is unzipped into JSON text before
                // parsing.
                byte[] dataFile = resp.getBinaryData();

                StringBuilder sbZIpped = ZipTech.unzipDataBytesToString(dataFile);

                // Dates in the JSON must match this pattern, with a numeric zone offset; a
                // mismatch makes fromJson throw, and the outer catch then skips straight to the
                // completion steps.
                Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();


                // Gson returns null here when the JSON text is empty, which the null check below
                // handles.
                CustomerCollections dcpack = gs.fromJson(sbZIpped.toString(),CustomerCollections.class);


                // The admin user key is loaded once per run and used only when a brand-new
                // customer is created.
                UserKeys ukey = new LoadAdminUserOperation().operate();

                Global.log(this, "dcpack: " + dcpack);

                if (dcpack != null) {
                    List<CustomerDataWrapper>dcLists = dcpack.getItems();
                    for (CustomerDataWrapper dcList : dcLists) {

                        Customer data = importCustomerData(dcList, executorModel, row,col);

                        boolean saved = false;


                        // A null id means importCustomerData built a new Customer instead of
                        // loading a stored one, so it is created with its own register date and
                        // the admin key; loaded records go through a plain update.
                        if (data.getId() == null) {
                            saved = new CreateNewCustomerOperation(data,
                                    data.getRegisterDate(),
                                    ukey
                            ).operate();

                        } else {
                            saved = new DefaultUpdateDataOperation(data).operate();
                        }

                        // Only saved records are counted and sent to the listener; a failed save
                        // is passed over with no message.
                        if (saved) {
                            totalSyncedDown++;
                            setMessage("Synced customer data: " + data.getCustomerName());
                            if(listener!=null)
                            {
                                listener.onCustomerInfo(data);
                            }
                        }


                    }
                    // Checked after the loop, so an empty list only shows the error and pauses;
                    // the common tail below then pauses a second time.
                    if (dcLists.isEmpty()) {
                        setMessage("Error: No customer data found...Try Again");
                        pausePlugSignal(4);
                    }
                } else {
                    setMessage("Error: Unable To Access Requested Data...Try Again");
                    pausePlugSignal(4);
                }


            } else {
                setMessage("Error: Unable To Access Requested Resource...Try Again");
                pausePlugSignal(4);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path, including after a caught exception, so the activity is always
        // shown as completed with a final pause.
        setMessage("Completed...");
        pausePlugSignal(4);
        setComplete(true);

    }


    public int getTotalSyncedDown() {
        return totalSyncedDown;
    }

    /**
     * Merges one cloud record into a Customer and returns it without saving. Lookup order is
     * public id, then mobile, then customer code, and each is tried only if the earlier ones found
     * nothing and the key is non-empty. firstName and address are captured up front for the
     * new-entity branch, and the table cell is refreshed once per call.
     */
    private Customer importCustomerData(CustomerDataWrapper cust, SpikeActivityPlugExecutorModel executorModel,int row,int col) {
        String firstName = cust.getFirstName();
        cust.getLastName();
        executorModel.fireTableCellUpdated(row,col);
        String address = cust.getCustomerAddress();
        Customer custVa = null;

        //Find by public Id
        if (cust.getPublicId() != null && !cust.getPublicId().isEmpty()) {

            //Find customer
            custVa = new LoadCustomerWithReferenceOperation.LoadCustomerWithOmniChannelIdOperation(cust.getPublicId())
                    .operate();

            System.out.println("Found existing..." + custVa + " , by " + cust.getPublicId());
        }

        // Matched by public id. Non-null cloud values overwrite local ones, and the birthday
        // fields are copied only when the wrapper reports them as proper. The omni-channel id is
        // left unchanged because it already matched.
        if (custVa != null) {
            if (cust.getFirstName() != null)
                custVa.setFirstname(cust.getFirstName());
            if (cust.getLastName() != null)
                custVa.setLastname(cust.getLastName());


            System.out.println("Setting customer name: " + cust.getCustomerInfo());
            if (cust.getCustomerInfo() != null) {
                custVa.setCustomerName(cust.getCustomerInfo());
            }
            if (cust.isProperBirthdayInfo()) {
                custVa.setBirthMonth(cust.getBirthMonth());
                custVa.setBirthDate(cust.getBirthDate());
                custVa.setBirthYear(cust.getBirthYear());
            }
            if (cust.getCustomerEmail() != null)
                custVa.setEmailAddress(cust.getCustomerEmail());
            if (cust.getCustomerMobile() != null)
                custVa.setMobilePhone(cust.getCustomerMobile());


            // Account type from the cloud replaces the local one only when the local value is null
            // or equals "Personal" in any case. For example, a local "Business" stays even if the
            // cloud sends "Personal".
            if (cust.getAccountType() != null) {
                if (custVa.getAccountType() == null) {
                    custVa.setAccountType(cust.getAccountType());

                } else if (custVa.getAccountType().equalsIgnoreCase("Personal")) {
                    custVa.setAccountType(cust.getAccountType());
                }
            }


            // The same rule applies with "Regular": a local "Regular" or null loyalty type takes
            // the cloud value, and any other local value is kept.
            if (cust.getLoyaltyType() != null) {
                if (custVa.getLoyaltyType() == null) {
                    custVa.setLoyaltyType(cust.getLoyaltyType());

                } else if (custVa.getLoyaltyType().equalsIgnoreCase("Regular")) {
                    custVa.setLoyaltyType(cust.getLoyaltyType());
                }
            }
            custVa.setLastUpdatedTime(new Date());

            if (cust.getCustomerOtherPhone() != null)
                custVa.setMobileOtherPhone(cust.getCustomerOtherPhone());

        } else {
            //Find by mobile
            if (cust.getCustomerMobile() != null && !cust.getCustomerMobile().isEmpty()) {
                // The mobile lookup and the code lookup further down use the same reference
                // operation with different keys.
                custVa = new LoadCustomerWithReferenceOperation(cust.getCustomerMobile())
                        .operate();
                System.out.println("Found existing..." + custVa + " ,by  " + cust.getCustomerMobile());
            }


            // Matched by mobile. Merges with the same rules as the public-id branch, and also
            // stores the cloud public id as the omni-channel id so later runs can match this
            // record by public id first.
            if (custVa != null) {
                if (cust.getFirstName() != null)
                    custVa.setFirstname(cust.getFirstName());
                if (cust.getLastName() != null)
                    custVa.setLastname(cust.getLastName());

                System.out.println("Setting customer name: " + cust.getCustomerInfo());
                if (cust.getCustomerInfo() != null) {
                    custVa.setCustomerName(cust.getCustomerInfo());
                }
                if (cust.isProperBirthdayInfo()) {
                    custVa.setBirthMonth(cust.getBirthMonth());
                    custVa.setBirthDate(cust.getBirthDate());
                    custVa.setBirthYear(cust.getBirthYear());
                }

                if (cust.getCustomerEmail() != null)
                    custVa.setEmailAddress(cust.getCustomerEmail());

                if (cust.getAccountType() != null) {
                    if (custVa.getAccountType() == null) {
                        custVa.setAccountType(cust.getAccountType());

                    } else if (custVa.getAccountType().equalsIgnoreCase("Personal")) {
                        custVa.setAccountType(cust.getAccountType());
                    }
                }


                if (cust.getLoyaltyType() != null) {
                    if (custVa.getLoyaltyType() == null) {
                        custVa.setLoyaltyType(cust.getLoyaltyType());

                    } else if (custVa.getLoyaltyType().equalsIgnoreCase("Regular")) {
                        custVa.setLoyaltyType(cust.getLoyaltyType());
                    }
                }


                if (cust.getPublicId() != null) {
                    custVa.setOmniChannelId(cust.getPublicId());
                }
                if (cust.getCustomerMobile() != null)
                    custVa.setMobilePhone(cust.getCustomerMobile());
                custVa.setLastUpdatedTime(new Date());

                if (cust.getCustomerOtherPhone() != null)
                    custVa.setMobileOtherPhone(cust.getCustomerOtherPhone());

            } else {

                //Find by customer code

                if (cust.getCustomerCode() != null && !cust.getCustomerCode().isEmpty()) {
                    //Find customer
                    custVa = new LoadCustomerWithReferenceOperation(cust.getCustomerCode())
                            .operate();

                    System.out.println("Found existing..." + custVa + " , by " + cust.getCustomerCode());
                }

                // Matched by customer code. Merges with the same rules as the mobile branch,
                // including linking the public id.
                if (custVa != null) {
                    if (cust.getFirstName() != null)
                        custVa.setFirstname(cust.getFirstName());
                    if (cust.getLastName() != null)
                        custVa.setLastname(cust.getLastName());

                    System.out.println("Setting customer name: " + cust.getCustomerInfo());
                    if (cust.getCustomerInfo() != null) {
                        custVa.setCustomerName(cust.getCustomerInfo());
                    }
                    if (cust.isProperBirthdayInfo()) {
                        custVa.setBirthMonth(cust.getBirthMonth());
                        custVa.setBirthDate(cust.getBirthDate());
                        custVa.setBirthYear(cust.getBirthYear());
                    }

                    if (cust.getCustomerEmail() != null)
                        custVa.setEmailAddress(cust.getCustomerEmail());

                    if (cust.getAccountType() != null) {
                        if (custVa.getAccountType() == null) {
                            custVa.setAccountType(cust.getAccountType());

                        } else if (custVa.getAccountType().equalsIgnoreCase("Personal")) {
                            custVa.setAccountType(cust.getAccountType());
                        }
                    }

                    if (cust.getLoyaltyType() != null) {
                        if (custVa.getLoyaltyType() == null) {
                            custVa.setLoyaltyType(cust.getLoyaltyType());

                        } else if (custVa.getLoyaltyType().equalsIgnoreCase("Regular")) {
                            custVa.setLoyaltyType(cust.getLoyaltyType());
                        }
                    }
                    if (cust.getPublicId() != null) {
                        custVa.setOmniChannelId(cust.getPublicId());
                    }
                    if (cust.getCustomerMobile() != null)
                        custVa.setMobilePhone(cust.getCustomerMobile());
                    custVa.setLastUpdatedTime(new Date());
                    if (cust.getCustomerOtherPhone() != null)
                        custVa.setMobileOtherPhone(cust.getCustomerOtherPhone());

                } else {


                    //Start new entity

                    String email = cust.getCustomerEmail();
                    String state = cust.getCustomerState();
                    String card = cust.getLoyaltyCardNo();
                    String customerType = cust.getLoyaltyType();
                    Date dobDate = null;
                    Date registerDate = cust.getRegisterDate();
                    Long loyalVisits = cust.getBonusPoints();
                    // Zero becomes the new customer's maximum credit value.
                    Long purchaseTotal = 0L;


                    Global.log(this, "Mobile Content: " +
                            ", Firstname: " + firstName + ", address: " + address + ", dobString: " + dobDate
                    );

                    Customer customer = new Customer();
                    if (cust.getCustomerInfo() != null) {
                        customer.setCustomerName(cust.getCustomerInfo());
                    }
                    if (address != null && !address.isEmpty())
                        customer.setContactAddress(address);
                    if (state != null && !state.isEmpty())
                        customer.setStateOfbase(state);
                    if (card != null && !card.isEmpty())
                        customer.setDabarSHCardNo(card);


                    // These rules mirror the merge branches, but they are applied to a Customer
                    // created just above.
                    if (cust.getAccountType() != null) {
                        if (customer.getAccountType() == null) {
                            customer.setAccountType(cust.getAccountType());

                        } else if (customer.getAccountType().equalsIgnoreCase("Personal")) {
                            customer.setAccountType(cust.getAccountType());
                        }
                    }


                    if (cust.getLoyaltyType() != null) {
                        if (customer.getLoyaltyType() == null) {
                            customer.setLoyaltyType(cust.getLoyaltyType());

                        } else if (customer.getLoyaltyType().equalsIgnoreCase("Regular")) {
                            customer.setLoyaltyType(cust.getLoyaltyType());
                        }
                    }

                    if (cust.getFirstName() != null)
                        customer.setFirstname(cust.getFirstName());
                    if (cust.getLastName() != null)
                        customer.setLastname(cust.getLastName());
                    if (cust.isProperBirthdayInfo()) {
                        customer.setBirthMonth(cust.getBirthMonth());
                        customer.setBirthDate(cust.getBirthDate());
                        customer.setBirthYear(cust.getBirthYear());
                    }

                    if (cust.getCustomerEmail() != null)
                        customer.setEmailAddress(cust.getCustomerEmail());

                    // The cloud register date is stored as is and is later passed to the create
                    // operation in computeUpdate.
                    customer.setRegisterDate(registerDate);
                    customer.setTrustLevel(Customer.TrustLevel.TRUSTED);
                    customer.setCreditBalance(0L);
                    customer.setMaxCreditValue(purchaseTotal);
                    // customerType is the same cloud loyalty type, so this sets it again,
                    // including null when the cloud sends none.
                    customer.setLoyaltyType(customerType);
                    // Bonus points also seed the visit count. For example, 150 points gives 150
                    // visits, and intValue truncates values beyond the int range.
                    if (loyalVisits != null) {
                        customer.setBonusPoints(loyalVisits);
                        customer.setVisits(loyalVisits.intValue());
                    } else {
                        customer.setBonusPoints(0L);
                        customer.setVisits(0);
                    }

                    if (email != null && !email.isEmpty())
                        customer.setEmailAddress(email);
                    if (cust.getCustomerMobile() != null)
                        customer.setMobilePhone(cust.getCustomerMobile());
                    customer.setLastUpdatedTime(new Date());

                    if (cust.getCustomerOtherPhone() != null)
                        customer.setMobileOtherPhone(cust.getCustomerOtherPhone());

                    // A reference is generated on every new record, but it is used only when the
                    // cloud has no non-empty customer code. A cloud code such as "C-001" is kept
                    // as the reference number.
                    String custCode = UIContext.get().createCustomerRef();
                    if (cust.getCustomerCode() != null && !cust.getCustomerCode().isEmpty()) {
                        customer.setReferenceNo(cust.getCustomerCode());
                    } else {
                        customer.setReferenceNo(custCode);
                    }
                    if (cust.getPublicId() != null)
                        customer.setOmniChannelId(cust.getPublicId());

                    // New records start flagged as neither a sales proxy nor synced online. No id
                    // is set, so computeUpdate takes the create path for them.
                    customer.setSalesCustProxy(Boolean.FALSE);
                    customer.setSynchedOnline(Boolean.FALSE);

                    return customer;
                }
            }

        }


        // Reached only when one of the three lookups found a record, since the new-entity branch
        // returns earlier, so the value here is never null.
        return custVa;
    }
}
