/*
 * Builds an embeddable file-and-folder picker: a table of File rows, filled by a
 * FileSystemLoadingModel, lets the user walk folders, preview .jpg and .png images, type a
 * filename and then press Save or Cancel. Instances come only from the loadEventsPanel factories,
 * since the constructor is private; they set the mode, the accepted FileType and the model, and
 * attach the path-field listener last. A TableContextManager remembers the entry last picked in
 * the table. Navigation buttons, double-clicks and the context menu move the current folder
 * through setCurrentSelectedFolder and then ask the model to refresh. After close, cancelAction
 * tells whether Save was pressed, and inputAfterSubmit combines the picked entry and the filename
 * field into the returned File.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;

import org.apache.commons.lang.WordUtils;

/**
 * A File Chooser Component That Opens Folder.
 *
 */
@SuppressWarnings("serial")
public class SimpleFileChooserInputPanel extends RoundedBlackPanel implements TableCellRenderer,
        TableContextTriggerListener<File>, TableItemSelectionListener<File>,
        DataCapturingComponent<File>, ActionListener, ItemListener,
        MouseListener {

    /**
     * Binds the table to the context menu and its heading item, and holds the "present object",
     * the entry last picked. inputAfterSubmit, double-click and the Open menu item all read their
     * File from here.
     */
    private TableContextManager<File> manager;

    /**
     * Null until a loadEventsPanel factory assigns it, so every handler that calls refreshFolder
     * or searchFolder needs a panel built by a factory.
     */
    private FileSystemLoadingModel model;

    /**
     * The folder the panel treats as open. Its path feeds the heading label and the path field,
     * and it is what the model refreshes.
     */
    private File currentSelectedFolder;

    /**
     * Created at the end of the constructor but registered on the path field only by the
     * factories, once the model exists. Handlers that rewrite the path field remove it for the
     * rewrite and add it back afterwards.
     */
    private FilePathFieldListener pathFieldlistener;

    /**
     * Read by inputAfterSubmit to decide whether a picked folder is returned as is or combined
     * with the typed filename.
     */
    private FileChooserMode fileMode;

    /**
     * Stays null when the panel is built through the ASK_FILENAME_FOR_NEWFILE_SAVING branch of the
     * String factory. isSupportedFile then accepts everything and the renderer falls back to the
     * generic file icon.
     */
    private FileType supportExtension;
    /**
     * An extension string that only the ASK_FILENAME_FOR_NEWFILE_SAVING path sets.
     * inputAfterSubmit makes sure the saved name ends with it.
     */
    private String supportedExtensionx;

    /**
     * Called by the context manager when a row is picked. It shows the entry's path in the heading
     * label, copies its bare name into the filename field and previews it if it is a picture.
     */
    @Override
    public void onItemSelected(File selected, int row, int column) {
        // A pick on an empty cell comes through as null and is ignored, so the label and filename
        // field keep their old values.
        if (selected == null) {
            return;
        }
        // The path is cut to its first 230 characters plus "..." when longer. For example, a
        // 250-character path shows 230 characters and the ellipsis. The HTML span gives the label
        // padding.
        currentFolderLabel.setText("<html><span style=\"padding:2px;\">"
                + (selected.getAbsolutePath().length() > 230 ? selected
                .getAbsolutePath().substring(0, 230) + "..." : selected
                .getAbsolutePath()) + "</span></html>");
        filenameField.setText(selected.getName());
        checkIfImageAndPreview(selected);
    }

    /**
     * The preview only changes for paths ending exactly in ".jpg" or ".png". The match is
     * case-sensitive, so "PHOTO.JPG" or a .gif leaves the previous preview on screen.
     */
    private void checkIfImageAndPreview(File plug) {
        if (plug.getAbsolutePath().endsWith(".jpg")
                || plug.getAbsolutePath().endsWith(".png")) {
            imagePreviewPanel.setFileLink(plug.getAbsolutePath());
        }
    }

    /**
     * Selects the wording and the widgets shown by setFileMode. inputAfterSubmit reads it to
     * decide what a picked folder turns into, and the FileType factory reads it to pick between
     * two model constructors.
     */
    public static enum FileChooserMode {

        ASK_FILENAME_FOR_NEWFILE_SAVING,
        PICK_FOLDER_FOR_AUTOFILENAME,
        PICK_FOLDER_FOR_FILE_SCANNING,
        PICK_FILE_FOR_OPENING;
    }

    /**
     * initComponents must run first, because everything after it uses widgets it creates. The
     * panel is also the renderer for File cells, so every row is painted by
     * getTableCellRendererComponent.
     */
    private SimpleFileChooserInputPanel() {
        initComponents();
        eventPlugTable.setDefaultRenderer(File.class, this);
        manager = new TableContextManager<File>(eventPlugTable, contextMenu,
                contextHeading) {

            // Relabels the "Open" context-menu item to match the pick: "Open <name>" for a folder,
            // "Use This File" for an accepted file, otherwise "Not Supported". A folder's path is
            // also copied into the path field.
            @Override
            protected void onSelectionMade(File obj) {
                if (obj == null) {
                    return;
                }
                if (obj.isDirectory()) {
                    pathField.setText(obj.getAbsolutePath());
                    openFolderItem.setText("Open " + obj.getName());
                } else if (obj.isFile() && isSupportedFile(obj)) {
                    openFolderItem.setText("Use This File");
                } else {
                    openFolderItem.setText("Not Supported");
                }
            }
        };
        // The panel receives both the trigger callbacks (double-click, Enter) and the selection
        // callbacks, so onItemSelected and onItemDoubleClicked are reached through the manager.
        manager.setTriggerListener(this);
        manager.setSelectionListener(this);
        manager.configure();
        // The start folder is <user.home>/Desktop/. The path field is written here while
        // pathFieldlistener is not yet attached, so this first setText triggers no model search.
        // The model would still be null at this point.
        setCurrentSelectedFolder(new File(System.getProperty("user.home")
                + System.getProperty("file.separator") + "Desktop"
                + System.getProperty("file.separator")));
        pathFieldlistener = new FilePathFieldListener();
    }

    /**
     * Ticks the checkbox and, for a non-null prefix, replaces the filename with prefix + "_" + the
     * five characters from CommonRandomNoUtils. For example, "FILE" gives "FILE_" followed by
     * those five characters. A null prefix only ticks the box.
     */
    public void autoGenerateFileName(String prefix) {
        autoFileCheck.setSelected(true);
        if (prefix != null) {
            filenameField.setText(prefix + "_"
                    + com.daldevex.data.utils.CommonRandomNoUtils.generateRandomAlphabet62Key(5));
        }
    }

    /**
     * Decides whether a plain file may be used. A null type or ALL accepts anything, even missing
     * paths. Any other type needs an existing regular file whose last extension is in the type's
     * list, so directories and missing files return false.
     */
    private boolean isSupportedFile(File file) {
        if (supportExtension == null || supportExtension == FileType.ALL) {
            return true;
        }
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            if (supportExtension.isSupportedFile(file)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null argument is ignored, which keeps the current folder unchanged. That matters for Go Up
     * at a root, where getParentFile returns null. The manager's present object is also set to the
     * folder, so a submit without a new pick returns this folder.
     */
    public final void setCurrentSelectedFolder(File selected) {
        if (selected == null) {
            return;
        }
        this.currentSelectedFolder = selected;
        manager.setPresentObject(this.currentSelectedFolder);
        // Same 230-character cut as in onItemSelected.
        currentFolderLabel.setText("<html><span style=\"padding:2px;\">"
                + (selected.getAbsolutePath().length() > 230 ? selected
                .getAbsolutePath().substring(0, 230) + "..." : selected
                .getAbsolutePath()) + "</span></html>");
        // Once pathFieldlistener is attached, this setText fires it. A path that exists causes no
        // search.
        pathField.setText(getCurrentFolder().getAbsolutePath());
    }

    public final File getCurrentFolder() {
        return this.currentSelectedFolder;
    }

    /**
     * Each case sets only some of the instruction label, button text, checkbox visibility and
     * filename-field enablement. A second call therefore keeps earlier settings on widgets its
     * case does not touch, for example a filename field disabled by a folder mode.
     */
    public void setFileMode(FileChooserMode fileMode) {
        this.fileMode = fileMode;
        switch (fileMode) {
            case ASK_FILENAME_FOR_NEWFILE_SAVING:
                folderBrowseInstructLabel.setText("Select A Folder To Save File Inside, Double-Click To Open Folder");
                saveButton.setText(L.say("Save", ""));
                autoFileCheck.setVisible(true);

                break;
            case PICK_FILE_FOR_OPENING:
                folderBrowseInstructLabel.setText("<html><p>Select A Folder To Choose File Inside, Double-Click Folder Icon To Open, Select File You Want</p></html>");
                saveButton.setText(L.say("Open Selected Folder", ""));
                autoFileCheck.setVisible(false);
                break;
            case PICK_FOLDER_FOR_AUTOFILENAME:
                folderBrowseInstructLabel.setText("<html><p>Select A Folder Where You Intend to Save File Into, Double-Click Folder Icon To Open</p></html>");
                autoFileCheck.setVisible(true);
                filenameField.setEnabled(false);
                saveButton.setText(L.say("Choose Folder", ""));
                break;
            case PICK_FOLDER_FOR_FILE_SCANNING:
                folderBrowseInstructLabel.setText("Select A Folder To Open...");
                saveButton.setText(L.say("Choose Folder", ""));
                filenameField.setEnabled(false);
                break;
            default:
                folderBrowseInstructLabel.setText("Select A Folder To Save File Inside, Double-Click To Open Folder");
                break;
        }


    }

    /**
     * Named groups of dot-prefixed extensions, used to filter which files count as supported, to
     * pick row icons and to append the right extension to a typed filename. Each constant keeps
     * its own mutable list, which customizeAdd can extend at runtime.
     */
    public static enum FileType {

        ALL,
        PICTURE(".jpg", ".png", ".gif"),
        DOC(".doc", ".xls"),
        HARMONY(".shml", ".shbml");
        /**
         * ALL is declared without arguments, so its list starts empty and only customizeAdd fills
         * it.
         */
        private List<String> groupList = new ArrayList<String>();

        /**
         * The varargs are copied into the constant's list, so the list keeps the declared order.
         * That order decides which extension renameMatched tries first.
         */
        private FileType(String... group) {
            System.out.println(Arrays.asList(group));
            this.groupList.addAll(Arrays.asList(group));
            System.out.println(this.groupList);
        }

        /**
         * Lowercases the query before the lookup, so ".PNG" matches PICTURE. The lists hold
         * lowercase entries. The argument must not be null.
         */
        public boolean isSupported(String ext) {
            return this.groupList.contains(ext.toLowerCase());
        }

        /**
         * Appends the string as given, without trimming or lowercasing, and returns the same
         * constant so calls can be chained.
         */
        public FileType customizeAdd(String exts) {
            this.groupList.add(exts);
            return this;
        }

        /**
         * Returns the name with its extension moved to the end. The first listed extension the
         * name ends with has every occurrence removed and one copy appended. For example, PICTURE
         * turns "logo.png" into "logo" + ".png". A name ending in no listed extension is returned
         * unchanged.
         */
        public String renameMatched(String item) {
            for (String ext : groupList) {
                if (item.endsWith(ext)) {
                    return item.replaceAll(ext, "") + ext;
                }
            }
            return item;
        }

        @Override
        public String toString() {
            return "FileType{" + "groupList=" + groupList + '}';
        }

        /**
         * Only the text after the last dot, dot included, is compared, and case must match. For
         * example, "archive.tar.gz" is checked as ".gz" and "photo.PNG" fails PICTURE. A name
         * without a dot is rejected. ALL accepts every file.
         */
        public boolean isSupportedFile(File file) {
            if (name().equalsIgnoreCase("ALL")) {
                return true;
            }
            String pathname = file.getName();

            int in = pathname.lastIndexOf(".");
            if (in != -1) {
                String ext = pathname.substring(in);
                if (in(ext)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Exact, case-sensitive list lookup, unlike isSupported.
         */
        public boolean in(String ext) {

            return groupList.contains(ext);
        }

        /**
         * Returns the file's last extension only when it is in this type's list and the file is an
         * existing regular file that is not hidden. Otherwise it returns "". ALL always gives "",
         * even for files it accepts.
         */
        public String getSupportedExt(File file) {
            if (name().equalsIgnoreCase("ALL")) {
                return "";
            }
            String pathname = file.getName();

            int in = pathname.lastIndexOf(".");
            if (in != -1) {
                String ext = pathname.substring(in);
                if (in(ext) && file.isFile() && !file.isHidden()) {
                    return ext;
                }
            }
            return "";
        }

        /**
         * The returned array is a new copy, so changing it leaves the list unchanged.
         */
        public String[] getTypes() {
            return groupList.toArray(new String[]{});
        }

        /**
         * Tries the constants in declaration order and returns the first whose list holds the
         * lowercased extension. For example, ".PNG" gives PICTURE. ALL comes first but has an
         * empty list unless customized, and is also what comes back when nothing matches.
         */
        public static FileType getGroup(String ext) {
            FileType[] types = FileType.values();
            for (FileType type : types) {
                if (type.isSupported(ext)) {
                    return type;
                }
            }
            return ALL;
        }
    }

    /**
     * The text is wrapped in an HTML paragraph so long questions wrap inside the label instead of
     * being cut off.
     */
    public void setQuestion(String q) {
        folderBrowseInstructLabel.setText("<html><p>" + q + "</p></html>");
    }

    /**
     * Shortcut for the String factory with no sorting.
     */
    public static SimpleFileChooserInputPanel loadEventsPanel(
            FileChooserMode fileMode, String supportedExtension) {
        return loadEventsPanel(fileMode, supportedExtension,
                FileSystemLoadingModel.FileSortMode.NONE);
    }

    /**
     * Builds a ready panel: the mode is applied first, then the accepted type is stored, then a
     * model for the start folder is created and put into the table. The path-field listener is
     * registered only after the model exists, because the listener calls into the model.
     */
    public static SimpleFileChooserInputPanel loadEventsPanel(
            FileChooserMode fileMode,
            FileType supportedExtension,
            FileSystemLoadingModel.FileSortMode fSort) {

        SimpleFileChooserInputPanel siInput = new SimpleFileChooserInputPanel();
        siInput.setFileMode(fileMode);
        siInput.supportExtension = supportedExtension;
        // Only folder-scanning mode uses the four-argument model constructor, passing true as its
        // third argument.
        if (fileMode == FileChooserMode.PICK_FOLDER_FOR_FILE_SCANNING) {
            siInput.model = new FileSystemLoadingModel(siInput.getCurrentFolder(),
                    supportedExtension, true, fSort);
        } else {
            siInput.model = new FileSystemLoadingModel(siInput.getCurrentFolder(),
                    supportedExtension, fSort);
        }
        siInput.eventPlugTable.setModel(siInput.model);
        siInput.pathField.getDocument().addDocumentListener(siInput.pathFieldlistener);
        return siInput;
    }

    public String getSupportedExtensionx() {
        return supportedExtensionx;
    }

    public void setSupportedExtensionx(String supportedExtensionx) {
        this.supportedExtensionx = supportedExtensionx;
    }

    /**
     * Accepts extensions as one comma-separated string. In save mode it keeps the string as the
     * enforced extension and lists HARMONY files. In every other mode each comma piece, untrimmed,
     * is added to ALL before delegating. For example, ".csv, .txt" adds ".csv" and " .txt".
     */
    public static SimpleFileChooserInputPanel loadEventsPanel(
            FileChooserMode fileMode, String supportedExtension, FileSystemLoadingModel.FileSortMode fSort) {
        // This branch leaves supportExtension unset, so isSupportedFile accepts any file and
        // inputAfterSubmit uses supportedExtensionx rather than renameMatched.
        if (fileMode == FileChooserMode.ASK_FILENAME_FOR_NEWFILE_SAVING) {
            SimpleFileChooserInputPanel siInput = new SimpleFileChooserInputPanel();
            siInput.setFileMode(fileMode);
            siInput.setSupportedExtensionx(supportedExtension);
            siInput.model = new FileSystemLoadingModel(siInput.getCurrentFolder(),
                    FileType.HARMONY, fSort);
            siInput.eventPlugTable.setModel(siInput.model);
            siInput.pathField.getDocument().addDocumentListener(siInput.pathFieldlistener);
            return siInput;
        }
        // ALL.isSupportedFile always returns true, so the added pieces leave filtering unchanged.
        // They only affect ALL's getTypes, renameMatched and getGroup.
        String[] arrs = supportedExtension.split(",");
        FileType ftp = FileType.ALL;
        for (String arr : arrs) {
            ftp.customizeAdd(arr);
        }
        return loadEventsPanel(fileMode, ftp, fSort);

    }

    /**
     * Gives callers direct access to the file table, for example to change its model or add
     * listeners.
     */
    public JTable getEventPlugTable() {
        return eventPlugTable;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents

        // The popup menu is handed to the TableContextManager in the constructor: a heading item,
        // a separator, then the Open item, whose text onSelectionMade rewrites, and the explorer
        // item.
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        openFolderItem = new JMenuItem();
        openInExplorerItem = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        // This panel, with its icon and wrapped name label, is the stamp returned by the cell
        // renderer for every row. Swing paints it once per cell, so it is never added to the
        // visible layout.
        fileRenderPanel = new TGrayThemeSimplePanel ();
        filenameLabel = new JLabel();
        iconLabel = new JLabel();
        currentFolderLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel ();
        jLabel1 = new JLabel();
        plainThemePanel1 = new PlainThemePanel();
        currentFolderLabel2 = new JLabel();
        autoFileCheck = new JCheckBox();
        filenameField = new FadeTextField();
        pathField = new FadeTextField();
        jToolBar1 = new JToolBar();
        upFolderButton = new JButton();
        goToDocumentsButton = new JButton();
        desktopButton = new JButton();
        diskDrivesButton = new JButton();
        refreshButton = new JButton();
        folderBrowseInstructLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        // Each rendered cell is made non-opaque so the table's painting stays visible around and
        // behind the row panel.
        eventPlugTable = new JTable() {
            public Component prepareRenderer(TableCellRenderer renderer, int row,
                    int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque = (this.rowSelectionAllowed && (this.getSelectedRow() == row));
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        }
        ;
        pathNameLabel = new JLabel();
        jToolBar2 = new JToolBar();
        saveButton = new JButton();
        jSeparator9 = new JToolBar.Separator();
        jButton1 = new JButton();
        imagePreviewPanel = new PicturePanel();

        contextHeading.setText("jMenuItem1");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        openFolderItem.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
        openFolderItem.setText("Open Folder Content");
        openFolderItem.addActionListener(this);

        contextMenu.add(openFolderItem);

        openInExplorerItem.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
        openInExplorerItem.setText("Open In Windows Exploer");
        openInExplorerItem.addActionListener(this);

        contextMenu.add(openInExplorerItem);
        contextMenu.add(jSeparator5);

        // An empty 3-pixel margin inside a light grey line border. Together with the 40-pixel row
        // height, this gives each row panel its boxed look.
        fileRenderPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createLineBorder(new Color(204, 204, 204))));

        filenameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_2_11"));
        filenameLabel.setText("<html>This is a sample file to use to test</html>");
        filenameLabel.setVerticalAlignment(SwingConstants.TOP);

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/return32.png")));

        GroupLayout fileRenderPanelLayout = new GroupLayout(fileRenderPanel);
        fileRenderPanel.setLayout(fileRenderPanelLayout);
        fileRenderPanelLayout.setHorizontalGroup(fileRenderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, fileRenderPanelLayout.createSequentialGroup().addComponent(iconLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filenameLabel, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)));

        fileRenderPanelLayout.setVerticalGroup(fileRenderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(filenameLabel, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE).addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        currentFolderLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        currentFolderLabel.setText("Current Folder");

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
        jLabel1.setText("  Computer File Chooser");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        currentFolderLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        currentFolderLabel2.setText("Type Filename");

        autoFileCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        autoFileCheck.setText("Auto Generate");
        autoFileCheck.setOpaque(false);
        // The panel itself listens to all of these widgets. The shared actionPerformed and
        // itemStateChanged methods route events by comparing the source.
        autoFileCheck.addItemListener(this);

        filenameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the filename field acts like Save.
        filenameField.addActionListener(this);

        pathField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        upFolderButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        upFolderButton.setText("<html>Go Up</html>");
        upFolderButton.setFocusable(false);
        upFolderButton.setHorizontalAlignment(SwingConstants.LEADING);
        upFolderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        upFolderButton.setOpaque(false);
        upFolderButton.addActionListener(this);

        jToolBar1.add(upFolderButton);

        goToDocumentsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        goToDocumentsButton.setText("<html>Documents</html>");
        goToDocumentsButton.setFocusable(false);
        goToDocumentsButton.setHorizontalAlignment(SwingConstants.LEADING);
        goToDocumentsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        goToDocumentsButton.setOpaque(false);
        goToDocumentsButton.addActionListener(this);

        jToolBar1.add(goToDocumentsButton);

        desktopButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        desktopButton.setText("<html>Desktop</html>");
        desktopButton.setFocusable(false);
        desktopButton.setHorizontalAlignment(SwingConstants.LEADING);
        desktopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        desktopButton.setOpaque(false);
        desktopButton.addActionListener(this);

        jToolBar1.add(desktopButton);

        diskDrivesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        diskDrivesButton.setText("<html>My Disk Drives</html>");
        diskDrivesButton.setFocusable(false);
        diskDrivesButton.setHorizontalAlignment(SwingConstants.LEADING);
        diskDrivesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        diskDrivesButton.setOpaque(false);
        diskDrivesButton.addActionListener(this);

        jToolBar1.add(diskDrivesButton);

        refreshButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        refreshButton.setText("<html>Refresh</html>");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalAlignment(SwingConstants.LEADING);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(this);

        jToolBar1.add(refreshButton);

        folderBrowseInstructLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        folderBrowseInstructLabel.setText("Select A Folder To Save File Inside, Double-Click To Open Folder");

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);

        eventPlugTable.setBackground(new Color(0, 0, 0));
        eventPlugTable.setModel(new DefaultTableModel());
        eventPlugTable.setDragEnabled(true);
        eventPlugTable.setOpaque(false);
        // A 40-pixel row height, so the 32-pixel icons and two lines of wrapped name fit in the
        // render panel.
        eventPlugTable.setRowHeight(40);
        eventPlugTable.setRowMargin(2);
        // With row selection off, rows are not highlighted in the usual JTable way. The renderer
        // shows the focused cell in bold, and the manager tracks the pick.
        eventPlugTable.setRowSelectionAllowed(false);
        eventPlugTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        eventPlugTable.setShowHorizontalLines(false);
        eventPlugTable.setShowVerticalLines(false);
        eventPlugTable.getTableHeader().setReorderingAllowed(false);
        eventPlugTable.setUpdateSelectionOnSort(false);
        jScrollPane1.setViewportView(eventPlugTable);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getViewport().setBorder(null);
        jScrollPane1.setBorder(null);
        eventPlugTable.setBorder(null);
        // Removing the header leaves only the rows inside the scroll pane.
        eventPlugTable.setTableHeader(null);

        pathNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        pathNameLabel.setText("Pathname");

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
        saveButton.setText("Open Document");
        saveButton.setOpaque(false);
        saveButton.addActionListener(this);

        jToolBar2.add(saveButton);
        jToolBar2.add(jSeparator9);

        jButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jButton1.setText("Cancel");
        jButton1.setOpaque(false);
        jButton1.addActionListener(this);

        jToolBar2.add(jButton1);

        imagePreviewPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        imagePreviewPanel.setToolTipText("Double Click To Choose Picture");
        // Clicks reach mouseClicked, which forwards those from the preview to an empty handler.
        imagePreviewPanel.addMouseListener(this);

        GroupLayout imagePreviewPanelLayout = new GroupLayout(imagePreviewPanel);
        imagePreviewPanel.setLayout(imagePreviewPanelLayout);
        imagePreviewPanelLayout.setHorizontalGroup(imagePreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 102, Short.MAX_VALUE));
        imagePreviewPanelLayout.setVerticalGroup(imagePreviewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 97, Short.MAX_VALUE));

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE).addComponent(imagePreviewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addComponent(pathNameLabel, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pathField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE).addGroup(plainThemePanel1Layout.createSequentialGroup().addComponent(currentFolderLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filenameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(autoFileCheck)).addComponent(folderBrowseInstructLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jToolBar2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(imagePreviewPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(128, Short.MAX_VALUE)).addGroup(plainThemePanel1Layout.createSequentialGroup().addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(pathNameLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(folderBrowseInstructLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(currentFolderLabel2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(filenameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(autoFileCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)))));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }//GEN-END:initComponents

    /**
     * Single entry point for every button, the filename field and both menu items. The event
     * source is matched by identity against each widget field, and unmatched sources are ignored.
     */
    public void actionPerformed(ActionEvent evt) {//GEN-FIRST:event_actionPerformed
        if (evt.getSource() == filenameField) {
            filenameFieldActionPerformed(evt);
        } else if (evt.getSource() == upFolderButton) {
            upFolderButtonActionPerformed(evt);
        } else if (evt.getSource() == goToDocumentsButton) {
            goToDocumentsButtonActionPerformed(evt);
        } else if (evt.getSource() == desktopButton) {
            desktopButtonActionPerformed(evt);
        } else if (evt.getSource() == diskDrivesButton) {
            diskDrivesButtonActionPerformed(evt);
        } else if (evt.getSource() == refreshButton) {
            refreshButtonActionPerformed(evt);
        } else if (evt.getSource() == saveButton) {
            saveButtonActionPerformed(evt);
        } else if (evt.getSource() == jButton1) {
            jButton1ActionPerformed(evt);
        } else if (evt.getSource() == openFolderItem) {
            openFolderItemActionPerformed(evt);
        } else if (evt.getSource() == openInExplorerItem) {
            openInExplorerItemActionPerformed(evt);
        }
    }//GEN-LAST:event_actionPerformed

    /**
     * Only the Auto Generate checkbox is registered for item events.
     */
    public void itemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemStateChanged
        if (evt.getSource() == autoFileCheck) {
            autoFileCheckItemStateChanged(evt);
        }
    }//GEN-LAST:event_itemStateChanged

    /**
     * Receives clicks from the preview panel, the only component this listener is added to.
     */
    public void mouseClicked(MouseEvent evt) {//GEN-FIRST:event_mouseClicked
        if (evt.getSource() == imagePreviewPanel) {
            imagePreviewPanelMouseClicked(evt);
        }
    }//GEN-LAST:event_mouseClicked

    public void mouseEntered(MouseEvent evt) {//GEN-FIRST:event_mouseEntered
    }//GEN-LAST:event_mouseEntered

    public void mouseExited(MouseEvent evt) {//GEN-FIRST:event_mouseExited
    }//GEN-LAST:event_mouseExited

    public void mousePressed(MouseEvent evt) {//GEN-FIRST:event_mousePressed
    }//GEN-LAST:event_mousePressed

    public void mouseReleased(MouseEvent evt) {//GEN-FIRST:event_mouseReleased
    }//GEN-LAST:event_mouseReleased

    private void detailsLabelMouseDragged(MouseEvent evt) {
        if (getParentUI() != null) {
            Point dragPoint = evt.getLocationOnScreen();
            dragPoint.translate(-35, -10);
            getParentUI().setLocation(dragPoint);
        }
    }

    /**
     * Treats typing in the path field as a search request. Insert, remove and attribute changes
     * all end in changedUpdate, which reads the whole field text each time.
     */
    private final class FilePathFieldListener implements DocumentListener {

        public FilePathFieldListener() {
        }

        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        /**
         * Text naming an existing path triggers nothing. Any other text is passed with the current
         * folder to model.searchFolder. Since getText asks for exactly the document's length, the
         * ignored BadLocationException is not expected here.
         */
        public void changedUpdate(DocumentEvent e) {
            try {
                String chg = e.getDocument().getText(0, e.getDocument().getLength());
                if (!new File(chg).exists()) {
                    model.searchFolder(getCurrentFolder(), chg);
                }
            } catch (BadLocationException ex) {
            }
        }
    }

    /**
     * Opens the entry last picked. setCurrentSelectedFolder makes it current; only a directory is
     * then listed. The listener is detached while the path is rewritten, so the rewrite is not
     * treated as a typed search. For a picked file, the file itself becomes getCurrentFolder() and
     * the listing is not refreshed.
     */
    private void openFolderItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openFolderItemActionPerformed
        setCurrentSelectedFolder(manager.getPresentObject());
        if (getCurrentFolder() != null && getCurrentFolder().isDirectory()) {
            model.refreshFolder(getCurrentFolder());
            pathField.getDocument().removeDocumentListener(pathFieldlistener);
            pathField.setText(getCurrentFolder().getAbsolutePath());
            pathField.getDocument().addDocumentListener(pathFieldlistener);
        }
    }//GEN-LAST:event_openFolderItemActionPerformed

    /**
     * At a filesystem root getParentFile returns null, which setCurrentSelectedFolder ignores. The
     * root stays current and is refreshed again.
     */
    private void upFolderButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_upFolderButtonActionPerformed
        if (getCurrentFolder() != null) {
            setCurrentSelectedFolder(getCurrentFolder().getParentFile());
            if (getCurrentFolder() != null) {
                model.refreshFolder(getCurrentFolder());
            } else {
                model.refreshFolder(null);
            }
        }
    }//GEN-LAST:event_upFolderButtonActionPerformed

    /**
     * Tries <user.home>/Documents/ first and falls back to <user.home>/My Documents/. If neither
     * exists, the current folder is left on the missing My Documents path and the listing is not
     * refreshed.
     */
    private void goToDocumentsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_goToDocumentsButtonActionPerformed
        setCurrentSelectedFolder(new File(System.getProperty("user.home")
                + System.getProperty("file.separator") + "Documents"
                + System.getProperty("file.separator")));
        if (getCurrentFolder().exists()) {
            if (getCurrentFolder() != null) {
                model.refreshFolder(getCurrentFolder());
            }
        } else {
            setCurrentSelectedFolder(new File(System.getProperty("user.home")
                    + System.getProperty("file.separator") + "My Documents"
                    + System.getProperty("file.separator")));
            if (getCurrentFolder().exists() && getCurrentFolder() != null) {
                model.refreshFolder(getCurrentFolder());
            }
        }
    }//GEN-LAST:event_goToDocumentsButtonActionPerformed

    /**
     * Refreshes without checking that the Desktop folder exists.
     */
    private void desktopButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_desktopButtonActionPerformed
        setCurrentSelectedFolder(new File(System.getProperty("user.home")
                + System.getProperty("file.separator") + "Desktop"
                + System.getProperty("file.separator")));
        if (getCurrentFolder() != null) {
            model.refreshFolder(getCurrentFolder());
        }
    }//GEN-LAST:event_desktopButtonActionPerformed

    /**
     * Launches the system "explorer" command with the picked entry's path as one concatenated
     * string. An IOException from starting the process is ignored, so the menu item then does
     * nothing visible.
     */
    private void openInExplorerItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openInExplorerItemActionPerformed
        try {
            Runtime.getRuntime().exec("explorer " + manager.getPresentObject().getAbsolutePath());
        } catch (IOException ex) {
        }
    }//GEN-LAST:event_openInExplorerItemActionPerformed

    /**
     * The current folder becomes "/", while the model is refreshed with null rather than a folder.
     * What null lists is up to FileSystemLoadingModel.
     */
    private void diskDrivesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_diskDrivesButtonActionPerformed
        setCurrentSelectedFolder(new File("/"));
        pathField.setText(getCurrentFolder().getAbsolutePath());
        model.refreshFolder(null);
    }//GEN-LAST:event_diskDrivesButtonActionPerformed

    /**
     * The filename field can be typed in only while the box is unticked. After each toggle,
     * autoGenerateFileName("FILE") runs and writes a new generated name.
     */
    private void autoFileCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_autoFileCheckItemStateChanged
        filenameField.setEditable(!autoFileCheck.isSelected());
        filenameField.setEnabled(!autoFileCheck.isSelected());
        autoGenerateFileName("FILE");
    }//GEN-LAST:event_autoFileCheckItemStateChanged

    /**
     * Clears the cancelled flag before close(), so a caller reading cancelAction after the panel
     * closes sees that Save was chosen.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        cancelled = false;
        close();
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Cancel keeps the flag true, the same state as a panel closed any other way.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        cancelled = true;
        close();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void filenameFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filenameFieldActionPerformed
        saveButtonActionPerformed(evt);
    }//GEN-LAST:event_filenameFieldActionPerformed

    /**
     * Relists the current folder, which picks up files created or removed since the last listing.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        model.refreshFolder(getCurrentFolder());
    }//GEN-LAST:event_refreshButtonActionPerformed

    private void imagePreviewPanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_imagePreviewPanelMouseClicked
    }//GEN-LAST:event_imagePreviewPanelMouseClicked
    // Variables declaration//GEN-BEGIN:variables
    private JCheckBox autoFileCheck;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JLabel currentFolderLabel;
    private JLabel currentFolderLabel2;
    private JButton desktopButton;
    private JButton diskDrivesButton;
    /**
     * Shows the FileSystemLoadingModel's File entries. Each cell is drawn by this panel acting as
     * renderer.
     */
    private JTable eventPlugTable;
    private TGrayThemeSimplePanel  fileRenderPanel;
    private FadeTextField filenameField;
    private JLabel filenameLabel;
    private JLabel folderBrowseInstructLabel;
    private JButton goToDocumentsButton;
    private JLabel iconLabel;
    private PicturePanel imagePreviewPanel;
    private JButton jButton1;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JPopupMenu.Separator jSeparator5;
    private JToolBar.Separator jSeparator9;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JMenuItem openFolderItem;
    private JMenuItem openInExplorerItem;
    private FadeTextField pathField;
    private JLabel pathNameLabel;
    private PlainThemePanel  plainThemePanel1;
    private JButton refreshButton;
    private JButton saveButton;
    private TGrayThemeSimplePanel  tGrayThemeSimplePanel1;
    private JButton upFolderButton;

    // End of variables declaration//GEN-END:variables
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        File plug = (File) value;
        if (plug == null) {
            filenameLabel.setText("");
            iconLabel.setIcon(null);
            return fileRenderPanel;
        }
        String valueStr = plug.getName();
        // Roots such as "/" have an empty getName, so their absolute path is used instead.
        if (valueStr.equalsIgnoreCase("")) {
            valueStr = plug.getAbsolutePath();
        }
        if (valueStr.length() > 20) {
            valueStr = valueStr.substring(0, 19) + "...";
        }
        // Focused or selected cells get a bold name. The icon is the same in both branches: a
        // folder for directories, otherwise chosen by the panel's accepted type rather than by the
        // file's own extension.
        if (isSelected || hasFocus) {
            if (plug.isDirectory()) {
                iconLabel.setIcon(ImageResources.get().findIcon("folder32.png"));
            } else if (supportExtension == FileType.HARMONY) {
                iconLabel.setIcon(ImageResources.get().findIcon("harmony_file32.png"));
            } else if (supportExtension == FileType.PICTURE) {
                iconLabel.setIcon(ImageResources.get().findIcon("picture16.png"));
            } else {
                iconLabel.setIcon(ImageResources.get().findIcon("file32.png"));
            }
            filenameLabel.setText("<html><b>"
                    + WordUtils.wrap(plug.getName(), 20, "<br/>", true)
                    + "</b></html>");
            return fileRenderPanel;
        } else {
            filenameLabel.setText("<html>"
                    + WordUtils.wrap(plug.getName(), 20, "<br/>", true)
                    + "</html>");
            if (plug.isDirectory()) {
                iconLabel.setIcon(ImageResources.get().findIcon("folder32.png"));
            } else if (supportExtension == FileType.HARMONY) {
                iconLabel.setIcon(ImageResources.get().findIcon("harmony_file32.png"));
            } else if (supportExtension == FileType.PICTURE) {
                iconLabel.setIcon(ImageResources.get().findIcon("picture16.png"));
            } else {
                iconLabel.setIcon(ImageResources.get().findIcon("file32.png"));
            }
            return fileRenderPanel;
        }
    }

    /**
     * Enter on a row is ignored. Opening is done by double-click or the context menu.
     */
    public void onEnterPressed(File item, int row, int column) {
    }

    /**
     * Reads the manager's present object rather than the selected argument, then runs the same
     * steps as the Open menu item. Only directories are listed, and the path-field listener is
     * detached while the path is written.
     */
    public void onItemDoubleClicked(File selected, int row, int column) {
        setCurrentSelectedFolder(manager.getPresentObject());
        if (getCurrentFolder() != null && getCurrentFolder().isDirectory()) {
            model.refreshFolder(getCurrentFolder());
            pathField.getDocument().removeDocumentListener(pathFieldlistener);
            pathField.setText(getCurrentFolder().getAbsolutePath());
            pathField.getDocument().addDocumentListener(pathFieldlistener);
        }
    }

    /**
     * Builds the result once the panel has closed. A picked file is returned as is. A picked
     * folder is returned directly in folder-scanning mode. In save mode the typed name gets
     * supportedExtensionx removed and appended once, so "report" and "report.shml" both become
     * "report.shml" inside the folder. Other modes name the child with renameMatched.
     */
    @Override
    public File inputAfterSubmit() {
        File f = manager.getPresentObject();
        if (f.isDirectory()) {
            if (fileMode == FileChooserMode.PICK_FOLDER_FOR_FILE_SCANNING) {
                return f;
            }
            if (fileMode == FileChooserMode.ASK_FILENAME_FOR_NEWFILE_SAVING) {
                return new File(f, filenameField.getText().replaceAll(getSupportedExtensionx(), "")+getSupportedExtensionx());
            }
            String sext = supportExtension.renameMatched(filenameField.getText());
            File cf = new File(f, sext);
            Global.log(this,"Out: "+cf.getAbsolutePath());
            return cf;
        }
        return f;
    }
    /**
     * Starts true, so any close other than the Save button or Enter in the filename field counts
     * as cancelled.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(File initModel) {
    }
}
