/*
 * Renders a data table fragment by filling a template with the headings, actions, titles and URLs
 * supplied by an AbstractDataTableManagementModule. The constructors set the action list, the
 * summary module and optional query parameter sets. executeModule then fills the template in
 * stages: the headings list, then the actions list into that result, then the named values, and
 * returns the final text. Each render also draws fresh random identifiers for the table element
 * and its variable name and keeps them in fields, so the fields hold the values from the most
 * recent render.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.plugin.web.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class DataTableComponent extends AbstractWebPageModule {

    private final AbstractDataTableManagementModule tableModule;
    private final Module tableSummary;
    private final List<TableAction> actions;
    /**
     * Query parameter sets appended to the data URL; the first constructor leaves this null, and
     * executeModule checks for null before using it.
     */
    private List<ParameterSet> paramUnits;
    private String renderedTableId;
    private String tableVariableName;

    /**
     * Keeps the given summary module and starts the action list with only the refresh action;
     * paramUnits is not assigned here.
     */
    public DataTableComponent(AbstractDataTableManagementModule tableModule, Module tableSummary) {
        super();
        this.tableModule = tableModule;
        this.tableSummary = tableSummary;
        actions = new ArrayList<>();
        actions.add(new TableAction("a1-viewitems", "Refresh Data"));
    }

    /**
     * Copies the caller's actions without adding the refresh action, so the table shows exactly
     * the given actions; the summary is the default module, which returns an empty string.
     */
    public DataTableComponent(AbstractDataTableManagementModule tableModule, List<TableAction> actions) {
        super();
        this.tableModule = tableModule;
        this.tableSummary = new DataTableDefaultSummaryModule();
        this.actions = new ArrayList<>(actions);
        paramUnits = new ArrayList<>();
    }

    /**
     * Appends the refresh action after the caller's actions, and stores units as passed in, so
     * later changes to that list change the query built at render time.
     */
    public DataTableComponent(AbstractDataTableManagementModule tableModule, List<ParameterSet> units, List<TableAction> actions) {
        super();
        this.tableModule = tableModule;
        this.tableSummary = new DataTableDefaultSummaryModule();
        this.actions = new ArrayList<>(actions);
        this.actions.add(new TableAction("a1-viewitems", "Refresh Data"));
        paramUnits = units;
    }

    /**
     * Default setup: empty default summary, only the refresh action, and an empty parameter list.
     */
    public DataTableComponent(AbstractDataTableManagementModule tableModule) {
        super();
        this.tableModule = tableModule;
        this.tableSummary = new DataTableDefaultSummaryModule();
        actions = new ArrayList<>();
        actions.add(new TableAction("a1-viewitems", "Refresh Data"));
        paramUnits = new ArrayList<>();
    }

    public DataTableComponent(AbstractDataTableManagementModule tableModule, Module tableSummary, List<TableAction> actions) {
        super();
        this.tableModule = tableModule;
        this.tableSummary = tableSummary;
        this.actions = new ArrayList<>(actions);
        paramUnits = new ArrayList<>();
    }

    public List<ParameterSet> getParamUnits() {
        return paramUnits;
    }

    public final void setParamUnits(List<ParameterSet> paramUnits) {
        this.paramUnits = paramUnits;
    }

    /**
     * Returns true for every request and connection.
     */
    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings dataConnection) {
        return true;
    }

    @Override
    public String getResourcePath() {
        return "/components";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings dataConnection) {
        // Headings are read by position 0 to size-1, so a map {0:"Name", 1:"Price"} yields two
        // headings in that order; a key outside that range is never read, and a missing position
        // yields a heading with a null title.
        Map<Integer, String> tableHeadings = tableModule.getTableHeadings(request, dataConnection);
        List<TableHeading> headings = new ArrayList<>(tableHeadings.size());
        for (int i = 0, headingSize = tableHeadings.size(); i < headingSize; i++) {
            String title = tableHeadings.get(i);
            TableHeading th = new TableHeading(title);
            headings.add(th);
        }
        String completeHeading = interfaceWithDabarList(moduleTemplate, "tableHeadings", headings);
        String completeActions = interfaceWithDabarList(completeHeading, "tableActions", actions);
        // Stays empty when no summary module was given.
        String dataSummaryQueryUrl = "";
        if (tableSummary != null) {
            dataSummaryQueryUrl = tableSummary.getModuleId();
        }
        String dataQueryUrl = "";
        String reportTitle = "";
        String reportDetails = "";
        // These fallbacks are used only when tableModule is null.
        String dataPreviewUrl = "RecordDefaulDetailsPreview";
        String defActionButton = "Save To Server";
        String defHelpPanel = "";
        if (tableModule != null) {
            dataQueryUrl = tableModule.getModuleId();
            reportTitle = tableModule.getTableTitle(request, dataConnection);
            reportDetails = tableModule.getTableDetails(request, dataConnection);
            dataPreviewUrl = tableModule.getRecordActionModule(request, dataConnection);
            defActionButton = tableModule.getDefaultActionButtonName(request, dataConnection);
            defHelpPanel = tableModule.getUserGuidelinePanel(request, dataConnection);
        }
        // Adds a query string only when parameter sets exist, so the data URL becomes the module
        // id, then "?", then the converted sets.
        if (paramUnits != null && !paramUnits.isEmpty()) {
            dataQueryUrl += "?" + convertParamUnitsToString(paramUnits);
        }
        // With no table module the panel name is empty.
        String helpContent = loadTemplateFromPath(context, defHelpPanel, "/help");
        System.out.println("Help: " + helpContent);
        String sessionId = request.getSession().getId();
        // New identifiers are drawn on every render: "v_" followed by a lower-cased random key
        // generated with argument 9.
        renderedTableId = "v_" + CommonRandomNoUtils.generateRandomAlphaKey(9).toLowerCase();
        tableVariableName = "v_" + CommonRandomNoUtils.generateRandomAlphaKey(9).toLowerCase();
        // Each key names a template placeholder, and validators are fetched from the table module
        // at this point.
        return interfaceTemplateWithBeanMap(completeActions, "tableTitle", reportTitle, "tableDetails",
                reportDetails, "dataQueryUrl", dataQueryUrl, "dataPreviewUrl", dataPreviewUrl,
                "sessionId", sessionId, "actionName", defActionButton, "guidelinesPanel", helpContent, "variableName", tableVariableName,
                "featureTableId", renderedTableId, "validators",getValidators(request, dataConnection),
                "dataSummaryQueryUrl", dataSummaryQueryUrl);
    }

    /**
     * Passes the table module's validators through unchanged.
     */
    public String getValidators(HttpServletRequest request, BridgeSettings dataConnection){
      return   tableModule.getValidators(request, dataConnection);
    }
}
