/*
 * Builds the main "Store Harmony" group with a visible sub menu, choosing button labels by usable
 * screen width. initiate only schedules the work with SwingUtilities.invokeLater, so the buttons
 * are created later on the event thread and do not yet exist when initiate returns. Both branches
 * add the same seven module buttons and the exit button, with the same icons, mnemonics and order;
 * only some labels differ.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.MenuViewManager;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class StoreHarmonyTopLevelGroup extends AbstractHarmonyApplicationGroup {

    public StoreHarmonyTopLevelGroup(JMenuBar mainMenuBar, MenuViewManager view, ButtonGroup mainMenuActionGroup) {
        super(mainMenuBar, view, mainMenuActionGroup);
    }

    @Override
    public String groupId() {
        return "store-harmony";
    }

    @Override
    public String getGroupName() {
        return "Store Harmony";
    }

    @Override
    public boolean isSubMenuVisible() {
        return true;
    }

    @Override
    public void initiate(final MenuViewManager view) {
        // Adding the buttons on the event dispatch thread keeps Swing changes there, whatever
        // thread calls initiate.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                // Maximum window bounds exclude screen insets, so the width compared below is the
                // width a window can really use.
                Rectangle bounds = ge.getMaximumWindowBounds();
                System.out.println(">>>Screen>>>>> " + bounds);

                // At 1200 or more the longer labels are used: for example 1366 gives "Inventory ",
                // "Utilities" and "Exit App", while 1024 falls to the else branch with "Products",
                // "Utils" and "Exit".
                if (bounds.getWidth() >= 1200) {

                    addModuleButton(new OpenHomePageModuleAction(view), "home16.png", "Home", 'h', true);

                    HAMAction inventory = new OpenInventoryModuleAction(view);
                    addModuleButton(inventory, "category16.png", "Inventory ", 'i', false);

                    HAMAction salespointToggleButton = new OpenSalesModuleAction(view, false);
                    addModuleButton(salespointToggleButton, "cartn_out16.png", "P.O.S", 's', false);

                    HAMAction customersToggleButton = new OpenCustomersModuleAction(view);
                    addModuleButton(customersToggleButton, "customer_dark16.png", "Customers", 'v', true);

                    // Accounts appears only in this group, with mnemonic 'a'.
                    OpenAccountsModuleAction accounts = new OpenAccountsModuleAction(view);
                    addModuleButton(accounts, "books16.png", "Accounts", 'a', true);

                    HAMAction reports = new OpenAdminReportsModuleAction(view);
                    addModuleButton(reports, "salesreport16.png", "Reports", 'm', false);

                    HAMAction settings = new ConfigureStoreModuleAction(view);
                    addModuleButton(settings, "settings16_1.png", "Utilities", 't', true);

                    HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
                    addBasicActionButton(exitAction, "exit16.png", "Exit App", 'x', true);

                } else {

                    addModuleButton(new OpenHomePageModuleAction(view), "home16.png", "Home", 'h', true);

                    HAMAction inventory = new OpenInventoryModuleAction(view);
                    addModuleButton(inventory, "category16.png", "Products", 'i', false);

                    HAMAction salespointToggleButton = new OpenSalesModuleAction(view, false);
                    addModuleButton(salespointToggleButton, "cartn_out16.png", "P.O.S", 's', false);

                    HAMAction customersToggleButton = new OpenCustomersModuleAction(view);
                    addModuleButton(customersToggleButton, "customer_dark16.png", "Customers", 'v', true);

                    OpenAccountsModuleAction accounts = new OpenAccountsModuleAction(view);
                    addModuleButton(accounts, "books16.png", "Accounts", 'a', true);

                    HAMAction reports = new OpenAdminReportsModuleAction(view);
                    addModuleButton(reports, "salesreport16.png", "Reports", 'm', false);

                    HAMAction settings = new ConfigureStoreModuleAction(view);
                    addModuleButton(settings, "settings16_1.png", "Utils", 't', true);

                    HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(false);
                    addBasicActionButton(exitAction, "exit16.png", "Exit", 'x', true);
                }
            }
        });

    }

}
