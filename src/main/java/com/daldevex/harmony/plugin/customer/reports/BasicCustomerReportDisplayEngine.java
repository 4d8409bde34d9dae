/*
 * Supplies the cell text, header names, icon file names and column dimension strings for a
 * nine-column customer listing, with one Customer per row. A table built on the
 * CustomerReportDisplayEngine contract reads getColumnCount, then calls getColumnName, getValueAt
 * and getImageUrl for each index. The case ranges in those switches must therefore stay in step
 * with the count of 9. Any column without a case falls back to an empty string or to the default
 * dimension string.
 */
package com.daldevex.harmony.plugin.customer.reports;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Customer;

public class BasicCustomerReportDisplayEngine  implements CustomerReportDisplayEngine{

    @Override
    public int getColumnCount() {
        // Equals the highest column case in getValueAt and getColumnName (8) plus one; raising it
        // without adding cases gives empty cells and headers.
        return 9;
    }

    @Override
    public String getImageUrl(Customer customer, int row, int column) {
        // Icons are placed beside text columns: column 1 (Account ID) shows a staff icon for proxy
        // customers, column 2 (Name) a birthday icon, and column 3 (Mobile No) a mobile icon when
        // the number passes the GSM check.
        switch (column){
            
            case 1: return customer.getSalesCustProxy()? "staff24.png":"";
            case 2: return customer.isCelebratingToday()? "birthday32.png":"";
            case 3: return CommonDataUtils.containsGSM(customer.getMobilePhone())? "mobile24.png":"";
                
            default: return "";
                
        }
    }

    @Override
    public Object getValueAt(Customer c, int row, int column) {
        switch (column) {
            
            // The serial number is 1-based, so row 0 shows "1".
            case 0: return String.valueOf(row + 1);
            case 1: return c.getReferenceNo();
            // The salutation is added in parentheses with no space before it; for example, name
            // "Ada" with salutation "Mrs" gives "Ada(Mrs)".
            case 2: return c.getCustomerName() + "(" + c.getSalutation() + ")";
            case 3: return c.getMobilePhone();
            case 4: return c.getEmailAddress();
            case 5: return c.getContactAddress() + " (" + c.getStateOfbase() + ")";
            case 6: return c.getMobileOtherPhone();
            case 7: return c.getMaritalStatus();
            case 8: return CommonDateUtils.formatDate3(c.getRegisterDate());
                
            default: return "";
        }

    }

    @Override
    public String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            // Each value is three comma-separated numbers; columns 4, 6, 7 and 8 use the default
            // string.
            case 0 :  return "10,20,60";
            case 1 :  return "100,120,560";
            case 2 : return "100,220,560";
            case 3 : return "100,150,560";
            case 5 : return "100,150,560";
            
            default: return "140,120,260";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0: return "S/N";
            case 1: return "Account ID";
            case 2: return "Name";
            case 3: return "Mobile No";
            case 4: return "Email";
            case 5: return "Address";
            case 6: return "Other Mobile";
            case 7: return "Marital Status";
            case 8: return "Added Date";

            default: return "";
        }
    }
    
}
