/*
 * Static helpers for the desktop GUI that choose layout counts from screen width, size and place
 * windows and dialogs against the screen, the mouse pointer or a parent frame, and switch the
 * Swing look and feel. Screen facts come from the local GraphicsEnvironment on each call, so
 * nothing is cached and every result follows the current display setup. The look-and-feel methods
 * change global UIManager state and then refresh only the component tree they are given. Most
 * placement methods read the target's current size, so the window should be sized or packed before
 * it is positioned.
 */
package com.daldevex.salespoint.gui.desktop.util;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonSystemProperties;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPToolBarUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.Window;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.TableColumn;

public class WindowUtils {

    /**
     * Private so the class serves only as a holder for static methods.
     */
    private WindowUtils(){

    }

    /**
     * Returns 2 when the usable desktop (screen minus taskbars, per getMaximumWindowBounds) is at
     * least 1460 pixels wide, otherwise 1; for example a 1366-wide laptop gets 1.
     */
    public static int loadRowsByScreenUISettings(){
        try{
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            Rectangle bounds = ge.getMaximumWindowBounds();
            return (bounds.getWidth() >= 1460)?2:1;
        }catch(HeadlessException he){
            return 2;
        }

    }

    /**
     * Maps a width in pixels to a column count from 1 to 7. The ranges meet at their edges, so
     * 1024 gives 3 and 1025 gives 4; exactly 500 matches no branch and falls through to the final
     * return of 1.
     */
    public static int getColumnSettingsForTables(double width){
        if(width >= 1800){
            return 7;
        }else if(width >= 1500 && width < 1800){
            return 6;
        }else if(width >= 1300 && width < 1500){
            return 5;
        }else if(width > 1024 && width <= 1300){
            return 4;
        }else if(width > 800 && width <= 1024){
            return 3;
        }else if(width > 500 && width <= 800){
            return 2;
        }else if(width < 500){
            return 1;
        }

        return 1;
    }

    /**
     * Sets preferred widths for the first five columns, so the table must have at least five. For
     * a 1000-pixel table, column 0 gets 500 and cannot be resized, column 3 gets 100 and the
     * others 10. The table's resize mode then spreads the remaining width.
     */
    public static void customizeVoucherTable(JTable voucherTable){
        TableColumn column = null;
        // Uses the table's current size, so it should already be laid out; before that the width
        // is 0 and column 0 gets a preferred width of 0.
        double t_width = voucherTable.getSize().getWidth();

        for (int i = 0; i < 5; i++) {
            column = voucherTable.getColumnModel().getColumn(i);
            if (i == 0) {
                column.setPreferredWidth((int) (t_width / 2.00));
                column.setResizable(false);
            } else if(i == 3){
                column.setPreferredWidth((int) (t_width / 10.0));
            }else{
                column.setPreferredWidth(10);
            }
        }
    }

