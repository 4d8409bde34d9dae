/*
 * A Swing panel that asks the user for a start date, an end date and one item picked from a combo
 * box, and returns them as a DateAndObjectInputBean after its window closes. The constructor
 * restores the last range saved per user under "date-selector-start" and "date-selector-end", and
 * inputAfterSubmit writes the submitted range back under the same keys, so each use starts where
 * the last one ended. The shortcut buttons fill both pickers and then run the OK handler. The OK
 * handler clears the cancelled flag and hides the window given to setParentUI, while Cancel sets
 * the flag and hides it. A caller sets the combo model with setModels before showing the form,
 * then reads cancelAction() and, if it is false, inputAfterSubmit().
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.models.StandardListComboModel;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Form that captures a date range together with an item chosen from a list.
 */
public class DateRangeInputWithListChoiceForm<T> extends
		Theme_282828_HarmonyPanel implements
		DataCapturingComponent<DateAndObjectInputBean<T>>, ActionListener {

	/**
	 * Creates new form.
	 */
	public DateRangeInputWithListChoiceForm() {
		// The pickers and other widgets are created here, so they must exist before the listener
		// is added and before any date is restored below.
		initComponents();
		// This panel's actionPerformed handles events from the start picker and copies the start
		// date into the end picker.
		startDateField.addActionListener(this);

		/* load the widget with user configuration */
		try {
			// A single Calendar is reused to turn both stored millisecond values into Dates. Any
			// exception while restoring is caught and ignored, so the form still opens, possibly
			// with only the start date restored.
			Calendar cStart = Calendar.getInstance();

			// The current time is passed as the fallback value, so a user with nothing saved sees
			// today in both pickers.
			long start = HADataBinder.getLongByUser(
					"date-selector-start", System.currentTimeMillis());
			cStart.setTimeInMillis(start);
			startDateField.setDate(cStart.getTime());

			// The end date is restored after the start date. If setting the start picker fires its
			// action event and copies the start into the end picker, this saved end value then
			// overwrites the copy.
			long end = HADataBinder.getLongByUser("date-selector-end",
					System.currentTimeMillis());
			cStart.setTimeInMillis(end);
			endDateField.setDate(cStart.getTime());
		} catch (Exception ex) {

		}
		// Fixed preferred size for the panel, which is laid out with GroupLayout below.
		setPreferredSize(new Dimension(360, 310));
	}

	/**
	 * The array overload wraps the items in a DefaultComboBoxModel, which replaces any earlier
	 * model and preselects the first element. With an empty array nothing is selected, and
	 * inputAfterSubmit then returns a null object.
	 */
	public void setModels(T[] objectsList) {
		itemsList.setModel(new DefaultComboBoxModel<T>(objectsList));
	}

	/**
	 * The list overload uses the project's StandardListComboModel instead and also replaces any
	 * earlier model.
	 */
	public void setModels(List<T> objectsList) {
		itemsList.setModel(new StandardListComboModel<T>(objectsList));
	}

	/**
	 * If the picker vetoes the value, the exception is swallowed and the previous date stays in
	 * place.
	 */
	public void setStartDate(Date start) {
		try {
			startDateField.setDate(start);
		} catch (PropertyVetoException ex) {

		}
	}

	/**
	 * Wrapping the text in html tags lets the JLabel wrap long questions over several lines. The
	 * text is inserted as is, so any markup in it is rendered.
	 */
	public void setQuestion(String question) {
		questionLabel.setText("<html>" + question + "</html>");
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// The tree has three levels: an outer bordered panel, an inner plain panel, and the
		// widgets inside it. The widgets are a toolbar of shortcut buttons, a separator, the item
		// label and combo, the date label, the two pickers with From/To labels, and an OK/Cancel
		// toolbar.
		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		jLabel1 = new javax.swing.JLabel();
		jToolBar1 = new javax.swing.JToolBar();
		todayButtn = new javax.swing.JButton();
		thisMonthButton = new javax.swing.JButton();
		lastMonthButton = new javax.swing.JButton();
		yesterDayButton = new javax.swing.JButton();
		lastYearButton = new javax.swing.JButton();
		endDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		jSeparator2 = new javax.swing.JSeparator();
		jLabel2 = new javax.swing.JLabel();
		questionLabel1 = new javax.swing.JLabel();
		questionLabel = new javax.swing.JLabel();
		jToolBar2 = new javax.swing.JToolBar();
		okButton = new FadeButton();
		cancelButton = new FadeButton();
		itemsList = new javax.swing.JComboBox<T>();

		setApplyTranspenrencyPanel(false);
		setThemeKey("FFFFFF");

		tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(207, 207, 207)));

		plainThemePanel1.setIgnoreAutoComponentSettings(true);

		startDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,
				1, 1, 1));
		startDateField.setFont(UIFonts.get("SEGOE_UI_1_11"));

		jLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
		jLabel1.setText("From");

		// A non-floatable toolbar cannot be dragged out of the form.
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setOpaque(false);

		todayButtn.setFont(UIFonts.get("SEGOE_UI_0_11"));
		todayButtn
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		// The mnemonic gives the Today shortcut a keyboard trigger. Only this button and This
		// Month have one.
		todayButtn.setMnemonic('t');
		todayButtn.setText("Today");
		// The shortcut buttons are not focusable, so clicking them does not take keyboard focus
		// away from the pickers.
		todayButtn.setFocusable(false);
		todayButtn.setOpaque(false);
		todayButtn.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				todayButtnActionPerformed(evt);
			}
		});
		jToolBar1.add(todayButtn);

		thisMonthButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		thisMonthButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		thisMonthButton.setMnemonic('m');
		thisMonthButton.setText("This Month");
		thisMonthButton.setFocusable(false);
		thisMonthButton.setOpaque(false);
		thisMonthButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				thisMonthButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(thisMonthButton);

		lastMonthButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		lastMonthButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		lastMonthButton.setText("Last Month");
		lastMonthButton.setFocusable(false);
		lastMonthButton.setOpaque(false);
		lastMonthButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				lastMonthButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(lastMonthButton);

		yesterDayButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		yesterDayButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		yesterDayButton.setText("Yesterday");
		yesterDayButton.setFocusable(false);
		yesterDayButton.setOpaque(false);
		yesterDayButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				yesterDayButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(yesterDayButton);

		lastYearButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		lastYearButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		// This button is labelled "This Year". Its handler, lastYearButtonActionPerformed, sets a
		// range from the first day of the current year to the end of today.
		lastYearButton.setText("This Year");
		lastYearButton.setFocusable(false);
		lastYearButton.setOpaque(false);
		lastYearButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				lastYearButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(lastYearButton);

		endDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,
				1, 1));
		endDateField.setFont(UIFonts.get("SEGOE_UI_1_11"));

		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14"));
		jLabel2.setText("To");

		questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
		questionLabel1.setText("Choose Item...");

		questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		questionLabel.setText("Choose Date Period...");

		jToolBar2.setBorder(null);
		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		// Unlike Cancel, OK stays focusable, so it can be reached and pressed from the keyboard.
		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/ok16.png")));
		okButton.setText("OK");
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		okButton.setOpaque(false);
		okButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(okButton);

		cancelButton.setIcon(new javax.swing.ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/cancel16.png")));
		cancelButton.setText("Cancel");
		cancelButton.setFocusable(false);
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(cancelButton);

		itemsList.setFont(UIFonts.get("SEGOE_UI_1_11"));
		itemsList.setToolTipText("Exchange Rate Currency");
		itemsList.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1,
				1, 1));
		// Both listeners forward to empty handlers. The selected item is read only in
		// inputAfterSubmit.
		itemsList.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				itemsListItemStateChanged(evt);
			}
		});
		itemsList.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				itemsListFocusGained(evt);
			}
		});

		// In the horizontal layout the toolbars, separator, labels and combo span the full width.
		// In the date row the start picker is fixed at 122 pixels and the end picker takes the
		// remaining width.
		javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(
				plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		plainThemePanel1Layout
				.setHorizontalGroup(plainThemePanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(jToolBar1,
								javax.swing.GroupLayout.DEFAULT_SIZE, 311,
								Short.MAX_VALUE)
						.addComponent(jSeparator2)
						.addComponent(
								jToolBar2,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addGroup(
								plainThemePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																questionLabel,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																questionLabel1,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																plainThemePanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel1)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				startDateField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				122,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jLabel2)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				endDateField,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
														.addComponent(
																itemsList,
																0,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		// From top to bottom: the shortcut toolbar (31 px), the separator (4 px), the item label,
		// the combo (22 px), the question label, and the date row. A flexible gap of at least 31
		// px follows, which pushes the OK/Cancel bar to the bottom when the panel grows.
		plainThemePanel1Layout
				.setVerticalGroup(plainThemePanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								plainThemePanel1Layout
										.createSequentialGroup()
										.addComponent(
												jToolBar1,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												31,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												jSeparator2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												4,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(questionLabel1)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												itemsList,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												22,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(questionLabel)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																startDateField,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jLabel1,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																endDateField,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jLabel2,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																27,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												31, Short.MAX_VALUE)
										.addComponent(
												jToolBar2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)));

		// Container gaps on every side leave a margin between the grey border and the inner panel.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						tGrayThemeSimplePanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(plainThemePanel1,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						tGrayThemeSimplePanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(plainThemePanel1,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap()));

		// The form itself holds only the bordered panel, which stretches to fill it in both
		// directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	/**
	 * Start is the beginning of the current day from CommonDateUtils and end is the current
	 * moment. Like every shortcut, it then runs the OK handler, so one click both fills the range
	 * and submits it.
	 */
	private void todayButtnActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_todayButtnActionPerformed
		try {
			startDateField.setDate(CommonDateUtils
					.beginningOfTheDayFromMidnight());
			endDateField.setDate(new Date());
			// Calling the OK handler directly reuses its null check and its window hiding instead
			// of repeating them here.
			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ex) {
			// Should not occur
		}
	}// GEN-LAST:event_todayButtnActionPerformed

	/**
	 * Start is the first date of the present month and end is the last date of the month
	 * containing now, both taken from CommonDateUtils.
	 */
	private void thisMonthButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_thisMonthButtonActionPerformed
		try {
			startDateField.setDate(CommonDateUtils
					.getFirstDateForPresentMonth());
			endDateField
					.setDate(CommonDateUtils.getLastDateForMonth(new Date()));

			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ex) {
			// Should not occur
		}
	}// GEN-LAST:event_thisMonthButtonActionPerformed

	private void lastMonthButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_lastMonthButtonActionPerformed
		try {
			// The date one month back is used only for its month name. Both the first date and the
			// last date are looked up from that name rather than from the date itself.
			Date lastMonthDate = CommonDateUtils.nextNMonths(-1);
			Date begin = CommonDateUtils.getFirstDateForMonth(CommonDateUtils
					.getMonthNameForPresentDate(lastMonthDate));
			Date end = CommonDateUtils
					.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate(lastMonthDate));
			startDateField.setDate(begin);
			endDateField.setDate(end);

			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ex) {
			// Should not occur
		}
	}// GEN-LAST:event_lastMonthButtonActionPerformed

	private void yesterDayButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_yesterDayButtonActionPerformed
		// The range runs from the start of the previous day to the end of that day.
		Date yesterday = CommonDateUtils.nextNDays(-1);
		try {
			startDateField.setDate(CommonDateUtils.beginningOfTheDayFromMidnight(yesterday));
			endDateField.setDate(CommonDateUtils.endOfTheDayFromMidnight(yesterday));

			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ex) {
			// Should not occur
		}
	}// GEN-LAST:event_yesterDayButtonActionPerformed

	/**
	 * Start is the first date of the current year and end is the end of today, so the range covers
	 * the year up to now.
	 */
	private void lastYearButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_lastYearButtonActionPerformed
		Date lastYear = CommonDateUtils.getFirstDateOfTheYear();
		Date today = CommonDateUtils.endOfTheDayFromMidnight(new Date());
		try {
			startDateField.setDate(lastYear);
			endDateField.setDate(today);

			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ex) {
			// Should not occur
		}

	}// GEN-LAST:event_lastYearButtonActionPerformed

	/**
	 * If either picker is empty, the handler returns early: the window stays open and cancelled
	 * keeps its value. Without a parent window the flag is still cleared, but nothing is hidden.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
		if (startDateField.getDate() == null || endDateField.getDate() == null)
			return;
		cancelled = false;
		if (parentUI != null)
			parentUI.setVisible(false);
	}// GEN-LAST:event_okButtonActionPerformed

	/**
	 * Cancel marks the form cancelled even if dates are filled in, so a caller checking
	 * cancelAction() ignores them.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		cancelled = true;
		if (parentUI != null)
			parentUI.setVisible(false);
	}// GEN-LAST:event_cancelButtonActionPerformed

	private void itemsListItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_itemsListItemStateChanged
	}// GEN-LAST:event_itemsListItemStateChanged

	private void itemsListFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_itemsListFocusGained
	}// GEN-LAST:event_itemsListFocusGained

	/**
	 * Works out the start date that is actually submitted. When the per-user "limit.backdate" flag
	 * is true and "limit.backdate.range" resolves to a date later than the picked start, that
	 * limit date replaces the pick. For example, a limit three days after the picked start wins,
	 * while a limit before the pick leaves it unchanged. A missing limit, or the flag being false,
	 * returns the picker's date as is.
	 */
	private Date getPresetStartDate() {
		boolean limitBackDate = HADataBinder.getBool(
				"limit.backdate", Boolean.FALSE);
		Global.log(this, "Limiting BackDate Preset... " + limitBackDate);
		if (limitBackDate == true) {
			Date limitDate = HADataBinder.getDateByIndexString(
					"limit.backdate.range", null);
			if (limitDate == null) {
				return startDateField.getDate();
			} else if (limitDate.after(startDateField.getDate())) {
				return limitDate;
			} else {
				return startDateField.getDate();
			}
		} else
			return startDateField.getDate();
	}

	// Variables declaration//GEN-BEGIN:variables
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
	/**
	 * Raw start picker. Its value reaches callers only through getPresetStartDate, never directly.
	 */
	private com.michaelbaranov.microba.calendar.DatePicker startDateField;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JButton todayButtn;
	private javax.swing.JButton thisMonthButton;
	private javax.swing.JButton lastMonthButton;
	private javax.swing.JButton yesterDayButton;
	private javax.swing.JButton lastYearButton;
	/**
	 * End picker. It is overwritten whenever the start picker fires an action event.
	 */
	private com.michaelbaranov.microba.calendar.DatePicker endDateField;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel questionLabel1;
	private javax.swing.JLabel questionLabel;
	private javax.swing.JToolBar jToolBar2;
	private FadeButton okButton;
	private FadeButton cancelButton;
	/**
	 * The combo is raw-typed, which is why inputAfterSubmit casts the selected item to T without a
	 * check.
	 */
	private javax.swing.JComboBox itemsList;
	// End of variables declaration//GEN-END:variables

	@Override
	public DateAndObjectInputBean<T> inputAfterSubmit() {
		// Only the start date goes through the back-date limit; the end date is taken from its
		// picker as it is.
		Date dateStart = getPresetStartDate();
		Date dateEnd = endDateField.getDate();

		/* Save the users input */
		Calendar cStart = Calendar.getInstance();
		// The limited start, not the raw pick, is what gets saved, so the next form opens with the
		// limited value.
		cStart.setTime(dateStart);
		HADataBinder.setByUser("date-selector-start", cStart.getTimeInMillis());

		cStart.setTime(dateEnd);
		HADataBinder.setByUser("date-selector-end", cStart.getTimeInMillis());

		// The two dates are wrapped in a DateDimension, which goes into the bean alongside the
		// selected item.
		DateDimension dim = new DateDimension(dateStart, dateEnd);
		@SuppressWarnings("unchecked")
		T object = (T) itemsList.getSelectedItem();
		DateAndObjectInputBean<T> bdate = new DateAndObjectInputBean<T>();
		bdate.setDate(dim);
		bdate.setObject(object);

		return bdate;
	}

	/**
	 * The flag starts as true, so closing the window in any way other than OK or a shortcut reads
	 * as a cancel.
	 */
	private boolean cancelled = true;
	/**
	 * Stays null until setParentUI is called. Until then, OK, Cancel and the shortcuts only change
	 * the flag and do not close anything.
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
	public void initResources(DateAndObjectInputBean<T> initModel) {
		// NOT USED FOR THIS COMPONENT
		// MODELS SET WITH setModels() above
	}

	/**
	 * Stores the window that the OK and Cancel handlers hide once the user finishes.
	 */
	@Override
	public void setParentUI(Window parentWindow) {
		parentUI = parentWindow;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Keeps the end date in step with each new start date, so a single-day range needs only one
	 * pick. A null start is copied as null, and OK will then refuse to submit until an end date is
	 * chosen.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		Date startDate = startDateField.getDate();
		try {
			endDateField.setDate(startDate);
		} catch (PropertyVetoException e1) {
			// Should Not Happen
		}

	}
}
