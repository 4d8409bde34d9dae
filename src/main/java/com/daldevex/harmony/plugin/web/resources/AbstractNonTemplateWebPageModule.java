/*
 * Builds a page whose content a subclass supplies, after filling in notification alerts from the
 * session. Success, warning and error texts read from the session are HTML-escaped and wrapped in
 * alert markup. They are then bound into the module template's bean tags, and the partly filled
 * template goes to getChildContent for the subclass to finish. Tags with no matching notification
 * are left in the template rather than blanked, so the subclass still receives them.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public abstract class AbstractNonTemplateWebPageModule extends AbstractWebPageModule {

    /**
     * Up to three alert blocks are built, one per non-null session text, each stored under the
     * same key it was read from. Passing true when binding means a tag such as
     * [bean{notificationError}] with no error present stays as literal text instead of becoming an
     * empty string.
     */
    @Override
    public String executeModule(String moduleTemplate,
                                ServletContext context,
                                HttpServletRequest request,
                                BridgeSettings bridgeSettings) {

        Map<String, Object> contentMapping = new HashMap<String, Object>();
        // The cast throws ClassCastException if anything other than a String is returned for the
        // key; a null result adds no alert.
        String successinfo =  (String) getAttrOutOfSession(request, "notificationSuccess");
        System.out.println("successinfo: "+successinfo);
        if(successinfo != null) {
            // Only the message text is escaped, so markup characters in it show as text while the
            // surrounding alert HTML is emitted as written.
            contentMapping.put("notificationSuccess", "<div class=\"alert alert-success breadcrumb\" role=\"alert\"><span class=\"glyphicon glyphicon-ok\"></span> "+escapeHtml(successinfo)+"</div>");

        }
        String warninginfo = (String) getAttrOutOfSession(request, "notificationWarning");
        if(warninginfo != null) {
            contentMapping.put("notificationWarning", "<div class=\"alert alert-warning breadcrumb\" role=\"alert\"> <span class=\"glyphicon glyphicon-error\"></span>"+escapeHtml(warninginfo)+"</div>");
        }

        String errorinfo = (String) getAttrOutOfSession(request, "notificationError");
        if(errorinfo != null) {
            contentMapping.put("notificationError", "<div class=\"alert alert-danger breadcrumb\" role=\"alert\"> <span class=\"glyphicon glyphicon-error\"></span>"+escapeHtml(errorinfo)+"</div>");
        }
        String content = getChildContent(
                interfaceTemplateWithMap(contentMapping, moduleTemplate, true),
                context, request, bridgeSettings);
        return content;
    }

    /**
     * Escapes the five HTML-special characters so session text shows as text inside the alert
     * markup, e.g. Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;. Null input throws, so callers
     * check for null first.
     */
    private static String escapeHtml(String text) {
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
     * Produces the final page from the template once notification tags are filled, with the same
     * context, request and settings that executeModule received; its result is returned unchanged.
     */
    public abstract String getChildContent(String moduleTemplate,
                                           ServletContext context,
                                           HttpServletRequest request,
                                           BridgeSettings bridgeSettings);

}
