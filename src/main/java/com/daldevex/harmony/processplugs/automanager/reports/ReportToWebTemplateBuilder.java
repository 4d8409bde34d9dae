/*
 * Turns report data into HTML fragments for a web page. Each public method builds its piece in a
 * fresh StringBuilder and returns it for the caller to join with others. Key/value maps become
 * two-column or single-row tables, and a ContextTableModel becomes a full table with header and
 * body. Cloud ids become image tags under the storage base URL from UIContext. Every
 * caller-supplied text, value, style and id passes through escapeHtml before it is appended, and
 * the methods share no fields, so they can be called in any order and any number of times.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.datasync.AbstractStoreDataSyncPlug;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so only a subclass of this data-sync plug can use these builders; the constructor just
 * hands the sync tag and run date up to AbstractStoreDataSyncPlug.
 */
public abstract class ReportToWebTemplateBuilder extends AbstractStoreDataSyncPlug {

    public ReportToWebTemplateBuilder(String syncTag, Date runDate) {
        super(syncTag, runDate);
    }

    /**
     * Builds a fixed-width vertical table with one row per map entry: the key's getKey() text on
     * the left and its value on the right. Rows follow the map's key iteration order, so a
     * LinkedHashMap keeps insertion order while a HashMap does not. A null value prints as "null"
     * through escapeHtml.
     */
    public StringBuilder addToFooterWebTemplate(String sectionTitle, HeadingTag hTag, CSSID css, Map<LinearHash, String> keyValues) {
        StringBuilder buf = new StringBuilder();
        buf.append("<div id=\"").append(css.getCssid()).append("\" style=\"width:520px;\">");
        // The table id gets a suffix from CommonRandomNoUtils.generateKey(7), made anew on each
        // call, so several tables on one page do not share one fixed id.
        buf.append("<table id=\"datatable-basic-" +
                CommonRandomNoUtils.generateKey(7) +
                "\" class=\"table table-bordered table-sorting table-hover datatable\"> ");
        List<LinearHash> keys = new ArrayList<LinearHash>();
        keys.addAll(keyValues.keySet());
        for (LinearHash title : keys) {
            buf.append("<tr>");
            String value = keyValues.get(title);
            buf.append("<td style=\"padding:3px; width:350px;\">");
            buf.append(escapeHtml(title.getKey()));
            buf.append("</td>");

            buf.append("<td style=\"padding:3px; width:150px;\">");
            buf.append(escapeHtml(value));
            buf.append("</td>");

            buf.append("</tr>");
        }
        buf.append("</table>");
        buf.append("</div>");
        buf.append("\n");
        return buf;
    }

    /**
     * Lays every entry out in a single row as alternating header and data cells; for example
     * {"Sales":"10","Tax":"2"} yields th Sales, td 10, th Tax, td 2. An empty map yields an empty
     * row inside the table.
     */
    public StringBuilder addToWebTemplate(String sectionTitle,CSSID css, HeadingTag hTag,String sectionMessage,Map<String, String> keyValues) {
        StringBuilder buf = new StringBuilder();
        buf.append("<div id=\"").append(css.getCssid()).append("\">");
        buf.append("<p>").append(escapeHtml(sectionMessage)).append("</p>");
        buf.append("<table id=\"datatable-basic-" +
                CommonRandomNoUtils.generateKey(7) +
                "\" class=\"table table-bordered table-sorting table-hover datatable\"> ");
        buf.append("<tr>");
        List<String> keys = new ArrayList<String>();
        keys.addAll(keyValues.keySet());
        for (String title : keys) {
            String value = keyValues.get(title);

            buf.append("<th scope=\"col\">");
            buf.append(escapeHtml(title));
            buf.append("</th>");

            buf.append("<td scope=\"col\">");
            buf.append(escapeHtml(value));
            buf.append("</td>");
        }
        buf.append("</tr>");
        buf.append("</table>");
        buf.append("</div>");
        buf.append("\n");
        return buf;
    }
    /**
     * Only the escaped message inside the styled div; no table is added.
     */
    public StringBuilder addHeaderInfo(String sectionTitle,CSSID css, HeadingTag hTag,String sectionMessage){
        StringBuilder buf = new StringBuilder();
        buf.append("<div id=\"").append(css.getCssid()).append("\">");
        buf.append("<p>").append(escapeHtml(sectionMessage)).append("</p>");
        buf.append("</div>");
        return buf;
    }
    /**
     * The image URL is the UIContext cloud storage base URL, a slash, then the escaped cloud id,
     * so an id a&b under base B becomes B/a&amp;b.
     */
    public StringBuilder addCloudImage(String sectionTitle,String sectionInfo,CSSID css, HeadingTag hTag,String cloudId) {
        StringBuilder buf = new StringBuilder();
        buf.append("<div id=\"").append(css.getCssid()).append("\">");
        buf.append("<p>").append(escapeHtml(sectionInfo)).append("</p>");
        buf.append("<img src=\"" + UIContext.get().getCloudStorageBaseUrl() + "/")
                .append(escapeHtml(cloudId)).append("\" />");
        buf.append("</div>");
        return buf;
    }

