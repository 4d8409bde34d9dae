/*
 * Shows one picture in a panel, drawn scaled to the panel's width, and lets the user replace it by
 * dropping a file, double-clicking to pick one, or by calls that pass a path, stream, byte array,
 * cloud id or web link. Most paths go through setFileLink, which checks the size, decodes the
 * file, and otherwise looks in the relative images/ folder and then downloads from the cloud
 * storage URL. Uploads run on background threads through HarmonyWebService, with this panel as the
 * listener; its callbacks update an optional progress bar and label and forward to an optional
 * PictureCloudUploadFeeback. Whether that feedback listener is set decides who starts an upload:
 * with one, setFileLink does; without one, drop, the file chooser and saveFile start it after
 * setFileLink returns true.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.path.Path;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.SimpleFadablePanel;
import com.daldevex.salespoint.gui.desktop.util.PictureUtils;
import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class PicturePanel extends SimpleFadablePanel implements DropTargetListener, SpikeServiceInteractionListener {

    private static final long MAX_DEFAULT = 524288L;

    /**
     * Delegates to the File constructor, so the path is read as a local file and never looked up
     * in images/ or the cloud.
     */
    public PicturePanel(final String pictureLink) {
        this(new File(pictureLink));
    }

    /**
     * Any read failure is only printed, so the panel still exists with whatever pictureThumb
     * holds, possibly null, which paintComponent then skips. The drop target is registered after
     * initComponents so drops reach this panel's listener methods.
     */
    public PicturePanel(final File pictureLink) {
        try {
            initComponents();
            dropTarget = new DropTarget(this, this);
            pictureThumb = ImageIO.read(pictureLink);
            if (fileUploadInfoLabel != null) {
                fileUploadInfoLabel.setVisible(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like the File constructor, but the stream is read as is and the info label is left
     * untouched.
     */
    public PicturePanel(final InputStream linkInputStream) {
        try {
            initComponents();
            dropTarget = new DropTarget(this, this);
            pictureThumb = ImageIO.read(linkInputStream);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts with the bundled default.png as the picture; a failure to load it is printed and the
     * panel is still built with drop support.
     */
    public PicturePanel() {
        initComponents();

        try {
            pictureThumb = ImageResources.get().findBufferedImage("default.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dropTarget = new DropTarget(this, this);
        if (fileUploadInfoLabel != null) {

            fileUploadInfoLabel.setVisible(false);
        }

    }

    /**
     * Clears both the path and the content file, so getFileLink returns "" and getSimpleName
     * returns "" until a new picture is set.
     */
    public void resetPicture() {
        fileLink = null;
        contentPicture = null;
        pictureThumb = ImageResources.get().findBufferedImage("default.png");
        repaint();
    }

    /**
     * Overwritten by each uploadToCloud run with the current reachability result, so a value set
     * through setWebModeEnabled lasts only until the next upload.
     */
    private boolean webModeEnabled;
    /**
     * The local file behind the shown picture; it is the source for saveToRepos and the file
     * uploadToCloud sends.
     */
    private File contentPicture;
    private JLabel fileUploadInfoLabel;
    private JProgressBar pictureUploadProgressbar;

    public boolean isWebModeEnabled() {
        return webModeEnabled;
    }

    public void setWebModeEnabled(final boolean linkFound) {
        this.webModeEnabled = linkFound;
    }

    /**
     * Returns "" instead of null when no path has been set or after resetPicture.
     */
    public String getFileLink() {
        if (fileLink == null) {
            return "";
        }
        return fileLink;
    }
    
    public void readFromWeb(final String webLink) {
        
        
            final String cacheName = webLink.replaceAll("\\p{Punct}", "_") + "_" + CommonDateUtils.getHHDDMMyyyy() + ".png";
            File cacheFile = new File("images/" + cacheName);
            if (cacheFile.exists()) {
                contentPicture = cacheFile;
                // A cache hit goes back through setFileLink, which applies the size limit and,
                // with a feedback listener set, starts an upload of the cached copy.
                PicturePanel.this.setFileLink(cacheFile.getAbsolutePath());
            } else {
                // On a miss the download runs off the calling thread, so this method returns
                // before any picture is shown.
                new Thread(new LoadImageRunnable(webLink)).start();
            }
        }
    

    /**
     * Downloads one web image, stores it in images/ as PNG under the cache name readFromWeb
     * checks, and then shows it.
     */
    private final class LoadImageRunnable implements Runnable {

        private String webLink;

        public LoadImageRunnable(final String webLink) {
            this.webLink = webLink;
        }

        @Override
        public void run() {
            try {
                // Must stay identical to the name built in readFromWeb, or later calls will never
                // find this cached file.
                final String cacheName = webLink.replaceAll("\\p{Punct}", "_") + "_" + CommonDateUtils.getHHDDMMyyyy() + ".png";
                File cacheFile = new File("images/" + cacheName);

                // The progress bar is only shown when both a feedback listener and a bar are set.
                if (pictureUploadFeedback != null && pictureUploadProgressbar != null) {
                    pictureUploadProgressbar.setVisible(true);
                    pictureUploadProgressbar.setIndeterminate(true);
                }
                URLConnection conn = new URL(webLink).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);

                final BufferedImage img;
                try (InputStream in = conn.getInputStream()) {
                    img = ImageIO.read(in);
                }
                // ImageIO.read returns null when no reader recognizes the data; then nothing is
                // cached or shown and the old picture stays.
                if (img != null) {
                    ImageIO.write(img, "png", cacheFile);
                    // Display and setFileLink are handed to the Swing event thread; setFileLink
                    // re-reads the cached PNG from disk and may start an upload of it.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            PicturePanel.this.setPicture(img);
                            PicturePanel.this.setFileLink(cacheFile.getAbsolutePath());
                            PicturePanel.this.repaint();
                        }
                    });
                }

            } catch (Exception ex) {
                Global.log(this, ex);
                // Any failure, including a failed connection or write, puts the default picture
                // back.
                resetPicture();
            }
        }
    }

    /**
     * Loads the picture for the id through ImageResources and returns false whatever it finds;
     * path, content file and repaint are left alone.
     */
    public boolean setCloudFileId(String cloudId) {
        pictureThumb = ImageResources.get().findInBufImagesOrCloudFolder(cloudId);
        if (fileUploadInfoLabel != null) {
            fileUploadInfoLabel.setVisible(false);
        }

        return false;
    }

    /**
     * Returns true only when the bytes decode to an image; null or empty input returns false
     * without touching the current picture. The path and content file are kept, so they may no
     * longer match what is shown.
     */
    public boolean setFileBytes(final byte[] fileBytes) {
        if (fileBytes == null || fileBytes.length == 0) {
            return false;
        }
        try {
            pictureThumb = ImageIO.read(new ByteArrayInputStream(fileBytes));
            if (fileUploadInfoLabel != null) {
                fileUploadInfoLabel.setVisible(false);
            }
            repaint();
            return pictureThumb != null;
        } catch (IOException ex) {
            Global.log(this, ex);
        }
        return false;
    }

    /**
     * The file is copied into images/ under its own name before being shown, so the copy exists
     * even if setFileLink then rejects the file as too large.
     */
    public boolean setLinkAsFile(final File fileLink) {
        contentPicture = fileLink;
        saveToRepos(contentPicture.getName());
        return setFileLink(contentPicture.getAbsolutePath());
    }

    /**
     * Returns true when a local picture was read, or when a web download was started, which may
     * still fail later. Null or empty input resets to the default picture.
     */
    public boolean setFileLink(final String fileLink) {
        if (fileLink == null) {
            resetPicture();
            return false;
        }

        if (fileLink.isEmpty()) {
            resetPicture();
            return false;
        }
        System.out.println("Reading path..." + fileLink);
        // The path is stored before any check, so getFileLink reports it even when the file is
        // then rejected for size or format.
        this.fileLink = fileLink;
        File cPicture = new File(fileLink);
        if (cPicture.exists() && cPicture.isFile()) {
            long maxsize = getMaxSizeAllowed();
            // With the default 524288-byte limit, a 600 KB file is rejected here; the label text
            // stays "< 512KB" even if setMaxSizeAllowed changed the limit.
            if (cPicture.length() > maxsize) {
                if (fileUploadInfoLabel != null) {
                    fileUploadInfoLabel.setVisible(true);
                    fileUploadInfoLabel.setText("Picture must be < 512KB");
                }
                return false;
            }
            contentPicture = cPicture;
            try {
                Global.log(this, "File Path: " + cPicture);
                pictureThumb = ImageIO.read(cPicture);

                // A file that exists but is not a readable image resets the panel and hides the
                // progress bar.
                if (pictureThumb == null) {
                    resetPicture();
                    if (pictureUploadProgressbar != null) {
                        pictureUploadProgressbar.setVisible(false);
                        pictureUploadProgressbar.setValue(0);
                    }
                    return false;
                }

                int width = pictureThumb.getWidth();
                int height = pictureThumb.getHeight();

                int prefWidth = (int) this.getPreferredSize().getWidth();
                int prefHeight = (int) this.getPreferredSize().getHeight();
                // The preferred size only shrinks to the image: a 150-pixel-wide image in a panel
                // preferring 200 pixels sets the preferred size to the image size, while a
                // 300-pixel-wide image leaves it as it is.
                if (width <= prefWidth) {
                    this.setPreferredSize(new Dimension(width, height));
                }
                if (fileUploadInfoLabel != null) {
                    fileUploadInfoLabel.setVisible(false);
                }

                // With a feedback listener set, every accepted local picture is uploaded from
                // here; callers check for the listener so they don't start a second upload.
                if (pictureUploadFeedback != null) {
                    if (pictureUploadProgressbar != null) {
                        pictureUploadProgressbar.setVisible(false);
                        pictureUploadProgressbar.setIndeterminate(false);
                    }
                    uploadToCloud();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                if (pictureUploadProgressbar != null) {
                    pictureUploadProgressbar.setVisible(false);
                    pictureUploadProgressbar.setValue(0);
                }
                return false;
            }
            repaint();
            return true;
        }
        // The name is next tried relative to images/, where saveToRepos puts its copies; the
        // recursive call gets an existing absolute path, so it takes the first branch and ends
        // there.
        File cloudImgPath = new File("images/" + fileLink);
        System.out.println("Not exists path...checking...." + cloudImgPath);
        if (cloudImgPath.exists() && cloudImgPath.isFile()) {
            contentPicture = cloudImgPath;
            return setFileLink(cloudImgPath.getAbsolutePath());
        } else {
            // Last resort: the name is treated as a cloud storage id and its URL is downloaded in
            // the background; true is returned before the picture arrives.
            String netpath = UIContext.get().getCloudStoragePath(fileLink);

            readFromWeb(netpath);
            return true;
        }

    }

    /**
     * Same value as getRepoLink, but "" instead of null when there is no content file.
     */
    public String getSimpleName() {
        if (contentPicture != null) {
            return contentPicture.getName();
        }
        return "";
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        this.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
        this.setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
    }

    /**
     * Skips the five characters of alt= and the opening quote: for <img alt="cat"> start is 5,
     * reading begins at 10, the next quote is at 13, and the result is "cat". An alt= with no
     * closing quote after it makes substring throw, which drop catches.
     */
    private String getAltFromHTML(String img) {
        int start = img.indexOf("alt=");
        if (start < 0) {
            return "";
        }
        int end = img.indexOf("\"", start + 5);
        return img.substring(start + 5, end);
    }

    public JProgressBar getPictureUploadProgressbar() {
        return pictureUploadProgressbar;
    }

    public void setPictureUploadProgressbar(JProgressBar pictureUploadProgressbar) {
        this.pictureUploadProgressbar = pictureUploadProgressbar;
    }

    public JLabel getFileUploadInfoLabel() {
        return fileUploadInfoLabel;
    }

    public void setFileUploadInfoLabel(JLabel fileUploadInfoLabel) {
        this.fileUploadInfoLabel = fileUploadInfoLabel;
    }

    /**
     * 512 * 1024 = 524288 bytes, the same value as the "< 512KB" message in setFileLink; it is
     * also the size limit for the double-click chooser's filter.
     */
    private long maxSizeAllowed = 512 * 1024;

    public long getMaxSizeAllowed() {
        return maxSizeAllowed;
    }

    public void setMaxSizeAllowed(long maxSizeAllowed) {
        this.maxSizeAllowed = maxSizeAllowed;
    }

    /**
     * Set through setPictureUploadFeedback; setFileLink and the other callers use whether one is
     * set to decide who starts the upload.
     */
    public interface PictureCloudUploadFeeback {

        public void onUploadStarted(PicturePanel panel, File contentFile, String cloudPicId);

        public void onUploadEnded(PicturePanel panel, File contentFile, String cloudPicId, boolean success);
    }

    /**
     * Runs on its own thread, so it returns at once. Online, HarmonyWebService gets this panel as
     * listener and the on-interaction methods report progress; offline, the file is only copied
     * into images/ and the listener is told the upload ended with success false and the file name
     * as id.
     */
    public void uploadToCloud() {
        Runnable upload = new Runnable() {

            @Override
            public void run() {
                // Without a content file there is nothing to send; only the progress bar is
                // hidden.
                if (contentPicture != null) {
                    webModeEnabled = UIContext.get().isInternetReachable();
                    if (webModeEnabled) {
                        System.out.println("Web enabled...uploading...");
                        HarmonyWebService service = UIContext.get().getHarmonyService();
                        service.storeFileInCloud(contentPicture, PicturePanel.this);
                    } else {
                        System.out.println("Web not enabled...saving to disk...");
                        saveToRepos(contentPicture.getName());
                        if (pictureUploadFeedback != null) {
                            if (pictureUploadProgressbar != null) {
                                pictureUploadProgressbar.setVisible(false);
                                pictureUploadProgressbar.setValue(0);
                            }
                            pictureUploadFeedback.onUploadEnded(PicturePanel.this, contentPicture, contentPicture.getName(), false);
                        }
                    }
                } else {
                    if (pictureUploadProgressbar != null) {
                        pictureUploadProgressbar.setVisible(false);
                        pictureUploadProgressbar.setValue(0);
                    }
                }
            }
        };

        new Thread(upload).start();
    }

    public void uploadImage() {
        uploadToCloud();
    }

    @Override
    public void drop(DropTargetDropEvent evt) {
        // The drop is accepted with whatever action the user chose before the data is looked at.
        int action = evt.getDropAction();
        evt.acceptDrop(action);
        try {
            Transferable data = evt.getTransferable();
            // Dropped text is only used to log the alt value of an HTML img tag; the panel's
            // picture does not change.
            if (data.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                String imageHtmlSrc = (String) data.getTransferData(DataFlavor.stringFlavor);
                final String cid = getAltFromHTML(imageHtmlSrc);
                Global.log(this, cid);
            }

            if (data.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                @SuppressWarnings("unchecked")
                List<File> list = (List<File>) data.getTransferData(DataFlavor.javaFileListFlavor);

                if (!list.isEmpty()) {

                    // Only the first dropped file is used, and it becomes the content file even if
                    // its extension is then rejected.
                    contentPicture = list.get(0);
                    evt.getLocation();

                    if (contentPicture.isFile()) {
                        String ext = CommonDataUtils.getFileExtensionWithoutDot(contentPicture.getAbsolutePath());
                        // The extension is compared with and without a leading dot, and case does
                        // not matter, so "PNG" and ".png" both pass.
                        if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase("gif")) {
                            boolean ok = setFileLink(contentPicture.getAbsolutePath());
                            // The upload starts only if setFileLink accepted the file and did not
                            // already start it.
                            if (ok && pictureUploadFeedback == null) {
                                uploadToCloud();
                            }
                        } else {
                            if (fileUploadInfoLabel != null) {
                                fileUploadInfoLabel.setText("Drag A Picture Please...");
                            }
                        }
                    }
                }
            }

            // Completes the drop as successful even when the file was rejected by extension or
            // size.
            evt.dropComplete(true);
        } catch (Exception e) {
            e.printStackTrace();
            evt.dropComplete(false);
        }
        // Restores the border that dragEnter replaced, also after a failed drop.
        this.setBorder(BorderFactory.createEmptyBorder());

    }

    private PictureCloudUploadFeeback pictureUploadFeedback;
    /**
     * Name of the last copy made into images/ by saveToRepos, returned by getRepoPathId; it can be
     * an upload interaction id rather than a file name.
     */
    private String repoLink;

    public PictureCloudUploadFeeback getPictureUploadFeedback() {
        return pictureUploadFeedback;
    }

    public void setPictureUploadFeedback(PictureCloudUploadFeeback pictureUploadFeedback) {
        this.pictureUploadFeedback = pictureUploadFeedback;
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    private String fileLink;
    private BufferedImage pictureThumb;
    private BufferedImage scaledPicture;
    private DropTarget dropTarget;

    /**
     * Copies contentPicture into the relative images/ folder under fileName, so contentPicture
     * must be set before this is called.
     */
    private void saveToRepos(String fileName) {
        File imageFolder = new File("images/");

        Path path = Path.here(contentPicture);
        path.copyToFolderPath(Path.here(imageFolder), fileName);

        repoLink = fileName;

        System.out.println("Saving File: " + contentPicture.toString() + " into repo: " + fileName);
    }

    public String getRepoPathId() {
        return repoLink;
    }

    /**
     * The content file's own name, which can differ from the name of its copy in images/ held by
     * repoLink.
     */
    public String getRepoLink() {
        if (contentPicture != null) {
            return contentPicture.getName();
        }
        return null;
    }

    /**
     * Hides the bar, shows the id in the label and tells the feedback listener the upload
     * succeeded for the current content file.
     */
    public void onInteractionEndedSuccessfully(String pictureId) {
        if (pictureUploadProgressbar != null) {
            pictureUploadProgressbar.setVisible(false);
            pictureUploadProgressbar.setValue(0);
        }
        if (fileUploadInfoLabel != null) {
            fileUploadInfoLabel.setText("<html><p style=\"padding:5px;\">Picture Upload Success...Picture ID:" + pictureId + "</p></html>");
        }

        if (pictureUploadFeedback != null) {
            pictureUploadFeedback.onUploadEnded(PicturePanel.this, contentPicture, pictureId, true);
        }
    }

    /**
     * Unlike success, the feedback listener is not told of the failure; only the bar and label
     * change.
     */
    public void onInteractionFailed(int errorCode, String errorMessage, SpikeResponseMap responseMap) {

        if (pictureUploadProgressbar != null) {
            pictureUploadProgressbar.setVisible(false);
            pictureUploadProgressbar.setValue(0);
        }
        if (fileUploadInfoLabel != null) {
            fileUploadInfoLabel.setText("<html><p>Picture Upload Failed...</p></html>");
        }
    }

    /**
     * The local copy in images/ is named after the interaction id, so a later setFileLink with
     * that id finds it there before trying the cloud.
     */
    public void onInteractionStarted(Object interactionId) {
        saveToRepos(interactionId.toString());
        if (pictureUploadProgressbar != null) {
            pictureUploadProgressbar.setVisible(true);
        }
        if (fileUploadInfoLabel != null) {
            fileUploadInfoLabel.setVisible(true);
        }

        if (pictureUploadFeedback != null) {
            pictureUploadFeedback.onUploadStarted(PicturePanel.this, contentPicture, interactionId.toString());
        }
    }

    /**
     * Counts are cast to int for the bar, so values above Integer.MAX_VALUE would wrap.
     */
    public void onInteractionUpdate(long totalNo, long partNo, final SpikeResponseMap responseMap) {
        if (pictureUploadProgressbar != null) {
            pictureUploadProgressbar.setMaximum((int) totalNo);
            pictureUploadProgressbar.setMinimum(0);
            pictureUploadProgressbar.setValue((int) partNo);
        }

    }

    /**
     * Only replaces the image; callers must repaint.
     */
    public void setPicture(BufferedImage img) {
        pictureThumb = img;
    }

    /**
     * Returns 0 when no picture is set; the height getter does the same.
     */
    public int getPictureWidth() {
        if (pictureThumb != null) {
            return pictureThumb.getWidth();
        }
        return 0;
    }

    public int getPictureHeight() {
        if (pictureThumb != null) {
            return pictureThumb.getHeight();
        }
        return 0;
    }

    /**
     * Double-clicks open the file chooser; the resize listener calls a method with an empty body.
     */
    private void initComponents() {

        setBackground(new Color(255, 255, 255));
        addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        setLayout(new BorderLayout());
    }

    private void formComponentResized(ComponentEvent evt) {
    }

    /**
     * Directories are always shown so the user can navigate. Files must be at most the size limit,
     * 1024 * 1024 = 1048576 bytes by default, and end in ".jpg" or ".png" with exact case, so
     * "A.JPG" is hidden.
     */
    public static final class ImageFilter extends FileFilter {

        private final long maxSizeAllowed;

        public ImageFilter(long maxSizeAllowed) {
            this.maxSizeAllowed = maxSizeAllowed;
        }

        public ImageFilter() {
            maxSizeAllowed = 1024 * 1024;
        }

        @Override
        public boolean accept(File f) {
            if (f.isFile() && f.length() > maxSizeAllowed) {
                return false;
            }
            return f.isDirectory() || f.getName().endsWith(".jpg") || f.getName().endsWith(".png");
        }

        @Override
        public String getDescription() {
            return "Image Files";
        }
    }

    /**
     * Same size rule as ImageFilter, but accepts paths ending in ".pdf", ".doc" or ".docx", again
     * with exact case.
     */
    public static final class NonImageFilter extends FileFilter {

        private final long maxSizeAllowed;

        public NonImageFilter(long maxSizeAllowed) {
            this.maxSizeAllowed = maxSizeAllowed;
        }

        public NonImageFilter() {
            maxSizeAllowed = 1024 * 1024;
        }

        @Override
        public boolean accept(File f) {
            if (f.isFile() && f.length() > maxSizeAllowed) {
                return false;
            }
            return f.isDirectory() || f.getAbsoluteFile().toString().endsWith(".pdf") || f.getAbsoluteFile().toString().endsWith(".doc") || f.getAbsoluteFile().toString().endsWith(".docx");
        }

        @Override
        public String getDescription() {
            return "Document Files";
        }
    }

    /**
     * With a feedback listener, the upload that setFileLink starts is the only one. Without one,
     * this uploads picFile directly, or when offline copies it into images/.
     */
    public void saveFile(final File picFile) {
        if (picFile != null) {
            boolean ok = setFileLink(picFile.getAbsolutePath());
            if (ok && pictureUploadFeedback == null) {
                Runnable up = new Runnable() {

                    public void run() {
                        // Reachability is checked on the background thread each time it runs;
                        // offline, the picture is only copied into images/ and the end is reported
                        // with success false.
                        boolean reachable = UIContext.get().isInternetReachable();
                        if (reachable) {
                            HarmonyWebService service = UIContext.get().getHarmonyService();
                            service.storeFileInCloud(picFile, PicturePanel.this);
                        } else {
                            saveToRepos(picFile.getName());
                            if (pictureUploadFeedback != null) {
                                pictureUploadFeedback.onUploadEnded(PicturePanel.this, picFile, picFile.getName(), reachable);
                            }
                        }
                    }
                };

                new Thread(up).start();
            }
        }

    }

    private void formMouseClicked(MouseEvent evt) {
        // Only double-clicks open the chooser.
        if (evt.getClickCount() == 2) {
            // The last chosen path is remembered across uses; "/images" is used when none is
            // stored.
            final String defpath = HADataBinder.get("last.image.choice.path", "/images");
            JFileChooser saveDialog = new JFileChooser("/");
            saveDialog.setFileFilter(new ImageFilter(getMaxSizeAllowed()));
            saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
            saveDialog.setDialogTitle("Please Select An Image To Add To Item");
            saveDialog.setApproveButtonText("Add Image");
            // The stored value is the chosen file's path, not its folder; JFileChooser opens that
            // file's parent folder when given a path that is not a directory.
            saveDialog.setCurrentDirectory(new File(defpath));
            int value = saveDialog.showOpenDialog(null);
            File saveFile = null;

            switch (value) {
                case JFileChooser.APPROVE_OPTION:
                    saveFile = saveDialog.getSelectedFile();
                    boolean ok = setFileLink(saveFile.getAbsolutePath());
                    // With no feedback listener, a thread is started that calls uploadToCloud,
                    // which itself starts one more thread for the upload.
                    if (ok && saveFile.isFile() && pictureUploadFeedback == null) {
                        Runnable up = new Runnable() {

                            public void run() {
                                uploadToCloud();
                            }
                        };
                        new Thread(up).start();
                    }
                    // Saved even when setFileLink rejected the file, so the next chooser still
                    // opens in that folder.
                    HADataBinder.set("last.image.choice.path", saveFile.getAbsolutePath());
                    break;
                case JFileChooser.CANCEL_OPTION:
                case JFileChooser.ERROR_OPTION:
                default:
                    break;
            }

        }
    }

    /**
     * Resizes to the given width through PictureUtils and then redraws into an image in the
     * screen's own format; any failure, including a null image, returns null.
     */
    private BufferedImage loadImage(GraphicsConfiguration gc, BufferedImage image, final int width) {
        try {
            image = PictureUtils.resize(image, width, false);
            BufferedImage convertedImage = null;
            convertedImage = gc.createCompatibleImage(image.getWidth(),
                    image.getHeight(), image.getTransparency());
            Graphics2D g2d = convertedImage.createGraphics();
            g2d.drawImage(image, 0, 0, image.getWidth(), image.getHeight(), null);
            g2d.dispose();
            return convertedImage;
        } catch (Exception ex) {
            // no usable image; caller gets null
        }
        return null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2d = (Graphics2D) g;
        // The converted copy is made only once, at the width the panel has at its first paint, and
        // kept for later calls.
        if (scaledPicture == null) {
            scaledPicture = loadImage(g2d.getDeviceConfiguration(), pictureThumb, getWidth());
        }

        int width = getWidth();
        int height = getHeight();

        // Drawn from pictureThumb on every paint, so a new picture shows as soon as repaint runs.
        if (pictureThumb != null) {
            // scale to the panel width, keeping the aspect ratio
            double scale = (double) getWidth() / (double) pictureThumb.getWidth();
            int newHeight = (int) (pictureThumb.getHeight() * scale);
            g.drawImage(pictureThumb, 0, 0, getWidth(), newHeight, this);
        }

    }

    @Override
    public void setRequestFocusEnabled(boolean requestFocusEnabled) {
        super.setRequestFocusEnabled(requestFocusEnabled);
    }

    @Override
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        return super.imageUpdate(img, infoflags, x, y, w, h);
    }
}
