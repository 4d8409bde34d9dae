package com.daldevex.spikeservice.cloud.publish;

import com.daldevex.spikeservice.cloud.publish.forms.MobileForm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A page of content for phones: heading, date, summary, picture and body, then the lists, tables,
 * pictures and forms added, in the order added, and a footer. The added parts make the inner
 * content stream; getPublicationTags gives the whole page as HTML.
 */
public class MobileWebContent {

    private final StringBuilder inner = new StringBuilder();
    private final java.util.List<MobileForm> forms = new java.util.ArrayList<MobileForm>();
    private Date contentDate;
    private String contentHeading = "";
    private String contentSummary = "";
    private String contentBody = "";
    private File contentPicture;
    private String pictureCaption = "";
    private String publisherName = "";
    private String productAdFooter = "";
    private String smsAlertTitle = "";
    private String formIdentifierId = "";
    private String homePageLogoCloudId;
    private boolean homePageMode;
    private boolean autoSummarize;

    public void setContentDate(Date contentDate) {
        this.contentDate = contentDate;
    }

    public void setContentHeading(String contentHeading) {
        this.contentHeading = contentHeading;
    }

    public void setContentSummary(String contentSummary) {
        this.contentSummary = contentSummary;
    }

    /**
     * The body as HTML.
     */
    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }

    public void setContentPicture(File contentPicture) {
        this.contentPicture = contentPicture;
    }

    public void setPictureCaption(String pictureCaption) {
        this.pictureCaption = pictureCaption;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setProductAdFooter(String productAdFooter) {
        this.productAdFooter = productAdFooter;
    }

    /**
     * The title of the text message that announces the page.
     */
    public void setSmsAlertTitle(String smsAlertTitle) {
        this.smsAlertTitle = smsAlertTitle;
    }

    /**
     * The id that the page's forms send back as "formid".
     */
    public void setFormIdentifierId(String formIdentifierId) {
        this.formIdentifierId = formIdentifierId;
    }

    /**
     * The logo shown at the top in home page mode.
     */
    public void setHomePageLogoCloudId(String homePageLogoCloudId) {
        this.homePageLogoCloudId = homePageLogoCloudId;
    }

    public void setHomePageMode(boolean homePageMode) {
        this.homePageMode = homePageMode;
    }

    /**
     * When set and no summary is given, the summary is the start of the body's text.
     */
    public void setAutoSummarize(boolean autoSummarize) {
        this.autoSummarize = autoSummarize;
    }

    public void addSingleListElements(String text) {
        inner.append("<h3>").append(escape(text)).append("</h3>");
    }

    public void addListElements(List<MobileListItem> items) {
        inner.append("<ul>");
        for (MobileListItem item : items) {
            inner.append(item.toHTML());
        }
        inner.append("</ul>");
    }

    public void addTableElements(MobileTableHeaderElement header, List<MobileTableRowElement> rows) {
        List<String> columns = header.columnKeys();
        inner.append("<table><tr>");
        for (String column : columns) {
            inner.append("<th>").append(escape(header.getCells().get(column))).append("</th>");
        }
        inner.append("</tr>");
        for (MobileTableRowElement row : rows) {
            Map<String, String> cells = row.getCells();
            inner.append("<tr>");
            for (String column : columns) {
                String cell = cells.get(column);
                inner.append("<td>").append(escape(cell == null ? "" : cell)).append("</td>");
            }
            inner.append("</tr>");
        }
        inner.append("</table>");
    }

    public void addPictureElements(List<MobileWebPictureElement> pictures) {
        for (MobileWebPictureElement picture : pictures) {
            inner.append(picture.toHTML(""));
        }
    }

    public void addFormElement(MobileForm form) {
        forms.add(form);
    }

    /**
     * The HTML of the lists, tables and pictures added.
     */
    public String getInnerContentStream() {
        return inner.toString();
    }

    /**
     * The page as HTML.
     *
     * @param wholePage    whether to wrap the content in an html document
     * @param resourcePath put before logo and picture links that are not full addresses
     * @param formAction   the address the forms post to; null posts to the page itself
     */
    public StringBuffer getPublicationTags(boolean wholePage, String resourcePath, String formAction) {
        StringBuffer buf = new StringBuffer();
        if (wholePage) {
            buf.append("<html><head><title>").append(escape(contentHeading)).append("</title></head><body>");
        }
        if (homePageMode && homePageLogoCloudId != null && !homePageLogoCloudId.isEmpty()) {
            buf.append("<p><img src=\"").append(escape(link(resourcePath, homePageLogoCloudId))).append("\" height=\"60\"/></p>");
        }
        buf.append("<h2>").append(escape(contentHeading)).append("</h2>");
        if (!publisherName.isEmpty() || contentDate != null) {
            buf.append("<p class=\"byline\">").append(escape(publisherName));
            if (contentDate != null) {
                buf.append(publisherName.isEmpty() ? "" : ", ").append(formatDate(contentDate));
            }
            buf.append("</p>");
        }
        String summary = contentSummary;
        if (autoSummarize && summary.isEmpty()) {
            String text = contentBody.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            summary = text.length() > 160 ? text.substring(0, 160) + "..." : text;
        }
        if (!summary.isEmpty()) {
            buf.append("<p class=\"summary\">").append(escape(summary)).append("</p>");
        }
        if (contentPicture != null) {
            buf.append("<p><img src=\"").append(escape(link(resourcePath, contentPicture.getName()))).append("\" width=\"100%\"/><br/>")
                    .append(escape(pictureCaption)).append("</p>");
        }
        buf.append(contentBody);
        buf.append(inner);
        for (MobileForm form : forms) {
            buf.append(form.toHTML(formAction, formIdentifierId, resourcePath));
        }
        if (!productAdFooter.isEmpty()) {
            buf.append("<p class=\"footer\">").append(escape(productAdFooter)).append("</p>");
        }
        if (wholePage) {
            buf.append("</body></html>");
        }
        return buf;
    }

    @Override
    public String toString() {
        return "MobileWebContent{" + "heading=" + contentHeading + ", smsAlertTitle=" + smsAlertTitle + ", forms=" + forms.size() + '}';
    }

    /**
     * Text made safe to put in HTML.
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The link as is when it is a full address, else put after the resource path.
     */
    public static String link(String resourcePath, String link) {
        if (link == null || link.contains("://") || resourcePath == null || resourcePath.isEmpty()) {
            return link == null ? "" : link;
        }
        return resourcePath.endsWith("/") ? resourcePath + link : resourcePath + "/" + link;
    }

    static String formatDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm").format(date);
    }
}
