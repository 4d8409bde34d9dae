/*
 * Lets the user step through a list of picture paths, fading each one into view, and reports the
 * last path shown as the chosen input. Constructors fill imagesLinks from an ImageListing and
 * build the toolbar and picture area in initComponents. They then create manager1 over the surface
 * panel's GroupLayout and register picturePanel2 with it. The Previous and Next buttons move the
 * list cursor, store selectedLink, notify the optional listener and fade in a fresh PicturePanel;
 * Use This Picture and Close set cancelled and hide the parent window, after which
 * inputAfterSubmit and cancelAction expose selectedLink and cancelled.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.map.ScrollableList;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * @class LargePictureSelector
 * <p>Enables the user to navigate through large pictures. Implemented using the 
 * DataViewingComponent and DataCapturingComponent interfaces</p>
 * 
 */
public class LargePictureSelector extends RoundedBlackPanel implements DataCapturingComponent<String>, DataViewingComponent {
    /** 
     * @link ImageListing links to the list of images to be viewed
     */
    private ImageListing lister;

    /** 
     * Links of the images to scroll through.
     */
    private ScrollableList<String> imagesLinks = new ScrollableList<String>();

    /**
     * Path returned by inputAfterSubmit; null until a navigation button is pressed or
     * setSelectedLink is called.
     */
    private String selectedLink;
    /**
     * Fades between picture panels inside mainPanelSurfacePanel. It is created after
     * initComponents because it needs that panel's layout.
     */
    private UIPanelManager manager1;
    /**
     * Optional; when set, it is told of each new path before the matching fade starts.
     */
    private ImageSelectionListener listener;
    private FadeButton cancelButton;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JSeparator jSeparator4;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel mainPanelSurfacePanel;
    private FadeButton nextButton;
    private FadeButton okButton;
    private PicturePanel picturePanel2;
    private FadeButton prevButton;
    /**
     * Window that the OK and Close buttons hide. It must be set through setParentUI before either
     * button is pressed, because both handlers use it without a null check.
     */
    private java.awt.Window parent;
    /**
     * False unless Close was the last of the two buttons pressed; OK sets it back to false.
     */
    private boolean cancelled;

    /** Creates new form LargePictureSelector */
    public LargePictureSelector() {
	// With no listing, paths come from the JPEG scan of images/pictures/. This is the only
	// constructor that leaves the OK button visible.
	lister = new JPEGImageSelector();
	imagesLinks.addAll(lister.imageLinks());
	initComponents();
	// initComponents must run first: it creates mainPanelSurfacePanel and gives it the GroupLayout
	// this cast relies on, and it creates picturePanel2, which initFadable registers.
	manager1 = UIPanelManager.get("picturechooser", (GroupLayout)mainPanelSurfacePanel.getLayout());
	manager1.initFadable(picturePanel2);
    }

    /**
     * Used when the caller supplies the paths; the OK button is hidden, leaving only navigation
     * and Close.
     */
    public LargePictureSelector(ImageListing listing) {
	lister = listing;
	imagesLinks.addAll(lister.imageLinks());
	initComponents();
	okButton.setVisible(false);
	manager1 = UIPanelManager.get("picturechooser", (GroupLayout)mainPanelSurfacePanel.getLayout());
	manager1.initFadable(picturePanel2);
    }

    /**
     * Replaces the list with a fresh one filled from listing and hides both OK and Close, so the
     * panel only browses. It must be called on a built instance because it touches the buttons and
     * the surface layout, and it builds a new manager1 over that layout.
     */
    public final void configure(ImageListing listing) {
        imagesLinks = new ScrollableList<String>();
        lister = listing;
        imagesLinks.addAll(lister.imageLinks());
        okButton.setVisible(false);
        cancelButton.setVisible(false);
        manager1 = UIPanelManager.get("picturechooser", (GroupLayout)mainPanelSurfacePanel.getLayout());
        manager1.initFadable(picturePanel2);
    }

    public LargePictureSelector(ImageListing listing, int scrollTo) {
	lister = listing;
	imagesLinks.addAll(lister.imageLinks());
        // Sets the cursor before any button is pressed; the first Next or Previous scrolls from
        // this position and then reads the path.
        imagesLinks.setCursorPosition(scrollTo);
	initComponents();
	okButton.setVisible(false);
	manager1 = UIPanelManager.get("picturechooser", (GroupLayout)mainPanelSurfacePanel.getLayout());
	manager1.initFadable(picturePanel2);
    }

    
    public ImageSelectionListener getListener() {
	return listener;
    }

    public void setListener(ImageSelectionListener listener) {
	this.listener = listener;
    }

    public String getSelectedLink() {
	return selectedLink;
    }

    public void setSelectedLink(String selectedLink) {
	this.selectedLink = selectedLink;
    }


    private void initComponents() {
        mainPanelSurfacePanel = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator1 = new JToolBar.Separator();
        nextButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        prevButton = new FadeButton();
        jSeparator3 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        picturePanel2 = new PicturePanel();
        jSeparator4 = new JSeparator();

        setMode("shadow");
        setThemeKey("FFFFFF");

        mainPanelSurfacePanel.setOpaque(false);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
        okButton.setText("Use This Picture");
        okButton.setFocusable(false);
        okButton.setFont(UIFonts.get("TAHOMA_1_11"));
        okButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator1);

        nextButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_point_right.png")));
        nextButton.setText("Next Picture");
        nextButton.setFocusable(false);
        nextButton.setHorizontalTextPosition(SwingConstants.LEADING);
        nextButton.setOpaque(false);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(nextButton);
        jToolBar1.add(jSeparator2);

        prevButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_point_left.png")));
        prevButton.setText("Previous");
        prevButton.setFocusable(false);
        prevButton.setHorizontalTextPosition(SwingConstants.LEADING);
        prevButton.setOpaque(false);
        prevButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prevButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(prevButton);
        jToolBar1.add(jSeparator3);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png")));
        cancelButton.setText("Close");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.LEADING);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        // picturePanel2 has no children; its layout only gives it a preferred height of 504 and
        // lets it stretch in both directions.
        picturePanel2Layout.setHorizontalGroup(
            picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        picturePanel2Layout.setVerticalGroup(
            picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 504, Short.MAX_VALUE)
        );

        GroupLayout mainPanelSurfacePanelLayout = new GroupLayout(mainPanelSurfacePanel);
        mainPanelSurfacePanel.setLayout(mainPanelSurfacePanelLayout);
        // Toolbar, separator and picture panel share one column between container gaps and stretch
        // to the surface width, with the toolbar preferring 584 pixels.
        mainPanelSurfacePanelLayout.setHorizontalGroup(
            mainPanelSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelSurfacePanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(mainPanelSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 584, Short.MAX_VALUE)
                .addComponent(jSeparator4)
                .addComponent(picturePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );
        // Stacks the toolbar, a 10-pixel separator and the picture panel from top to bottom. Only
        // the picture panel can grow, so any extra height goes to the picture.
        mainPanelSurfacePanelLayout.setVerticalGroup(
            mainPanelSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelSurfacePanelLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(picturePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The surface panel fills this rounded panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanelSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanelSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Sets the flag before hiding the window, so cancelAction already reports true when the window
     * disappears.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parent.setVisible(false);
    }

    /**
     * Moves the cursor up and then reads the new current path. The listener hears of it before a
     * new PicturePanel loaded with that path is faded in through manager1, and each press creates
     * a fresh panel rather than reusing picturePanel2.
     */
    private void prevButtonActionPerformed(ActionEvent evt) {
        imagesLinks.scrollUp();
        selectedLink = imagesLinks.get();
        if (listener != null)
            listener.onImageChange(selectedLink);
        PicturePanel another = new PicturePanel();
        another.setFileLink(selectedLink);
	manager1.fadeThruPanels(another);
    }

    /**
     * Same steps as prevButtonActionPerformed but moving the cursor down, so selectedLink holds
     * the path last shown by either button.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        imagesLinks.scrollDown();
        selectedLink = imagesLinks.get();
        if (listener != null)
            listener.onImageChange(selectedLink);
        PicturePanel another = new PicturePanel();
        another.setFileLink(selectedLink);
	manager1.fadeThruPanels(another);
    }

    /**
     * Clears cancelled so cancelAction reports false, leaving selectedLink as the accepted path,
     * then hides the window.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        parent.setVisible(false);
    }


    /**
     * Default listing: the absolute paths of the files in images/pictures/ whose paths pass
     * accept, with the folder resolved against the working directory.
     */
    private static final class JPEGImageSelector implements ImageListing, FileFilter {

	/**
	 * Returns an empty list when the folder is absent or not a directory. The order follows
	 * File.listFiles, which guarantees none.
	 */
	public List<String> imageLinks() {
	    List<String> links = new ArrayList<String>();
	    File folder = new File("images/pictures/");
	    if (folder.isDirectory()) {
		File[] files = folder.listFiles(this);
		for (File file : files) {
		    links.add(file.getAbsolutePath());
		}		
	    }
	    return links;
	}
        /**
         * Accepts any path that contains .jpg anywhere, matched case-sensitively: photo.jpg
         * passes, but photo.JPG and photo.jpeg do not.
         */
        public boolean accept(File pathname) {
	    if (pathname.getAbsolutePath().indexOf(".jpg") != -1)

		return true;
	    return false;
	}

    }

    /** start first set of images by scrolling down
     *
     */
    private void scrollStart() {
        if (imagesLinks.isEmpty())
            return;
        imagesLinks.scrollDown();
        selectedLink = imagesLinks.get();
        PicturePanel another = new PicturePanel();
        another.setFileLink(selectedLink);
	manager1.fadeThruPanels(another);
    }

    /**
     * Returns the last path shown, or null if the user never navigated and none was set.
     */
    @Override
    public String inputAfterSubmit() {
        return selectedLink;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {}

    /**
     * Stores the window that OK and Close hide.
     */
    @Override
    public void setParentUI(Window window) {        
        parent = window;
    }

    /**
     * Returns this panel itself as the Fadable view.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public void initResources(String initModel) {
        
    }
}
