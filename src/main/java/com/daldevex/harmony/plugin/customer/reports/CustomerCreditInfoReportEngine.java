/*
 * Narrows the basic customer report to six credit columns: serial number, name, phones, debt,
 * wallet balance and loyalty score, with no icons. getColumnDimensions is inherited, so columns 0
 * to 5 take the parent's dimension strings for those indexes even though the headings differ. Each
 * getValueAt call reads the sales currency from UIContext, and its name prefixes the three amount
 * cells.
 */
package com.daldevex.harmony.plugin.customer.reports;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;

import ha.lang.L;

public class CustomerCreditInfoReportEngine  extends BasicCustomerReportDisplayEngine{

    @Override
    public String getImageUrl(Customer customer, int row, int column) {
       // No cell shows an image, which overrides the parent's icon columns.
       return "";
    }

    @Override
    public int getColumnCount() {
         return 6;
         
    }

    @Override
    public Object getValueAt(Customer c, int row, int column) {
        c.getId();
        // Fetched on every cell request but used only by cases 3 to 5.
        Money m = UIContext.get().getSalesCurrency();
         
         
        switch (column) {
            

            case 0:
                return String.valueOf(row + 1);
            case 1:
                // The salutation is appended only when it is non-empty, so a blank one gives just
                // the name; getSalutation must not return null here or isEmpty throws.
                return c.getCustomerName() + (!c.getSalutation().isEmpty()? " (" + c.getSalutation() + ")" : "");
            case 2:
                // The other phone follows in parentheses only when it is non-empty, under the same
                // non-null requirement.
                return c.getMobilePhone() + (!c.getMobileOtherPhone().isEmpty() ? " (" + c.getMobileOtherPhone() + ")" : "");
            case 3: {
                Long debt = c.getDebt();
                // The "#1#2" template is filled with the currency name and then the formatted
                // amount, with no separator between them.
                return L.say("#1#2", m.getName(), CommonMathsUtil.formatToFinanceStandard(debt));
                }
            case 4: {
                Long creditBalance = c.getCreditBalance();
                return L.say("#1#2", m.getName(), CommonMathsUtil.formatToFinanceStandard(creditBalance));
                 }
            case 5: {
                Long  bonusPoints= c.getBonusPoints();
                // Bonus points use the same currency prefix and finance formatting as the money
                // columns.
                return L.say("#1#2", m.getName(), CommonMathsUtil.formatToFinanceStandard(bonusPoints));
            }

               
            default:
                return "";
        }


    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            

            case 0:
                return "S/N";
            case 1:
                return "Customer Name";
            case 2:
                return "Mobile No";
            case 3:
                return "Debt";
            case 4:
                return "Wallet Balance";
            case 5: return "Loyalty Score";


            default:
                return "";
        }

    }
    
}
