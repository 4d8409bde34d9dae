/*
 * Stores broadcast schedules with a status and turns them into broadcast activities on an activity
 * executor model, through one shared instance. Each send method reads the USER key from UIContext
 * and filters the GSM numbers out of the schedule's numbersToReach text. A schedule with no number
 * is flagged delivered and stored with a final status. Any other schedule is stored as SENDING,
 * given the key and wrapped in a DefaultHarmonyBroadcastActivity that runs on the system thread
 * service. The serverMode flag changes how that activity is built and whether it is queued. The
 * nested monitor plug shows missed, failed or interrupted schedules and offers actions that resend
 * them through sendAllNow or delete them.
 */
package com.daldevex.harmony.spike;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugEventAction;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.activity.plug.embed.DummyActivityPlug;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.spike.schedules.DeleteBroadcastsOperations;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Singleton: the constructor is private and both accessors return the one eagerly created
 * instance, so every caller shares the same serverMode value.
 */
public final class BroadcastPoolingService {

	// ==========================================================================================================
	// non-transient variables
	//
	private static final BroadcastPoolingService SERVICE = new BroadcastPoolingService();
	/**
	 * Read by createBackgroundProcess, the two-argument sendNow and sendAllNow; when true, their
	 * activities get a null credit notifier and are flagged as server mode.
	 */
	private boolean serverMode;

	// ==========================================================================================================
	// creatiion methods
	//
	private BroadcastPoolingService() {
	}

	public static BroadcastPoolingService get() {
		return SERVICE;
	}

	/**
	 * Returns the same instance as get().
	 */
	public static BroadcastPoolingService getInstance() {
		return SERVICE;
	}

	// ==========================================================================================================
	// getter setters
	//
	public void setServerMode(boolean serverMode) {
		// Only activities built after this call see the new value.
		this.serverMode = serverMode;
	}

	// ==========================================================================================================
	// business methods
	//

	/**
	 * Marks the cast as SENDING and saves or updates it.
	 *
	 * @param cast
	 */
	public void sendNextMinute(BroadcastSchedule cast) {

		// ====================================================================
		// process/prepare the bulksms2
		//
		if (cast.getId() == null) {
			// A null id means the cast has never been stored, so it is inserted; otherwise the
			// stored row is updated. The status is set first so that either write carries it.
			cast.setStatus("SENDING");
			new DefaultSaveDataOperation(cast).operate();
		} else {
			cast.setStatus("SENDING");
			new DefaultUpdateDataOperation(cast).operate();
		}

	}

	/**
	 * Stores the cast and queues a desktop broadcast activity for it; a cast
	 * without any GSM number is stored as UNSENT instead.
	 *
	 * @param cast
	 */
	public synchronized void sendNow(BroadcastSchedule cast) {

		// ====================================================================
		// process/prepare the bulksms
		//
		UserKeys ukey = (UserKeys) UIContext.get().openKey("USER");

		// Only the count of numbers found is used, to decide whether there is anyone to send to.
		List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(cast.getNumbersToReach());

		// With no GSM number found, the cast is flagged delivered, stored as UNSENT and no
		// activity is queued. The other send methods store this case as SENT instead.
		if (foundNumbers.size() < 1) {
			cast.setDelivered(true);
			if (cast.getId() == null) {
				cast.setStatus("UNSENT");
				new DefaultSaveDataOperation(cast).operate();
			} else {
				cast.setStatus("UNSENT");
				new DefaultUpdateDataOperation(cast).operate();
			}

			return;
		}

		// The row is written as SENDING before the activity is built and queued.
		if (cast.getId() == null) {
			cast.setStatus("SENDING");
			new DefaultSaveDataOperation(cast).operate();
		} else {
			cast.setStatus("SENDING");
			new DefaultUpdateDataOperation(cast).operate();
		}

		// The same USER key is handed to the activity and to its credit notifier below.
		cast.setUserKeys(ukey);
		DefaultHarmonyBroadcastActivity senderProc = null;

		// This overload ignores serverMode: it always attaches a desktop credit notifier and
		// always queues on the shared model.
		senderProc = new DefaultHarmonyBroadcastActivity(ukey, cast, new SpikeDesktopCreditNotifier(ukey));
		senderProc.setExecutorService(UIContext.get().getSystemThreadService());

		SpikeActivityPlugExecutorModel.getInstance().addEventPlugAtTop(senderProc);

	}

