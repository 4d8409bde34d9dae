/*
 * Builds a stock audit report screen: a top strip holding a combo box of audit types, and below it
 * a surface registered with a panel manager for showing audit tables. Each audit choice creates a
 * new HAGenericApplicationViewComponent over that shared manager. The choice can come from the
 * combo or from one of the toggle buttons. The component is configured with a
 * ShopStockIncreaseAuditTablePlugin or a ShopStockReductionAuditTablePlugin for one AuditTypes
 * value, along with the view and byParent flag given at construction. The constructor must call
 * initComponents before anything else, because the combo model, both UIPanelManager instances and
 * the initial selection depend on components and on the root GroupLayout that it creates. Two
 * button handlers swap exitPlainPanel with entryPlainPanel, the latter holding a toolbar of
 * inbound audit toggles.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.deposit.DepositManagementHAPlugin;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.inventory.actions.StockOutInventoryAction;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JToolBar.Separator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A themed panel whose child components are all built in initComponents and laid out with
 * GroupLayout; the root layout object is later handed to both panel managers.
 */
public class StockAuditReportModulePanel extends Theme_99CC00_HarmonyPanel {

    /**
     * Manager keyed "STOCK_AUDIT_FRAME" over the root GroupLayout and registered with
     * emptySurfacePanel; every audit handler and the combo listener pass this same instance to a
     * new HAGenericApplicationViewComponent.
     */
    private final UIPanelManager manager;
    /**
     * Second manager keyed "STOCK_AUDIT_FRAME_MENU" over the same root layout, registered with
     * exitPlainPanel instead of emptySurfacePanel.
     */
    private final UIPanelManager menumanager;
    /**
     * Item view passed unchanged into every audit plugin built here; it is null when the
     * no-argument constructor is used.
     */
    private ShopItemView view;
    /**
     * Flag passed alongside view into every plugin; false when the no-argument constructor is
     * used.
     */
    private boolean byParent;
    /**
     * OUT_GOING reduction plugin created on the first click of outgoingAuditButton and configured
     * again on later clicks, so that button reuses one table instead of building a new one each
     * time.
     */
    private ShopStockReductionAuditTablePlugin outgoing;
    private DepositManagementHAPlugin approvalPanel;
    private ButtonGroup arrivalAuditButtonGroup;
    private JToolBar arrivalAuditOptionBar;
    private JButton backToMainButton;
    private JButton backToMainButton1;
    private JToggleButton cartonOpenedButton;
    private JToggleButton cartonOpeningButton;
    private JToggleButton damagedStockButton;
    private JToggleButton delegateArrivalButton;
    private JToggleButton delegateAuditButton;
    private JToggleButton depositAuditStock;
    private PlainThemePanel emptySurfacePanel;
    private PlainThemePanel entryPlainPanel;
    /**
     * Every toggle button in this class, from both toolbars plus outgoingAuditButton and
     * internetAuditStock, joins this one group, so selecting any inbound or outbound toggle
     * deselects all the others.
     */
    private ButtonGroup exitAuditButtonGroup;
    private JToolBar exitAuditOptionBar;
    private PlainThemePanel exitPlainPanel;
    private PlainThemePanel exitSectionMainPanel;
    private JToggleButton expiredButton;
    private JToggleButton foundStockButton;
    private JToggleButton giftStockAuditButton;
    private JToggleButton internetAuditStock;
    private JLabel jLabel1;
    private Separator jSeparator10;
    private Separator jSeparator19;
    private Separator jSeparator4;
    private Separator jSeparator5;
    private JToggleButton lostAuditButton;
    private JToggleButton newArrivalButton;
    private JToggleButton newArrivalButton1;
    private JToggleButton onlineStockButton;
    private JToggleButton outgoingAuditButton;
    private JToggleButton outgoingAuditButton1;
    private JToggleButton outgoingBufferButton;
    private JToggleButton returnedSalesButton;
    private JToggleButton revertedStockButton;
    private JToggleButton soldAuditButton;
    /**
     * Combo of AuditTypes values; its item listener chooses the plugin kind from the selected
     * type's AuditMode.
     */
    private FadeComboBox stockAuditFlagsCombo;
    private JToggleButton stolenButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JToggleButton websiteStocksButton;
    private JToggleButton wrongButton;

    /**
     * Creates the panel with no item view and byParent false, and every plugin then receives those
     * values.
     */
    public StockAuditReportModulePanel() {
        this(null, false);
    }

