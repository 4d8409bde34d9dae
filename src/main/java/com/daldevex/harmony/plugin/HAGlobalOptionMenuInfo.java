/*
 * Each shorter constructor chains down to the three-string one, passing empty strings for what it
 * lacks. configureMenuItem and configureMenuButton both funnel into configureButton. That method
 * wires the action to the given plugin context, fills a blank title, icon or tooltip from the
 * action, then styles the button. setForegroundMenuColor and setMenuFont return this so they can
 * be chained before configuring; they affect only buttons configured afterwards.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * A global option of a plugin's view: the icon, title and tooltip of a menu entry and the plugin
 * action (or plain listener) it runs. It builds the menu item or button for the entry and hands
 * the action the plugin, table, viewer, context manager and process panel it works on.
 */
public class HAGlobalOptionMenuInfo<T> {

	private String iconRes;
	private String itemTitle;
	private String itemTooltip;
	/**
	 * When set, this wins over listener: configureButton attaches only one of the two.
	 */
	private HAExtendedUIPluginAction<T> action;
	private ActionListener listener;
	private Color foregroundMenuColor;
	private Font menuFont;
	/**
	 * When true the title is set as plain text; otherwise it is wrapped in html tags so Swing
	 * renders markup in it.
	 */
	private boolean skipHTMLMarkup;

	public HAGlobalOptionMenuInfo(String iconRes, String itemTitle, String itemTooltip) {
		this.iconRes = iconRes;
		this.itemTitle = itemTitle;
		this.itemTooltip = itemTooltip;
	}

	public HAGlobalOptionMenuInfo(String iconRes, String itemTitle, HAExtendedUIPluginAction<T> action) {
		this(iconRes, itemTitle, "");
		this.action = action;
	}

	public HAGlobalOptionMenuInfo(String itemTitle, HAExtendedUIPluginAction<T> action) {
		this("", itemTitle, action);
	}

	public HAGlobalOptionMenuInfo(HAExtendedUIPluginAction<T> action) {
		this("", "", action);
	}

	/**
	 * Listener entries have no action, so their title, icon and tooltip come only from these
	 * arguments. The empty icon means no icon is set.
	 */
	public HAGlobalOptionMenuInfo(String itemTitle, ActionListener listener) {
		this("", itemTitle, "");
		this.listener = listener;
	}

	public HAExtendedUIPluginAction<T> getAction() {
		return action;
	}

	public String getIconRes() {
		return iconRes;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public String getItemTooltip() {
		return itemTooltip;
	}

	public HAGlobalOptionMenuInfo<T> setForegroundMenuColor(Color foregroundMenuColor) {
		this.foregroundMenuColor = foregroundMenuColor;
		return this;
	}

	public HAGlobalOptionMenuInfo<T> setMenuFont(Font menuFont) {
		this.menuFont = menuFont;
		return this;
	}

	public void setSkipHTMLMarkup(boolean skipHTMLMarkup) {
		this.skipHTMLMarkup = skipHTMLMarkup;
	}

	public JMenuItem configureMenuItem(JPopupMenu popup, HarmonyApplicationPlugin<T> applicationPlugin,
			HADataTablePanel<T> dataTable, HAContextDataViewingComponent<T> dataSummaryViewer,
			TableContextManager<T> contextManager, HABackgroundProcessPanel processPanel) {
		// No button group is passed. The cast holds because configureButton returns the very
		// button it was given.
		return (JMenuItem) configureButton(new JMenuItem(), null, applicationPlugin, dataTable,
				dataSummaryViewer, contextManager, processPanel);
	}

	public JButton configureMenuButton(HarmonyApplicationPlugin<T> applicationPlugin,
			HADataTablePanel<T> dataTable, HAContextDataViewingComponent<T> dataSummaryViewer,
			TableContextManager<T> contextManager, HABackgroundProcessPanel processPanel) {
		return (JButton) configureButton(new JButton(), null, applicationPlugin, dataTable,
				dataSummaryViewer, contextManager, processPanel);
	}

	/**
	 * setAction goes first because it copies the action's name and icon onto the button; the
	 * title, icon and tooltip of this entry then override them where they are set.
	 */
	protected AbstractButton configureButton(AbstractButton button, ButtonGroup grp,
			HarmonyApplicationPlugin<T> applicationPlugin, HADataTablePanel<T> dataTable,
			HAContextDataViewingComponent<T> dataSummaryViewer, TableContextManager<T> contextManager,
			HABackgroundProcessPanel processPanel) {
		HAExtendedUIPluginAction<T> act = getAction();
		String title = itemTitle;
		String icon = iconRes;
		String tooltip = itemTooltip;
		if (act != null) {
			button.setAction(act);
			// These setters run on every configure call, so an info reused for two menus leaves
			// its action pointing at the last context it was configured with.
			act.setPlugin(applicationPlugin);
			act.setDataTable(dataTable);
			act.setContextViewPanel(dataSummaryViewer);
			act.setContextManager(contextManager);
			act.setBackProcessManager(processPanel);
			act.setControllingButton(button);
			// Example: new HAGlobalOptionMenuInfo(action) passes an empty title, icon and tooltip,
			// so all three come from the action.
			if (title == null || title.isEmpty()) {
				title = act.getActionName();
			}
			if (icon == null || icon.isEmpty()) {
				icon = act.getIconRes();
			}
			if (tooltip == null || tooltip.isEmpty()) {
				tooltip = act.getTooltip();
			}
		} else if (listener != null) {
			button.addActionListener(listener);
		}
		// Example: the title Export becomes <html>Export</html> unless skipHTMLMarkup is set.
		button.setText((skipHTMLMarkup ? "" : "<html>") + title + (skipHTMLMarkup ? "" : "</html>"));
		if (icon != null && !icon.isEmpty()) {
			button.setIcon(ImageResources.get().findIcon(icon));
		}
		// Without setMenuFont, every entry uses the shared SEGOE_UI_0_11 font.
		button.setFont(menuFont != null ? menuFont : UIFonts.get("SEGOE_UI_0_11"));
		if (foregroundMenuColor != null) {
			button.setForeground(foregroundMenuColor);
		}
		button.setToolTipText(tooltip);
		// Fixed padding and left alignment are applied to every entry, whatever the button type.
		button.setBorder(new EmptyBorder(4, 4, 4, 4));
		button.setHorizontalAlignment(SwingConstants.LEFT);
		if (grp != null) {
			grp.add(button);
		}
		return button;
	}
}
