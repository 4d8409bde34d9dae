/*
 * Builds a Swing JMenu of plugin actions for a module's sub menubar, and leaves the choice of
 * actions to subclasses through getMenuActions. getMenubar asks the subclass for its actions once
 * and adds a menu item or a separator for each one. addAction appends one more action as a toggle
 * button that joins a shared button group. Both paths write into the same JMenu held by the
 * instance, so repeated calls keep adding to it rather than rebuilding it. compactMenuOptions only
 * logs the requested sizes.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

public abstract class SubMenubarBuilderImpl implements SubMenuBarBuilder {

    /**
     * The single JMenu that getMenubar returns and that both getMenubar and addAction fill; the
     * constructor creates it empty, borderless and transparent.
     */
    private JMenu salesOptionsBar;
    /**
     * Groups the toggle buttons made by addAction, so selecting one deselects the others; menu
     * items built by getMenubar are not added to it.
     */
    private final ButtonGroup mainMenuActionGroup;

    public SubMenubarBuilderImpl() {
        mainMenuActionGroup = new ButtonGroup();
        salesOptionsBar = new JMenu();
        salesOptionsBar.setBorder(null);
        salesOptionsBar.setOpaque(false);
    }

    @Override
    public void compactMenuOptions(MenuViewManager mview, int preferredSize, int preferredCount) {
        Global.log(this, "Adjusting Menus: " + preferredSize + ", Pref Count: " + preferredCount);
    }

    @Override
    public void addAction(HAExtendedUIPluginAction action) {
        // A separator gesture yields a divider and no button, so the action's name, icon and
        // mnemonic are not read at all.
        if (action.getGesture() == HAGesture.SEPERATOR) {
            JPopupMenu.Separator separator = new JPopupMenu.Separator();
            salesOptionsBar.add(separator);
        } else {
            JToggleButton postInvoiceButton = new JToggleButton();
            postInvoiceButton.setAction(action);
            postInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
            mainMenuActionGroup.add(postInvoiceButton);
            // Notification actions get their icon overlaid with the action's notification number;
            // all other actions use the plain icon resource.
            if (action.isValueNotification()) {
                postInvoiceButton.setIcon(ImageResources.get().createNumberImage(action.getNotificationNumber(), ImageResources.get().findImageIcon(action.getIconRes())));
            } else {
                postInvoiceButton.setIcon(ImageResources.get().findImageIcon(action.getIconRes()));
            }
            postInvoiceButton.setMnemonic(action.getKeyStrokesCode());
            postInvoiceButton.setText(action.getActionName());
            postInvoiceButton.setToolTipText(action.getActionDisplayInfo());
            postInvoiceButton.setFocusable(false);
            postInvoiceButton.setOpaque(false);
            // Hands the button back to the action, so the action can reach the control that
            // displays it.
            action.setControllingButton(postInvoiceButton);
            // The button is always built, grouped and linked to the action, but it is added to the
            // menu only while a user is logged in.
            if (UIContext.get().isLoggedIn()) {
                salesOptionsBar.add(postInvoiceButton);
            }

        }
    }

    @Override
    public JMenu getMenubar(HarmonyHomeFrameable mainFrame) {
        // Subclasses receive this empty list and return the actions to show, in display order.
        List<HAExtendedUIPluginAction> initList = new ArrayList<>();
        List<HAExtendedUIPluginAction> actions = getMenuActions(initList);
        for (HAExtendedUIPluginAction action : actions) {
            if (action.getGesture() == HAGesture.SEPERATOR) {
                JPopupMenu.Separator separator = new JPopupMenu.Separator();
                salesOptionsBar.add(separator);
            } else {
                JMenuItem postInvoiceButton = new JMenuItem();
                // Added before it is configured; setAction fills text and icon from the action,
                // and the explicit setIcon and setText calls below then replace them.
                salesOptionsBar.add(postInvoiceButton);
                postInvoiceButton.setAction(action);
                postInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
                if (action.isValueNotification()) {
                    postInvoiceButton.setIcon(ImageResources.get().createNumberImage(action.getNotificationNumber(), ImageResources.get().findImageIcon(action.getIconRes())));
                } else {
                    postInvoiceButton.setIcon(ImageResources.get().findImageIcon(action.getIconRes()));
                }
                postInvoiceButton.setMnemonic(action.getKeyStrokesCode());
                postInvoiceButton.setText(action.getActionName());
                postInvoiceButton.setToolTipText(action.getActionDisplayInfo());
                postInvoiceButton.setFocusable(false);
                postInvoiceButton.setOpaque(false);
                action.setControllingButton(postInvoiceButton);
            }
        }
        // Returns the same JMenu on every call, so a second call appends the actions again after
        // the first set.
        return salesOptionsBar;
    }

    /**
     * Must return the actions to list; an action whose gesture is SEPERATOR becomes a divider
     * instead of an item.
     */
    @Override
    public abstract List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList);
}
