/*
 * Provides UserKeys entries to the generic spread-table choice form: the list of users to offer, a
 * UserKeyChoiceRenderer to draw them, and no default item. The superclass drives the form and
 * calls these three hooks.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.List;

public class SimpleUserSpreadTableViewObjectInputForm extends SimpleSpreadTableViewObjectInputForm<UserKeys>{
    
    private List<UserKeys> users;
   
    public SimpleUserSpreadTableViewObjectInputForm(List<UserKeys> users) {
        // The list is stored by reference, so the caller's later changes to it are what
        // getListOfItems returns.
        this.users = users;
    }
    
    public SimpleUserSpreadTableViewObjectInputForm() {
        // Without an argument the form starts with an empty, modifiable list.
        this.users = new ArrayList<>();
    }

    @Override
    public SimpleSpreadTableViewRenderer<UserKeys> getRenderer() {
        return new UserKeyChoiceRenderer();
    }

    @Override
    public List<UserKeys> getListOfItems() {
        return users;
    }

    @Override
    public UserKeys getDefaultItem() {
        // No default item is supplied, so nothing is offered as the preset choice.
        return null;
    }
}
