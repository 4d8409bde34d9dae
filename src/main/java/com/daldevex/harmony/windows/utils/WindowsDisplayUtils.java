/*
 * Static helpers for Swing windows: switching the look and feel, placing dialogs and frames on
 * screen, sizing the columns of a table, swapping panels in a GroupLayout, and showing a splash
 * screen for a while. The class keeps no state and cannot be instantiated. Look-and-feel changes
 * go through the global UIManager, so they apply to components created afterwards, while only the
 * methods that also call updateComponentTreeUI restyle an existing component tree. The positioning
 * methods read screen or pointer geometry at the moment of the call and set only a location;
 * maximizeUI is the one that sets a window size.
 */
package com.daldevex.harmony.windows.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.TableColumn;

public class WindowsDisplayUtils
{

    private WindowsDisplayUtils()
    {
    }

    /**
     * The table must have at least five columns, or getColumn throws. Widths come from the table's
     * current size: for an 800-pixel-wide table, column 0 gets 400 and becomes fixed, column 3
     * gets 80, and columns 1, 2 and 4 get 10. A table not yet laid out has width 0, so columns 0
     * and 3 get 0.
     */
    public static void customizeVoucherTable(JTable voucherTable)
    {

        TableColumn column = null;
        double t_width = voucherTable.getSize().getWidth();
        for (int i = 0; i < 5; i++)
        {
            column = voucherTable.getColumnModel().getColumn(i);
            if (i == 0)
            {
                column.setPreferredWidth((int) (t_width / 2.0));
                column.setResizable(false);
            }
            else if (i == 3)
            {
                column.setPreferredWidth((int) (t_width / 10.0));
            }
            else
            {
                column.setPreferredWidth(10);
            }

        }
    }

    public static void updateWinUI(java.awt.Component c)
    {
        try
        {
            // If this class cannot be loaded or is unsupported on the platform, the exception is
            // swallowed and the current look and feel stays, but the tree below is still
            // refreshed.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            // Motif Look & Feel : com.sun.java.swing.plaf.motif.MotifLookAndFeel
            // Windows Look & Feel : com.sun.java.swing.plaf.windows.WindowsLookAndFeel
            // Default Look & Feel : UIManager.getSystemLookAndFeelClassName()
            // Cross Platform Look & Feel : UIManager.getCrossPlatformLookAndFeelClassName()
            // GTK+ Look & Feel : com.sun.java.swing.plaf.gtk.GTKLookAndFeel
        }
        catch (IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException ex)
        {
        }
        // Update appearance
        SwingUtilities.updateComponentTreeUI(c);
    }