	/**
	 * Stores the cast as the send methods do, but returns the activity without queuing it, so the
	 * caller must schedule it. With no GSM number the cast is stored as SENT and a
	 * DummyActivityPlug is returned, so the result is never null.
	 */
	public synchronized SpikeActivityPlug createBackgroundProcess(BroadcastSchedule cast) {

		// ====================================================================
		// process/prepare the bulksms2
		//
		UserKeys ukey = (UserKeys) UIContext.get().openKey("USER");

		List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(cast.getNumbersToReach());

		if (foundNumbers.size() < 1) {
			cast.setDelivered(true);
			if (cast.getId() == null) {
				cast.setStatus("SENT");
				new DefaultSaveDataOperation(cast).operate();
			} else {
				cast.setStatus("SENT");
				new DefaultUpdateDataOperation(cast).operate();
			}
			return new DummyActivityPlug(2, "TEST");
		}

		if (cast.getId() == null) {
			cast.setStatus("SENDING");
			new DefaultSaveDataOperation(cast).operate();
		} else {
			cast.setStatus("SENDING");
			new DefaultUpdateDataOperation(cast).operate();
		}

		cast.setUserKeys(ukey);
		DefaultHarmonyBroadcastActivity senderProc = null;

		// ====================================================================
		// When entry is made from server mode
		//
		if (serverMode) {
			// Server mode builds the activity with no credit notifier and tells it that it runs in
			// server mode.
			senderProc = new DefaultHarmonyBroadcastActivity(ukey, cast, null);
			senderProc.setServerMode(serverMode);
			senderProc.setExecutorService(UIContext.get().getSystemThreadService());
		} else {
			senderProc = new DefaultHarmonyBroadcastActivity(ukey, cast, new SpikeDesktopCreditNotifier(ukey));
			senderProc.setExecutorService(UIContext.get().getSystemThreadService());
		}

		return senderProc;

	}

	/**
	 * Stores the cast and, outside server mode, queues its broadcast activity
	 * on the given event model or on the shared one when none is given.
	 */
	public synchronized void sendNow(SpikeActivityPlugExecutorModel eventModel, BroadcastSchedule cast) {

		// ====================================================================
		// process/prepare the bulksms2
		//
		UserKeys ukey = (UserKeys) UIContext.get().openKey("USER");

		List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(cast.getNumbersToReach());

		// Unlike the one-argument sendNow, a cast with no number is stored as SENT, not UNSENT.
		if (foundNumbers.size() < 1) {
			cast.setDelivered(true);
			if (cast.getId() == null) {
				cast.setStatus("SENT");
				new DefaultSaveDataOperation(cast).operate();
			} else {
				cast.setStatus("SENT");
				new DefaultUpdateDataOperation(cast).operate();
			}

			return;
		}

		if (cast.getId() == null) {
			cast.setStatus("SENDING");
			new DefaultSaveDataOperation(cast).operate();
		} else {
			cast.setStatus("SENDING");
			new DefaultUpdateDataOperation(cast).operate();
		}

		cast.setUserKeys(ukey);
		DefaultHarmonyBroadcastActivity senderProc = null;

		// ====================================================================
		// When entry is made from server mode
		//
		if (serverMode) {
			// In server mode the activity is built and configured but not added to any event
			// model.
			senderProc = new DefaultHarmonyBroadcastActivity(ukey, cast, null);
			senderProc.setServerMode(serverMode);
			senderProc.setExecutorService(UIContext.get().getSystemThreadService());
		} else {
			senderProc = new DefaultHarmonyBroadcastActivity(ukey, cast, new SpikeDesktopCreditNotifier(ukey));
			senderProc.setExecutorService(UIContext.get().getSystemThreadService());
			// queue on the given event model, or on the shared one
			if (eventModel != null) {
				eventModel.addEventPlugAtTop(senderProc);
			} else {
				SpikeActivityPlugExecutorModel.getInstance().addEventPlugAtTop(senderProc);
			}

		}

	}

