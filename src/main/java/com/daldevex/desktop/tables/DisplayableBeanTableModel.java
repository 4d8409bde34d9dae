/*
 * Adapts a list of beans to a Swing table, one row per bean and one column per field carrying
 * TableColumnName, optionally preceded by a serial-number column. The constructor reads the bean
 * class's annotated fields once and creates each field's converter into a static map shared by
 * every model. getValueAt and setValueAt then reach each field through its public getter or
 * setter, found by name, and pass the value through that converter. Row changes go through the add
 * and refresh methods, which fire matching table events.
 */
package com.daldevex.desktop.tables;

import com.daldevex.desktop.tables.context.TableDataAccessibleContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

@SuppressWarnings("unchecked")
public class DisplayableBeanTableModel<T> extends ContextTableModel<T> implements TableDataAccessibleContext<T> {

    /**
     * Row order is display order; element i here is table row i.
     */
    private LinkedList<T> identities = new LinkedList<T>();
    private boolean reportingMode;
    /**
     * When true (the default), column i maps to fields[i]; when false, column 0 is the serial
     * column and column i maps to fields[i-1].
     */
    private boolean ignoreNumbering = true;
    private Field[] fields;
    /**
     * Keyed by reflected Field and static, so all models share it; building a second model for the
     * same class replaces those fields' converters with fresh instances.
     */
    private static final Map<Field, BeanTypeConverter> INSTANCES = new HashMap<Field, BeanTypeConverter>();

    /**
     * The column layout comes from the first item's runtime class; an empty list gives a null
     * class and so no field columns.
     */
    public DisplayableBeanTableModel(List<T> initItem) {
        this((initItem.isEmpty()) ? null : (Class<T>) initItem.get(0).getClass());
        identities.addAll(initItem);
    }

    public boolean isIgnoreNumbering() {
        return ignoreNumbering;
    }

    public void setIgnoreNumbering(boolean ignoreNumbering) {
        this.ignoreNumbering = ignoreNumbering;
    }

    public boolean isReportingMode() {
        return reportingMode;
    }

    public void setReportingMode(boolean reportingMode) {
        this.reportingMode = reportingMode;
    }

    public void addBeanTypeConverter(BeanTypeConverter converter) {
        SimpleDisplayableTypeConverter.get(converter);
    }

    public DisplayableBeanTableModel(T initItem) {
        this((Class<T>) initItem.getClass());
        identities.add(initItem);
    }

    /**
     * Converters are created through their public no-arg constructors. If any step throws, the
     * catch leaves this model with no columns at all, though converters created before the failure
     * stay in the shared map.
     */
    public DisplayableBeanTableModel(Class<T> clazz) {
        if (clazz == null) {
            fields = new Field[0];
            return;
        }
        try {
            SimpleDisplayableTypeConverter.get(new MoneyBeanTypeConverter());
            SimpleDisplayableTypeConverter.get(new DateBeanTypeConverter());
            Field[] declaredFields = clazz.getDeclaredFields();
            List<Field> annotatedFields = new ArrayList<Field>();
            for (int i = 0; i < declaredFields.length; i++) {
                Field field = declaredFields[i];
                TableColumnName annotation = field.getAnnotation(TableColumnName.class);
                if (annotation != null) {
                    annotatedFields.add(field);
                    Class<? extends BeanTypeConverter> converterClass = annotation.converter();
                    BeanTypeConverter converter = converterClass.newInstance();
                    INSTANCES.put(field, converter);
                }
            }
            this.fields = annotatedFields.toArray(new Field[0]);
            return;
        } catch (Exception e) {
        }
        this.fields = new Field[0];
    }

    public void addLineItem(T nItem) {
        identities.add(nItem);
        // Adding a fourth item, for example, notifies row 3 only.
        fireTableRowsInserted(identities.size() - 1, identities.size() - 1);
    }

    public void addItemFromTop(T nItem) {
        identities.addFirst(nItem);
        fireTableRowsInserted(0, 0);
    }

    public void allAllItems(List<T> nItem) {
        identities.addAll(nItem);
        // With 3 existing items and 2 added, size is 5 and rows 3 to 4 are reported.
        fireTableRowsInserted(identities.size() - nItem.size(), identities.size() - 1);
    }

    /**
     * Replaces every row and fires a full data change so listeners reread everything.
     */
    public void refreshItems(List<T> nItem) {
        identities.clear();
        identities.addAll(nItem);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return identities.size();
    }

