/*
 * Builds a mobile web report from a table model and publishes it to phone numbers through the
 * Harmony web service, as an activity plug that the executor runs. On its first call,
 * computeUpdate settles the recipient string once per instance, guarded by acceptedMobiles. On
 * every call it then assembles a MobileWebContent from the model: heading, summary, one list item,
 * table header and rows, an optional shop logo and an optional chart picture. After that it
 * publishes the content. When a customer is given, that customer's mobile is the only recipient.
 * setOtherMobiles and setAskForMobile affect the recipients only if called before the first run.
 */
package com.daldevex.harmony.spike.mobileweb;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.MadexTableExportable;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.spikeservice.cloud.publish.MobileListItem;
import com.daldevex.spikeservice.cloud.publish.MobileTableHeaderElement;
import com.daldevex.spikeservice.cloud.publish.MobileTableRowElement;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.cloud.publish.MobileWebPictureElement;

import ha.lang.L;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

public class MobileTableReportPublishPlug extends AbstractSpikeActivityPlug {

    private MadexTableExportable madexTableModel;
    private LINT license;
    private int noOftrials;
    private Customer customer;

    private String otherMobiles;
    /**
     * Set once the recipient string is built, so later runs reuse numBuf instead of appending the
     * numbers again.
     */
    private boolean acceptedMobiles;
    /**
     * Holds the recipient numbers handed to publishMobileContent. Each constructor creates it
     * empty, and it is replaced when a customer is set.
     */
    private StringBuilder numBuf;
    /**
     * Read from the "notification.reports.anynumber" setting, which defaults to false. When true,
     * the user is prompted for extra numbers.
     */
    private boolean allowOthers;
    /**
     * Forces the extra-numbers prompt even when the setting is off. It has no effect when a
     * customer is set.
     */
    private boolean askForMobile;

    public MobileTableReportPublishPlug(MadexTableExportable madexTableModel, LINT license) {
        this.madexTableModel = madexTableModel;
        numBuf = new StringBuilder();
        this.license = license;
        this.noOftrials = 0;
    }

    public MobileTableReportPublishPlug(MadexTableExportable madexTableModel, LINT license, Customer customer) {
        this.customer = customer;
        this.madexTableModel = madexTableModel;
        numBuf = new StringBuilder();
        this.license = license;
        this.noOftrials = 0;
    }

    public void setOtherMobiles(String mobiles) {
        this.otherMobiles = mobiles;
    }

    /**
     * @return the askForMobile
     */
    public boolean getAskForMobile() {
        return askForMobile;
    }

    /**
     * @param askForMobile the askForMobile to set
     */
    public void setAskForMobile(boolean askForMobile) {
        this.askForMobile = askForMobile;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);

        if (!acceptedMobiles) { //run once only
            // first chain the numbers together
            if (customer != null) {
                // A fresh builder discards anything accumulated, so the customer's mobile becomes
                // the sole recipient.
                numBuf = new StringBuilder();
                numBuf.append(customer.getMobilePhone());
            } else {
                allowOthers = HADataBinder.getBool("notification.reports.anynumber", false);
                // The recipient string is the plain join of account mobile, configured numbers,
                // otherMobiles and typed input; only otherMobiles gets a comma before it.
                numBuf.append(license.getAccountMobile());
                // The empty default means an unset key leaves numBuf unchanged.
                String additionalNum = HADataBinder.get("notification.reports.othernumbers", "");
                numBuf.append(additionalNum);
                if (otherMobiles != null) {
                    numBuf.append(",").append(otherMobiles);
                }

                if (allowOthers || askForMobile) {
                    SimpleInputField in = new SimpleInputField();
                    in.setQuestion(L.say("Provide Other GSM Numbers to Copy Aside the Admin", ""));
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                    // Waits for the user's answer. A null answer leaves numBuf as it is, and the
                    // publish still goes ahead.
                    String numbers = (String) ops.takeInputBeforeContinue(in, 409, 200);
                    if (numbers != null) {
                        numBuf.append(numbers);
                    }
                }
            }

            acceptedMobiles = true;
        }


