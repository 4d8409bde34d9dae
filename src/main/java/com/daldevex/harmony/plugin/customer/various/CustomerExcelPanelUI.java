/*
 * Collects the settings for importing customer records from an .xls spreadsheet and starts the
 * import. The user picks a file through a chooser, names a sheet and a row range, and chooses
 * which spreadsheet column feeds each customer field; every column combo's selected index is
 * passed on as that field's column number. Extra named attributes are added one at a time into a
 * shared map from column index to uppercase name, and the panel itself renders that map's table.
 * The scan button's Action, ImportContacts, reads all of this into a ScanCustomerExcelActionPlug,
 * runs it through the dialog manager, clears the cancelled flag, reloads the customer model and
 * hides the parent. The host reads the chosen path through inputAfterSubmit and the outcome
 * through cancelAction, so a file must be browsed before submitting, and setCustomerModel must be
 * called before the import for the reload to happen.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.CustomerManagementTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;
import com.daldevex.salespoint.gui.desktop.models.ExcelColumnListModel;
import com.daldevex.salespoint.gui.desktop.models.GenericMapTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import jxl.Cell;
import jxl.Sheet;

/**
 * The class is both the import form and the cell renderer for its own attribute table. The
 * cancelled flag starts true, so a host that closes the panel without running an import sees it as
 * cancelled.
 */
public class CustomerExcelPanelUI extends Theme_282828_HarmonyPanel implements DataCapturingComponent<String>, TableCellRenderer{

  /**
   * Fetched by key from UIPanelManager together with this panel's GroupLayout. It is used only to
   * make mainSettingsSurface fadable.
   */
  private final UIPanelManager uiManager;
  /**
   * Optional. After an import it is reloaded only when it has been set and a parent UI exists.
   */
  private CustomerManagementTableModel customermodel;
  /**
   * Stays null until the chooser returns a file. ImportContacts passes it to the import plug, and
   * inputAfterSubmit reads its path.
   */
  private File excelFile;
  /**
   * Keys are zero-based indices selected in attribute1Combo, and values are the uppercased names
   * typed for them. The same instance backs every attribute table model and is handed to the
   * import, so a repeated column index replaces the earlier name instead of adding a row.
   */
  private Map<Integer,String> attValueMap;



  /**
   * Creates new form CustomerExcelPanelUI
   */
  public CustomerExcelPanelUI() {
    // This must run first because it creates every component used below and installs the
    // GroupLayout that the cast to GroupLayout relies on.
    initComponents();
    // The map must exist before the model below wraps it. It starts empty, so the table shows no
    // rows at first.
    attValueMap = new HashMap<>();
    uiManager = UIPanelManager.get("QUICK_SMS_MANAGER", (GroupLayout) getLayout());
    // mainSettingsSurface is created in initComponents, which is why this call has to follow it.
    uiManager.initFadable(mainSettingsSurface);

    //set the cell renderer
    attributesTable.setDefaultRenderer(Integer.class, this);
    attributesTable.setDefaultRenderer(String.class, this);

    // This replaces the placeholder DefaultTableModel from initComponents with a view of
    // attValueMap. Unlike the model built by the Include button, this one does not turn column 0
    // into a spreadsheet column name.
    attributesTable.setModel(new GenericMapTableModel<Integer, String>(attValueMap, Integer.class, String.class));
  }

