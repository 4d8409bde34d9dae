package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.staffs.TimeAttendanceLogTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel;

import java.awt.Window;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Displays staff details with an embedded table view of the staff's login
 * records.
 */
public class StaffDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<UserKeys>, HAContextDataViewingComponent<UserKeys>, CellUpdatingListener, TableItemSelectionListener {

    private JTabbedPane jTabbedPane1;
    private TableEmbedReportPlainPanel loginTableView;
    private JLabel questionLabel;
    private PlainWhiteEditableTablePanel returnedLineItemsView;

    public StaffDetailsDrillDownPanel() {
        initComponents();
        // Must come after initComponents, which creates loginTableView; registering earlier would
        // dereference a null field.
        loginTableView.setSelectionListener(this);
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * Creates and styles the child components, then lays out the tab pane and the heading label
     * with GroupLayout.
     */
    private void initComponents() {

        returnedLineItemsView = new PlainWhiteEditableTablePanel();
        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        loginTableView = new TableEmbedReportPlainPanel();

        returnedLineItemsView.setFont(UIFonts.get("SEGOE_UI_0_11"));

        returnedLineItemsView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("User Login Records");

        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        jTabbedPane1.addTab("Logins", loginTableView);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tab pane spans the full width, while the label is inset by a container gap on each
        // side and stretches between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The tab pane takes any spare height (preferred 536), and the label sits below it at its
        // preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(questionLabel))
        );
    }

    /**
     * This is private and set only here, so cancelAction always returns true.
     */
    private boolean cancelled = true;
    private UserKeys object;
    private Window parentUI;

    /**
     * Used to convey object to the user interface.
     *
     * @return the object last passed in through setContextData.
     */
    @Override
    public UserKeys inputAfterSubmit() {
        return object;
    }

    /**
     * Returns true if the user cancelled the data capture.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Called to pass data to the interface.
     *
     * @param object
     */
    @Override
    public void setContextData(HAGenericViewControl viewControl, UserKeys object) {
        // Stored before the null check, so a null clears what inputAfterSubmit returns but leaves
        // the previous staff's heading and table on screen.
        this.object = object;
        if (object == null) {
            return;
        }
        questionLabel.setText("Time Logins for " + object.getFullname());
        // A new model is built on every call, so switching staff reloads that staff's login
        // records instead of reusing the previous model.
        TimeAttendanceLogTableModel tModel = new TimeAttendanceLogTableModel(object);
        loginTableView.configureTable(true, false, tModel, this);
    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<UserKeys> model, List<UserKeys> selected) {

    }

    /**
     * Called when the user selects an item in the login table.
     *
     * @param item
     * @param row
     * @param column
     */
    @Override
    public void onItemSelected(Object item, int row, int column) {
        UserKeys user = (UserKeys) item;

    }

    /**
     * Returns the component that can be hidden and shown as needed.
     */
    @Override
    public Fadable loadFadable() {
        // loadFadable and formPanel both hand back this same panel.
        return this;
    }

    /**
     * Returns the string for the panel view title.
     */
    @Override
    public String getViewTitle() {
        return "About P/O";
    }

    /**
     * Call to inform object that view has changed, or target tables have had
     * their sizes changed.
     */
    @Override
    public void updateTableHeights() {
    }

    /**
     * Clears stored state held by the panel.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Initializes the panel's resources from the given model.
     *
     * @param initModel
     */
    @Override
    public void initResources(UserKeys initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * Returns the component that can be hidden and shown as needed.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // The HTML wrapper lets long text wrap inside the JLabel; characters such as < in the
        // question are read as markup.
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }

}
