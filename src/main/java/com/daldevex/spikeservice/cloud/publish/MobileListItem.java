package com.daldevex.spikeservice.cloud.publish;

/**
 * One line of a bulleted list in mobile content.
 */
public class MobileListItem {

    private final String text;

    public MobileListItem(String text) {
        this.text = text;
    }

    String toHTML() {
        return "<li>" + MobileWebContent.escape(text) + "</li>";
    }
}