  public void setCustomerModel(CustomerManagementTableModel customermodel) {
    this.customermodel = customermodel;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // The two WhiteLabel instances are reused for every cell, one for selected rows and one for
    // all others. Their text here is a placeholder that is overwritten on each render.
    normalCellRenderer = new WhiteLabel();
    selectedCellRenderer = new WhiteLabel();
    profileNameLabel7 = new JLabel();
    mobileNoColumnCombo2 = new JComboBox<>();
    attributePanel = new Theme_F9F9F9_HarmonyPanel();
    attribute1Combo = new JComboBox<>();
    attributeColLabel1 = new JLabel();
    jSeparator3 = new JSeparator();
    includeButton = new JButton();
    resetAttTableButton = new JButton();
    jScrollPane4 = new JScrollPane();
    // The subclass forces every JComponent renderer to be non-opaque. Together with the non-opaque
    // table, viewport and scroll pane, this lets the themed panel behind show through every cell,
    // whether it is selected or not.
    attributesTable = new JTable() {
      @Override
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);

        if (c instanceof JComponent)
        {
          boolean isOpaque = rowSelectionAllowed &&
            getSelectedRow() == row;
           
            // Keep the cell transparent
            ((JComponent)c).setOpaque(false);
          }
          // The component is returned after the opacity change, so the forced transparency applies
          // to every cell this table paints.
          return c;
        }
    };
    processAttCheck = new JCheckBox();
    attribute1NameField = new FadeTextField();
    attributeNameLabel1 = new JLabel();
    mainSettingsSurface = new Theme_F9F9F9_HarmonyPanel();
    specialGroupNameField = new JTextField();
    useDefaultGroupCheck = new JCheckBox();
    createSpecialGroupCheck = new JCheckBox();
    tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
    jLabel2 = new JLabel();
    profileNameLabel9 = new JLabel();
    browseButton = new JButton();
    profileNameLabel4 = new JLabel();
    scanForMobileCheck = new JCheckBox();
    dobColumn = new JComboBox<>();
    surnameCombo = new JComboBox<>();
    mobileNoColumnCombo1 = new JComboBox<>();
    scanButton = new JButton();
    profileNameLabel3 = new JLabel();
    attributeNameLabel2 = new JLabel();
    profileNameLabel10 = new JLabel();
    profileNameLabel8 = new JLabel();
    cancelButton = new JButton();
    profileNameLabel11 = new JLabel();
    profileNameLabel5 = new JLabel();
    emailCombo = new JComboBox<>();
    jLabel1 = new JLabel();
    firstnameColumnCombo = new JComboBox<>();
    startRowField = new FadeIntTextField();
    profileNameLabel13 = new JLabel();
    addressCombo = new JComboBox<>();
    profileNameLabel12 = new JLabel();
    endRowField = new FadeIntTextField();
    excelFileLocationField = new UpperCaseFadeTextField();
    sheetNameField = new UpperCaseFadeTextField();
    stateCombo = new JComboBox<>();
    profileNameLabel14 = new JLabel();
    profileNameLabel15 = new JLabel();
    customerIdCombo = new JComboBox<>();
    customerTypeCombo = new JComboBox<>();
    attributeNameLabel3 = new JLabel();
    openWalletCombo = new JComboBox<>();
    attributeNameLabel4 = new JLabel();
    loyaltyLevelCombo = new JComboBox<>();
    attributeNameLabel5 = new JLabel();
    registerDateCombo = new JComboBox<>();
    attributeNameLabel6 = new JLabel();
    purchaseTotalLevelCombo = new JComboBox<>();
    attributeNameLabel7 = new JLabel();

    // Placeholder text only; getTableCellRendererComponent replaces it before anything is painted.
    normalCellRenderer.setText("basicBlackLabel1");
    normalCellRenderer.setFont(UIFonts.get("TAHOMA_1_11"));

    selectedCellRenderer.setText("fadeLabel1");
    selectedCellRenderer.setFont(UIFonts.get("TAHOMA_1_11"));

    profileNameLabel7.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    profileNameLabel7.setForeground(new Color(255, 255, 255));
    profileNameLabel7.setText("<html>2nd GSM No Column </html>");

    mobileNoColumnCombo2.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    // Each column combo gets its own ExcelColumnListModel. The selected index in that model is the
    // column number sent to the import, and it is -1 when nothing is selected.
    mobileNoColumnCombo2.setModel(new ExcelColumnListModel());
    mobileNoColumnCombo2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
    // Starts disabled to match scanForMobileCheck, which starts selected. The item listener only
    // keeps the two in step after that.
    mobileNoColumnCombo2.setEnabled(false);

    attributePanel.setIgnoreEdges(true);

    attribute1Combo.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    // The index chosen here becomes the key in attValueMap when Include is pressed.
    attribute1Combo.setModel(new ExcelColumnListModel());
    attribute1Combo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

    attributeColLabel1.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    attributeColLabel1.setForeground(new Color(255, 255, 255));
    attributeColLabel1.setText("<html>Attribute Column</html>");

    jSeparator3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

    includeButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    includeButton.setText("<html><p style=\"padding:2px;\">Include</p></html>");
    includeButton.setToolTipText("Add to list of attributes to be processed");
    // Include copies the current column index and name pair into attValueMap and rebuilds the
    // table model.
    includeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        includeButtonActionPerformed(evt);
      }
    });

    resetAttTableButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    resetAttTableButton.setText("Clear All Attributes Mapping");
    resetAttTableButton.setToolTipText("Clears all the attributes importation settings");
    // Reset empties attValueMap and installs a fresh model over it.
    resetAttTableButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        resetAttTableButtonActionPerformed(evt);
      }
    });

    jScrollPane4.setOpaque(false);

    attributesTable.setBackground(new Color(0, 0, 0));
    // A placeholder; the constructor replaces it with a map-backed model.
    attributesTable.setModel(new DefaultTableModel());
    attributesTable.setOpaque(false);
    attributesTable.setRowHeight(20);
    attributesTable.setShowHorizontalLines(false);
    attributesTable.setShowVerticalLines(false);
    attributesTable.getTableHeader().setReorderingAllowed(false);
    // With sort-driven selection updates off, JTable does not move the selection when rows are
    // re-sorted.
    attributesTable.setUpdateSelectionOnSort(false);
    // Making the viewport and scroll pane non-opaque as well is what lets the transparent cells
    // show the panel behind them.
    jScrollPane4.setViewportView(attributesTable);
    jScrollPane4.getViewport().setOpaque(false);
    jScrollPane4.getViewport().setBorder(null);
    jScrollPane4.setBorder(null);
    attributesTable.setBorder(null);
    // With the header removed, the model's column names are never shown. The first cell of each
    // row carries the spreadsheet column name instead, through the Include model's override.
    attributesTable.setTableHeader(null);
    

    processAttCheck.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    processAttCheck.setForeground(new Color(255, 255, 255));
    // Its state is passed to the import plug through setScanAttCheck and decides whether the
    // attribute mapping is applied.
    processAttCheck.setText("Process Other User Attributes For Each Row");
    processAttCheck.setOpaque(false);

    attribute1NameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

    attributeNameLabel1.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
    attributeNameLabel1.setForeground(new Color(255, 255, 255));
    attributeNameLabel1.setText("<html>Attribute Name</html>");

    // Stacks the attribute controls: the process check, the name row, the column row with Include,
    // the table, then the reset button. A separator is centered in a parallel group over them.
    GroupLayout attributePanelLayout = new GroupLayout(attributePanel);
    attributePanel.setLayout(attributePanelLayout);
    attributePanelLayout.setHorizontalGroup(
      attributePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(attributePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(attributePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(attributePanelLayout.createSequentialGroup()
            .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
            .addContainerGap())
          .addGroup(attributePanelLayout.createSequentialGroup()
            .addGroup(attributePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
              .addComponent(attributeNameLabel1)
              .addComponent(attributeColLabel1))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(attributePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(GroupLayout.Alignment.TRAILING, attributePanelLayout.createSequentialGroup()
                .addComponent(attribute1Combo, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(includeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
              .addGroup(attributePanelLayout.createSequentialGroup()
                .addComponent(attribute1NameField, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                .addContainerGap())))
          .addGroup(attributePanelLayout.createSequentialGroup()
            .addComponent(processAttCheck)
            .addContainerGap())
          .addGroup(attributePanelLayout.createSequentialGroup()
            .addComponent(resetAttTableButton)
            .addContainerGap(97, Short.MAX_VALUE))))
      .addGroup(attributePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(attributePanelLayout.createSequentialGroup()
          .addGap(0, 149, Short.MAX_VALUE)
          .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(0, 149, Short.MAX_VALUE))));
    attributePanelLayout.setVerticalGroup(
      attributePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(attributePanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(processAttCheck)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(attributePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(attributeNameLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(attribute1NameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(attributePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(attributeColLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(attribute1Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(includeButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(resetAttTableButton)
        .addContainerGap())
      .addGroup(attributePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(attributePanelLayout.createSequentialGroup()
          .addGap(0, 112, Short.MAX_VALUE)
          .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(0, 101, Short.MAX_VALUE))));

    // This surface holds no children; its layout only reserves a preferred size of 432 by 589 that
    // can shrink to zero. It serves as the fade target given to uiManager.
    mainSettingsSurface.setApplyTranspenrencyPanel(false);
    mainSettingsSurface.setThemeKey("282828");

    GroupLayout mainSettingsSurfaceLayout = new GroupLayout(mainSettingsSurface);
    mainSettingsSurface.setLayout(mainSettingsSurfaceLayout);
    mainSettingsSurfaceLayout.setHorizontalGroup(
      mainSettingsSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 432, Short.MAX_VALUE)
    );
    mainSettingsSurfaceLayout.setVerticalGroup(
      mainSettingsSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 589, Short.MAX_VALUE)
    );

    // The text is read as typed and sent to the import through setSpecialGroupName.
    specialGroupNameField.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
    specialGroupNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

    useDefaultGroupCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    useDefaultGroupCheck.setText("<html>Add Contacts To Default Group (ADDRESS BOOK)</html>"); // NOI18N
    useDefaultGroupCheck.setOpaque(false);
    // Its handler has no body; the import reads isSelected only when it runs.
    useDefaultGroupCheck.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        useDefaultGroupCheckItemStateChanged(evt);
      }
    });

    createSpecialGroupCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    createSpecialGroupCheck.setText("<html>Create A Special Group With These Contacts Only</html>"); // NOI18N
    createSpecialGroupCheck.setOpaque(false);
    // As with the default-group check, the state is read only at import time, through
    // setUseSpecialGroup.
    createSpecialGroupCheck.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        createSpecialGroupCheckItemStateChanged(evt);
      }
    });

    // These theme settings apply to this panel itself, while mainSettingsSurface was given its own
    // theme key above.
    setApplyTranspenrencyPanel(false);
    setThemeKey("F9F9F9");

    jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    jLabel2.setText("<html><p style=\"padding:5px;\">Import Contacts From Excel</p></html>");

    profileNameLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel9.setText("<html>GSM no Column</html>");

    browseButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    browseButton.setText("Browse Computer...");
    // Opens the .xls chooser and stores the result; see browseButtonActionPerformed.
    browseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        browseButtonActionPerformed(evt);
      }
    });

    profileNameLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel4.setText("<html>Excel Work Sheet Name (leave blank for default)</html>");

    scanForMobileCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    // Selected before the listener is attached, so no item event fires for this initial state.
    // That is why the mobile-number combos are disabled explicitly.
    scanForMobileCheck.setSelected(true);
    scanForMobileCheck.setText("<html>Scan Each Row For GSM No. and Automatically Import Them</html>");
    scanForMobileCheck.setOpaque(false);
    // Toggling this check locks or unlocks both mobile-number combos.
    scanForMobileCheck.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        scanForMobileCheckItemStateChanged(evt);
      }
    });

    dobColumn.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    dobColumn.setModel(new ExcelColumnListModel());
    dobColumn.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    surnameCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    surnameCombo.setModel(new ExcelColumnListModel());
    surnameCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    mobileNoColumnCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    mobileNoColumnCombo1.setModel(new ExcelColumnListModel());
    mobileNoColumnCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    mobileNoColumnCombo1.setEnabled(false);

    // setAction configures the button from the Action's properties. The setText call after it
    // therefore decides the visible label, and moving it before setAction could let the Action's
    // name replace that label. Clicking runs ImportContacts.performAction through this Action.
    scanButton.setAction(new ImportContacts());
    scanButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    scanButton.setText("Process Contacts Excel Now");
    scanButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        scanButtonActionPerformed(evt);
      }
    });

    profileNameLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel3.setText("<html>Choose Location Of Excel File (Only Excel 2000,2003,XP)</html>");

    attributeNameLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    attributeNameLabel2.setText("<html>Birthday Column</html>");

    profileNameLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel10.setText("<html>Process Data from Row No.</html>");

    profileNameLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel8.setText("<html>Lastname Column</html>");

    cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    cancelButton.setText("Cancel");
    // Cancel marks the panel cancelled and closes it; see cancelButtonActionPerformed.
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    profileNameLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel11.setText("<html>To</html>");

    profileNameLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel5.setText("<html>Contact Name Col</html>");

    emailCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    emailCombo.setModel(new ExcelColumnListModel());
    emailCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    // The note's HTML paragraphs carry their own padding. The second paragraph is styled red to
    // stress the supported formats.
    jLabel1.setText("<html>\n<p style=\"padding:5px;\">\nNote: It is assumed that you have an Excel Spreadsheet with GSM Contacts.\nBrowse for the file to continue\n</p>\n<p style=\"padding:5px;color:red;\">\nFormats: Supports Only Excel 2003, XP formats\n</p>\n</html>");

    firstnameColumnCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    firstnameColumnCombo.setModel(new ExcelColumnListModel());
    firstnameColumnCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    // No starting text is set here, unlike endRowField. Its integer value is read only when the
    // import runs.
    startRowField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
    startRowField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

    profileNameLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel13.setText("<html>Email Column</html>");

    addressCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    addressCombo.setModel(new ExcelColumnListModel());
    addressCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    profileNameLabel12.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel12.setText("<html>Address Column</html>");

    endRowField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
    // The default end of the row range, read through getIntValue at import time.
    endRowField.setText("1000");
    endRowField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

    excelFileLocationField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
    // The handler has no body, so typing a path here does not change excelFile; the import uses
    // only the file chosen through Browse.
    excelFileLocationField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        excelFileLocationFieldFocusLost(evt);
      }
    });

    sheetNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
    // The handler has no body; the sheet name is read straight from the field when the import
    // runs.
    sheetNameField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        sheetNameFieldFocusLost(evt);
      }
    });

    stateCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    stateCombo.setModel(new ExcelColumnListModel());
    stateCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    profileNameLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel14.setText("<html>State Column</html>");

    profileNameLabel15.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    profileNameLabel15.setText("<html>Customer ID Column</html>");

    customerIdCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    customerIdCombo.setModel(new ExcelColumnListModel());
    customerIdCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    customerTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    customerTypeCombo.setModel(new ExcelColumnListModel());
    customerTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    attributeNameLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    attributeNameLabel3.setText("<html>Customer Type</html>");

    openWalletCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    openWalletCombo.setModel(new ExcelColumnListModel());
    openWalletCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    attributeNameLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    attributeNameLabel4.setText("<html>Opening Balance</html>");

    loyaltyLevelCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    loyaltyLevelCombo.setModel(new ExcelColumnListModel());
    loyaltyLevelCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    attributeNameLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    attributeNameLabel5.setText("<html>Visits/Loyalty Level</html>");

    registerDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    registerDateCombo.setModel(new ExcelColumnListModel());
    registerDateCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    attributeNameLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    attributeNameLabel6.setText("Register Date");

    purchaseTotalLevelCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
    purchaseTotalLevelCombo.setModel(new ExcelColumnListModel());
    purchaseTotalLevelCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    attributeNameLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
    attributeNameLabel7.setText("Purchase Total");

    // Lays out, top to bottom: the heading, the note, the file row, the sheet name, then rows of
    // label-over-combo pairs, the scan check, the row range, and finally the scan and cancel
    // buttons.
    GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
    tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
    tGrayThemeSimplePanel1Layout.setHorizontalGroup(
      tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(profileNameLabel3)
          .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jLabel2)
              .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
              .addComponent(profileNameLabel4)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                  .addGroup(GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addComponent(profileNameLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addComponent(firstnameColumnCombo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                      .addComponent(profileNameLabel8)
                      .addComponent(surnameCombo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addComponent(profileNameLabel12)
                      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(addressCombo, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))))
                  .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addGap(4, 4, 4)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(attributeNameLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addComponent(openWalletCombo, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(attributeNameLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addComponent(loyaltyLevelCombo, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(attributeNameLabel6)
                          .addComponent(registerDateCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                      .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(attributeNameLabel7)
                          .addComponent(purchaseTotalLevelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(118, 118, 118)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addComponent(startRowField, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(profileNameLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(endRowField, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                          .addComponent(profileNameLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                      .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(profileNameLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addComponent(mobileNoColumnCombo1, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(customerIdCombo, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                          .addComponent(profileNameLabel15, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                          .addComponent(attributeNameLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addComponent(customerTypeCombo, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))))
                    .addGap(1, 1, 1)))
                .addGap(24, 24, 24)))
            .addContainerGap())
          .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(scanButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(excelFileLocationField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(browseButton))
              .addComponent(sheetNameField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
              .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(scanForMobileCheck, GroupLayout.PREFERRED_SIZE, 384, GroupLayout.PREFERRED_SIZE)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                  .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(stateCombo, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                    .addComponent(profileNameLabel14, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                  .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                      .addGap(8, 8, 8)
                      .addComponent(emailCombo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                      .addComponent(profileNameLabel13, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(attributeNameLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dobColumn, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)))))
            .addGap(0, 0, Short.MAX_VALUE))))
    );
    tGrayThemeSimplePanel1Layout.setVerticalGroup(
      tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
        .addGap(4, 4, 4)
        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(profileNameLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(excelFileLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(browseButton))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(profileNameLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(sheetNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(profileNameLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(firstnameColumnCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(surnameCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(addressCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
              .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(profileNameLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(profileNameLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(stateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(emailCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
              .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(profileNameLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(profileNameLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(attributeNameLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dobColumn, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(scanForMobileCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(profileNameLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileNoColumnCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                  .addGap(21, 21, 21)
                  .addComponent(customerIdCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(profileNameLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(attributeNameLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerTypeCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(attributeNameLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(openWalletCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
              .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(attributeNameLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(registerDateCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
          .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addComponent(attributeNameLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(loyaltyLevelCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addComponent(profileNameLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(startRowField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(profileNameLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(endRowField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addComponent(attributeNameLabel7)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(purchaseTotalLevelCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE)
        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(scanButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );

    // The panel's own GroupLayout holds only tGrayThemeSimplePanel1, which fills it in both
    // directions. This is the layout the constructor casts and hands to UIPanelManager.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * A new chooser is opened on each click; see chooseExcelFile for what it returns.
   */
  private void browseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
    // This is replaced only when a file is chosen. Cancelling the chooser keeps the earlier file
    // and the path shown in the location field.
    File chosenFile = chooseExcelFile();

    // This also logs when the chooser was cancelled, in which case the logged file is null.
    Global.log(this, "Excel File: " + chosenFile);
    if (chosenFile != null) {
      excelFile = chosenFile;
      // The field only shows the path. The import and inputAfterSubmit both read excelFile, not
      // this text.
      excelFileLocationField.setText(excelFile.getAbsolutePath());
    }

    
  }//GEN-LAST:event_browseButtonActionPerformed

  private void scanButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_scanButtonActionPerformed
  }//GEN-LAST:event_scanButtonActionPerformed

  /**
   * The flag is set to true here because a completed import sets it to false. Cancelling
   * afterwards therefore reports the panel as cancelled again.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    cancelled = true;
   
    
    // With a parent UI, that window is hidden. Otherwise the inherited backButton handles leaving
    // the panel.
    if(getParentUI() != null){
      getParentUI().setVisible(false);
      
    }else{
      backButton();
    }

  }//GEN-LAST:event_cancelButtonActionPerformed

  /**
   * When scanning is on, both mobile-number combos are locked: disabled and not editable. When it
   * is off, they become usable. ImportContacts reads their indices either way and passes the scan
   * flag alongside them.
   */
  private void scanForMobileCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_scanForMobileCheckItemStateChanged
    if (scanForMobileCheck.isSelected()) {
      mobileNoColumnCombo1.setEnabled(false);
      mobileNoColumnCombo1.setEditable(false);
      mobileNoColumnCombo2.setEnabled(false);
      mobileNoColumnCombo2.setEditable(false);
    } else {
      mobileNoColumnCombo1.setEnabled(true);
      mobileNoColumnCombo1.setEditable(true);
      mobileNoColumnCombo2.setEnabled(true);
      mobileNoColumnCombo2.setEditable(true);
    }
  }//GEN-LAST:event_scanForMobileCheckItemStateChanged

  private void createSpecialGroupCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_createSpecialGroupCheckItemStateChanged
  }//GEN-LAST:event_createSpecialGroupCheckItemStateChanged

  private void useDefaultGroupCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_useDefaultGroupCheckItemStateChanged
  }//GEN-LAST:event_useDefaultGroupCheckItemStateChanged

  /**
   * getSelectedIndex gives -1 when no column is chosen, and the check below rejects that.
   * Autoboxing to Integer keeps -1 comparable with != -1.
   */
  private void includeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_includeButtonActionPerformed
    Integer att1ColNo = attribute1Combo.getSelectedIndex();
    // Only an empty string is rejected below, so a name made only of spaces is still added.
    String att1Name = attribute1NameField.getText();


    // Both a chosen column and a non-empty name are needed. Otherwise nothing changes and the
    // table keeps its current model.
    if (att1ColNo != -1 && !att1Name.equalsIgnoreCase("")) {
      // For example, index 2 with the name "tier" stores 2 -> "TIER". Adding index 2 again with
      // "level" replaces it with 2 -> "LEVEL", so the table still has one row for that column.
      attValueMap.put(att1ColNo, att1Name.toUpperCase());

      // A new model is installed on every successful Include so that the table re-reads the map.
      // The override makes column 0 show a column name instead of the raw index.
      attributesTable.setModel(new GenericMapTableModel<Integer, String>(attValueMap, Integer.class, String.class){
          @Override
          public Object getValueAt(int rowIndex, int columnIndex) {
            
            // The row index is turned into a map key through the model's key list, and the value
            // is then looked up in the same map.
            Integer key       = getKeyList().get(rowIndex);
            String value    = getItemMap().get(key);

            
            // Any other column index falls through and returns the attribute name, so a two-column
            // model shows the column name first and the name second.
            if(columnIndex ==0){
              //first column shows the Excel column name
              return CommonDataUtils.getExcelSheetColumnNames().get(key);
            }
            
            //get the last column
            return value;
          }
        });
    }
  }//GEN-LAST:event_includeButtonActionPerformed

  /**
   * The map is cleared in place, not replaced, so every holder of this instance sees it empty.
   */
  private void resetAttTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetAttTableButtonActionPerformed
    attValueMap.clear();

    // A fresh plain model over the empty map shows no rows. The next Include reinstalls the model
    // with the column-name override.
    attributesTable.setModel(new GenericMapTableModel<>(attValueMap, Integer.class, String.class));
  }//GEN-LAST:event_resetAttTableButtonActionPerformed

  private void excelFileLocationFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_excelFileLocationFieldFocusLost
  }//GEN-LAST:event_excelFileLocationFieldFocusLost

  private void sheetNameFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_sheetNameFieldFocusLost
  }//GEN-LAST:event_sheetNameFieldFocusLost

  @Override
  public String inputAfterSubmit() {
    // Requires a file chosen through Browse. excelFile is null until then, and this call fails on
    // null.
    return excelFile.getAbsolutePath(); 
  }
   
  /**
   * True until an import runs, false after ImportContacts finishes, and true again after Cancel.
   */
  private boolean cancelled = true;
  @Override
  public boolean cancelAction() {
    // Reports the flag described above to the host.
    return cancelled;
  }

  @Override
  public void resetPanel() {
    
  }

  @Override
  public void initResources(String initModel) {
  }

  /**
   * The same two label instances are returned for every cell, so the text is reset on each call.
   * Swing paints the returned component at once, before the next cell's call.
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    //get the white label
    JLabel cell = null;
    // Selection decides which shared label is used, and that keeps the selected and normal styling
    // apart.
    if(isSelected){
      cell = selectedCellRenderer;
    }else{
      cell = normalCellRenderer;
    }

    if (value == null) {
      // A null value still gets an empty padded paragraph, so a cell with no value keeps the same
      // inset as the others.
      cell.setText("<html><p style=\"padding:1px;\"></p></html>");
    } else {
      // For example, the value "TIER" becomes a one-paragraph HTML label with 1px padding around
      // TIER.
      cell.setText("<html><p style=\"padding:1px;\">" + value.toString() + "</p></html>");
    }
    
    return cell;
  }

  /**
   * Shows a jxl sheet as a read-only table by wrapping it in SheetTableModel.
   */
  private void displaySheet(Sheet sheet, JTable table) {
    table.setModel(new SheetTableModel(sheet));
  }

  /**
   * Runs when the scan button is pressed. It snapshots every form setting into a
   * ScanCustomerExcelActionPlug and then closes the panel on success.
   */
  private class ImportContacts extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      // The sheet name is passed exactly as typed, including when it is empty.
      String sheetName = sheetNameField.getText();
      // Every column number below is the raw selected index of its combo, with -1 meaning no
      // column chosen. It is passed through without checks.
      Integer firstNameColNo = firstnameColumnCombo.getSelectedIndex();
      Integer lastNameColNo = surnameCombo.getSelectedIndex();
      Integer mobileNoColNo = mobileNoColumnCombo1.getSelectedIndex();
      Integer secondMobileColNo = mobileNoColumnCombo2.getSelectedIndex();
      Integer addressColNo      = addressCombo.getSelectedIndex();
      Integer emailColNo      = emailCombo.getSelectedIndex();

      // Both row bounds come from the integer fields. The end bound shows 1000 unless edited.
      Integer startRow = startRowField.getIntValue();
      Integer endRow = endRowField.getIntValue();

      Integer dobColNo = dobColumn.getSelectedIndex();
      Integer customerTypeColNo = customerTypeCombo.getSelectedIndex();
      Integer walletColNo = openWalletCombo.getSelectedIndex();
      Integer loyaltyLevelColNo = loyaltyLevelCombo.getSelectedIndex();
      Integer registerDtaeColNo = registerDateCombo.getSelectedIndex();
      Integer stateColNo = stateCombo.getSelectedIndex();
      
      // The customer-ID combo is passed into the plug's card-number slot.
      Integer cardNoColNo = customerIdCombo.getSelectedIndex();

      Integer purchaseTotalColNo = purchaseTotalLevelCombo.getSelectedIndex();

      // The arguments are positional and most are Integer, so swapping two column numbers still
      // compiles. The order is: file, sheet, scan flag, start row, end row, first name, last name,
      // mobile, second mobile, address, email, birthday, state, customer ID, customer type,
      // opening balance, loyalty level, register date, purchase total.
      ScanCustomerExcelActionPlug scanExcel = new ScanCustomerExcelActionPlug(excelFile, sheetName, scanForMobileCheck.isSelected(), startRow,
              endRow, firstNameColNo, lastNameColNo, mobileNoColNo, secondMobileColNo, addressColNo, emailColNo, dobColNo, stateColNo, cardNoColNo, customerTypeColNo,
              walletColNo, loyaltyLevelColNo, registerDtaeColNo, purchaseTotalColNo);
      scanExcel.setScanAttCheck(processAttCheck.isSelected());
      // The live attValueMap is passed, not a snapshot taken here.
      scanExcel.setAttValueMap(attValueMap);
      scanExcel.setSpecialGroupName(specialGroupNameField.getText());
      scanExcel.setUseDefGroup(useDefaultGroupCheck.isSelected());
      scanExcel.setUseSpecialGroup(createSpecialGroupCheck.isSelected());
      
      // The plug is handed to the dialog manager. The flag change and reload below run only after
      // this call returns.
      ops.runProcessAndClose(scanExcel, true);

      // From here on, cancelAction reports that an import ran, until Cancel is pressed.
      cancelled = false;
      
      //notify parent we have imported we can close now
      if(getParentUI() != null){
        // Both the reload and the hiding happen only when a parent UI exists. Without one, the
        // model is not reloaded and the panel stays shown.
        if(customermodel != null){
          customermodel.reloadModel();
        }
      
        getParentUI().setVisible(false);
      }
      
    }
  }

  //define sheettable model
  private static class SheetTableModel implements TableModel {

    private Sheet sheet;

    public SheetTableModel(Sheet sheet) {
      this.sheet = sheet;
    }

    @Override
    public int getRowCount() {
      // Row and column counts are taken from the sheet on every call, not cached.
      return sheet.getRows();
    }

    @Override
    public int getColumnCount() {
      return sheet.getColumns();
    }

    /**
     * Builds letter names in base 26 with no zero digit. For example, 0 gives "A" and then column
     * becomes 0/26-1 = -1, which ends the loop. 25 gives "Z". 26 gives "A" from 26%26, then column
     * becomes 1-1 = 0, which adds a leading "A", giving "AA". 27 gives "AB".
     */
    @Override
    public String getColumnName(int column) {
      String result = "";
      for (; column >= 0; column = column / 26 - 1) {
        // Each pass puts the lowest letter in front of the result. The arithmetic is done in int
        // and then cast back to char.
        result = (char) ((char) (column % 26) + 'A') + result;
      }
      return result;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      // Every column reports String because getValueAt returns each cell's text contents.
      return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      // jxl's getCell takes the column first and the row second, the reverse of JTable's order.
      Cell cell = sheet.getCell(columnIndex, rowIndex);
      return cell.getContents();
    }

    /**
     * Edits are ignored, which matches isCellEditable returning false for every cell.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    /**
     * Listeners are not stored and no change events are fired, so a table learns the data only
     * when the model is installed or it repaints.
     */
    @Override
    public void addTableModelListener(TableModelListener l) {
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
    }
  }

  /**
   * A new chooser is built on each call, so no earlier directory is remembered. The result is null
   * when the user cancels or the dialog fails, and callers must handle null.
   */
  private File chooseExcelFile() {
    JFileChooser chooser = new JFileChooser();
    // This makes the .xls filter the active one, and the chooser's default all-files option stays
    // available.
    chooser.setFileFilter(new XLSFilter());

    // Passing this panel as the parent centers the dialog over it and makes it modal to the
    // panel's window.
    int returnVal = chooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      return chooser.getSelectedFile();
    }
    return null;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JComboBox addressCombo;
  /**
   * A raw JComboBox; only its selected index is used, as the attribute's column key.
   */
  private JComboBox attribute1Combo;
  /**
   * The name typed here is uppercased before it is stored in attValueMap.
   */
  private FadeTextField attribute1NameField;
  private JLabel attributeColLabel1;
  private JLabel attributeNameLabel1;
  private JLabel attributeNameLabel2;
  private JLabel attributeNameLabel3;
  private JLabel attributeNameLabel4;
  private JLabel attributeNameLabel5;
  private JLabel attributeNameLabel6;
  private JLabel attributeNameLabel7;
  private Theme_F9F9F9_HarmonyPanel attributePanel;
  /**
   * This is the subclass that strips cell opacity, and its renderer for both column classes is
   * this panel.
   */
  private JTable attributesTable;
  private JButton browseButton;
  private JButton cancelButton;
  private JCheckBox createSpecialGroupCheck;
  private JComboBox customerIdCombo;
  private JComboBox customerTypeCombo;
  private JComboBox dobColumn;
  private JComboBox emailCombo;
  /**
   * Upper bound of the row range, read through getIntValue.
   */
  private FadeIntTextField endRowField;
  private UpperCaseFadeTextField excelFileLocationField;
  private JComboBox firstnameColumnCombo;
  private JButton includeButton;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JScrollPane jScrollPane4;
  private JSeparator jSeparator3;
  private JComboBox loyaltyLevelCombo;
  private Theme_F9F9F9_HarmonyPanel mainSettingsSurface;
  /**
   * Enabled only while scanForMobileCheck is off, but always read at import time.
   */
  private JComboBox mobileNoColumnCombo1;
  private JComboBox mobileNoColumnCombo2;
  /**
   * The shared label returned for unselected attribute cells.
   */
  private WhiteLabel normalCellRenderer;
  private JComboBox openWalletCombo;
  private JCheckBox processAttCheck;
  private JLabel profileNameLabel10;
  private JLabel profileNameLabel11;
  private JLabel profileNameLabel12;
  private JLabel profileNameLabel13;
  private JLabel profileNameLabel14;
  private JLabel profileNameLabel15;
  private JLabel profileNameLabel3;
  private JLabel profileNameLabel4;
  private JLabel profileNameLabel5;
  private JLabel profileNameLabel7;
  private JLabel profileNameLabel8;
  private JLabel profileNameLabel9;
  private JComboBox purchaseTotalLevelCombo;
  private JComboBox registerDateCombo;
  private JButton resetAttTableButton;
  private JButton scanButton;
  /**
   * Starts selected, which keeps both mobile-number combos locked until it is cleared.
   */
  private JCheckBox scanForMobileCheck;
  /**
   * The shared label returned for selected attribute cells.
   */
  private WhiteLabel selectedCellRenderer;
  private UpperCaseFadeTextField sheetNameField;
  private JTextField specialGroupNameField;
  /**
   * Lower bound of the row range. It has no default text, so its value is whatever getIntValue
   * yields for what was typed.
   */
  private FadeIntTextField startRowField;
  private JComboBox stateCombo;
  private JComboBox surnameCombo;
  private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
  private JCheckBox useDefaultGroupCheck;
  // End of variables declaration//GEN-END:variables
  

  private static class XLSFilter extends FileFilter {

    /**
     * Directories are accepted so the user can move through folders. The name test is
     * case-sensitive, so "data.XLS" and "book.xlsx" are both hidden.
     */
    @Override
    public boolean accept(File f) {
      return f.isDirectory() || f.getName().endsWith(".xls");
    }

    @Override
    public String getDescription() {
      // The text the chooser shows for this filter in its file-type list.
      return "Excel spreadsheet XLS files";
    }
  }
  
  
}
