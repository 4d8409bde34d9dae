/*
 * Builds the hardware settings screen: a vertical toolbar of toggle buttons on the left, a
 * divider, and a content area on the right where one device sub-panel is shown at a time. The
 * constructor lays out the form, gives the content area's GroupLayout and its placeholder panel to
 * a UIPanelManager, then creates every device sub-panel once and shows the receipt printer panel
 * first. Each toggle button's handler passes one of those stored sub-panels to the manager's
 * fadeThruPanels. The save button asks the device panels to save in a fixed order, reports success
 * or failure in a dialog, then notifies UI listeners.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.PaymentTerminalSettingSubPanel;
import com.daldevex.harmony.devices.mobilepayment.QRCodeCaptureTerminalDeviceInit;
import com.daldevex.harmony.devices.mobilepayment.VideoCapturePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class HardwareSettingsPanel2 extends Theme_282828_HarmonyPanel {


    /**
     * Panel switcher bound to the content area's layout; every toolbar handler goes through it, so
     * it must be set before any button can be clicked.
     */
    private UIPanelManager manager;
    /**
     * Each sub-panel is created once in the constructor and reused on every switch, so values
     * typed into one stay in place while the user visits others and are still there when Save
     * runs.
     */
    private BarcodeReaderSettingSubPanel barcodeSettings;
    private CustomerDisplayConfigSubPanel customerDisplay;
    private ReceiptPrinterConfigSubPanel receiptSettings;
    private LabelPrinterHardwareSettingSubPanel labelSettings;
    private BluetoothdevicesConnectSettingsPanel bluetoothTermConfig;
    /**
     * Camera preview panel; besides being shown, it is handed to the capture terminal as the
     * target of a capture operation when the Webcam button is clicked.
     */
    private VideoCapturePanel panelpay;
    private PaymentTerminalSettingSubPanel payTermConfig;
    private ScaleKitchenSettingSubPanel scaleConfig;


    public HardwareSettingsPanel2() {
        // Must run first: it creates tGrayThemeSimplePanel1 and initPanel, which the manager setup
        // below reads, and it installs the GroupLayout that the cast on the next line depends on.
        initComponents();

        // The cast holds only because initComponents sets a GroupLayout on tGrayThemeSimplePanel1;
        // giving that panel any other layout would make this throw ClassCastException.
        this.manager = UIPanelManager.get("HARDWARE_SETTINGS_VIEW", (GroupLayout) tGrayThemeSimplePanel1.getLayout());
        // initPanel is the empty placeholder that sits in the content slot of the layout until the
        // first sub-panel is faded in.
        this.manager.initFadable(initPanel);

        this.barcodeSettings = new BarcodeReaderSettingSubPanel();
        this.customerDisplay = new CustomerDisplayConfigSubPanel();
        this.labelSettings = new LabelPrinterHardwareSettingSubPanel();
        this.receiptSettings = new ReceiptPrinterConfigSubPanel();
        this.bluetoothTermConfig = new BluetoothdevicesConnectSettingsPanel();
        this.payTermConfig = new PaymentTerminalSettingSubPanel();

        // The VideoCapturePanel is built here too, but no capture operation is registered until
        // the Webcam button is clicked.
        panelpay = new VideoCapturePanel();
        this.scaleConfig = new ScaleKitchenSettingSubPanel();

        // Shows the receipt printer panel at startup, matching receiptPrinterButton, which
        // initComponents marks as selected; if either of these changes, the other must change with
        // it, or the highlighted button will not match the visible panel.
        this.manager.fadeThruPanels(receiptSettings);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Grouping the device toggles makes selecting one deselect the others; the Save button is
        // a plain JButton and is not in the group.
        buttonGroup1 = new ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        verticalDivider = new JSeparator();
        initPanel = new PlainThemePanel();
        jToolBar1 = new JToolBar();
        receiptPrinterButton = new JToggleButton();
        barcodeReaderButton = new JToggleButton();
        labelPrinterSettingsButton = new JToggleButton();
        customerDisplayButton = new JToggleButton();
        scaleSettingsButton = new JToggleButton();
        cameraTestButton1 = new JToggleButton();
        paymentTermSettingsButton = new JToggleButton();
        cameraTestButton = new JToggleButton();
        jButton1 = new JButton();

        // Theme settings for this panel; they are applied before any child is added.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        verticalDivider.setOrientation(SwingConstants.VERTICAL);
        verticalDivider.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        GroupLayout initPanelLayout = new GroupLayout(initPanel);
        initPanel.setLayout(initPanelLayout);
        // Minimum 0, preferred 467, unbounded maximum, so the placeholder has a sensible starting
        // width but can shrink or stretch with the window.
        initPanelLayout.setHorizontalGroup(initPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 467, Short.MAX_VALUE));
        initPanelLayout.setVerticalGroup(initPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

        // A fixed, vertical, transparent toolbar serves as the device menu; buttons are stacked in
        // the order they are added below.
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        buttonGroup1.add(receiptPrinterButton);
        receiptPrinterButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // getResource returns null if the image is missing from the classpath, and new ImageIcon
        // with a null URL throws, so every icon path in this method must exist or construction of
        // the whole panel fails.
        receiptPrinterButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        receiptPrinterButton.setSelected(true);
        // Wrapping the label in html lets Swing render it as HTML, so long labels can wrap inside
        // the toolbar width.
        receiptPrinterButton.setText("<html>Receipt Printer</html>");
        receiptPrinterButton.setFocusable(false);
        receiptPrinterButton.setHorizontalAlignment(SwingConstants.LEFT);
        receiptPrinterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                receiptPrinterButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(receiptPrinterButton);

        buttonGroup1.add(barcodeReaderButton);
        barcodeReaderButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        barcodeReaderButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode_reader24.png"))); // NOI18N
        barcodeReaderButton.setText("<html>Barcode Reader</html>");
        barcodeReaderButton.setFocusable(false);
        barcodeReaderButton.setHorizontalAlignment(SwingConstants.LEFT);
        barcodeReaderButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                barcodeReaderButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(barcodeReaderButton);

        buttonGroup1.add(labelPrinterSettingsButton);
        labelPrinterSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        labelPrinterSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_24.png"))); // NOI18N
        labelPrinterSettingsButton.setText("<html>Label Printer</html>");
        labelPrinterSettingsButton.setFocusable(false);
        labelPrinterSettingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        labelPrinterSettingsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                labelPrinterSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(labelPrinterSettingsButton);

        buttonGroup1.add(customerDisplayButton);
        customerDisplayButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerDisplayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/display24.png"))); // NOI18N
        customerDisplayButton.setText("<html>Customer Display</html>");
        customerDisplayButton.setFocusable(false);
        customerDisplayButton.setHorizontalAlignment(SwingConstants.LEFT);
        customerDisplayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                customerDisplayButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(customerDisplayButton);

        buttonGroup1.add(scaleSettingsButton);
        scaleSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        scaleSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/scale24.png"))); // NOI18N
        scaleSettingsButton.setText("<html>Scale Settings</html>");
        scaleSettingsButton.setFocusable(false);
        scaleSettingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        scaleSettingsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                scaleSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(scaleSettingsButton);

        // This button is labelled as the POS device and its handler shows payTermConfig, the
        // payment terminal panel, despite its name.
        buttonGroup1.add(cameraTestButton1);
        cameraTestButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cameraTestButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos24.png"))); // NOI18N
        cameraTestButton1.setText("<html>POS Device (Fast Pay)</html>");
        cameraTestButton1.setFocusable(false);
        cameraTestButton1.setHorizontalAlignment(SwingConstants.LEFT);
        cameraTestButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cameraTestButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(cameraTestButton1);

        // This button is labelled as the Bluetooth device and its handler shows
        // bluetoothTermConfig, not payTermConfig, despite its name.
        buttonGroup1.add(paymentTermSettingsButton);
        paymentTermSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        paymentTermSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth24.png"))); // NOI18N
        paymentTermSettingsButton.setText("<html>Bluetooth Device (Beta)</html>");
        paymentTermSettingsButton.setFocusable(false);
        paymentTermSettingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        paymentTermSettingsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                paymentTermSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(paymentTermSettingsButton);

        buttonGroup1.add(cameraTestButton);
        cameraTestButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cameraTestButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/camera24.png"))); // NOI18N
        cameraTestButton.setText("<html>Webcam</html>");
        cameraTestButton.setFocusable(false);
        cameraTestButton.setHorizontalAlignment(SwingConstants.LEFT);
        cameraTestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cameraTestButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cameraTestButton);

        // Added last, so it sits at the bottom of the toolbar below all device toggles; it
        // switches no panel and only triggers the save.
        jButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        jButton1.setText("<html>Save Device Settings</html>");
        jButton1.setFocusable(false);
        jButton1.setHorizontalAlignment(SwingConstants.LEADING);
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Left to right: container gap, toolbar at its preferred width, divider, then initPanel,
        // which takes all remaining width because its maximum is Short.MAX_VALUE.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(verticalDivider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(initPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addComponent(verticalDivider)
                    .addComponent(initPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The 660 by 582 gaps set the preferred size of the whole panel, and
        // tGrayThemeSimplePanel1 fills that space and grows with it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 660, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 582, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void customerDisplayButtonActionPerformed(ActionEvent evt) {
        this.manager.fadeThruPanels(customerDisplay);
    }

    private void receiptPrinterButtonActionPerformed(ActionEvent evt) {
        this.manager.fadeThruPanels(receiptSettings);
    }

    private void labelPrinterSettingsButtonActionPerformed(ActionEvent evt) {
        this.manager.fadeThruPanels(labelSettings);
    }

    private void barcodeReaderButtonActionPerformed(ActionEvent evt) {
        this.manager.fadeThruPanels(barcodeSettings);
    }

    /**
     * The && chain short-circuits, so once a saveSettings call returns false the ones after it are
     * skipped. For example, if receiptSettings fails, labelSettings, payTermConfig and scaleConfig
     * are never asked to save. The order of these lines therefore decides which settings can still
     * be saved after a failure. bluetoothTermConfig and panelpay are not part of this sequence.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // Save each device panel's settings; stops at the first failure
        boolean saved = true;
        saved = saved && barcodeSettings.saveSettings();
        saved = saved && customerDisplay.saveSettings();
        saved = saved && receiptSettings.saveSettings();
        saved = saved && labelSettings.saveSettings();
        saved = saved && payTermConfig.saveSettings();
        saved = saved && scaleConfig.saveSettings();

        // The user gets one dialog for the whole sequence, not one per device, so it does not say
        // which panel failed.
        if (saved) {
            NiceDialogInteractionManager.alertInfo(L.say("Settings Created and Saved", new String[]{""}));
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("Could Not Save Settings Successfully.", new String[]{""}));
        }

        // Runs whether or not saving succeeded, so listeners registered under this key are
        // notified even after a failed save.
        UIContext.get().propagateToUIListeners("SearchOfItems", "", UIPropagationMode.OBJECT_UPDATE);

    }

    private void paymentTermSettingsButtonActionPerformed(ActionEvent evt) {
        this.manager.fadeThruPanels(bluetoothTermConfig);
    }

    /**
     * Switches to the camera panel and then tries to register a capture operation that targets it.
     */
    private void cameraTestButtonActionPerformed(ActionEvent evt) {

        // The panel switch happens before the try block, so the camera panel is shown even if
        // getting the capture terminal or registering the operation throws.
        this.manager.fadeThruPanels(panelpay);

        try {
            // A fresh random id is made on every click, so each visit to this button registers a
            // separate operation under a new transaction key rather than reusing an earlier one.
            String transaction = CommonRandomNoUtils.getRandomUUID();
            QRCodeCaptureTerminalDeviceInit kinit = QRCodeCaptureTerminalDeviceInit.getCaptureTerminal();
            kinit.addKobobitCaptureOperation(transaction, panelpay);

        } catch (Exception kobobitNotInitException) {
            // Any exception from the capture setup is only printed to standard output; the user
            // sees no dialog, and the panel stays displayed.
            System.out.println(kobobitNotInitException.getMessage());
        }

    }

    /**
     * Shows the payment terminal sub-panel; no capture or device setup runs here, unlike the
     * Webcam handler.
     */
    private void cameraTestButton1ActionPerformed(ActionEvent evt) {

        this.manager.fadeThruPanels(this.payTermConfig);
    }

    private void scaleSettingsButtonActionPerformed(ActionEvent evt) {
        this.manager.fadeThruPanels(this.scaleConfig);

    }
    /**
     * The fields from here down are form components created in initComponents; they are null until
     * it runs, which is why the constructor calls it before touching them.
     */
    private ButtonGroup buttonGroup1;
    private JToggleButton cameraTestButton;
    private JToggleButton cameraTestButton1;
    private JToggleButton customerDisplayButton;
    private PlainThemePanel initPanel;
    private JButton jButton1;
    private JToolBar jToolBar1;
    private JToggleButton labelPrinterSettingsButton;
    private JToggleButton paymentTermSettingsButton;
    private JToggleButton receiptPrinterButton;
    private JToggleButton scaleSettingsButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JSeparator verticalDivider;
    private JToggleButton barcodeReaderButton;
}
