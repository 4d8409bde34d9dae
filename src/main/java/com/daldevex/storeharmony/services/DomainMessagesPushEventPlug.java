/*
 * Runs one pass of a queue worker that reads unsent BroadcastSchedule rows and pushes each due one
 * out as an email, a web call or an SMS through the Harmony service. Before sending, each row is
 * claimed by saving a CastOngoing row keyed by an MD5 hash of its takenCode1 and then moving the
 * schedule to SENDING; a send only goes ahead when both writes succeed. Delivered rows and rows
 * past due by more than three days are deleted. A successful send deletes the schedule but keeps
 * the CastOngoing marker, while a failed send drops the marker and sets the row back to UNSENT.
 * Every pass ends by pausing until CommonDateUtils.nextFullNminute(2) and refreshing the plug.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastType;
import com.daldevex.harmony.spike.EmailTemplate;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.CastOngoing;
import com.daldevex.salespoint.sms.FindCastOperation;
import com.daldevex.salespoint.spike.schedules.ListAllUnsentMessagesOperation;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class DomainMessagesPushEventPlug extends AbstractSpikeActivityPlug {

    
    private final DomainHADataBinder domainBinder;
    /**
     * Source of the Harmony web service and of the bridge settings passed to every data operation
     * below.
     */
    private final UIContext domain;

    /**
     * The status message set here is what the plug shows before its first pass.
     */
    public DomainMessagesPushEventPlug(final DomainHADataBinder domainBinder, 
            UIContext domain) {
       setMessage(L.say("Looking up pending messages in your queue", ""));
       this.domainBinder = domainBinder;
       this.domain = domain;
       
    }
    @Override
    public String getEventName() {
        return "SMS Manager";
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int startAt, int limit) throws Exception {
       setStarted(true);
       HarmonyWebService con  = domain.getHarmonyService();
       setMessage("Waiting for SMS Messages...");
       // The unsent list is loaded once per pass, and its size feeds the status line here and
       // again at the end of the pass.
       List<BroadcastSchedule>   unsents = new ListAllUnsentMessagesOperation().operate(domain.getBridgeSettings());
       setMessage(unsents.size()+" Messages Waiting for SMS Messages...");
        if (!unsents.isEmpty()) {
            // When the service can't be reached, nothing is deleted or claimed, so every row stays
            // queued for the next pass.
            if (con.serviceReachable()) {
               for (BroadcastSchedule madexOutbound: unsents) {
                   // Rows already flagged delivered are removed outright and never resent.
                   if (madexOutbound.getDelivered()) {
                       
                       new DefaultUnsafeDeleteDataOperation(madexOutbound.getId(), BroadcastSchedule.class).operate(domain.getBridgeSettings()); 
                       continue;
                   }
                   // Rows scheduled in the future are left untouched until a later pass. Rows past
                   // due by more than three days, as CommonDateUtils counts them, are deleted
                   // unsent. Anything due within that window is sent now.
                   if (CommonDateUtils.isDateInTheFuture(madexOutbound.getScheduledTime())) {
                    setMessage("Message Now Ready For Sending...till " + madexOutbound.getScheduledTime());
                   } else if ( CommonDateUtils.countDaysBetweenDates(madexOutbound.getScheduledTime(), new Date()) > 3) {
                    setMessage("Message Too Old For Sending...since " + madexOutbound.getScheduledTime());
                      new DefaultUnsafeDeleteDataOperation(madexOutbound.getId(), BroadcastSchedule.class).operate(domain.getBridgeSettings()); 
                    } else {
                    
                    
                    boolean sending = false;
                    boolean sending2 = false;
                    CastOngoing cast = null;
                   
                   // Only rows with a takenCode1 can be claimed; without one, sending stays false
                   // and the row is skipped this pass with its status unchanged.
                   if ( madexOutbound.getTakenCode1() !=null) {
                        String messageHash = ObjectHexUtils.md5Hash(madexOutbound.getTakenCode1() );
                       cast  = new CastOngoing();
                       cast.setTakenCode1(messageHash);
                       // A positive count means a CastOngoing marker with this hash already
                       // exists, so the same takenCode1 is not sent again; the marker stays in
                       // place after a successful send.
                       Long oneThere = new FindCastOperation(messageHash).operate(domain.getBridgeSettings());
                       if (oneThere > 0L) {
                           setMessage("Message Already Queued...since " + madexOutbound.getScheduledTime());
                       } else {
                           cast.setCastCode(madexOutbound.getTransactionCode());
                        // Claim order matters: the marker is saved first, then the schedule is
                        // moved to SENDING. If the marker saved but the update failed, the marker
                        // is deleted so a later pass can claim the row again.
                        sending2  = (boolean) new DefaultSaveDataOperation(cast).operate(domain.getBridgeSettings());
                        madexOutbound.setStatus("SENDING");
                        sending  = (boolean) new DefaultUpdateDataOperation(madexOutbound).operate(domain.getBridgeSettings());
                        if (sending2 && !sending) {
                            new DefaultUnsafeDeleteDataOperation(cast.getId(), CastOngoing.class).operate(domain.getBridgeSettings());
                        }
                       } 
                    }
                   // Both claim writes must have succeeded, and cast is non-null here because
                   // sending2 can only become true inside the takenCode1 branch.
                   if (sending && sending2) {
                       setMessage(L.say("Pushing #1 to #2 numbers", madexOutbound.getMessage(), madexOutbound.getValidNumbers()));
                          
                       int     smsType = madexOutbound.getSmsType();
                       String header = madexOutbound.getSubject();
                       String destination = madexOutbound.getNumbersToReach();
                       System.out.println("Sending to Nos: " +destination);
                       String outMessage = madexOutbound.getMessage();
                       
                       
                       SpikeResponseMap resp = null;

                       // The numeric smsType picks the channel; any value that maps to neither
                       // EMAIL nor WEB_CALL goes through the SMS path under default.
                       BroadcastType btype = BroadcastType.valueTypeOf(smsType);
                       switch (btype) {
                           case EMAIL:
                               // The message is wrapped in the store's email template, and the
                               // row's subject is used as the email header.
                               resp = con.sendEmail(destination, EmailTemplate.getTemplateUpdate(outMessage, UIContext.get().getStoreName()), header );

                               // On success the schedule row is deleted rather than updated, so
                               // the delivered fields set first exist only on the in-memory
                               // object. On failure the marker is removed and the row goes back to
                               // UNSENT, so a later pass can claim and send it again.
                               if (resp != null && resp.isSuccess() ) {
                               madexOutbound.setDelivered(Boolean.TRUE);

                               madexOutbound.setDeliveredTime(new Date());
                               madexOutbound.setStatus("SENT");
                               madexOutbound.setTransactionCode(resp.get("TCODE"));
                               new DefaultUnsafeDeleteDataOperation(madexOutbound.getId(), BroadcastSchedule.class).operate(domain.getBridgeSettings()); 
                          } else {
                                Long castId = cast.getId();  
                                new DefaultUnsafeDeleteDataOperation(castId, CastOngoing.class).operate(domain.getBridgeSettings());
                                     
                                madexOutbound.setStatus("UNSENT");
                                new DefaultUpdateDataOperation(madexOutbound).operate(domain.getBridgeSettings());
                           }
                           break;
                           case WEB_CALL:
                               String callOk=CommonFileUtils.callUrl(outMessage, destination  );
                               // A web call counts as delivered only when the returned text equals
                               // the row's comments, ignoring case and surrounding whitespace. A
                               // null reply is never a match; null comments read as "".
                               if (callOk !=null && callOk.trim().equalsIgnoreCase(madexOutbound.getComments().trim())) {
                                   madexOutbound.setDelivered(Boolean.TRUE);

                                   madexOutbound.setDeliveredTime(new Date());
                                   madexOutbound.setStatus("SENT");
                                   new DefaultUnsafeDeleteDataOperation(madexOutbound.getId(), BroadcastSchedule.class).operate(domain.getBridgeSettings());
                               } else {
                                   new DefaultUnsafeDeleteDataOperation(cast.getId(), CastOngoing.class).operate(domain.getBridgeSettings());
                                   madexOutbound.setStatus("UNSENT");
                                   new DefaultUpdateDataOperation(madexOutbound).operate(domain.getBridgeSettings());
                               }
                               break;
                           default:
                          setMessage("Sending Message:..." + outMessage);
                          Global.log(this , "Sending Delayed SMS Response: " + outMessage + ", " + resp);
                          // The SMS request carries the license code under cy and the row's raw
                          // takenCode1 under cast, alongside the message, numbers and subject; the
                          // license object itself is also passed to sendHarmonySms.
                          LINT l = UIContext.get().getLicense();
                          ParamUnit pu1 = new ParamUnit("cy", l.getLicenseCode());
                          ParamUnit msg = new ParamUnit("msg", outMessage);
                          ParamUnit num = new ParamUnit("num", destination);
                          ParamUnit sub = new ParamUnit("sub", header);
                          ParamUnit castcv = new ParamUnit("cast", madexOutbound.getTakenCode1());
                          System.out.println("Sending....");
                    
               List<ParamUnit> pList  = new ArrayList<ParamUnit>();
               pList.add(pu1);
               pList.add(msg);
               pList.add(num);
               pList.add(sub);
               pList.add(castcv);
               resp = con.sendHarmonySms(pList, l);
                    
                    // This follows the same outcome rules as email: the row is deleted on success,
                    // and otherwise the marker is dropped and the row is set to UNSENT for a later
                    // pass.
                    if (resp !=null && resp.isSuccess()) {
                        madexOutbound.setDelivered(Boolean.TRUE);

                 madexOutbound.setDeliveredTime(new Date());
                 madexOutbound.setStatus("SENT");
                 madexOutbound.setTransactionCode(resp.get("TCODE"));
                  new DefaultUnsafeDeleteDataOperation(madexOutbound.getId(), BroadcastSchedule.class).operate(domain.getBridgeSettings()); 
                    } else {
                         Long castId = cast.getId();  
                                new DefaultUnsafeDeleteDataOperation(castId, CastOngoing.class).operate(domain.getBridgeSettings());
                                     
                        madexOutbound.setStatus("UNSENT");
                         new DefaultUpdateDataOperation(madexOutbound).operate(domain.getBridgeSettings());
                   }
                    }
               
                   
                   
                  } 
                  
                 }
                 
               }
               
               // Clearing the list makes the closing status report zero after a pass where the
               // service was reachable; when it was not, the count still shows every pending row.
               unsents.clear();
            } else {
                setMessage(L.say("Service not reachable at the moment...Check internet connection", ""));
            }
        }

       // Every pass ends here, whether or not rows were found or the service was reached: it
       // pauses until CommonDateUtils.nextFullNminute(2), then refreshes the plug.
       setMessage(unsents.size()+" Messages Waiting till..." + CommonDateUtils.nextFullNminute(2));
       pauseTill(CommonDateUtils.nextFullNminute(2));
       refreshEventPlug();
    }




    @Override
    public ImageIcon getIcon() {
       return ImageResources.get().findImageIcon("mobile32.png");
    }

   
}
