package com.daldevex.harmony.spike;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.sms.FindSMSCastOperation;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.utils.SpikeServiceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Two Basic Variants are permited.
 * 
 * The numbers are given either as a list of Strings, or as a raw String that
 * is first filtered to keep just the GSM numbers in it.
 *
 */
public final class BroadcastScheduleManager implements Serializable {
	/**
	 * Snapshot of one broadcast. Every field except castPosted is fixed at construction.
	 */
	private final String sender;
	private final String message;
	private final List<String> numbers;
	private final java.util.Date sendDate;
	private final String messageTagHeader;
	private final String scheduleCode;

	private boolean castPosted;

	/**
	 * @param sender
	 * @param message
	 * @param numbers
	 *            a list of numbers as String
	 * @param sendDate
	 * @param messageTagHeader
	 *            helps in Labeling and searching it easily at the Handheld
	 */
	public BroadcastScheduleManager(String sender, String message, List<String> numbers, Date sendDate, String messageTagHeader, String scheduleCode) {
		super();
		this.sender = sender;
		this.message = message;
		// The list is kept as given and is not filtered, unlike in the String variant.
		this.numbers = numbers;
		this.sendDate = sendDate;
		this.messageTagHeader = messageTagHeader;

		// Suffix the schedule code with the home license code
		//
		this.scheduleCode = scheduleCode + "-" + UIContext.get().getHomeLicense().getLicenseCode();
	}

	/**
	 * @param sender
	 * @param message
	 * @param numbers
	 *            raw text from which the GSM numbers are filtered
	 * @param sendDate
	 * @param messageTagHeader
	 */
	public BroadcastScheduleManager(String sender, String message, String numbers, Date sendDate,	String messageTagHeader, String scheduleCode) {
		super();
		this.sender = sender;
		this.message = message;
		// Only the GSM numbers found in the raw text are kept.
		this.numbers = CommonDataUtils.filterGsmFromDump(numbers);
		this.sendDate = sendDate;
		this.messageTagHeader = messageTagHeader;

		// Suffix the schedule code with the home license code
		//
		this.scheduleCode = scheduleCode + "-" + UIContext.get().getHomeLicense().getLicenseCode();
	}

	/**
	 * This should be a blocking operation behaviour i.e calls <code>operate()</code>
	 * 
	 * @return OutBound
	 */
	public final BroadcastSchedule attemptToSendOrSave(HarmonyWebService webService) {

		// The request is tagged with getLicense(), while the schedule code was suffixed from
		// getHomeLicense().
		LINT l = UIContext.get().getLicense();
		List<ParamUnit> pList = new ArrayList<ParamUnit>();
		ParamUnit pu1 = new ParamUnit("cy", l.getLicenseCode());
		ParamUnit msg = new ParamUnit("msg", message);

		ParamUnit num = new ParamUnit("num", numbers);
		ParamUnit sub = new ParamUnit("sub", sender);
		ParamUnit cast = new ParamUnit("cast", scheduleCode);
		System.out.println("Sending....");
		pList.add(pu1);
		pList.add(msg);
		pList.add(num);
		pList.add(sub);
		pList.add(cast);

		SpikeResponseMap resp = webService.sendHarmonySms(pList, l);
		// Exactly one record is saved either way: SENT and delivered on success, otherwise UNSENT
		// and not delivered.
		if (resp.isSuccess()) {
			BroadcastSchedule outbound = new BroadcastSchedule();
			outbound.setSubject(sender);
			outbound.setEventName(messageTagHeader);
			outbound.setTakenCode1(scheduleCode);
			outbound.setScheduledTime(sendDate);
			outbound.setSmsType(BroadcastType.BASIC.getType());
			outbound.setMessage(message);
			outbound.setStatus("SENT");
			// Stored as the list's toString form, "[a, b]". saveCastList filters it back into
			// numbers.
			outbound.setNumbersToReach(numbers.toString());
			outbound.setDelivered(Boolean.TRUE);
			new DefaultSaveDataOperation(outbound).operate();

			return outbound;
		}

		BroadcastSchedule outbound = new BroadcastSchedule();
		outbound.setSubject(sender);
		outbound.setEventName(messageTagHeader);
		outbound.setTakenCode1(scheduleCode);
		outbound.setScheduledTime(sendDate);
		outbound.setSmsType(BroadcastType.BASIC.getType());
		outbound.setMessage(message);
		outbound.setStatus("UNSENT");
		outbound.setNumbersToReach(numbers.toString());
		outbound.setDelivered(Boolean.FALSE);
		new DefaultSaveDataOperation(outbound).operate();

		return outbound;
	}

