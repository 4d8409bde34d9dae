/*
 * Kinds of value a table column can hold, used to format the column.
 */
package com.daldevex.harmony.plugin.web.resources;

public enum ColumnDataType {

    TEXT, NUMBER, BOOLEAN, DECIMAL, CASH, DATE1
}
