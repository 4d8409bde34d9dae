/*
 * Swing panel that hosts the reserved stock checkout table in a window and hands back the selected
 * audit rows. The constructor lays out the components first, then creates a UIPanelManager over
 * the GroupLayout of the parent surface panel. It wraps that manager in a
 * HAGenericApplicationViewComponent and configures it with a StockBookingManagementHATablePlugin
 * that holds a reference back to this panel. That plugin's menu actions set this panel's cancelled
 * flag and hide the window given through setParentUI. inputAfterSubmit returns a copy of the rows
 * in the plugin's table model. initResources and resetPanel do nothing, so the rows come only from
 * the plugin's own load and search operations.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.gui.desktop.components.extras.ARoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;

import java.awt.Window;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;

/**
 * Acts as the data capturing component for a list of AuditBean, and the captured value is whatever
 * rows the table holds when the window closes.
 */
public class StockBookingManagementPanel extends PlainThemePanel implements DataCapturingComponent<List<AuditBean>>{
    /**
     * Manager registered under the key STOCK_AUDIT_FRAME and bound to the layout of
     * auditParentSurfacePanel; it is created after initComponents because that layout only exists
     * from then on.
     */
    private final UIPanelManager manager;
    private final HAGenericApplicationViewComponent<AuditBean> shopIncApp;
    /**
     * Plugin that owns the table model; inputAfterSubmit reads its rows, and it in turn calls back
     * into this panel from its menu actions.
     */
    private StockBookingManagementHATablePlugin byParent;
    private javax.swing.ButtonGroup arrivalAuditButtonGroup;
    private PlainThemePanel auditParentSurfacePanel;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel emptySurfacePanel;
    private ButtonGroup exitAuditButtonGroup;
    private FadeLabel loggedInUserLabel;
    private ARoundedGreyPanel messageComposeSurfacePanel;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel userLoggedOnPanel;

    public StockBookingManagementPanel() {
        // Must run first, because the next line reads auditParentSurfacePanel's layout, and that
        // field is still null until initComponents assigns it.
        initComponents();
        // The cast holds because initComponents installs a GroupLayout on auditParentSurfacePanel.
        manager = UIPanelManager.get("STOCK_AUDIT_FRAME", (GroupLayout) auditParentSurfacePanel.getLayout());
         // Registers the empty surface panel, which fills the area below the instruction strip,
         // with the manager.
         manager.initFadable(emptySurfacePanel);
         shopIncApp = new HAGenericApplicationViewComponent<AuditBean>(manager);
         // Passing this lets the plugin's checkout and cancel actions reach setCancelled and
         // getParentUI; creating the plugin also loads the reserved rows through its model.
         byParent = new StockBookingManagementHATablePlugin(this);
          // Hands the plugin, with its already loaded model, to the view component.
          shopIncApp.configurePlugin(byParent);
    }

     /**
      * The incoming list is ignored; the rows come from the plugin's operation instead.
      */
     @Override
     public void initResources(List<AuditBean> initModel) {
        //Nothing To Do On This
    }

    @Override
    public void setParentUI(Window d) {
        // The super call records the window that the plugin's actions later hide through
        // getParentUI, and the view component is then given the same window.
        super.setParentUI(d);
       shopIncApp.setParentUI(d);
    }

    @Override
    public List<AuditBean> inputAfterSubmit() {
      // Returns a copy of the model rows whether or not the user cancelled; the cancelled flag set
      // by the plugin actions is kept apart from this list.
      return byParent.getListOfAuditItems();
    }

  /**
   * Left empty, so reopening the panel keeps whatever rows and state the table already has.
   */
  @Override
    public void resetPanel(){
    }

