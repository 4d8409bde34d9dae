package com.daldevex.salespoint.gui.desktop.components.inputs;

/**
 * A text and a number captured together, e.g. a category name and its price markup.
 */
public class NumberAndText {

    private final String text;
    private final Double number;

    public NumberAndText(String text, Double number) {
        this.text = text;
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public Double getNumber() {
        return number;
    }
}
