/*
 * Hosts a two-tab switcher in which a toolbar of grouped toggle buttons chooses which application
 * view fills the lower area of a rounded surface panel. The constructor builds the component tree,
 * then binds a UIPanelManager to the surface panel's GroupLayout and marks the lower area as
 * fadable. It then opens the customer-orders view, so the preselected toggle and the visible view
 * agree from the start. Each button click goes through actionPerformed to a handler that builds a
 * fresh HAGenericApplicationViewComponent on the shared manager and configures it with a new
 * plugin instance.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class SalesOrderAndDepositManagePanel extends Theme_99CC00_HarmonyPanel implements ActionListener {

    /** Creates new form SalesOrderAndDepositManagePanel */
    public SalesOrderAndDepositManagePanel() {
        initComponents();
        // This must run after initComponents, because panelSurface is created there and given a
        // GroupLayout. Otherwise the field would be null and getLayout would fail, and the cast
        // succeeds only because a GroupLayout was set on it.
        manager = UIPanelManager.get("INCOME", (GroupLayout) panelSurface.getLayout());
        /* Provide settings to the manager and initialize the first order view component*/
        manager.initFadable(orderAppsSurfacePanel);
        // A null event is fine here because the handler never reads its argument. This opens the
        // same view whose toggle is set selected in initComponents.
        salesOrderButtonActionPerformed(null);
    }    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the tree. The class itself holds panelSurface, and panelSurface stacks the
        // bordered option panel above orderAppsSurfacePanel. The option panel holds the fade
        // panel, which in turn holds the toolbar of toggle buttons.
        buttonGroup1 = new ButtonGroup();
        panelSurface = new RoundedBlackPanel();
        orderAppsSurfacePanel = new PlainThemePanel();
        generalSalesReportOptionPanel = new PlainThemePanel();
        generalSalesFadePanel = new TGrayThemeSimplePanel();
        generalOptionBar = new JToolBar();
        jSeparator12 = new JToolBar.Separator();
        salesOrderButton = new JToggleButton();
        jSeparator1 = new JToolBar.Separator();
        orderedGoodsButton = new JToggleButton();
        jSeparator3 = new JToolBar.Separator();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");

        panelSurface.setThemeKey("F9F9F9");

        GroupLayout orderAppsSurfacePanelLayout = new GroupLayout(orderAppsSurfacePanel);
        orderAppsSurfacePanel.setLayout(orderAppsSurfacePanelLayout);
        // The content area has no children of its own, only gaps. It prefers a width of 0 and a
        // height of 417, and can stretch to Short.MAX_VALUE in both directions to reserve room for
        // whatever view the manager places there.
        orderAppsSurfacePanelLayout.setHorizontalGroup(
            orderAppsSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        orderAppsSurfacePanelLayout.setVerticalGroup(
            orderAppsSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 417, Short.MAX_VALUE)
        );

        generalSalesReportOptionPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        generalOptionBar.setBorder(null);
        generalOptionBar.setFloatable(false);
        generalOptionBar.setRollover(true);
        generalOptionBar.setOpaque(false);
        generalOptionBar.add(jSeparator12);

        // Adding both toggles to one ButtonGroup keeps exactly one selected at a time, so clicking
        // one deselects the other.
        buttonGroup1.add(salesOrderButton);
        salesOrderButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        // getResource returns null when the image is absent from the classpath, and the ImageIcon
        // constructor then throws, so this path must exist.
        salesOrderButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/order36.png")));
        salesOrderButton.setSelected(true);
        salesOrderButton.setText("Customer Orders");
        salesOrderButton.setFocusable(false);
        // Both toggles share this class as their listener, and actionPerformed tells them apart by
        // event source.
        salesOrderButton.addActionListener(this);
        generalOptionBar.add(salesOrderButton);
        generalOptionBar.add(jSeparator1);

        buttonGroup1.add(orderedGoodsButton);
        orderedGoodsButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        orderedGoodsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory36.png")));
        orderedGoodsButton.setText("Ordered Items & Details");
        orderedGoodsButton.setFocusable(false);
        orderedGoodsButton.addActionListener(this);
        generalOptionBar.add(orderedGoodsButton);
        generalOptionBar.add(jSeparator3);

        GroupLayout generalSalesFadePanelLayout = new GroupLayout(generalSalesFadePanel);
        generalSalesFadePanel.setLayout(generalSalesFadePanelLayout);
        // The toolbar spans the fade panel's width and defaults to 844 pixels. It may shrink to
        // its own default size or grow without limit.
        generalSalesFadePanelLayout.setHorizontalGroup(
            generalSalesFadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 844, Short.MAX_VALUE)
            .addGroup(generalSalesFadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(generalOptionBar, GroupLayout.DEFAULT_SIZE, 844, Short.MAX_VALUE))
        );
        // The toolbar's height is at least its preferred size and 32 by default. A container gap
        // follows below it.
        generalSalesFadePanelLayout.setVerticalGroup(
            generalSalesFadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(generalSalesFadePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalSalesFadePanelLayout.createSequentialGroup()
            .addComponent(generalOptionBar, GroupLayout.PREFERRED_SIZE, 32, Short.MAX_VALUE)
            .addContainerGap())));

        GroupLayout generalSalesReportOptionPanelLayout = new GroupLayout(generalSalesReportOptionPanel);
        generalSalesReportOptionPanel.setLayout(generalSalesReportOptionPanelLayout);
        generalSalesReportOptionPanelLayout.setHorizontalGroup(
            generalSalesReportOptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 846, Short.MAX_VALUE)
            .addGroup(generalSalesReportOptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(generalSalesFadePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The fade panel is pinned at 35 pixels high, with min, preferred and max all fixed. A gap
        // that can grow absorbs any extra height, so the strip never stretches.
        generalSalesReportOptionPanelLayout.setVerticalGroup(
            generalSalesReportOptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 35, Short.MAX_VALUE)
            .addGroup(generalSalesReportOptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalSalesReportOptionPanelLayout.createSequentialGroup()
            .addComponent(generalSalesFadePanel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE))));

        GroupLayout panelSurfaceLayout = new GroupLayout(panelSurface);
        panelSurface.setLayout(panelSurfaceLayout);
        panelSurfaceLayout.setHorizontalGroup(
            panelSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(generalSalesReportOptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(orderAppsSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The option strip stays at its preferred height, followed by a related gap. The content
        // panel takes all remaining height.
        panelSurfaceLayout.setVerticalGroup(
            panelSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelSurfaceLayout.createSequentialGroup()
            .addComponent(generalSalesReportOptionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(orderAppsSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelSurface, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelSurface, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Sources are matched by reference against the two toggles, and an event from any other source
     * is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == salesOrderButton) {
            salesOrderButtonActionPerformed(evt);
        } else if (evt.getSource() == orderedGoodsButton) {
            orderedGoodsButtonActionPerformed(evt);
        }
    }

    /**
     * Each click creates a new view component and plugin rather than reusing earlier ones. The
     * SalesDeposit type argument pairs with DepositManagementHAPlugin.
     */
    private void salesOrderButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<SalesDeposit> shopIncApp = new HAGenericApplicationViewComponent<SalesDeposit>(manager);
        DepositManagementHAPlugin approvalPanel=new DepositManagementHAPlugin();
        shopIncApp.configurePlugin(approvalPanel);
    }

    /**
     * The SalesPack type argument pairs with OrderedItemDetailsHAPlugin, built on the same shared
     * manager as the orders view.
     */
    private void orderedGoodsButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent<SalesPack> shopIncApp = new HAGenericApplicationViewComponent<SalesPack>(manager);
        OrderedItemDetailsHAPlugin approvalPanel=new OrderedItemDetailsHAPlugin();
        shopIncApp.configurePlugin(approvalPanel);
    }

    /**
     * This single manager, obtained under the key "INCOME", is shared by both click handlers and
     * set once in the constructor.
     */
    private UIPanelManager manager;
    private UserKeys user;
    
    private ButtonGroup buttonGroup1;
    private JToolBar generalOptionBar;
    private TGrayThemeSimplePanel generalSalesFadePanel;
    private PlainThemePanel generalSalesReportOptionPanel;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator12;
    private JToolBar.Separator jSeparator3;
    private PlainThemePanel orderAppsSurfacePanel;
    private JToggleButton orderedGoodsButton;
    private RoundedBlackPanel panelSurface;
    private JToggleButton salesOrderButton;

}
