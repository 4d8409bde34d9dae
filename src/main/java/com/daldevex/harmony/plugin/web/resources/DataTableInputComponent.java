/*
 * Gives the data table its own type and forwards every constructor to DataTableComponent; it does
 * not override rendering.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.harmony.plugin.web.Module;

import java.util.ArrayList;
import java.util.List;

public class DataTableInputComponent extends DataTableComponent {

    public DataTableInputComponent(AbstractDataTableManagementModule tableModule, Module tableSummary) {
        super(tableModule, tableSummary);
    }

    public DataTableInputComponent(AbstractDataTableManagementModule tableModule, List<TableAction> actions) {
        super(tableModule, actions);
    }
    
    public DataTableInputComponent(AbstractDataTableManagementModule tableModule) {
        super(tableModule);
    }
    
      /**
       * Starts from the default setup (refresh action only, default summary), then replaces the
       * empty parameter list with a new list holding just this one set.
       */
      public DataTableInputComponent(AbstractDataTableManagementModule tableModule, ParameterSet unit) {
        super(tableModule);
        List<ParameterSet> units=new ArrayList<>();
        units.add(unit);
        setParamUnits(units);
    }
     
    

    public DataTableInputComponent(AbstractDataTableManagementModule tableModule, Module tableSummary, List<TableAction> actions) {
        super(tableModule, tableSummary, actions);
    }

    

}
