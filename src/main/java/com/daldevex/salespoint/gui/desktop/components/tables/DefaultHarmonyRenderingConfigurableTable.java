/*
 * Hosts a JTable inside nested themed panels and hands almost all table behavior to a configurer.
 * The constructors build the component tree, take the inner JTable from the editable table panel,
 * and create two UIPanelManagers over one GroupLayout: one fades the side surface, the other fades
 * the table surface. configureTable(configurer) then installs the models, this panel as cell and
 * header renderer, the cell editors, the context manager and the toolbar menus, and finally fades
 * the side view to the configurer's default window. Each render call is forwarded to the
 * configurer, so a configurer must be set before rows are painted. Selections come back from the
 * context manager through onItemSelected.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuCreationManager;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.DefaultHarmonyThemePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A table that works with the application design idiom - The
 * configurable table uses a {@link HarmonyTableRenderingConfigurer object}
 * to supply its model, column model, cell renderers, cell editors, theme
 * settings, title and menus.
 *
 * The panel also carries a side view next to the table whose default content
 * is provided by the configurer.
 */
public class DefaultHarmonyRenderingConfigurableTable<T> extends Theme_282828_HarmonyPanel implements TableCellRenderer, HADataTablePanel<T>,DataCapturingComponent<List<T>>,
		TableItemSelectionListener<T> {

	/**
	 * Read by configureTable: false removes the table header entirely, true lets this panel render
	 * it unless useNativeHeader is set.
	 */
	private boolean showHeader = false;
	/**
	 * Only stored and returned by its accessors in this class.
	 */
	private FadeTextField editor;
	 /**
	  * Fades appSurfacePanel, the side view; it is also handed to the configurer when menu and
	  * context-menu actions are loaded, so those actions can switch the side view.
	  */
	 private UIPanelManager sideViewUIManager;
                        /**
                         * Fades tableSurfacePanel; resetViewToTable uses it to bring the table
                         * back into view.
                         */
                        private UIPanelManager mainViewUIManager;
	/**
	 * Shared by every instance, so that each panel registers its UIPanelManager under its own key.
	 * Both the boolean constructor and the configurer constructor use two numbers per panel.
	 */
	private static int metric = 0;
	/**
	 * Only checked for null in onItemSelected: when set, selections go to UIContext instead of
	 * rebuilding the popup menu; the listener itself is never called here.
	 */
	private UIPropagationListener propagationListener;
	/**
	 * Cached from plainWhiteEditableTablePanel1, so it can only be read after initComponents has
	 * created that panel.
	 */
	private JTable dataTable;

	/**
	 * Header hidden and no configurer; a caller must run one of the configureTable methods or
	 * setConfigurer before the table is rendered.
	 */
	public DefaultHarmonyRenderingConfigurableTable() {
		this(false);
	}
	

	/**
	 * Builds the UI only; configurer stays null until configureTable(configurer) or setConfigurer
	 * is called.
	 */
	@SuppressWarnings("unchecked")
	public DefaultHarmonyRenderingConfigurableTable(boolean header) {
		this.showHeader = header;
		initComponents();
		dataTable = plainWhiteEditableTablePanel1.getCurrentTable();
	 // Each panel takes two consecutive numbers, e.g. with metric at 0 the keys are APP_TABLE_0
	 // and MAIN_APP_TABLE_1 and metric ends at 2, so the next panel gets APP_TABLE_2 and
	 // MAIN_APP_TABLE_3. The GroupLayout cast holds because initComponents installs a GroupLayout
	 // on plainThemePanel1.
	 sideViewUIManager = UIPanelManager.get(
                    "APP_TABLE_" + metric++, (GroupLayout) plainThemePanel1.getLayout());
	 sideViewUIManager.initFadable(appSurfacePanel);
	 
	    mainViewUIManager = UIPanelManager.get(
                    "MAIN_APP_TABLE_" + metric++, (GroupLayout) plainThemePanel1.getLayout());
	 
	 mainViewUIManager.initFadable(tableSurfacePanel);
	 
	}

	/**
	 * Delegates with header false, so configureTable drops the table header for panels built this
	 * way.
	 */
	public DefaultHarmonyRenderingConfigurableTable(
			AbstractHarmonyTableRenderingConfigurer configurer) {
		this(false, configurer);

	}

	/**
	 * Only the presence of this listener matters to onItemSelected.
	 */
	public void setPropagationListener(
			UIPropagationListener propagationListener) {
		this.propagationListener = propagationListener;
	}

	/**
	 * Sets up the side-view and main-view managers and then configures the table straight away. showHeader
	 * is assigned first because configureTable reads it.
	 */
	@SuppressWarnings("unchecked")
	public DefaultHarmonyRenderingConfigurableTable(boolean header,
			AbstractHarmonyTableRenderingConfigurer<T> configurer) {
		this.showHeader = header;
		initComponents();
		dataTable = plainWhiteEditableTablePanel1.getCurrentTable();
	 sideViewUIManager = UIPanelManager.get(
                    "APP_TABLE_" + metric++, (GroupLayout) plainThemePanel1.getLayout());
	    sideViewUIManager.initFadable(appSurfacePanel);
	    mainViewUIManager = UIPanelManager.get(
                    "MAIN_APP_TABLE_" + metric++, (GroupLayout) plainThemePanel1.getLayout());
	    mainViewUIManager.initFadable(tableSurfacePanel);
		// Only this constructor calls setAllowAntiAlias(false); the boolean constructor leaves the
		// inherited setting alone.
		setAllowAntiAlias(false);

		
		configureTable(configurer);
	}

	/**
	 * Starts empty and is passed to the configurer, which returns the map whose entries become the
	 * table's default editors, one per class key.
	 */
	private Map<Class<?>, TableCellEditor> editorRenderMap = new HashMap<Class<?>, TableCellEditor>();
	/**
	 * Created only in configureTable(configurer); onItemSelected uses it to build popup items, so
	 * that path needs configureTable(configurer) to have run first.
	 */
	private HAGroupActionMenuCreationManager menuCreationManager;
	/**
	 * When true and the header is shown, the header keeps its own renderer instead of this panel.
	 */
	private boolean useNativeHeader;

	/**
	 * Lighter setup from a ready model: installs this panel as renderer for String cells (and the
	 * header when showHeader is true) and hides the menu bar. It neither sets the configurer nor
	 * builds a context manager or menus, so rendering still needs setConfigurer.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void configureTable(ContextTableModel<T> model) {

		dataTable.setColumnModel(model.getColumnModel());

		dataTable.setModel(model);
		dataTable.setDefaultRenderer(String.class, this);
		if (showHeader) {
			dataTable.getTableHeader().setDefaultRenderer(this);
		}
		

		// No menus are built on this path, so the empty toolbar is hidden.
		tableContextMenuBar.setVisible(false);

	}
	
	public boolean isUseNativeHeader() {
		return useNativeHeader;
	}

	/**
	 * Returns the inner table panel's own manager, not the contextManager field that
	 * configureTable(configurer) builds.
	 */
	@Override
	public TableContextManager getTableContextManager(){
	return    plainWhiteEditableTablePanel1.getContextManager();
	}
	public void setUseNativeHeader(boolean useNativeHeader) {
		this.useNativeHeader = useNativeHeader;
	}

	/**
	 * Full setup in a fixed order: models, stored configurer, theme, renderers, editors, title,
	 * header, model, context manager, menus, then the side view. Renderers are installed only
	 * after the configurer is stored, because getTableCellRendererComponent forwards to it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void configureTable(
			AbstractHarmonyTableRenderingConfigurer configurer) {
		// 0 is JTable.AUTO_RESIZE_OFF, so columns keep their widths and the table may grow wider
		// than its viewport.
		dataTable.setAutoResizeMode(0);
		ContextTableModel<T> model = configurer.provideTableModel(dataTable);
		// A null column model means the configurer wants no column layout of its own, and the
		// table header is removed.
		if (configurer.provideTableColumnModel(model) != null) {
			dataTable
					.setColumnModel(configurer.provideTableColumnModel(model));
		} else {
			dataTable.setTableHeader(null);
			
		}

		this.configurer = configurer;
		// Resources are initialized with null; the panel's own initResources is empty and does not
		// pass a list through.
		this.configurer.initResources(null);
		HATableThemeSettings set = new InThemeSettings(this);
		set = configurer.configureThemeSettings(set);

		// Each class returned gets this panel as its default renderer; an empty array leaves the
		// JTable's built-in renderers.
		Class[] rClasses = configurer.getItemRenderingClasses();
		for (Class<?> itemClass : rClasses) {
			Global.log(this, "Loading " + itemClass.getName());
			dataTable.setDefaultRenderer(itemClass, this);
		}
		editorRenderMap = this.configurer
				.configureCellEditorMap(dataTable, editorRenderMap);
		Set<Class<?>> keysEd = editorRenderMap.keySet();
		for (Class<?> keyClass : keysEd) {
			dataTable
					.setDefaultEditor(keyClass, editorRenderMap.get(keyClass));

		}

		getHeadingLabel().setText(configurer.getTitleInformation());

		if (!isShowHeader()) {

			dataTable.setTableHeader(null);
		} else if (!isUseNativeHeader() && dataTable.getTableHeader()!=null) {
			dataTable.getTableHeader().setDefaultRenderer(this);

		}

		// The model is set only after renderers and editors, so the first rows are drawn with
		// them.
		dataTable.setModel(model);

		// Replaces any manager given through setContextManager; it drives the popup menu and its
		// header item.
		contextManager = new TableContextManager(dataTable, contextMenu,
				headerItem);

		AbstractHarmonyTableRenderingConfigurer aconf = configurer;
		// The configurer is both blocking and trigger listener, while this panel receives
		// selections through onItemSelected.
		contextManager.setBlockingListener(aconf);
		contextManager.setTriggerListener(aconf);
		contextManager.setSelectionListener(this);
		
		contextManager.configure();
		
		// An empty map goes in, and the mapping the configurer returns is what the toolbar menus
		// are built from.
		Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> options = new HashMap<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>>();
		Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menuMapping = configurer
				.loadGlobalMenuOptionsInfo(
						options,
						this.sideViewUIManager, contextManager);
		// Clears the toolbar first so a second configureTable call does not stack a second set of
		// menus.
		tableContextMenuBar.removeAll();

		menuCreationManager = new HAGroupActionMenuCreationManager<T>(
				menuMapping);
		menuCreationManager.setContextManager(contextManager);
		// The color is read once here; calling setMenuTextColor later does not restyle menus
		// already created.
		menuCreationManager.setMenuTextColor(menuTextColor);
		menuCreationManager.setTableContextMenuBar(tableContextMenuBar);
		menuCreationManager.setDataTable(this);
		menuCreationManager.createMenus();
		if (menuMapping.isEmpty()) {
		}
		// Shows the configurer's default side window once the table is ready.
		sideViewUIManager.fadeThruPanels(configurer.getDefaultAppWindow());
		
	}
	
	    @Override
	    public void resetViewToTable(){
	    	mainViewUIManager.fadeThruPanels(tableSurfacePanel);
	    }
	
	@Override
	public void updateRowDimensions() {
		try {
			for (int row = 0; row < dataTable.getRowCount(); row++) {
				int irowField = dataTable.getRowHeight();
				int factor = 1;
				for (int column = 0; column < dataTable.getColumnCount(); column++) {
					JLabel cell = (JLabel) dataTable.prepareRenderer(
							dataTable.getCellRenderer(row, column), row,
							column);
					String value = cell.getText();
					// Top alignment keeps the label text at the top of a taller row.
					cell.setVerticalTextPosition(SwingConstants.TOP);
					cell.setVerticalAlignment(SwingConstants.TOP);
					int h = dataTable.getWidth();
					int textWith = cell.getFontMetrics(cell.getFont())
							.stringWidth(value);
					int nfactor = h > 0 ? (textWith / h) : 1;
					if (nfactor > factor) {
						factor = nfactor;
					}
				}
				dataTable.setRowHeight(row, irowField * factor);
			}
		} catch (ClassCastException e) {
		}
	}

	/**
	 * Private; InThemeSettings uses it to theme the inner surface.
	 */
	private DefaultHarmonyThemePanel getTableSurfacePanel() {
		return tableSurfacePanel;
	}

	/**
	 * White unless set before configureTable reads it.
	 */
	private Color menuTextColor = Color.white;

	public final void setMenuTextColor(Color color) {
		menuTextColor = color;
	}

	/**
	 * Adapter that forwards each theme setting to the panel: the main theme goes to the panel
	 * itself, the inner theme to the table surface, and row, grid and spacing settings to the
	 * inner JTable. Being a static nested class, it holds the panel through an explicit reference.
	 */
	private static final class InThemeSettings implements HATableThemeSettings {

		DefaultHarmonyRenderingConfigurableTable tablePanel;

		public InThemeSettings(DefaultHarmonyRenderingConfigurableTable aThis) {
			tablePanel = aThis;
		}

		@Override
		public void setMainPanelThemeColor(String theme) {
			tablePanel.setThemeKey(theme);
		}

		@Override
		public void setInnerPanelThemeColor(String theme) {
			tablePanel.getTableSurfacePanel().setThemeKey(theme);
		}

		@Override
		public void setRowHeight(int rowh) {
			// Sets the JTable's height directly and does not update the panel's rowHeight field,
			// unlike the panel's own setRowHeight.
			tablePanel.getTable().setRowHeight(rowh);
		}

		@Override
		public void setApplyTranspenrencyPanel(boolean apply) {
			tablePanel.setApplyTranspenrencyPanel(apply);
		}

		@Override
		public void setMode(String mode) {
			tablePanel.setMode(mode);
		}

		@Override
		public void setIntercellSpacing(Dimension dim) {
			tablePanel.getTable().setIntercellSpacing(dim);
		}

		@Override
		public void setShowGrid(boolean show) {
			tablePanel.getTable().setShowGrid(show);
		}

		@Override
		public void setShowHorizontalLines(boolean show) {
			tablePanel.getTable().setShowHorizontalLines(show);
		}

		@Override
		public void setMenuTextColor(Color color) {
			tablePanel.setMenuTextColor(color);
		}

		
	}

	public HarmonyTableRenderingConfigurer<T> getConfigurer() {
		return configurer;
	}

	public void setDataSurfaceTheme(String themeKey) {
		tableSurfacePanel.setThemeKey(themeKey);

	}

	/**
	 * Only stores the configurer; nothing is rebuilt, which suits the configureTable(model) path
	 * where rendering still needs one.
	 */
	public void setConfigurer(HarmonyTableRenderingConfigurer<T> configurer) {
		this.configurer = configurer;
	}

	private HarmonyTableRenderingConfigurer<T> configurer;

	public FadeTextField getEditor() {
		return editor;
	}

	public void setEditor(FadeTextField editor) {
		this.editor = editor;
	}

	/**
	 * Adds this panel as a new tab.
	 */
	@Override
	public void attachPanel(String title, JTabbedPane parentUIManager) {
		// The tab's content is this whole panel, including its toolbar and side view.
		parentUIManager.addTab(title, this);

	}

	@Override
	public void setContextManager(TableContextManager<T> contextManager) {
		this.contextManager = contextManager;
	}

	/**
	 * Source of grouped and present items for inputAfterSubmit and of the menu context in
	 * onItemSelected.
	 */
	private TableContextManager<T> contextManager;

	@Override
	public PlainWhiteEditableTablePanel getDataTable() {
		return plainWhiteEditableTablePanel1;

	}

	@Override
	public JLabel getHeadingLabel() {
		return headingLabel;
	}

	@Override
	public JToolBar getTableContextBar() {
		return tableContextMenuBar;
	}

	protected TableCellRenderer getRenderer() {
		return this;
	}

	/**
	 * Zero until setRowHeight is called; theme settings and updateRowDimensions change the table
	 * without touching it.
	 */
	private int rowHeight;
	private boolean hideHeaderPanel;
	private boolean noBorder;

	public int getRowHeight() {
		return rowHeight;
	}

	public boolean isHideHeaderPanel() {
		return hideHeaderPanel;
	}

	public void setHideHeaderPanel(boolean hideHeaderPanel) {
		this.hideHeaderPanel = hideHeaderPanel;
	}

	public boolean isNoBorder() {
		return noBorder;
	}

	public void setNoBorder(boolean noBorder) {
		this.noBorder = noBorder;
	}

	private Font labelfont;
	private boolean ignoreRenderer;

	private TableCellRenderingCondition condition;
	
	private boolean toggle;

	/**
	 * normalRenderer is styled in initComponents but not added to any layout, so this getter is
	 * the only way to reach it.
	 */
	public JLabel getNormalRenderer() {
		return normalRenderer;
	}

	public TableCellRenderingCondition getCondition() {
		return condition;
	}

	public void setCondition(TableCellRenderingCondition condition) {
		this.condition = condition;
	}

	public JLabel getSelectedRenderer() {
		return selectedRenderer;
	}

	/**
	 * Records the value and applies it to every row of the inner table at once.
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		plainWhiteEditableTablePanel1.getCurrentTable().setRowHeight(rowHeight);
	}

	public Font getLabelFont() {
		return labelfont;
	}

	@Override
	public void setLabelFont(Font labelfont) {
		this.labelfont = labelfont;
	}

	public boolean isShowHeader() {
		return showHeader;
	}

	@Override
	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public boolean isIgnoreRenderer() {
		return ignoreRenderer;
	}

	public void setIgnoreRenderer(boolean ignoreRenderer) {
		this.ignoreRenderer = ignoreRenderer;
	}

	public JTable getTable() {
		return plainWhiteEditableTablePanel1.getCurrentTable();
	}

	private PlainThemePanel appSurfacePanel;
	private JPopupMenu contextMenu;

	private JMenuItem headerItem;
	private JLabel headingLabel;
	private JPopupMenu.Separator jSeparator1;
	private JSeparator jSeparator2;
	private JLabel normalRenderer;
	private PlainThemePanel plainThemePanel1;
	private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
	private TGrayThemeLabel selectedRenderer;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	private JToolBar tableContextMenuBar;

	private JLabel tableHeaderILabel;
	private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;

	private JLabel tableLabel1;
	private Theme_282828_HarmonyPanel tableSurfacePanel;

	private WhiteLabel whiteLabel1;

	/**
	 * Builds the tree: this panel holds tGrayThemeSimplePanel1, which holds plainThemePanel1; that
	 * panel stacks the heading (34 px), a separator (5 px), the toolbar (25 px), and then a row
	 * with the table surface next to the side surface. Several labels and tableHeaderIPanel are
	 * styled here but not placed in any layout, and contextMenu is a popup shown only by the
	 * context manager.
	 */
	private void initComponents() {

		normalRenderer = new JLabel();
		tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		tableHeaderILabel = new JLabel();
		whiteLabel1 = new WhiteLabel();
		contextMenu = new JPopupMenu();
		headerItem = new JMenuItem();
		jSeparator1 = new JPopupMenu.Separator();
		tableLabel1 = new JLabel();
		selectedRenderer = new TGrayThemeLabel();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		plainThemePanel1 = new PlainThemePanel();
                     tableSurfacePanel = new Theme_282828_HarmonyPanel();
		plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
		tableContextMenuBar = new JToolBar();
		appSurfacePanel = new PlainThemePanel();
		headingLabel = new JLabel();
		jSeparator2 = new JSeparator();

		normalRenderer.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
		normalRenderer.setForeground(new Color(255, 255, 255));
		normalRenderer.setHorizontalAlignment(SwingConstants.LEFT);
		normalRenderer.setText("jLabel1"); // NOI18N
		normalRenderer.setHorizontalTextPosition(SwingConstants.CENTER);
		normalRenderer.setVerticalTextPosition(SwingConstants.TOP);

		tableHeaderIPanel.setApplyTranspenrencyPanel(false);
		tableHeaderIPanel.setBorder(BorderFactory
				.createLineBorder(new Color(0, 0, 0)));
		tableHeaderIPanel.setCastShadow(true);
		tableHeaderIPanel.setCrestBottomEdge(false);
		tableHeaderIPanel.setIgnoreEdges(true);
		tableHeaderIPanel.setMode("flat");
		tableHeaderIPanel.setThemeKey("FF9900");

		tGrayThemeSimplePanel2.setOpaque(false);

		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(
				tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(Alignment.LEADING).addGap(0, 197,
								Short.MAX_VALUE));
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(Alignment.LEADING).addGap(0, 19,
								Short.MAX_VALUE));

		tableHeaderILabel.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N
		tableHeaderILabel.setForeground(new Color(255, 255, 255));
		tableHeaderILabel.setText("Harmony Store Events"); // NOI18N

		GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
		tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
		tableHeaderIPanelLayout
				.setHorizontalGroup(tableHeaderIPanelLayout
						.createParallelGroup(Alignment.LEADING, true)
						.addComponent(tGrayThemeSimplePanel2,
								Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(
								tableHeaderIPanelLayout
										.createParallelGroup(Alignment.LEADING,
												true)
										.addGroup(
												tableHeaderIPanelLayout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(
																tableHeaderILabel,
																GroupLayout.DEFAULT_SIZE,
																177,
																Short.MAX_VALUE)
														.addContainerGap())));
		tableHeaderIPanelLayout
				.setVerticalGroup(tableHeaderIPanelLayout
						.createParallelGroup(Alignment.LEADING, true)
						.addGroup(
								Alignment.TRAILING,
								tableHeaderIPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(tGrayThemeSimplePanel2,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
						.addGroup(
								tableHeaderIPanelLayout
										.createParallelGroup(Alignment.LEADING,
												true)
										.addComponent(
												tableHeaderILabel,
												GroupLayout.DEFAULT_SIZE, 30,
												Short.MAX_VALUE)));

		whiteLabel1.setText("whiteLabel1"); // NOI18N
		whiteLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N

		headerItem.setFont(UIFonts.get("DEJAVU_SANS_0_11")); // NOI18N
		headerItem.setText("jMenuItem1"); // NOI18N
		contextMenu.add(headerItem);
		contextMenu.add(jSeparator1);

		tableLabel1.setFont(UIFonts.get("TAHOMA_0_11")); // NOI18N
		tableLabel1.setText("jLabel1"); // NOI18N

		selectedRenderer.setText("tGrayThemeLabel1"); // NOI18N

		// Theme of this outer panel: flat, with theme key FFFFFF.
		setApplyTranspenrencyPanel(false);
		setMode("flat");
		setThemeKey("FFFFFF");

		tGrayThemeSimplePanel1.setOpaque(false);

                     tableSurfacePanel.setApplyTranspenrencyPanel(false);
                     tableSurfacePanel.setMode("flat");

		GroupLayout tableSurfacePanelLayout = new GroupLayout(tableSurfacePanel);
                     tableSurfacePanel.setLayout(tableSurfacePanelLayout);
		tableSurfacePanelLayout.setHorizontalGroup(tableSurfacePanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(
						plainWhiteEditableTablePanel1, GroupLayout.DEFAULT_SIZE,
						443, Short.MAX_VALUE));
		// A minimum height of 0 lets the table panel shrink fully when space is short.
		tableSurfacePanelLayout.setVerticalGroup(tableSurfacePanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(
						plainWhiteEditableTablePanel1,
						GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE));

		tableContextMenuBar.setFloatable(false);
		tableContextMenuBar.setRollover(true);
		tableContextMenuBar.setOpaque(false);

		appSurfacePanel
				.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

		GroupLayout appSurfacePanelLayout = new GroupLayout(appSurfacePanel);
		appSurfacePanel.setLayout(appSurfacePanelLayout);
		// The side surface prefers 95 by 234; the parent layout pins it to its preferred width, so
		// extra width goes to the table surface.
		appSurfacePanelLayout.setHorizontalGroup(appSurfacePanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 95,
						Short.MAX_VALUE));
		appSurfacePanelLayout.setVerticalGroup(appSurfacePanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 234,
						Short.MAX_VALUE));

		headingLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		headingLabel.setText("Header"); // NOI18N

		GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		// Heading and separator share one inset column, the toolbar spans the full width, and the
		// table and side surfaces sit side by side below.
		plainThemePanel1Layout
				.setHorizontalGroup(plainThemePanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								plainThemePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																jSeparator2,
																Alignment.LEADING)
														.addComponent(
																headingLabel,
																Alignment.LEADING))
										.addContainerGap())
						.addComponent(tableContextMenuBar, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(
								plainThemePanel1Layout
										.createSequentialGroup()
										.addComponent(
												tableSurfacePanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(appSurfacePanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)));
		plainThemePanel1Layout
				.setVerticalGroup(plainThemePanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								plainThemePanel1Layout
										.createSequentialGroup()
										.addComponent(headingLabel,
												GroupLayout.PREFERRED_SIZE, 34,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSeparator2,
												GroupLayout.PREFERRED_SIZE, 5,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(tableContextMenuBar,
												GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																tableSurfacePanel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																appSurfacePanel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))));

		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(plainThemePanel1,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap()));
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(Alignment.LEADING).addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(plainThemePanel1,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));

		// The outer panel only wraps tGrayThemeSimplePanel1 and lets it fill all the space.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				Alignment.LEADING).addComponent(tGrayThemeSimplePanel1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	public JLabel getTableHeaderILabel() {
		return tableHeaderILabel;
	}

	public Theme_F9F9F9_HarmonyPanel getTableHeaderIPanel() {
		return tableHeaderIPanel;
	}

	public WhiteLabel getWhiteLabel1() {
		return whiteLabel1;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		
		
		return configurer.getTableCellRendererComponent(this, table, value,
				isSelected, hasFocus, row, column);
	}

	@Override
	public List<T> inputAfterSubmit() {
		List<T> itemsSelected = new ArrayList<T>();
		List<T> items = contextManager.getGroupedItems();
		if (!items.isEmpty()) {
			return items;
		}
		T object = contextManager.getPresentObject();
		itemsSelected.add(object);
		return itemsSelected;
	}

	@Override
	public boolean cancelAction() {
		boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
		if(touch){
			return false;
		}
		return configurer.cancelAction();
	}

	@Override
	public void resetPanel() {
		configurer.resetPanel();
	}

	@Override
	public void initResources(List<T> initModel) {
	}

	@Override
	public void onItemSelected(T selected, int row, int column) {
		if(propagationListener!=null){
			UIContext.get().propagateToUIListeners(selected,UIPropagationMode.DEFAULT);
		}else{
		List<HAExtendedUIPluginAction<T>> options = new ArrayList<HAExtendedUIPluginAction<T>>();
		List<HAExtendedUIPluginAction<T>> globalItems = configurer
				.loadContextMenuInfo(
						options, selected,
						this.sideViewUIManager, contextManager);
		// Clearing the popup also removes jSeparator1, which is not added back here.
		contextMenu.removeAll();
		contextMenu.add(headerItem);
		headerItem.setText("Selected: " + selected);
		for (HAExtendedUIPluginAction<T> hAGlobalOptionMenuInfo : globalItems) {
			hAGlobalOptionMenuInfo.setActionData(selected);
			contextMenu.add(menuCreationManager.configureButton(new JMenuItem(),
					hAGlobalOptionMenuInfo, contextManager));
		}
		}
		configurer.propogateTouchCompatible(selected);
		
	}
}
