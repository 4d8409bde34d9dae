/*
 * Lays out a heading, a description and two tabs of category trees beside an
 * EmbedCategoryRedefinePanel editor; one tree is in object mode and the other in tag mode. The
 * constructor creates the components and gives both trees the same
 * ShopCategoryItemsListEventListener passed in. It then sets each tree's mode and links only the
 * object tree with the editor, in both directions. buildTree and buildTreeForItem refresh the
 * object tree and then the heading tree, so both tabs reflect the same request.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.EmbedCategoryRedefinePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class InventoryDrillDownCategoryTreePanel extends Theme_FFFFFF_HarmonyPanel implements DataViewingComponent, ShopCategoryItemsListEventListener, ActionListener {

   /**
    * Mode values for CategoryTreePanel.setOpsMode: 0 goes to the "Category Structure" tab's tree
    * and 1 to the "Headings/Tags" tree.
    */
   public static final int OPS_MODE_CAT_OBJECTS = 0;
   public static final int OPS_MODE_CAT_TAGS = 1;
   private Window parentUI;
   private EmbedCategoryRedefinePanel embedCategoryRedefinePanel1;
   private CategoryTreePanel headingBasedTree;
   private JLabel jLabel1;
   private JLabel jLabel2;
   private JSeparator jSeparator1;
   private JTabbedPane jTabbedPane1;
   private JToolBar jToolBar1;
   private CategoryTreePanel objectBasedTree;
   private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
   private JButton topCatButton;

   /**
    * s is shared by both trees, so events from either tab reach the same receiver; it is passed on
    * as given, so a null s reaches both setListener calls unchanged.
    */
   public InventoryDrillDownCategoryTreePanel(ShopCategoryItemsListEventListener s) {
      // Must come first, since it assigns every component field used below; before it they are all
      // null.
      initComponents();

      objectBasedTree.setListener(s);
      objectBasedTree.setOpsMode(OPS_MODE_CAT_OBJECTS);


      // Same listener as the object tree, but mode 1, so this tree runs in tag mode.
      headingBasedTree.setListener(s);
      headingBasedTree.setOpsMode(OPS_MODE_CAT_TAGS);

      // Only the object tree is wired to the editor: the heading tree gets no editor, and the
      // editor's reloader is the object tree alone.
      objectBasedTree.setEditor(embedCategoryRedefinePanel1);
      embedCategoryRedefinePanel1.setReloader(objectBasedTree);
   }

   @Override
   public void setCurrent(GenericItemCategoryViewPresenter fp) {
   }

   @Override
   public void onOperation(AbstractReadListOperation<ShopItemView> op, boolean isItem, GenericItemCategoryViewPresenter invoker) {
   }

   @Override
   public void onCreateNewStock(GenericItemCategoryViewPresenter fp) {
   }

   /**
    * The object tree is rebuilt before the heading tree; if the first call throws, the heading
    * tree keeps its earlier contents.
    */
   public void buildTree() {
      objectBasedTree.buildTree();
      headingBasedTree.buildTree();
   }

   /**
    * Same order as buildTree, applied to the chosen item.
    */
   public void buildTreeForItem(ShopItemView item) {
      objectBasedTree.buildTreeForItem(item);
      headingBasedTree.buildTreeForItem(item);
   }

   @Override
   public void setParentUI(Window d) {
      this.parentUI = d;
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {

      topCatButton = new JButton();
      tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
      jLabel1 = new JLabel();
      jSeparator1 = new JSeparator();
      jLabel2 = new JLabel();
      jTabbedPane1 = new JTabbedPane();
      objectBasedTree = new CategoryTreePanel();
      headingBasedTree = new CategoryTreePanel();
      embedCategoryRedefinePanel1 = new EmbedCategoryRedefinePanel();
      jToolBar1 = new JToolBar();

      topCatButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
      // The icon is loaded from the classpath; a missing image gives a null URL, and the ImageIcon
      // constructor then throws a NullPointerException.
      topCatButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
      topCatButton.setText("Merge Duplicate Categories...");
      topCatButton.setFocusable(false);
      topCatButton.setOpaque(false);
      // This panel is its own listener; actionPerformed routes the event by its source.
      topCatButton.addActionListener(this);

      setApplyTranspenrencyPanel(false);
      setIgnoreAutoComponentSettings(true);

      jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
      jLabel1.setText("Inventory Categorization");

      jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
      // The HTML wrapper lets the label show "Note:" in bold; the vertical layout below pins this
      // label's height to 25 px.
      jLabel2.setText("<html>Adjust and Manage Categories of your Inventory. <b>Note:</b> Your online store will use this same structure. Adjust accordingly</html>");

      jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
      // Tab index 0 holds the object tree and index 1 the heading tree, matching the mode values 0
      // and 1 set in the constructor.
      jTabbedPane1.addTab("Category Structure", objectBasedTree);
      jTabbedPane1.addTab("Headings/Tags", headingBasedTree);

      // Fixes the toolbar in place and leaves it transparent so the gray panel shows through.
      jToolBar1.setFloatable(false);
      jToolBar1.setRollover(true);
      jToolBar1.setOpaque(false);

      GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
      tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
      // Horizontally the heading, separator and description span the width between the container
      // gaps. Below them the tab pane (preferred 413, growing) sits above the toolbar, whose row
      // keeps a 77-px gap on its right. The editor stays at the right at its own preferred width
      // and never stretches, so all extra width goes to the tab pane.
      tGrayThemeSimplePanel1Layout.setHorizontalGroup(
              tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                      .addContainerGap()
                      .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(jLabel2)
                              .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .addComponent(jSeparator1)
                              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                      .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                      .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                      .addGap(77, 77, 77))
                                              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                      .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                                      .addComponent(embedCategoryRedefinePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                      .addContainerGap())
      );
      // Vertically the order is heading, a 5-px separator, a 25-px description and then the
      // tree/editor row. In that row the editor prefers 642 px and grows, while the tab pane
      // prefers 0 and grows. The editor therefore sets the row's height, and the tab pane
      // stretches to match it, less the toolbar's height beneath it.
      tGrayThemeSimplePanel1Layout.setVerticalGroup(
              tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                      .addContainerGap()
                      .addComponent(jLabel1)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(embedCategoryRedefinePanel1, GroupLayout.DEFAULT_SIZE, 642, Short.MAX_VALUE)
                              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                      .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                      .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                      .addContainerGap())
      );

      // The outer layout makes the gray panel fill this panel in both directions.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      // Compares the source by identity, so only events from topCatButton reach the handler and
      // any other source is ignored.
      if (evt.getSource() == topCatButton) {
         InventoryDrillDownCategoryTreePanel.this.topCatButtonActionPerformed(evt);
      }
   }

   private void topCatButtonActionPerformed(ActionEvent evt) {
   }
}