	/**
	 * Stores the outbound as UNSENT and builds no activity, choosing insert or update by whether
	 * the id is null.
	 */
	public void sendLater(BroadcastSchedule outbound) {
		if (outbound.getId() == null) {
			outbound.setStatus("UNSENT");
			new DefaultSaveDataOperation(outbound).operate();
		} else {
			outbound.setStatus("UNSENT");
			new DefaultUpdateDataOperation(outbound).operate();
		}
	}

	/**
	 * Applies sendLater's steps to each item in list order; an empty list writes nothing.
	 */
	public void sendAllLater(List<BroadcastSchedule> outbounds) {
		for (BroadcastSchedule outbound : outbounds) {
			if (outbound.getId() == null) {
				outbound.setStatus("UNSENT");
				new DefaultSaveDataOperation(outbound).operate();
			} else {
				outbound.setStatus("UNSENT");
				new DefaultUpdateDataOperation(outbound).operate();
			}

		}
	}

	/**
	 * Inserts the outbound only when it has no id; an already stored outbound is not updated. A
	 * monitor plug built from it is then queued, and that plug takes its status from the outbound
	 * as it stands.
	 */
	public void notifyBeforeSending(BroadcastSchedule outbound) {
		if (outbound.getId() == null) {
			new DefaultSaveDataOperation(outbound).operate();
		}

		ScheduleEventsMonitorPlugs oldPlugs = new ScheduleEventsMonitorPlugs(outbound);
		SpikeActivityPlugExecutorModel.getInstance().addEventPlugAtTop(oldPlugs);
	}

	// ==========================================================================================================
	// messages in case of failure
	//

	public void sendAllNow(List<BroadcastSchedule> broadcastScheduleList) {
		// The USER key is read once and reused for every item in the list.
		UserKeys ukey = (UserKeys) UIContext.get().openKey("USER");
		Global.log(this, Thread.currentThread().getName() + " caling sendAllNow()");

		for (BroadcastSchedule outbound : broadcastScheduleList) {
			List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(outbound.getNumbersToReach());

			// An item with no number is flagged delivered, stored as SENT and skipped, and the
			// loop goes on with the next item.
			if (foundNumbers.size() < 1) {
				outbound.setDelivered(true);
				if (outbound.getId() == null) {
					outbound.setStatus("SENT");
					new DefaultSaveDataOperation(outbound).operate();
				} else {
					outbound.setStatus("SENT");
					new DefaultUpdateDataOperation(outbound).operate();
				}

				continue;
			}

			if (outbound.getId() == null) {
				outbound.setStatus("SENDING");
				new DefaultSaveDataOperation(outbound).operate();
			} else {
				outbound.setStatus("SENDING");
				new DefaultUpdateDataOperation(outbound).operate();
			}

			outbound.setUserKeys(ukey);
			DefaultHarmonyBroadcastActivity senderProc = null;

			// ====================================================================
			// When entry is made from server mode
			//
			if (serverMode) {
				// As in the other methods, server mode builds the activity without a notifier and
				// does not queue it.
				senderProc = new DefaultHarmonyBroadcastActivity(ukey, outbound, null);
				senderProc.setServerMode(serverMode);
				senderProc.setExecutorService(UIContext.get().getSystemThreadService());
			} else {
				senderProc = new DefaultHarmonyBroadcastActivity(ukey, outbound, new SpikeDesktopCreditNotifier(ukey));
				senderProc.setExecutorService(UIContext.get().getSystemThreadService());
				SpikeActivityPlugExecutorModel.getInstance().addEventPlugAtTop(senderProc);
			}

		}

	}

	// ==========================================================================================================
	// special classes
	//

	public static final class ScheduleEventsMonitorPlugs extends AbstractSpikeActivityPlug {
		// clusters for Events
		//
		private List<BroadcastSchedule> schedule;
		/**
		 * The status picks both the plug id and the message in computeUpdate. The list constructor
		 * receives it as an argument, and the single constructor reads it from its schedule.
		 */
		private String status;
		/**
		 * Sum of the GSM numbers found across all schedules. For example, two schedules holding 3
		 * and 2 numbers give 5.
		 */
		private int totalNumbers;

		public ScheduleEventsMonitorPlugs(List<BroadcastSchedule> schedule, String status) {
			// The plug id is derived from the status through getStatusPlugId.
			super(true, getStatusPlugId(status));
			this.schedule = schedule;
			this.status = status;

			for (BroadcastSchedule outboundNext : schedule) {
				this.totalNumbers += CommonDataUtils.filterGsmFromDump(outboundNext.getNumbersToReach()).size();
			}
		}

