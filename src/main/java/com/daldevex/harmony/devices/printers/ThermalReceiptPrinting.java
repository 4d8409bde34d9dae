/*
 * Draws receipts, dockets, gift card slips and end-of-day reports for narrow roll paper, both on
 * screen and through the Java print API. The constructors and updateModel fill a set of shared
 * fields: the ReceiptPrintingJobInfo model, the item list beasn, payment tracks, the cashier key,
 * header text, font sizes and offsets. They also set stopPage from the item count. print(Graphics,
 * PageFormat, int) and paintComponent choose one layout engine by the same precedence: docketOnly,
 * then endOfdayOnly, then docketMode, then paperSizeType. Each then passes it those fields,
 * applies the minimum scale and offsets, and draws. The static helpers find a print service by
 * name, wrap an instance in a Book of fixed paper size and submit it.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.RandomIDGen;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JComponent;

/**
 * Extends JComponent so the layouts can be drawn on screen through paintComponent, and implements
 * Printable so a PrinterJob can call print once per page index; both paths read the same fields,
 * so the fields must be filled before either runs.
 */
public class ThermalReceiptPrinting extends JComponent implements Printable {

    /**
     * Set only by assignDefaults, always to 11, and there is no setter, so every layout engine
     * receives 11 for this argument.
     */
    private int shopNameSize;

    /**
     * Starts at 11 from assignDefaults; updateModel replaces it with the binder key
     * receipt.printing.basesize and maps a stored 0 back to 11; setDetailsSize can change it
     * afterwards.
     */
    private int detailsSize;

    /**
     * Begins as the assignDefaults font name; updateModel replaces it with the binder key
     * receipt.printing.font, falling back to that same default name.
     */
    private String fontname;

    /**
     * Header shop name, taken from the license account name in updateModel and the String
     * constructor, from the store license in the attribute constructors, and from fixed sample
     * text in the no-argument constructor.
     */
    private String shopName;

    /**
     * In updateModel this is the license HQ address and state joined by a comma; the attribute
     * constructors use only the HQ address, and the String constructor leaves it empty.
     */
    private String shopAddress;

    /**
     * Passed to every layout engine; the demo and attribute constructors create a fresh UserKeys
     * holding only a full name.
     */
    private UserKeys cashierAccountKey;

    /**
     * Never null after construction: the initializer creates a list, updateModel copies or
     * replaces it, and the other constructors assign a new list.
     */
    private List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();

    private int length;

    /**
     * print recognises STANDARD, SMALL and MINI ignoring case, and treats null as STANDARD; only
     * updateModel replaces this default, from the sales settings.
     */
    private String paperSizeType = "STANDARD";

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Lays the component out at its preferred size, then renders it into a 400 by 400 image of the
     * given type, so anything the layout draws outside that square is not in the result.
     */
    public BufferedImage createImage(int imageType) {
        JComponent component = this;
        Dimension componentSize = component.getPreferredSize();
        component.setDoubleBuffered(false); // To move all drawing to image, not screen
        component.setSize(componentSize);
        component.validate();
        // The image size is fixed here rather than taken from componentSize, so the preferred size
        // only affects the component's own layout.
        BufferedImage img = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(400, 400, imageType);
        Graphics2D grap = img.createGraphics();
        // JComponent.print reaches paintComponent, so the image holds the same 1.3-scaled preview
        // that the screen shows for page 0.
        component.print(grap);
        grap.dispose();
        System.out.println("Printed to image...");
        return img;
    }

    /**
     * Called by every constructor path. In updateModel it runs before the settings and binder
     * reads, so those values win; moving it after them would reset the font name and detail size
     * to 11 and the default font.
     */
    private void assignDefaults() {
        // showShopName has no other initialiser, so this call is what turns the shop name on for
        // every instance.
        showShopName = true;
        shopNameSize = 11;
        detailsSize = 11;
        fontname = "Tahoma";
    }

    /**
     * Sends a receipt built from the no-argument demo constructor to a printer with a fixed name;
     * the result of test is ignored.
     */
    public static void main(String args[]) {
        test("BIXOLON SRP-350II", new ThermalReceiptPrinting());
    }


