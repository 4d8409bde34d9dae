/*
 * Builds a settings screen with three tabs, About, Perspectives and License Info, and keeps the
 * chosen application perspective in the shared UIContext registry under the key "pptive". The
 * constructor runs initComponents once to create and lay out every component. refreshView then
 * fills in the version text, creates the fade manager that the toolbar handlers use, and ticks the
 * check box that matches the stored perspective. Clicking a perspective box writes its
 * IPerspective value back to the registry, and the Restart button calls RestartApp. Switching tabs
 * calls refreshView on the panel inside the newly selected tab.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.RestartApp;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.IPerspective;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedLightPanel;
import com.daldevex.salespoint.starter.AboutHarmonyBanner;

import ha.lang.L;

import java.io.IOException;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;

public class AboutHarmonyDisplayPanel extends Theme_282828_HarmonyPanel {

	/**
	 * Fade manager bound to this panel's GroupLayout. It stays null until refreshView runs, so the
	 * three toolbar handlers, which call fadeThruPanels on it, throw NullPointerException if they
	 * fire before refreshView has been called.
	 */
	private UIPanelManager manager;

	/** Creates new form AboutHarmonyDisplayPanel */
	public AboutHarmonyDisplayPanel() {
		// Builds and lays out every child component. refreshView casts getLayout() to GroupLayout,
		// which holds only after this has installed the GroupLayout as its last step.
		initComponents();
	}

	@Override
	public void refreshView() {
		// A manager is looked up again on every refresh, keyed by the view name and bound to this
		// panel's own GroupLayout. It is then given aboutHarmonyPanel through initFadable, the
		// same panel the About toolbar handler fades back to.
		manager = UIPanelManager.get("ABOUT_SETTINGS_VIEW",
				(GroupLayout) getLayout());
		manager.initFadable(aboutHarmonyPanel);

		// Reads software.version from the about bundle on each refresh. getBundle or getString
		// throws MissingResourceException if the bundle or the key is absent.
		String version = ResourceBundle.getBundle("about").getString(
				"software.version");
		// The first three characters are shown as the base version and the rest as the support
		// release level. A value such as "1.24" reads as base "1.2" and level "4", while a value
		// shorter than three characters makes substring throw StringIndexOutOfBoundsException.
		aboutPanel1.setText("You are currently running Base Version: "
				+ version.substring(0, 3) + " and support release level "
				+ version.substring(3));
		// Load perspective.
		IPerspective perspective = (IPerspective) UIContext.get()
				.getRegistryData("pptive");
		// No stored perspective means Full View, which matches the default selection that
		// initComponents gives that box.
		if (perspective == null) {
			fullViewCheck.setSelected(true);
		} else {
			// Selecting a box that is not already selected fires the item listeners in the group,
			// so refreshView can rewrite the "pptive" registry entry as a side effect. A constant
			// with no case below leaves the current selection unchanged.
			switch (perspective) {
			case FULL:
				fullViewCheck.setSelected(true);
				break;
			case SIMPLE:
				invoicesOnlyCheck.setSelected(true);
				break;
			case INVENTORY:
				servicesOnlyCheck.setSelected(true);
				break;
			case POS:
				posOnlyCheck.setSelected(true);
				break;
			}
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		buttonGroup1 = new javax.swing.ButtonGroup();
		detailsLabel = new javax.swing.JLabel();
		aboutHarmonyBanner1 = new AboutHarmonyBanner();
		buttonGroup2 = new javax.swing.ButtonGroup();
		jButton1 = new javax.swing.JButton();
		jToolBar1 = new javax.swing.JToolBar();
		receiptPrinterButton = new javax.swing.JToggleButton();
		barcodeReaderButton = new javax.swing.JToggleButton();
		appPerspectiveButton = new javax.swing.JToggleButton();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		aboutHarmonyPanel = new Theme_282828_HarmonyPanel();
		messageLabel = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel23 = new javax.swing.JLabel();
		aboutPanel = new javax.swing.JLabel();
		aboutPanel1 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		perspectiveSettingPanel = new RoundedLightPanel();
		jLabel2 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		fullViewCheck = new javax.swing.JCheckBox();
		posOnlyCheck = new javax.swing.JCheckBox();
		invoicesOnlyCheck = new javax.swing.JCheckBox();
		servicesOnlyCheck = new javax.swing.JCheckBox();
		jLabel6 = new javax.swing.JLabel();
		jButton2 = new javax.swing.JButton();
		storeHarmonyLicenseInfoPanel1 = new StoreHarmonyLicenseInfoPanel();

		detailsLabel.setFont(UIFonts.get("TAHOMA_1_15"));
		detailsLabel
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/settings_about32.png")));
		detailsLabel.setText("About Store Harmony");
		detailsLabel.setFocusable(false);

		aboutHarmonyBanner1.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0)));

		javax.swing.GroupLayout aboutHarmonyBanner1Layout = new javax.swing.GroupLayout(
				aboutHarmonyBanner1);
		aboutHarmonyBanner1.setLayout(aboutHarmonyBanner1Layout);
		// The banner's layout holds only a resizable gap with a preferred size of 390 by 388, and
		// that gap alone sets the banner's preferred size.
		aboutHarmonyBanner1Layout
				.setHorizontalGroup(aboutHarmonyBanner1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 390, Short.MAX_VALUE));
		aboutHarmonyBanner1Layout
				.setVerticalGroup(aboutHarmonyBanner1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 388, Short.MAX_VALUE));

		jButton1.setText("Reconfigure Perpective");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jToolBar1.setFloatable(false);
		jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
		jToolBar1.setRollover(true);
		jToolBar1.setOpaque(false);

		// buttonGroup1 lets only one of the three toolbar toggles be selected at a time. Each
		// toggle fades the manager to a different panel.
		buttonGroup1.add(receiptPrinterButton);
		receiptPrinterButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Starts selected so the toolbar agrees with the About tab, which is added first and is
		// therefore the tab shown at start.
		receiptPrinterButton.setSelected(true);
		receiptPrinterButton.setText("<html>About Store Harmony</html>");
		receiptPrinterButton.setFocusable(false);
		receiptPrinterButton
				.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		receiptPrinterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				receiptPrinterButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(receiptPrinterButton);

		buttonGroup1.add(barcodeReaderButton);
		barcodeReaderButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		barcodeReaderButton.setText("<html>Product License Information</html>");
		barcodeReaderButton.setFocusable(false);
		barcodeReaderButton
				.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		barcodeReaderButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						barcodeReaderButtonActionPerformed(evt);
					}
				});
		jToolBar1.add(barcodeReaderButton);

		buttonGroup1.add(appPerspectiveButton);
		appPerspectiveButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		appPerspectiveButton.setText("<html>Application Perspective</html>");
		appPerspectiveButton.setFocusable(false);
		appPerspectiveButton
				.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		appPerspectiveButton
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		appPerspectiveButton
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		appPerspectiveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				appPerspectiveButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(appPerspectiveButton);

		setApplyTranspenrencyPanel(false);
		setThemeKey("F9F9F9");

		// The listener is attached before any tab exists. JTabbedPane selects the first tab
		// inserted into an empty pane and fires a change event, so this handler already runs
		// during construction for the About tab.
		jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jTabbedPane1StateChanged(evt);
			}
		});

		aboutHarmonyPanel.setApplyTranspenrencyPanel(false);
		aboutHarmonyPanel.setThemeKey("F9F9F9");

		messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		messageLabel.setForeground(new java.awt.Color(51, 51, 51));
		// The about.message text goes to L.say together with a range string running from the fixed
		// start year to Calendar's current year. The result replaces the raw text set just before
		// it, so the year shown is the year in which the panel was constructed.
		ResourceBundle bundle = ResourceBundle.getBundle("about");

		messageLabel.setText(bundle.getString("about.message"));
		String lbl = bundle.getString("about.message");
		lbl = L.say(lbl, "2008 - "+ Calendar.getInstance().get(Calendar.YEAR));
		messageLabel.setText(lbl);
		messageLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		jLabel3.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/she_logo200.png")));

		jLabel23.setFont(UIFonts.get("TAHOMA_1_13"));
		jLabel23.setForeground(new java.awt.Color(255, 255, 255));
		jLabel23.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/name.png")));

		aboutPanel.setFont(UIFonts.get("TAHOMA_1_13"));
		aboutPanel.setText("Current Version:");

		// Placeholder that refreshView replaces with the version text.
		aboutPanel1.setText("--");

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel1.setText("About Store Harmony");

		javax.swing.GroupLayout aboutHarmonyPanelLayout = new javax.swing.GroupLayout(
				aboutHarmonyPanel);
		aboutHarmonyPanel.setLayout(aboutHarmonyPanelLayout);
		// messageLabel, the title and the version row stretch across the full width. The logo
		// column is followed by a 0-to-512 resizable gap that takes up the spare width.
		aboutHarmonyPanelLayout.setHorizontalGroup(
						aboutHarmonyPanelLayout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING)

								.addGroup(
										aboutHarmonyPanelLayout
												.createSequentialGroup()
												.addContainerGap()
												.addGroup(
														aboutHarmonyPanelLayout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(messageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
																.addGroup(
																		aboutHarmonyPanelLayout
																				.createSequentialGroup()
																				.addComponent(
																						aboutPanel,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						129,
																						javax.swing.GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(
																						javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(
																						aboutPanel1,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE))
																.addComponent(
																		jLabel1,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.addGroup(
																		aboutHarmonyPanelLayout
																				.createSequentialGroup()
																				.addGroup(
																						aboutHarmonyPanelLayout
																								.createParallelGroup(
																										javax.swing.GroupLayout.Alignment.LEADING)
																								.addComponent(
																										jLabel3,
																										javax.swing.GroupLayout.PREFERRED_SIZE,
																										200,
																										javax.swing.GroupLayout.PREFERRED_SIZE)
																								.addComponent(
																										jLabel23))
																				.addGap(0,
																						512,
																						Short.MAX_VALUE)))
												.addContainerGap()));
		// Vertically only messageLabel can grow (preferred height 285), so extra height goes to
		// the message while the logos and the version row keep their sizes. The baseline group
		// lines up the Current Version caption with the version text.
		aboutHarmonyPanelLayout
				.setVerticalGroup(aboutHarmonyPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								aboutHarmonyPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel1)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(messageLabel,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												285, Short.MAX_VALUE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												jLabel3,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												133,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel23)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												aboutHarmonyPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(aboutPanel)
														.addComponent(aboutPanel1))
										.addContainerGap()));

		// The order of addTab calls fixes the indexes that jTabbedPane1StateChanged sees: About is
		// 0, Perspectives 1 and License Info 2.
		jTabbedPane1.addTab("About", aboutHarmonyPanel);

		jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel2.setText("Application Perspective");

		jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel4
				.setText("<html>Choose a perspective to help reconfigure Store harmony to "
						+ "better organize the software views to suit diverse workflows</html>");

		jLabel5.setFont(UIFonts.get("SEGOE_UI_2_11"));
		jLabel5.setText("Requires Restart");

		// buttonGroup2 allows at most one perspective box to be selected, so these check boxes
		// behave like radio buttons.
		buttonGroup2.add(fullViewCheck);
		fullViewCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Selected before any listener is attached below, so construction writes nothing to the
		// registry.
		fullViewCheck.setSelected(true);
		fullViewCheck.setText("Full View");
		fullViewCheck.setOpaque(false);
		// Each perspective box has two listeners. The item listener stores the box's perspective.
		// The action listener calls the same handler again. Item events fire on deselection as
		// well as selection, and a click fires the action event after the item events, so the
		// clicked box's value is the last one stored.
		fullViewCheck
				.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent evt) {
						fullViewCheckItemStateChanged(evt);
					}
				});
		fullViewCheck.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fullViewCheckActionPerformed(evt);
			}
		});

		buttonGroup2.add(posOnlyCheck);
		posOnlyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		posOnlyCheck.setText("POS Only");
		posOnlyCheck.setOpaque(false);
		posOnlyCheck
				.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent evt) {
						posOnlyCheckItemStateChanged(evt);
					}
				});
		posOnlyCheck.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				posOnlyCheckActionPerformed(evt);
			}
		});

		// Labelled Simple View; its handlers store IPerspective.SIMPLE.
		buttonGroup2.add(invoicesOnlyCheck);
		invoicesOnlyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		invoicesOnlyCheck.setText("Simple View");
		invoicesOnlyCheck.setOpaque(false);
		invoicesOnlyCheck
				.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent evt) {
						invoicesOnlyCheckItemStateChanged(evt);
					}
				});
		invoicesOnlyCheck
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						invoicesOnlyCheckActionPerformed(evt);
					}
				});

		// Labelled Inventory Only; its handlers store IPerspective.INVENTORY.
		buttonGroup2.add(servicesOnlyCheck);
		servicesOnlyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		servicesOnlyCheck.setText("Inventory Only");
		servicesOnlyCheck.setOpaque(false);
		servicesOnlyCheck
				.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent evt) {
						servicesOnlyCheckItemStateChanged(evt);
					}
				});
		servicesOnlyCheck
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						servicesOnlyCheckActionPerformed(evt);
					}
				});

		jLabel6.setFont(UIFonts.get("SEGOE_UI_2_11"));
		jLabel6.setText("<html>Restart required</html>");

		jButton2.setText("Restart");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout perspectiveSettingPanelLayout = new javax.swing.GroupLayout(
				perspectiveSettingPanel);
		perspectiveSettingPanel.setLayout(perspectiveSettingPanelLayout);
		perspectiveSettingPanelLayout
				.setHorizontalGroup(perspectiveSettingPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								perspectiveSettingPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												perspectiveSettingPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																fullViewCheck,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(jLabel2,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jLabel4,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																717,
																Short.MAX_VALUE)
														.addComponent(
																jLabel5,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																posOnlyCheck,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																invoicesOnlyCheck,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																servicesOnlyCheck,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(jLabel6,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																717,
																Short.MAX_VALUE)
														.addGroup(
																perspectiveSettingPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				jButton2)
																		.addGap(0,
																				0,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		// The gap of 291 or more before jLabel5 pushes the Requires Restart note to the bottom
		// edge, while every other row keeps its preferred height.
		perspectiveSettingPanelLayout
				.setVerticalGroup(perspectiveSettingPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								perspectiveSettingPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel2)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												jLabel4,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(fullViewCheck)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(posOnlyCheck)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(invoicesOnlyCheck)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(servicesOnlyCheck)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel6,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jButton2)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												291, Short.MAX_VALUE)
										.addComponent(jLabel5)
										.addContainerGap()));

		jTabbedPane1.addTab("Perspectives", perspectiveSettingPanel);

		// The License Info tab holds this one instance, while the license toolbar handler builds a
		// new panel on each click.
		jTabbedPane1.addTab("License Info",storeHarmonyLicenseInfoPanel1);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The tabbed pane fills this panel on both axes, inset only by the container gaps.
		layout.setHorizontalGroup(
				layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(jTabbedPane1)
										.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jTabbedPane1).addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	private void barcodeReaderButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_barcodeReaderButtonActionPerformed
		// Fades to a newly constructed license panel on every click, not to
		// storeHarmonyLicenseInfoPanel1, the instance shown in the tab.
		manager.fadeThruPanels(new StoreHarmonyLicenseInfoPanel());
	}// GEN-LAST:event_barcodeReaderButtonActionPerformed

	private void receiptPrinterButtonActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_receiptPrinterButtonActionPerformed
		// Fades back to the same About panel that refreshView passes to initFadable.
		manager.fadeThruPanels(aboutHarmonyPanel);
	}// GEN-LAST:event_receiptPrinterButtonActionPerformed

	private void appPerspectiveButtonActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_appPerspectiveButtonActionPerformed
		// Fades to the panel that also serves as the Perspectives tab content.
		manager.fadeThruPanels(perspectiveSettingPanel);
	}// GEN-LAST:event_appPerspectiveButtonActionPerformed

	/**
	 * Ignores its event, so it behaves the same for a selection, a deselection and the null passed
	 * from the action handler.
	 */
	private void posOnlyCheckItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_posOnlyCheckItemStateChanged
		UIContext.get().putRegistryData("pptive", IPerspective.POS);
	}// GEN-LAST:event_posOnlyCheckItemStateChanged

	private void invoicesOnlyCheckItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_invoicesOnlyCheckItemStateChanged
		UIContext.get().putRegistryData("pptive", IPerspective.SIMPLE);
	}// GEN-LAST:event_invoicesOnlyCheckItemStateChanged

	private void servicesOnlyCheckItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_servicesOnlyCheckItemStateChanged
		UIContext.get().putRegistryData("pptive", IPerspective.INVENTORY);
	}// GEN-LAST:event_servicesOnlyCheckItemStateChanged

	private void fullViewCheckItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_fullViewCheckItemStateChanged
		UIContext.get().putRegistryData("pptive", IPerspective.FULL);
	}// GEN-LAST:event_fullViewCheckItemStateChanged

	/**
	 * Passing null works because the item handler never reads its event.
	 */
	private void fullViewCheckActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_fullViewCheckActionPerformed
		fullViewCheckItemStateChanged(null);
	}// GEN-LAST:event_fullViewCheckActionPerformed

	private void posOnlyCheckActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_posOnlyCheckActionPerformed
		posOnlyCheckItemStateChanged(null);
	}// GEN-LAST:event_posOnlyCheckActionPerformed

	private void invoicesOnlyCheckActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_invoicesOnlyCheckActionPerformed
		invoicesOnlyCheckItemStateChanged(null);
	}// GEN-LAST:event_invoicesOnlyCheckActionPerformed

	private void servicesOnlyCheckActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_servicesOnlyCheckActionPerformed
		servicesOnlyCheckItemStateChanged(null);
	}// GEN-LAST:event_servicesOnlyCheckActionPerformed

	/**
	 * Asks the application window to rebuild its main menu straight away, without a restart. A
	 * null window from UIContext would throw NullPointerException here.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
		HarmonyHomeFrameable frame = UIContext.get().getApplicationWindow();
		frame.reloadMainMenu();
	}// GEN-LAST:event_jButton1ActionPerformed

	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton2ActionPerformed
		try {
			// On IOException the stack trace is printed, the user is told, and the application
			// keeps running.
			RestartApp.restartApplication(null);
		} catch (IOException e) {
			e.printStackTrace();
			NiceDialogInteractionManager.alertInfo(L.say("The application could not be restarted. Please close and start it again manually.", ""));
		}
	}// GEN-LAST:event_jButton2ActionPerformed

	private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {// GEN-FIRST:event_jTabbedPane1StateChanged
		// getComponentAt needs a valid index. While any tab exists JTabbedPane keeps one selected,
		// so this is not -1 once the first tab has been added.
		int selectedIndex = jTabbedPane1.getSelectedIndex();
		System.out.println("Calling Refresh....7");
		// Every tab component must be an AbstractHarmonyThemePanel or this cast throws
		// ClassCastException, so a tab of any other type breaks tab switching.
		AbstractHarmonyThemePanel selectedPanel = (AbstractHarmonyThemePanel)jTabbedPane1.getComponentAt(selectedIndex);
		// Refreshes the child panel inside the tab, not this outer panel. The version text and the
		// perspective boxes here change only when refreshView is called on this panel itself.
		selectedPanel.refreshView();
	}// GEN-LAST:event_jTabbedPane1StateChanged

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JToggleButton appPerspectiveButton;
	private AboutHarmonyBanner aboutHarmonyBanner1;
	/**
	 * Content of the first tab, and the panel handed to the fade manager in refreshView.
	 */
	private Theme_282828_HarmonyPanel aboutHarmonyPanel;
	private javax.swing.JLabel aboutPanel;
	/**
	 * Holds the version text built in refreshView.
	 */
	private javax.swing.JLabel aboutPanel1;
	private javax.swing.JToggleButton barcodeReaderButton;
	private javax.swing.ButtonGroup buttonGroup1;
	/**
	 * Groups the four perspective check boxes.
	 */
	private javax.swing.ButtonGroup buttonGroup2;
	private javax.swing.JLabel detailsLabel;
	private javax.swing.JCheckBox fullViewCheck;
	private javax.swing.JCheckBox invoicesOnlyCheck;
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButton2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel23;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JLabel messageLabel;
	/**
	 * The instance shown in the License Info tab.
	 */
	private com.daldevex.harmony.settings.forms.StoreHarmonyLicenseInfoPanel storeHarmonyLicenseInfoPanel1;
	private RoundedLightPanel perspectiveSettingPanel;
	private javax.swing.JCheckBox posOnlyCheck;
	private javax.swing.JToggleButton receiptPrinterButton;
	private javax.swing.JCheckBox servicesOnlyCheck;
	// End of variables declaration//GEN-END:variables

}