		/**
		 * Wraps the one schedule in a new list. No plug id is passed up, so the superclass's
		 * no-argument constructor runs.
		 */
		public ScheduleEventsMonitorPlugs(BroadcastSchedule scheduleOne) {
			schedule = new ArrayList<BroadcastSchedule>();
			status = scheduleOne.getStatus();
			schedule.add(scheduleOne);
			for (BroadcastSchedule outboundNext : schedule) {
				this.totalNumbers += CommonDataUtils.filterGsmFromDump(outboundNext.getNumbersToReach()).size();
			}
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
			// The three status tests are independent ifs on distinct words, so at most one
			// matches. Any other status leaves the message unchanged, but the plug still
			// completes.
			setStarted(true);

			if (status.equalsIgnoreCase("UNSENT")) {
				// With 2 schedules and 5 numbers this reads "2 Message(s) you were trying to send
				// to 5 Contacts ...".
				setMessage(schedule.size() + " Message(s) you were trying to send to " + totalNumbers
						+ " Contacts was Missed or could not send; Double Click Here to Send Now.");
				// Tells the model that this plug's cell changed, so the new message is shown.
				eventTableModel.fireTableCellUpdated(row, col);
				setComplete(true);

			}

			if (status.equalsIgnoreCase("FAILED")) {
				setMessage(schedule.size() + " Message(s) you were trying to send to " + totalNumbers
						+ " Contacts Failed To Be Sent; Double Click Here to Send Now.");
				eventTableModel.fireTableCellUpdated(row, col);
				setComplete(true);

			}

			if (status.equalsIgnoreCase("SENDING")) {
				setMessage(schedule.size()
						+ " Similar Scheduled Messages were suddenly terminated during broadcast and Failed to deliver to "
						+ totalNumbers + " Contacts; Double Click Here to Send Now.");
				eventTableModel.fireTableCellUpdated(row, col);
				setComplete(true);

			}

			// ========================================================
			// set to complete as soon as started
			//
			setComplete(true);

		}

		@Override
		public Runnable getDoubleClickAction() {
			return new Runnable() {
				@Override
				public void run() {
					// Resends every schedule held by this plug, with sendAllNow choosing how each
					// one is stored, then removes this plug from the shared model.
					BroadcastPoolingService.get().sendAllNow(schedule);
					SpikeActivityPlugExecutorModel.getInstance().removeEventPlug(ScheduleEventsMonitorPlugs.this);
				}
			};
		}

		public static String getStatusPlugId(String status) {
			// The tests ignore case. FAILED gives 0000, SENDING gives 0001, UNSENT gives 0002, and
			// any other status also falls back to 0000.
			if (status.equalsIgnoreCase("FAILED")) {
				return "0000";
			}
			if (status.equalsIgnoreCase("SENDING")) {
				return "0001";
			}
			if (status.equalsIgnoreCase("UNSENT")) {
				return "0002";
			}

			return "0000";
		}

		@Override
		public ImageIcon getIcon() {
			return new ImageIcon(getClass().getResource("/com/daldevex/spike/gui/desktop/resources/missed32.png"));
		}

		@Override
		public String getEventName() {
			return "Sending SMS To...";
		}

		@Override
		public List<SpikeActivityPlugEventAction> getRelatedActions() {

			// Appends the cancel, details and send-now actions after whatever the superclass
			// returns. All three share this plug's schedule list.
			CancelScheduleOperation cancelEvent = new CancelScheduleOperation(schedule, ScheduleEventsMonitorPlugs.this);

			List<SpikeActivityPlugEventAction> parents = super.getRelatedActions();
			parents.add(cancelEvent);
			parents.add(new BroadcastDetailsAction(schedule));
			parents.add(new SendCastNowAction(schedule, ScheduleEventsMonitorPlugs.this));
			return parents;
		}

		/**
		 * After the user confirms, deletes every schedule held by the monitor, then removes the
		 * monitor plug from the shared model.
		 */
		private static final class CancelScheduleOperation implements SpikeActivityPlugEventAction {

			// ==========================================================================================================
			// non-transient variables
			//
			private List<BroadcastSchedule> selected;
			private ScheduleEventsMonitorPlugs monitor;

