/*
 * Shows a small form that asks for a group code and a single search checkbox. The form closes its
 * enclosing window through the OK or Cancel button. Each button handler records a cancelled flag
 * through setCancelled before hiding the parent UI. inputAfterSubmit reports the negation of
 * cancelAction(), and callers then read the typed code and the checkbox through
 * getProductGroupCode and isFeatureInSimilarSearch. initComponents must run before any field is
 * touched, because it creates every component the other methods read.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * As a DataCapturingComponent<Boolean>, this form returns a Boolean from inputAfterSubmit rather
 * than the captured values themselves.
 */
public class AddProductsToSimilarGroupForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean> {
    private ButtonGroup barcodeTypeGroup;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JCheckBox featureInSearchCheck;
    private UpperCaseSizeFadeTextField groupCodeField;
    private JLabel jLabel3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private JButton okButton;
    private PlainThemePanel plainThemePanel3;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel vatRateLabel1;
  
    
    
   
    
    /**
     * The item view argument is ignored. The checkbox is unticked only after initComponents, which
     * sets it to true, so this constructor starts unticked while the no-argument one starts
     * ticked.
     */
    public AddProductsToSimilarGroupForm(ShopItemView iview) {
        initComponents();        
        featureInSearchCheck.setSelected(Boolean.FALSE);
        

    }

    /**
     * Keeps the checkbox default of true set in initComponents.
     */
    public AddProductsToSimilarGroupForm() {
        initComponents();
    }

  
    
    /**
     * Has no resources to prepare, so the argument is ignored.
     */
    @Override
    public void initResources(Boolean initModel) {
        
    }

        /**
         * Returns the inverse of the inherited cancelAction() state, which the button handlers set
         * with setCancelled just before hiding the window.
         */
        @Override
        public Boolean inputAfterSubmit()
        {
            return !cancelAction(); 
        }
        
        

    /**
     * Does nothing, so the typed code and the checkbox keep their values between uses of the same
     * instance.
     */
    @Override
    public void resetPanel() {
        
    }
    
    /**
     * Returns the field text as it is, with no trimming, so an empty string comes back when
     * nothing was typed. The text is also kept after Cancel, so check inputAfterSubmit first.
     */
    public String getProductGroupCode(){
        return groupCodeField.getText();
    }
    
    
    public boolean isFeatureInSimilarSearch(){
        return featureInSearchCheck.isSelected();
    }
    
    
    
    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        barcodeTypeGroup = new ButtonGroup();
        plainThemePanel3 = new PlainThemePanel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        jToolBar1 = new JToolBar();
        okButton = new JButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new JButton();
        vatRateLabel1 = new JLabel();
        featureInSearchCheck = new JCheckBox();
        groupCodeField = new UpperCaseSizeFadeTextField();

        plainThemePanel3.setIgnoreAutoComponentSettings(true);

        GroupLayout plainThemePanel3Layout = new GroupLayout(plainThemePanel3);
        plainThemePanel3.setLayout(plainThemePanel3Layout);
        plainThemePanel3Layout.setHorizontalGroup(plainThemePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        plainThemePanel3Layout.setVerticalGroup(plainThemePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 578, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("<html>Assign Group Code/Product Family Code</html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // new ImageIcon(URL) throws a NullPointerException on a null URL, so constructing the form
        // fails if this classpath image is missing. The same holds for the cancel icon.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png")));
        okButton.setText("Update Items Now");
        okButton.setFocusable(false);
        okButton.setOpaque(false);
        // The anonymous listener only forwards to okButtonActionPerformed, which holds the real
        // behaviour.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setBackground(new Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png")));
        cancelButton.setText("Cancel Update");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        vatRateLabel1.setFont(UIFonts.get("SEGOE_UI_1_12"));
        vatRateLabel1.setText("Group Code/Family Code");

        featureInSearchCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Ticked by default here; the constructor that takes a ShopItemView then overrides this to
        // false.
        featureInSearchCheck.setSelected(true);
        featureInSearchCheck.setText("Always Feature All In A Search");
        featureInSearchCheck.setOpaque(false);
        // The listener forwards property changes to a handler whose body is empty, so attaching it
        // has no effect on the form's result.
        featureInSearchCheck.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                featureInSearchCheckPropertyChange(evt);
            }
        });

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, every child shares one column between the container gaps and stretches to
        // the full width. The exceptions are the toolbar, which has a minimum width of 305, and
        // the field label, which is fixed at 173 pixels with a flexible gap after it.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addComponent(jLabel3)
                    .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)
                    .addComponent(featureInSearchCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the order is heading, separator, 23-pixel checkbox, label and 28-pixel code
        // field. Then comes a gap of at least 79 pixels that grows with the window, which keeps
        // the bottom separator and the 25-pixel toolbar pinned to the bottom edge.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(featureInSearchCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(vatRateLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 79, Short.MAX_VALUE)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The gray panel fills this form in both directions, so resizing the dialog resizes the
        // inner layout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>

    private void featureInSearchCheckPropertyChange(PropertyChangeEvent evt) {
        
    }

    /**
     * The flag is set before the parent window is hidden, so it is already in place when the
     * window closes and inputAfterSubmit is evaluated.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        getParentUI().setVisible(false);
    }

    /**
     * Marks the form cancelled before hiding the window, but it leaves the typed code in the
     * field.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);
        getParentUI().setVisible(false);
    }

   


}
