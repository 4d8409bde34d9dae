/*
 * Shows sales staff as a five-column grid of choices and passes the chosen person to a
 * sales-posting handler. setSalesInterface both stores the handler and loads the staff list
 * through setList, so picking someone does nothing until it has been called. Each selection calls
 * processStaffForCurrentSale with a fresh dialog manager.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewObjectInputForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.inputs.UserKeyChoiceRenderer;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.List;

public class SimpleWaiterSpreadTableViewObjectInputForm extends SimpleSpreadTableViewObjectInputForm<UserKeys> {

    private List<UserKeys> users;
    private UserKeyChoiceRenderer userRenderer;
    /**
     * Null until setSalesInterface runs, and selections are ignored while it is null.
     */
    private StaffSalesPostingInterface salesInterface;

    public SimpleWaiterSpreadTableViewObjectInputForm(List<UserKeys> users) {
        this.users = users;

        userRenderer = new UserKeyChoiceRenderer();
        userRenderer.setTheme("F67321");

        hideTitleBar();
        updateRowHeight(48);
        setColumnCount(5);
    }

    public SimpleWaiterSpreadTableViewObjectInputForm() {

        userRenderer = new UserKeyChoiceRenderer();
        userRenderer.setTheme("F67321");

        hideTitleBar();
        updateRowHeight(48);
        setColumnCount(5);
    }

    public StaffSalesPostingInterface getSalesInterface() {
        return salesInterface;
    }

    /**
     * Replaces any list given to the constructor with the sales-only users query.
     */
    public void setSalesInterface(StaffSalesPostingInterface salesInterface) {
        this.salesInterface = salesInterface;
        users = (List) new LoadAdminUserOperation.LoadSalesOnlyUserOperation().operate();
        setList(users);
    }

    /**
     * A new NiceDialogInteractionManager is created for each selection and passed to the handler.
     */
    @Override
    public void onItemSelectionMade(UserKeys selected) {
        System.out.println("selected: " + selected);
        if (salesInterface != null) {
            salesInterface.processStaffForCurrentSale(selected, new NiceDialogInteractionManager<>());
        }

    }

    @Override
    public SimpleSpreadTableViewRenderer<UserKeys> getRenderer() {
        return userRenderer;
    }

    @Override
    public List<UserKeys> getListOfItems() {
        return users;
    }

    @Override
    public UserKeys getDefaultItem() {
        return null;
    }

}