    /**
     * view and byParent are stored before initComponents and read again by every handler at click
     * time, so all tables use the values given here.
     */
    public StockAuditReportModulePanel(ShopItemView view, boolean byParent) {
        this.view = view;
        this.byParent = byParent;
        // Must run first: it creates stockAuditFlagsCombo, emptySurfacePanel and exitPlainPanel
        // and installs the GroupLayout that getLayout returns below; before it those fields are
        // null and the cast to GroupLayout would not hold.
        initComponents();
        // Replaces the combo's model with the model class nested in StockOutInventoryAction; the
        // item listener added in initComponents stays attached and casts each selected item to
        // AuditTypes, so this model has to hold AuditTypes values.
        stockAuditFlagsCombo.setModel(new StockOutInventoryAction.AuditTypesAllComboModel());
        // Both managers receive the same root GroupLayout and differ only in their key and in the
        // panel registered through initFadable.
        manager = UIPanelManager.get("STOCK_AUDIT_FRAME", (GroupLayout) this.getLayout());
        manager.initFadable(emptySurfacePanel);
        menumanager = UIPanelManager.get("STOCK_AUDIT_FRAME_MENU", (GroupLayout) this.getLayout());
        menumanager.initFadable(exitPlainPanel);
        // Placed after both managers are assigned: if this changes the selection, the combo fires
        // an item event whose handler builds a view component over manager and configures a table
        // for SOLD, which needs manager to be set.
        stockAuditFlagsCombo.setSelectedItem(AuditTypes.SOLD);

    }

