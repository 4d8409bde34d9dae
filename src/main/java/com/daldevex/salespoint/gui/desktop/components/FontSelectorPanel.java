/*
 * A simpler font picker laid out as a three-row grid of labelled controls: installed font
 * families, a size slider from 8 to 72 starting at 12, and a Normal or Bold choice.
 * getSelectedFont combines the current values into a new Font on each call. main shows the picker
 * live by re-applying that Font to a preview label whenever any control changes.
 */
package com.daldevex.salespoint.gui.desktop.components;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class FontSelectorPanel extends JPanel {

    private JComboBox<String> fontComboBox;
    private JSlider fontSizeSlider;
    private JComboBox<String> fontStyleComboBox;

    public FontSelectorPanel() {

        setLayout(new BorderLayout());

        fontComboBox = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        fontSizeSlider = new JSlider(8, 72, 12);
        fontStyleComboBox = new JComboBox<>(new String[]{"Normal", "Bold"});

        // Labels every 8 points starting from the minimum (8, 16 … 72), with a minor tick for each
        // single size.
        fontSizeSlider.setMajorTickSpacing(8);
        fontSizeSlider.setMinorTickSpacing(1);
        fontSizeSlider.setPaintTicks(true);
        fontSizeSlider.setPaintLabels(true);

        // Three rows of label and control pairs with 5-pixel gaps; GridLayout fills left to right,
        // so each label lands beside the control added after it.
        JPanel controlsPanel = new JPanel(new GridLayout(3, 2, 5, 5));
        controlsPanel.add(new JLabel("Font:"));
        controlsPanel.add(fontComboBox);
        controlsPanel.add(new JLabel("Size:"));
        controlsPanel.add(fontSizeSlider);
        controlsPanel.add(new JLabel("Style:"));
        controlsPanel.add(fontStyleComboBox);

        add(controlsPanel, BorderLayout.CENTER);

    }

    public Font getSelectedFont() {
        String fontName = (String) fontComboBox.getSelectedItem();
        // Only two styles exist: index 0 is PLAIN and any other index, including -1 with no
        // selection, is BOLD.
        int fontStyle = fontStyleComboBox.getSelectedIndex() == 0 ? Font.PLAIN : Font.BOLD;
        int fontSize = fontSizeSlider.getValue();
        return new Font(fontName, fontStyle, fontSize);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Font Selector Panel");
        FontSelectorPanel fontSelectorPanel = new FontSelectorPanel();
        JLabel previewLabel = new JLabel("Preview Text");
        previewLabel.setHorizontalAlignment(JLabel.CENTER);
        previewLabel.setFont(fontSelectorPanel.getSelectedFont());

        // main can reach the private controls directly because it is inside the same class; each
        // listener rebuilds the whole Font rather than changing one attribute.
        fontSelectorPanel.fontComboBox.addActionListener(e -> previewLabel.setFont(fontSelectorPanel.getSelectedFont()));
        fontSelectorPanel.fontSizeSlider.addChangeListener(e -> previewLabel.setFont(fontSelectorPanel.getSelectedFont()));
        fontSelectorPanel.fontStyleComboBox.addActionListener(e -> previewLabel.setFont(fontSelectorPanel.getSelectedFont()));

        frame.setLayout(new BorderLayout());
        frame.add(fontSelectorPanel, BorderLayout.NORTH);
        frame.add(previewLabel, BorderLayout.CENTER);

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 300);
        frame.setVisible(true);
    }
}
