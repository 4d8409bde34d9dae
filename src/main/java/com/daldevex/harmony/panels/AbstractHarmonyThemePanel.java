/*
 * A transparent Swing panel that paints subclass content through paintFurther with an alpha level
 * and a translation offset, and animates that offset to slide itself or another Stretchable panel
 * in or out. Every animation starter replaces the panel's single java.util.Timer and schedules a
 * StretchTimer or SlideOutTimer task that moves a translation by 5 pixels per tick through
 * stretchTo, which repaints. When a slide reaches its displacement, the task can hand over to the
 * Switcher through fadeThruPanels and may then move the replacement panel back toward zero.
 * Showing or resizing the panel also restyles its direct child components once, guarded by the
 * configured flag.
 */
package com.daldevex.harmony.panels;

import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AbstractHarmonyThemePanel extends javax.swing.JPanel implements Fadable, Stretchable, DataViewingComponent {

    /**
     * Opacity used by paintComponent; a value outside 0..1 leaves the Graphics composite as it
     * was.
     */
    private float alpha;
    /**
     * Set by the first show or resize so the child restyling in doSurfaceProcessing runs only
     * once; setConfigured(false) allows another pass.
     */
    private boolean configured;
    /**
     * Panel that backButton returns to; it is set only together with the switcher, through
     * setBackButtonSwitch.
     */
    private Fadable previous;
    /**
     * Used by backButton and copied into each animation task when that task starts, so a later
     * setSwitcher call does not reach a task that is already running.
     */
    private Switcher switcher;
    private boolean ignoreAutoComponentSettings;
    private boolean ignoreEdges;
    /**
     * Window that close() hides.
     */
    private Window parentUI;
    private int gradientDepth;
    private boolean includeGradient;
    private String themeKey;
    /**
     * Drawing offset in pixels applied in paintComponent; stretchTo writes it and
     * getCurrentTranslation reads it back, which is how the animation tasks track their progress.
     */
    private double translateX;
    private double translateY;

    public AbstractHarmonyThemePanel() {
        alpha = 1.0f;
        // Not opaque, so Swing does not fill the background, and whatever lies beneath shows
        // through when alpha is below 1 or the content is moved away.
        setOpaque(false);
        // Both showing and resizing route to doSurfaceProcessing; after the first call, the
        // configured flag makes later calls do nothing.
        addComponentListener(new

                ComponentAdapter() {

                    @Override
                    public void componentShown(ComponentEvent evt
                    ) {
                        formComponentShown(evt);
                    }

                    @Override
                    public void componentResized(ComponentEvent e
                    ) {
                        formComponentShown(e);
                    }
                });
    }

    @Override
    public void loadPanelResources() {
    }

    @Override
    public void refreshView() {

    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        doSurfaceProcessing();
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setBackButtonSwitch(Switcher sw, Fadable previous) {
        this.switcher = sw;
        this.previous = previous;
    }

    /**
     * Does nothing until setBackButtonSwitch has supplied both values; setSwitcher alone is not
     * enough, because previous stays null.
     */
    public void backButton() {
        if (switcher != null && previous != null) {
            switcher.fadeThruPanels(previous);
        }
    }

    /**
     * Always grants access; a subclass can override this to refuse.
     */
    @Override
    public boolean checkAccess() {
        return true;
    }

    public boolean isIgnoreAutoComponentSettings() {
        return ignoreAutoComponentSettings;
    }

    public void setIgnoreAutoComponentSettings(boolean ignoreAutoComponentSettings) {
        this.ignoreAutoComponentSettings = ignoreAutoComponentSettings;
        doSurfaceProcessing();
    }

    private void updateJGoodiesUI(Component c) {
        try {
            UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
        } catch (IllegalAccessException | InstantiationException | UnsupportedLookAndFeelException | ClassNotFoundException ex) {
        }
        SwingUtilities.updateComponentTreeUI(c);
    }

    /**
     * Looks only at the direct children present when it is called, so editors inside nested panels
     * or added later get no menu, and each call adds one more listener per editor. The menu opens
     * at the click point, in the clicked component's coordinates.
     */
    public void enableRightClickMenuOnEditors(final JPopupMenu act) {

        Component[] kids = getComponents();
        for (int i = 0; i < kids.length; i++) {
            final Component component = kids[i];

            if (component instanceof JTextArea) {
                component.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (SwingUtilities.isRightMouseButton(e)) {
                            act.show(component, e.getX(), e.getY());
                        }
                    }
                });
            } else if (component instanceof JTextField) {
                component.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if (SwingUtilities.isRightMouseButton(e)) {
                            act.show(component, e.getX(), e.getY());
                        }
                    }
                });
            }
        }
    }

    private void doSurfaceProcessing() {
        if (ignoreAutoComponentSettings) {
        }
        if (!configured) {
            configured = true;
            /**
             * If not configured, we loop through all the components looking for
             * fields to set up to appropriate specificaitons. If any of these
             * components are already setup from previous loops or revisiting
             * panels, we simply leave them alone.
             */
            Component[] kids = getComponents();
            // getComponents returns direct children only, so fields inside nested containers are
            // not restyled.
            for (int i = 0; i < kids.length; i++) {
                Component component = kids[i];
                // Only JMenuItem and JComboBox children are changed: both get a plain 11-point
                // Segoe UI font, and combo boxes also get a 1-pixel empty border. The other
                // branches leave their components as they are.
                if (component instanceof JLabel) {

                } else if (component instanceof JTextField) {
                } else if (component instanceof JButton) {
                } else if (component instanceof JToggleButton) {
                } else if (component instanceof JMenuItem) {
                    ((JMenuItem) component).setFont(new java.awt.Font("Segoe UI", 0, 11));
                } else if (component instanceof JComboBox) {
                    ((JComboBox) component).setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                    ((JComboBox) component).setFont(new java.awt.Font("Segoe UI", 0, 11));
                } else if (component instanceof JCheckBox) {

                }
            }
        }
    }

    /**
     * Passing false lets the next show or resize restyle the children again.
     */
    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    /**
     * Clears only the direct JTextField and JTextArea children; nested containers and other
     * inputs, such as combo boxes, keep their values.
     */
    public final void resetFields() {
        Component[] kids = getComponents();
        for (int i = 0; i < kids.length; i++) {
            Component component = kids[i];
            if (component instanceof JTextField) {
                ((JTextField) component).setText("");
            }
            if (component instanceof JTextArea) {
                ((JTextArea) component).setText("");
            }
        }
    }

    /**
     * Takes effect only on the next paint; fade() requests that repaint.
     */
    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isIgnoreEdges() {
        return ignoreEdges;
    }

    public void setIgnoreEdges(boolean ignoreEdges) {
        this.ignoreEdges = ignoreEdges;
    }

    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Hides the owning window without disposing it, and does nothing before setParentUI has been
     * called.
     */
    public void close() {
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    @Override
    public void fade() {

        // The caller drives a fade by changing alpha and then calling this method; for example,
        // setAlpha(0.5f) followed by fade() repaints the content at half opacity.
        repaint();
    }

    public String getThemeKey() {
        return themeKey;
    }

    public void setThemeKey(String themeKey) {
        this.themeKey = themeKey;
    }

    public int getGradientDepth() {
        return gradientDepth;
    }

    public boolean isIncludeGradient() {
        return includeGradient;
    }

    /**
     * Only records the flag and the depth for subclasses to read; removeGradientPanel clears the
     * flag but keeps the depth.
     */
    public void addGradientPanel(int depth) {
        includeGradient = true;
        this.gradientDepth = depth;
    }

    public void removeGradientPanel() {
        includeGradient = false;
    }

    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);

        Graphics2D g2d = ((Graphics2D) g);
        // An alpha outside 0..1 would make AlphaComposite.getInstance throw
        // IllegalArgumentException, so such values fall back to the composite already set.
        if (alpha >= 0 && alpha <= 1.0f) {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        }
        // The translation is applied before paintFurther, so subclasses draw at their usual
        // coordinates and appear shifted; a translateY of -40 draws everything 40 pixels higher.
        // The width and height passed on are the unshifted size.
        g2d.translate(translateX, translateY);
        paintFurther(g2d, getWidth(), getHeight());
    }

    private void translateNested(Component c) {
        if (c instanceof JComponent) {
            JComponent jComponent = (JComponent) c;
            Component[] kids = jComponent.getComponents();
            for (int i = 0; i < kids.length; i++) {
                Component component = kids[i];
                component.getGraphics().translate((int) translateX, (int) translateY);
                translateNested(component);
            }
        } else {
            c.getGraphics().translate((int) translateX, (int) translateY);
        }
    }

    /**
     * Hook for subclass drawing; it is called with alpha and offset already applied.
     */
    protected void paintFurther(Graphics2D g, int width, int height) {
    }

    @Override
    public void onFade() {

    }

    @Override
    public JPanel getThisPanel() {
        return this;
    }

    /**
     * Starts true and changes only through setCancelled; cancelAction reports it.
     */
    private boolean cancelled = true;
    /**
     * One Timer per panel. Each animation start cancels the old Timer and makes a new one, because
     * a cancelled java.util.Timer refuses new tasks. Timer(false) runs the ticks on a non-daemon
     * background thread, not on the Swing event thread.
     */
    private Timer fadeTimer;
    /**
     * Created lazily by slideUpPanel or slideHorizontalUpPanel as the zero-size replacement panel;
     * the slide-down methods do nothing while it is null.
     */
    private PlainThemePanel plain;
    private FadeCompletionListener listener;

    public boolean cancelAction() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void cleanUpResources() {
    }

    @Override
    public void turnBy(double angle) {

    }

    @Override
    public double getCurrentAngle() {
        return 0;
    }

    /**
     * Despite the parameter names, the values become the drawing offset, not a size: stretchTo(0,
     * -120) moves the painted content 120 pixels up. The repaint makes each animation tick
     * visible.
     */
    @Override
    public void stretchTo(double width, double height) {
        translateY = height;
        translateX = width;
        repaint();
    }

    @Override
    public Rectangle getCurrentDimension() {
        return getBounds();
    }

    @Override
    public Point getCurrentTranslation(boolean reverse) {

        // The reverse flag is ignored. Casting truncates toward zero, so -7.9 becomes -7; this
        // loses nothing for the 5-pixel steps the tasks take from whole numbers.
        return new Point((int) translateX, (int) translateY);
    }

    @Override
    public Fadable getAttachedPanel() {
        return this;
    }

    @Override
    public void setSwitcher(Switcher switcher) {
        this.switcher = switcher;
    }

    private static class StretchTimer extends TimerTask {

        /**
         * Timer task that moves a Stretchable by 5 pixels per tick, vertically unless isHorizontal
         * is overridden to return true. The forward phase moves panel. At the displacement, with
         * both a switcher and a replacePanel present, it switches and flips reverse, so later
         * ticks of the same task move replacePanel back to 0; otherwise it cancels the Timer it
         * holds.
         */
        protected Stretchable panel;
        protected Timer timer;
        protected int displacement;
        protected Stretchable replacePanel;
        protected Switcher switcher;
        protected boolean reverse;

        /**
         * Starts in the forward direction.
         */
        public StretchTimer(Stretchable panel, Stretchable replacePanel, Timer timer, int displacement) {
            this(panel, replacePanel, timer, displacement, false);
        }

        public void setSwitcher(Switcher switcher) {
            this.switcher = switcher;
        }

        public StretchTimer(Stretchable panel, Stretchable replacePanel, Timer timer, int displacement, boolean reverse) {
            this.panel = panel;
            this.timer = timer;
            this.displacement = displacement;
            this.replacePanel = replacePanel;
            this.reverse = reverse;
        }

        /**
         * Returns false here; the horizontal starters use anonymous subclasses that return true.
         */
        public boolean isHorizontal() {
            return false;
        }

        @Override
        public void run() {

            // Progress is read back from the panel's translation on every tick, so the task keeps
            // no counter of its own.
            Point cdim = panel.getCurrentTranslation(reverse);
            if (isHorizontal()) {
                if (reverse) {
                    if (replacePanel != null) {
                        cdim = replacePanel.getCurrentTranslation(reverse);
                    }
                    // Snaps to 0 once within 3 pixels, because 5-pixel steps seldom land exactly
                    // on 0: from 402 the values run 397 down to 7, then 2, and 2 is set to 0. The
                    // moved panel is then made visible and the switcher moves to the replacement.
                    if (cdim.getX() <= 3.0) {
                        timer.cancel();
                        timer = null;
                        if (replacePanel != null) {
                            replacePanel.stretchTo(0.0, cdim.getY());
                        } else {
                            panel.stretchTo(0.0, cdim.getY());
                        }
                        panel.getAttachedPanel().getThisPanel().setVisible(true);
                        if (switcher != null && replacePanel != null) {
                            switcher.fadeThruPanels(replacePanel.getAttachedPanel());
                        }

                        return;
                    }
                    if (replacePanel != null) {
                        replacePanel.stretchTo(cdim.getX() - 5.0, cdim.getY());
                        // Direct children that are themselves Stretchable get the same offset, so
                        // nested Stretchable panels shift along with their parent.
                        Component[] kids = replacePanel.getAttachedPanel().getThisPanel().getComponents();
                        for (int i = 0; i < kids.length; i++) {
                            Component component = kids[i];
                            if (component instanceof Stretchable) {
                                Stretchable st = (Stretchable) component;
                                st.stretchTo(cdim.getX() - 5.0, cdim.getY());
                            }
                        }
                    } else {
                        panel.stretchTo(cdim.getX() - 5.0, cdim.getY());
                    }
                } else {
                    System.out.println("cdim.getX(): " + cdim.getX() + ", displacement: " + displacement);
                    // Forward horizontal motion grows X: with displacement 300 the ticks read 0, 5
                    // and so on up to 300. At 300 the replacement is placed at 300, and reverse
                    // starts the return on the next tick.
                    if (cdim.getX() >= displacement) {
                        if (switcher != null && replacePanel != null) {
                            switcher.fadeThruPanels(replacePanel.getAttachedPanel());
                            replacePanel.stretchTo(displacement, cdim.getY());
                            reverse = true;

                        } else {
                            timer.cancel();
                            timer = null;
                        }
                        return;
                    }
                    panel.stretchTo(cdim.getX() + 5.0, cdim.getY());
                    Component[] kids = panel.getAttachedPanel().getThisPanel().getComponents();
                    for (int i = 0; i < kids.length; i++) {
                        Component component = kids[i];
                        if (component instanceof Stretchable) {
                            Stretchable st = (Stretchable) component;
                            st.stretchTo(cdim.getX() + 5.0, cdim.getY());
                        }
                    }
                }
            } else {
                if (reverse) {
                    if (replacePanel != null) {
                        cdim = replacePanel.getCurrentTranslation(reverse);
                    }
                    // Stops at 0. Each tick adds 5 but never steps past 0, e.g. -12, -7, -2, 0.
                    if (Math.abs(cdim.getY()) <= 0.0) {
                        timer.cancel();
                        timer = null;
                        return;
                    }
                    if (replacePanel != null) {
                        replacePanel.stretchTo(cdim.getX(), Math.min(0.0, cdim.getY() + 5.0));
                    } else {
                        panel.stretchTo(cdim.getX(), Math.min(0.0, cdim.getY() + 5.0));
                    }
                } else {
                    // Vertical forward motion makes Y more negative by 5 per tick. A starting Y of
                    // 0 is never tested against the limit, so even a displacement of 0 takes one
                    // step to -5. With displacement 100, the tick that reads -100 places the
                    // replacement there and switches.
                    if (cdim.getY() < 0) {
                        if (cdim.getY() <= -displacement) {
                            if (switcher != null && replacePanel != null) {
                                replacePanel.stretchTo(cdim.getX(), -displacement);
                                switcher.fadeThruPanels(replacePanel.getAttachedPanel());
                                reverse = true;

                            } else {
                                timer.cancel();
                                timer = null;
                            }
                            return;
                        }
                    }

                    panel.stretchTo(cdim.getX() - 0.0, cdim.getY() - 5.0);

                }
            }
        }
    }

    /**
     * The slide out timer simply translates its target panel up the screen.
     * To extend this, users can provide a Stretchble panel with a new panel or
     * mask so that when slider out animation occurs, the user can "return" to
     * the panel in question.
     */
    private static class SlideOutTimer extends StretchTimer {

        public SlideOutTimer(Stretchable panel, Stretchable replacePanel, Timer timer, int displacement, boolean reverse) {
            super(panel, replacePanel, timer, displacement, reverse);
        }

        public SlideOutTimer(Stretchable panel, Stretchable replacePanel, Timer timer, int displacement) {
            super(panel, replacePanel, timer, displacement);
        }

        @Override
        public void run() {

            // The horizontal branch below is skipped whenever isHorizontal returns false.
            Point cdim = panel.getCurrentTranslation(reverse);
            if (isHorizontal()) {
                if (reverse) {
                    if (replacePanel != null) {
                        cdim = replacePanel.getCurrentTranslation(reverse);
                    }
                    if (Math.abs(cdim.getX()) <= 0.0) {
                        timer.cancel();
                        timer = null;
                        return;
                    }
                    if (replacePanel != null) {
                        replacePanel.stretchTo(cdim.getX() + 5.0, cdim.getY());
                    } else {
                        panel.stretchTo(cdim.getX() + 5.0, cdim.getY());
                    }
                } else {
                    System.out.println(cdim.getY());
                    if (cdim.getX() < 0) {
                        if (cdim.getX() <= -displacement) {
                            if (switcher != null && replacePanel != null) {

                                replacePanel.stretchTo(-displacement, cdim.getY());
                                switcher.fadeThruPanels(replacePanel.getAttachedPanel());
                                reverse = true;

                            }
                            return;
                        }
                    }

                    panel.stretchTo(cdim.getX() - 5.0, cdim.getY());
                }
            } else {
                if (reverse) {
                    // Reverse vertical motion moves panel itself down by 5 per tick and stops on a
                    // tick that reads exactly 0. While Y is still at or beyond -displacement, it
                    // asks the switcher to show panel again; starting from -300 with displacement
                    // 300, that happens on the first tick.
                    if (cdim.getY() <= -displacement && switcher != null) {
                        switcher.fadeThruPanels(panel.getAttachedPanel());
                    }
                    if (Math.abs(cdim.getY()) <= 0.0) {
                        timer.cancel();
                        timer = null;
                        return;
                    }
                    panel.stretchTo(cdim.getX(), cdim.getY() + 5.0);

                } else {
                    if (cdim.getY() < 0) {
                        // Unlike StretchTimer, reaching the displacement always ends this task,
                        // even after switching. reverse is set, but no later tick runs, so sliding
                        // back needs a separate reverse run such as slideDownPanel.
                        if (cdim.getY() <= -displacement) {
                            if (switcher != null && replacePanel != null) {
                                replacePanel.stretchTo(cdim.getX(), -displacement);
                                switcher.fadeThruPanels(replacePanel.getAttachedPanel());
                                reverse = true;
                                timer.cancel();
                                timer = null;
                            } else {
                                timer.cancel();
                                timer = null;
                            }
                            return;
                        }
                    }

                    panel.stretchTo(cdim.getX() - 0.0, cdim.getY() - 5.0);

                }
            }
        }
    }

    /**
     * Method sets panel to visible and begins "drop" process. pass a
     * stretchable replacePanel in order to have the panel switch to that panel
     * after performing translation.
     *
     * @param displacement
     * @param replacePanel
     */
    public void placePanel(int displacement, Stretchable replacePanel) {

        // Made visible first so that the movement can be seen from the first tick.
        setVisible(true);
        // Cancelling the old Timer stops any slide still running on this panel before the new one
        // starts; calling cancel again on a Timer its task already cancelled has no effect.
        if (fadeTimer == null) {
            fadeTimer = new Timer(false);
        } else {
            fadeTimer.cancel();
            fadeTimer = null;
            fadeTimer = new Timer(false);
        }

        // Starts in reverse, so the vertical task moves replacePanel, or this panel when
        // replacePanel is null, down from a negative Y. It steps by 5 every 10 ms after a 2 ms
        // delay until Y is 0, then stops without calling the switcher.
        StretchTimer timing = new StretchTimer(this, replacePanel, fadeTimer, displacement, true);
        timing.setSwitcher(switcher);

        fadeTimer.scheduleAtFixedRate(timing, 2, 10);

    }

    public void placePanelHorizontal(int displacement, Stretchable replacePanel) {
        setVisible(true);
        Container panelParent = getParent();
        // Throws NullPointerException if the panel has no parent. Validating lays out the parent
        // before the slide begins.
        panelParent.validate();
        if (fadeTimer == null) {
            fadeTimer = new Timer(false);
        } else {
            fadeTimer.cancel();
            fadeTimer = null;
            fadeTimer = new Timer(false);
        }

        // Reverse horizontal run: X shrinks by 5 every 10 ms until it is within 3 of 0. Then this
        // panel is made visible and, if a switcher is set, it moves to replacePanel.
        StretchTimer timing = new StretchTimer(this, replacePanel, fadeTimer, displacement, true) {

            @Override
            public boolean isHorizontal() {
                return true;
            }

        };
        timing.setSwitcher(switcher);

        fadeTimer.scheduleAtFixedRate(timing, 2, 10);

    }

    @Override
    public void slideUpPanel() {
        int displacement = getHeight();
        if (plain == null) {
            // plain is reused across calls and reset to zero size at the origin each time. It
            // becomes the panel the switcher moves to once this panel has moved up by its full
            // height.
            plain = new PlainThemePanel();
        }
        plain.setLocation(0, 0);
        plain.setSize(new Dimension(0, 0));
        plain.setPreferredSize(new Dimension(0, 0));
        slideUpPanel(this, displacement, false, plain);
    }

    public void slideHorizontalUpPanel() {
        // Slides this panel right by its own width; with a switcher set, the same task then brings
        // plain from that width back to 0.
        int displacement = getWidth();
        if (plain == null) {
            plain = new PlainThemePanel();
        }
        plain.setPreferredSize(new Dimension(0, 0));
        this.displacePanelHorizontal(displacement, false, plain);
    }

    @Override
    public void slideDownPanel() {
        if (plain == null) {
            return;
        }
        int displacement = getHeight();
        // Uses the same height as the up slide, but with reverse true, so the SlideOutTimer moves
        // this panel back down toward 0 and switches back to it on the first tick.
        slideUpPanel(this, displacement, true, plain);
    }

    public void slideHorizontalDownPanel() {
        if (plain == null) {
            return;
        }
        int displacement = plain.getWidth();
        plain.setPreferredSize(new Dimension(0, 0));
        // The animation runs on plain's own timer and switcher, with this panel as the
        // replacement; if plain has no switcher, the run simply stops at the displacement.
        plain.displacePanelHorizontal(displacement, false, this);
    }

    public void displacePanel(int displacement, boolean reverse) {
        displacePanel(displacement, reverse, null);
    }

    public void displacePanel(Stretchable currPanel, int displacement, boolean reverse, Stretchable replacePanel) {
        // Same single-timer replacement as placePanel.
        if (fadeTimer == null) {
            fadeTimer = new Timer(false);
        } else {
            fadeTimer.cancel();
            fadeTimer = null;
            fadeTimer = new Timer(false);
        }

        StretchTimer timing;
        timing = new StretchTimer(currPanel, replacePanel, fadeTimer, displacement, reverse);

        timing.setSwitcher(switcher);

        // The current panel advances 5 pixels every 8 ms, with a 2 ms initial delay.
        fadeTimer.scheduleAtFixedRate(timing, 2, 8);
    }

    protected void slideUpPanel(Stretchable currPanel, int displacement, boolean reverse, Stretchable replacePanel) {
        if (fadeTimer == null) {
            fadeTimer = new Timer(false);
        } else {
            fadeTimer.cancel();
            fadeTimer = null;
            fadeTimer = new Timer(false);
        }

        StretchTimer timing;

        // The only starter that uses SlideOutTimer; it ticks every 7 ms.
        timing = new SlideOutTimer(currPanel, replacePanel, fadeTimer, displacement, reverse);
        timing.setSwitcher(switcher);

        fadeTimer.scheduleAtFixedRate(timing, 2, 7);
    }

    public void displacePanel(int displacement, boolean reverse, Stretchable replacePanel) {

        displacePanel(this, displacement, reverse, replacePanel);
    }

    public void displacePanelHorizontal(int displacement, boolean reverse, Stretchable replacePanel) {
        if (fadeTimer == null) {
            fadeTimer = new Timer(false);
        } else {
            fadeTimer.cancel();
            fadeTimer = null;
            fadeTimer = new Timer(false);
        }

        StretchTimer timing;
        timing = new StretchTimer(this, replacePanel, fadeTimer, displacement, reverse) {
            @Override
            public boolean isHorizontal() {
                return true;
            }
        };
        timing.setSwitcher(switcher);
        // larger displacements run with a shorter period
        long speed = (long) (10 - Math.log10(displacement));
        System.out.println("Spead Adjust: " + speed);

        // Starts with no initial delay, unlike the other starters.
        fadeTimer.scheduleAtFixedRate(timing, 0, speed);
    }

    @Override
    public void displacePanel(int displacement) {
        displacePanel(displacement, null);
    }

    @Override
    public void displacePanel(Stretchable replacePanel) {
        // Defaults the displacement to the panel's current height, which is a full slide off.
        displacePanel(getHeight(), false, replacePanel);
    }

    @Override
    public void setCompletionListener(FadeCompletionListener l) {
        this.listener = l;
    }

    @Override
    public FadeCompletionListener getCompletionListener() {
        return listener;

    }

    @Override
    public void displacePanel(int displacement, Stretchable replacePanel) {
        displacePanel(displacement, false, replacePanel);
    }

    @Override
    public void displacePanelHorizontal(int displacement, Stretchable replacePanel) {
        displacePanelHorizontal(displacement, false, replacePanel);
    }

    @Override
    public void displacePanelHorizontal(Stretchable replacePanel) {
        // Defaults the displacement to the panel's current width.
        displacePanelHorizontal(getWidth(), false, replacePanel);
    }

    @Override
    public void displacePanelHorizontalReverse(int displacement, Stretchable replacePanel) {
        displacePanelHorizontal(displacement, true, replacePanel);

    }

}
