package com.daldevex.harmony.plugin;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

/**
 * A class that supplies a context menu item information. The information is
 * used to display item title, perform an action on the item bound to a
 * context row. This class also contains methods for performing context menu
 * display actions.
 */
public class HAContextMenuInfo<T> extends HAGlobalOptionMenuInfo<T> {

	/**
	 * itemName goes to the superclass's second argument and itemTitle to its third.
	 * DefaultHAGlobalOptionMenuInfo treats that third argument as the tooltip.
	 */
	public HAContextMenuInfo(String iconRes, String itemName, String itemTitle) {
		super(iconRes, itemName, itemTitle);
	}

	public HAContextMenuInfo(String itemName, HAExtendedUIPluginAction<T> action) {
		super(itemName, action);
	}

	public HAContextMenuInfo(HAExtendedUIPluginAction<T> action) {
		super(action);
	}

	public HAContextMenuInfo(String iconRes, String itemName,
			HAExtendedUIPluginAction<T> action) {
		super(iconRes, itemName, action);
	}

	public HAContextMenuInfo(String itemName, ActionListener listener) {
		super(itemName, listener);
	}

	/**
	 * Holds the row from the last configureButton call. Configuring for another row overwrites it,
	 * so one instance serves one row at a time.
	 */
	private T rowObject;

	/**
	 * Returns an instance of the object that the action menu object is bound
	 * to.
	 * 
	 * @return rowObject
	 */
	public T getRowObject() {
		return rowObject;
	}

	/**
	 * Configure the context menu object to display as a menu item and register
	 * the object action with the context menu action.
	 * 
	 * @return JMenuItem
	 */
	public JMenuItem configureMenuItem(T selected, List<T> blockedItems,
			JPopupMenu popup, HarmonyApplicationPlugin<T> applicationPlugin,
			HADataTablePanel<T> dataTable,
			HAContextDataViewingComponent dataSummaryViewer,
			TableContextManager<T> contextManager, 
			HABackgroundProcessPanel processPanel) {

		// Plain menu items join no button group, so null is passed.
		return (JMenuItem) configureButton(selected, blockedItems, new JMenuItem(),
				null, applicationPlugin, dataTable, dataSummaryViewer, contextManager, processPanel);
	}

	/**
	 * Configure the context menu object to display as a toggle menu item and
	 * register the object action with the context menu action.
	 * 
	 * @return JToggleButton
	 */
	public JToggleButton configureMenuToggleButton(T selected,
			List<T> blockedItems, ButtonGroup grp,
			HarmonyApplicationPlugin<T> applicationPlugin,
			HADataTablePanel<T> dataTable,
			HAContextDataViewingComponent dataSummaryViewer,
			TableContextManager<T> contextManager, 
			HABackgroundProcessPanel processPanel

	) {

		// The group is passed on so that toggles sharing it can be made mutually exclusive.
		return (JToggleButton) configureButton(selected, blockedItems,
				new JToggleButton(), grp, applicationPlugin, dataTable, 
				dataSummaryViewer, contextManager, processPanel);
	}

	/**
	 * Configure the context menu object to display as a button menu item and
	 * register the object action with the context menu action.
	 * 
	 * @return JButton
	 */
	public JButton configureMenuButton(T selected, List<T> blockedItems,
			HarmonyApplicationPlugin<T> applicationPlugin,
			HADataTablePanel<T> dataTable,
			HAContextDataViewingComponent dataSummaryViewer,
			TableContextManager<T> contextManager, 
			HABackgroundProcessPanel processPanel

	) {
		return (JButton) configureButton(selected, blockedItems, new JButton(),
				null, applicationPlugin, dataTable, dataSummaryViewer, contextManager, processPanel);
	}

	/**
	 * Configure and register the context menu object with the context menu
	 * action.
	 * 
	 * @return AbstractButton
	 */
	protected AbstractButton configureButton(T selected, List<T> blockedItems,
			AbstractButton categoryView, ButtonGroup grp,
			HarmonyApplicationPlugin<T> applicationPlugin,
			HADataTablePanel<T> dataTable,
			HAContextDataViewingComponent<T> dataSummaryViewer,
			TableContextManager<T> contextManager, 
			HABackgroundProcessPanel processPanel

	) {
		// The row is stored before the button is configured. The action receives it only after
		// configuration returns.
		this.rowObject = selected;
		categoryView = configureButton(categoryView, grp,
				applicationPlugin, dataTable, dataSummaryViewer, contextManager, processPanel);

		// getAction must be non-null here, or this call throws. A null selection is passed on
		// unchanged as the action data.
		getAction().setActionData(selected);
		return categoryView;
	}
}
