package com.daldevex.harmony;

import com.a.b.c.RegKey;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.messages.HarmonyRemoteMessageFactory;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.QuickAuthUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.TouchUserAuthenticationPanel;
import com.daldevex.salespoint.operations.itemsizes.ListShopItemsForItemSizeOperation;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;

import ha.lang.L;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.prefs.Preferences;

import javax.persistence.EntityManager;

/**
 * Shared context for the application's UI: settings holders, a named attribute map,
 * user-preference registry helpers, barcode builders and the login and lock dialogs.
 */
public final class UIContext implements Serializable {
      private String defaultResellerId;

      private ExecutorService systemThreadService;

      private SpikeActivityPlugExecutorModel backgroundProcessExecModel;

      private String connectId;

      private String mobileReceiptsLink;

      private String kobobitTerminalUrl;

      private String pubCertSSl;

      private DataSettings dataSettings;

      private String cloudStorageBaseUrl;

      private String onlineWebDashboardUrl;

      private boolean exitStateInvoked;

      private boolean inRestoreMode;

      private ShopInfo cachedShopInfo;

      private SalesSettings generalSalesSettings;

      private Map<String, UIKey> attributes;

      public String getCloudStorageBaseUrl() {
            return this.cloudStorageBaseUrl;
      }

      public void setSpikeHost(final String id) {
            connectId = id;
      }

      public void setMobileReceiptLink(final String link) {
            mobileReceiptsLink = link;
      }

      public String getKobobitTerminalUrl() {
            return kobobitTerminalUrl;
      }

      /**
       * Returns the global data settings held by this context.
       *
       * @return the data settings instance, or null if none has been set.
       */
      public DataSettings getDataSettings() {
            return dataSettings;
      }

      /**
       * Returns bridge settings created from the global data settings.
       *
       * @return a new BridgeSettings instance built from the current data settings.
       */
      public BridgeSettings getBridgeSettings() {
            // A new BridgeSettings is built on every call, so a later setDataSettings is reflected
            // in the next call.
            return new BridgeSettings(getDataSettings());
      }

      /**
       * Manually overrides the global data settings.
       *
       * @param dataSettings data settings configuration
       */
      public void setDataSettings(final DataSettings dataSettings) {
            this.dataSettings = dataSettings;
      }

      public String getMobileReceiptLink() {
            return mobileReceiptsLink;
      }

      public SpikeActivityPlugExecutorModel getBackgroundProcessExecModel() {
            return backgroundProcessExecModel;
      }

      public void exitDontWait() {
            exitStateInvoked = true;
      }

      public String getCurrentVersion() {
            // ResourceBundle throws MissingResourceException when the "about" bundle or the
            // version key is absent.
            final String version = ResourceBundle.getBundle("about").getString("software.version");
            return version;
      }

      public boolean isExitInvoked() {
            return exitStateInvoked;
      }

      public boolean isInRestoreMode() {
            return inRestoreMode;
      }

      public boolean isInRecoveryMode() {
            // String concatenation turns any stored object, including null, into text. With the
            // "NO" default, only a stored value reading "YES" in any case enables recovery mode.
            final String restoreflag = "" + get().getRegistryData("RECOVERY", "NO");
            final boolean restorebackupschedule = restoreflag.equalsIgnoreCase("YES");
            return restorebackupschedule;
      }

      public void setInRestoreMode(final boolean inRestoreMode) {
            this.inRestoreMode = inRestoreMode;
      }

      public ExecutorService getSystemThreadService() {
            return systemThreadService;
      }

      public String getDefaultResellerId() {
            return defaultResellerId;
      }

      public boolean isInternetReachable() {
            final HarmonyWebService w = getHarmonyService();
            return w.serviceReachable();
      }

      /**
       * Returns null when the database is not booted or no ShopInfo row exists. A cached entry is
       * reused only while it has a shop id; otherwise the first row of the listing becomes the new
       * cache.
       */
      private ShopInfo loadShopInfo2(final EntityManager em) throws Exception {
            if (isDatabaseBooted()) {
                  if ((cachedShopInfo != null) && (cachedShopInfo.getShopId() != null)) {
                        return cachedShopInfo;
                  }
                  final ListAllShopInfoOperation op = new ListAllShopInfoOperation();
                  final List<ShopInfo> sifList = op.performBusiness(em);

                  if (sifList.isEmpty()) {
                        return null;
                  }
                  cachedShopInfo = sifList.get(0);
                  return cachedShopInfo;

            }
            return null;
      }

