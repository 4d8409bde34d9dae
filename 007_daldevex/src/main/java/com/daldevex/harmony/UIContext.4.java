package com.daldevex.harmony;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NotificationAlerts;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;

import ha.lang.L;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Application-wide context: per-mode UI listener lists, the terminal id, transaction number
 * builders, login busy state and subscription checks.
 */
public final class UIContext implements Serializable{

    public String getNameOfUser(){
        UserKeys uid=loadCurrentUser();
        return uid.getFullname();
    }

    public String getAdminName(){
        UserKeys uid = (UserKeys) new LoadAdminUserOperation().operate();
        return uid.getFullname();
    }

    /**
     * initUIListeners must give every mode a list before any registration; get() on an unfilled
     * mode returns null and registerPropagationEvent then fails on contains().
     */
    private final EnumMap<UIPropagationMode,List<UIPropagationListener>> uiListeners =
             new EnumMap(UIPropagationMode.class);
    
    private String terminalId;
    
    private ShopProfile profile;

    private void initUIListeners() {
         UIPropagationMode[] modes = UIPropagationMode.values();
         for(UIPropagationMode mode : modes){
            uiListeners.put(mode, new LinkedList());
        }
    }

    public void propagateToUIListeners(final Object reference,final UIPropagationMode mode){
        propagateToUIListeners("",reference, mode);
    }

    public void registerPropagationEvent(UIPropagationMode mode, UIPropagationListener listener){
        List<UIPropagationListener> listeners  = uiListeners.get(mode);
        System.out.println("Registering..."+mode+", "+listeners);
        // Registering the same listener twice (by equals) is ignored, so it is notified once per
        // event.
        if(listeners.contains(listener)){
            System.out.println("Already available...");
        }else
        listeners.add(listener);
    
    }

