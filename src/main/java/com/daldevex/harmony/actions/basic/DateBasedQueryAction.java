/*
 * Runs a date-bounded query against a table model and then updates the table heading, any chart
 * views and an optional listener. Each constructor seeds a preset range: the start is a midnight
 * (today's or the operation's own start), raised to the configured back-date limit when that
 * setting is on, and the end is now or the operation's end. When ignoreDialog is set,
 * performAction applies the presets directly. Otherwise it asks the user for a DateDimension and
 * copies that range into the presets. In both paths the range goes to the operation and the views
 * before the model receives the operation.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class DateBasedQueryAction extends HAExtendedUIPluginAction {

	/**
	 * Calls presetStartDate twice, first with today's midnight and then with the operation's
	 * start, so the back-date limit is applied to whichever start wins; the end date is copied
	 * without any limit.
	 */
	public DateBasedQueryAction(ContextTableModel relatedModel,
			DateBasedQueryOperation operation) {
		super("Query By Date...", relatedModel);
		dateOperation = operation;
		presetStartDate(CommonDateUtils.beginningOfTheDayFromMidnight());
		presetEndDate = new Date();
		if (operation != null) {
			if (operation.getStartDate() != null) {
				presetStartDate(CommonDateUtils
						.beginningOfTheDayFromMidnight(operation.getStartDate()));
			}
			if (operation.getEndDate() != null) {
				presetEndDate = operation.getEndDate();
			}
		}
	}


	/**
	 * Stores startDate at midnight, but when limit.backdate is on and the configured limit date is
	 * later, uses the limit instead. For example, if the operation asks for ten days back but the
	 * limit resolves to three days back, the preset starts three days back at midnight.
	 */
	private void presetStartDate(Date startDate) {
		boolean limitBackDate = HADataBinder.getBool("limit.backdate", Boolean.FALSE);
		Global.log(this, "Limiting BackDate Preset... "+limitBackDate);
		if (limitBackDate) {
			Date limitDate = HADataBinder.getDateByIndexString("limit.backdate.range", startDate);
			if (limitDate == null) {
				presetStartDate = CommonDateUtils
				.beginningOfTheDayFromMidnight(startDate);
			} else if (limitDate.after(startDate)) {
				presetStartDate = CommonDateUtils
				.beginningOfTheDayFromMidnight(limitDate);
			} else {
				presetStartDate = CommonDateUtils
				.beginningOfTheDayFromMidnight(startDate);
			}
		} else {
			presetStartDate = CommonDateUtils
			.beginningOfTheDayFromMidnight(startDate);
		}
	}

	/**
	 * Unlike the other constructors, sets the start directly, so the back-date limit is not
	 * applied, and no operation is attached.
	 */
	public DateBasedQueryAction(ContextTableModel relatedModel) {
		super("Narrow Current Query By Date...", relatedModel);
		presetStartDate = CommonDateUtils.beginningOfTheDayFromMidnight();
		presetEndDate = new Date();
	}

	/**
	 * Same seeding as the first constructor, with a caller-chosen title and the choice of skipping
	 * the dialog.
	 */
	public DateBasedQueryAction(String queryTitle,
			ContextTableModel relatedModel,
			DateBasedQueryOperation operation,boolean
			ignoreDialog) {
		super(queryTitle, relatedModel);
		this.ignoreDialog = ignoreDialog;
		dateOperation = operation;
		presetStartDate(CommonDateUtils.beginningOfTheDayFromMidnight());
		presetEndDate = new Date();
		if (operation != null) {
			if (operation.getStartDate() != null) {
				presetStartDate(CommonDateUtils
						.beginningOfTheDayFromMidnight(operation.getStartDate()));
			}
			if (operation.getEndDate() != null) {
				presetEndDate = operation.getEndDate();
			}
		}
	}
	
	/**
	 * Also attaches a listener that is told the applied range after each run.
	 */
	public DateBasedQueryAction(String queryTitle,
			ContextTableModel relatedModel,
			DateBasedQueryOperation operation,boolean
			ignoreDialog,QueryDateChangeListener li) {
		super(queryTitle, relatedModel);
		this.ignoreDialog = ignoreDialog;
		dateOperation = operation;
		qdateListener = li;
		presetStartDate(CommonDateUtils.beginningOfTheDayFromMidnight());
		presetEndDate = new Date();
		if (operation != null) {
			if (operation.getStartDate() != null) {
				presetStartDate(CommonDateUtils
						.beginningOfTheDayFromMidnight(operation.getStartDate()));
			}
			if (operation.getEndDate() != null) {
				presetEndDate = operation.getEndDate();
			}
		}
	}
	
	
	/**
	 * Replaces any earlier listener rather than adding one, and returns this so it can be chained
	 * after a constructor.
	 */
	public DateBasedQueryAction addQueryListener(QueryDateChangeListener l) {
		qdateListener = l;
		return this;
	}

	/**
	 * Always skips the dialog and writes the (possibly limited) start and the given end into the
	 * operation at once, so operation must not be null here.
	 */
	public DateBasedQueryAction(String queryTitle, Date presetStartDate,
			Date presetEndDate, DateBasedQueryOperation operation,
			ContextTableModel relatedModel) {
		super(queryTitle, relatedModel);
		this.ignoreDialog = true;
		this.dateOperation = operation;
		presetStartDate(presetStartDate);
		this.presetEndDate = presetEndDate;
		operation.setStartDate(this.presetStartDate);
		operation.setEndDate(presetEndDate);
	}

	private DateBasedQueryOperation dateOperation;
	/**
	 * Midnight-based when set through presetStartDate; after a dialog run it holds the dimension's
	 * start unchanged.
	 */
	private Date presetStartDate;

	private boolean ignoreDialog;

	private Date presetEndDate;
	private QueryDateChangeListener qdateListener;

	private List<ChartableByDate> chartableViewList = new ArrayList<ChartableByDate>();
	/**
	 * Last range chosen in the dialog; null until a dialog run returns a value.
	 */
	private DateDimension dateDime;


	/**
	 * Every added view receives the range on each run; null entries are skipped there.
	 */
	public void addChartableView(ChartableByDate chartableView) {
		chartableViewList.add(chartableView);
	}

	public DateBasedQueryOperation getDateOperation() {
		return dateOperation;
	}

	public void setDateOperation(DateBasedQueryOperation dateOperation) {
		this.dateOperation = dateOperation;
	}

	
	@Override
	public String getIconRes() {
		return "audit_time32.png";
	}
	
	@Override
	public HAGesture getGesture() {
		HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
		// A same-day range gives "List of Records On" with one date; any other range gives
		// "Between ... And ..." with both dates.
		if (DateUtils.isSameDay(presetStartDate, presetEndDate)) {
			gesture.setGestureDesc("List of Records On "+CommonDateUtils.formatDate4xLong(presetStartDate));
		} else {
			gesture.setGestureDesc("List of Records Between "+CommonDateUtils.formatDate4xLong(presetStartDate)+" And "+CommonDateUtils.formatDate4xLong(presetEndDate));
		}
		return gesture;
	}

	/**
	 * Uses the dialog's start at midnight, or today's midnight before any dialog run.
	 */
	public Date getStartDate() {
		if (dateDime != null) {
			return CommonDateUtils
					.beginningOfTheDayFromMidnight(dateDime.getStartDate());
		}
		return CommonDateUtils.beginningOfTheDayFromMidnight();
	}

	/**
	 * Uses the end of the dialog's end day, or the current moment before any dialog run.
	 */
	public Date getEndDate() {
		if (dateDime != null) {
			return CommonDateUtils.endOfTheDayFromMidnight(dateDime.getEndDate());
		}
		return new Date();
	}

	

	/**
	 * Shows the range form in a 402 by 260 dialog; performAction treats a null result as no
	 * selection.
	 */
	@Override
	public DateDimension getDateDimension(NiceDialogInteractionManager
			ops) {
			DateTimeRangeInputSelectionForm selector = new  DateTimeRangeInputSelectionForm();
			return (DateDimension) ops.takeInputBeforeContinue(selector,402,260);
					
	}

	@Override
	public void performAction(NiceDialogInteractionManager
			ops) {
			setIgnoreAutoRefresh(true);
			ops.putMessage( " a moment...");
			long start = System.currentTimeMillis();
			Global.log(this, "Executing Sales Query...ignoreDialog: "+ignoreDialog);
			Global.log(this, "Executing Sales Query...presetStartDate: "+presetStartDate);
			Global.log(this, "Executing Sales Query...presetStartDate: "+presetEndDate);
			// Preset path: the same range goes to the operation and to every chart view, and the
			// model is given the operation only when one exists.
			if (ignoreDialog) {
				if (dateOperation == null) {
					dateOperation = getDateOperation();
				}
				if (dateOperation != null) {
					dateOperation.setStartDate(presetStartDate);
					dateOperation.setEndDate(presetEndDate);
					for (ChartableByDate chartableView : chartableViewList) {
						if (chartableView != null) {
							chartableView.setStartDate(presetStartDate);
							chartableView.setEndDate(presetEndDate);
						}
					}
					getRelatedModel().setOperation(dateOperation);
				}
			} else {
					boolean limitBackDate = HADataBinder.getBool("limit.backdate", Boolean.FALSE);
					Global.log(this, "Limiting BackDate... "+limitBackDate);
					dateDime = getDateDimension(ops);
					// A null selection ends the run early, so the heading and the listener are not
					// updated.
					if (dateDime == null) {
						return;
					}
					if (limitBackDate) {
						// The limit is handed to the dimension before its start and end are read
						// back below.
						Date limitDate = HADataBinder.getDate("limit.backdate.value", presetEndDate);
						Global.log(this, "Limiting BackDate Value... "+limitDate);
						dateDime.setLimitToBackDate(limitBackDate);
						dateDime.setLimitBackDate(limitDate);
					}
					// The presets now follow the dialog choice, so the heading and the listener
					// report what the user picked.
					presetStartDate = dateDime.getStartDate();
					presetEndDate = dateDime.getEndDate();
				if (dateOperation == null) {
					dateOperation = getDateOperation();
				}
				if (dateDime != null && dateOperation != null) {
					dateOperation.setStartDate(dateDime.getStartDate());
					dateOperation.setEndDate(dateDime.getEndDate());
					for (ChartableByDate chartableView : chartableViewList) {
						if (chartableView != null) {
							chartableView.setEndDate(dateDime.getEndDate());
							chartableView.setStartDate(dateDime.getStartDate());
						}
					}
					getRelatedModel().setOperation(dateOperation);
				}
			}
			
			if (getDataTable() != null) {
				// The heading is rebuilt from getGesture, which reads the presets just updated.
				getDataTable().getHeadingLabel().setText(""+getGesture().getGestureDesc());
			}
			if (qdateListener != null) {
				qdateListener.onNewDate(presetStartDate, presetEndDate, this);
			}
			
			
		long end = System.currentTimeMillis();
			Global.log(this, "Executing Sales Query..."+(end-start));
	}

	/**
	 * Receives the applied start and end after a run that was not cancelled, with the action as
	 * source.
	 */
	public static interface QueryDateChangeListener {
		public void onNewDate(Date startDate,Date endDate,Object source);
	}

}