    /**
     * Looks up a print service whose name equals args ignoring case and prints printdoc on it. It
     * returns true once the job is submitted, and false when no service matches or any exception
     * is thrown.
     */
    public static boolean test(String args, ThermalReceiptPrinting printdoc) {

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        JobName name = new JobName("Receipt Printing", Locale.ENGLISH);

        aset.add(name);


        PrinterJob pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        // Every service name is printed to stdout, and there is no break, so if several names
        // match, the last one in the lookup order is used.
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            String pName = printService.getName();
            System.out.println(pName);
            if (pName.equalsIgnoreCase(args)) {
                service = printService;
            }
        }
        // With no matching service, nothing is printed and the PrinterJob is left unused.
        if (service != null) {
            try {
                Book book = new Book();
                PageFormat format = new PageFormat();

                Paper paper = new Paper();

                // PageFormat units are 1/72 inch, so the drawable area starts at the paper origin
                // and is 330.1 units wide and 1200 high; the Paper keeps its default overall size.
                paper.setImageableArea(0, 0, 330.1f, 1200);
                format.setPaper(paper);

                format.setOrientation(PageFormat.PORTRAIT);

                // The same Printable and format are appended four times, giving the job page
                // indexes 0 to 3. print returns NO_SUCH_PAGE for any index at or above stopPage,
                // so a receipt with stopPage 1 draws only index 0.
                book.append(printdoc, format);
                book.append(printdoc, format);
                book.append(printdoc, format);
                book.append(printdoc, format);

                pj.setPrintService(service);
                pj.setPageable(book);
                pj.print(aset);

                return true;
            } catch (Exception pe) {
                System.err.println(pe);
                return false;
            }
        }
        return false;
    }

    /**
     * Number of page indexes print answers with PAGE_EXISTS. It defaults to 0, so an instance
     * whose constructor never computes it reports no pages at all, as happens in the report-type
     * constructor when getPrintItems returns null.
     */
    int stopPage = 0;
    /**
     * Used only to work out stopPage; the layouts are given the whole beasn list together with the
     * page index.
     */
    int itemsPerPage = 20;
    private boolean showShopName;
    /**
     * In updateModel this comes from the binder key accounting.sales.switchoffvat (default true);
     * the attribute constructors set it from their demo flag or to false, and the layouts receive
     * it unchanged.
     */
    private boolean showVat;
    /**
     * From the binder key receipt.printing.truncate, default true, and passed with truncateSize
     * (key receipt.printing.truncate.max, default 30) to each layout.
     */
    private boolean truncateDesc;
    /**
     * Kept as a float but cast to int when handed to a layout, so 3.7 becomes 3 and -2.5 becomes
     * -2.
     */
    private float leftMarginDisplacement;

    private int truncateSize;
    /**
     * Only setTrialVersion changes it, so it stays false unless a caller sets it; it is passed
     * straight to each layout.
     */
    private boolean trialVersion;
    /**
     * A comma-separated list of five integers that this class never parses; each layout engine
     * receives the string through setPointDisplacements before it draws.
     */
    private String pointDisplacements = "5,35,190,230,280";

    public String getPointDisplacements() {
        return pointDisplacements;
    }

    /**
     * Repaints only while the component is visible; a hidden preview picks up the new value the
     * next time it is painted.
     */
    public void setPointDisplacements(String pointDisplacements) {
        this.pointDisplacements = pointDisplacements;
        if (isVisible()) {
            repaint();
        }
    }

    private List<SalesPackBean> salesPack;
    /**
     * Taken from the binder key management.contact.phone, falling back to the ShopInfo management
     * contact, in updateModel; the attribute constructors use the store license mobile number
     * instead.
     */
    private String additionalPhoneDetails;
    /**
     * The item list handed to every layout and used for the page count. updateModel and most
     * constructors take it from model.getSalesPack(); the report-type constructor takes it from
     * the FinalSalesBean's bean list.
     */
    private List<SalesPackBean> beasn;
    /**
     * Passed to each layout through setHeaderMarginDisplacement, with setHeaderMarginDisplacement
     * repainting a visible preview.
     */
    private int headerMarginDisplacement;

    /**
     * Chooses a layout in print and paintComponent, but is checked only when neither docketOnly
     * nor endOfdayOnly is set. A null mode, or POS with a null payment response, falls through to
     * the paper-size layouts.
     */
    public static enum DocketMode {

        POS,
        BANK_TRANSFER,
        TRANSFER_CONFIRM,
        TRANSFER_FAILED, GIFT_CARD, COMPOSITION;
    }

    public double getPaperScale() {
        return paperScale;
    }

    /**
     * The value is only compared with 0.6 before drawing; when it is lower, the engine scale is
     * forced to 0.6, and otherwise it is not passed on.
     */
    public void setPaperScale(double paperScale) {
        this.paperScale = paperScale;
        if (isVisible()) {
            repaint();
        }
    }

    /**
     * Checked first in both render paths, so when true the short docket layout is used regardless
     * of docketMode, endOfdayOnly or paperSizeType.
     */
    private boolean docketOnly;
    private DocketMode docketMode;
    /**
     * Checked second. The report-type constructor sets it for STAFF-REPORT and setEndOfdayOnly
     * changes it later, and it is ignored whenever docketOnly is true.
     */
    private boolean endOfdayOnly;
    /**
     * updateModel loads this from sales settings for the model's type of payment; the other
     * constructors set it to an empty string or demo text.
     */
    private String footerMessage;
    /**
     * Shared with the layout engines, and mutated by rendering: the docket, POS, transfer,
     * composition and gift card branches set its type of payment to DOCKET before drawing.
     */
    private ReceiptPrintingJobInfo model;
    private double paperScale;
    private String logoLink;
    /**
     * The demo constructors set a random 12-character number and the attribute constructors use
     * the transaction number; updateModel leaves it as it is.
     */
    private String codeNumber;

    public boolean isEndOfdayOnly() {
        return endOfdayOnly;
    }

    public void setEndOfdayOnly(boolean endOfdayOnly) {
        this.endOfdayOnly = endOfdayOnly;
    }

    public boolean isTrialVersion() {
        return trialVersion;
    }

    public void setTrialVersion(boolean trialVersion) {
        this.trialVersion = trialVersion;
    }

    /**
     * Always renders as a docket, because docketOnly is set before updateModel runs; the given
     * tracks list is copied by updateModel.
     */
    public ThermalReceiptPrinting(List<SalesPackBean> salesPack, UserKeys key, ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, ShopInfo info) {
        this.salesPack = salesPack;
        docketOnly = true;
        updateModel(key, model, tracks, info);
    }

    /**
     * A non-null payment response selects the POS terminal layout, while a null one leaves
     * docketMode null so the paper-size layout is used; the response itself is not stored.
     */
    public ThermalReceiptPrinting(List<SalesPackBean> salesPack, UserKeys key, ReceiptPrintingJobInfo model, PaymentTermResponse payresp, ShopInfo info) {
        this.salesPack = salesPack;
        if (payresp != null) {
            docketMode = DocketMode.POS;
        }
        // No tracks parameter exists in this constructor, so this passes the field's fresh empty
        // list and the receipt has no payment tracks.
        updateModel(key, model, tracks, info);
    }

    /**
     * Stores the given mode as is, so passing null behaves like a plain receipt chosen by
     * paperSizeType.
     */
    public ThermalReceiptPrinting(List<SalesPackBean> salesPack, UserKeys key, ReceiptPrintingJobInfo model, DocketMode mode, ShopInfo info) {

        this.salesPack = salesPack;
        docketMode = mode;
        updateModel(key, model, tracks, info);
    }

    /**
     * Leaves docketOnly false and docketMode null, so the layout is chosen by paperSizeType and
     * endOfdayOnly.
     */
    public ThermalReceiptPrinting(UserKeys key, ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, ShopInfo info) {
        updateModel(key, model, tracks, info);
    }


    /**
     * Needs non-null model and info, a loaded UIContext license and a non-null model item list.
     * Declared final, so a subclass cannot override it even though constructors call it during
     * construction.
     */
    public final void updateModel(UserKeys key, ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, ShopInfo info) {
        this.model = model;
        System.out.println("Tracks : " + tracks);
        if (tracks != null) {
            // Copying into a new list means later changes to the caller's list do not show on the
            // receipt, and a null argument becomes an empty list.
            this.tracks = new ArrayList<PaymentTrack>(tracks);
        } else {
            this.tracks = new ArrayList<PaymentTrack>();
        }
        shopName = UIContext.get().getLicense().getAccountName();
        // Joined with a bare comma, so an address "A St" and state "B" give "A St,B"; a null part
        // appears as the text null through string concatenation.
        shopAddress = UIContext.get().getLicense().getAccountHqAddress() + "," + UIContext.get().getLicense().getAccountState();
        cashierAccountKey = key;
        // Must come after the shop fields and before the settings reads below; otherwise the
        // binder font and size would be overwritten by the defaults.
        assignDefaults();
        SalesSettings saleSettings = HASettingsRegistry.loadSalesSettings();
        // The footer depends on the model's type of payment at this moment; rendering later sets
        // that value to DOCKET for several modes, so calling updateModel again afterwards looks up
        // the DOCKET footer.
        footerMessage = saleSettings.getSalesReceiptFooterMessage(model.getTypeOfPayment());

        logoLink = saleSettings.getShopLogoForReceiptPrinting();


        // A null paper size from the settings is drawn as STANDARD, and an unknown name draws no
        // receipt layout in print.
        paperSizeType = saleSettings.getPaperSizeType();
        paperScale = saleSettings.getPaperScale();
        leftMarginDisplacement = saleSettings.getLeftMarginDisplacement();
        headerMarginDisplacement = saleSettings.getHeaderJustificationDisplacement();
        this.truncateSize = HADataBinder.getInt("receipt.printing.truncate.max", 30);
        this.fontname = HADataBinder.get("receipt.printing.font", "Tahoma");
        detailsSize = HADataBinder.getInt("receipt.printing.basesize", 11);
        // A base size stored as 0 would give an unreadable font, so it is mapped back to 11;
        // negative values pass through.
        if (detailsSize == 0) {
            detailsSize = 11;
        }
        this.truncateDesc = HADataBinder.getBool("receipt.printing.truncate", true);
        // info.getManagementContact() is evaluated on every call as the fallback argument, so info
        // must not be null even when the binder key is set.
        this.additionalPhoneDetails = HADataBinder.get("management.contact.phone", info.getManagementContact());
        showVat = HADataBinder.getBool("accounting.sales.switchoffvat", true);
        // beasn comes from the model, not from the salesPack constructor argument, and its size
        // drives the page count below.
        beasn = model.getSalesPack();

        // Page count for updateModel: up to 20 items is one page, and above that it is items / 20
        // rounded up. For example, 40 items give 2 pages and 45 items give 3 pages.
        if (beasn.size() > itemsPerPage) {
            stopPage = (beasn.size() + itemsPerPage - 1) / itemsPerPage;
        } else {
            stopPage = 1;
        }
        // Asks Swing to redraw so a visible preview shows the new model.
        repaint();
    }

    public float getLeftMarginDisplacement() {
        return leftMarginDisplacement;
    }

    public int getHeaderMarginDisplacement() {
        return headerMarginDisplacement;
    }

    public void setHeaderMarginDisplacement(int headerMarginDisplacement) {
        this.headerMarginDisplacement = headerMarginDisplacement;
        if (isVisible()) {
            repaint();
        }
    }

    public void setLeftMarginDisplacement(float leftMarginDisplacement) {
        this.leftMarginDisplacement = leftMarginDisplacement;
        if (isVisible()) {
            repaint();
        }
    }

    /**
     * Builds a demo receipt: two sample items of quantity 2 at unit price 11000 with discount
     * 1000, a sale total of 21000, and three confirmed payment tracks of 1000, 12000 and 14000 in
     * cash, bank check and e-card. With no docket flags set, it renders with the STANDARD layout.
     */
    public ThermalReceiptPrinting() {

        codeNumber = RandomIDGen.createRandomNumber(12);
        docketOnly = false;
        shopName = "WonderShop International Goods and Service Limited";
        showVat = true;
        tracks = new ArrayList<PaymentTrack>();
        footerMessage = "We appreciate your patronage and we want your to come again. "
                + "Please Note to ensure you get your items in Good Condition. We also offer great promo prices for more items";
        PaymentTrack t1 = new PaymentTrack();
        t1.setAmountValid(1000L);
        t1.setPaymentType(PaymentMethod.CASH);
        t1.setTrackingCode("27387837878");
        t1.setPaymentTypeInfo("Cash Payment For Purchase Of Items");
        t1.setRemarks("Possibly Payment Methods Controls Were Not Used");
        t1.setValidityDate(new Date());
        t1.setConfirmed(true);
        t1.setWaitForValidity(false);
        PaymentTrack t2 = new PaymentTrack();
        t2.setAmountValid(12000L);
        t2.setPaymentType(PaymentMethod.BANK_CHECK);
        t2.setTrackingCode("27387837878");
        t2.setPaymentTypeInfo("Cash Payment For Purchase Of Items");
        t2.setRemarks("Possibly Payment Methods Controls Were Not Used");
        t2.setValidityDate(new Date());
        t2.setConfirmed(true);
        t2.setWaitForValidity(false);


        PaymentTrack t3 = new PaymentTrack();
        t3.setAmountValid(14000L);
        t3.setPaymentType(PaymentMethod.ECARD);
        t3.setTrackingCode("27387837878");
        t3.setPaymentTypeInfo("Cash Payment For Purchase Of Items");
        t3.setRemarks("Possibly Payment Methods Controls Were Not Used");
        t3.setValidityDate(new Date());
        t3.setConfirmed(true);
        t3.setWaitForValidity(false);
        tracks.add(t1);
        tracks.add(t2);
        tracks.add(t3);

        cashierAccountKey = new UserKeys();
        cashierAccountKey.setFullname("Tester Staff");
        assignDefaults();
        List<SalesPackBean> beanList = new ArrayList<SalesPackBean>();
        for (int i = 0; i < 2; i++) {
            // Each call to getItem builds a new view with a freshly generated five-character key,
            // so two calls on the same bean give different keys.
            SalesPackBean packBean = new SalesPackBean(ShopItemView.TESTDATA, true) {

                @Override
                public ShopItemView getItem() {
                    ShopItemView item = new ShopItemView(0L, CommonRandomNoUtils.generateRandomAlphaKey(5), 12000L, 200L, 2.0, 1.0, "Men", "Shoes", "Gucci", "Black", "Long", "", "010230340444", "Men, Shoes, Gucci, Black, Long",
                            new Date(), new Date(), new Date(), 1.0, false, 0L) {

                        @Override
                        public UnitPrice loadUnitPriceObject() {
                            UnitPrice unit = new UnitPrice();
                            unit.setCostPrice(5600L);
                            unit.setPriceSum(12000L);;
                            unit.setCurrency(UIContext.get().getSalesCurrency());
                            return unit;
                        }
                    };
                    return item;
                }
            };

            packBean.setBarcode("88989898989");
            packBean.setUnitPrice(11000L);
            packBean.setDemoOperation(true);
            packBean.setQuantity(2.0);
            packBean.setUnitDiscount(1000L);
            beanList.add(packBean);
        }
        FinalSalesBean salesbean = new FinalSalesBean(beanList, 21000L);
        PostSalesOuput pos = new PostSalesOuput(salesbean);
        model = new ReceiptPrintingJobInfo(codeNumber, beanList, pos, new Date(), new Date(), null);
        beasn = model.getSalesPack();
        // Same rounding up as in updateModel, done with division and remainder: these two items
        // give 1 page, while 41 items would give 41/20 = 2 plus 1 for the remainder, so 3.
        if (beasn.size() > itemsPerPage) {
            if ((beasn.size() % itemsPerPage) == 0) {
                stopPage = (beasn.size() / itemsPerPage);
            } else {
                stopPage = (beasn.size() / itemsPerPage) + 1;
            }
        } else {
            stopPage = 1;
        }
        ShopInfo info = new ShopInfo();
        info.setShopName("My Shop");
        this.additionalPhoneDetails = "08000000000";
        shopAddress = "No 1, Sample Street, Plot 100, Example House, Plot 100, Example House, Plot 100, Example House, Sample City, Sample Country";
        info.setShopState("FCT");
        assignDefaults();
    }

    /**
     * Builds an empty docket: docketOnly is true, the item list is empty so stopPage is 1, and the
     * footer, phone details and address are empty strings; the shop name still comes from the
     * UIContext license.
     */
    public ThermalReceiptPrinting(String mode) {

        codeNumber = RandomIDGen.createRandomNumber(12);
        docketOnly = true;
        shopName = UIContext.get().getLicense().getAccountName();
        showVat = true;
        tracks = new ArrayList<PaymentTrack>();
        footerMessage = "";

        cashierAccountKey = new UserKeys();
        cashierAccountKey.setFullname("Tester Staff");
        assignDefaults();
        List<SalesPackBean> beanList = new ArrayList<SalesPackBean>();

        // A zero total matches the empty bean list.
        FinalSalesBean salesbean = new FinalSalesBean(beanList, 0L);
        PostSalesOuput pos = new PostSalesOuput(salesbean);
        model = new ReceiptPrintingJobInfo(codeNumber, beanList, pos, new Date(), new Date(), null);
        beasn = model.getSalesPack();
        if (beasn.size() > itemsPerPage) {
            if ((beasn.size() % itemsPerPage) == 0) {
                stopPage = (beasn.size() / itemsPerPage);
            } else {
                stopPage = (beasn.size() / itemsPerPage) + 1;
            }
        } else {
            stopPage = 1;
        }
        ShopInfo info = new ShopInfo();
        info.setShopName("My Shop");
        this.additionalPhoneDetails = "";
        shopAddress = "";
        info.setShopState("FCT");
    }

    /**
     * Uses demo mode, so showVat is false and each item bean is flagged as a demo operation.
     */
    public ThermalReceiptPrinting(HarmonyDataPrintingAttributes att) {
        this(att, true);
    }

    /**
     * reportType must not be null. The model, item list, page count and shop details are set only
     * when getPrintItems returns a sales bean; otherwise model stays null and stopPage stays 0.
     */
    public ThermalReceiptPrinting(HarmonyDataPrintingAttributes att, String reportType) {
        codeNumber = att.getTransactionNo();
        docketOnly = false;
        shopName = att.getStoreLicense().getAccountName();
        showVat = false;
        tracks = new ArrayList<PaymentTrack>();
        footerMessage = "";
        tracks.addAll(att.getPaymentsRecords());
        cashierAccountKey = new UserKeys();
        cashierAccountKey.setFullname(att.getStaff().getFullname());
        // Comparison ignores case, so staff-report also selects the end-of-day layout.
        if (reportType.equalsIgnoreCase("STAFF-REPORT")) {
            endOfdayOnly = true;
        }

        assignDefaults();
        // The line items are converted by the attributes object itself, unlike the demo
        // constructor, which builds the beans here.
        FinalSalesBean salesbean = att.getPrintItems(att.getLineItems());
        PostSalesOuput pos = new PostSalesOuput(salesbean);
        if (salesbean != null) {
            // The model receives the outgoing items list while beasn below is the bean list, so
            // the layouts get both from the same sales bean.
            model = new ReceiptPrintingJobInfo(codeNumber, salesbean.getOutgoingItemsList(), pos, att.getTransactionDate(), att.getTransactionDate(), att.getCustomerInfo(), att.getReportType(), att.getPaymentsRecords(), att.getStaff());
            beasn = salesbean.getBeanList();
            // The report type becomes the model's type of payment, and payment dates are switched
            // on for the layout.
            model.setTypeOfPayment(att.getReportType());
            model.setIncludePaymentDates(true);
            if (beasn.size() > itemsPerPage) {
                if ((beasn.size() % itemsPerPage) == 0) {
                    stopPage = (beasn.size() / itemsPerPage);
                } else {
                    stopPage = (beasn.size() / itemsPerPage) + 1;
                }
            } else {
                stopPage = 1;
            }
            ShopInfo info = new ShopInfo();
            info.setShopName(shopName);
            this.additionalPhoneDetails = att.getStoreLicense().getAccountMobile();
            shopAddress = att.getStoreLicense().getAccountHqAddress();
            info.setShopState(att.getStoreLicense().getAccountState());
            assignDefaults();
        }
    }

    /**
     * Builds one sale line per SimplePrintLineItem, totals their values into the sale, and shows
     * VAT only when demo is false.
     */
    public ThermalReceiptPrinting(HarmonyDataPrintingAttributes att, boolean demo) {

        codeNumber = att.getTransactionNo();
        docketOnly = false;
        shopName = att.getStoreLicense().getAccountName();
        showVat = !demo;
        tracks = new ArrayList<PaymentTrack>();
        footerMessage = "";
        tracks.addAll(att.getPaymentsRecords());
        cashierAccountKey = new UserKeys();
        cashierAccountKey.setFullname(att.getStaff().getFullname());
        assignDefaults();
        List<SalesPackBean> beanList = new ArrayList<SalesPackBean>();
        List<SimplePrintLineItem> lines = att.getLineItems();
        long totalAmount = 0;
        // totalAmount adds each line's value once, regardless of quantity: lines valued 500 and
        // 1500 give a sale total of 2000.
        for (final SimplePrintLineItem line : lines) {
            // The same generated id is used as the view's code argument and as the bean barcode,
            // tying the two together for the line.
            final String lineId = CommonRandomNoUtils.generateRandomAlphaKey(12);
            totalAmount += line.getValue();
            ShopItemView item = new ShopItemView(0L, CommonRandomNoUtils.generateRandomAlphaKey(5), line.getValue(), 0L, line.getQty(), 0.0, line.getTitle(), line.getTitle2(), "", "", "", "", lineId, line.getTitle(),
                    new Date(), new Date(), new Date(), 1.0, false, 0L) {

                @Override
                public UnitPrice loadUnitPriceObject() {
                    UnitPrice unit = new UnitPrice();
                    unit.setCostPrice(0L);
                    unit.setPriceSum(line.getValue());;
                    unit.setCurrency(UIContext.get().getSalesCurrency());
                    unit.setTaxable(Boolean.TRUE);
                    unit.setPercentTax(0F);
                    return unit;
                }

                // Delegates to loadUnitPriceObject, so both return an equivalent new price object.
                public UnitPrice loadFreshUnitPriceObjectX() {
                    return loadUnitPriceObject();
                }

                // The constructor above leaves the view's percent tax null and SalesPackBean unboxes
                // it, so each line gives the percent its price object gives.
                @Override
                public Float getPercentTax() {
                    return loadUnitPriceObject().getPercentTax();
                }
            };

            // These setters copy the line's value, title and quantity onto the view after
            // construction, alongside the same values given to the constructor.
            item.setUnitPrice(line.getValue());
            item.setItemDescription(line.getTitle());
            item.setInvoiceVolume(line.getQty());
            item.setVolume(line.getQty());
            // The VAT amount is taken directly from the line rather than worked out from the 0
            // percent tax rate set above.
            SalesPackBean packBean = new SalesPackBean(item) {
                @Override
                public Long getTotalVatAmount() {
                    return line.getVat();
                }
            };

            packBean.setBarcode(lineId);
            packBean.setUnitPrice(line.getValue());
            packBean.setDemoOperation(demo);
            packBean.setQuantity(line.getQty());
            packBean.setUnitDiscount(0L);
            // Each bean carries the line's own date and time as its service commence date.
            packBean.setServiceCommenceDate(line.getDateTime());
            beanList.add(packBean);
        }



        FinalSalesBean salesbean = new FinalSalesBean(beanList, totalAmount);
        PostSalesOuput pos = new PostSalesOuput(salesbean);
        model = new ReceiptPrintingJobInfo(codeNumber, beanList, pos, att.getTransactionDate(), att.getTransactionDate(), att.getCustomerInfo(), att.getReportType(), att.getPaymentsRecords(), att.getStaff());
        beasn = model.getSalesPack();
        model.setTypeOfPayment(att.getReportType());
        model.setIncludePaymentDates(true);

        // Example: 25 lines give 25 / 20 = 1 with remainder 5, so stopPage is 2; exactly 40 lines
        // give 2.
        if (beasn.size() > itemsPerPage) {
            if ((beasn.size() % itemsPerPage) == 0) {
                stopPage = (beasn.size() / itemsPerPage);
            } else {
                stopPage = (beasn.size() / itemsPerPage) + 1;
            }
        } else {
            stopPage = 1;
        }
        ShopInfo info = new ShopInfo();
        info.setShopName(shopName);
        this.additionalPhoneDetails = att.getStoreLicense().getAccountMobile();
        shopAddress = att.getStoreLicense().getAccountHqAddress();
        info.setShopState(att.getStoreLicense().getAccountState());
        assignDefaults();

    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public String getLogoLink() {
        return logoLink;
    }

    public void setLogoLink(String logoLink) {
        this.logoLink = logoLink;
    }

    public boolean isShowShopName() {
        return showShopName;
    }

    public int getDetailsSize() {
        return detailsSize;
    }

    public void setDetailsSize(int detailsSize) {
        this.detailsSize = detailsSize;
    }

    public String getFontname() {
        return fontname;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public void setShowShopName(boolean showShopName) {
        this.showShopName = showShopName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Sends one job per view to the first service whose name contains a fixed model string, or
     * does nothing when none is found. Each job prints a freshly built demo instance on a 150-unit
     * square area.
     */
    public static void print(List<ShopItemView> views, String shopName, LabelSettings settings) {

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        JobName name = new JobName("Barcode Printing", Locale.ENGLISH);

        aset.add(name);


        PrinterJob pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];


            // A substring match is enough here, and the loop stops at the first hit, unlike test,
            // which needs an exact name and keeps the last one.
            if (printService.getName().indexOf("SRP-770II") != -1) {
                service = printService;
                break;
            }

        }
        if (service != null) {
            try {
                // The try wraps the whole loop, so an exception on one view skips all the
                // remaining views; it is logged through Global.logStatic.
                for (ShopItemView shopItemView : views) {
                    ThermalReceiptPrinting label = new ThermalReceiptPrinting();


                    Book book = new Book();
                    PageFormat format = new PageFormat();

                    Paper paper = new Paper();
                    // The drawable area starts 3 units down and is 150.1 wide by 150 high, in 1/72
                    // inch.
                    paper.setImageableArea(0, 3f, 150.1f, 150);
                    format.setPaper(paper);

                    format.setOrientation(PageFormat.PORTRAIT);

                    book.append(label, format);

                    pj.setPrintService(service);
                    pj.setPageable(book);
                    pj.print(aset);
                }
            } catch (Exception ex) {
                Global.logStatic(ThermalReceiptPrinting.class, ex);
            }
        }
    }

    //Label printer
    public static void print(ThermalReceiptPrinting label) {

        // Prints the given instance as a single page on the first service whose name contains the
        // fixed model string; errors go to stderr and nothing is returned.
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        JobName name = new JobName("Barcode Printing", Locale.ENGLISH);

        aset.add(name);


        PrinterJob pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];


            if (printService.getName().indexOf("SRP-770II") != -1) {
                service = printService;
                break;
            }

        }
        if (service != null) {
            try {
                // Forces the shop name on for this instance before the job, changing the caller's
                // object as well.
                label.setShowShopName(true);
                Book book = new Book();
                PageFormat format = new PageFormat();

                Paper paper = new Paper();
                paper.setImageableArea(0, 3f, 150.1f, 150);
                format.setPaper(paper);

                format.setOrientation(PageFormat.PORTRAIT);

                book.append(label, format);

                pj.setPrintService(service);
                pj.setPageable(book);
                pj.print(aset);
            } catch (Exception pe) {
                System.err.println(pe);
            }
        }
    }

    /**
     * Chooses a layout for the page by precedence, hands it the shared fields, and draws. It
     * returns NO_SUCH_PAGE only when pageIndex reaches stopPage, and PAGE_EXISTS in every other
     * case, even when no layout matched.
     */
    @Override
    public int print(Graphics graphics, PageFormat pf, int pageIndex) throws PrinterException {
        // For stopPage 2, indexes 0 and 1 are drawn and index 2 ends the job.
        if (pageIndex >= stopPage) {
            return (NO_SUCH_PAGE);
        }

        Graphics2D g = (Graphics2D) graphics;

        System.out.println("paperSizeType: >>>>>>>>>>>>>> " + paperSizeType);
        StandardPaperEngine printEng = null;
        // This branch ignores docketMode and the paper size entirely.
        if (docketOnly) {
            printEng = new ShortPerforateServiceItemPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            // This changes the shared model after the engine was built but before print runs, so
            // the engine sees DOCKET, and so does any later render.
            model.setTypeOfPayment("DOCKET");
            // Only a scale below 0.6 is acted on: 0.5 gives an engine scale of 0.6, while 0.8
            // leaves the engine at its own default scale.
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
            return (PAGE_EXISTS);
        }

        // The end-of-day report keeps the model's type of payment unchanged, unlike the docket
        // branches.
        if (endOfdayOnly) {
            System.out.println("Using end of day");
            printEng = new ReportCenteredPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
            return (PAGE_EXISTS);
        }


        // The mode branches are tried in order and each returns, so only one mode layout draws per
        // page.
        if (docketMode != null && docketMode == DocketMode.POS) {
            printEng = new POSTerminalReceiptPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            model.setTypeOfPayment("DOCKET");
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
            return (PAGE_EXISTS);
        }

        // Bank transfer details, drawn with the same scale and offset setup as the other modes.
        if (docketMode != null && docketMode == DocketMode.BANK_TRANSFER) {
            printEng = new BankTransferDetailsReceiptPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            model.setTypeOfPayment("DOCKET");
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
            return (PAGE_EXISTS);
        }

        // Composition mode uses its own service item layout with the same setup.
        if (docketMode != null && docketMode == DocketMode.COMPOSITION) {
            printEng = new CompositionServiceItemPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            model.setTypeOfPayment("DOCKET");
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
            return (PAGE_EXISTS);
        }

        // Transfer confirmation and transfer failure each have a dedicated response layout.
        if (docketMode != null && docketMode == DocketMode.TRANSFER_CONFIRM) {
            printEng = new BankTransferResponseDetailsReceiptPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            model.setTypeOfPayment("DOCKET");
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
            return (PAGE_EXISTS);
        }

        if (docketMode != null && docketMode == DocketMode.TRANSFER_FAILED) {
            printEng = new BankTransferFailedResponsePrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            model.setTypeOfPayment("DOCKET");
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
            return (PAGE_EXISTS);
        }

        // Gift cards come from the model, which must hold a non-null list; an empty list draws
        // nothing but still reports the page as existing.
        if (docketMode != null && docketMode == DocketMode.GIFT_CARD) {
            List<StoreGiftCard> storecards = model.getStoreGiftCards();

            System.out.println("Printing gift cards...." + storecards);


            if (!storecards.isEmpty()) {
                // Every card is drawn on the same page. The first card's layout receives 20, and
                // each later one receives the running total after adding the previous engine's
                // getCrossOverIndex.
                int crossover = 20;
                for (StoreGiftCard storecard : storecards) {
                    printEng = new GiftCardDetailsReceiptPrintingLayout(storecard, model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname, crossover);
                    model.setTypeOfPayment("DOCKET");
                    if (paperScale < 0.6) {
                        printEng.setScalex(0.6);
                        printEng.setScaley(0.6);
                    }
                    printEng.setPointDisplacements(pointDisplacements);
                    printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                    printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
                    printEng.print();
                    // Example: if the first card's engine reports 150, the second card's layout
                    // receives 170, and if that one reports 150 the third receives 320.
                    crossover += printEng.getCrossOverIndex();
                }
            }

            return (PAGE_EXISTS);
        }


        // Past this point the paper size decides the layout. The three checks are independent ifs,
        // but a single value can match only one of them.
        if (paperSizeType == null || paperSizeType.equalsIgnoreCase("STANDARD")) {
            printEng = new CenteredLogoPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);

            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
        }
        // "SMALL".equalsIgnoreCase is written with the constant first, so a null paperSizeType
        // gives false here instead of throwing.
        if ("SMALL".equalsIgnoreCase(paperSizeType)) {
            printEng = new DiscountedViewtPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
        }

        // MINI uses the short centred-logo layout in printing.
        if ("MINI".equalsIgnoreCase(paperSizeType)) {
            printEng = new ShortCenteredLogoPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
            if (paperScale < 0.6) {
                printEng.setScalex(0.6);
                printEng.setScaley(0.6);
            }
            printEng.setPointDisplacements(pointDisplacements);
            printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
            printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());
            printEng.print();
        }
        // Reached for every receipt size, including an unrecognised one, for which nothing was
        // drawn on this page.
        return (PAGE_EXISTS);
    }

    /**
     * Draws a preview of page 0 with the same precedence as print, on a 400.1 by 800 area enlarged
     * 1.3 times; any exception is printed and leaves whatever was already drawn.
     */
    @Override
    protected void paintComponent(Graphics graphics) {
        try {
            // Only the first page is previewed, regardless of stopPage.
            int pageIndex = 0;

            PageFormat pf = new PageFormat();
            Paper paper = new Paper();
            paper.setImageableArea(0, 0, 400.1f, 800);
            pf.setPaper(paper);
            pf.setOrientation(PageFormat.PORTRAIT);

            Graphics2D g = (Graphics2D) graphics;
            // Scaling the Graphics before the engine draws enlarges everything it draws: a
            // 100-unit line shows as 130 pixels.
            g.scale(1.3, 1.3);

            System.out.println("paperSizeType: >>>>>>>>>>>>>> " + paperSizeType);
            StandardPaperEngine printEng = null;
            // Same order of checks as print, so the preview matches the printed choice for the
            // docket, end-of-day and mode cases.
            if (docketOnly) {
                printEng = new ShortPerforateServiceItemPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                model.setTypeOfPayment("DOCKET");
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
                return;
            }

            if (endOfdayOnly) {
                System.out.println("Using end of day");
                printEng = new ReportCenteredPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
                return;
            }


            if (docketMode != null && docketMode == DocketMode.POS) {
                printEng = new POSTerminalReceiptPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                model.setTypeOfPayment("DOCKET");
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
                return;
            }

            if (docketMode != null && docketMode == DocketMode.BANK_TRANSFER) {
                printEng = new BankTransferDetailsReceiptPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                model.setTypeOfPayment("DOCKET");
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
                return;
            }

            if (docketMode != null && docketMode == DocketMode.COMPOSITION) {
                printEng = new CompositionServiceItemPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                model.setTypeOfPayment("DOCKET");
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
                return;
            }

            if (docketMode != null && docketMode == DocketMode.TRANSFER_CONFIRM) {
                printEng = new BankTransferResponseDetailsReceiptPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                model.setTypeOfPayment("DOCKET");
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
                return;
            }

            if (docketMode != null && docketMode == DocketMode.TRANSFER_FAILED) {
                printEng = new BankTransferFailedResponsePrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                model.setTypeOfPayment("DOCKET");
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
                return;
            }

            // As in print, each card is drawn in turn with the crossover value carried forward
            // from the previous engine.
            if (docketMode != null && docketMode == DocketMode.GIFT_CARD) {

                List<StoreGiftCard> storecards = model.getStoreGiftCards();
                System.out.println("Printing gift cards...." + storecards);

                if (!storecards.isEmpty()) {
                    int crossover = 20;
                    for (StoreGiftCard storecard : storecards) {
                        printEng = new GiftCardDetailsReceiptPrintingLayout(storecard, model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname, crossover);
                        model.setTypeOfPayment("DOCKET");
                        if (paperScale < 0.6) {
                            printEng.setScalex(0.6);
                            printEng.setScaley(0.6);
                        }
                        printEng.setPointDisplacements(pointDisplacements);
                        printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                        printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                        printEng.print();
                        crossover += printEng.getCrossOverIndex();
                    }
                }


                return;
            }


            // The preview draws only STANDARD or null and SMALL; for MINI or any other paper size
            // it leaves the component blank.
            if (paperSizeType == null || paperSizeType.equalsIgnoreCase("STANDARD")) {
                printEng = new CenteredLogoPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);

                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
            }

            if ("SMALL".equalsIgnoreCase(paperSizeType)) {
                printEng = new DiscountedViewtPrintingLayout(model, g, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, beasn, showVat, truncateDesc, truncateSize, trialVersion, tracks, cashierAccountKey, shopName, shopAddress, fontname);
                if (paperScale < 0.6) {
                    printEng.setScalex(0.6);
                    printEng.setScaley(0.6);
                }
                printEng.setPointDisplacements(pointDisplacements);
                printEng.setLeftMarginDisplacement((int) getLeftMarginDisplacement());
                printEng.setHeaderMarginDisplacement(getHeaderMarginDisplacement());

                printEng.print();
            }

        } catch (Exception printerException) {
            // Catching Exception here keeps a layout failure from escaping Swing's paint call; the
            // trace goes to stderr.
            printerException.printStackTrace();
        }
    }
}
