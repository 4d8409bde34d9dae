package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Three-way question panel. The first option sets approved to true, the second sets it to false,
 * and the cancel button sets cancelled, each then hiding parentUI. parentUI must be set before any
 * button is pressed, as no handler checks it for null.
 */
public class AskingWithCancelMessageUI1 extends RoundedGreyPanel {

    private boolean approved;
    private Window parentUI;
    private String choice1;
    private String choice2;
    /**
     * Set only by the cancel button and never cleared afterwards. Pressing cancel does not touch
     * approved.
     */
    private boolean cancelled;
    private FadeButton cancelButton1;
    private JLabel jLabel1;
    private JSeparator jSeparator2;
    private JToolBar jToolBar1;
    private FadeButton option1Button;
    private FadeButton option2Button;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel warningLabel;
    
    public AskingWithCancelMessageUI1(String ch1, String ch2) {
        this(ch1,ch2,"Cancel");
    }
    
    /**
     * ch1 and ch2 must be non-null and non-empty, because charAt(0) throws otherwise. Each
     * mnemonic is the first character, e.g. "Yes" gives Y and "No" gives N. Two choices with the
     * same first letter share one mnemonic. A null or empty cancelText keeps "Cancel" with
     * mnemonic 'c'.
     */
    public AskingWithCancelMessageUI1(String ch1, String ch2, String cancelText) {
        initComponents();
        this.choice1 = ch1;
        this.choice2 = ch2;
        option1Button.setText(choice1);
        option1Button.setMnemonic(choice1.charAt(0));
        option2Button.setText(choice2);
        option2Button.setMnemonic(choice2.charAt(0));
        if (cancelText!=null && !cancelText.isEmpty()){
            cancelButton1.setText(cancelText);
            cancelButton1.setMnemonic(cancelText.charAt(0));
        }
        option1Button.requestFocusInWindow();
    }
    
    public AskingWithCancelMessageUI1() {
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
     * Check this before isApproved. After cancel, approved keeps whatever it held before, false on
     * a fresh panel.
     */
    public boolean isCancelled() {
        return cancelled;
    }
    
    
    
    /**
     * Buttons keep the "Yes", "No" and "Cancel" texts from initComponents, and only cancel gets a
     * mnemonic. choice1 and choice2 stay null.
     */
    public AskingWithCancelMessageUI1(JDialog parentUI) {
        this.parentUI = parentUI;
        initComponents();
        option1Button.requestFocusInWindow();
    }

    public boolean isApproved() {
        return approved;
    }

    private void setApproved(boolean approved) {
        this.approved = approved;
    }

    /**
     * Returns the first option button.
     */
    public FadeButton getApproveButton() {
        return option1Button;
    }

    public void setApproveButton(FadeButton approveButton) {
        this.option1Button = approveButton;
    }

    /**
     * Returns the second option button, not cancelButton1. The cancel button has no getter.
     */
    public FadeButton getCancelButton() {
        return option2Button;
    }

    /**
     * Only the field changes. The toolbar keeps the original second button and its listener.
     */
    public void setCancelButton(FadeButton cancelButton) {
        this.option2Button = cancelButton;
    }

    
    

    public JLabel getWarningLabel() {
        return warningLabel;
    }

    /**
     * Only the field changes, and the layout keeps the original label.
     */
    public void setWarningLabel(JLabel warningLabel) {
        this.warningLabel = warningLabel;
    }

    
    

    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        warningLabel = new JLabel();
        jSeparator2 = new JSeparator();
        jLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        option1Button = new FadeButton();
        option2Button = new FadeButton();
        cancelButton1 = new FadeButton();

        // 7 px empty margin around the whole panel, plus 5 px vertical and 10 px horizontal inside
        // the inner panel.
        setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

        warningLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        warningLabel.setText("OK");
        warningLabel.setVerticalAlignment(SwingConstants.TOP);

        jSeparator2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/question32.png"))); // NOI18N
        jLabel1.setText("Question");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // Both option buttons share this icon. If the image is missing, getResource returns null
        // and the ImageIcon constructor throws.
        option1Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        option1Button.setText("Yes");
        option1Button.setFont(UIFonts.get("SEGOE_UI_1_11"));
        option1Button.setHorizontalAlignment(SwingConstants.LEADING);
        option1Button.setHorizontalTextPosition(SwingConstants.RIGHT);
        option1Button.setOpaque(false);
        option1Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                option1ButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(option1Button);

        option2Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        option2Button.setText("No");
        option2Button.setFont(UIFonts.get("SEGOE_UI_1_11"));
        option2Button.setHorizontalAlignment(SwingConstants.LEADING);
        option2Button.setHorizontalTextPosition(SwingConstants.RIGHT);
        option2Button.setOpaque(false);
        option2Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                option2ButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(option2Button);

        cancelButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        // The constructor taking cancelText replaces this with the first character of a non-empty
        // cancelText.
        cancelButton1.setMnemonic('c');
        cancelButton1.setText("Cancel");
        cancelButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton1.setHorizontalAlignment(SwingConstants.LEADING);
        cancelButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        cancelButton1.setOpaque(false);
        cancelButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton1);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The separator is inset by container gaps on both sides. Title, message and toolbar span
        // the full width, with the toolbar preferring 256 px.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator2)
                .addContainerGap())
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
        );
        // Title and separator take their natural heights and the toolbar is fixed at 26 with a 6
        // px gap below. Only the message, starting at 118, takes extra height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The zero gap adds no space above the inner panel beyond the 7 px border.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Reports "no". The flag is set before hiding so that code resuming once the window is hidden
     * reads it.
     */
    private void option2ButtonActionPerformed(ActionEvent evt) {

        this.setApproved(false);
        this.parentUI.setVisible(false);
    }

    private void option1ButtonActionPerformed(ActionEvent evt) {
        this.setApproved(true);
        this.parentUI.setVisible(false);
    }

    /**
     * Leaves approved unchanged, so callers must look at isCancelled to tell cancel from the
     * second option.
     */
    private void cancelButton1ActionPerformed(ActionEvent evt) {
        this.cancelled=true;
        this.parentUI.setVisible(false);
    }
}
