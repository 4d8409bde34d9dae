/*
 * Table model that shows titled values, either as a two-column grid of title and value or, when
 * rowLevels is set, as one column where each title row is followed by its value row. The add*Info
 * methods turn numbers, money and dates into strings and then call addLabelInfo(String, String).
 * That method keeps the titles list for row order and the layoutInfo map for lookup by title. The
 * table methods read both by row index, and a separate map holds optional icon references per
 * title.
 */
package com.daldevex.harmony.plugin.basicmodels;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataLayoutModel extends ContextTableModel<String> {

    /**
     * Maps each title to its display string; in two-column mode its size is the row count.
     */
    private Map<String, String> layoutInfo;
    private Map<String, String> iconLayoutInfo;
    /**
     * Row order. In two-column mode each title appears once; in rowLevels mode entries alternate
     * title, value, title, value, so index 0 is a title and index 1 its value.
     */
    private LinkedList<String> titles;
    private final boolean rowLevels; //Instead of a table with headers each row contains the header and the next row the corresponding value
    private String tableTitle;
    private String column1Dimensions;
    private String column2Dimensions;
    private String tableTitleValue;
    private String titleSecond;

    public DataLayoutModel() {
        this(false);
    }

    public DataLayoutModel(boolean rowLevels) {
        this.rowLevels = rowLevels;
        tableTitleValue = "";
        tableTitle = "";
        layoutInfo = new HashMap<String, String>();
        iconLayoutInfo = new HashMap<String, String>();
        titles = new LinkedList<String>();
    }

    /**
     * Stores the value under the title and records the row order. In rowLevels mode both title and
     * value are appended, with null turned into an empty string, so a repeated title adds two more
     * entries. In two-column mode a repeated title only replaces the value and keeps its first
     * position.
     */
    public void addLabelInfo(String title, String data) {
        layoutInfo.put(title, data);
        if (rowLevels) {
            titles.add(title);
            if (data == null) {
                data = "";
            }
            titles.add(data);
        } else if (!titles.contains(title)) {
            titles.add(title);
        }
    }

    public void addIconInfo(String title, String iconRef) {
        iconLayoutInfo.put(title, iconRef);
    }

    public String getIconRef(String title) {
        return iconLayoutInfo.get(title);
    }

    /**
     * Appends the other model's titles as they are and copies all its title-value pairs,
     * overwriting values for shared titles; icon references are not copied and null is ignored.
     */
    public void addModel(DataLayoutModel addition) {
        if (addition != null) {
            titles.addAll(addition.getTitles());
            layoutInfo.putAll(addition.layoutInfo);
        }
    }

    @Override
    public String getStyle(int row, int column) {
        // Only the title column of the two-column layout is bold; every other cell gets the
        // inherited style.
        if ((rowLevels == false)
                && column == 0) {
            return "font-weight:bold;";
        } else {
            return super.getStyle(row, column);
        }
    }

    public void clearModel() {
        titles.clear();
        layoutInfo.clear();
        // New collections replace the cleared ones, so a list or map obtained earlier from
        // getTitles or getLayoutInfo no longer follows this model.
        layoutInfo = new HashMap<String, String>();
        titles = new LinkedList<String>();
        fireTableDataChanged();
    }

   

    public LinkedList<String> getTitles() {
        return titles;
    }

    /**
     * Builds one line per row by joining cells with tabs, asking getValueAt for ten columns on
     * each row, where columns past the layout give an empty string; the lines are then joined by
     * the utility.
     */
    public String getDataString() {
        List<String> tis = new ArrayList<String>();
        for (int row = 0; row < getRowCount(); row++) {
            StringBuilder buf = new StringBuilder();
            for (int col = 0; col < 10; col++) {
                buf.append(getValueAt(row, col)).append("\t");
            }
            tis.add(buf.toString());
        }
        return CommonDataUtils.listToLineSeperatedString(tis);
    }

    public Map<String, String> getLayoutInfo() {
        return layoutInfo;
    }

    public void addCashLabelInfo(String title, Long data) {
        addLabelInfo(title, CommonMathsUtil.formatToFinanceStandard(data));
    }

    public void addCashLabelInfo(String title, Double data) {
        addLabelInfo(title, CommonMathsUtil.formatToFinanceStandard(data));
    }

    public void addCashLabelInfoCoin(String title, Double data) {
        addLabelInfo(title, CommonMathsUtil.formatToFinanceStandard(CommonMathsUtil.doubleToLong(data)));
    }

    public void addNumberInfo(String title, Integer data) {
        // An Integer argument resolves to addLabelInfo(String, Object), so the number becomes text
        // by string concatenation, and a null becomes the text "null".
        addLabelInfo(title, data);
    }
    public void addNumberInfo(String title, Float data) {
        addLabelInfo(title, data);
    }
    public void addNumberInfo(String title, Double data) {
        addLabelInfo(title, data);
    }
    public void addNumberInfo(String title, Long data) {
        addLabelInfo(title, CommonDataUtils.formatByGrouping(data));
    }
    public void addDateLabelInfo(String title, Date data) {
        addLabelInfo(title, CommonDateUtils.formatDate3(data));
    }

    public void addTimeLabelInfo(String title, Date data) {
        addLabelInfo(title, CommonDateUtils.formatTime(data));
    }

    public void addLabelInfo(String title, Object data) {
        // Chosen only for non-String arguments, since a String matches the String overload more
        // closely; 12.5 is stored as "12.5".
        addLabelInfo(title, "" + data);
    }

  

    @Override
    public int getRowCount() {
        // Each label takes two rows here, one for the title and one for the value, so three labels
        // give six rows.
        if (rowLevels) {
            //Will be based on titles
            return layoutInfo.size() * 2;
        } else {
            return layoutInfo.size();
        }
    }

    @Override
    public int getColumnCount() {
        return rowLevels ? 1 : 2;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public String getColumn1Dimensions() {
        return column1Dimensions;
    }

    public final void setColumn1Dimensions(String column1Dimensions) {
        this.column1Dimensions = column1Dimensions;
    }

    public String getColumn2Dimensions() {
        return column2Dimensions;
    }

    public final void setColumn2Dimensions(String column2Dimensions) {
        this.column2Dimensions = column2Dimensions;
    }
  
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return column1Dimensions;
            case 1:
                return column2Dimensions;
            default:
                return "";
        }

    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        String title = titles.get(rowIndex);

        // Here the lookup moves back one entry, so a value row uses the title just before it: row
        // 3 reads titles[2].
        if (rowLevels) {//In this mode all rows refer to the sub sub level
            if (rowIndex > 0) {
                title = titles.get(rowIndex - 1);
            }
        }

        String iconRef = iconLayoutInfo.get(title);  //Icon would always be in the same row as title

        if (rowLevels) {
            switch (columnIndex) {
                case 0:
                    // Only odd rows, which are value rows, show the icon of their title; title
                    // rows get an empty string and other columns null.
                    return rowIndex % 2 == 1 ? iconRef : "";//icon located at odd location
                default:
                    return null;
            }
        } else {
            switch (columnIndex) {
                case 0:
                    return iconRef;
                case 1:
                    return null;
                default:
                    return null;
            }
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        String title = titles.get(rowIndex);

        if (rowLevels) {//In this mode all columns refer to the same row level
            switch (columnIndex) {
                case 0:
                    // Odd rows hold values and are indented by two spaces under their title;
                    // columns past the first are empty.
                    return rowIndex % 2 == 1 ? "  " + title : title;//Change row level with the title
                default:
                    return "";
            }
        } else {
            String data = layoutInfo.get(title);
            switch (columnIndex) {
                case 0:
                    return title;
                case 1:
                    return data;
                default:
                    return "";
            }
        }


    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public String getTableTitleValue() {
        return tableTitleValue;
    }

    public void setTableTitleValue(String tableTitleValue) {
        this.tableTitleValue = tableTitleValue;
    }

    public String getTitleSecond() {
        return titleSecond;
    }

    public void setTitleSecond(String titleSecond) {
        this.titleSecond = titleSecond;
    }

    @Override
    public String getColumnName(int column) {
        // The single column of rowLevels mode takes the table title; in two-column mode the second
        // header is titleSecond.
        if (rowLevels) {
            return tableTitle;
        } else {
            switch (column) {
                case 0:
                    return tableTitle;
                case 1:
                    return titleSecond;
                default:
                    return "";
            }
        }
    }
}
