/*
 * Animates translucent wave lines over a filled panel. A java.util.Timer task changes the
 * amplitude and a phase counter, flow, every 35 ms and requests a repaint. paintComponent then
 * draws five sine- or cosine-shaped horizontal lines per pixel row from those two values. The
 * timer starts in the constructor on a non-daemon thread, so dispose must be called to cancel it
 * once the panel is no longer needed.
 */
package com.daldevex.salespoint.gui.desktop.components;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class WavePanel extends JPanel {

    private PlotTimer plottask;
    private int amplitude = 100;
    /**
     * Opacity of the background fill. Since the setter does not repaint, a change shows on the
     * next timer-driven repaint.
     */
    private float alpha = 0.5f;
    private Color color = cc;
    /**
     * Phase counter advanced by one on each tick; the paint code derives every wave's shift from
     * it.
     */
    private int flow = 150;
    private Timer timer;
    
    public WavePanel() {
        // false makes the timer thread a non-daemon, which keeps the JVM running until dispose
        // cancels it.
        timer = new Timer(false);
        plottask = new PlotTimer();
        
        setOpaque(false);
        setDoubleBuffered(true);
        
        // Simulate a rendering cycle w/ a Timer
        timer.scheduleAtFixedRate(plottask, 25, 35);
    }
    
    public float getAlpha() {
        return alpha;
    }
    
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Color getColor() {
        return color;
    }
    
    public void dispose() {
        timer.cancel();
    }
    
    public void setColor(Color color) {
        this.color = color;
    }

    public int getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(int amplitude) {
            this.amplitude = amplitude;
    }
    
    private enum Mode { ADD, SUBTRACT };

    // A Timer task
    private final class PlotTimer extends TimerTask {
        private Mode mode = Mode.ADD;
    
        public PlotTimer() {
    
        }
            // this will be called by the timer
        @Override
        public void run() {
            // Amplitude rises by one per tick from 100 until it reaches 121, falls until it
            // reaches -120, then rises again, so it swings between -120 and 121; flow grows on
            // every tick. This runs on the timer thread, not the Swing event thread, and relies on
            // repaint to schedule the drawing.
            switch (mode) {
                case ADD : {
                    setAmplitude(getAmplitude() + 1);
                    flow++;
                    repaint();
                    if (getAmplitude() > 120) {
                        mode = Mode.SUBTRACT;
                    }
                    break;
                    }
                case SUBTRACT : {
                    setAmplitude(getAmplitude() - 1);
                    flow++;
                    repaint();
                    if (getAmplitude() <= -120) {
                        mode = Mode.ADD;
                    }
                    break;
                    }
            }
        }
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    private void initComponents() {
        setBackground(new Color(255, 255, 255));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );                   
    }
    private static final Color cc = new Color(153, 204, 0);

    private boolean trip;

    public boolean isTrip() {
        return trip;
    }

    public void setTrip(boolean trip) {
        this.trip = trip;
    }

    @Override
    protected void paintComponent( Graphics g ) {
        Graphics2D g2d = (Graphics2D)g;
        synchronized(g2d) {
            int height = getHeight();
            int width = getWidth();
            // The whole panel is first filled with the fixed colour cc at the panel's alpha;
            // getColor only affects the wave lines.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            g2d.setColor(cc);
            g2d.fillRect(0, 0, getWidth(), getHeight());
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
            g2d.setColor(getColor());

            // Each row draws five lines from x 0 to an end point that swings by up to the
            // amplitude around a base of half the width, 100, 110, 130 or 150. With amplitude 100,
            // width 400, flow 180 and row 0, the inner sine of 360 degrees is 0, so the first line
            // ends at x 200. flow / 2, flow / 3 and flow / 4 are integer divisions, so those lines
            // shift only every 2, 3 or 4 ticks.
            for (int path = 0; path < height; path++ ) {
                x1 = 0;
                y1 = path;
                xx1 = getWidth()/2 + (int) (getAmplitude() * Math.sin(translateDegree((path + 100.0 * Math.sin(translateDegree(flow * 2))) / 2.0)));
                yy1 = path;
                x2 = 0;
                y2 = path;
                xx2 = 100 + (int) (getAmplitude() * Math.cos(translateDegree((path + 100.0 * Math.cos(translateDegree(flow * 2))) / 2.0)));
                yy2 = path;
                x3 = 0;
                y3 = path;
                xx3 = 110 + (int) (getAmplitude() * Math.cos(translateDegree((path + 100.0 * Math.cos(translateDegree(flow / 2))) / 2.0)));
                yy3 = path;
                x4 = 0;
                y4 = path;
                xx4 = 130 + (int) (getAmplitude() * Math.cos(translateDegree((path + 100.0 * Math.cos(translateDegree(flow / 3))) / 2.0)));
                yy4 = path;
                x5 = 0;
                y5 = path;
                xx5 = 150 + (int) (getAmplitude() * Math.cos(translateDegree((path + (path + 50) * Math.cos(translateDegree(flow / 4))) / 2.0)));
                yy5 = path;
                g2d.drawLine(x1, y1, xx1, yy1);
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
                g2d.setColor(Color.orange);
                g2d.drawLine(x2, y2, xx2, yy2);
                g2d.drawLine(x3, y3, xx3, yy3);
                g2d.drawLine(x4, y4, xx4, yy4);
                g2d.drawLine(x5, y5, xx5, yy5); 
            }
        }
    }

     public String getFileName() {
            StringBuffer name = new StringBuffer();
            name.append("text_");
            name.append(".gif");
            return name.toString();
        }


     public byte[] getImageBytes() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(null, "gif", out);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return out.toByteArray();
    }

     /**
      * Converts degrees to radians, so 180 gives PI.
      */
     private double translateDegree(double value) {
            return (value * Math.PI / 180);
     }

     /**
      * Line end points are kept as fields and overwritten on every row of every paint; no other
      * method reads them.
      */
     int x1 = 0;
     int y1 = 0;
     int xx1 = 0;
     int yy1 = 0;
     int x2 = 0;
     int y2 = 0;
     int xx2 = 0;
     int yy2 = 0;
     int x3 = 0;
     int y3 = 0;
     int xx3 = 0;
     int yy3 = 0;
     int x4 = 0;
     int y4 = 0;
     int xx4 = 0;
     int yy4 = 0;
     int x5 = 0;
     int y5 = 0;
     int xx5 = 0;
     int yy5 = 0;
}
