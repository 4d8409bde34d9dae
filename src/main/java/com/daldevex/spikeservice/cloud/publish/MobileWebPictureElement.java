/*
 * Renders one picture as an HTML block for mobile content: the image at full width, its caption as
 * a heading and, only when a creation date is set, that date in MobileWebContent's date format.
 */
package com.daldevex.spikeservice.cloud.publish;

import java.io.File;
import java.util.Date;

/**
 * A picture in mobile content, from a local file path or a link.
 */
public class MobileWebPictureElement {

    private final String path;
    private Date creationDate;
    private String largeCaption = "";

    public MobileWebPictureElement(String path) {
        this.path = path;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setLargeCaption(String largeCaption) {
        this.largeCaption = largeCaption;
    }

    String toHTML(String resourcePath) {
        // A path naming an existing local file becomes a file URI; anything else goes through
        // MobileWebContent.link, which returns it unchanged when resourcePath is empty.
        String src = new File(path).isFile() ? new File(path).toURI().toString() : MobileWebContent.link(resourcePath, path);
        return "<div class=\"picture\"><img src=\"" + MobileWebContent.escape(src) + "\" width=\"100%\"/><h4>"
                + MobileWebContent.escape(largeCaption) + "</h4>"
                + (creationDate == null ? "" : "<p>" + MobileWebContent.formatDate(creationDate) + "</p>") + "</div>";
    }
}
