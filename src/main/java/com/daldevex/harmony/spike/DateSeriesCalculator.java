/*
 * Builds a list of dates that repeat at a fixed interval from a starting date across a span of
 * time. The caller gives the start in the constructor; getTimeSeries then reads unit words and
 * counts, converts them to milliseconds, and walks the span minute by minute, appending a date
 * each time an interval boundary is crossed. Results go into one list held by the instance, which
 * later calls keep appending to and getDateSeries returns.
 */
package com.daldevex.harmony.spike;

import com.daldevex.harmony.DebugPlug;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DateSeriesCalculator {
	
	private static final long MINUTE_ALERT = 60000;
	private static final long HOUR_ALERT = 3600000;
	private static final long DAY_ALERT = 86400000;
	private static final long WEEK_ALERT = 604800000;
	private static final long MONTH_ALERT = -1875767296;
	
	public Date today;
	private static final long INCREMENT = 60000; 	// 1 minute
	private static final String MINUTE_WORD = "Minutes";
	private static final String HOUR_WORD = "Hours";
	private static final String DAY_WORD = "Days";
	private static final String WEEK_WORD = "Weeks";
	private static final String MONTH_WORD = "Months";
	
	/**
	 * Shared across calls: getTimeSeries appends to it and never clears it, so a second call
	 * returns the earlier dates too.
	 */
	private LinkedList<Date> dateSeries;
	
	private int repeatTimeValue, spanTimeValue;
	private String repeatTimeUnit, spanTimeUnit;
	/**
	 * Millisecond length of one repeat unit; it is set only when the repeat unit word matches, so
	 * on a fresh instance an unmatched word leaves it zero.
	 */
	private long markerPoint;
	
	public DateSeriesCalculator(Date today) {
		this.today = today;
		dateSeries = new LinkedList<Date>();
	}
	
	public List<Date> getTimeSeries(String repeatTimeUnit, int repeatTimeValue, String spanTimeUnit, int spanTimeValue, boolean addFirst){
		long start = today.getTime();
		setRepeatTimeUnit(repeatTimeUnit);
		setRepeatTimeValue(repeatTimeValue);
		setSpanTimeUnit(spanTimeUnit);
		setSpanTimeValue(spanTimeValue);
		
		DebugPlug.get(repeatTimeUnit + "  - " + spanTimeUnit);
		long addition = 0;
		// calculate base addition dependent on unit 
		if(spanTimeUnit.equalsIgnoreCase(MINUTE_WORD)){
			addition = spanTimeValue * MINUTE_ALERT;
		}
		if(spanTimeUnit.equalsIgnoreCase(HOUR_WORD)){
			addition = spanTimeValue * HOUR_ALERT;
		}
		if(spanTimeUnit.equalsIgnoreCase(DAY_WORD)){
			addition = spanTimeValue * DAY_ALERT;
		}
		if(spanTimeUnit.equalsIgnoreCase(WEEK_WORD)){
			addition = spanTimeValue * WEEK_ALERT;
		}
		
		long end = start + addition;
		long unitBreak;
		
		// One minute is the fallback interval when the repeat unit matches none of the four words.
		unitBreak = MINUTE_ALERT;
		if(repeatTimeUnit.equalsIgnoreCase(MINUTE_WORD)){
			unitBreak = repeatTimeValue * MINUTE_ALERT;
			markerPoint = MINUTE_ALERT;
		}
		
		if(repeatTimeUnit.equalsIgnoreCase(HOUR_WORD)){
			unitBreak = repeatTimeValue * HOUR_ALERT;
			markerPoint = HOUR_ALERT;
		}
		if(repeatTimeUnit.equalsIgnoreCase(DAY_WORD)){
			unitBreak = repeatTimeValue * DAY_ALERT;
			markerPoint = DAY_ALERT;
		}
		if(repeatTimeUnit.equalsIgnoreCase(WEEK_WORD)){
			unitBreak = repeatTimeValue * WEEK_ALERT;
			markerPoint = WEEK_ALERT;
		}
				
		Calendar markDate = Calendar.getInstance();
		markDate.setTime(today);
		
		if(addFirst){
			dateSeries.add(today);
		}
		
		// Steps one minute at a time and records a date whenever the step lands in the first
		// minute of an epoch-aligned interval; with 1 Hours repeating over 2 Hours, the 121 steps
		// usually cross two hour boundaries, giving today plus one hour and today plus two hours.
		for(long dateCount = start; dateCount <= end; dateCount += INCREMENT){
			if((dateCount % unitBreak) < INCREMENT){
				// add a new entry!
				markDate.setTimeInMillis(markDate.getTimeInMillis() + markerPoint * repeatTimeValue);
				dateSeries.add(markDate.getTime());
			}
		}
		
		return dateSeries;
	}
	
	public List<Date> getTimeSeries(String repeatTimeUnit, int repeatTimeValue, String spanTimeUnit, int spanTimeValue){		
		return (getTimeSeries(repeatTimeUnit, repeatTimeValue, spanTimeUnit, spanTimeValue, false));		
	}
	
	
	
	
	/**
	 * Demonstration that prints weekly dates over a two-week span starting now, without the start
	 * date itself.
	 */
	public static void main(String[] args ){
		String repeatTimeUnit = WEEK_WORD;
		int repeatTimeValue = 1;
		String spanTimeUnit = WEEK_WORD;
		int spanTimeValue = 2;
		
		DateSeriesCalculator dateSeriesCalc = new DateSeriesCalculator(new Date());
		List<Date> dates = dateSeriesCalc.getTimeSeries(repeatTimeUnit, repeatTimeValue, spanTimeUnit, spanTimeValue);
		for(Date date : dates){
			System.out.println(date);
		}
		
	}

	public List<Date> getDateSeries() {
		return dateSeries;
	}

	public void setDateSeries(LinkedList<Date> dateSeries) {
		this.dateSeries = dateSeries;
	}

	public String getRepeatTimeUnit() {
		return repeatTimeUnit;
	}

	public void setRepeatTimeUnit(String repeatTimeUnit) {
		this.repeatTimeUnit = repeatTimeUnit;
	}

	public int getRepeatTimeValue() {
		return repeatTimeValue;
	}

	public void setRepeatTimeValue(int repeatTimeValue) {
		this.repeatTimeValue = repeatTimeValue;
	}

	public String getSpanTimeUnit() {
		return spanTimeUnit;
	}

	public void setSpanTimeUnit(String spanTimeUnit) {
		this.spanTimeUnit = spanTimeUnit;
	}

	public int getSpanTimeValue() {
		return spanTimeValue;
	}

	public void setSpanTimeValue(int spanTimeValue) {
		this.spanTimeValue = spanTimeValue;
	}

	public Date getToday() {
		return today;
	}

	public void setToday(Date today) {
		this.today = today;
	}
	
}