    public void propagateLocalToUIListeners(NotificationAlerts alert){
        String signal =  alert.getSignalType();
        try{
            // An unknown signal name makes valueOf throw. The catch below swallows it, as it does
            // every other failure, and no listener is called.
            final UIPropagationMode mode = UIPropagationMode.valueOf(signal);
            String classname = alert.getMsgClassType();
            if(classname == null){
                return;
            }
            Class clx = Class.forName(classname);
            Long clxid = new Long(alert.getSignalRefId());
            DefaultLoadByIdentityOperation dg = new DefaultLoadByIdentityOperation(clxid, clx);
            // The entity is loaded on the calling thread. Only the listener calls run on the
            // system thread service.
            final Object reference = dg.operate();
            Runnable run = new Runnable(){
                public void run(){
                    // The listener snapshot is taken when the task runs, not when the alert is
                    // read.
                    List<UIPropagationListener> listeners  = new ArrayList(uiListeners.get(mode));
                    for(final UIPropagationListener uIPropagationListener : listeners){
                        if(uIPropagationListener == null) continue;
                        uIPropagationListener.onUIEventPropagated(reference, mode);
                    }
                }
            };
            // All listeners for this alert share one task, unlike propagateToUIListeners, which
            // submits one task per listener.
            getSystemThreadService().submit(run);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void propagateToUIListeners(final String elementId,final Object reference,final UIPropagationMode mode){
        // Iterates over a copy, so listeners added or removed while dispatching neither break the
        // loop nor join this round.
        List<UIPropagationListener> listeners  = new ArrayList(uiListeners.get(mode));
        
        for(final UIPropagationListener uIPropagationListener : listeners){
            if(uIPropagationListener == null) continue;
            // elementId must not be null. When it is non-empty, each listener's propagation id
            // must also be non-null, or equalsIgnoreCase throws.
            if(elementId.equalsIgnoreCase("") || !uIPropagationListener.getPropagationId().equalsIgnoreCase(elementId))
            {
                Runnable run =  new Runnable(){
                    public void run(){
                        uIPropagationListener.onUIEventPropagated(reference, mode);
                    }
                };
                getSystemThreadService().submit(run);
                // Only these three modes are saved as NotificationAlerts. The save is inside the
                // loop, so one alert is written per listener notified, and none when the mode has
                // no listeners.
                if(mode == UIPropagationMode.INVOICE_ALERT ||
                    mode == UIPropagationMode.POS_TERMINAL_REQUEST  ||
                    mode == UIPropagationMode.POS_TERMINAL_RESPONSE )
                {
                    NotificationAlerts alerts = new NotificationAlerts();
                    alerts.setProcessed(Boolean.FALSE);
                    alerts.setItemBatchId(CommonRandomNoUtils.getRandomUUID());
                    alerts.setSignalType(mode.name());
                    // propagateLocalToUIListeners later parses this value as a Long, so replay
                    // only works for numeric element ids. The empty id from the two-argument
                    // overload fails there and is only printed.
                    alerts.setSignalRefId(elementId);
                    alerts.setTriggered(Boolean.TRUE);
                    alerts.setDueTime(new Date());
                    alerts.setDueDate(new Date());
                    // With a null reference no class name is stored, and replay of this alert
                    // stops early.
                    if(reference!= null)
                        alerts.setMsgClassType(reference.getClass().getName());
                    new DefaultSaveDataOperation(alerts).operate();
                }
                continue;
            }
            
            
            Runnable run =  new Runnable(){
                public void run(){
                    uIPropagationListener.onUIEventPropagated(reference, mode);
                }
            };
            getSystemThreadService().submit(run);
            if(mode == UIPropagationMode.INVOICE_ALERT ||
                mode == UIPropagationMode.POS_TERMINAL_REQUEST  ||
                mode == UIPropagationMode.POS_TERMINAL_RESPONSE )
            {
                NotificationAlerts alerts = new NotificationAlerts();
                alerts.setProcessed(Boolean.FALSE);
                alerts.setItemBatchId(CommonRandomNoUtils.getRandomUUID());
                alerts.setSignalType(mode.name());
                alerts.setSignalRefId(elementId);
                alerts.setTriggered(Boolean.TRUE);
                alerts.setDueTime(new Date());
                alerts.setDueDate(new Date());
                if(reference!= null)
                    alerts.setMsgClassType(reference.getClass().getName());
                new DefaultSaveDataOperation(alerts).operate();
            }
        }
    }
    
    private SpikeActivityPlugExecutorModel backgroundProcessExecModel;
    
    public void startEvent(SpikeActivityPlug oldPlugs){
        backgroundProcessExecModel.addEventPlugAtBottom(oldPlugs);
    }
    
    public HABackgroundProcessPanel createProcessPanel(SpikeActivityPlug oldPlugs){
        HABackgroundProcessPanel bpanel = new HABackgroundProcessPanel();
        bpanel.addProcessPlug(oldPlugs);
        // The panel listens for completion of the same plug it displays.
        oldPlugs.addProcessCompletionListener(bpanel);
        return bpanel;
    }

    public void notifyAdmin(String lmessage,String eventId){
        LINT lic = getLicense();
        final List<String> foundNumbers=   CommonDataUtils.filterGsmFromDump(lic.getAccountMobile());
        String code=CommonRandomNoUtils.getRandomUUID();
        final BroadcastScheduleManager bsm = new BroadcastScheduleManager("SHOP ALERT!",lmessage,foundNumbers,new Date(),eventId,code);
        bsm.saveCast();
    }


    public String getServiceStatusMessage(){
        LINT lic = getLicense();
        if(lic== null){
            return L.say("Service Unregistered or License not found. Begin your registration or restoration now #1",new String[]{isDebug()?"- debug-mode":""});
        }
        Date expire = this.getNextLicenseRenewalDate();
        // The duration is computed before the expiry check but only used when the date has not
        // passed.
        DateDuration dd1 = new DateDuration(new Date(),expire,true);

        if(CommonDateUtils.hasDatePassed(expire)){
             return L.say("Service subscription expired. Pls renew now at https://retail-app.example/web #1",new String[]{isDebug()?"- debug-mode":""});
        }
        return L.say("Service subscription expires in #1 #2",new String[]{ dd1.toString(),isDebug()?"- debug-mode":""});
    }

    public String getTerminalId() {
        // The host name is looked up once and cached. If the lookup fails, terminalId stays null
        // and the lookup is retried on the next call.
        if(terminalId == null){
            try {
                terminalId = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException unknownHostException) {
                Global.log(this,unknownHostException);
            }
        }
        return terminalId;
    }

    

    public final String createTransactionNo(ShopAccountType accType){
        final AtomicRecordCounter table =
            (AtomicRecordCounter) new AtomicDataCounterOperation(accType.name()).operate();
        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        // Pads to one more than the sequence's own length, so there is always exactly one leading
        // zero: 42 becomes 042, 12345 becomes 012345.
        final String padded = CommonDataUtils.padBefore(seq,seqLen +1,'0');
        final UserKeys uid = UIContext.get().loadCurrentUser();
        final String  userIdStr =String.valueOf(uid.getId()); 
        // Falls back to ShopInfo when the license has no shop id. If both lack one, string
        // concatenation writes "null" into the number. getLicense() must not return null.
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }

        

        String tidseed=CommonRandomNoUtils.generateKey(2);
        
        // The user id, account id and random key are joined with no separator: shop S1, user 7,
        // account 10, counter 42 gives S1-710<key>-042.
        String cid= globalShopId+"-"+userIdStr+""+accType.getAccountId()+""+tidseed+"-"+padded;
        return cid;
    }

    public final String createTransactionNoPrefix(ShopAccountType accType){
        final UserKeys uid = UIContext.get().loadCurrentUser();
        final String  userIdStr =String.valueOf(uid.getId()); 
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }

     
        // Takes no counter value, so two calls can differ only by the random key.
        String tidseed=CommonRandomNoUtils.generateKey(2);
        String cid= globalShopId+"-"+userIdStr+""+accType.getAccountId()+""+tidseed;
        return cid;
    }
    

