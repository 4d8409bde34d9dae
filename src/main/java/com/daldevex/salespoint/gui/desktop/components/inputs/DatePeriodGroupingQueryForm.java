/*
 * Builds a Swing form that collects a start date, an end date and a grouping size (a value plus a
 * metric), and turns that range into a list of consecutive date periods. The constructor restores
 * the last-used dates and grouping through HADataBinder. inputAfterSubmit raises the start to an
 * optional back-date limit and asks DateSeriesCalculator for aligned periods; if none come back,
 * it uses one period covering the whole range, then saves the choices for the next opening. OK and
 * Cancel set the flag read by cancelAction and hide the window given to setParentUI, and each
 * preset toolbar button fills both pickers and then submits the way OK does.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.DateSeriesCalculator;
import com.daldevex.harmony.HADataBinder;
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class DatePeriodGroupingQueryForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<List<DateDimension>>, ActionListener {

	/** Creates new form DatePeriodGroupingQueryForm */
    public DatePeriodGroupingQueryForm() {
        // initComponents must run first, because the listener registration and the restored values
        // below need the pickers and the grouping field to exist.
        initComponents();
        // The panel itself listens to the start picker, and its actionPerformed copies the start
        // date into the end picker.
        startDateField.addActionListener(this);
        // Get the last dates for end and start from the backing storage
        // first
        try{
	        // One Calendar converts both stored millisecond values into Dates. When nothing is
	        // stored, both fall back to the current time, so a first opening shows now as start
	        // and end. Any exception here, such as a veto from setDate, is swallowed and leaves
	        // the pickers as they were created.
	        Calendar cStart = Calendar.getInstance();
	        long start = HADataBinder.getLongByUser("date-selector-start-group", 
	        		System.currentTimeMillis());
	        cStart.setTimeInMillis(start);
	        startDateField.setDate(cStart.getTime());
	        long end = HADataBinder.getLongByUser("date-selector-end-group", 
	        		System.currentTimeMillis());
	        // The end date is restored after the start date, so the stored end value remains even
	        // if setting the start triggered the copy into the end picker.
	        cStart.setTimeInMillis(end);
	        endDateField.setDate(cStart.getTime());
        }catch(Exception e){}

        // These run after initComponents, so the value and metric shown come from storage or from
        // the 1 / Months fallback, replacing the 3 Days set there.
        int value = HADataBinder.getInt("date-selector-end-group-unit", 1);
        String metric = HADataBinder.get("date-selector-end-group-metric", "Months");
        groupDateField.setValue(value);
        groupDateField.setMetric(metric);
    }
    
    /**
     * Lets a caller preset the start date. A vetoed change is ignored and keeps the previous date.
     */
    public void setStartDate(Date start){
    	try{
    		startDateField.setDate(start);
    	}
    	catch(PropertyVetoException e){}
    }
    

    /**
     * Creates the widgets and nests them three deep: this panel holds a gray panel with a title
     * label, and that holds a plain panel with the toolbar, both pickers, the grouping field and
     * the OK/Cancel buttons.
     */
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        startDateField = new DatePicker();
        jLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        lastMonthButton = new JButton();
        yesterDayButton = new JButton();
        thisYearButton = new JButton();
        endDateField = new DatePicker();
        jLabel2 = new JLabel();
        cancelButton = new FadeButton();
        okButton = new FadeButton();
        jLabel4 = new JLabel();
        groupDateField = new EmbeddedDateRangeInputField();
        jLabel3 = new JLabel();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); 
        jLabel1.setText("Choose The Start Date Below...");

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        lastMonthButton.setFont(UIFonts.get("SEGOE_UI_0_11")); 
        lastMonthButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        lastMonthButton.setText("Last Month");
        lastMonthButton.setFocusable(false);
        lastMonthButton.setOpaque(false);
        lastMonthButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lastMonthButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(lastMonthButton);

        yesterDayButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        yesterDayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        // Labelled "Last 3 Months", and its handler sets a three-month range ending at the end of
        // today.
        yesterDayButton.setText("Last 3 Months");
        yesterDayButton.setFocusable(false);
        yesterDayButton.setOpaque(false);
        yesterDayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yesterDayButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(yesterDayButton);

        thisYearButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        thisYearButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer24.png"))); // NOI18N
        thisYearButton.setText("This Year");
        thisYearButton.setFocusable(false);
        thisYearButton.setOpaque(false);
        thisYearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thisYearButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(thisYearButton);

        endDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); 
        jLabel2.setText("Choose The End Date Below...");

        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); 
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setMnemonic('k');
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); 
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); 
        jLabel4.setText("Group Every");

        groupDateField.setDefaultMetric("Days");
        groupDateField.setDefaultValue(new Integer(3));
        groupDateField.setMetric("Days");
        groupDateField.setName("admin.policy.order.warning.critical.duration"); 

        // Horizontally, the toolbar spans the full width. Below it, the OK/Cancel row, the labels,
        // the pickers and the grouping field share one left-aligned column with a trailing gap of
        // at least 55.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1)
                    .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(startDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(groupDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(endDateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)))
                .addContainerGap(55, Short.MAX_VALUE))
        );
        // Vertically, the controls stack in the order toolbar, start, end, grouping. The
        // stretchable gap of at least 52 pushes the OK/Cancel row to the bottom.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(groupDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 52, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); 
        jLabel3.setText("Choose Date Range...");

        // Puts the title label above the plain panel, and both stretch to the gray panel's width.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This panel only holds the gray panel, which fills it in both directions.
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
    }

    /**
     * Both dates are required. If either is null, OK does nothing, the window stays open and the
     * cancelled flag keeps its current value.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        if (startDateField.getDate() == null || endDateField.getDate() == null) {
            return;
        }
        // From here on, cancelAction reports false until Cancel is pressed.
        cancelled = false;
        // parentUI stays null when setParentUI was never called, and then only the flag changes.
        if(parentUI != null)
        	parentUI.setVisible(false);
    }


    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Marks the input as cancelled and hides the window without reading or saving any values.
        cancelled = true;
        if(parentUI != null)
        	parentUI.setVisible(false);
    }

        
    private void lastMonthButtonActionPerformed(ActionEvent evt) {

    	try{
	    	// Steps back one month from now, then takes that month's name and maps it to the
	    	// month's first and last date, which become start and end.
	    	Date lastMonthDate = CommonDateUtils.nextNMonths(-1);

	    	Date begin = 
	    		CommonDateUtils.getFirstDateForMonth(CommonDateUtils.
	    				getMonthNameForPresentDate(lastMonthDate));
	
	    	Date end = 
	    		CommonDateUtils.getLastDateForMonth(CommonDateUtils.
	    				getMonthNameForPresentDate(lastMonthDate));
    	
	    	startDateField.setDate(begin);
	    	endDateField.setDate(end);
	    	// Submits right away, as if OK were pressed. A PropertyVetoException from either
	    	// setDate skips this, so the window stays open.
	    	okButtonActionPerformed(evt);
    	}
    	catch(PropertyVetoException e){}
    }

    private void yesterDayButtonActionPerformed(ActionEvent evt) {
        // The start is three months back from now and the end is the end of today. The pickers are
        // set in that order before the submit.
        Date yesterday = CommonDateUtils.nextNMonths(-3);
        try
        {
        	startDateField.setDate(yesterday);
            endDateField.setDate(CommonDateUtils.endOfTheDayFromMidnight(new Date()));
            okButtonActionPerformed(evt);
    	}
    	catch(PropertyVetoException e){}
    }

    private void thisYearButtonActionPerformed(ActionEvent evt) {

    	// Takes the start from getFirstDateOfTheYear and the end at the end of today, then submits
    	// like OK. A veto leaves the window open.
    	Date lastYear = CommonDateUtils.getFirstDateOfTheYear();
    	Date today = CommonDateUtils.endOfTheDayFromMidnight(new Date());
    	
    	try {
			startDateField.setDate(lastYear);
			endDateField.setDate(today);
	    	okButtonActionPerformed(evt);
		} catch (PropertyVetoException e) {}
    }
    
    /**
     * Returns the start date to use for the query. It is raised to the stored limit only when
     * limit.backdate is true and a limit date is stored. Example: start 1 Jan with limit 15 Mar
     * gives 15 Mar, while start 1 Apr with the same limit stays 1 Apr.
     */
    private Date getPresetStartDate(){
    	// Check if back-dating is limited
        boolean limitBackDate = HADataBinder.getBool("limit.backdate", false);
        		
        Global.log(this, 
        		"Limiting BackDate Preset... " + limitBackDate);
        if(limitBackDate){
        	// Only then fetch the limit date
	        Date limitDate = HADataBinder.getDateByIndexString("limit.backdate.range", 
	        		null);
	        if(limitDate == null)
	        	return startDateField.getDate();
	        // after() is strict, so a start equal to the limit date is returned unchanged.
	        if(limitDate.after(startDateField.getDate()))
	        	// The start date is before the limit date,
	        	// so report the limit date
	        	return limitDate;
	        else
		        // The start date is not before the limit date.
	        	// So report the start date as it is.
		        return startDateField.getDate();
        }
        else
        	// no limit applies so send back as it is
        	return startDateField.getDate();
    }

    @Override
	public List<DateDimension> inputAfterSubmit() {
		// Only the start can be adjusted by the back-date limit; the end is taken from the picker
		// as it is.
		Date dateStart = getPresetStartDate();
		Date dateEnd = endDateField.getDate();

		Calendar cStart = Calendar.getInstance();
		// cStart holds the possibly raised start, so the value saved below is the adjusted start
		// and not necessarily the picker's date.
		cStart.setTime(dateStart);
		
		DateSeriesCalculator dateSeriesCalc1 = new DateSeriesCalculator();
		dateSeriesCalc1.setAlignDates(true);
        // Passes the grouping field's value and metric as the period size between the two dates,
        // with alignment switched on just before.
        List<DateDimension> qtrs = dateSeriesCalc1.getDatePeriods(dateStart, dateEnd,
        		groupDateField.getValue(), groupDateField.getMetric(), 
        		false);
		
        // When the calculator returns no periods, one period spanning the whole range is added, so
        // the caller never receives an empty list. This adds to the returned list in place, so
        // that list must be mutable.
        if(qtrs.isEmpty()){
        	DateDimension dim = new DateDimension(dateStart, dateEnd);
        	qtrs.add(dim);
        }
        
        // Save the final date at which we ended at
		// This will be used in the next selection of date range
		HADataBinder.setByUser("date-selector-start-group", 
				cStart.getTimeInMillis());
		
		// The same Calendar is reused for the end date once the start has been saved.
		cStart.setTime(dateEnd);
		HADataBinder.setByUser("date-selector-end-group", 
				cStart.getTimeInMillis());
		
		// Saves the grouping value and metric so the next form can show them.
		HADataBinder.setByUser("date-selector-end-group-unit", 
				groupDateField.getValue());
		HADataBinder.setByUser("date-selector-end-group-metric", 
				groupDateField.getMetric());

		return qtrs;	
	}
    

	/**
	 * Starts true, so closing the window in any way other than a successful OK counts as
	 * cancelled.
	 */
	private boolean cancelled = true;
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {}

	/**
	 * The model argument is ignored, because initial values come from HADataBinder in the
	 * constructor.
	 */
	@Override
	public void initResources(List<DateDimension> initModel) {
	}

	/**
	 * Set through setParentUI, and hidden by OK, Cancel and the preset buttons.
	 */
	private Window parentUI;
	@Override
	public void setParentUI(Window parent) {
		parentUI = parent;		
	}

	/**
	 * The panel itself is the form the dialog shows.
	 */
	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Registered only on the start picker. It copies the start date into the end picker, giving a
	 * one-day range until the end is changed. A veto is ignored, and a null start is copied as it
	 * is.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Date startDate = startDateField.getDate();
		try {
			endDateField.setDate(startDate);
		} catch (PropertyVetoException e1) {
			
		}
	}

    
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private PlainThemePanel plainThemePanel1;
    private JLabel jLabel1;
    private JButton yesterDayButton;
    /**
     * startDateField and endDateField are the two inputs checked by OK and read by
     * inputAfterSubmit, and they are set directly by the preset buttons.
     */
    private DatePicker endDateField;
    private JToolBar jToolBar1;
	private JButton lastMonthButton;
	private FadeButton okButton;
	private FadeButton cancelButton;
	private JLabel jLabel4;
	private EmbeddedDateRangeInputField groupDateField;
	private JLabel jLabel3;
	private JLabel jLabel2;
	private DatePicker startDateField;
	private JButton thisYearButton;

}
