/*
 * Shows a searchable list of report items beside a table, and fills the table with the model that
 * a SelectionContentLoaderParam builds from four inputs: the chosen item, the date range of the
 * two pickers, the user filter with its combine check, and the sort option. Selection changes,
 * double clicks and the load buttons each build the model on a new thread and pass it to the table
 * through SwingUtilities.invokeLater. Selection loads carry a generation number, so a stale result
 * is dropped. The newest loaded model is kept in currentModel, and the print, Excel, HTML copy,
 * email and extra actions read it through loadModelData. A ticked realtime check starts a
 * RefreshViewPlug that rebuilds the table from the same widgets, cycle after cycle. setModels with
 * a list and a loader must run first: until then searching does nothing and the selection and
 * button loads skip their work, while loadModelData and the check-box handler call the loader
 * directly.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.processplugs.datasync.UploadSingleExtendedReportsDataSyncPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel is its own list cell renderer and its own listener for action, item, mouse, list
 * selection and table model events. Each listener method compares the event source with a widget
 * field and forwards to that widget's handler, so a new widget needs both a listener registration
 * and a branch in the matching dispatcher.
 */
public class SimpleDetailReportsLoadingTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<T>, ActionListener, MouseListener, ListSelectionListener, ItemListener, TableModelListener, ReportTableModelExtractor{
    /**
     * Set only by setModels with a list and a loader. While it is null, valueChanged and the
     * button handlers show no table and start no thread. loadCurrentModelData, loadModelData and
     * the daily-reports check-box handler call it without checking, so they need it set.
     */
    private SelectionContentLoaderParam sLoader;
    /**
     * Holds the full, unfiltered item list. The search filter and the "List All" button rebuild
     * the list model from it, and the list models read this field on every call rather than
     * copying it. setModels with an array leaves it untouched, so a search after that alone
     * returns at once.
     */
    private List<T> objectsList;
    /**
     * Raised once per selection load, always on the event thread. Each load keeps the value it was
     * given, and its result is applied only if the counter still matches. Example: selecting A
     * sets it to 1 and selecting B sets it to 2; when A's model arrives carrying 1, it is dropped
     * and B's is shown.
     */
    private int loadGeneration;
    /**
     * The newest realtime plug. It is written on the event thread and read inside the plug's
     * computeUpdate, so it is volatile: a replacement becomes visible there and the older plug
     * stops at its next check.
     */
    private volatile RefreshViewPlug activeRefresh;
    /**
     * When set, list cells show renderItem's text instead of toString; the search filter still
     * matches on toString.
     */
    private ChoiceItemRenderer listRenderer;
    /**
     * This is the model that the export actions use. It is set by RunReportsRunnable,
     * loadCurrentModelData and valueChanged.
     */
    private  ContextTableModel currentModel;

    /**
     * An interface that would be used to supply the model of the table where data would be injected from
     * @param <T>
     */
    public static interface SelectionContentLoaderParam<T>{
/**
 * Load a model using the selected parameters
 * @param selected
 * @param dd
 * @param trackingUser
 * @param activeUser
 * @param combined
 * @param params
 * @return
 */
        ContextTableModel getModelForSelection(T selected, DateDimension dd, UserKeys trackingUser, UserKeys activeUser, boolean combined, Map<String, ?> params);
        /**
         * Record an action that has been taken with the selected item
         * @param selected
         * @param action add_reports or remove_reports
         */
        void onActionExecutedOnSelected(T selected, String action);

        /**
         * Returns true if this report is added to today's reports , else false
         * @param selected
         * @return
         */
        Boolean isInReportsTrigger(T selected);

        /**
         * Returns the meta params holding this, this help the user select from the combo.
         * @return 
         */
        String[] getParams();

    }

    /**
     * Uses to show items in a compo
     * @param <T>
     */

    public static interface ChoiceItemRenderer<T>{
        /**
         * Returns the text of one list cell. The panel calls it for every painted cell, selected
         * or not.
         */
        String renderItem(T item);
    }

    /** Creates new form SimpleDetailReportsLoadingTablePanel */
    public SimpleDetailReportsLoadingTablePanel() {
        // Must come first, because every line below works on widgets that this call creates.
        initComponents();

        // Puts this panel in charge of painting cells and replaces the five placeholder strings
        // with an empty model, so nothing is listed until setModels runs.
        itemsList.setCellRenderer(this);
        itemsList.setModel(new DefaultComboBoxModel());
        // Every selection change now reaches valueChanged, which starts a background load for the
        // newly selected item.
        itemsList.addListSelectionListener(this);
        itemsList.addMouseListener(this);

        // Each change of the search text re-runs the filter at once. The filter ignores its event
        // argument, so null is passed.
        searchField.monitorRealtimeInput(new InputFeedbackListener<String>(){
             public void onInputProvided(JComponent provider, Object holdingobject, String input) {
                 searchFieldActionPerformed(null);
             }
        });


         // Both pickers start at the current moment, so a first load covers the range from now to
         // now until the dates are changed. setDate declares PropertyVetoException; it is
         // swallowed here, so building the panel never fails on it.
         try {
             startDateField.setDate(new Date());
             endDateField.setDate(new Date());
         } catch (PropertyVetoException ex) {
         }



    }



    /**
     * Shows the array but changes neither objectsList nor sLoader. Searching and "List All" keep
     * working on whatever list setModels last stored.
     */
    public void setModels(T[] objectsList){
        itemsList.setModel(new DefaultComboBoxModel<>(objectsList));
    }

    /**
     * Every model this panel registers with reports its changes here. Any change event, such as a
     * reload finishing, hides the progress bar, whichever path started the load.
     */
    public void tableChanged(TableModelEvent e) {
   loadingProgressBar.setIndeterminate(false);
            loadingProgressBar.setVisible(false);
   loadingProgressBar.setIndeterminate(false);
            loadingProgressBar.setVisible(false);

    }

