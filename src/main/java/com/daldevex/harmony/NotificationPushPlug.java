/*
 * Background plug that delivers recent notifications. It lists notifications from the last hour
 * and asks, for each one and this system's license id, whether it should be sent. Alerts that
 * should be sent go to local UI listeners and are then recorded as notified. Progress text is
 * updated per alert, and each run ends with a pause, the completion flag and a refresh of the
 * plug.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.NotificationAlerts;
import com.daldevex.salespoint.events.FormNotificationManager;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

public class NotificationPushPlug extends AbstractSpikeActivityPlug{

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
       setStarted(true);
       setMessage(L.say("Tracking notifications...", new String[]{""}));
       final FormNotificationManager.ListAllNotificationsInLastHourOperation operation = new FormNotificationManager.ListAllNotificationsInLastHourOperation();
       final List<NotificationAlerts> alerts= operation.operate();
       System.out.println(L.say("Found #1 results", new Object[]{Integer.valueOf(alerts.size())}));
        String systemId = UIContext.get().getHomeLicenseId();
       for(NotificationAlerts alert:alerts){
           setMessage(L.say("Sending notifications...#1", new Object[]{alert}));           
           final Boolean available = new FormNotificationManager.FindNotifiedOperation(systemId, alert).operate();
           // False is reported as already notified; a sent alert is recorded with
           // AddNotifiedOperation for the same system id.
           if(available){
               UIContext.get().propagateLocalToUIListeners(alert);
              new FormNotificationManager.AddNotifiedOperation(systemId, alert).operate();
              setMessage(L.say("Sent notification successfully...#1", new Object[]{alert}));
           }else{
               setMessage(L.say("Already notified...#1", new Object[]{alert}));
               System.out.println(L.say("Already notified...#1", new Object[]{alert}));
           }
       }
       pausePlugSignal(60L);
       
       setComplete(true);
       refreshEventPlug();
            
    }
 @Override
    public ImageIcon getIcon() {      
        return ImageResources.get().findImageIcon("info_alert32.png");
    }

   
    
}
