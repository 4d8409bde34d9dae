/*
 * Builds a password field whose border is fixed to a grey one-pixel line with inner padding, whose
 * content is selected whenever it gains focus, and which paints a background image across its
 * width. Each constructor ends in configure, which applies the border, black text and the focus
 * listener. setBorder ignores its argument, so no caller can replace that border.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

/**
 * A JPasswordField with a fixed grey border, a faded background image and
 * select-all on focus.
 */
public class FadePasswordTextField extends JPasswordField {
	public FadePasswordTextField(String text, int columns) {
		super(text, columns);
		configure();
	}

	private class FocusAdaptor implements FocusListener {

		@Override
		public void focusGained(FocusEvent e) {
			// Selects the whole content on focus, so typing replaces it rather than appending.
			JPasswordField field = (JPasswordField) e.getComponent();
			field.select(0, field.getText().length());
		}

		@Override
		public void focusLost(FocusEvent e) {

		}

	}

	public FadePasswordTextField(String text) {
		super(text);
		configure();
	}

	public FadePasswordTextField() {
		configure();
	}

	@Override
	public void setBorder(Border border) {
		super.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(
				new Color(0x99, 0x99, 0x99), 1), BorderFactory
				.createEmptyBorder(1, 4, 1, 1)));
	}

	private void configure() {
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(
				new Color(0x99, 0x99, 0x99), 1), BorderFactory
				.createEmptyBorder(1, 4, 1, 1)));
		setForeground(Color.black);
		addFocusListener(new FocusAdaptor());
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		int wid = getWidth();
		// Draws one copy per pixel column after super.paintComponent, so the image lies over the
		// painted content.
		for (int y = 0; y < wid; y++) {
			g.drawImage(Images.textfield_grace, y, 0, null);
		}
	}
}
