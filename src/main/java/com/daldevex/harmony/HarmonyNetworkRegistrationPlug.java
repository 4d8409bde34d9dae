/*
 * Starts the local background services and logs into the network, then queues the plugs that
 * depend on that login. computeUpdate first checks the RECOVERY registry flag and may stop at
 * once. Otherwise it records the host IP, queues a bluetooth server and, when enabled, the
 * embedded web container, and then calls loginToHarmonyNetwork. On success, addDefaultUserx seeds
 * the first shop and admin from the login response, the starter and notification plugs are queued,
 * and the plug completes. On failure it publishes subscription state to UI listeners, pauses and
 * calls refreshEventPlug. Settings are shared with other plugs through HADataBinder and UIContext.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.creation.TypicalShopInfoEstablishment;
import com.daldevex.harmony.devices.bluetooth.BluetoothStockerServer;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.RegisterDatabaseSettingsOnlinePlug;
import com.daldevex.harmony.plugin.web.HAWebServicePluginManager;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class HarmonyNetworkRegistrationPlug extends AbstractSpikeActivityPlug {

    public HarmonyNetworkRegistrationPlug() {
        super(false);
    }

    @Override
    public String getPlugName() {
        return "Network Registration Agent";
    }

    @Override
    public String getEventName() {
        return "Network Registration Agent";
    }

    /**
     * Acts only when ListAllShopInfoOperation finds no shop, so an existing database is never
     * touched. It builds a ShopInfo from the login response fields and registers it with a new
     * admin made from ADMIN_NAME, USERNAME and ADMIN_PASS. Only if that setup succeeds does it
     * save the license and queue RegisterDatabaseSettingsOnlinePlug with the returned license
     * hash. getLongInfo must return a value, because its intValue becomes the license volume.
     */
    private void addDefaultUserx(LINT lin, SpikeResponseMap response) {
        List<ShopInfo> sifList = new ListAllShopInfoOperation().operate();

        if (sifList.isEmpty()) {
            String spikeCode = response.get("SPIKE_CODE");  //values from spikeservice response
            String shopName = response.get("NAME");
            String shopAddress = response.get("ADDRESS");
            String shopMobile = response.get("MOBILE");
            String shopEmailAddress = response.get("EMAIL");
            String shopState = response.get("STATE");
            String country = response.get("COUNTRY");
            String username = response.get("USERNAME");
            Long volumeValue = response.getLongInfo();
            String pass = response.get("ADMIN_PASS");
            String mexId = response.get("EXCH");
            String sid = response.get("SID");
            String about = response.get("ABOUT");
            String fullName = response.get("ADMIN_NAME");

            String moneycode = response.get("MONEY");
            Money money = Money.findByCode(moneycode);
            // Falls back to the current time when the response carries no execution time, so the
            // activation date is never null.
            Date activated = response.getTimeExecuted();
            if (activated == null) {
                activated = new Date();
            }
            // The reseller code comes from local context, not from the response.
            String salesAgent = UIContext.get().getDefaultResellerId();
            ShopProfile shopClassify = ShopProfile.forName(about);

            ShopInfo sinfo = new ShopInfo();
            sinfo.setShopName(shopName);
            sinfo.setEmailAddress(shopEmailAddress);
            sinfo.setLicenseVolume(volumeValue.intValue());
            sinfo.setShopAddress(shopAddress);
            sinfo.setShopState(shopState);
            sinfo.setShopCountry(country);
            sinfo.setSalesCurrency(money);
            sinfo.setDataExchangeId(mexId);
            sinfo.setShopResellerAgentCode(salesAgent);
            sinfo.setActivationDate(activated);
            sinfo.setLastUpdated(new Date());
            sinfo.setManagementContact(shopMobile);
            sinfo.setMaxUserPoints(response.getAsInt("MAXP"));

            // The ABOUT text is mapped through ShopProfile.forName, and only its storage key is
            // kept on the shop.
            sinfo.setShopClassify(shopClassify.getStorageKey());
            sinfo.setShopId(sid);
            sinfo.setSpikeLicenseId(spikeCode);

            TypicalShopInfoEstablishment type = new TypicalShopInfoEstablishment();
            // The boolean result gates the rest: if registration fails, no license is saved and
            // nothing is queued online.
            boolean setup = type.registerFreshShopInfoWithNewAdmin(sinfo, fullName, username, pass);
            if (setup) {
                DatabaseConnectSettings prevestting = UIContext.get().getDatabaseSettings(null);
                String licenseHash = UIContext.get().saveLicense(lin);
                addNewEventView(new RegisterDatabaseSettingsOnlinePlug(prevestting, sinfo, licenseHash, lin));
            }
        }
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Starting harmony services...");
        LINT lin = UIContext.get().getLicense();
        System.out.println("recovery mode: ");
        // Concatenating with the empty string turns any stored value into text, so a null becomes
        // "null" and compares as not YES; a missing entry defaults to NO.
        String restoreflag = "" + UIContext.get().getRegistryData("RECOVERY", "NO");
        boolean restorebackupschedule = restoreflag.equalsIgnoreCase("YES");
        System.out.println("recovery mode: " + restorebackupschedule);
        if (restorebackupschedule) {
            // In recovery mode the user must agree before anything starts; declining marks the
            // plug complete and removes it, and no service or login is attempted.
            boolean start = NiceDialogInteractionManager.askQuestion(L.say("Storeharmony is running in recovery mode, do you want to start background services?", ""));
            if (start == false) {
                setComplete(true);
                removeFromEventView(2);
                return;
            }
        }
        // The host address is stored for the embedded container; a lookup failure is only printed
        // and startup continues.
        try {
            InetAddress address = InetAddress.getLocalHost();
            String ip = address.getHostAddress();
            HADataBinder.set("engine.enable.embedded.container.ip", ip);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A bluetooth startup failure is logged and does not stop the network login.
        try {
            addNewEventView(new BluetoothStockerServer(UIContext.get().getBTServerAddress()));
        } catch (Exception unknownHostException) {
            Global.log(this, "Unable to start bluetooth terminal");
        }

        boolean enableContainer = HADataBinder.getBool("engine.enable.embedded.container", Boolean.FALSE);
        if (enableContainer) {
            String path = System.getProperty("user.dir") + System.getProperty("file.separator");
            File sourceMain;
            // Debug mode reads the platform jar from the dist build folder instead of lib, and
            // shows an info notice at most once a day.
            if (UIContext.get().isDebug()) {
                NiceDialogInteractionManager.alertInfoOnceADay(L.say("NOTE: You are in debug mode", ""));
                sourceMain = new File(path + "/dist/lib/harmony-platform.jar");
            } else {
                sourceMain = new File(path + "/lib/harmony-platform.jar");
            }
            // A random offset gives a default port only for the case where no port is saved; if
            // nextRandom(5) returned 3 the default would be 8084, but a stored container port
            // always wins.
            int portNo = 8081 + CommonRandomNoUtils.nextRandom(5);
            int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", portNo);
            HAWebServicePluginManager dodp = HAWebServicePluginManager.get(portSaved);
            dodp.setSourceMain(sourceMain);
            System.out.println("Enabling Embedded Container...PORT: " + portSaved);
            addNewEventView(dodp);
        }

        SpikeResponseMap loginResp = UIContext.get().loginToHarmonyNetwork();
        if (loginResp.getBoolStatus()) {

            UIContext.get().propagateToUIListeners("Connected To Harmony Business Network", UIPropagationMode.CLOUD_UP);
            UIContext.get().propagateToUIListeners("Connected To Harmony Business Network", UIPropagationMode.SUBSCRIPTION_UP);
            // This runs synchronously before the starter plug is queued, so a freshly created shop
            // and admin already exist when later plugs look up the admin user.
            addDefaultUserx(lin, loginResp);
            setMessage("Sending daily reports...");
            addNewEventView(new HarmonyNetworkServicesStarterPlug());
            addNewEventView(new NotificationPushPlug());

            setMessage("Services started");
            setComplete(true);
            removeFromEventView(4);
            // Returning here means the disconnected message below is reached only after a failed
            // login.
            return;
        } else {
            // When offline, a renewal date that has already passed is published as
            // SUBSCRIPTION_DUE.
            Date nextSubDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            if (CommonDateUtils.hasDatePassed(nextSubDate)) {
                UIContext.get().propagateToUIListeners(nextSubDate, UIPropagationMode.SUBSCRIPTION_DUE);
            }
            // On a server point the renewal time is recorded, and while the subscription is still
            // valid the shop and binder are stamped with the current server time.
            if (UIContext.get().isServerPoint()) {
                HADataBinder.set("next.renewaltime", nextSubDate);
                if (!UIContext.get().hasSubscriptionPassed()) {
                    ShopInfo shop = UIContext.get().loadShopInfo();
                    shop.setLastServerTime(new Date());
                    HADataBinder.set("server.time", new Date());
                }
            }
        }

        setMessage("Could not connect....waiting to restart");
        UIContext.get().propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.SUBSCRIPTION_DOWN);

        // After failing to connect it pauses with pausePlugSignal(10) and then calls
        // refreshEventPlug.
        pausePlugSignal(10);
        refreshEventPlug();
    }

    /**
     * For the Gregorian calendar the actual minimum DAY_OF_MONTH is 1, so this returns true only
     * on the first day of the month; for example on the 1st, date 1 equals minimum 1.
     */
    public static boolean isMonthBegin() {
        Calendar timeToSendCalendar = Calendar.getInstance();
        int date = timeToSendCalendar.get(Calendar.DAY_OF_MONTH);
        int totalMonthDay = timeToSendCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        System.out.println("Date: " + date + ", Total: " + totalMonthDay);
        if (totalMonthDay == date) {
            return true;
        }
        return false;
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

}
