/*
 * Turns a typed relative-date phrase into a start and end date for a date-based query.
 * matchIntelligence recognises the phrase and stores both dates in fields. getResultView then
 * copies them into the wrapped operation and returns it. It must follow a successful match, or it
 * passes null or earlier dates.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.search.SearchIntelligence;

import java.util.Calendar;
import java.util.Date;

public class DateExpressionQueryIntelligence implements SearchIntelligence {

	private String lastweek = "lastweek";
	private String yesterday = "yesterday";
	private String lastmonth = "lastmonth";
	private String lastyear = "lastyear";
	private String last = "last";
	private DateBasedQueryOperation dateOperation;
	private Date startDate, endDate;
	private String search;
	
	public DateExpressionQueryIntelligence(DateBasedQueryOperation dateOperation) {
		this.dateOperation = dateOperation;
	}
	
	public boolean matchIntelligence(String search) {

		Calendar c = Calendar.getInstance();
		
		// Whitespace is stripped before comparing, so "Last Week" becomes "lastweek" and matches;
		// a null search throws NullPointerException.
		if(search.replaceAll("\\p{Space}", "").toLowerCase().equalsIgnoreCase(lastweek)) {
			// Steps back one week and moves to the locale's first weekday; the end date is six
			// days later at the same time of day.
			c.set(Calendar.WEEK_OF_MONTH, c.get(Calendar.WEEK_OF_MONTH) - 1);
			c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
			startDate = c.getTime();
			c.add(Calendar.DAY_OF_MONTH, 6);
			endDate = c.getTime();
			return true;
		} else if(search.replaceAll("\\p{Space}", "").toLowerCase().equalsIgnoreCase(yesterday)) {
			c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
			startDate = c.getTime();
			endDate = c.getTime();
			return true;
		} else if(search.replaceAll("\\p{Space}", "").toLowerCase().equalsIgnoreCase(lastmonth)) {
			// The default lenient calendar turns month -1 in January into December of the previous
			// year.
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
			startDate = c.getTime();
			endDate = c.getTime();
			return true;
		} else if(search.replaceAll("\\p{Space}", "").toLowerCase().equalsIgnoreCase(last)) {
			c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
			startDate = c.getTime();
			endDate = c.getTime();
			return true;
		} 
		 else if(search.replaceAll("\\p{Space}", "").toLowerCase().equalsIgnoreCase(lastyear)) {
			c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
			startDate = c.getTime();
			endDate = c.getTime();
			return true;
		} 
		
		return false;
	}

	@Override
	public void setSearch(String search) {
		this.search = search;
	}

	@Override
	public AbstractReadListOperation getResultView() {
		dateOperation.setStartDate(startDate);
		dateOperation.setEndDate(endDate);
		return dateOperation;
	}

}
