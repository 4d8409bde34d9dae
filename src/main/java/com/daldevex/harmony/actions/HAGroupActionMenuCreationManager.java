/*
 * Builds the menus for plugin actions: a toolbar of group buttons, each with a popup of action
 * menu items, plus an optional common list of actions pinned from flagged groups. Callers first
 * set the toolbar, common bar, plugin, frame, viewers, data table and context manager. They then
 * call createMenus, which walks the key-to-actions mapping in key creation order. Every menu item
 * passes through configureButton, which injects the shared collaborators into its action, so
 * setters called afterwards do not reach items already built. Popups are remembered by group name
 * so that updateGroup can refill them later.
 */
package com.daldevex.harmony.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HarmonyApplicationPlugin;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public final class HAGroupActionMenuCreationManager<T>
{

    private JToolBar tableContextMenuBar;
    private TableContextManager contextManager;
    /**
     * Holds one popup per group name; a later group with the same name replaces the earlier entry
     * here, while both buttons stay on the toolbar.
     */
    private final Map<String, JPopupMenu> MENUMAP = new HashMap<>();
    /**
     * Client-property key under which each popup keeps the full item list it was built from; the
     * button's release handler reads it back.
     */
    private static final String GROUP_ITEMS_KEY = "groupItems";
    private Color menuTextColor;
    private Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menuMapping;
    private HABackgroundProcessPanel backProcessViewer;
    private HAContextDataViewingComponent<T> dataSummaryViewer;
    private HarmonyApplicationPlugin<T> plugin;
    private JFrame fatherFrame;
    private HAExtendedActionJListComponent commonBar;
    private TGrayThemeSimplePanel commonBarPanel;
    private boolean skipHTMLMarkup;
    private HADataTablePanel<T> dataTable;

    public JFrame getFatherFrame()
    {
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame)
    {
        this.fatherFrame = fatherFrame;
    }

    /**
     * The no-argument constructor leaves menuMapping null, so createMenus needs this constructor.
     */
    public HAGroupActionMenuCreationManager(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menuMapping)
    {
        this.menuMapping = menuMapping;

    }

    public HAGroupActionMenuCreationManager()
    {
    }

    public HAExtendedActionJListComponent getCommonBar()
    {
        return commonBar;
    }

    /**
     * Both parts go together: createMenus shows or hides the panel and adds pinned actions to the
     * list.
     */
    public void setCommonBar(HAExtendedActionJListComponent commonBar, TGrayThemeSimplePanel commonBarPanel)
    {
        this.commonBar = commonBar;
        this.commonBarPanel = commonBarPanel;

    }

    public final void createMenus()
    {
        // The TreeSet orders keys by their creation index rather than by name.
        Set<HAGroupActionMenuKey> menuKeys = new TreeSet(menuMapping.keySet());

        if (commonBarPanel != null)
        {
            // The common panel stays hidden unless at least one key is pinned; actions failing the
            // license check are left out, but the panel still shows.
            commonBarPanel.setVisible(false);
            for (HAGroupActionMenuKey mkey : menuKeys)
            {
                List<HAExtendedUIPluginAction> globalItems = menuMapping.get(mkey);
                if (mkey.isPinToCommon())
                {
                    commonBarPanel.setVisible(true);
                    for (HAExtendedUIPluginAction hAExtendedUIPluginAction : globalItems)
                    {
                        hAExtendedUIPluginAction.setPlugin(plugin);
                        if (fatherFrame != null)
        {
            hAExtendedUIPluginAction.setFatherFrame(fatherFrame);
        }
                        if (hAExtendedUIPluginAction.shouldDisplayBasedOnLicense())
                        {
                            commonBar.addModel(hAExtendedUIPluginAction);
                        }
                    }
                }
            }
        }

        // Pinned groups still get their own toolbar button, since this loop takes every key.
        if (tableContextMenuBar != null)
        {
            tableContextMenuBar.setVisible(false);
            List<HAGroupActionMenuKey> reversedKeys = new ArrayList<>(menuKeys);
            // Each button is inserted at index 0, so walking the keys backwards leaves them in
            // creation order: keys A, B, C are visited as C, B, A, giving [C], then [B, C], then
            // [A, B, C].
            Collections.reverse(reversedKeys);
            for (HAGroupActionMenuKey mkey : reversedKeys)
            {
                List<HAExtendedUIPluginAction> globalItems = menuMapping.get(mkey);
                createGroupButton(mkey.getMenuName(), mkey.getMenuIconRes(), globalItems);
            }
        }
    }

  
    public void setContextManager(TableContextManager contextManager)
    {
        this.contextManager = contextManager;
    }


    public void setTableContextMenuBar(JToolBar tableContextMenuBar)
    {
        this.tableContextMenuBar = tableContextMenuBar;
    }


    public final void setMenuTextColor(Color c)
    {
        this.menuTextColor = c;
    }

    public void setBackProcessViewer(HABackgroundProcessPanel backProcessViewer)
    {
        this.backProcessViewer = backProcessViewer;
    }

    public void setDataSummaryViewer(HAContextDataViewingComponent<T> dataSummaryViewer)
    {
        this.dataSummaryViewer = dataSummaryViewer;
    }

    public void setPlugin(HarmonyApplicationPlugin<T> plugin)
    {
        this.plugin = plugin;
    }

    public void setSkipHTMLMarkup(boolean skipHTMLMarkup)
    {
        this.skipHTMLMarkup = skipHTMLMarkup;
    }

    /**
     * Replaces the menu items of an existing group.
     *
     * @param groupName
     * @param globalItems
     */
    public final void updateGroup(String groupName, List<HAExtendedUIPluginAction> globalItems)
    {
        // The group must already exist from createGroupButton; an unknown name yields null here
        // and the next call throws.
        JPopupMenu ctxactionPopupMenu = MENUMAP.get(groupName);
        ctxactionPopupMenu.removeAll();
        ctxactionPopupMenu.putClientProperty(GROUP_ITEMS_KEY, globalItems);
        // Unlike createGroupButton, this adds every item with no license check and no father frame
        // set.
        for (HAExtendedUIPluginAction hAGlobalOptionMenuInfo : globalItems)
        {
            ctxactionPopupMenu.add(configureButton(new JMenuItem(), hAGlobalOptionMenuInfo, contextManager));
        }
    }

    public final void createGroupButton(String groupName, String iconRes,
                                        final List<HAExtendedUIPluginAction> globalItems)
    {


        final JPopupMenu ctxactionPopupMenu = new JPopupMenu();
        // The stored list is the full input, including items that the license check below keeps
        // out of the menu.
        ctxactionPopupMenu.putClientProperty(GROUP_ITEMS_KEY, globalItems);
        Global.log(this, globalItems);
        for (HAExtendedUIPluginAction hAGlobalOptionMenuInfo : globalItems)
        {
            hAGlobalOptionMenuInfo.setPlugin(plugin);
            if (fatherFrame != null)
        {
            hAGlobalOptionMenuInfo.setFatherFrame(fatherFrame);
        }
            if (hAGlobalOptionMenuInfo.shouldDisplayBasedOnLicense())
            {
                ctxactionPopupMenu.add(configureButton(new JMenuItem(), hAGlobalOptionMenuInfo, contextManager));
            }
        }


        final JButton groupButton = new JButton();


        groupButton.setText(groupName);
        groupButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        groupButton.setIcon(ImageResources.get().findIcon(iconRes));
        groupButton.setOpaque(false);
        groupButton.setBorder(new EmptyBorder(4, 4, 4, 4));
        groupButton.setHorizontalAlignment(SwingConstants.CENTER);
        groupButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                // A single stored item runs directly without opening the popup; two or more open
                // it just below and 40 pixels left of the release point; none just hides it.
                List<HAExtendedUIPluginAction> items =
                        (List<HAExtendedUIPluginAction>) ctxactionPopupMenu.getClientProperty(GROUP_ITEMS_KEY);
                if (items.isEmpty())
                {
                    ctxactionPopupMenu.setVisible(false);
                }
                else
                {
                    if (items.size() == 1)
                    {
                        HAExtendedUIPluginAction action = items.get(0);
                        HarmonyActionExecutor exec = new HarmonyActionExecutor();
                        exec.executeAction(action);

                    }
                    else
                    {
                              ctxactionPopupMenu.show(groupButton, e.getX() - 40, e.getY() + 15);

                    }
                }
            }
        });

        groupButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
            }
        });

        // The toolbar must be set before this call; it is made visible as soon as one button is
        // added.
        tableContextMenuBar.add(groupButton, 0);
        tableContextMenuBar.setVisible(true);
        MENUMAP.put(groupName, ctxactionPopupMenu);
    }

    public void setDataTable(HADataTablePanel<T> dataTable)
    {
         this.dataTable = dataTable;

    }




    public final AbstractButton configureNewMenuItem(HAExtendedUIPluginAction<T> action, TableContextManager<T> contextManager)
    {
        return configureButton(new JMenuItem(), action, contextManager);
    }

    public final AbstractButton configureNewJButton(HAExtendedUIPluginAction<T> action, TableContextManager<T> contextManager)
    {
        return configureButton(new JButton(), action, contextManager);
    }

    /**
     * Applies the action first, so the explicit font, icon, text, border and tooltip set below
     * override what the action supplies.
     */
    public final AbstractButton configureButton(AbstractButton categoryView, HAExtendedUIPluginAction<T> action,
                                                TableContextManager<T> contextManager)
    {
        categoryView.setAction(action);
        Global.log(this, action);

        // Collaborators are copied from the current fields at this moment, which is why they must
        // be set before menus are built.
        action.setPlugin(plugin);
        action.setContextViewPanel(dataSummaryViewer);
        action.setDataTable(dataTable);
        action.setContextManager(contextManager);
        action.setControllingButton(categoryView);
        action.setBackProcessManager(backProcessViewer);
        String iconRes = action.getIconRes();
        String itemTitle = action.getActionName();
        categoryView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        if (iconRes == null || iconRes.equalsIgnoreCase(""))
        {
            iconRes = action.getIconRes();
        }
        categoryView.setIcon(ImageResources.get().findIcon(iconRes));
        if (itemTitle == null || itemTitle.equalsIgnoreCase(""))
        {
            if (action != null)
        {
            categoryView.setText((skipHTMLMarkup ? "" : "<html>") + action.getActionName() + (skipHTMLMarkup ? "" : "</html>"));
        }
        }
        else
        {
            // Unless skipHTMLMarkup is set, the name is wrapped so Swing renders it as HTML: the
            // name Print becomes <html>Print</html>.
            categoryView.setText((skipHTMLMarkup ? "" : "<html>") + itemTitle + (skipHTMLMarkup ? "" : "</html>"));

        }


        categoryView.setBorder(new EmptyBorder(4, 4, 4, 4));

        categoryView.setToolTipText(action.getTooltip());
        categoryView.setHorizontalAlignment(SwingConstants.LEFT);

        return categoryView;
    }
}
