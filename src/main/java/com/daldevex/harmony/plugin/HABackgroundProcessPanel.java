/*
 * Shows running background activity plugs in a list and lets the user send the window to the
 * background or force-stop the newest plug. addProcessPlug pushes a plug to the top of the model,
 * rebinds the stop button to it and, when a panel manager is set, fades to this panel. The back
 * button and process completion hide the hosting window. Without such a window, the back button
 * fades back to the view stored by setBackButtonRestoreManager. getGlobal returns one shared
 * instance.
 */
package com.daldevex.harmony.plugin;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.ui.HarmonyActivityPlugEventPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class HABackgroundProcessPanel extends Theme_282828_HarmonyPanel implements DataViewingComponent,
		SpikeActivityPlug.ProcessCompletionListener {

	/**
	 * Created once when the class is initialised, so every caller of getGlobal shares its model
	 * and buttons.
	 */
	private static final HABackgroundProcessPanel GLOBAL = new HABackgroundProcessPanel();

	public static HABackgroundProcessPanel getGlobal() {
		return GLOBAL;
	}

	public HABackgroundProcessPanel() {
		// The components must exist before the model is attached, because processWindowPanel is
		// created inside initComponents.
		initComponents();
		processViewModel = new SpikeActivityPlugExecutorModel();
		processWindowPanel.setModel(processViewModel);
	}
	private SpikeActivityPlugExecutorModel processViewModel;
	
	public SpikeActivityPlugExecutorModel getProcessViewModel() {
		return processViewModel;
	}

	/**
	 * Holds the plug it was built for. addProcessPlug installs a new instance each time, so the
	 * stop button only targets the last plug added.
	 */
	private static class KillAction extends AbstractAction {
		private AbstractSpikeActivityPlug plug;
		private HABackgroundProcessPanel panel;
		public KillAction(AbstractSpikeActivityPlug plug, HABackgroundProcessPanel panel) {
			super(L.say("Stop & Cancel", new String[]{""}));
			this.plug = plug;
			this.panel = panel;
		}
		@Override
		public void actionPerformed(ActionEvent ev) {
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			// Stops the plug only if the user confirms the warning dialog; otherwise nothing
			// changes.
			boolean ok = ops
					.askBeforeContinue(
							L.say("Warning: this could lead to data corruption if its currently running intensive data calculation. Are you sure you want to forcefully stop it?", new String[]{""}),
							L.say("Yes", new String[]{""}), L.say("Continue", new String[]{""}));

			if (ok) {
				// The stop runs on a new thread because join waits for the plug's thread to
				// finish, which would otherwise block the Swing event thread that delivered the
				// click.
				Runnable killRunnable = new Runnable() {
					@Override
					public void run() {
						Thread t = plug.getExecutingThread();
						if (t != null) {
							try {
								// The order is: hide the hosting window, release the plug's
								// resources, interrupt its thread, then wait for it to end. Any
								// failure, including an interrupted wait, is only printed.
								if (panel.getParentUI() != null) panel.getParentUI().setVisible(false);
								plug.releaseResource();
								
								t.interrupt();
								t.join();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							plug.getExecutorService();
							Global.log(this, "Thread is null");
						}
					}
				};
				
				new Thread(killRunnable).start();
			}
		}
	}

	public void addProcessPlug(SpikeActivityPlug plug) {
		// The plug must be an AbstractSpikeActivityPlug, or the cast throws ClassCastException.
		// setAction also replaces the button's text with the action's name.
		killButton.setAction(new KillAction((AbstractSpikeActivityPlug) plug, this));
		processViewModel.addEventPlugAtTop(plug);
		
		// uiManager stays null until setBackButtonRestoreManager is called, so no fade happens
		// before then.
		if(uiManager != null) uiManager.fadeThruPanels(this);
	}

	/**
	 * This completion callback only hides the hosting window and does not touch the model.
	 */
	public void onProcessComplete(Date completeDate) {
		if(getParentUI() != null)  getParentUI().setVisible(false);
	}

	public void setBackButtonText(String buttonText) {
		backButton.setText(buttonText);
	}
	
	public void setHeaderText(String text) {
		// do nothing
	}

	public void setHideHeaderPanel(boolean hideHeaderPanel) {
		// do nothing
	}

	private UIPanelManager uiManager;
	private Fadable backToView;

	/**
	 * Stores the manager and target view that the back button uses when there is no hosting
	 * window.
	 */
	public void setBackButtonRestoreManager(UIPanelManager uiManager, Fadable backToView) {
		this.uiManager = uiManager;
		this.backToView = backToView;
	}
	
	private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        processWindowPanel = new HarmonyActivityPlugEventPanel();
        jToolBar1 = new JToolBar();
        backButton = new JButton();
        killButton = new JButton();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        processWindowPanel.setIgnoreEdges(true);

        // The toolbar is borderless, fixed in place and non-opaque, so the themed panel behind it
        // shows through.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        backButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        backButton.setText("Run In Background");
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setOpaque(false);
        backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(backButton);

        killButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // This text only shows until the first addProcessPlug call, when the bound action supplies
        // its own name.
        killButton.setText("Force Stop & Cancel");
        killButton.setFocusable(false);
        killButton.setHorizontalTextPosition(SwingConstants.CENTER);
        killButton.setOpaque(false);
        killButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        killButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                killButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(killButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The event list takes the full width and grows from 309 by 138; the toolbar keeps its
        // preferred height below it.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(processWindowPanel, DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addComponent(jToolBar1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addComponent(processWindowPanel, DEFAULT_SIZE, 138, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar1, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void backButtonActionPerformed(ActionEvent evt) {
    	// Hiding the window leaves the plug running. Without a hosting window,
    	// setBackButtonRestoreManager must have been called first, or uiManager is null here.
    	if(getParentUI() != null)getParentUI().setVisible(false);
    	else uiManager.fadeThruPanels(backToView);
    }

    private void killButtonActionPerformed(ActionEvent evt) {
    }

    private JButton backButton;
    private JToolBar jToolBar1;
    private JButton killButton;
    private HarmonyActivityPlugEventPanel processWindowPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
}