    /**
     * Hides the top toolbar holding the period buttons, the user filter, the combine check and the
     * sort option, as well as the two check boxes and the progress bar. Selection loads still run
     * and use whatever values those hidden widgets hold.
     */
    public void hideControlPanels(){
        controlPanel.setVisible(false);
        addToEndOfDayCheck.setVisible(false);
        monitorRealtimeCheck.setVisible(false);
        loadingProgressBar.setVisible(false);
    }
    /**
     * The body is empty, so calling this changes nothing.
     */
    public void setModule(final T selected){
    }
        /**
         * This runs on every selection change. The model is built on a new thread because
         * getModelForSelection can block, and all widget updates go back through invokeLater. The
         * progress bar is shown only while a load for the selection runs.
         */
        public void valueChanged(ListSelectionEvent e) {
            // getSelectedValue returns the item at the lowest selected index, and the unchecked
            // cast relies on the list holding items of type T.
            final T selected =  (T) itemsList.getSelectedValue();
            System.out.println("Selected: "+selected);
            
            // The bar spins only when a load will really start. A null selection, as after the
            // list model is replaced, hides it.
            final boolean loading=selected!=null && sLoader!=null;
            loadingProgressBar.setIndeterminate(loading);
            loadingProgressBar.setVisible(loading);
            if(selected!=null){
                // The heading shows toString, not the text listRenderer gives the cell.
                qdetailsLabel.setText(selected.toString());
                final Map<String, Object> params= new HashMap<>();
                // The sort position is read here on the event thread. It is restored after the
                // loader replaces the combo's entries, and -1, meaning nothing is chosen, is also
                // accepted by setSelectedIndex.
                final int index=reportsParamsCombo.getSelectedIndex();
                // The loader receives the raw combo position under "index"; at the start, 0, 1 and
                // 2 map to the three labels set in initComponents.
                params.put("index", index);
                if(sLoader!=null){
                    // The number is taken before the thread starts, so the callback can tell
                    // whether a newer selection followed.
                    final int gen=++loadGeneration;
                    // While this load runs, loadModelData builds a fresh model for the new
                    // selection instead of returning the previous selection's model.
                    currentModel=null;
                    Runnable r=new Runnable(){
                        @Override
                        public void run() {
                            // The user filter, the combine check and the pickers are read on the
                            // worker thread when it starts, not when the selection changed.
                            UserKeys trackingUser= (UserKeys) userAccountFilterOption.getSelectedItem();
                            // No chosen user forces combined to true. Example: with no user chosen
                            // and the combine box unticked, combined is still true and
                            // trackingUser falls back to the signed-in user.
                            boolean combined=trackingUser==null || allResultsCheck.isSelected();
                            UserKeys activeUser=UIContext.get().loadCurrentUser();
                            if(trackingUser==null){
                                trackingUser=activeUser;
                            }
                            DateDimension dd = new DateDimension(startDateField.getDate(), endDateField.getDate());
                            // Runs off the event thread. The result is used straight away, so the
                            // loader must return a model for every non-null item.
                            final ContextTableModel mo=sLoader.getModelForSelection(selected, dd, trackingUser, activeUser, combined, params);
                            
                            mo.addTableModelListener(SimpleDetailReportsLoadingTablePanel.this);
                            // The result is unboxed by setSelected in the callback, so the loader
                            // must not return null here.
                            final Boolean isSaved=sLoader.isInReportsTrigger(selected);
                            SwingUtilities.invokeLater(new Runnable(){
                                @Override
                                public void run(){
                                    // A newer selection has started its own load, so this result
                                    // is dropped.
                                    if(gen!=loadGeneration){
                                        return;
                                    }
                                    // Caches the model for the export buttons and registers this
                                    // panel on it.
                                    setCurrentModel(mo);
                                    // The loader's own entries replace the sort labels after each
                                    // load. setSelectedIndex throws IllegalArgumentException if
                                    // the kept index is not below the new entry count, so the
                                    // loader should offer at least as many entries as the starting
                                    // combo.
                                    reportsParamsCombo.setModel(new DefaultComboBoxModel<>(sLoader.getParams()));
                                    reportsParamsCombo.setSelectedIndex(index);
                                    mo.addTableModelListener(SimpleDetailReportsLoadingTablePanel.this);
                                    inputTableView.configureTable(true, false, mo);
                                    mo.addTableModelListener(SimpleDetailReportsLoadingTablePanel.this);
                                    // setSelected fires an item event whenever the state actually
                                    // changes, and that event reaches
                                    // addToEndOfDayCheckItemStateChanged, which passes add_reports
                                    // or remove_reports to the loader. Loading an item whose flag
                                    // differs from the previous item's therefore also records that
                                    // action.
                                    addToEndOfDayCheck.setSelected(isSaved);
                                    loadingProgressBar.setIndeterminate(false);
                                    loadingProgressBar.setVisible(false);
                                }
                            });
                        }
                    };
                    // Each selection change starts its own thread and none is cancelled. Quick
                    // selections can run several loads at once, but only the latest one fills
                    // the table.
                    new Thread(r).start();
                }
            }
        }





    @Override
    public String toString() {
        // A fixed label used wherever this panel is shown as text.
        return "Reports";
    }

