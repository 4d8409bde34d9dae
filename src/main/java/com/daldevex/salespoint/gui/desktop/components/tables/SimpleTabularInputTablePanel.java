/*
 * A rounded grey panel that shows a heading, a question and an editable table above an Ok/Cancel
 * toolbar, and serves as a data-capturing component for a host window. The caller supplies the
 * table model through setDataModel and the host window through setParentUI. Either button records
 * whether the user cancelled and then hides that window. The caller then reads cancelAction and
 * takes the table model's current item list from inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class SimpleTabularInputTablePanel<T> extends RoundedGreyPanel
    implements DataCapturingComponent<List<T>>, ActionListener {

  /**
   * Shared by the editable table and inputAfterSubmit. It stays null until setDataModel is called.
   */
  private ContextTableModel<T> datamodel;
  private FadeButton cancelButton;
  private PlainWhiteEditableTablePanel editingTable;
  private JLabel headerLabel;
  private JSeparator jSeparator1;
  private JToolBar.Separator jSeparator2;
  private JToolBar jToolBar1;
  private FadeButton okButton;
  private JLabel questionLabel;

  public SimpleTabularInputTablePanel() {
    initComponents();
  }

  public ContextTableModel<T> getDatamodel() {
    return datamodel;
  }

  /**
   * Stores the model and hands it to the editable table, so the rows the user edits are the same
   * ones inputAfterSubmit later returns.
   */
  public void setDataModel(ContextTableModel<T> datamodel) {
    this.datamodel = datamodel;
    editingTable.configureTable(true,false,datamodel);
  }

  /**
   * Kept as a second entry point with the same effect as setDataModel.
   */
  public void configureTable(ContextTableModel<T> datamodel) {
      setDataModel(datamodel);
  }



  /**
   * Both buttons register this panel as their listener, so every click is routed through
   * actionPerformed.
   */
  private void initComponents() {

    questionLabel = new JLabel();
    editingTable = new PlainWhiteEditableTablePanel();
    headerLabel = new JLabel();
    jSeparator1 = new JSeparator();
    jToolBar1 = new JToolBar();
    okButton = new FadeButton();
    jSeparator2 = new JToolBar.Separator();
    cancelButton = new FadeButton();

    setIgnoreAutoComponentSettings(true);

    questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
    questionLabel.setText("How Much Value");
    questionLabel.setVerticalAlignment(SwingConstants.TOP);

    headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
    headerLabel.setText("Provide Inputs From Table");

    jToolBar1.setBorder(null);
    jToolBar1.setFloatable(false);
    jToolBar1.setOpaque(false);

    okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
    okButton.setText("Ok");
    okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
    okButton.setOpaque(false);
    okButton.addActionListener(this);
    jToolBar1.add(okButton);
    jToolBar1.add(jSeparator2);

    cancelButton.setText("Cancel");
    cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
    cancelButton.setOpaque(false);
    cancelButton.addActionListener(this);
    jToolBar1.add(cancelButton);

    // Every component sits in a single left-aligned column between container gaps. The toolbar is
    // fixed at 309 pixels wide, and a trailing gap takes up any extra width.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headerLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(editingTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
    );

    // The header is fixed at 28 pixels high. The table starts from a preferred height of 365 and
    // absorbs any extra vertical space, so resizing grows only the table.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(headerLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(questionLabel)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(editingTable, GroupLayout.DEFAULT_SIZE, 365, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // The event source is matched by reference to the button fields; events from any other source
    // are ignored.
    if (evt.getSource() == okButton) {
      okButtonActionPerformed(evt);
    } else if (evt.getSource() == cancelButton) {
      cancelButtonActionPerformed(evt);
    }
  }

  /**
   * The flag is set before hiding the window, so code that runs once the window closes already
   * sees the submit.
   */
  private void okButtonActionPerformed(ActionEvent evt) {
    cancelled = false;
    parentUI.setVisible(false);
  }

  /**
   * Records the cancel before hiding the window, matching the Ok path.
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {
    cancelled = true;
    parentUI.setVisible(false);
  }

  @Override
  public List<T> inputAfterSubmit() {
    // Returns the model's list whether or not the user cancelled, so callers check cancelAction
    // first.
    return datamodel.getCurrentItemList();
  }

  /**
   * Starts as true, so a window closed without pressing either button reads as cancelled.
   * resetPanel does not restore it, so a panel shown again keeps the last button's result until
   * another button is pressed.
   */
  private boolean cancelled = true;
  /**
   * Both button handlers call setVisible on this window, so setParentUI has to run before the
   * panel is shown.
   */
  private Window parentUI;

  @Override
  public boolean cancelAction() {
    return cancelled;
  }

  /**
   * Clears nothing; the table contents and the cancelled flag carry over.
   */
  @Override
  public void resetPanel() {
  }

  /**
   * The argument is ignored; data enters only through setDataModel.
   */
  @Override
  public void initResources(List<T> initModel) {

  }

  @Override
  public void setParentUI(Window parent) {
    this.parentUI = parent;
  }

  /**
   * The panel supplies itself as the Fadable that the host window displays.
   */
  @Override
  public Fadable formPanel() {
    return this;
  }

  /**
   * Wrapping the text in html tags lets the JLabel wrap long text over several lines. Any markup
   * in the heading is rendered rather than shown as plain text.
   */
  public void setHeading(String heading) {
    headerLabel.setText("<html>"+heading+"</html>");
  }

  /**
   * Uses the same html wrapping as the heading, so a long question can span several lines.
   */
  public void setQuestion(String q) {
    questionLabel.setText("<html>"+q+"</html>");
  }
}
