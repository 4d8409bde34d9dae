/*
 * Shows a small status indicator that paints one of two images centred in its bounds, depending on
 * whether a watched service is up. It also bundles several background monitor plugs that poll the
 * database, the cloud account and internet reachability. Each plug's computeUpdate marks itself
 * started and runs its check. It publishes results through HADataBinder keys and
 * UIContext.propagateToUIListeners modes, then marks itself complete, pauses and refreshes itself.
 * The plugs share state only through HADataBinder: DatabaseReconnectionPlug writes server.time and
 * the cloud plugs write max.points, and DatabasePlusOneReconnectionPlug reads both.
 */
package com.daldevex.harmony.database;

import com.a.b.c.RegKey;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.core.DummyOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.root.AccessLicenseInfo;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Transparent indicator whose look depends on three fields together: status picks the image pair,
 * dataUp picks which image of the pair is painted, and the two BufferedImage fields hold the
 * current pair.
 */
public class DataStatusCheckPanel extends JComponent {

    /**
     * Initial pair before any mode is chosen: until setCloudWatchMode or turnOff replaces it, the
     * off image is a grey knob rather than the DATABASE mode's error image.
     */
    private BufferedImage on_picture = ImageResources.get().findBufferedImage("database_ready24.png");

    private BufferedImage off_picture = ImageResources.get().findBufferedImage("knob_grey16.png");

    /**
     * Starts false, so a new panel paints off_picture until turnOn is called.
     */
    private boolean dataUp;

    /**
     * Defaults to DATABASE, so turnOn and turnOff reload the database images if setCloudWatchMode
     * is never called.
     */
    private StatusMode status = StatusMode.DATABASE;

    private int indicatorHeight;

    public DataStatusCheckPanel() {

        // paintComponent draws only the image and never fills a background, so the component must
        // be non-opaque for the parent to show through around it.
        setOpaque(false);
        // Only a preferred size; the layout may give other bounds, and paintComponent centres
        // using the real width and height.
        setPreferredSize(new Dimension(40, 40));

    }

    public enum StatusMode {

        DATABASE, CLOUD, INTERNET, SUBSCRIPTION;

    }

    /**
     * Records the mode and loads both images of its pair, but neither changes dataUp nor repaints;
     * the new images appear on the next repaint, for example the one turnOn or turnOff triggers.
     */
    public void setCloudWatchMode(StatusMode status) {

        this.status = status;
        switch (status) {

            case CLOUD:
                off_picture = ImageResources.get().findBufferedImage("cloudoff32.png");
                on_picture = ImageResources.get().findBufferedImage("cloudon32.png");
                break;

            case DATABASE:
                off_picture = ImageResources.get().findBufferedImage("database_error24.png");
                on_picture = ImageResources.get().findBufferedImage("database_ready24.png");
                break;

            case INTERNET:
                off_picture = ImageResources.get().findBufferedImage("web24.png");
                on_picture = ImageResources.get().findBufferedImage("web_green24.png");
                break;

            case SUBSCRIPTION:
                off_picture = ImageResources.get().findBufferedImage("key_dark24.png");
                on_picture = ImageResources.get().findBufferedImage("key_green24.png");
                break;

        }

    }

    /**
     * Reloads only the off image for the current mode, then repaints so the change shows at once.
     * It relies on status having been set earlier.
     */
    public void turnOff() {

        dataUp = false;

        switch (status) {

            case CLOUD:
                off_picture = ImageResources.get().findBufferedImage("cloudoff32.png");
                break;

            case DATABASE:
                off_picture = ImageResources.get().findBufferedImage("database_error24.png");
                break;

            case INTERNET:
                off_picture = ImageResources.get().findBufferedImage("web24.png");
                break;

            case SUBSCRIPTION:
                off_picture = ImageResources.get().findBufferedImage("key_dark24.png");
                break;

        }

        repaint();

    }

