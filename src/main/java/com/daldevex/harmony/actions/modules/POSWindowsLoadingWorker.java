/*
 * Prepares the point-of-sale window in two phases: doInBackground runs off the event thread,
 * loading settings and picking an unused sales reference, and done then runs on the event thread
 * to open the sales window with that reference. The optional store cell decides which
 * loadSalesWindow overload is used, and any failure in either phase ends in one user notice
 * instead of a half-built window.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import ha.lang.L;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingWorker;

public class POSWindowsLoadingWorker extends SwingWorker<String, Void> {

    /**
     * Receives the settings load, the window load and the cashier message; it is called from both
     * the worker thread and the event thread.
     */
    private SalesInteractionListener heavy;
    private NiceDialogInteractionManager ops;
    private boolean createNewModels;
    /**
     * Stays null when the two-argument constructor is used, which makes done() pick the shorter
     * loadSalesWindow overload; createNewModels then stays false.
     */
    private StoreCell cell;

    public POSWindowsLoadingWorker(SalesInteractionListener heavy, NiceDialogInteractionManager ops) {
	this.heavy = heavy;
	this.ops = ops;
    }

    public POSWindowsLoadingWorker(SalesInteractionListener heavy, NiceDialogInteractionManager ops, StoreCell cell, boolean createNewModels) {
	this.heavy = heavy;
	this.ops = ops;
	this.createNewModels = createNewModels;
	this.cell = cell;
    }

    @Override
    protected void done() {

	try {
	    // Starts each window with an empty cart; LinkedHashMap keeps items in the order they are
	    // added.
	    Map<Long, SalesPackBean> cartItems = new LinkedHashMap<>();

	    // get() returns the reference from doInBackground, or throws if that phase failed or was
	    // interrupted; the catch below handles both cases.
	    String defaultTransactId = get();
	    if (cell != null) {
		heavy.loadSalesWindow(defaultTransactId, cartItems, cell, createNewModels);
	    } else {
		heavy.loadSalesWindow(defaultTransactId, cartItems);
	    }
	    heavy.showMessageToSalesPerson("Cashier Loaded.");
	} catch (Exception interruptedException) {
	    ops.notifyAndContinue(L.say("POS has failed to initialize. Please restart harmony and retry", ""
	    ));
	}

    }

    @Override
    protected String doInBackground() throws Exception {
	// Settings load before a reference is generated, so the generation and the availability check
	// run against loaded settings.
	heavy.initializeSettings();

	String defaultTransactId = UIContext.get().generateSalesRef();
	LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
	boolean availableId = isavailable.operate();
	// Draws a new reference and checks it again until the check reports it available, so the
	// returned reference has passed the check once.
	while (!availableId) {
	    defaultTransactId = UIContext.get().generateSalesRef();
	    isavailable = new LoadSalesByCartNumber.IsSalesIDAvailableByCartNumber(defaultTransactId);
	    availableId = isavailable.operate();
	}
	return defaultTransactId;
    }

}
