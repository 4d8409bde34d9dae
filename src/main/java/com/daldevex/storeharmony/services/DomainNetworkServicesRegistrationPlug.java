/*
 * Connects the store to the Harmony network and, once logged in, starts the store's background
 * plugs. A successful login loads the admin user, logs that user in, and registers nine plugs for
 * sync, closing, backup and messaging, all built from the same binder and context. It then marks
 * itself complete and leaves the event view. A failed login reports a cloud-down state, plus a
 * subscription-due state when the license renewal date has passed, then pauses and refreshes
 * instead of completing.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public class DomainNetworkServicesRegistrationPlug extends AbstractSpikeActivityPlug {

    
    private  final  SpikeActivityPlugExecutorModel emodel;
    private DomainHADataBinder domainBinder;
    private UIContext domain;
    private int index;

    public DomainNetworkServicesRegistrationPlug(final int index,
            final UIContext domain,
            final DomainHADataBinder domainBinder, 
            SpikeActivityPlugExecutorModel emodel) {
       super(true, domain.getLicenseId());
       this.emodel = emodel;
       this.domainBinder = domainBinder;
       this.domain = domain;
       this.index = index;
    }

    /**
     * The plug name and the event name are the same string, built from the store's exchange id.
     */
    @Override
    public String getPlugName() {
       return "Network Registeration Agent - " + domain.getStoreExhId();
    }

    @Override
    public String getEventName() {
        return "Network Registeration Agent - " + domain.getStoreExhId();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int startAt, int limit) throws Exception {
       setStarted(true);
       setMessage("Starting harmony services..." + domain.getStoreExhId());
       domain.getLicense();
       // The boolean status of this login response alone decides between starting the other plugs
       // and taking the retry path.
       SpikeResponseMap loginResp = domain.loginToHarmonyNetwork();
       System.out.println(">>>>Logging in to network: " + loginResp);

       setMessage("Logged in the Storeharmony network");
        if (loginResp.getBoolStatus()) {
            UserKeys user = new LoadAdminUserOperation().operate(domain.getBridgeSettings());

            domain.loginAUser(user);
            
            setMessage("Sending daily reports...");   
            
            // Every plug added here shares this plug's binder and UI context; the messages plug
            // added last is the one that drains the broadcast queue.
            addNewEventView(new DomainSalesDirectSyncManagerPlug(this.domainBinder, this.domain)); 
            addNewEventView(new DomainStorePricesDirectSyncPlug(this.domainBinder,this.domain ));
            addNewEventView(new DomainInventorySyncOnlinePlug(this.domainBinder,this.domain ));
            addNewEventView(new DomainCustomerDataSyncPlug(this.domainBinder,this.domain ));
            addNewEventView(new DomainStoreClosingRoutineActivityPlug(this.domainBinder,this.domain ));
            addNewEventView(new DomainDatabaseBackupPlug(this.domainBinder,this.domain ));
            addNewEventView(new DomainStaffDataSyncPlug(this.domainBinder,this.domain ));
            addNewEventView(new DomainSettingsDataSyncPlug(this.domainBinder,this.domain ));
            addNewEventView(new DomainMessagesPushEventPlug(this.domainBinder,this.domain ));
            
            setComplete(true);
            // remove self
            removeFromEventView(3);
        } else {
          // The renewal date is checked on every failed login, so a lapsed subscription is
          // reported alongside the disconnect.
          Date nextSubDate = domain.getLicense().getNextLicenseRenewalDate();
          if (CommonDateUtils.hasDatePassed(nextSubDate)) {
            domain.propagateToUIListeners(nextSubDate, UIPropagationMode.SUBSCRIPTION_DUE);
          } 
          setMessage("Could not connect....waiting to restart");
          domain.propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.CLOUD_DOWN);
          // The plug pauses for 60 as pausePlugSignal counts it and then refreshes without calling
          // setComplete, so it stays in the event view.
          pausePlugSignal(60);
          refreshEventPlug();
       }
       
    }

   /**
    * Returns true only on the first day of the month. getActualMinimum(Calendar.DATE) is 1 for the
    * Gregorian calendar, so on the 1st the comparison is 1 == 1, and on the 15th it is 15 != 1.
    */
   public static boolean isMonthBegin(){
    final  Calendar timeToSendCalendar = Calendar.getInstance();
    final int date = timeToSendCalendar.get(Calendar.DATE);
    final int totalMonthDay = timeToSendCalendar.getActualMinimum(Calendar.DATE);
    System.out.println("Date: " + date + ", Total: " + totalMonthDay);
    return (totalMonthDay == date);
   }

    @Override
    public ImageIcon getIcon() {
       return null;
    }

   
}
