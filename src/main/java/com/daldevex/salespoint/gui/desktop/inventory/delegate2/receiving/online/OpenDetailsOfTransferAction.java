/*
 * Builds a menu action that downloads the items of one online transfer and shows them in a
 * read-only preview table before the dialog continues. performAction runs
 * OnlineDelegatesImportPlug through the dialog manager and only then reads its provider list. That
 * order matters, because the list is null until the plug's computeUpdate has run. The title on the
 * action and on the table both come from the group id.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegateTransferPreviewTableModel;

public class OpenDetailsOfTransferAction extends HAExtendedUIPluginAction {


	final InventoryDelegateGroupInfo item;
	public OpenDetailsOfTransferAction(InventoryDelegateGroupInfo item) {
		super("Open Details of Batch: "+item.getGroupId());
		this.item=item;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
        System.out.println("Opening details of "+item);
		
		String delegateId = item.getGroupId();
		OnlineDelegatesImportPlug onlinedel = new OnlineDelegatesImportPlug(item);
		// The plug must finish here before its list is read; on a failed download the preview is
		// shown with no rows.
		ops.runProcessAndClose(onlinedel, true);
		DelegateTransferPreviewTableModel transferPrev = new DelegateTransferPreviewTableModel(onlinedel.getOnlineDelegatesList());
		TableReportPlainPanel tabreport = new TableReportPlainPanel(transferPrev);
		tabreport.setTableTitle("List of items found under online batch: "+delegateId); 
		
		// The preview panel is opened at 900 by 500.
		ops.viewDataBeforeContinue(tabreport,900,500);
	}
	
	
}
