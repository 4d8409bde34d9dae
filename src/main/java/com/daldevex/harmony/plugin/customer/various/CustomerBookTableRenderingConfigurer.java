package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.entities.Customer;

/**
 * Customer address book rendering configurer whose default app window
 * is the display panel itself.
 */
public class CustomerBookTableRenderingConfigurer extends CustomerAddressBookTableRenderingConfigurer {

        /**
         * Both constructors only pass their arguments on to the parent; this class changes nothing
         * but the default app window.
         */
        public CustomerBookTableRenderingConfigurer(
            UIPanelManager mainPanelSwitcher,
            AbstractReadListOperation<Customer> defaultOperation) {

                super(mainPanelSwitcher, defaultOperation);
        }

        
        public CustomerBookTableRenderingConfigurer(
            AbstractReadListOperation<Customer> defaultOperation) {

                super(defaultOperation);
        }
        
        /**
         * Returns the display panel rather than an app window container.
         */
        @Override
        public Fadable getDefaultAppWindow(){
             // The display panel itself is returned as the default app window, so callers get no
             // separate window container around it.
             return this.getDisplayPanel();
        }
        
         

   

}
