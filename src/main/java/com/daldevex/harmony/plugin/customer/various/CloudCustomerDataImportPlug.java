/*
 * Downloads zipped JSON customer records from the cloud API and saves each one locally, either
 * updating a matching customer or creating a new one. computeUpdate runs the whole pass: it
 * fetches and unzips the payload, parses it into CustomerCollections with Gson, and reports
 * progress through the plug's message and index setters. importCustomerData does the matching and
 * merging, trying the public ID first, then the customer code, then the mobile number, and builds
 * a new Customer only when none of the three lookups finds one. In realtime mode the plug pauses
 * and refreshes itself after each pass; otherwise it marks itself complete.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.daldevex.harmony.processplugs.datasync.CustomerData;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.customer.bonus.CustomerBonusOperations;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * <p>Title: CloudCustomerDataImportPlug </p>
 *
 * <p>Description: Import Loyalty customer data from CLOUD </p>
 */
public class CloudCustomerDataImportPlug extends AbstractSpikeActivityPlug
{

  /**
   * When true, a finished pass pauses and refreshes the plug instead of completing it.
   */
  private final boolean realtime;
  /**
   * When true, every customer that saves successfully also triggers a wallet data request to the
   * API.
   */
  private final boolean downloadWalletData;
  /**
   * Counts saved customers; nothing in this class resets it, so under realtime refreshes it keeps
   * growing across passes.
   */
  private int totalSyncedDown;

  public CloudCustomerDataImportPlug(boolean realtime, boolean downloadWalletData)
  {
    this.realtime = realtime;
    this.downloadWalletData = downloadWalletData;
  }

  @Override
  public String getEventName()
  {
    return "Customer Cloud Data Sync Manager";

  }

  /**
   * Gson target for the unzipped payload, which must hold an "items" array whose entries map onto
   * CustomerDataWrapper.
   */
  public static final class CustomerCollections
  {

    List<CustomerDataWrapper> items;

    public List<CustomerDataWrapper> getItems()
    {
      return items;
    }

    public void setItems(List<CustomerDataWrapper> items)
    {
      this.items = items;
    }
  }

  @Override
  public ImageIcon getIcon()
  {
    return ImageResources.get().findImageIcon("cloudon32.png");
  }

