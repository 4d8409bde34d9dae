/*
 * Shows a small modeless, always-on-top popup beside the mouse pointer, holding either a fadable
 * panel switched into its surface or one customer's contact details as HTML labels. getInstance
 * hands out one static dialog and reuses it until it is no longer displayable. displayFadable and
 * displayInfo both move the dialog 60 pixels right of and 60 pixels above the pointer, refill it,
 * and arm a shared static daemon Timer with OpenDialogTask. After 1500 ms that task shows the
 * dialog on the Swing event thread and rearms the timer with CloseDialogTask, which hides it 5000
 * ms later. Each display call first cancels the shared timer, which drops any task from an earlier
 * call that is still pending.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;

import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.util.List;
import java.util.Timer;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class HarmonyTooltipDialog extends javax.swing.JDialog {

    /**
     * Shared dialog handed out by getInstance; it is replaced when it is null or no longer
     * displayable.
     */
    private static HarmonyTooltipDialog DIALOG;
    private UIPanelManager panelManager;

    /**
     * initComponents must run first, because the panel manager is given the outer panel's
     * GroupLayout, and that panel is null until the generated code creates it; tooltipSurfacePanel
     * then becomes the fadable area that displayFadable switches.
     */
    public HarmonyTooltipDialog(java.awt.Frame parent) {
        // MODELESS keeps the tooltip from blocking input to the parent frame.
        super(parent, java.awt.Dialog.ModalityType.MODELESS);
        initComponents();
        panelManager = UIPanelManager.get("TOOLTIP_DIALOG",(GroupLayout) theme_F9F9F9_HarmonyPanel1.getLayout());
        panelManager.initFadable(tooltipSurfacePanel);
    }

    /**
     * Creates a dialog for parent on first use, or when the old one is no longer displayable (for
     * example after the dispose that DISPOSE_ON_CLOSE performs); a reused dialog ignores the
     * parent argument, and every call sets always-on-top again.
     */
    public static HarmonyTooltipDialog getInstance(java.awt.Frame parent) {
        if (DIALOG == null) {
            DIALOG = new HarmonyTooltipDialog(parent);
            DIALOG.setAlwaysOnTop(true);
            return DIALOG;
        } else {
            if (DIALOG.isDisplayable()) {
                DIALOG.setAlwaysOnTop(true);
                return DIALOG;
            } else {
                DIALOG = new HarmonyTooltipDialog(parent);
                DIALOG.setAlwaysOnTop(true);
                return DIALOG;
            }
        }
    }

    public void setDialogLocation(java.awt.Point p) {
        setLocation(p);
    }

    public void displayFadable(Fadable contact) {
        // Cancelling first stops a pending open or close from an earlier call from firing against
        // this new content.
        closeDialog.cancel();
        PointerInfo pointerInfo = MouseInfo.getPointerInfo();
        Point location = pointerInfo.getLocation();
        // A pointer at (400, 300) puts the dialog's top-left corner at (460, 240).
        location.y = location.y - 60;
        location.x = location.x + 60;

        setLocation(location);
        //update Content Panel
        panelManager.fastSwitch(contact);
        // Packs after the switch so the dialog takes the new content's preferred size.
        pack();
        closeDialog = null;
        // A cancelled java.util.Timer cannot schedule again, so a fresh daemon timer is built;
        // being a daemon it does not keep the JVM alive.
        closeDialog = new Timer(true);
        // The dialog is not shown here; OpenDialogTask makes it visible after 1500 ms.
        closeDialog.schedule(new OpenDialogTask(), 1500);
    }

    /**
     * Fills the labels with one customer's details, then follows the same cancel, position, pack
     * and schedule steps as displayFadable.
     */
    public void displayInfo(Customer contact) {
        closeDialog.cancel();
        PointerInfo pointerInfo = MouseInfo.getPointerInfo();
        Point location = pointerInfo.getLocation();
        location.y = location.y - 60;
        location.x = location.x + 60;


        setLocation(location);

        StringBuilder groupInfoBuf = new StringBuilder();

        // The mobile phone field passes through CommonDataUtils.filterGsmFromDump, and the
        // resulting list's toString text fills the Mobiles line.
        List<String> contNos = CommonDataUtils.filterGsmFromDump(contact.getMobilePhone());
        this.update1.setText("<html><p>" + contact.getCustomerName() + "</p></html>");
        // Email and occupation fall back to "No Emails" and "No Occupations" when null or
        // zero-length; a value made only of spaces passes the equalsIgnoreCase("") test and is
        // shown as it is.
        this.bodyLabel.setText("<html><p style=\"padding:1px;margin-top:0px;\"><strong>Contact Info</strong><br/>"
                + "Name: " + contact.getCustomerName() + " "
                + "<br/>Mobiles: " + contNos.toString()
                + "</p><p style=\"padding:2px;font-size:9px;font-weight:normal;\"><span style=\"font-size:7px;font-style:italics;\">"
                + ((contact.getEmailAddress() != null && !contact.getEmailAddress().equalsIgnoreCase("")) ? contact.getEmailAddress() : "No Emails") + " ; "
                + ((contact.getOccupation() != null && !contact.getOccupation().equalsIgnoreCase("")) ? contact.getOccupation() : "No Occupations") + "</span></p>"
                + "<strong>Connected Groups</strong>"
                + "<ul  style=\"list-style-type: none; list-style: none;margin: 0;\">"
                + groupInfoBuf
                + "</ul></html>");
        // The icon comes from a classpath resource; the pack that follows resizes the dialog for
        // the new text and icon.
        this.update1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/man16.png")));
        pack();
        closeDialog = null;
        closeDialog = new Timer(true);
        closeDialog.schedule(new OpenDialogTask(), 1500);

    }
    /**
     * Being static, one timer serves every instance and both task types; its initializer runs when
     * the class loads, so the first display call already has a timer to cancel.
     */
    private static Timer closeDialog = new java.util.Timer(true);

    /**
     * Hides the dialog; the timer thread only posts the change to the Swing event thread with
     * invokeLater, because Swing components are meant to be changed on that thread.
     */
    public class CloseDialogTask extends java.util.TimerTask {

        public void run() {
            Runnable hide = new Runnable() {
                public void run() {
                    setVisible(false);
                }
            };
            javax.swing.SwingUtilities.invokeLater(hide);
        }
    }

    /**
     * Runs on the timer thread and posts to the event thread, which shows the dialog, cancels
     * whichever shared timer is current, and schedules CloseDialogTask on a new timer; one request
     * is thus hidden about 1.5 s + 5 s after the display call.
     */
    public class OpenDialogTask extends java.util.TimerTask {

        public void run() {
            Runnable hide = new Runnable() {
                public void run() {
                    setVisible(true);
                    closeDialog.cancel();
                    closeDialog = null;
                    closeDialog = new Timer(true);
                    closeDialog.schedule(new CloseDialogTask(), 5000);
                }
            };
            javax.swing.SwingUtilities.invokeLater(hide);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The outer panel in "shadow" mode wraps the inner panel in "flat" mode, and the inner
        // panel holds three white labels stacked top to bottom.
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        tooltipSurfacePanel = new Theme_282828_HarmonyPanel();
        jLabel1 = new JLabel();
        update1 = new JLabel();
        bodyLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setMode("shadow");

        tooltipSurfacePanel.setApplyTranspenrencyPanel(false);
        tooltipSurfacePanel.setMode("flat");

        jLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        // jLabel1 keeps this text; displayInfo rewrites only update1 and bodyLabel.
        jLabel1.setText("Customer Name");

        update1.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N
        update1.setForeground(new Color(255, 255, 255));
        update1.setText("Customer Name");

        bodyLabel.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N
        bodyLabel.setForeground(new Color(255, 255, 255));
        bodyLabel.setText("Customer Name");
        // Top alignment makes the HTML start at the top of bodyLabel's fixed-height box instead of
        // being centred in it.
        bodyLabel.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout tooltipSurfacePanelLayout = new GroupLayout(tooltipSurfacePanel);
        tooltipSurfacePanel.setLayout(tooltipSurfacePanelLayout);
        // Each label prefers a width of 262 px and may stretch up to Short.MAX_VALUE, so pack
        // gives the content about 262 px plus the container gaps.
        tooltipSurfacePanelLayout.setHorizontalGroup(
            tooltipSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tooltipSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tooltipSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(bodyLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                    .addComponent(update1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
                .addContainerGap())
        );
        // bodyLabel's minimum, preferred and maximum height are all 163 px, so longer HTML does
        // not make the dialog taller.
        tooltipSurfacePanelLayout.setVerticalGroup(
            tooltipSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tooltipSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(update1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bodyLabel, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The inner panel fills the outer one inside container gaps, leaving a margin of the outer
        // panel around it.
        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tooltipSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
            theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tooltipSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The content pane holds only the outer panel, which fills it both ways.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone preview: builds a dialog under a throwaway JFrame on the event thread,
        // without going through getInstance, and exits the JVM when the window closes.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                HarmonyTooltipDialog dialog = new HarmonyTooltipDialog(new javax.swing.JFrame());
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel bodyLabel;
    /**
     * Header label that keeps the text set in initComponents.
     */
    private JLabel jLabel1;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private Theme_282828_HarmonyPanel tooltipSurfacePanel;
    /**
     * Title label that receives the customer's name as HTML and the man16 icon in displayInfo.
     */
    private JLabel update1;
    // End of variables declaration//GEN-END:variables
}
