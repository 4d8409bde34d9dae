/*
 * Converts cell values for display and for storage, and supplies a default value, with the
 * behaviour chosen by a column's DisplayType.
 */
package com.daldevex.desktop.tables;

public interface DisplayableBeanTypeConverter {

    Object convertForDisplay(TableColumnName.DisplayType dtype, Object obj);

    Object convertForStorage(TableColumnName.DisplayType dtype, Object obj);

    Object defaultExpression(TableColumnName.DisplayType dtype, Class t);

}
