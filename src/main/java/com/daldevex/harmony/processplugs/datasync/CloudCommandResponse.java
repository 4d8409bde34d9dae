/*
 * Wraps the outcome of a cloud command: a success flag, an error status, an optional response
 * object and the originating CloudCommand. Every constructor also writes the result onto the
 * command, setting EXECUTED with "OK" on success, or ERROR with the error status as the response
 * on failure. toString renders the whole object as pretty-printed JSON through Gson.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.salespoint.entities.CloudCommand;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Transient;

public class CloudCommandResponse {
                
    private String errorStatus;
    private final List affectedObjects;
    private String errorMessage;
    private final CloudCommand commandObject;
    /**
     * This annotation is JPA's, not Java's transient modifier, so Gson's default serialization in
     * toString still includes this field.
     */
    @Transient
    private Object responseObject;
    public boolean successful;
    private boolean transferItem;
    private boolean inventoryItem;
    private boolean multipleItems;

    /**
     * No error status is passed in here, so a failure writes the field's current value as the
     * command response.
     */
    public CloudCommandResponse(boolean successful, CloudCommand commandObject) {
        this.successful = successful;
        this.commandObject = commandObject;
        this.affectedObjects = new ArrayList();
        if(successful){
            commandObject.setCommandStatus("EXECUTED");
            commandObject.setCommandResponse("OK");
        }
        else{
            commandObject.setCommandStatus("ERROR");
            commandObject.setCommandResponse(errorStatus);
        }
    }  

    public CloudCommandResponse(boolean successful, String errorStatus, CloudCommand commandObject) {
        this.successful = successful;
        this.errorStatus = errorStatus;
        this.commandObject = commandObject;
        this.affectedObjects = new ArrayList();
        if(successful){
            commandObject.setCommandStatus("EXECUTED");
            commandObject.setCommandResponse("OK");
        }
        else{
            commandObject.setCommandStatus("ERROR");
            commandObject.setCommandResponse(errorStatus);
        }
    }

    public CloudCommandResponse(boolean successful, String errorStatus, Object responseObject, CloudCommand commandObject) {
        this.successful = successful;
        this.errorStatus = errorStatus;
        this.responseObject = responseObject;
        this.affectedObjects = new ArrayList();
        this.commandObject = commandObject;
        if(successful){
            commandObject.setCommandStatus("EXECUTED");
            commandObject.setCommandResponse("OK");
        }
        else{
            commandObject.setCommandStatus("ERROR");
            commandObject.setCommandResponse(errorStatus);
        }
    }

    /**
     * The given list becomes the response object as is, while affectedObjects gets its own copy. A
     * null list makes the copy fail.
     */
    public CloudCommandResponse(boolean successful, String errorStatus, List affectedItems, CloudCommand commandObject) {
        this.successful = successful;
        this.errorStatus = errorStatus;
        this.responseObject = affectedItems;
        this.affectedObjects = new ArrayList(affectedItems);
        this.commandObject = commandObject;
        if(successful){
            commandObject.setCommandStatus("EXECUTED");
            commandObject.setCommandResponse("OK");
        }
        else{
            commandObject.setCommandStatus("ERROR");
            commandObject.setCommandResponse(errorStatus);
        }
    }
    
    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public boolean isMultipleItems() {
        return multipleItems;
    }

    public void setMultipleItems(boolean multipleItems) {
        this.multipleItems = multipleItems;
    }

    public boolean isTransferItem() {
        return transferItem;
    }

    public void setTransferItem(boolean transferItem) {
        this.transferItem = transferItem;
    }

    public boolean isInventoryItem() {
        return inventoryItem;
    }

    public void setInventoryItem(boolean inventoryItem) {
        this.inventoryItem = inventoryItem;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public List getAffectedObjects() {
        return affectedObjects;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public CloudCommand getCommandObject() {
        return commandObject;
    }

    @Override
    public String toString() {
        // Gson serializes every non-transient field, including the nested command and the affected
        // objects.
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        return gson.toJson(this);
    }
}
