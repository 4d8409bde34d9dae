/*
 * Lets a user pick one staff account and a date range, then sends that staff member's aggregated
 * sales invoice report to the default receipt printer. All user keys are loaded into a
 * single-choice list, and the date prompt appears only after a profile is returned. The chosen
 * account and the range's start and end dates go to the report builder, which is wrapped in a
 * thermal receipt job tagged "STAFF-REPORT".
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.List;

/**
 * Declares the admin key role and the manager sales-report permission key as the access
 * requirement for this action.
 */
@UIRole(
        roleName = {KeyType.ADMIN_KEY},
        roleKeys = "MANAGER_can_access_sales_report")
public class PrintQuickMyReportAction extends HAExtendedUIPluginAction {

    public PrintQuickMyReportAction() {
        super(L.say("Print Cashier Report...", ""), "print16.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
        List<UserKeys> users = new ListUserKeysOperation().operate();

        userslist.setModels(users);
        userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {

            @Override
            public String renderItem(UserKeys o) {
                // Each row reads as the full name followed by the staff id in parentheses, for
                // example a name then "(S012)".
                return o.getFullname() + " (" + o.getStaffId() + ")";
            }
        });
        userslist.setQuestion("Select cashier profile to print...");
        // Waits for the user's answer in a 331 by 400 dialog; a null result means no profile was
        // chosen, and nothing is asked or printed.
        UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 331, 400);
        if (pass != null) {
            DateDimension dd = ops.askForDateRange();

            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();

            // The printer name is read from the hardware settings on every run, so a changed
            // default receipt printer is used the next time.
            ThermalReceiptPrinting.test(defPrinter,
                    new ThermalReceiptPrinting(new AggregateSalesInvoiceReportPerStaffPrint(pass, dd.getStartDate(), dd.getEndDate()),
                            "STAFF-REPORT"));
        }
    }
}
