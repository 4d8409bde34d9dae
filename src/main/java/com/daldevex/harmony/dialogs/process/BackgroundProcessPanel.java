/*
 * Swing panel that shows a spinning wheel and a short message while background jobs run.
 * runProcess starts a worker thread that wraps the job in BackgroundProcess, which calls
 * doProcessing first and later posts stopProcessing to the event thread. Both of those methods
 * share a job counter and a java.util.Timer under the panel's lock. The first job starts the
 * timer, which turns the angle every 20 ms and repaints, and the last stop cancels the timer and
 * hides the panel.
 */
package com.daldevex.harmony.dialogs.process;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.panels.Stretchable;
import com.daldevex.harmony.resources.icons.IconResources;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class BackgroundProcessPanel extends AbstractHarmonyThemePanel
        implements BackgroundProcessFeedbackControl
{

    /**
     * Full-screen snapshot filled by updateBackground; it stays null until a capture succeeds.
     */
    private BufferedImage appback;

    /**
     * Shared instance, created not busy through the private constructor; the public constructor
     * builds independent panels.
     */
    private static final BackgroundProcessPanel INSTANCE = new BackgroundProcessPanel(false);
    private javax.swing.JProgressBar progBar;
    /**
     * Most recently started worker; each runProcess call replaces it, so killProcess reaches only
     * the latest job.
     */
    private Thread workingThread;
    private String messageTip;
    private JDialog parentUI;
    /**
     * Volatile because the worker thread writes it through doProcessing while paintFurther reads
     * it on the event thread.
     */
    private volatile boolean processBusy;
    private Timer fadeTimer;
    /**
     * Number of doProcessing calls not yet matched by stopProcessing while the timer runs; guarded
     * by the panel's monitor.
     */
    private int activeJobs;
    /**
     * Wheel rotation in degrees; StretchTimer lowers it by 2.5 on each tick, so it keeps growing
     * more negative.
     */
    private double currentProcessImageAngle;


    public BackgroundProcessPanel()
    {
        this(false);
    }

    private BackgroundProcessPanel(boolean ops)
    {
        setProcessBusy(ops);
        setOpaque(false);
    }

    public static BackgroundProcessPanel getInstance()
    {
        return INSTANCE;
    }

    public void runProcess(Runnable job)
    {
        workingThread = new Thread(new BackgroundProcess(this, job));
        workingThread.start();
    }

    public void killProcess()
    {
        try
        {
            // Interrupting stops the job only if it checks for or blocks on interruption. join
            // then waits for the worker to end, but the hide is posted to the event thread and may
            // still be pending.
            workingThread.interrupt();
            workingThread.join();
        }
        catch (InterruptedException e)
        {}
    }

    public String getMessageTip()
    {
        return messageTip;
    }

    public javax.swing.JProgressBar getProgBar()
    {
        return progBar;
    }

    public void setProgBar(javax.swing.JProgressBar progBar)
    {
        this.progBar = progBar;
    }

    public void setMessageTip(String messageTip, javax.swing.JProgressBar progBar)
    {
        this.messageTip = messageTip;
        this.progBar = progBar;
    }


    public void runProcess(Runnable job, String messageTip)
    {
        this.messageTip = messageTip;
        workingThread = new Thread(new BackgroundProcess(this, job));
        workingThread.start();
    }


    public JDialog getParentUI()
    {
        return parentUI;
    }

    public void setParentUI(JDialog parentUI)
    {
        this.parentUI = parentUI;
    }

    public void updateBackground()
    {

        try
        {
            Robot robot = new Robot();
            Toolkit tk = Toolkit.getDefaultToolkit();
            Dimension dim = tk.getScreenSize();
            // Captures a rectangle the size of the default screen from the origin. Creating a
            // Robot fails in headless environments, and that exception is only printed.
            appback = robot.createScreenCapture(new Rectangle(0, 0, (int) dim.getWidth(), (int) dim.getHeight()));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    protected void paintFurther(Graphics2D g2d, int width, int height)
    {
        super.paintFurther(g2d, width, height);
        // getLocationOnScreen throws when the component is not showing, so painting stops here.
        if (!isShowing())
        {
            return;
        }

        Point pos = getLocationOnScreen();

        Point offset = new Point(-pos.x, -pos.y);

        g2d.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        if (processBusy)
        {
            // Draw the wheel icon rotated about the panel's centre
            Image image = IconResources.get().findIcon("wheel", IconResources.SizeType.ICON_64);
            AffineTransform origXform = g2d.getTransform();
            AffineTransform newXform = (AffineTransform) origXform.clone();
            // Rotating about the panel centre while the image is drawn centred makes the wheel
            // spin in place.
            int xRot = (getWidth() / 2);
            int yRot = (getHeight() / 2);
            newXform.rotate(Math.toRadians(currentProcessImageAngle), xRot, yRot);
            g2d.setTransform(newXform);
            int x = (getWidth() - image.getWidth(this)) / 2;
            int y = (getHeight() - image.getHeight(this)) / 2;
            g2d.drawImage(image, x, y, this);
            // Restore the unrotated transform so the text below is drawn level.
            g2d.setTransform(origXform);
        }

        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
        if (messageTip == null)
        {
            g2d.drawString("Running Data Processes...", 3, 30);
        }

        else
        {
            // Tips over 25 characters become their first 23 characters plus an ellipsis, so a
            // 30-character tip shows as 26 characters.
            g2d.drawString(messageTip.length() <= 25 ? messageTip : messageTip.substring(0, 23) + "...", 3, 30);
        }
        g2d.drawString("Please Wait", 3, 40);
    }

    /**
     * Shows the panel and starts the wheel animation; if it is already running, counts the extra job so
     * the animation keeps going until every job has stopped.
     */
    public synchronized void doProcessing()
    {
        if (fadeTimer == null)
        {
            activeJobs = 1;
            // Non-daemon timer thread; until stopProcessing cancels it, it keeps the JVM alive.
            fadeTimer = new Timer(false);
            setVisible(true);
            processBusy = true;
            StretchTimer timing = new StretchTimer(this);
            // The first tick comes after 2 ms, then one every 20 ms. At 2.5 degrees per tick the
            // wheel turns 125 degrees per second, a full turn in about 2.9 seconds.
            fadeTimer.scheduleAtFixedRate(timing, 2, 20);
        }
        else
        {
            // Nested start while the wheel already spins: only count it, so the animation lasts
            // until the matching stop.
            activeJobs++;
        }
    }

    private static final class StretchTimer extends TimerTask
    {

        private Stretchable panel;

        public StretchTimer(Stretchable panel)
        {
            this.panel = panel;
        }

        public void run()
        {
            // Runs on the timer's own thread rather than the Swing event thread; turnBy stores the
            // angle and requests a repaint.
            panel.turnBy(panel.getCurrentAngle() - 2.5); // counter-clockwise
        }
    }

    public synchronized void stopProcessing()
    {
        // With several jobs counted, a stop only decrements the count; two starts need two stops
        // before the timer is cancelled.
        if (fadeTimer != null && activeJobs > 1)
        {
            activeJobs--;
            return;
        }
        // Cleared even when no timer exists, so an unmatched stop still halts the wheel drawing.
        processBusy = false;
        if (fadeTimer != null)
        {
            fadeTimer.cancel();
            fadeTimer = null;
            activeJobs = 0;
            processBusy = false;

            // Visual feedback must be turned off as well...
            if (progBar != null)
            {
                // The progress bar supplied by the caller is hidden together with the panel.
                progBar.setVisible(false);
            }
            repaint();
            setVisible(false);
        }
    }


    public void turnBy(double angle)
    {
        // Stores an absolute angle, not a delta, so callers pass the new angle itself.
        currentProcessImageAngle = angle;
        repaint();
    }


    public double getCurrentAngle()
    {
        return currentProcessImageAngle;
    }

    public double getCurrentProcessImageAngle()
    {
        return currentProcessImageAngle;
    }

    public void setCurrentProcessImageAngle(double currentProcessImageAngle)
    {
        this.currentProcessImageAngle = currentProcessImageAngle;
    }

    public boolean isProcessBusy()
    {
        return processBusy;
    }

    public void setProcessBusy(boolean processBusy)
    {
        this.processBusy = processBusy;
    }
}
