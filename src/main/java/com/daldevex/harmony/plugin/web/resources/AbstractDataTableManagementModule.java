/*
 * Serves a configurable data table over HTTP and turns submitted cell edits back into stored
 * objects. executeModule reads request parameters to pick one mode: validated form submission,
 * direct-editor submission, single inline cell edit, embedded record posting, or plain rendering
 * of the table as JSON, HTML, e-mailable HTML or an Excel file. Subclasses supply the columns,
 * headings, data source, per-cell rendering, object loading, per-cell value setting and the
 * database write. Cells that take edits share the id scheme "ele-<recordId>-<colIndex>", which
 * decodeKey and decodeColumn take apart again when the form comes back. The cell helpers check
 * isExcelMode so that the same getDataTableRowElement code yields markup for the browser and plain
 * text for export.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.core.TransactionResponse;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.jsoup.Jsoup;

public abstract class AbstractDataTableManagementModule extends StoreHarmonyPlainResponseAuthAction {

    /**
     * CSS class put on the label that wraps each row-selection checkbox built by
     * getAsSelectableColumn.
     */
    public static final String RECORD_CHECK_LABEL_CLASS = "daldevex-record-label";
    /**
     * Used both as a CSS class on selection checkboxes and as the id prefix for the checkbox and
     * its number span, giving ids such as "daldevex-record-4" and "daldevex-record-L4".
     */
    public static final String RECORD_CHECK_CLASS = "daldevex-record";

    /**
     * Number of cells built per row by getDataTable and by the embedded-posting path. Each call to
     * getDataTableRowElement receives a column index from 0 to this value minus one.
     */
    public abstract int getColumnSize(HttpServletRequest request, BridgeSettings bridgeSettings);

    /**
     * By default the user key is the decrypted store id. Subclasses can override it, and the
     * result is passed on as storeId to every data-source and row-element call.
     */
    public String getUserPrimaryId(HttpServletRequest request, BridgeSettings bridgeSettings) {
        String storeId = getDecryptedStoreId(request, bridgeSettings);
        return storeId;
    }

    /**
     * The modes are checked in a fixed order and the first that matches returns. They are
     * datatable_field_mode=YES, then any datatable_editablefield_mode value, then an id parameter,
     * then datatable_embed_form_mode=YES when posting yields an object, and finally the table
     * render. Responses for edits are semicolon-separated KEY:VALUE strings, and table responses
     * are JSON, HTML or a file-download marker.
     */
    @Override
    public final String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings) {
        dumpRequest(request);
        String storeId = getUserPrimaryId(request, bridgeSettings);
        DateDimension dd = getDateDimensions(request, bridgeSettings);
        //detect the mode mechanism
        //inline submission
        String datatable_field_mode = request.getParameter("datatable_field_mode");
        // Validation runs over every submitted cell before anything is loaded for writing, so one
        // bad cell rejects the whole submission. CELLS carries a comma list of "#id" selectors for
        // the invalid inputs.
        if (datatable_field_mode != null && datatable_field_mode.equalsIgnoreCase("YES")) {

            List inValidatedCellsList = getValidationForSubmittedData(request, bridgeSettings);
            if (!inValidatedCellsList.isEmpty()) {
                String cells = getInvalidCellAsSelectors(inValidatedCellsList);
                return "STATUS:FALSE;ALERT:warning;MSG:{INVALID_INPUT};INFO:{" + getInvalidSuggestions() + "};CELLS:{" + cells + "};";
            }
            // Only fields whose names start with "ele" are collected here. These are the names the
            // editable-column helpers give their inputs.
            List submittedObjects = getSubmittedObjectData(request, bridgeSettings, "ele");
            TransactionResponse resp = performDatabaseOperationOnObjects(request, submittedObjects, bridgeSettings);
            if (resp.isSuccess()) {
                return "STATUS:TRUE;ALERT:success;MSG:TRANSACTION_OK;INFO:{" + getDatabaseOperationFeedbackMessage(resp) + "};";
            } else {
                return "STATUS:FALSE;ALERT:warning;MSG:TRANSACTION_ERROR;INFO:{" + getDatabaseOperationFeedbackMessage(resp) + "};";
            }

        }
        // Unlike field mode, any non-null value turns this on, whatever its text, and no
        // validateCellInput screening takes place.
        String datatable_editablefield_mode = request.getParameter("datatable_editablefield_mode");

        if (datatable_editablefield_mode != null) {
            List submittedObjects = getSubmittedDataForDirectEditor(request, bridgeSettings);
            // If the "data" parameter yields no objects, the ordinary "ele-" form fields are used
            // instead, so both client styles reach performDatabaseOperationOnObjects.
            if (submittedObjects.isEmpty()) {
                submittedObjects = getSubmittedObjectData(request, bridgeSettings, "ele");
            }
            TransactionResponse resp = performDatabaseOperationOnObjects(request, submittedObjects, bridgeSettings);
            if (resp.isSuccess()) {
                return "STATUS:TRUE;ALERT:success;MSG:TRANSACTION_OK;INFO:{" + getDatabaseOperationFeedbackMessage(resp) + "};";
            } else {
                return "STATUS:FALSE;ALERT:warning;MSG:TRANSACTION_ERROR;INFO:{" + getDatabaseOperationFeedbackMessage(resp) + "};";
            }

        }

        // A single-cell edit sends the element id and the new value. An id such as "ele-42-3"
        // splits into three parts, giving object "42" and column 3. An id with any other number of
        // dash-separated parts returns an empty response.
        if (request.getParameter("id") != null) {//inline incoming request
            String paramKey;
            String paramValue;
            paramKey = request.getParameter("id");
            paramValue = request.getParameter("value");

            System.out.println("Analyze Param Key: paramKey: " + paramKey + " , paramValue: " + paramValue);
            String[] parts = paramKey.split("-");

            if (parts.length == 3) {
                String objectId = parts[1];
                String colNoId = parts[2];
                // A non-numeric third part makes Integer.parseInt throw NumberFormatException
                // here.
                Integer colIndex = Integer.parseInt(colNoId);
                return setValueForObjectFromInline(request, bridgeSettings, colIndex, objectId, paramValue);
            }
            return "";
        }

        //normal record view
        Gson gson = new Gson();

        // When peformRecordPostingToDatabase returns null (the default), this branch falls through
        // to the normal table render below. When it returns an object, only that one record is
        // rendered, as a JSON array of cell strings with row index 0.
        String embedded_field_state = request.getParameter("datatable_embed_form_mode");
        if (embedded_field_state != null && embedded_field_state.equalsIgnoreCase("YES")) {
            Object response = peformRecordPostingToDatabase(request, bridgeSettings);
            if (response != null) {
                List<String> irow = new ArrayList<>();
                for (int j = 0; j < getColumnSize(request, bridgeSettings); j++) {
                    Object ele = getDataTableRowElement(response, j, 0, request, storeId, dd.getStartDate(), dd.getEndDate(), bridgeSettings);
                    irow.add(ele == null ? "N/A" : ele.toString());
                }

                return gson.toJson(irow);
            }
        }

        // The "data" key wraps the row list, so the JSON has the shape {"data":[["a","b"],...]}.
        Map<String, List<List>> items2 = new HashMap<>();
        // The rows are built before the export checks below. During an Excel request the cell
        // helpers therefore already return plain text, because isExcelMode reads the same
        // daldevex_static_action parameter.
        List<List> datalist = getDataTable(request, storeId, dd.getStartDate(), dd.getEndDate(), bridgeSettings);
        //create excel & return
        if (getStaticActionMarker(request).equalsIgnoreCase("action_excel")) {
            // Sends back the absolute path of the generated workbook inside a
            // "file-download:{...};" marker instead of table content.
            return "file-download:{" + convertToExcel(getTableHeadings(request, bridgeSettings), datalist).getAbsolutePath() + "};";
        }

        if (getStaticActionMarker(request).equalsIgnoreCase("action_plain")) {
            return renderAsPlainTable(request, datalist, bridgeSettings);
        }
        if (getStaticActionMarker(request).equalsIgnoreCase("action_email")) {
            return renderAsEmailBasedTable(request, datalist, bridgeSettings);
        }
        items2.put("data", datalist);

        return gson.toJson(items2);
    }

    /**
     * Headings come from getTableHeadings, looked up by keys 0 to size minus one. Each row must
     * therefore hold at least as many cells as there are headings, or rowDate.get(j) throws
     * IndexOutOfBoundsException. Cell values are appended as they are, so markup made by the cell
     * helpers is kept as live HTML.
     */
    public String renderAsPlainTable(HttpServletRequest request, List<List> datalist, BridgeSettings bridgeSettings) {
        StringBuilder buf = new StringBuilder();
        buf.append("<div class=\"table-responsive\"><table class=\"table table-striped table-bordered datatable\">");
        buf.append("<thead><tr>");
        Map<Integer, String> heading = getTableHeadings(request, bridgeSettings);
        // The heading count, not getColumnSize, sets how many cells are written per row. Extra
        // cells in a row are dropped.
        int colSize = heading.size();
        for (int j = 0; j < colSize; j++) {
            String title = heading.get(j);
            buf.append("<th>");
            buf.append(title);
            buf.append("</th>");
        }
        buf.append("</tr></thead><tbody>");
        buf.append("\n");
        int rowCount = datalist.size();
        // One <tr> per row, followed by a newline so the output can be read line by line.
        for (int i = 0; i < rowCount; i++) {
            List rowDate = datalist.get(i);
            buf.append("<tr>");
            for (int j = 0; j < colSize; j++) {
                Object value = rowDate.get(j);
                buf.append("<td>");
                buf.append(value);
                buf.append("</td>");
            }
            buf.append("</tr>");
            buf.append("\n");

        }
        buf.append("</tbody></table></div>");
        buf.append("\n");
        return buf.toString();
    }

    /**
     * Builds the same table as renderAsPlainTable, but every style is written inline on each
     * element, so the table keeps its look where no stylesheet is available. The header row gets a
     * coloured background.
     */
    public String renderAsEmailBasedTable(HttpServletRequest request, List<List> datalist, BridgeSettings bridgeSettings) {
        StringBuilder buf = new StringBuilder();
        if (!getTableTitle(request, bridgeSettings).isEmpty()) {
            // The title box appears only when getTableTitle is non-empty. Its heading reads
            // "<title>: <details>", and with the defaults the details are the date range from
            // getTableDetails.
            buf.append(
                    "<div style=\"background: #f9f9f9;\n"
                    + "                 border: 1px solid #e4e5e7;\n"
                    + "                 border-radius: 2px;\n"
                    + "                 padding: 0px 6px;\n"
                    + "                 position: relative;\">\n"
                    + "                <h2 style=\"border-radius: 4px;display: inline-block;font-weight: bold;text-align: center;text-decoration: none !important;\n"
                    + "                    transition: opacity 0.1s ease-in;  color: #000; \n"
                    + "                    font-family: 'Open Sans', sans-serif !important;\n"
                    + "                    font-size: 14px;line-height: 1em;\">\n"
                    + "                    " + getTableTitle(request, bridgeSettings) + ": " + getTableDetails(request, bridgeSettings)
                    + "\n"
                    + "                </h2>\n"
                    + "            </div>\n"
                    + "             <div style=\" \n"
                    + "                 padding: 5px; \"> \n"
                    + "            </div>"
            ); //title + footer
        }

        // Wrapper box with padding around the table itself, added whether or not a title was
        // written.
        buf.append("<div style=\" \n"
                + "                 border-radius: 2px;\n"
                + "                 padding: 6px;\n"
                + "                 position: relative;\">");
        buf.append(
                "<table class=\"table\" style=\"display: table;margin: 0 0 0 0;width: 100%; border: none; border-spacing: 0;  \"> ");
        buf.append("<thead>");
        //header
        buf.append("<tr class=\"row header\" style=\"display: table-row; background: #99cc00;color: #ffffff;\">");
        // Same precondition as the plain table: heading keys run from 0 to size minus one, and
        // rows need that many cells.
        Map<Integer, String> heading = getTableHeadings(request, bridgeSettings);
        int colSize = heading.size();
        for (int j = 0; j < colSize; j++) {
            String title = heading.get(j);
            buf.append("<td class=\"cell\" style=\"font-weight: 600;font-size: 13px;border: 1px solid #e4e5e7;"
                    + "padding: 6px 12px;display: table-cell;font-family: 'Open Sans', sans-serif !important;\">");
            buf.append(title);
            buf.append("</td>");
        }
        buf.append("</tr>");

        buf.append("</thead>");
        buf.append("<tbody>");
        buf.append("\n");

        //row
        int rowCount = datalist.size();
        // Body rows repeat the cell style of the header but with normal font weight and a white
        // background.
        for (int i = 0; i < rowCount; i++) {
            List rowDate = datalist.get(i);
            buf.append("<tr class=\"row\"  style=\"display: table-row; background: #ffffff; \">");
            for (int j = 0; j < colSize; j++) {
                Object value = rowDate.get(j);
                buf.append("<td class=\"cell\" style=\"font-weight: 400;font-size: 13px;border: 1px solid #e4e5e7;"
                        + "padding: 6px 12px;display: table-cell;font-family: 'Open Sans', sans-serif !important;\">");
                buf.append(value);
                buf.append("</td>");
            }
            buf.append("</tr>");
            buf.append("\n");

        }
        buf.append("</tbody></table></div>");
        buf.append("\n");
        return buf.toString();
    }

    /**
     * A non-null read operation from the subclass wins, and its results come from read(). Only
     * when that operation is null is getObjectDataSourceOperationAsList used, which returns an
     * empty list by default. The result is a fresh list the caller may change.
     */
    public final List getObjectListFromDataSource(HttpServletRequest request, String storeId, Date startDate, Date endDate, BridgeSettings bridgeSettings) {
        List reports = new ArrayList();
        AbstractReadListOperation<?> listSales = getObjectDataSourceOperation(request, storeId, startDate, endDate, bridgeSettings);
        if (listSales != null) {
            reports.addAll(read(listSales, bridgeSettings));
        } else {
            reports.addAll(getObjectDataSourceOperationAsList(request, storeId, startDate, endDate, bridgeSettings));
        }
        return reports;
    }

    /**
     * Converts each source object into a row of strings, one per column. A null cell becomes "N/A"
     * and any other value its toString().
     */
    public final List<List> getDataTable(HttpServletRequest request, String storeId, Date startDate, Date endDate, BridgeSettings bridgeSettings) {
        List<List> tableDataList = new ArrayList<>();
        List reports = getObjectListFromDataSource(request, storeId, startDate, endDate, bridgeSettings);

        // Running row counter passed as rowIndex. The selection and navigation helpers show it
        // one-based, so the first row displays "1".
        int i = 0;
        for (Object report : reports) {
            List<String> row = new ArrayList<>();
            // getColumnSize is called again on every pass through the inner loop, so it should be
            // cheap and give the same result throughout.
            for (int j = 0; j < getColumnSize(request, bridgeSettings); j++) {
                Object ele = getDataTableRowElement(report, j, i, request, storeId, startDate, endDate, bridgeSettings);
                row.add((ele == null) ? "N/A" : ele.toString());
            }
            i++;
            tableDataList.add(row);
        }
        return tableDataList;
    }

    /**
     * Fallback data source used only when getObjectDataSourceOperation returns null. Subclasses
     * that cannot build a read operation override this to supply their list directly.
     */
    public List getObjectDataSourceOperationAsList(HttpServletRequest request, String storeId, Date startDate, Date endDate, BridgeSettings bridgeSettings) {
        return new ArrayList();
    }

    /**
     * Returning null here routes loading to getObjectDataSourceOperationAsList.
     */
    public abstract AbstractReadListOperation getObjectDataSourceOperation(HttpServletRequest request, String storeId, Date startDate, Date endDate, BridgeSettings bridgeSettings);

    /**
     * Produces one cell for a source object. Implementations usually return a string from one of
     * the getAs... helpers below, and a null result is shown as "N/A".
     */
    public abstract Object getDataTableRowElement(Object report, int colIndex, int rowIndex, HttpServletRequest request, String storeId, Date startDate, Date endDate, BridgeSettings bridgeSettings);

    /**
     * In Excel mode only the one-based row number is written, for example itemIndex 2 gives "3".
     * Otherwise a button-styled link to moduleLink with the given label is written, and recordId
     * plays no part.
     */
    public String getIndexAsNavigationLink(HttpServletRequest request, int itemIndex, String label, Object recordId, String moduleLink) {
        if (isExcelMode(request)) {
            return String.valueOf(itemIndex + 1);
        }
        return "<a href=\"" + moduleLink + "\" class=\"btn btn-xs btn-primary\" type=\"button\">" + label + "</a>";
    }

    /**
     * The checkbox value carries the record id, which lets client code collect checked rows. The
     * ids are based on the row index, not the record id.
     */
    public String getAsSelectableColumn(HttpServletRequest request, int itemIndex, Object recordId) {
        if (isExcelMode(request)) {
            return String.valueOf(itemIndex + 1);
        }
        return "<label class=\"" + AbstractDataTableManagementModule.RECORD_CHECK_LABEL_CLASS + " control-inline fancy-checkbox checkbox\"><input "
                + " id=\"" + AbstractDataTableManagementModule.RECORD_CHECK_CLASS + "-" + itemIndex + "\" class=\"i-checks "
                + AbstractDataTableManagementModule.RECORD_CHECK_CLASS + "\" type=\"checkbox\" value=\"" + recordId + "\"><span "
                + "id=\"" + AbstractDataTableManagementModule.RECORD_CHECK_CLASS + "-L" + itemIndex + "\" >" + String.valueOf(itemIndex + 1) + "</span></label>";
    }

    /**
     * Builds a text input named "ele-<recordId>-<colIndex>", the name that getSubmittedObjectData
     * decodes when the form returns. The value is HTML-escaped so quotes cannot end the attribute.
     * In Excel mode the raw value is written instead, and null prints as "null".
     */
    public String getAsEditableFieldColumn(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<input style=\"width:100%;\" class=\"form-control input-sm daldevex-elements-field\"  type=\"text\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" value=\"" + escapeHtml(defaultValue) + "\">";
    }

    /**
     * Export drops action buttons entirely, so the cell becomes an empty string. On screen the
     * link id combines row and column, for example "button-row2-col5".
     */
    public String getAsActionButton(HttpServletRequest request, int itemRowIndex, int itemColIndex, String buttonName, String buttonRef) {
        if (isExcelMode(request)) {
            return "";
        }
        return "<a class=\"text-info font-bold\" id=\"button-row" + itemRowIndex + "-col" + itemColIndex + "\" href=\"" + buttonRef + "\" role=\"button\">" + buttonName + "</a>";
    }

    /**
     * In Excel mode the icon is left out and only the value stays.
     */
    public String getLabelWithIcon(HttpServletRequest request, int itemRowIndex, int itemColIndex, String icon, Object defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<div class=\"stats-icon pull-right\"><i class=\"" + icon + " fa-1x\"></i></div> " + defaultValue;
    }

    /**
     * Same field and naming as getAsEditableFieldColumn. The uppercase look comes from CSS alone,
     * so the submitted text keeps the case the user typed.
     */
    public String getAsEditableUppercaseFieldColumn(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<input style=\"width:100%;text-transform:uppercase;\" class=\"form-control input-sm daldevex-elements-field\"  type=\"text\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" value=\"" + escapeHtml(defaultValue) + "\">";
    }

    /**
     * The checkbox value is the record id, not defaultValue. defaultValue is shown only in Excel
     * mode, and the on/off state comes from checked.
     */
    public String getAsSlideBoxCheckFieldColumn(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue, boolean checked) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<div class=\"control-inline onoffswitch\""
                + "><input id=\"ele-" + recordId + "-" + itemColIndex + "\" name=\"ele-" + recordId + "-" + itemColIndex + "\" class=\"onoffswitch-checkbox\" type=\"checkbox\" value=\"" + recordId + "\" " + (checked == true ? "checked" : "") + "><label class=\"onoffswitch-label\" for=\"ele-" + recordId + "-" + itemColIndex + "\"><span class=\"onoffswitch-inner\"></span><span class=\"onoffswitch-switch\"></span></label></div>";
    }

    /**
     * Carries the RECORD_CHECK_CLASS class like the row-selection boxes while using the "ele-"
     * naming of editable fields. The value is again the record id, and defaultValue is used as the
     * visible label.
     */
    public String getAsCheckboxFieldColumn(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue, boolean checked) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<label class=\"daldevex-record-label control-inline fancy-checkbox checkbox\">"
                + "<input id=\"ele-" + recordId + "-" + itemColIndex + "\" name=\"ele-" + recordId + "-" + itemColIndex + "\" class=\"i-checks "
                + AbstractDataTableManagementModule.RECORD_CHECK_CLASS + "\" type=\"checkbox\" value=\"" + recordId + "\" " + (checked == true ? "checked" : "") + "><span>" + defaultValue + "</span></label>";
    }

    /**
     * Like getAsEditableFieldColumn, but the input type is email, so the browser's own address
     * check applies.
     */
    public String getAsEditableFieldColumnAsEmail(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<input style=\"width:100%;\" class=\"form-control input-sm daldevex-elements-field\"  type=\"email\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" value=\"" + escapeHtml(defaultValue) + "\">";
    }

    /**
     * On screen the value is formatted by CommonMathsUtil.formatToOrdinaryViewable and reformatted
     * on blur by the page script formatNumberToCurr. In Excel mode the raw Long is written.
     */
    public String getAsEditableFieldColumnAsFinancialInput(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Long defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<input style=\"width:100%;\" class=\"form-control input-sm daldevex-elements-field\" onblur=\"formatNumberToCurr($(this));\" type=\"text\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" value=\"" + CommonMathsUtil.formatToOrdinaryViewable(defaultValue) + "\">";
    }

    /**
     * Always delegates to interfaceWithBean with the template and value, and has no Excel-mode
     * branch of its own.
     */
    public String getAsModulebasedView(HttpServletRequest request, String moduleTemplate, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue) {
        return interfaceWithBean(moduleTemplate, defaultValue);
    }

    /**
     * The value goes into the attribute through plain string concatenation, so a null Double shows
     * as "null".
     */
    public String getAsEditableFieldColumnAsDoubleInput(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Double defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<input style=\"width:100%;\" class=\"form-control input-sm daldevex-elements-field\" onblur=\"formatNumberToCurr($(this));\" type=\"text\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" value=\"" + defaultValue + "\">";
    }

    /**
     * Same as the Double variant, but for Float values.
     */
    public String getAsEditableFieldColumnAsFloatInput(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Float defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<input style=\"width:100%;\" class=\"form-control input-sm daldevex-elements-field\" onblur=\"formatNumberToCurr($(this));\" type=\"text\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" value=\"" + defaultValue + "\">";
    }

    /**
     * In Excel mode only the value is written, without the glyph span.
     */
    public String getLabelWithGlyphicon(HttpServletRequest request, int itemRowIndex, int itemColIndex, String glyphicon, Object defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<span class=\"glyphicon " + glyphicon + "\"></span> " + defaultValue;
    }

    /**
     * Number-type input with the same "ele-" naming and escaping as the text variant.
     */
    public String getAsEditableFieldColumnAsNumber(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<input style=\"width:100%;\" class=\"form-control input-sm daldevex-elements-field\"  type=\"number\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" value=\"" + escapeHtml(defaultValue) + "\">";
    }

    /**
     * Read-only bold text whose id starts with "daldevex.edit.". The trailing
     * "ele-<recordId>-<colIndex>" is the part that the inline path of executeModule looks for in
     * the id parameter.
     */
    public String getInplaceEditableLabel(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }
        return "<b class =\"daldevex-edit\" id=\"daldevex.edit.ele-" + recordId + "-" + itemColIndex + "\" style=\"display: inline;\">" + escapeHtml(defaultValue) + "</b>";
    }

    /**
     * Visible text of an option in getAsSelectableList. Override it when options are objects whose
     * toString is not meant for display.
     */
    public String getSelectOptionDisplay(Object raw, int itemRowIndex, int itemColIndex) {
        return raw.toString();
    }

    /**
     * Value attribute of an option in getAsSelectableList. That is what comes back as the form
     * value for the cell.
     */
    public String getSelectOptionId(Object raw, int itemRowIndex, int itemColIndex) {
        return raw.toString();
    }

    /**
     * An option is marked selected when option.equals(defaultValue), so defaultValue must be the
     * same kind of object as the entries in options. An empty options list yields an empty select.
     */
    public String getAsSelectableList(HttpServletRequest request, int itemRowIndex, int itemColIndex, Object recordId, Object defaultValue, List options) {
        if (isExcelMode(request)) {
            return "" + defaultValue;
        }

        StringBuilder buf = new StringBuilder();

        for (Object option : options) {
            buf.append("<option value=\"" + getSelectOptionId(option, itemRowIndex, itemColIndex) + "\" " + ((option.equals(defaultValue)) ? "selected=\"selected\"" : "")
                    + ">" + getSelectOptionDisplay(option, itemRowIndex, itemColIndex) + "</option>");
        }
        return "<select class=\"form-control input-sm\" size=\"1\" id=\"ele-" + recordId + "-" + itemColIndex + "\" "
                + "name=\"ele-" + recordId + "-" + itemColIndex + "\" >" + buf + "</select>";
    }

    /**
     * Looks up daldevex_action through getParamAttrFromSessionOrFromRequest using this class as
     * the scope. "none" is returned when it is absent.
     */
    public String getActionMarker(HttpServletRequest request
    ) {
        Object actionToPerform = getParamAttrFromSessionOrFromRequest(request, getClass(), "daldevex_action");
        if (actionToPerform == null) {
            return "none";
        }
        return actionToPerform.toString();
    }

    /**
     * Reads daldevex_static_action from the request only, never from the session, and returns
     * "none" when it is absent. executeModule and isExcelMode compare the result
     * case-insensitively with the action_excel, action_plain and action_email markers.
     */
    public String getStaticActionMarker(HttpServletRequest request
    ) {
        String actionToPerform = request.getParameter("daldevex_static_action");
        if (actionToPerform == null) {
            return "none";
        }
        return actionToPerform;
    }

    /**
     * Selected ids arrive as one comma-separated daldevex_data_bsk parameter. The list from
     * Arrays.asList is fixed-size, while the empty-case list can grow.
     */
    public List<String> getSelectedItemIds(HttpServletRequest request
    ) {
        String isolateditems = request.getParameter("daldevex_data_bsk");
        if (isolateditems == null) {
            return new ArrayList<>();
        }
        String[] items = isolateditems.split(",");
        return Arrays.asList(items);
    }

    /**
     * Entries that are not valid longs are skipped after their stack trace is printed. For example
     * "3,x,7" gives [3, 7], and an absent parameter gives an empty list.
     */
    public List<Long> getSelectedItemIdsAsLong(HttpServletRequest request
    ) {
        String isolateditems = request.getParameter("daldevex_data_bsk");
        if (isolateditems == null) {
            return new ArrayList<>();
        }
        String[] items = isolateditems.split(",");
        List<String> sss = Arrays.asList(items);
        List<Long> lists = new ArrayList<Long>();
        for (String ss : sss) {
            try {
                lists.add(Long.parseLong(ss));
            } catch (java.lang.NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
        }
        return lists;
    }

    /**
     * True only for daldevex_static_action=action_excel, in any letter case. Every cell helper
     * above switches to plain output on this test.
     */
    public boolean isExcelMode(HttpServletRequest request
    ) {
        return getStaticActionMarker(request).equalsIgnoreCase("action_excel");
    }

    /**
     * Builds a ComponentTableDataToExcelOperation from the headings and row strings and returns
     * the file produced by performAction.
     */
    public File convertToExcel(Map<Integer, String> dataHeader, List<List> datalist) {
        ComponentTableDataToExcelOperation excel = new ComponentTableDataToExcelOperation(dataHeader, datalist);
        return excel.performAction();
    }

    /**
     * Works in two passes over the submitted fields. The first loads the object behind every
     * decodable key. The second applies each cell value to its object through setValueForObject.
     * The return value of setValueForObject is not used, so the objects returned are the ones held
     * in objectMap, and edits must change them in place.
     */
    public final List getSubmittedObjectData(HttpServletRequest request, BridgeSettings bridgeSettings, String formMapKey) {
        List domainObjectsResults = new ArrayList<>();
        Map<String, String> fields = mapFieldRequest(request, formMapKey);
        Map<String, Object> objectMap = new HashMap<>();
        Set<String> keysSets = fields.keySet();
        for (String keysSet : keysSets) {
            String objKey = decodeKey(keysSet);
            if (objKey != null) {
                Object dataObject = loadObjectWithKeyFromStore(request, objKey, bridgeSettings);
                if (dataObject != null) {
                    //load all data set for object 
                    objectMap.put(objKey, dataObject);
                }
            }
        }
        //further process all values per object
        for (String keysSet : keysSets) {
            // A field whose object failed to load still reaches setValueForObject, with domainObj
            // null.
            String objKey = decodeKey(keysSet);
            if (objKey != null) {
                Integer colIndex = decodeColumn(keysSet);
                if (colIndex != -1) {
                    String formValue = fields.get(keysSet);
                    Object domainObj = objectMap.get(objKey);
                    setValueForObject(request, bridgeSettings, colIndex, objKey, domainObj, formValue);
                }

            }
        }
        domainObjectsResults.addAll(objectMap.values());
        return domainObjectsResults;
    }

    private void completeFormFilling(Set<String> keysSets, Map<String, String> fields, Map<String, Object> objectMap) {
    }

    /**
     * The "data" parameter is parsed into a map keyed "<row>-<col>". Each entry's value is parsed
     * again into a map with "object" (the record key) and "value" (the new text). A key without a
     * dash fails at Integer.parseInt and stops the whole method.
     */
    private List getSubmittedDataForDirectEditor(HttpServletRequest request, BridgeSettings bridgeSettings) {
        String data = request.getParameter("data");
        List domainObjectsResults = new ArrayList<>();
        Map<String, String> fields = MadexParserUtils.stringToHashTable(data);
        List<String> affectedSet = new ArrayList<>(fields.keySet());
        Map<String, Object> objectCacheMap = new HashMap<>();
        Map<Integer, Object> objectResultsMap = new HashMap<>();

        //filter rows
        Set<Integer> rows = new TreeSet<>();
        // Collects distinct row numbers in ascending order with the TreeSet, so each row is
        // scanned once whatever the order of its cells.
        for (String affectedSet1 : affectedSet) {
            System.out.println("Affected Set: " + affectedSet1);
            String[] split = affectedSet1.split("-");
            rows.add(Integer.parseInt(split[0]));

        }
        // Every column from 0 to getColumnSize minus one is probed for each row, and absent cells
        // are skipped.
        int colSize = getColumnSize(request, bridgeSettings);
        //process rows
        for (Integer row : rows) {
            for (int colIndex = 0; colIndex < colSize; colIndex++) {
                String key = row + "-" + colIndex;
                // A cell is applied only when both the "<row>-<col>" entry and its "object" entry
                // exist. A null "value" is still passed on to setValueForObject.
                String rowData = fields.get(key);
                if ((rowData != null)) {
                    Map<String, String> rowElements = MadexParserUtils.stringToHashTable(rowData);
                    String objectKey = rowElements.get("object");
                    String objectEditedData = rowElements.get("value");
                    if ((objectKey != null)) {
                        Object dataObject = null;
                        // The cache means several columns of the same record change one loaded
                        // instance, and the store is read once per record key.
                        dataObject = objectCacheMap.get(objectKey);
                        if ((dataObject == null)) {
                            dataObject = loadObjectWithKeyFromStore(request, objectKey, bridgeSettings);

                        }
                        if ((dataObject != null)) {
                            objectCacheMap.put(objectKey, dataObject);

                            Object editedObject = setValueForObject(request, bridgeSettings, colIndex, objectKey, dataObject, objectEditedData);
                            // Keyed by row, so the object returned by the last edited column of a
                            // row is the one kept for that row.
                            objectResultsMap.put(row, editedObject);
                        }
                    }
                }
            }
        }
        //list the final objects and return.
        domainObjectsResults.addAll(objectResultsMap.values());

        // Values come out of a HashMap, so the returned order does not follow row order.
        return domainObjectsResults;

    }

    /**
     * Follows the same two passes as getSubmittedObjectData but only checks values. Loaded objects
     * fill objectMap and are never read afterwards. The result lists the ids of cells that failed
     * validateCellInput, rebuilt as "ele-<key>-<col>".
     */
    private List getValidationForSubmittedData(HttpServletRequest request, BridgeSettings bridgeSettings) {
        List inValidatedResults = new ArrayList<>();
        Map<String, String> fields = mapFieldRequest(request);
        Map<String, Object> objectMap = new HashMap<>();
        Set<String> keysSets = fields.keySet();
        for (String keysSet : keysSets) {
            String objKey = decodeKey(keysSet);
            if (objKey != null) {
                Object dataObject = loadObjectWithKeyFromStore(request, objKey, bridgeSettings);
                if (dataObject != null) {
                    //load all data set for object 
                    objectMap.put(objKey, dataObject);
                }
            }
        }
        //further process all values per object
        for (String keysSet : keysSets) {
            // Only keys that split into exactly three dash-separated parts are checked. Other
            // fields pass through without validation.
            String objKey = decodeKey(keysSet);
            if (objKey != null) {
                Integer colIndex = decodeColumn(keysSet);
                if (colIndex != -1) {
                    String formValue = fields.get(keysSet);
                    String cellId = "ele-" + objKey + "-" + colIndex;
                    Boolean valid = validateCellInput(colIndex, objKey, cellId, formValue);
                    if (!valid) {
                        //send cell reponse identifier back
                        inValidatedResults.add(cellId);

                    }

                }

            }
        }
        return inValidatedResults;

    }

    /**
     * Returns an empty string by default, and subclasses can override it.
     */
    public String getValidators(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    /**
     * Receives every object collected by the submission modes. Its TransactionResponse decides
     * between the TRANSACTION_OK and TRANSACTION_ERROR replies.
     */
    public abstract TransactionResponse performDatabaseOperationOnObjects(HttpServletRequest request, List objects, BridgeSettings bridgeSettings);

    /**
     * Returns null by default, which makes the embedded-form mode of executeModule fall through to
     * the table render.
     */
    public Object peformRecordPostingToDatabase(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return null;
    }

    /**
     * Applies one submitted cell value to a loaded object, choosing the field by column index.
     * domainObject may be null when loading failed.
     */
    public abstract Object setValueForObject(HttpServletRequest request, BridgeSettings bridgeSettings, Integer colIndex, String objKey, Object domainObject, String formValue);

    /**
     * By default it ignores the column and object and simply echoes the request's "value"
     * parameter, HTML-escaped, as the new cell content. It returns null when no value was sent.
     */
    public String setValueForObjectFromInline(HttpServletRequest request, BridgeSettings bridgeSettings, Integer colIndex, String objKey, String formValue) {
        String value = request.getParameter("value");
        return value == null ? null : escapeHtml(value);
    }

    /**
     * Replaces the five characters & < > " and ' with entities. For example, a"b<c becomes
     * a&quot;b&lt;c. A null value becomes the text "null" through String.valueOf.
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * A value is valid when Jsoup's text extraction equals the input after trimming and collapsing
     * runs of whitespace. "a   b" gives "a b" on both sides and passes, while "<b>x</b>" yields
     * "x" and fails. Entity text such as "&amp;" also fails, because Jsoup decodes it to "&".
     */
    public Boolean validateCellInput(Integer colIndex, String objKey, String cellId, String submittedValue) {
        //HTML screening test
        String data = Jsoup.parse(submittedValue).text();
        if (!data.equals(submittedValue.trim().replaceAll("\\s+", " "))) {
            return false;
        }
        return true;

    }

    /**
     * Turns cell ids into a CSS selector list. For example ["ele-5-2", "ele-6-0"] becomes
     * "#ele-5-2,#ele-6-0", with whitespace stripped from each id. executeModule calls it only with
     * a non-empty list, which leaves a trailing comma to delete.
     */
    private String getInvalidCellAsSelectors(List vvv) {
        StringBuilder buff = new StringBuilder();
        for (Object vvv1 : vvv) {
            buff.append("#").append(vvv1.toString().replaceAll("\\p{Space}", "")).append(",");
        }
        //intelligently remove coma;
        buff.deleteCharAt(buff.length() - 1);
        return buff.toString();
    }

    /**
     * By default the error code of the response goes into the INFO part of both success and error
     * replies.
     */
    public String getDatabaseOperationFeedbackMessage(TransactionResponse resp) {
        return resp.getErrorCode();
    }

    /**
     * Extract Object Id for processing from Generic data input map
     */
    protected String decodeKey(String key) {
        // Form keys have the shape "ele-<id>-<col>". An id that itself contains a dash gives more
        // than three parts and the key is ignored.
        String[] indexes = key.split("-");
        if (indexes.length == 3) {

            String eleId = indexes[1];
            return eleId;
        }
        //assume not valid
        return null;
    }

    /**
     * Loads the stored object for a record key taken from a form key. Returning null makes
     * getSubmittedDataForDirectEditor skip the cell, while getSubmittedObjectData still passes the
     * cell on with a null object.
     */
    public abstract Object loadObjectWithKeyFromStore(HttpServletRequest request, String objKey, BridgeSettings bridgeSettings);

    /**
     * Returns -1 for keys that do not have exactly three parts, and callers test for it. A
     * non-numeric third part makes Integer.parseInt throw NumberFormatException.
     */
    protected Integer decodeColumn(String key) {
        String[] indexes = key.split("-");
        if (indexes.length == 3) {
            String colStr = indexes[2];
            return Integer.parseInt(colStr);
        }
        //assume not valid
        return -1;
    }

    /**
     * Text placed in the INFO part of the reply when validation rejects cells.
     */
    public String getInvalidSuggestions() {
        return "Some Inputs Are Invalid. Correct the highlighted ones";
    }

    /**
     * Column titles keyed from 0 upward. The renderers use the map size as the column count and
     * fetch each title by index, and the Excel export receives the same map.
     */
    public abstract Map<Integer, String> getTableHeadings(HttpServletRequest request, BridgeSettings bridgeSettings);

    /**
     * Returning an empty string removes the title box from the e-mail table.
     */
    public String getTableTitle(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "Report";
    }

    public String getRecordActionModule(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "RecordDefaulDetailsPreview";
    }

    public String getUserGuidelinePanel(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "GeneralGuidelines";
    }

    public String getDefaultActionButtonName(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "Save To Server";
    }

    /**
     * Uses the request's date dimensions in short form, and is shown after the title in the e-mail
     * table.
     */
    public String getTableDetails(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return getDateDimensions(request, bridgeSettings).toExpressString();
    }

    /**
     * A new map is built on each call, so subclasses can add or change entries. The values are the
     * strings "true" and "false", not Boolean objects.
     */
    public Map<String, Object> getTableConfig(HttpServletRequest request, BridgeSettings bridgeSettings) {
        Map<String, Object> mm = new HashMap<>();
        mm.put("ordering", "false");
        mm.put("paging", "true");
        mm.put("searching", "false");

        return mm;
    }

}
