/*
 * Records a capital contribution into a bank account. performAction collects a ShopCapital from
 * AddCashFundingRecordForm, posts it with PostToCashOperation under the executing user, and
 * reports the outcome either way. When the action was built from a BankAccountTableModel, a
 * successful posting also asks that model to refresh the bank account chosen in the form.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.AddCashFundingRecordForm;
import com.daldevex.harmony.plugin.accounts.BankAccountTableModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.operations.accounts.PostToCashOperation;

import ha.lang.L;

@UIRole(roleName={KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY})
public class AddEquityCashAction extends HAExtendedUIPluginAction   {

    // Set only by the BankAccountTableModel constructor; it stays null otherwise, which skips the
    // refresh after posting.
    private BankAccountTableModel bankModel;
    private AbstractDataManagementTableModel<ShopCapital> model;

    public AddEquityCashAction(BankAccountTableModel tableModel) {
        super(L.say("Post Capital Contribution To Business...", new String[]{""}), tableModel,"cash32.png");
        bankModel =tableModel;
    }

    // Keeps the given model in the model field; bankModel stays null here, so no account refresh
    // follows a posting.
    public AddEquityCashAction(AbstractDataManagementTableModel<ShopCapital> model) {
        super(L.say("Post Capital Contribution To Business...", new String[]{""}), model,"cash32.png");
        this.model=model;
    }


    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        AddCashFundingRecordForm addCash=new AddCashFundingRecordForm();
        
        // A null result means no record was entered, and the action ends with no message.
        ShopCapital cap=(ShopCapital) ops.takeInputBeforeContinue(addCash, 500, 700);
        
        if(cap !=null){
            PostToCashOperation postToCash=new PostToCashOperation(cap,getActionExecutedBy());
            
            if(postToCash.operate()){
                ops.notifyBeforeClosing(L.say("Amount Posted TO Bank: #1",new String[]{CommonMathsUtil.formatToOrdinaryViewable(cap.getAmount())}));
                BankAccount selected=addCash.getBankAccount();
                
                if(bankModel !=null){
                    bankModel.refreshAccount(selected);
                }
            }else{
               ops.notifyBeforeClosing(L.say("Could Not Complete This Operation. Please Re Start and Try Again",new String[]{""})); 
            }
        }
    
    }


   

}
