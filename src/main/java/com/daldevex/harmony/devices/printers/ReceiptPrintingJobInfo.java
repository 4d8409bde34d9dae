/*
 * Gathers the figures of one posted sale and turns them into receipts, invoices, dockets, image
 * files, label prints or an HTML receipt. These figures are the totals from the sales bean, the
 * line items, payment tracks, customer and staff. A constructor reads the totals and the receipt
 * printer option. Callers may then set extra fields and call a print method, which sets mode flags
 * (showOptions, printOnce, ignoreSMS, devicePrintType) and starts run on a new thread. run copies
 * settings and customer balances into this object before handing it to
 * ReceiptPrintingServiceManager, which reads them back through the getters. SMS sending and the
 * online digital-content post are started from run or called directly.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SMSGreetingManager;
import com.daldevex.harmony.salespoint.actions.MobileReceiptPublishPlug;
import com.daldevex.harmony.salespoint.actions.PostDigitalContentToOnlineResourcePlug;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.SterlingCallCrypt;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.PrinterOption;
import com.daldevex.harmony.settings.PrinterSettings;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.BankTransferResponse;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.SumUnbalancedInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ReceiptPrintingJobInfo implements Serializable, Runnable {

    private String transactionCode;
    private List<SalesPackBean> salesPack;
    private Long totalPrice;
    private Long totalDiscount;
    private Long totalPaid;
    private Long totalBalance;
    private Date transactionDate;
    private Date transactionTime;
    private Customer customer;
    /**
     * Payment tracks of the sale; they feed the payment rows of the HTML receipt and are passed to
     * every print call in run.
     */
    private List<PaymentTrack> tracks;
    private UserKeys staff;
    private UserKeys attendantStaff;
    private UserKeys returnStaff;
    /**
     * Bank account set by callers for the receipt; nothing in this class reads it except its
     * getter and toString.
     */
    private BankAccount payableAccount;
    private FinalSalesBean salesInfo;
    private PostSalesOuput pso;
    /**
     * Set in run from the customer's outstanding invoices or wallet; it is negative when the
     * customer owes money.
     */
    private Long customerBookBalance;
    private Long creditBalance;
    private Double vatRate;
    private String couponCode;
    private PaymentTermResponse payresp;
    private Double consumeRate;
    /**
     * Picks which document the thermal branches of run print; the print methods overwrite it
     * before starting the thread.
     */
    private PrintPaperType devicePrintType = PrintPaperType.RECEIPT;
    /**
     * Loaded from printer settings at construction; when null, run uses the default paths instead
     * of the option switch.
     */
    private PrinterOption poption;
    private boolean printServiceReceipts;
    private String typeOfPayment;
    private boolean includePaymentDates;
    private boolean ignoreCustomerNameOfReceipt;
    private Date subscribeStartDate;
    private Date subscribeEndDate;
    /**
     * Payment link built by getQRCodeScript and passed to every SMS send, so it is empty in
     * messages sent before that method runs.
     */
    private String pathForMastercard;
    private boolean cardPaymentLinkAvailable;


    /**
     * Uses the same Date for both date and time and an empty track list; the chain passes through
     * the seven-argument constructor into the main one with payment type "SALE".
     */
    public ReceiptPrintingJobInfo(String transactionCode, List<SalesPackBean> salesBean, PostSalesOuput pso, Date transactionTime, Customer customer) {
        this(transactionCode, salesBean, pso, transactionTime, transactionTime, customer, new ArrayList());
    }

    public ReceiptPrintingJobInfo(String transactionCode, List<SalesPackBean> salesBean, PostSalesOuput pso, Date transactionTime, Customer customer, List<PaymentTrack> tracks) {
        this(transactionCode, salesBean, pso, transactionTime, transactionTime, customer, tracks);
    }

    /**
     * Same chain as above, but with separate date and time and still an empty track list and type
     * "SALE".
     */
    public ReceiptPrintingJobInfo(String transactionCode, List<SalesPackBean> salesBean, PostSalesOuput pso, Date transactionDate, Date transactionTime, Customer customer) {
        this(transactionCode, salesBean, pso, transactionDate, transactionTime, customer,"SALE", new ArrayList());
    }

      public ReceiptPrintingJobInfo(String transactionCode, List<SalesPackBean> salesBean, PostSalesOuput pso, Date transactionDate, Date transactionTime, Customer customer, List<PaymentTrack> tracks) {
        this(transactionCode, salesBean, pso, transactionDate, transactionTime, customer,"SALE", tracks);
    }

    /**
     * Main constructor. The four totals are read from pso's sales bean once, here, so pso must not
     * be null or getSalesBean throws a NullPointerException. Staff is taken from the current UI
     * user. The printer option loaded now is the one run uses, unless printImagePreview replaces
     * it.
     */
    public ReceiptPrintingJobInfo(String transactionCode, List<SalesPackBean> salesBean, PostSalesOuput pso,  Date transactionDate, Date transactionTime, Customer customer, String typeOfPayment, List<PaymentTrack> tracks){
         poption = PrinterSettings.get().loadReceiptPrintingOption();
          this.transactionCode = transactionCode;
        this.salesPack = salesBean;
        this.salesInfo = pso.getSalesBean();
        this.totalPrice = salesInfo.getSalesAggregate();
        this.totalDiscount = salesInfo.getTotalDiscountGiven();
        this.totalPaid = salesInfo.getAmountReceived();
        this.totalBalance = salesInfo.getUnpaidBalance();
        this.transactionDate = transactionDate;
        this.transactionTime = transactionTime;
        this.customer = customer;
        this.typeOfPayment = typeOfPayment;
        this.pso = pso;
        this.tracks = tracks;
        staff = UIContext.get().loadCurrentUser();

    }

    /**
     * Variant that takes the staff member as an argument instead of loading the current UI user;
     * otherwise it fills the same fields as the main constructor.
     */
    public ReceiptPrintingJobInfo(String code, List<SalesPackBean> salespackbean, PostSalesOuput pso, Date transactionDate, Date theTime, Customer customerObj, String invoicetype, List<PaymentTrack> tracks, UserKeys staff2) {
        poption = PrinterSettings.get().loadReceiptPrintingOption();
        this.transactionCode = code;
        this.salesPack = salespackbean;
        this.staff = staff2;
        this.salesInfo = pso.getSalesBean();
        this.totalPrice = salesInfo.getSalesAggregate();
        this.totalDiscount = salesInfo.getTotalDiscountGiven();
        this.totalPaid = salesInfo.getAmountReceived();
        this.totalBalance = salesInfo.getUnpaidBalance();
        this.pso = pso;
        this.transactionDate = transactionDate;
        this.transactionTime = theTime;
        this.customer = customerObj;
        this.typeOfPayment = invoicetype;
        this.tracks = tracks;
    }

    public BankAccount getPayableAccount() {
        return payableAccount;
    }

    public boolean isIncludePaymentDates() {
        return includePaymentDates;
    }

    /**
     * A stored terminal payment response marks the sale as paid through the card terminal; the
     * POS_RECEIPT print reads that response.
     */
    public boolean isPOSFastPay(){
        return payresp != null;
    }

    public void setIncludePaymentDates(boolean includePaymentDates) {
        this.includePaymentDates = includePaymentDates;
    }



    /**
     * Runs the bank-account query on every call; nothing is cached on this object.
     */
    public List<BankAccount> getPayableBanks() {
        ListLodgementBankAccountsOperation.ListBankTopIOUOnlyAccountsOperation paybanks = new ListLodgementBankAccountsOperation.ListBankTopIOUOnlyAccountsOperation();
        return paybanks.operate();
    }

    /**
     * Builds an encrypted payment link for the unpaid balance and stores it in pathForMastercard
     * as a side effect. The amount is the balance passed through CommonMathsUtil.divideAsLong with
     * 100.0. The fields are joined with '^' in the order merchant id, amount, transaction code.
     * The encrypted text becomes the q query parameter on the configured script address. It
     * returns null when capture is switched off or when building or encrypting throws.
     */
    public String getQRCodeScript() {
        Boolean enabledcapture = HADataBinder.getBool("invoice.payments.qrcodecapture.enabled", true);
        if(enabledcapture) {
            String tcode = transactionCode;
            // Uses the unpaid balance, not the sale total, so a fully paid sale still gets a link
            // for whatever balance remains.
            Long totalAmount = this.getTotalBalance();
            String merchantId = "YOUR_MERCHANT_ID";
            String payScriptLink = HADataBinder.get("invoice.payments.qrcodecapture.script", "https://pass.sterling.ng/sterlinggateway");
            SterlingCallCrypt paylink = SterlingCallCrypt.get();
            try {
                String linkcode = "" + merchantId + "^" + CommonMathsUtil.divideAsLong(totalAmount, 100.0) + "^" + tcode;
                System.out.println(">> " + linkcode);
                String script = paylink.encrypt(linkcode);
                System.out.println(">> " + script);
                String redirectlink = payScriptLink + "?q=" + script;
                this.setPathForMastercard(redirectlink);
                return redirectlink;

            } catch (Exception exception){
                exception.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public UserKeys getAttendantStaff() {
        return attendantStaff;
    }

    public void setAttendantStaff(UserKeys attendantStaff) {
        this.attendantStaff = attendantStaff;
    }

    public UserKeys getReturnStaff() {
        return returnStaff;
    }

    public void setReturnStaff(UserKeys returnStaff) {
        this.returnStaff = returnStaff;
    }

    public boolean isIgnoreCustomerNameOfReceipt() {
        return ignoreCustomerNameOfReceipt;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Falls back to the transaction date, so callers get a start date even when none was set.
     */
    public Date getSubscribeStartDate() {

        if(subscribeStartDate == null){
            return this.getTransactionDate();
        }

        return subscribeStartDate;
    }

    public void setSubscribeStartDate(Date subscribeStartDate) {
        this.subscribeStartDate = subscribeStartDate;
    }

    public Date getSubscribeEndDate() {
        return subscribeEndDate;
    }

    public void setSubscribeEndDate(Date subscribeEndDate) {
        this.subscribeEndDate = subscribeEndDate;
    }

    public boolean isCardPaymentLinkAvailable() {
        return cardPaymentLinkAvailable;
    }

    public void setCardPaymentLinkAvailable(boolean cardPaymentLinkAvailable) {
        this.cardPaymentLinkAvailable = cardPaymentLinkAvailable;
    }

    public String getPathForMastercard() {
        return pathForMastercard;
    }

    public void setPathForMastercard(String pathForMastercard) {
        this.pathForMastercard = pathForMastercard;
    }

    /**
     * Line items are keyed by item id in a LinkedHashMap so rows keep sale order. If two packs
     * share an item id, the later pack replaces the earlier one's value but keeps the earlier
     * position. With no packs the model has no rows.
     */
    public ReceiptTableModel getReceiptTableModel() {

        Map<Long, SalesPackBean> salesBeanfromSalesGUI = new LinkedHashMap<Long, SalesPackBean>();

        for (SalesPackBean salesPackBean : salesPack) {
            salesBeanfromSalesGUI.put(salesPackBean.getItem().getItemId(), salesPackBean);
        }

        return new ReceiptTableModel(salesBeanfromSalesGUI, transactionCode, customer, transactionDate, totalPaid, tracks);

    }

    /**
     * Fills the HTML receipt template and returns the built text. Item rows and payment rows are
     * rendered first from small row markups, then every value goes into dataMap under a tag name.
     * The template is read line by line, and the first "$report-<tag>;" placeholder on each line
     * is swapped for its dataMap value. Lines are appended without line breaks. On a read failure
     * the stack trace is printed and the text built so far is returned.
     */
    public StringBuilder createHTMLReceiptData(){

        String lineitem =" <tr class=\"item\"><td>#title</td><td>#unit</td><td>#qty</td><td>#total</td></tr>";
        String lineitemlast =" <tr class=\"item\"><td>#title</td><td>#unit</td><td>#qty</td><td>#total</td></tr>";

        StringBuilder lineBuf = new StringBuilder();
        int i = 0;
        for (SalesPackBean salesPackBean : salesPack) {
               i++;
            // The final pack takes its unit figure from getUnitBalance, while earlier packs use
            // getUnitPrice; both branches produce the same row markup.
            if(i == salesPack.size()) {
                String rep = lineitemlast.replace("#title", salesPackBean.getItem().getItemDescription())
                        .replace("#unit", CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitBalance()))
                        .replace("#qty", salesPackBean.getQuantityAsDisplay())
                        .replace("#total", CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalBalance()));
                lineBuf.append(rep);
            } else {
                String rep = lineitem.replace("#title", salesPackBean.getItem().getItemDescription())
                        .replace("#unit", CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitPrice()))
                        .replace("#qty", salesPackBean.getQuantityAsDisplay())
                        .replace("#total", CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalBalance()));
                lineBuf.append(rep);
            }
        }

        // One payment row per track: the payment type's info text on the left and the valid amount
        // in the last column.
        String paymentmth = "<tr class=\"details\"><td>#title</td><td></td><td></td><td>#total</td></tr>";

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("tableset", lineBuf.toString());

        dataMap.put("logo", UIContext.get().getLogoURL());
        dataMap.put("invoiceno", transactionCode);
        dataMap.put("invoicetime", CommonDateUtils.formatTime(transactionTime));
        dataMap.put("invoicedate", CommonDateUtils.formatDate3(transactionDate));
        dataMap.put("storename", UIContext.get().getStoreName());
        dataMap.put("storeaddress", UIContext.get().getStoreAddress());
        dataMap.put("storeemail", UIContext.get().getLicense().getAccountEmail());
        // A configured management phone takes precedence; the license account mobile is used when
        // the setting is absent.
        String managementContactPhone = HADataBinder.get("management.contact.phone", UIContext.get().getLicense().getAccountMobile());
        dataMap.put("storephone", managementContactPhone);
        dataMap.put("customername", getCustomerName());
        dataMap.put("customerphone", getCustomerMobile());
        dataMap.put("customeremail", getCustomerEmail());
        dataMap.put("discounts", CommonMathsUtil.formatToOrdinaryViewable(getTotalDiscount()));
        dataMap.put("total", CommonMathsUtil.formatToOrdinaryViewable(getTotalPrice()));
        dataMap.put("balance", CommonMathsUtil.formatToOrdinaryViewable(getTotalBalance()));
        dataMap.put("paid", CommonMathsUtil.formatToOrdinaryViewable(getTotalPaid()));

        StringBuilder linePayBuf = new StringBuilder();
        for (PaymentTrack ptrack : tracks) {
            String rep = paymentmth.replace("#title", ptrack.getPaymentType().getInfo())
                                    .replace("#total", CommonMathsUtil.formatToOrdinaryViewable(ptrack.getAmountValid()));
            linePayBuf.append(rep);
        }
        dataMap.put("payments", linePayBuf.toString());

        SalesSettings saleSettings = HASettingsRegistry.loadSalesSettings();
        // The footer always comes from the "SALE" message, whatever typeOfPayment holds.
        String footerMessage = saleSettings.getSalesReceiptFooterMessage("SALE");

        dataMap.put("remarks", footerMessage);
        // Staff must be set, since its full name is read directly.
        dataMap.put("cashier", this.getStaff().getFullname());

        StringBuilder buf = new StringBuilder();
        BufferedReader readin = null;
        try {

            ReceiptHTMLTemplate reptemplate = new ReceiptHTMLTemplate();
            String read = "";
            readin = reptemplate.loadTemplate(null);

            // With no template the result is an empty builder, not null.
            if(readin == null){
                return buf;
            }

            // Only one placeholder per line is found through indexOf, so a second placeholder on
            // the same line stays in the output as written.
            while ((read = readin.readLine()) != null) {

                // template placeholders look like "$report-<tag>;" and are replaced from dataMap
                int start = read.indexOf("$report-");
                String reportElement = null;
                String tagValue = null;
                String tag = null;
                String uread = null;
                int end = 0;

                if (start != -1) {
                    // Example: for a line containing "$report-invoiceno;", the element is
                    // "$report-invoiceno;", splitting on '-' or ';' gives "$report" and
                    // "invoiceno", and index 1 is the lookup tag. A tag with no dataMap entry is
                    // replaced by an empty string.
                    end = read.indexOf(";", start);
                    reportElement = read.substring(start, end + 1);
                    tag = reportElement.split("[-;]")[1];
                    tagValue = dataMap.get(tag);
                    uread = read.replace(reportElement, tagValue == null ? "" : tagValue);
                    buf.append(uread);
                } else {
                    buf.append(read);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (readin != null) {
                try {
                    readin.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return buf;
    }

    /**
     * Opens invoicetemp.html from this class's package on the classpath. The reader uses the
     * platform default charset. It returns null after logging when the resource is missing or
     * cannot be opened.
     */
    public BufferedReader getTemplateStream() {
        try {
            URL template = getClass().getResource("invoicetemp.html");
            InputStream in = template.openStream();
            return new BufferedReader(new InputStreamReader(in));
        } catch (Exception e) {
            Global.log(this, e);
            return null;
        }
    }

    public void setIgnoreCustomerNameOfReceipt(boolean ignoreCustomerNameOfReceipt) {
        this.ignoreCustomerNameOfReceipt = ignoreCustomerNameOfReceipt;
    }



    /**
     * Runs one print job. Settings are copied into fields first because the print manager reads
     * VAT, consumption rate, website and balances back from this object while printing. Then come
     * customer balances, an optional gift-card image, and either the dialog path (showOptions) or
     * the automatic path. Last, for sales, the digital-content post is started.
     */
    @Override
    public void run() {

        SalesSettings salesSettings = HASettingsRegistry.loadSalesSettings();
        boolean doNotPrintReceipt = false;
        // The per-user suppression flag and the minimum-amount rule below are checked only on the
        // automatic path; the dialog path prints whatever the user chooses.
        doNotPrintReceipt = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", false);

        Boolean printMultiple = HADataBinder.getBool("sales.receipt.printing.printdouble", false);
        Boolean serviceReceipt = HADataBinder.getBool("sales.receipt.printing.printdocket", false);
        String storeweb = HADataBinder.get("store.website.address", "powered by shopsuite.example");
        this.setStoreWebsite(storeweb);

        Double vatpercent = HADataBinder.getDouble("accounting.sales.vat.percent", 0.0);
        setVatRate(vatpercent);

        Double consumeTaxpercent = HADataBinder.getDouble("accounting.sales.vat.consumption.percent", 0.0); //this is consumption tax
        // The switchoffvat setting value is stored directly as displayVat.
        Boolean showvat = HADataBinder.getBool("accounting.sales.switchoffvat", true);
        this.setDisplayVat(showvat);
        setConsumeRate(consumeTaxpercent);

        setPrintServiceReceipts(serviceReceipt);

        System.out.println("VAT: " + vatpercent);
        System.out.println("consumeTaxpercent: " + consumeTaxpercent);
        System.out.println("showvat: " + showvat);

        // The configured copy count is used only when double printing is enabled and printOnce is
        // unset; otherwise the automatic path forces it to 1.
        int totalToPrint = HADataBinder.getInt("receipt.printing.print.quantity", 1);

        // Example: with a minimum of 1000, a sale totalling 999 is not printed, while 1000 prints.
        if (salesSettings.getUseMinimumAmountInReceiptPrint()) {
            Long minimumPrint = salesSettings.getMinimumAmountToPrintReceipt();
            if (totalPrice < minimumPrint) {
                doNotPrintReceipt = true;
            }
        }

        // Balances and points are computed only for customers who are not the staff member.
        // Example: outstanding invoices summing 5000 set both balances to -5000. With no
        // outstanding debit, the wallet balance is used as is.
        if (customer != null) {
            if (customer.isStaff(staff)) {
            } else {
               Long totalDebit = new SumUnbalancedInvoiceForCustomerOperation(customer.getId()).operate();
                if (totalDebit > 0) {
                    setCustomerBookBalance(-totalDebit);
                    setCreditBalance(-totalDebit);
                } else {
                    Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                    setCustomerBookBalance(creditBalance);
                    setCreditBalance(creditBalance);
                }
                Long totalPoints = new SumPointsForCustomer(customer.getId()).operate();
                if (totalPoints != null) {
                    this.setTotalBonusPoints(totalPoints.intValue());
                }
            }
        }

        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        // The gift-card image is written to giftcard.png in the working directory, replacing any
        // earlier file. This happens before any print decision, even when printing is later
        // suppressed.
        if (pso.getGiftCards() != null && !pso.getGiftCards().isEmpty()) {
            BufferedImage bimage = recManager.createGiftCardsImage(this, this.tracks, staff);
            System.out.println("Printing gift cards: ");
            try {
                ImageIO.write(bimage, "png", new File("giftcard.png"));
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }

        // Dialog path. A null answer returns at once, which also skips the digital-content post at
        // the end of run. A true answer prints totalToPrint plain thermal receipts, whatever the
        // printer option or paper type.
        if (this.showOptions) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            Boolean thermal = ops.askWithCancelBeforeContinue(L.say("No of receipt documents to print...", ""), L.say("Multiple Print", ""), L.say("Single Print", ""), L.say("Ignore Printing", ""));
            if (thermal == null) {
                return;
            } else if (!thermal) {


                // "Single Print" sends the job through the printer option and paper type, printing
                // once. With no printer option, the default fallback below is used.
                switch (poption == null ? PrinterOption.DEFAULT : poption) {
                    case THERMAL_PRINTER:
                        // Thermal documents by paper type. RECEIPT also prints gift cards when the
                        // sale has any, then the composition slip. DOCKET prints the invoice
                        // followed by the docket-only copy. POS_RECEIPT needs payresp set.
                        switch (devicePrintType) {

                            case RECEIPT:
                                recManager.printReceiptWithNewThermal(this, this.tracks, staff);
                                if (pso.getGiftCards() != null && !pso.getGiftCards().isEmpty()) {
                                    recManager.printGiftCardsWithNewThermal(this, this.tracks, staff);
                                }
                                recManager.printCompositionWithNewThermal(this, this.tracks, staff);
                                break;

                            case INVOICE:
                                recManager.printInvoiceWithNewThermal(this, this.tracks, staff);
                                break;

                            case ONLINE_ORDER:
                                recManager.printOnlineOrderWithNewThermal(this, this.tracks, staff);
                                break;

                            case DOCKET:
                                recManager.printInvoiceWithNewThermal(this, this.tracks, staff);
                                recManager.printInvoiceWithNewThermalWithDocketOnly(this, this.tracks, staff);
                                break;

                                case POS_RECEIPT:
                                     recManager.printPOSTicketWithNewThermal(this, this.payresp, staff);
                                    break;

                            case IMAGE:
                                recManager.printToImageFile(this.tracks, this, staff);
                                break;

                        };
                        break;
                    case DESKTOP_PRINTER:
                        recManager.printWithDeskjetPrinter(this.tracks, this, staff);
                        break;
                    // Any other printer option lands here in the dialog path, including the
                    // mobile, choice, image and default options, and gets the thermal receipt,
                    // gift cards and composition.
                    default:
                        recManager.printReceiptWithNewThermal(this, this.tracks, staff);
                        System.out.println("Printing here...2" + pso.getGiftCards());
                        if (pso.getGiftCards() != null && !pso.getGiftCards().isEmpty()) {
                            recManager.printGiftCardsWithNewThermal(this, this.tracks, staff);
                        }
                        recManager.printCompositionWithNewThermal(this, this.tracks, staff);
                        break;
                }

            } else {
                for (int i = 0; i < totalToPrint; i++) {
                    recManager.printReceiptWithNewThermal(this, this.tracks, staff);
                }
            }

        } else {
            // Automatic path, used when no dialog was requested.
            Global.log(this, "Printing Receipt:" + poption);
            if (!doNotPrintReceipt) {
                Global.log(this, "Printing..." + totalToPrint);
                if (!printMultiple) {
                    totalToPrint = 1;
                }
                if (printOnce) {
                    totalToPrint = 1;
                }

                if (poption != null) {
                    switch (poption) {
                        case THERMAL_PRINTER:
                            // Each copy repeats the whole paper-type document, so a RECEIPT with
                            // gift cards prints gift cards and composition once per copy.
                            for (int i = 0; i < totalToPrint; i++) {
                                switch (devicePrintType) {
                                    case RECEIPT:
                                        recManager.printReceiptWithNewThermal(this, this.tracks, staff);
                                        System.out.println("Printing here...3" + pso.getGiftCards());
                                        if (pso.getGiftCards() != null && !pso.getGiftCards().isEmpty()) {
                                            recManager.printGiftCardsWithNewThermal(this, this.tracks, staff);
                                        }
                                        recManager.printCompositionWithNewThermal(this, this.tracks, staff);
                                        break;
                                    case INVOICE:
                                        recManager.printInvoiceWithNewThermal(this, this.tracks, staff);
                                        break;

                                    case ONLINE_ORDER:
                                        recManager.printOnlineOrderWithNewThermal(this, this.tracks, staff);
                                        break;


                                    case DOCKET:
                                        recManager.printInvoiceWithNewThermal(this, this.tracks, staff);
                                        recManager.printInvoiceWithNewThermalWithDocketOnly(this, this.tracks, staff);
                                         break;
                                    case IMAGE:
                                        recManager.printToImageFile(this.tracks, this, staff);
                                        break;
                                }
                            }
                            // Remark labels are printed after all copies, one attempt per pack,
                            // and only for the thermal option.
                            Boolean printRemarks = HADataBinder.getBool("inventory.remarks.print.if.exists", false);
                            if (printRemarks) {
                                for (SalesPackBean salesPackBean : salesPack) {
                                    ShopItemView iview = salesPackBean.getItem();
                                    printRemarkLabel(iview);
                                }
                            }

                            // ignoreSMS only suppresses this thermal-branch publish; the
                            // MOBILE_RECEIPT option below publishes regardless.
                            if(!ignoreSMS) {
                                UIContext.get().startEvent(new MobileReceiptPublishPlug(this));
                            }

                            break;
                        case DESKTOP_PRINTER:
                            for (int i = 0; i < totalToPrint; i++) {
                                recManager.printWithDeskjetPrinter(this.tracks, this, staff);
                            }
                            break;
                        case MOBILE_RECEIPT:
                            UIContext.get().startEvent(new MobileReceiptPublishPlug(this));
                            break;
                        // The user picks the printer here. Null returns without the
                        // digital-content post, false prints on the desktop printer and true on
                        // the thermal printer, each totalToPrint times.
                        case CHOICE:
                            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                            Boolean thermal = ops.askWithCancelBeforeContinue(L.say("Choose The Type of Printing", ""), L.say("Thermal Printer", ""), L.say("Desktop Printer", ""), L.say("Ignore Printing", ""));
                            if (thermal == null) {
                                return;
                            } else if (!thermal) {
                                for (int i = 0; i < totalToPrint; i++) {
                                    recManager.printWithDeskjetPrinter(this.tracks, this, staff);
                                }
                            } else {
                                for (int i = 0; i < totalToPrint; i++) {
                                    recManager.printReceiptWithNewThermal(this, this.tracks, staff);
                                    System.out.println("Printing here...4" + pso.getGiftCards());
                                }
                            }
                            break;

                        // Image output is written once, whatever the copy count.
                        case IMAGE:
                            recManager.printToImageFile(this.tracks, this, staff);
                            break;

                        case DEFAULT:
                            recManager.printWithDeskjetPrinter(this.tracks, this, staff);
                            break;


                    }
                } else {
                    // With no printer option loaded, one thermal receipt is printed, followed by
                    // gift cards and the composition slip.
                    System.out.println("Printing here...5" + pso.getGiftCards());
                    recManager.printReceiptWithNewThermal(this, this.tracks, staff);
                    if (pso.getGiftCards() != null && !pso.getGiftCards().isEmpty()) {
                        recManager.printGiftCardsWithNewThermal(this, this.tracks, staff);
                    }
                    recManager.printCompositionWithNewThermal(this, this.tracks, staff);
                }

            }
        }
        // Only sales (matched ignoring case) post digital content. The post runs when the call URL
        // setting is non-empty, even if printing was suppressed above.
        if(typeOfPayment.equalsIgnoreCase("SALE")) {
            String onlineurlcall = HADataBinder.get("digital.stock.call.url", "");
            if (onlineurlcall != null && !onlineurlcall.isEmpty()) {
                UIContext.get().startEvent(new PostDigitalContentToOnlineResourcePlug(transactionCode, customer, staff, salesPack));
            }

        }

    }


    /**
     * Returns 0.0 until run or pushForServiceOrderPrint has stored a rate.
     */
    public Double getVatRate() {
        if (vatRate == null) {
            return 0.0;
        }
        return vatRate;
    }

    private void setVatRate(Double vatRate) {
        this.vatRate = vatRate;
    }

    public Double getConsumeRate() {
        if (consumeRate == null) {
            return 0.0;
        }
        return consumeRate;
    }

    /**
     * Starts true and is overwritten from the switchoffvat setting whenever run or
     * pushForServiceOrderPrint executes.
     */
    private boolean displayVat = true;
    private boolean ignoreSMS;
    /**
     * Forces a single copy on the automatic path; it stays set on this object until
     * disableAllQuickOptions clears it.
     */
    private boolean printOnce;
    private boolean invoiceOnly;
    /**
     * Selects the dialog path in run; it stays set across later print calls on the same object
     * until a method resets it.
     */
    private boolean showOptions;
    private String storeWebsite;
    private SalesDeposit orderObject;
    private Long loyaltyValueEarned;
    private PostSalesOuput postOutput;
    private String jobInfo;
    private int totalBonusPoints;
    private SalesShippingInfo shipping;
    private BankTransferInfo transferInfo;
    private BankTransferResponse bankResponse;
    private Long totalChange;
    private Long amountRefunded;


    public boolean isDisplayVat() {
        return displayVat;
    }


    /**
     * Sends the thank-you SMS only to a customer who is not the staff member; whether the purchase
     * summary is included comes from a setting that defaults to true.
     */
    public boolean sendSMS() {
        if (isRealCustomer(staff)) {
           SMSGreetingManager smsManager = new SMSGreetingManager(salesInfo, transactionCode, customer);
           boolean includePurhaseSummary = HADataBinder.getBool("use.sales.summary.sms", true);
            return smsManager.sendThankYouSMS(includePurhaseSummary, pathForMastercard, cardPaymentLinkAvailable);
        }
        return false;
    }

    /**
     * Same as sendSMS but always includes the purchase summary.
     */
    public boolean sendSMSWithTransactions() {
      if (isRealCustomer(staff)) {
            SMSGreetingManager smsManager = new SMSGreetingManager(salesInfo, transactionCode, customer);
            return smsManager.sendThankYouSMS(true, pathForMastercard, cardPaymentLinkAvailable);
        }
        return false;
    }

    /**
     * Prints the terminal ticket for the given model, not necessarily this object, on the default
     * invoice printer. The comma-separated adjustment setting is passed through unchanged.
     */
    public void printPOSTicketWithNewThermal(ReceiptPrintingJobInfo model, PaymentTermResponse payresp, UserKeys user) {
        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultInvoicePrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        recManager.printPOSTicketWithNewThermal(model.getSalesPack(), model, payresp, defPrinter, user, pointDisplace);
    }

    public void printDebitNote(ReceiptPrintingJobInfo model, UserKeys user){
        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        recManager.printDebitNote(model, user);
    }

    public void printIssueNote(ReceiptPrintingJobInfo model, UserKeys user, String remarks){
        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        recManager.printIssueNote(model, user, remarks);
    }

    public void setDisplayVat(boolean displayVat) {
        this.displayVat = displayVat;
    }

    private void setConsumeRate(Double consumeRate) {
        this.consumeRate = consumeRate;
    }

    public PaymentTermResponse getPayresp() {
        return payresp;
    }

    public void setPayresp(PaymentTermResponse payresp) {
        this.payresp = payresp;
    }

    /**
     * True only when both customer and the given staff are present and the customer is not that
     * staff member; a null staff gives false.
     */
    public boolean isRealCustomer(UserKeys staff) {
        if (customer != null) {
            if (staff != null) {
                if (!customer.isStaff(staff)) {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Runs the job on a new thread with whatever flags this object already holds, so flags left by
     * an earlier print call still apply.
     */
    public void printReceipt() {
        new Thread(this).start();
    }

    public boolean isIgnoreSMS() {
        return ignoreSMS;
    }



    public void setIgnoreSMS(boolean ignoreSMS) {
        this.ignoreSMS = ignoreSMS;
    }

    /**
     * The flag is set before the thread starts, so run sees it; it stays true for later calls on
     * this object.
     */
    public void printReceiptIgnoreMobile() {
        this.ignoreSMS = true;
        new Thread(this).start();
    }

    /**
     * Forces one copy on the automatic path; on the dialog path printOnce has no effect.
     */
    public void printReceiptOnce() {
        this.printOnce = true;
        new Thread(this).start();
    }

    public void printReceiptShowOptions() {
        this.showOptions = true;
        new Thread(this).start();
    }

    /**
     * Forces image output through the automatic path's IMAGE case, once. The per-user suppression
     * and minimum-amount rules still apply. The replaced printer option and paper type remain for
     * later calls on this object.
     */
    public void printImagePreview(){
        this.showOptions = false;
        poption = PrinterOption.IMAGE;
        devicePrintType = PrintPaperType.IMAGE;
        new Thread(this).start();
    }

    public enum PrintPaperType{
        RECEIPT, INVOICE, ONLINE_ORDER, DOCKET, POS_RECEIPT, IMAGE;
    };

    /**
     * Falls back to the fixed footer text until run or pushForServiceOrderPrint stores the
     * configured website.
     */
    public String getStoreWebsite() {
        if (storeWebsite == null) {
            return "powered by shopsuite.example";
        }
        return storeWebsite;
    }

    public void setStoreWebsite(String storeWebsite) {
        this.storeWebsite = storeWebsite;
    }

   public boolean isPrintServiceReceipts() {
        return printServiceReceipts;
    }

    public void setPrintServiceReceipts(boolean printServiceReceipts) {
        this.printServiceReceipts = printServiceReceipts;
    }

   /**
    * Dialog path with invoice paper; the paper type matters only when the user takes the
    * single-print choice with the thermal option.
    */
   public void printInvoiceShowOptions() {
        this.showOptions = true;
        this.devicePrintType = PrintPaperType.INVOICE;
        new Thread(this).start();
    }

    public void printInvoiceDocketShowOptions() {
        this.showOptions = true;
        this.devicePrintType = PrintPaperType.DOCKET;
        new Thread(this).start();
    }

    public void printPOSCardReceiptShowOptions() {
        this.showOptions = true;
        this.devicePrintType = PrintPaperType.POS_RECEIPT;
        new Thread(this).start();
    }

    /**
     * Prints synchronously on the caller's thread, unlike the print methods. Its VAT and
     * consumption defaults (7.5 and 5.0) differ from run's 0.0 defaults. It prints the docket
     * first when docket printing is enabled, then totalToPrint receipts. It leaves showOptions
     * true and devicePrintType INVOICE, so a later printReceipt call on this object opens the
     * dialog with invoice paper.
     */
    public void pushForServiceOrderPrint(){

        Boolean serviceReceipt = HADataBinder.getBool("sales.receipt.printing.printdocket", false);
        String storeweb = HADataBinder.get("store.website.address", "powered by shopsuite.example");
        this.setStoreWebsite(storeweb);

        Double vatpercent = HADataBinder.getDouble("accounting.sales.vat.percent", 7.5);
        setVatRate(vatpercent);

        Double consumeTaxpercent = HADataBinder.getDouble("accounting.sales.vat.consumption.percent", 5.0); //this is consumption tax
        setConsumeRate(consumeTaxpercent);

        setPrintServiceReceipts(serviceReceipt);

        Boolean showvat = HADataBinder.getBool("accounting.sales.switchoffvat", true);
        this.setDisplayVat(showvat);

        System.out.println("VAT: " + vatpercent);
        System.out.println("consumeTaxpercent: " + consumeTaxpercent);
        System.out.println("showvat: " + showvat);

        int totalToPrint = HADataBinder.getInt("receipt.printing.print.quantity", 1);

        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();

        if(this.isPrintServiceReceipts()){
            recManager.printInvoiceWithNewThermalWithDocketOnly(this, this.tracks, staff);
        }

        for (int i = 0; i < totalToPrint; i++) {
               recManager.printReceiptWithNewThermal(this, this.tracks, staff);
                this.showOptions = true;
                this.devicePrintType = PrintPaperType.INVOICE;
           }

    }

    /**
     * Automatic path with online-order paper; that paper type is acted on only under the thermal
     * printer option.
     */
    public void printeCommerceShowOptions() {
        this.showOptions = false;
        this.devicePrintType = PrintPaperType.ONLINE_ORDER;
        new Thread(this).start();
    }

    public void printeReceiptShowOptions() {
        this.showOptions = false;
        this.devicePrintType = PrintPaperType.RECEIPT;
        new Thread(this).start();
    }


    /**
     * Resets only the dialog and single-copy flags; ignoreSMS and the paper type keep their
     * values.
     */
    public void disableAllQuickOptions() {
        this.showOptions = false;
        this.printOnce = false;
    }

    /**
     * Always returns false.
     */
    public boolean callWebUrl() {
        return false;
    }

    private SalesDeposit getOrderObject() {
        return orderObject;
    }

    public void setOrderObject(SalesDeposit orderObject) {
        this.orderObject = orderObject;
    }

    /**
     * Prints a product-info-only label carrying the item's stored remarks on the default label
     * printer, and does nothing when the remarks are null or empty. It sets the view's volume to
     * 1.0 and its comment to the remarks, with quantity-equals-copies on. These changes are made
     * on the same view object the sales pack holds.
     */
    private void printRemarkLabel(ShopItemView view) {
        List<ShopItemView> viewList = new ArrayList<ShopItemView>();
        LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
        String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
        BarcodePrintable bprint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
        bprint.setProductInfoOnly(true);
        ShopItem sitem = view.loadItemObject();
        String remarks = sitem.getRemarks();
        viewList.add(view);

        if(remarks != null && !remarks.isEmpty()) {
            view.setVolume(1.0);
            view.setComment(remarks);
            bprint.setQtyEqualsCopies(true);
            bprint.printLabels(viewList, UIContext.get().getLicense());
        }
    }


    /**
     * When the ignore setting is on, which it is by default, this reports success without sending
     * anything; otherwise it sends the thank-you SMS with the summary. Unlike sendSMS, it does not
     * check whether the customer is real.
     */
    public boolean publishMobileReceipt(PostSalesListener.TransactionType tType) {
        Boolean ignoreSMSAlertCustomer = HADataBinder.getBool("use.sales.thankyou.sms.ignoresms", true);
        Global.log(this, "Ignore SMS: " + ignoreSMSAlertCustomer);
        if(ignoreSMSAlertCustomer){
            return true;
        }

        SMSGreetingManager smsManager = new SMSGreetingManager(salesInfo, transactionCode, customer);
        return smsManager.sendThankYouSMS(true, pathForMastercard, cardPaymentLinkAvailable);
    }

    public void setPayableAccount(BankAccount payableAccount) {
        this.payableAccount = payableAccount;
    }

    public Customer getCustomer() {
        return customer;
    }

    public List<PaymentTrack> getTracks() {
        return tracks;
    }

    public Long getLoyaltyValueEarned() {
        if (loyaltyValueEarned == null) {
            return 0L;
        }
        return loyaltyValueEarned;
    }

    public void setLoyaltyValueEarned(Long loyaltyValueEarned) {
        this.loyaltyValueEarned = loyaltyValueEarned;
    }

    public PostSalesOuput getPostOutput() {
        return postOutput;
    }

    public void setPostOutput(PostSalesOuput postOutput) {
        this.postOutput = postOutput;
    }

    public Long getCreditBalance() {
        if (creditBalance == null) {
            return 0L;
        }
        return creditBalance;
    }

    public void setCreditBalance(Long creditBalance) {
        this.creditBalance = creditBalance;
    }

    /**
     * The getter falls back to "SALE" when the field is null.
     */
    public String getTypeOfPayment() {
        if (typeOfPayment == null) {
            return "SALE";
        }
        return typeOfPayment;
    }

    public String getJobInfo() {
        if (jobInfo == null) {
            return "";
        }
        return jobInfo;
    }

    public void setJobInfo(String jobInfo) {
        this.jobInfo = jobInfo;
    }

    public void setTypeOfPayment(String typeOfPayment) {
        this.typeOfPayment = typeOfPayment;
    }

    public int getTotalBonusPoints() {
        return totalBonusPoints;
    }

    public void setTotalBonusPoints(int totalBonusPoints) {
        this.totalBonusPoints = totalBonusPoints;
    }

    public UserKeys getStaff() {
        return staff;
    }

     public SalesShippingInfo getShipping() {
        return shipping;
    }

    public void setShipping(SalesShippingInfo shipping) {
        this.shipping = shipping;
    }

     public void setStaff(UserKeys staff) {
        this.staff = staff;
    }

    public BankTransferInfo getTransferInfo() {
        return transferInfo;
    }

    public void setTransferInfo(BankTransferInfo transferInfo) {
        this.transferInfo = transferInfo;
    }

    public BankTransferResponse getBankResponse() {
        return bankResponse;
    }

    public void setBankResponse(BankTransferResponse bankResponse) {
        this.bankResponse = bankResponse;
    }

    /**
     * The staff-as-customer case gets a localized "No Contact"; no customer at all gives
     * "Unspecified". The email and name getters below follow the same pattern.
     */
    public String getCustomerMobile(){
        if(this.getCustomer() != null){

            if(this.getCustomer().isStaff(this.staff)){
                return L.say("No Contact", "");
            }
            return this.getCustomer().getMobilePhone();
        }
        return "Unspecified";
    }

    public String getCustomerEmail(){
        if(this.getCustomer() != null){

            if(this.getCustomer().isStaff(this.staff)){
                return L.say("No Email", "");
            }
            return this.getCustomer().getEmailAddress();
        }
        return "Unspecified";
    }

   public String getCustomerName(){
        if(this.getCustomer() != null){

            if(this.getCustomer().isStaff(this.staff)){
                return L.say("No Name", "");
            }
            return this.getCustomer().getCustomerName();
        }
        return "Customer Information Not Provided At Salespoint";
    }

  /**
   * Like isRealCustomer(UserKeys), but when staff is null it compares against the current UI user
   * instead of returning false.
   */
  public boolean isRealCustomer() {
        if(this.getCustomer() != null){
            if (staff != null) {
                if (!this.getCustomer().isStaff(staff)) {
                    return true;
                }
            } else {
                if (!this.getCustomer().isStaff(UIContext.get().loadCurrentUser())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<SalesPackBean> getSalesPack() {
        return salesPack;
    }

    public Long getTotalBalance() {
        return totalBalance;
    }

    public Long getCustomerBookBalance() {
        if (customerBookBalance == null) {
            return 0L;
        }
        return customerBookBalance;
    }

    public void setCustomerBookBalance(Long customerBookBalance) {
        this.customerBookBalance = customerBookBalance;
    }

    /**
     * Never returns null; a sale without gift cards gives a new empty list.
     */
    public List<StoreGiftCard> getStoreGiftCards() {
        if (pso.getGiftCards() != null) {
            return pso.getGiftCards();
        }
        return new ArrayList();
    }

    private Long getChange() {
        return totalChange;
    }

    public Long getAmountRefunded() {
        return amountRefunded;
    }

    public void setAmountRefunded(Long amountRefunded) {
        this.amountRefunded = amountRefunded;
    }

    public Long getTotalDiscount() {
        return totalDiscount;
    }

    public Long getTotalPaid() {
        return totalPaid;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

   public Date getTransactionDate() {
        return transactionDate;
    }

    public Date getTransactionTime() {
        return transactionTime;
    }

    @Override
    public String toString() {
        // Prints totals, parties, payment type and mode flags; the line items and pso are left
        // out.
        return "ReceiptPrintingJobInfo{" + "transactionCode=" + transactionCode + ", totalPrice=" + totalPrice + ", totalDiscount=" + totalDiscount + ", totalPaid=" + totalPaid + ", totalBalance=" + totalBalance + ", transactionDate=" + transactionDate + ", transactionTime=" + transactionTime + ", customer=" + customer + ", tracks=" + tracks + ", staff=" + staff + ", payableAccount=" + payableAccount + ", salesInfo=" + salesInfo + ", typeOfPayment=" + typeOfPayment + ", printOnce=" + printOnce + ", showOptions=" + showOptions + ", creditBalalnce=" + creditBalance + ", totalBonusPoints=" + totalBonusPoints + ", totalChange=" + totalChange + ", amountRefunded=" + amountRefunded + '}';
    }
}
