package com.daldevex.harmony.actions.dialogs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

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
 * Same flow as the plain asking panel, with an editable table between the message and the buttons.
 * Either button sets approved and hides parentUI, which must be set before a button is pressed.
 */
public class AskingMessageWithTableUI extends RoundedGreyPanel {

    private boolean approved;
    private Window parentUI;
    private String choice1;
    private String choice2;
    private FadeButton approveButton;
    private FadeButton cancelButton;
    private PlainWhiteEditableTablePanel inputTableView;
    private JLabel jLabel1;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel warningLabel;
    

    /**
     * initComponents must run first because it creates the buttons and the table. Only this
     * constructor hands the model to the table; parentUI stays null until setParentUI is called.
     */
    public AskingMessageWithTableUI(String ch1, String ch2, ContextTableModel model) {
        initComponents();
        this.choice1 = ch1;
        this.choice2 = ch2;
        approveButton.setText(choice1);
        cancelButton.setText(choice2);
        approveButton.requestFocusInWindow();
        inputTableView.configureTable(true, false, model);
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
     * Keeps the "Approve" and "Cancel" texts and never calls configureTable, so the table gets no
     * model. choice1 and choice2 stay null.
     */
    public AskingMessageWithTableUI(JDialog parentUI) {
        this.parentUI = parentUI;
        initComponents();
        approveButton.requestFocusInWindow();
    }

    

    /**
     * False until approve is pressed. Cancel resets it to false, and hiding the window another way
     * leaves it as it was.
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
     * Only the field changes. The toolbar keeps the original button and its listener.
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
        inputTableView = new PlainWhiteEditableTablePanel();

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        warningLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        warningLabel.setText("OK");
        warningLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/question32.png"))); // NOI18N
        jLabel1.setText("Question");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // A missing image makes getResource return null and the ImageIcon constructor throw, so
        // construction fails.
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
        // The table's minimum width is 0, so it can shrink with the window. jLabel1's preferred
        // width of 676 sets the natural width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(inputTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
                    .addComponent(jToolBar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Title 29, message 37 and toolbar 28 are fixed heights. Only the table, starting at 273,
        // takes extra height, so a long message does not push the table down and gets no more room
        // than 37 px.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(warningLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The 0..696 and 0..407 gaps give a preferred size of at least 696 by 407. The inner panel
        // fills the rest.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 696, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 407, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * The flag is set before hiding so that code resuming once the window is hidden reads the new
     * value.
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
