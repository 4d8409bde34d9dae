/*
 * Runs as a background activity that gives each customer credit record lacking an ID a fresh
 * random UUID and marks it as not synced online. Each pass loads the records without IDs and
 * builds one update per record while it reports progress. It then writes all of them in a single
 * batch and pauses before loading again.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class RebuildWalletForOmniChannelPlug extends AbstractSpikeActivityPlug{
	public RebuildWalletForOmniChannelPlug(){
		super("CUSTOMER-WALLET-SYNC");
	}

	@Override
	public String getEventName() {
		return "Customer Wallet Manager";
	}
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel,int row,int col) throws Exception {
		// The activity is marked as started before the message and progress counters are set, and
		// setComplete at the end closes it.
		setStarted(true);
		setMessage("Rebuilding Wallet ledger for Omnni-channel. Please wait, this might take some time");
		List<CustomerCredit> credits;
		// The loop stops only when the load returns an empty list. Each pass resets the progress
		// counters to the size of the new batch.
		while (!(credits = (List) new CustomerCreditOperation.LoadAllUnIDsRecords().operate()).isEmpty()){
				int start = 0;
				setProcessStartIndex(0L);
				setProcessTotalIndex(credits.size());
				List<AbstractWriteDataOperation> bulkSalesUpdate = new ArrayList<AbstractWriteDataOperation>();
				for (CustomerCredit credit : credits) {
					start++;
					setProcessCurrentIndex(start);
					credit.setRecordId(CommonRandomNoUtils.getRandomUUID());
					credit.setSynchedOnline(Boolean.FALSE);
					bulkSalesUpdate.add(new DefaultUpdateDataOperation(credit));
				}
				setMessage("Preparing write operations for wallet entries...please wait");
				System.out.println("Writing "+credits.size()+" wallet operations....");
				AbstractBridgeOperation br = new AbstractBridgeOperation();
				// Batch mode groups every update of this pass into one write, and closeBatch
				// follows writeAll so the batch is closed before the pause.
				br.setBatchMode(true);
				br.writeAll(bulkSalesUpdate);
				br.closeBatch();
				pausePlugSignal(3L);
		}
		setMessage("Rebuild Completed...");
		setComplete(true);
	}
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}
	
	

}