			// ==========================================================================================================
			// creatiion methods
			//
			public CancelScheduleOperation(List<BroadcastSchedule> schedule, ScheduleEventsMonitorPlugs monitor) {
				this.selected = schedule;
				this.monitor = monitor;
			}

			@Override
			public String getActionName() {
				return "Cancel This Broadcast Schedule";
			}

			@Override
			public Runnable getActionProcess() {
				return new Runnable() {
					@Override
					public void run() {
						// An empty list ends the action before any dialog is shown.
						if (selected.isEmpty()) {
							return;
						}

						NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
						boolean ok = ops.warnBeforeContinue("Are You Sure You Want to Cancel This Schedules and All Related "	+ selected.size() + " Repeatitions? ");
						// If the warning is declined, the schedules and the plug are left as they
						// are.
						if (!ok) {
							return;
						}

						for (BroadcastSchedule outbound : selected) {
							new DeleteBroadcastsOperations(outbound).operate();
						}

						// The plug is removed only after every delete has run.
						SpikeActivityPlugExecutorModel.getInstance().removeEventPlug(monitor);
						ops.complete();
					}
				};
			}

			@Override
			public ImageIcon getActionIcon() {
				return new ImageIcon(getClass().getResource("/com/daldevex/spike/gui/desktop/resources/delete16.png"));
			}

			@Override
			public String getEventDescripton() {
				// The count is the number of schedules held; for example, 3 schedules give "...
				// Message: 3 Messages ".
				return "Cancels this broadcast so that it is no longer available to be sent. Details of the Cast; Message: "
						+ selected.size() + " Messages ";
			}
		}

		public static final class BroadcastDetailsAction implements SpikeActivityPlugEventAction {
			// ==========================================================================================================
			// non-transient variables
			//
			private List<BroadcastSchedule> selected;

			// ==========================================================================================================
			// creatiion methods
			//
			public BroadcastDetailsAction(List<BroadcastSchedule> selected) {
				this.selected = selected;
			}

			/**
			 * Wraps the single schedule in a new list, so both constructors leave the action
			 * holding a list.
			 */
			public BroadcastDetailsAction(BroadcastSchedule selected) {
				this.selected = new ArrayList<BroadcastSchedule>();
				this.selected.add(selected);
			}

			// ==========================================================================================================
			// inherited methods
			//
			@Override
			public String getActionName() {
				return "View Broadcast Details";
			}

			@Override
			public Runnable getActionProcess() {
				return new Runnable() {
					@Override
					public void run() {
						// Nothing to do

					}
				};
			}

			@Override
			public ImageIcon getActionIcon() {
				return new ImageIcon(getClass().getResource("/com/daldevex/spike/gui/desktop/resources/ok16.png"));
			}

			@Override
			public String getEventDescripton() {
				return "Gives a report on this particular broadcast schedule";
			}
		}

		/**
		 * Runs the same steps as the monitor plug's double-click action: resend the list through
		 * sendAllNow, then remove the given plug.
		 */
		public static final class SendCastNowAction implements SpikeActivityPlugEventAction {
			// ==========================================================================================================
			// non-transient variables
			//
			private List<BroadcastSchedule> schedule;
			private ScheduleEventsMonitorPlugs plug;

			// ==========================================================================================================
			// creatiion methods
			//
			public SendCastNowAction(List<BroadcastSchedule> selected, ScheduleEventsMonitorPlugs plug) {
				this.schedule = selected;
				this.plug = plug;
			}

			// ==========================================================================================================
			// inherited methods
			//
			@Override
			public String getActionName() {
				return "Send This Broadcast Now";
			}

			@Override
			public Runnable getActionProcess() {
				return new Runnable() {
					@Override
					public void run() {
						// A server-mode service only stores these schedules and does not queue
						// them, as in sendAllNow.
						BroadcastPoolingService.get().sendAllNow(schedule);
						SpikeActivityPlugExecutorModel.getInstance().removeEventPlug(plug);
					}
				};
			}

			@Override
			public ImageIcon getActionIcon() {
				return new ImageIcon(getClass().getResource("/com/daldevex/spike/gui/desktop/resources/missed16.png"));
			}

			@Override
			public String getEventDescripton() {
				return "Sets the time of this broadcast such that it is resent again now.";
			}
		}

	}

}
