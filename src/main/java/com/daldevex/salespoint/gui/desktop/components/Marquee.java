/*
 * Translucent status strip that draws an icon and a message string. While the component is
 * displayable, a daemon java.util.Timer calls fade(true) every two seconds, which enables drawing
 * and queues a repaint; nothing is drawn before the first tick. Alpha is set from outside and
 * applied only when it lies within 0 to 1. The Runnable loop advances a scroll offset every 120 ms
 * and resets it once it passes the message width.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;

public class Marquee extends JComponent implements Runnable, MouseListener {

    Thread t;

    // Marquee content message.
    private String msg;
    // width of message
    int msgWidth;
    /**
     * yLoc is the text baseline, 15 pixels below the top edge.
     */
    int pos,yLoc=15;
    
    public Marquee() {
        msg = "---";

        // tempWait keeps the initial placeholder message, returned later by getTempWait.
        tempWait = msg.toString();
        setOpaque(false);
        setPreferredSize(new Dimension(200, 40));
        setForeground(new Color(255, 255, 204));
        setFont(UIFonts.get("TAHOMA_0_13"));
        
        this.toDraw = ImageResources.get().findIconImage("up24.png");
        this.alpha = 1;
    }
    int deduct = 0;
    private float alpha;
    private Image toDraw;
    private Timer fadeTimer;

    /**
     * The timer is created only when none exists, so repeated add calls do not stack tasks. The
     * first tick comes after 200 ms, then every 2000 ms at a fixed rate. As a daemon, the timer
     * does not keep the JVM alive.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        if (fadeTimer == null) {
            fadeTimer = new Timer(true);
            fadeTimer.scheduleAtFixedRate(new FadeMessagesTask(this), 200, 2000L);
        }
    }

    /**
     * Cancels the timer and nulls it so a later addNotify creates a fresh one, since a cancelled
     * java.util.Timer cannot schedule again.
     */
    @Override
    public void removeNotify() {
        super.removeNotify();
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer = null;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2d = (Graphics2D) g;
        // Out-of-range alpha is skipped rather than handed to AlphaComposite, which rejects values
        // outside 0 to 1; the Graphics then keeps its existing composite.
        if (this.alpha >= 0.0f && this.alpha <= 1.0f) {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
        }

        // The icon is drawn at x 20 and the text at x 40 on baseline yLoc.
        if (adjust) {
            g.drawImage(toDraw, 20, 0, this);
            g.drawString(msg, 40, yLoc);
        }
    }

    // Gets and sets for fadable effect
    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Despite the name, the whole message is replaced by the argument with each "Double Click
     * Here" rewritten; replaceAll reads the phrase as a regex, which matches literally because it
     * has no special characters.
     */
    public void appendToMessage(String add) {
        msg = add.replaceAll("Double Click Here", "Double Click This Message on Events Window");
    }

    public String getTempWait() {
        return tempWait;
    }
    private String tempWait;
    private boolean adjust;

    /**
     * Runs on the timer thread rather than the event thread; repaint only queues a paint request.
     */
    public void fade(boolean adjustList) {
        adjust = adjustList;
        repaint();

    }

    //~ Mouse Listener
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
    //~ For Fading Effect

    private static final class FadeMessagesTask extends TimerTask {

        private Marquee fadable;
        private int fadeMode = 0;
        private float g = 10;

        public FadeMessagesTask(Marquee fadable) {
            this.fadable = fadable;
        }

        @Override
        public void run() {
          
            // Always passes true, so from the first tick onward the icon and message stay visible.
            fadable.fade(true);
        }
    }

    /**
     * Never returns: each pass repaints, moves the offset 5 pixels and sleeps 120 ms, and
     * interruptions are swallowed. Example with pos 0 and msgWidth 20: deduct goes 5, 10, 15, then
     * at 20 the test 0 - 20 <= -20 holds and it resets to 0.
     */
    @Override
    public void run() {

        do {
            repaint();
            deduct += 5;

            // pause thread
            try {
                // Thread.sleep is static, so this pauses whichever thread runs the loop.
                t.sleep(120);
            } catch (Exception e) {
            }
            if (pos - deduct <= -msgWidth) {
                deduct = 0;
            }
            // loop continuously
        } while (true);
    }
}