    /**
     * Mirror of turnOff: sets the flag, reloads only the on image for the current mode, and
     * repaints.
     */
    public void turnOn() {
        dataUp = true;
        switch (status) {

            case CLOUD:
                on_picture = ImageResources.get().findBufferedImage("cloudon32.png");
                break;

            case DATABASE:
                on_picture = ImageResources.get().findBufferedImage("database_ready24.png");
                break;

            case INTERNET:
                on_picture = ImageResources.get().findBufferedImage("web_green24.png");
                break;

            case SUBSCRIPTION:
                on_picture = ImageResources.get().findBufferedImage("key_green24.png");
                break;

        }

        repaint();

    }

    /**
     * Cloud monitor that checks the account for the license's DataExId. An expired account
     * triggers a fresh login, an OK account publishes the server's user-point limit, and any other
     * status reports the cloud as down. A null reply publishes nothing but still reaches the clock
     * check.
     */
    public static final class PlusCloudAvailabilityChekerPlug extends AbstractSpikeActivityPlug {

        public PlusCloudAvailabilityChekerPlug() {
        }

        @Override
        public String getEventName() {
            return "Plus One Cloud Connectivity Monitor";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {

            setStarted(true);
            setStarted(true);

            //check server state
            LINT l = UIContext.get().getLicense();
            HarmonyWebService service = UIContext.get().getHarmonyService();
            // The license fetched here is reused after the cloud checks for the license-date test.
            CloudStatusCheck storeInfo = service.getStoreInfo(l.getDataExId());

            if (storeInfo != null) {

                // Comparing from the constant side means a null account status cannot throw; it
                // fails both this test and the OK test and lands in the cloud-down branch.
                if ("Expired".equalsIgnoreCase(storeInfo.getAccountStatus())) {

                    // Order matters: license caches are reset first, then a fresh login is
                    // attempted, and only that login's success decides the cloud flag.
                    UIContext.get().resetLicenseCaches();

                    SpikeResponseMap loginResponse = UIContext.get().loginToHarmonyNetwork();

                    System.out.println(loginResponse.get("NEXT_DATE"));

                    if (loginResponse.isSuccess()) {

                        // A successful re-login sets only the binder flag; unlike the OK branch it
                        // neither publishes max.points nor propagates CLOUD_UP.
                        HADataBinder.set("cloud.server.up", true);

                    } else {

                        UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);

                        HADataBinder.set("cloud.server.up", false);

                        // Subscription accounts that are logged in get the reminder at most
                        // hourly; all other cases get the stronger wording at most daily.
                        if (UIContext.get().isSubcriptionAccount() && UIContext.get().isLoggedIn()) {
                            NiceDialogInteractionManager.alertInfoOnceAnHour(L.say("Your subsciption has expired. Kindly renew from login window to continue", ""));
                        } else {
                            NiceDialogInteractionManager.alertInfoOnceADay(L.say("Your cloud subsciption has expired. Kindly renew now to enable your cloud operations run smoothly", ""));
                        }

                    }

                } else {

                    if ("OK".equalsIgnoreCase(storeInfo.getAccountStatus())) {

                        // max.points is read later by DatabasePlusOneReconnectionPlug as the
                        // user-point limit, ahead of the RegKey fallback.
                        Integer points = storeInfo.getMaxUserPoint();

                        HADataBinder.set("cloud.server.up", true);

                        HADataBinder.set("max.points", points);

                        UIContext.get().propagateToUIListeners("Internet Up", UIPropagationMode.CLOUD_UP);

                    } else {

                        System.out.println("Harmony Cloud is down");

                        HADataBinder.set("cloud.server.up", false);

                        UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);

                    }
                }

            }

            // Runs even when storeInfo is null. A license date after the current time means the
            // local clock is behind that date, so the app alerts and terminates with exit status
            // 1.
            Date licenseDate = l.getLicenseDate();

            if (CommonDateUtils.isDateInTheFuture(licenseDate)) {

                NiceDialogInteractionManager.alertInfo(L.sayInHTML("<b>Note:</b> Your date/time settings is wrong and should be corrected. Storeharmony will now exit for you to correct it"));
                System.exit(1);

            }

            setComplete(true);

