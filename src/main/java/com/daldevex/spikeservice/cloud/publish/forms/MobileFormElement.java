/*
 * Holds one form element's key, label, value, caption, choices and kind, and turns it into HTML
 * for MobileForm.toHTML. Every public constructor ends in the private one, which turns a null
 * label, value or choice list into an empty one. toHTML escapes key, label and value once, then
 * picks the markup by type.
 */
package com.daldevex.spikeservice.cloud.publish.forms;

import com.daldevex.spikeservice.cloud.publish.MobileWebContent;

import java.util.Collections;
import java.util.List;

/**
 * One element of a mobile form: an input named by its key, a text label, a choice list, a picture
 * or a separator.
 */
public class MobileFormElement {

    private final String key;
    private final String label;
    private final String value;
    private final String caption;
    private final List<String> choices;
    private final MobileFormType type;

    public MobileFormElement(String key, String label, MobileFormType type) {
        this(key, label, "", null, Collections.<String>emptyList(), type);
    }

    /**
     * The char becomes a one-character key, so 'a' gives the key "a".
     */
    public MobileFormElement(char key, String label, MobileFormType type) {
        this(String.valueOf(key), label, type);
    }

    /**
     * An element showing or holding the given value, such as a LABEL's text or a HIDDEN value.
     */
    public MobileFormElement(String key, String label, String value, MobileFormType type) {
        this(key, label, value, null, Collections.<String>emptyList(), type);
    }

    /**
     * A choice list.
     */
    public MobileFormElement(String key, String label, List<String> choices) {
        // Always a SELECT; its value stays empty and the SELECT markup does not use it.
        this(key, label, "", null, choices, MobileFormType.SELECT);
    }

    /**
     * A picture from the given link, shown with a caption.
     */
    public MobileFormElement(String key, String label, String pictureLink, String caption) {
        // The link is kept as the value, so toHTML resolves it against resourcePath.
        this(key, label, pictureLink, caption, Collections.<String>emptyList(), MobileFormType.PICTURE);
    }

    private MobileFormElement(String key, String label, String value, String caption, List<String> choices, MobileFormType type) {
        this.key = key;
        this.label = label == null ? "" : label;
        this.value = value == null ? "" : value;
        // Only the caption may stay null; PICTURE markup writes a null caption as empty text.
        this.caption = caption;
        this.choices = choices == null ? Collections.<String>emptyList() : choices;
        this.type = type;
    }

    /**
     * The element as HTML; links of pictures that are not full addresses are put after
     * resourcePath.
     */
    public String toHTML(String resourcePath) {
        String k = MobileWebContent.escape(key);
        String l = MobileWebContent.escape(label);
        String v = MobileWebContent.escape(value);
        StringBuilder buf = new StringBuilder();
        switch (type) {
            case HIDDEN:
                // No label is written; the key is the name sent back, as with "ab" and "formid"
                // from MobileForm.
                return "<input type=\"hidden\" name=\"" + k + "\" value=\"" + v + "\"/>";
            case SEPARATOR:
                return "<hr/>" + (label.isEmpty() ? "" : "<p>" + l + "</p>");
            case LABEL:
                // The raw label and value decide the space between them: label "Total" and value
                // "5" give "Total 5", and an empty one adds no space.
                return "<p class=\"label\">" + l + (label.isEmpty() || value.isEmpty() ? "" : " ") + v + "</p>";
            case PICTURE:
                return "<p><img src=\"" + MobileWebContent.escape(MobileWebContent.link(resourcePath, value)) + "\" alt=\""
                        + l + "\" width=\"100%\"/><br/>" + MobileWebContent.escape(caption == null ? "" : caption) + "</p>";
            case SELECT:
                buf.append("<p><label>").append(l).append("</label><br/><select name=\"").append(k).append("\">");
                for (String choice : choices) {
                    String c = MobileWebContent.escape(choice);
                    // Each choice is both the value sent back and the text shown.
                    buf.append("<option value=\"").append(c).append("\">").append(c).append("</option>");
                }
                return buf.append("</select></p>").toString();
            case TEXTAREA:
                return "<p><label>" + l + "</label><br/><textarea name=\"" + k + "\">" + v + "</textarea></p>";
            case PASSWORD:
                // The stored value is not written into a password input.
                return "<p><label>" + l + "</label><br/><input type=\"password\" name=\"" + k + "\"/></p>";
            // Only TEXT reaches here, as every other type has its own case; the value fills the
            // text input.
            default:
                return "<p><label>" + l + "</label><br/><input type=\"text\" name=\"" + k + "\" value=\"" + v + "\"/></p>";
        }
    }
}
