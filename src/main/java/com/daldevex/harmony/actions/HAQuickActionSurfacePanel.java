/*
 * Shows a grid of action tiles in a table, with two advert banners and a store logo frame in a row
 * beneath it. Callers run configure to build the per-module tile model, the shared tile renderer
 * and the context controller. They then feed actions through addActionsToBoard or its helpers,
 * which filter the actions and add them to the model later on the Swing event thread. The column
 * count follows the panel width, recomputed on every resize. The logo frame takes an uploaded
 * picture, records its paths in HADataBinder and, when online, reports it to the web service;
 * loadLogo restores it on a later start. Double-clicking a tile runs its action through a new
 * executor.
 */
package com.daldevex.harmony.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.HelpTutorialsAction;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.database.BackupDataCloudAction;
import com.daldevex.harmony.database.ClearDatabaseAction;
import com.daldevex.harmony.database.DatabaseRestoreAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.FadeCompletionListener;
import com.daldevex.harmony.plugin.ViewLazyLoader;
import com.daldevex.harmony.processplugs.PayHarmonyFeesAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.settings.forms.AboutHarmonyDisplayPanel;
import com.daldevex.harmony.settings.forms.CreateGenericSettingsAction;
import com.daldevex.harmony.settings.forms.DatabaseBackupSettingsConfigFormPanel;
import com.daldevex.harmony.support.ActivateOmniChannelCustomerAction;
import com.daldevex.harmony.support.GetSupportAction;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Acts as its own cell renderer and as the listener for table triggers, selections, picture
 * uploads and fade completion, so all these callbacks share the model and renderer fields below.
 */
public class HAQuickActionSurfacePanel extends PlainThemePanel implements TableCellRenderer, DataViewingComponent, KeyListener, FocusListener, TableContextTriggerListener<HAExtendedUIPluginAction>, TableItemSelectionListener<HAExtendedUIPluginAction>, PicturePanel.PictureCloudUploadFeeback, FadeCompletionListener {
    
    /**
     * Returned for cells that hold no action; created in configure, so it is null until configure
     * has run.
     */
    private PlainThemePanel empty;
    /**
     * Starting model built for the "NULL" action group so the constructor's column sizing has a
     * model to work on; configure replaces it with a model for the requested module.
     */
    private DefaultTabularDataSpreadTableModel<HAExtendedUIPluginAction> model = new DefaultTabularDataSpreadTableModel(HAExtendedUIPluginAction.class, UIContext.get().createActionGroupForUser("NULL"), 6);
    /**
     * One shared tile component that paints every cell; created in configure, which must therefore
     * run before the table renders or refreshBoard is called.
     */
    private HAActionButton renderer;
    /**
     * Built on the first configure call only and kept afterwards; it links the table to
     * jPopupMenu1 and to this panel's trigger and selection callbacks.
     */
    private ActionTileMenuOptionController control;