            // Every plug ends by marking itself complete, pausing a number of units and refreshing
            // itself, which schedules the next check.
            pausePlugSignal(15);

            refreshEventPlug();
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("harmony_logo32.png");
        }

    }

    /**
     * Reduced cloud check that queries without the license identifier and only propagates CLOUD_UP
     * or CLOUD_DOWN. It writes no HADataBinder keys and does no license or clock checks.
     */
    public static final class CloudSimpleAvailabilityChekerPlug extends AbstractSpikeActivityPlug {

        public CloudSimpleAvailabilityChekerPlug() {
        }

        @Override
        public String getEventName() {
            return "Harmony Cloud Connectivity Monitor";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {

            setStarted(true);

            HarmonyWebService service = UIContext.get().getHarmonyService();

            CloudStatusCheck storeInfo = service.getStoreInfo("");

            // A null reply is treated exactly like a non-OK status: logged and reported as cloud
            // down.
            if (storeInfo != null) {

                if ("OK".equalsIgnoreCase(storeInfo.getAccountStatus())) {

                    UIContext.get().propagateToUIListeners("Internet Up", UIPropagationMode.CLOUD_UP);

                } else {

                    System.out.println("Harmony Cloud is down");

                    UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);

                }

            } else {

                System.out.println("Harmony Cloud is down");

                UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);

            }

            setComplete(true);

            pausePlugSignal(15);

            refreshEventPlug();

        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("harmony_logo32.png");
        }

    }

    /**
     * Full cloud monitor. It runs the same account-status handling as
     * PlusCloudAvailabilityChekerPlug, then enforces a check-in with the server at least every 14
     * days, then runs the clock check. A null store reply ends the run early.
     */
    public static final class CloudAvailabilityChekerPlug extends AbstractSpikeActivityPlug {

        public CloudAvailabilityChekerPlug() {
        }

        @Override
        public String getEventName() {

            return "Harmony Cloud Connectivity Monitor";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
            setStarted(true);

            LINT l = UIContext.get().getLicense();
            HarmonyWebService service = UIContext.get().getHarmonyService();
            CloudStatusCheck storeInfo = service.getStoreInfo(l.getDataExId());

            // Early exit: with no reply, the cloud is reported down and the inactivity and clock
            // checks are both skipped until the next run.
            if (storeInfo == null) {

                UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);
                HADataBinder.set("cloud.server.up", false);

                setComplete(true);

                pausePlugSignal(15);

                refreshEventPlug();

                return;
            }

            // A null status fails both string tests and falls into the cloud-down branch.
            if ("Expired".equalsIgnoreCase(storeInfo.getAccountStatus())) {

                UIContext.get().resetLicenseCaches();

                SpikeResponseMap loginResponse = UIContext.get().loginToHarmonyNetwork();

                System.out.println(loginResponse.get("NEXT_DATE"));

                // Success only restores the cloud flag; no CLOUD_UP event is sent on this path.
                if (loginResponse.isSuccess()) {
                    HADataBinder.set("cloud.server.up", true);

                } else {

                    UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);

                    HADataBinder.set("cloud.server.up", false);

                    if (UIContext.get().isSubcriptionAccount() && UIContext.get().isLoggedIn()) {
                        NiceDialogInteractionManager.alertInfoOnceAnHour(L.say("Your subsciption has expired. Kindly renew from login window to continue", ""));
                    } else {
                        NiceDialogInteractionManager.alertInfoOnceADay(L.say("Your cloud subsciption has expired. Kindly renew now to enable your cloud operations run smoothly", ""));
                    }

                }
            } else {
                if ("OK".equalsIgnoreCase(storeInfo.getAccountStatus())) {

                    Integer points = storeInfo.getMaxUserPoint();

                    HADataBinder.set("cloud.server.up", true);

                    HADataBinder.set("max.points", points);

                    UIContext.get().propagateToUIListeners("Internet Up", UIPropagationMode.CLOUD_UP);

                } else {

                    System.out.println("Harmony Cloud is down");

                    HADataBinder.set("cloud.server.up", false);

                    UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);

                }
            }

            //check inactivity time-outs
            l = UIContext.get().getLicense();

            // Last server contact time recorded for the current license; null is treated as
            // overdue.
            Date lastCloud = RegKey.getLatServerTime(UIContext.get().getLicense());

            System.out.println("Last Cloud: " + lastCloud);

            // Throttle stamp for the prompt below. Example: last contact 20 days ago exceeds 14,
            // and a stamp 3 hours old exceeds 2, so the question is asked; a stamp 1 hour old
            // suppresses it.
            Date lastCloudCheck = HADataBinder.getDate("last.cloud.server.time");

            if (lastCloud == null || CommonDateUtils.countDaysBetweenDates(lastCloud, new Date()) > 14) {

                if (lastCloudCheck == null || CommonDateUtils.countHoursBetweenDates(lastCloudCheck, new Date()) > 2) {

                    // A true answer means the user says they are connected and a login is tried;
                    // otherwise the user is logged out.
                    boolean connected = NiceDialogInteractionManager.askQuestion(L.sayInHTML("<b>Note:</b> Connect to the internet to continue....this is required at least every 2 weeks for critical security updates"), "I am connected now", "Logout to Connect");

                    if (connected) {

                        SpikeResponseMap resp = UIContext.get().loginToHarmonyNetwork();

                        Date nextDate = resp.getAsDate("SERVER_TIME");

                        // Stamped before checking the reply, so even when the server time is
                        // missing the prompt and warning wait at least two hours before they can
                        // reappear. Choosing logout leaves the stamp unchanged.
                        HADataBinder.set("last.cloud.server.time", new Date());

                        if (nextDate == null) {
                            NiceDialogInteractionManager.alertInfo(L.sayInHTML("<b>Note:</b> We were not able to verify the connection to server"));
                        }

                    } else {
                        UIContext.get().logoutUser("Inactivity timeout event");
                    }

                }

            }

            //check system-time
            Date licenseDate = l.getLicenseDate();

            // Uses the license re-read after the cloud checks, so a re-login earlier in this run
            // is reflected; a future license date exits with status 1.
            if (CommonDateUtils.isDateInTheFuture(licenseDate)) {

                NiceDialogInteractionManager.alertInfo(L.sayInHTML("<b>Note:</b> Your date/time settings is wrong and should be corrected. Storeharmony will now exit for you to correct it"));

                System.exit(1);

            }

            setComplete(true);

            pausePlugSignal(15);

            refreshEventPlug();

        }

        @Override
        public ImageIcon getIcon() {

            return ImageResources.get().findImageIcon("harmony_logo32.png");

        }

    }

    /**
     * Polls internet reachability with a HEAD request to a fixed web address every 5 units, a
     * shorter cycle than the other plugs, and reports NETWORK_UP or NETWORK_DOWN.
     */
    public static final class InternetConnectionWatchPlug extends AbstractSpikeActivityPlug {

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("web_green24.png");
        }

        @Override
        public String getEventName() {
            return "Networking Connectivity Monitor";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {

            setStarted(true);

            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");
                // With one-second connect and read limits, a slow network is reported as down
                // rather than blocking the plug for long.
                connection.setConnectTimeout(1000); // Set timeout to 1 second
                connection.setReadTimeout(1000);

                int responseCode = connection.getResponseCode();

                // Only an exact 200 counts as up, so a redirect such as 301 is reported as down,
                // unlike checkURL's 200-399 range.
                if (responseCode == 200) {

                    UIContext.get().propagateToUIListeners("Internet Up", UIPropagationMode.NETWORK_UP);

                } else {

                    UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.NETWORK_DOWN);

                }

            } catch(Exception e) {

                System.out.println("Error checking URL: " + e.getMessage());

                UIContext.get().propagateToUIListeners("Internet Down", UIPropagationMode.NETWORK_DOWN);

            }

            setComplete(true);

            pausePlugSignal(5);

            refreshEventPlug();

        }
        
        /**
         * Non-blocking reachability probe: the HEAD request runs on the common fork-join pool and
         * the future yields true for any status from 200 to 399 inclusive.
         */
        public CompletableFuture<Boolean> checkURL(String url) {
        
        return CompletableFuture.supplyAsync(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
          try {
              HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
              connection.setRequestMethod("HEAD");
              int responseCode = connection.getResponseCode();
              return (200 <= responseCode && responseCode <= 399);
          } catch (Exception ex) {
              return false;
          }
      }
  });

    }

    }

    /**
     * Database monitor that probes with DummyOperation. When the probe succeeds it warns if
     * server.time has drifted more than two minutes from local time and checks the user-point
     * limit for this machine's network address. When the probe fails it asks whether to exit or
     * keep waiting.
     */
    public static final class DatabasePlusOneReconnectionPlug extends AbstractSpikeActivityPlug {

        @Override
        public String getEventName() {
            return "Database Connectivity Monitor";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
            setStarted(true);

            setMessage("Checking Your Database Connection State");

            String networkint = CommonSystemProperties.getWifiMACAddress();

            DummyOperation dummy = new DummyOperation();

            // The Boolean is unboxed by the if below, so a null result would throw
            // NullPointerException out of computeUpdate.
            Boolean ok = dummy.operate();

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

            if (ok) {

                // server.time is stamped by DatabaseReconnectionPlug; if it is missing, the
                // default of now gives 0 minutes and no warning.
                Date serverTime = HADataBinder.getDate("server.time", new Date());

                System.out.println("Server Time: " + serverTime);

                int mins = CommonDateUtils.countMinutesBetweenDates(new Date(), serverTime);

                System.out.println("Dur: " + mins);

                // The absolute value makes drift in either direction count. Example: a stamp 5
                // minutes old gives 5 or -5, and 5 > 2 raises the alert; a 2-minute gap does not.
                if (Math.abs(mins) > 2) {

                    NiceDialogInteractionManager.alertInfo(L.sayInHTML("<b>Note:</b> YOUR STOREHARMONY SERVER Software may not be running or the time is OUT OF SYNC with your local system time by #1 mins Pls start the storeharmony software that runs on the server before you continue.",mins));

                }

                //check license limits
                LINT lparent = UIContext.get().getLicense();
                LINT lplusone = UIContext.get().getHomeLicense();

                // Prefers the limit published by the cloud plugs under max.points and falls back
                // to the RegKey value for the parent license.
                Integer maxpoints = HADataBinder.getInt("max.points", RegKey.getMaxPoints(lparent));

                // Built from the network address read at the start and both licenses; its operate
                // result alone decides between the healthy and limit-exceeded paths.
                AccessLicenseInfo.AddIfNotExists pointauthcheck = new AccessLicenseInfo.AddIfNotExists(networkint, lparent, lplusone, maxpoints);

                if (pointauthcheck.operate()) {

                    setMessage("Database Is Doing Fine");
                    UIContext.get().putKey("data-status", "OK");

                    UIContext.get().propagateToUIListeners("Database Up", UIPropagationMode.DATABASE_UP);

                    // The healthy path pauses 20 units and returns early, skipping the shared
                    // 15-unit tail at the end of the method.
                    pausePlugSignal(20);

                    setComplete(true);

                    refreshEventPlug();

                    return;

                } else {

                    int max = RegKey.getMaxPoints(UIContext.get().getLicense());

                    // Hourly-throttled alert; after it the plug falls through to the common
                    // 15-unit pause without propagating any database event.
                    NiceDialogInteractionManager.alertInfoOnceAnHour(L.say("You may have exceeded the registered " + max + " number of extra user points permitted for your license. Contact your sales representative and verify your maximum user points", ""));

                    setMessage("Something went wrong while authenticating the license...");

                }

            } else {

                boolean ask = ops.askWithCancelBeforeContinue(L.say("Your Database Connection Is down and transactions may not go through....Check your network cable and restart. Store Harmony is trying to reconnect with your database. Consult Your support if this persists. ", ""), L.say("Exit App and Check", ""), L.say("Wait for Server", ""));

                // A true answer shuts the app down. The two context exits run first, and
                // System.exit(3) ends the process, so the return is never reached in practice.
                if (ask) {

                    UIContext.get().exitDontWait();

                    UIContext.get().exit();

                    System.exit(3);

                    return;

                }

                // Choosing to wait reports the database as down and leaves reconnection to the
                // next scheduled run.
                setMessage("Something Went Wrong While Connecting to your database, reconnect with your database...Please Wait");

                UIContext.get().propagateToUIListeners("Database Down", UIPropagationMode.DATABASE_DOWN);

            }

            setComplete(true);

            pausePlugSignal(15);

            refreshEventPlug();

        }

        @Override
        public ImageIcon getIcon() {
            // Loaded directly from the classpath rather than through ImageResources, unlike the
            // cloud and network plugs.
            return new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/database32.png"));
        }

    }

    /**
     * Basic database monitor. A successful probe refreshes the renewal date while the subscription
     * is still current, stamps server.time and reports DATABASE_UP. A failed probe shows a notice
     * and reports DATABASE_DOWN.
     */
    public static final class DatabaseReconnectionPlug extends AbstractSpikeActivityPlug {

        @Override
        public String getEventName() {
            return "Database Connectivity Monitor";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
            setStarted(true);

            setMessage("Checking Your Database Connection State");

            DummyOperation dummy = new DummyOperation();

            Boolean ok = dummy.operate();

            if (ok) {

                setMessage("Database Is Doing Fine");
                // The renewal date is refreshed only while the subscription has not passed;
                // otherwise the old next.renewaltime value stays.
                if(!UIContext.get().hasSubscriptionPassed()) {
                    
                    //let's update the next renewal date
                    Date nextSubDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
                    HADataBinder.set("next.renewaltime", nextSubDate);
                    
                }
                // Stamped with local time on every successful probe;
                // DatabasePlusOneReconnectionPlug compares this stamp against its own clock to
                // detect drift.
                HADataBinder.set("server.time", new Date());
                
                UIContext.get().putKey("data-status", "OK");

                UIContext.get().propagateToUIListeners("Database Up", UIPropagationMode.DATABASE_UP);

                pausePlugSignal(15);

                setComplete(true);

                refreshEventPlug();

                return;

            }

            // Reached only when the probe fails, since the success path returns above.
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

            ops.notifyBeforeClosing(L.say("Your Database Connection Is down and transactions may not go through....Check your network cable and restart. Store Harmony is trying to reconnect with your database. Consult Your support if this persists. ", ""));

            setMessage("Something Went Wrong While Connecting to your database, reconnect with your database...Please Wait");

            UIContext.get().propagateToUIListeners("Database Down", UIPropagationMode.DATABASE_DOWN);

            setComplete(true);

            pausePlugSignal(15);

            refreshEventPlug();

        }

        @Override
        public ImageIcon getIcon() {
            return new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/database32.png"));
        }

    }

    /**
     * @return the indicatorHeight
     */
    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    /**
     * @param indicatorHeight the indicatorHeight to set
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /**
     * Centres the chosen image in the component's actual bounds. Example: a 40x40 panel with a
     * 24x24 image draws at offset (40-24)/2 = 8 on both axes, and a 32x32 image draws at 4. An
     * image larger than the panel gets negative offsets and is clipped evenly on both sides.
     */
    @Override
    protected void paintComponent(Graphics g) {

        int pH, pW, iH, iW, cH, cW;

        pH = getHeight();
        pW = getWidth();

        // dataUp alone selects the image; status only affects which pair was loaded earlier.
        if (dataUp) {

            iH = on_picture.getHeight();
            iW = on_picture.getWidth();
            cH = (pH - iH) / 2;
            cW = (pW - iW) / 2;
            g.drawImage(on_picture, cW, cH, this);

        } else {

            iH = off_picture.getHeight();
            iW = off_picture.getWidth();
            cH = (pH - iH) / 2;
            cW = (pW - iW) / 2;
            g.drawImage(off_picture, cW, cH, this);

        }

    }

}