    /**
     * Each call advances the account's counter even when only the padded number is used.
     */
    public final String createTransactionNoPadded(ShopAccountType accType){
        final AtomicRecordCounter table =
            (AtomicRecordCounter) new AtomicDataCounterOperation(accType.name()).operate();
        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        final String padded = CommonDataUtils.padBefore(seq,seqLen +1,'0');
        
        return padded;
    }

    public final String createTransactionNoShort(ShopAccountType accType){
        final AtomicRecordCounter table =
            (AtomicRecordCounter) new AtomicDataCounterOperation(accType.name()).operate();

        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        final String padded = CommonDataUtils.padBefore(seq,seqLen +1,'0');

        UIContext.get().loadCurrentUser();
        final String cid= accType.getAccountId()+"-"+padded;
        return cid;
    }


     /**
      * Uses the given user instead of the logged-in one, and has no random key part.
      */
     public final  String  createTransactionNo(UserKeys uid,ShopAccountType accType){
        final AtomicRecordCounter table =
            (AtomicRecordCounter) new AtomicDataCounterOperation(accType.name()).operate();
        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        final String padded = CommonDataUtils.padBefore(seq,seqLen +1,'0');
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }
        final String userIdStr =String.valueOf(uid.getId()); 
        final String cid= globalShopId+"-"+userIdStr+""+accType.getAccountId()+"-"+padded;
        return cid;
    }

    /*
        Takes the next value of the counter named by the tag, pads it to five digits
        and prefixes it with the shop id of the license.
     */
    public String createSequenceTransactionNo(String tag) {
        AtomicDataCounterOperation atom = new AtomicDataCounterOperation(tag);
        final AtomicRecordCounter arc =(AtomicRecordCounter) atom.operate();
        Long count = arc.getCountSequence();
        // Fixed width of five: 42 becomes 00042. The long count is narrowed to int first.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(),5);
        LINT l = getLicense();
        // Unlike the other builders, there is no ShopInfo fallback here.
        String storeId = l.getShopId();
        String stockOutTransactionNo = storeId+padded;
        return stockOutTransactionNo;
    }

    public String createShortCustomerRef() {
        return createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
    }

    public final String simpleTransactId(ShopAccountType accType){
        // The day counter already returns the numeric part as a string. It is appended to the shop
        // id with no separator.
        final String padded =(String)new AtomicDataCounterOperation.AtomicDayCounterOperation(new Date()).operate();
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }
        return globalShopId+padded;
    }


    public final String simpleDashedTransactId(ShopAccountType accType){
        final AtomicRecordCounter table =
            (AtomicRecordCounter) new AtomicDataCounterOperation(accType.name()).operate();
        // Fixed width of five here, not length plus one as in createTransactionNo: 42 becomes
        // 00042.
        final String padded = CommonDataUtils.padBefore(table.getCountSequence().toString(),5,'0');
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }
        return globalShopId+"-"+padded;
    }


    public String generateSalesRef() {
        return createTransactionNo(ShopAccountType.SALES_ACCOUNT);
    }

    public String generateDelegateRef() {
        return this.simpleTransactId(ShopAccountType.BRANCH_INVENTORY);
    }

    // Marks the current user as busy and records a login work log the first time.
    public final void renewTimeOut(){
        UserKeys key = loadCurrentUser();
        if(key == null){
            return;
        }
        key.getIdleTimeOut().intValue();
        // A user already marked BUSY gets no update and no second login work log.
        if(key.getStatus().equalsIgnoreCase("BUSY")){
            return;
        }
        key.setStatus("BUSY");
        new DefaultUpdateDataOperation(key).operate();
        // The work log is written after the BUSY status is saved.
        generateWorkTag(key);
    }

    private void generateWorkTag(UserKeys key){
        WorkLog wlog = new WorkLog();
        String workId = CommonRandomNoUtils.generateKey(25);
        wlog.setWorkId(workId);
        wlog.setWorkStartTime(new Date());
        wlog.setWorkEndTime(new Date());
        wlog.setWorkLogType("WORK_LOGIN");
        AddWorkLogToUserOperation addWorkLog = new AddWorkLogToUserOperation(wlog, key.getId());
        addWorkLog.operate();
        // The work id is kept under LOGIN_TAG so the login log entry can be found later.
        putKey("LOGIN_TAG", workId);
    }

    public enum LoginStatus{
        OK,WRONG_KEY,SHOP_OPENING_TIME_NOT_REACHED,SHOP_CLOSING_TIME_NOT_REACHED,DATABASE_ERROR,NOT_ACTIVATED,NOT_OPERATIONAL,SUBSCRIPTION_DUE
    }

     public Boolean hasRole(String roleKey) {
        UserKeys uk = this.loadCurrentUser();
        return hasRole(uk, roleKey);
    }

    public Boolean hasRole(UserKeys uk, String roleKey) {
        if (uk == null) {
            return false;
        }
        // An admin key passes every role check without consulting RoleManagement.
        if(uk.getRoleName() == KeyType.ADMIN_KEY)
            return true;
        Boolean allowed = (Boolean) new RoleManagement.DoesUserHaveRole(roleKey, uk).operate();
        return allowed;
    }

    public ActionPermissionCheckLinkedList createActionGroupForUser(String actionGroup) {
         // Cached per action group under MOD_<group>. It is built with the user and license
         // current at the first request, and later calls reuse it.
         ActionPermissionCheckLinkedList actionLinks = (ActionPermissionCheckLinkedList) openKey("MOD_" + actionGroup);
        if (actionLinks == null) {
            actionLinks = new ActionPermissionCheckLinkedList(loadCurrentUser(), getLicense());
            putKey("MOD_" + actionGroup, actionLinks);
        }
        return actionLinks;
    }

    public boolean isSubscriptionPassed(){
        LINT license = getLicense();
        // Counts as passed only for subscription accounts, even when the renewal date is behind.
        return CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && isSubcriptionAccount();
        
    }

    public int getDaysRemainToSubscription(){
        LINT license = getLicense();
        int days= CommonDateUtils.countDaysBetweenDates(new Date(),license.getNextLicenseRenewalDate());
        return days;
    }

    public boolean hasSubscriptionPassed(){
        LINT license = getLicense();
        return CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate());
    }

    public boolean isCurrentlySubscribed(){
        LINT license = getLicense();
        // Once the renewal date has passed, this is false whatever the account type.
        if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate())){
            return false;
        } else
            return this.isSubcriptionClassicAccount();
    
    }

    
}
