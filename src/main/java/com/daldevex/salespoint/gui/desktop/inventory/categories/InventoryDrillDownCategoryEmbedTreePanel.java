/*
 * Shows one category tree on the left and an EmbedCategoryRedefinePanel editor on the right, both
 * inside a gray panel, with the tree in object mode only. The constructor builds the components
 * first. It then links the tree and the editor both ways: the tree is given the editor, and the
 * editor is given the tree as its reloader. Callers fill the tree through buildTree or
 * buildTreeForItem, which pass straight through to the tree.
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
import javax.swing.LayoutStyle;

public class InventoryDrillDownCategoryEmbedTreePanel extends Theme_FFFFFF_HarmonyPanel implements DataViewingComponent, ShopCategoryItemsListEventListener, ActionListener {

   /**
    * Mode values passed to CategoryTreePanel.setOpsMode; this panel uses only 0, for its single
    * tree.
    */
   public static final int OPS_MODE_CAT_OBJECTS = 0;
   public static final int OPS_MODE_CAT_TAGS = 1;
   private Window parentUI;
   private EmbedCategoryRedefinePanel embedCategoryRedefinePanel1;
   private CategoryTreePanel objectBasedTree;
   private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
   private JButton topCatButton;

   public InventoryDrillDownCategoryEmbedTreePanel() {
      // Must run before the wiring below, because it is what assigns objectBasedTree and
      // embedCategoryRedefinePanel1; calling setOpsMode or setEditor first would hit null fields.
      initComponents();

      objectBasedTree.setOpsMode(OPS_MODE_CAT_OBJECTS);

      // Two-way link: the tree is handed the editor, and the editor calls back on this same tree
      // as its reloader.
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
    * Delegates to the tree, so refreshing the displayed categories happens only through
    * objectBasedTree.
    */
   public void buildTree() {
      objectBasedTree.buildTree();

   }

   /**
    * The item is passed on as given; what a null item does is decided by CategoryTreePanel.
    */
   public void buildTreeForItem(ShopItemView item) {
      objectBasedTree.buildTreeForItem(item);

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
      embedCategoryRedefinePanel1 = new EmbedCategoryRedefinePanel();
      objectBasedTree = new CategoryTreePanel();

      topCatButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
      // getResource looks the image up on the classpath; if it is absent the URL is null and the
      // ImageIcon constructor throws a NullPointerException, so the panel cannot be built.
      topCatButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
      topCatButton.setText("Merge Duplicate Categories...");
      topCatButton.setFocusable(false);
      topCatButton.setOpaque(false);
      // Registers this panel itself as the listener; actionPerformed below routes the event by its
      // source.
      topCatButton.addActionListener(this);

      setApplyTranspenrencyPanel(false);
      setIgnoreAutoComponentSettings(true);

      GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
      tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
      // Horizontally the tree and the editor sit side by side: the tree starts at a preferred
      // width of 266 and takes all extra width, while the editor stays fixed at its preferred
      // width of 310. On a 900-px-wide panel the tree gets about 900 - 310 px, less the related
      // gap.
      tGrayThemeSimplePanel1Layout.setHorizontalGroup(
              tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                      .addComponent(objectBasedTree, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(embedCategoryRedefinePanel1, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE))
      );
      // Vertically the editor and the tree lie in parallel, and each stretches to the full height
      // of the gray panel.
      tGrayThemeSimplePanel1Layout.setVerticalGroup(
              tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(embedCategoryRedefinePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(objectBasedTree, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
         InventoryDrillDownCategoryEmbedTreePanel.this.topCatButtonActionPerformed(evt);
      }
   }

   private void topCatButtonActionPerformed(ActionEvent evt) {
   }
}
