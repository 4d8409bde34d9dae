/*
 * Draws a vertical strip of scaled images that scroll downward inside a transparent themed panel,
 * with black fades over the top and bottom edges. An ImageListing supplies the image links, and
 * they are loaded on the first paint, when the panel size is known, into FrameInfo records that
 * hold position, size and opacity. Each paint moves every frame down one pixel and wraps it back
 * above the panel once it passes the bottom. A java.util.Timer started in addNotify and cancelled
 * in removeNotify asks for repaints at a fixed rate, so the scroll speed follows how often
 * painting happens.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.salespoint.gui.desktop.util.PictureUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class PictureSlider extends AbstractHarmonyThemePanel{
   
    
    private static final int VC = 5;
    private int threshold;
    private Timer timer;
    private SlideTimer task;
    private float alpha;
    private ImageListing imageLister;
    private List<FrameInfo> frames;
    /**
     * Stays false until loadVitalsInfo has run; paintComponent checks it so images load once per
     * lister.
     */
    private boolean loaded;
    private int topFade;
    /**
     * Starting offset, set to minus the panel height during loading; frame n starts at presentY +
     * n * 100.
     */
    private int presentY;
    private static int lastPointY;
    
    /**
     * By default images come from the "images/" folder relative to the working directory; the
     * panel is not opaque so the parent shows through between frames.
     */
    public PictureSlider(){
        imageLister = new JPEGImageListing("images/");
        frames = new ArrayList<FrameInfo>();
        alpha = 1f;
        setOpaque(false);
    }
    
    public void setImageLister(ImageListing imageLister) {
        this.imageLister = imageLister;
        // This only forces a reload on the next paint. Frames already loaded are dropped so the
        // new ones replace them.
        frames.clear();
        loaded = false;
        repaint();
    }
    
     /**
      * Same setup as the no-argument constructor, but with a caller-supplied listing.
      */
     public PictureSlider(ImageListing listing){
        imageLister = listing;
        frames = new ArrayList<FrameInfo>();
        alpha = 1f;
        
        setOpaque(false);
    }
    
    
    /**
     * Builds one FrameInfo per link using the current width and height, so it must run after
     * layout. Example with height 400: presentY is -400, the first image starts at y -300, the
     * second at -200 and the fourth at 0. count rises before the read, so a file that fails to
     * load leaves a 100 px gap in the spacing.
     */
    private void loadVitalsInfo(){
        List<String> imageLinks = imageLister.imageLinks();
        int count = 0;
        int width = getWidth();
        int ht = getHeight();
        presentY =  0 - ht;
        int ppx = 0;
        int pos = 0;
        for(String link : imageLinks){
            try {
                count++;
                BufferedImage image = PictureUtils.resize(ImageIO.read(new File(PictureUtils.safeImageLoad(link))), 90, false);
                
                pos = presentY + (count * 100);
                // Centers the image horizontally: a 300 px panel with a 90 px image gives 105.
                ppx = (width - image.getWidth()) / 2;
                FrameInfo info = new FrameInfo(ht);
                

                info.setAlpha(1.0f);
                info.setCount(count);
                info.setImage(image);
                info.setElements(imageLinks.size());
                // The box is 4 px larger than the image, and the image is drawn 2 px inside it,
                // leaving a 2 px orange border.
                info.setEh(image.getHeight() + 4);
                info.setEw(image.getWidth() + 4);
                info.setVx(ppx);
                info.setVy(pos);
                // With height 400, a frame wraps once vy passes 400 and restarts at -415, above
                // the visible area.
                info.setTopIndex(-15 - ht);

                frames.add(info);

            } catch (IOException ex) {

                // An unreadable file is skipped, and the remaining images still load.
                ex.printStackTrace();

            }


        }
        
        // Set even when some images failed or the list was empty, so loading is not retried until
        // setImageLister.
        loaded = true;
    }
    
    public int getPresentY() {
        return presentY;
    }

    /**
     * Only the stored offset changes; frames already loaded keep their positions, since presentY
     * is read only during loading.
     */
    public void setPresentY(int presentY) {
        this.presentY = presentY;
        
        repaint();
    }
    
    

    /**
     * Per-image state: box origin (vx, vy), box size (ew, eh), opacity, the scaled image, and the
     * wrap limits threshold and topIndex.
     */
    private static final class FrameInfo implements Serializable {
        private int vx;
        private int vy;
        private int ew;
        private int eh;
        
        private int elements;
        private float alpha;
        private String pictureLink;
        private BufferedImage image;
        private int count;
        
        private int threshold;
        private int topIndex;

        public FrameInfo() {
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTopIndex() {
            return topIndex;
        }

        public void setTopIndex(int topIndex) {
            this.topIndex = topIndex;
        }
        
       
        
        /**
         * The slider uses this constructor; threshold is the y beyond which drawOnSurface wraps
         * the frame.
         */
        public FrameInfo(int threshold) {
            this.threshold = threshold;
        }

        public FrameInfo(String pictureLink) {
            this.pictureLink = pictureLink;
        }
        
        public FrameInfo(int vx, int vy, int ew, int eh) {
            this.vx = vx;
            this.vy = vy;
            this.ew = ew;
            this.eh = eh;
        }

        public BufferedImage getImage() {
            return image;
        }

        public void setImage(BufferedImage image) {
            this.image = image;
        }

       
        
        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public int getElements() {
            return elements;
        }

        public void setElements(int elements) {
            this.elements = elements;
        }

        
        public String getPictureLink() {
            return pictureLink;
        }

        public void setPictureLink(String pictureLink) {
            this.pictureLink = pictureLink;
        }
        
        
        public float getAlpha() {
            return alpha;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }
        
        
        
        public int getEw() {
            return ew;
        }

        public void setEw(int ew) {
            this.ew = ew;
        }

        public int getEh() {
            return eh;
        }

        public void setEh(int eh) {
            this.eh = eh;
        }
        
        
        
        public int getVx() {
            return vx;
        }

        public void setVx(int vx) {
            this.vx = vx;
        }

        
        public int getVy() {
            return vy;
        }

        public void setVy(int vy) {
            this.vy = vy;
        }
        
        /**
         * The wrap check comes before drawing, so a frame at threshold + 1 is drawn at topIndex in
         * that same paint. The box is filled orange and the image is drawn over it.
         */
        public void drawOnSurface(Graphics2D g){
            g.setColor(Color.ORANGE);
            
            // wrap back to the top once the frame has slid past the bottom
            if(getVy() > getThreshold()){
                setVy(getTopIndex());
            }
            
            // The composite stays set on the shared Graphics2D after this frame, until
            // paintComponent sets its own for the fades.
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, getAlpha()));
            
            g.drawRect(vx, vy, ew, eh);
            g.fillRect(vx, vy, ew, eh);
            g.drawImage(getImage(), vx + 2, vy + 2 , null);

        }

        @Override
        public String toString() {
            return super.toString();
        }
        
        
        
    }
    
    /**
     * Runs on the timer thread and only triggers repaint, which Swing accepts from any thread;
     * painting itself still happens on the event thread. running becomes true on the first tick
     * and is never reset.
     */
    private final class SlideTimer extends TimerTask{
        private boolean running;
        public SlideTimer() {
            
        }
        
        public boolean isRunning() {
            return running;
        }
        
        
        @Override
        public void run() {
            running = true;
            fade();
            
           
        }
        
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        Graphics2D g2d = (Graphics2D)g;
        
        // Loading is done here because the panel size is known by the time it paints.
        if(!loaded){
            loadVitalsInfo();
        }
        
        
        // Frames are drawn before the edge fades so the fades cover them.
        paintFurther(g2d);
        
        int w = getWidth();
        int h = getHeight();
        
        
        
        // Top fade: 100 strips 3 px tall, each starting 1 px lower, with opacity falling from 1.0
        // at y 0 to 0.01 at y 99; the overlap deepens the dark band.
        for(int i=0; i<100; i++){
            
            g2d.setColor(Color.black);
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - (i/100f)));
            g2d.fillRect(0, i, w, 3);
        }
        
        // Mirror of the top fade; strip i starts at h - i, so the strip for i = 0 lies below the
        // panel.
        for(int i=0; i<100; i++){
            
            g2d.setColor(Color.black);
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - (i/100f)));
            g2d.fillRect(0, h - i, w, 3);
        }
         
    }
    
    /**
     * Each paint moves every frame 1 px, so speed depends on paint rate, not elapsed time.
     */
    protected void paintFurther(Graphics2D g){
        
        for(FrameInfo frameInfo : frames){
            frameInfo.setVy(frameInfo.getVy() + 1);
            frameInfo.drawOnSurface(g);
        }
        
        
    }
    
    private List<String> getAllPictures(String path){
        JPEGImageListing listing = new JPEGImageListing(path);
        return listing.imageLinks();
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha; 
    }

    public void onFade() {
        
        
    }

    @Override
    public void fade() {
        // Called by SlideTimer on each tick.
        repaint();
    }

    @Override
    public JPanel getThisPanel() {
        return this;
    }
    
    /**
     * loaded stays true, so the next paint shows no frames until setImageLister resets it.
     */
    public void cleanUp(){
        frames.clear();
    }
    
    @Override
    public void addNotify() {
        super.addNotify();
        if(timer == null){
            // The timer runs only while the panel is displayed. The first tick comes after 20 ms,
            // then one every 75 ms, so frames move about 13 px per second when nothing else repaints.
            timer = new Timer(false);
            task = new SlideTimer();
            timer.scheduleAtFixedRate(task, 20, 75);
        }
    }
    
    /**
     * Nulling the field lets addNotify build a new timer when the panel is shown again; a
     * cancelled Timer cannot take new tasks.
     */
    @Override
    public void removeNotify() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        super.removeNotify();
    }
    
   
}