    /**
     * Builds nested GroupLayouts: this panel holds auditParentSurfacePanel, which stacks the
     * instruction strip above emptySurfacePanel, and emptySurfacePanel takes all the remaining
     * space.
     */
    private void initComponents() {

        exitAuditButtonGroup = new javax.swing.ButtonGroup();
        arrivalAuditButtonGroup = new javax.swing.ButtonGroup();
        auditParentSurfacePanel = new PlainThemePanel();
        emptySurfacePanel = new Theme_F9F9F9_HarmonyPanel();
        userLoggedOnPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        messageComposeSurfacePanel = new com.daldevex.salespoint.gui.desktop.components.extras.ARoundedGreyPanel();
        loggedInUserLabel = new FadeLabel();

        emptySurfacePanel.setApplyTranspenrencyPanel(false);
        emptySurfacePanel.setMode("shadow");

        javax.swing.GroupLayout emptySurfacePanelLayout = new javax.swing.GroupLayout(emptySurfacePanel);
        emptySurfacePanel.setLayout(emptySurfacePanelLayout);
        // emptySurfacePanel has no children of its own; its gaps give it a minimum of 0, a
        // preferred size of 882 by 570, and let it grow up to Short.MAX_VALUE in both directions.
        emptySurfacePanelLayout.setHorizontalGroup(
            emptySurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 882, Short.MAX_VALUE)
        );
        emptySurfacePanelLayout.setVerticalGroup(
            emptySurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 570, Short.MAX_VALUE)
        );

        userLoggedOnPanel.setApplyTranspenrencyPanel(false);
        userLoggedOnPanel.setMode("shadow");

        messageComposeSurfacePanel.setApplyTranspenrencyPanel(false);
        messageComposeSurfacePanel.setMode("flat");
        messageComposeSurfacePanel.setThemeKey("000000");

        // HTML label text with 5px padding that tells the user to search by booking reference
        // before moving the items.
        loggedInUserLabel.setText("<html><p style=\"padding:5px;\">Search For The Booking Reference No and Click On <b>Move To Exit Cart Now</b></p></html>");
        loggedInUserLabel.setFont(UIFonts.get("DEJAVU_SANS_0_12"));

        javax.swing.GroupLayout messageComposeSurfacePanelLayout = new javax.swing.GroupLayout(messageComposeSurfacePanel);
        messageComposeSurfacePanel.setLayout(messageComposeSurfacePanelLayout);
        // The label prefers a width of 858 and can stretch, so the text widens with the window.
        messageComposeSurfacePanelLayout.setHorizontalGroup(
            messageComposeSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(loggedInUserLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 858, Short.MAX_VALUE)
        );
        messageComposeSurfacePanelLayout.setVerticalGroup(
            messageComposeSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(loggedInUserLabel)
        );

        javax.swing.GroupLayout userLoggedOnPanelLayout = new javax.swing.GroupLayout(userLoggedOnPanel);
        userLoggedOnPanel.setLayout(userLoggedOnPanelLayout);
        // Container gaps on both sides and above and below keep the rounded message panel inset
        // inside the strip.
        userLoggedOnPanelLayout.setHorizontalGroup(
            userLoggedOnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(userLoggedOnPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageComposeSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        userLoggedOnPanelLayout.setVerticalGroup(
            userLoggedOnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, userLoggedOnPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageComposeSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout auditParentSurfacePanelLayout = new javax.swing.GroupLayout(auditParentSurfacePanel);
        auditParentSurfacePanel.setLayout(auditParentSurfacePanelLayout);
        // Both children are trailing aligned and stretch across the full width of the parent
        // surface.
        auditParentSurfacePanelLayout.setHorizontalGroup(
            auditParentSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(userLoggedOnPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(emptySurfacePanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The strip is held at its preferred height, because its minimum and maximum are
        // PREFERRED_SIZE; after a related gap, emptySurfacePanel takes all the remaining height.
        auditParentSurfacePanelLayout.setVerticalGroup(
            auditParentSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(auditParentSurfacePanelLayout.createSequentialGroup()
                .addComponent(userLoggedOnPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emptySurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // auditParentSurfacePanel fills this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(auditParentSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(auditParentSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
}
