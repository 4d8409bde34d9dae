package com.daldevex.salespoint.gui.desktop.components.inputs;

import javax.swing.JButton;

public class FadeButton extends JButton
{
    /**
     * Constructs a button with a text label.
     * 
     * @param text The text of the button.
     */
    public FadeButton(String text)
    {
        super(text);
        configure();
    }

    /**
     * Constructs a button with no text.
     */
    public FadeButton()
    {
        super();
        configure();
    }

    /**
     * Does the actual configuration of the component.
     */
    private void configure()
    {
        // Non-opaque, so the parent's background shows through behind the button.
        setOpaque(false);
    }

}
