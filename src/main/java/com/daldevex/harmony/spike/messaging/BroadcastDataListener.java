package com.daldevex.harmony.spike.messaging;

import com.daldevex.salespoint.entities.Customer;

import java.util.Date;
import java.util.List;

/**
 *
 * Broadcast - listens to the UI components and manages important actions regarding the base broadcast messaging data format.
 *
 */
public interface BroadcastDataListener
{
	public void onCustomerSelections(List<Customer> customers);

	public void onMobilesSelections(List<String> mobiles);

	/**
	 * Message text and crcSeed arrive together in one call.
	 */
	public void onContentSelections(String message, String crcSeed);

	public void onDateSelections(Date fromDate, Date toDate);

}
