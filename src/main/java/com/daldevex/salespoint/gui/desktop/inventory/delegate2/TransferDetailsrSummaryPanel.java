/*
 * Summary side panel for transfer records. setContextData shows the sales packs of one DelegateOps
 * in the summary table. summrizeData adds a Gross Volume row that sums retail units over the
 * selected transfers, or over every row currently in the model when nothing is selected.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.util.List;

public class TransferDetailsrSummaryPanel extends AbstractItemInfoDisplayPanel<DelegateOps> {

    public TransferDetailsrSummaryPanel() {
    }

    @Override
    public void setContextData(DelegateOps object, PlainWhiteEditableTablePanel contextSummaryTable) {
        System.out.println("Loading for delegates..." + object);
        
       
       
      DirectDelegateSalesPackReportTableModel model = new  DirectDelegateSalesPackReportTableModel(  object );
       contextSummaryTable.configureTable(true, true, model);
    }

    
        
    @Override
    public void summrizeData( ContextTableModel<DelegateOps> model, List<DelegateOps> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
        
        // grossTotal is reset to 0.0 on every call in both branches, so totals never carry over
        // between calls; for example, two selected transfers with 5 and 7 units give 12.
        if (!selected.isEmpty()) {
        grossTotal = new Double(0.0);
        for (DelegateOps object : selected) {
            grossTotal = grossTotal + object.getTotalRetailsUnits();
        }
        } else {
          
        grossTotal =  new Double(0.0);
            List<DelegateOps> items = model.getCurrentItemList();
          for (DelegateOps supplier : items) {        
           grossTotal = grossTotal + supplier.getTotalRetailsUnits();
          }
        }
        
        Global.log(this, grossTotal);
        contextSummaryTable.addDouble(L.say("Gross Volume",""), grossTotal);

    }
    
 private  Double grossTotal  = new Double(0.0);
    
}
