/*
 * Base Swing table model that leaves the core table methods abstract and supplies default hooks
 * for cell values, context headings, tooltips and column widths. Its inner column model reads a
 * column's width string each time that column is fetched and applies it as minimum, maximum and
 * preferred width.
 */
package com.daldevex.desktop.tables;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class BasicTableModel<T> extends AbstractTableModel
{

    @Override
    public abstract int getRowCount();

    /**
     * The default hooks give no value, a fixed heading and an empty tooltip; subclasses override
     * the ones they use.
     */
    public Object loadValueAt(final int rowIndex, final int columnIndex)
    {
        return null;
    }

    public String loadContextHeadingFor(final int rowIndex, final int columnIndex)
    {
        return "Selected:";
    }

    public String loadToolTipMessage(final int rowIndex, final int columnIndex)
    {
        return "";
    }

    protected String getColumnDimensions(final int columnIndex) //FORMAT minwidth, maxwidth, preferredwidth
    {
        // The default matches the fallback widths used by the column model below.
        return "25,50,75";
    }

    public TableColumnModel getColumnModel()
    {
        // Each call builds a new column model, which reads widths from getColumnDimensions as
        // columns are fetched.
        return new ControlColumnModel();
    }

    public DefaultTableColumnModel getColumnModel2()
    {
        return new ControlColumnModel();
    }

    @Override
    public abstract int getColumnCount();

    @Override
    public abstract Object getValueAt(int rowIndex, int columnIndex);

    @Override
    public abstract Class<?> getColumnClass(int columnIndex);

    @Override
    public abstract String getColumnName(int columnIndex);

    @Override
    public abstract boolean isCellEditable(int rowIndex, int columnIndex);

    protected void cleanUp()
    {
    }

    /**
     * Applies this model's width string every time a column is fetched, replacing widths set on it
     * earlier.
     */
    private final class ControlColumnModel extends DefaultTableColumnModel
    {
        @Override
        public TableColumn getColumn(final int columnIndex)
        {
            final TableColumn tc = super.getColumn(columnIndex);
            tc.setResizable(true);

            String columnWidth = BasicTableModel.this.getColumnDimensions(columnIndex);
            // Example: "10,x,90" gives min 10 and preferred 90 while max keeps 50, since each part
            // falls back on its own; a string without exactly three parts keeps all three
            // defaults.
            final String[] widths = columnWidth.split(",");

            int wwid0 = 25;
            int wwid1 = 50;
            int wwid2 = 75;

            if (widths.length == 3)
            {
                try
                {
                    wwid0 = Integer.parseInt(widths[0]);
                }
                catch (Exception e)
                {
                }
                try
                {
                    wwid1 = Integer.parseInt(widths[1]);
                }
                catch (Exception e)
                {
                }
                try
                {
                    wwid2 = Integer.parseInt(widths[2]);
                }
                catch (Exception e)
                {
                }
            }

            // Swing keeps the preferred width between the minimum and maximum, so the default
            // 25,50,75 ends with a preferred width of 50.
            tc.setMinWidth(wwid0);
            tc.setMaxWidth(wwid1);
            tc.setPreferredWidth(wwid2);

            return tc;
        }
    }
}
