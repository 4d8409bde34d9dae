package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Message panel meant to sit inside a separate window. Either button records the answer in
 * approved and then hides parentUI, so the caller reads isApproved once the window is gone.
 * parentUI must be set, by constructor or setParentUI, before a button is pressed, because both
 * handlers call it with no null check.
 */
public class AskingMessageUI extends RoundedGreyPanel {

    private boolean approved;
    private Window parentUI;
    private String choice1;
    private String choice2;
    private FadeButton approveButton;
    private FadeButton cancelButton;
    private JLabel jLabel1;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel warningLabel;
    

    /**
     * initComponents must run first because it creates the buttons. The given texts then replace
     * the "Approve" and "Cancel" defaults. parentUI stays null here.
     */
    public AskingMessageUI(String ch1, String ch2) {
        initComponents();
        this.choice1 = ch1;
        this.choice2 = ch2;
        approveButton.setText(choice1);
        cancelButton.setText(choice2);
        approveButton.requestFocusInWindow();
    }
    
    public AskingMessageUI() {
        this("Yes", "No");
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public void setParentUI(Window parentUI) {
        this.parentUI = parentUI;
    }
    
    /**
     * Keeps the "Approve" and "Cancel" texts, and choice1 and choice2 stay null. Assigning
     * parentUI before initComponents is harmless because initComponents never reads it.
     */
    public AskingMessageUI(JDialog parentUI) {
        this.parentUI = parentUI;
        initComponents();
        approveButton.requestFocusInWindow();
    }

    

    /**
     * False until the approve button is pressed. The cancel button sets it back to false, and
     * hiding the window any other way leaves it as it was.
     */
    public boolean isApproved() {
        return approved;
    }

    private void setApproved(boolean approved) {
        this.approved = approved;
    }

    public FadeButton getApproveButton() {
        return approveButton;
    }

    /**
     * Only the field changes. The toolbar still holds the button built in initComponents, with its
     * listener.
     */
    public void setApproveButton(FadeButton approveButton) {
        this.approveButton = approveButton;
    }

    public FadeButton getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(FadeButton cancelButton) {
        this.cancelButton = cancelButton;
    }

    
    

    public JLabel getWarningLabel() {
        return warningLabel;
    }

    /**
     * Only the field changes, and the layout keeps showing the original label.
     */
    public void setWarningLabel(JLabel warningLabel) {
        this.warningLabel = warningLabel;
    }

    
    

    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        warningLabel = new JLabel();
        jLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        approveButton = new FadeButton();
        cancelButton = new FadeButton();

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        warningLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        warningLabel.setText("OK");
        warningLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Icons are loaded from the classpath. If an image is missing, getResource returns null
        // and building the ImageIcon throws, so construction fails.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/question32.png"))); // NOI18N
        jLabel1.setText("Question");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        approveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        approveButton.setText("Approve");
        approveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        approveButton.setHorizontalAlignment(SwingConstants.LEADING);
        approveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        approveButton.setOpaque(false);
        approveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(approveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setHorizontalAlignment(SwingConstants.LEADING);
        cancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The message is indented 10 px from the title and toolbar. jLabel1's preferred width of
        // 311 sets the panel's natural width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                    .addComponent(jToolBar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Title (29) and toolbar (28) have fixed heights, so all extra height goes to the message
        // label, which starts at 57.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The 0..331 gap here and the 0..148 gap below give the panel a preferred size of at least
        // 331 by 148. The inner panel stretches to fill whatever it is given.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 331, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 148, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * The flag is set before hiding so that code resuming once the window is hidden reads the new
     * answer.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {

        this.setApproved(false);
        this.parentUI.setVisible(false);
    }

    private void approveButtonActionPerformed(ActionEvent evt) {
        this.setApproved(true);
        this.parentUI.setVisible(false);
    }
}
