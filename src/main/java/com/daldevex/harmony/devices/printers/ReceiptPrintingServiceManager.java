/*
 * Turns a sale or stock document held in a ReceiptPrintingJobInfo into printed output by several
 * routes: a serial receipt printer driven line by line, a label printer fed one BarcodePrintable
 * per gift card, a Java print service fed a Book of ThermalReceiptPrinting pages, and a
 * template-driven BlankPrintable for full-page documents or a PNG export. Most public methods only
 * resolve a printer name from HardwareSettings and the displacement string from HADataBinder, then
 * hand off to a few workers that build the printable, find the service by name and submit the job.
 * The instance keeps state between calls: the thermal workers remember the last model and tracks
 * so printAfterCall can reprint them, and the template route stores its BlankPrintable in
 * pSurface, after which the template methods do nothing more on that instance.
 * getTemplateVariableMap fills the template's header, party and column-title variables per
 * document type, while the nested table models supply the item rows.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.printing.BlankPrintable;
import com.daldevex.harmony.resources.printing.MapPrintRenderingModel;
import com.daldevex.harmony.resources.printing.PrintTableRenderingModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

public class ReceiptPrintingServiceManager {

    /**
     * Loaded once when the instance is built and handed unchanged to every ThermalReceiptPrinting
     * this instance creates, so shop details changed after construction are not seen by this
     * instance.
     */
    private ShopInfo info = UIContext.get().loadShopInfo();
    /**
     * Last job model given to a thermal worker or to createGiftCardsImage; printAfterCall reprints
     * from it and refuses to run while it is still null.
     */
    private ReceiptPrintingJobInfo model;
    /**
     * Payment tracks paired with model. The receipt and docket workers store the caller's list,
     * while the gift card, POS, bank ticket and image workers store a fresh empty list, so a
     * printAfterCall after one of those reprints the receipt with no payment lines.
     */
    private List<PaymentTrack> tracks;
    /**
     * Template printable built by the first template-based call on this instance. Every template
     * method checks it for null and skips all of its work once it is set, and printToImagex
     * renders whatever it currently holds.
     */
    private BlankPrintable pSurface;
    /**
     * Selects the custom-logo template file and the deskjet logo instead of the normal template
     * and the thermal logo. The template methods settle it before calling getTemplateVariableMap,
     * which reads it to pick logo1, so that order has to be kept when editing them.
     */
    boolean useCustomTemplate;

    /**
     * All setup happens in the field initialisers, so constructing an instance already performs
     * the shop info lookup through UIContext.
     */
    public ReceiptPrintingServiceManager() {
    }

    /**
     * Prints a receipt line by line on a serial printer whose port and baud rate come from the
     * hardware settings. Nothing is printed and no error is raised when the port does not open.
     * Any exception while printing goes to the error stream and the port is still closed in the
     * finally block, so a receipt can come out partly printed.
     */
    public void printReceiptWithCOMPrinter(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys key) {

        HardwareSettings settings = HASettingsRegistry.getHardwareSetting();
        SalesSettings salesSettings = HASettingsRegistry.loadSalesSettings();
        SAM4SPrinterDriver printer = new SAM4SPrinterDriver(
                settings.getDefaultCOMPortForSerialPrinter(), settings.getDefaultCOMBaudRateForSerialPrinter());

        printer.openPort();

        // Printing only proceeds on an opened port; otherwise the method returns with no output
        // and no message.
        if (printer.isOpened()) {
            try {
                // The heading uses the license account name and head-office address rather than
                // the ShopInfo loaded into the field.
                printer.printCompanyName(UIContext.get().getLicense().getAccountName(), UIContext.get().getLicense().getAccountHqAddress());
                printer.printTransactionId(model.getTransactionCode());
                // The customer block is printed only when the model has a customer; name and phone
                // go through nullHelper before printing.
                if (model.getCustomer() != null) {
                    printer.printCustomerName(HarmonyBasicUtils.nullHelper(model.getCustomer().getCustomerName()), HarmonyBasicUtils.nullHelper(model.getCustomer().getMobilePhone()));
                }
                List<SalesPackBean> beasn = model.getSalesPack();

                // Each sale line prints its rendered item, quantity and formatted total balance,
                // followed by one separator line, so N lines give N separators.
                for (SalesPackBean salesPackBean : beasn) {
                    printer.printItemAndPrice(HarmonyBasicUtils.helpRenderView(salesPackBean.getItem()),
                            salesPackBean.getQuantity(), CommonMathsUtil.formatToViewable(salesPackBean.getTotalBalance()));
                    printer.drawSingleLine();
                }

                // The tracks are copied before iterating. A null tracks argument throws here,
                // inside the try, so output stops after the item lines and the port is still
                // closed.
                List<PaymentTrack> paymentTracks = new ArrayList<PaymentTrack>(tracks);
                String comment = "";
                // Type names are joined in track order with no separator between them; the same
                // string is passed to printComment and later to drawFooterInformation.
                for (PaymentTrack paymentTrack : paymentTracks) {
                    comment = comment.concat(paymentTrack.getPaymentType().getTypeName());
                }
                printer.printComment(comment);

                // Totals come straight from the model's stored price, discount, paid and balance
                // values rather than being summed from the lines above.
                printer.printTotal(model.getTotalPrice(), model.getTotalDiscount(), model.getTotalPaid(), model.getTotalBalance());
                printer.drawDoubleLine();
                // A missing user is replaced by a new UserKeys with the full name Administrator so
                // the footer always has a name to print; only the local parameter is replaced.
                if (key == null) {
                    key = new UserKeys();
                    key.setFullname("Administrator");
                }
                printer.drawFooterInformation(key, comment);
                printer.drawDoubleLine();
                // The footer notice is chosen by the model's payment type through the sales
                // settings; line feeds and the paper cut follow, with 5 and 35 passed to the
                // driver unchanged.
                printer.printFooterNotice(salesSettings.getSalesReceiptFooterMessage(model.getTypeOfPayment()));
                printer.drawLineFeeds(5);
                printer.cutPaper(35);

            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                printer.closePort();
            }

        }
    }

    /**
     * Reprints on the default receipt printer from the model and tracks kept by the previous
     * thermal call on this instance, using the adjustment setting as it is now. It throws
     * IllegalStateException when no earlier call has set them. The worker stores them again, so
     * repeated calls keep reprinting the same job.
     */
    public void printAfterCall(UserKeys user) {
        if (model == null || tracks == null) {
            throw new IllegalStateException("the initial print call has not been called");
        }
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        // The adjustment string is read on every call, with a fixed default when the setting is
        // absent, and passed to ThermalReceiptPrinting.setPointDisplacements without being parsed
        // here.
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printReceiptWithNewThermal(model, tracks, defPrinter, user, pointDisplace);
    }

    /**
     * Uses the caller's printer name instead of the hardware setting and takes the payment tracks
     * from the model itself.
     */
    public void printReceiptWithNewThermal(ReceiptPrintingJobInfo model, String defPrinter, UserKeys user) {

        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printReceiptWithNewThermal(model, model.getTracks(), defPrinter, user, pointDisplace);
    }

    /**
     * Prints on the default receipt printer using the tracks carried inside the model.
     */
    public void printReceiptWithNewThermal(ReceiptPrintingJobInfo model, UserKeys user) {

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printReceiptWithNewThermal(model, model.getTracks(), defPrinter, user, pointDisplace);
    }

    /**
     * Same destination as the method above, but the tracks are supplied separately, so they may
     * differ from model.getTracks().
     */
    public void printReceiptWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printReceiptWithNewThermal(model, tracks, defPrinter, user, pointDisplace);
    }

    /**
     * Sends the receipt to the default invoice printer and then, when the model asks for service
     * receipts, a docket to the same printer through printInvoiceDocketWithNewThermal. The docket
     * call re-reads the settings and replaces the stored model and tracks with the same values.
     */
    public void printInvoiceWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultInvoicePrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printReceiptWithNewThermal(model, tracks, defPrinter, user, pointDisplace);
        if (model.isPrintServiceReceipts()) {
            printInvoiceDocketWithNewThermal(model, tracks, user);

        }

    }

    /**
     * Routes gift cards by the sales.print.giftcard.printer setting, true by default. On the label
     * path the user is alerted first, then one BarcodePrintable per StoreGiftCard prints on the
     * default label printer with the default label settings and the sales currency; an empty card
     * list prints nothing after the alert. Otherwise the whole sale pack goes to the receipt
     * printer as a GIFT_CARD docket. The tracks argument is read on neither path.
     */
    public void printGiftCardsWithLabel(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        Boolean useLabel = HADataBinder.getBool("sales.print.giftcard.printer", Boolean.TRUE);
        if (useLabel) {
            NiceDialogInteractionManager.alertInfo(L.say("There is a gift card to print, ensure your label printer is conencted or go to settings", ""));
            String ptName = hsettings.getDefaultLabelPrinterName();
            LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
            List<StoreGiftCard> storecards = model.getStoreGiftCards();
            // A new BarcodePrintable is built for every card, so each card is printed as its own
            // label job on the named printer.
            for (StoreGiftCard storecard : storecards) {
                BarcodePrintable labelPrint = new BarcodePrintable(storecard, settings, UIContext.get().getSalesCurrency(), ptName);
                labelPrint.printGiftCard(storecard, ptName);
                labelPrint.setQtyEqualsCopies(true);
            }
        } else {
            String ptName = hsettings.getDefaultReceiptPrinterName();
            String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
            // The thermal docket covers the entire sale pack, not just the gift card lines; the
            // docket mode tells ThermalReceiptPrinting what to render.
            printGiftCardsWithNewThermal(model.getSalesPack(), model, ThermalReceiptPrinting.DocketMode.GIFT_CARD, ptName, user, pointDisplace);
        }
    }

    /**
     * Same routing as printGiftCardsWithLabel, with the given user passed to the thermal docket.
     */
    public void printGiftCardsWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        Boolean useLabel = HADataBinder.getBool("sales.print.giftcard.printer", Boolean.TRUE);
        if (useLabel) {
            NiceDialogInteractionManager.alertInfo(L.say("There is a gift card to print, ensure your label printer is conencted or go to settings", ""));
            String ptName = hsettings.getDefaultLabelPrinterName();
            LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
            List<StoreGiftCard> storecards = model.getStoreGiftCards();
            for (StoreGiftCard storecard : storecards) {
                BarcodePrintable labelPrint = new BarcodePrintable(storecard, settings, UIContext.get().getSalesCurrency(), ptName);
                labelPrint.printGiftCard(storecard, ptName);
                labelPrint.setQtyEqualsCopies(true);
            }
        } else {
            String ptName = hsettings.getDefaultReceiptPrinterName();
            String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
            printGiftCardsWithNewThermal(model.getSalesPack(), model, ThermalReceiptPrinting.DocketMode.GIFT_CARD, ptName, user, pointDisplace);
        }
    }

    /**
     * Same routing again, for callers without a user: the thermal docket takes its staff member
     * from model.getStaff().
     */
    public void printGiftCardsDirect(ReceiptPrintingJobInfo model) {
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        Boolean useLabel = HADataBinder.getBool("sales.print.giftcard.printer", Boolean.TRUE);
        if (useLabel) {
            NiceDialogInteractionManager.alertInfo(L.say("There is a gift card to print, ensure your label printer is conencted or go to settings", ""));
            String ptName = hsettings.getDefaultLabelPrinterName();
            LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
            List<StoreGiftCard> storecards = model.getStoreGiftCards();
            for (StoreGiftCard storecard : storecards) {
                BarcodePrintable labelPrint = new BarcodePrintable(storecard, settings, UIContext.get().getSalesCurrency(), ptName);
                labelPrint.printGiftCard(storecard, ptName);
                labelPrint.setQtyEqualsCopies(true);
            }
        } else {
            String ptName = hsettings.getDefaultReceiptPrinterName();
            String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
            printGiftCardsWithNewThermal(model.getSalesPack(), model, ThermalReceiptPrinting.DocketMode.GIFT_CARD, ptName, model.getStaff(), pointDisplace);
        }
    }

    /**
     * Builds the same GIFT_CARD docket as the thermal gift card path, but returns it as an image
     * through the overload below instead of printing it.
     */
    public BufferedImage createGiftCardsImage(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();                
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        return createGiftCardsImage(model.getSalesPack(), model, ThermalReceiptPrinting.DocketMode.GIFT_CARD, defPrinter, user, pointDisplace);
    }

    /**
     * Prints a COMPOSITION docket for the whole sale pack on the receipt printer only when
     * sales.print.composition.elements is true; the default is false, so nothing happens unless
     * that setting is enabled.
     */
    public void printCompositionWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        boolean printcomposition = HADataBinder.getBool("sales.print.composition.elements", Boolean.FALSE);
        if (printcomposition) {
            printGiftCardsWithNewThermal(model.getSalesPack(), model, ThermalReceiptPrinting.DocketMode.COMPOSITION, defPrinter, user, pointDisplace);
        }
    }
    
    /**
     * Stores the model and an empty tracks list exactly as the printing workers do, so a later
     * printAfterCall reprints this model as a receipt. createImage is called with 1 and its result
     * returned directly; no print service is looked up.
     */
    public BufferedImage createGiftCardsImage(List<SalesPackBean> bean, ReceiptPrintingJobInfo model, ThermalReceiptPrinting.DocketMode payresp, String defPrinter, UserKeys key, String pointDisplacement) {
        Global.log(ReceiptPrintingServiceManager.this, "Entered New Thermal: " + defPrinter);
        this.model = model;        
        this.tracks = new ArrayList<PaymentTrack>();

        if (defPrinter == null) {
            defPrinter = "";
        }        

        ThermalReceiptPrinting printing = new ThermalReceiptPrinting(bean, key, model, payresp, info);

        printing.setPointDisplacements(pointDisplacement);
        return printing.createImage(1);
    }
    
    /**
     * Worker for gift card and composition dockets: builds a ThermalReceiptPrinting in the given
     * DocketMode for the listed beans, finds the named print service and submits a three-entry
     * Book. When no service name matches, the method returns after logging the printer list and
     * nothing is printed.
     */
    public void printGiftCardsWithNewThermal(List<SalesPackBean> bean, ReceiptPrintingJobInfo model, ThermalReceiptPrinting.DocketMode payresp, String defPrinter, UserKeys key, String pointDisplacement) {

        Global.log(ReceiptPrintingServiceManager.this, "Entered New Thermal: " + defPrinter);
        this.model = model;
        this.tracks = new ArrayList<PaymentTrack>();

        if (defPrinter == null) {
            defPrinter = "";
        }
        
        // This constructor form takes the bean list and a docket mode; the receipt worker uses a
        // different form without them.
        ThermalReceiptPrinting printing = new ThermalReceiptPrinting(bean, key, model,payresp, info);
        
        printing.setPointDisplacements(pointDisplacement);

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        // JobName is the standard print request attribute that names the job, built here as
        // '<customer name> Gift card For Sales: #<transaction code>'.
        JobName name = new JobName(model.getCustomerName() + " Gift card For Sales: #" + model.getTransactionCode(), Locale.ENGLISH);
        aset.add(name);
        PrinterJob pj;
        pj = PrinterJob.getPrinterJob();
        // Every installed print service is listed and logged by name before matching, which shows
        // in the log what names were available.
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        // Linear, case-insensitive, whole-name match; the first matching service wins and the
        // search stops. The null name was replaced above, so the comparison cannot throw on it.
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            Global.log(ReceiptPrintingServiceManager.this, "Printers: " + printService.getName());
            if (printService.getName().equalsIgnoreCase(defPrinter)) {
                Global.log(ReceiptPrintingServiceManager.this, "Choosing Printer: " + defPrinter);
                service = printService;
                break;
            }
        }
        if (service != null) {
            try {
                Book book = new Book();

                // The Paper keeps its default size; only its imageable area is set, at the origin,
                // 330.1 points wide and 1200 points tall, and that area is what the printable is
                // given to draw in.
                PageFormat pa = new PageFormat();
                Paper paper = new Paper();
                paper.setImageableArea(0, 0, 330.1f, 1200.0);
                pa.setPaper(paper);

                pa.setOrientation(PageFormat.PORTRAIT);

                // The same printable and format are appended three times, so the job asks it for
                // page indices 0, 1 and 2; what each index yields is decided inside
                // ThermalReceiptPrinting.
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);

                // The service must be set on the job before print, or the job would use the
                // platform's default printer instead of the matched one.
                pj.setPrintService(service);
                pj.setPageable(book);
                // Print failures raised by setPrintService or print are logged and swallowed, so
                // callers get no signal that the docket did not print.
                pj.print(aset);
            } catch (Exception pe) {
                Global.log(ReceiptPrintingServiceManager.this, pe);
            }
        }
    }

    /**
     * Prints only the docket on the invoice printer, without the receipt that
     * printInvoiceWithNewThermal sends first.
     */
    public void printInvoiceWithNewThermalWithDocketOnly(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {
        printInvoiceDocketWithNewThermal(model, tracks, user);
    }

    /**
     * Sends a docket for the whole sale pack, with the given tracks, to the default invoice
     * printer through printDocketWithNewThermal.
     */
    public void printInvoiceDocketWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultInvoicePrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printDocketWithNewThermal(model.getSalesPack(), model, tracks, defPrinter, user, pointDisplace);

    }

    /**
     * Sends a docket to the default invoice printer through the same docket worker and with the
     * same inputs as the invoice docket; the content differs only by what the model holds.
     */
    public void printCompositionDocketWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultInvoicePrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printDocketWithNewThermal(model.getSalesPack(), model, tracks, defPrinter, user, pointDisplace);

    }

    /**
     * Prints a regular receipt, but on the printer configured for e-commerce orders rather than
     * the receipt printer.
     */
    public void printOnlineOrderWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, UserKeys user) {

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultECommercePrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printReceiptWithNewThermal(model, tracks, defPrinter, user, pointDisplace);

    }

    /**
     * Core receipt worker. It records model and tracks for printAfterCall before anything can
     * fail, so even a failed print can be repeated. The job uses ThermalReceiptPrinting in receipt
     * form, with no bean list or docket mode, and is submitted as an eight-entry Book to the
     * service whose name matches defPrinter.
     */
    public void printReceiptWithNewThermal(ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, String defPrinter, UserKeys key, String pointDisplacement) {

        Global.log(ReceiptPrintingServiceManager.this, "Entered New Thermal: " + defPrinter);
        this.model = model;
        this.tracks = tracks;

        if (defPrinter == null) {
            defPrinter = "";
        }

        ThermalReceiptPrinting printing = new ThermalReceiptPrinting(key, model, tracks, info);
        // A license whose isT() returns true marks the printable with setTrialVersion before the
        // displacement string is applied.
        if (UIContext.get().getLicense().isT()) {
            printing.setTrialVersion(true);
        }
        printing.setPointDisplacements(pointDisplacement);

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        // The job name follows the pattern '<customer name> Receipt For Sales: #<transaction
        // code>'.
        JobName name = new JobName(model.getCustomerName() + " Receipt For Sales: #" + model.getTransactionCode(), Locale.ENGLISH);
        aset.add(name);
        PrinterJob pj;
        pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            Global.log(ReceiptPrintingServiceManager.this, "Printers: " + printService.getName());
            if (printService.getName().equalsIgnoreCase(defPrinter)) {
                Global.log(ReceiptPrintingServiceManager.this, "Choosing Printer: " + defPrinter);
                service = printService;
                break;
            }
        }
        if (service != null) {
            try {
                Book book = new Book();

                PageFormat pa = new PageFormat();
                Paper paper = new Paper();
                paper.setImageableArea(0, 0, 330.1f, 1200.0);
                pa.setPaper(paper);

                pa.setOrientation(PageFormat.PORTRAIT);

                // Eight entries backed by the same printable: the job requests page indices 0 to
                // 7, and ThermalReceiptPrinting decides which of them produce output.
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);

                pj.setPrintService(service);
                pj.setPageable(book);
                pj.print(aset);
            } catch (Exception pe) {
                Global.log(ReceiptPrintingServiceManager.this, pe);
            }
        }
    }

    /**
     * Prints a ticket for the whole sale pack built around the given PaymentTermResponse, on the
     * default invoice printer.
     */
    public void printPOSTicketWithNewThermal(ReceiptPrintingJobInfo model, PaymentTermResponse payresp, UserKeys user) {

        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultInvoicePrinterName();
        String pointDisplace = HADataBinder.get("thermal.printer.adjustment", "5,35,190,230,280");
        printPOSTicketWithNewThermal(model.getSalesPack(), model, payresp, defPrinter, user, pointDisplace);

    }
    
    /**
     * Worker that prints a ticket in the given DocketMode, like the gift card worker but under the
     * job name '<customer name> POS Receipt For Sales: #<transaction code>'. It stores an empty
     * tracks list, submits three Book entries and logs any print error instead of throwing.
     */
    public void printBankTicketWithNewThermal(List<SalesPackBean> bean, ReceiptPrintingJobInfo model, ThermalReceiptPrinting.DocketMode payresp, String defPrinter, UserKeys key, String pointDisplacement) {

        Global.log(ReceiptPrintingServiceManager.this, "Entered New Thermal: " + defPrinter);
        this.model = model;
        this.tracks = new ArrayList<PaymentTrack>();

        if (defPrinter == null) {
            defPrinter = "";
        }

        ThermalReceiptPrinting printing = new ThermalReceiptPrinting(bean, key, model,payresp, info);

        printing.setPointDisplacements(pointDisplacement);

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        JobName name = new JobName(model.getCustomerName() + " POS Receipt For Sales: #" + model.getTransactionCode(), Locale.ENGLISH);
        aset.add(name);
        PrinterJob pj;
        pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            Global.log(ReceiptPrintingServiceManager.this, "Printers: " + printService.getName());
            if (printService.getName().equalsIgnoreCase(defPrinter)) {
                Global.log(ReceiptPrintingServiceManager.this, "Choosing Printer: " + defPrinter);
                service = printService;
                break;
            }
        }
        if (service != null) {
            try {
                Book book = new Book();

                PageFormat pa = new PageFormat();
                Paper paper = new Paper();
                paper.setImageableArea(0, 0, 330.1f, 1200.0);
                pa.setPaper(paper);

                pa.setOrientation(PageFormat.PORTRAIT);

                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);

                pj.setPrintService(service);
                pj.setPageable(book);
                pj.print(aset);
            } catch (Exception pe) {
                Global.log(ReceiptPrintingServiceManager.this, pe);
            }
        }
    }

    /**
     * Worker for the terminal ticket: the PaymentTermResponse is passed to the
     * ThermalReceiptPrinting constructor where the other docket workers pass a docket mode. Tracks
     * are stored empty and the job has three Book entries on the named service.
     */
    public void printPOSTicketWithNewThermal(List<SalesPackBean> bean, ReceiptPrintingJobInfo model, PaymentTermResponse payresp, String defPrinter, UserKeys key, String pointDisplacement) {

        Global.log(ReceiptPrintingServiceManager.this, "Entered New Thermal: " + defPrinter);
        this.model = model;
        this.tracks = new ArrayList<PaymentTrack>();

        if (defPrinter == null) {
            defPrinter = "";
        }

        ThermalReceiptPrinting printing = new ThermalReceiptPrinting(bean, key, model,payresp, info);

        printing.setPointDisplacements(pointDisplacement);

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        JobName name = new JobName(model.getCustomerName() + " POS Receipt For Sales: #" + model.getTransactionCode(), Locale.ENGLISH);
        aset.add(name);
        PrinterJob pj;
        pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            Global.log(ReceiptPrintingServiceManager.this, "Printers: " + printService.getName());
            if (printService.getName().equalsIgnoreCase(defPrinter)) {
                Global.log(ReceiptPrintingServiceManager.this, "Choosing Printer: " + defPrinter);
                service = printService;
                break;
            }
        }
        if (service != null) {
            try {
                Book book = new Book();

                PageFormat pa = new PageFormat();
                Paper paper = new Paper();
                paper.setImageableArea(0, 0, 330.1f, 1200.0);
                pa.setPaper(paper);

                pa.setOrientation(PageFormat.PORTRAIT);

                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);

                pj.setPrintService(service);
                pj.setPageable(book);
                pj.print(aset);
            } catch (Exception pe) {
                Global.log(ReceiptPrintingServiceManager.this, pe);
            }
        }
    }

    /**
     * Docket worker that, unlike the gift card and POS workers, keeps the caller's tracks both in
     * state for printAfterCall and in the printable, and names the job like a receipt.
     */
    public void printDocketWithNewThermal(List<SalesPackBean> bean, ReceiptPrintingJobInfo model, List<PaymentTrack> tracks, String defPrinter, UserKeys key, String pointDisplacement) {

        Global.log(ReceiptPrintingServiceManager.this, "Entered New Thermal: " + defPrinter);
        this.model = model;
        this.tracks = tracks;

        if (defPrinter == null) {
            defPrinter = "";
        }

        // This constructor form takes both the bean list and the tracks, so the docket can show
        // payments alongside the chosen beans.
        ThermalReceiptPrinting printing = new ThermalReceiptPrinting(bean, key, model, tracks, info);

        printing.setPointDisplacements(pointDisplacement);

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        JobName name = new JobName(model.getCustomerName() + " Receipt For Sales: #" + model.getTransactionCode(), Locale.ENGLISH);
        aset.add(name);
        PrinterJob pj;
        pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            Global.log(ReceiptPrintingServiceManager.this, "Printers: " + printService.getName());
            if (printService.getName().equalsIgnoreCase(defPrinter)) {
                Global.log(ReceiptPrintingServiceManager.this, "Choosing Printer: " + defPrinter);
                service = printService;
                break;
            }
        }
        if (service != null) {
            try {
                Book book = new Book();

                PageFormat pa = new PageFormat();
                Paper paper = new Paper();
                paper.setImageableArea(0, 0, 330.1f, 1200.0);
                pa.setPaper(paper);

                pa.setOrientation(PageFormat.PORTRAIT);

                // Three entries, so page indices 0 to 2 are requested from the same printable.
                book.append(printing, pa);
                book.append(printing, pa);
                book.append(printing, pa);

                pj.setPrintService(service);
                pj.setPageable(book);
                pj.print(aset);
            } catch (Exception pe) {
                Global.log(ReceiptPrintingServiceManager.this, pe);
            }
        }
    }

    /**
     * Renders pSurface page by page into images, stacks them top to bottom into one PNG, writes it
     * and opens it through CommonProcessUtils.launchBrowser using its file URL. It reads pSurface
     * without checking it, and is reached through the printToImage override that printToImageFile
     * installs.
     */
    public File printToImagex(String fileId) {
        // The path is relative to the working directory, and the "test" folder must already exist
        // for ImageIO to write into it. On any failure the stack trace is printed and null is
        // returned. With zero pages nothing is written or opened, and null is returned.
        File file = new File("test/document_"+fileId+".png");
        boolean saved = false;

        // Page estimation runs first, and the count read next is what drives the render loop.
        pSurface.estimatePages();
        int pageCount = pSurface.getNumberOfPages();

        System.out.println("Pages found: " + pageCount);

        List<BufferedImage> images = new ArrayList<>();

        try {
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {

                // The page format is read only for logging; it does not change the canvas size
                // below.
                PageFormat pfi = pSurface.getPageFormat(pageIndex);

                System.out.println("Paper height: " + pfi.getHeight());
                System.out.println("Paper width: " + pfi.getWidth());

                // Every page is drawn on a fixed 597 by 842 pixel canvas, whatever size the page
                // format reports, and is painted white first because a new TYPE_INT_RGB image
                // starts out black.
                BufferedImage imageBuf = new BufferedImage(597, 842, BufferedImage.TYPE_INT_RGB);
                Graphics2D imgGraphics = imageBuf.createGraphics();
                imgGraphics.setBackground(Color.white);
                imgGraphics.setPaint(Color.white);
                imgGraphics.fillRect(0, 0, 597, 842);
                // Text antialiasing is set before printImage so the page's text is drawn with it.
                imgGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                System.out.println("Printing..." + pageIndex);
                pSurface.printImage(imgGraphics, pageIndex);

                // The graphics context is released once the page is drawn; the image itself stays
                // in the list for stacking.
                imgGraphics.dispose();
                images.add(imageBuf);
            }

            // Stacking example: three pages of 597 by 842 give a combined image of 597 by 2526,
            // with page i drawn at y = 842 × i. The width is the widest page, which is 597 for
            // every page drawn here.
            if (!images.isEmpty()) {
                int maxWidth = images.stream().mapToInt(BufferedImage::getWidth).max().getAsInt();
                int totalHeight = images.stream().mapToInt(BufferedImage::getHeight).sum();

                BufferedImage combinedImage = new BufferedImage(maxWidth, totalHeight, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2d = combinedImage.createGraphics();

                int yOffset = 0;
                for (BufferedImage image : images) {
                    g2d.drawImage(image, 0, yOffset, null);
                    yOffset += image.getHeight();
                }

                g2d.dispose();
                // Save the combined image to a file
                
                saved = ImageIO.write(combinedImage, "png", file);

                System.out.println("Image saved successfully."+file);
                CommonProcessUtils.launchBrowser(file.toURI().toURL().toExternalForm());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved ? file : null;

    }

    /**
     * Builds the same full-page document as printWithDeskjetPrinter, but the printable's
     * printToImage is overridden to return the PNG file made by printToImagex. It returns null
     * without doing anything when pSurface is already set on this instance, and null when
     * rendering or writing fails.
     */
    public File printToImageFile(List<PaymentTrack> payments, ReceiptPrintingJobInfo model, UserKeys user) {
        System.out.println("Print System: " + pSurface);
        if (pSurface == null) {

            String terminalId = UIContext.get().getLicenseId();
            Global.log(ReceiptPrintingServiceManager.this, "Printint With Destop Mode");
            // The logo link is looked up per terminal, keyed by the license id.
            String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");

            // The custom-logo template is chosen only when a deskjet logo link is set for this
            // terminal and ImageResources reports that resource as locally available.
            if (!deskjetLogoLink.isEmpty()) {
                useCustomTemplate = true;
            }
            Global.log(ReceiptPrintingServiceManager.this, "Print Image >>>>>>> .get().isResourceAvailableLocal(deskjetLogoLink): " + ImageResources.get().isResourceAvailableLocal(deskjetLogoLink));
            if (!ImageResources.get().isResourceAvailableLocal(deskjetLogoLink)) {
                useCustomTemplate = false;
            }

            Double totalVat = 0.00d;
            List<SalesPackBean> sList = model.getSalesPack();

            Double totalShelf = 0.d;
            Double totalSales = 0.d;
            // Paid and balance are taken from the model, while the other totals below are summed
            // from the lines.
            Long totalPaid = model.getTotalPaid();
            Long totalBalance = model.getTotalBalance();
            Double totalDiscount = 0.00d;

            // Per-line sums of shelf value, sales without VAT, VAT and discount; the exact
            // BigDecimal amounts are turned into doubles before being added.
            for (SalesPackBean salesPackBean : sList) {
                totalShelf = totalShelf + salesPackBean.getTotalShelfUnitPrice();
                totalSales = totalSales + salesPackBean.getTotalBalancePriceWithoutVATExact().doubleValue();
                totalVat = totalVat + salesPackBean.getTotalVatAmountExact().doubleValue();
                totalDiscount = totalDiscount + salesPackBean.getTotalDiscount();
            }

            LinkedHashMap<String, String> summary1Map = new LinkedHashMap<>();

            // Discount percentage example: a discount of 500 over a shelf value of 10000 gives a
            // ratio of 0.05, shown as '(5%)'. The '#.##' pattern keeps at most two decimals and
            // drops trailing zeros, so 7.5 prints as '7.5'.
            Double ratio = 0.0d;
            try {
                ratio = totalDiscount / totalShelf;
            } catch (Exception exception) {
            }
            Double dpercent = ratio * 100.0;
            DecimalFormat twoDForm = new DecimalFormat("#.##");
            summary1Map.put("Discounts", "" + CommonMathsUtil.formatToFinanceStandard(totalDiscount) + " (" + twoDForm.format(dpercent) + "%)");
            summary1Map.put("Sub Total", CommonMathsUtil.formatToFinanceStandard(totalSales));
            // The VAT percentage shown is the configured rate from accounting.sales.vat.percent,
            // not a rate derived from the line totals.
            Double vatpercent = HADataBinder.getDouble("accounting.sales.vat.percent", 0.00d);

            summary1Map.put("VAT/Taxes", CommonMathsUtil.formatToFinanceStandard(totalVat) + " (" + twoDForm.format(vatpercent) + "%)");
            // Net Total is the sales total without VAT plus the summed VAT.
            summary1Map.put("Net Total", CommonMathsUtil.formatToFinanceStandard(totalSales + totalVat));

            LinkedHashMap<String, String> summary2Map = new LinkedHashMap<>();
            Global.log(ReceiptPrintingServiceManager.this, "totalBalance: " + totalBalance);
            Global.log(ReceiptPrintingServiceManager.this, "model.getCustomerBookBalance(): " + model.getCustomerBookBalance());

            // For INVOICE and DEPOSIT the second summary shows the wallet balance and what is
            // still owed: a total balance of 12000 against a wallet of 5000 gives an Amount
            // Payable of 7000, and when the wallet covers the balance it is 0. Other types show
            // total payments and balance instead.
            if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE") || model.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
                summary2Map.put("Wallet Balance", CommonMathsUtil.formatToFinanceStandard(model.getCustomerBookBalance()));
                if (totalBalance > model.getCustomerBookBalance()) {
                    summary2Map.put("Amount Payable", CommonMathsUtil.formatToFinanceStandard(totalBalance - model.getCustomerBookBalance()));
                } else {
                    summary2Map.put("Amount Payable", CommonMathsUtil.formatToFinanceStandard(0L));
                }
            } else {
                summary2Map.put("Total Payments", CommonMathsUtil.formatToFinanceStandard(totalPaid));
                summary2Map.put("Balance", CommonMathsUtil.formatToFinanceStandard(totalBalance));
            }

            // The two summary tables and the additional info table are named so the template can
            // place them; the width strings are passed through to MapPrintRenderingModel
            // unchanged.
            MapPrintRenderingModel summary1Model = new MapPrintRenderingModel(summary1Map, "tableSummary1", "60,60");
            MapPrintRenderingModel summary2Model = new MapPrintRenderingModel(summary2Map, "tableSummary2", "60,60");
            LinkedHashMap<String, String> additional1Map = new LinkedHashMap<>();

            String comment = "";

            System.out.println("Ready to Preview >>> " +model.getPayableAccount());
            // Pay-to details come from the model's payable account when set, otherwise from the
            // first account returned by ListLodgementBankAccountsOperation, and with no accounts a
            // request for details is shown. L.say fills #1 to #3 in order with bank name, account
            // name and account number.
            if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE") || model.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) 
            {
                if(model.getPayableAccount() != null){  
                        BankAccount acc = model.getPayableAccount();                    
                        comment = "Pay To: \n"+L.say("#1, Acc. Name: #2,\n Acc No: #3", acc.getBankName(), acc.getAccountName(), acc.getAccountNo());
                        additional1Map.put("Payments Info", comment);                 

                }else{
                    List<BankAccount> acclist = new ListLodgementBankAccountsOperation().operate();
                    if (!acclist.isEmpty()) {
                        BankAccount acc = acclist.get(0);
                        comment = "Pay To: \n"+L.say("#1, Acc. Name: #2,\n Acc No: #3", acc.getBankName(), acc.getAccountName(), acc.getAccountNo());
                        additional1Map.put("Payments Info", comment);
                    }else{
                        additional1Map.put("Payments Info", "Request Payment Details");
                    }
                    
                }
            }
            // getTemplateVariableMap is called only after useCustomTemplate has been settled
            // above, since it reads that flag to choose the logo.
            PrintVarMap variables = getTemplateVariableMap(model);

            // RETURN documents get a fixed heading in paymentTypes1 and no payment list. Other
            // types append one line per track, except RETURN_CASH tracks, written as info(amount)
            // followed by a newline.
            if (model.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
                variables.put("paymentTypes1", "RETURN RECEIPT");
            } else {

                for (PaymentTrack paymentTrack : payments) {
                    if (paymentTrack.getPaymentType() != PaymentMethod.RETURN_CASH) {
                        String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                        comment = comment.concat(paymentTrack.getPaymentType().getInfo()).concat("(").concat(typeAmt).concat(") ").concat("\n");
                    }
                    // The entry is written again on every track, so the final string wins. comment
                    // starts from the pay-to text, so for INVOICE and DEPOSIT the payment lines
                    // follow the bank details in one value; with no tracks this key is never
                    // added.
                    additional1Map.put("Payment Methods", comment);
                }
            }
            // user must be non-null here; its full name is printed as the sales staff member.
            additional1Map.put("Sales Staff", user.getFullname());
            // The expiry row appears only when the model carries a subscription end date,
            // formatted by CommonDateUtils.formatDate3.
            if (model.getSubscribeEndDate() != null) {
                additional1Map.put("Invoice Expire Date", CommonDateUtils.formatDate3(model.getSubscribeEndDate()));
            }

            SalesSettings saleSettings = HASettingsRegistry.loadSalesSettings();

            // Footer text depends on the payment type, just as on the serial receipt.
            String footerMessage = saleSettings.getSalesReceiptFooterMessage(model.getTypeOfPayment());
            additional1Map.put("Comments", footerMessage);
            // The signature rows are added with empty values, so only their labels are rendered.
            additional1Map.put("Customer Sign", "");
            additional1Map.put("Manager Sign", "");

            MapPrintRenderingModel additionalInfo1Model = new MapPrintRenderingModel(additional1Map, "additionalInfo1", "70,230");

            // ReceiptPrintModel copies the list, so its rows are fixed from this point on.
            ReceiptPrintModel recModel = new ReceiptPrintModel(sList);

            System.out.println("Using preview template custom: " + useCustomTemplate);

            // A template stored in settings overrides the file, but a stored value that is blank
            // or shorter than 10 characters falls back to the file content; for example a stored
            // 'abc' uses the file.
            if (useCustomTemplate) {
                String schema = CommonFileUtils.readStringFile(getCustomReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template", schema);
                if (template.trim().isEmpty() || template.length() < 10) {
                    template = schema;
                }
                // The anonymous subclass sends printToImage back to this manager's printToImagex,
                // which renders through pSurface. The field is assigned here before printToImage
                // is called below, so it renders this very printable.
                pSurface = new BlankPrintable(template, variables, recModel) {
                    @Override
                    public File printToImage(String fileId) {
                        return ReceiptPrintingServiceManager.this.printToImagex(fileId);
                    }
            };
            } else {
                String schema = CommonFileUtils.readStringFile(getReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template.normal", schema);
                if (template.trim().isEmpty() || template.length() < 10) {
                    template = schema;
                }
                pSurface = new BlankPrintable(template, variables, recModel) {
                    @Override
                    public File printToImage(String fileId) {
                        return ReceiptPrintingServiceManager.this.printToImagex(fileId);
                    }
            };
            }

            // Table variables are registered on the rendering engine after the printable is built
            // and before anything is rendered.
            pSurface.getRenderingEngine().addSurfaceTableVariable(summary1Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(summary2Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(additionalInfo1Model);
            pSurface.setEngravedInfo(UIContext.get().getLicense().getAccountName());
            // A counter keyed by DOCUMENTPRINT plus the transaction code supplies a sequence for
            // the file name: code ABCDE12345 with sequence 3 becomes
            // test/document_ABCDE12345_3.png.
            AtomicRecordCounter batchNo = new AtomicDataCounterOperation("DOCUMENTPRINT"+model.getTransactionCode()).operate();
            Long count = batchNo.getCountSequence();
            
            return pSurface.printToImage(model.getTransactionCode()+"_"+count);
            
        }
        // Reached only when pSurface was already set by an earlier call on this instance.
        return null;
    }
    
    /**
     * Builds a full-page document from the template files and sends it by name to the default
     * receipt printer through BlankPrintable.print. Like the other template methods it runs once
     * per instance: with pSurface already set it returns at once.
     */
    public void printWithDeskjetPrinter(List<PaymentTrack> payments, ReceiptPrintingJobInfo model, UserKeys user) {
        if (pSurface == null) {
            
            Global.log(ReceiptPrintingServiceManager.this, "Printint With Destop Mode");
            String terminalId = UIContext.get().getLicenseId();
            String thermalLogoLink = HADataBinder.get(terminalId + ".sales.receipt.printing.logo", "");
            String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");

            if (!deskjetLogoLink.isEmpty()) {
                useCustomTemplate = true;
            }
            Global.log(ReceiptPrintingServiceManager.this, "ImageResources.get().isResourceAvailableLocal(deskjetLogoLink): " + ImageResources.get().isResourceAvailableLocal(deskjetLogoLink));
            if (!ImageResources.get().isResourceAvailableLocal(deskjetLogoLink)) {
                useCustomTemplate = false;
            }

            // Totals, discount percentage and VAT row are worked out exactly as in
            // printToImageFile, so a change to one should be made in both.
            Double totalVat = 0.00d;
            List<SalesPackBean> sList = model.getSalesPack();
            Double totalShelf = 0.d;
            Double totalSales = 0.d;
            Long totalPaid = model.getTotalPaid();
            Long totalBalance = model.getTotalBalance();
            Double totalDiscount = 0.00d;

            for (SalesPackBean salesPackBean : sList) {
                totalShelf = totalShelf + salesPackBean.getTotalShelfUnitPrice();
                totalSales = totalSales + salesPackBean.getTotalBalancePriceWithoutVATExact().doubleValue();
                totalVat = totalVat + salesPackBean.getTotalVatAmountExact().doubleValue();
                totalDiscount = totalDiscount + salesPackBean.getTotalDiscount();
            }

            LinkedHashMap<String, String> summary1Map = new LinkedHashMap<>();
            Double ratio = 0.0d;
            try {
                ratio = totalDiscount / totalShelf;
            } catch (Exception exception) {
            }
            Double dpercent = ratio * 100.0;
            DecimalFormat twoDForm = new DecimalFormat("#.##");
            summary1Map.put("Discounts", "" + CommonMathsUtil.formatToFinanceStandard(totalDiscount) + " (" + twoDForm.format(dpercent) + "%)");
            summary1Map.put("Sub Total", CommonMathsUtil.formatToFinanceStandard(totalSales));
            Double vatpercent = HADataBinder.getDouble("accounting.sales.vat.percent", 0.00d);

            summary1Map.put("VAT/Taxes", CommonMathsUtil.formatToFinanceStandard(totalVat) + " (" + twoDForm.format(vatpercent) + "%)");
            summary1Map.put("Net Total", CommonMathsUtil.formatToFinanceStandard(totalSales + totalVat));

            LinkedHashMap<String, String> summary2Map = new LinkedHashMap<>();
            Global.log(ReceiptPrintingServiceManager.this, "totalBalance: " + totalBalance);
            Global.log(ReceiptPrintingServiceManager.this, "model.getCustomerBookBalance(): " + model.getCustomerBookBalance());

            // Same payable rule as the image path, with the wallet row labelled Customer Credit
            // Balance here.
            if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE") || model.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
                summary2Map.put("Customer Credit Balance", CommonMathsUtil.formatToFinanceStandard(model.getCustomerBookBalance()));
                if (totalBalance > model.getCustomerBookBalance()) {
                    summary2Map.put("Amount Payable", CommonMathsUtil.formatToFinanceStandard(totalBalance - model.getCustomerBookBalance()));
                } else {
                    summary2Map.put("Amount Payable", CommonMathsUtil.formatToFinanceStandard(0L));
                }
            } else {
                summary2Map.put("Total Payments", CommonMathsUtil.formatToFinanceStandard(totalPaid));
                summary2Map.put("Balance", CommonMathsUtil.formatToFinanceStandard(totalBalance));
            }

            MapPrintRenderingModel summary1Model = new MapPrintRenderingModel(summary1Map, "tableSummary1", "60,60");
            MapPrintRenderingModel summary2Model = new MapPrintRenderingModel(summary2Map, "tableSummary2", "60,60");
            LinkedHashMap<String, String> additional1Map = new LinkedHashMap<>();

            String comment = "";
            System.out.println("Payable Account >>> " + model.getPayableAccount());
            // Pay-to lookup follows the same order as the image path: the model's account, then
            // the first lodgement account, then a request for details.
            if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE") || model.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
                if (model.getPayableAccount() != null) {
                    BankAccount acc = model.getPayableAccount();
                    comment = "Pay To: \n" + L.say("#1, Acc. Name: #2,\n Acc No: #3", acc.getBankName(), acc.getAccountName(), acc.getAccountNo());
                    additional1Map.put("Payments Info", comment);

                } else {
                    List<BankAccount> acclist = new ListLodgementBankAccountsOperation().operate();
                    if (!acclist.isEmpty()) {
                        BankAccount acc = acclist.get(0);
                        comment = "Pay To: \n" + L.say("#1, Acc. Name: #2,\n Acc No: #3", acc.getBankName(), acc.getAccountName(), acc.getAccountNo());
                        additional1Map.put("Payments Info", comment);
                    } else {
                        additional1Map.put("Payments Info", "Request Payment Details");
                    }

                }
            }
            PrintVarMap variables = getTemplateVariableMap(model);
            if (model.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
                variables.put("paymentTypes1", "RETURN RECEIPT");
            } else {

                // The payment lines again build on the pay-to text in comment, and the last loop
                // pass decides the stored value.
                for (PaymentTrack paymentTrack : payments) {
                    if (paymentTrack.getPaymentType() != PaymentMethod.RETURN_CASH) {
                        String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                        comment = comment.concat(paymentTrack.getPaymentType().getInfo()).concat("(").concat(typeAmt).concat(") ").concat("\n");
                    }
                    additional1Map.put("Payment Methods", comment);
                }
            }
            additional1Map.put("Sales Staff", user.getFullname());
            if (model.getSubscribeEndDate() != null) {
                additional1Map.put("Invoice Expire Date", CommonDateUtils.formatDate3(model.getSubscribeEndDate()));
            }

            SalesSettings saleSettings = HASettingsRegistry.loadSalesSettings();

            String footerMessage = saleSettings.getSalesReceiptFooterMessage(model.getTypeOfPayment());
            additional1Map.put("Comments", footerMessage);
            additional1Map.put("Customer Sign", "");
            additional1Map.put("Manager Sign", "");

            MapPrintRenderingModel additionalInfo1Model = new MapPrintRenderingModel(additional1Map, "additionalInfo1", "70,230");

            ReceiptPrintModel recModel = new ReceiptPrintModel(sList);

            System.out.println("Using template custom: " + useCustomTemplate);

            // Template choice and the blank-or-short fallback match printToImageFile, but the
            // printable is not overridden, so print goes straight to BlankPrintable.
            if (useCustomTemplate) {
                String schema = CommonFileUtils.readStringFile(getCustomReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template", schema);
                if (template.trim().isEmpty() || template.length() < 10) {
                    template = schema;
                }
                pSurface = new BlankPrintable(template, variables, recModel);
            } else {
                String schema = CommonFileUtils.readStringFile(getReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template.normal", schema);
                if (template.trim().isEmpty() || template.length() < 10) {
                    template = schema;
                }
                pSurface = new BlankPrintable(template, variables, recModel);
            }

            pSurface.getRenderingEngine().addSurfaceTableVariable(summary1Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(summary2Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(additionalInfo1Model);
            // The engraved text is the license account name, set after the table variables.
            pSurface.setEngravedInfo(UIContext.get().getLicense().getAccountName());
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            if (defPrinter == null) {
                defPrinter = "";
            }
            // The printer name is passed on after null is mapped to empty; lookup and failure
            // handling are left to BlankPrintable.
            pSurface.print(defPrinter);

        }
    }

    /**
     * Fills the header, party and column-title variables the template reads. Base receipt values
     * are written first and each matching document type then overwrites them; DEBIT_NOTE,
     * PURCHASE_NOTE and ISSUE_NOTE return early with five columns, while every other type reaches
     * the shared tail with seven columns. The transaction code must be at least 5 characters long,
     * and at least 10 for DEPOSIT and the note types.
     */
    private PrintVarMap getTemplateVariableMap(ReceiptPrintingJobInfo model) {
        PrintVarMap variables = new PrintVarMap();
        Date tDateTime = model.getTransactionTime();
        boolean addtax = HADataBinder.getBool("invoice.printing.print.addtaxid", false);

        // Example with code ABCDE12345: 'Receipt No: ABCDE/12345'.
        String rec1No = "Receipt No: " + model.getTransactionCode().substring(0, 5) + "/" + model.getTransactionCode().substring(5);
        variables.putWithBraces("rec1", rec1No);
        variables.put("barcodeId", model.getTransactionCode());

        variables.putWithBraces("title1", "Sales Receipt");
        rec1No = "Receipt No: " + model.getTransactionCode().substring(0, 5) + "/" + model.getTransactionCode().substring(5);
        variables.putWithBraces("rec1", rec1No);
        variables.put("barcodeId", model.getTransactionCode());

        // Base party labels; later branches replace info1 for invoices, orders and notes.
        variables.putWithBraces("info1", "Sold TO:");
        variables.putWithBraces("info2", "");
        System.out.println("model.getTypeOfPayment(): "+model.getTypeOfPayment());
        
        // RECEIPT and SALE only add the date on top of the base values written above.
        if(model.getTypeOfPayment() == null || model.getTypeOfPayment().equalsIgnoreCase("RECEIPT") || model.getTypeOfPayment().equalsIgnoreCase("SALE")){            
            variables.putWithBraces("title1", "Sales Receipt");
            rec1No = "Receipt No: " + model.getTransactionCode().substring(0, 5) + "/" + model.getTransactionCode().substring(5);
            variables.putWithBraces("rec1", rec1No);
            variables.put("barcodeId", model.getTransactionCode());

            variables.putWithBraces("info1", "Sold TO:");
            variables.putWithBraces("date1", "Date: " + CommonDateUtils.formatDate5xLong(tDateTime));

        }

        // The invoice number joins both halves without a slash, so ABCDE12345 stays 'Invoice No:
        // ABCDE12345'. The currency text is fixed, and title1 is written once through
        // putWithBraces and once through put with the configured document title, which is empty by
        // default.
        if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
            String doctitle = HADataBinder.get("invoice.printing.print.doctitle", "");
            variables.putWithBraces("title1", "INVOICE");
            rec1No = "Invoice No: " + model.getTransactionCode().substring(0, 5) + model.getTransactionCode().substring(5);
            variables.putWithBraces("rec1", rec1No);
            String curr1No = "Currency: NGN";
            variables.putWithBraces("curr", curr1No);
            variables.put("barcodeId", model.getTransactionCode());
            variables.put("title1", doctitle);
            variables.putWithBraces("info1", "To:");
            if (addtax) {
                variables.putWithBraces("info2", "Tax No:");
            }else{
                variables.putWithBraces("info2", "Tax No:");
            }
            variables.putWithBraces("date1", "Date: " + CommonDateUtils.formatDate5xLong(tDateTime));
        }

        // The order number splits into three parts: ABCDE1234567 gives 'Order No: ABCDE/12345/67'.
        if (model.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
            variables.putWithBraces("title1", "Sales Order");
            rec1No = "Order No: " + model.getTransactionCode().substring(0, 5) + "/" + model.getTransactionCode().substring(5, 10) + "/" + model.getTransactionCode().substring(10);
            variables.putWithBraces("rec1", rec1No);
            variables.put("barcodeId", model.getTransactionCode());

            variables.putWithBraces("info1", "Ordered By:");
            variables.putWithBraces("date1", "Date: " + CommonDateUtils.formatDate5xLong(tDateTime));
        }

        // Debit note: writes the shop and customer block itself and returns, so the shared tail
        // below is skipped. model.getCustomer() must be non-null here. The five widths in
        // rowTitle-dim go with the five columns of DebitNotePrintModel.
        if (model.getTypeOfPayment().equalsIgnoreCase("DEBIT_NOTE")) {
            variables.putWithBraces("title1", "Debit Note");
            rec1No = "Document No: " + model.getTransactionCode().substring(0, 5) + "/" + model.getTransactionCode().substring(5, 10) + "/" + model.getTransactionCode().substring(10);
            variables.putWithBraces("rec1", rec1No);
            variables.put("barcodeId", model.getTransactionCode());

            variables.putWithBraces("info1", "To:");
            variables.putWithBraces("date1", "Date: " + CommonDateUtils.formatDate5xLong(tDateTime));

            variables.putWithBraces("owner1", UIContext.get().getLicense().getAccountName());
            variables.putWithBraces("address1", UIContext.get().getLicense().getAccountHqAddress());
            String managementContactPhone = HADataBinder.get("management.contact.phone", UIContext.get().getLicense().getAccountMobile());
            // The phone comes from management.contact.phone, falling back to the license's account
            // mobile when that setting is absent.
            variables.putWithBraces("number1", "Phone: ," + managementContactPhone);
            variables.putWithBraces("email1", "Email: " + UIContext.get().getLicense().getAccountEmail());
            variables.putWithBraces("website1", "Website: " + model.getStoreWebsite());
            variables.putWithBraces("customerName1", model.getCustomerName());
            variables.putWithBraces("customerMobile1", model.getCustomerMobile());
            variables.putWithBraces("customerAddy1", model.getCustomer().getContactAddress());

            variables.put("rowTitle-dim", "13,250,50,80,60");
            variables.putWithBraces("rowTitle1", "S/N");
            variables.putWithBraces("rowTitle2", "Item Title");
            variables.putWithBraces("rowTitle3", "Unit Price");
            variables.putWithBraces("rowTitle4", "Qty Ret.");
            variables.putWithBraces("rowTitle5", "Net Total");

            // paymentTypes1 and staffInfo1 are written with put rather than putWithBraces, unlike
            // the other labels.
            variables.put("paymentTypes1", "Payment Methods");
            variables.put("staffInfo1", "Sales Staff");

            String terminalId = UIContext.get().getLicenseId();
            String thermalLogoLink = HADataBinder.get(terminalId + ".sales.receipt.printing.logo", "");
            String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");
            // The logo follows useCustomTemplate, so callers must settle the flag before calling
            // this method.
            if (useCustomTemplate) {
                variables.put("logo1", deskjetLogoLink);
            } else {
                variables.put("logo1", thermalLogoLink);
            }

            return variables;
        }

        // Purchase note: same layout as the debit note with receiving labels and the same early
        // return.
        if (model.getTypeOfPayment().equalsIgnoreCase("PURCHASE_NOTE")) {
            variables.putWithBraces("title1", "Purchase Invoice Note");
            rec1No = "Document No: " + model.getTransactionCode().substring(0, 5) + "/" + model.getTransactionCode().substring(5, 10) + "/" + model.getTransactionCode().substring(10);
            variables.putWithBraces("rec1", rec1No);
            variables.put("barcodeId", model.getTransactionCode());

            variables.putWithBraces("info1", "To:");
            variables.putWithBraces("date1", "Date: " + CommonDateUtils.formatDate5xLong(tDateTime));

            variables.putWithBraces("owner1", UIContext.get().getLicense().getAccountName());
            variables.putWithBraces("address1", UIContext.get().getLicense().getAccountHqAddress());
            String managementContactPhone = HADataBinder.get("management.contact.phone", UIContext.get().getLicense().getAccountMobile());
            variables.putWithBraces("number1", "Phone: ," + managementContactPhone);
            variables.putWithBraces("email1", "Email: " + UIContext.get().getLicense().getAccountEmail());
            variables.putWithBraces("website1", "Website: " + model.getStoreWebsite());
            variables.putWithBraces("customerName1", model.getCustomerName());
            variables.putWithBraces("customerMobile1", model.getCustomerMobile());
            variables.putWithBraces("customerAddy1", model.getCustomer().getContactAddress());

            variables.put("rowTitle-dim", "13,250,50,80,60");
            variables.putWithBraces("rowTitle1", "S/N");
            variables.putWithBraces("rowTitle2", "Item Title");
            variables.putWithBraces("rowTitle3", "Unit Price");
            variables.putWithBraces("rowTitle4", "Qty Received.");
            variables.putWithBraces("rowTitle5", "Net Total");

            variables.put("paymentTypes1", "Payment Methods");
            variables.put("staffInfo1", "Received By Staff");

            String terminalId = UIContext.get().getLicenseId();
            String thermalLogoLink = HADataBinder.get(terminalId + ".sales.receipt.printing.logo", "");
            String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");
            if (useCustomTemplate) {
                variables.put("logo1", deskjetLogoLink);
            } else {
                variables.put("logo1", thermalLogoLink);
            }

            return variables;
        }

        // Issue note: its columns hold part number, quantity issued and balance, filled by the
        // barcode, quantity and volume cells of IssueNotePrintModel.
        if (model.getTypeOfPayment().equalsIgnoreCase("ISSUE_NOTE")) {
            variables.putWithBraces("title1", "Stock Issue Note");
            rec1No = "Document No: " + model.getTransactionCode().substring(0, 5) + "/" + model.getTransactionCode().substring(5, 10) + "/" + model.getTransactionCode().substring(10);
            variables.putWithBraces("rec1", rec1No);
            variables.put("barcodeId", model.getTransactionCode());

            variables.putWithBraces("info1", "To:");
            variables.putWithBraces("date1", "Date: " + CommonDateUtils.formatDate5xLong(tDateTime));

            variables.putWithBraces("owner1", UIContext.get().getLicense().getAccountName());
            variables.putWithBraces("address1", UIContext.get().getLicense().getAccountHqAddress());
            String managementContactPhone = HADataBinder.get("management.contact.phone", UIContext.get().getLicense().getAccountMobile());
            variables.putWithBraces("number1", "Phone: ," + managementContactPhone);
            variables.putWithBraces("email1", "Email: " + UIContext.get().getLicense().getAccountEmail());
            variables.putWithBraces("website1", "Website: " + model.getStoreWebsite());
            variables.putWithBraces("customerName1", model.getCustomerName());
            variables.putWithBraces("customerMobile1", model.getCustomerMobile());
            variables.putWithBraces("customerAddy1", model.getCustomer().getContactAddress());

            variables.put("rowTitle-dim", "13,250,50,80,60");
            variables.putWithBraces("rowTitle1", "S/N");
            variables.putWithBraces("rowTitle2", "Item Title");
            variables.putWithBraces("rowTitle3", "Part No");
            variables.putWithBraces("rowTitle4", "Qty Issues.");
            variables.putWithBraces("rowTitle5", "Bal");

            // Reference replaces the payment-methods label for issue notes.
            variables.put("paymentTypes1", "Reference");
            variables.put("staffInfo1", "Sales Staff");

            String terminalId = UIContext.get().getLicenseId();
            String thermalLogoLink = HADataBinder.get(terminalId + ".sales.receipt.printing.logo", "");
            String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");
            if (useCustomTemplate) {
                variables.put("logo1", deskjetLogoLink);
            } else {
                variables.put("logo1", thermalLogoLink);
            }

            return variables;
        }

        // Shared tail for every type without an early return, including RECEIPT, SALE, INVOICE and
        // DEPOSIT; model.getCustomer() must be non-null here too.
        variables.putWithBraces("owner1", UIContext.get().getLicense().getAccountName());
        variables.putWithBraces("address1", UIContext.get().getLicense().getAccountHqAddress());
        String managementContactPhone = HADataBinder.get("management.contact.phone", UIContext.get().getLicense().getAccountMobile());
        variables.putWithBraces("number1", "Phone: ," + managementContactPhone);
        variables.putWithBraces("email1", "Email: " + UIContext.get().getLicense().getAccountEmail());
        variables.putWithBraces("website1", "Website: " + model.getStoreWebsite());
        variables.putWithBraces("customerName1", model.getCustomerName());
        variables.putWithBraces("customerMobile1", model.getCustomerMobile());
        variables.putWithBraces("customerAddy1", model.getCustomer().getContactAddress());
        // The tax number value is added only when invoice.printing.print.addtaxid is true, reading
        // it from accounting.tax.no.
        if(addtax){
            String taxnumber = HADataBinder.get("accounting.tax.no", "");
            variables.putWithBraces("info2details", taxnumber);
        }          

        // Seven column titles and widths go with the seven columns of ReceiptPrintModel.
        variables.put("rowTitle-dim", "13,230,50,25,25,40,55");
        variables.putWithBraces("rowTitle1", "S/N");
        variables.putWithBraces("rowTitle2", "Description");
        variables.putWithBraces("rowTitle3", "Unit Price");
        variables.putWithBraces("rowTitle4", "Qty");
        variables.putWithBraces("rowTitle5", "Units");
        variables.putWithBraces("rowTitle6", "Line Tax");
        variables.putWithBraces("rowTitle7", "Line Total");

        variables.put("paymentTypes1", "Payment Methods");
        variables.put("staffInfo1", "Sales Staff");

        String terminalId = UIContext.get().getLicenseId();
        String thermalLogoLink = HADataBinder.get(terminalId + ".sales.receipt.printing.logo", "");
        String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");
        if (useCustomTemplate) {
            variables.put("logo1", deskjetLogoLink);
        } else {
            variables.put("logo1", thermalLogoLink);
        }

        return variables;

    }

    /**
     * Template paths are relative to the working directory and are read as text by
     * CommonFileUtils.readStringFile.
     */
    private File getReceiptTemplateFile() {
        return new File("reports/receipt-template.hpr");
    }

    /**
     * Custom-logo template, used whenever useCustomTemplate is true.
     */
    private File getCustomReceiptTemplateFile() {
        return new File("reports/receipt-template-custom-logo.hpr");
    }

    /**
     * Item table for receipts and invoices, filling the table with id rowTitle through seven
     * columns: number, description, unit price, quantity, unit of measure, line tax and line
     * total. Column widths are fixed and the width argument is not used.
     */
    private static class ReceiptPrintModel implements PrintTableRenderingModel {

        private List<SalesPackBean> sList;

        public ReceiptPrintModel(List<SalesPackBean> sList) {
            // The list is copied so later edits to the caller's list do not change the rows.
            this.sList = new ArrayList<SalesPackBean>(sList);
        }

        @Override
        public String getTableId() {
            return "rowTitle";
        }

        @Override
        public int getRowCount() {
            return sList.size();
        }

        @Override
        public String getCellIndent(int r, int c) {
            return "";
        }

        @Override
        public java.awt.Font updateFont(java.awt.Font f, int r, int c) {
            return f;
        }

        @Override
        public int getColCount() {
            return 7;
        }

        @Override
        public String getColDimensions(double w) {
            return "15,248,50,25,25,50,70";
        }

        @Override
        public String getColName(int c) {
            return "";
        }

        @Override
        public String getRowValue(int r, int c) {
            SalesPackBean sb = sList.get(r);
            // Line tax is unit VAT times quantity as a BigDecimal, rounded half up to a whole
            // value: a unit VAT of 12.5 times a quantity of 3 is 37.5, shown as 38.
            BigDecimal tax = CommonMathsUtil.multiplyAsBig(sb.getUnitVatAmountExact(), sb.getQuantity());

            switch (c) {
                case 0:
                    // Row numbers start at 1 for display.
                    return "" +(r + 1);
                case 1:
                    return sb.getItem().getItemDescription();
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(sb.getUnitPrice());
                case 3:
                    return "" + sb.getQuantity();
                case 4:
                    // The unit of measure is converted to text by string concatenation.
                    return "" + sb.getItem().getUnitOfMeasure();    
                case 5:
                    return CommonMathsUtil.formatToFinanceStandard(tax.setScale(0, RoundingMode.HALF_UP).longValue());
                case 6: {                    
                    // Line total adds the rounded tax to the gross total: a gross of 300 with a
                    // tax of 37.5 gives 338.
                    return CommonMathsUtil.formatToFinanceStandard(sb.getGrossTotalPrice() + tax.setScale(0, RoundingMode.HALF_UP).longValue());
                }
                default:
                    return "";

            }
        }
    }

    /**
     * Seven-column item table that shows the bean's display strings for unit price and quantity,
     * then unit price, unit discount and unit balance each formatted together with the quantity by
     * formatToOrdinaryViewable.
     */
    private static class ReceiptPrintModel2 implements PrintTableRenderingModel {

        private List<SalesPackBean> sList;

        public ReceiptPrintModel2(List<SalesPackBean> sList) {
            this.sList = new ArrayList<SalesPackBean>(sList);
        }

        @Override
        public String getTableId() {
            return "rowTitle";
        }

        @Override
        public int getRowCount() {
            return sList.size();
        }

        @Override
        public String getCellIndent(int r, int c) {
            return "";
        }

        @Override
        public java.awt.Font updateFont(java.awt.Font f, int r, int c) {
            return f;
        }

        @Override
        public int getColCount() {
            return 7;
        }

        @Override
        public String getColDimensions(double w) {
            // Widths differ from ReceiptPrintModel, giving the price columns more room and the
            // description less.
            return "15,200,60,25,60,50,50";
        }

        @Override
        public String getColName(int c) {
            return "";
        }

        @Override
        public String getRowValue(int r, int c) {
            SalesPackBean sb = sList.get(r);
            switch (c) {
                case 0:
                    return "" + (r + 1);
                case 1:
                    return sb.getItem().getItemDescription();
                case 2:
                    return sb.getUnitPriceForDisplay();
                case 3:
                    return sb.getQuantityAsDisplay();
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(sb.getUnitPrice(), sb.getQuantity());
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(sb.getUnitDiscount(), sb.getQuantity());
                case 6: {
                    return CommonMathsUtil.formatToOrdinaryViewable(sb.getUnitBalance(), sb.getQuantity());
                }

                default:
                    return "";

            }
        }
    }

    /**
     * Both headings read the license on every call rather than the ShopInfo loaded at
     * construction.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    /**
     * Prints a debit or purchase note from cost prices instead of selling prices. Like the other
     * template methods it does nothing once pSurface is set, but here a stored template setting
     * replaces the file without the blank-or-short fallback.
     */
    public void printDebitNote(ReceiptPrintingJobInfo model, UserKeys user) {
        if (pSurface == null) {

            Global.log(ReceiptPrintingServiceManager.this, "Printint With Destop Mode");
            String terminalId = UIContext.get().getLicenseId();
            String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");

            if (!deskjetLogoLink.isEmpty()) {
                useCustomTemplate = true;
            }
            Global.log(ReceiptPrintingServiceManager.this, "ImageResources.get().isResourceAvailableLocal(deskjetLogoLink): " + ImageResources.get().isResourceAvailableLocal(deskjetLogoLink));
            if (!ImageResources.get().isResourceAvailableLocal(deskjetLogoLink)) {
                useCustomTemplate = false;
            }

            List<SalesPackBean> sList = model.getSalesPack();

            Long totalCost = 0L;
            Double totalItems = 0.00d;
            Long totalDiscount = model.getTotalDiscount();

            // Cost per line comes from CommonMathsUtil.multiply on unit cost and quantity: 200 × 3
            // plus 150 × 2 gives 900. Quantities are summed as doubles, so 3 and 2.5 give 5.5.
            for (SalesPackBean salesPackBean : sList) {
                totalCost = totalCost + CommonMathsUtil.multiply(salesPackBean.getUnitCostPrice(), salesPackBean.getQuantity());
                totalItems = totalItems + salesPackBean.getQuantity();
            }

            LinkedHashMap<String, String> summary1Map = new LinkedHashMap<>();

            // PURCHASE_NOTE labels the cost total Invoice Total; every other type calls it Total
            // Returns.
            if (model.getTypeOfPayment().equalsIgnoreCase("PURCHASE_NOTE")) {
                summary1Map.put("Invoice Total", CommonMathsUtil.formatToFinanceStandard(totalCost));
            } else {
                summary1Map.put("Total Returns", CommonMathsUtil.formatToFinanceStandard(totalCost));
            }
            DecimalFormat twoDForm = new DecimalFormat("#.##");
            // Net Total subtracts the model's stored total discount: 900 less 100 is 800.
            summary1Map.put("Net Total", CommonMathsUtil.formatToFinanceStandard(totalCost - totalDiscount));
            LinkedHashMap<String, String> summary2Map = new LinkedHashMap<>();
            // Total Items uses '#.##', so 5.5 shows as '5.5' and 5.0 as '5'.
            summary2Map.put("Total Items", "" + twoDForm.format(totalItems));

            MapPrintRenderingModel summary1Model = new MapPrintRenderingModel(summary1Map, "tableSummary1", "60,60");
            MapPrintRenderingModel summary2Model = new MapPrintRenderingModel(summary2Map, "tableSummary2", "60,60");
            LinkedHashMap<String, String> additional1Map = new LinkedHashMap<>();

            String comment = "";

            // Called after the flag is settled, so logo1 matches the template chosen below.
            PrintVarMap variables = getTemplateVariableMap(model);
            // Payment Methods is put with an empty value here, so the row shows only its label.
            additional1Map.put("Payment Methods", comment);
            additional1Map.put("Inventory Staff", user.getFullname());

            SalesSettings saleSettings = HASettingsRegistry.loadSalesSettings();

            String footerMessage = saleSettings.getSalesReceiptFooterMessage(model.getTypeOfPayment());
            additional1Map.put("Comments", footerMessage);
            additional1Map.put("Supplier Sign", "");
            additional1Map.put("Manager Sign", "");

            MapPrintRenderingModel additionalInfo1Model = new MapPrintRenderingModel(additional1Map, "additionalInfo1", "70,230");
            DebitNotePrintModel recModel = new DebitNotePrintModel(sList);

            // The stored template replaces the file whenever the setting is present; no length
            // check is applied on this path.
            if (useCustomTemplate) {
                String schema = CommonFileUtils.readStringFile(getCustomReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template", schema);
                pSurface = new BlankPrintable(template, variables, recModel);
            } else {
                String schema = CommonFileUtils.readStringFile(getReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template.normal", schema);
                pSurface = new BlankPrintable(template, variables, recModel);
            }

            pSurface.getRenderingEngine().addSurfaceTableVariable(summary1Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(summary2Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(additionalInfo1Model);
            pSurface.setEngravedInfo(UIContext.get().getLicense().getAccountName());
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            if (defPrinter == null) {
                defPrinter = "";
            }
            // Printing goes to the default receipt printer name, the same destination as
            // printWithDeskjetPrinter.
            pSurface.print(defPrinter);

        }
    }

    /**
     * Prints a stock issue note with the caller's remarks as its comments and production officer
     * and store keeper signature rows. It follows the same one-time rule on pSurface and the same
     * template lookup as printDebitNote.
     */
    public void printIssueNote(ReceiptPrintingJobInfo model, UserKeys user, String remarks) {
        if (pSurface == null) {

            Global.log(ReceiptPrintingServiceManager.this, "Printint With Destop Mode");
            String terminalId = UIContext.get().getLicenseId();
            String thermalLogoLink = HADataBinder.get(terminalId + ".sales.receipt.printing.logo", "");

            String deskjetLogoLink = HADataBinder.get(terminalId + ".sales.receipt.deskJetprinting.logo", "");

            if (!deskjetLogoLink.isEmpty()) {
                useCustomTemplate = true;
            }
            Global.log(ReceiptPrintingServiceManager.this, "ImageResources.get().isResourceAvailableLocal(deskjetLogoLink): " + ImageResources.get().isResourceAvailableLocal(deskjetLogoLink));
            if (!ImageResources.get().isResourceAvailableLocal(deskjetLogoLink)) {
                useCustomTemplate = false;
            }

            List<SalesPackBean> sList = model.getSalesPack();

            Long totalCost = 0L;
            Double totalItems = 0.00d;
            Long totalDiscount = model.getTotalDiscount();

            for (SalesPackBean salesPackBean : sList) {
                totalCost = totalCost + CommonMathsUtil.multiply(salesPackBean.getUnitCostPrice(), salesPackBean.getQuantity());
                totalItems = totalItems + salesPackBean.getQuantity();
            }

            LinkedHashMap<String, String> summary1Map = new LinkedHashMap<>();

            // The SKU count is the number of lines, so one item on two lines counts twice; the
            // volume is the summed quantity shown with up to two decimals.
            summary1Map.put("Total SKUs Issued", "" + sList.size());
            DecimalFormat twoDForm = new DecimalFormat("#.##");
            // Net Value is cost less the model's total discount, worked out as in the debit note.
            summary1Map.put("Net Value", CommonMathsUtil.formatToFinanceStandard(totalCost - totalDiscount));
            LinkedHashMap<String, String> summary2Map = new LinkedHashMap<>();
            summary2Map.put("Total Volume Issued", "" + twoDForm.format(totalItems));

            MapPrintRenderingModel summary1Model = new MapPrintRenderingModel(summary1Map, "tableSummary1", "60,60");
            MapPrintRenderingModel summary2Model = new MapPrintRenderingModel(summary2Map, "tableSummary2", "60,60");
            LinkedHashMap<String, String> additional1Map = new LinkedHashMap<>();

            String comment = "";

            PrintVarMap variables = getTemplateVariableMap(model);
            additional1Map.put("Payment Methods", comment);
            additional1Map.put("Inventory Staff", user.getFullname());

            // remarks goes in unchanged as the Comments value, in place of the footer message used
            // by the other documents.
            additional1Map.put("Comments", remarks);
            additional1Map.put("Production Officer Sign", "");
            additional1Map.put("Store Keeper Sign", "");

            MapPrintRenderingModel additionalInfo1Model = new MapPrintRenderingModel(additional1Map, "additionalInfo1", "70,230");
            IssueNotePrintModel recModel = new IssueNotePrintModel(sList);

            if (useCustomTemplate) {
                String schema = CommonFileUtils.readStringFile(getCustomReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template", schema);
                pSurface = new BlankPrintable(template, variables, recModel);
            } else {
                String schema = CommonFileUtils.readStringFile(getReceiptTemplateFile().getAbsolutePath());
                String template = HADataBinder.get("settings.invoice.printing.template.normal", schema);
                pSurface = new BlankPrintable(template, variables, recModel);
            }

            pSurface.getRenderingEngine().addSurfaceTableVariable(summary1Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(summary2Model);
            pSurface.getRenderingEngine().addSurfaceTableVariable(additionalInfo1Model);
            pSurface.setEngravedInfo(UIContext.get().getLicense().getAccountName());
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            if (defPrinter == null) {
                defPrinter = "";
            }
            pSurface.print(defPrinter);

        }
    }

    /**
     * Five-column table for debit and purchase notes: number, description, unit cost, quantity,
     * and an amount formatted from unit cost together with quantity. Its heading methods read the
     * license on every call.
     */
    private static class DebitNotePrintModel implements PrintTableRenderingModel {

        private List<SalesPackBean> sList;

        public DebitNotePrintModel(List<SalesPackBean> sList) {
            this.sList = new ArrayList<SalesPackBean>(sList);
        }

        @Override
        public String getTableId() {
            return "rowTitle";
        }

        @Override
        public int getRowCount() {
            return sList.size();
        }

        @Override
        public String getCellIndent(int r, int c) {
            return "";
        }

        @Override
        public java.awt.Font updateFont(java.awt.Font f, int r, int c) {
            return f;
        }

        @Override
        public int getColCount() {
            return 5;
        }

        @Override
        public String getColDimensions(double w) {
            // These five widths line up with the rowTitle-dim values that getTemplateVariableMap
            // sets for the note types.
            return "15,248,50,80,70";
        }

        @Override
        public String getColName(int c) {
            return "";
        }

        @Override
        public String getRowValue(int r, int c) {
            SalesPackBean sb = sList.get(r);

            switch (c) {
                case 0:
                    return "" + (r + 1);
                case 1:
                    return sb.getItem().getItemDescription();
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(sb.getUnitCostPrice());
                case 3:
                    return "" + sb.getQuantity();
                case 4: {
                    return CommonMathsUtil.formatToOrdinaryViewable(sb.getUnitCostPrice(), sb.getQuantity());
                }
                default:
                    return "";

            }
        }

        public String getReportMajorHeading() {
            return UIContext.get().getLicense().getAccountName();
        }

        public String getReportSubHeading() {
            return UIContext.get().getLicense().getAccountHqAddress();
        }
    }

    /**
     * Five-column table for issue notes: number, description, barcode, quantity and the item's
     * volume display text.
     */
    private static class IssueNotePrintModel implements PrintTableRenderingModel {

        private List<SalesPackBean> sList;

        public IssueNotePrintModel(List<SalesPackBean> sList) {
            this.sList = new ArrayList<SalesPackBean>(sList);
        }

        @Override
        public String getTableId() {
            return "rowTitle";
        }

        @Override
        public int getRowCount() {
            return sList.size();
        }

        @Override
        public String getCellIndent(int r, int c) {
            return "";
        }

        @Override
        public java.awt.Font updateFont(java.awt.Font f, int r, int c) {
            return f;
        }

        @Override
        public int getColCount() {
            return 5;
        }

        @Override
        public String getColDimensions(double w) {
            return "15,248,50,80,70";
        }

        @Override
        public String getColName(int c) {
            return "";
        }

        @Override
        public String getRowValue(int r, int c) {
            SalesPackBean sb = sList.get(r);

            switch (c) {
                case 0:
                    return "" + (r + 1);
                case 1:
                    return sb.getItem().getItemDescription();
                case 2:
                    // The barcode fills the column titled Part No in the issue note header.
                    return sb.getBarcode();
                case 3:
                    return "" + sb.getQuantity();
                case 4: {
                    // The last column shows the item's own volume display text, under the header
                    // titled Bal.
                    return sb.getItem().getVolumeForDisplay();
                }

                default:
                    return "";

            }
        }

        public String getReportMajorHeading() {
            return UIContext.get().getLicense().getAccountName();
        }

        public String getReportSubHeading() {
            return UIContext.get().getLicense().getAccountHqAddress();
        }
    }

}
