/*
 * Shows one kind of item in two tabs: a summary table computed from a whole table model and
 * selection, and a details table for a single object. Subclasses fill both through summrizeData
 * and setContextData(T, table). setContextTableModel only stores the model and selection. Rows are
 * computed later, when refreshView, updateTableHeights or the summary button runs, and each clears
 * and refills the summary table on a background thread under one lock. A bottom toolbar copies
 * both tables to the clipboard or publishes them for mobile viewing, and the detach logic moves
 * the panel into a dialog and back into its old parent.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.spike.mobileweb.MobileTableReportPublishPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public abstract class AbstractItemInfoDisplayPanel<T> extends PlainThemePanel implements HAContextDataViewingComponent<T> {

    /**
     * Manager for the summary tab's GroupLayout; it fades between the summary table and other
     * panels, as the send-to-phone button does with its progress panel.
     */
    private UIPanelManager summaryTableUIManager;
    /**
     * True while the panel is shown in its own dialog; the detach handler reads it to choose
     * between detaching and putting the panel back.
     */
    private boolean         detachedState;
    /**
     * Container the panel sat in before detaching; closing puts the panel back into it only when
     * it is non-null.
     */
    private Container       parentBeforeDetach;
    private JButton computeSummaryButton;
    private PlainThemePanel contextSectionPanel;
    private PlainWhiteEditableTablePanel contextSummaryTable;
    private JButton controlButton;
    private JButton copyAllButton;
    private JButton detachButton;
    private PlainWhiteEditableTablePanel generalSummaryTable;
    private JToolBar.Separator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JButton sendToPhoneButton;
    private PlainThemePanel summarySectionPanel;

    /**
     * Stored by setContextTableModel and read by the summary threads; null until that call.
     */
    private ContextTableModel<T> model;
    private List<T> selected;
    /**
     * Held while clearing and refilling the summary table, so that refreshView and the summary
     * button cannot mix their rows when both run at once.
     */
    private final Object summaryLock = new Object();

    public AbstractItemInfoDisplayPanel() {
	// initComponents must run first: the lines below use the tables and buttons it creates, and
	// they cast the summary panel's layout, which it sets to a GroupLayout.
	initComponents();

	// Stays hidden until setContextData gets a non-null action from getControlButtonAction.
	controlButton.setVisible(false);
	generalSummaryTable.makeInternalModelRowLevel();

	// The key ends in a random part so that separate panels are unlikely to share a manager name.
	summaryTableUIManager = UIPanelManager.get("SHOP_ACCOUNT_INFO_" + CommonRandomNoUtils.generateKey(6), (GroupLayout) summarySectionPanel.getLayout());

	// Registers the summary table with the manager so fadeThruPanels can swap it for another
	// panel.
	summaryTableUIManager.initFadable(generalSummaryTable);
    }

    public void configureTable() {
	generalSummaryTable.configureTable();
    }

    public void addString(String caption, String value) {
	// Null values show as "---" here and as 0 in addInt and addDouble, so every caption still gets
	// a row; addDate and addCash pass null on unchanged.
	if (value == null)
	    value = "---";
	generalSummaryTable.addString(caption, value);
    }

    public void addInt(String caption, Integer value) {
	if (value == null)
	    value = 0;
	generalSummaryTable.addInt(caption, value);
    }

    public void addDouble(String caption, Double value) {
	if (value == null)
	    value = 0d;
	generalSummaryTable.addDouble(caption, value);
    }

    /**
     * refreshView only starts a thread and returns, so the call below runs before the new summary
     * rows exist; refreshView updates the row dimensions again once they are filled.
     */
    @Override
    public void updateTableHeights() {

	refreshView();

	generalSummaryTable.updateRowDimensions();

    }

    /**
     * Clearing and summarising run on a new thread, off the event dispatch thread, one at a time.
     * Only configureTable and updateRowDimensions are posted back to it. model and selected are
     * whatever setContextTableModel last stored, and are null if it was never called.
     * computeSummaryButtonActionPerformed repeats this body, so a change here belongs there too.
     */
    @Override
    public void refreshView() {
	Runnable ds = new Runnable() {

	    @Override
	    public void run() {

		// The currency is read before the lock is taken and is handed to summrizeData along with
		// the stored model and selection.
		Money money = UIContext.get().loadShopInfo().getSalesCurrency();

		synchronized (summaryLock) {
		    // Clearing first makes each run replace the rows rather than append to the rows of the
		    // previous run.
		    generalSummaryTable.clearDataModel();
		    summrizeData(model, selected, generalSummaryTable, money);
		}

		// Posted only after the lock is released and the rows exist, so the configure and sizing
		// calls see the full table.
		SwingUtilities.invokeLater(new Runnable() {

		    @Override
		    public void run() {
			generalSummaryTable.setSingleTableConfigureCall(true);
			generalSummaryTable.configureTable();
			generalSummaryTable.updateRowDimensions();
		    }
		});

	    }

	};

	new Thread(ds).start();
    }

    public void addDate(String caption, Date value) {
	generalSummaryTable.addDate(caption, value);
    }

    public void addCash(String caption, Long value) {
	generalSummaryTable.addCash(caption, value);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed"
    // desc="Generated
    // <initComponents>">
    private void initComponents() {

	detachButton = new javax.swing.JButton();
	jSeparator2 = new javax.swing.JToolBar.Separator();
	jToolBar1 = new javax.swing.JToolBar();
	copyAllButton = new javax.swing.JButton();
	sendToPhoneButton = new javax.swing.JButton();
	jTabbedPane1 = new javax.swing.JTabbedPane();
	summarySectionPanel = new PlainThemePanel();
	generalSummaryTable = new PlainWhiteEditableTablePanel();
	jToolBar2 = new javax.swing.JToolBar();
	computeSummaryButton = new javax.swing.JButton();
	controlButton = new javax.swing.JButton();
	contextSectionPanel = new PlainThemePanel();
	contextSummaryTable = new PlainWhiteEditableTablePanel();

	detachButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/detach16.png"))); // NOI18N
	detachButton.setText("Detach");
	detachButton.setFocusable(false);
	detachButton.setOpaque(false);
	detachButton.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent evt) {
		detachButtonActionPerformed(evt);
	    }
	});

	// Bottom toolbar under the tabs, holding the copy and send-to-phone buttons.
	jToolBar1.setFloatable(false);
	jToolBar1.setRollover(true);
	jToolBar1.setOpaque(false);

	copyAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
	copyAllButton.setFocusable(false);
	copyAllButton.setOpaque(false);
	copyAllButton.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent evt) {
		copyAllButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(copyAllButton);

	sendToPhoneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
	sendToPhoneButton.setFocusable(false);
	sendToPhoneButton.setOpaque(false);
	sendToPhoneButton.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent evt) {
		sendToPhoneButtonActionPerformed(evt);
	    }
	});
	jToolBar1.add(sendToPhoneButton);

	jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
	jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

	summarySectionPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

	jToolBar2.setBorder(null);
	jToolBar2.setFloatable(false);
	jToolBar2.setRollover(true);
	jToolBar2.setOpaque(false);

	computeSummaryButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	computeSummaryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/sum16.png"))); // NOI18N
	computeSummaryButton.setText("Display Records Summary");
	computeSummaryButton.setFocusable(false);
	computeSummaryButton.setOpaque(false);
	computeSummaryButton.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent evt) {
		computeSummaryButtonActionPerformed(evt);
	    }
	});
	// This button reruns the same background summary that refreshView starts.
	jToolBar2.add(computeSummaryButton);

	controlButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	controlButton.setText("<html>Event...</html>");
	controlButton.setOpaque(false);
	jToolBar2.add(controlButton);

	// The summary table takes all spare height, and jToolBar2 stays at its preferred height below
	// it.
	javax.swing.GroupLayout summarySectionPanelLayout = new javax.swing.GroupLayout(summarySectionPanel);
	summarySectionPanel.setLayout(summarySectionPanelLayout);
	summarySectionPanelLayout.setHorizontalGroup(
		summarySectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(generalSummaryTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
		.addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE));
	summarySectionPanelLayout.setVerticalGroup(
		summarySectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, summarySectionPanelLayout.createSequentialGroup()
			.addComponent(generalSummaryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 634, Short.MAX_VALUE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

	jTabbedPane1.addTab("Table Summary", summarySectionPanel);

	javax.swing.GroupLayout contextSectionPanelLayout = new javax.swing.GroupLayout(contextSectionPanel);
	contextSectionPanel.setLayout(contextSectionPanelLayout);
	contextSectionPanelLayout.setHorizontalGroup(
		contextSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(contextSummaryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE));
	contextSectionPanelLayout.setVerticalGroup(
		contextSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(contextSummaryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 669, Short.MAX_VALUE));

	jTabbedPane1.addTab("Record Details", contextSectionPanel);

	// The tabs fill the panel and take spare height; jToolBar1 sits under them at its preferred
	// height, with an 8-pixel gap at the bottom.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addContainerGap())
		.addComponent(jTabbedPane1));
	layout.setVerticalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(jTabbedPane1)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
			.addGap(8, 8, 8)));
    }// </editor-fold>

    private void copyAllButtonActionPerformed(ActionEvent evt) {
	// The details text comes first, then a newline, then the summary rows; the selection is also
	// passed as clipboard owner.
	StringSelection selection = new StringSelection(contextSummaryTable.dataToString() + "\n" + generalSummaryTable.dataToString());
	Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
	clipboad.setContents(selection, selection);
    }

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
	// Merging the summary model into the details table's own model lets one report carry both
	// tables; the details model stays changed afterward.
	contextSummaryTable.getInternalDataModel().addModel(generalSummaryTable.getInternalDataModel());
	MobileTableReportPublishPlug pubTable = new MobileTableReportPublishPlug(contextSummaryTable.getInternalDataModel(), UIContext.get().getLicense());
	HABackgroundProcessPanel backProcessViewer = new HABackgroundProcessPanel();
	backProcessViewer.addProcessPlug(pubTable);
	// Swaps the summary table out for the progress panel that runs the publishing plug.
	summaryTableUIManager.fadeThruPanels(backProcessViewer);
    }

    public boolean isDetachedState() {
	return detachedState;
    }

    public void setDetachedState(boolean detachedState) {
	this.detachedState = detachedState;
	// Only true changes the button text; setting false leaves the text as it was.
	if (detachedState) {
	    detachButton.setText(L.say("Close", new String[] {""}));
	}
    }

    private void detachButtonActionPerformed(java.awt.event.ActionEvent evt) {

	// Detaching remembers the parent and shows this panel in a 400 by 800 dialog; a Swing
	// component has one parent, so adding it to the dialog takes it out of the old container.
	if (!detachedState) {
	    //show in new window!
	    parentBeforeDetach = getParent();

	    detachedState = true;
	    detachButton.setText(L.say("Close", new String[] {""}));
	    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
	    ops.viewDataBeforeContinue(this, 400, 800, false);

	} else {
	    // Putting the panel back rebuilds the old parent's GroupLayout with this panel stretched
	    // to fill it, then revalidates. The cast requires the parent to use a GroupLayout.
	    if (parentBeforeDetach != null) {
		//put back
		GroupLayout contextViewOptionsRightPanelLayout = (GroupLayout) parentBeforeDetach.getLayout();
		contextViewOptionsRightPanelLayout.setHorizontalGroup(
			contextViewOptionsRightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		contextViewOptionsRightPanelLayout.setVerticalGroup(
			contextViewOptionsRightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				contextViewOptionsRightPanelLayout.createSequentialGroup().addComponent(this, GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		parentBeforeDetach.validate();
	    }
	    detachButton.setText(L.say("Detach", new String[] {""}));
	    detachedState = false;
	    // Hides the window that held the detached panel, when there is one.
	    if (getParentUI() != null)
		getParentUI().setVisible(false);

	}
    }

    private void computeSummaryButtonActionPerformed(ActionEvent evt) {
	Runnable ds = new Runnable() {

	    @Override
	    public void run() {

		Money money = UIContext.get().loadShopInfo().getSalesCurrency();

		synchronized (summaryLock) {
		    generalSummaryTable.clearDataModel();
		    summrizeData(model, selected, generalSummaryTable, money);
		}

		SwingUtilities.invokeLater(new Runnable() {

		    @Override
		    public void run() {
			generalSummaryTable.setSingleTableConfigureCall(true);
			generalSummaryTable.configureTable();
			generalSummaryTable.updateRowDimensions();
		    }
		});

	    }

	};

	new Thread(ds).start();
    }

    /**
     * Fills the record-details table for one object. The control button is shown only when an
     * action is returned. A later null hides it again.
     */
    @Override
    public final void setContextData(HAGenericViewControl viewControl, T object) {
	// The title and row-level model are set on every call, before the subclass fills the rows.
	contextSummaryTable.setTableTitle(L.say("Selection Info", new String[] {""}));
	contextSummaryTable.makeInternalModelRowLevel();
	setContextData(object, contextSummaryTable);

	HAExtendedUIPluginAction action = getControlButtonAction(object);

	if (action != null) {
	    controlButton.setVisible(true);
	    controlButton.setAction(action);
	} else {
	    controlButton.setVisible(false);
	}
    }

    /**
     * Does nothing; the panel has no divider.
     */
    public void setDividerLocation(int dLoc) {
    }

    public UIPanelManager getSummaryTableUIManager() {
	return summaryTableUIManager;
    }

    /**
     * Returns null by default, so the control button stays hidden unless a subclass overrides
     * this.
     */
    public HAExtendedUIPluginAction getControlButtonAction(T object) {
	return null;
    }

    public abstract void setContextData(T object, PlainWhiteEditableTablePanel table);

    @Override
    public Fadable loadFadable() {
	return this;
    }

    @Override
    public String getViewTitle() {
	return "Summary";
    }

    public abstract void summrizeData(ContextTableModel<T> model, List<T> selected, PlainWhiteEditableTablePanel table, Money money);

    @Override
    public final void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<T> model, List<T> selected) {
	// Only stores the values; no summary runs until refreshView, updateTableHeights or the summary
	// button.
	this.model = model;
	this.selected = selected;
    }

}
