/*
 * The board fills a table from a GenericPictureSelectionModel that first lists DEFAULT_FOLDER.
 * Every picture cell is painted through this class's own renderer. Browsing refills the same model
 * with a JPEGImageListing of the folder the user picks. Double-click or the OK button reads the
 * link at the selected cell through loadValueAt, stores it and hides the host window; Cancel
 * clears the link first. The host reads cancelAction and inputAfterSubmit once its window is
 * hidden, and setParentUI must come before any button can close it.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.models.GenericPictureSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Board of the JPEG pictures in a folder, laid out over the given number of columns with their
 * size and date. The user may browse to another folder (a flash drive, say); the dialog answers
 * with the path of the picture chosen, or null when nothing was chosen.
 */
public class PictureSelectionBoard extends RoundedBlackPanel implements DataCapturingComponent<String>, ActionListener,
    TableCellRenderer {

  /**
   * Relative to the working directory: the folder of pictures kept for general use.
   */
  private static final String DEFAULT_FOLDER = "images/pictures/";

  /**
   * Shared by the table, browse() and choose(). Browsing refills this one model instead of
   * installing a new one.
   */
  private final GenericPictureSelectionModel picModel;
  /**
   * One panel is restamped for every painted picture cell. This works because the table paints
   * cells one at a time. The same holds for emptyCell.
   */
  private final PictureLayoutPanel cellPanel = new PictureLayoutPanel();
  private final JLabel emptyCell = new JLabel();
  private String selectedLink;
  /**
   * Starts true, so closing the window by any other means counts as a cancel.
   */
  private boolean cancelled = true;
  private Window parentUI;

  public PictureSelectionBoard(int columns) {
    picModel = new GenericPictureSelectionModel(DEFAULT_FOLDER, columns);
    initComponents();
    // The relative folder is resolved against the working directory. browse() later opens its
    // chooser at this label's text.
    folderLabel.setText(new File(DEFAULT_FOLDER).getAbsolutePath());
    pictureTable.setModel(picModel);
    // Applies only to columns whose class the model reports as PictureMetaData. Other columns keep
    // JTable's default renderer.
    pictureTable.setDefaultRenderer(PictureMetaData.class, this);
    // 160 px rows leave room for the picture together with its size and date.
    pictureTable.setRowHeight(160);
    // Cell selection with SINGLE_SELECTION makes getSelectedRow and getSelectedColumn name exactly
    // one cell for choose().
    pictureTable.setCellSelectionEnabled(true);
    pictureTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    pictureTable.addMouseListener(new MouseAdapter() {

      @Override
      public void mouseClicked(MouseEvent e) {
        // The first click of a double click has already selected the cell, so choose() reads that
        // cell. A third click (count 3) does not choose again.
        if (e.getClickCount() == 2) {
          choose();
        }
      }
    });
  }

  private void initComponents() {

    browseButton = new FadeButton();
    folderLabel = new JLabel();
    jScrollPane1 = new JScrollPane();
    pictureTable = new JTable();
    okButton = new FadeButton();
    cancelButton = new FadeButton();

    browseButton.setText("Browse and Select a Folder");
    browseButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
    browseButton.addActionListener(this);

    folderLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
    folderLabel.setForeground(Color.white);

    // With no header and no grid, the cells read as a board of pictures rather than a table.
    pictureTable.setTableHeader(null);
    pictureTable.setShowGrid(false);
    jScrollPane1.setViewportView(pictureTable);

    okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
    okButton.setText("Use This Picture");
    okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
    okButton.addActionListener(this);

    cancelButton.setText("Cancel");
    cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
    cancelButton.addActionListener(this);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(folderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(folderLabel))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
    );
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == browseButton) {
      browse();
    } else if (evt.getSource() == okButton) {
      choose();
    } else if (evt.getSource() == cancelButton) {
      // Cleared so inputAfterSubmit answers null after a cancel, even if a picture was chosen on
      // an earlier showing.
      selectedLink = null;
      finish(true);
    }
  }

  /**
   * Lists the folder the user picks; cancelling the chooser keeps the current folder.
   */
  private void browse() {
    // Opens at the folder currently shown. DIRECTORIES_ONLY means only folders can be approved.
    JFileChooser chooser = new JFileChooser(folderLabel.getText());
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String folder = chooser.getSelectedFile().getAbsolutePath();
      folderLabel.setText(folder);
      // The listing is built fresh for the chosen folder; the model's updateAll takes it from
      // there.
      picModel.updateAll(new JPEGImageListing(folder));
    }
  }

  /**
   * Takes the picture in the selected cell. With no picture selected the board stays open.
   */
  private void choose() {
    int row = pictureTable.getSelectedRow();
    int col = pictureTable.getSelectedColumn();
    // Both indexes are -1 when no cell is selected; the board then stays open.
    if (row < 0 || col < 0) {
      return;
    }
    Object link = picModel.loadValueAt(row, col);
    // A null link (for example a cell with no picture) also leaves the board open and the previous
    // choice unchanged.
    if (link == null) {
      return;
    }
    selectedLink = link.toString();
    finish(false);
  }

  /**
   * The flag is set before hiding, so the host sees the result as soon as setVisible(false)
   * returns. Without a parent window, only the flag changes.
   */
  private void finish(boolean cancelled) {
    this.cancelled = cancelled;
    if (parentUI != null) {
      parentUI.setVisible(false);
    }
  }

  /**
   * Empty cells, and pictures still loading, are drawn blank.
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    // Covers null as well, so any non-picture value gets the blank label.
    if (!(value instanceof PictureMetaData)) {
      return emptyCell;
    }
    cellPanel.showPicture((PictureMetaData) value);
    // Passing isSelected lets the shared panel mark the chosen cell; it must be set on every call
    // because the panel is reused.
    cellPanel.setSelected(isSelected);
    return cellPanel;
  }

  @Override
  public String inputAfterSubmit() {
    return selectedLink;
  }

  @Override
  public boolean cancelAction() {
    return cancelled;
  }

  @Override
  public void resetPanel() {
  }

  @Override
  public void initResources(String initModel) {
  }

  @Override
  public void setParentUI(Window window) {
    parentUI = window;
  }

  @Override
  public Fadable formPanel() {
    return this;
  }

  private FadeButton browseButton;
  private FadeButton cancelButton;
  private JLabel folderLabel;
  private JScrollPane jScrollPane1;
  private FadeButton okButton;
  private JTable pictureTable;
}