	public boolean isCastPosted() {
		return castPosted;
	}

	public final BroadcastSchedule saveCast() {
		// Looks the cast up by schedule code first. When one exists it is returned as found,
		// nothing is saved, and castPosted keeps its earlier value.
		BroadcastSchedule outbound = new FindSMSCastOperation(scheduleCode).operate();
		if (outbound == null) {
			outbound = new BroadcastSchedule();
			outbound.setSubject(sender);
			outbound.setEventName(messageTagHeader);
			outbound.setTakenCode1(scheduleCode);
			outbound.setScheduledTime(sendDate);
			outbound.setSmsType(BroadcastType.BASIC.getType());
			outbound.setMessage(message);
			outbound.setNumbersToReach(numbers.toString());
			outbound.setDelivered(Boolean.FALSE);
			outbound.setStatus("UNSENT");

			Global.logError(this, "Pushing Message To Outbound: " + outbound);
			castPosted = new DefaultSaveDataOperation(outbound).operate();
		} else {
			Global.logError(this, "Pushing Existing Message To Outbound: " + outbound.getMessage());
		}

		return outbound;
	}

	public final List<BroadcastSchedule> saveCastList() {
		// The stored numbers are re-filtered from the list's toString form.
		List<String> mobiles = SpikeServiceUtils.filterGsmFromDump(numbers.toString());

		List<BroadcastSchedule> casts = new ArrayList<>();

		int i = 0;
		List<List<String>> splits = CommonDataUtils.breakIntoSubLists(mobiles, 4);
		for (List<String> split : splits) {
			i++;
			// The lookup uses the chunk's own indexed code, so only chunks already saved are
			// skipped.
			BroadcastSchedule outbound = new FindSMSCastOperation(scheduleCode + "" + i).operate();
			if (outbound == null) {
				outbound = new BroadcastSchedule();
				outbound.setSubject(sender);
				outbound.setEventName(messageTagHeader);
				// The chunk index starts at 1 and is appended without a separator. "ABC-L1" gives
				// "ABC-L11", "ABC-L12", and so on.
				outbound.setTakenCode1(scheduleCode + "" + i);
				outbound.setScheduledTime(sendDate);
				outbound.setSmsType(BroadcastType.BASIC.getType());
				outbound.setMessage(message);
				outbound.setNumbersToReach(split.toString());
				outbound.setDelivered(Boolean.FALSE);
				outbound.setStatus("UNSENT");
				casts.add(outbound);
				Global.logError(this, "Pushing Message To Outbound: " + split.toString());
				// Overwritten on each chunk, so it reflects only the last save.
				castPosted = new DefaultSaveDataOperation(outbound).operate();
			} else {
				Global.logError(this, "Pushing Existing Message To Outbound: " + outbound.getMessage());
			}
		}

		return casts;
	}

	/**
	 * @return the sender
	 */
	public String getSender() {
		return sender;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the numbers
	 */
	public List<String> getNumbers() {
		return numbers;
	}

	/**
	 * @return the sendDate
	 */
	public Date getSendDate() {
		return sendDate;
	}

	/**
	 * @return the messageTagHeader
	 */
	public String getMessageTagHeader() {
		return messageTagHeader;
	}

}
