/*
 * Shows a borderless window on a chosen screen with either a logo banner or the live sales cart
 * and its total. It reacts to LOGIN, LOGOUT and SALES propagation events: login fades to the cart
 * surface, logout fades back to the banner, and a sales event swaps which cart table model is
 * listened to and displayed. Each change in the current model calls tableChanged, which rewrites
 * the total label. The panel manager is built from rootPanel's GroupLayout, so initComponents must
 * run before it in the constructor.
 */
package com.daldevex.harmony.devices.displaypool;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import ha.lang.L;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Form shown on the secondary customer display.
 *
 */
public class SecondDisplayForm extends JFrame implements UIPropagationListener, TableModelListener {

    /**
     * Fades between surfaces inside rootPanel; it is fetched under the key "CUSTOMER_DISPLAY"
     * together with rootPanel's layout.
     */
    private UIPanelManager manager;

    /**
     * Returned by getPropagationId to identify this listener; the string is used as it stands.
     */
    public static final String DUO_PROPAGATION_ID = "DUO_SURACE";
    /**
     * Cart model currently shown and listened to; it stays null until the first SALES event, which
     * is why tableChanged and the SALES case check for null.
     */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;

    /**
     * Creates new form SecondDisplayForm
     *
     * @param gc graphics configuration of the screen to show the form on
     */
    public SecondDisplayForm(GraphicsConfiguration gc) {
        // Passing gc places the frame on that graphics configuration's screen rather than the
        // default one.
        super(gc);
        // Must come before initComponents, whose pack() makes the frame displayable; Swing rejects
        // setUndecorated on a displayable frame with IllegalComponentStateException.
        this. setUndecorated(true);
        initComponents();
        // The cast holds only because initComponents gives rootPanel a GroupLayout; calling this
        // earlier would find no components.
        this.manager = UIPanelManager.get("CUSTOMER_DISPLAY", (GroupLayout) rootPanel.getLayout());
        // bannerSurface1 is the surface rootPanel's layout starts with, and it is handed to the
        // manager before any fade happens.
        manager.initFadable(bannerSurface1);

        // Only these three modes are registered; their events arrive in onUIEventPropagated.
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGOUT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.SALES, this);
    }

    @Override
    public String getPropagationId() {
        return DUO_PROPAGATION_ID;
    }

    /**
     * Invoked by the listened model on any row change; it reads the cart's receivable total and
     * item count and passes them to updateCartInfoDisplay.
     */
    public void tableChanged(TableModelEvent e) {
        if (salesShoppingCartModel != null) {
            updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
        }

    }

    /**
     * Replaces the total label on every call. Both arguments are unboxed in the comparison and
     * formatting, so a null countTotal throws NullPointerException.
     */
    public final void updateCartInfoDisplay(Long costTotal, Double countTotal) {
        StringBuilder cartInfo = new StringBuilder();
        if (countTotal > 0) {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal)).
                    append(" for ").append(countTotal).append(" Items");
        } else {
            cartInfo.append("Total: ").append(CommonMathsUtil.formatToOrdinaryViewable(costTotal));
        }

        Money currency = UIContext.get().getSalesCurrency();

        // The template's #1, #2 and #3 take, in order, the currency name, the formatted total and
        // the count as formatted for display.
        String message = L.say("#1#2 (#3 Qtys) ", new String[]{currency.getName(),
                    CommonMathsUtil.formatToOrdinaryViewable(costTotal), CommonDataUtils.doubleForDisplay(countTotal)});

        // The text is wrapped in HTML so the label honours the 5px paragraph padding.
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\"padding:5px;\">" + message + "</p></html>");
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        // Only the three registered modes do anything; any other mode reaches default and is
        // ignored.
        switch (mode) {
            case LOGIN:
                // After login the cart surface is faded in in place of the banner.
                manager.fadeThruPanels(primaryDisplaySurfacePanel);
                break;
            case LOGOUT:
                manager.fadeThruPanels(bannerSurface1);
                break;
            case SALES:
                // Detaching from the previous session's model keeps its later changes from
                // overwriting the label while another session is shown.
                if (salesShoppingCartModel != null) {
                    salesShoppingCartModel.removeTableModelListener(this);
                }
                // String concatenation turns elementId into the session key, so a null id becomes
                // the text "null".
                salesShoppingCartModel = UIContext.get().getSalesSession("" + elementId);
                // Listening starts before the table switches models; the label keeps its previous
                // text until this model next fires a change.
                salesShoppingCartModel.addTableModelListener(this);
                outgoingSalesCartTable.getTable().setModel(salesShoppingCartModel);
                break;
            // Unregistered modes are ignored.
            default:
                break;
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

        // primaryDisplaySurfacePanel is built here but never placed in rootPanel's layout; it only
        // appears when passed to manager.fadeThruPanels on LOGIN.
        primaryDisplaySurfacePanel = new RoundedBlackPanel();
        outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
        outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
        rootPanel = new PlainThemePanel();
        bannerSurface1 = new RoundedBlackPanel();
        jLabel1 = new JLabel();

        primaryDisplaySurfacePanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        primaryDisplaySurfacePanel.setThemeKey("282828");
        // Both mouse handlers forward to empty methods, so hovering has no effect.
        primaryDisplaySurfacePanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                primaryDisplaySurfacePanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                primaryDisplaySurfacePanelMouseExited(evt);
            }
        });

        outgoingCartItemTotalPriceLabel.setBorder(BorderFactory.createLineBorder(new Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // The icon is loaded from the classpath; if the resource is missing getResource returns
        // null and the ImageIcon constructor throws NullPointerException.
        outgoingCartItemTotalPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        // Placeholder until updateCartInfoDisplay first writes the real total.
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_24"));
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        outgoingSalesCartTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        outgoingSalesCartTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        GroupLayout primaryDisplaySurfacePanelLayout = new GroupLayout(primaryDisplaySurfacePanel);
        primaryDisplaySurfacePanel.setLayout(primaryDisplaySurfacePanelLayout);
        // Label and table share the trailing edge between container gaps; the table prefers 691
        // pixels wide and can stretch without limit.
        primaryDisplaySurfacePanelLayout.setHorizontalGroup(
            primaryDisplaySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, primaryDisplaySurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(primaryDisplaySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(outgoingSalesCartTable, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)
                    .addComponent(outgoingCartItemTotalPriceLabel))
                .addContainerGap())
        );
        // The label is fixed at its 55-pixel preferred height, and the table below it prefers 410
        // pixels and takes any extra height.
        primaryDisplaySurfacePanelLayout.setVerticalGroup(
            primaryDisplaySurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(primaryDisplaySurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(outgoingCartItemTotalPriceLabel, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingSalesCartTable, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Closing this window ends the whole JVM, not only the second display.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        bannerSurface1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bannerSurface1.setThemeKey("282828");
        bannerSurface1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                bannerSurface1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                bannerSurface1MouseExited(evt);
            }
        });

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/she_logo_128_2.png"))); // NOI18N
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);

        // The logo label fills the banner inside container gaps, preferring 693 by 473 pixels and
        // stretching both ways.
        GroupLayout bannerSurface1Layout = new GroupLayout(bannerSurface1);
        bannerSurface1.setLayout(bannerSurface1Layout);
        bannerSurface1Layout.setHorizontalGroup(
            bannerSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, bannerSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 693, Short.MAX_VALUE)
                .addContainerGap())
        );
        bannerSurface1Layout.setVerticalGroup(
            bannerSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bannerSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
                .addContainerGap())
        );

        // rootPanel initially holds only the banner, stretched to fill it; the manager built from
        // this layout swaps surfaces in it.
        GroupLayout rootPanelLayout = new GroupLayout(rootPanel);
        rootPanel.setLayout(rootPanelLayout);
        rootPanelLayout.setHorizontalGroup(
            rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(bannerSurface1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        rootPanelLayout.setVerticalGroup(
            rootPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(bannerSurface1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The content pane holds rootPanel alone, stretched to the frame's full size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to its preferred layout and makes it displayable, which is why
        // setUndecorated has to run first.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handlers wired up in initComponents; behaviour added here runs on each matching event.
     */
    private void bannerSurface1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_bannerSurface1MouseEntered
    }//GEN-LAST:event_bannerSurface1MouseEntered

    private void bannerSurface1MouseExited(MouseEvent evt) {//GEN-FIRST:event_bannerSurface1MouseExited
    }//GEN-LAST:event_bannerSurface1MouseExited

    private void outgoingSalesCartTableFocusGained(FocusEvent evt) {//GEN-FIRST:event_outgoingSalesCartTableFocusGained
    }//GEN-LAST:event_outgoingSalesCartTableFocusGained

    private void primaryDisplaySurfacePanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_primaryDisplaySurfacePanelMouseEntered
    }//GEN-LAST:event_primaryDisplaySurfacePanelMouseEntered

    private void primaryDisplaySurfacePanelMouseExited(MouseEvent evt) {//GEN-FIRST:event_primaryDisplaySurfacePanelMouseExited
    }//GEN-LAST:event_primaryDisplaySurfacePanelMouseExited

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private RoundedBlackPanel bannerSurface1;
    private JLabel jLabel1;
    /**
     * Its text is rewritten by updateCartInfoDisplay on each cart change.
     */
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    /**
     * Its inner table's model is replaced on each SALES event.
     */
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    /**
     * Cart surface faded in on LOGIN.
     */
    private RoundedBlackPanel primaryDisplaySurfacePanel;
    /**
     * Holds the GroupLayout from which the manager is built.
     */
    private PlainThemePanel rootPanel;
    // End of variables declaration//GEN-END:variables

}
