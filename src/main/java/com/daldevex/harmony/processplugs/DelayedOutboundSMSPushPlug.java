/*
 * Runs one pass over the broadcast schedules returned by ListAllUnsentMessagesOperation, then
 * pauses and refreshes the plug. Each entry is dropped when already delivered or too old, and
 * skipped when due later or lacking a code. Before an entry is marked SENDING, a CastOngoing guard
 * record keyed on the MD5 of that code is saved, so the same message is not pushed twice. The
 * entry's type picks the channel: a URL call, an email, or by default an SMS request carrying the
 * licence code. For those channels, success deletes the schedule row, and failure deletes the
 * guard record and stores the row as UNSENT.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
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

public class DelayedOutboundSMSPushPlug extends AbstractSpikeActivityPlug {

	public DelayedOutboundSMSPushPlug() {
		super();
		setMessage(L.say("Looking up pending messages in your queue", new String[] { "" }));
	}

	public String getEventName() {
		return "SMS Manager";
	}

	@SuppressWarnings("unchecked")
	public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel,
			int row, int col) throws Exception {
		setStarted(true);
		// The service handle is fetched before the list is loaded, and its reachability is tested
		// once for the whole batch rather than per message.
		HarmonyWebService con = UIContext.get().getHarmonyService();
		setMessage("Waiting for SMS Messages...");
		List<BroadcastSchedule> unsents = new ListAllUnsentMessagesOperation()
				.operate();
		setMessage(unsents.size() + " Messages Waiting for SMS Messages...");
		if (!unsents.isEmpty()) {
			if (con.serviceReachable()) {
				for (BroadcastSchedule madexOutbound : unsents) {
					// An entry already flagged delivered is removed from storage without being
					// sent again.
					if (madexOutbound.getDelivered()) {
						new DefaultUnsafeDeleteDataOperation(
								madexOutbound.getId(),
								BroadcastSchedule.class).operate();
						continue;
					}
					// Entries due in the future are left untouched for a later pass.
					if (CommonDateUtils.isDateInTheFuture(madexOutbound
							.getScheduledTime())) {
						setMessage("Message Now Ready For Sending...till "
								+ madexOutbound.getScheduledTime());
						continue;
					}
					// Entries whose day count from the scheduled time to now exceeds 3 are deleted
					// unsent: a count of 3 still goes on to be sent, a count of 4 does not.
					if (CommonDateUtils.countDaysBetweenDates(
							madexOutbound.getScheduledTime(), new Date())
							.intValue() > 3) {
						setMessage("Message Too Old For Sending...since "
								+ madexOutbound.getScheduledTime());

						// Delete,considered too old
						new DefaultUnsafeDeleteDataOperation(madexOutbound
								.getId(), BroadcastSchedule.class).operate();
						continue;
					}
					// Without a code there is no hash to guard against duplicates, so the entry is
					// skipped but kept.
					if (madexOutbound.getTakenCode1() == null)
						continue;
					// The MD5 of the code is the duplicate key, and a positive count from
					// FindCastOperation is treated as already queued.
					String messageHash = ObjectHexUtils.md5Hash(madexOutbound
							.getTakenCode1());
					CastOngoing cast = new CastOngoing();
					cast.setTakenCode1(messageHash);
					Long oneThere = new FindCastOperation(messageHash)
							.operate();
					if (oneThere > 0) {
						setMessage("Message Already Queued...since "
								+ madexOutbound.getScheduledTime());
						continue;
					}
					// The guard is saved before the status update; if the update fails after the
					// save succeeded, the guard is removed so it does not block a later attempt.
					cast.setCastCode(madexOutbound.getTransactionCode());
					boolean sending2 = (boolean) new DefaultSaveDataOperation(
							cast).operate();
					madexOutbound.setStatus("SENDING");
					boolean sending = (boolean) new DefaultUpdateDataOperation(
							madexOutbound).operate();
					if (!sending || !sending2) {
						if (sending2)
							new DefaultUnsafeDeleteDataOperation(cast.getId(),
									CastOngoing.class).operate();
						continue;
					}
					setMessage(L.say("Pushing #1 to #2 numbers", new Object[] {
							madexOutbound.getMessage(),
							madexOutbound.getValidNumbers() }));

					int smsType = madexOutbound.getSmsType();
					String header = madexOutbound.getSubject();
					String destination = madexOutbound.getNumbersToReach();
					System.out.println("Sending to Nos: " + destination);
					String outMessage = madexOutbound.getMessage();
					SpikeResponseMap resp = null;
					// The numeric SMS type maps to a BroadcastType, which selects the channel
					// below.
					BroadcastType btype = BroadcastType.valueTypeOf(smsType);
					switch (btype) {
					case REMOTE_OBJ:
						if (UIContext.get().isPlusOneAccount()) {
						}
						break;
					case WEB_CALL:
						// A URL call counts as delivered only when its trimmed response equals the
						// entry's trimmed comments, ignoring case; a null response counts as a
						// failure.
						String callOk = CommonFileUtils.callUrl(outMessage,
								destination);
						if (callOk != null
								&& callOk.trim().equalsIgnoreCase(
										madexOutbound.getComments().trim())) {
							madexOutbound.setDelivered(Boolean.TRUE);
							madexOutbound.setDeliveredTime(new Date());
							madexOutbound.setStatus("SENT");
							new DefaultUnsafeDeleteDataOperation(
									madexOutbound.getId(),
									BroadcastSchedule.class).operate();
						} else {
							// On failure the guard record is deleted and the row is saved as
							// UNSENT, so the guard no longer blocks this message.
							new DefaultUnsafeDeleteDataOperation(cast.getId(),
									CastOngoing.class).operate();
							madexOutbound.setStatus("UNSENT");
							new DefaultUpdateDataOperation(madexOutbound)
									.operate();
						}
						break;
					case EMAIL:
						// The body is wrapped in the email template with the store name, and the
						// subject field is sent as the email header.
						resp = con.sendEmail(destination,
								EmailTemplate.getTemplateUpdate(outMessage,
										UIContext.get().getStoreName()), header);
						if (resp != null && resp.isSuccess()) {
							madexOutbound.setDelivered(Boolean.TRUE);
							madexOutbound.setDeliveredTime(new Date());
							madexOutbound.setStatus("SENT");
							// The TCODE returned by the service is copied onto the entry before
							// its row is deleted.
							madexOutbound.setTransactionCode(resp
									.get("TCODE"));
							new DefaultUnsafeDeleteDataOperation(
									madexOutbound.getId(),
									BroadcastSchedule.class).operate();
						} else {
							Long castId = cast.getId();
							new DefaultUnsafeDeleteDataOperation(castId,
									CastOngoing.class).operate();
							madexOutbound.setStatus("UNSENT");
							new DefaultUpdateDataOperation(madexOutbound)
									.operate();
						}
						break;
					default:
						setMessage("Sending Message:..." + outMessage);
						LINT l = UIContext.get().getLicense();
						// The request carries cy (licence code), msg, num, sub and cast, where
						// cast is the raw code rather than its MD5 hash.
						ParamUnit pu1 = new ParamUnit("cy", l.getLicenseCode());
						ParamUnit msg = new ParamUnit("msg", outMessage);
						ParamUnit num = new ParamUnit("num", destination);
						ParamUnit sub = new ParamUnit("sub", header);
						ParamUnit castcv = new ParamUnit("cast",
								madexOutbound.getTakenCode1());
						System.out.println("Sending....");
						List<ParamUnit> pList = new ArrayList<ParamUnit>();
						pList.add(pu1);
						pList.add(msg);
						pList.add(num);
						pList.add(sub);
						pList.add(castcv);
						resp = con.sendHarmonySms(pList, l);
						if (resp != null && resp.isSuccess()) {
							madexOutbound.setDelivered(Boolean.TRUE);
							madexOutbound.setDeliveredTime(new Date());
							madexOutbound.setStatus("SENT");
							madexOutbound.setTransactionCode(resp.get("TCODE"));
							new DefaultUnsafeDeleteDataOperation(
									madexOutbound.getId(),
									BroadcastSchedule.class).operate();
						} else {
							Long castId = cast.getId();
							new DefaultUnsafeDeleteDataOperation(castId,
									CastOngoing.class).operate();
							madexOutbound.setStatus("UNSENT");
							new DefaultUpdateDataOperation(madexOutbound)
									.operate();
						}
					}
				}
				// Clearing the list makes the closing message report 0 after a reachable pass,
				// while an unreachable service leaves the full count in it.
				unsents.clear();
			} else {
				setMessage(L.say(
						"Service not reachable at the moment...Check internet connection",
						new String[] { "" }));
			}

		}
		setMessage(unsents.size() + " Messages Waiting till..."
				+ CommonDateUtils.nextFullNminute(2));
		// The plug waits until the time from nextFullNminute(2) before refreshing.
		pauseTill(CommonDateUtils.nextFullNminute(2));
		refreshEventPlug();

	}

	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("mobile32.png");
	}

}
