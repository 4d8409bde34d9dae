/*
 * Captures a date range and a threshold number in a dialog panel, and remembers the last range per
 * user. The constructor builds the widgets and restores the saved start and end dates from
 * HADataBinder. Preset buttons fill both pickers and then run the OK handler. OK needs both dates
 * set; it clears the cancelled flag and hides the parent window given through setParentUI.
 * Afterwards cancelAction reports the outcome, and inputAfterSubmit moves the start date up to any
 * back-date limit, saves both dates for next time and returns them as a DateDimension.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Also implements ActionListener, only so that an action fired by the start picker copies the
 * start date into the end picker.
 */
public class DateRangeInputWithThresholdSelectionForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<DateDimension> ,ActionListener{

    /**
     * Creates new form, restoring the last chosen date range of the user
     */
    public DateRangeInputWithThresholdSelectionForm() {
        initComponents();
        // The listener is registered before the saved dates are restored, so the start picker is
        // already wired when its date is set below.
        startDateField.addActionListener(this);


        // Any failure while restoring, such as a vetoed setDate, is swallowed and leaves the
        // pickers as initComponents created them.
        try {
            Calendar cStart = Calendar.getInstance();
            // When the user has no saved value, the current time is the default, so a first-time
            // user sees now in both pickers.
            long item = HADataBinder.getLongByUser("date-selector-start", System.currentTimeMillis());
            cStart.setTimeInMillis(item);
            startDateField.setDate(cStart.getTime());
            // The end date is restored after the start date, so the saved end value is what
            // remains even if setting the start copies a date into the end picker.
            item = HADataBinder.getLongByUser("date-selector-end", System.currentTimeMillis());
            cStart.setTimeInMillis(item);
            endDateField.setDate(cStart.getTime());
        } catch (Exception e) {
        }
        // Fixed preferred size of 360 by 310 pixels, which the host window can use when it packs.
        setPreferredSize(new Dimension(360, 310));
    }

    /**
     * A vetoed change is ignored and the start picker keeps its previous date.
     */
    public void setStartDate(Date start) {
        try {
            startDateField.setDate(start);
        } catch (PropertyVetoException ex) {
        }
    }