    /**
     * Builds the component through its public no-argument constructor; any failure is printed and
     * null is returned, so callers must check for null.
     */
    public static Component createComponent(Class<? extends Component> chooser) {
        try {
            return chooser.newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Switches to the Windows look and feel but keeps toolbars on the Plastic XP toolbar UI.
     */
    public static void updateWinUI(Component c) {
        try {
            UIDefaults def = UIManager.getDefaults();
            // Set through UIManager.getDefaults() before the switch, so the entry sits in the
            // developer-level defaults and is still in effect under the new look and feel.
            def.put("ToolBarUI", PlasticXPToolBarUI.class.getName());
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException e) {
        }
        // Runs even when the switch failed, so the tree is refreshed with whatever look and feel
        // is installed.
        SwingUtilities.updateComponentTreeUI(c);

    }

    public static void updateJGoodiesUI(Component c) {
        try {
            // Errors are ignored here too; the refresh below still runs.
            UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        } catch (IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException e) {
        }
        SwingUtilities.updateComponentTreeUI(c);
    }

    public static void updateOfficeLooks(Component c) {
    }

    /**
     * Picks the Windows look and feel when the OS string contains "win", otherwise the platform's
     * system look and feel.
     */
    public static void updateJGoodiesWinUI(Component c) {
        try {
            if (CommonSystemProperties.getOperationSystem().contains("win")) {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            } else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            // Inside the try, so when setting the look and feel fails the tree is not refreshed
            // and the error is only logged.
            SwingUtilities.updateComponentTreeUI(c);
        } catch (Exception ex) {
            Logger.getLogger(WindowUtils.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    /**
     * Centres on the environment's centre point using a size clamped between half and all of the
     * usable area, without resizing the component. With a 1920-wide area and an 800-wide
     * component, w is max(960, 800) = 960, so x is center.x - 480.
     */
    public static void centerUI(Component c) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Point center = ge.getCenterPoint();
        Rectangle bounds = ge.getMaximumWindowBounds();
        int w = Math.max(bounds.width / 2, Math.min(c.getWidth(), bounds.width));
        int h = Math.max(bounds.height / 2, Math.min(c.getHeight(), bounds.height));
        int x = center.x - w / 2;
        int y = center.y - h / 2;
        c.setLocation(x, y);
    }

    /**
     * Puts the dialog's left edge at the pointer and its top (relHeight - 50) pixels above it;
     * relHeight 300 puts the top 250 pixels above the pointer.
     */
    public static void positionAtMouse(int relWid, int relHeight, JDialog parentUI) {
        if (parentUI != null) {
            Point locate = MouseInfo.getPointerInfo().getLocation();
            parentUI.setLocation((int) locate.getX(), (int) locate.getY() - (relHeight - 50));
        }
    }

    public static void positionAt(int posX, int posY, JDialog parentUI) {
        if (parentUI != null) {
            parentUI.setLocation(posX, posY);
        }
    }

    /**
     * Like the other overload but with both offsets chosen by the caller: the dialog moves
     * displaceX left of the pointer and (relHeight - displaceY) above it.
     */
    public static void positionAtMouse(int relWid, int relHeight, int displaceX, int displaceY, JDialog parentUI) {
        if (parentUI != null) {
            Point locate = MouseInfo.getPointerInfo().getLocation();
            parentUI.setLocation(((int) locate.getX() - displaceX), (int) locate.getY() - (relHeight - displaceY));
        }
    }

    /**
     * Puts the frame's bottom-right corner at the far corner of the usable area, computed from
     * that area's width and height.
     */
    public static void positionAtCorner(int relWid, int relHeight, JFrame parentUI) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = ge.getMaximumWindowBounds();
        System.out.println(bounds);
        if (parentUI != null) {
            parentUI.setLocation((int) (bounds.getWidth()) - (parentUI.getWidth()), (int) (bounds.getHeight()) - (parentUI.getHeight()));
        }
    }

    /**
     * Sizes the window to the full screen size, taskbars included, and leaves its location
     * unchanged.
     */
    public static void maximizeUI(Window w) {
        Toolkit t = Toolkit.getDefaultToolkit();
        Dimension d = t.getScreenSize();
        w.setSize(d);
    }

    /**
     * Builds a flat key, value, key, value array of every Windows default whose key names one of
     * the listed component types, taking each value from Plastic and falling back to the Windows
     * value when Plastic has none. Throws if the Windows look and feel is unavailable on this
     * platform.
     */
    public static Object[] getGoodiesDefaults() throws UnsupportedLookAndFeelException {
        PlasticLookAndFeel xp = new PlasticLookAndFeel();
        UIDefaults xpDef = xp.getDefaults();
        UIDefaults windef = UIManager.createLookAndFeel("Windows").getDefaults();
        // Both passes below iterate this one copied set, so they visit keys in the same order and
        // the size counted in the first pass matches the slots filled in the second.
        Set<Object> winKeys = new HashSet<>(windef.keySet());
        int i = 0;
        for (Object object : winKeys) {
            // A key can match several tests, since "MenuItem", "MenuBar" and "ToggleButton" also
            // contain "Menu" or "Button"; each match counts a pair, so such keys appear more than
            // once in the result.
            if (object.toString().contains("ToolBar")) {
                i++;
            }
            if (object.toString().contains("ToggleButton")) {
                i++;
            }
            if (object.toString().contains("Label")) {
                i++;
            }

            if (object.toString().contains("Menu")) {
                i++;
            }

            if (object.toString().contains("MenuItem")) {
                i++;
            }

            if (object.toString().contains("Separator")) {
                i++;
            }

            if (object.toString().contains("Button")) {
                i++;
            }

            if (object.toString().contains("MenuBar")) {
                i++;
            }

        }
        // Two slots per match: the key, then its value.
        Object[] defaults = new Object[2 * i];
        i = 0;

        for (Object object : winKeys) {
            if (object.toString().contains("ToolBar")) {
                defaults[i] = object;
                // Prefers the Plastic value for the key and uses the Windows value only when
                // Plastic has none.
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }
            if (object.toString().contains("ToggleButton")) {
                defaults[i] = object;
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }
            if (object.toString().contains("Label")) {
                defaults[i] = object;
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }

            if (object.toString().contains("Menu")) {
                defaults[i] = object;
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }

            if (object.toString().contains("MenuItem")) {
                defaults[i] = object;
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }

            if (object.toString().contains("Separator")) {
                defaults[i] = object;
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }

            if (object.toString().contains("Button")) {
                defaults[i] = object;
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }

            if (object.toString().contains("MenuBar")) {
                defaults[i] = object;
                defaults[i + 1] = xpDef.get(object) == null ? windef.get(object) : xpDef.get(object);
                i += 2;
            }

        }

        return defaults;
    }

    /**
     * Opens one titled test frame per configuration of every screen device, printing each device
     * id, bit depth and bounds. Each frame exits the JVM when closed, so closing any one ends the
     * program.
     */
    public static void main(String[] args) {
        GraphicsEnvironment ge = GraphicsEnvironment.
                getLocalGraphicsEnvironment();

        GraphicsDevice[] gs = ge.getScreenDevices();
        for (GraphicsDevice g : gs) {
            System.out.println(g.getIDstring() + " ." + g.getDisplayMode().getBitDepth());
            GraphicsConfiguration[] gc = g.getConfigurations();
            for (GraphicsConfiguration gcConf : gc) {
                String dev = gcConf.getDevice().getIDstring();
                System.out.println(">>" + gcConf.getBounds());
                System.out.println(">>" + dev);
                JFrame frame = new JFrame(gcConf);
                frame.setTitle(dev);
                JPanel panel = new JPanel();
                panel.setLayout(new FlowLayout());
                JLabel label = new JLabel("This is a " + dev + "!");
                JButton button = new JButton();
                button.setText(dev);
                panel.add(label);
                panel.add(button);
                frame.add(panel);
                frame.setSize(300, 300);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setVisible(true);
            }
        }

        // Prints 90.0 and passes the value and a timing message to the application log.
        BigDecimal db = new BigDecimal("90", new MathContext(12, RoundingMode.HALF_EVEN));
        System.out.println(db.doubleValue());
        Global.log(db, "Creating took " + db + " ms");
    }

    /**
     * Returns the first configuration of the first device in the environment's list and prints
     * every device found.
     */
    public static GraphicsConfiguration getPrimaryMonitor() {
        GraphicsEnvironment ge = GraphicsEnvironment.
                getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        for (GraphicsDevice g : gs) {
            System.out.println("Devices: " + g);
        }
        GraphicsDevice gd = gs[0];
        GraphicsConfiguration[] gc = gd.getConfigurations();
        return gc[0];
    }

    /**
     * Returns the first configuration of the second listed device, or the same result as
     * getPrimaryMonitor when only one device exists.
     */
    public static GraphicsConfiguration getSecondMonitor() {
        GraphicsEnvironment ge = GraphicsEnvironment.
                getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        if (gs.length > 1) {
            GraphicsDevice gd = gs[1];
            GraphicsConfiguration[] gc = gd.getConfigurations();
            return gc[0];
        } else {
            return getPrimaryMonitor();
        }
    }

    public static boolean hasSecondaryMonitor() {
        GraphicsEnvironment ge = GraphicsEnvironment.
                getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        return gs.length > 1;
    }

    public static Rectangle getScreenBounds(GraphicsConfiguration gcConf) {
        return gcConf.getBounds();
    }

    /**
     * Makes the window the exclusive full-screen window of the default device when supported;
     * otherwise only prints a message and leaves the window as it is.
     */
    public static void maxScreen(Window c) {
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getDefaultScreenDevice();
        if (gd.isFullScreenSupported()) {
            System.out.println("Full screeen supported");
            gd.setFullScreenWindow(c);
        } else {
            System.err.println("Full screen not supported");
        }
    }

    /**
     * Centres using only the first device's width and height, so the result is relative to (0, 0);
     * on 1920x1080 a 1200x800 frame goes to (360, 140).
     */
    public static void centerMainWindow(JFrame c) {
        Rectangle bounds = getScreenBounds(getPrimaryMonitor());
        int w = bounds.width;
        int h = bounds.height;
        int w1 = c.getWidth();
        int h1 = c.getHeight();
        int x = (w - w1) / 2;
        int y = (h - h1) / 2;
        c.setLocation(x, y);
    }

    /**
     * Uses 80 percent of each dimension on screens wider than 1400 and the full screen otherwise;
     * 1920x1080 gives 1536x864, while 1366x768 stays 1366x768.
     */
    public static void sizeToThreeQuarterScreen(JFrame c) {
        Rectangle bounds = getScreenBounds(getPrimaryMonitor());
        int w = bounds.width;
        int h = bounds.height;
        if (w > 1400) {
            c.setSize((int) (w * 0.8), (int) (h * 0.8));
        } else {
            c.setSize(w, h);
        }
    }

    /**
     * Bounds come from c itself, so w works out to c's own width (max of half and all of it), and
     * c is centred on the environment's centre point at its real size.
     */
    public static void centerUI(Component parent, Component c) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Point center = ge.getCenterPoint();
        Rectangle bounds = null;
        bounds = c.getBounds();
        System.out.println();
        int w = Math.max(bounds.width / 2, Math.min(c.getWidth(), bounds.width));
        int h = Math.max(bounds.height / 2, Math.min(c.getHeight(), bounds.height));
        int x = center.x - w / 2;
        int y = center.y - h / 2;
        c.setLocation(x, y);

    }

    /**
     * Centres the window over the parent frame, over the first device when the frame is not on
     * screen, or over the screen when there is no parent.
     */
    public static void positionAtFrameCentre(JFrame parent, Window c) {
        if (parent == null) {
            //Place at the centre of the screen
            c.setLocationRelativeTo(null);
            return;
        }

        // getLocationOnScreen throws unless the frame is showing, so a hidden parent falls back to
        // centring on the first device's bounds, origin included.
        if (!parent.isShowing()) {
            Rectangle bounds = getScreenBounds(getPrimaryMonitor());
            System.out.println("Screen: " + bounds);
            Point frameEdge = bounds.getLocation();
            System.out.println("Point: " + frameEdge);
            Dimension frameSize = bounds.getSize();
            System.out.println("Dimension: " + frameSize);
            double x1 = frameEdge.getX();
            double y1 = frameEdge.getY();
            double xlen = frameSize.getWidth();
            double ylen = frameSize.getHeight();
            double x2 = x1 + xlen;
            double y2 = y1 + ylen;

            double xp = xlen / 2 + x1;
            double xy = ylen / 2 + y1;
            Dimension cSize = c.getSize();
            int shiftx = (int) (cSize.getWidth() / 2);
            int shifty = (int) (cSize.getHeight() / 2);
            // Moves the window by half its own size from the centre point, so its middle lands on
            // the centre.
            c.setLocation(((int) xp) - shiftx, ((int) xy) - shifty);
        } else {
            Point frameEdge = parent.getLocationOnScreen();
            Dimension frameSize = parent.getSize();
            double x1 = frameEdge.getX();
            double y1 = frameEdge.getY();
            double xlen = frameSize.getWidth();
            double ylen = frameSize.getHeight();
            double x2 = x1 + xlen;
            double y2 = y1 + ylen;

            double xp = xlen / 2 + x1;
            double xy = ylen / 2 + y1;
            Dimension cSize = c.getSize();
            int shiftx = (int) (cSize.getWidth() / 2);
            int shifty = (int) (cSize.getHeight() / 2);
            // For a parent at (100, 50) sized 1000x600 and a 400x200 window, the centre is (600,
            // 350) and the window goes to (400, 250).
            c.setLocation(((int) xp) - shiftx, ((int) xy) - shifty);

        }
    }

    /**
     * Same centring as positionAtFrameCentre, then moved right by displaceX (left when negative).
     * The parent must be non-null and showing because getLocationOnScreen is called without a
     * check.
     */
    public static void positionAtFrameCentreDisplayToRight(JFrame parent, JDialog c, int displaceX) {
        Point frameEdge = parent.getLocationOnScreen();
        Dimension frameSize = parent.getSize();
        double x1 = frameEdge.getX();
        double y1 = frameEdge.getY();
        double xlen = frameSize.getWidth();
        double ylen = frameSize.getHeight();
        double x2 = x1 + xlen;
        double y2 = y1 + ylen;
        double xp = xlen / 2 + x1;
        double xy = ylen / 2 + y1;
        Dimension cSize = c.getSize();
        int shiftx = (int) (cSize.getWidth() / 2);
        int shifty = (int) (cSize.getHeight() / 2);
        c.setLocation(((int) xp) - shiftx + displaceX, ((int) xy) - shifty);
    }

    /**
     * GroupLayout.replace puts the new panel in the old one's place with its layout constraints;
     * the old panel must be managed by this layout or the call throws.
     */
    public static void switchPanels(GroupLayout layout, JPanel _old, JPanel _new) {
        layout.replace(_old, _new);
    }

    public static void renderSplashFrame(Graphics2D g) {

    }

    /**
     * Needs a splash screen configured at JVM start, since getSplashScreen returns null otherwise.
     * Blocks the calling thread for two seconds; an interrupt ends the wait early and the splash
     * still closes.
     */
    public static void showSplash() {
        SplashScreen splash = SplashScreen.getSplashScreen();
        Graphics2D g = splash.createGraphics();
        renderSplashFrame(g);
        splash.update();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ignore) {
        }
        splash.close();
    }
}
