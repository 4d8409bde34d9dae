/*
 * Panel that asks for the date and time to post a sale to, with a date picker, a 24-hour time
 * spinner, a checkbox to also back-date the payment, and OK and Cancel buttons. The caller must
 * pass the hosting window to setParentUI before either button is pressed, because both handlers
 * hide that window. After it closes, cancelAction tells whether OK was chosen. inputAfterSubmit
 * merges the picker's day with the spinner's time of day, and getPaymentBackDate reports the
 * checkbox.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerDateModel;
import javax.swing.border.SoftBevelBorder;

public class SalesBackDateInputField extends RoundedGreyPanel implements DataCapturingComponent<Date>, ActionListener {

    public SalesBackDateInputField() {
        initComponents();
    }

    /**
     * Reads the checkbox directly, whichever button closed the window.
     */
    public boolean getPaymentBackDate(){
        return backDateCheck.isSelected();
    }
    
    private void initComponents() {
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        timeSpinner = new JSpinner();
        jLabel1 = new JLabel();
        cancelButton = new FadeButton();
        okButton = new FadeButton();
        questionLabel = new JLabel();
        jLabel2 = new JLabel();
        fieldValue = new DatePicker();
        backDateCheck = new JCheckBox();

        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        timeSpinner.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The default SpinnerDateModel has no lower or upper bound.
        timeSpinner.setModel(new SpinnerDateModel());
        timeSpinner.setBorder(new SoftBevelBorder(0));
        // The editor shows and accepts hours and minutes in 24-hour form; seconds in the value are
        // not displayed.
        timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, "HH:mm"));
        // Starts the spinner at the moment the panel is built.
        timeSpinner.setValue(new Date());

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Select Time");

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both buttons report to this panel's actionPerformed, which tells them apart by source.
        cancelButton.addActionListener(this);

        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("Select Date");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("Post Sales To Date/Time...");

        fieldValue.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Its state is read only through getPaymentBackDate and does not change the date that
        // inputAfterSubmit returns.
        backDateCheck.setText("Also back date payment received date/time");
        backDateCheck.setOpaque(false);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The title and checkbox span the full width. Below them, OK and Cancel sit side by side
        // at 91 pixels each, and the date column (picker 134 pixels) sits beside the time column
        // (spinner 154 pixels), followed by a stretchable gap preferring 45 pixels.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(timeSpinner, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 45, Short.MAX_VALUE))
                .addComponent(backDateCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        // The date and time columns are trailing-aligned so the picker and spinner bottoms line
        // up. The gap above the buttons prefers 28 pixels and absorbs extra height, which keeps
        // the buttons at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(timeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(backDateCheck)
                .addPreferredGap(ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The inner panel fills the whole outer panel; the 359 by 168 gaps only set the preferred
        // size.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 359, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 168, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
    }

    /**
     * Sets the flag before hiding the window, so code that runs once the window is hidden reads
     * the OK result.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Takes year, month and day from the picker, and hours, minutes and seconds from the spinner;
     * milliseconds stay those of the picker's date. Example: a picker at some day's 00:00:00.000
     * and a spinner at 14:35:20 give that day at 14:35:20.000. The picker must hold a date, since
     * Calendar.setTime needs one. The cancelled flag is not checked here.
     */
    public Date inputAfterSubmit() {
        Date time = (Date) timeSpinner.getValue();
        Date date = fieldValue.getDate();
        // Both calendars use the default time zone, so the hour copied from the spinner is the one
        // it displays.
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        Calendar ct = Calendar.getInstance();
        ct.setTime(time);

        c.set(Calendar.HOUR_OF_DAY, ct.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, ct.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, ct.get(Calendar.SECOND));

        return c.getTime();
    }
    /**
     * Starts true, so the form reads as cancelled until OK is pressed. Nothing here resets it when
     * the window is shown again.
     */
    private boolean cancelled = true;

    public boolean cancelAction() {
        return cancelled;
    }

    public void resetPanel() {
    }

    public void initResources(Date initModel) {
    }
    /**
     * Must be set before a button is pressed, because both handlers call setVisible on it.
     */
    private Window parentUI;

    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
    }

    /**
     * The panel itself is the form shown in the host window.
     */
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // The HTML wrapper lets the label wrap long text. The text is inserted unescaped, so any
        // markup in it is rendered. It replaces the "Select Date" caption above the picker.
        questionLabel.setText("<html>" + question + "</html>");
    }

    /**
     * A vetoed date leaves the picker's previous date in place and is not reported to the caller.
     */
    public void setInitial(Date initialDate) {
        try {
            fieldValue.setDate(initialDate);
        } catch (PropertyVetoException e) {
        }
    }
    private JCheckBox backDateCheck;
    private FadeButton cancelButton;
    private DatePicker fieldValue;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JSpinner timeSpinner;
}
