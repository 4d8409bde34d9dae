package com.daldevex.data.madex;

import java.math.BigDecimal;

/**
 * Builds one table row as madex text with the positional keys "1" to the column count, for
 * example "1:{Name:};2:{Ada};3:{};4:{};". Columns fill from the left; with rightAligned they fill
 * from the last column leftwards, so new MadexSeq(4, true).add("9.00").add("Total:") puts
 * "Total:" in column 3 and "9.00" in column 4. Unfilled columns are written empty and additions
 * beyond the column count are dropped.
 */
public class MadexSeq {

    private final String[] cells;
    private final boolean rightAligned;
    private int filled;

    public MadexSeq(int columns) {
        this(columns, false);
    }

    public MadexSeq(int columns, boolean rightAligned) {
        this.cells = new String[Math.max(0, columns)];
        this.rightAligned = rightAligned;
    }

    public MadexSeq add(String value) {
        if (filled < cells.length) {
            int index = rightAligned ? cells.length - 1 - filled : filled;
            cells[index] = value;
            filled++;
        }
        return this;
    }

    /**
     * Adds a number without trailing zeros, so 2.0 is written "2" and 2.5 "2.5".
     */
    public MadexSeq addNumber(Number value) {
        if (value == null) {
            return add("");
        }
        return add(new BigDecimal(value.toString()).stripTrailingZeros().toPlainString());
    }

    public MadexSeq addObject(Object value) {
        return add(String.valueOf(value));
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            String cell = cells[i] == null ? "" : cells[i];
            buf.append(i + 1).append(":{").append(cell).append("};");
        }
        return buf.toString();
    }
}
