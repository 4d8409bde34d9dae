/*
 * Edits the shelf data of one VirtualStoreItemGroup: an alpha id picked from a combo of standard
 * shelf labels, a shelf label, shelf info text and a picture uploaded through a PicturePanel. The
 * constructor builds the widgets, installs the combo model and registers this form as the picture
 * panel's upload callback. setItemsMap loads an entity into the widgets, and inputAfterSubmit
 * writes the widget values back into that same instance. onUploadEnded also writes into it, so
 * setItemsMap has to run before an upload finishes or a submit happens. Otherwise itemsMap is
 * still null and those calls throw a NullPointerException.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.VirtualStoreItemGroup;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.models.ShelfAlphabetLettersModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Serves both as the data-capturing component for a VirtualStoreItemGroup and as the upload
 * callback that PicturePanel calls when a picture upload starts and ends.
 */
public class ShelfNumberingSchemeForm extends Theme_F9F9F9_HarmonyPanel
    implements DataCapturingComponent<VirtualStoreItemGroup>, PicturePanel.PictureCloudUploadFeeback {
  /**
   * The entity being edited, shared by setItemsMap, onUploadEnded and inputAfterSubmit; it stays
   * null until setItemsMap is called.
   */
  private VirtualStoreItemGroup itemsMap;

  /**
   * Creates new form ShelfNumberingSchemeForm
   */
  public ShelfNumberingSchemeForm() {
    // Must come first, because it creates every widget that the following lines configure; calling
    // setModel or the picture panel setters earlier would dereference null fields.
    initComponents();

    // The listeners added to shelfLabelsCombo in initComponents belong to the combo, not its
    // model, so they keep working after this model swap.
    shelfLabelsCombo.setModel(new ShelfAlphabetLettersModel());

    picturePanel1.setWebModeEnabled(true);
    // Registers this form as the callback, so PicturePanel reports uploads back through
    // onUploadStarted and onUploadEnded.
    picturePanel1.setPictureUploadFeedback(this);
    // Hands over the info label and progress bar built in initComponents, which PicturePanel uses
    // to show upload status inside its own surface.
    picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
    picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
  }

  /**
   * Ignores its argument; the entity reaches this form through setItemsMap instead.
   */
  @Override
  public void initResources(VirtualStoreItemGroup initModel) {
  }

  /**
   * Takes no action at upload start; the stored picture id is only set once onUploadEnded reports
   * the outcome.
   */
  @Override public void onUploadStarted(PicturePanel invoker, File contentPicture, String uploadPath) {

  }

  /**
   * Chooses the picture id stored on itemsMap. When cloudWorks is true, the uploadPath is stored
   * unchanged. Otherwise a new local id is built from a random key and the file extension, so each
   * failed cloud upload gets a fresh id.
   */
  @Override public void onUploadEnded(PicturePanel invoker, File contentPicture, String uploadPath, boolean cloudWorks) {
    // Resolves the relative "images/" against the process working directory and only prints it;
    // nothing is written there by this method.
    System.out.println("File will Upload to..." + new File("images/").getAbsolutePath());
    Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());

    String iconKey = "";
    // Defaulting to uploadPath means the cloud branch needs no else clause; only the fallback
    // reassigns baseName.
    String baseName = uploadPath;
    // The extension comes from the picture file and is computed whichever branch is taken.
    String fileExt = CommonFileUtils.getFileExt(contentPicture);

    // Without the cloud service, fall back to a random local picture id
    if(!cloudWorks)
    {
      // Only the random key is lowercased, and the extension is appended afterwards with its own
      // case kept: a key such as "Qx3bZ9" becomes "qx3bz9" followed by whatever getFileExt
      // returned.
      iconKey = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase()+fileExt;
      baseName = iconKey;
    }

    // Overwrites any earlier picture id on the entity; this is where a missing setItemsMap call
    // would surface as a NullPointerException.
    itemsMap.setPictureId(baseName);
  }


  /**
   * Returns the same instance that inputAfterSubmit updates, so a caller holding it sees submitted
   * values without fetching it again.
   */
  public VirtualStoreItemGroup getItemsMap() {
    return itemsMap;
  }

  /**
   * Keeps a reference to the given entity rather than a copy, then fills the widgets from it;
   * itemsMap must not be null, since its getters are called right away.
   */
  public void setItemsMap(
      VirtualStoreItemGroup itemsMap) {
    this.itemsMap = itemsMap;

    // The order of these three lines matters: setSelectedItem can fire the combo's action
    // listener, which copies the combo value into shelfLabelField. Setting the label text on the
    // next line puts the stored label back. If the alpha id is not among the model's items and the
    // combo is not editable, the previous selection stays.
    shelfLabelsCombo.setSelectedItem(itemsMap.getAlphaId());
    shelfLabelField.setText(itemsMap.getShelfLabel());
    shelfInfoField.setText(itemsMap.getShelfInfo());
  }

  /**
   * Copies the widgets into the same entity that setItemsMap supplied and returns it.
   * Concatenating with "" turns a null selection into the text "null".
   */
  @Override public VirtualStoreItemGroup inputAfterSubmit() {
    itemsMap.setAlphaId(shelfLabelsCombo.getSelectedItem()+"");
    itemsMap.setShelfLabel(shelfLabelField.getText());
    itemsMap.setShelfInfo(shelfInfoField.getText());
    return itemsMap;
  }

  /**
   * Does nothing; the Reset button clears fields through tGrayThemeSimplePanel1.resetFields
   * instead.
   */
  @Override public void resetPanel() {

  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Builds every widget and three nested GroupLayouts: picturePanel1 holds the progress bar and
    // info label, tGrayThemeSimplePanel1 stacks the form rows, and this panel's own layout
    // stretches the gray panel to fill it.
    itemLabelField = new UpperCaseFadeTextField();
    catThreeLabel = new JLabel();
    tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
    jLabel2 = new JLabel();
    catTwoLabel = new JLabel();
    catOneLabel = new JLabel();
    shelfLabelField = new UpperCaseFadeTextField();
    jLabel1 = new JLabel();
    shelfInfoField = new UpperCaseFadeTextField();
    jToolBar1 = new JToolBar();
    categoryUpdateButton = new JButton();
    sepAfterAdd = new JToolBar.Separator();
    cancelButton = new JButton();
    shelfLabelsCombo = new JComboBox<>();
    catOneLabel1 = new JLabel();
    qtyLabel6 = new JLabel();
    picturePanel1 = new PicturePanel();
    pictureUploadProgressbar = new JProgressBar();
    fileUploadInfoLabel = new JLabel();

    itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
    itemLabelField.setEnabled(false);
    itemLabelField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

    catThreeLabel.setDisplayedMnemonic('l');
    catThreeLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
    catThreeLabel.setText("<html><p style=\"padding:3px;\">Group Discount</p></html>");
    catThreeLabel.setHorizontalTextPosition(SwingConstants.LEFT);

    // Settings on this form itself, made before its layout is set up at the end of this method.
    setApplyTranspenrencyPanel(false);
    setIgnoreAutoComponentSettings(true);
    setMode("shadow");
    // A click anywhere on the form's background is routed to formMouseClicked, which hides the
    // shared autocomplete list.
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        formMouseClicked(evt);
      }
    });

    jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
    jLabel2.setText("Create New Shelf Label");

    catTwoLabel.setDisplayedMnemonic('t');
    catTwoLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
    catTwoLabel.setText("<html><p style=\"padding:3px;\">Shelf Description</p></html>");
    catTwoLabel.setHorizontalTextPosition(SwingConstants.LEFT);

    catOneLabel.setDisplayedMnemonic('h');
    catOneLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
    catOneLabel.setText("<html><p style=\"padding:3px;\">Shelf Label</p></html>");
    catOneLabel.setHorizontalTextPosition(SwingConstants.LEFT);

    shelfLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
    shelfLabelField.setToolTipText("");
    shelfLabelField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

    jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
    jLabel1.setText("<html><b>Note:</b>Shelf labels cannot be more han 128 characters</html>");

    shelfInfoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
    shelfInfoField.setToolTipText("Jeans, Jacket, Milk, Cream, Perfume, LipGloss, Ring, Shirts, Two-Button, etc");
    shelfInfoField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

    jToolBar1.setBorder(null);
    jToolBar1.setFloatable(false);
    jToolBar1.setOpaque(false);

    categoryUpdateButton.setBackground(new Color(255, 255, 255));
    categoryUpdateButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    categoryUpdateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
    categoryUpdateButton.setText("Create Shelf Label");
    categoryUpdateButton.setOpaque(false);
    // The create button only clears the cancelled flag and closes; reading the values is left to
    // the caller through inputAfterSubmit.
    categoryUpdateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        categoryUpdateButtonActionPerformed(evt);
      }
    });
    jToolBar1.add(categoryUpdateButton);
    jToolBar1.add(sepAfterAdd);

    cancelButton.setBackground(new Color(255, 255, 255));
    cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
    cancelButton.setText("Reset");
    cancelButton.setOpaque(false);
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });
    jToolBar1.add(cancelButton);

    shelfLabelsCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    shelfLabelsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    // Of the three combo listeners, only the action listener does any work; the item and focus
    // handlers take no action.
    shelfLabelsCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        shelfLabelsComboItemStateChanged(evt);
      }
    });
    shelfLabelsCombo.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent evt) {
        shelfLabelsComboFocusGained(evt);
      }
    });
    // The action listener fires when the selection is made or set in code, including from
    // setItemsMap, which is why setItemsMap sets the label text afterwards.
    shelfLabelsCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        shelfLabelsComboActionPerformed(evt);
      }
    });

    catOneLabel1.setDisplayedMnemonic('h');
    catOneLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    catOneLabel1.setForeground(new Color(51, 51, 51));
    catOneLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    catOneLabel1.setText("Choose From Standard Shelf Labels");

    qtyLabel6.setDisplayedMnemonic('q');
    qtyLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    qtyLabel6.setHorizontalAlignment(SwingConstants.LEFT);
    qtyLabel6.setText("Shelf Picture");

    picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
    picturePanel1.setIgnoreAutoComponentSettings(true);

    pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
    fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

    // Inside the picture panel, the stretchable top gap of at least 205 pixels pushes the progress
    // bar and the 26-pixel-high info label to the bottom edge, with a 7-pixel gap below.
    GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
    picturePanel1.setLayout(picturePanel1Layout);
    picturePanel1Layout.setHorizontalGroup(
      picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(picturePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    picturePanel1Layout.setVerticalGroup(
      picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(picturePanel1Layout.createSequentialGroup()
        .addContainerGap(205, Short.MAX_VALUE)
        .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
        .addGap(7, 7, 7))
    );

    // Each row spans the full width between container gaps. jLabel1 is given a preferred width of
    // 333, which sets how wide the gray panel wants to be.
    GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
    tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
    tGrayThemeSimplePanel1Layout.setHorizontalGroup(
      tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGap(10, 10, 10))
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(catOneLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(shelfInfoField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(shelfLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(catOneLabel)
          .addComponent(catTwoLabel)
          .addComponent(shelfLabelsCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(qtyLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    // Top to bottom: title, note, combo caption, combo, label caption, label field, info caption,
    // info field, picture caption, picture panel, then a gap of at least 27 pixels that absorbs
    // any extra height above the toolbar.
    tGrayThemeSimplePanel1Layout.setVerticalGroup(
      tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addGap(11, 11, 11)
        .addComponent(jLabel2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(catOneLabel1)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(shelfLabelsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(shelfLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(shelfInfoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(qtyLabel6)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // The gray panel fills this form in both directions, so resizing the form resizes every
    // stretchable row inside it.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents

  private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
    // Hides the shared AutoCompleteListDialog instance, so a click outside a text field dismisses
    // any open suggestion list.
    AutoCompleteListDialog.getInstance(null).setVisible(false);
  }//GEN-LAST:event_formMouseClicked

  private void categoryUpdateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_categoryUpdateButtonActionPerformed
    // The cancelled flag is cleared before close runs, so anything reacting to the close already
    // sees a submission rather than a cancel.
    setCancelled(false);
    close();
  }//GEN-LAST:event_categoryUpdateButtonActionPerformed

  private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    // Clears the fields of the gray panel only; itemsMap keeps its values until inputAfterSubmit
    // overwrites them.
    tGrayThemeSimplePanel1.resetFields();
  }//GEN-LAST:event_cancelButtonActionPerformed

  private void shelfLabelsComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_shelfLabelsComboActionPerformed
    // Copies the chosen standard label into the editable label field, where the user can then
    // change it; a null selection writes the text "null".
    shelfLabelField.setText(shelfLabelsCombo.getSelectedItem()+"");
  }//GEN-LAST:event_shelfLabelsComboActionPerformed

  private void shelfLabelsComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_shelfLabelsComboFocusGained

  }//GEN-LAST:event_shelfLabelsComboFocusGained

  private void shelfLabelsComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_shelfLabelsComboItemStateChanged

  }//GEN-LAST:event_shelfLabelsComboItemStateChanged


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton cancelButton;
  private JLabel catOneLabel;
  private JLabel catOneLabel1;
  private JLabel catThreeLabel;
  private JLabel catTwoLabel;
  private JButton categoryUpdateButton;
  private JLabel fileUploadInfoLabel;
  private UpperCaseFadeTextField itemLabelField;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JToolBar jToolBar1;
  private PicturePanel picturePanel1;
  private JProgressBar pictureUploadProgressbar;
  private JLabel qtyLabel6;
  private JToolBar.Separator sepAfterAdd;
  private UpperCaseFadeTextField shelfInfoField;
  private UpperCaseFadeTextField shelfLabelField;
  /**
   * A raw JComboBox, so getSelectedItem returns Object; callers turn it into text by concatenating
   * with "".
   */
  private JComboBox shelfLabelsCombo;
  private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
  // End of variables declaration//GEN-END:variables
}
