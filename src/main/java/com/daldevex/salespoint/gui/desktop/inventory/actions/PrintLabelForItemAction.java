/*
 * Prints barcode labels for a shop item along one of two paths. With a table control, it takes the
 * selected item and asks for label settings and a quantity, prefilled from the item's volume. It
 * then prints with the chosen settings' printer, or with the default label printer when that name
 * is null. With a label print schedule, it loads items by the scheduled barcode and asks which
 * batch to use when several match. It stamps a status comment from the schedule type and prints
 * the scheduled quantity to the default label printer. That print uses the settings held by the
 * action.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithNumberInputPanel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListLabelSettingsOperation;

import ha.lang.L;

import java.util.List;

/**
 *  Print Label For This Specified Item
 *  Print Label For Item Using Specified Setting
 *
 */

public class PrintLabelForItemAction extends HAExtendedUIPluginAction{
	
	/**
	 * Set only by the first two constructors; when it is null, only the schedule path can run.
	 */
	private TableContextManager<ShopItemView> control;
	private LabelSettings settings;
	/**
	 * Set only by the schedule constructor; the other constructors leave it null.
	 */
	private LabelPrintSchedule labelPrintSchedule;
	private String comments ;
	
	public PrintLabelForItemAction(TableContextManager<ShopItemView> control) {
		super("Print Label For Item...");
		this.control = control;
		// The default label settings are fetched once at construction, not at print time.
		settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
		this.setRunInAwtThread(true);
	}
	

	
	public PrintLabelForItemAction(TableContextManager<ShopItemView> control, LabelSettings settings) {
		super("Print label using: "+settings.getSettingsName());
		this.control = control;
		this.settings = settings;
		this.setRunInAwtThread(true);
	}

	
	
	public PrintLabelForItemAction(LabelPrintSchedule labelSch) {
		super("Print This Label Now");
		this.labelPrintSchedule = labelSch;
		settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
		this.setRunInAwtThread(true);
		
	}
	
	
	
	public String getComments() {
		return comments;
	}



	public void setComments(String comments) {
		this.comments = comments;
	}



	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Only the schedule path uses qty; the table path prints the quantity typed into the panel
		// instead.
		double qty = 1;
		ShopItemView view = null;
		if(control!=null){
		    view = control.getPresentObject();
			
			SimpleJListWithNumberInputPanel inchoice = new SimpleJListWithNumberInputPanel();
			inchoice.setQuestion("Choose label printer settings and set quantity to print in the field...");
			List<LabelSettings> labels = new ListLabelSettingsOperation().operate();
			inchoice.setModels(labels);
			inchoice.setInitial(""+view.getVolume());
			// When the dialog yields null, nothing is printed. Because view is already set, the
			// schedule branch below is skipped too, so the action simply ends.
			LabelSettings valuesett  = (LabelSettings) ops.takeInputBeforeContinue(inchoice, 550, 300);
            
			if(valuesett!=null){
				// The quantity is read from the same panel after the dialog closes and is
				// truncated to int for printing.
				Long totalqv  = inchoice.getValue();
				
				//open label settings
				//get printer -- find first, if missing, hone in on default setting
				String ptName = null;;
				ptName =  valuesett.getPrinterName();
								
				// A settings entry without a printer name falls back to the hardware default label
				// printer.
				if(ptName==null){
					ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
				}
				
				BarcodePrintable labelPrint  =  new BarcodePrintable(valuesett, UIContext.get().getSalesCurrency(), ptName);
				labelPrint.printLabel(view, UIContext.get().getLicense(),totalqv.intValue());
				
				// Returning here keeps the schedule branch from also printing after a table print.
				return;
			}
		} 
		
		
		// Runs only when no item came from the table control and a schedule was given.
		if(view == null && labelPrintSchedule!=null){
			//load the item by its barcode
			List<ShopItemView> viewList =  new LoadShopItemViewByTagOperation(labelPrintSchedule.getItemBarCode()).operate();
			// The first match is the default; with exactly one match, no question is asked.
			if(viewList.size()>=1){
				view = viewList.get(0);
			}
			
			// With several batches under one barcode, the user picks one; a null answer ends the
			// action at the check below.
			if(viewList.size()>1){
				//allow user to choose from the list
				SimpleJListChoiceInputPanel<ShopItemView> whichBatch = new SimpleJListChoiceInputPanel();
				whichBatch.setQuestion( L.say("Which Of The Following Batches Of The Item Would You Like To Update", "") );
				whichBatch.setModels(viewList);
				view = (ShopItemView) ops.takeInputBeforeContinue(whichBatch, 500, 500);
				
			}
			if(view==null){
				return;
			}
			
			qty = labelPrintSchedule.getQuantity().intValue();
			
			//now set comment - depending on status
			view.setComment(settings.getCustomAdditions());
			switch (labelPrintSchedule.getAtype()) {
			case SOLD: view.setComment("ALREADY SOLD");break;
			case ON_DEPOSIT: view.setComment("RESERVED");break;
			case BOOKED_ONLINE: view.setComment("ALREADY BOOKED");break;
			case DAMAGED_GOODS: view.setComment("DAMAGED"); break;
			case EXPIRED: view.setComment("EXPIRED ITEM");break;
			case GIFT_ITEMS: view.setComment("GIFT ITEM");break;
			default: //nothing
				break;
			}
			
			//scheduled labels always go to the default label printer
						String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
						
						// Uses the action's own settings with the default label printer, ignoring
						// any printer name stored in the settings.
						BarcodePrintable labelPrint  =  new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
						
						labelPrint.printLabel(view, UIContext.get().getLicense(),(int) qty);
			
		}
		
		
		
		
		
		
		
	}
	

}