    /**
     * An inner, non-static key and value pair; toString returns the key, so a list or combo
     * holding these shows the key.
     */
    public class ReportsParamUnit implements Serializable{
        public final String paramKey;
        public final String paramValue;
        public ReportsParamUnit(String paramKey, String paramValue) {
            this.paramKey=paramKey;
            this.paramValue=paramValue;
        }
        public String getParamKey() {
            return paramKey;
        }
        public String getParamValue() {
            return paramValue;
        }
        @Override
        public String toString() {
            return paramKey;
        }
    }

    
    /**
     * Set the models
     */
    public void setModels(final List<T> iobjectsList, final SelectionContentLoaderParam sLoader){
        // Stores the loader used by every later load. Replacing the list model below clears the
        // selection, so no item is loaded until one is chosen again or refreshView runs.
        this.objectsList=iobjectsList;
        this.sLoader=sLoader;
 // The model reads the objectsList field on each call, so later list methods always see the list
 // stored here.
 itemsList.setModel(new AbstractListModel(){
     public int getSize() { return objectsList.size(); }
     public Object getElementAt(int index) { return objectsList.get(index); }
     });

    }



    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * Changes only the text of cells; their size still comes from defDimension.
     */
    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    @Override
    public void refreshView() {
        // Moves focus to the search field, then selects the first item, which triggers
        // valueChanged and loads it. On an empty list JList ignores the out-of-range index, so
        // nothing is selected or loaded.
        searchField.requestFocusInWindow();

        itemsList.setSelectedIndex(0);

    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each widget is created before any is configured, because the layouts and listeners below
        // refer to several of them at once.
        jSeparator3 = new javax.swing.JSeparator();
        jToolBar6 = new javax.swing.JToolBar();
        moreButton = new javax.swing.JButton();
        sendAsEmailButton1 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        endDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar1 = new javax.swing.JToolBar();
        listAllReportsButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        printResultsButton1 = new javax.swing.JButton();
        convertToExcelButton = new javax.swing.JButton();
        sendPOByEmailButton1 = new javax.swing.JButton();
        sourceStaffChoiceCombo2 = new javax.swing.JComboBox();
        copyTableButton = new javax.swing.JButton();
        toAppButton = new javax.swing.JButton();
        jSplitPane1 = new javax.swing.JSplitPane();
        tGrayThemeSimplePanel3 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList();
        searchField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        tGrayThemeSimplePanel4 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        qdetailsLabel = new javax.swing.JLabel();
        inputTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        addToEndOfDayCheck = new javax.swing.JCheckBox();
        monitorRealtimeCheck = new javax.swing.JCheckBox();
        loadingProgressBar = new javax.swing.JProgressBar();
        controlPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jToolBar2 = new javax.swing.JToolBar();
        todayReportButton = new javax.swing.JButton();
        choosePeriodButton1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        userAccountFilterOption = new javax.swing.JComboBox();
        allResultsCheck = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        reportsParamsCombo = new javax.swing.JComboBox();
        searchRecordButton = new javax.swing.JButton();

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        // Fonts are looked up by key from UIFonts; the same keys recur for every toolbar control.
        moreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Icons are built straight from classpath URLs, so each path must exist, or building the
        // panel fails with a NullPointerException.
        moreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/more16.png"))); // NOI18N
        moreButton.setText("More...");
        moreButton.setFocusable(false);
        moreButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        moreButton.setOpaque(false);
        // Every button reports to this panel; actionPerformed routes the click by its source.
        moreButton.addActionListener(this);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendAsEmailButton1.setText("Send To Email...");
        sendAsEmailButton1.setFocusable(false);
        sendAsEmailButton1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(this);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("To");

        startDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Only the start picker has a listener. Choosing a start date copies it to the end picker,
        // so picking a start alone gives a range from that moment to that moment.
        startDateField.addActionListener(this);

        endDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        listAllReportsButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        listAllReportsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/report24.png"))); // NOI18N
        // Restores the full list after a search narrowed it.
        listAllReportsButton.setText("List All Reports Headings");
        listAllReportsButton.setFocusable(false);
        listAllReportsButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        listAllReportsButton.setOpaque(false);
        listAllReportsButton.addActionListener(this);
        jToolBar1.add(listAllReportsButton);
        jToolBar1.add(jSeparator4);

        printResultsButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton1.setText("Print");
        printResultsButton1.setFocusable(false);
        printResultsButton1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        printResultsButton1.setOpaque(false);
        printResultsButton1.addActionListener(this);
        jToolBar1.add(printResultsButton1);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("Export To Excel...");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(this);
        jToolBar1.add(convertToExcelButton);

        sendPOByEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendPOByEmailButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendPOByEmailButton1.setText("Send As Email To Selected User....");
        sendPOByEmailButton1.setFocusable(false);
        sendPOByEmailButton1.setOpaque(false);
        sendPOByEmailButton1.addActionListener(this);
        jToolBar1.add(sendPOByEmailButton1);

        sourceStaffChoiceCombo2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Holds the people an email report can be sent to. It is filled by a list operation given
        // this role key, and only sendPOByEmailButton1 reads its selection.
        sourceStaffChoiceCombo2.setModel(new UserKeyComboModel((AbstractReadListOperation)new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_access_sales_reports")));
        sourceStaffChoiceCombo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both registrations lead to empty handlers; the chosen user is read only when sending.
        sourceStaffChoiceCombo2.addItemListener(this);
        sourceStaffChoiceCombo2.addActionListener(this);
        jToolBar1.add(sourceStaffChoiceCombo2);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("Export To HTML");
        copyTableButton.setFocusable(false);
        copyTableButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(this);
        jToolBar1.add(copyTableButton);

        toAppButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toAppButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web2_16.png"))); // NOI18N
        toAppButton.setText("Send To Cloud...");
        toAppButton.setFocusable(false);
        toAppButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        toAppButton.setOpaque(false);
        toAppButton.addActionListener(this);
        jToolBar1.add(toAppButton);

        jSplitPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The left side, the search field above the item list, starts 350 pixels wide; the table
        // fills the rest.
        jSplitPane1.setDividerLocation(350);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setOpaque(false);

        tGrayThemeSimplePanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // This placeholder model is replaced in the constructor.
        itemsList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // A contiguous range may be selected, but every handler reads only the item at the lowest
        // selected index.
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.addMouseListener(this);
        jScrollPane1.setViewportView(itemsList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the search field runs the same filter as typing.
        searchField.addActionListener(this);

        javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(tGrayThemeSimplePanel3);

        tGrayThemeSimplePanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        qdetailsLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        qdetailsLabel.setText("---");

        inputTableView.addMouseListener(this);

        addToEndOfDayCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Ticking or unticking this box tells the loader to add the current item to, or remove it
        // from, the daily reports.
        addToEndOfDayCheck.setText("Include in daily reports");
        addToEndOfDayCheck.setOpaque(false);
        addToEndOfDayCheck.addItemListener(this);

        monitorRealtimeCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        monitorRealtimeCheck.setText("Monitor in realtime");
        monitorRealtimeCheck.setOpaque(false);
        // Ticking this box starts the realtime refresh plug; unticking ends it after its current
        // cycle.
        monitorRealtimeCheck.addItemListener(this);

        loadingProgressBar.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));

        javax.swing.GroupLayout tGrayThemeSimplePanel4Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel4);
        tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
        tGrayThemeSimplePanel4Layout.setHorizontalGroup(
            tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 766, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(qdetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadingProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(monitorRealtimeCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addToEndOfDayCheck))
        );
        tGrayThemeSimplePanel4Layout.setVerticalGroup(
            tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(monitorRealtimeCheck)
                            .addComponent(loadingProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(addToEndOfDayCheck))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addComponent(qdetailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(tGrayThemeSimplePanel4);

        jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        todayReportButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        todayReportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info24.png"))); // NOI18N
        todayReportButton.setText("Today Records");
        todayReportButton.setFocusable(false);
        todayReportButton.setOpaque(false);
        todayReportButton.addActionListener(this);
        jToolBar2.add(todayReportButton);

        choosePeriodButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePeriodButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        choosePeriodButton1.setText("Choose Date Period...");
        choosePeriodButton1.setFocusable(false);
        choosePeriodButton1.setOpaque(false);
        choosePeriodButton1.addActionListener(this);
        jToolBar2.add(choosePeriodButton1);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Filter By User If Available");
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 5));
        jToolBar2.add(jLabel1);

        // The user filter's selected user becomes the tracking user in every load, and with the
        // combine box unticked it narrows results to that user.
        userAccountFilterOption.setModel(new UserKeyComboModel());
        userAccountFilterOption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        userAccountFilterOption.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The filter starts on the signed-in user. JComboBox changes an uneditable selection only
        // when the model holds an equal item.
        userAccountFilterOption.setSelectedItem(UIContext.get().loadCurrentUser());
        userAccountFilterOption.setSelectedItem(UIContext.get().loadCurrentUser());
        jToolBar2.add(userAccountFilterOption);

        allResultsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts ticked, so loads combine all users until it is cleared.
        allResultsCheck.setSelected(true);
        allResultsCheck.setText("Combine All Users If Supported");
        allResultsCheck.setOpaque(false);
        allResultsCheck.addItemListener(this);
        jToolBar2.add(allResultsCheck);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setText("Other Options");
        jLabel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 5));
        jToolBar2.add(jLabel2);

        // A new model replaces the one set above and drops its selection, so the starting user is
        // selected again below.
        userAccountFilterOption.setModel(new UserKeyComboModel());

        reportsParamsCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Positions matter more than the text: choosePeriodButton1 maps position 1 to DESC and
        // position 2 to ASC, and the other loads send the position itself.
        reportsParamsCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Default", "Show Latest First (if surported)", "Show Oldest First (if surported)" }));
        reportsParamsCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        userAccountFilterOption.setSelectedItem(UIContext.get().loadCurrentUser());
        userAccountFilterOption.setSelectedItem(UIContext.get().loadCurrentUser());
        jToolBar2.add(reportsParamsCombo);

        searchRecordButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        searchRecordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N
        // Reloads the selected item with the current pickers and sort option.
        searchRecordButton.setText("Show Query Results");
        searchRecordButton.setFocusable(false);
        searchRecordButton.setOpaque(false);
        searchRecordButton.addActionListener(this);
        jToolBar2.add(searchRecordButton);

        javax.swing.GroupLayout controlPanelLayout = new javax.swing.GroupLayout(controlPanel);
        controlPanel.setLayout(controlPanelLayout);
        controlPanelLayout.setHorizontalGroup(
            controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        controlPanelLayout.setVerticalGroup(
            controlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(controlPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(2, 2, 2))
        );
        // From top to bottom: the control toolbar at a fixed 25 pixels, the split pane taking the
        // remaining height, then the action toolbar, also 25 pixels.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(controlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sources are matched by identity. The end picker and any widget not listed here raise no
     * action.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == listAllReportsButton) {
            SimpleDetailReportsLoadingTablePanel.this.listAllReportsButtonActionPerformed(evt);
        }
        else if (evt.getSource() == printResultsButton1) {
            SimpleDetailReportsLoadingTablePanel.this.printResultsButton1ActionPerformed(evt);
        }
        else if (evt.getSource() == convertToExcelButton) {
            SimpleDetailReportsLoadingTablePanel.this.convertToExcelButtonActionPerformed(evt);
        }
        else if (evt.getSource() == sendPOByEmailButton1) {
            SimpleDetailReportsLoadingTablePanel.this.sendPOByEmailButton1ActionPerformed(evt);
        }
        else if (evt.getSource() == sourceStaffChoiceCombo2) {
            SimpleDetailReportsLoadingTablePanel.this.sourceStaffChoiceCombo2ActionPerformed(evt);
        }
        else if (evt.getSource() == copyTableButton) {
            SimpleDetailReportsLoadingTablePanel.this.copyTableButtonActionPerformed(evt);
        }
        else if (evt.getSource() == toAppButton) {
            SimpleDetailReportsLoadingTablePanel.this.toAppButtonActionPerformed(evt);
        }
        else if (evt.getSource() == searchField) {
            SimpleDetailReportsLoadingTablePanel.this.searchFieldActionPerformed(evt);
        }
        else if (evt.getSource() == todayReportButton) {
            SimpleDetailReportsLoadingTablePanel.this.todayReportButtonActionPerformed(evt);
        }
        else if (evt.getSource() == choosePeriodButton1) {
            SimpleDetailReportsLoadingTablePanel.this.choosePeriodButton1ActionPerformed(evt);
        }
        else if (evt.getSource() == searchRecordButton) {
            SimpleDetailReportsLoadingTablePanel.this.searchRecordButtonActionPerformed(evt);
        }
        else if (evt.getSource() == moreButton) {
            SimpleDetailReportsLoadingTablePanel.this.moreButtonActionPerformed(evt);
        }
        else if (evt.getSource() == sendAsEmailButton1) {
            SimpleDetailReportsLoadingTablePanel.this.sendAsEmailButton1ActionPerformed(evt);
        }
        else if (evt.getSource() == startDateField) {
            SimpleDetailReportsLoadingTablePanel.this.startDateFieldActionPerformed(evt);
        }
    }

    /**
     * Only the daily-reports box and the realtime box have handlers with bodies; the combo and
     * combine-box branches reach empty methods.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == sourceStaffChoiceCombo2) {
            SimpleDetailReportsLoadingTablePanel.this.sourceStaffChoiceCombo2ItemStateChanged(evt);
        }
        else if (evt.getSource() == addToEndOfDayCheck) {
            SimpleDetailReportsLoadingTablePanel.this.addToEndOfDayCheckItemStateChanged(evt);
        }
        else if (evt.getSource() == monitorRealtimeCheck) {
            SimpleDetailReportsLoadingTablePanel.this.monitorRealtimeCheckItemStateChanged(evt);
        }
        else if (evt.getSource() == allResultsCheck) {
            SimpleDetailReportsLoadingTablePanel.this.allResultsCheckItemStateChanged(evt);
        }
    }

    /**
     * Only clicks are handled; double clicks on the list reload the selected item.
     */
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            SimpleDetailReportsLoadingTablePanel.this.itemsListMouseClicked(evt);
        }
        else if (evt.getSource() == inputTableView) {
            SimpleDetailReportsLoadingTablePanel.this.inputTableViewMouseClicked(evt);
        }
    }

    /**
     * The remaining MouseListener methods must exist for the interface and do nothing.
     */
    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
    }

    private void itemsListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_itemsListMouseClicked
        // A double click forces a new load of the item already selected. RunReportsRunnable has no
        // generation check, so its result replaces the table whenever it arrives, even after the
        // valueChanged load that the first click started.
        if(evt.getClickCount()==2){
             loadingProgressBar.setIndeterminate(true);
            loadingProgressBar.setVisible(true);
             // A null selection is still sent. A null model from the loader makes
             // RunReportsRunnable hide the bar and ask for a heading.
             final T selected =  (T) itemsList.getSelectedValue();
              final Map<String, Object> params= new HashMap<>();
              final int index=reportsParamsCombo.getSelectedIndex();
              params.put("index", index);
              System.out.println("Selected: "+selected);
                if(sLoader!=null){
                    // The range is fixed at the moment of the click; the user filter and combine
                    // box are read later, when the thread runs.
                    final DateDimension dd=new DateDimension(startDateField.getDate(), endDateField.getDate());
                    new Thread(new RunReportsRunnable(dd, selected, params, index)).start();
                }

        }

    }//GEN-LAST:event_itemsListMouseClicked

    /**
     * The event argument is ignored, which lets the realtime input listener pass null.
     */
    private void searchFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchFieldActionPerformed

        // Nothing to search until setModels has stored a list.
        if(objectsList==null){
            return;
        }
        // Execution carries on into the filter below. With empty text the toString branch keeps
        // every item, since every string contains the empty string, while the entity branch passes
        // the empty text to the search operation.
        if(searchField.getText().isEmpty()){
            itemsList.setModel(new AbstractListModel(){
     public int getSize() { return objectsList.size(); }
     public Object getElementAt(int index) { return objectsList.get(index); }
     });

             
        }
        
 // Filtering only runs while objectsList has at least one item, because its first item's class
 // decides how to search.
 if(!objectsList.isEmpty()){
     // Only the first item's runtime class is checked, so every item is assumed to share its
     // search path.
     T obj=objectsList.get(0);
     Class ss=obj.getClass();
         // @Entity is not an inherited annotation, so a subclass without its own @Entity takes the
         // toString branch.
         if(ss.isAnnotationPresent(Entity.class)){
                // The search runs synchronously on the event thread on each change of the text,
                // and its results replace the list; they need not be items of objectsList.
                final List<T> results=(List<T>)(new SearchDataOperation(searchField.getText(), obj.getClass()).operate());

                 itemsList.setModel(new AbstractListModel(){
     public int getSize() { return results.size(); }
     public Object getElementAt(int index) { return results.get(index); }
     });
         }
         else{
              final List<T> nList=new ArrayList<>();
              for (T t : objectsList) {
                  System.out.println("Searching..."+t);
                  // Case-insensitive substring match on toString, not on listRenderer's text.
                  // Example: "sales" matches an item whose toString is "Daily Sales".
                  if(t.toString().toLowerCase().contains(searchField.getText().toLowerCase())){
                      nList.add(t);
                  }
              }

                 // A new model clears the selection, so valueChanged sees no item and hides the
                 // bar.
                 itemsList.setModel(new AbstractListModel(){
     public int getSize() { return nList.size(); }
     public Object getElementAt(int index) { return nList.get(index); }
     });
         }
    }
}//GEN-LAST:event_searchFieldActionPerformed

    /**
     * Builds the model synchronously on the calling thread and caches it. params stays empty, so
     * no sort key is sent. Callers need a loader set and a non-null result, because
     * setCurrentModel registers on the model at once.
     */
    public ContextTableModel loadCurrentModelData(){
        T selected =  (T) itemsList.getSelectedValue();
        Map<String, Object> params= new HashMap<>();

        UserKeys trackingUser= (UserKeys) userAccountFilterOption.getSelectedItem();
        // Same user rule as every load: no chosen user forces combined and falls back to the
        // signed-in user.
        boolean combined=trackingUser==null || allResultsCheck.isSelected();

         DateDimension dd=new DateDimension(startDateField.getDate(), endDateField.getDate());


        UserKeys activeUser=UIContext.get().loadCurrentUser();
        if(trackingUser==null){
            trackingUser=activeUser;
        }
         ContextTableModel mo=sLoader.getModelForSelection(selected, dd, trackingUser, activeUser, combined, params);
         setCurrentModel(mo);
         return mo;
    }

    /**
     * Returns the cached currentModel once any load has set it, and otherwise builds a fresh model
     * without caching it. Print, Excel, copy, "More" and email all read from here. valueChanged
     * clears currentModel and caches its model once loaded, so this follows the selection.
     */
    public ContextTableModel loadModelData(){
        if(currentModel!=null){
            return currentModel;
        }
        // The fallback runs the loader on the calling thread, which for the export buttons is the
        // event thread. The table waits until the loader returns.
        T selected =  (T) itemsList.getSelectedValue();
        // No sort key is passed, so the rebuilt model uses the loader's default order.
        Map<String, Object> params= new HashMap<>();

        UserKeys trackingUser= (UserKeys) userAccountFilterOption.getSelectedItem();
        boolean combined=trackingUser==null || allResultsCheck.isSelected();

         DateDimension dd=new DateDimension(startDateField.getDate(), endDateField.getDate());


        UserKeys activeUser=UIContext.get().loadCurrentUser();
        if(trackingUser==null){
            trackingUser=activeUser;
        }
         // The rebuilt model is not cached, so each export during a pending load builds it again.
         return sLoader.getModelForSelection(selected, dd, trackingUser, activeUser, combined, params);
    }

    private void searchRecordButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchRecordButtonActionPerformed
         // The range is fixed when the button is pressed; the user filter and combine box are read
         // when the thread runs.
         DateDimension dateDim=new DateDimension(startDateField.getDate(), endDateField.getDate());
           loadingProgressBar.setIndeterminate(true);
            loadingProgressBar.setVisible(true);
             final T selected =  (T) itemsList.getSelectedValue();
              final Map<String, Object> params= new HashMap<>();
              final int index=reportsParamsCombo.getSelectedIndex();
              params.put("index", index);
              System.out.println("Selected: "+selected);
                if(sLoader!=null){
                    new Thread(new RunReportsRunnable(dateDim, selected, params, index)).start();
                }

    }//GEN-LAST:event_searchRecordButtonActionPerformed

    /**
     * Takes a non-null model, since the listener is added at once. RunReportsRunnable calls this
     * from its worker thread, valueChanged from the event thread.
     */
    public void setCurrentModel(ContextTableModel currentModel) {
        this.currentModel = currentModel;
        this.currentModel.addTableModelListener(this);
    }

    private void startDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startDateFieldActionPerformed
        try {
            // Moving the start date collapses the range onto it; the end picker must be changed
            // afterwards to widen it.
            endDateField.setDate(startDateField.getDate());
        } catch (PropertyVetoException ex) {
        }


    }//GEN-LAST:event_startDateFieldActionPerformed

    private void printResultsButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printResultsButton1ActionPerformed
         // Uses the cached model if one is loaded, otherwise builds one on this thread.
         // getDefaultPrintAction is public, so a subclass can supply its own print action.
         final ContextTableModel flowModel=loadModelData();
        HAExtendedUIPluginAction printOption=getDefaultPrintAction(flowModel);
        HarmonyActionExecutor exec=new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }//GEN-LAST:event_printResultsButton1ActionPerformed

    private void convertToExcelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_convertToExcelButtonActionPerformed

         // Same model rule as printing; the action comes from getDefaultExcelAction.
         final ContextTableModel flowModel=loadModelData();
        HAExtendedUIPluginAction excelOption=getDefaultExcelAction(flowModel);
        HarmonyActionExecutor exec=new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }//GEN-LAST:event_convertToExcelButtonActionPerformed

    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendAsEmailButton1ActionPerformed
        // After setEmailReportBundle the flag is false and this handler does nothing; the button's
        // installed action handles the click instead.
        if(useStandardEmailChannel){
            final ContextTableModel flowModel=loadModelData();
            standardSendEmail(flowModel);

        }
    }//GEN-LAST:event_sendAsEmailButton1ActionPerformed

    private void copyTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyTableButtonActionPerformed

        HarmonyActionExecutor exec=new HarmonyActionExecutor();
        // The model is taken when the button is pressed, and the action below reads it only when
        // the executor runs it.
        final ContextTableModel flowModel= loadModelData();
         HAExtendedUIPluginAction copyLineItemHtmlAction=new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {
            public void performAction(NiceDialogInteractionManager ops) {
                StringSelection selection = null;
                StringBuilder buf=new StringBuilder();
                // The model is reloaded before reading, so the copied rows reflect its state after
                // the reload rather than what the table last showed.
                flowModel.reloadModel();
                buf.append("<table border=\"0\">");
                buf.append("<tr>");
                for (int j = 0; j < flowModel.getColumnCount(); j++) {
                    String title=flowModel.getColumnName(j);
                     buf.append("<th>");
                    // Headers and cells are HTML-escaped, so a value such as <b> is copied as
                    // &lt;b&gt; and shows as text.
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));

                    buf.append("</th>");
                }
                buf.append("</tr>");
                buf.append("\n");
                for (int i = 0; i < flowModel.getRowCount(); i++) {
                     buf.append("<tr>");
                    for (int j = 0; j < flowModel.getColumnCount(); j++) {
                        // The value is joined to an empty string, so a null cell becomes the text
                        // "null".
                        String value = "" + flowModel.getValueAt(i, j);

                        // Even rows get a grey background. Example: with three rows, rows 0 and 2
                        // are grey and row 1 is plain.
                        if(i%2==0)
                            buf.append("<td style=\"background-color:#EEEEEE;\">");
                        else
                        buf.append("<td>");
                        buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));

                        buf.append("</td>");
                    }
                     buf.append("</tr>");
                    buf.append("\n");
                }
                buf.append("</table>");
                 buf.append("\n");
                selection = new StringSelection(buf.toString());

                // Copy to System Clipboard
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The selection object serves as both the contents and the owner of the system
                // clipboard.
                clipboad.setContents(selection, selection);
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");

            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }//GEN-LAST:event_copyTableButtonActionPerformed

         /**
          * Returns the lowercase hex form of the SHA-256 digest of the input's bytes in the
          * platform default charset. Java requires every runtime to offer SHA-256, so the catch
          * branch, which would return the input unchanged, is not reached on a standard runtime.
          */
         public static String stringHashSHA256(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
             md.update(password.getBytes());

            byte byteData[] = md.digest();

            //convert the byte to hex format method
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                // Masking with 0xff turns a negative byte into its 0 to 255 value before
                // conversion. Example: byte -1 becomes 255, written "ff".
                String hex = Integer.toHexString(0xff & byteData[i]);
                // A single hex digit is padded with a leading zero, so 0x0A becomes "0a" and the
                // result is always 64 characters.
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
        }
        return password;
    }

    private void toAppButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toAppButtonActionPerformed
        // The cast requires the selected item to be a ReportingModule; a null selection passes
        // through the cast as null.
        ReportingModule module=(ReportingModule) itemsList.getSelectedValue();
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
         DateDimension dd=new DateDimension(startDateField.getDate(), endDateField.getDate());
         // The start and end are read back from the DateDimension rather than taken straight from
         // the pickers.
         Date reportStartTime=dd.getStartDate();
        Date reportEndTime=dd.getEndDate();
        ops.runProcessAndClose(new UploadSingleExtendedReportsDataSyncPlug(module, reportStartTime,reportEndTime), false);
    }//GEN-LAST:event_toAppButtonActionPerformed

    private void moreButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moreButtonActionPerformed
           final ContextTableModel flowModel=loadModelData();
        // The extra action comes from getDefaultExtraAction, which returns whatever setExtraAction
        // stored; when that is null the click does nothing after the model has been loaded.
        HAExtendedUIPluginAction printOption=getDefaultExtraAction(flowModel);
        if(printOption!=null){
            HarmonyActionExecutor exec=new HarmonyActionExecutor();
            exec.executeAction(printOption);
        }
    }//GEN-LAST:event_moreButtonActionPerformed

    private void listAllReportsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_listAllReportsButtonActionPerformed
         // The list reads objectsList on every call, so this needs setModels with a list first.
         itemsList.setModel(new AbstractListModel(){
     public int getSize() { return objectsList.size(); }
     public Object getElementAt(int index) { return objectsList.get(index); }
     });

    }//GEN-LAST:event_listAllReportsButtonActionPerformed

    private void addToEndOfDayCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_addToEndOfDayCheckItemStateChanged
        // This also runs when valueChanged restores the box for a new item, not only on user
        // clicks. The loader is called directly, so it must be set whenever an item is selected.
        final T selected =  (T) itemsList.getSelectedValue();
        if(selected!=null){
            if(addToEndOfDayCheck.isSelected()){
                sLoader.onActionExecutedOnSelected(selected, "add_reports");
            }else{
                sLoader.onActionExecutedOnSelected(selected, "remove_reports");
            }

        }
    }//GEN-LAST:event_addToEndOfDayCheckItemStateChanged

    /**
     * Only ticking acts: both pickers are reset to the current moment and a RefreshViewPlug is
     * started, replacing any earlier one, which then removes itself.
     */
    private void monitorRealtimeCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_monitorRealtimeCheckItemStateChanged
        // Unticking only stops new plugs; a running plug sees the cleared box at its next check
        // and ends.
        if(evt.getStateChange()!=ItemEvent.SELECTED){
            return;
        }
        try {
            // Realtime monitoring starts from the current moment. The plug reads both pickers on
            // each cycle, so changing them later changes the range it loads.
            startDateField.setDate(new Date());
            endDateField.setDate(new Date());
        } catch (PropertyVetoException ex) {
        }
        
         final T selected =  (T) itemsList.getSelectedValue();
        // The plug's constructor calls selected.toString(), so nothing starts without a selection.
        if(selected==null){
            return;
        }
        // The plug gets the live user filter and pickers, not copies of their values.
        RefreshViewPlug refr=new RefreshViewPlug(userAccountFilterOption, selected, sLoader, startDateField, endDateField);
            // Recorded before the plug starts, so its first activeRefresh check matches; an older
            // plug stops at its next check because it is no longer current.
            activeRefresh=refr;
            UIContext.get().startEvent(refr);

    }//GEN-LAST:event_monitorRealtimeCheckItemStateChanged


    /**
     * Builds one model on a worker thread and installs it, with no generation check, so its result
     * always replaces the table when it arrives. Its own T shadows the panel's; callers create it
     * raw. The range, item, params and sort position are fixed at creation, while the user filter
     * and combine box are read when run() starts.
     */
    public class RunReportsRunnable<T> implements Runnable {
        private DateDimension dd;
        private T selected;
        private Map<String, ?> params;
        private final int selectedreportindex;

        public RunReportsRunnable(DateDimension dd, T selected, Map<String, ?> params, int selectedreportindex) {
            this.dd=dd;
            this.selected = selected;
            this.params = params;
            this.selectedreportindex = selectedreportindex;
        }

        public void run(){
                 // Read on the worker thread at run time, so a change made after the click but
                 // before the thread starts is used.
                 UserKeys trackingUser= (UserKeys) userAccountFilterOption.getSelectedItem();
            UserKeys activeUser=UIContext.get().loadCurrentUser();
            boolean combined =trackingUser==null || allResultsCheck.isSelected();
              if(trackingUser==null){
                   trackingUser=activeUser;
               }
              // params passes through unchanged: most callers send "index", choosePeriodButton1
              // sends "sorttype" instead.
              final ContextTableModel mo=sLoader.getModelForSelection(selected, dd, trackingUser, activeUser, combined, params);
              // A null model is taken to mean no heading was chosen. The user is alerted, the
              // progress bar is hidden and the table is left as it was.
              if(mo!=null){
                  mo.addTableModelListener(SimpleDetailReportsLoadingTablePanel.this);
                  // Cached on the worker thread before the table is updated, so an export in
                  // between already uses the new model.
                  setCurrentModel(mo);
                  mo.addTableModelListener(SimpleDetailReportsLoadingTablePanel.this);
                  SwingUtilities.invokeLater(new Runnable(){
                      public void run(){
                          // The same restore rule as selection loads: the loader must offer at
                          // least as many entries as the kept position, or setSelectedIndex
                          // throws.
                          reportsParamsCombo.setModel(new DefaultComboBoxModel<>(sLoader.getParams()));
                          reportsParamsCombo.setSelectedIndex(selectedreportindex);
                          mo.addTableModelListener(SimpleDetailReportsLoadingTablePanel.this);
                          inputTableView.configureTable(true, false, mo);
                          mo.addTableModelListener(SimpleDetailReportsLoadingTablePanel.this);
                          loadingProgressBar.setIndeterminate(false);
            loadingProgressBar.setVisible(false);
                      }
                  });
              }
              else{
                  SwingUtilities.invokeLater(new Runnable(){
                      public void run(){
                          loadingProgressBar.setIndeterminate(false);
                          loadingProgressBar.setVisible(false);
                          NiceDialogInteractionManager.alertInfo("Select a report heading...");
                      }
                  });
              }
            }
        
    }

    


    private void choosePeriodButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_choosePeriodButton1ActionPerformed
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
        DateTimeRangeInputSelectionForm selector=new DateTimeRangeInputSelectionForm();
        // Opens a 402 by 260 input dialog; a null answer means it was dismissed, and nothing
        // changes.
        DateDimension dateDim=(DateDimension)ops.takeInputBeforeContinue(selector, 402, 260);
        if(dateDim==null){
            return;
        }

          try {
            // The pickers take the chosen range, so later loads and exports use it too.
            startDateField.setDate(dateDim.getStartDate());
            endDateField.setDate(dateDim.getEndDate());
        } catch (PropertyVetoException ex) {;
        }
            loadingProgressBar.setIndeterminate(true);
            loadingProgressBar.setVisible(true);
             final T selected =  (T) itemsList.getSelectedValue();
              Map<String, Object> params= new HashMap<>();
              int index=reportsParamsCombo.getSelectedIndex();

              // Turns the sort position into a sort key. Example: position 1 gives
              // {"sorttype":"DESC"} and position 2 gives ASC. Position 0, and any position past 2,
              // sends no key. Unlike the other load paths, no "index" entry is sent.
              switch(index){
                  case 1:
                      params.put("sorttype", "DESC");
                      break;
                  case 2:
                      params.put("sorttype", "ASC");
                      break;
              }
              System.out.println("Selected: "+selected);
                if(sLoader!=null){
                    // Loads with the chosen range itself, not with the pickers, so a vetoed
                    // setDate above does not change what is loaded.
                    new Thread(new RunReportsRunnable(dateDim, selected, params, index)).start();
                }


    }//GEN-LAST:event_choosePeriodButton1ActionPerformed

    private void sourceStaffChoiceCombo2ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sourceStaffChoiceCombo2ItemStateChanged
    }//GEN-LAST:event_sourceStaffChoiceCombo2ItemStateChanged

    private void sourceStaffChoiceCombo2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceStaffChoiceCombo2ActionPerformed
        
    }//GEN-LAST:event_sourceStaffChoiceCombo2ActionPerformed

    private void sendPOByEmailButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendPOByEmailButton1ActionPerformed
        // The cast requires a ReportingModule item. The chosen recipient may be null when the
        // combo has no selection, and it is passed as it is.
        ReportingModule module=(ReportingModule) itemsList.getSelectedValue();
        UserKeys staff=(UserKeys) sourceStaffChoiceCombo2.getSelectedItem();
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
          // The range comes straight from the pickers as they stand at the click.
          SingleReportModuleEmailDispatcherPlug sinle=new SingleReportModuleEmailDispatcherPlug(module, staff, startDateField.getDate(), endDateField.getDate());
        ops.runProcessAndClose(sinle, false);
    }//GEN-LAST:event_sendPOByEmailButton1ActionPerformed

    private void todayReportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_todayReportButtonActionPerformed
        loadingProgressBar.setIndeterminate(true);
        loadingProgressBar.setVisible(true);
        // The range runs from the start to the end of the current day, as given by
        // CommonDateUtils.
        Date startMonth=   CommonDateUtils.beginningOfTheDayFromMidnight();
        Date endMonth=CommonDateUtils.endOfTheDayFromMidnight();
        DateDimension dateDim=new DateDimension(startMonth, endMonth);
        try {
            startDateField.setDate(dateDim.getStartDate());
            // The pickers show today's bounds, so later exports and reloads use them too.
            endDateField.setDate(dateDim.getEndDate());
        } catch (PropertyVetoException ex) {
        }

        final T selected = (T) itemsList.getSelectedValue();
        final Map<String, Object> params = new HashMap<>();
        final int index = reportsParamsCombo.getSelectedIndex();
        params.put("index", index);
        System.out.println("Selected: "+selected);
        if(sLoader!=null){



            // Loads with today's range directly, whatever setDate did to the pickers.
            new Thread(new RunReportsRunnable(dateDim, selected, params, index)).start();
        }

    }//GEN-LAST:event_todayReportButtonActionPerformed

    private void inputTableViewMouseClicked(MouseEvent evt) {//GEN-FIRST:event_inputTableViewMouseClicked
        
    }//GEN-LAST:event_inputTableViewMouseClicked

    private void allResultsCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_allResultsCheckItemStateChanged
    }//GEN-LAST:event_allResultsCheckItemStateChanged
    /**
     * Returns the item at the lowest selected index, or null when nothing is selected.
     */
    public T inputAfterSubmit() {

        Object result=itemsList.getSelectedValue();
        return (T) result;
    }
     /**
      * Starts as true; cancelAction returns it as it stands.
      */
     private boolean cancelled=true;
    /**
     * One shared component paints every list cell and is set up anew for each, so a returned cell
     * must not be kept between calls.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Every cell's preferred size; the 50-pixel height sets each list row's height. A new value
     * applies to cells painted after it is set.
     */
    private Dimension defDimension=new Dimension(200, 50);
    private  Window parentUI;
    /**
     * True until setEmailReportBundle installs a fixed report-module email action on the button.
     */
    private boolean useStandardEmailChannel=true;
    private HAExtendedUIPluginAction extraAction;
    public Dimension getDefDimension() {
        return defDimension;
    }
    public void setDefDimension(Dimension defDimension) {
        this.defDimension = defDimension;
    }



    /**
     * Text comes from listRenderer when set, else from toString. Both branches do the same, so
     * selection and focus change only what defaultRenderer itself draws for isSelected and
     * cellHasFocus.
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);

        if (!isSelected&&!cellHasFocus) {
            if(listRenderer!=null){
                defaultRenderer.setText(listRenderer.renderItem(value));
            }
            else{
                defaultRenderer.setText(value.toString());
            }
            // Comon Items List
        } else {

            if(listRenderer!=null){
                defaultRenderer.setText(listRenderer.renderItem(value));
            }
            else{
                defaultRenderer.setText(value.toString());
            }
        }
        // Fixes each row at defDimension, whatever the text length.
        renderer.setPreferredSize(defDimension);

        return renderer;
    }

    public boolean cancelAction() {
        return cancelled;
    }

    public void resetPanel() {
    }

    public void initResources(T initModel) {

    }

    public void setParentUI(Window d) {
        this.parentUI=d;
    }

    /**
     * Returns this panel as the form that the hosting dialog shows.
     */
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String q){
        // The text is wrapped in an HTML paragraph so a long question wraps in the label. q is
        // inserted unescaped, so any markup in it is rendered. The next selection overwrites the
        // label with the item's toString.
        this.qdetailsLabel.setText("<html><p>"+q+"</p></html>");
    }

    // // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox addToEndOfDayCheck;
    private javax.swing.JCheckBox allResultsCheck;
    private javax.swing.JButton choosePeriodButton1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel controlPanel;
    private javax.swing.JButton convertToExcelButton;
    private javax.swing.JButton copyTableButton;
    private com.michaelbaranov.microba.calendar.DatePicker endDateField;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inputTableView;
    private javax.swing.JList itemsList;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JButton listAllReportsButton;
    private javax.swing.JProgressBar loadingProgressBar;
    private javax.swing.JCheckBox monitorRealtimeCheck;
    private javax.swing.JButton moreButton;
    private javax.swing.JButton printResultsButton1;
    private javax.swing.JLabel qdetailsLabel;
    private javax.swing.JComboBox reportsParamsCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField searchField;
    private javax.swing.JButton searchRecordButton;
    private javax.swing.JButton sendAsEmailButton1;
    private javax.swing.JButton sendPOByEmailButton1;
    private javax.swing.JComboBox sourceStaffChoiceCombo2;
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel4;
    private javax.swing.JButton toAppButton;
    private javax.swing.JButton todayReportButton;
    private javax.swing.JComboBox userAccountFilterOption;
    // End of variables declaration//GEN-END:variables

    public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
       // Public so a subclass can supply another print action for the same model.
       return new PrintReportAction(f);
    }

    public HAExtendedUIPluginAction getDefaultExcelAction(ContextTableModel f) {

        // Builds the Excel export for the given model under the title "Convert To Excel"; a
        // subclass can override it.
        return new DefaultTableConversionToExcelAction<>(f,  "Convert To Excel");
    }

    public void setEmailReportBundle(ReportingModule bundle, Date start, Date end){
       // Turns off sendAsEmailButton1ActionPerformed, so a click runs only the action set below.
       useStandardEmailChannel=false;
       System.out.println("Setting.."+start+" - "+end);
        // setAction configures the button from the action's own properties, so the font and icon
        // are applied again right after. Each call replaces the previous action, and the start and
        // end given here stay fixed for that action.
        sendAsEmailButton1.setAction(new SendAsEmailAction(bundle, start, end));
        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png")));
    }

    public void setExtraAction(HAExtendedUIPluginAction extraAction) {
        this.extraAction = extraAction;
    }

    /**
     * Ignores the model it receives and returns the stored action; a subclass can override it to
     * build one from the model.
     */
    public HAExtendedUIPluginAction getDefaultExtraAction(ContextTableModel f){

        return extraAction;
    }

    public void standardSendEmail(ContextTableModel flowModel) {
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
        // Sends the given model under the fixed title "Account Statements Report".
        SendEmailActionPlug sendEmail=new SendEmailActionPlug(flowModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);
    }


    /**
     * Sends one report module by email for the period fixed when setEmailReportBundle ran, not the
     * pickers' current range. It is flagged with setRunInAwtThread(true).
     */
    private static class SendAsEmailAction extends HAExtendedUIPluginAction{
        private ReportingModule module;

        private Date start;
        private Date end;

        public SendAsEmailAction( ReportingModule module, Date start, Date end) {
            super("To Email", "email_16.png");
            this.module=module;
            this.start=start;
            this.end=end;
            setRunInAwtThread(true);
        }


        public void  performAction(NiceDialogInteractionManager ops)  {

           // The admin user is loaded on each click, not when the action is built.
           UserKeys user=new LoadAdminUserOperation().operate();
            SendReportingModuleToMailPlug spluf=new SendReportingModuleToMailPlug(module,start, end, user);
            ops.runProcessAndClose(spluf, false);

           
        }
    }



     /**
      * Runs realtime refresh cycles. Each computeUpdate waits, checks that the "general" module
      * exists, rebuilds the model from the live user filter and pickers, and shows it. It
      * schedules the next cycle only while the realtime box is ticked and it is still the active
      * plug. Its own T shadows the panel's, and it reads the panel's combine box, realtime box,
      * activeRefresh and table directly.
      */
     private final class RefreshViewPlug<T> extends AbstractSpikeActivityPlug{

         private JComboBox salesAttendantCombo;

         private SelectionContentLoaderParam sLoader;

         private T selected;

         private DatePicker startDateField;

        private DatePicker endDateField;
        
          public RefreshViewPlug(JComboBox salesAttendantCombo, T selected, SelectionContentLoaderParam sLoader, DatePicker startDateField, DatePicker endDateField) {
            // The selected item's toString labels the plug, so the item must not be null.
            super(false, selected.toString());
              System.out.println("Running realtime reports...");
              this.salesAttendantCombo = salesAttendantCombo;
              this.selected = selected;
              this.startDateField = startDateField;
              this.endDateField = endDateField;
              this.sLoader = sLoader;
          }

          @Override
          public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
                setStarted(true);
                 System.out.println("Starting reports...tracking");
                // The registry lookup with this fixed key only decides whether to continue; the
                // module it returns is not passed to the loader. Example: a null result for
                // "general" ends the plug without refreshing.
                String moduleKey="general";
                pausePlugSignal(10);

               

                // A null combo ends the plug at once, before the registry is consulted.
                if(salesAttendantCombo==null){
                    System.out.println("Stopping reports...tracking");
                    setMessage("Closing 1...");
                    setComplete(true);
                    removeFromEventView(2);
                    return;
                }
                                ReportingModule module=ReportModuleRegistry.get().loadTweak(moduleKey);
                
                   setMessage("Refreshing...."+moduleKey);
                final UserKeys activeUser=UIContext.get().loadCurrentUser();
                // Unlike the other load paths, a null user is not replaced by the signed-in user:
                // the loader gets null, with combined forced true.
                UserKeys trackingUser=(UserKeys) salesAttendantCombo.getSelectedItem();
                boolean combined = trackingUser==null||allResultsCheck.isSelected();
                // No sort key is sent, so refreshed tables use the loader's default order.
                Map<String, Object> params= new HashMap<>();
                // The pickers are read afresh on every cycle.
                final DateDimension dd=new DateDimension(startDateField.getDate(), endDateField.getDate());


                if(module!=null){
                      // The refreshed model is neither cached in currentModel nor listened to, so
                      // exports keep the model from the last ordinary load.
                      final ContextTableModel mo=sLoader.getModelForSelection(selected, dd, trackingUser, activeUser, combined, params);
                        SwingUtilities.invokeLater(new Runnable(){
                            public void run(){
                                // The table is updated on the event thread; the rest of the cycle
                                // stays on the plug's thread.
                                inputTableView.configureTable(true, false, mo);
                            }
                        });
                        
                    
                 
                      
                      // The next cycle is only scheduled while the check box stays ticked.
                      // Unticking, or a newer plug, ends the loop after the current cycle.
                      if(monitorRealtimeCheck.isSelected() && activeRefresh==this){  
                          pausePlugSignal(50);
                          this.refreshEventPlug();
                      } else{
                        // Ends this plug when the box was unticked or a newer plug took over.
                        setComplete(true);
                        removeFromEventView(2);
                      }

                }
                else{
                    // Reached when the registry has no module for the key; the plug ends.
                    setMessage("Closing...4");
                    System.out.println("Stopping reports...tracking 4");
                    setComplete(true);
                    removeFromEventView(2);
                }
          }

          public ImageIcon getIcon() { 
              // The plug's icon is looked up by file name from ImageResources.
              return ImageResources.get().findImageIcon("date24.png");
          }

    }

}
