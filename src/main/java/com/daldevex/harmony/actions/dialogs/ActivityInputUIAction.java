/*
 * Runs an action in two steps. actionPerformed shows the input panel in a window over the "Main"
 * frame. If the panel does not report a cancel, that window is replaced by the operations dialog.
 * Meanwhile a new thread calls run(), which passes the panel's inputAfterSubmit() operation to the
 * subclass's performOperationAction. The panel is reset when the operations window closes, so the
 * same panel can be used again.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.UIContext;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

/**
 * Implements a Defined structure to handle ui interaction output/input based on
 * an activity input action, inorder to reduce duplicated code.
 */
public abstract class ActivityInputUIAction<T> extends WarningAction implements WindowStateListener {

	private ActivityActionInput<T> actionPanel;
	private int width;
	private int height;
	private boolean modal;
	private boolean stag;

	public ActivityInputUIAction(String name, String bundleMessage,
			ActivityActionInput<T> actionPanel) {
		super(name, bundleMessage);
		this.actionPanel = actionPanel;
		// The first two constructors use a 500 by 300 window and leave modal and stag false.
		width = 500;
		height = 300;
	}

	public ActivityInputUIAction(String name, ActivityActionInput<T> actionPanel) {
		super(name);
		this.actionPanel = actionPanel;
		width = 500;
		height = 300;
	}

	public ActivityInputUIAction(String name, ActivityActionInput<T> actionPanel,
			int width, int height) {
		super(name);
		this.width = width;
		this.height = height;
		this.actionPanel = actionPanel;
		// Only this constructor forces modal to true.
		modal = true;
		stag=false;
	}

	public ActivityInputUIAction(String name, ActivityActionInput<T> actionPanel,
			int width, int height, boolean modal, boolean stag) {
		super(name);
		this.actionPanel = actionPanel;
		this.width = width;
		this.height = height;
		this.modal = modal;
		this.stag = stag;
	}

	public ActivityActionInput<T> getActionPanel() {
		return actionPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// create a CLEAN instance of the Input UI
		ModalWindowDialogUI notice = new ModalWindowDialogUI(UIContext.get()
				.getDefFrame("Main"), actionPanel, width, height, modal, stag);
		actionPanel.setParentUI(notice);
		// The order is setParentUI, then initResources, then show, so the panel knows its window
		// and has its resources before the user sees it.
		actionPanel.initResources();
		notice.setVisible(true);
		// cancelAction is read when setVisible returns, which for a blocking modal window is after
		// the user closes it.
		if (actionPanel.cancelAction()) {
			notice.setVisible(false);
			notice.dispose();
			return;
		}
		// Input accepted: swap the input dialog for the operations dialog
		notice.setVisible(false);
		notice.dispose();
		notice = null;
		// The operations dialog always uses a fixed 500 by 200 size, whatever size the input
		// window had.
		notice = new ModalWindowDialogUI(UIContext.get().getDefFrame("Main"),
				getOpsUI(), 500, 200);
		notice.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				actionPanel.resetPanel();
			}
		});
		getOpsUI().setParentUI(notice);
		// run the operation in the background while the dialog is shown
		new Thread(this).start();
		notice.setVisible(true);

	}

	public void run() {
		// inputAfterSubmit and the operation both run on this worker thread, not on the event
		// thread.
		performOperationAction(getOpsUI(), getActionPanel().inputAfterSubmit());
	}

	/**
	 * This is left empty because the work is done through performOperationAction.
	 */
	@Override
	protected void performAction(NiceDialogInteractionManager opsUI) {

	}

	protected abstract void performOperationAction(NiceDialogInteractionManager opsUI, AbstractWriteDataOperation operation);

	@Override
	public void windowStateChanged(WindowEvent e) {
		// The panel is reset only when the reported new state equals WindowEvent.WINDOW_CLOSED;
		// any other value is ignored.
		switch (e.getNewState()) {
		case WindowEvent.WINDOW_CLOSED:
			actionPanel.resetPanel();
			break;
			default:
				break;
		}
	}
	
	
	
}
