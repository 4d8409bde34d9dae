/*
 * Swing panel that lists the pictures of a folder in a table, shows the chosen one large, and
 * copies it into the images folder so its path can be returned to the host. The constructor builds
 * a JPEG listing and a table model from folderPath and hands the listing to the side slider. It
 * also installs a selection callback that records selectedLink and puts the two save actions on
 * their buttons. A save action writes or reuses the target file, sets pictureLink and calls close,
 * which hides the window given to setParentUI. The host then reads inputAfterSubmit and
 * cancelAction, and the browse action swaps in a new listing through reloadAll.
 */
package com.daldevex.salespoint.gui.desktop.pictures;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.ImageListing;
import com.daldevex.salespoint.gui.desktop.components.pictures.JPEGImageListing;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.util.PictureUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Panel for browsing a folder of pictures and picking one for use
 * Offers simple folder selection and quick navigation
 */
public class PictureManagerPanel extends RoundedBlackPanel implements TableCellRenderer, DataCapturingComponent<String>{

    private PictureListingModel picModel;
    private ImageListing lister;
    private DefaultHATableContextManager<String> control;
    /**
     * Set only by the selection callback, so it is null until a row is picked; the save buttons
     * get their actions at that same moment.
     */
    private String selectedLink; 
    /**
     * Starts relative to the working directory and is replaced by an absolute path after browsing.
     */
    private String folderPath = "images/";
    /**
     * The result handed back by inputAfterSubmit, either "images/<name>" or
     * "images/pictures/<name>" after a successful save.
     */
    private String pictureLink;
    /**
     * False until close runs; only the Cancel button passes true.
     */
    private boolean cancelled;

    /**
     * Creates new form PictureManagerPanel
     */
    public PictureManagerPanel() {
    	lister = new JPEGImageListing(folderPath);
        picModel = new PictureListingModel(lister);
      
        initComponents();
        
        // String cells are drawn by this panel's getTableCellRendererComponent, and a row height
        // of 120 leaves room for each thumbnail.
        customTableView31.getTable().setDefaultRenderer(String.class, this);
        customTableView31.getTable().setRowHeight(120);
        customTableView31.getTable().setModel(picModel);
        pictureSlider1.setImageLister(lister);
        
        control = new DefaultHATableContextManager<String>(customTableView31.getTable(),jPopupMenu1,jMenuItem1){
            
			@Override
			protected void onSelectionMade(String link) {
					selectedLink = link;
					largePicturePanel1.setFileLink(link);
					// New action objects are made on every selection, but they read selectedLink
					// when they run, not when they are created.
					saveButton.setAction(new SaveThumbAction());
					generalButton.setAction(new SaveGeneralAction());
			}
        };
        control.configure();
    }
    
    /**
     * Replaces both the listing and the model and rewires the table and slider. selectedLink is
     * left as it was, so the save buttons still act on the earlier picture until a new row is
     * chosen.
     */
    private void reloadAll(String link){
    	lister = new JPEGImageListing(link);
    	picModel = new PictureListingModel(lister);
        customTableView31.getTable().setModel(picModel);
        pictureSlider1.setImageLister(lister);
    }
    
    /**
     * Copies the selected file, unresized, into images/ under its own file name. If images/<name>
     * already exists nothing is written and that file is reused: picking /photos/cake.jpg when
     * images/cake.jpg exists sets pictureLink to "images/cake.jpg". When writing fails, a message
     * is shown and the window is not hidden.
     */
    private class SaveThumbAction extends HAExtendedUIPluginAction {

		public SaveThumbAction(){
			super("Use This Picture");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The image is loaded before the source file is checked, so for a missing file the
			// loaded value goes unused.
			BufferedImage image = PictureUtils.safeImageLoader(selectedLink);
			File file = new File(selectedLink);
			if(file.exists()){
				String name = file.getName();
				if(!(new File("images/"+name)).exists()){
					boolean saved = PictureUtils.writeImage("images/"+name,image);
					if(saved){
						pictureLink = "images/"+name;
						ops.complete();
						close(false);
					}
					else{
						ops.notifyBeforeClosing("Could Not Convert This image for use");
					}
				}
				else{
					pictureLink = "images/"+name;
					ops.complete();
					close(false);
				}
			}
			else{
				ops.notifyBeforeClosing("Could Not Convert This image for use");
			}
			
		}
    	
    }
    
    /**
     * Hides the parent window only when setParentUI has supplied one; otherwise just the flag
     * changes.
     */
    private void close(boolean cancelled){
    	this.cancelled = cancelled;
    	if(parentUI != null)
			parentUI.setVisible(false);
    }

	public String getPictureLink() {
		return pictureLink;
	}

	public void setPictureLink(String pictureLink) {
		this.pictureLink = pictureLink;
	}

    /**
     * Same flow as SaveThumbAction, but the image is first passed through PictureUtils.resize with
     * 480 and stored under images/pictures/. The resize runs even when the target already exists,
     * and in that case its result is discarded.
     */
    private class SaveGeneralAction extends HAExtendedUIPluginAction {

