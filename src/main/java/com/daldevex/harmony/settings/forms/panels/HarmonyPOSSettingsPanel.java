/*
 * Builds a settings window whose outer tabs each hold an inner tabbed panel of settings forms,
 * plus a toolbar button that uploads the stored settings. Each constructor first runs
 * initComponents, which creates the outer tabbed pane and the toolbar. It then passes one or more
 * lists of ISettingsGroup to addSettingsGroup: each list becomes one outer tab, and each group in
 * it becomes one inner tab showing its form. The upload button disables itself and is handed to a
 * StoreSettingsSyncPlug that is started through UIContext.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.datasync.StoreSettingsSyncPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.forms.panels.impl.BusinessSettingsGroup;
import com.daldevex.harmony.settings.forms.panels.impl.GeneralSettingsGroup;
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

/**
 * Settings form showing groups of settings panels in tabs
 * 
 * 
 */
public class HarmonyPOSSettingsPanel extends Theme_F9F9F9_HarmonyPanel {
    /**
     * Title and icon of the most recently added outer tab. Each addSettingsGroup call overwrites
     * them, so after the three-tab constructor getTitle returns "Business & VAT".
     */
    private String title;
    private String iconPath;

    public HarmonyPOSSettingsPanel() {
	// This call must come first, because addSettingsGroup adds to the tabbed pane that
	// initComponents creates and would throw NullPointerException before it exists.
	initComponents();

	// Builds only the selling tab, with the sales form followed by the receipt form as its inner
	// tabs.
	List<ISettingsGroup> salesgroup1 = new ArrayList<>();
	salesgroup1.add(new SalesSettingsGroup());
	salesgroup1.add(new SalesSettingsGroup.ReceiptSettingsGroup());
	addSettingsGroup("Selling & POS", "cartn_detail24.png", salesgroup1);
    }

    public HarmonyPOSSettingsPanel(boolean basic) {
	initComponents();

	List<ISettingsGroup> sgroup1 = new ArrayList<>();
	sgroup1.add(new com.daldevex.harmony.settings.forms.panels.impl.GeneralSettingsGroup());
	sgroup1.add(new GeneralSettingsGroup.InternetSettingsGroup());

	List<ISettingsGroup> salesgroup1 = new ArrayList<>();
	salesgroup1.add(new SalesSettingsGroup());
	salesgroup1.add(new SalesSettingsGroup.ReceiptSettingsGroup());

	List<ISettingsGroup> bgroup1 = new ArrayList<>();
	bgroup1.add(new BusinessSettingsGroup());
	bgroup1.add(new BusinessSettingsGroup.BusinessPolicyGroup());

	// Outer tabs appear in the order General, Selling & POS, Business & VAT, each holding two
	// inner tabs in the order of its list.
	addSettingsGroup("General", "fa_home_16.png", sgroup1);
	addSettingsGroup("Selling & POS", "cartn_detail24.png", salesgroup1);
	addSettingsGroup("Business & VAT", "books16.png", bgroup1);

    }

    /**
     * Shows exactly one outer tab built from the caller's list. A null list makes the loop in
     * addSettingsGroup throw NullPointerException.
     */
    public HarmonyPOSSettingsPanel(String groupName, String groupIcon, List<ISettingsGroup> sgroup1) {
	initComponents();

	addSettingsGroup(groupName, groupIcon, sgroup1);
    }

    /**
     * @return the title
     */
    public String getTitle() {
	return title;
    }

    /**
     * @return the iconPath
     */
    public String getIconPath() {
	return iconPath;
    }

    /**
     * Adds a settings groups to the global tabbed pane
     */
    public void addSettingsGroup(String title, String iconPath, List<ISettingsGroup> panel) {
	this.title = title;
	this.iconPath = iconPath;
	// A fresh inner tabbed panel is created on each call, so groups from different lists never
	// share a tab strip.
	FakeTabbedHarmonyPanel childGroupTab = new FakeTabbedHarmonyPanel();
	// The outer tab is added before its inner tabs are filled in. An empty list still yields an
	// outer tab holding an empty inner panel.
	globalPanelTabbedPane.addTab(L.say(title, new String[]{""}), ImageResources.get().findImageIcon(iconPath), childGroupTab);

	// Inner tabs follow list order, and each one takes its title, icon path and form from its
	// group.
	for (ISettingsGroup iSettingsGroup : panel) {
	    childGroupTab.addTab(iSettingsGroup.getTitle(), ImageResources.get().findImageIcon(iSettingsGroup.getIcon()),
		    iSettingsGroup.getSettingsForm());

	}

	// Runs once per call, after every inner tab is in place.
	childGroupTab.compact();

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	globalPanelTabbedPane = new JTabbedPane();
	jToolBar1 = new JToolBar();
	saveSettingsButton = new JButton();

	setApplyTranspenrencyPanel(false);
	setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 10, 1));
	setIgnoreAutoComponentSettings(true);

	globalPanelTabbedPane.setBorder(javax.swing.BorderFactory
		.createEmptyBorder(5, 5, 5, 5));

	jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
		1, 1, 1));
	jToolBar1.setFloatable(false);
	jToolBar1.setOpaque(false);

	saveSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	saveSettingsButton.setText("Upload Settings");
	saveSettingsButton.setFocusable(false);
	saveSettingsButton
		.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
	saveSettingsButton.setOpaque(false);
	saveSettingsButton
		.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
	saveSettingsButton.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		saveSettingsButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(saveSettingsButton);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	// The tabbed pane spans the full width and grows in both directions. The toolbar sits below it
	// at a fixed 25-pixel height, with container gaps on each side.
	layout.setHorizontalGroup(layout
		.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(globalPanelTabbedPane, GroupLayout.DEFAULT_SIZE,
			544, Short.MAX_VALUE)
		.addGroup(
			layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jToolBar1,
					GroupLayout.DEFAULT_SIZE, -1,
					Short.MAX_VALUE).addContainerGap()));
	layout.setVerticalGroup(layout
		.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(
			layout.createSequentialGroup()
				.addComponent(globalPanelTabbedPane,
					GroupLayout.DEFAULT_SIZE, 326,
					Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE,
					25, GroupLayout.PREFERRED_SIZE)));
    }// </editor-fold>//GEN-END:initComponents

    private void saveSettingsButtonActionPerformed(ActionEvent evt) {
	// The button is disabled and relabelled before the event starts, and a disabled JButton fires
	// no further action events. Nothing in this class re-enables it or restores the "Upload
	// Settings" text; the button itself is passed to the plug.
	saveSettingsButton.setEnabled(false);
	saveSettingsButton.setText("Uploading...");
	UIContext.get().startEvent(new StoreSettingsSyncPlug(saveSettingsButton));

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTabbedPane globalPanelTabbedPane;
    private JToolBar jToolBar1;
    private JButton saveSettingsButton;
    // End of variables declaration//GEN-END:variables
}
