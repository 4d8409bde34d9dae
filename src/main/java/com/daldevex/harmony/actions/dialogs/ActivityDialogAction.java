/*
 * Shows an ActionDialog panel in a new ModalWindowDialogUI over the "Main" frame. actionPerformed
 * builds that window from the stored width, height and stag values, links the panel to it with
 * setParentUI, and then shows it. performAction only calls complete() on the dialog manager.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.ActionDialog;

import java.awt.event.ActionEvent;

public class ActivityDialogAction extends WarningAction {

	private int height;
	private int width;
	private ActionDialog panel;
	private boolean stag;

	/**
	 * This constructor and the two-argument one leave panel null and width and height at 0;
	 * setPanel must be called before actionPerformed, because that method dereferences the panel.
	 */
	public ActivityDialogAction(String name) {
		super(name);
	}

	public ActivityDialogAction(String name, String bundleMessage) {
		super(name, bundleMessage);
	}

	/**
	 * The parameters come as height then width, but the window constructor takes width first, so
	 * callers must watch the order.
	 */
	public ActivityDialogAction(String name, int height, int width,
			ActionDialog panel) {
		super(name);
		this.height = height;
		this.width = width;
		this.panel = panel;
	}

	public ActivityDialogAction(String name, int height, int width,
			ActionDialog panel, boolean stag) {
		super(name);
		this.height = height;
		this.width = width;
		this.panel = panel;
		this.stag = stag;
	}

	public ActivityDialogAction(String name, int height, int width) {
		super(name);
		this.height = height;
		this.width = width;
	}

	public ActionDialog getPanel() {
		return panel;
	}

	public void setPanel(ActionDialog panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// create a CLEAN instance of the Input UI to prevent Reusage.
		ModalWindowDialogUI notice = new ModalWindowDialogUI(UIContext.get()
				.getDefFrame("Main"), getPanel(), width, height,true,stag);
		// The panel gets its parent window before the window is shown, so the panel can refer to
		// that window while it is visible.
		getPanel().setParentUI(notice);
		notice.setVisible(true);
		// Modal: blocks until the dialog closes
	}

	@Override
	protected void performAction(NiceDialogInteractionManager opsUI) {
		opsUI.complete();
	}

}