    /**
     * Only changes the global look and feel; components that already exist keep their old UI until
     * their tree is updated.
     */
    public static void updateWinUIA()
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // Motif Look & Feel : com.sun.java.swing.plaf.motif.MotifLookAndFeel
            // Windows Look & Feel : com.sun.java.swing.plaf.windows.WindowsLookAndFeel
            // Default Look & Feel : UIManager.getSystemLookAndFeelClassName()
            // Cross Platform Look & Feel : UIManager.getCrossPlatformLookAndFeelClassName()
            // GTK+ Look & Feel : com.sun.java.swing.plaf.gtk.GTKLookAndFeel
        }
        catch (IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException ex)
        {
        }

    }

    /**
     * Places the dialog relative to the bottom-right of the usable screen area, using only its
     * width and height. With bounds of 1920 by 1040, relWid 300 and relHeight 200, the dialog goes
     * to (1610, 837). A null dialog is left alone.
     */
    public static void positionAtCorner(int relWid, int relHeight, JDialog parentUI)
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = ge.getMaximumWindowBounds();

        if (parentUI != null)
        {
            parentUI.setLocation((int) bounds.getWidth() - (relWid + 10), (int) bounds.getHeight() - (relHeight + 3));
        }
    }
    
    /**
     * Centers the dialog over the frame. With the frame at (100, 50) sized 800 by 600, its middle
     * is (500, 350); a 200 by 100 dialog goes to (400, 300). getLocationOnScreen throws if the
     * frame is not showing.
     */
    public static void positionAtSpike(JFrame parent, JDialog c)
    {
      Point frameEdge = parent.getLocationOnScreen();
      Dimension frameSize = parent.getSize();
      
      double x1 = frameEdge.getX();
      double y1 = frameEdge.getY();
      double xlen = frameSize.getWidth();
      double ylen = frameSize.getHeight();
      double x2 = x1+xlen;
      double y2 = y1+ylen;
      
      
      double xp = ((xlen/2.0)+x1);
      double xy = ((ylen/2.0)+y1);
      
      Dimension cSize = c.getSize();
      
      int shiftx = (int) (cSize.getWidth()/2.0);
      int shifty = (int) (cSize.getHeight()/2.0);
      
      c.setLocation( (int) xp-shiftx, (int) xy-shifty);
           
    }

    /**
     * Puts the dialog's left edge at the pointer and shifts it vertically by relHeight minus 243.
     * With relHeight 343 the top sits 100 pixels above the pointer; with 243 it sits at the
     * pointer.
     */
    public static void positionAtMouse(int relWid, int relHeight, JDialog parentUI)
    {
        if (parentUI != null)
        {
            Point locate = MouseInfo.getPointerInfo().getLocation();

            parentUI.setLocation((int) locate.getX(), (int) locate.getY() - (relHeight - 243));

        }
    }

    /**
     * Unlike the dialog overload, this uses the frame's own size, so the frame sits flush in the
     * bottom-right corner. With bounds of 1920 by 1040 and a 400 by 300 frame, it goes to (1520,
     * 740).
     */
    public static void positionAtCorner(int relWid, int relHeight, JFrame parentUI)
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = ge.getMaximumWindowBounds();
        System.out.println(bounds);
        if (parentUI != null)
        {
            parentUI.setLocation((int) bounds.getWidth() - parentUI.getWidth(), (int) bounds.getHeight() - parentUI.getHeight());
        }
    }

    public static void updateJGoodiesUI(Component c)
    {
        try
        {
            // Applies the platform's system look and feel; failures are swallowed and the tree is
            // refreshed either way.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // Motif Look & Feel : com.sun.java.swing.plaf.motif.MotifLookAndFeel
            // Windows Look & Feel : com.sun.java.swing.plaf.windows.WindowsLookAndFeel
            // Default Look & Feel : UIManager.getSystemLookAndFeelClassName()
            // Cross Platform Look & Feel : UIManager.getCrossPlatformLookAndFeelClassName()
            // GTK+ Look & Feel : com.sun.java.swing.plaf.gtk.GTKLookAndFeel
        }
        catch (IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException ex)
        {
        }
        // Update appearance
        SwingUtilities.updateComponentTreeUI(c);
    }

    public static void updateJGoodiesWinUI(Component c)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // Motif Look & Feel : com.sun.java.swing.plaf.motif.MotifLookAndFeel
            // Windows Look & Feel : com.sun.java.swing.plaf.windows.WindowsLookAndFeel
            // Default Look & Feel : UIManager.getSystemLookAndFeelClassName()
            // Cross Platform Look & Feel : UIManager.getCrossPlatformLookAndFeelClassName()
            // GTK+ Look & Feel : com.sun.java.swing.plaf.gtk.GTKLookAndFeel
            SwingUtilities.updateComponentTreeUI(c);
        }
        catch (ClassNotFoundException ex)
        {
            Logger.getLogger(WindowsDisplayUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(WindowsDisplayUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(WindowsDisplayUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(WindowsDisplayUtils.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public static void centerUI(Component c)
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Point center = ge.getCenterPoint();
        Rectangle bounds = ge.getMaximumWindowBounds();

        // The centering size is clamped between half and all of the usable area, and the component
        // itself is not resized. With bounds of 1920 by 1040, a 1200 by 800 component and a center
        // of (960, 540), w is 1200 and h is 800, so it goes to (360, 140).
        int w = Math.max(bounds.width / 2, Math.min(c.getWidth(), bounds.width));
        int h = Math.max(bounds.height / 2, Math.min(c.getHeight(), bounds.height));
        int x = center.x - w / 2;
        int y = center.y - h / 2;
        c.setLocation(x, y);

    }

    public static void centerUI(Component parent, Component c)
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Point center = ge.getCenterPoint();
        Rectangle bounds = null;
        // Taking the bounds from the component itself makes w and h equal its own width and
        // height. A 400 by 300 component with a center of (960, 540) goes to (760, 390).
        bounds = c.getBounds();

        int w = Math.max(bounds.width / 2, Math.min(c.getWidth(), bounds.width));
        int h = Math.max(bounds.height / 2, Math.min(c.getHeight(), bounds.height));
        int x = center.x - w / 2;
        int y = center.y - h / 2;

        c.setLocation(x, y);
    }

    public static void maximizeUI(Window w)
    {
        Toolkit t = Toolkit.getDefaultToolkit();
        // Sets the window to the full screen size, which can include areas such as a taskbar, and
        // leaves its location unchanged.
        w.setSize(t.getScreenSize());
    }

    public static void switchPanels(GroupLayout layout, JPanel _old, JPanel _new)
    {
        // The old panel must be managed by this layout, since GroupLayout.replace rejects a
        // component it does not manage.
        layout.replace(_old, _new);
    }

    public static void renderSplashFrame(Graphics2D g)
    {

    }

    public static void showSplash()
    {
        // getSplashScreen returns null unless the JVM was started with a splash image, and the
        // next line then fails.
        final SplashScreen splash = SplashScreen.getSplashScreen();
        final Graphics2D g = splash.createGraphics();
        renderSplashFrame(g);
        splash.update();
        try
        {
            // Blocks the calling thread for two seconds before closing the splash; an interrupt
            // ends the wait early and is ignored.
            Thread.sleep(2000);
        }
        catch (InterruptedException e)
        {
        }

        splash.close();

    }

}
