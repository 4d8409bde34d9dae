/*
 * Holds the row labels of a petty cash flow statement, from opening cash through cash, card,
 * transfer, credit and expense lines to closing cash, and names three columns: Title, Debit and
 * Credit. The constructor fills the labels, and a map from string keys to Long amounts starts
 * empty.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PettyCashFlowStatementModel extends ContextTableModel<ISKey> {

    /**
     * Row labels, 17 in all, kept in the order the constructor adds them.
     */
    private List<String> titles = new ArrayList<String>();
    /**
     * String keys to Long amounts; nothing in this class adds entries.
     */
    private Map<String, Long> valuesMap = new HashMap<String, Long>();

    public PettyCashFlowStatementModel(List<DateDimension> periods, ReportChartButtonControl buttonCOntrol) {
        // Labels go in statement order: the opening balance, then cash, card, transfer, credit and
        // expense lines, then cash to bank and the closing balance.
        titles.add("Opening Cash");
        titles.add("Cash (Sales)");
        titles.add("Cash (Receipts)");
        titles.add("Cash (Back)");
        titles.add("Cash (Change)");
        titles.add("Cards");
        titles.add("Cards (POS Terminal)");
        titles.add("Cards (Cash Back)");
        titles.add("E-Transfers");
        titles.add("Credits");
        titles.add("Credits (Receipts)");
        titles.add("Credits (Deposits)");
        titles.add("Expenses");
        titles.add("Expenses (Cash)");
        titles.add("Expenses (Bank)");
        titles.add("Cash To Bank");
        titles.add("Closing Cash");
    }

    @Override
    public int getRowCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getColumnCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getValueAt(int row, int column) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column, Debit and Credit included, reports String as its class whatever the index.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        // Column 0 is the label and columns 1 and 2 are the debit and credit sides; any other
        // index, negative ones included, gives an empty name rather than an exception.
        switch (column) {
            case 0:
                return "Title";
            case 1:
                return "Debit";
            case 2:
                return "Credit";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
