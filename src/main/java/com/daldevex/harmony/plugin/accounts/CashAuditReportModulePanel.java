/*
 * Builds a toolbar-driven screen that switches one shared content area between a payment-records
 * view and four account-chart views: cash, dollar, customer cash and VAT payable. The constructor
 * lays out the components, then takes a UIPanelManager bound to this panel's GroupLayout and
 * immediately shows the payment-records plugin. Each toggle button's handler wraps that manager in
 * a fresh HAGenericApplicationViewComponent and hands it a plugin. The plugin is created on the
 * first click and reused afterwards, so a view's plugin object survives switching away and back.
 * The toggle buttons share one ButtonGroup, so only one is selected at a time.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.deposit.DepositManagementHAPlugin;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CashAuditReportModulePanel extends Theme_99CC00_HarmonyPanel {
    /**
     * Obtained once in the constructor and shared by every handler; each view component is built
     * on this same manager.
     */
    private final UIPanelManager manager;
    /**
     * Created in the constructor because payment records are the initial view; the button handler
     * reuses this instance.
     */
    private PaymentTracksHAPlugin payTrackPlugin ;
    /**
     * The account plugins start null and are each created by their own button handler on its first
     * click, one per ShopAccountType; later clicks reuse the same instance.
     */
    private ShopAccountTablePlugin cashPlugin ;
    private ShopAccountTablePlugin dollarcashPlugin ;
    private ShopAccountTablePlugin customerPlugin ;
    private ShopAccountTablePlugin vatPlugin ;

    private DepositManagementHAPlugin approvalPanel;
    private ButtonGroup arrivalAuditButtonGroup;
    private JToggleButton cashButton;
    private JToggleButton customerAccountButton;
    private JToggleButton dollarAccountButton;
    private PlainThemePanel emptySurfacePanel;
    private ButtonGroup exitAuditButtonGroup;
    private JToolBar exitAuditOptionBar;
    private PlainThemePanel exitSectionMainPanel;
    private JToolBar.Separator jSeparator10;
    private JToggleButton paymentTrackButton;
    private JToggleButton vatButton;
    // End of variables declaration


    public CashAuditReportModulePanel() {
        // Must run first: it installs the GroupLayout that the next line casts this.getLayout()
        // to, and it creates emptySurfacePanel, which would otherwise still be null when handed to
        // the manager.
        initComponents();
        manager = UIPanelManager.get("STOCK_AUDIT_FRAME", (GroupLayout) this.getLayout());
        // Hands the manager the area below the toolbar, the panel that the layout gives all spare
        // height.
        manager.initFadable(emptySurfacePanel);
        payTrackPlugin = new PaymentTracksHAPlugin();

        // Shows payment records at startup, which matches paymentTrackButton being preselected in
        // initComponents.
        HAGenericApplicationViewComponent shopIncApp = new HAGenericApplicationViewComponent<PaymentTrack>(manager);
        shopIncApp.configurePlugin(payTrackPlugin);
    }

    /**
     * Creates all components, styles the toolbar buttons and builds the layout: the toolbar sits
     * on top at its preferred height and the empty surface panel fills the space below it.
     */
    private void initComponents() {
        exitAuditButtonGroup = new ButtonGroup();
        arrivalAuditButtonGroup = new ButtonGroup();
        exitSectionMainPanel = new PlainThemePanel();
        jSeparator10 = new JToolBar.Separator();
        emptySurfacePanel = new PlainThemePanel();
        exitAuditOptionBar = new JToolBar();
        paymentTrackButton = new JToggleButton();
        cashButton = new JToggleButton();
        dollarAccountButton = new JToggleButton();
        customerAccountButton = new JToggleButton();
        vatButton = new JToggleButton();

        GroupLayout exitSectionMainPanelLayout = new GroupLayout(exitSectionMainPanel);
        exitSectionMainPanel.setLayout(exitSectionMainPanelLayout);
        // The gap runs from 0 to Short.MAX_VALUE with a preferred 1018 px; the panel has no
        // children, so this gap alone sets its size.
        exitSectionMainPanelLayout.setHorizontalGroup(
                exitSectionMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 1018, Short.MAX_VALUE)
        );
        exitSectionMainPanelLayout.setVerticalGroup(
                exitSectionMainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 58, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        // Gives a 10 px empty margin on every side, inside which the toolbar and the surface panel
        // are laid out.
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setThemeKey("F9F9F9");

        GroupLayout emptySurfacePanelLayout = new GroupLayout(emptySurfacePanel);
        emptySurfacePanel.setLayout(emptySurfacePanelLayout);
        // Preferred size is 1056 by 521 px with no upper bound, so this area can grow to take
        // whatever space the parent gives it.
        emptySurfacePanelLayout.setHorizontalGroup(
                emptySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 1056, Short.MAX_VALUE)
        );
        emptySurfacePanelLayout.setVerticalGroup(
                emptySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 521, Short.MAX_VALUE)
        );

        // With no border, no floating and no opacity, the toolbar stays fixed above the content
        // and the panel's themed background shows through it.
        exitAuditOptionBar.setBorder(null);
        exitAuditOptionBar.setFloatable(false);
        exitAuditOptionBar.setRollover(true);
        exitAuditOptionBar.setOpaque(false);

        // Each toggle joins exitAuditButtonGroup, so selecting one deselects the rest; this button
        // starts selected because the constructor opens the payment-records view.
        exitAuditButtonGroup.add(paymentTrackButton);
        paymentTrackButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // getResource returns null for a missing file, and ImageIcon then throws a
        // NullPointerException, so every icon path here must exist on the classpath.
        paymentTrackButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/books16.png")));
        paymentTrackButton.setSelected(true);
        paymentTrackButton.setText("Payment Records");
        paymentTrackButton.setToolTipText("");
        paymentTrackButton.setFocusable(false);
        paymentTrackButton.setHorizontalAlignment(SwingConstants.LEFT);
        paymentTrackButton.setVerticalAlignment(SwingConstants.TOP);
        paymentTrackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paymentTrackButtonActionPerformed(evt);
            }
        });
        exitAuditOptionBar.add(paymentTrackButton);
        exitAuditButtonGroup.add(cashButton);
        cashButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cashButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash16.png")));
        cashButton.setText("Cash Account");
        cashButton.setFocusable(false);
        // Unlike the other buttons, this one uses TRAILING horizontal alignment and keeps the
        // default vertical alignment.
        cashButton.setHorizontalAlignment(SwingConstants.TRAILING);
        cashButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashButtonActionPerformed(evt);
            }
        });
        exitAuditOptionBar.add(cashButton);

        exitAuditButtonGroup.add(dollarAccountButton);
        dollarAccountButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        dollarAccountButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/books16.png")));
        dollarAccountButton.setText("Dollar Account");
        dollarAccountButton.setFocusable(false);
        dollarAccountButton.setHorizontalAlignment(SwingConstants.LEFT);
        dollarAccountButton.setVerticalAlignment(SwingConstants.TOP);
        dollarAccountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dollarAccountButtonActionPerformed(evt);
            }
        });
        exitAuditOptionBar.add(dollarAccountButton);


        exitAuditButtonGroup.add(customerAccountButton);
        customerAccountButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerAccountButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/books16.png")));
        customerAccountButton.setText("Customer Account");
        customerAccountButton.setFocusable(false);
        customerAccountButton.setHorizontalAlignment(SwingConstants.LEFT);
        customerAccountButton.setVerticalAlignment(SwingConstants.TOP);
        customerAccountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerAccountButtonActionPerformed(evt);
            }
        });
        exitAuditOptionBar.add(customerAccountButton);

        exitAuditButtonGroup.add(vatButton);
        vatButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        vatButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/books16.png")));
        vatButton.setText("VAT Posting Reports");
        vatButton.setFocusable(false);
        vatButton.setHorizontalAlignment(SwingConstants.LEFT);
        vatButton.setVerticalAlignment(SwingConstants.TOP);
        vatButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vatButtonActionPerformed(evt);
            }
        });
        exitAuditOptionBar.add(vatButton);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both children stretch to the full width. Vertically, the toolbar is fixed at its
        // preferred height and the surface panel takes the rest after a related-size gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(emptySurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(exitAuditOptionBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(exitAuditOptionBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(emptySurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Each click builds a new view component on the shared manager but reuses payTrackPlugin. The
     * constructor has already created that plugin, so the null check normally finds it set.
     */
    private void paymentTrackButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent shopIncApp = new HAGenericApplicationViewComponent<PaymentTrack>(manager);
        if(payTrackPlugin ==  null)
            payTrackPlugin = new PaymentTracksHAPlugin();

        shopIncApp.configurePlugin(payTrackPlugin);

    }



    /**
     * Creates the CASH_ACCOUNT plugin on the first click only. Later clicks pass the same instance
     * to a new view component, so the plugin object is not rebuilt between switches.
     */
    private void cashButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>(manager);
       if(cashPlugin ==  null)
           cashPlugin = new ShopAccountTablePlugin(ShopAccountType.CASH_ACCOUNT);

        shopIncApp.configurePlugin(cashPlugin);
    }

    /**
     * Follows the cash handler's pattern, keyed to DOLLAR_ACCOUNT and cached in dollarcashPlugin.
     */
    private void dollarAccountButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>(manager);
        if(dollarcashPlugin ==  null)
           dollarcashPlugin = new ShopAccountTablePlugin(ShopAccountType.DOLLAR_ACCOUNT);

        shopIncApp.configurePlugin(dollarcashPlugin);
    }

    /**
     * Follows the same pattern for CUSTOMER_CASH_ACCOUNT, cached in customerPlugin.
     */
    private void customerAccountButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>(manager);
        if(customerPlugin ==  null)
            customerPlugin = new ShopAccountTablePlugin(ShopAccountType.CUSTOMER_CASH_ACCOUNT);

        shopIncApp.configurePlugin(customerPlugin);
    }

    /**
     * Follows the same pattern for VAT_PAYABLE, cached in vatPlugin; this is the last button on
     * the toolbar.
     */
    private void vatButtonActionPerformed(ActionEvent evt) {
        HAGenericApplicationViewComponent shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>(manager);
        if(vatPlugin ==  null)
            vatPlugin = new ShopAccountTablePlugin(ShopAccountType.VAT_PAYABLE);

        shopIncApp.configurePlugin(vatPlugin);
    }
}