		public SaveGeneralAction(){
			super("Save For General Use");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			BufferedImage image = PictureUtils.safeImageLoader(selectedLink);
			image = PictureUtils.resize(image, 480, true);
			File file = new File(selectedLink);
			if(file.exists()){
				String name = file.getName();
				if(!(new File("images/pictures/"+name)).exists()){
					boolean saved = PictureUtils.writeImage("images/pictures/"+name,image);
					if(saved){
						pictureLink = "images/pictures/"+name;
						ops.complete();
						close(false);
					}
					else{
						ops.notifyBeforeClosing("Could Not Convert This image for use");
					}
				}
				else{
					pictureLink = "images/pictures/"+name;
					ops.complete();
					close(false);
				}
			}
			else{
				ops.notifyBeforeClosing("Could Not Convert This image for use");
			}
			
		}
    	
    }
    
    /**
     * Lets the user pick a directory and reloads the listing from it.
     */
    private class OpenFileSystemAction extends HAExtendedUIPluginAction {
		public OpenFileSystemAction(){
			super("Browse and Select a Folder");
		}
		 
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.putMessage("Opening File System...");
            JFileChooser saveDialog = new JFileChooser("images/");
            saveDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            File saveFile = null;
			// The chooser is parented to the frame registered under "Main" in UIContext.
			switch(saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))){
	          case JFileChooser.APPROVE_OPTION: 
	        	  saveFile =  saveDialog.getSelectedFile();
	        	  break;
	          // Any result other than approval, such as cancelling the chooser, falls back to
	          // images/, so the listing returns to the default folder.
	          default: saveFile =  new File("images/");
	        	 break;
			}
			folderPath = saveFile.getAbsolutePath();
			reloadAll(folderPath);
			// This message is posted only after reloadAll has already returned.
			ops.putMessage("Scanning Folder For Pictures...");
			ops.complete();
		}
    }
            

    /**
     * Builds the widgets and a GroupLayout. picturePanel1 is never placed in the layout; it serves
     * only as the component returned for every table cell.
     */
    private void initComponents() {
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        largePicturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.LargePicturePanel();
        // Inside this anonymous table subclass, this refers to the table itself, not to the panel.
        // The panel becomes the renderer separately in the constructor.
        customTableView31 = new com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable(){
			@Override
			public TableCellRenderer getRenderer() {
				return this;
			}
       };
        generalButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        saveButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        pictureSlider1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PictureSlider();
        fadeButton4 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        fadeButton1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        );

        jPopupMenu1.add(jMenuItem1);

        javax.swing.GroupLayout largePicturePanel1Layout = new javax.swing.GroupLayout(largePicturePanel1);
        largePicturePanel1.setLayout(largePicturePanel1Layout);
        largePicturePanel1Layout.setHorizontalGroup(
            largePicturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 835, Short.MAX_VALUE)
        );
        largePicturePanel1Layout.setVerticalGroup(
            largePicturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 553, Short.MAX_VALUE)
        );

        // The action installed on selection carries the same label, so the text stays the same
        // once it replaces this one.
        generalButton.setText("Save For General Use");

        saveButton.setText("Use This Picture");

        javax.swing.GroupLayout pictureSlider1Layout = new javax.swing.GroupLayout(pictureSlider1);
        pictureSlider1.setLayout(pictureSlider1Layout);
        pictureSlider1Layout.setHorizontalGroup(
            pictureSlider1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 147, Short.MAX_VALUE)
        );
        pictureSlider1Layout.setVerticalGroup(
            pictureSlider1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 591, Short.MAX_VALUE)
        );

        // The browse action is set here, so it works before any row is selected, unlike the two
        // save buttons.
        fadeButton4.setAction(new OpenFileSystemAction());

        fadeButton1.setText("Cancel");
        fadeButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fadeButton1ActionPerformed(evt);
            }
        });

        // The left column holds the browse button above the table, the centre holds the large
        // preview over a row of three buttons, and the slider sits on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(fadeButton4, 0, 0, Short.MAX_VALUE)
                    .addComponent(customTableView31, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(generalButton, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fadeButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(largePicturePanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pictureSlider1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pictureSlider1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(largePicturePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(saveButton, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
                            .addComponent(generalButton, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
                            .addComponent(fadeButton1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(fadeButton4, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customTableView31, javax.swing.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }

    /**
     * Ends the dialog as cancelled, leaving pictureLink as it was.
     */
    private void fadeButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    	close(true);
    }

    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton fadeButton1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton fadeButton4;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton generalButton;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable customTableView31;
    private com.daldevex.salespoint.gui.desktop.components.pictures.LargePicturePanel largePicturePanel1;
    /**
     * One shared instance, reconfigured for each cell the table paints.
     */
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PictureSlider pictureSlider1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveButton;

   
	/**
	 * The window hidden by close; it must be set before a save or Cancel for the dialog to
	 * disappear.
	 */
	@Override
	public void setParentUI(Window parent) {
		parentUI = parent;
	}

	/**
	 * Points the shared panel at the cell's file path. Selected rows get a black background and
	 * others a white one. A null cell value throws a NullPointerException at toString.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		String file = value.toString();
    	picturePanel1.setFileLink(file);
    	if(isSelected){
    		picturePanel1.setBackground(Color.black);
    	}
    	else{
    		picturePanel1.setBackground(Color.white);
    	}
    	return picturePanel1;
	}
	
	private Window parentUI;

	/**
	 * Null unless a save action succeeded or setPictureLink was called.
	 */
	@Override
	public String inputAfterSubmit() {
		return pictureLink;
	}

	/**
	 * True only after the Cancel button; a successful save calls close(false).
	 */
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
		
	}

	@Override
	public void initResources(String initModel) {
		
	}
}
