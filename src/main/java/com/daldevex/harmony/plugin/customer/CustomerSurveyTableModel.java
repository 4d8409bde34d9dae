/*
 * Table model that lists customer survey forms from a read operation, one CustomerFeedbacks per
 * row, with their title, question count and details in four read-only columns. The question count
 * comes from a separate count operation run for each form.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.CustomerFeedbacks;
import com.daldevex.salespoint.operations.customer.survey.ListElementsForFeedbackOperation;

public class CustomerSurveyTableModel extends AbstractDataManagementTableModel<CustomerFeedbacks> {


    public CustomerSurveyTableModel(AbstractReadListOperation<CustomerFeedbacks> customerIdOps) {
        // The rows come from the given read operation.
        setOperation(customerIdOps);
    }


    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Object getValueAt(int row, int column) {
        CustomerFeedbacks c = get(row);
        // The element count runs on every cell request, for every column, not only column 2. The
        // operation's result is a Long.
        Long elementsCount = new ListElementsForFeedbackOperation.CountElementsForFeedback(c).operate();
        switch (column) {
            case 0:
                // The serial number counts from 1, so row 0 shows "1".
                return String.valueOf((row + 1));
            case 1:
                return c.getTitleOfForm();
            case 2:
                // The raw Long goes into the cell without formatting.
                return elementsCount;
            case 3:
                return c.getDetailsOfForm();
            default:
                return "";
        }
    }


    protected String getColumnDimensions(int columnIndex) {
        // Each entry holds three comma-separated widths; the details column gets the widest range,
        // 140 to 860.
        switch (columnIndex) {
            case 0:
                return "40,50,60";
            case 1:
                return "340,350,560";
            case 2:
                return "80,180,260";
            case 3:
                return "140,700,860";
            default:
                return "140,150,160";
        }
    }

    @Override
    public String getColumnName(int column) {

        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Survey Title";
            case 2:
                return "No of Questions";
            case 3:
                return "Details";
            default:
                return "";
        }
    }

    @Override
    public String getImageUrl(int row, int column) {

        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
