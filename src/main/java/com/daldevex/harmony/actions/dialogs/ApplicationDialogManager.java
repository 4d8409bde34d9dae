/*
 * Declares the dialog interactions an action can ask for: yes/no questions, notifications that
 * continue or close, capturing a value of type T from a DataCapturingComponent, and showing a
 * DataViewingComponent. The many overloads differ only in placement (hPos and vPos, mouse
 * position, a spike or a new head), modality, stag and whether a cancel button is shown. An
 * implementer must provide every overload, because none has a default body.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.awt.Dialog;

public interface ApplicationDialogManager<T> {

	/**
	 * The boolean result lets the caller decide whether to carry on.
	 */
	public boolean askBeforeContinue(String string);

	public boolean askBeforeContinue(String string, String iconPath,
			String question);

	public void notifyAndContinue(String string);

	public void notifyBeforeClosing(String message);

	public void notifyBeforeContinue(String string);

	public void quietNotifyBeforeClosing(String message);

	public T takeCenterInputBeforeContinue(DataCapturingComponent<T> dialog,
			int hPos, int vPos);

	public T takeInputAtMouseBeforeContinue(DataCapturingComponent<T> dialog,
			int hPos,int vPos, boolean modal, boolean stag);

	public T takeInputAtSpikeCentreBeforeContinue(
			DataCapturingComponent<T> component, int hPos, int vPos,
			boolean modal, boolean stag);

	/**
	 * This overload takes the raw DataCapturingComponent type, so passing a typed component here
	 * is not checked against T.
	 */
	public T takeInputBeforeContinue(DataCapturingComponent dialog);

	public T takeInputBeforeContinue(DataCapturingComponent<T> dialog,
			int hPos, int vPos);

	public T takeInputBeforeContinue(DataCapturingComponent<T> dialog, int hPos, int vPos, boolean modal);

	public T takeInputBeforeContinue(DataCapturingComponent<T> dialog,
			int hPos, int vPos, boolean modal,boolean stag);

	public T takeInputBeforeContinue(DataCapturingComponent<T> dialog,
			int hPos, int vPos, boolean modal, boolean stag, boolean showCancel);

	/**
	 * Unlike the other capture methods this one returns void, so the caller does not get a
	 * captured value back from the call.
	 */
	public void takeInputBeforeContinue2(DataCapturingComponent<T> dialog,
			int hPos, int vPos);

	public T takeInputBeforeContinueRemoveDropDown(
			DataCapturingComponent<T> dialog, int hPos, int vPos);

	public T takeInputWithNewHeadBeforeContinue(
			DataCapturingComponent<T> anUI, int hPos,
			int vPos, boolean modal, boolean stag);

	/**
	 * Placement here uses a parent horizontal position, a spike and a width instead of the plain
	 * hPos and vPos pair.
	 */
	public T takeInputWithNewHeadRelativeBeforeContinue(
			DataCapturingComponent<T> anUI, int parentHpos, int spike, int width, boolean modal, boolean stag);

	/**
	 * This method is separate from takeInputAtMouseBeforeContinue because the names differ in
	 * case, and it also has no modal parameter, so both must be implemented.
	 */
	public T takeInputaTMouseBeforeContinue(DataCapturingComponent<T> dialog,
			int hPos,int vPos, boolean stag);

	public void viewDataBeforeContinue(DataViewingComponent dialog, int hPos, int vPos,
			boolean modal, boolean stag);
	
	public void viewDataBeforeContinue(DataViewingComponent dialog);
	
	public void viewDataBeforeContinue(DataViewingComponent dialog, int hPos, int vPos);
	
	public void viewDataBeforeContinue(DataViewingComponent dialog, int hPos, int vPos, boolean modal);
	
	/**
	 * Takes a Dialog.ModalityType instead of a boolean, so callers can pick a modality type such
	 * as document or application modal.
	 */
	public void viewDataBeforeContinue(DataViewingComponent dialog, int hPos, int vPos, Dialog.ModalityType modality);

	/**
	 * Returns a boolean like askBeforeContinue, but takes only the question text.
	 */
	public boolean warnBeforeContinue(String question);

}