    public HAQuickActionSurfacePanel() {
        // Components must exist before anything below touches them. At construction the width is
        // still 0, so the column count falls back to 6.
        initComponents();
        autoUpdateColumnCount();
        // Upload progress and results from the picture panel are reported back to this panel,
        // ending in onUploadEnded.
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        
        
        // The logo frame and both banners stay hidden until loadLogo, postAdvert1 or postAdvert2
        // shows them.
        plainPictureFramePanel.setVisible(false);
        advertBanner1.setVisible(false);
        advertBanner2.setVisible(false);
    }
    
    
    
    
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
       
        
        
    }
    
    
    /**
     * Hides the same three components the constructor hides, undoing loadLogo and both postAdvert
     * calls.
     */
    public void hideAdvertSection(){
        advertBanner1.setVisible(false);
        advertBanner2.setVisible(false);
        plainPictureFramePanel.setVisible(false);
    }
    
    /**
     * Records an uploaded logo. The binder keys are written before any file copy or network call,
     * so if a later step throws, the exception is only logged and the new paths stay stored.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean internetUp) {
        LINT lin = UIContext.get().getLicense();
        // Accounts on this plan keep their current logo: nothing is stored, copied or sent.
        if(lin.isPlugOnePlan()){
            return;
        }
        // The images/ folder is resolved against the process working directory.
        File imageFolder = new File("images/");
        try {
            // Only an enterprise database with a classic account also keeps the raw image bytes
            // under business.logo.binary, the key loadLogo reads for plus-one accounts.
            if(UIContext.get().isEnterpriseDatabase() && UIContext.get().isClassicAccount()){
                try (FileInputStream logoIn = new FileInputStream(contentPicture)) {
                    byte[] filebyte  = IOUtils.toByteArray(logoIn);
                    HADataBinder.set("business.logo.binary", filebyte); 
                }
             }
            
            
            Global.log(this, "Settings Logo To: "+pathId);
            // Example: pathId "abc.png" stores "images/abc.png" as the receipt logo and "abc.png"
            // as the store logo, both under the license id prefix. An empty pathId would store the
            // bare "images/", which loadLogo skips.
            HADataBinder.set(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", "images/" + pathId); 
            HADataBinder.set(UIContext.get().getLicenseId() + ".store.logo", pathId); 
            if(internetUp){
                File logoFile = new File(imageFolder, pathId);
                // When no file named pathId exists yet, the picture is copied into images/ under
                // its own name and then renamed to pathId; e.g. /tmp/shop.png becomes
                // images/shop.png, then images/abc.png. An existing file of that name is left
                // untouched.
                if(!logoFile.exists()){
                    FileUtils.copyFileToDirectory(contentPicture, imageFolder);
                    File nFile = new File(imageFolder, contentPicture.getName());
                    nFile.renameTo(logoFile);
                }            
                String linCode = lin.getLicenseCode();
        
                HarmonyWebService webService = UIContext.get().getHarmonyService();
                // Both shopid and cy carry the license code; only the response status decides
                // whether the online sync flag is set true or false.
                SpikeResponseMap updateLogoReq = webService.updateLogo(new ParamUnit("shopid", linCode), 
                        new ParamUnit("cy", lin.getLicenseCode()),
                        new ParamUnit("logo", pathId)
                );
                if(updateLogoReq.getBoolStatus()){
                    
                    Global.log(this, updateLogoReq.getMessage());
                    HADataBinder.set("store.logo.sync.online", Boolean.TRUE);
                    
                }
                else{
                    HADataBinder.set("store.logo.sync.online", Boolean.FALSE);
                    Global.log(this, "Could Not Update Logo");
                }
                
            
            }else{
                // Offline, the picture is copied under its own file name without renaming, and
                // only if that name is not already in images/; the sync flag is set false.
                File nFile = new File(imageFolder, contentPicture.getName()); 
                if(!nFile.exists()){
                    FileUtils.copyFileToDirectory(contentPicture, imageFolder); 
                         
                }
                HADataBinder.set("store.logo.sync.online", Boolean.FALSE);
            
            }
            
            
        } catch (Exception ex) {
            // Any failure in reading, copying, storing or the web call ends here and is only
            // logged; the caller sees no error.
            Global.log(this, ex);
             
        }
        
    }

    
    
    /**
     * Builds the tile model for moduleName and wires it to the table. Each call replaces the
     * model, renderer and empty panel and registers another resize listener, while the controller
     * keeps the model it received on the first call.
     */
    public final void configure(String moduleName) {
        empty = new PlainThemePanel();
        renderer = new HAActionButton();
        // Tile settings are read from the database only once it is ready; otherwise
        // updateUISettings is skipped.
        if (UIContext.get().isDatabaseReady()) {
            renderer.updateUISettings();
        }
        // Width is captured now, before the table receives the model on the event thread.
        double appWidth = this.getSize().getWidth();
 
        
        model = new DefaultTabularDataSpreadTableModel<>(HAExtendedUIPluginAction.class, UIContext.get().createActionGroupForUser(moduleName), 6);
        
        if (control == null) {

            control = new ActionTileMenuOptionController(itemTable, jPopupMenu1, jMenuItem1, model);
            control.setDisableUseEnterKeyAsDoubleClick(false);
            control.setTriggerListener(this);
            control.setSelectionListener(this);
            control.configure();
            control.clearActionItems(); 
        }
        // Cells of the action class are drawn by getTableCellRendererComponent in this panel.
        itemTable.setDefaultRenderer(HAExtendedUIPluginAction.class, this);
        // Every later resize recomputes the column count from the new width.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                autoUpdateColumnCount();
            }
        });
        // The model swap and column sizing run on the event thread. The second call uses the width
        // at that moment and overrides the first when they differ; e.g. a captured width of 0
        // gives 6 columns, then a current 923 gives round(4.19) = 4.
        SwingUtilities.invokeLater(new Runnable() {
 
            @Override
            public void run() {
                itemTable.setModel(model);
                autoUpdateColumnCount(appWidth);
                autoUpdateColumnCount();
 
            }
        });
        
        
        
    }
    
    
    public void addRemovalOfActionsSupport(){
    }
    
    /**
     * Uses the panel's current width, which is 0 before layout and so gives 6 columns.
     */
    public final void autoUpdateColumnCount() {
        autoUpdateColumnCount(this.getWidth());
    }

    @Override
    public void onEnterPressed(HAExtendedUIPluginAction action, int row, int column) {
        
    }

    public void setTileHeight(int height) {
    }

    // One column per 220px tile; falls back to 6 columns when the panel is too narrow
    private void autoUpdateColumnCount(double width) {
        double tilewd = 220;
        // Math.round rounds halves up: width 330 gives 1.5 and so 2 columns, while 320 gives 1.45,
        // rounded to 1, which is not above 1 and so yields 6 columns.
        long colcount = Math.round(width / tilewd);
        if (colcount > 1L) {
            model.setColumnCount((int) colcount);
        } else {
            model.setColumnCount(6);
        }
        

    }

    /**
     * Keeps, in input order, every action whose display info and name, joined as "info, name",
     * contain subString ignoring case; the whole list is scanned. An empty subString matches every
     * action. E.g. info "Save copies" and name "Backup" give "Save copies, Backup", which contains
     * "BACK" and also "copies, b".
     */
    private static List<HAExtendedUIPluginAction> indexedBinarySearch(List<HAExtendedUIPluginAction> list, String subString) {
        List<HAExtendedUIPluginAction> matches = new ArrayList<HAExtendedUIPluginAction>();
        for (HAExtendedUIPluginAction action : list) {
            String string = action.getActionDisplayInfo() + ", " + action.getActionName();
            int cmp = string.toLowerCase().contains(subString.toLowerCase()) ? 1 : -1;
            if (cmp > 0) {
                matches.add(action);
            }
        }
        return matches;

    }

    
    /**
     * After a fade the table is told its structure changed, so with auto-created columns JTable
     * rebuilds them from the model's current column count.
     */
    @Override
    public void onFadeCompleted() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                model.fireTableStructureChanged();
            }
        });
    }

    /**
     * Shows the logo frame and fills it from one of two stores: plus-one accounts read stored
     * bytes and write them out as a file, other accounts read the receipt logo file and cache its
     * bytes. The frame is shown even when no logo is found.
     */
    public void loadLogo() {
        
        plainPictureFramePanel.setVisible(true); 
        if(UIContext.get().isPlusOneAccount()){
            byte[] businessLogoArr = HADataBinder.getAsByteArray("business.logo.binary");
            // With no stored bytes, nothing is loaded or written.
            if(businessLogoArr == null){
                return;
            }
           Global.log(this, "Loading Image: "+businessLogoArr.length);          
           picturePanel1.setFileBytes(businessLogoArr);
           // The file name falls back to "harmony_logo48.png" when no store logo key is set, so
           // the bytes are then written to images/harmony_logo48.png.
           String link = HADataBinder.get(UIContext.get().getLicenseId() + ".store.logo", "harmony_logo48.png"); 
           String filePath = "images/" + link;
           File fi = new File(filePath);
           try (FileOutputStream logoOut = new FileOutputStream(fi)) {
               IOUtils.write(businessLogoArr, logoOut);
           } catch (IOException iOException) {
               Global.log(this, iOException);
           }
        }else{
            String filePath = HADataBinder.get(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", "");
            Global.log(this, "Logo Path: "+filePath);

            // Skips an unset path, the bare "images/" that an empty pathId produces in
            // onUploadEnded, and any path whose file no longer exists.
            if (!filePath.isEmpty() && !filePath.equalsIgnoreCase("images/") && new File(filePath).exists()) {
                picturePanel1.setFileLink(filePath); 
                try (FileInputStream logoIn = new FileInputStream(new File(filePath))) {
                    byte[] filebyte  = IOUtils.toByteArray(logoIn);
                    // Caching the bytes here keeps business.logo.binary in step with the file just
                    // shown.
                    HADataBinder.set("business.logo.binary", filebyte); 
                } catch (IOException iOException) {
                    Global.log(this, iOException);
                }
            }
        }
    }

    /**
     * Adds to the HOME module.
     */
    public synchronized void addActionsToBoard(List<HAExtendedUIPluginAction> actions) {
        addActionsToBoard(actions, "HOME");
    }
    
    
    /**
     * Makes the first banner visible before loading its background from url; clicks on it open the
     * first redirect link held by UIContext.
     */
    public void postAdvert1(String url){
        advertBanner1.setVisible(true); 
        System.out.println("POSTING ADS: "+url);
        advertBanner1.readBackgroundFromWeb(url);
    }
    
    /**
     * Same as postAdvert1 for the second banner, whose clicks use the second redirect link.
     */
    public void postAdvert2(String url){
        advertBanner2.setVisible(true); 
        advertBanner2.readBackgroundFromWeb(url);
    }

    /**
     * Queues the actions for the event thread and returns before any are added; the lock covers
     * only the queuing. The runnable copies the list when it runs, so it sees the list as it is
     * then, not as it was at the call.
     */
    public synchronized void addActionsToBoard(List<HAExtendedUIPluginAction> actions, String module) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                List<HAExtendedUIPluginAction> actionscache = new ArrayList<>();
                actionscache.addAll(actions);
                List<HAExtendedUIPluginAction> shown = new ArrayList<>();
                // Only dashboard-flagged actions get wired to the model and to this panel, and only
                // they are handed to the model below.
                for (HAExtendedUIPluginAction action : actionscache) {
                    // Every incoming name is printed to standard output, including those filtered
                    // out below.
                    System.out.println(">>>Adding "+action.getActionName());
                    if (action.shouldDisplayToDashboard()) { 
                        action.setRelatedModel(model);
                        action.setLiveDashboardRef(HAQuickActionSurfacePanel.this);
                        shown.add(action);
                        
                        
                    }else{
                        Global.log(HAQuickActionSurfacePanel.this, "Should not display: "+action.getActionName());
                    }
                }
                // All accepted actions reach the model in one addItems call.
                model.addItems(shown);
                
            }
        });

    }
    
    public void addAction(HAExtendedUIPluginAction action) {
        addAction(action, "HOME");
    }

    /**
     * Wraps one action in a list so it goes through the same queued, filtered path as a batch.
     */
    public void addAction(HAExtendedUIPluginAction action, String module) {
        List<HAExtendedUIPluginAction> actionLinksb = new LinkedList<>();
        actionLinksb.add(action);
        addActionsToBoard(actionLinksb, module);
    }

    /**
     * Rereads tile settings on the calling thread, then repaints all cells on the event thread;
     * renderer must already exist from configure.
     */
    public final void refreshBoard() {
        if (UIContext.get().isDatabaseReady()) {
            renderer.updateUISettings();
        }
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                model.fireTableDataChanged();
            }
        });
    }
    
    
    
    /**
     * Updates the model on the calling thread, unlike removeAction and addActionsToBoard, which
     * post their work to the event thread.
     */
    public final void refreshAction(HAExtendedUIPluginAction action) { 
        model.updateItem(action);
        
        
    }
    
    
    
    /**
     * Removal and the data-changed event run in one event-thread task, so the table cannot paint
     * between them.
     */
    public final void removeAction(final HAExtendedUIPluginAction action) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                model.removeItem(action);
                model.fireTableDataChanged();
            }
        });
    }

    public synchronized void clearBoard() {
        clearBoard("HOME");
    }

    /**
     * On the event thread, empties the list that createActionGroupForUser returns for module and
     * clears the model. Inside the runnable, this refers to the anonymous class, so that object is
     * the log source.
     */
    public synchronized void clearBoard(final String module) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                Global.log(this, "Clearing Board"); 
                ActionPermissionCheckLinkedList actionLinks = UIContext.get().createActionGroupForUser(module);
                actionLinks.clear();
                model.clearAll();
                 
            }
        });
    }

    /**
     * Adds to the HOME module.
     */
    public final void addBasicActions() {
        addBasicActions("HOME");
    }

    /**
     * Queues help, support and omnichannel activation tiles for module through the filtered path.
     */
    public final void addBasicActions(String module) {
        List<HAExtendedUIPluginAction> actionLinksb = new LinkedList<>();
        actionLinksb.add(new HelpTutorialsAction());
        actionLinksb.add(new GetSupportAction());
        actionLinksb.add(new ActivateOmniChannelCustomerAction());
        addActionsToBoard(actionLinksb, module);
        
        
        // The renewal check runs only when a license is loaded.
        if(UIContext.get().getLicense() != null){
            
            //check the renewal date and feed if nearby
            Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            int days = CommonDateUtils.countDaysBetweenDates(new Date(), nextRenewalDate);
            if(days < 7){
                actionLinksb.add(PayHarmonyFeesAction.get()); 
            }
        }
    }

    /**
     * Builds the advanced settings tiles for module and posts them to the board in one batch.
     */
    public final void addAdvancedActions(String module){
        final List<HAExtendedUIPluginAction> actionLinks = new LinkedList<>();
        
        // The loader returns a new settings form each time loadViewComponent is called, with 790
        // by 630 as its display size.
        actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader() {
            @Override
            public DataViewingComponent loadViewComponent() {
                return new DatabaseBackupSettingsConfigFormPanel();
            }

            @Override
            public Dimension getDisplaySize() {
                return new Dimension(790, 630);
            }
        }, "Database and Advanced Settings", "Recommended only for your support personnel. Contains various settings that help improve your backups creation and restoration", "settings_backup32.png"));

        
        DatabaseRestoreAction dRestore = new DatabaseRestoreAction();
        
        
        // Plus-one accounts get no local backup, cloud backup or restore tiles; the clear-database
        // tile below is added for every account.
        if (!UIContext.get().isPlusOneAccount()) {
            actionLinks.add(new BackupDataAction());
            actionLinks.add(new BackupDataCloudAction()); 
            actionLinks.add(dRestore);
        }
        actionLinks.add(new ClearDatabaseAction()); 
        
        // The about tile uses the same lazy-loader pattern and size as the settings tile above.
        actionLinks.add(new CreateGenericSettingsAction(new ViewLazyLoader() {
            @Override
            public DataViewingComponent loadViewComponent() {
                return new AboutHarmonyDisplayPanel();
            }

            @Override
            public Dimension getDisplaySize() {
                return new Dimension(790, 630);
            }
        }, "About Your Store Harmony", "Your licensing information and other details useful for supporting your store", "settings_about32.png"));
        
        if(UIContext.get().getLicense() != null){
            
            
            //check the renewal date and feed if nearby
            Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
            int days = CommonDateUtils.countDaysBetweenDates(new Date(), nextRenewalDate);
            // Any day count below 7 from the helper, e.g. 3, 0 or a negative count, also adds the
            // fee payment tile to this batch.
            if(days < 7){
                actionLinks.add(PayHarmonyFeesAction.get()); 
            }
        }
        
        addActionsToBoard(actionLinks, module); 
       
        
    }
    
    
    
  

    public final void addBasicActions(HAExtendedUIPluginAction added) {
         addBasicActions(added, "HOME");
    }
    
    /**
     * Queues the support tile together with the given action; unlike the single-argument
     * addBasicActions(String), no help or omnichannel tiles are added.
     */
    public final void addBasicActions(HAExtendedUIPluginAction added, String module) {
        
        Global.log(this, "Adding: "+added);
       
        List<HAExtendedUIPluginAction> actionLinksb = new LinkedList<>(); 
        
        actionLinksb.add(new GetSupportAction()); 
        actionLinksb.add(added);
         
        
        
        addActionsToBoard(actionLinksb, module);
        
    }

    

    /**
     * Context manager for the tile table; it keeps a model reference alongside what
     * DefaultHATableContextManager provides.
     */
    private static class ActionTileMenuOptionController extends DefaultHATableContextManager<HAExtendedUIPluginAction> {

        private DefaultTabularDataSpreadTableModel model;

        public ActionTileMenuOptionController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, DefaultTabularDataSpreadTableModel model) {
            super(refTable, nodeContext, nodePointer);
            this.model = model;
        }

    }

    /**
     * Tile action that takes the controller's current object off the board and stores true under
     * "remove_" plus its store key, e.g. "remove_backup" for store key "backup".
     */
    private static class RemoveActionFromTileSurface extends HAExtendedUIPluginAction {

        private DefaultHATableContextManager<HAExtendedUIPluginAction> control;
        private DefaultTabularDataSpreadTableModel model;

        public RemoveActionFromTileSurface(DefaultTabularDataSpreadTableModel model, DefaultHATableContextManager<HAExtendedUIPluginAction> control) {
            super(L.say("Remove From Action Board", ""), "cancel32.png");
            this.control = control;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            HAExtendedUIPluginAction act = control.getPresentObject();
            // Does nothing when no tile is current.
            if (act != null) {
                String key = act.getActionStoreKey();
                HADataBinder.set("remove_" + key, Boolean.TRUE);
                model.removeItem(act);

            }
        }

    }

    /**
     * One shared button paints every tile: it is reset with the cell's action on each call and
     * drawn highlighted when the cell is selected or focused. This renderer is registered only for
     * the action class, so the cast expects an action or null; null cells get the empty panel.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        HAExtendedUIPluginAction presenter = (HAExtendedUIPluginAction) value;
        if (presenter != null) {
            if (!isSelected && !hasFocus) {
                this.renderer.setAction(presenter, false);

            } else {
                this.renderer.setAction(presenter, true);
            }
            return this.renderer;

        }
        return empty;
    }

    @Override
    public void onItemSelected(HAExtendedUIPluginAction action, int row, int column) {

    }

    @Override
    public void onItemDoubleClicked(HAExtendedUIPluginAction action, int row, int column) {
        // A new executor is created for each double-click and runs that single action.
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
        exec.executeAction(action);
    }

    @Override
    public void keyPressed(KeyEvent e) {
         
    }

    @Override
    public void keyReleased(KeyEvent e) {
         
    }

    @Override
    public void keyTyped(KeyEvent e) {
         
    }

    @Override
    public void focusGained(FocusEvent e) {
        
    }

    @Override
    public void focusLost(FocusEvent e) {
         
    }

    
    /**
     * Builds and lays out the tile table, the banners and the logo frame. The table starts with an
     * empty placeholder model that configure replaces.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        logoOptions = new JPopupMenu();
        resetLogoItem = new JMenuItem();
        itemsTableScrollPane = new JScrollPane();
        // Every rendered cell is forced non-opaque so the panel's theme shows through the tiles
        // and the gaps between them.
        itemTable = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer,int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent)c).setOpaque(false);
                }
                return c;
            }

        };
        advertBanner1 = new Theme_282828_HarmonyPanel();
        advertBanner2 = new Theme_282828_HarmonyPanel();
        plainPictureFramePanel = new Theme_282828_HarmonyPanel();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new LightGrayThemeLabel();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 415, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 371, Short.MAX_VALUE)
        );

        // Right-clicking the logo offers this single item, which clears the stored logo paths.
        resetLogoItem.setText("Clear Logo");
        resetLogoItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetLogoItemActionPerformed(evt);
            }
        });
        logoOptions.add(resetLogoItem);

        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemsTableScrollPane.setOpaque(false);

        itemTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new Color(0, 0, 4));
        // Each tile row is 150 pixels tall, with 20 pixels of horizontal and 23 of vertical
        // spacing between cells; no header and no grid lines are drawn.
        itemTable.setIntercellSpacing(new Dimension(20, 23));
        itemTable.setOpaque(false);
        itemTable.setRowHeight(150);
        itemTable.setShowHorizontalLines(false);
        itemTable.setShowVerticalLines(false);
        itemTable.setTableHeader(null);
        itemTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemTableFocusGained(evt);
            }
        });
        itemTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                itemTableKeyPressed(evt);
            }
        });
        itemsTableScrollPane.setViewportView(itemTable);

        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A zero preferred width keeps the vertical scrollbar from taking room beside the tiles.
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
        itemsTableScrollPane.getViewport().setBorder(null);

        advertBanner1.setApplyTranspenrencyPanel(false);
        advertBanner1.setIgnoreAutoComponentSettings(true);
        advertBanner1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                advertBanner1MouseClicked(evt);
            }
        });

        GroupLayout advertBanner1Layout = new GroupLayout(advertBanner1);
        advertBanner1.setLayout(advertBanner1Layout);
        advertBanner1Layout.setHorizontalGroup(
            advertBanner1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
        advertBanner1Layout.setVerticalGroup(
            advertBanner1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 162, Short.MAX_VALUE)
        );

        advertBanner2.setApplyTranspenrencyPanel(false);
        advertBanner2.setIgnoreAutoComponentSettings(true);
        advertBanner2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                advertBanner2MouseClicked(evt);
            }
        });

        GroupLayout advertBanner2Layout = new GroupLayout(advertBanner2);
        advertBanner2.setLayout(advertBanner2Layout);
        advertBanner2Layout.setHorizontalGroup(
            advertBanner2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
        advertBanner2Layout.setVerticalGroup(
            advertBanner2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        plainPictureFramePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        plainPictureFramePanel.setApplyTranspenrencyPanel(false);
        plainPictureFramePanel.setIgnoreAutoComponentSettings(true);
        plainPictureFramePanel.setThemeKey("CCCCCC");
        plainPictureFramePanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                plainPictureFramePanelMouseClicked(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        picturePanel1.setIgnoreAutoComponentSettings(true);
        picturePanel1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                picturePanel1MouseReleased(evt);
            }
        });
        picturePanel1.setLayout(new AbsoluteLayout());
        // The progress bar and upload label sit at fixed positions on top of the picture.
        picturePanel1.add(pictureUploadProgressbar, new AbsoluteConstraints(13, 51, 110, 20));

        fileUploadInfoLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("<html>Drag Your Logo Here...</html>");
        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        fileUploadInfoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        picturePanel1.add(fileUploadInfoLabel, new AbsoluteConstraints(10, 10, 120, -1));

        GroupLayout plainPictureFramePanelLayout = new GroupLayout(plainPictureFramePanel);
        plainPictureFramePanel.setLayout(plainPictureFramePanelLayout);
        plainPictureFramePanelLayout.setHorizontalGroup(
            plainPictureFramePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 141, Short.MAX_VALUE)
            .addGroup(plainPictureFramePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
        );
        plainPictureFramePanelLayout.setVerticalGroup(
            plainPictureFramePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 149, Short.MAX_VALUE)
            .addGroup(plainPictureFramePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE))
        );

        // The tile table fills the top and stretches; below it the two banners sit on the left and
        // the logo frame is pushed to the right by a stretchable gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 923, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(advertBanner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(advertBanner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(plainPictureFramePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(advertBanner1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(advertBanner2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainPictureFramePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    private void itemTableFocusGained(FocusEvent evt) {

    }

    private void itemTableKeyPressed(KeyEvent evt) {

    }

    /**
     * The logo menu opens on mouse release when the platform reports that event as the popup
     * trigger.
     */
    private void picturePanel1MouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            logoOptions.show(picturePanel1, evt.getX(), evt.getY());
        }
    }

    /**
     * Clears both logo path keys, so a later loadLogo for a non-plus-one account finds an empty
     * path and loads nothing. business.logo.binary is not touched, so plus-one accounts still get
     * those bytes from loadLogo.
     */
    private void resetLogoItemActionPerformed(ActionEvent evt) {
        Global.log(this, "Resetting Logo");
        HADataBinder.set(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", ""); 
        HADataBinder.set(UIContext.get().getLicenseId() + ".store.logo", ""); 
        picturePanel1.setFileLink(""); 
        picturePanel1.resetPicture();
    }

    private void advertBanner1MouseClicked(MouseEvent evt) {
        // Opens the browser only when UIContext holds a non-null, non-empty redirect link for this
        // banner.
        if(UIContext.get().getAdvertRedirectLink() != null && !UIContext.get().getAdvertRedirectLink().isEmpty()){
            CommonProcessUtils.launchBrowser(UIContext.get().getAdvertRedirectLink());
        } 
    }

    private void advertBanner2MouseClicked(MouseEvent evt) {
        if(UIContext.get().getAdvertRedirectLink2()!= null && !UIContext.get().getAdvertRedirectLink2().isEmpty()){
            CommonProcessUtils.launchBrowser(UIContext.get().getAdvertRedirectLink2());
        }
        
    }

    private void plainPictureFramePanelMouseClicked(MouseEvent evt) {

    }

   
    // Variables declaration - do not modify
    private Theme_282828_HarmonyPanel advertBanner1;
    private Theme_282828_HarmonyPanel advertBanner2;
    private LightGrayThemeLabel fileUploadInfoLabel;
    private JTable itemTable;
    private JScrollPane itemsTableScrollPane;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu logoOptions;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private Theme_282828_HarmonyPanel plainPictureFramePanel;
    private JMenuItem resetLogoItem;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration

}
