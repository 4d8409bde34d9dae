/*
 * Semi-transparent bar that paints a tiled image with a centred text message and reports
 * double-clicks to a HideMenuListener. Each double-click flips an internal hidden flag and passes
 * the new value, with the bar, to the listener; clicks are ignored while no listener is set. The
 * start, end and unit counters are only stored and advanced by progress, and painting does not
 * read them.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.resources.images.Images;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class NiceProgressBar extends JComponent implements MouseListener {

    private String textMessage;
    private String imageLink;
    // Determinate:  User sees a progress bar and a possible cancel button
    //Indeterminate: User sees only animation, hourglass (often accompanied by message)
    private float alpha;
    // True means determinate , false indeterminate
    private boolean determinate;
    private int start, end, unit;
    private HideMenuListener listener;

    /**
     * Only mouseClicked writes this; it starts false, so the first reported state is true.
     */
    private boolean hideBar;

    public NiceProgressBar() {
        // Preferred size is 100 by 18. Alpha 0.5 draws everything half transparent. The bar
        // registers itself as its own mouse listener so double-clicks reach mouseClicked.
        setPreferredSize(new Dimension(100, 18));
        this.alpha = 0.5f;
        setTextMessage("Start");
        addMouseListener(this);
    }

    //~ Getters And  Setters-----------------------------------------------------------------------
    public boolean isDeterminate() {
        return determinate;
    }

    public HideMenuListener getListener() {
        return listener;
    }

    public void setListener(HideMenuListener listener) {
        this.listener = listener;
    }

    public void setDeterminate(boolean determinate) {
        this.determinate = determinate;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    /**
     * Adds to unit without clamping to end, so a negative argument moves it back; no repaint is
     * requested.
     */
    public void progress(int units) {
        unit += units;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        int wid = getWidth();
        int hit = getHeight();

        Graphics2D g2d = (Graphics2D) g;
        // Alpha is passed straight to AlphaComposite, so a value set outside 0 to 1 makes painting
        // throw IllegalArgumentException.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2d.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setColor(Color.white);
        // Outline inset by one pixel; the tiled image drawn next can cover it.
        g2d.drawRect(1, 1, wid - 2, hit - 2);
        // Draws the image once at every x from 0 to width - 1, each copy shifted by one pixel, so
        // a bar 100 wide makes 100 draw calls.
        for (int jy = 0; jy < wid; jy++) {
            g2d.drawImage(Images.progress_bar, jy, 0, null);
        }
        g2d.setColor(Color.black);
        // Centres the text: x is half the spare width and the baseline is (height + ascent -
        // descent) / 2, e.g. height 18, ascent 12 and descent 3 give 13. A null message throws
        // here.
        g2d.drawString(getTextMessage(),
                (wid - g2d.getFontMetrics().stringWidth(getTextMessage())) / 2,
                (hit + g2d.getFontMetrics().getAscent() - g2d.getFontMetrics().getDescent()) / 2);
    }

    // ~ Mouse Listener
    @Override
    public void mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 toggles, so a third rapid click (count 3) is ignored.
        // The flag flips before the call, so the listener receives the new state.
        if (e.getClickCount()==2&&listener!=null) {
            hideBar =!hideBar;
            listener.onDoubleTapBar(this, hideBar);
        }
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

}
