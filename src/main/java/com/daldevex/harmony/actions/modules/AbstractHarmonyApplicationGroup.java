/*
 * Builds the top-level entries of a shared JMenuBar from actions and adds each new JMenu to one
 * ButtonGroup. addModuleButton gives an entry a drop-down of items from the action's
 * SubMenuBarBuilder. addActionButton binds the JMenu itself to the action. addBasicActionButton
 * adds a single repeating item and an optional separator. The ACTIONS map is static, so every
 * instance shares it: once an action class is added through any group, it is skipped everywhere
 * until removeAll or cleanRemoveAll clears both the map and the bar.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.Color;
import java.awt.Insets;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public abstract class AbstractHarmonyApplicationGroup implements HarmonyApplicationGroup {

    private final JMenuBar mainMenuBar;
    private MenuViewManager mbar;
    private final ButtonGroup mainMenuActionGroup;

    public AbstractHarmonyApplicationGroup(JMenuBar mainMenuBar, MenuViewManager mbar, ButtonGroup mainMenuActionGroup) {
        this.mainMenuBar = mainMenuBar;
        this.mbar = mbar;
        this.mainMenuActionGroup = mainMenuActionGroup;
    }
    // Actions already placed on the menu bar, keyed by class so each is added only once
    private static final Map<Class, HAExtendedUIPluginAction> ACTIONS = new HashMap<>();

    @Override
    public final void removeAll(MenuViewManager mbar) {
        ACTIONS.clear();
        mainMenuBar.removeAll();
    }

    /**
     * Performs the same two steps as removeAll, clearing the shared map so that previously added
     * action classes can be placed again.
     */
    @Override
    public final void cleanRemoveAll(MenuViewManager mbar) {
        ACTIONS.clear();
        mainMenuBar.removeAll();

    }

    /**
     * Returns before building anything when the action's class is already in ACTIONS; otherwise it
     * records the class first and then builds the menu.
     */
    public final void addModuleButton(HAMAction action, String iconRes, String appName, char altKey, boolean last) {
        if (ACTIONS.containsKey(action.getClass())) {
            return;
        }
        ACTIONS.put(action.getClass(), action);

        JMenu appButton = new JMenu();
        mainMenuActionGroup.add(appButton);
        appButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        appButton.setIcon(ImageResources.get().findIcon(iconRes));
        appButton.setMnemonic(altKey);
        appButton.setText(appName);
        appButton.setOpaque(false);
        appButton.setMargin(new Insets(6, 6, 6, 6));
        appButton.setHorizontalAlignment(SwingConstants.CENTER);
        appButton.setName(action.getModuleKey());
        mainMenuBar.add(appButton);

        // The builder fills a fresh list; each entry becomes either a separator or a menu item
        // bound to that action, in list order.
        SubMenuBarBuilder menuBuilder = action.getMenuBuilder();
        List<HAExtendedUIPluginAction> subActions = menuBuilder.getMenuActions(new ArrayList<>());
        for (HAExtendedUIPluginAction subAction : subActions) {
            // Separator entries produce no item and get no controlling button.
            if (subAction.getGesture() == HAGesture.SEPERATOR) {
                JPopupMenu.Separator separator = new JPopupMenu.Separator();
                appButton.add(separator);
                continue;
            }
            WeakReference<HAExtendedUIPluginAction> actionRef = new WeakReference<>(subAction);
            System.out.println("Adding new actions..." + subAction);

            JMenuItem menuItem = new JMenuItem();
            appButton.add(menuItem);
            // setAction copies the action's properties onto the item, so the icon, mnemonic and
            // text set after it override those values; reordering would let the action's values
            // win.
            menuItem.setAction(actionRef.get());
            menuItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
            menuItem.setBorder(new EmptyBorder(4, 4, 4, 4));
            // Notification actions show their icon with the notification number drawn on it by
            // createNumberImage.
            if (subAction.isValueNotification()) {
                menuItem.setIcon(ImageResources.get().createNumberImage(subAction.getNotificationNumber(),
                        ImageResources.get().findImageIcon(subAction.getIconRes())));
            } else {
                menuItem.setIcon(ImageResources.get().findImageIcon(subAction.getIconRes()));
            }
            menuItem.setMnemonic(subAction.getKeyStrokesCode());
            menuItem.setText(subAction.getActionName());
            menuItem.setToolTipText(subAction.getActionDisplayInfo());

            // Links the action back to its item so the action can reach the component that shows
            // it.
            subAction.setControllingButton(menuItem);

        }
    }

    /**
     * Unlike addModuleButton, the top-level JMenu itself carries the action, and no drop-down
     * items are created.
     */
    public final void addActionButton(HAExtendedUIPluginAction action, String iconRes, String appName, char altKey, boolean last) {
        if (ACTIONS.containsKey(action.getClass())) {
            return;
        }
        ACTIONS.put(action.getClass(), action);

        JMenu appButton = new JMenu();
        WeakReference<HAExtendedUIPluginAction> actionRef = new WeakReference<>(action);
        appButton.setAction(actionRef.get());
        mainMenuActionGroup.add(appButton);
        appButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        appButton.setIcon(ImageResources.get().findIcon(iconRes));
        appButton.setMnemonic(altKey);
        appButton.setText(appName);
        appButton.setMargin(new Insets(6, 6, 6, 6));
        appButton.setHorizontalAlignment(SwingConstants.CENTER);
        appButton.setName(action.getActionName());
        mainMenuBar.add(appButton);
    }

    public final void addBasicActionButton(HAExtendedUIPluginAction action) {
        // Uses the action's own icon and name, mnemonic 'e' and last = true, so no separator
        // follows the button.
        this.addBasicActionButton(action, action.getIconRes(), action.getActionName(), 'e', true);
    }

    public final void addBasicActionButton(HAExtendedUIPluginAction action, String iconRes, String appName, char altKey, boolean last) {
        if (ACTIONS.containsKey(action.getClass())) {
            return;
        }
        ACTIONS.put(action.getClass(), action);
        JMenu appButton = new JMenu();
        mainMenuActionGroup.add(appButton);
        appButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        appButton.setIcon(ImageResources.get().findIcon(iconRes));
        appButton.setMnemonic(altKey);
        appButton.setText(appName);
        appButton.setBorder(new EmptyBorder(4, 4, 4, 4));
        appButton.setMargin(new Insets(6, 6, 6, 6));
        appButton.setHorizontalAlignment(SwingConstants.CENTER);
        appButton.setName(action.getActionName());
        mainMenuBar.add(appButton);
        // Any button not marked last is followed by a separator with a light grey (242, 242, 242)
        // line border.
        if (!last) {
            JToolBar.Separator separator = new JToolBar.Separator();
            separator.setBorder(BorderFactory.createLineBorder(new Color(242, 242, 242)));
            mainMenuBar.add(separator);
        }

        // The drop-down holds one item for the same action, configured the same way as a module
        // sub-item.
        JMenuItem menuItem = new JMenuItem();
        appButton.add(menuItem);

        WeakReference<HAExtendedUIPluginAction> actionRef = new WeakReference<>(action);
        menuItem.setAction(actionRef.get());
        menuItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
        if (action.isValueNotification()) {
            menuItem.setIcon(ImageResources.get().createNumberImage(action.getNotificationNumber(),
                    ImageResources.get().findImageIcon(action.getIconRes())));
        } else {
            menuItem.setIcon(ImageResources.get().findImageIcon(action.getIconRes()));
        }
        menuItem.setMnemonic(action.getKeyStrokesCode());
        menuItem.setText(action.getActionName());
        menuItem.setToolTipText(action.getActionDisplayInfo());

        action.setControllingButton(menuItem);
    }

}
