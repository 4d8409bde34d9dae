/*
 * Builds a Swing test window whose content pane holds one main surface panel, split into a side
 * panel carrying a vertical toolbar and a wide print surface carrying a grid of themed panels,
 * then drives the themed panels' displacement and slide methods from button and mouse events. The
 * constructor builds every component in initComponents, then hands the main surface's GroupLayout
 * to a UIPanelSwitcher and registers focus and key listeners on the application-wide
 * KeyboardFocusManager. The key dispatcher and the vetoable focus listener print each key event
 * and focus transfer to standard output. greenPanel and whitePanel are the state the handlers
 * share: the buttons on greenPanel move it relative to whitePanel, and the buttons on whitePanel
 * do the reverse.
 */
package test;

import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.panels.UIPanelSwitcher;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.printing.PaperPrintSurface;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_510102_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_6A8DB7_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_9BC4F8_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_A01211_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F67321_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FF9900_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.tables.DefaultApplicationThemeTable;
import com.daldevex.harmony.windows.utils.WindowsDisplayUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The frame is its own KeyEventDispatcher, registered in the constructor, so dispatchKeyEvent sees
 * key events for every window in the application, not just this frame.
 */
public class TestSurface extends JFrame implements PropertyChangeListener, ActionListener, KeyEventDispatcher {
/**
 * Created in the constructor from the key "S1" and the main surface's GroupLayout; greenPanel is
 * passed to its initFadable straight after.
 */
private UIPanelSwitcher switcher;

