/*
 * Query actions that preset the date range of a DateBasedQueryOperation. TodayQueryAction sets the
 * start and end to today's beginning and end from CommonDateUtils. The nested YesterdayQueryAction
 * sets both to CommonDateUtils.nextNDays(-1). The range is written in the constructors, after the
 * superclass constructor, so it is fixed when the action is built, not when it runs.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;

/**
 * Action to Display Today Entries in a Table Model.
 */
public class TodayQueryAction extends DateBasedQueryAction {

	public static class YesterdayQueryAction extends DateBasedQueryAction {

		public YesterdayQueryAction(String queryTitle,
				ContextTableModel relatedModel, DateBasedQueryOperation operation,
				boolean ignoreDialog) {
			super(queryTitle, relatedModel, operation, ignoreDialog);
			// Start and end get the same nextNDays(-1) value, so the range is a full day only if
			// that helper returns a value that spans one.
			operation.setStartDate(CommonDateUtils.nextNDays(-1));
			operation.setEndDate(CommonDateUtils.nextNDays(-1));
		}

		public YesterdayQueryAction(ContextTableModel relatedModel) {
			// No operation is passed here, so this constructor sets no dates.
			super(relatedModel);
		}

		public YesterdayQueryAction(ContextTableModel relatedModel,
				DateBasedQueryOperation operation) {
			super(relatedModel, operation);
			operation.setStartDate(CommonDateUtils.nextNDays(-1));
			operation.setEndDate(CommonDateUtils.nextNDays(-1));
		}

	}

	public TodayQueryAction(String queryTitle, ContextTableModel relatedModel,
			DateBasedQueryOperation operation, boolean ignoreDialog) {
		super(queryTitle, relatedModel, operation, ignoreDialog);
		// Because this runs only once, an action kept after midnight still queries the day on
		// which it was built.
		operation.setStartDate(CommonDateUtils.beginningOfTheDayFromMidnight());
		operation.setEndDate(CommonDateUtils.endOfTheDayFromMidnight());
	}

	public TodayQueryAction(ContextTableModel relatedModel) {
		super(relatedModel);
	}

	public TodayQueryAction(ContextTableModel relatedModel,
			DateBasedQueryOperation operation) {
		super(relatedModel, operation);
		operation.setStartDate(CommonDateUtils.beginningOfTheDayFromMidnight());
		operation.setEndDate(CommonDateUtils.endOfTheDayFromMidnight());
	}

}