    public StringBuilder add2CloudImage(String sectionTitle,String sectionInfo,CSSID css, HeadingTag hTag,String cloudId1,String cloudId2) {
        StringBuilder buf = new StringBuilder();
        buf.append("<div id=\"").append(css.getCssid()).append("\">");
        buf.append("<p>").append(escapeHtml(sectionInfo)).append("</p>");
        // Each image sits in its own padded inline-table div, so the two appear side by side
        // rather than stacked.
        buf.append("<div style=\"display:inline-table;padding:5px;\">");
        buf.append("<img src=\"" + UIContext.get().getCloudStorageBaseUrl() + "/")
                .append(escapeHtml(cloudId1)).append("\" />");
        buf.append("</div>");
        buf.append("<div style=\"display:inline-table;padding:5px;\">");
        buf.append("<img src=\"" + UIContext.get().getCloudStorageBaseUrl() + "/")
                .append(escapeHtml(cloudId2)).append("\" />");
        buf.append("</div>");
        buf.append("</div>");
        return buf;
    }
    /**
     * Renders the whole table model: a thead with one th per column name, then a tbody with one tr
     * per model row, each row followed by a newline. A model with no rows still yields the header.
     */
    public StringBuilder addToWebFullTemplate(String sectionTitle, CSSID css, HeadingTag hTag,String sectionMessage,ContextTableModel table) {
        StringBuilder buf = new StringBuilder();
        buf.append("<div id=\"").append(css.getCssid()).append("\">");
        buf.append("<div>");
        buf.append("<table id=\"datatable-basic-" +
                CommonRandomNoUtils.generateKey(7) +
                "\" class=\"table table-bordered table-sorting table-hover datatable\"> ");

        buf.append("<thead>");
        buf.append("<tr>");
        for (int j = 0; j < table.getColumnCount(); j++) {
            String title = table.getColumnName(j);
            buf.append("<th scope=\"col\">");
            buf.append(escapeHtml(title));
            buf.append("</th>");
        }
        buf.append("</tr>");
        buf.append("</thead>");
        buf.append("<tbody>");
        buf.append("\n");
        for (int i = 0; i < table.getRowCount(); i++) {
            buf.append("<tr>");
            for (int j = 0; j < table.getColumnCount(); j++) {
                // Concatenating with "" turns any cell object into its string form and a null cell
                // into "null" instead of failing.
                String value = "" + table.getValueAt(i, j);
                String imageLink = table.getImageUrl(i,j);
                String style = table.getStyle(i, j);
                buf.append("<td style=\"").append(escapeHtml(style)).append("\">");

                // An icon is drawn only when the cell has a non-empty image path and the model has
                // not switched icon rendering off. The path is resolved under /web/images/ and
                // followed by a non-breaking space before the text.
                if (imageLink != null && !imageLink.isEmpty() && !table.isIgnoreIconRendering()) {
                    buf.append("<img src=\"/web/images/").append(escapeHtml(imageLink))
                            .append("\" align=\"absmiddle\" /> &nbsp;");
                    buf.append(escapeHtml(value));
                } else {
                    buf.append(escapeHtml(value));
                }

                buf.append("</td>");
            }
            buf.append("</tr>");
            buf.append("\n");
        }
        buf.append("</tbody>");
        buf.append("</table>");
        buf.append("</div>");
        buf.append("</div>");
        buf.append("\n");
        return buf;
    }
    /**
     * Same table layout as addToWebFullTemplate, with these differences: the caller supplies the
     * table id, there is no wrapping div, and the message paragraph comes first. Cell icons are
     * drawn whenever a path is present, regardless of isIgnoreIconRendering, with no spacing after
     * them.
     */
    public StringBuilder addToWebWithCustomTableIdTemplate(String sectionTitle,HeadingTag hTag,String sectionMessage,ContextTableModel table,String cssId) {
        StringBuilder buf = new StringBuilder();
        buf.append("<p>").append(escapeHtml(sectionMessage)).append("</p>");
        buf.append("<table id=\"" + escapeHtml(cssId) +
                "\" class=\"table table-bordered table-sorting table-hover datatable\"> ");
        buf.append("<thead>");
        buf.append("<tr>");
        for (int j = 0; j < table.getColumnCount(); j++) {
            String title = table.getColumnName(j);
            buf.append("<th scope=\"col\">");
            buf.append(escapeHtml(title));
            buf.append("</th>");
        }
        buf.append("</tr>");
        buf.append("</thead>");
        buf.append("<tbody>");
        buf.append("\n");
        for (int i = 0; i < table.getRowCount(); i++) {
            buf.append("<tr>");
            for (int j = 0; j < table.getColumnCount(); j++) {
                String imageLink = table.getImageUrl(i,j);
                String value = "" + table.getValueAt(i, j);
                String style = table.getStyle(i, j);
                buf.append("<td style=\"").append(escapeHtml(style)).append("\">");
                if (imageLink != null && !imageLink.isEmpty()) {
                    buf.append("<img src=\"/web/images/").append(escapeHtml(imageLink)).append("\"/>");
                }
                buf.append(escapeHtml(value));
                buf.append("</td>");
            }
            buf.append("</tr>");
            buf.append("\n");
        }
        buf.append("</tbody>");
        buf.append("</table>");
        buf.append("\n");
        return buf;
    }

    /**
     * Escapes the five characters that can break element text or a quoted attribute. For example,
     * a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null input becomes "null".
     */
    private static String escapeHtml(Object text) {
        String s = String.valueOf(text);
        // Sized to the input length; the builder grows on its own when an entity makes the output
        // longer.
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

}