    public TestSurface() {
        // Runs before initComponents, so whatever it changes is already in place when the first
        // component is created.
        WindowsDisplayUtils.updateWinUIA();         
        initComponents();
        // mainSurfacePanel is null and has no GroupLayout until initComponents has run, so this
        // line must stay after it; the cast fails if that panel's layout is ever changed to
        // another manager.
        switcher = UIPanelSwitcher.get("S1", (GroupLayout) mainSurfacePanel.getLayout());
        // greenPanel is also assigned in initComponents, and the switcher must exist before
        // initFadable can be called on it.
        switcher.initFadable(greenPanel);
        // These three listeners go on the current KeyboardFocusManager, which is shared by the
        // whole application, and nothing in the class removes them.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(new FocusChangeListener());        
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener(new FocusVetoableChangeListener());
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
       // Runs for pressed, released and typed events alike. Typed events carry VK_UNDEFINED (0) as
       // key code, so pressing A prints "65-a" on press and release and "0-a" for the typed event.
       System.out.println(e.getKeyCode()+"-"+e.getKeyChar());
       // Only pressed and released events can match here, because a typed Enter reports key code
       // 0.
       if (e.getKeyCode() == KeyEvent.VK_ENTER){
           
       }       
       // Returning false tells the KeyboardFocusManager the event was not handled, so it still
       // goes on to the focus owner and to the frame's KeyListener; returning true would stop it
       // there.
       return false;
    }

    
    /**
     * Registered without a property name, so it is notified for every bound property of the focus
     * manager, such as focusOwner, focusedWindow and activeWindow.
     */
    class FocusChangeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {       
    }
    }

    /**
     * The KeyboardFocusManager asks vetoable listeners before it commits a change to focusOwner,
     * permanentFocusOwner, focusedWindow or activeWindow; this one logs only the first and third
     * and lets every change through.
     */
    class FocusVetoableChangeListener implements VetoableChangeListener {

    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        // For the window properties the values are Windows, which are Components, so both casts
        // hold for every property this method branches on.
        Component oldComp = (Component) evt.getOldValue();
        Component newComp = (Component) evt.getNewValue();
        if ("focusOwner".equals(evt.getPropertyName())) {
            // Which side is null decides the message: a null old value is logged as a gain by the
            // new component, and any non-null old value is logged as a loss by the old one, even
            // when a new component is also given.
            if (oldComp == null) {
               // Without braces this if guards only the next print, so the button text appears
               // only for JButtons, while the class-name line below it runs for every gain.
               if (newComp instanceof JButton)
                System.out.println(((JButton)newComp).getText() + " will soon has focus");
                System.out.println(newComp.getClass().getSimpleName() + " will soon have focus at " +new Date());
            } else {
                System.out.println(oldComp.getClass().getSimpleName() + " will soon loose focus at " +new Date());
            }
        } else if ("focusedWindow".equals(evt.getPropertyName())) {
            if (oldComp == null) {
                System.out.println(newComp.getClass().getSimpleName() + " Window will soon have focus at " +new Date());
            } else {
                System.out.println(oldComp.getClass().getSimpleName() + " Window will soon loose focus at " +new Date());
            }
        }
        // Throwing PropertyVetoException from a vetoable listener makes the focus manager reject
        // the pending change; this local flag decides whether that throw is reached.
        boolean vetoFocusChange = false;
        if (vetoFocusChange) {
            throw new PropertyVetoException("message", evt);
        }
    }
    }

    
    /**
     * Creates every component first and only then configures them and builds the layouts, because
     * the GroupLayout groups read the fields directly. Each child panel's layout is set before the
     * parent layout that nests it, and pack at the end sizes the frame from the resulting
     * preferred sizes.
     */
    private void initComponents() {

        menuBarCollapseMode = new Theme_99CC00_HarmonyPanel();
        requestPasswordButton1 = new JButton();
        theme_282828_HarmonyPanel1 = new Theme_282828_HarmonyPanel();
        whitePanel = new Theme_99CC00_HarmonyPanel();
        jToolBar2 = new JToolBar();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        defaultApplicationThemeTable1 = new DefaultApplicationThemeTable<>();
        plainThemePanel1 = new PlainThemePanel();
        mainSurfacePanel = new Theme_FFFFFF_HarmonyPanel();
        greenPanel = new Theme_99CC00_HarmonyPanel();
        jToolBar1 = new JToolBar();
        jButton3 = new javax.swing.JButton();
        jSeparator1 = new JToolBar.Separator();
        jButton4 = new javax.swing.JButton();
        plainThemePanel2 = new PlainThemePanel();
        paperPrintSurface1 = new PaperPrintSurface();
        theme_510102_HarmonyPanel1 = new Theme_510102_HarmonyPanel();
        theme_6A8DB7_HarmonyPanel1 = new Theme_6A8DB7_HarmonyPanel();
        theme_99CC00_HarmonyPanel1 = new Theme_99CC00_HarmonyPanel();
        theme_F67321_HarmonyPanel1 = new Theme_F67321_HarmonyPanel();
        theme_FF9900_HarmonyPanel1 = new Theme_FF9900_HarmonyPanel();
        theme_9BC4F8_HarmonyPanel1 = new Theme_9BC4F8_HarmonyPanel();
        theme_282828_HarmonyPanel2 = new Theme_282828_HarmonyPanel();
        theme_FFB901_HarmonyPanel1 = new Theme_FFB901_HarmonyPanel();
        theme_A01211_HarmonyPanel1 = new Theme_A01211_HarmonyPanel();
        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();

        menuBarCollapseMode.setApplyTranspenrencyPanel(false);
        menuBarCollapseMode.setCastShadow(true);
        menuBarCollapseMode.setTransparencyType('u');

        requestPasswordButton1.setText("Menu Bar");
        // The anonymous listeners in this method only forward to the private handler methods
        // further down, so behaviour lives in those handlers.
        requestPasswordButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                requestPasswordButton1ActionPerformed(evt);
            }
        });

        // The sequential group is TRAILING-aligned and starts with a container gap of preferred
        // width 936 that can grow, so the button stays pinned to the right edge; the panel's
        // preferred width is 936 plus the button plus the default trailing gap.
        GroupLayout menuBarCollapseModeLayout = new GroupLayout(menuBarCollapseMode);
        menuBarCollapseMode.setLayout(menuBarCollapseModeLayout);
        menuBarCollapseModeLayout.setHorizontalGroup(
            menuBarCollapseModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, menuBarCollapseModeLayout.createSequentialGroup()
                .addContainerGap(936, Short.MAX_VALUE)
                .addComponent(requestPasswordButton1)
                .addContainerGap())
        );
        // The bottom gap has default preferred size (-1) and no upper limit, so extra height goes
        // below the button and it stays at the top.
        menuBarCollapseModeLayout.setVerticalGroup(
            menuBarCollapseModeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(menuBarCollapseModeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(requestPasswordButton1)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_282828_HarmonyPanel1.setMode("shadow");

        GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(theme_282828_HarmonyPanel1);
        theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
        // The panel has no children; the gap alone gives it a preferred size of 402 by 243 that
        // can shrink to 0 or grow without limit.
        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 402, Short.MAX_VALUE)
        );
        theme_282828_HarmonyPanel1Layout.setVerticalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 243, Short.MAX_VALUE)
        );

        whitePanel.setApplyTranspenrencyPanel(false);
        whitePanel.setCastShadow(true);
        // Same class as greenPanel, but the theme key set here gives it a different key from
        // greenPanel, which keeps its default.
        whitePanel.setThemeKey("F9F9F9");
        whitePanel.setTransparencyType('u');

        // Orientation 1 is SwingConstants.VERTICAL, so the buttons stack top to bottom. Not
        // floatable keeps it from being dragged out of the panel, and not opaque lets the themed
        // background show through.
        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(1);
        jToolBar2.setOpaque(false);

        jButton5.setFont(UIFonts.get("TAHOMA_1_13"));
        // The absolute path is looked up on the classpath; if the image is absent getResource
        // returns null and the ImageIcon constructor throws, so the frame can't be built.
        jButton5.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/icons/images/cellphone_32.png"))); // NOI18N
        jButton5.setText("Love");
        // Not focusable means a click leaves focus where it was, so pressing these buttons
        // produces no focusOwner messages from the vetoable listener.
        jButton5.setFocusable(false);
        // CENTER horizontally and BOTTOM vertically put the label under the icon, centred.
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setOpaque(false);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton5);

        jButton6.setFont(UIFonts.get("TAHOMA_1_13"));
        jButton6.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/icons/images/cellphone_32.png"))); // NOI18N
        jButton6.setText("Back");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setOpaque(false);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton6);

        GroupLayout whitePanelLayout = new GroupLayout(whitePanel);
        whitePanel.setLayout(whitePanelLayout);
        // The toolbar has default minimum and preferred width and can grow to fill the panel's
        // width.
        whitePanelLayout.setHorizontalGroup(
            whitePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
        );
        // The toolbar is fixed at 293 pixels high; the gap below it prefers 429 and can grow, so
        // the preferred height is the default top gap plus 293 plus 429.
        whitePanelLayout.setVerticalGroup(
            whitePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(whitePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(429, Short.MAX_VALUE))
        );

        plainThemePanel1.setLayout(new BorderLayout());

        // Closing the frame ends the JVM through System.exit rather than only hiding the window.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Fires on changes such as iconify, restore or maximize, each of which prints a line
        // through formWindowStateChanged.
        addWindowStateListener(new WindowStateListener() {
            public void windowStateChanged(WindowEvent evt) {
                formWindowStateChanged(evt);
            }
        });
        // A KeyListener on the frame only receives keys while the frame itself is the focus owner,
        // and only after the dispatcher has returned false for that event.
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        mainSurfacePanel.setThemeKey("F9F9F9");
        // Each click delivered to mainSurfacePanel calls slideDownPanel on greenPanel.
        mainSurfacePanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                mainSurfacePanelMouseClicked(evt);
            }
        });

        greenPanel.setApplyTranspenrencyPanel(false);
        greenPanel.setCastShadow(true);
        greenPanel.setIgnoreAutoComponentSettings(true);
        greenPanel.setTransparencyType('u');

        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(1);
        jToolBar1.setOpaque(false);

        jButton3.setFont(UIFonts.get("SEGOE_UI_0_15"));

        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/icons/images/category_64.png"))); // NOI18N
        jButton3.setText("Inventory");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setOpaque(false);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);
        // The separator sits between two buttons that share text and icon but call different
        // greenPanel methods: jButton3 uses displacePanel with 150, jButton4 uses
        // displacePanelHorizontal.
        jToolBar1.add(jSeparator1);

        jButton4.setFont(UIFonts.get("SEGOE_UI_0_15"));

        jButton4.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/icons/images/category_64.png"))); // NOI18N
        jButton4.setText("Inventory");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setOpaque(false);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        GroupLayout plainThemePanel2Layout = new GroupLayout(plainThemePanel2);
        plainThemePanel2.setLayout(plainThemePanel2Layout);
        // An empty panel with a preferred size of 97 by 92.
        plainThemePanel2Layout.setHorizontalGroup(
            plainThemePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 97, Short.MAX_VALUE)
        );
        plainThemePanel2Layout.setVerticalGroup(
            plainThemePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 92, Short.MAX_VALUE)
        );

        GroupLayout greenPanelLayout = new GroupLayout(greenPanel);
        greenPanel.setLayout(greenPanelLayout);
        // The toolbar stretches across the inner column with a trailing gap; plainThemePanel2
        // stays at its preferred width followed by a gap of preferred 3. Since the main surface
        // lays greenPanel out at its preferred size, the wider of these two rows sets greenPanel's
        // width.
        greenPanelLayout.setHorizontalGroup(
            greenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(greenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(greenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(greenPanelLayout.createSequentialGroup()
                        .addComponent(jToolBar1, -1, -1, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(greenPanelLayout.createSequentialGroup()
                        .addComponent(plainThemePanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 3, Short.MAX_VALUE))))
        );
        // The bottom gap prefers 269 and can grow; the main surface stretches greenPanel to full
        // height, so any extra height lands below plainThemePanel2.
        greenPanelLayout.setVerticalGroup(
            greenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(greenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(269, Short.MAX_VALUE))
        );

        theme_510102_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_510102_HarmonyPanel1.setThemeKey("8C8CFF");

        GroupLayout theme_510102_HarmonyPanel1Layout = new GroupLayout(theme_510102_HarmonyPanel1);
        theme_510102_HarmonyPanel1.setLayout(theme_510102_HarmonyPanel1Layout);
        // Each plain themed square from here on has no children and prefers 100 by 100.
        theme_510102_HarmonyPanel1Layout.setHorizontalGroup(
            theme_510102_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        theme_510102_HarmonyPanel1Layout.setVerticalGroup(
            theme_510102_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        theme_6A8DB7_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_6A8DB7_HarmonyPanel1.setThemeKey("FF0000");

        GroupLayout theme_6A8DB7_HarmonyPanel1Layout = new GroupLayout(theme_6A8DB7_HarmonyPanel1);
        theme_6A8DB7_HarmonyPanel1.setLayout(theme_6A8DB7_HarmonyPanel1Layout);
        theme_6A8DB7_HarmonyPanel1Layout.setHorizontalGroup(
            theme_6A8DB7_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        theme_6A8DB7_HarmonyPanel1Layout.setVerticalGroup(
            theme_6A8DB7_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        theme_99CC00_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        // The theme key is drawn from ColorUtils.getRandomColorHex on every construction, so this
        // square's theme differs from run to run.
        theme_99CC00_HarmonyPanel1.setThemeKey(ColorUtils.getRandomColorHex());

        GroupLayout theme_99CC00_HarmonyPanel1Layout = new GroupLayout(theme_99CC00_HarmonyPanel1);
        theme_99CC00_HarmonyPanel1.setLayout(theme_99CC00_HarmonyPanel1Layout);
        theme_99CC00_HarmonyPanel1Layout.setHorizontalGroup(
            theme_99CC00_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        theme_99CC00_HarmonyPanel1Layout.setVerticalGroup(
            theme_99CC00_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        theme_F67321_HarmonyPanel1.setApplyTranspenrencyPanel(false);

        GroupLayout theme_F67321_HarmonyPanel1Layout = new GroupLayout(theme_F67321_HarmonyPanel1);
        theme_F67321_HarmonyPanel1.setLayout(theme_F67321_HarmonyPanel1Layout);
        theme_F67321_HarmonyPanel1Layout.setHorizontalGroup(
            theme_F67321_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        theme_F67321_HarmonyPanel1Layout.setVerticalGroup(
            theme_F67321_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        theme_FF9900_HarmonyPanel1.setApplyTranspenrencyPanel(false);

        GroupLayout theme_FF9900_HarmonyPanel1Layout = new GroupLayout(theme_FF9900_HarmonyPanel1);
        theme_FF9900_HarmonyPanel1.setLayout(theme_FF9900_HarmonyPanel1Layout);
        theme_FF9900_HarmonyPanel1Layout.setHorizontalGroup(
            theme_FF9900_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        theme_FF9900_HarmonyPanel1Layout.setVerticalGroup(
            theme_FF9900_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        theme_9BC4F8_HarmonyPanel1.setApplyTranspenrencyPanel(false);

        GroupLayout theme_9BC4F8_HarmonyPanel1Layout = new GroupLayout(theme_9BC4F8_HarmonyPanel1);
        theme_9BC4F8_HarmonyPanel1.setLayout(theme_9BC4F8_HarmonyPanel1Layout);
        theme_9BC4F8_HarmonyPanel1Layout.setHorizontalGroup(
            theme_9BC4F8_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        theme_9BC4F8_HarmonyPanel1Layout.setVerticalGroup(
            theme_9BC4F8_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        theme_282828_HarmonyPanel2.setApplyTranspenrencyPanel(false);
        theme_282828_HarmonyPanel2.setBackgroundImgPath("images/pagebanner2.jpg");
        theme_282828_HarmonyPanel2.setUseBackgroundImage(true);

        theme_FFB901_HarmonyPanel1.setApplyTranspenrencyPanel(false);

        GroupLayout theme_FFB901_HarmonyPanel1Layout = new GroupLayout(theme_FFB901_HarmonyPanel1);
        theme_FFB901_HarmonyPanel1.setLayout(theme_FFB901_HarmonyPanel1Layout);
        // This panel prefers 26 wide and 0 high; its height comes from the group it is placed in
        // inside theme_282828_HarmonyPanel2.
        theme_FFB901_HarmonyPanel1Layout.setHorizontalGroup(
            theme_FFB901_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );
        theme_FFB901_HarmonyPanel1Layout.setVerticalGroup(
            theme_FFB901_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        theme_A01211_HarmonyPanel1.setApplyTranspenrencyPanel(false);

        GroupLayout theme_A01211_HarmonyPanel1Layout = new GroupLayout(theme_A01211_HarmonyPanel1);
        theme_A01211_HarmonyPanel1.setLayout(theme_A01211_HarmonyPanel1Layout);
        // Prefers 25 by 26; its 26 height sets the row height in the parent panel.
        theme_A01211_HarmonyPanel1Layout.setHorizontalGroup(
            theme_A01211_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 25, Short.MAX_VALUE)
        );
        theme_A01211_HarmonyPanel1Layout.setVerticalGroup(
            theme_A01211_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        GroupLayout theme_282828_HarmonyPanel2Layout = new GroupLayout(theme_282828_HarmonyPanel2);
        theme_282828_HarmonyPanel2.setLayout(theme_282828_HarmonyPanel2Layout);
        // The two small panels sit side by side at the leading edge at their preferred widths, 26
        // and 25, separated by a related gap, with a stretching gap after them.
        theme_282828_HarmonyPanel2Layout.setHorizontalGroup(
            theme_282828_HarmonyPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(theme_282828_HarmonyPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_FFB901_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(theme_A01211_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // The inner parallel group is created non-resizable, so it stays at the largest preferred
        // child height, 26; both children may grow, so the panel that prefers 0 is stretched to
        // 26. The stretching top gap pushes the pair to the bottom edge.
        theme_282828_HarmonyPanel2Layout.setVerticalGroup(
            theme_282828_HarmonyPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, theme_282828_HarmonyPanel2Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addGroup(theme_282828_HarmonyPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(theme_A01211_HarmonyPanel1, -1, -1, Short.MAX_VALUE)
                    .addComponent(theme_FFB901_HarmonyPanel1, -1, -1, Short.MAX_VALUE))
                .addContainerGap())
        );

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setUseBackgroundImage(true);

        GroupLayout theme_000000_HarmonyPanel1Layout = new GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        GroupLayout paperPrintSurface1Layout = new GroupLayout(paperPrintSurface1);
        paperPrintSurface1.setLayout(paperPrintSurface1Layout);
        // The row of six squares starts 107 pixels in and ends with a gap of preferred 154, so its
        // preferred width is 107 plus 600 plus five related gaps plus 154; the banner panel in the
        // same column stretches to that full width.
        paperPrintSurface1Layout.setHorizontalGroup(
            paperPrintSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paperPrintSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paperPrintSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(paperPrintSurface1Layout.createSequentialGroup()
                        .addGap(214, 214, 214)
                        .addComponent(theme_000000_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(paperPrintSurface1Layout.createSequentialGroup()
                        .addGroup(paperPrintSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(theme_282828_HarmonyPanel2, -1, -1, Short.MAX_VALUE)
                            .addGroup(paperPrintSurface1Layout.createSequentialGroup()
                                .addGap(107, 107, 107)
                                .addComponent(theme_510102_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_F67321_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_6A8DB7_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_99CC00_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_9BC4F8_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_FF9900_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 154, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        // Three squares sit in the top row on their own; the other three share a row with a
        // related gap and the black square below them, so that column is two rows tall. The banner
        // panel below takes all remaining height.
        paperPrintSurface1Layout.setVerticalGroup(
            paperPrintSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paperPrintSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paperPrintSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(theme_9BC4F8_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(theme_99CC00_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(theme_FF9900_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGroup(paperPrintSurface1Layout.createSequentialGroup()
                        .addGroup(paperPrintSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(theme_6A8DB7_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(theme_F67321_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(theme_510102_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(theme_000000_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(theme_282828_HarmonyPanel2, -1, -1, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout mainSurfacePanelLayout = new GroupLayout(mainSurfacePanel);
        mainSurfacePanel.setLayout(mainSurfacePanelLayout);
        // greenPanel keeps its preferred width, a fixed 1-pixel gap follows, and the print surface
        // absorbs every change in window width.
        mainSurfacePanelLayout.setHorizontalGroup(
            mainSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainSurfacePanelLayout.createSequentialGroup()
                .addComponent(greenPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(paperPrintSurface1, -1, -1, Short.MAX_VALUE))
        );
        // Both panels stretch to the full height, so the frame's height drives the heights of
        // greenPanel and the print surface together.
        mainSurfacePanelLayout.setVerticalGroup(
            mainSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(greenPanel, -1, -1, Short.MAX_VALUE)
            .addComponent(paperPrintSurface1, -1, -1, Short.MAX_VALUE)
        );

        // The main surface fills the content pane in both directions with no gaps.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainSurfacePanel, -1, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainSurfacePanel, -1, -1, Short.MAX_VALUE)
        );

        // Must come after every layout is set, since it sizes the frame from the preferred sizes
        // of all the nested groups.
        pack();
    }

    private void requestPasswordButton1ActionPerformed(ActionEvent evt) {
    }    

    private void jButton3ActionPerformed(ActionEvent evt) {
        // greenPanel is the receiver and whitePanel the argument; jButton5ActionPerformed makes
        // the same call with the roles reversed and the same 150.
        greenPanel.displacePanel(150, whitePanel);
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        // The horizontal variant here takes no number, while jButton6ActionPerformed passes 90
        // when it reverses the roles.
        greenPanel.displacePanelHorizontal(whitePanel);
    }

    private void formWindowStateChanged(WindowEvent evt) {
        System.out.println("Stated Chaged");
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        whitePanel.displacePanel(150, greenPanel);
    }

    private void mainSurfacePanelMouseClicked(MouseEvent evt) {
        // Called on every click that reaches the main surface's listener, with no check on
        // greenPanel's current state.
        greenPanel.slideDownPanel();
    }

    private void formKeyTyped(KeyEvent evt) {
        // keyTyped events always report VK_UNDEFINED as key code, so this prints 0 whatever key
        // was typed.
        System.out.println(evt.getKeyCode());        
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        // Reverses jButton4's call: whitePanel moves relative to greenPanel, with 90 passed in.
        whitePanel.displacePanelHorizontal(90, greenPanel);
    }

    /**  
     @param args the command line arguments
     */
    public static void main(String args[]) {
        // Swing components must be created and shown on the event dispatch thread, so the
        // constructor, with its layout building and focus manager registration, runs inside this
        // Runnable.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new TestSurface().setVisible(true);
            }
        });
    }    
    /**
     * Every component field below is assigned in initComponents and is null before it runs, which
     * is why the constructor calls it before touching mainSurfacePanel or greenPanel.
     */
    private Theme_9BC4F8_HarmonyPanel theme_9BC4F8_HarmonyPanel1;
    private Theme_FF9900_HarmonyPanel theme_FF9900_HarmonyPanel1;
    private Theme_510102_HarmonyPanel theme_510102_HarmonyPanel1;
    private Theme_FFB901_HarmonyPanel theme_FFB901_HarmonyPanel1;
    private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
    private Theme_A01211_HarmonyPanel theme_A01211_HarmonyPanel1;
    private Theme_99CC00_HarmonyPanel theme_99CC00_HarmonyPanel1;
    private Theme_F67321_HarmonyPanel theme_F67321_HarmonyPanel1;
    private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel2;
    private Theme_6A8DB7_HarmonyPanel theme_6A8DB7_HarmonyPanel1;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
    private Theme_99CC00_HarmonyPanel greenPanel;
    private JToolBar jToolBar1;
    private JToolBar.Separator jSeparator1;
    private JButton jButton4;
    private PlainThemePanel plainThemePanel2;
    private JButton jButton3;
    private Theme_FFFFFF_HarmonyPanel mainSurfacePanel;
    private PlainThemePanel plainThemePanel1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton5;
    /**
     * Declared with the same class as greenPanel; only the settings in initComponents tell the two
     * apart.
     */
    private Theme_99CC00_HarmonyPanel whitePanel;
    private DefaultApplicationThemeTable defaultApplicationThemeTable1;
    private JButton requestPasswordButton1;
    private Theme_99CC00_HarmonyPanel menuBarCollapseMode;

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The new value must be a Date; any other type fails the cast, and a null fails in
        // Calendar.setTime.
        Date selectedDate = (Date) evt.getNewValue();        
        Calendar now = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.setTime(selectedDate);
        // Calendar.HOUR is the 12-hour field, so AM_PM keeps the selected date's value: a selected
        // date at 9:00 AM combined with a current time of 3:30:12.345 PM becomes 3:30:12.345 AM on
        // the selected day.
        selected.set(Calendar.HOUR, now.get(Calendar.HOUR));
        selected.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        selected.set(Calendar.SECOND, now.get(Calendar.SECOND));
        selected.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
        // The result is written back to the local variable only, so the listener leaves no state
        // behind on the frame.
        selectedDate = selected.getTime();
    }
    private PaperPrintSurface paperPrintSurface1;

    @Override
    public void actionPerformed(ActionEvent e) {        
    }

}