      /**
       * The license shop id takes precedence, and the first stored ShopInfo is the fallback. The
       * result is null when neither gives an id.
       */
      private String getStoreNo(final LINT lint, final EntityManager em) throws Exception {
            String globalShopId = lint.getShopId();
            if (globalShopId == null) {
                  final ShopInfo si = loadShopInfo2(em);
                  if (si != null) {
                        globalShopId = si.getShopId();
                  }
            }
            return globalShopId;
      }

      /**
       * The label is the zero-stripped store number, then the five tag numbers in the order human,
       * type, label, color, size, then the item count for the size, passed to padAfterRandom with
       * 12. For example, store "1020", group "12345" and count 7 give "12123457" before padding.
       */
      public String createItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color, final ItemSize size, final EntityManager em) throws Exception {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            // The group code is written to the size before the store check, so the size is updated
            // even when null is returned.
            size.setGroupCode(groupCode);
            final ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation sufix
                        = new ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation(size.getId());
            // The suffix is the current count of shop items for this size, so the label changes as
            // items are added to that size.
            final Long ctxCount = sufix.performBusiness(em);
            String shopId = getStoreNo(getLicense(), em);
            if (shopId == null) {
                  return null;
            }

            // Every '0' is removed, not only leading ones: "1020" becomes "12".
            shopId = shopId.replaceAll("0", "");

            final String ii = shopId + groupCode + ctxCount;

            final String afterpadding = CommonDataUtils.padAfterRandom(ii, 12);

            return afterpadding;
      }

      /**
       * The scale label is the group code plus the item count for the size, passed to
       * padAfterRandom with 8. The store number is left out, but a missing store number still
       * makes this return null.
       */
      public String createScaleItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color, final ItemSize size) {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            // This runs before the null check, so the size gets a group code even when the method
            // then throws.
            size.setGroupCode(groupCode);
            Global.log(this, "Group Code: " + groupCode);
            // Any missing tag number aborts with a RuntimeException, and the five values are
            // printed first.
            if ((human.getTagNumber() == null) || (type.getTagNumber() == null) || (label.getTagNumber() == null)
                        || (color.getTagNumber() == null) || (size.getTagNumber() == null)) {
                  System.out.println("human.getTagNumber(): " + human.getTagNumber());
                  System.out.println("type.getTagNumber(): " + type.getTagNumber());
                  System.out.println("label.getTagNumber(): " + label.getTagNumber());
                  System.out.println("color.getTagNumber(): " + color.getTagNumber());
                  System.out.println("size.getTagNumber(): " + size.getTagNumber());
                  throw new RuntimeException("Barcode parameters wrong: " + groupCode);
            } else {
                  final ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation sufix
                              = new ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation(size.getId());
                  // The count is queried without an explicit EntityManager, and the result is cast
                  // to Long.
                  final Long ctxCount = (Long) sufix.operate();
                  Global.log(this, "Item Group Count: " + ctxCount);
                  String shopId = getStoreNo(getLicense());
                  System.out.println("Store ID: " + shopId);
                  if (shopId == null) {
                        return null;
                  }
                  shopId = shopId.replaceAll("0", "");

                  // scale barcodes leave out the store number to stay short
                  final String ii = groupCode + ctxCount;

                  final String afterpadding = CommonDataUtils.padAfterRandom(ii, 8);
                  return afterpadding;
            }
      }

      /**
       * Same layout as the EntityManager overload, a 12-character target and zero-stripped store
       * number first. This one rejects missing tag numbers with a RuntimeException.
       */
      public String createItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color, final ItemSize size) {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            size.setGroupCode(groupCode);
            Global.log(this, "Group Code: " + groupCode);
            if ((human.getTagNumber() == null) || (type.getTagNumber() == null) || (label.getTagNumber() == null)
                        || (color.getTagNumber() == null) || (size.getTagNumber() == null)) {
                  System.out.println("human.getTagNumber(): " + human.getTagNumber());
                  System.out.println("type.getTagNumber(): " + type.getTagNumber());
                  System.out.println("label.getTagNumber(): " + label.getTagNumber());
                  System.out.println("color.getTagNumber(): " + color.getTagNumber());
                  System.out.println("size.getTagNumber(): " + size.getTagNumber());
                  throw new RuntimeException("Barcode parameters wrong: " + groupCode);
            } else {
                  final ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation sufix
                              = new ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation(size.getId());
                  final Long ctxCount = (Long) sufix.operate();
                  Global.log(this, "Item Group Count: " + ctxCount);
                  String shopId = getStoreNo(getLicense());
                  System.out.println("Store ID: " + shopId);
                  if (shopId == null) {
                        return null;
                  }

                  shopId = shopId.replaceAll("0", "");

                  final String ii = shopId + groupCode + ctxCount;

                  Global.log(this, "Before Padding: " + ii);
                  final String afterpadding = CommonDataUtils.padAfterRandom(ii, 12);
                  Global.log(
                              this, "Group Code: " + groupCode + " Group Count " + ctxCount + ", Shop ID: " + shopId
                              + " Before Padding: " + ii
                              + ", After Padding: " + afterpadding);
                  return afterpadding;
            }
      }

      /**
       * License shop id first, then the first stored ShopInfo. The result is null when neither
       * gives an id.
       */
      private String getStoreNo(final LINT lint) {
            String globalShopId = lint.getShopId();
            if (globalShopId == null) {
                  final ShopInfo si = loadShopInfo2();
                  if (si != null) {
                        globalShopId = si.getShopId();
                  }
            }
            return globalShopId;
      }

      /**
       * Returns null when the database is not booted or the listing is empty. In that case the
       * cache is left unchanged.
       */
      private ShopInfo loadShopInfo2() {
            if (isDatabaseBooted()) {
                  if ((cachedShopInfo != null) && (cachedShopInfo.getShopId() != null)) {
                        return cachedShopInfo;
                  }
                  final List<ShopInfo> sifList = (List) new ListAllShopInfoOperation().operate();
                  if (sifList.isEmpty()) {
                        return null;
                  }
                  cachedShopInfo = sifList.get(0);
                  return cachedShopInfo;
            }
            return null;
      }

      /**
       * The size still receives its group code, but the returned 9-character label does not
       * contain it.
       */
      public String createShortItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color,
            final ItemSize size) {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            size.setGroupCode(groupCode);
            // the short label is made of random digits only
            final String ii = "";
            Global.log(this, "Before Padding: " + ii);
            final String afterpadding = CommonDataUtils.padAfterRandom(ii, 9);
            Global.log(this, "afterpadding Padding: " + afterpadding);
            return afterpadding;
      }

      /**
       * An 8-character generated key follows the zero-stripped license shop id, padded to 12.
       * There is no ShopInfo fallback here, so a null license shop id raises a
       * NullPointerException.
       */
      public String createRandomCodeBasedonStore() {
            final String groupCode = CommonRandomNoUtils.generateKey(8);
            String shopId = getLicense().getShopId();
            shopId = shopId.replaceAll("0", "");
            final String ii = shopId + groupCode;
            final String afterpadding = CommonDataUtils.padAfterRandom(ii, 12);

            return afterpadding;
      }

      public String createCustomerRef() {
            return simpleDashedTransactId(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
      }

      public String getOnlineWebDashboardUrl() {
            // A slash is always appended, so a URL that already ends with one gets a second.
            return onlineWebDashboardUrl + "/";
      }

      /**
       * Clears every attribute when run.
       */
      private class CleanUpUser extends Thread {

            @Override
            public void run() {
                  attributes.clear();
            }
      }

      /**
       * Created on first call and reused afterwards.
       */
      public SalesSettings getGeneralSalesSettings() {
            if (generalSalesSettings == null) {
                  synchronized (this) {
                        generalSalesSettings = new SalesSettings();
                  }
            }
            return generalSalesSettings;
      }

      public String getPubCertSSl() {
            return pubCertSSl;
      }

      /**
       * An entry with the same name is replaced.
       */
      public void putKey(final String name, final Object obj) {
            final UIKey k = new UIKey(name, obj);
            attributes.put(name, k);

            // The callback runs after the entry is stored, so the key is already visible to it.
            // Any value whose text reads "ON" in any case triggers it.
            if ("data-status".equalsIgnoreCase(name) && "ON".equalsIgnoreCase("" + obj)) {
                  onDatabaseReady();
            }
      }

      public Boolean isDebug() {

            final boolean debug = inDebugMode();
            return debug;
      }

      public static boolean inDebugMode() {
            // Debug mode means a file or directory named "debug" exists in the working directory.
            return Paths.get("debug").toFile().exists();
      }

      public static String getDebugPath() {
            try {
                  // The file content is taken as a path, decoded with the platform charset and not
                  // trimmed. The result is null when the file cannot be read.
                  final String path = new String(Files.readAllBytes(Paths.get("debug")));
                  return path;
            } catch (final IOException ex) {
                  System.out.println("No debug flag found...");
            }
            return null;
      }

      /**
       * Values are stored as ObjectHexUtils text in the user preferences node for RegKey's
       * package. Read them back with getRegistryData.
       */
      public void putRegistryData(final String key, final Serializable value) {
            final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
            final String licenseHash = ObjectHexUtils.convertObjectToString(value);
            myprefs.put(key, licenseHash);
      }

      public void putRegistryString(final String key, final String value) {
            // Plain text goes into the same node; read it back with getRegistryString.
            final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
            myprefs.put(key, value);
      }

      public String getRegistryString(final String key, final String def) {
            try {
                  final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
                  final String hash = myprefs.get(key, "");
                  // A stored empty value cannot be told apart from a missing key, and both return
                  // the default. Any preferences error also returns the default.
                  if (hash.equalsIgnoreCase("")) {
                        return def;
                  }
                  return hash;
            } catch (final Exception e) {
                  return def;
            }
      }

      public Object getRegistryData(final String key) {
            return getRegistryData(key, null);
      }

      /**
       * The default is returned for a missing or empty entry, a null decode result, or any
       * exception.
       */
      public Object getRegistryData(final String key, final Object def) {
            try {
                  final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
                  final String hash = myprefs.get(key, "");
                  if (hash.equalsIgnoreCase("")) {
                        return def;
                  }
                  final Object o = ObjectHexUtils.convertStringToObject(hash);
                  if (o == null) {
                        return def;
                  }
                  return o;
            } catch (final Exception e) {
                  return def;
            }
      }

      /**
       * Returns only after the locked-out user re-enters matching credentials or an activated
       * admin key logs in. Cancelling or failing shows the dialog again.
       */
      public void lockScreen() {
            final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Map<String, String>>();
            final UserKeys current = get().loadCurrentUser();
            final SimpleUserLoginPanel screenLockUI = SimpleUserLoginPanel.get();
            screenLockUI.setQuestion(L.say("Screen Has Been Locked By #1. Only The Shop Admin May Force It Open", new String[]{current.getFullname()}));
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(screenLockUI, 450, 300);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  // Both fields must be present and at least one non-empty, so a blank username
                  // with a password still goes to OpenShopOperation.
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = (UserKeys) new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              // The username is compared case-insensitively, and the password must
                              // equal the stored one exactly.
                              if (k.getActivated() && k.getUsername().equalsIgnoreCase(current.getUsername()) && k.getPassword().equals(current.getPassword())) {
                                    System.out.println("Key is ");
                                    return;
                              } else if (k.getActivated() && k.getRoleName() == KeyType.ADMIN_KEY) {
                                    return;
                              }
                              lockScreen();
                        }
                  }
            }
            lockScreen();
      }
      // processes all incoming messages and returns acknowledgements if necessary
      public List<RemoteMessageAcknowledgment> processSpikeObjects(final RemoteSpikeObject rObject) {
            return HarmonyRemoteMessageFactory.get().processIncoming(rObject);
      }

      /**
       * Returns true only when the entered credentials yield a key equal to rolekeys under
       * UserKeys.equals. Cancelling, blank input or any other user gives false.
       */
      public boolean authenticateUserBeforeContinue(final String eventDetails, final UserKeys rolekeys) {
            final UserKeys kk = get().loadCurrentUser();
            final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Map<String, String>>();
            final SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
            loginWin.setMessageAboutAction(eventDetails);
            loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[]{eventDetails}), null);
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 390);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = (UserKeys) new OpenShopOperation(username, password).operate();
                        if (k != null && k.equals(rolekeys)) {
                              return true;
                        }
                  }
            }
            return false;
      }
      
      /**
       * Returns the key from OpenShopOperation, or null on cancel, blank input or failed login.
       */
      public UserKeys loginUserWithTouch(NiceDialogInteractionManager ops) {
           
            final TouchUserAuthenticationPanel loginWin = TouchUserAuthenticationPanel.get();
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 640, 450,true,true);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = (UserKeys) new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              return k;
                        }
                  }
            }
            return null;
      }

      /**
       * Clears any earlier action message first, because the panel comes from
       * SimpleUserLoginPanel.get() and is reused by other prompts. Returns null on cancel, blank
       * input or failed login.
       */
      public UserKeys loginUser(final NiceDialogInteractionManager ops) {
           
            final SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
            loginWin.setMessageAboutAction("");
            loginWin.updateQuestion(L.say("Please Login to: #1", new String[]{"Access Your Account"}), null);
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 390);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = (UserKeys) new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              return k;
                        }
                  }
            }
            return null;
      }
      
        /**
         * Same flow as loginUser on the quick panel, limited by setAdminAndSalesOnly before it is
         * shown.
         */
        public UserKeys quickLoginUser(final NiceDialogInteractionManager ops) {
           
            final QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
            loginWin.setMessageAboutAction("");
            loginWin.setAdminAndSalesOnly();
            loginWin.updateQuestion(L.say("Please Login to: #1", new String[]{"Access Your Account"}), null);
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 390);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = (UserKeys) new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              return k;
                        }
                  }
            }
            return null;
      }

      /**
       * Delegates with the third argument set to false.
       */
      public boolean authenticateBeforeContinue(final String eventDetails, final String[] rolekeys) {
            return authenticateBeforeContinue(eventDetails, rolekeys, false);
      }
}
