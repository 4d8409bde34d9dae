/*
 * Writes table headings and rows into a spreadsheet through the ExcelGenerationTool hooks.
 * Headings take row 0, and data row r takes row r+1. A cell whose text parses as a double is
 * written as a number, and any other cell as a string.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComponentTableDataToExcelOperation extends ExcelGenerationTool {

    private final Map<Integer, String> tableHeadings;
    private final List<List> datalist;

    public ComponentTableDataToExcelOperation(Map<Integer, String> tableHeadings, List<List> datalist) {
        this.tableHeadings = tableHeadings;
        this.datalist = datalist;
    }

    @Override
    protected void writeOutData() {
        Set<Integer> headerIndex = tableHeadings.keySet();

        // The headings map must be keyed 0 to size-1; any other key layout leaves gaps with null
        // titles.
        for (int i = 0; i < headerIndex.size(); i++) {
            String valHead = tableHeadings.get(i);
            writeString(i, 0, valHead);
        }

        int rows = datalist.size();

        for (int r = 0; r < rows; r++) {
            List objectsRow = datalist.get(r);
            int columns = objectsRow.size();

            for (int c = 0; c < columns; c++) {
                // Each cell is turned into text first, so a null cell becomes the string "null"
                // and is written as text.
                Object value = "" + objectsRow.get(c);
                boolean columnsAsNumbers = false;
                try {
                    // The parse only decides the cell type. For example, "12.5" is written as a
                    // number, while "12,5" and "abc" are written as strings.
                    Double.parseDouble("" + value);
                    columnsAsNumbers = true;
                } catch (Exception e) {
                }
                if (columnsAsNumbers) {
                    writeNumber(c, r + 1, value);
                } else {
                    writeString(c, r + 1, value);
                }

            }

        }
    }

}
