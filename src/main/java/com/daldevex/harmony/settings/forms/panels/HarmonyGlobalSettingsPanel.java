/*
 * Builds a two-level tabbed settings screen. An outer JTabbedPane has one tab per category, and
 * each category tab holds a FakeTabbedHarmonyPanel whose inner tabs are the forms supplied by a
 * list of ISettingsGroup objects. Every constructor first calls initComponents to create the outer
 * pane, toolbar and save button, then calls addSettingsGroup once per category. The save button
 * turns off, then starts the settings sync and network registration events and notifies UI
 * listeners.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.HarmonyNetworkRegistrationPlug;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.datasync.StoreSettingsSyncPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.forms.panels.impl.BusinessSettingsGroup;
import com.daldevex.harmony.settings.forms.panels.impl.ECommerceSettingsGroup;
import com.daldevex.harmony.settings.forms.panels.impl.GeneralSettingsGroup;
import com.daldevex.harmony.settings.forms.panels.impl.InventorySettingsGroup;
import com.daldevex.harmony.settings.forms.panels.impl.SalesSettingsGroup;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class HarmonyGlobalSettingsPanel extends Theme_F9F9F9_HarmonyPanel {

	/**
	 * Holds the title passed to the latest addSettingsGroup call, so after the no-argument
	 * constructor it reads "Cloud & Web" and not the title of the whole panel.
	 */
	private String title;

	/**
	 * Like title, this is overwritten by each addSettingsGroup call and keeps only the last
	 * category's icon path.
	 */
	private String iconPath;

	public String getTitle() {
		return title;
	}

	public String getIconPath() {
		return iconPath;
	}

	/** Creates new form HarmonyGlobalSettingsPanel */
	public HarmonyGlobalSettingsPanel() {
		// Must run before any addSettingsGroup call, because that method adds tabs to
		// globalPanelTabbedPane, which stays null until initComponents creates it.
		initComponents();
	    
                // Each list becomes one outer category tab, and the order of add calls sets the
                // left-to-right order of its inner tabs.
                List<ISettingsGroup> inventory = new ArrayList<>();
		inventory.add(new InventorySettingsGroup());
		inventory.add(new InventorySettingsGroup.InventoryCategorySettingsGroup());
                inventory.add(new InventorySettingsGroup.eShopInventorySettingsGroup());
                inventory.add(new InventorySettingsGroup.SearchSettingsGroup());
		
		List<ISettingsGroup> sgroup1 = new ArrayList<>();
		sgroup1.add(new GeneralSettingsGroup());
		sgroup1.add(new GeneralSettingsGroup.InternetSettingsGroup());
                sgroup1.add(new GeneralSettingsGroup.TechSupportSettings());
                
		List<ISettingsGroup> salesgroup1 = new ArrayList<>();
		salesgroup1.add(new SalesSettingsGroup());
                salesgroup1.add(new SalesSettingsGroup.ReceiptSettingsGroup());
                salesgroup1.add(new SalesSettingsGroup.PaymentAccountsSettingsGroup());

		
		List<ISettingsGroup> bgroup1 = new ArrayList<>();
		bgroup1.add(new BusinessSettingsGroup());
                bgroup1.add(new BusinessSettingsGroup.BusinessPolicyGroup());
                bgroup1.add(new BusinessSettingsGroup.LoyaltyCardSettingsGroup());
		
                
                List<ISettingsGroup> bgroup1e = new ArrayList<>();
                bgroup1e.add(new BusinessSettingsGroup.ServicesCustomizationSettingsGroup());
                bgroup1e.add(new ECommerceSettingsGroup());
                bgroup1e.add(new ECommerceSettingsGroup.ECommerceSEOSettingsGroup());
                bgroup1e.add(new ECommerceSettingsGroup.ShopifySEOSettingsGroup());
                bgroup1e.add(new ECommerceSettingsGroup.PaymentGatewayIntegrationSettings());
                
		// Outer tabs appear in call order, so this constructor yields five categories: General,
		// Inventory, Selling & POS, Business & VAT, Cloud & Web.
		addSettingsGroup("General", "fa_home_16.png", sgroup1);
		addSettingsGroup("Inventory", "settings16_1.png", inventory);
		addSettingsGroup("Selling & POS", "cartn_detail24.png", salesgroup1);
		addSettingsGroup("Business & VAT", "books16.png", bgroup1);
                addSettingsGroup("Cloud & Web", "web16.png", bgroup1e);
	}

    /**
     * Builds a smaller set of four categories with fewer inner groups each, and places Selling &
     * POS before Inventory, unlike the no-argument constructor.
     */
    public HarmonyGlobalSettingsPanel(boolean basic) {
        initComponents();
        
        List<ISettingsGroup> sgroup1 = new ArrayList<>();
		sgroup1.add(new GeneralSettingsGroup());
		sgroup1.add(new GeneralSettingsGroup.InternetSettingsGroup());
                
		List<ISettingsGroup> salesgroup1 = new ArrayList<>();
		salesgroup1.add(new SalesSettingsGroup());
                salesgroup1.add(new SalesSettingsGroup.ReceiptSettingsGroup());
                salesgroup1.add(new SalesSettingsGroup.PaymentAccountsSettingsGroup());

             List<ISettingsGroup> inventory = new ArrayList<>();
		inventory.add(new InventorySettingsGroup());
		
		List<ISettingsGroup> bgroup1 = new ArrayList<>();
		bgroup1.add(new BusinessSettingsGroup());
                bgroup1.add(new BusinessSettingsGroup.BusinessPolicyGroup());

		
		addSettingsGroup("General", "fa_home_16.png", sgroup1);
                addSettingsGroup("Selling & POS", "cartn_detail24.png", salesgroup1);
                addSettingsGroup("Inventory", "settings16_1.png", inventory);
		addSettingsGroup("Business & VAT", "books16.png", bgroup1);
		
		
    }
    
        
    /**
     * Creates a panel with exactly one outer category tab, filled from the caller's list in its
     * given order.
     */
    public HarmonyGlobalSettingsPanel(String groupName, String groupIcon, List<ISettingsGroup> sgroup1) {
        initComponents();
	
		addSettingsGroup(groupName, groupIcon, sgroup1);
	        
    }
      
	/**
	 * Adds one outer tab whose label is the title passed through L.say, whose icon is looked up by
	 * file name, and whose body is a new inner tabbed panel. Each group in the list adds one inner
	 * tab from its own title, icon name and getSettingsForm result. A null list throws at the loop
	 * after the outer tab has already been added.
	 */
	public void addSettingsGroup(String title, String iconPath, List<ISettingsGroup> panel) {
		this.title = title;
		this.iconPath = iconPath;

		FakeTabbedHarmonyPanel childGroupTab = new FakeTabbedHarmonyPanel();

		// The outer tab is registered before its inner tabs are filled, so the child panel is
		// already on screen when forms are added to it.
		globalPanelTabbedPane
				.addTab(L.say(title, ""), ImageResources.get().findImageIcon(iconPath), childGroupTab);

		for (ISettingsGroup iSettingsGroup : panel) {
			Fadable settingsForm = iSettingsGroup.getSettingsForm();

			childGroupTab.addTab(iSettingsGroup.getTitle(),
					ImageResources.get().findImageIcon(iSettingsGroup.getIcon()), settingsForm);
		}

		// Called once after all inner tabs exist, so it works on the complete set of forms for
		// this category.
		childGroupTab.compact();
	}

	// Variables declaration - do not modify
	private JTabbedPane globalPanelTabbedPane;
	private JToolBar jToolBar1;
	private JButton saveSettingsButton;

	// End of variables declaration

	private void initComponents() {
		globalPanelTabbedPane = new JTabbedPane();
		jToolBar1 = new JToolBar();
		saveSettingsButton = new JButton();

		// The larger 10-pixel bottom inset keeps the toolbar off the panel's lower edge.
		setBorder(BorderFactory.createEmptyBorder(1, 1, 10, 1));
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);

		globalPanelTabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		globalPanelTabbedPane.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

		jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		saveSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		saveSettingsButton
				.setText("Propagate & Upload Settings To Cloud");
		saveSettingsButton.setFocusable(false);
		saveSettingsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveSettingsButton.setOpaque(false);
		saveSettingsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Forwards clicks to saveSettingsButtonActionPerformed, which holds the upload logic.
		saveSettingsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				saveSettingsButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(saveSettingsButton);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the tabbed pane spans the full width with a preferred 544 pixels and
		// unlimited growth. The toolbar sits between two container gaps and can also stretch.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(globalPanelTabbedPane, GroupLayout.DEFAULT_SIZE,
						544, Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jToolBar1,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap()));
		// Vertically, the tabbed pane prefers 326 pixels and takes all extra height. The toolbar
		// below it is fixed at 25 pixels after a related gap.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addComponent(globalPanelTabbedPane,
								GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar1,
								GroupLayout.PREFERRED_SIZE,
								25,
								GroupLayout.PREFERRED_SIZE)));
	}

	/**
	 * Turns the button off and shows "Uploading..." before starting the sync, so a second click
	 * cannot start another upload from here. This method never turns the button back on or resets
	 * its text. The button is handed to StoreSettingsSyncPlug, so any restore is left to that
	 * event.
	 */
	private void saveSettingsButtonActionPerformed(ActionEvent evt) {
		
		saveSettingsButton.setEnabled(false);
		saveSettingsButton.setText("Uploading...");
		UIContext.get().startEvent(new StoreSettingsSyncPlug(saveSettingsButton));
		
		// After the sync starts, a network registration event is started, and then listeners for
		// "SearchOfItems" get an OBJECT_UPDATE with an empty value.
		UIContext.get().startEvent(new HarmonyNetworkRegistrationPlug());
		UIContext.get().propagateToUIListeners("SearchOfItems", "", UIPropagationMode.OBJECT_UPDATE);
		
		

	}

}
