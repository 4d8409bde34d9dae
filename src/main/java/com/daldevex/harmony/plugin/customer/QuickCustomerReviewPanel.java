/*
 * Shows one customer across three tabs: an info table, a loyalty rewards table, and a list of
 * related images with a preview below it. The constructor builds the Swing components first. It
 * then attaches a ShopItemImageTableController to the image table together with the popup menu,
 * and registers this panel as its trigger and selection listener. Each setContextData call hands
 * the customer to setCustomer, which builds fresh models for all three tables. Selecting an image
 * row loads that image's local path into the preview panel.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.customer.various.CustomerInfoDisplayModel;
import com.daldevex.harmony.plugin.customer.various.CustomerLoyaltyRewardTableModel;
import com.daldevex.harmony.processplugs.hamarketplace.ShopItemImageTableController;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

import java.util.List;

public class QuickCustomerReviewPanel extends PlainThemePanel
        implements HAContextDataViewingComponent<Customer>, TableContextTriggerListener,
        TableItemSelectionListener {

    /**
     * Creates new form QuickCustomerReviewPanel
     */
    public QuickCustomerReviewPanel() {
        initComponents();

        // Must run after initComponents, because the controller needs the image table, popup menu
        // and menu item that it creates.
        imgcontrol = new ShopItemImageTableController(pictureItemsTableView1.getCurrentTable(),
                jPopupMenu1, jMenuItem1);
        imgcontrol.setTriggerListener(this);
        imgcontrol.setSelectionListener(this);
        // configure runs only after both listeners are set.
        imgcontrol.configure();
    }

    /**
     * customer must be non-null because its id is read at once. Every call replaces all three
     * models, so the tabs show the last customer passed in.
     */
    public void setCustomer(Customer customer) {
        CustomerInfoDisplayModel customerInfoModel = new CustomerInfoDisplayModel(customer.getId());
        plainWhiteEditableTablePanel1.configureTable(false, true, customerInfoModel);

        // The loyalty table uses the SMALL variant of the rewards model, keyed by customer id.
        CustomerLoyaltyRewardTableModel cloyal = new CustomerLoyaltyRewardTableModel(customer.getId(),
                CustomerLoyaltyRewardTableModel.SMALL);
        loyaltypointsTablePanel.configureTable(true, false, cloyal);

        System.out.println("Pub ID: " + customer.getOmniChannelId());

        // Images are looked up with the whole Customer object rather than its id, and the
        // resulting model is kept in relatedPicturesModel.
        List<ShopItemImage> its = new ListShopItemWebProductOperation.ListStoreItemImageObjectForCustomerOperation(customer).operate();
        relatedPicturesModel = new CustomerFilesImagesTableModel(its);

        System.out.println("Loading 3");
        pictureItemsTableView1.configureTable(true, false, relatedPicturesModel);

    }

    /**
     * Double-click has no action here, and neither does Enter below.
     */
    @Override
    public void onItemDoubleClicked(Object item, int row, int col) {

    }

    @Override
    public void onItemSelected(Object item, int row, int col) {
        // Rows of the image table are assumed to hold ShopItemImage items; any other item type
        // throws ClassCastException here.
        ShopItemImage si = (ShopItemImage) item;
        System.out.println("Selected: " + si);
        picturePanel1.setFileLink(si.getLocalPath());
    }

    public void onEnterPressed(Object item, int row, int col) {

    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, Customer object) {
        setCustomer(object);
    }

    /**
     * A multi-row selection is ignored; only setContextData changes what is shown.
     */
    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<Customer> model, List<Customer> selected) {
    }


    @Override
    public Fadable loadFadable() {
        // The panel itself serves as the fadable view.
        return this;
    }

    @Override
    public String getViewTitle() {
        return "";
    }

    @Override
    public void updateTableHeights() {
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        plainWhiteEditableTablePanel1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        loyaltypointsTablePanel = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        pictureItemsTableView1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        jTabbedPane1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jTabbedPane1.addTab("Customer Info", plainWhiteEditableTablePanel1);

        jTabbedPane1.addTab("Loyalty Scores", loyaltypointsTablePanel);

        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1.0 gives all extra height to the image table on top and leaves the
        // preview at its size; in a vertical split the left component is the top and the right
        // component is the bottom.
        jSplitPane1.setResizeWeight(1.0);
        jSplitPane1.setLeftComponent(pictureItemsTableView1);
        jSplitPane1.setRightComponent(picturePanel1);

        jTabbedPane1.addTab("Images/Files", jSplitPane1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The zero-minimum gap with preferred 389, set beside the tabbed pane at preferred 389,
        // gives a preferred width of 389 that can grow without limit; the vertical group does the
        // same with 539.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 389, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 539, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE))
        );
    }// </editor-fold>


    // Variables declaration - do not modify
    private ShopItemImageTableController imgcontrol;
    /**
     * Holds the image model from the last setCustomer call, and is null before the first one.
     */
    private CustomerFilesImagesTableModel relatedPicturesModel;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private PlainWhiteEditableTablePanel loyaltypointsTablePanel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel pictureItemsTableView1;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    // End of variables declaration

}