    public void setQuestion(String q) {

        // Wrapping the text in html tags makes the JLabel render it as HTML, so a long question
        // wraps across lines and any markup in q is interpreted.
        questionLabel.setText("<html>" + q + "</html>");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds an outer bordered panel that holds a plain panel. Top to bottom, that panel has
        // the preset toolbar, a separator, the question label, the From and To pickers, the
        // threshold label and field, and the OK and Cancel toolbar.
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        startDateField = new DatePicker();
        jLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        todayButtn = new JButton();
        thisMonthButton = new JButton();
        lastMonthButton = new JButton();
        yesterDayButton = new JButton();
        lastYearButton = new JButton();
        endDateField = new DatePicker();
        jSeparator2 = new JSeparator();
        jLabel2 = new JLabel();
        questionLabel1 = new JLabel();
        thresholdValueField = new FadeDecimalTextField();
        questionLabel = new JLabel();
        jToolBar2 = new JToolBar();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(207, 207, 207)));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("From");

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        todayButtn.setFont(UIFonts.get("SEGOE_UI_1_11"));
        todayButtn.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png")));
        // Only the Today and This Month presets get keyboard mnemonics, Alt+T and Alt+M.
        todayButtn.setMnemonic('t');
        todayButtn.setText("Today");
        // The preset buttons are not focusable, so clicking them does not pull focus away from the
        // pickers or the threshold field.
        todayButtn.setFocusable(false);
        todayButtn.setOpaque(false);
        todayButtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                todayButtnActionPerformed(evt);
            }
        });
        jToolBar1.add(todayButtn);

        thisMonthButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        thisMonthButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png")));
        thisMonthButton.setMnemonic('m');
        thisMonthButton.setText("This Month");
        thisMonthButton.setFocusable(false);
        thisMonthButton.setOpaque(false);
        thisMonthButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thisMonthButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(thisMonthButton);

        lastMonthButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        lastMonthButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png")));
        lastMonthButton.setText("Last Month");
        lastMonthButton.setFocusable(false);
        lastMonthButton.setOpaque(false);
        lastMonthButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lastMonthButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(lastMonthButton);

        yesterDayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        yesterDayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png")));
        yesterDayButton.setText("Yesterday");
        yesterDayButton.setFocusable(false);
        yesterDayButton.setOpaque(false);
        yesterDayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yesterDayButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(yesterDayButton);

        lastYearButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        lastYearButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png")));
        // The label reads This Year, which matches its handler: the range runs from the first date
        // of the current year to the end of today.
        lastYearButton.setText("This Year");
        lastYearButton.setFocusable(false);
        lastYearButton.setOpaque(false);
        lastYearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lastYearButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(lastYearButton);

        endDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("To");

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel1.setText("Query Threshold Value");

        thresholdValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Choose Date Period...");

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(okButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        cancelButton.setText("Cancel");
        // Cancel is not focusable but OK keeps the default focusability, so OK can take keyboard
        // focus.
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelButton);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Horizontally, both toolbars and the separator span the full width. The start picker is
        // fixed at 122 pixels and the end picker stretches to fill the rest of its row.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
            .addComponent(jSeparator2)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(thresholdValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jToolBar2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, the preset toolbar is 31 pixels tall, the separator 4 and the threshold
        // field 28. The gap above the bottom toolbar is at least 22 pixels and absorbs any extra
        // height, which keeps OK and Cancel at the bottom.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(startDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(endDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(questionLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(thresholdValueField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The plain panel is inset by the standard container gaps inside the bordered panel on all
        // four sides.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The bordered panel fills this whole component in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets the range from the start of today to the current moment. It then submits at once
     * through the OK handler, so one click closes the dialog.
     */
    private void todayButtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_todayButtnActionPerformed
        try {
            startDateField.setDate(CommonDateUtils.beginningOfTheDayFromMidnight());
            endDateField.setDate(new Date());

            // This is reached only when both setDate calls succeed; a veto skips the submit and
            // the dialog stays open.
            okButtonActionPerformed(evt);
        } catch (PropertyVetoException ex) {
        }


    }//GEN-LAST:event_todayButtnActionPerformed

    /**
     * Sets the range from the first date of the present month to the last date of the month that
     * contains now, then submits.
     */
    private void thisMonthButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_thisMonthButtonActionPerformed
        try {
            startDateField.setDate(CommonDateUtils.getFirstDateForPresentMonth());
            endDateField.setDate(CommonDateUtils.getLastDateForMonth(new Date()));
            okButtonActionPerformed(evt);
        } catch (PropertyVetoException ex) {
        }
    }//GEN-LAST:event_thisMonthButtonActionPerformed

    private void lastMonthButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lastMonthButtonActionPerformed
        try {

            // Both bounds come from the same month name derived from this date, so the start and
            // end always fall in one month.
            Date lastMonthDate = CommonDateUtils.nextNMonths(-1);
            Date begin = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate(lastMonthDate));
            Date end = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate(lastMonthDate));
            startDateField.setDate(begin);
            endDateField.setDate(end);
            okButtonActionPerformed(evt);

        } catch (PropertyVetoException ex) {
        }
    }//GEN-LAST:event_lastMonthButtonActionPerformed

    private void yesterDayButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_yesterDayButtonActionPerformed
        // The range runs from the start of yesterday to the end of yesterday.
        Date yesterday = CommonDateUtils.nextNDays(-1);
        try {
            // Both bounds are computed from the same yesterday instance, so they cannot land on
            // different days.
            startDateField.setDate(CommonDateUtils.beginningOfTheDayFromMidnight(yesterday));
            endDateField.setDate(CommonDateUtils.endOfTheDayFromMidnight(yesterday));
            okButtonActionPerformed(evt);
        } catch (PropertyVetoException ex) {
        }


    }//GEN-LAST:event_yesterDayButtonActionPerformed

    private void lastYearButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lastYearButtonActionPerformed
        Date lastYear = CommonDateUtils.getFirstDateOfTheYear();
        // Ends at the end of today rather than at the current moment, unlike the Today preset,
        // which ends at new Date().
        Date today = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        try {
            startDateField.setDate(lastYear);
            endDateField.setDate(today);
            okButtonActionPerformed(evt);
        } catch (PropertyVetoException ex) {
        }
    }//GEN-LAST:event_lastYearButtonActionPerformed

    /**
     * Runs for the OK button and also for every preset, which call it after filling the pickers.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed

        // If either picker is empty, nothing happens: the dialog stays open and the cancelled flag
        // keeps its previous value, which is true on a fresh form.
        if (startDateField.getDate() == null || endDateField.getDate() == null) {
            return;
        }
        // The flag is cleared before the window is hidden, so code that resumes when the window
        // closes already sees a submitted result.
        cancelled = false;

        // Without a parent window the flag is still updated, but nothing closes.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Always marks the form as cancelled, even after an earlier OK, and then hides the parent
     * window.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed

        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private PlainThemePanel plainThemePanel1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JButton thisMonthButton;
    private JButton lastMonthButton;
    private JButton lastYearButton;
    private JButton todayButtn;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private FadeButton cancelButton;
    private FadeButton okButton;
    private JButton yesterDayButton;
    private JSeparator jSeparator2;
    private DatePicker endDateField;
    private DatePicker startDateField;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private FadeDecimalTextField thresholdValueField;
    // End of variables declaration//GEN-END:variables

    /**
     * Returns the chosen start date, moved forward to the back date limit
     * when limiting is enabled and the chosen date lies before it.
     */
    private Date getPresetStartDate() {
        // Back-date limiting is off unless the setting is present and true.
        boolean limitBackDate = HADataBinder.getBool("limit.backdate", Boolean.FALSE);

        // Logs whether limiting is on each time the start date is read.
        Global.log(this, "Limiting BackDate Preset... " + limitBackDate);
        if (limitBackDate) {
            // The limit date is read from settings, with null when none is stored.
            Date limitDate = HADataBinder.getDateByIndexString("limit.backdate.range", null);
            if (limitDate == null) {
                // no limit set, keep the chosen date
                return startDateField.getDate();
            } else if (limitDate.after(startDateField.getDate())) {
                return limitDate;
            } else {
                return startDateField.getDate();
            }
        }
        return startDateField.getDate();
    }

    /**
     * Both threshold getters read the same field directly and do not depend on whether OK was
     * pressed.
     */
    public Long getThresholdValue() {
        return thresholdValueField.getCashValue();
    }

    public Double getThresholdValueAsDouble() {
        return thresholdValueField.getDoubleValue();
    }

    /**
     * The start date is the one adjusted by getPresetStartDate, so the value returned here is also
     * the value saved and restored on the next open.
     */
    public DateDimension inputAfterSubmit() {

        Date dateStart = getPresetStartDate();
        Date dateEnd = endDateField.getDate();
        // One Calendar is reused to turn each Date into epoch milliseconds, the same long form the
        // constructor reads back under the same keys.
        Calendar cStart = Calendar.getInstance();
        cStart.setTime(dateStart);
        HADataBinder.setByUser("date-selector-start", cStart.getTimeInMillis());

        cStart.setTime(dateEnd);

        HADataBinder.setByUser("date-selector-end", cStart.getTimeInMillis());
        // The end date is neither limited nor checked against the start date; it is returned
        // exactly as picked.
        return new DateDimension(dateStart, dateEnd);

    }
    /**
     * Starts as true, so closing the window without pressing OK or Cancel counts as cancelled.
     */
    private boolean cancelled = true;

    public boolean cancelAction() {
        return cancelled;
    }
    /**
     * The window that OK and Cancel hide; while it is unset, those buttons only change the
     * cancelled flag.
     */
    private Window parentUI;

    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    /**
     * Does nothing; the form keeps whatever dates and threshold it currently shows.
     */
    public void resetPanel() {
    }

    /**
     * The panel itself is returned as the Fadable content shown by the host.
     */
    public Fadable formPanel() {
        return this;
    }

    /**
     * The given model is not read; the initial dates come from the constructor's restore of the
     * saved range.
     */
    public void initResources(DateDimension initModel) {
    }

    /**
     * Each action from the start picker resets the end picker to the same date, so the user picks
     * the start first and then the end.
     */
    public void actionPerformed(ActionEvent e) {
        Date startDate = startDateField.getDate();
        try {
            endDateField.setDate(startDate);
        } catch (PropertyVetoException ex) {
        }
    }
}
