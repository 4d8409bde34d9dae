package com.daldevex.harmony.plugin;

import javax.swing.JComponent;

/**
 * This interface defines the common controls a view can use on the window
 * hosting it.
 */
public interface HAGenericViewControl {

	public void clearSelections(boolean clearSelections);
	
	public void hideOptionBar();
	
	public void showOptionBar();

	public void showProgress(int progressStatus);

	public void hideProgress();

	public void displayComponent(String string, JComponent compoent);

	public void closeWindowAndPassModel();

	public void closeWindowOnly();
	
	public void reloadTable();
}
