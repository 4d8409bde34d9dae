/*
 * Builds a Swing panel with four areas: a vertical toolbar of five navigation buttons on the left,
 * a dark header strip holding a clickable title, a block of instruction text, and a headerless
 * table of tall rows in a scroll pane, with an "Accept All Mappings" button below it. The
 * constructor's single call to initComponents creates every child, sets its properties and
 * listeners, then places them with two GroupLayouts, one inside the header strip and one for the
 * panel itself. Each toolbar button's action, the title's mouse release and the table's key
 * presses are forwarded by small anonymous listeners to private handler methods of this class. The
 * table starts with an empty model of zero rows and zero columns, so it shows nothing until
 * another model is set on it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.FadeScrollBar;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class PictureMappingInventoryPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Builds the whole component tree at once; as with any Swing component, construct it on the
     * event dispatch thread.
     */
    public PictureMappingInventoryPanel() {
        initComponents();
    }

    /**
     * Every child is created first and configured afterwards, because later steps such as toolbar
     * adds, listener wiring and the GroupLayout calls reference siblings that must already exist.
     */
    private void initComponents() {
        jToolBar1 = new JToolBar();
        upFolderButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        goToDocumentsButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        desktopButton = new JButton();
        jSeparator4 = new JToolBar.Separator();
        diskDrivesButton = new JButton();
        jSeparator6 = new JToolBar.Separator();
        refreshButton = new JButton();
        jSeparator7 = new JToolBar.Separator();
        jSeparator1 = new JSeparator();
        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        headerLabel = new FadeLabel();
        jLabel1 = new JLabel();
        jSeparator5 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        // Anonymous JTable subclass: prepareRenderer runs for each cell as it is painted, and the
        // one renderer component is reused for many cells, so any opacity setting has to be
        // applied again on every call.
        itemTable = new JTable(){
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
          // The superclass call configures the renderer for this row and column, including
          // selection colours, before the opacity is overridden below.
          Component c = super.prepareRenderer(renderer, row, column);
          if (c instanceof JComponent) {
             boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
            ((JComponent) c).setOpaque(false); 
          }

          // With the component non-opaque, a cell fills no background of its own and only its
          // content is drawn over whatever lies behind it.
          return c;
        }
      };
        jSeparator8 = new JSeparator();
        jButton1 = new JButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        jToolBar1.setFloatable(false);
        // Orientation 1 is JToolBar.VERTICAL, so the buttons stack top to bottom down the left
        // edge.
        jToolBar1.setOrientation(1);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);
        // The first button uses a different font key from the other four.
        upFolderButton.setFont(UIFonts.get("TAHOMA_1_11"));
        upFolderButton.setText("<html>Go Up</html>");
        // Non-focusable buttons leave keyboard focus where it was, for example on the item table,
        // whose key presses reach itemTableKeyPressed.
        upFolderButton.setFocusable(false);
        // Horizontal position 0 is CENTER and vertical position 3 is BOTTOM, so the text sits
        // centered under any icon, the usual layout for tall toolbar buttons; the next four
        // buttons repeat the same settings.
        upFolderButton.setHorizontalTextPosition(0);
        upFolderButton.setOpaque(false);
        upFolderButton.setVerticalTextPosition(3);
        // Each button's listener only forwards the event to that button's own private handler, so
        // behaviour is changed in the handler methods and never here.
        upFolderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                upFolderButtonActionPerformed(evt);
            }
        });

        // Every button is followed by a toolbar separator, so the order of these add calls is the
        // order shown from top to bottom.
        jToolBar1.add(upFolderButton);

        jToolBar1.add(jSeparator2);

        goToDocumentsButton.setFont(UIFonts.get("TAHOMA_0_11"));
        goToDocumentsButton.setText("<html>Documents</html>");
        goToDocumentsButton.setFocusable(false);
        goToDocumentsButton.setHorizontalTextPosition(0);
        goToDocumentsButton.setOpaque(false);
        goToDocumentsButton.setVerticalTextPosition(3);
        goToDocumentsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                goToDocumentsButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(goToDocumentsButton);

        jToolBar1.add(jSeparator3);

        desktopButton.setFont(UIFonts.get("TAHOMA_0_11"));
        desktopButton.setText("<html>Desktop</html>");
        desktopButton.setFocusable(false);
        desktopButton.setHorizontalTextPosition(0);
        desktopButton.setOpaque(false);
        desktopButton.setVerticalTextPosition(3);
        desktopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                desktopButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(desktopButton);

        jToolBar1.add(jSeparator4);

        diskDrivesButton.setFont(UIFonts.get("TAHOMA_0_11"));
        diskDrivesButton.setText("<html>My Disk Drives</html>");
        diskDrivesButton.setFocusable(false);
        diskDrivesButton.setHorizontalTextPosition(0);
        diskDrivesButton.setOpaque(false);
        diskDrivesButton.setVerticalTextPosition(3);
        diskDrivesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                diskDrivesButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(diskDrivesButton);

        jToolBar1.add(jSeparator6);

        refreshButton.setFont(UIFonts.get("TAHOMA_0_11"));
        refreshButton.setText("<html>Refresh</html>");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(0);
        refreshButton.setOpaque(false);
        refreshButton.setVerticalTextPosition(3);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(refreshButton);

        jToolBar1.add(jSeparator7);

        // This separator is vertical; the main layout stretches it alongside the toolbar to divide
        // it from the table area.
        jSeparator1.setOrientation(1);
        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setMode("flat");
        headerLabel.setText("Internet Store Items Picture Mapping and Upload Tool");
        headerLabel.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
        // MouseAdapter is used so only mouseReleased needs an override; the release, not the
        // press, triggers headerLabelMouseReleased.
        headerLabel.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                headerLabelMouseReleased(evt);
            }
        });

        // Inner layout of the header strip: the title sits between default container gaps
        // horizontally, and vertically it has a preferred height of 39 that can grow to fill the
        // strip.
        GroupLayout theme_000000_HarmonyPanel1Layout = new GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(theme_000000_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerLabel)
                .addContainerGap())
        );
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE)
        );

        // The HTML wrapper lets this long instruction text wrap across several lines at whatever
        // width the layout gives the label.
        jLabel1.setText("<html><b>Please Read This</b>. This tool attempts to make it easy to help you quickly tag your items with their pictures. The Following Are The Steps To Maximize this tool. 1. Get A Digital Camera With External Storage, 2. Delete All The Files In The External Camera Memory 3. Print Out Items From Your Inventory. 4. Begin to take the pictures of the items you have printed out and <b>Ensure You Take Thier Pictures in the Order in which your printed them out</b>. After taking all their shots in that order 5. Remove the external disk of the camera and connect to your system. Harmony will automatically follow the sequence with which you took the pictures to automatically map them for you.</html>");
        // Alignment 1 is TOP; the main layout fixes this label's height at 33 pixels, so the text
        // starts at the top edge and only the lines that fit in that height are visible.
        jLabel1.setVerticalAlignment(1);



        jScrollPane1.setOpaque(false);

        // Empty data and column arrays give zero rows and zero columns; a new model has to be set
        // before any item appears.
        itemTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Column selection combined with the default row selection selects single cells, and
        // selection mode 0 (SINGLE_SELECTION) limits that to one cell at a time.
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new Color(153, 153, 153));
        // Leaves a 3-pixel gap between neighbouring cells in both directions, where the grey grid
        // colour shows.
        itemTable.setIntercellSpacing(new Dimension(3, 3));
        itemTable.setOpaque(false);
        // Each row is 157 pixels tall.
        itemTable.setRowHeight(157);
        itemTable.setSelectionMode(0);
        // With a null header no column titles appear above the rows, even though the table sits
        // inside a scroll pane.
        itemTable.setTableHeader(null);
         itemTable.addKeyListener(new KeyAdapter() {
          public void keyPressed(KeyEvent evt) {
              itemTableKeyPressed(evt);
          }
        });

        jScrollPane1.setViewportView(itemTable);
        // The viewport is opaque while the scroll pane and the table are not, so the viewport is
        // what fills the area behind the cells.
        jScrollPane1.getViewport().setOpaque(true);
        jScrollPane1.getViewport().setBorder(null);

                // Both scroll bars are swapped for FadeScrollBar instances after the view is
                // installed.
                jScrollPane1.setHorizontalScrollBar(new FadeScrollBar());
                jScrollPane1.setVerticalScrollBar(new FadeScrollBar());

                jButton1.setText("Accept All Mappings");

                // Horizontally, a full-width row holds the toolbar at its preferred width, the
                // 10-pixel vertical separator, and a column of separator, table, separator and
                // button; the header strip and the instruction label (indented 10 pixels) span the
                // full width above it.
                GroupLayout layout = new GroupLayout(this);
                setLayout(layout);
                // The table is the part that grows: preferred width 1185 with no upper bound,
                // while the button stays 182 wide and a trailing gap of 0 to Short.MAX_VALUE keeps
                // it pinned to the left.
                layout.setHorizontalGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(layout.createSequentialGroup()
                                                                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(jSeparator5)
                                                                                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1185, Short.MAX_VALUE)
                                                                                                .addComponent(jSeparator8)
                                                                                                .addGroup(layout.createSequentialGroup()
                                                                                                                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                                )
                                                                .addComponent(theme_000000_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGroup(layout.createSequentialGroup()
                                                                                .addGap(10, 10, 10)
                                                                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                                                .addContainerGap())
                );
                // Vertically the order is header strip, instruction label fixed at 33, then the
                // lower area: a 10-pixel separator over the toolbar beside table, separator and
                // button, with the vertical separator spanning that whole lower area.
                layout.setVerticalGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(theme_000000_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(layout.createSequentialGroup()
                                                                                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                .addGroup(layout.createSequentialGroup()
                                                                                                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                                .addComponent(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))))
                                                                .addComponent(jSeparator1))
                                                .addContainerGap())
                );
        }

  private void upFolderButtonActionPerformed(ActionEvent evt) {
  }

  private void goToDocumentsButtonActionPerformed(ActionEvent evt) {
  }

  private void desktopButtonActionPerformed(ActionEvent evt) {
  }

  private void diskDrivesButtonActionPerformed(ActionEvent evt) {
  }

  private void refreshButtonActionPerformed(ActionEvent evt) {
  }

  private void headerLabelMouseReleased(MouseEvent evt) {
  }

  private void itemTableKeyPressed(KeyEvent evt) {
  }

  private JButton desktopButton;
  private JButton diskDrivesButton;
  private JButton goToDocumentsButton;
  private FadeLabel headerLabel;
  /**
   * Holds the picture rows; its prepareRenderer override and key listener are set up in
   * initComponents.
   */
  private JTable itemTable;
  private JButton jButton1;
  private JLabel jLabel1;
  private JScrollPane jScrollPane1;
  private JSeparator jSeparator1;
  private JToolBar.Separator jSeparator2;
  private JToolBar.Separator jSeparator3;
  private JToolBar.Separator jSeparator4;
  private JSeparator jSeparator5;
  private JToolBar.Separator jSeparator6;
  private JToolBar.Separator jSeparator7;
  private JSeparator jSeparator8;
  private JToolBar jToolBar1;
  private JButton refreshButton;
  /**
   * Dark header strip that holds headerLabel under its own GroupLayout.
   */
  private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
  private JButton upFolderButton;

}
