/*
 * Shows one shop item's stock audit trail as a read-only table, with a heading that names the item
 * and a toolbar of four actions. The constructor builds the Swing components first. It then
 * creates a StockAuditTrailViewModel for the item, which loads and totals the audit records at
 * once, and hands that model to the table panel. The phone and email actions reuse the same model
 * object, while the copy action reads the table panel's own text form of its rows. The
 * further-details action opens a separate report panel for the same item and the byParent flag
 * given at construction.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.MobileTableReportPublishPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class StockAuditTrailItemDetailsPanel extends Theme_282828_HarmonyPanel {
    /**
     * Table model shared by the table, the send-to-phone publisher and the email action; it is set
     * once in the constructor and never replaced.
     */
    private StockAuditTrailViewModel sTrail;
    /**
     * Item whose trail is shown; it is kept so the further-details action can build its report for
     * the same item.
     */
    private ShopItemView iview;
    /**
     * This panel never reads the flag itself; it only forwards it to StockAuditReportModulePanel
     * when further details are opened.
     */
    private boolean byParent;

    public StockAuditTrailItemDetailsPanel(ShopItemView iview, boolean byParent) {
        this.iview = iview;
        this.byParent = byParent;
        // Must run first, because it creates plainWhiteEditableTablePanel1 and itemHeadingLabel,
        // which the next lines would otherwise find null.
        initComponents();
        // Building the model runs both audit queries and computes closing stock right away, on
        // whichever thread constructs this panel.
        sTrail = new StockAuditTrailViewModel(iview);
        // Binds the freshly loaded model to the table panel; the toolbar actions later work from
        // this same model instance.
        plainWhiteEditableTablePanel1.configureTable(true, false, sTrail);
        // Replaces the placeholder heading set in initComponents with localized text, passing the
        // item description as the single argument for the #1 placeholder.
        itemHeadingLabel.setText(L.say("Audit Trail Of #1", new String[]{iview.getItemDescription()}));
    }

    
    /**
     * Creates, styles and lays out every component; each button listener only forwards its event
     * to the matching handler method below.
     */
    private void initComponents() {

        fadeLabel1 = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        theme_000000_HarmonyPanel4 = new com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel();
        itemHeadingLabel = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel<>();
        jToolBar1 = new javax.swing.JToolBar();
        copyAllButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        sendToPhoneButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        sendToEmailButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        furtherDetailsButton = new javax.swing.JButton();

        fadeLabel1.setBorder(null);
        fadeLabel1.setForeground(new java.awt.Color(0, 0, 0));
        fadeLabel1.setText("<html><p style=\"padding:5px;\">Further Details</html>"); // NOI18N
        fadeLabel1.setFont(UIFonts.get("TAHOMA_1_11"));

        // The outer panel uses shadow mode without transparency, while the inner heading strip set
        // up next uses flat mode.
        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");

        theme_000000_HarmonyPanel4.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel4.setMode("flat");

        itemHeadingLabel.setForeground(new java.awt.Color(0, 0, 0));
        itemHeadingLabel.setText("Details About Selected Item");
        itemHeadingLabel.setFont(UIFonts.get("TAHOMA_1_12"));

        // In the heading strip, the label stretches across between container gaps with a preferred
        // width of 422 pixels, and the strip takes the label's own height.
        GroupLayout theme_000000_HarmonyPanel4Layout = new GroupLayout(theme_000000_HarmonyPanel4);
        theme_000000_HarmonyPanel4.setLayout(theme_000000_HarmonyPanel4Layout);
        theme_000000_HarmonyPanel4Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(theme_000000_HarmonyPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemHeadingLabel, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                .addContainerGap())
        );
        theme_000000_HarmonyPanel4Layout.setVerticalGroup(
            theme_000000_HarmonyPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemHeadingLabel)
        );

        // The toolbar cannot be dragged out and is not opaque, so the panel theme shows through.
        // Every button below is non-focusable, so clicking one leaves keyboard focus where it was.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyAllButton.setFont(UIFonts.get("TAHOMA_0_11"));
        copyAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyAllButton.setText("Copy All");
        copyAllButton.setFocusable(false);
        copyAllButton.setOpaque(false);
        copyAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton);
        jToolBar1.add(jSeparator1);

        sendToPhoneButton.setFont(UIFonts.get("TAHOMA_0_11"));
        sendToPhoneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendToPhoneButton);
        jToolBar1.add(jSeparator2);

        sendToEmailButton.setFont(UIFonts.get("TAHOMA_0_11"));
        sendToEmailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendToEmailButton.setText("Send To Email");
        sendToEmailButton.setFocusable(false);
        sendToEmailButton.setOpaque(false);
        sendToEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendToEmailButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendToEmailButton);
        jToolBar1.add(jSeparator3);

        furtherDetailsButton.setFont(UIFonts.get("TAHOMA_0_11"));
        furtherDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/beans16.png"))); // NOI18N
        furtherDetailsButton.setText("Open Further Details");
        furtherDetailsButton.setFocusable(false);
        furtherDetailsButton.setOpaque(false);
        furtherDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                furtherDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(furtherDetailsButton);

        // The outer layout stacks the heading strip, the table and the toolbar in one column, and
        // all three stretch to the full width between container gaps.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(theme_000000_HarmonyPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the table grows vertically from its preferred height of 301; the heading keeps its
        // preferred height and the toolbar is pinned at 25 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_000000_HarmonyPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * Copies the table panel's string rendering of its rows to the system clipboard, replacing
     * whatever the clipboard held.
     */
    private void copyAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
        StringSelection selection = new StringSelection(plainWhiteEditableTablePanel1.dataToString());
        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        // StringSelection also implements ClipboardOwner, so it serves as its own owner and no
        // separate object is needed when another application takes the clipboard.
        clipboad.setContents(selection, selection);
    }

    /**
     * Publishes the audit model for mobile viewing, using the licence taken from the shared UI
     * context. The dialog manager runs the publish step and closes when it finishes.
     */
    private void sendToPhoneButtonActionPerformed(java.awt.event.ActionEvent evt) {
        MobileTableReportPublishPlug pubTable = new MobileTableReportPublishPlug(sTrail, UIContext.get().getLicense());
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(pubTable);
    }

    /**
     * Wraps the audit model in an email report action and runs it through a new executor on every
     * click.
     */
    private void sendToEmailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(false);
        exec.executeAction(new SendTableReportAsEmailAction(sTrail));
    }

    /**
     * Opens a new StockAuditReportModulePanel for the same item and byParent flag inside a 1200 by
     * 700 dialog; a fresh report panel is built on every click.
     */
    private void furtherDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        StockAuditReportModulePanel reportModule = new StockAuditReportModulePanel(iview, byParent);
        ops.viewDataBeforeContinue(reportModule, 1200, 700, false);
    }

    
    /**
     * Every component below is assigned only inside initComponents, so each stays null until the
     * constructor has called it.
     */
    private javax.swing.JButton copyAllButton;
    private com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel fadeLabel1;
    private javax.swing.JButton furtherDetailsButton;
    private com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel itemHeadingLabel;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private javax.swing.JButton sendToEmailButton;
    private javax.swing.JButton sendToPhoneButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel theme_000000_HarmonyPanel4;
    
}
