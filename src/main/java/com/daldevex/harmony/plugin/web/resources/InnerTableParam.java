/*
 * Snapshot of a table module's title, details, headings and module id, read once when the object
 * is built, plus form settings assigned afterwards. Later changes in the module are not reflected
 * here, and the setters replace individual values.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class InnerTableParam implements Serializable {

    private String tableTitle;
    private String tableDetails;
    private String dataQueryUrl;
    private Map<Integer, String> tableHeadings;
    private Boolean updatingFormMode;
    private String buttonMessage;

    private String advancedFormClassName;

    /**
     * Needs a non-null tableModule, because every value is read from it immediately;
     * updatingFormMode starts false and buttonMessage stays null until it is set.
     */
    public InnerTableParam(AbstractDataTableManagementModule tableModule, HttpServletRequest request, BridgeSettings dataConnection, String advancedFormClassName) {
        tableTitle = tableModule.getTableTitle(request, dataConnection);
        tableDetails = tableModule.getTableDetails(request, dataConnection);
        tableHeadings = tableModule.getTableHeadings(request, dataConnection);
        dataQueryUrl = tableModule.getModuleId();
        updatingFormMode = false;
        this.advancedFormClassName = advancedFormClassName;
    }

    public Boolean getUpdatingFormMode() {
        return updatingFormMode;
    }

    public void setUpdatingFormMode(Boolean updatingFormMode) {
        this.updatingFormMode = updatingFormMode;
    }

    public String getButtonMessage() {
        return buttonMessage;
    }

    public void setButtonMessage(String buttonMessage) {
        this.buttonMessage = buttonMessage;
    }

    public String getAdvancedFormClassName() {
        return advancedFormClassName;
    }

    public void setAdvancedFormClassName(String advancedFormClassName) {
        this.advancedFormClassName = advancedFormClassName;
    }

    /**
     * True whenever a form class name is set, even an empty one.
     */
    public boolean containForms() {
        return this.advancedFormClassName != null;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public String getDataQueryUrl() {
        return dataQueryUrl;
    }

    public void setDataQueryUrl(String dataQueryUrl) {
        this.dataQueryUrl = dataQueryUrl;
    }

    public String getTableDetails() {
        return tableDetails;
    }

    /**
     * Returns the stored map itself, so changes made through it are seen by this object.
     */
    public Map<Integer, String> getTableHeadings() {
        return tableHeadings;
    }

    public void setTableHeadings(Map<Integer, String> tableHeadings) {
        this.tableHeadings = tableHeadings;
    }

    /**
     * Prints the details value under the label reportTitle, and leaves out the form fields.
     */
    @Override
    public String toString() {
        return "InnerTableParam{" + "tableTitle=" + tableTitle + ", reportTitle=" + tableDetails + ", dataQueryUrl=" + dataQueryUrl + ", tableHeadings=" + tableHeadings + '}';
    }

}
