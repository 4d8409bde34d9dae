/*
 * Pulls sales posted to the cloud for this store's license code over a date window, parses the
 * returned XML with JDOM and turns each "sales" element into a Sales entity through
 * CloudSalesTransactionBuilder. The no-argument constructor works out a rolling window on every
 * run, while the two-date constructor keeps fixed bounds. computeUpdate must call initRootElements
 * before loadSalesDOMList, because the latter reads the root and namespace fields the former sets,
 * and the push code parsed from the root is handed to every builder. Built sales raise an invoice
 * alert and a sound, and fatal builder issues are gathered into one dialog.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.dataexport.CloudSalesTransactionBuilder;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class SellFromCloudAction extends AbstractSpikeActivityPlug {

    private final Date startDate;
    private final Date endDate;
    /**
     * When true, startDate and endDate are null and computeUpdate recomputes the window each time
     * it runs.
     */
    private final boolean rollingWindow;

    /**
     * Fixed window: the given dates are sent as they are on every run.
     */
    public SellFromCloudAction(Date startDate, Date endDate) {
        super(L.say("Receive Sales from cloud...", ""), "cloud32.png");
        this.startDate = startDate;
        this.endDate = endDate;
        this.rollingWindow = false;
    }

    /**
     * Rolling window: the bounds are computed at run time rather than fixed here.
     */
    public SellFromCloudAction() {
        super(L.say("Receive Sales from cloud...", ""), "cloud32.png");
        startDate = null;
        endDate = null;
        rollingWindow = true;
    }

    /**
     * Downloads, parses and builds the sales, then signals the UI; completion, the pause and the
     * refresh run whether or not the download succeeded.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Tracking pending cloud sales...");
        HarmonySyncAPIConnector service = UIContext.get().getApiConnect();
        List<Sales> itemsSold = new ArrayList<>();
        LINT l = UIContext.get().getLicense();
        String storeId = l.getLicenseCode();
        // The rolling window starts at nextNDays(-7), which is seven days back from now, and ends
        // at the end of the current date.
        Date from = rollingWindow ? CommonDateUtils.nextNDays(-7) : startDate;
        Date to = rollingWindow ? CommonDateUtils.endOfThisDateAtMidnight(new Date()) : endDate;
        // The license code serves as the store id, so only this store's cloud sales are requested.
        SpikeResponseMap resp = service.getCloudSalesDataFromCloud(storeId, from, to);
        StringBuilder issues = new StringBuilder();
        // On failure nothing is parsed, itemsSold stays empty, and no alert, sound or dialog
        // follows.
        if (resp.isSuccess()) {
            String posted = resp.getUnzipBinaryDataToString();

            // If parsing fails, root becomes null and loadSalesDOMList catches the resulting
            // exception and returns an empty list, so the loop does nothing.
            initRootElements(posted);
            List<Element> salesElements = loadSalesDOMList();
            for (Element saleElement : salesElements) {
                // Each element gets its own builder with the push code and namespace read from the
                // root attribute.
                CloudSalesTransactionBuilder builder = new CloudSalesTransactionBuilder(this, sourceShopPushCode, saleElement, namespace);
                Sales sale = builder.createSalesTransaction();
                if (sale != null) {
                    itemsSold.add(sale);
                    System.out.println("Sold: " + sale);
                } else {
                    // Issues that are not fatal only go to the console and never reach the user's
                    // dialog.
                    if (builder.isFatalIssues()) {
                        issues.append(builder.getIssues());
                    }
                    System.out.println("Error, could not post an online sale: >>>> " + builder.getIssues());
                }
            }

        }

        // The alert and the coin sound fire only when at least one sale was built in this run.
        if (!itemsSold.isEmpty()) {
            UIContext.get().propagateToUIListeners("", UIPropagationMode.INVOICE_ALERT);
            new SoundWavePlayer("coinswave.wav").playSound();
        }

        // Builder issue texts are appended with no separator, so each builder's text must carry
        // its own line breaks.
        if (!issues.toString().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Issues From Cloud/Stocker App Sales: \n" + issues.toString());
        }

        setComplete(true);
        pausePlugSignal(20L);
        refreshEventPlug();
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }
    /**
     * Parse state shared by initRootElements and loadSalesDOMList; it is overwritten on every run
     * of computeUpdate.
     */
    private Document document = null;
    private Element root = null;
    private Namespace namespace;
    private String sourceShopId;
    private String sourceShopPushCode;

    /**
     * Returns the root's "sales" children in the parsed namespace; any exception, such as a null
     * root after a failed parse, yields an empty list instead.
     */
    private List<Element> loadSalesDOMList() {
        try {
            return root.getChildren("sales", namespace);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Parses the downloaded XML into the fields above and reads the source store attributes; on
     * any exception the document, root and namespace are reset to null, while sourceShopId and
     * sourceShopPushCode keep whatever values they already had.
     */
    private void initRootElements(String xmlFile) {
        try {
            SAXBuilder builder = new SAXBuilder();
            // the document comes from the network, so external entities are not resolved
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            document = builder.build(new StringReader(xmlFile));
            root = document.getRootElement();
            namespace = root.getNamespace("dos");
            Attribute sourceStoreIdAtt = root.getAttribute("sourceStoreId");
            // A missing attribute becomes an empty string rather than null, so the log lines and
            // builders never receive null.
            sourceShopId = sourceStoreIdAtt == null ? "" : sourceStoreIdAtt.getValue();
            Attribute sourceStorePushAtt = root.getAttribute("sourcePushPIN");
            sourceShopPushCode = sourceStorePushAtt == null ? "" : sourceStorePushAtt.getValue();
            Global.log(this, "Store ID: " + sourceShopId);
            Global.log(this, "Store Code: " + sourceShopPushCode);
            setMessage(L.say("Loading data #1", sourceShopId));
        } catch (Exception exception) {
            document = null;
            root = null;
            namespace = null;
            exception.printStackTrace();
        }
    }
}
