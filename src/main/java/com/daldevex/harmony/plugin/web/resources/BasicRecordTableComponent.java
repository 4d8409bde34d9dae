/*
 * A reusable page component that renders a data table described by an
 * AbstractDataTableManagementModule. executeModule loads the component template from /components
 * and fills a heading list from the module's headings. It then merges the module's table config
 * with a title, a data URL that carries any parameter sets, and two random ids that the
 * client-side table code can reference. The ids are stored so a caller can read them once
 * rendering is done.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonRandomNoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class BasicRecordTableComponent extends AbstractWebPageModule {

    private final AbstractDataTableManagementModule tableModule;
    /**
     * Parameter sets that are appended as a query string to the table's data URL; an empty list
     * adds no query.
     */
    private List<ParameterSet> units;
    /**
     * Both ids are null until executeModule has run, and each run replaces them with new random
     * values.
     */
    private String renderedTableId;
    private String tableVariableName;

    public BasicRecordTableComponent(AbstractDataTableManagementModule tableModule) {
        this.tableModule = tableModule;
        this.units = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes later show up in the data URL.
     */
    public BasicRecordTableComponent(AbstractDataTableManagementModule tableModule, List<ParameterSet> units) {
        this.tableModule = tableModule;
        this.units = units;
    }

    public BasicRecordTableComponent(AbstractDataTableManagementModule tableModule, ParameterSet unit) {
        this.tableModule = tableModule;
        this.units = new ArrayList<>();
        this.units.add(unit);
    }

    @Override
    public String getResourcePath() {
        return "/components";
    }

    @Override
    public boolean isAuthorized(HttpServletRequest req, BridgeSettings env) {
        return true;
    }

    public AbstractDataTableManagementModule getTableModule() {
        return tableModule;
    }

    public List<ParameterSet> getUnits() {
        return units;
    }

    public String getRenderedTableId() {
        return renderedTableId;
    }

    public String getTableVariableName() {
        return tableVariableName;
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings env) {
        // Ignores the template passed in and loads the component's own template for this instance.
        moduleTemplate = loadModuleTemplate(context, this);

        Map<Integer, String> tableHeadings = tableModule.getTableHeadings(request, env);

        List<TableHeading> headings = new ArrayList<>(tableHeadings.size());
        int headingSize = tableHeadings.size();
        // The headings map is read by index from 0 to size-1, so its keys must be consecutive from
        // 0; a missing index gives a null title.
        for (int i = 0; i < headingSize; i++) {
            String title = tableHeadings.get(i);

            headings.add(new TableHeading(title));
        }
        String dataQueryUrl = "";
        String reportTitle = "";
        String reportDetails = "";
        if (tableModule != null) {
            dataQueryUrl = tableModule.getModuleId();
            reportTitle = tableModule.getTableTitle(request, env);
            reportDetails = tableModule.getTableDetails(request, env);
        }

        if (!getUnits().isEmpty()) {
            // For example, module id "sales" with one parameter set becomes "sales?" followed by
            // that set's encoded form.
            dataQueryUrl += "?" + convertParamUnitsToString(units);
        }
        // Each id is "v_" plus 9 lowercased random letters, 11 characters in total, so two tables
        // on one page are unlikely to share an id.
        renderedTableId = "v_" + CommonRandomNoUtils.generateRandomAlphaKey(9).toLowerCase();
        tableVariableName = "v_" + CommonRandomNoUtils.generateRandomAlphaKey(9).toLowerCase();
        // The headings are expanded into the template before the map is applied, so the config
        // keys can also fill placeholders inside the heading markup.
        String completeHeading = interfaceWithDabarList(moduleTemplate, "tableHeadings", headings);
        // The config map returned by the table module is changed in place by the puts below.
        Map<String, Object> params = tableModule.getTableConfig(request, env);
        params.put("reportTitle", reportTitle);
        params.put("dataQueryUrl", dataQueryUrl);
        params.put("variableName", tableVariableName);
        params.put("featureTableId", renderedTableId);

        return interfaceTemplateWithMap(params, completeHeading);
    }

}