  /**
   * Runs one import pass. Every exception inside the try is printed and swallowed, so the realtime
   * or completion tail at the end always runs, even after a failed download or a bad record.
   */
  @Override
  public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception
  {
    setStarted(true);
    setMessage("Connecting to your cloud account...");

    try
    {
      setMessage("Receiving your cloud customer data...");
      HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
      SpikeResponseMap resp = api.getOmnichannelCustomers(true);

      setMessage("Data received..." + resp.isSuccess());
      System.out.println("Customer data sync receievd: " + resp.isSuccess());
      if (resp.isSuccess())
      {
        byte[] dataFile = resp.getBinaryData();
        StringBuilder sbZIpped = ZipTech.unzipDataBytesToString(dataFile);

        // Dates in the payload must match this pattern, with a numeric zone offset after the
        // seconds; Gson fails to parse other date forms.
        Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        CustomerCollections dcpack = gs.fromJson(sbZIpped.toString(), CustomerCollections.class);
        // The admin user's keys are loaded once and passed to every new-customer creation in this
        // pass.
        UserKeys ukey = new LoadAdminUserOperation().operate();

        // dcpack is null when the unzipped payload holds no JSON object; the error message and
        // short pause follow, with no records touched.
        if (dcpack != null)
        {
          // If the JSON has no items field, this list is null and the size call below throws into
          // the outer catch.
          List<CustomerDataWrapper> dcLists = dcpack.getItems();
          System.out.println(dcLists);
          // Progress is one-based against the total. For example, with 3 items the current index
          // goes 1, 2, 3 against a total of 3.
          int currentvalue = 0;
          setProcessTotalIndex(dcLists.size());
          setProcessStartIndex(0L);

          for (CustomerDataWrapper dcList : dcLists)
          {
            currentvalue++;
            setProcessCurrentIndex(currentvalue);
            Customer data = importCustomerData(dcList, tableModel, row, col);

            boolean saved;
            // A null id is taken to mean importCustomerData built a fresh Customer, so it is
            // created with its register date and the admin keys; any other record goes through a
            // plain update.
            if (data.getId() == null)
            {
              saved = new CreateNewCustomerOperation(data, data.getRegisterDate(), ukey).operate();
            }
            else
            {
              saved = new DefaultUpdateDataOperation(data).operate();
            }
            // Only records whose create or update reports success are counted and get a wallet
            // request.
            if (saved)
            {
              setMessage("Synced customer data: " + data.getCustomerName());
              totalSyncedDown++;
              if (downloadWalletData)
              { //download customer wallet and bonus data
                // One extra API call per saved customer; the unzipped reply is parsed into
                // CustomerData with the same Gson instance.
                SpikeResponseMap cdataresp = api.getWalletDataForCustomer(data);
                if (cdataresp.isSuccess())
                {
                  String dataforcustomer = cdataresp.getUnZippedBinaryData();
                  CustomerData customerData = gs.fromJson(dataforcustomer, CustomerData.class);
                }
              }
            }

          }
        }
        else
        {
          setMessage("Error: Unable To Access Requested Data...Try Again");
          pausePlugSignal(4L);
        }
      }
      else
      {
        setMessage("Error: Unable To Access Requested Resource...Try Again");
        pausePlugSignal(4L);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Reached on success, on error messages and after caught exceptions alike.
    if (realtime)
    {
      // Realtime passes never call setComplete; the plug waits on a 3600 pause signal and then
      // refreshes to run again.
      pausePlugSignal(3600L);
      refreshEventPlug();
    }
    else
    {
      setMessage("Completed...");
      pausePlugSignal(4L);
      setComplete(true);
    }
  }

  public int getTotalSyncedDown()
  {
    return totalSyncedDown;
  }

  /**
   * Writes wallet credits and bonus points from a cloud CustomerData onto a local customer. Each
   * entry is first looked up by its transaction ID or bonus ID and written only when no local
   * match exists, so running it twice for the same data adds nothing new. It uses the current
   * user's keys, not the admin keys used for customer creation.
   */
  private void createWalletAndLoyalty(Customer customer, CustomerData cust)
  {
    UserKeys ukey = UIContext.get().loadCurrentUser();
    List<CustomerWalletDataWrapper> wallets = cust.getWallets();
    for (CustomerWalletDataWrapper wallet : wallets)
    {
      // A non-empty result means this wallet transaction is already recorded and is skipped.
      List<CustomerCredit> credits = new CustomerCreditOperation.ListCreditForTransaction(wallet.
        getTransactionId()).operate();
      if (credits.isEmpty())
      {
        CustomerCreditOperation.CreditCustomer creditcustomer = new CustomerCreditOperation.CreditCustomer(
          wallet.getCreditAmount(),
          wallet.getTransactionId(), customer.getId(),
          wallet.getRecordId(),
          ukey, wallet.getTransactionTime());

        creditcustomer.operate();
      }
    }

    List<CustomerBonusDataWrapper> points = cust.getPoints();
    for (CustomerBonusDataWrapper point : points)
    {
      // The same check is made for bonuses, keyed by bonus ID.
      List<CustomerBonus> bonuses = new CustomerBonusOperations.ListBonusForTransaction(point.
        getBonusId()).operate();
      if (bonuses.isEmpty())
      {
        CustomerBonus bonus = new CustomerBonus();
        bonus.setBonusId(point.getBonusId());
        bonus.setBonusPoint(point.getBonusPoint());
        bonus.setClaimed(point.getClaimed());
        bonus.setDateOfBonus(point.getDateOfBonus());
        bonus.setType(point.getType());
        bonus.setUsedRate(point.getUsedRate());
        bonus.setPurchaseValue(point.getPurchaseValue());
        bonus.setRelatedSales(point.getRelatedSales());
        bonus.setRemarks("No proper mobile found");
        // New bonuses get a fixed remark and a bonus value of zero; every other field is copied
        // from the cloud record.
        bonus.setBonusValue(0L);

        CustomerBonusOperations.SaveBonusForTransaction savebonus = new CustomerBonusOperations.SaveBonusForTransaction(
          bonus, customer, ukey);
        savebonus.operate();
      }
    }

  }

  /**
   * Maps one cloud record onto a Customer. It tries three lookups in order (public ID, customer
   * code, mobile number), and the first one that finds a customer gets merged fields and is
   * returned. When all three miss, a new unsaved Customer with no id is built, which tells
   * computeUpdate to create it rather than update it.
   */
  private Customer importCustomerData(final CustomerDataWrapper cust, final SpikeActivityPlugExecutorModel tableModel,
    int row, int col)
  {
    String fname = cust.getFirstName();
    String lname = cust.getLastName();
    // Refreshes the table cell that shows this plug, once per record.
    tableModel.fireTableCellUpdated(row, col);

    String address = cust.getCustomerAddress();
    Customer custVa = null;

    //load existing customer by public ID
    if (cust.getPublicId() != null && (!cust.getPublicId().isEmpty()))
    {
      // A lookup is tried only for a non-empty public ID; null or empty skips straight to the code
      // lookup.
      custVa = new LoadCustomerWithReferenceOperation.LoadCustomerWithOmniChannelIdOperation(cust.
        getPublicId()).operate();
    }

    // Merge rule for matches: each cloud field overwrites the local one only when it is non-null,
    // so an empty string still overwrites while a missing field keeps the local value.
    if (custVa != null)
    {
      if (cust.getFirstName() != null)
      {
        custVa.setFirstname(cust.getFirstName());
      }
      if (cust.getLastName() != null)
      {
        custVa.setLastname(cust.getLastName());
      }
      System.out.println("Setting customer name: " + cust.getCustomerInfo());
      if (cust.getCustomerInfo() != null)
      {
        custVa.setCustomerName(cust.getCustomerInfo());
      }
      // The three birthday parts are copied together, and only when the wrapper reports the
      // birthday info as proper.
      if (cust.isProperBirthdayInfo())
      {
        custVa.setBirthMonth(cust.getBirthMonth());
        custVa.setBirthDate(cust.getBirthDate());
        custVa.setBirthYear(cust.getBirthYear());
      }
      if (cust.getCustomerEmail() != null)
      {
        custVa.setEmailAddress(cust.getCustomerEmail());
      }

      if (cust.getCustomerMobile() != null)
      {
        custVa.setMobilePhone(cust.getCustomerMobile());
      }
      // The account type is replaced only when the local value is null or equals "Personal" in any
      // case. For example, a local "personal" becomes a cloud "Corporate", while a local
      // "Corporate" stays.
      if (cust.getAccountType() != null)
      {
        if (custVa.getAccountType() == null)
        {
          custVa.setAccountType(cust.getAccountType());
        }
        else if (custVa.getAccountType().equalsIgnoreCase("Personal"))
        {
          custVa.setAccountType(cust.getAccountType());
        }
      }
      // The loyalty type follows the same rule, with "Regular" as the replaceable value.
      if (cust.getLoyaltyType() != null)
      {
        if (custVa.getLoyaltyType() == null)
        {
          custVa.setLoyaltyType(cust.getLoyaltyType());
        }
        else if (custVa.getLoyaltyType().equalsIgnoreCase("Regular"))
        {
          custVa.setLoyaltyType(cust.getLoyaltyType());
        }
      }
      custVa.setLastUpdatedTime(new Date());

      if (cust.getCustomerOtherPhone() != null)
      {
        custVa.setMobileOtherPhone(cust.getCustomerOtherPhone());
      }
      // The omni-channel ID is not set on this path because the lookup already matched on it.
      return custVa;
    }

    //load existing customer by Reference No
    if (cust.getCustomerCode() != null && (!cust.getCustomerCode().isEmpty()))
    {
      // The code is matched against the local reference number.
      custVa = new LoadCustomerWithReferenceOperation(cust.getCustomerCode()).operate();
    }
    if (custVa != null)
    {
      if (cust.getFirstName() != null)
      {
        custVa.setFirstname(cust.getFirstName());
      }
      if (cust.getLastName() != null)
      {
        custVa.setLastname(cust.getLastName());
      }
      System.out.println("Setting customer name: " + cust.getCustomerInfo());
      if (cust.getCustomerInfo() != null)
      {
        custVa.setCustomerName(cust.getCustomerInfo());
      }
      if (cust.isProperBirthdayInfo())
      {
        custVa.setBirthMonth(cust.getBirthMonth());
        custVa.setBirthDate(cust.getBirthDate());
        custVa.setBirthYear(cust.getBirthYear());
      }
      if (cust.getCustomerEmail() != null)
      {
        custVa.setEmailAddress(cust.getCustomerEmail());
      }

      if (cust.getAccountType() != null)
      {
        if (custVa.getAccountType() == null)
        {
          custVa.setAccountType(cust.getAccountType());
        }
        else if (custVa.getAccountType().equalsIgnoreCase("Personal"))
        {
          custVa.setAccountType(cust.getAccountType());
        }
      }
      if (cust.getLoyaltyType() != null)
      {
        if (custVa.getLoyaltyType() == null)
        {
          custVa.setLoyaltyType(cust.getLoyaltyType());
        }
        else if (custVa.getLoyaltyType().equalsIgnoreCase("Regular"))
        {
          custVa.setLoyaltyType(cust.getLoyaltyType());
        }
      }
      // Storing the public ID here means later imports of this customer match at the first lookup.
      if (cust.getPublicId() != null)
      {
        custVa.setOmniChannelId(cust.getPublicId());
      }
      if (cust.getCustomerMobile() != null)
      {
        custVa.setMobilePhone(cust.getCustomerMobile());
      }

      custVa.setLastUpdatedTime(new Date());
      if (cust.getCustomerOtherPhone() != null)
      {
        custVa.setMobileOtherPhone(cust.getCustomerOtherPhone());
      }
      return custVa;
    }
    //load existing customer by mobile No
    if (cust.getCustomerMobile() != null && (!cust.getCustomerMobile().isEmpty()))
    {
      // The mobile number goes through the same reference lookup used for the customer code.
      custVa = new LoadCustomerWithReferenceOperation(cust.getCustomerMobile()).operate();
    }
    if (custVa != null)
    {
      if (cust.getFirstName() != null)
      {
        custVa.setFirstname(cust.getFirstName());
      }
      if (cust.getLastName() != null)
      {
        custVa.setLastname(cust.getLastName());
      }
      System.out.println("Setting customer name: " + cust.getCustomerInfo());
      if (cust.getCustomerInfo() != null)
      {
        custVa.setCustomerName(cust.getCustomerInfo());
      }
      if (cust.isProperBirthdayInfo())
      {
        custVa.setBirthMonth(cust.getBirthMonth());
        custVa.setBirthDate(cust.getBirthDate());
        custVa.setBirthYear(cust.getBirthYear());
      }
      if (cust.getCustomerEmail() != null)
      {
        custVa.setEmailAddress(cust.getCustomerEmail());
      }

      if (cust.getAccountType() != null)
      {
        if (custVa.getAccountType() == null)
        {
          custVa.setAccountType(cust.getAccountType());
        }
        else if (custVa.getAccountType().equalsIgnoreCase("Personal"))
        {
          custVa.setAccountType(cust.getAccountType());
        }
      }
      if (cust.getLoyaltyType() != null)
      {
        if (custVa.getLoyaltyType() == null)
        {
          custVa.setLoyaltyType(cust.getLoyaltyType());
        }
        else if (custVa.getLoyaltyType().equalsIgnoreCase("Regular"))
        {
          custVa.setLoyaltyType(cust.getLoyaltyType());
        }
      }
      if (cust.getPublicId() != null)
      {
        custVa.setOmniChannelId(cust.getPublicId());
      }
      if (cust.getCustomerMobile() != null)
      {
        custVa.setMobilePhone(cust.getCustomerMobile());
      }

      custVa.setLastUpdatedTime(new Date());
      if (cust.getCustomerOtherPhone() != null)
      {
        custVa.setMobileOtherPhone(cust.getCustomerOtherPhone());
      }
      return custVa;
    }

    // No lookup matched, so a new customer is built from the cloud record.
    String email = cust.getCustomerEmail();
    String state = cust.getCustomerState();
    String card = cust.getLoyaltyCardNo();
    String customerType = cust.getLoyaltyType();

    Date dobDate = null;

    Date registerDate = cust.getRegisterDate();

    Long loyalVisits = cust.getBonusPoints();
    Long purchaseTotal = 0L;

    Customer customer = new Customer();
    if (cust.getCustomerInfo() != null)
    {
      customer.setCustomerName(cust.getCustomerInfo());
    }
    if (address != null && !address.isEmpty())
    {
      customer.setContactAddress(address);
    }
    if (state != null && !state.isEmpty())
    {
      customer.setStateOfbase(state);
    }

    if (card != null && !card.isEmpty())
    {
      customer.setDabarSHCardNo(card);
    }
    if (cust.getAccountType() != null)
    {
      if (customer.getAccountType() == null)
      {
        customer.setAccountType(cust.getAccountType());
      }
      else if (customer.getAccountType().equalsIgnoreCase("Personal"))
      {
        customer.setAccountType(cust.getAccountType());
      }
    }
    if (cust.getLoyaltyType() != null)
    {
      if (customer.getLoyaltyType() == null)
      {
        customer.setLoyaltyType(cust.getLoyaltyType());
      }
      else if (customer.getLoyaltyType().equalsIgnoreCase("Regular"))
      {
        customer.setLoyaltyType(cust.getLoyaltyType());
      }
    }
    if (cust.getFirstName() != null)
    {
      customer.setFirstname(cust.getFirstName());
    }
    if (cust.getLastName() != null)
    {
      customer.setLastname(cust.getLastName());
    }
    if (cust.isProperBirthdayInfo())
    {
      customer.setBirthMonth(cust.getBirthMonth());
      customer.setBirthDate(cust.getBirthDate());
      customer.setBirthYear(cust.getBirthYear());
    }
    if (cust.getCustomerEmail() != null)
    {
      customer.setEmailAddress(cust.getCustomerEmail());
    }

    // The register date is copied as-is, even when null; computeUpdate passes it to the create
    // operation.
    customer.setRegisterDate(registerDate);
    // New customers start as trusted, with a zero credit balance and a zero maximum credit.
    customer.setTrustLevel(Customer.TrustLevel.TRUSTED);
    customer.setCreditBalance(0L);

    customer.setMaxCreditValue(purchaseTotal);
    // This sets the loyalty type to the raw cloud value, null included, after the conditional
    // above.
    customer.setLoyaltyType(customerType);
    // Bonus points also set the visit count. For example, 42 points give 42 visits; a null value
    // gives 0 for both.
    if (loyalVisits != null)
    {
      customer.setBonusPoints(loyalVisits);
      customer.setVisits(loyalVisits.intValue());

    }
    else
    {
      customer.setBonusPoints(0L);
      customer.setVisits(0);
    }

    // Email is written again only when non-empty; the null check above has already set any
    // non-null value.
    if (email != null && !email.isEmpty())
    {
      customer.setEmailAddress(email);
    }
    if (cust.getCustomerMobile() != null)
    {
      customer.setMobilePhone(cust.getCustomerMobile());
    }

    customer.setLastUpdatedTime(new Date());
    if (cust.getCustomerOtherPhone() != null)
    {
      customer.setMobileOtherPhone(cust.getCustomerOtherPhone());
    }
    // A local reference is generated every time, but it is used only when the cloud code is null
    // or empty.
    String custCode = UIContext.get().createCustomerRef();
    if (cust.getCustomerCode() != null && !cust.getCustomerCode().isEmpty())
    {
      customer.setReferenceNo(cust.getCustomerCode());
    }
    else
    {
      customer.setReferenceNo(custCode);
    }
    if (cust.getPublicId() != null)
    {
      customer.setOmniChannelId(cust.getPublicId());
    }

    // New records start as not a sales proxy and not yet synced online.
    customer.setSalesCustProxy(Boolean.FALSE);
    customer.setSynchedOnline(Boolean.FALSE);

    return customer;

  }

}
