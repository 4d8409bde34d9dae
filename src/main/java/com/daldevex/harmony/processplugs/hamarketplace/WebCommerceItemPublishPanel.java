/*
 * Builds a form for publishing an inventory item and its variant items as an internet store
 * product, and turns the form into a create-or-update product operation. A caller fills it through
 * setItemView, setItemViewProduct, addProductsToList or the pick buttons. setItemView stores the
 * parent view in itemView and creates the variant model related and the picture model
 * relatedPicturesModel, which most later steps use without a null check. The publish button checks
 * the long description, saves web info records and updates the item records. It then either runs
 * the operation from inputAfterSubmit and reloads model, or closes the panel when model is null.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.entities.ShopItemWebVariantItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.InventoryDrillDownCategoryEmbedTreePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.DelegationOutTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebProductsImagesTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.VariantProductsModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.CreateOnlineStoreProductItemOperation;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * Acts as the one listener for its own buttons, fields, combos, check box and tabs, and as the
 * trigger listener for both table controllers. Through DataCapturingComponent it yields a
 * CreateOnlineStoreProductItemOperation from inputAfterSubmit. The category listener methods and
 * initResources have empty bodies here, so those calls leave the form as it is.
 */
public class WebCommerceItemPublishPanel extends Theme_F9F9F9_HarmonyPanel
        implements ActionListener, DataCapturingComponent<CreateOnlineStoreProductItemOperation>, FocusListener, ChangeListener, ItemListener, ShopCategoryItemsListEventListener, TableContextTriggerListener {

    /**
     * Parent item of the product being published. Only setItemView sets it, and every loading path
     * goes through that method. inputAfterSubmit and the publish handler read it without a null
     * check, so setItemView must first have run with a non-null view.
     */
    private ShopItemView itemView;
    /**
     * Controller over the variant table. Its selection callbacks reload the picture table for the
     * chosen variant, and its getPresentObject gives the row that the remove and upload buttons
     * act on.
     */
    private DelegationOutTablePanel.ItemTableController control;
    /**
     * Controller over the picture table of the selected variant. It shares the same popup menu and
     * menu item with the variant controller.
     */
    private ShopItemImageTableController imgcontrol;
    /**
     * Product list shown by the caller. When it is present, a successful publish reloads it with a
     * fresh list operation. When it is null, the publish handler closes the panel instead of
     * running the product operation itself.
     */
    private AbstractDataManagementTableModel<ShopItemWebProduct> model;
    private HABackgroundProcessPanel backProcess;
    /**
     * Variant items to publish with the parent. setItemView replaces it with a new model seeded
     * from the parent view, so anything added before that call is dropped. It is null until the
     * first setItemView, and resetButton, getVariants, inputAfterSubmit and the publish handler
     * all dereference it.
     */
    private VariantProductsModel related;
    /**
     * Existing web product being edited. It is non-null only after setItemViewProduct. It decides
     * which operation constructor inputAfterSubmit uses: the one that takes this product, for an
     * update, or the one without it, for a new product.
     */
    private ShopItemWebProduct iproduct;
    /**
     * Picture rows for the selected variant. setItemView creates it from the parent view. After
     * that it gets a new image list operation each time a variant is selected or the image upload
     * dialog returns.
     */
    private WebProductsImagesTableModel relatedPicturesModel;

    /**
     * Both table controllers send their triggers here. This method and onEnterPressed have empty
     * bodies, so a double-click or Enter on either table leaves the form as it is.
     */
    @Override
    public void onItemDoubleClicked(Object value, int row, int col) {
    }

    public void onEnterPressed(Object value, int row, int col) {
    }

    /**
     * Builds an empty form with no list model, so a publish from it closes the panel instead of
     * running the product operation. The parent item must then come from one of the loading
     * methods or from the pick buttons.
     */
    public WebCommerceItemPublishPanel() {
        initComponents();
        // The controller is created after initComponents because it needs the variant table, the
        // popup menu and the menu item that method builds. Created earlier, it would receive null
        // components.
        control = new DelegationOutTablePanel.ItemTableController(variantItemsTableView.getCurrentTable(), jPopupMenu1, jMenuItem1) {
            @Override
            protected void onSelectionMade(ShopItemView obj) {
                System.out.println("Selected: " + obj);
                // Loads the images of the selected variant into the picture table.
                // relatedPicturesModel is created by setItemView, so this callback depends on that
                // method having run. The variant table only has rows once setItemView has bound it
                // to related.
                relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(obj));

            }

            // The overload that also receives the row and column does the same thing, so selecting
            // a variant by either path shows its images.
            @Override
            protected void onSelectionMade(ShopItemView obj, int row, int col) {
                System.out.println("Selected: " + obj);
                relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(obj));
            }
        };
        // Routes this controller's double-click and Enter triggers to this panel before configure
        // is called.
        control.setTriggerListener(this);
        control.configure();

        // The picture table gets its own controller, and the remove-image handler reads the
        // selected image from it.
        imgcontrol = new ShopItemImageTableController(pictureItemsTableView1.getCurrentTable(), jPopupMenu1, jMenuItem1);
        imgcontrol.setTriggerListener(this);
        imgcontrol.configure();
    }

    /**
     * Keeps the given list model so that a successful publish reloads it. The widgets and both
     * controllers are set up as in the no-argument constructor, and no item is loaded yet.
     */
    public WebCommerceItemPublishPanel(final AbstractDataManagementTableModel<ShopItemWebProduct> model) {
        initComponents();
        control = new DelegationOutTablePanel.ItemTableController(variantItemsTableView.getCurrentTable(), jPopupMenu1, jMenuItem1) {
            @Override
            protected void onSelectionMade(ShopItemView obj) {
                System.out.println("Selected: " + obj);
                relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(obj));
            }

            @Override
            protected void onSelectionMade(ShopItemView obj, int row, int col) {
                System.out.println("Selected: " + obj);
                relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(obj));

            }
        };
        control.setTriggerListener(this);
        control.configure();

        imgcontrol = new ShopItemImageTableController(pictureItemsTableView1.getCurrentTable(), jPopupMenu1, jMenuItem1);
        imgcontrol.setTriggerListener(this);
        imgcontrol.configure();
        this.model = model;
    }

    /**
     * Opens the form for editing an existing web product. The model is stored first. Then
     * setItemViewProduct loads the product, its parent view and its variants, and the button label
     * switches to the update wording.
     */
    public WebCommerceItemPublishPanel(final AbstractDataManagementTableModel<ShopItemWebProduct> model, ShopItemWebProduct iproduct) {
        initComponents();
        control = new DelegationOutTablePanel.ItemTableController(variantItemsTableView.getCurrentTable(), jPopupMenu1, jMenuItem1) {
            @Override
            protected void onSelectionMade(ShopItemView obj) {
                System.out.println("Selected: " + obj);
                relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(obj));
            }

            @Override
            protected void onSelectionMade(ShopItemView obj, int row, int col) {
                System.out.println("Selected: " + obj);
                relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(obj));

            }
        };
        control.setTriggerListener(this);
        control.configure();
        imgcontrol = new ShopItemImageTableController(pictureItemsTableView1.getCurrentTable(), jPopupMenu1, jMenuItem1);
        imgcontrol.setTriggerListener(this);
        imgcontrol.configure();
        this.model = model;
        // Runs only after initComponents and both controllers exist, because it reaches
        // setItemView, which binds both tables and fills the fields. The parameter shadows the
        // field, and setItemViewProduct assigns the field itself.
        this.setItemViewProduct(iproduct);
        // Replaces the add label set in initComponents. Only this constructor changes it.
        publishItemOnlineButton.setText("Update Internet Product");
    }

    @Override
    public void refreshView() {
    }

    /**
     * Builds the operation from the current form, and has side effects on the way. It copies form
     * values into the parent ShopItem object, writes the web info record through a save or an
     * update, and sets the online common name on itemView. It needs itemView and related from
     * setItemView. The publish handler calls it only when model is non-null.
     */
    @Override
    public CreateOnlineStoreProductItemOperation inputAfterSubmit() {

        // The setters below change only this loaded object. No save of the ShopItem itself is run
        // in this method.
        ShopItem si = itemView.loadItemObject();
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(si).operate();
        // The online flag follows the publish-now box, which starts selected. The parent-only
        // update in the publish handler instead sets this flag to true.
        si.setSellOnline(publishNowCheck.isSelected());
        si.setRemarks(basicRemArea.getText());
        // The group title field feeds both the item's cached description here and the view's
        // online common name two lines down. No loading method fills this field, so it keeps its
        // initial text until the user edits it.
        si.setCacheDesc(itemGroupTitleField.getText());
        si.setItemDescription(itemDescribeField.getText());
        itemView.setOnlineCommonName(itemGroupTitleField.getText());
        // The selected combo index, not its text, is stored as the shipping method. With the
        // choices in their initComponents order, BIKE is 0, CAR is 1 and TRUCK is 2.
        si.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        // The decimal from the weight field is passed to setWeightMilligram as it is.
        si.setWeightMilligram(weightInGramsField.getDoubleValue());
        si.setFreeShipping(freeShippingCheck.isSelected());
        si.setSupportPreOrder(takePreOrderCheck.isSelected());
        si.setDaysToDeliveritem(daysToDeliveryField.getIntValue());
        // The integer fields are multiplied by 1.0 to match the double setters, so an entry of 250
        // is stored as 250.0.
        si.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue() * 1.0);
        si.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue() * 1.0);
        si.setFragileItem(fragileItemCheck.isSelected());
        si.setMaxTransitTime(transitTimeField.getIntValue());
        si.setItemHeight(itemHeightField.getDoubleValue());
        si.setItemWidth(itemWidthField.getDoubleValue());
        si.setItemLength(itemLengthField.getDoubleValue());
        si.setParentBarCode(groupCodeField.getText());

        // Looks up the web info record for this item. When none exists, a new one is filled and
        // saved; otherwise the loaded record is refilled and updated. Both branches write the
        // barcode, the short caption from basicRemArea and the long text from detailsRemarkArea.
        if (webInfoObj == null) {
            webInfoObj = new ShopItemWebInfo();
            webInfoObj.setInternalItemCode(si.getBarCode());
            webInfoObj.setProductRemarks(basicRemArea.getText());
            webInfoObj.setWebInfo(detailsRemarkArea.getText());
            new DefaultSaveDataOperation(webInfoObj).operate();
        } else {
            webInfoObj.setInternalItemCode(si.getBarCode());
            webInfoObj.setProductRemarks(basicRemArea.getText());
            webInfoObj.setWebInfo(detailsRemarkArea.getText());
            new DefaultUpdateDataOperation(webInfoObj).operate();
        }

        // These assignments and the sentence-case flag are made on the object after the save or
        // update call above has run. They reach the operation built below through webInfoObj.
        webInfoObj.setInternalItemCode(si.getBarCode());
        webInfoObj.setProductRemarks(basicRemArea.getText());
        webInfoObj.setWebInfo(detailsRemarkArea.getText());
        webInfoObj.setPubInSentenceCase(useSentenceCheck.isSelected());

        // The variant list comes from related.getUnits(), the same list the publish handler loops
        // over.
        List<ShopItemView> variants = related.getUnits();
        // The selected platform text is lowercased before it is passed on, so a choice shown as
        // Abc arrives as abc. The combo model built from a string array selects its first entry at
        // construction, so there is a selection even if the user never changes the combo.
        String platform = "" + websiteTypeOptionsCombo.getSelectedItem();

        // Editing path: with iproduct set by setItemViewProduct, the constructor that takes the
        // existing product is used. Both paths copy the publish-now state onto the operation.
        if (iproduct != null) {
            CreateOnlineStoreProductItemOperation createp = new CreateOnlineStoreProductItemOperation(itemView, webInfoObj, variants, iproduct, platform.toLowerCase());
            createp.setPublishImmediately(publishNowCheck.isSelected());
            return createp;
        }

        // New-product path. It is reached when no existing web product was loaded, for example
        // after the no-argument or list-only constructor with items picked through the buttons.
        CreateOnlineStoreProductItemOperation createp = new CreateOnlineStoreProductItemOperation(itemView, webInfoObj, variants, platform.toLowerCase());
        createp.setPublishImmediately(publishNowCheck.isSelected());
        return createp;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {

    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean isLastCategory, GenericItemCategoryViewPresenter invoker) {

    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {
    }

    @Override
    public void initResources(CreateOnlineStoreProductItemOperation initModel) {
    }

    public HABackgroundProcessPanel getBackProcess() {
        return backProcess;
    }

    public void setBackProcess(HABackgroundProcessPanel backProcess) {
        this.backProcess = backProcess;
    }

    /**
     * Loads the parent view for a sales pack by its id and fills the form from it; selected must
     * be non-null because its id is read. The variants tab is hidden first. On this path the
     * variant and picture tables are not shown, even though setItemView still builds their models.
     */
    public final void setItemView(SalesPack selected, int tableIndex) {
        rawMaterialMixPanel.setVisible(false);

        ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(selected.getId()).operate();
        setItemView(iview);
    }

    private void computeQuantity() {

    }

    /**
     * Returns the variant products held by related. It is valid only after setItemView has created
     * related; before that, related is null.
     */
    public List<ShopItemView> getVariants() {
        return related.getVariantProducts();
    }

    /**
     * Fills the form for an existing web product. It records the product in iproduct, loads its
     * top item view and its variant views, and gives each variant its stored colour and size. It
     * then fills the form from the top view and adds the variants.
     */
    public final void setItemViewProduct(ShopItemWebProduct selected) {

        iproduct = selected;
        // The top view becomes the parent in setItemView below. When it is null, setItemView
        // returns without changing anything.
        ShopItemView siv = new ListShopItemWebProductOperation.ListStoreTopItemViewOperation(selected).operate();

        List<ShopItemView> listvar = new ListShopItemWebProductOperation.ListStoreTopItemViewVariantsOperation(selected).operate();
        for (ShopItemView shopItemView : listvar) {
            // The lookup is made with the current variant view. When it returns a record, that
            // record's colour and size are copied onto the current variant view.
            ShopItemWebVariantItem sitem = new ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation(shopItemView).operate();

            if (sitem != null) {
                shopItemView.setColorName(sitem.getColorName());
                shopItemView.setSizeName(sitem.getSizeName());
            }
        }

        // Must run before the variants are added, because setItemView replaces related with a new
        // model and variants added earlier would be lost.
        setItemView(siv);

        // Adds the variant views, now carrying colour and size from the loop above. An empty list
        // leaves related as setItemView seeded it.
        if (listvar != null && !listvar.isEmpty()) {
            related.addProducts(listvar);
        }

    }

    /**
     * Central filler used by every loading path. It records the parent view, rebuilds the variant
     * and picture models and binds them to their tables. It then fills the text, description,
     * shipping and category widgets from the item and its web info record, and enables the publish
     * button.
     */
    public final void setItemView(final ShopItemView selected) {

        // A null view leaves all state and widgets unchanged, including any itemView and related
        // set earlier.
        if (selected == null) {
            System.out.println("Nothing null...");
            return;
        }

        itemView = selected;
        // This item object supplies the stored shipping values, parent barcode, third-party
        // variant id and fallback remarks used below.
        ShopItem si = itemView.loadItemObject();
        System.out.println("Loading 1: " + itemView);

        System.out.println("Loading 2");
        // A fresh model seeded with the parent. Any variants added before this call are discarded,
        // which is why callers add variants only after calling this method.
        related = new VariantProductsModel(selected);
        System.out.println("Loading 3");
        // Binds the variant table to the new model. The two flags are passed as shown; the picture
        // table below gets true for both.
        variantItemsTableView.configureTable(true, false, related);
        // Puts the item's volume from its flow report into the label text.
        volumeToAddField.setText("Volume to Move To Online Store Now. Current : " + selected.getVolumeBasedOnFlowReport() + ".");
        System.out.println("Loading 4");
        shopItemAttributesTablePanel1.setShopItem(selected);
        itemDescribeField.setText(selected.getItemDescription());

        // Picture model built from the parent view. Selecting a variant later swaps its operation
        // to that variant's images.
        relatedPicturesModel = new WebProductsImagesTableModel(selected);
        System.out.println("Loading 3");
        pictureItemsTableView1.configureTable(true, true, relatedPicturesModel);

        System.out.println("Loading 5 + " + selected.getItemDescription());
        itemDescribeField.setText(selected.getItemDescription());
        // Shows the third-party variant id stored on the item as text.
        wooCommerceIdField.setText("" + si.getWooVariantId());
        groupCodeField.setText(si.getParentBarCode());
        // This volume is overwritten further down by the item's stored maximum order per delivery
        // period, so the stored maximum is what the field finally shows.
        maxQtyPerDeliveryPeriod.setText("" + selected.getVolume());
        System.out.println("Loading 6");

        itemDescribeField.setText(selected.getItemDescription());
        // When a web info record exists, the caption and long text come from it. Otherwise both
        // text areas start with the item's remarks, so the long text is non-empty whenever the
        // remarks are.
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(si).operate();
        System.out.println("Loading 7");

        if (webInfoObj != null) {
            basicRemArea.setText(webInfoObj.getProductRemarks());
            detailsRemarkArea.setText(webInfoObj.getWebInfo());
        } else {
            basicRemArea.setText(si.getRemarks());
            detailsRemarkArea.setText(si.getRemarks());
        }

        // The stored method is used as a combo index, so it must be between -1 and 2 for the three
        // choices; JComboBox rejects any other index with an IllegalArgumentException. The call
        // also fires the combo's action event, which actionPerformed routes to its shipping
        // handler.
        shippingMethodCombo.setSelectedIndex(si.getShippingMethod());
        weightInGramsField.setDoubleValue(si.getWeightMilligram());
        freeShippingCheck.setSelected(si.getFreeShipping());
        takePreOrderCheck.setSelected(si.getSupportPreOrder());
        daysToDeliveryField.setText("" + si.getDaysToDeliveritem());
        // Replaces the volume written earlier with the item's stored maximum per delivery period.
        maxQtyPerDeliveryPeriod.setText("" + si.getMaxOrderPerDeliveryPeriod());
        minimumOrderFreeShippingField.setText("" + si.getMinimumQtyOrder());
        fragileItemCheck.setSelected(si.getFragileItem());
        transitTimeField.setIntValue(si.getMaxTransitTime());
        itemHeightField.setDoubleValue(si.getItemHeight());
        itemWidthField.setDoubleValue(si.getItemWidth());
        itemLengthField.setDoubleValue(si.getItemLength());

        System.out.println("Loading 8");
        // Builds the category tree for this item on the Categorization tab.
        categoryTreePanel1.buildTreeForItem(selected);
        // The publish button is enabled here once a parent is loaded. The publish handler disables
        // it while it works and enables it again on each path that keeps the panel open.
        publishItemOnlineButton.setEnabled(true);
        // The Metadata tab shows the attributes of the same parent view.
        shopItemAttributesTablePanel2.setShopItem(selected);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated builder. It creates every widget, registers this panel as the listener of the
        // interactive ones, sets initial texts and check states, and lays everything out in six
        // tabs. Each constructor calls it first, before creating the table controllers that need
        // its tables.
        buttonGroup1 = new javax.swing.ButtonGroup();
        orderTriggerMethodGroup = new javax.swing.ButtonGroup();
        catTwoLabel2 = new javax.swing.JLabel();
        volumeToAddField = new javax.swing.JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel1 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        websiteTypeOptionsCombo = new javax.swing.JComboBox<>();
        shelfLabel10 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        titleLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        publishItemOnlineButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        basicDescriptionInfoPanel = new PlainThemePanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        basicRemArea = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        detailsRemarkArea = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        itemDescribeField = new UpperCaseFadeTextField();
        catTwoLabel = new javax.swing.JLabel();
        useSentenceCheck = new javax.swing.JCheckBox();
        jToolBar9 = new javax.swing.JToolBar();
        addNewpProductButton = new javax.swing.JButton();
        groupCodeField = new UpperCaseSizeFadeTextField();
        arrivalLabel = new javax.swing.JLabel();
        publishNowCheck = new javax.swing.JCheckBox();
        itemGroupTitleField = new UpperCaseFadeTextField();
        catTwoLabel4 = new javax.swing.JLabel();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        variantItemsTableView = new PlainWhiteEditableTablePanel<>();
        useSameDetailsForRelatedCheck = new javax.swing.JCheckBox();
        labelMessage = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        addItemsButton = new javax.swing.JButton();
        removeItemButton = new javax.swing.JButton();
        uploadImageButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        pictureItemsTableView1 = new PlainWhiteEditableTablePanel<>();
        jToolBar4 = new javax.swing.JToolBar();
        removePictureItemButton1 = new javax.swing.JButton();
        labelMessage1 = new javax.swing.JLabel();
        categoryTreePanel1 = new InventoryDrillDownCategoryEmbedTreePanel();
        plainThemePanel3 = new PlainThemePanel();
        itemLengthField = new FadeDecimalTextField();
        fragileItemCheck = new javax.swing.JCheckBox();
        shelfLabel6 = new javax.swing.JLabel();
        transitTimeField = new FadeIntTextField();
        itemDescLabel1 = new javax.swing.JLabel();
        shelfLabel3 = new javax.swing.JLabel();
        weightInGramsField = new FadeDecimalTextField();
        shelfLabel4 = new javax.swing.JLabel();
        itemWidthField = new FadeDecimalTextField();
        itemHeightField = new FadeDecimalTextField();
        freeShippingCheck = new javax.swing.JCheckBox();
        shelfLabel7 = new javax.swing.JLabel();
        minimumOrderFreeShippingField = new FadeIntTextField();
        takePreOrderCheck = new javax.swing.JCheckBox();
        daysToDeliveryField = new FadeIntTextField();
        shelfLabel8 = new javax.swing.JLabel();
        maxQtyPerDeliveryPeriod = new FadeIntTextField();
        shelfLabel9 = new javax.swing.JLabel();
        shippingMethodCombo = new javax.swing.JComboBox<>();
        shelfLabel5 = new javax.swing.JLabel();
        plainThemePanel1 = new PlainThemePanel();
        catTwoLabel1 = new javax.swing.JLabel();
        overrideWooCommerceCheck = new javax.swing.JCheckBox();
        catTwoLabel3 = new javax.swing.JLabel();
        wooCommerceIdField = new UpperCaseFadeTextField();
        shopifyWebProductIdField = new UpperCaseFadeTextField();
        shopItemAttributesTablePanel2 = new ShopItemAttributesTablePanel();

        catTwoLabel2.setDisplayedMnemonic('t');
        catTwoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11")
        );
        catTwoLabel2.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel2.setText("<html><p style=\"padding:3px;\"><b>Note:</b> Payment Processing Will take a transaction charge</p></html>");

        volumeToAddField.setDisplayedMnemonic('z');
        volumeToAddField.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        volumeToAddField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        volumeToAddField.setText("Volume to Move To Online Store Account");

        promoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        // Focus events from the promo price field reach focusGained and focusLost, where the
        // handlers for this field have empty bodies.
        promoPriceField.addFocusListener(this);

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        sellingPriceLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel1.setText("<html>Web Promo Price Per Unit</html>");

        // This one popup menu and menu item are given to both table controllers.
        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        // Platform choices. inputAfterSubmit lowercases the selected text and passes it to the
        // product operation. This model selects its first entry at once.
        websiteTypeOptionsCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Shopify", "Woocommerce", "Storeharmony"}));
        websiteTypeOptionsCombo.addFocusListener(this);
        websiteTypeOptionsCombo.addActionListener(this);

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel10.setText("Website Platform");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 12, 15, 12));

        titleLabel.setText("<html><b>Online Shopping Product Publisher</b><br/><b>Note:</b> You need to have website integration enabled for Shopify or Woocommerce to utilize this feature</html>");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        publishItemOnlineButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        // getResource returns null when the image is missing from the classpath, and ImageIcon
        // then throws a NullPointerException. Every icon path in this method must exist for the
        // panel to be built.
        publishItemOnlineButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))
        );
        // Label for a new product. The product-editing constructor replaces it.
        publishItemOnlineButton.setText("Add Internet Store Product");
        publishItemOnlineButton.setFocusable(false);
        publishItemOnlineButton.setOpaque(false);
        publishItemOnlineButton.addActionListener(this);
        jToolBar1.add(publishItemOnlineButton);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))
        );
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        // The change listener is attached before any tab is added. Adding the first tab selects
        // it, so stateChanged already runs once during construction.
        jTabbedPane1.addChangeListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel1.setText("<html>Product Caption/Summary</html>");

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        // Short caption text. On publish it is saved as the web info product remarks and as the
        // item remarks.
        basicRemArea.setColumns(20);
        basicRemArea.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        basicRemArea.setLineWrap(true);
        basicRemArea.setRows(5);
        basicRemArea.setWrapStyleWord(true);
        basicRemArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(basicRemArea);

        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        // Long marketing text, which its label says may be HTML. Publishing stops while it is
        // empty, and it is saved as the web info text of the parent and, with shared details on,
        // of each variant.
        detailsRemarkArea.setColumns(20);
        detailsRemarkArea.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        detailsRemarkArea.setLineWrap(true);
        detailsRemarkArea.setRows(5);
        detailsRemarkArea.setWrapStyleWord(true);
        detailsRemarkArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setViewportView(detailsRemarkArea);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel2.setText("<html>About This Product (Marketing Details. Paste HTML if required)</html>");

        itemDescribeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Placeholder text that setItemView replaces with the item's description.
        itemDescribeField.setText("THIS IS A SAMPLE");
        itemDescribeField.setToolTipText("Sub Group #1");
        itemDescribeField.setFont(UIFonts.get("TAHOMA_1_14")
        );

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Item Full Description</p></html>");

        useSentenceCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        // Starts selected. inputAfterSubmit stores its state on the web info object as the
        // sentence-case flag.
        useSentenceCheck.setSelected(true);
        useSentenceCheck.setText("Use Sentence Case To Publish Categories and Titles");
        useSentenceCheck.setOpaque(false);

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewpProductButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        addNewpProductButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))
        );
        addNewpProductButton.setText("Add Inventory Item");
        addNewpProductButton.setToolTipText("Create a new Supplier Account");
        addNewpProductButton.setFocusable(false);
        addNewpProductButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        addNewpProductButton.setOpaque(false);
        addNewpProductButton.addActionListener(this);
        jToolBar9.add(addNewpProductButton);

        groupCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        groupCodeField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        groupCodeField.setFont(UIFonts.get("TAHOMA_1_14")
        );
        // Action events from this field reach groupCodeFieldActionPerformed. On publish, the
        // field's text is read as the parent barcode.
        groupCodeField.addActionListener(this);

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        arrivalLabel.setText("Top Product  Barcode/Group Barcode");

        publishNowCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        // Starts selected. It sets the item's online flag in inputAfterSubmit and the operation's
        // publish-immediately setting.
        publishNowCheck.setSelected(true);
        publishNowCheck.setText("Publish to website immediately");
        publishNowCheck.setOpaque(false);

        itemGroupTitleField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Placeholder that no loading method replaces. Whatever it holds at publish time becomes
        // the item's cached description and the online common name.
        itemGroupTitleField.setText("THIS IS A SAMPLE");
        itemGroupTitleField.setToolTipText("Sub Group #1");
        itemGroupTitleField.setFont(UIFonts.get("TAHOMA_1_14")
        );

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Product Name/Common Name (for variants family)</p></html>");

        // From top to bottom, the basic tab holds the description with the add-item toolbar, the
        // caption, the long text, the group barcode beside the sentence-case box, the group title
        // and the publish-now box.
        javax.swing.GroupLayout basicDescriptionInfoPanelLayout = new javax.swing.GroupLayout(basicDescriptionInfoPanel);
        basicDescriptionInfoPanel.setLayout(basicDescriptionInfoPanelLayout);
        basicDescriptionInfoPanelLayout.setHorizontalGroup(
            basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(catTwoLabel)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, basicDescriptionInfoPanelLayout.createSequentialGroup()
                        .addGroup(basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(publishNowCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                                .addComponent(itemDescribeField, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(arrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                                .addComponent(groupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(useSentenceCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                                .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                        .addComponent(itemGroupTitleField, javax.swing.GroupLayout.PREFERRED_SIZE, 211, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        basicDescriptionInfoPanelLayout.setVerticalGroup(
            basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicDescriptionInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(catTwoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemDescribeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arrivalLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicDescriptionInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(groupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(useSentenceCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemGroupTitleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(publishNowCheck)
                .addContainerGap())
        );

        // Tab index 0. Tabs are numbered in the order they are added: Basic Product 0, Product
        // Variants 1, Categorization 2, Shipping Metrics 3, Third Party Linking 4, Metadata 5.
        jTabbedPane1.addTab("Basic Product", basicDescriptionInfoPanel);

        useSameDetailsForRelatedCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        // Starts selected, so by default the publish handler updates each variant with the
        // parent's pictures, caption and shipping values and skips the parent-only update.
        useSameDetailsForRelatedCheck.setSelected(true);
        useSameDetailsForRelatedCheck.setText("Use the same pictures and descriptions for variant products");
        useSameDetailsForRelatedCheck.setOpaque(false);
        // Each toggle reaches itemStateChanged once, and the handler for this box has an empty
        // body. The box's state is read only when publishing.
        useSameDetailsForRelatedCheck.addItemListener(this);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        labelMessage.setText("<html>Add variants</html>");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addItemsButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        addItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))
        );
        addItemsButton.setText("Add Variant Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        addItemsButton.addActionListener(this);
        jToolBar3.add(addItemsButton);

        removeItemButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        removeItemButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/remove.gif"))
        );
        removeItemButton.setText("Remove Item");
        removeItemButton.setFocusable(false);
        removeItemButton.setOpaque(false);
        removeItemButton.addActionListener(this);
        jToolBar3.add(removeItemButton);

        uploadImageButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        uploadImageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/picture16.png"))
        );
        uploadImageButton.setText("Upload Image");
        uploadImageButton.setFocusable(false);
        uploadImageButton.setOpaque(false);
        uploadImageButton.addActionListener(this);
        jToolBar3.add(uploadImageButton);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))
        );
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(this);
        jToolBar3.add(resetButton);

        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        removePictureItemButton1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        removePictureItemButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/remove.gif"))
        );
        removePictureItemButton1.setText("Remove Image Entry");
        removePictureItemButton1.setFocusable(false);
        removePictureItemButton1.setOpaque(false);
        removePictureItemButton1.addActionListener(this);
        jToolBar4.add(removePictureItemButton1);

        labelMessage1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        labelMessage1.setText("Images attached to Variant");

        // The variants tab stacks the add, remove, upload and reset toolbar, the variant table,
        // the image toolbar, the image table at a fixed preferred height, and the shared-details
        // check box.
        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(variantItemsTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                    .addComponent(useSameDetailsForRelatedCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pictureItemsTableView1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage1, javax.swing.GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(variantItemsTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pictureItemsTableView1, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(59, 59, 59)
                .addComponent(useSameDetailsForRelatedCheck)
                .addContainerGap())
        );

        // Tab 1 holds the variant panel that setItemView(SalesPack, int) hides. Tab 2 is the
        // category tree that setItemView builds for the parent.
        jTabbedPane1.addTab("Product Variants", rawMaterialMixPanel);
        jTabbedPane1.addTab("Categorization", categoryTreePanel1);

        // The dimension fields start at 0.0 until setItemView writes the item's stored values.
        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        itemLengthField.addFocusListener(this);

        fragileItemCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        transitTimeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Transit time starts at 1 until setItemView writes the stored maximum transit time.
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        itemDescLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        itemDescLabel1.setText("Shipping Parameters (Not implemented for all gateways)");
        itemDescLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel3.setText("Weight in gram");

        weightInGramsField.setFont(UIFonts.get("TAHOMA_1_14")
        );
        weightInGramsField.addFocusListener(this);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in Centimeters)");

        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        itemWidthField.addFocusListener(this);

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );
        itemHeightField.addFocusListener(this);

        freeShippingCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        freeShippingCheck.setText("I will Ship it for FREE");
        freeShippingCheck.setOpaque(false);

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel7.setText("Minimum Quantity For FREE Shipping");

        minimumOrderFreeShippingField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        takePreOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        takePreOrderCheck.setText("I want to continue to take orders even if inventory runs out");
        takePreOrderCheck.setToolTipText("");
        takePreOrderCheck.setOpaque(false);

        daysToDeliveryField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        daysToDeliveryField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        daysToDeliveryField.setText("1");
        daysToDeliveryField.setToolTipText("Maximum that can be carried by shipping method");
        daysToDeliveryField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel8.setText("Number of Days To Deliver Per Order");

        maxQtyPerDeliveryPeriod.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Starts at 100000 until setItemView writes the stored maximum per delivery period.
        maxQtyPerDeliveryPeriod.setText("100000");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel9.setText("Maximum Quantity that can be delivered within the above Period");

        // The order of these choices is the stored value. The selected index, not its text, is
        // written as the shipping method, so reordering the strings changes what indexes already
        // stored mean.
        shippingMethodCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.addFocusListener(this);
        shippingMethodCombo.addActionListener(this);

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        shelfLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        javax.swing.GroupLayout plainThemePanel3Layout = new javax.swing.GroupLayout(plainThemePanel3);
        plainThemePanel3.setLayout(plainThemePanel3Layout);
        plainThemePanel3Layout.setHorizontalGroup(
            plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemDescLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(takePreOrderCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel3Layout.createSequentialGroup()
                        .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(freeShippingCheck)
                            .addComponent(weightInGramsField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel3Layout.createSequentialGroup()
                                .addComponent(itemWidthField, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemHeightField, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemLengthField, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(shelfLabel4)
                            .addComponent(shelfLabel3)
                            .addComponent(fragileItemCheck)
                            .addComponent(transitTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel6)
                            .addComponent(minimumOrderFreeShippingField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel7)
                            .addComponent(daysToDeliveryField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel8)
                            .addComponent(maxQtyPerDeliveryPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel9)
                            .addComponent(shelfLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shippingMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 242, Short.MAX_VALUE)))
                .addContainerGap())
        );
        plainThemePanel3Layout.setVerticalGroup(
            plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemDescLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shippingMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(weightInGramsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemWidthField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemHeightField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemLengthField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fragileItemCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(transitTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(freeShippingCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(minimumOrderFreeShippingField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(takePreOrderCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(daysToDeliveryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel9)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maxQtyPerDeliveryPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tab 3 holds the shipping fields. On publish they are copied to the parent item or to
        // each variant item, depending on the shared-details box.
        jTabbedPane1.addTab("Shipping Metrics", plainThemePanel3);

        catTwoLabel1.setDisplayedMnemonic('t');
        catTwoLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        catTwoLabel1.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel1.setText("<html><p style=\"padding:3px;\">Product ID (<i>Get product ID from your website<i/>)</p></html>");

        overrideWooCommerceCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        overrideWooCommerceCheck.setText("Override website data with what is provided here when I Publish");
        overrideWooCommerceCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        catTwoLabel3.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Variant ID (<i>Obtain Variant ID from Variation section)<i/>)</p></html>");

        wooCommerceIdField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        wooCommerceIdField.setToolTipText("Sub Group #1");
        wooCommerceIdField.setFont(UIFonts.get("TAHOMA_1_14")
        );

        shopifyWebProductIdField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shopifyWebProductIdField.setToolTipText("Sub Group #1");
        shopifyWebProductIdField.setFont(UIFonts.get("TAHOMA_1_14")
        );

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(catTwoLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                    .addComponent(catTwoLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(overrideWooCommerceCheck)
                            .addComponent(wooCommerceIdField, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shopifyWebProductIdField, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(catTwoLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(wooCommerceIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shopifyWebProductIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 414, Short.MAX_VALUE)
                .addComponent(overrideWooCommerceCheck)
                .addContainerGap())
        );

        // Tab 4. setItemView fills its first id field from the item.
        jTabbedPane1.addTab("Third Party Linking", plainThemePanel1);
        // Tab 5 is the attributes panel that setItemView points at the parent view.
        jTabbedPane1.addTab("Metadata", shopItemAttributesTablePanel2);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 593, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The whole panel holds one gray panel: the title on top, the tabs filling the middle, and
        // the publish and cancel toolbar at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Dispatches action events by comparing the source with each component reference and calling
     * the matching handler. A source not listed is ignored. Selection changes made in code on the
     * two combos arrive here too.
     */
    @Override
                public void actionPerformed(ActionEvent evt) {
                        if (evt.getSource() == publishItemOnlineButton) {publishItemOnlineButtonActionPerformed(evt);
                        }
            else if (evt.getSource() == cancelButton) {cancelButtonActionPerformed(evt);
                        }
            else if (evt.getSource() == addNewpProductButton) {addNewpProductButtonActionPerformed(evt);
                        }
            else if (evt.getSource() == groupCodeField) {groupCodeFieldActionPerformed(evt);
                        }
            else if (evt.getSource() == addItemsButton) {addItemsButtonActionPerformed(evt);
                        }
            else if (evt.getSource() == removeItemButton) {removeItemButtonActionPerformed(evt);
                        }
            else if (evt.getSource() == uploadImageButton) {uploadImageButtonActionPerformed(evt);
                        }
            else if (evt.getSource() == resetButton) {resetButtonActionPerformed(evt);
                        }
            else if (evt.getSource() == removePictureItemButton1) {removePictureItemButton1ActionPerformed(evt);
                        }
            else if (evt.getSource() == shippingMethodCombo) {shippingMethodComboActionPerformed(evt);
                        }
            else if (evt.getSource() == websiteTypeOptionsCombo) {websiteTypeOptionsComboActionPerformed(evt);
            }
    }

    /**
     * Focus gains from the dimension, weight, promo price and both combo fields go to handlers for
     * each field, and all of those handlers have empty bodies.
     */
    @Override
                public void focusGained(FocusEvent evt) {
                        if (evt.getSource() == itemLengthField) {itemLengthFieldFocusGained(evt);
                        }
            else if (evt.getSource() == weightInGramsField) {weightInGramsFieldFocusGained(evt);
                        }
            else if (evt.getSource() == itemWidthField) {itemWidthFieldFocusGained(evt);
                        }
            else if (evt.getSource() == itemHeightField) {itemHeightFieldFocusGained(evt);
                        }
            else if (evt.getSource() == shippingMethodCombo) {shippingMethodComboFocusGained(evt);
                        }
            else if (evt.getSource() == promoPriceField) {promoPriceFieldFocusGained(evt);
                        }
            else if (evt.getSource() == websiteTypeOptionsCombo) {websiteTypeOptionsComboFocusGained(evt);
            }
    }

    /**
     * Focus loss has branches for the dimension, weight and promo price fields only. Losses from
     * the two combos, which also have this panel as focus listener, match no branch.
     */
    @Override
                public void focusLost(FocusEvent evt) {
                        if (evt.getSource() == itemLengthField) {itemLengthFieldFocusLost(evt);
                        }
            else if (evt.getSource() == weightInGramsField) {weightInGramsFieldFocusLost(evt);
                        }
            else if (evt.getSource() == itemWidthField) {itemWidthFieldFocusLost(evt);
                        }
            else if (evt.getSource() == itemHeightField) {itemHeightFieldFocusLost(evt);
                        }
            else if (evt.getSource() == promoPriceField) {promoPriceFieldFocusLost(evt);
            }
    }

    /**
     * Only the shared-details box has this panel as item listener.
     */
    @Override
                public void itemStateChanged(ItemEvent evt) {
                        if (evt.getSource() == useSameDetailsForRelatedCheck) {useSameDetailsForRelatedCheckItemStateChanged(evt);
            }
    }

    /**
     * Only the tabbed pane has this panel as change listener, so every tab switch goes to
     * jTabbedPane1StateChanged.
     */
    @Override
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                        if (evt.getSource() == jTabbedPane1) {jTabbedPane1StateChanged(evt);
            }
    }
// <editor-fold defaultstate="collapsed" desc="Presentation Management">//GEN-FIRST:event_publishItemOnlineButtonActionPerformed

    private void publishItemOnlineButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_publishItemOnlineButtonActionPerformed
        // Disabled for the whole run so that a second click cannot start another publish. Every
        // exit that keeps the panel open enables it again.
        publishItemOnlineButton.setEnabled(false);
        // Parent item object, loaded before the loop because the variant update copies its picture
        // links.
        ShopItem si = itemView.loadItemObject();
        // A long description is required: when the text area is empty, the handler alerts and
        // stops before anything is saved. Whitespace-only text passes, because isEmpty tests only
        // the length.
        if (detailsRemarkArea.getText().isEmpty()) {
            publishItemOnlineButton.setEnabled(true);
            NiceDialogInteractionManager.alertInfo("You must provide a proper and enough description of this product item before you can save and upload");
            return;
        }

        // Writes the parent's web info record the same way inputAfterSubmit does: a new record is
        // saved when none is found, otherwise the found record is updated.
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(si).operate();

        if (webInfoObj == null) {

            webInfoObj = new ShopItemWebInfo();
            webInfoObj.setInternalItemCode(si.getBarCode());
            webInfoObj.setProductRemarks(basicRemArea.getText());
            webInfoObj.setWebInfo(detailsRemarkArea.getText());
            new DefaultSaveDataOperation(webInfoObj).operate();

        } else {
            webInfoObj.setInternalItemCode(si.getBarCode());
            webInfoObj.setProductRemarks(basicRemArea.getText());
            webInfoObj.setWebInfo(detailsRemarkArea.getText());
            new DefaultUpdateDataOperation(webInfoObj).operate();

        }

        // With shared details on, each variant in related is updated in turn. With it off, the
        // loop body does nothing and only the parent is updated, in the block that follows.
        List<ShopItemView> products = related.getUnits();
        for (ShopItemView product : products) {

            if (useSameDetailsForRelatedCheck.isSelected()) {

                // The current user is loaded for each variant and given to its update operation.
                UserKeys updater = UIContext.get().loadCurrentUser();
                // The override of updateManagedShopItem copies the parent's three picture links,
                // and the form's caption, group barcode and shipping values, onto the ShopItem it
                // receives. Unlike the parent-only update, it does not set the online flag or the
                // item description.
                UpdateShopItemOperation itsupte = new UpdateShopItemOperation(product, updater) {

                    public void updateManagedShopItem(ShopItem siproduct, UnitPrice price) {
                        // Here si is the parent item captured from the handler's local variable,
                        // because this callback's parameter is named siproduct.
                        siproduct.setPictureFileLink(si.getPictureFileLink());
                        siproduct.setPictureFileLink2(si.getPictureFileLink2());
                        siproduct.setPictureFileLink3(si.getPictureFileLink3());
                        // Each variant gets the group barcode from the form, the same value
                        // inputAfterSubmit writes as the parent's own parent barcode.
                        siproduct.setParentBarCode(groupCodeField.getText());
                        siproduct.setRemarks(basicRemArea.getText());
                        siproduct.setShippingMethod(shippingMethodCombo.getSelectedIndex());
                        siproduct.setWeightMilligram(weightInGramsField.getDoubleValue());
                        siproduct.setFreeShipping(freeShippingCheck.isSelected());
                        siproduct.setSupportPreOrder(takePreOrderCheck.isSelected());
                        siproduct.setDaysToDeliveritem(daysToDeliveryField.getIntValue());
                        siproduct.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue() * 1.0);
                        siproduct.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue() * 1.0);
                        siproduct.setFragileItem(fragileItemCheck.isSelected());
                        siproduct.setMaxTransitTime(transitTimeField.getIntValue());
                        siproduct.setItemHeight(itemHeightField.getDoubleValue());
                        siproduct.setItemWidth(itemWidthField.getDoubleValue());
                        siproduct.setItemLength(itemLengthField.getDoubleValue());
                    }
                };

                // A failed variant update stops the handler with an alert. Variants processed
                // before it keep their updated records, and the product operation is not run.
                boolean ok = itsupte.operate();
                if (!ok) {
                    publishItemOnlineButton.setEnabled(true);
                    NiceDialogInteractionManager.alertInfo(L.say("Unable to update variant item", ""));
                    return;
                }
                // Each variant gets its own web info record, looked up by its barcode and holding
                // the same caption and long text as the parent's.
                ShopItemWebInfo webInfoObjsiproduct = new LoadShopItemWebInfoForItemOperation(product.getBarcode()).operate();

                if (webInfoObjsiproduct == null) {
                    webInfoObjsiproduct = new ShopItemWebInfo();
                    webInfoObjsiproduct.setInternalItemCode(product.getBarcode());
                    webInfoObjsiproduct.setProductRemarks(basicRemArea.getText());
                    webInfoObjsiproduct.setWebInfo(detailsRemarkArea.getText());
                    new DefaultSaveDataOperation(webInfoObjsiproduct).operate();

                } else {
                    webInfoObjsiproduct.setInternalItemCode(product.getBarcode());
                    webInfoObjsiproduct.setProductRemarks(basicRemArea.getText());
                    webInfoObjsiproduct.setWebInfo(detailsRemarkArea.getText());
                    new DefaultUpdateDataOperation(webInfoObjsiproduct).operate();

                }
            }
        }

        {
            // Parent-only path, run when shared details are off. The parent item is updated with
            // the online flag set to true and with the caption, description, shipping values and
            // group barcode.
            if(!useSameDetailsForRelatedCheck.isSelected()){
            UserKeys updater = UIContext.get().loadCurrentUser();
            UpdateShopItemOperation itsupte = new UpdateShopItemOperation(itemView, updater) {

                // Here the callback parameter is named si, so inside this method si is the item
                // passed in, not the parent loaded at the start of the handler.
                public void updateManagedShopItem(ShopItem si, UnitPrice price) {
                    si.setSellOnline(true);
                    si.setRemarks(basicRemArea.getText());
                    si.setItemDescription(itemDescribeField.getText());
                    //all for shipping  
                    si.setShippingMethod(shippingMethodCombo.getSelectedIndex());
                    si.setWeightMilligram(weightInGramsField.getDoubleValue());
                    si.setFreeShipping(freeShippingCheck.isSelected());
                    si.setSupportPreOrder(takePreOrderCheck.isSelected());
                    si.setDaysToDeliveritem(daysToDeliveryField.getIntValue());
                    si.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue() * 1.0);
                    si.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue() * 1.0);
                    si.setFragileItem(fragileItemCheck.isSelected());
                    si.setMaxTransitTime(transitTimeField.getIntValue());
                    si.setItemHeight(itemHeightField.getDoubleValue());
                    si.setItemWidth(itemWidthField.getDoubleValue());
                    si.setItemLength(itemLengthField.getDoubleValue());
                    si.setParentBarCode(groupCodeField.getText());
                }

            };

            boolean ok = itsupte.operate();
            }
        }

        // With a list model, the panel publishes by itself: the operation from inputAfterSubmit
        // runs here, and on success the description field is cleared and the list is reloaded.
        if (model != null) {

            // inputAfterSubmit writes the parent's web info once more. The record saved above is
            // normally found now, so this time it takes the update branch.
            CreateOnlineStoreProductItemOperation okee = inputAfterSubmit();
            Boolean ok = okee.operate();

            if (ok) {
                ShopItemWebProduct xproduct = okee.getXproduct();
                itemDescribeField.setText("");
                // A new default list operation reloads the product list model.
                model.setOperation(new ListShopItemWebProductOperation());
                publishItemOnlineButton.setEnabled(true);
            } else {
                publishItemOnlineButton.setEnabled(true);
                NiceDialogInteractionManager.alertInfo(L.say("Unable to create internet product", ""));
            }
        } else {
            // Without a list model, no operation is built or run here. The panel closes marked as
            // not cancelled, and nothing in the form is cleared before closing.
            setCancelled(false);
            close();
        }

    }//GEN-LAST:event_publishItemOnlineButtonActionPerformed

    /**
     * Marks the panel as cancelled and closes it without writing any record.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        setCancelled(true);
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusGained
    }//GEN-LAST:event_weightInGramsFieldFocusGained

    private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusLost
    }//GEN-LAST:event_weightInGramsFieldFocusLost

    private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusGained
    }//GEN-LAST:event_itemWidthFieldFocusGained

    private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusLost
    }//GEN-LAST:event_itemWidthFieldFocusLost

    private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusGained
    }//GEN-LAST:event_itemHeightFieldFocusGained

    private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusLost
    }//GEN-LAST:event_itemHeightFieldFocusLost

    private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusGained
    }//GEN-LAST:event_itemLengthFieldFocusGained

    private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusLost
    }//GEN-LAST:event_itemLengthFieldFocusLost

    /**
     * Tab indexes follow the addTab order, so index 2 is the Categorization tab.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        int tabposition = jTabbedPane1.getSelectedIndex();

        switch (tabposition) {
            case 2: {

            }
            break;
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusGained
    }//GEN-LAST:event_promoPriceFieldFocusGained

    private void promoPriceFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusLost
    }//GEN-LAST:event_promoPriceFieldFocusLost

    private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained
    }//GEN-LAST:event_shippingMethodComboFocusGained

    private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shippingMethodComboActionPerformed
    }//GEN-LAST:event_shippingMethodComboActionPerformed

    private void useSameDetailsForRelatedCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useSameDetailsForRelatedCheckItemStateChanged

    }//GEN-LAST:event_useSameDetailsForRelatedCheckItemStateChanged

    /**
     * Empties the variant list. related must exist, so setItemView must already have run; the
     * parent and its picture model stay as they are.
     */
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed

        related.clearProducts();
    }//GEN-LAST:event_resetButtonActionPerformed

    /**
     * Lets the user pick inventory items as variants. If any picked item is already a variant of
     * another published product, the whole pick is refused and nothing is added. On a form with no
     * parent, the first picked item becomes the parent and is also listed as a variant: picking A
     * and B makes A the parent and lists both A and B.
     */
    private void addItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addItemsButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        // The picker returns its selection as an Object, and the cast assumes a list of item
        // views. A null result means nothing was picked.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);

        Global.log(this, viewList);
        if (viewList != null && !viewList.isEmpty()) {

            // Each picked item is looked up as a variant record. A non-null result means it
            // already belongs to a published product, and the return leaves related unchanged.
            for (ShopItemView shopItemView : viewList) {
                ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation ols = new ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation(shopItemView);
                ShopItemWebVariantItem varitem = ols.operate();

                if (varitem != null) {

                    NiceDialogInteractionManager.alertInfo(L.say("One of the selected items #1, #2 is already linked as variant to another published product", shopItemView.getItemDescription(), shopItemView.getBarcode()));
                    return;
                }
            }
            // related is null only before the first setItemView, so this is how an empty form gets
            // its parent.
            if (related == null && !viewList.isEmpty()) {

                setItemView(viewList.get(0));
            }
            // Adds every picked item to the current variant model.
            related.addProducts(viewList);
        }

    }//GEN-LAST:event_addItemsButtonActionPerformed

    private void groupCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_groupCodeFieldActionPerformed

    }//GEN-LAST:event_groupCodeFieldActionPerformed

    private File saveFile = null;

    /**
     * Picks exactly one item to become the parent. More than one item, no item, or an item already
     * linked as another product's variant is refused with an alert. The chosen item then fills the
     * form, and its stock variants are loaded into the variant list.
     */
    private void addNewpProductButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addNewpProductButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);

        if (viewList != null && !viewList.isEmpty()) {
            // The count is checked before the link lookup, so a pick of two items is refused even
            // if neither of them is linked.
            if (viewList.size() > 1) {
                NiceDialogInteractionManager.alertInfo(L.say("You can only pick a single item as parent item. Add other related products as Variants"));
                return;
            }
            for (ShopItemView shopItemView : viewList) {
                ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation ols = new ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation(shopItemView);
                ShopItemWebVariantItem varitem = ols.operate();

                if (varitem != null) {

                    NiceDialogInteractionManager.alertInfo(L.say("One of the selected items #1, #2 is already linked as variant to another published product", shopItemView.getItemDescription(), shopItemView.getBarcode()));
                    return;
                }
            }
            ShopItemView itemInView = viewList.get(0);
            // setItemView replaces related, so the stock variants added below go into the model
            // for this new parent and any earlier variants are dropped.
            setItemView(itemInView);
            // Description and caption are set again from the picked item. The caption takes the
            // item's remarks even when setItemView had loaded a caption from a web info record.
            itemDescribeField.setText(itemInView.getItemDescription());
            basicRemArea.setText(itemInView.loadItemObject().getRemarks());
            ShopItem item = itemInView.loadItemObject();
            // The parent's stock variants, as returned by loadStockVariants, become the variant
            // list.
            List<ShopItemView> items = itemInView.loadStockVariants();

            related.addProducts(items);
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("No products selected"));
        }
    }//GEN-LAST:event_addNewpProductButtonActionPerformed

    /**
     * Public entry point for loading a batch of items. Every entry is first checked for an
     * existing variant link, and one hit stops with an alert before anything changes. Then the
     * first entry becomes the parent and supplies the description and caption, and the whole list,
     * parent included, is added as variants.
     */
    public void addProductsToList(List<ShopItemView> viewList) {
        for (ShopItemView shopItemView : viewList) {
            ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation ols = new ListShopItemWebProductOperation.ListXShopItemWebVariantItemOperation(shopItemView);
            ShopItemWebVariantItem varitem = ols.operate();

            if (varitem != null) {

                NiceDialogInteractionManager.alertInfo(L.say("One of the selected items #1, #2 is already linked as variant to another published product", shopItemView.getItemDescription(), shopItemView.getBarcode()));
                return;
            }
        }
        // An empty list leaves the form unchanged.
        if (viewList != null && !viewList.isEmpty()) {
            ShopItemView iuy = viewList.get(0);
            setItemView(iuy);
            itemDescribeField.setText(iuy.getItemDescription());
            basicRemArea.setText(iuy.loadItemObject().getRemarks());
            related.addProducts(viewList);
        }

    }


    /**
     * Removes the variant selected in the variant table from related. With no row selected,
     * nothing happens.
     */
    private void removeItemButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeItemButtonActionPerformed
        ShopItemView view = control.getPresentObject();
        if (view != null) { 
            related.deleteProduct(view); 
        }
    }//GEN-LAST:event_removeItemButtonActionPerformed

    /**
     * Opens the picture dialog for the variant selected in the variant table. When the dialog
     * returns, the picture table is reloaded for that same view, so it shows that view's stored
     * images. With no row selected, the view is null and is passed on as it is.
     */
    private void uploadImageButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_uploadImageButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
          
        ShopItemView view = control.getPresentObject(); 
        AddItemPicturePublishPanel1 addpictures = new AddItemPicturePublishPanel1(view);
        
        List<ShopItemImage> viewList = (List<ShopItemImage>) ops.takeInputBeforeContinue(addpictures, 450, 600); 
        relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesOperation(view));
       
        
    }//GEN-LAST:event_uploadImageButtonActionPerformed

    private void removePictureItemButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removePictureItemButton1ActionPerformed

        ShopItemImage view = imgcontrol.getPresentObject();
    }//GEN-LAST:event_removePictureItemButton1ActionPerformed

    private void websiteTypeOptionsComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_websiteTypeOptionsComboFocusGained
         
    }//GEN-LAST:event_websiteTypeOptionsComboFocusGained

    private void websiteTypeOptionsComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_websiteTypeOptionsComboActionPerformed
         
    }//GEN-LAST:event_websiteTypeOptionsComboActionPerformed

    // </editor-fold>    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addItemsButton;
    private javax.swing.JButton addNewpProductButton;
    private javax.swing.JLabel arrivalLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel basicDescriptionInfoPanel;
    private javax.swing.JTextArea basicRemArea;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel catTwoLabel;
    private javax.swing.JLabel catTwoLabel1;
    private javax.swing.JLabel catTwoLabel2;
    private javax.swing.JLabel catTwoLabel3;
    private javax.swing.JLabel catTwoLabel4;
    private com.daldevex.salespoint.gui.desktop.inventory.categories.InventoryDrillDownCategoryEmbedTreePanel categoryTreePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField daysToDeliveryField;
    private javax.swing.JTextArea detailsRemarkArea;
    private javax.swing.JCheckBox fragileItemCheck;
    private javax.swing.JCheckBox freeShippingCheck;
    /**
     * Its text becomes the parent barcode of the parent item and, with shared details on, of each
     * variant. setItemView fills it from the item's parent barcode.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField groupCodeField;
    private javax.swing.JLabel itemDescLabel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemDescribeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemGroupTitleField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemHeightField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemLengthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemWidthField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JLabel labelMessage1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField maxQtyPerDeliveryPeriod;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField minimumOrderFreeShippingField;
    private javax.swing.ButtonGroup orderTriggerMethodGroup;
    private javax.swing.JCheckBox overrideWooCommerceCheck;
    /**
     * Raw-typed table panel. setItemView replaces its model, and imgcontrol reads its selection.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel pictureItemsTableView1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel3;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField promoPriceField;
    private javax.swing.JButton publishItemOnlineButton;
    private javax.swing.JCheckBox publishNowCheck;
    /**
     * Holds the content of the Product Variants tab, which setItemView(SalesPack, int) hides.
     */
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel rawMaterialMixPanel;
    private javax.swing.JButton removeItemButton;
    private javax.swing.JButton removePictureItemButton1;
    private javax.swing.JButton resetButton;
    private javax.swing.JLabel sellingPriceLabel1;
    private javax.swing.JLabel shelfLabel10;
    private javax.swing.JLabel shelfLabel3;
    private javax.swing.JLabel shelfLabel4;
    private javax.swing.JLabel shelfLabel5;
    private javax.swing.JLabel shelfLabel6;
    private javax.swing.JLabel shelfLabel7;
    private javax.swing.JLabel shelfLabel8;
    private javax.swing.JLabel shelfLabel9;
    /**
     * Raw-typed combo. The index of its selection, not its text, is what gets stored on items.
     */
    private javax.swing.JComboBox shippingMethodCombo;
    private com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel shopItemAttributesTablePanel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField shopifyWebProductIdField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JCheckBox takePreOrderCheck;
    private javax.swing.JLabel titleLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField transitTimeField;
    private javax.swing.JButton uploadImageButton;
    /**
     * Read for each variant in the publish loop and again for the parent-only block. It starts
     * selected.
     */
    private javax.swing.JCheckBox useSameDetailsForRelatedCheck;
    private javax.swing.JCheckBox useSentenceCheck;
    /**
     * Raw-typed table panel that setItemView binds to related. control reads its selected row for
     * the remove and upload buttons.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel variantItemsTableView;
    private javax.swing.JLabel volumeToAddField;
    /**
     * Raw-typed combo. Its selected item is turned into text by string concatenation and then
     * lowercased.
     */
    private javax.swing.JComboBox websiteTypeOptionsCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField weightInGramsField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField wooCommerceIdField;
    // End of variables declaration//GEN-END:variables

}