    public List<T> getAllItems() {
        // Returns the backing list itself, so edits made through it fire no table events.
        return identities;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return "";
        }
        Field field = fields[columnIndex - 1];
        TableColumnName annotation = field.getAnnotation(TableColumnName.class);
        if (annotation != null) {
            return annotation.value();
        }
        return "";
    }

    @Override
    public T loadValueAt(int rowIndex, int columnIndex) {
        // Returns the whole bean for the row; columnIndex is not used.
        return identities.get(rowIndex);
    }

    @Override
    public int getColumnCount() {
        return (ignoreNumbering) ? fields.length : fields.length + 1;
    }

    @Override
    public DefaultTableColumnModel getColumnModel() {
        // A new column model is built on each call and captures the current fields and numbering
        // flag.
        return new DisplayableBeanColumnModel(fields, ignoreNumbering);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (!ignoreNumbering) {
            if (columnIndex == 0) {
                return;
            }
        }
        Object item = identities.get(rowIndex);
        Field field = fields[ignoreNumbering ? columnIndex : columnIndex - 1];
        try {
            BeanTypeConverter converter = INSTANCES.get(field);
            // A null from the converter means the input could not be stored, so the bean is left
            // unchanged; MoneyBeanTypeConverter, for example, returns null for text that does not
            // parse.
            Object converted = converter.convertForStorage(aValue);
            if (converted == null) {
                return;
            }
            // The setter name is "set" plus the field name with its first letter upper-cased, so
            // field amount gives setAmount. It must be public and take exactly the field's
            // declared type, otherwise the lookup throws and the exception is only printed.
            Method method = item.getClass().getMethod("set" + field.getName().substring(0, 1).toUpperCase() +
                    field.getName().substring(1), field.getType());
            if (method != null) {
                method.setAccessible(true);
                method.invoke(item, converted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (!ignoreNumbering) {
            if (columnIndex == 0) {
                // Serial numbers are 1-based: row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            }
        }
        Object item = identities.get(rowIndex);
        Field field = fields[ignoreNumbering ? columnIndex : columnIndex - 1];
        BeanTypeConverter converter = INSTANCES.get(field);
        try {
            // The getter follows the same naming rule: field amount is read through a public
            // no-argument getAmount.
            Method method = item.getClass().getMethod("get" + field.getName().substring(0, 1).toUpperCase() +
                    field.getName().substring(1));
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            Object obj = method.invoke(item);
            if (obj == null) {
                // A null property shows the converter's input hint instead, e.g. "0.00" for money
                // or a new empty String for a String field under the default converter.
                return converter.tipsForInput(field.getType());
            }
            return converter.convertForDisplay(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (!ignoreNumbering) {
            if (columnIndex == 0) {
                return String.class;
            }
        }
        BeanTypeConverter converter = INSTANCES.get(fields[ignoreNumbering ? columnIndex : columnIndex - 1]);
        // The column class comes from the field's converter, and every converter shown here
        // reports String.
        return converter.getDisplayClass();
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (!ignoreNumbering) {
            if (columnIndex == 0) {
                return "S/N";
            }
        }
        Field field = fields[ignoreNumbering ? columnIndex : columnIndex - 1];
        TableColumnName annotation = field.getAnnotation(TableColumnName.class);
        if (annotation != null) {
            return annotation.value();
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Reporting mode makes every cell read-only whatever the annotations say.
        if (isReportingMode()) {
            return false;
        }
        if (!ignoreNumbering) {
            if (columnIndex == 0) {
                return false;
            }
        }
        Field field = fields[ignoreNumbering ? columnIndex : columnIndex - 1];
        TableColumnName annotation = field.getAnnotation(TableColumnName.class);
        if (annotation != null) {
            return annotation.editable();
        }
        return false;
    }

    /**
     * Sets column widths from each field's wordLength and holds the serial column between 32 and
     * 50 pixels.
     */
    private static final class DisplayableBeanColumnModel extends DefaultTableColumnModel {

        private Field fields[];
        private boolean ignoreNumbering;

        public DisplayableBeanColumnModel(Field fields[], boolean ignoreNumbering) {
            this.fields = fields;
            this.ignoreNumbering = ignoreNumbering;
        }

        @Override
        public TableColumn getColumn(int columnIndex) {
            TableColumn column = super.getColumn(columnIndex);
            if (!ignoreNumbering) {
                if (columnIndex == 0) {
                    column.setMinWidth(32);
                    column.setMaxWidth(50);
                    column.setPreferredWidth(46);
                    return column;
                }
            }
            Field field = fields[ignoreNumbering ? columnIndex : columnIndex - 1];
            TableColumnName annotation = field.getAnnotation(TableColumnName.class);
            if (annotation != null) {
                // Wide columns get some slack: wordLength 150 gives min 130, preferred 150 and max
                // 200. Narrower ones, including the default 50, are fixed at exactly wordLength.
                if (annotation.wordLength() > 100) {
                    column.setMinWidth(annotation.wordLength() - 20);
                    column.setMaxWidth(annotation.wordLength() + 50);
                    column.setPreferredWidth(annotation.wordLength());
                } else {
                    column.setMinWidth(annotation.wordLength());
                    column.setMaxWidth(annotation.wordLength());
                    column.setPreferredWidth(annotation.wordLength());
                }
            }
            return column;
        }
    }

}
