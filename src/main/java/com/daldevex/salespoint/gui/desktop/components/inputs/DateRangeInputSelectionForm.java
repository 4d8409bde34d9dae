/*
 * A dialog form that collects a date range as a DateDimension, either from two date pickers or
 * from preset buttons and a "from inception" check box. Each preset button fills both pickers and
 * then runs the OK handler, so one click both chooses the range and closes the dialog. OK and
 * Cancel record the cancelled flag and hide the window given through setParentUI. The host then
 * reads cancelAction and inputAfterSubmit. inputAfterSubmit stores both ends as per-user
 * millisecond values under "date-selector-start" and "date-selector-end", and the constructor
 * reads those keys back to prefill the pickers the next time the form is built.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.SwingConstants;

/**
 * Implementing DataCapturingComponent lets a dialog host drive the form through setParentUI,
 * cancelAction, inputAfterSubmit and formPanel. The ActionListener side is used only for the start
 * picker, so that editing the start date also moves the end date.
 */
public class DateRangeInputSelectionForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<DateDimension>,
		ActionListener {
	/**
	 * initComponents must run first, because every picker and button field stays null until it
	 * does. The form then listens to the start picker and restores the last submitted range. A key
	 * with no stored value falls back to the current time.
	 */
	public DateRangeInputSelectionForm() {
		initComponents();
		startDateField.addActionListener(this);
		// Any exception here, such as a veto from a picker, leaves the pickers as initComponents
		// created them, and construction still finishes.
		try {
			Calendar cStart = Calendar.getInstance();
			long start = HADataBinder.getLongByUser("date-selector-start", System.currentTimeMillis());
			cStart.setTimeInMillis(start);
			// The start date is restored before the end date. If the start picker raises an action
			// event here, actionPerformed copies start into end, and the line below then
			// overwrites it with the stored end value.
			startDateField.setDate(cStart.getTime());

			long end = HADataBinder.getLongByUser("date-selector-end", System.currentTimeMillis());
			// The same Calendar is reused only to turn the stored milliseconds into a Date for the
			// end picker.
			cStart.setTimeInMillis(end);
			endDateField.setDate(cStart.getTime());

		} catch (Exception ignore) {
			/* ignore */
		}
		// Fixes the preferred size at 360 by 310 pixels, so the host window sizes itself around
		// that footprint when it is packed.
		this.setPreferredSize(new Dimension(360, 310));
	}

	/**
	 * If the picker vetoes the date, the exception is swallowed and the picker keeps its previous
	 * value, so callers get no signal that nothing changed.
	 */
	public void setStartDate(Date start) {
		try {
			startDateField.setDate(start);
		} catch (PropertyVetoException ignore) {

		}
	}

	/**
	 * Wrapping the text in html tags makes the JLabel render it as HTML, which lets long questions
	 * wrap. q is inserted unescaped, so any markup it contains is interpreted.
	 */
	public void setQuestion(String q) {
		questionLabel.setText("<html>" + q + "</html>");
	}

	/**
	 * Initializes the form's components and layout.
	 */
	private void initComponents() {

		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		jLabel1 = new javax.swing.JLabel();
		jToolBar1 = new javax.swing.JToolBar();
		todayButtn = new javax.swing.JButton();
		thisMonthButton = new javax.swing.JButton();
		lastMonthButton = new javax.swing.JButton();
		yesterDayButton = new javax.swing.JButton();
		thisYearButton = new javax.swing.JButton();
		lastYearButton = new javax.swing.JButton();
		endDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		jLabel2 = new javax.swing.JLabel();
		questionLabel = new javax.swing.JLabel();
		jToolBar2 = new javax.swing.JToolBar();
		okButton = new FadeButton();
		cancelButton = new FadeButton();
		fromInceptionCheck = new javax.swing.JCheckBox();

		setApplyTranspenrencyPanel(false);
		setThemeKey("F9F9F9");

		startDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		jLabel1.setText("Choose The Start Date Below...");

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setOpaque(false);

		todayButtn.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		todayButtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		todayButtn.setMnemonic('t');
		todayButtn.setText("Today");
		todayButtn.setFocusable(false);
		todayButtn.setOpaque(false);
		// Each preset button forwards to its own handler. Those handlers set both pickers and then
		// call okButtonActionPerformed, so the dialog closes right away.
		todayButtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				todayButtnActionPerformed(evt);
			}
		});
		jToolBar1.add(todayButtn);

		thisMonthButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		thisMonthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		thisMonthButton.setMnemonic('m');
		thisMonthButton.setText("This Month");
		thisMonthButton.setFocusable(false);
		thisMonthButton.setOpaque(false);
		thisMonthButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				thisMonthButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(thisMonthButton);

		lastMonthButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		lastMonthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		lastMonthButton.setText("Last Month");
		lastMonthButton.setFocusable(false);
		lastMonthButton.setHorizontalTextPosition(SwingConstants.CENTER);
		lastMonthButton.setOpaque(false);
		lastMonthButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				lastMonthButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(lastMonthButton);

		yesterDayButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		yesterDayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		yesterDayButton.setText("Yesterday");
		yesterDayButton.setFocusable(false);
		yesterDayButton.setHorizontalTextPosition(SwingConstants.CENTER);
		yesterDayButton.setOpaque(false);
		yesterDayButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				yesterDayButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(yesterDayButton);

		thisYearButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		thisYearButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		thisYearButton.setText("This Year");
		thisYearButton.setFocusable(false);
		thisYearButton.setHorizontalTextPosition(SwingConstants.CENTER);
		thisYearButton.setOpaque(false);
		thisYearButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				thisYearButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(thisYearButton);

		lastYearButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		lastYearButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
		lastYearButton.setText("Last Year");
		lastYearButton.setFocusable(false);
		lastYearButton.setHorizontalTextPosition(SwingConstants.CENTER);
		lastYearButton.setOpaque(false);
		lastYearButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				lastYearButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(lastYearButton);

		endDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		jLabel2.setText("Choose The End Date Below...");

		questionLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
		questionLabel.setText("Select Date...");

		jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
		okButton.setMnemonic('k');
		okButton.setText("OK");
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		okButton.setMargin(new Insets(12, 14, 14, 14));
		okButton.setOpaque(false);
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(okButton);

		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.setMargin(new Insets(12, 14, 14, 14));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(cancelButton);

		fromInceptionCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
		fromInceptionCheck.setText("from inception...");
		fromInceptionCheck.setHorizontalAlignment(SwingConstants.RIGHT);
		fromInceptionCheck.setOpaque(false);
		// itemStateChanged fires on both selecting and clearing the box. The handler does not look
		// at the new state, so clearing the box also resets the pickers.
		fromInceptionCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				fromInceptionCheckItemStateChanged(evt);
			}
		});

		// The inner panel stacks the preset toolbar, then the question label beside the check box,
		// then each label above its picker. A stretchable gap at the end pushes the OK/Cancel
		// toolbar to the bottom edge.
		javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						plainThemePanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										plainThemePanel1Layout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(startDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(endDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(
														plainThemePanel1Layout
																.createSequentialGroup()
																.addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(fromInceptionCheck))).addContainerGap())
				.addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The preset toolbar is fixed at 27 pixels high and the OK/Cancel toolbar at 36. Only the
		// gap above the OK/Cancel toolbar grows when the form is taller than needed.
		plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				plainThemePanel1Layout
						.createSequentialGroup()
						.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								plainThemePanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(questionLabel)
										.addComponent(fromInceptionCheck))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel1)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel2)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(endDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)));

		// The gray panel wraps the inner panel with default container gaps on every side, giving
		// it a margin.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						tGrayThemeSimplePanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
								.addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addContainerGap()));

		// The outer layout lets the gray panel fill this whole form in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Unless "from inception" is checked, OK does nothing while either picker is empty. In that
	 * case the dialog stays open and cancelled keeps its previous value.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (!fromInceptionCheck.isSelected() && (startDateField.getDate() == null || endDateField.getDate() == null))
			return;
		cancelled = false;
		// With no parent window set, OK only clears the flag and nothing is hidden. The same holds
		// for Cancel.
		if (parentUI != null)
			parentUI.setVisible(false);
	}

	/**
	 * Sets cancelled so the host's cancelAction check returns true. inputAfterSubmit should then
	 * not be relied on.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancelled = true;
		if (parentUI != null)
			parentUI.setVisible(false);
	}

	/**
	 * The range runs from midnight today to the current moment. The end is not the end of the day,
	 * so later entries today fall outside it.
	 */
	private void todayButtnActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			startDateField.setDate(CommonDateUtils.beginningOfTheDayFromMidnight());
			endDateField.setDate(new Date());
			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ignore) {

		}

	}

	/**
	 * The range runs from the first day of the current month to its last day, as computed by
	 * CommonDateUtils from the current date.
	 */
	private void thisMonthButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			startDateField.setDate(CommonDateUtils.getFirstDateForPresentMonth());
			endDateField.setDate(CommonDateUtils.getLastDateForMonth(new Date()));
			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ignore) {

		}

	}

	/**
	 * Steps one month back from now, then takes that month's first and last dates. For example, a
	 * click on any day in March yields a range covering the whole of February.
	 */
	private void lastMonthButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			Date lastMonthDate = CommonDateUtils.nextNMonths(-1);
			Date begin = CommonDateUtils.getFirstDateForMonthOfDate(lastMonthDate);
			Date end = CommonDateUtils.getLastDateForMonth(lastMonthDate);

			startDateField.setDate(begin);
			endDateField.setDate(end);
			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ignore) {

		}
	}

	private void yesterDayButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// The range runs from the start of yesterday to the end of yesterday.
		Date yesterday = CommonDateUtils.nextNDays(-1);
		// Start is set before end, as in every preset. If setting the start raises the picker's
		// action event, actionPerformed copies start into end, and the later end assignment
		// overwrites that copy.
		try {
			startDateField.setDate(CommonDateUtils.beginningOfTheDayFromMidnight(yesterday));
			endDateField.setDate(CommonDateUtils.endOfTheDayFromMidnight(yesterday));
			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ignore) {

		}

	}

	/**
	 * Steps one year back from now and spans that year from its first date to its last date. For
	 * example, a click in 2024 covers all of 2023.
	 */
	private void lastYearButtonActionPerformed(java.awt.event.ActionEvent evt) {
		Date lastYear = CommonDateUtils.nextNYears(-1);
		Date lastYearFirstDate = CommonDateUtils.getFirstDateOfTheYear(lastYear);
		Date endDateOfLastYear = CommonDateUtils.getLastDateOfTheYear(lastYear);

		try {
			startDateField.setDate(lastYearFirstDate);
			endDateField.setDate(endDateOfLastYear);

			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ignore) {

		}
	}

	/**
	 * Fills the pickers with the license date as the start and the end of today as the end. Unlike
	 * the preset buttons, it does not call the OK handler, so the dialog stays open.
	 */
	private void fromInceptionCheckItemStateChanged(java.awt.event.ItemEvent evt) {
		Date dateStart = UIContext.get().getLicense().getLicenseDate();
		Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();

		try {
			startDateField.setDate(dateStart);
			endDateField.setDate(dateEnd);
		} catch (PropertyVetoException ignore) {

		}
	}

	/**
	 * Despite the local variable names, both bounds come from the current date, so the range
	 * covers the present year from its first date to its last.
	 */
	private void thisYearButtonActionPerformed(java.awt.event.ActionEvent evt) {
		Date lastYearFirstDate = CommonDateUtils.getFirstDateOfTheYear(new Date());
		Date endDateOfLastYear = CommonDateUtils.getLastDateOfTheYear(new Date());

		try {
			startDateField.setDate(lastYearFirstDate);
			endDateField.setDate(endDateOfLastYear);

			okButtonActionPerformed(evt);
		} catch (PropertyVetoException ignore) {

		}

	}

	private FadeButton cancelButton;
	/**
	 * Holds the upper bound of the range. inputAfterSubmit returns this value unchanged, apart
	 * from the from-inception case.
	 */
	private com.michaelbaranov.microba.calendar.DatePicker endDateField;
	private javax.swing.JCheckBox fromInceptionCheck;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JToolBar jToolBar2;
	private javax.swing.JButton lastMonthButton;
	private javax.swing.JButton lastYearButton;
	private FadeButton okButton;
	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
	private javax.swing.JLabel questionLabel;
	/**
	 * Holds the lower bound of the range. Its action events drive actionPerformed, and its value
	 * may be clamped by getPresetStartDate before it is returned.
	 */
	private com.michaelbaranov.microba.calendar.DatePicker startDateField;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private javax.swing.JButton thisMonthButton;
	private javax.swing.JButton thisYearButton;
	private javax.swing.JButton todayButtn;
	private javax.swing.JButton yesterDayButton;

	// End of variables declaration

	private Date getPresetStartDate() {
		// When the "limit.backdate" setting is on, the start date cannot fall before the date
		// stored under "limit.backdate.range". For example, with a limit of 1 March, a picked
		// start of 15 February becomes 1 March, while a picked start of 10 March is kept. A
		// missing limit date, or the setting being off, returns the picked start as-is.
		boolean limitBackDate = HADataBinder.getBool("limit.backdate", Boolean.FALSE);
		// Logs whether the back-date limit is active each time a start date is resolved.
		Global.log(this, "Limiting BackDate Preset... " + limitBackDate);
		if (limitBackDate) {
			Date limitDate = HADataBinder.getDateByIndexString("limit.backdate.range", null);
			if (limitDate == null) {
				return startDateField.getDate();
			}

			if (limitDate.after(startDateField.getDate())) {
				return limitDate;
			}

			return startDateField.getDate();

		} else {
			return startDateField.getDate();
		}
	}

	/**
	 * Called after OK to produce the result. With "from inception" checked it ignores both pickers
	 * and recomputes the license date and the end of today. Otherwise it uses the clamped start
	 * and the end picker's value. Both branches persist the two ends as per-user longs before
	 * returning, and the constructor reads these to prefill the next form.
	 */
	@Override
	public DateDimension inputAfterSubmit() {
		if (fromInceptionCheck.isSelected()) {
			Date dateStart = UIContext.get().getLicense().getLicenseDate();
			Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();
			// The Calendar serves only to turn each Date into epoch milliseconds for storage. It
			// is reused for the end date after the start has been saved.
			Calendar cStart = Calendar.getInstance();
			cStart.setTime(dateStart);

			HADataBinder.setByUser("date-selector-start", cStart.getTimeInMillis());
			cStart.setTime(dateEnd);
			HADataBinder.setByUser("date-selector-end", cStart.getTimeInMillis());

			return new DateDimension(dateStart, dateEnd);
		}

		// Only the start passes through the back-date limit. The end date is returned exactly as
		// picked.
		Date dateStart = getPresetStartDate();
		Date dateEnd = endDateField.getDate();

		Calendar cStart = Calendar.getInstance();
		cStart.setTime(dateStart);

		HADataBinder.setByUser("date-selector-start", cStart.getTimeInMillis());
		cStart.setTime(dateEnd);
		HADataBinder.setByUser("date-selector-end", cStart.getTimeInMillis());

		return new DateDimension(dateStart, dateEnd);

	}

	/** True if the dialog was cancelled by the user. */
	private boolean cancelled = true;
	/**
	 * Window hidden by OK and Cancel. It stays null until setParentUI is called, and until then
	 * those buttons only update the cancelled flag.
	 */
	private java.awt.Window parentUI;

	/**
	 * Returns true unless OK accepted the input. The flag starts true, so a window closed without
	 * either button also reads as cancelled.
	 */
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	/**
	 * Intentionally empty. The pickers keep whatever they hold, including the restored range,
	 * between uses.
	 */
	@Override
	public void resetPanel() {
	}

	/**
	 * The initial model is ignored, and the form's starting values come only from the stored
	 * per-user keys. Use setStartDate to set a start date from outside.
	 */
	@Override
	public void initResources(DateDimension initModel) {
	}

	@Override
	public void setParentUI(java.awt.Window parent) {
		parentUI = parent;
	}

	/**
	 * The panel is its own Fadable form, so the host shows this instance directly.
	 */
	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Fires only for the start picker. It copies the new start into the end picker, so picking a
	 * start gives a one-day range until the end is changed. A cleared start also clears the end,
	 * and OK then refuses unless "from inception" is checked.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Date startDate = startDateField.getDate();
		try {
			endDateField.setDate(startDate);
		} catch (PropertyVetoException ignore) {
		}
	}

}
