/*
 * Sends the SMS message of a broadcast schedule to its numbers through the Harmony web service in
 * batches, and reports progress to an activity view. Control enters through computeUpdate, or
 * through run in server mode, and reaches runBroadcastRoutine. That method authorizes the sender,
 * can build a personalized message for each contact, and splits the numbers into batches. For each
 * batch it calls onBatchSending, then sendBatch, then handleSuccess or handleErrors. The lifecycle
 * callbacks write status, comments and the completed and failed numbers back into the schedule,
 * and each one persists it with DefaultUpdateDataOperation. presentBatch and totalWorkBatchCount
 * drive the progress display, castStatusMessage holds its text, and LOCK pauses a broadcast that
 * has run out of credit.
 */
package com.daldevex.harmony.spike;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugEventAction;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.DebugPlug;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;
import com.daldevex.spikeservice.cloud.CloudTransferProgressMonitor;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.ImageIcon;

/**
 * Implements CloudTransferProgressMonitor, so cloud transfer callbacks reuse the same presentBatch
 * and totalWorkBatchCount counters that the batch loop uses for progress.
 */
public class DefaultHarmonyBroadcastActivity
        extends AbstractSpikeActivityPlug
        implements Runnable, Serializable, CloudTransferProgressMonitor {

    /**
     * The role of this key decides in authorizeBroadcast whether the sender must authenticate
     * before sending.
     */
    private UserKeys ukey;
    private BroadcastSchedule currentSchedule;
    private HarmonyWebService dataExchange;
    private String messageSummary;
    private String castStatusMessage;
    private boolean serverMode;
    /**
     * Set only by onTransferIdAcquired, and only for transfer ids that contain ".html".
     */
    private String fileTransferId;
    private LINT license;
    private String spikeId;
    /**
     * Number of plain batches in the whole job. When earlier numbers are excluded, it counts every
     * number of the schedule and not only the ones still to send.
     */
    private int destinationBatchCount;
    /**
     * getPersonalizedStrat is compared to this value ignoring case. Any other strategy puts the
     * full customer name in place of #name.
     */
    public static final String PERSONALIZE_FIRSTNAME = "FNAME";
    public static final String PERSONALIZE_FULL = "ALLNAME";
    /**
     * Numbers with no matching customer. They get the plain message in normal batches instead of a
     * personalized one.
     */
    private List<String> personalizeNotAvailableList;
    /**
     * Maps each number to its personalized text. Rebuilt on every call to personalize;
     * calculateTotalWorkBatch reads it, so personalize must run first.
     */
    private SortedMap<String, String> personalizeMap;
    /**
     * Progress denominator shown in status texts and returned by getTotalMetric.
     */
    private int totalWorkBatchCount;
    /**
     * Collects every number whose batch failed all resends. An empty list at completion means a
     * clean broadcast.
     */
    private List<String> failedBatchList;
    /**
     * Incremented before each send. It may start above zero when batchDestinationNos counts
     * already completed batches, so a resumed broadcast continues its numbering.
     */
    private int presentBatch;

    public DefaultHarmonyBroadcastActivity(
            UserKeys ukey, BroadcastSchedule currentSchedule, MessagingStatusVisualNotifier notifier
    ) {
        // The schedule's transaction code identifies this activity. The same code guards against
        // duplicate runs in IN_SESSION.
        super(true, currentSchedule.getTransactionCode());
        this.ukey = ukey;
        this.spikeId = UIContext.get().getSpikeLicenseId();
        this.license = UIContext.get().getLicense();
        this.notifier = notifier;
        this.currentSchedule = currentSchedule;
        this.dataExchange = UIContext.get().getHarmonyService();
        this.failedBatchList = new ArrayList<>();
        // Shortens long messages for status texts. A 45-character message becomes its first 30
        // characters plus "...".
        this.messageSummary = currentSchedule.getMessage().length() > 30 ? (currentSchedule.getMessage().substring(0, 30) + "...") : currentSchedule.getMessage();
        this.castStatusMessage
                = new StringBuilder("Preparing to Send [").append(messageSummary).append("] to ").append(currentSchedule.getValidNumbers()).
                append(" Contacts").toString();
    }

    public boolean isServerMode() {
        return serverMode;
    }

    public void setServerMode(boolean serverMode) {
        this.serverMode = serverMode;
    }

    /**
     * Fixed batch size. With 250 numbers the plain path splits into chunks of up to 100 numbers
     * each.
     */
    public int getCountPerBatch() {
        return 100;
    }

    public boolean authorizeBroadcast() {
        // Keys other than the admin key must pass a dialog that checks the CUSTOMER_can_send_sms
        // permission. A refusal there stops the broadcast in runBroadcastRoutine.
        if (ukey.getRoleName() != KeyType.ADMIN_KEY) {
            NiceDialogInteractionManager ui = new NiceDialogInteractionManager();
            return ui.authenticateBeforeContinue(L.say("Authenticate Before Sending Message...", new String[]{""}), new String[]{"CUSTOMER_can_send_sms"});
        }

        return true;
    }

    /**
     * Reports the subject, message, valid number count and transaction code to the web service.
     */
    public void logSubjectOnline(String subject) {
        dataExchange.updateSubjectStatus(subject, currentSchedule.getMessage(), currentSchedule.getValidNumbers(), currentSchedule.getTransactionCode());
    }

    /**
     * Set by processAndPerformExclusions when the schedule already has completed numbers.
     * batchDestinationNos reads it to count progress from the resumption point.
     */
    private boolean containExclusion;

    /**
     * On a resumed run with chunks of 100, 300 numbers to reach and 100 already completed give
     * destinationBatchCount 3 and presentBatch 1. The 200 remaining numbers form 2 batches, so
     * presentBatch runs to 2 and then 3.
     */
    public List<List<String>> batchDestinationNos(List<String> numbersAsList, int countPerBatch) {
        List<List<String>> numberBatchBlocks
                = CommonDataUtils.breakIntoSubLists(numbersAsList, countPerBatch);
        if (containExclusion) {
            destinationBatchCount = CommonDataUtils.breakIntoSubLists(CommonDataUtils.filterGsmFromDump(currentSchedule.getNumbersToReach()), countPerBatch).size();
            presentBatch = CommonDataUtils.breakIntoSubLists(CommonDataUtils.filterGsmFromDump(currentSchedule.getCompletedBatch()), countPerBatch).size();

        } else {
            destinationBatchCount = numberBatchBlocks.size();
        }
        return numberBatchBlocks;
    }

    /**
     * Looks up a customer by each mobile number of the schedule. Found customers get the message
     * with #name replaced. Numbers with no match go to personalizeNotAvailableList, which is
     * cleared or created first so earlier calls leave nothing behind.
     */
    public SortedMap<String, String> personalize() {
        if (personalizeNotAvailableList != null) {
            personalizeNotAvailableList.clear();

        } else {
            this.personalizeNotAvailableList = new ArrayList<>();
        }

        List<String> batchContacts = CommonDataUtils.filterGsmFromDump(currentSchedule.getNumbersToReach());

        // A TreeMap keeps the numbers sorted. A number that appears twice keeps a single entry, so
        // that contact gets one personalized message.
        this.personalizeMap = new TreeMap<>();
        for (String gsmLine : batchContacts) {
            String subtituteMsg = currentSchedule.getMessage();
            Customer foundNames
                    = new LoadCustomerByMobilePhoneOperation(gsmLine).operate();
            Customer contact = foundNames;
            if (foundNames != null) {
                if (currentSchedule.getPersonalizedStrat().equalsIgnoreCase(PERSONALIZE_FIRSTNAME)) {
                    subtituteMsg
                            = switchHashWithName(currentSchedule.getMessage(), contact.getFirstname());
                } else {
                    subtituteMsg
                            = switchHashWithName(currentSchedule.getMessage(), contact.getCustomerName());
                }

                personalizeMap.put(gsmLine, subtituteMsg);
            } else {
                personalizeNotAvailableList.add(gsmLine);
            }
        }
        return personalizeMap;
    }

    /**
     * Replaces the first #name and then recurses until none is left. "Hi #name, #name" with "Ada"
     * becomes "Hi Ada, #name", then "Hi Ada, Ada". Text with no #name, or empty text, comes back
     * unchanged.
     */
    private String switchHashWithName(String messageWithHash, String foundName) {
        if (messageWithHash.isEmpty()) {
            return messageWithHash;
        }

        if (messageWithHash.contains("#name")) {
            String beforeName = messageWithHash.substring(0, messageWithHash.indexOf("#name"));
            String afterName = messageWithHash.substring(messageWithHash.indexOf("#name") + "#name".length());

            return switchHashWithName(beforeName + foundName + afterName, foundName);
        } else {
            return messageWithHash;
        }
    }

    /**
     * Credit is the valid number count times the schedule factor. 250 numbers with factor 2 need
     * 500.
     */
    public int calculateCreditNeeded() {
        return currentSchedule.getValidNumbers() * currentSchedule.getFactor();
    }

    /**
     * Each personalized number is sent as its own batch. So 30 personalized numbers plus 2 plain
     * batches give a total of 32.
     */
    public int calculateTotalWorkBatch() {
        if (currentSchedule.getPersonalized()) {
            int personalizeBatchNo = personalizeMap.size();
            return destinationBatchCount + personalizeBatchNo;
        } else {
            return destinationBatchCount;
        }
    }

    public boolean checkNetworkAccess() {
        return false;
    }

    /**
     * Sends one batch as a comma-separated number string. The callers pass 1 as batchNo for a
     * personalized send and the batch size for a plain batch.
     */
    public SpikeResponseMap sendBatch(List<String> batch, String message, int batchNo) {
        String numberBatch = CommonDataUtils.gsmContactListAsCommaSeparated(batch);

        String subject = currentSchedule.getSubject();
        // A null or empty subject falls back to the "default.sms.notification.sender" binding. The
        // license account name is passed along with that key.
        if (subject == null || subject.equalsIgnoreCase("")) {
            subject = HADataBinder.get("default.sms.notification.sender", UIContext.get().getLicense().getAccountName());
        }

        int btype = currentSchedule.getSmsType();

        // presentBatch is sent along, so the service sees the running batch position.
        return dataExchange.sendHarmonyBulkMessage(numberBatch, message, subject, btype, batchNo, currentSchedule.getTransactionCode(), presentBatch);
    }

    /**
     * Marks the schedule as SENDING and records presentBatch as the sent batch count. It then
     * appends a log entry and persists the schedule. Secret schedules log no number count.
     */
    public void onBatchSuccess(List<String> batch, String message) {
        currentSchedule.setStatus("SENDING");
        currentSchedule.setTotalSentBatch(presentBatch);
        this.castStatusMessage = "Currently Sent: [" + messageSummary + "] to " + currentSchedule.getValidNumbers()
                + " Contacts; " + "Status: Completed Batch " + presentBatch + " of " + totalWorkBatchCount + ";";
        if (currentSchedule != null) {
            currentSchedule.setComments(currentSchedule.getComments() + "\n[SENT] Successfully to \n"
                    + message + "\n----------------------------------\n"
                    + " Batch No: " + presentBatch + " of " + totalWorkBatchCount + "; \n"
                    + (currentSchedule.getSecret() ? "" : (batch.size() + " numbers")));
            // Appends the batch as list text. processAndPerformExclusions later extracts these
            // numbers again to skip them on a resend.
            currentSchedule.setCompletedBatch(currentSchedule.getCompletedBatch() + batch.toString());
            new DefaultUpdateDataOperation(currentSchedule
            ).operate();
        }
    }

    /**
     * Adds the failed numbers to the schedule's failedToSend text, separated by ";", or starts
     * that text when it is null. Also adds them to failedBatchList for the completion summary.
     */
    public void onFailedBatch(List<String> batch, String reason) {
        this.castStatusMessage = "Failed to Deliver Message To " + batch.size() + " Contacts; Due to " + reason;

        if (currentSchedule != null) {
            currentSchedule.setFailedToSend(
                    currentSchedule.getFailedToSend() == null ? batch.toString() : (currentSchedule.getFailedToSend() + ";" + batch.toString()
                    ));
            // Overwrites the comments with the failed batch instead of appending to them.
            currentSchedule.setComments("Could Not Send============\n" + batch
                    + "\n======================"
            );
            new DefaultUpdateDataOperation(currentSchedule
            ).operate();
        }

        this.failedBatchList.addAll(batch);
    }

    /**
     * The status text reads the schedule status before it is set to SENDING, so the first batch
     * shows the earlier status.
     */
    public void onBatchSending(List<String> batch) {
        this.castStatusMessage = "Currently Sending: [" + messageSummary + "] to " + currentSchedule.getValidNumbers()
                + " Contacts; " + "Status: " + currentSchedule.getStatus() + " to Batch " + presentBatch + " of " + totalWorkBatchCount + ";";
        if (currentSchedule != null) {
            currentSchedule.setStatus("SENDING");

            new DefaultUpdateDataOperation(currentSchedule
            ).operate();
        }
    }

    /**
     * Both branches mark the schedule SENT and delivered. A clean run clears failedToSend to an
     * empty string. A run with failures stores the failed numbers and reports their count.
     */
    public void onBroadcastCompleted() {
        if (this.failedBatchList.isEmpty()) {
            this.castStatusMessage = "Successfully Sent To : [" + currentSchedule.getValidNumbers() + " contacts]; Batch " + presentBatch + " of " + totalWorkBatchCount + ";";
            currentSchedule.setFailedToSend("");
            currentSchedule.setStatus("SENT");
            currentSchedule.setDelivered(true);
        } else {
            this.castStatusMessage = "Broadcast Completed But With Errors Sending to Some Contacts. " + this.failedBatchList.size() + " Contacts out of ["
                    + currentSchedule.getValidNumbers() + " contacts could not be reached. Your Credit is Intact]; ";

            currentSchedule.setStatus("SENT");
            currentSchedule.setFailedToSend(this.failedBatchList.toString());
            currentSchedule.setDelivered(true);
        }

        if (currentSchedule != null) {
            currentSchedule.setDelivered(true);
            // Secret schedules replace the comments with a fixed privacy note. Others get the
            // completed and failed number logs plus the tracking code.
            if (currentSchedule.getSecret()) {
                currentSchedule.setComments("COMPLETED\n"
                        + "The Number Logs Could Not be shown due to Privacy Terms on them."
                );
            } else {
                currentSchedule.setComments(currentSchedule.getComments() + "Successful Gateway Deliveries:\n_________________________________\n\n" + currentSchedule.getCompletedBatch()
                        + "\n\n\nFailed Gateway Deliveries:\n_________________________\n\n"
                        + currentSchedule.getFailedToSend()
                        + "\nMessage Support Tracking Code: " + currentSchedule.getTakenCode1());
            }

            // Adds the final status text and the completion time, then persists the schedule once
            // more.
            currentSchedule.setComments(currentSchedule.getComments() + "\n" + castStatusMessage + "\n + Broadcast Completed At :" + new Date());
            new DefaultUpdateDataOperation(currentSchedule
            ).operate();
        }

        boolean db = updateDBEventMonitors();
        if (!db) {
            DebugPlug.get("Logging....Data I");
            logSubjectOnline(currentSchedule.getSubject());

        }
    }

    /**
     * Marks the schedule FAILED and not delivered, and appends the reason and the time. It is
     * called on failed authorization, on a personalized send that fails every resend, and by the
     * terminate action.
     */
    public void onBroadcastTerminated(String reason) {
        if (currentSchedule != null) {
            currentSchedule.setStatus("FAILED");
            currentSchedule.setDelivered(false);
            currentSchedule.setComments(currentSchedule.getComments()
                    + "\n[TERMINATED UNEXPECTEDLY DUE TO:]\n " + reason
                    + "\nYou stopped the Broadcast At :" + new Date());
            new DefaultUpdateDataOperation(currentSchedule
            ).operate();
        }
    }

    private boolean updateDBEventMonitors() {
        return true;
    }

    /**
     * Sends only in server mode. It has no table model, so no view cell is refreshed, and any
     * exception is only logged.
     */
    public void run() {
        try {
            if (serverMode) {
                runBroadcastRoutine(null);
            }
        } catch (Exception ex) {
            Global.log(this, ex);
        }
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col
    ) throws Exception {
        this.setStarted(true);
        // A second call with a transaction code already in IN_SESSION is only logged. It sends
        // nothing but still marks the activity complete.
        if (IN_SESSION.contains(currentSchedule.getTransactionCode())) {
            Global.log(this, "Double Call: #"
                    + currentSchedule.getTrackBackId()
                    + " ; T.Code: "
                    + currentSchedule.getTransactionCode());
        } else {
            IN_SESSION.add(currentSchedule.getTransactionCode());
            Global.log(this, "Running : #"
                    + currentSchedule.getSmsType()
                    + " ; T.Code: "
                    + currentSchedule.getTransactionCode());
            try {
                runBroadcastRoutine((ContextTableModel) eventTableModel.getPlugEventFeedbackModel());
                Global.log(this, "Completed : #"
                        + currentSchedule.getTrackBackId()
                        + " ; T.Code: "
                        + currentSchedule.getTransactionCode());
            } finally {
                // Removing the code in finally frees it for a later run even when the routine
                // throws.
                IN_SESSION.remove(currentSchedule.getTransactionCode());
            }
        }
        // Runs after either branch, so the view treats a duplicate call as finished too.
        this.setComplete(true);
        this.removeFromEventView(5);
    }

    private boolean bcastStarted;

    public boolean isBcastStarted() {
        return bcastStarted;
    }

    /**
     * Sends nothing when the message is null or empty, and then skips the completion callbacks as
     * well. Each interrupt check returns early without calling onBroadcastCompleted, which leaves
     * the terminate action to record the stop.
     */
    private void runBroadcastRoutine(ContextTableModel eventTableModel
    ) {
        this.bcastStarted = true;
        String rawMessage = currentSchedule.getMessage();

        if (rawMessage != null && !rawMessage.equalsIgnoreCase("")) {
            boolean allow = this.authorizeBroadcast();
            if (!allow) {
                this.setMessage("Sorry, you have not been authorized by the Admin to send SMS to customers");
                onBroadcastTerminated("Could Not Authenticate The Broadcast");
                return;
            }

            // Personalized path: one send per known contact with that contact's text, then plain
            // batches for the unmatched numbers.
            if (currentSchedule.getPersonalized()) {
                this.personalize();
                Set<String> personDestNo = personalizeMap.keySet();

                List<List<String>> batchList
                        = batchDestinationNos(personalizeNotAvailableList, this.getCountPerBatch());
                // Must follow personalize and batchDestinationNos, because it reads personalizeMap
                // and destinationBatchCount.
                this.totalWorkBatchCount = this.calculateTotalWorkBatch();
                for (String destNo : personDestNo) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // Incremented before sending, so status texts show the batch in progress,
                    // counted from 1.
                    presentBatch++;
                    String personalizedMessage = personalizeMap.get(destNo);
                    List<String> singleNoBatchList = new LinkedList<>();
                    singleNoBatchList.add(destNo);
                    this.onBatchSending(singleNoBatchList);
                    SpikeResponseMap response = this.sendBatch(singleNoBatchList, personalizedMessage, 1);
                    if (response.getBoolStatus()) {
                        this.handleSuccess(response, singleNoBatchList, personalizedMessage);
                        if (eventTableModel != null) {
                            eventTableModel.fireTableCellUpdated(this.getPlugRow(), 0);
                        }
                    } else {
                        boolean success = this.handleErrors(response, singleNoBatchList, personalizedMessage, 1);
                        if (!success) {
                            // In the personalized loop, a number that fails every resend ends the
                            // whole broadcast with the gateway's message.
                            this.onBroadcastTerminated(response.getMessage());
                            return;
                        }
                    }
                }

                // Unmatched contacts get the message with every #name removed, not a blank name.
                String messageWithoutPersonalize = rawMessage.replaceAll("#name", "");
                for (List<String> list : batchList) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // Empty chunks are skipped so they do not advance presentBatch.
                    if (list.isEmpty()) {
                        continue;
                    }

                    presentBatch++;
                    this.onBatchSending(list);
                    SpikeResponseMap response = this.sendBatch(list, messageWithoutPersonalize, list.size());
                    if (response.getBoolStatus()) {
                        this.handleSuccess(response, list, messageWithoutPersonalize);
                        if (eventTableModel != null) {
                            eventTableModel.fireTableCellUpdated(this.getPlugRow(), 0);
                        }
                    } else {
                        boolean success = this.handleErrors(response, list, messageWithoutPersonalize, list.size());
                        if (!success) {
                        }
                    }
                }

                // An interrupt after the last batch also skips completion.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                this.onBroadcastCompleted();
            } else {
                // Drops numbers already sent in an earlier run, so a resend goes on from where it
                // stopped.
                List<String> batchContacts = processAndPerformExclusions();
                // When nothing is left to send, the broadcast completes at once without contacting
                // the gateway.
                if (batchContacts.isEmpty()) {
                    onBroadcastCompleted();
                    return;
                }
                List<List<String>> batchList
                        = batchDestinationNos(batchContacts, this.getCountPerBatch());
                this.totalWorkBatchCount = this.calculateTotalWorkBatch();
                for (List<String> list : batchList) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    presentBatch++;
                    this.onBatchSending(list);
                    SpikeResponseMap map = this.sendBatch(list, rawMessage, list.size());
                    Global.log(this, map);
                    if (map.getBoolStatus()) {
                        this.handleSuccess(map, list, rawMessage);
                        if (eventTableModel != null) {
                            eventTableModel.fireTableCellUpdated(this.getPlugRow(), 0);
                        }
                    } else {
                        // A failed plain batch has already been recorded by handleErrors, and the
                        // loop moves on to the next batch.
                        boolean success = this.handleErrors(map, list, rawMessage, list.size());
                        if (!success) {
                        }
                    }
                }

                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                this.onBroadcastCompleted();
            }
        }
    }

    /**
     * Removes from the schedule's numbers every number found in the completed-batch log. It sets
     * containExclusion when that log holds any number, and notes the skipped numbers in the
     * comments.
     */
    public List<String> processAndPerformExclusions() {
        List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(currentSchedule.getNumbersToReach());

        List<String> skipListFromGlobal = new ArrayList<>();
       
        List<String> ignoreListFromCompletedBatch
                = CommonDataUtils.filterGsmFromDump(currentSchedule.getCompletedBatch());

        skipListFromGlobal.addAll(ignoreListFromCompletedBatch);
        if (skipListFromGlobal.isEmpty()) {
            containExclusion = false;
        } else {
            containExclusion = true;
        }

        // removeAll drops every occurrence, so a number listed twice is skipped entirely once it
        // appears in the completed log.
        foundNumbers.removeAll(skipListFromGlobal);
       
        currentSchedule.setComments(currentSchedule.getComments() + "\nIgnoring the following numbers: "
                + skipListFromGlobal + "-----");

        return foundNumbers;
    }
    /**
     * Monitor shared with getDoubleClickAction. It pauses the sending thread when the gateway
     * reports status 8.
     */
    private final Object LOCK = new Object();
    /**
     * May be null. handleSuccess then skips the visual status update.
     */
    private final MessagingStatusVisualNotifier notifier;

    /**
     * Makes up to six resends (i runs from 0 to 5 inclusive), each after a random 1 to 10 second
     * wait. An interrupted wait stops the resends and returns false. Returns true as soon as
     * a resend succeeds.
     */
    private boolean handleErrors(
            SpikeResponseMap map, List<String> sfailedBatchList, String message, int batchCount) {
        // Runs after the first send of a batch has failed. Status codes 404 and 405, 6 and 8 each
        // get their own status text, and any other code shows the gateway message.
        Global.log(this, "Error Map: " + map);
        int retriesB4Failure = 5;
        for (int i = 0; i <= retriesB4Failure; i++) {
            try {
                Thread.sleep((new Random().nextInt(10) + 1) * 1000);
                map = this.sendBatch(sfailedBatchList, message, batchCount);
            } catch (InterruptedException die) {
                Thread.currentThread().interrupt();
                return false;
            }

            if (map.getBoolStatus()) {
                this.handleSuccess(map, sfailedBatchList, message);
                return true;
            } else {
                if (map.getStatusCode() == 404 || map.getStatusCode() == 405) {
                    this.castStatusMessage = "Failure Due To Connection Issues...Retrying " + i + " of " + retriesB4Failure;
                } else if (map.getStatusCode() == 6) {
                    this.castStatusMessage = "Spike was unable to get in touch with Delivery Gateway...Retrying Failed Attempt..." + i + " of " + retriesB4Failure;
                } else if (map.getStatusCode() == 8) {
                    this.castStatusMessage = "You Have Run Out Of Credit and the broadcast has been paused, "
                            + "Please Reload More Credit to Double-Click Here To Continue; Retries: " + i + " of " + retriesB4Failure;

                    // paused until the double-click action notifies the lock
                    synchronized (LOCK) {
                        try {
                            // Waits with no timeout until the double-click action notifies. The
                            // loop then goes on with the next resend.
                            LOCK.wait();
                        } catch (InterruptedException ex) {
                            Global.log(this, ex);
                            // Re-asserting the interrupt makes the next Thread.sleep throw at
                            // once, so handleErrors returns false without another resend.
                            Thread.currentThread().interrupt();
                        }
                    }
                } else {
                    this.castStatusMessage = map.getMessage() + "; "
                            + "Maybe Due To CDMA Rejection...Retrying " + i + " of " + retriesB4Failure;
                }
            }
        }

        if (map.getStatusCode() == 404 || map.getStatusCode() == 405) {
            this.castStatusMessage = "Failure Due To Connection Issues...Retrying Failed Attempt...";
        } else if (map.getStatusCode() == 6) {
            this.castStatusMessage = "Spike was unable to get in touch with Delivery Gateway...Retrying Failed Attempt...";
        } else if (map.getStatusCode() == 8) {
            this.castStatusMessage = "You Have Run Out Of Credit and the broadcast will now be terminated, ";
        } else {
            this.castStatusMessage = map.getMessage() + "; "
                    + "Maybe Due To CDMA Rejection...Continuing ";
        }

        // Replaces the code-specific text chosen just above, so the view shows this batch text.
        this.castStatusMessage = "Batch " + batchCount + " "
                + "is faulty and could not be sent. Check Reports To Preview Them After The Broadcast Completes...Moving to next batch";
        this.onFailedBatch(sfailedBatchList, map.getMessage());
        try {
            // Short pause before the caller moves on to the next batch. An interrupt here only
            // re-asserts the flag.
            Thread.sleep(5 * 1000);
        } catch (InterruptedException die) {
            Thread.currentThread().interrupt();
        }

        return false;
    }

    /**
     * notify wakes one thread waiting on LOCK, the one paused for credit, so the next resend is
     * tried.
     */
    public Runnable getDoubleClickAction() {
        return new Runnable() {
            public void run() {
                synchronized (LOCK) {
                    LOCK.notify();
                }
            }
        };
    }

    /**
     * Logs and persists the batch first, then forwards the gateway response to the notifier when
     * one is present.
     */
    private void handleSuccess(SpikeResponseMap map, List<String> sSuccessBatchList, String messagesSent) {
        this.onBatchSuccess(sSuccessBatchList, messagesSent);
        int creditRemaining = map.getIntegerInfo();

        if (notifier != null) {
            notifier.updateStatus(map);
        }
    }
    /**
     * Keyed by transaction code across all instances. An entry is removed when
     * runBroadcastRoutine returns or throws.
     */
    private static final List<String> IN_SESSION = new LinkedList<>();

    /**
     * True only while some instance is running a broadcast with the same transaction code.
     */
    public static boolean isInSession(BroadcastSchedule sch) {
        if (IN_SESSION.contains(sch.getTransactionCode())) {
            return true;
        }

        return false;
    }

    public String getWaitingMessage() {
        return castStatusMessage;
    }

    public String getMessage() {
        return getWaitingMessage();
    }

    /**
     * Shows progress until setComplete(true) has been called.
     */
    public boolean shouldIndicatedProgress() {
        if (isComplete()) {
            return false;

        } else {
            return true;
        }
    }

    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sms_service32.png"
        ));
    }

    /**
     * The view's progress is presentBatch out of getTotalMetric, for example 2 of 3.
     */
    public long getPresentActionValue() {
        return presentBatch;
    }

    public long getTotalMetric() {
        return totalWorkBatchCount;
    }

    /**
     * During a long-message cloud transfer, part numbers replace the batch counters. Part 3 of 8
     * shows as 3 of 8.
     */
    public void onCloudPartSent(int partNo, long totalParts, long transferedByte, long totalBytes) {
        this.presentBatch = partNo;
        this.totalWorkBatchCount = (int) totalParts;
    }

    public void onTransferFailure(String reason) {
        this.setMessage("Long Message Publishing Has Failed Due To " + reason);
    }

    /**
     * Resets the progress numerator after the transfer ends. totalWorkBatchCount keeps the part
     * total.
     */
    public void onEOF(String transferId) {
        this.presentBatch = 0;
        this.setMessage("Long Message Publication Completed");
    }

    public void onTransferIdAcquired(long dataLength, String transferId) {
        Global.log(this, "Acquired File Transfer Id: " + transferId);
        // Other transfer ids are logged but not kept.
        if (transferId.contains(".html")) {
            this.fileTransferId = transferId;
        }
        this.setMessage("Connected With Spike Content Publishing Cloud Storage System...");
    }

    private void setCastMessage(String castMessage) {
        this.castStatusMessage = castMessage;
    }

    /**
     * Offers one action, the forced termination.
     */
    @Override
    public List<SpikeActivityPlugEventAction> getRelatedActions() {
        List<SpikeActivityPlugEventAction> actions = new ArrayList<>();
        actions.add(new TerminateBroadcastAction(this));
        return actions;
    }

    /**
     * Stops the thread running this activity, if there is one. A null executing thread makes the
     * action do nothing.
     */
    private final class TerminateBroadcastAction implements SpikeActivityPlugEventAction {

        private DefaultHarmonyBroadcastActivity plug;

        public TerminateBroadcastAction(DefaultHarmonyBroadcastActivity plug) {
            this.plug = plug;
        }

        @Override
        public String getActionName() {
            return "Terminate Broadcast Forcefully";
        }

        @Override
        public Runnable getActionProcess() {
            return new Runnable() {
                @Override
                public void run() {
                    Thread t = plug.getExecutingThread();
                    if (t != null) {
                        try {
                            // The termination is recorded before the interrupt. Once interrupted,
                            // the loop checks return without calling onBroadcastCompleted, so that
                            // record is not replaced by a completion.
                            plug.onBroadcastTerminated("USER CANCELLED BROADCAST");
                            t.interrupt();
                            // Waits until the sending thread has left the routine before the
                            // activity is marked complete and removed from the view.
                            t.join();
                            plug.setCastMessage("Broadcast Terminated By You. You Can Always Go to Reports and Choose Re-Send To Continue From Point of Termination");
                            plug.setComplete(true);
                            plug.removeFromEventView(7);

                        } catch (Exception ex) {
                            Global.log(this, ex);
                        }
                    }
                }
            };
        }

        @Override
        public ImageIcon getActionIcon() {
            return new ImageIcon(getClass().getResource("/com/daldevex/spike/gui/desktop/resources/rec16.png"));
        }

        @Override
        public String getEventDescripton() {
            return "Stop this Broadcast by force. No Guarantees on the accuracy of the termination";
        }

    }
}
