/*
 * A themed Swing panel that wraps a PlainWhiteEditableTablePanel and offers it through the
 * HADataTablePanel interface. The constructor first builds the child components. It then reads a
 * theme object from the HADataBinder registry, pushes that theme's colour code to the header panel
 * and the table column heads, and configures the inner table with the header flag and the model.
 * Most public methods delegate to the inner table panel, while this class keeps the model, header
 * flag, row height, label font and a few flags as its own state. A UIPanelManager bound to this
 * panel's GroupLayout switches the visible surface, and resetViewToTable drives it.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.plugin.ZeroTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel2;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * T is the row type shared by the context manager and the model; this panel never reads rows
 * itself.
 */
public class HAStringDataRenderingTablePanel<T> extends PlainThemePanel implements
		HADataTablePanel<T> {

	/**
	 * Header flag passed to every configureTable call on the inner table; changing it only affects
	 * configureTable calls made afterwards.
	 */
	private boolean showHeader;

	private boolean useTagIcon;
	/**
	 * Model last handed to the inner table, either by the constructor or by
	 * configureTable(ContextTableModel).
	 */
	private ContextTableModel<T> model;
	/**
	 * Manager held by this panel itself, separate from the inner table's manager that
	 * getTableContextManager returns.
	 */
	private TableContextManager<T> contextManager;

	public final TableContextManager<T> getContextManager() {
		return contextManager;
	}

	@Override
	public final void setContextManager(TableContextManager<T> contextManager) {
		// Only records the manager here; it is not forwarded to the inner table panel.
		this.contextManager = contextManager;
	}

	/**
	 * Created once in the constructor; resetViewToTable depends on it being set.
	 */
	private UIPanelManager surfaceManager;
	/**
	 * Mirrors the last value given to setRowHeight and stays 0 until then; it does not track the
	 * table's own row height otherwise.
	 */
	private int rowHeight;
	/**
	 * Last font passed to setLabelFont, null until that call.
	 */
	private Font labelfont;
	private boolean ignoreRenderer;

	/**
	 * Creates a new HAStringDataRenderingTablePanel with a header
	 */
	public HAStringDataRenderingTablePanel() {
		// Delegates with the header enabled, which in turn starts from a new ZeroTableModel.
		this(true);
	}

	/**
	 * Creates a new HAStringDataRenderingTablePanel with an empty model
	 * 
	 * @param header True to use the header, False otherwise
	 */
	public HAStringDataRenderingTablePanel(boolean header) {
		// Starts from a new ZeroTableModel; configureTable can replace it later.
		this(header, new ZeroTableModel());
	}

	/**
	 * Creates a new HAStringDataRenderingTablePanel with a header and the specified {@code AbstractDataManagementTableModel}
	 * @param model {@code AbstractDataManagementTableModel}
	 */
	public HAStringDataRenderingTablePanel(AbstractDataManagementTableModel<T> model) {
		this(true, model);
	}

	/**
	 * Creates a new HAStringDataRenderingTablePanel with the specified {@code AbstractDataManagementTableModel}
	 * @param header True to use the header, False otherwise
	 * @param model {@code AbstractDataManagementTableModel}
	 */
	public HAStringDataRenderingTablePanel(boolean header,
			AbstractDataManagementTableModel<T> model) {

		// Both fields are set before initComponents, but the flag and model only reach the table
		// in the configureTable call below.
		showHeader = header;
		this.model = model;
		// Must run first: every component used below, and the GroupLayout read by getLayout, is
		// created in initComponents, so any earlier access would hit null fields.
		initComponents();

		// Looks up the theme object under this registry key with HarmonyThemes.Blue as the default
		// argument; the cast requires the stored object to be a HarmonyThemes.
		HarmonyThemes theme = (HarmonyThemes) HADataBinder.getRegistryObject(
				"ui.general.theme.color.object", HarmonyThemes.Blue);

		// The theme's colour code replaces the fixed key that initComponents set on this header
		// panel.
		tableHeaderGreenPanel.setThemeKey(theme.getColorCode());
		plainWhiteEditableTablePanel1.setColumnHeadThemeKey(theme
				.getColorCode());
		// Set ahead of configureTable, so the inner panel already carries the bypass flag when it
		// is configured.
		plainWhiteEditableTablePanel1.setByPassContextConfiguration(true);
		// This class passes false as the second argument in each of its configureTable calls.
		plainWhiteEditableTablePanel1.configureTable(showHeader, false, model);

		// The context toolbar starts hidden and is not in this panel's layout; getTableContextBar
		// hands it to callers.
		tableContextMenuBar.setVisible(false);
		// The cast holds because initComponents installed a GroupLayout on this panel. The manager
		// name is the prefix HA_TABLE_ followed by CommonRandomNoUtils.generateKey(5).
		surfaceManager = UIPanelManager.get("HA_TABLE_"
				+ CommonRandomNoUtils.generateKey(5), (GroupLayout) getLayout());
		// Registers the gray surface panel with the manager; it is the only child in this panel's
		// root layout.
		surfaceManager.initFadable(tableViewGraySurfacePanel);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #getTableContextManager()
	 */
	@Override
	public TableContextManager getTableContextManager() {
		// Returns the inner table panel's manager, not the contextManager field set through
		// setContextManager.
		return plainWhiteEditableTablePanel1.getContextManager();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #attachPanel(java.lang.String, javax.swing.JTabbedPane)
	 */
	@Override
	public void attachPanel(String title, JTabbedPane parentUIManager) {
		// Adds this panel itself as the tab content; Swing removes a component from its previous
		// parent, so attaching it to a second tabbed pane moves it.
		parentUIManager.addTab(title, this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #getDataTable()
	 */
	@Override
	public PlainWhiteEditableTablePanel getDataTable() {
		return plainWhiteEditableTablePanel1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #updateRowDimensions()
	 */
	@Override
	public void updateRowDimensions() {
		// Pure delegation; configureTable already calls this after each reconfiguration.
		plainWhiteEditableTablePanel1.updateRowDimensions();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #resetViewToTable()
	 */
	@Override
	public void resetViewToTable() {
		// Asks the surface manager built in the constructor to fade to tableViewSurface.
		surfaceManager.fadeThruPanels(tableViewSurface);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #setLabelFont(java.awt.Font)
	 */
	@Override
	public void setLabelFont(Font font) {
		// Stored so getLabelfont can return it, then passed on to the inner panel.
		this.labelfont = font;
		plainWhiteEditableTablePanel1.setLabelFont(labelfont);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #configureTable(com.daldevex.desktop.tables.ContextTableModel)
	 */
	@Override
	public void configureTable(ContextTableModel<T> model) {
		// Replaces the stored model and reconfigures with the current showHeader value, so an
		// earlier setShowHeader call takes effect here.
		this.model = model;
		plainWhiteEditableTablePanel1
				.configureTable(showHeader, false, model);
		// Row dimensions are refreshed after every reconfiguration.
		plainWhiteEditableTablePanel1.updateRowDimensions();

	}

	public int getRowHeight() {
		return rowHeight;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #getTableContextBar()
	 */
	@Override
	public JToolBar getTableContextBar() {
		return tableContextMenuBar;
	}

	/**
	 * Returns a label that initComponents styles with a gray background and white text but does
	 * not place in any layout.
	 */
	public JLabel getNormalRenderer() {
		return normalRenderer;
	}

	/**
	 * Returns the current model
	 * @return  An AbstractDataManagementTableModel
	 */
	public AbstractDataManagementTableModel<T> getModel() {
		// The cast is checked at run time, so a ContextTableModel given to configureTable that is
		// not an AbstractDataManagementTableModel makes this throw ClassCastException.
		return (AbstractDataManagementTableModel<T>) model;
	}

	public boolean isUseTagIcon() {
		return useTagIcon;
	}

	public void setUseTagIcon(boolean useTagIcon) {
		this.useTagIcon = useTagIcon;
	}

	/**
	 * @return the selectedRenderer
	 */
	public FadeLabel getSelectedRenderer() {
		return selectedRenderer;
	}

	/**
	 * Stores the height and applies it at once to the inner panel's current table; configureTable
	 * in this class does not reapply it.
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		this.getDataTable().getCurrentTable().setRowHeight(rowHeight);
	}

	/**
	 * @return the headingLabel
	 */
	@Override
	public JLabel getHeadingLabel() {
		// Returns the label inside the orange header panel, not tableHeaderILabel in the green
		// one.
		return tableHeaderILabel1;
	}

	/**
	 * @return the labelfont
	 */
	public Font getLabelfont() {
		return labelfont;
	}

	public boolean isShowHeader() {
		return showHeader;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel
	 * #setShowHeader(boolean)
	 */
	@Override
	public void setShowHeader(boolean showHeader) {
		// Only stores the flag; the table uses it once configureTable is called afterwards.
		this.showHeader = showHeader;
	}

	public boolean isIgnoreRenderer() {
		return ignoreRenderer;
	}

	public void setIgnoreRenderer(boolean ignoreRenderer) {
		this.ignoreRenderer = ignoreRenderer;
	}

	public JTable getTable() {
		// Fetches the inner panel's current table on each call, the same table that setRowHeight
		// changes.
		return getDataTable().getCurrentTable();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Only tableViewGraySurfacePanel, which holds the inner table panel, is added to this
        // panel's root layout; the renderer labels, both header panels, the toolbar and
        // tableViewSurface built here are not laid out inside it.
        selectedRenderer = new FadeLabel();
        normalRenderer = new javax.swing.JLabel();
        procureRender = new FadeLabel2();
        whiteLabel1 = new com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel();
        columnHeaderLabel = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        tableHeaderGreenPanel = new Theme_F9F9F9_HarmonyPanel();
        tableHeaderLayerPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tableHeaderILabel = new javax.swing.JLabel();
        tableContextMenuBar = new javax.swing.JToolBar();
        tableViewSurface = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        tableHeaderOrangePanel = new Theme_F9F9F9_HarmonyPanel();
        tableHeaderLayerPanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tableHeaderILabel1 = new javax.swing.JLabel();
        tableViewGraySurfacePanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        plainWhiteEditableTablePanel1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();

        selectedRenderer.setText("fadeLabel1");
        selectedRenderer.setFont(UIFonts.get("TAHOMA_1_11"));

        normalRenderer.setBackground(new java.awt.Color(102, 102, 102));
        normalRenderer.setForeground(new java.awt.Color(255, 255, 255));
        normalRenderer.setText("jLabel1");

        procureRender.setForeground(new java.awt.Color(0, 0, 0));
        procureRender.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        procureRender.setFont(UIFonts.get("CALIBRI_0_16"));

        whiteLabel1.setText("whiteLabel1");

        columnHeaderLabel.setBackground(new java.awt.Color(0, 0, 0));
        columnHeaderLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        columnHeaderLabel.setForeground(new java.awt.Color(0, 0, 0));
        columnHeaderLabel.setText("<html><p style=\"padding:5px;\">Inventory Analysis</p></html>");
        columnHeaderLabel.setFont(UIFonts.get("TAHOMA_1_11"));
        columnHeaderLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                columnHeaderLabelMouseClicked(evt);
            }
        });

        tableHeaderGreenPanel.setApplyTranspenrencyPanel(false);
        tableHeaderGreenPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tableHeaderGreenPanel.setCastShadow(true);
        tableHeaderGreenPanel.setCrestBottomEdge(false);
        tableHeaderGreenPanel.setIgnoreEdges(true);
        tableHeaderGreenPanel.setThemeKey("99CC00");

        javax.swing.GroupLayout tableHeaderLayerPanelLayout = new javax.swing.GroupLayout(tableHeaderLayerPanel);
        tableHeaderLayerPanel.setLayout(tableHeaderLayerPanelLayout);
        tableHeaderLayerPanelLayout.setHorizontalGroup(
            tableHeaderLayerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 201, Short.MAX_VALUE)
        );
        tableHeaderLayerPanelLayout.setVerticalGroup(
            tableHeaderLayerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_12"));
        tableHeaderILabel.setForeground(new java.awt.Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");

        javax.swing.GroupLayout tableHeaderGreenPanelLayout = new javax.swing.GroupLayout(tableHeaderGreenPanel);
        tableHeaderGreenPanel.setLayout(tableHeaderGreenPanelLayout);
        // The layer panel and the title label are laid out in parallel, so the label is drawn over
        // the layer panel; vertically the layer panel sits after a container gap at the bottom
        // while the label spans the full height.
        tableHeaderGreenPanelLayout.setHorizontalGroup(
            tableHeaderGreenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableHeaderLayerPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tableHeaderGreenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tableHeaderGreenPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tableHeaderILabel, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        tableHeaderGreenPanelLayout.setVerticalGroup(
            tableHeaderGreenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tableHeaderGreenPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableHeaderLayerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(tableHeaderGreenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tableHeaderILabel, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
        );

        tableContextMenuBar.setFloatable(false);
        tableContextMenuBar.setRollover(true);
        tableContextMenuBar.setOpaque(false);

        javax.swing.GroupLayout tableViewSurfaceLayout = new javax.swing.GroupLayout(tableViewSurface);
        tableViewSurface.setLayout(tableViewSurfaceLayout);
        tableViewSurfaceLayout.setHorizontalGroup(
            tableViewSurfaceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 49, Short.MAX_VALUE)
        );
        tableViewSurfaceLayout.setVerticalGroup(
            tableViewSurfaceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        tableHeaderOrangePanel.setApplyTranspenrencyPanel(false);
        tableHeaderOrangePanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tableHeaderOrangePanel.setCastShadow(true);
        tableHeaderOrangePanel.setCrestBottomEdge(false);
        tableHeaderOrangePanel.setIgnoreEdges(true);
        // Unlike the green header panel, this key is not replaced from the registry theme in the
        // constructor.
        tableHeaderOrangePanel.setThemeKey("DAAB43");

        javax.swing.GroupLayout tableHeaderLayerPanel1Layout = new javax.swing.GroupLayout(tableHeaderLayerPanel1);
        tableHeaderLayerPanel1.setLayout(tableHeaderLayerPanel1Layout);
        tableHeaderLayerPanel1Layout.setHorizontalGroup(
            tableHeaderLayerPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 201, Short.MAX_VALUE)
        );
        tableHeaderLayerPanel1Layout.setVerticalGroup(
            tableHeaderLayerPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        tableHeaderILabel1.setFont(UIFonts.get("TAHOMA_1_12"));
        tableHeaderILabel1.setForeground(new java.awt.Color(255, 255, 255));
        tableHeaderILabel1.setText("Harmony Store Events");

        javax.swing.GroupLayout tableHeaderOrangePanelLayout = new javax.swing.GroupLayout(tableHeaderOrangePanel);
        tableHeaderOrangePanel.setLayout(tableHeaderOrangePanelLayout);
        tableHeaderOrangePanelLayout.setHorizontalGroup(
            tableHeaderOrangePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableHeaderLayerPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tableHeaderOrangePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tableHeaderOrangePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tableHeaderILabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        tableHeaderOrangePanelLayout.setVerticalGroup(
            tableHeaderOrangePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tableHeaderOrangePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableHeaderLayerPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(tableHeaderOrangePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tableHeaderILabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
        );

        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout tableViewGraySurfacePanelLayout = new javax.swing.GroupLayout(tableViewGraySurfacePanel);
        tableViewGraySurfacePanel.setLayout(tableViewGraySurfacePanelLayout);
        // The inner table panel fills the gray surface, preferring 616 by 482 and able to grow
        // without limit.
        tableViewGraySurfacePanelLayout.setHorizontalGroup(
            tableViewGraySurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
        );
        tableViewGraySurfacePanelLayout.setVerticalGroup(
            tableViewGraySurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The gray surface stretches to fill this panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableViewGraySurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableViewGraySurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
    }//GEN-LAST:event_formMouseClicked

    private void columnHeaderLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_columnHeaderLabelMouseClicked
    }//GEN-LAST:event_columnHeaderLabelMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FadeLabel columnHeaderLabel;
    private JLabel normalRenderer;
    /**
     * Inner table panel that most public methods of this class delegate to.
     */
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private FadeLabel2 procureRender;
    private FadeLabel selectedRenderer;
    private JToolBar tableContextMenuBar;
    private Theme_F9F9F9_HarmonyPanel tableHeaderGreenPanel;
    private JLabel tableHeaderILabel;
    private JLabel tableHeaderILabel1;
    private TGrayThemeSimplePanel tableHeaderLayerPanel;
    private TGrayThemeSimplePanel tableHeaderLayerPanel1;
    private Theme_F9F9F9_HarmonyPanel tableHeaderOrangePanel;
    private TGrayThemeSimplePanel tableViewGraySurfacePanel;
    private PlainThemePanel tableViewSurface;
    private WhiteLabel whiteLabel1;
    // End of variables declaration//GEN-END:variables
}
