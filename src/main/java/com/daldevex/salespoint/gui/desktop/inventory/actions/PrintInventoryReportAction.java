/*
 * Builds a printable HTML report of sold items and opens it in a print preview. The items come
 * from the sold-items list operation and are wrapped in an inventory table model set to audit-flow
 * mode with the current date. The account name and headquarters address become the report
 * headings. Before rendering, the installed print services are searched for the configured default
 * report printer, and the match goes to the preview together with a job-name attribute set. The
 * waiting message is completed before the preview window opens.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import articles.print.PrintApp;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.display.BasicReportViewRenderer;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ListAllShopitemsThatSoldOnDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.print.PrinterJob;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

public class PrintInventoryReportAction extends HAExtendedUIPluginAction {
	

	/**
	 * Both constructors set the same print icon and long-running flag; this one supplies the
	 * localized default label.
	 */
	public PrintInventoryReportAction(ContextTableModel model) {
		super(L.say("Print Inventory Closing Report Book",""), model);
		this.setIconRes("print24.png");
		this.setLongRunningProcess(true);
	}
	
	/**
	 * Lets a caller supply its own label while keeping the same icon and flag.
	 */
	public PrintInventoryReportAction(String name, ContextTableModel relatedModel) {
		super(name, relatedModel);
		this.setIconRes("print24.png");
		this.setLongRunningProcess(true);
		
	}


	/**
	 * Builds an audit flow report of the items sold today and opens it in the
	 * print preview, targeting the default report printer when one is found.
	 */
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		
		List<ShopItemView> soldtoday = new ListAllShopitemsThatSoldOnDateOperation().operate();
		
		// Mode and audit date are set on the model before it is handed to the renderer below.
		GenericInventoryTableModel pModel = new GenericInventoryTableModel(soldtoday);
		pModel.setAuditFlowDate(new Date());
		pModel.setInventoryMode(InventoryOpsMode.AUDIT_FLOW);
		
		 HardwareSettings hsettings  = HASettingsRegistry.getHardwareSetting();
		 String defPrinter = hsettings.getDefaultReportPrinterName();
		 
		 // With no printer configured, no service is matched and the preview uses the default.
		 if( defPrinter == null) {
			 defPrinter = "";
		 }
		 Global.log(this, "Sending TO Default: "+defPrinter);
		 
		 // The job name only labels the print job for the preview; it plays no part in choosing
		 // the printer.
		 PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			JobName name = new JobName("Report Printing", Locale.ENGLISH);
			
			aset.add(name);
				
			// pick the first print service whose name contains the default printer name
			PrintService[] services = PrinterJob.lookupPrintServices();
			PrintService service = null;
			for (int i = 0; i < services.length; i++) {
				PrintService printService = services[i];
				
				// Matching is by substring, so a configured name "HP" selects the first service
				// whose name contains it, such as "HP LaserJet". The isEmpty guard matters because
				// indexOf finds an empty string in every name, which would otherwise select the
				// first service. If nothing matches, service stays null.
				if (!defPrinter.isEmpty() && printService.getName().indexOf(defPrinter)!=-1){
					service = printService;
					break;
				}			
			}
		
		// Headings come from the license through the two getters below, so subclasses can override
		// them.
		pModel.setReportMajorHeading(getReportMajorHeading());
		pModel.setReportPageSubheading(getReportSubHeading());
		
		BasicReportViewRenderer render = new BasicReportViewRenderer(pModel);
		String logoId= UIContext.get().getLogoURL();
		// The renderer gets the logo id from the UI context before the template is parsed.
		render.setLogoCloudId(logoId);
		String htmlString = render.parseTemplate().toString();
		
		// The waiting dialog is completed once the HTML is built, before the preview window is
		// shown.
		ops.complete();
		
		// service may be null here when no installed printer matched the configured name.
		PrintApp app = new PrintApp(htmlString);
		app.setService(service);
		app.setPrintAttributes(aset);
		app.setVisible(true);		
		
	}
	
	
	
	
	
	public String getReportMajorHeading() {
    	return UIContext.get().getLicense().getAccountName();
    }

	
	public String getReportSubHeading() {
    	return UIContext.get().getLicense().getAccountHqAddress();
    }

	


}
