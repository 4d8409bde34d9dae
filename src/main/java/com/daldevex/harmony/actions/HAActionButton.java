/*
 * Themed card that shows one action's name and description, a notice area, and a button bar
 * labelled with the action's button name. setAction fills it in one of three ways. A selected
 * action gets a dark bar and up to 200 characters of description. An action with a cached notice
 * shows the notice in place of the bar and 55 characters. Any other action shows the bar and 70
 * characters. updateUISettings reloads the theme colour from the HADataBinder registry.
 */
package com.daldevex.harmony.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class HAActionButton extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Theme used for the bar and label colours in unselected states; it changes only in
     * updateUISettings, so that method must run first for the registry theme to take effect.
     */
    HarmonyThemes hth = HarmonyThemes.Blue;

    public HAActionButton() {
        initComponents();
        // Clears the placeholder notice text that initComponents sets.
        noticeLabel.setText("");
    }

    
    public void updateUISettings() {
        // Falls back to Blue when the key is absent, and again below if the registry holds null; a
        // value of another type would fail the cast with ClassCastException.
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        if (hth == null) {

            hth = HarmonyThemes.Blue;
        }
        buttonLabel.setForeground(hth.getForeground());
        buttonBarPanel.setThemeKey(hth.getColorCode());
    }

    public void setAction(HAExtendedUIPluginAction action, boolean selectedOrFocus) {
        String buttonName = action.getActionName();

        if (buttonName != null) {
            // Names longer than 35 characters are cut to 34 plus "...", so a 40-character name
            // becomes 37 characters; a null name shows only "...".
            buttonName = (buttonName.length() > 35) ? buttonName.substring(0, 34) + "..." : buttonName;
        } else {
            buttonName = "...";
        }
        // The bar shows the action's button name, not the truncated name, which is used only in
        // the HTML header.
        buttonLabel.setText(action.getActionButtonName());
            if (selectedOrFocus) {
                String info = action.getActionDisplayInfo();
                if (info == null) {
                    info = "";
                }
                // Description over 200 characters is cut to 200 plus "...", so a 250-character
                // text becomes 203.
                info = (info.length() > 200) ? info.substring(0, 200) + "..." : info;
                // A leading <html> makes the Swing label render the text as HTML, bolding the name
                // above the description.
                final String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;font-size:90%;\">" + info + "</span></html>";
                actionNameLabel.setText(texti);

                noticePanel.setVisible(false);
                buttonBarPanel.setVisible(true);
                noticeLabel.setText("");
                buttonLabel.setForeground(Color.white);
                actionNameLabel.setIcon(null);
                // Replaces the theme colour with a fixed dark key for the selected state; the
                // unselected branches restore the theme colour below.
                buttonBarPanel.setThemeKey("282828");

            } else {

                // A non-empty cached notice selects the notice layout; a null or empty cache falls
                // through to the plain layout.
                String nnCache = action.getNoticeLabelCache();
                if (nnCache != null && !nnCache.isEmpty()) {
                   
                    String info = action.getActionDisplayInfo();
                    if (info == null) {
                        info = "";
                    }
                    // Shorter limit here because the notice takes space; the cut text ends in
                    // "..." plus an italic "more".
                    info = (info.length() > 55) ? info.substring(0, 55) + "...<i>more</i>" : info;
                    final String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;font-size:90%;\">" + info + "</span></html>";
                    this.actionNameLabel.setText(texti);
                    String notice = nnCache;
                    // Notices over 40 characters are cut to 40 plus "...".
                    notice = (notice.length() > 40) ? notice.substring(0, 40) + "..." : notice;
                    this.noticeLabel.setText("<html><p>" + notice + "</p></html>");
                    this.noticePanel.setVisible(true);
                    // The bar is hidden so the notice panel has the lower row to itself.
                    buttonBarPanel.setVisible(false);

                } else {
                   
                    String info = action.getActionDisplayInfo();
                    if (info == null) {
                        info = "";
                    }
                    // With no notice the description may run to 70 characters before it is cut.
                    info = (info.length() > 70) ? info.substring(0, 70) + "...<i>more</i>" : info;
                    final String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;font-size:90%;\">" + info + "</span></html>";
                    this.actionNameLabel.setText(texti);

                    noticePanel.setVisible(false);
                    buttonBarPanel.setVisible(true);
                    noticeLabel.setText("");
                }
                // Both unselected layouts restore the theme colours and the action's icon, which
                // the selected state removes.
                buttonLabel.setForeground(hth.getForeground());
                buttonBarPanel.setThemeKey(hth.getColorCode());
                actionNameLabel.setIcon(ImageResources.get().findIcon(action.getIconRes(), false));
            }
    }


    private void initComponents() {
        this.moreDetLabel = new JLabel();
        actionNameLabel = new JLabel();
        noticePanel = new PlainThemePanel();
        noticeLabel = new JLabel();
        buttonBarPanel = new Theme_F9F9F9_HarmonyPanel();
        buttonLabel = new JLabel();

        this.moreDetLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.moreDetLabel.setText("--");
        this.moreDetLabel.setVerticalAlignment(SwingConstants.TOP);
        this.moreDetLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The card is 270 pixels wide, with a height that may range from 109 to 149.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setIgnoreAutoComponentSettings(true);
        setMaximumSize(new Dimension(270, 149));
        setMinimumSize(new Dimension(270, 109));
        setPreferredSize(new Dimension(270, 109));

        actionNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        actionNameLabel.setText("Sample");
        actionNameLabel.setVerticalAlignment(SwingConstants.TOP);
        actionNameLabel.setIconTextGap(2);
        actionNameLabel.setVerticalTextPosition(SwingConstants.TOP);
        noticeLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        noticeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Info icon loaded from the classpath.
        noticeLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info16.png"))); // NOI18N
        // Placeholder text, cleared in the constructor.
        noticeLabel.setText("<html><span style=\"padding:3px;\">23,300</span></html>");
        

        // Notice label stretches horizontally between container gaps and fills the panel's height
        // from a preferred 26.
        GroupLayout noticePanelLayout = new GroupLayout(noticePanel);
        noticePanel.setLayout(noticePanelLayout);
        noticePanelLayout.setHorizontalGroup(
                noticePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(noticePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noticeLabel, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                .addContainerGap()));
        noticePanelLayout.setVerticalGroup(
                noticePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(noticeLabel, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE));

        buttonBarPanel.setApplyTranspenrencyPanel(false);
        buttonBarPanel.setIgnoreAutoComponentSettings(true);
        // Starting bar colour; setAction and updateUISettings replace it.
        buttonBarPanel.setThemeKey("99CC00");

        buttonLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        buttonLabel.setHorizontalAlignment(SwingConstants.CENTER);
        buttonLabel.setText("Open");
        buttonLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        GroupLayout buttonBarPanelLayout = new GroupLayout(buttonBarPanel);
        buttonBarPanel.setLayout(buttonBarPanelLayout);
        buttonBarPanelLayout.setHorizontalGroup(
                buttonBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonBarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttonLabel, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                .addContainerGap()));
        // Button label keeps a fixed height of 26 pixels in the bar.
        buttonBarPanelLayout.setVerticalGroup(
                buttonBarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(buttonLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE));


        // The name label sits on top at full width and grows from a preferred height of 57. Below
        // it, the notice panel stretches to fill the row and the button bar stays at its preferred
        // width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(noticePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonBarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(noticePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(buttonBarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

    }
    private JLabel actionNameLabel;
    private JLabel buttonLabel;
    private Theme_F9F9F9_HarmonyPanel buttonBarPanel;
    private JLabel moreDetLabel;
    private JLabel noticeLabel;
    private PlainThemePanel noticePanel;
}
