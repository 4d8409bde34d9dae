/*
 * A Swing panel that draws one payment terminal as an entry for a SimpleSpreadTableView. It has a
 * title line with an icon and the terminal label, and a detail line with the terminal id and the
 * bank name. setValue refills both labels on every call and switches the theme key by selection.
 * getComponent returns this same panel, so the caller draws whatever the last setValue left in it.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PaymentTerminalChoiceRenderer extends Theme_F9F9F9_HarmonyPanel implements SimpleSpreadTableViewRenderer<PaymentTermConfig> {


    /**
     * Creates new form PaymentTerminalChoiceRenderer
     */
    public PaymentTerminalChoiceRenderer() {

        initComponents();

    }

    /**
     * Both branches set identical label text; only the theme key differs between selected and
     * unselected. The terminal must be non-null, since its getters are called in either branch.
     */
    public void setValue(PaymentTermConfig terminal, boolean selected) {

        if (selected) {
            setThemeKey("FF9900");
             titleLabels.setText("<html>" + terminal.getTerminalLabel() + "</html>");
            // Wrapping in html makes the label render as HTML, so the br tag puts the bank name on
            // a second line.
            comPortLabels.setText("<html><p>Terminal ID: " + terminal.getTerminalId() + "<br/> Bank: " + terminal.getBankName() + "</p></html>");
        } else {
            setThemeKey("F9F9F9");
            titleLabels.setText("<html>" + terminal.getTerminalLabel() + "</html>");
            comPortLabels.setText("<html><p>Terminal ID: " + terminal.getTerminalId() + "<br/> Bank: " + terminal.getBankName() + "</p></html>");
        }
    }

    public JComponent getComponent() {
        return this;
    }



    /**
     * Creates both labels before anything else, which setValue depends on. Their placeholder texts
     * show only until the first setValue call.
     */
    private void initComponents() {

        titleLabels = new JLabel();
        comPortLabels = new JLabel();

        setApplyTranspenrencyPanel(false);
        // Empty insets of 6 top, 8 left, 6 bottom and 4 right pixels around the two labels.
        setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 4));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        titleLabels.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Loaded from the classpath at an absolute resource path, so the image must be packaged
        // under that path.
        titleLabels.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos32.png"))); // NOI18N
        titleLabels.setText("COM device");
        titleLabels.setIconTextGap(2);

        comPortLabels.setFont(UIFonts.get("SEGOE_UI_3_11"));
        comPortLabels.setText("Product Info");
        comPortLabels.setVerticalAlignment(SwingConstants.TOP);
        comPortLabels.setIconTextGap(2);
        comPortLabels.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both labels are left-aligned and stretch from a preferred width of 233 up to any
        // available width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(titleLabels, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                        .addComponent(comPortLabels, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
        );
        // The title keeps a fixed height of 28, followed by a related gap; the detail label starts
        // at 39 and grows to fill the remaining height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(titleLabels, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(comPortLabels, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE))
        );
    }

    private void formMouseEntered(MouseEvent evt) {


    }


    /**
     * Assigned in initComponents, which the constructor calls, so these are set before setValue
     * can use them.
     */
    private JLabel comPortLabels;
    private JLabel titleLabels;
}
