/*
 * Shows pictures from a chosen folder as thumbnails in a table and lets the user browse the file
 * system with a combo box to pick that folder. The constructor fills the table from the relative
 * folder "images/" and the combo with the file system roots. Choosing a directory in the combo
 * swaps in a model that lists that directory, and the "Back" entry moves up one level. "View
 * Pictures Here" lists the selected folder's images on a worker thread and sets the new table
 * model on the event thread. The panel renders the String cells itself, and Close hides the window
 * passed to setParentUI, which must be set before Close is pressed.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteFadeCombo;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreenPanel;
import com.daldevex.salespoint.gui.desktop.models.ItemSpreadingTableModel;
import com.daldevex.salespoint.gui.desktop.util.PictureUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The picture viewer is a panel displaying pictures inside a JTable, spreading
 * the pictures of a folder across its cells.
 * 
 *
 */
@SuppressWarnings("all")
public class WidePictureViewer extends RoundedBlackPanel implements TableCellRenderer, DataViewingComponent, ActionListener, ItemListener{

    private FadeButton closeButton;
    private AutoCompleteFadeCombo fileChooserCombo;
    private JScrollPane jScrollPane1;
    /**
     * A single label is reused to paint every picture cell, so each renderer call resets both its
     * icon and its border.
     */
    private JLabel pictureLabel;
    /**
     * Hidden from the user: it gets a layout but is never added to this panel.
     */
    private PicturePanel picturePanel1;
    private JTable pictureTable;
    /**
     * Returned by the renderer for cells whose value is null, so those cells show an empty panel
     * instead of a picture.
     */
    private RoundedGreenPanel roundedGreenPanel1;
    private FadeButton viewPictures;
    /**
     * Hidden by Close; it stays null until setParentUI is called.
     */
    private Window parentUI;

    public WidePictureViewer() {

	initComponents();
	// The image links from the working-directory folder "images/" are spread across the table
	// cells by ItemSpreadingTableModel, with String as the cell class.
	ItemSpreadingTableModel spreadModel = new ItemSpreadingTableModel(String.class,
		new JPEGImageListing("images/").imageLinks(), 2);
	pictureTable.setModel(spreadModel);
	// Registering this panel for String matches the cell class given to the model, so every
	// picture cell goes through getTableCellRendererComponent below.
	pictureTable.setDefaultRenderer(String.class, this);
	// The no-argument model lists the roots but selects nothing, so View Pictures does nothing
	// until the user picks an entry.
	fileChooserCombo.setModel(new FileComboModel());

    }

    /**
     * Keeps its own file list and overrides getElementAt and getSize, while the selected item is
     * still stored by DefaultComboBoxModel. In the path constructor, element 0 is the folder
     * itself, and the Back handler reads its parent from there.
     */
    private final class FileComboModel extends DefaultComboBoxModel {

	private List<File> files;

	public FileComboModel(String path) {
	    files = new ArrayList<File>();
	    File file = new File(path);
	    files.add(file);
	    // The path should name a readable directory. listFiles returns null otherwise, and then
	    // only the folder and the Back sentinel are listed. Entries come in whatever order the file
	    // system returns.
	    File[] listed = new File(path).listFiles();
	    if (listed != null) {
		files.addAll(Arrays.asList(listed));
	    }
	    // Added last in both constructors. Listed entries carry their folder path in toString, so
	    // only this sentinel is meant to match "Back" in the item handler.
	    files.add(new File("Back"));
	    // Preselecting the folder makes the combo show where the user is and makes View Pictures
	    // target that folder.
	    setSelectedItem(file);
	}

	public FileComboModel() {
	    files = new ArrayList<File>();
	    files.addAll(Arrays.asList(File.listRoots()));
	    files.add(new File("Back"));
	}

	public Object getElementAt(int index) {
	    return files.get(index);
	}
	
	public int getSize() {
	    return files.size();
	}

    }

    private void initComponents() {

	pictureLabel = new JLabel();
	picturePanel1 = new PicturePanel();
	roundedGreenPanel1 = new RoundedGreenPanel();
	jScrollPane1 = new JScrollPane();
	pictureTable = new JTable() {

	    // Each rendered component is made non-opaque, so the panel's rounded background shows
	    // through the cells.
	    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (c instanceof JComponent) {
		    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
		    ((JComponent) c).setOpaque(false);
		}
		return c;
	    }

	};
	closeButton = new FadeButton();
	fileChooserCombo = new AutoCompleteFadeCombo();
	viewPictures = new FadeButton();

	GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
	picturePanel1.setLayout(picturePanel1Layout);
	picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
	picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));

	GroupLayout roundedGreenPanel1Layout = new GroupLayout(roundedGreenPanel1);
	roundedGreenPanel1.setLayout(roundedGreenPanel1Layout);
	roundedGreenPanel1Layout.setHorizontalGroup(roundedGreenPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
	roundedGreenPanel1Layout.setVerticalGroup(roundedGreenPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));

	// An empty model is set here and replaced by the spreading model in the constructor.
	pictureTable.setModel(new DefaultTableModel());
	pictureTable.setCellSelectionEnabled(true);
	pictureTable.setGridColor(new java.awt.Color(0, 0, 0));
	pictureTable.setIntercellSpacing(new java.awt.Dimension(3, 3));
	pictureTable.setOpaque(false);
	// A fixed 80-pixel row height gives each thumbnail cell its height.
	pictureTable.setRowHeight(80);
	pictureTable.setShowHorizontalLines(false);
	pictureTable.setShowVerticalLines(false);
	// The table, the scroll pane and its viewport are all non-opaque, so the transparency reaches
	// the panel behind them.
	jScrollPane1.setOpaque(false);
	jScrollPane1.getViewport().setOpaque(false);
	jScrollPane1.getViewport().setBorder(null);
	jScrollPane1.setViewportView(pictureTable);

	closeButton.setText("Close");
	// This panel is the listener for both buttons and the combo, and it sends each event on by its
	// source.
	closeButton.addActionListener(this);

	fileChooserCombo.setFont(UIFonts.get("CALIBRI_0_12"));
	fileChooserCombo.addItemListener(this);

	viewPictures.setText("View Pictures Here");
	viewPictures.addActionListener(this);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout
		.createSequentialGroup().addContainerGap()
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, -1, 892, Short.MAX_VALUE)
			.addComponent(closeButton, -2, 149, -2).addGroup(layout.createSequentialGroup().addComponent(fileChooserCombo, -1, 767, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(viewPictures, -2, 119, -2)))
		.addContainerGap()));

	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(viewPictures, -2, 26, -2).addComponent(fileChooserCombo, -2, 24, -2))
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, -1, 429, Short.MAX_VALUE)
		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(closeButton, -2, 26, -2).addContainerGap()));

    }

    /**
     * Compares the event source by identity with each button; events from any other source are
     * ignored.
     */
    public void actionPerformed(ActionEvent evt) {

	if (evt.getSource() == closeButton) {
	    WidePictureViewer.this.closeButtonActionPerformed(evt);
	} else if (evt.getSource() == viewPictures) {
	    WidePictureViewer.this.viewPicturesActionPerformed(evt);
	}
    }

    public void itemStateChanged(ItemEvent evt) {

	if (evt.getSource() == fileChooserCombo) {
	    WidePictureViewer.this.fileChooserComboItemStateChanged(evt);
	}

    }

    private void closeButtonActionPerformed(ActionEvent evt) {

	parentUI.setVisible(false);

    }

    private void fileChooserComboItemStateChanged(ItemEvent evt) {

	// Back rebuilds the list from the parent of element 0, or from the roots when it has none. The return keeps the sentinel away
	// from the isDirectory check below, which would test a relative "Back" in the working
	// directory.
	String fpath = fileChooserCombo.getSelectedItem().toString();
	File file = new File(fpath);
	if (file.toString().equalsIgnoreCase("Back")) {
	    // For example, a model built for /home/pics has /home/pics as element 0, so Back lists
	    // /home. In the roots model, element 0 is a root with no parent, so Back reloads the
	    // roots.
	    File parent = ((File) fileChooserCombo.getModel().getElementAt(0)).getAbsoluteFile().getParentFile();
	    fileChooserCombo.setModel(parent != null ? new FileComboModel(parent.getAbsolutePath()) : new FileComboModel());
	    return;
	}

	// Selecting a plain file leaves the list as it is.
	if (file.isDirectory()) {
	    fileChooserCombo.setModel(new FileComboModel(fpath));
	}

    }

    private void viewPicturesActionPerformed(ActionEvent evt) {
	Object selected = fileChooserCombo.getSelectedItem();
	// Nothing is selected right after construction, because the roots model selects no entry.
	if (selected == null) {
	    return;
	}
	String fpath = selected.toString();
	final File file = new File(fpath);
	// Listing the folder and building the spreading model run off the event thread, so a large
	// folder does not block the UI. A path that is missing or not a directory does nothing.
	Runnable runner = new Runnable() {

	    public void run() {
		if (file.exists() && file.isDirectory()) {
		    String fpath = file.getAbsolutePath();
		    final ItemSpreadingTableModel spreadModel = new ItemSpreadingTableModel(String.class,
			    new JPEGImageListing(fpath).imageLinks(), 2);
		    // Only the model swap goes back to the event thread, since Swing components must be
		    // changed there.
		    SwingUtilities.invokeLater(new Runnable() {

			public void run() {
			    pictureTable.setModel(spreadModel);
			}

		    });
		}

	    }

	};

	// Each click starts its own thread.
	new Thread(runner).start();

    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

	if (value != null) {
	    // The image is loaded again from the cell's string value on each repaint of the cell;
	    // nothing is cached here.
	    BufferedImage image = PictureUtils.safeImageLoader(value.toString());
	    pictureLabel.setIcon(new ImageIcon(image));
	    if (isSelected) {

		// The selected cell gets a green line border, and the else branch clears it, because the
		// shared label keeps its border between calls.
		pictureLabel.setBorder(BorderFactory.createLineBorder(new Color(120, 172, 0)));
	    } else {
		pictureLabel.setBorder(null);
	    }
	    return pictureLabel;
	}
	return roundedGreenPanel1;

    }

    public void setParentUI(Window window) {
	parentUI = window;
    }

    public Fadable formPanel() {

	return this;
    }

}