    /**
     * Creates the form's components and lays them out.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any is configured, because the GroupLayout groups
        // built further down refer to each of them.
        exitAuditButtonGroup = new ButtonGroup();
        arrivalAuditButtonGroup = new ButtonGroup();
        exitSectionMainPanel = new PlainThemePanel();
        jSeparator10 = new Separator();
        entryPlainPanel = new PlainThemePanel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        arrivalAuditOptionBar = new JToolBar();
        newArrivalButton = new JToggleButton();
        newArrivalButton1 = new JToggleButton();
        onlineStockButton = new JToggleButton();
        delegateArrivalButton = new JToggleButton();
        returnedSalesButton = new JToggleButton();
        foundStockButton = new JToggleButton();
        revertedStockButton = new JToggleButton();
        cartonOpeningButton = new JToggleButton();
        jSeparator19 = new Separator();
        backToMainButton1 = new JButton();
        outgoingAuditButton = new JToggleButton();
        jSeparator5 = new Separator();
        internetAuditStock = new JToggleButton();
        jSeparator4 = new Separator();
        exitAuditOptionBar = new JToolBar();
        soldAuditButton = new JToggleButton();
        outgoingAuditButton1 = new JToggleButton();
        depositAuditStock = new JToggleButton();
        delegateAuditButton = new JToggleButton();
        websiteStocksButton = new JToggleButton();
        cartonOpenedButton = new JToggleButton();
        giftStockAuditButton = new JToggleButton();
        lostAuditButton = new JToggleButton();
        damagedStockButton = new JToggleButton();
        expiredButton = new JToggleButton();
        stolenButton = new JToggleButton();
        outgoingBufferButton = new JToggleButton();
        wrongButton = new JToggleButton();
        backToMainButton = new JButton();
        exitPlainPanel = new PlainThemePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jLabel1 = new JLabel();
        stockAuditFlagsCombo = new FadeComboBox();
        emptySurfacePanel = new PlainThemePanel();

        // exitSectionMainPanel gets only an empty gap with preferred width 1018 and height 39 that
        // may grow; no child component is placed in it here.
        GroupLayout exitSectionMainPanelLayout = new GroupLayout(exitSectionMainPanel);
        exitSectionMainPanel.setLayout(exitSectionMainPanelLayout);
        exitSectionMainPanelLayout.setHorizontalGroup(
            exitSectionMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1018, Short.MAX_VALUE)
        );
        exitSectionMainPanelLayout.setVerticalGroup(
            exitSectionMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 39, Short.MAX_VALUE)
        );

        // A one-pixel empty border on every side, the same one exitPlainPanel receives, so the two
        // strips that displacePanel swaps share the same outer inset.
        entryPlainPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // The inbound toolbar cannot be dragged out, highlights buttons on hover, and is not
        // opaque so the gray themed panel behind it shows through.
        arrivalAuditOptionBar.setFloatable(false);
        arrivalAuditOptionBar.setRollover(true);
        arrivalAuditOptionBar.setOpaque(false);

        // Each inbound toggle repeats one pattern: join exitAuditButtonGroup, take the small font
        // and the 24-pixel icon, left-aligned text, not focusable so a click does not pull focus
        // away, a 2-pixel margin, an action listener that forwards to its handler, then addition
        // to the toolbar in display order.
        exitAuditButtonGroup.add(newArrivalButton);
        newArrivalButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The icon path is looked up on the classpath; getResource returns null for a missing file
        // and the ImageIcon constructor then fails, so these image files must be packaged with the
        // classes.
        newArrivalButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        newArrivalButton.setText("Opening Stock");
        newArrivalButton.setFocusable(false);
        newArrivalButton.setHorizontalAlignment(SwingConstants.LEFT);
        newArrivalButton.setMargin(new Insets(2, 2, 2, 2));
        newArrivalButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               newArrivalButtonActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(newArrivalButton);

        exitAuditButtonGroup.add(newArrivalButton1);
        newArrivalButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        newArrivalButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        newArrivalButton1.setText("Updates & Arrival Stock");
        newArrivalButton1.setFocusable(false);
        newArrivalButton1.setHorizontalAlignment(SwingConstants.LEFT);
        newArrivalButton1.setMargin(new Insets(2, 2, 2, 2));
        newArrivalButton1.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               newArrivalButton1ActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(newArrivalButton1);

        exitAuditButtonGroup.add(onlineStockButton);
        onlineStockButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        onlineStockButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        onlineStockButton.setText("Online Sent Stock");
        onlineStockButton.setFocusable(false);
        onlineStockButton.setHorizontalAlignment(SwingConstants.LEFT);
        onlineStockButton.setMargin(new Insets(2, 2, 2, 2));
        onlineStockButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               onlineStockButtonActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(onlineStockButton);

        exitAuditButtonGroup.add(delegateArrivalButton);
        delegateArrivalButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        delegateArrivalButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        delegateArrivalButton.setText("Transferred Stock");
        delegateArrivalButton.setFocusable(false);
        delegateArrivalButton.setHorizontalAlignment(SwingConstants.LEFT);
        delegateArrivalButton.setMargin(new Insets(2, 2, 2, 2));
        delegateArrivalButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               delegateArrivalButtonActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(delegateArrivalButton);

        exitAuditButtonGroup.add(returnedSalesButton);
        returnedSalesButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        returnedSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        returnedSalesButton.setText("Returned Stock");
        returnedSalesButton.setFocusable(false);
        returnedSalesButton.setHorizontalAlignment(SwingConstants.LEFT);
        returnedSalesButton.setMargin(new Insets(2, 2, 2, 2));
        returnedSalesButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               returnedSalesButtonActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(returnedSalesButton);

        exitAuditButtonGroup.add(foundStockButton);
        foundStockButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        foundStockButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        foundStockButton.setText("Repaired Stock");
        foundStockButton.setFocusable(false);
        foundStockButton.setHorizontalAlignment(SwingConstants.LEFT);
        foundStockButton.setMargin(new Insets(2, 2, 2, 2));
        foundStockButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               foundStockButtonActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(foundStockButton);

        exitAuditButtonGroup.add(revertedStockButton);
        revertedStockButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        revertedStockButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        revertedStockButton.setText("Reverted Stock");
        revertedStockButton.setToolTipText("Reverted From Deposit or From Internet Reservation");
        revertedStockButton.setFocusable(false);
        revertedStockButton.setHorizontalAlignment(SwingConstants.LEFT);
        revertedStockButton.setMargin(new Insets(2, 2, 2, 2));
        revertedStockButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               revertedStockButtonActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(revertedStockButton);

        exitAuditButtonGroup.add(cartonOpeningButton);
        cartonOpeningButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cartonOpeningButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        cartonOpeningButton.setText("Carton Opened Stock");
        cartonOpeningButton.setToolTipText("Reverted From Deposit or From Internet Reservation");
        cartonOpeningButton.setFocusable(false);
        cartonOpeningButton.setHorizontalAlignment(SwingConstants.LEFT);
        cartonOpeningButton.setMargin(new Insets(2, 2, 2, 2));
        cartonOpeningButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               cartonOpeningButtonActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(cartonOpeningButton);
        // The separator divides the inbound audit toggles from the plain button that switches the
        // strip back.
        arrivalAuditOptionBar.add(jSeparator19);

        // A JButton outside any button group, so pressing it never changes which audit toggle is
        // selected; its handler swaps entryPlainPanel out for exitPlainPanel.
        backToMainButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        backToMainButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/up16.png"))); // NOI18N
        backToMainButton1.setText("Open Outbound Report");
        backToMainButton1.setFocusable(false);
        backToMainButton1.setMargin(new Insets(2, 2, 2, 2));
        backToMainButton1.setOpaque(false);
        backToMainButton1.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               backToMainButton1ActionPerformed(evt);
           }
        });
        arrivalAuditOptionBar.add(backToMainButton1);

        // The toolbar fills tGrayThemeSimplePanel1 in both directions with a preferred width of
        // 1081, and that gray panel in turn fills entryPlainPanel.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(arrivalAuditOptionBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1081, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(arrivalAuditOptionBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout entryPlainPanelLayout = new GroupLayout(entryPlainPanel);
        entryPlainPanel.setLayout(entryPlainPanelLayout);
        entryPlainPanelLayout.setHorizontalGroup(
            entryPlainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        entryPlainPanelLayout.setVerticalGroup(
            entryPlainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // outgoingAuditButton and internetAuditStock use the larger semibold font and the 32-pixel
        // icon, unlike the toolbar toggles, but they join the same button group.
        exitAuditButtonGroup.add(outgoingAuditButton);
        outgoingAuditButton.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_12"));
        outgoingAuditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush32.png"))); // NOI18N
        outgoingAuditButton.setText("#Outgoing Sales");
        outgoingAuditButton.setFocusable(false);
        outgoingAuditButton.setHorizontalTextPosition(SwingConstants.CENTER);
        outgoingAuditButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               outgoingAuditButtonActionPerformed(evt);
           }
        });

        exitAuditButtonGroup.add(internetAuditStock);
        internetAuditStock.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_12"));
        internetAuditStock.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush32.png"))); // NOI18N
        internetAuditStock.setText("Reserved Items");
        internetAuditStock.setFocusable(false);
        internetAuditStock.setHorizontalAlignment(SwingConstants.LEFT);
        internetAuditStock.setVerticalAlignment(SwingConstants.TOP);
        internetAuditStock.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               internetAuditStockActionPerformed(evt);
           }
        });

        // The outbound toolbar gets the same settings as the inbound one: fixed in place, rollover
        // highlighting, and not opaque.
        exitAuditOptionBar.setFloatable(false);
        exitAuditOptionBar.setRollover(true);
        exitAuditOptionBar.setOpaque(false);

        exitAuditButtonGroup.add(soldAuditButton);
        soldAuditButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        soldAuditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        // Sold Stock starts selected, matching the SOLD item the constructor selects in the combo;
        // because all toggles share one group, it stays selected until another toggle is chosen.
        soldAuditButton.setSelected(true);
        soldAuditButton.setText("Sold Stock");
        soldAuditButton.setToolTipText("");
        soldAuditButton.setFocusable(false);
        soldAuditButton.setHorizontalTextPosition(SwingConstants.CENTER);
        soldAuditButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               soldAuditButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(soldAuditButton);

        exitAuditButtonGroup.add(outgoingAuditButton1);
        outgoingAuditButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        outgoingAuditButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        outgoingAuditButton1.setText("Invoiced");
        outgoingAuditButton1.setFocusable(false);
        outgoingAuditButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        outgoingAuditButton1.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               outgoingAuditButton1ActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(outgoingAuditButton1);

        exitAuditButtonGroup.add(depositAuditStock);
        depositAuditStock.setFont(UIFonts.get("SEGOE_UI_0_11"));
        depositAuditStock.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        depositAuditStock.setText("Ordered");
        depositAuditStock.setFocusable(false);
        depositAuditStock.setHorizontalTextPosition(SwingConstants.CENTER);
        depositAuditStock.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               depositAuditStockActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(depositAuditStock);

        exitAuditButtonGroup.add(delegateAuditButton);
        delegateAuditButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        delegateAuditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        delegateAuditButton.setText("Transferred");
        delegateAuditButton.setFocusable(false);
        delegateAuditButton.setHorizontalTextPosition(SwingConstants.CENTER);
        delegateAuditButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               delegateAuditButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(delegateAuditButton);

        exitAuditButtonGroup.add(websiteStocksButton);
        websiteStocksButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        websiteStocksButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        websiteStocksButton.setText("eCommerce");
        websiteStocksButton.setFocusable(false);
        websiteStocksButton.setHorizontalTextPosition(SwingConstants.CENTER);
        websiteStocksButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               websiteStocksButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(websiteStocksButton);

        exitAuditButtonGroup.add(cartonOpenedButton);
        cartonOpenedButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cartonOpenedButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        cartonOpenedButton.setText("Processed");
        cartonOpenedButton.setFocusable(false);
        cartonOpenedButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cartonOpenedButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               cartonOpenedButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(cartonOpenedButton);

        exitAuditButtonGroup.add(giftStockAuditButton);
        giftStockAuditButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giftStockAuditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        giftStockAuditButton.setText("Gifted");
        giftStockAuditButton.setFocusable(false);
        giftStockAuditButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giftStockAuditButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               giftStockAuditButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(giftStockAuditButton);

        exitAuditButtonGroup.add(lostAuditButton);
        lostAuditButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        lostAuditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        lostAuditButton.setText("Missing");
        lostAuditButton.setFocusable(false);
        lostAuditButton.setHorizontalTextPosition(SwingConstants.CENTER);
        lostAuditButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               lostAuditButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(lostAuditButton);

        exitAuditButtonGroup.add(damagedStockButton);
        damagedStockButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        damagedStockButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        damagedStockButton.setText("Damaged");
        damagedStockButton.setFocusable(false);
        damagedStockButton.setHorizontalTextPosition(SwingConstants.CENTER);
        damagedStockButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               damagedStockButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(damagedStockButton);

        exitAuditButtonGroup.add(expiredButton);
        expiredButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        expiredButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        expiredButton.setText("Expired");
        expiredButton.setFocusable(false);
        expiredButton.setHorizontalTextPosition(SwingConstants.CENTER);
        expiredButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               expiredButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(expiredButton);

        exitAuditButtonGroup.add(stolenButton);
        stolenButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        stolenButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        stolenButton.setText("Stolen");
        stolenButton.setFocusable(false);
        stolenButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stolenButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               stolenButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(stolenButton);

        // Labelled "Cancelled Sales"; its handler builds a fresh OUT_GOING reduction table on each
        // click.
        exitAuditButtonGroup.add(outgoingBufferButton);
        outgoingBufferButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        outgoingBufferButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        outgoingBufferButton.setText("Cancelled Sales");
        outgoingBufferButton.setFocusable(false);
        outgoingBufferButton.setHorizontalAlignment(SwingConstants.TRAILING);
        outgoingBufferButton.setHorizontalTextPosition(SwingConstants.CENTER);
        outgoingBufferButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               outgoingBufferButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(outgoingBufferButton);

        // Labelled "Deducted"; its handler requests the WRONG_INVENTORY audit type.
        exitAuditButtonGroup.add(wrongButton);
        wrongButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        wrongButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/flush24.png"))); // NOI18N
        wrongButton.setText("Deducted");
        wrongButton.setFocusable(false);
        wrongButton.setHorizontalTextPosition(SwingConstants.CENTER);
        wrongButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               wrongButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(wrongButton);

        // Plain button outside the group; its handler swaps exitPlainPanel out for
        // entryPlainPanel, the reverse of backToMainButton1.
        backToMainButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        backToMainButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/up16.png"))); // NOI18N
        backToMainButton.setText("Open Inbound Report");
        backToMainButton.setFocusable(false);
        backToMainButton.setOpaque(false);
        backToMainButton.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               backToMainButtonActionPerformed(evt);
           }
        });
        exitAuditOptionBar.add(backToMainButton);

        // Theme settings for this panel itself, through methods inherited from the themed base
        // panel: transparency turned off and a theme key set.
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        exitPlainPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Four pixels of padding above and below the label and combo, one pixel at the sides.
        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(4, 1, 4, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Choose an Audit Tracker");

        stockAuditFlagsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The item listener is what turns a combo selection into a displayed audit table.
        stockAuditFlagsCombo.addItemListener(new ItemListener() {
           public void itemStateChanged(ItemEvent evt) {
               stockAuditFlagsComboItemStateChanged(evt);
           }
        });
        stockAuditFlagsCombo.addFocusListener(new FocusAdapter() {
           public void focusGained(FocusEvent evt) {
               stockAuditFlagsComboFocusGained(evt);
           }
        });

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // Horizontally: a container gap, the label at natural width, a related gap, the combo
        // fixed at 240 pixels, then a trailing gap that absorbs all extra width so the pair stays
        // at the left.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockAuditFlagsCombo, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the label and combo share a baseline, the combo fixed at 25 pixels, with a
        // 1-pixel gap above and below inside a trailing-aligned group.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(stockAuditFlagsCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1))
        );

        // The gray strip with the label and combo fills exitPlainPanel in both directions.
        GroupLayout exitPlainPanelLayout = new GroupLayout(exitPlainPanel);
        exitPlainPanel.setLayout(exitPlainPanelLayout);
        exitPlainPanelLayout.setHorizontalGroup(
            exitPlainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        exitPlainPanelLayout.setVerticalGroup(
            exitPlainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // emptySurfacePanel has no children; it is an area of preferred size 1084 by 504 that may
        // grow, and it is the panel registered with manager in the constructor.
        GroupLayout emptySurfacePanelLayout = new GroupLayout(emptySurfacePanel);
        emptySurfacePanel.setLayout(emptySurfacePanelLayout);
        emptySurfacePanelLayout.setHorizontalGroup(
            emptySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1084, Short.MAX_VALUE)
        );
        emptySurfacePanelLayout.setVerticalGroup(
            emptySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 504, Short.MAX_VALUE)
        );

        // Root layout: exitPlainPanel spans the full width at its preferred height, and
        // emptySurfacePanel lies below it, inset by container gaps at left, right and bottom, and
        // takes all remaining space. entryPlainPanel is not in this layout; it appears only
        // through displacePanel. The constructor casts getLayout to this GroupLayout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(exitPlainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(emptySurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(exitPlainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emptySurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private void soldAuditButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
    }

    /**
     * Builds a component over manager, requests auto refresh with the argument 10, and configures
     * the cached OUT_GOING plugin. That plugin is created on the first click only, so later clicks
     * reuse the view and byParent it was first built with.
     */
    private void outgoingAuditButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        // Auto refresh is requested before the plugin is configured; no other handler here calls
        // activateAutoRefresh.
        shopIncApp.activateAutoRefresh(10);
        if (outgoing == null) {
            outgoing = new ShopStockReductionAuditTablePlugin(AuditTypes.OUT_GOING, view, byParent);
        }
        shopIncApp.configurePlugin(outgoing);
    }

    /**
     * This and the later table handlers share one pattern: a fresh
     * HAGenericApplicationViewComponent over the shared manager, configured with a newly built
     * plugin for one fixed AuditTypes value, so every click builds a new table. Here the "Ordered"
     * button maps to an ON_DEPOSIT reduction table.
     */
    private void depositAuditStockActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.ON_DEPOSIT, view, byParent));
    }

    /**
     * The "Reserved Items" button maps to a BOOKED_ONLINE reduction table.
     */
    private void internetAuditStockActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.BOOKED_ONLINE, view, byParent));
    }

    /**
     * The "Transferred" outbound button maps to a DELEGATED reduction table; its inbound
     * counterpart uses DELEGATES.
     */
    private void delegateAuditButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.DELEGATED, view, byParent));
    }

    /**
     * The "Gifted" button maps to a GIFT_ITEMS reduction table.
     */
    private void giftStockAuditButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.GIFT_ITEMS, view, byParent));
    }

    /**
     * The "Missing" button maps to a MISSING reduction table.
     */
    private void lostAuditButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.MISSING, view, byParent));

    }

    /**
     * The "Damaged" button maps to a DAMAGED_GOODS reduction table.
     */
    private void damagedStockButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.DAMAGED_GOODS, view, byParent));
    }

    /**
     * The "Opening Stock" button maps to a NEW_STOCK increase table.
     */
    private void newArrivalButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.NEW_STOCK, view, byParent));
    }

    /**
     * The "Transferred Stock" inbound button maps to a DELEGATES increase table.
     */
    private void delegateArrivalButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.DELEGATES, view, byParent));
    }

    /**
     * The "Returned Stock" button maps to a RETURN_ITEMS increase table.
     */
    private void returnedSalesButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.RETURN_ITEMS, view, byParent));
    }

    /**
     * The "Updates & Arrival Stock" button maps to an UPDATE_STOCK increase table.
     */
    private void newArrivalButton1ActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.UPDATE_STOCK, view, byParent));
    }

    /**
     * The "Reverted Stock" button maps to a CANCELLED_ORDER_ITEMS increase table.
     */
    private void revertedStockButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.CANCELLED_ORDER_ITEMS, view, byParent));
    }

    /**
     * The "Expired" button maps to an EXPIRED reduction table.
     */
    private void expiredButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.EXPIRED, view, byParent));
    }

    /**
     * The "Deducted" button maps to a WRONG_INVENTORY reduction table.
     */
    private void wrongButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.WRONG_INVENTORY, view, byParent));
    }

    /**
     * The "Processed" button maps to a RAW_PROCESSING reduction table.
     */
    private void cartonOpenedButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.RAW_PROCESSING, view, byParent));
    }

    /**
     * The "Carton Opened Stock" inbound button maps to a CARTON_ARRIVAL increase table.
     */
    private void cartonOpeningButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.CARTON_ARRIVAL, view, byParent));
    }

    /**
     * Swaps the strip from exitPlainPanel to entryPlainPanel through displacePanel with the
     * argument 60; backToMainButton1ActionPerformed makes the reverse call with the same argument,
     * so the two strips alternate.
     */
    private void backToMainButtonActionPerformed(ActionEvent evt) {
        exitPlainPanel.displacePanel(60, entryPlainPanel);
    }

    /**
     * Reverse of backToMainButtonActionPerformed: entryPlainPanel is swapped back out for
     * exitPlainPanel, which holds the audit type combo.
     */
    private void backToMainButton1ActionPerformed(ActionEvent evt) {
        entryPlainPanel.displacePanel(60, exitPlainPanel);
    }

    /**
     * The "Invoiced" button maps to an INVOICED reduction table.
     */
    private void outgoingAuditButton1ActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.INVOICED, view, byParent));
    }

    /**
     * The "Stolen" button maps to a STOLEN reduction table.
     */
    private void stolenButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.STOLEN, view, byParent));
    }

    /**
     * The "eCommerce" button maps to a DELEGATED_ONLINE reduction table.
     */
    private void websiteStocksButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.DELEGATED_ONLINE, view, byParent));
    }

    /**
     * Same OUT_GOING type as outgoingAuditButtonActionPerformed, but here a new plugin is built on
     * every click, nothing is cached in outgoing, and no auto refresh is requested.
     */
    private void outgoingBufferButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(AuditTypes.OUT_GOING, view, byParent));
    }

    /**
     * The "Online Sent Stock" button maps to a NEW_STOCK_REMOTE increase table.
     */
    private void onlineStockButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.NEW_STOCK_REMOTE, view, byParent));
    }

    /**
     * The "Repaired Stock" button maps to a RECOVERED_ITEMS increase table.
     */
    private void foundStockButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(AuditTypes.RECOVERED_ITEMS, view, byParent));

    }

    /**
     * Drives the combo-based selection: reads the current item, builds a view component over
     * manager, and picks the plugin class from the item's AuditMode.
     */
    private void stockAuditFlagsComboItemStateChanged(ItemEvent evt) {
        // The selection is cast to AuditTypes, so the model must hold only that type; with no
        // selection getSelectedItem returns null and the getAuditMode call below throws a
        // NullPointerException.
        AuditTypes measure = (AuditTypes) stockAuditFlagsCombo.getSelectedItem();
        System.out.println("Using measure: " + measure);
        // The event's state change is not checked, so a table is rebuilt for every item event the
        // combo fires, always from the combo's current selection rather than the item carried by
        // evt.
        HAGenericApplicationViewComponent<AuditBean> shopIncApp = new HAGenericApplicationViewComponent<>(manager);
        // Types whose mode is IN or PROCESS get an increase table and every other mode gets a
        // reduction table; for example, a type whose mode is AuditMode.PROCESS builds
        // ShopStockIncreaseAuditTablePlugin, the same class an IN type builds.
        if (measure.getAuditMode() == AuditMode.IN || measure.getAuditMode() == AuditMode.PROCESS) {
            shopIncApp.configurePlugin(new ShopStockIncreaseAuditTablePlugin(measure, view, byParent));
        } else {
            shopIncApp.configurePlugin(new ShopStockReductionAuditTablePlugin(measure, view, byParent));
        }
    }

    private void stockAuditFlagsComboFocusGained(FocusEvent evt) {
    }

}
