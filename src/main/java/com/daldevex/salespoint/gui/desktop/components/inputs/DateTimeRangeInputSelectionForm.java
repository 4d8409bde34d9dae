/*
 * Builds a dialog form with a start row and an end row, each pairing a calendar picker for the day
 * with an hour-and-minute spinner, and an OK/Cancel toolbar beneath them. The owning dialog calls
 * setParentUI with its window. A button press records the outcome and hides that window. The owner
 * then reads cancelAction and, when it is not cancelled, inputAfterSubmit, which merges each day
 * with its spinner time into a DateDimension. The layout nests the fields in a plain panel inside
 * a grey panel inside this one.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerDateModel;

/**
 * Date-range picker in which each end also has a time of day: the day comes from the calendar
 * picker and the time from the spinner beside it. It opens on today, from midnight to the end of
 * the day, and reports cancel or OK through cancelAction().
 */
public class DateTimeRangeInputSelectionForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<DateDimension>,
		ActionListener {

	public DateTimeRangeInputSelectionForm() {
		initComponents();
		// The pickers and the spinners take the same two Date values. Later only the day of each
		// picker and the hour and minute of each spinner are read.
		Date start = CommonDateUtils.beginningOfTheDayFromMidnight();
		Date end = CommonDateUtils.endOfTheDayAtMidnight();
		// Both setDate calls share one try, so a veto on the start date also skips setting the end
		// date. A vetoed value is simply not applied and construction carries on.
		try {
			startDateField.setDate(start);
			endDateField.setDate(end);
		} catch (PropertyVetoException ignore) {
		}
		// The spinners are set outside the try, so they get their values even when a picker
		// refuses.
		startTimeSpinner.setValue(start);
		endTimeSpinner.setValue(end);
	}

	private void initComponents() {

		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		plainThemePanel1 = new PlainThemePanel();
		questionLabel = new JLabel();
		startLabel = new JLabel();
		startDateField = new DatePicker();
		startTimeSpinner = new JSpinner();
		endLabel = new JLabel();
		endDateField = new DatePicker();
		endTimeSpinner = new JSpinner();
		jToolBar2 = new JToolBar();
		okButton = new FadeButton();
		cancelButton = new FadeButton();

		setApplyTranspenrencyPanel(false);
		setThemeKey("F9F9F9");

		questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		questionLabel.setText("Select Date And Time...");

		startLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		startLabel.setText("Choose The Start Date And Time Below...");

		startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		startTimeSpinner.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// A SpinnerDateModel steps through Dates. With the HH:mm editor the user edits only hours
		// and minutes, though the value still carries a full date that combine ignores apart from
		// those two fields.
		startTimeSpinner.setModel(new SpinnerDateModel());
		startTimeSpinner.setEditor(new JSpinner.DateEditor(startTimeSpinner, "HH:mm"));

		endLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		endLabel.setText("Choose The End Date And Time Below...");

		endDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		endTimeSpinner.setFont(UIFonts.get("SEGOE_UI_1_11"));
		endTimeSpinner.setModel(new SpinnerDateModel());
		endTimeSpinner.setEditor(new JSpinner.DateEditor(endTimeSpinner, "HH:mm"));

		jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Fixed toolbar: it cannot be dragged off as a floating window.
		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
		// The mnemonics let the keyboard press OK with k and Cancel with c.
		okButton.setMnemonic('k');
		okButton.setText("OK");
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		okButton.setOpaque(false);
		okButton.addActionListener(this);
		jToolBar2.add(okButton);

		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(this);
		jToolBar2.add(cancelButton);

		GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		// Each date picker can stretch from 200 pixels wide while its spinner stays at 80, and the
		// labels span the whole width.
		plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(plainThemePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(startLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(plainThemePanel1Layout.createSequentialGroup()
										.addComponent(startDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(startTimeSpinner, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
								.addComponent(endLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(plainThemePanel1Layout.createSequentialGroup()
										.addComponent(endDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(endTimeSpinner, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap())
				.addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The stretchable gap before jToolBar2 keeps OK/Cancel at the bottom when the form grows.
		plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(plainThemePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(questionLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(startLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(startTimeSpinner, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(endLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(endTimeSpinner, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)));

		// The grey outer panel only frames the plain panel with container gaps on every side.
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));

		// The grey panel fills this panel entirely in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Events are told apart by source. An OK press with either picker empty does nothing, so
		// the window stays open and cancelled keeps its last value.
		if (evt.getSource() == okButton) {
			if (startDateField.getDate() != null && endDateField.getDate() != null) {
				close(false);
			}
		} else if (evt.getSource() == cancelButton) {
			// Cancel closes even when the pickers are empty.
			close(true);
		}
	}

	/**
	 * The flag is set before the window is hidden, so the owner reading cancelAction() sees it.
	 */
	private void close(boolean cancelled) {
		this.cancelled = cancelled;
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * The day of the picker with the hour and minute of the spinner; seconds are 0 for the start
	 * and 59.999 for the end, so a range ending at 18:30 takes in all of that minute.
	 */
	private static Date combine(Date day, Object time, boolean end) {
		// Two separate Calendars in the default time zone: one keeps the year, month and day of
		// the picker, and the other supplies only the hour and minute.
		Calendar date = Calendar.getInstance();
		date.setTime(day);
		Calendar clock = Calendar.getInstance();
		clock.setTime((Date) time);
		// Example: a picked day with the spinner at 07:05 and end false gives that day at
		// 07:05:00.000; with end true it gives 07:05:59.999.
		date.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
		date.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
		date.set(Calendar.SECOND, end ? 59 : 0);
		date.set(Calendar.MILLISECOND, end ? 999 : 0);
		return date.getTime();
	}

	@Override
	public DateDimension inputAfterSubmit() {
		// Expects both pickers to hold a date, which the OK check ensures at the moment the form
		// closes.
		Date dateStart = combine(startDateField.getDate(), startTimeSpinner.getValue(), false);
		Date dateEnd = combine(endDateField.getDate(), endTimeSpinner.getValue(), true);
		// The range is built fresh on each call from the current widget values, so later edits
		// change the next result.
		return new DateDimension(dateStart, dateEnd);
	}

	private FadeButton cancelButton;
	private DatePicker endDateField;
	private JLabel endLabel;
	private JSpinner endTimeSpinner;
	private JToolBar jToolBar2;
	private FadeButton okButton;
	private PlainThemePanel plainThemePanel1;
	private JLabel questionLabel;
	private DatePicker startDateField;
	private JLabel startLabel;
	private JSpinner startTimeSpinner;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

	/** True until OK is pressed. */
	private boolean cancelled = true;
	/**
	 * The window hidden on OK or Cancel. It is null until setParentUI is called, and until then
	 * the buttons only update the flag.
	 */
	private Window parentUI;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
	}

	@Override
	public void initResources(DateDimension initModel) {
	}

	@Override
	public void setParentUI(Window parent) {
		// Must be called before the buttons are used if they are to hide the dialog window.
		parentUI = parent;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}
}
