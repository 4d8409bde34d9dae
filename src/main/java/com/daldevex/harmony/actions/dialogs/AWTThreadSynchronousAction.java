/*
 * Base for actions whose work must run on the AWT event thread. Each constructor hands its
 * arguments to HAExtendedUIPluginAction and then calls setRunInAwtThread(true). Because that call
 * comes last, it replaces any value the superclass constructor set.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

public abstract class AWTThreadSynchronousAction<T> extends HAExtendedUIPluginAction<T> {


	public AWTThreadSynchronousAction() {
		// The called constructor already sets the flag, so the call on the next line only repeats
		// it.
		this("Take Action...");
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(String name) {
		super(name);
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(String name, String iconRes,
			boolean runInAwtThread) {
		// Whatever runInAwtThread is given, the next line sets the flag to true, so the argument
		// does not change the final value.
		super(name, iconRes, runInAwtThread);
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(String name, String iconRes) {
		super(name, iconRes);
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(ContextTableModel<T> relatedModel) {
		super(relatedModel);
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(String name,
			ContextTableModel<T> relatedModel, int selectedRow) {
		super(name, relatedModel, selectedRow);
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(String name,
			ContextTableModel<T> relatedModel) {
		super(name, relatedModel);
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(String name, T actionData) {
		super(name, actionData);
		setRunInAwtThread(true);
	}

	public AWTThreadSynchronousAction(T actionData) {
		super(actionData);
		setRunInAwtThread(true);
	}


}
