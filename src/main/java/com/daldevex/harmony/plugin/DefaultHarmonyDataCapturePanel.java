/*
 * Base for data-capture panels that records whether the user confirmed or cancelled before the
 * panel closes.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

public abstract class DefaultHarmonyDataCapturePanel <T> extends Theme_282828_HarmonyPanel implements DataCapturingComponent<T> {
	/**
	 * Starts true, so closing without okSave reports a cancel.
	 */
	private boolean cancelled = true;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}
	
	public void cancel() {
		cancelled = true;
		close();
	}
	
	public void okSave() {
		cancelled = false;
		close();
	}
	
	@Override
	public void resetPanel() {
		
	}
	
	@Override
	public void initResources(T initModel) {
		
	}

}