        // The status text names one source only: the customer's phone, or the account mobile when
        // otherMobiles is null, or otherMobiles after filterGsmFromDump. numBuf may hold more
        // numbers than the text shows.
        if (customer != null) {
            setMessage("Publishing a Report To " + customer.getMobilePhone() + "...");
        } else if (otherMobiles == null) {
            setMessage("Publishing a Report To " + license.getAccountMobile() + "...");
        } else {
            setMessage("Publishing a Report To " + (CommonDataUtils.filterGsmFromDump(otherMobiles)).toString() + "...");
        }

        final SalesSettings salesSettings = HASettingsRegistry.loadSalesSettings();
        String logoLink = salesSettings.getShopLogoForReceiptPrinting();
        boolean includeLogo = false;

        // Only a non-empty configured receipt logo is attached. The default path is assigned only
        // for the log line below, because includeLogo stays false in that branch.
        if ((logoLink != null) && (!logoLink.isEmpty())) {
            includeLogo = true;
        } else {
            includeLogo = false;
            logoLink = "images/deflogo.jpg";
        }

        Global.log(this, "Def Logo Link: " + logoLink);

        MobileWebContent content = new MobileWebContent();
        content.setContentDate(new Date());

        content.setSmsAlertTitle("mReport");

        String storeName = license.getAccountName();

        if (includeLogo) {
            File logoFile = new File(logoLink);
            Global.log(this, logoFile.getAbsolutePath());
            content.setContentPicture(logoFile);
        }

        // For account name "Shop" and table title "Sales", the heading reads "From: Shop, Sales".
        content.setContentHeading("From: " + storeName + ", " + madexTableModel.getTableHeadingTitle());

        String info = madexTableModel.getTableReportSummary();
        content.setHomePageMode(true);
        content.setAutoSummarize(false);
        content.setContentSummary(info);



        MobileListItem liItem = new MobileListItem("Report Details Shown Below");
        List<MobileListItem> litems = new ArrayList<MobileListItem>();
        litems.add(liItem);
        content.addListElements(litems);


        List<MobileTableRowElement> tableRows = new LinkedList<MobileTableRowElement>();

        List<String> tableDataString = madexTableModel.getRowItemsAsMadexString();

        Global.log(this, tableDataString);

        // Each row string from the model becomes one row element, in model order. An empty list
        // yields no row elements, but the header is still added.
        for (String madexRowObject : tableDataString) {
            MobileTableRowElement rowEle = new MobileTableRowElement(madexRowObject);
            tableRows.add(rowEle);
        }


        MobileTableHeaderElement header = new MobileTableHeaderElement(madexTableModel.getTableHeaderMadexString());
        content.addTableElements(header, tableRows);

        File imageEmbed = madexTableModel.getModelChartFile();

        // The picture list is always passed, even when it is empty because the model has no chart
        // file.
        List<MobileWebPictureElement> elements = new ArrayList<MobileWebPictureElement>();

        if (imageEmbed != null) {
            MobileWebPictureElement webPic = new MobileWebPictureElement(imageEmbed.getAbsolutePath());
            webPic.setCreationDate(new Date());
            webPic.setLargeCaption("Store Report Summary");
            elements.add(webPic);
        }

        content.addPictureElements(elements);

        HarmonyWebService service = UIContext.get().getHarmonyService();
        // numBuf goes out as one string, so the separation between numbers is exactly what was
        // appended above.
        service.publishMobileContent(content, numBuf.toString());

        // Completion is flagged only after publishMobileContent returns. An exception from that
        // call propagates out of computeUpdate before setComplete runs.
        setComplete(true);
        removeFromEventView(4);
    }

    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_receipt32.png"));
    }
}
