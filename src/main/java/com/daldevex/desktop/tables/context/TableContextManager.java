/*
 * Turns mouse, keyboard and Enter-key events on one JTable into callbacks about the cell under the
 * event, and keeps two separate collections of picked items: a blocked group, built with Control,
 * Shift or middle-button gestures, and a basket that double click or Enter toggles in basket mode.
 * Most handlers follow the same path. They find the row and column from the selection or the mouse
 * point and record them through setRowSelected and setColSelected, which keeps the previous
 * indices. When a row sorter is set, they convert the row to a model index. They then load the
 * value from the model, cast to TableDataAccessibleContext, and dispatch to the trigger, selection
 * or blocking listener, or to an overridable empty hook. The group and the basket each pair a list
 * of values with a list of row indices, and both lists change together. Nothing is wired until
 * configure() runs, which also forces single selection and records the default row height.
 */
package com.daldevex.desktop.tables.context;

import com.daldevex.data.operations.Global;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;

/**
 * Wraps up table cell selection events and sends callback messages to listeners and subclasses. This class provides
 * callback messages when the table is single clicked, double clicked, when the enter key is used to open an item. It also
 * bundles all selected cell values and table rows into a single place for easy retrieval when performing actions on table items.
 * <p/>
 * <h2>How To Use:</h2>
 * The model of the table must implement TableDataAccessibleContext, which supplies the cell values and context headings.
 * <p/>
 * Supply a popup menu and the menu item used as its heading. The popup is shown when the user right clicks the table.
 * <p/>
 * Then call configure() to activate the listeners.
 * <h2>Callback Methods:</h2>
 * Here is a list of the callback methods for each of the following basic actions.
 * <p/>
 * -Double click = onDoubleClicked passes in the value along with the row and column.
 * -Enter Key Pressed = onEnterPressed passes in the value along with the row and column.
 *
 * @param <T> type handled as cell value and selections.
 */
public class TableContextManager<T> {

	private JTable refTable;
	/**
	 * Currently and previously selected row and column indices.
	 */
	private int rowSelected = -1, colSelected = -1;
	/**
	 * Previous indices start at -2 rather than -1, so before any update they differ from the
	 * current "no selection" value of -1.
	 */
	private int prevRowSelected = -2, prevColSelected = -2;

	private JPopupMenu nodeContext;
	private JMenuItem nodePointer;

	/**
	 * The item the most recent event resolved to; several handlers set it before any callback
	 * reads it through getPresentObject().
	 */
	private volatile T presentObject;
	/**
	 * Only set and read through its accessors; no event handler here changes it.
	 */
	private Long presentId;
	/**
	 * Captured from the table when activateListeners runs, so it holds 0 until configure() is
	 * called.
	 */
	private int defaultRowHeight;

	/**
	 * When set, this listener replaces the onEnterPressed and onDoubleClicked hooks rather than
	 * running alongside them.
	 */
	private TableContextTriggerListener<T> triggerListener;

	/**
	 * Called before both onSelectionMade hooks whenever setPresentObjectCallListener runs.
	 */
	private TableItemSelectionListener<T> selectionListener;
	private TableDataBlockContextListener<T> blockingListener;


	/**
	 * Basket values and basket rows are separate lists, each toggled on its own, so they stay
	 * aligned only while values and rows correspond one to one.
	 */
	private List<T> basketItems;
	private List<Integer> basketItemsRows;
	/**
	 * Only its presence matters: when non-null, the mouse handlers convert the view row to a model
	 * row with the table's own conversion.
	 */
	private RowSorter rowSorter;

	private boolean basketMode;

	/**
	 * Blocked group: values and their rows, filled by Control/Shift/middle-button gestures and
	 * emptied by clearSelections().
	 */
	private List<T> selectedGroupedItems;
	private List<Integer> groupedItemsRows;
	/**
	 * When true, a plain single left click selects the item and opens the popup menu, as a right
	 * click would.
	 */
	private boolean triggerOptionsMenuOnClick;
	/**
	 * Last item hovered with Control or the middle button held; compared by identity so that
	 * repeated motion over one cell is ignored.
	 */
	private T lastMouseOver;

	/**
	 * When true, Enter stops acting as a double click: typed characters are collected for
	 * onEnterKeyPressed, and Enter toggles the selected item in the blocked group.
	 */
	private boolean disableUseEnterKeyAsDoubleClick;
	private boolean disableMouseOverSelectionEffect;

	/**
	 * All four lists are created here, so their getters never return null; listeners stay inactive
	 * until configure() is called.
	 */
	public TableContextManager(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
		this.refTable = refTable;

		this.nodeContext = nodeContext;
        this.nodePointer = nodePointer;
	   selectedGroupedItems=new LinkedList<T>();
		basketItems=new LinkedList<T>();
		groupedItemsRows=new LinkedList<Integer>();
		basketItemsRows=new LinkedList<Integer>();
	}

	/**
	 * Same as the JTable constructor, but takes the table from the producer's getDataTable().
	 */
	public TableContextManager(TableComponentProducer refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
		this.refTable = refTable.getDataTable();
		this.nodeContext = nodeContext;
		this.nodePointer = nodePointer;
		selectedGroupedItems=new LinkedList<T>();
		groupedItemsRows=new LinkedList<Integer>();
		basketItems=new LinkedList<T>();
        basketItemsRows=new LinkedList<Integer>();
	}

	/****
	 * Activates the table listeners.
	 */
	public final void configure(){
		// Each call adds another set of listeners to the table and popup, so one call per manager
		// is expected.
		activateListeners();
	}

	/**
	 * Resets the popup to just its heading item and a separator, ready for callers to add fresh
	 * entries.
	 */
	public void clearMenu(){
		nodeContext.removeAll();
		nodeContext.add(nodePointer);
		nodeContext.add(new JSeparator());
	}

	public TableContextTriggerListener<T> getTriggerListener() {
		return triggerListener;
	}

	public int getPrevColSelected() {
		return prevColSelected;
	}

	public RowSorter getRowSorter() {
		return rowSorter;
	}

	public void setRowSorter(RowSorter rowSorter) {
		this.rowSorter = rowSorter;
	}

	/**
	 * The previous indices change only through setColSelected and setRowSelected, which shift the
	 * current value into them.
	 */
	private void setPrevColSelected(int prevColSelected) {
		this.prevColSelected = prevColSelected;
	}

	public int getPrevRowSelected() {
		return prevRowSelected;
	}

	private void setPrevRowSelected(int prevRowSelected) {
		this.prevRowSelected = prevRowSelected;
	}

	public TableDataBlockContextListener<T> getBlockingListener() {
		return blockingListener;
	}

	public TableItemSelectionListener<T> getSelectionListener() {
		return selectionListener;
	}

	public void setSelectionListener(TableItemSelectionListener<T> selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setBlockingListener(TableDataBlockContextListener<T> blockingListener) {
		this.blockingListener = blockingListener;
	}

	public void setTriggerListener(TableContextTriggerListener<T> triggerListener) {
		this.triggerListener = triggerListener;
	}

	public T getPresentObject() {
		return presentObject;
	}

	public Long getPresentId() {
		return presentId;
	}

	public void setPresentId(Long presentId) {
		this.presentId = presentId;
	}

	public void setPresentObject(T presentObject) {
		this.presentObject = presentObject;
	}

	/******
	 * onSelectionMade() and getSelectionListener().onItemSelected() will both be called on the same event
	 *
	 * @param presentObject
	 */
	private void setPresentObjectCallListener(T presentObject) {
		this.presentObject = presentObject;
		if (getSelectionListener() != null) {
			// The indices passed are whatever the calling handler stored, which is a model row
			// after sorter conversion.
			getSelectionListener().onItemSelected(presentObject, getRowSelected(), getColSelected());
		}
		// Both overloads run, so a subclass may override either one.
		onSelectionMade(presentObject);
		onSelectionMade(presentObject, getRowSelected(), getColSelected());
	}

	public int getColSelected() {
		return colSelected;
	}

	public boolean isTriggerOptionsMenuOnClick() {
		return triggerOptionsMenuOnClick;
	}

	public void setTriggerOptionsMenuOnClick(boolean triggerOptionsMenuOnClick) {
		this.triggerOptionsMenuOnClick = triggerOptionsMenuOnClick;
	}

	/**
	 * Current column becomes previous before the update; for example, current 3 then
	 * setColSelected(5) gives previous 3 and current 5.
	 */
	public void setColSelected(int colSelected) {
		setPrevColSelected(this.colSelected);
		this.colSelected = colSelected;
	}

	public int getDefaultRowHeight() {
		return defaultRowHeight;
	}

	public boolean isDisableUseEnterKeyAsDoubleClick() {
		return disableUseEnterKeyAsDoubleClick;
	}

	public void setDisableUseEnterKeyAsDoubleClick(boolean disableUseEnterKeyAsDoubleClick) {
		this.disableUseEnterKeyAsDoubleClick = disableUseEnterKeyAsDoubleClick;
	}

	public boolean isDisableMouseOverSelectionEffect() {
		return disableMouseOverSelectionEffect;
	}

	public void setDisableMouseOverSelectionEffect(boolean disableMouseOverSelectionEffect) {
		this.disableMouseOverSelectionEffect = disableMouseOverSelectionEffect;
	}

	/**
	 * Hook that receives the characters typed since the last Enter; called only while
	 * disableUseEnterKeyAsDoubleClick is true.
	 */
	public void onEnterKeyPressed(String charatersBeforeEnter) {

	}

	/**
	 * When the Enter key is pressed
	 *
	 * @param obj
	 * @param row
	 * @param col
	 */
	protected void onEnterPressed(T obj, int row, int col) {

	}

	/**
	 * Filled by keyReleased while Enter is not a double click, and emptied on every Enter press.
	 */
	private final StringBuilder characterFlowString = new StringBuilder();
	private void createKeybindings() {
		// The binding lives in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so Enter reaches this
		// action when the table or a child of it has focus; putting the key replaces any earlier
		// Enter mapping there.
		getRefTable().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
		getRefTable().getActionMap().put("Enter", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				TableDataAccessibleContext<T> defModel = ((TableDataAccessibleContext<T>) getRefTable().getModel());
				// These are view indices; unlike the mouse handlers, this action does no sorter
				// conversion.
				int row = getRefTable().getSelectedRow();
				int col = getRefTable().getSelectedColumn();
				setRowSelected(row);
				setColSelected(col);
				T value = null;
				// A row of -1 means no selection, so value stays null and no callback for a value
				// runs. onEnterKeyPressed still runs when Enter is not a double click.
				if (row != -1)
					value = (T) defModel.loadValueAt(getRowSelected(), getColSelected());

				//enter acts as a double click
				if (!disableUseEnterKeyAsDoubleClick) {
					// The buffer is cleared in double-click mode too, so stale characters never
					// carry over.
					characterFlowString.delete(0, characterFlowString.length());
					// The basket is toggled only for a non-null value.
					if(isBasketMode() && value != null) {
						updateBasketGroupList(value,rowSelected);
					}
					if (value != null) {
						// A trigger listener takes priority; the onEnterPressed hook runs only
						// when none is set.
						if (getTriggerListener() != null)
							getTriggerListener().onEnterPressed(value, rowSelected, colSelected);
						else
							onEnterPressed(value, rowSelected, colSelected);
					}
				}

				if (disableUseEnterKeyAsDoubleClick) {
					// The buffer is handed over first and then cleared, so each Enter reports only
					// what was typed since the previous one.
					onEnterKeyPressed(characterFlowString.toString());
					characterFlowString.delete(0, characterFlowString.length());
				}

				//otherwise enter toggles the item in the blocked group
				if ((disableUseEnterKeyAsDoubleClick) && (getBlockingListener() != null)) {

					if (value != null) {
						// Enter toggles the item, so pressing it twice on the same cell removes
						// the item from the group again.
						removeOrAddSelectionGroupList(value, row);
						getBlockingListener().onItemBlocked(value, selectedGroupedItems, row, col);
						// The model receives the whole group list, and the single cell is
						// repainted to show its new state.
						defModel.setBlockedItems(selectedGroupedItems);
						defModel.fireTableCellUpdated(row, col);
					}
				}
			}
		});


	}

	/***
	 * Activates listeners for the table and its popup menu.
	 */
	void activateListeners() {
		// Single selection is forced because multi-item picking is kept in this class's own group
		// lists, not in the table's selection model.
		getRefTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		defaultRowHeight = getRefTable().getRowHeight();
		createKeybindings();
		// The key's action runs on release, after the table's own key-press bindings have moved
		// the selection, so the selected row read here is the new one.
		KeyListener keys = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				int code = e.getKeyCode();
				TableDataAccessibleContext<T> defModel = ((TableDataAccessibleContext<T>) getRefTable().getModel());
				int row = getRefTable().getSelectedRow();
				int col = getRefTable().getSelectedColumn();
				setRowSelected(row);
				setColSelected(col);

				T value = null;
				if (row != -1)
					value = (T) defModel.loadValueAt(getRowSelected(), getColSelected());

				if (disableUseEnterKeyAsDoubleClick) {

					char[] keyChars = new char[1];
					keyChars[0] = e.getKeyChar();
				// Only printable keys are buffered; action keys such as arrows, and Enter itself,
				// are left out.
				if(!e.isActionKey()&&code!=KeyEvent.VK_ENTER)
					characterFlowString.append(new String(keyChars));
				}

				if ((code == KeyEvent.VK_UP) || (code == KeyEvent.VK_DOWN)||(code == KeyEvent.VK_LEFT) || (code == KeyEvent.VK_RIGHT)) {
					// Control plus an arrow adds, never removes, the cell now selected, so holding
					// Control while moving builds up the group.
					if (e.isControlDown()) {
						if (getBlockingListener() != null) {
							if (value != null) {
								addSelectionGroupList(value, rowSelected);
								getBlockingListener().onItemBlocked(value, selectedGroupedItems, rowSelected, colSelected);
								defModel.setBlockedItems(selectedGroupedItems);
								defModel.fireTableCellUpdated(rowSelected, colSelected);
							}
						}
					} else {
						if (row != -1) {
							// Up calls through only with a non-null value, while Down calls
							// through whenever a row is selected.
							if ((value != null && code == KeyEvent.VK_UP) || code == KeyEvent.VK_DOWN) {
								setPresentObjectCallListener(value);
							}
						}
					}
				}

				// F5 tells listeners the whole table changed, forcing a full repaint.
				if (code == KeyEvent.VK_F5) {
					defModel.fireTableDataChanged();

				}
				if (code == KeyEvent.VK_ESCAPE) {
					System.out.println("Called Escape");
					// Escape empties the blocked group, then repaints the whole table so every
					// marked cell is redrawn.
					clearSelections();
					defModel.fireTableDataChanged();
				}

			}
		};
		getRefTable().addKeyListener(keys);
		FocusListener focusListener = new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {

			}

			@Override
			public void focusLost(FocusEvent e) {
			}
		};

		getRefTable().setFocusable(true);
		getRefTable().addFocusListener(focusListener);
		// Hovering with Control or the middle button held toggles each new cell in the blocked
		// group, like painting a selection.
		MouseMotionListener motionListener = new MouseAdapter() {

			@Override
			public void mouseMoved(MouseEvent e) {
				TableDataAccessibleContext<T> defModel = ((TableDataAccessibleContext<T>) getRefTable().getModel());
				Point p = new Point(e.getX(), e.getY());
				int trow = getRefTable().rowAtPoint(p);
				int tcol = getRefTable().columnAtPoint(p);
				if ((trow >= 0) && (tcol >= 0)) {
					if (!getNodeContext().isVisible() && (!disableMouseOverSelectionEffect)) {

					}
					if (e.isControlDown() || (SwingUtilities.isMiddleMouseButton(e))) {
					System.out.println("Calling Control Down");
						if (lastMouseOver == null) {
							lastMouseOver = (T) defModel.loadValueAt(trow, tcol);
						} else {
							T obj = (T) defModel.loadValueAt(trow, tcol);
							// Returning while the hovered value is the same object means each cell
							// is toggled once per entry, not on every motion event within it.
							if (obj == lastMouseOver)
								return;
							lastMouseOver = (T) defModel.loadValueAt(trow, tcol);
						}

						if (lastMouseOver != null)
							onControlDownMouseOverItem(lastMouseOver);

						// Indices are read again and stored through the setters, so previous
						// indices and sorter conversion follow the same rules as clicks.
						trow = getRefTable().rowAtPoint(p);
						tcol = getRefTable().columnAtPoint(p);
						setRowSelected(trow);
						setColSelected(tcol);
						if (rowSorter != null) {
							int mrow = getRefTable().convertRowIndexToModel(getRowSelected());
							setRowSelected(mrow);
						}
						T value = (T) defModel.loadValueAt(getRowSelected(), getColSelected());
						setPresentObjectCallListener(value);
						if ((getBlockingListener() != null)) {
							if (value != null) {
								// Toggle, not add, so moving back over an item with Control held
								// unblocks it.
								removeOrAddSelectionGroupList(value, rowSelected);
								getBlockingListener().onItemBlocked(value, selectedGroupedItems, rowSelected, colSelected);
								defModel.setBlockedItems(selectedGroupedItems);
								defModel.fireTableCellUpdated(rowSelected, colSelected);
							}
						}

					}
				}
			}
		};

		MouseListener mouseListener = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {

			}


			@Override
			public void mouseMoved(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Runs after mouseReleased for the same click, so for a plain click the group has
				// already been cleared by the time this runs.
				TableDataAccessibleContext<T> defModel = ((TableDataAccessibleContext<T>) getRefTable().getModel());
				Point p = new Point(e.getX(), e.getY());
				int row = getRefTable().rowAtPoint(p);
				int col = getRefTable().columnAtPoint(p);
				setRowSelected(row);
				setColSelected(col);

				// The row is converted to a model row, but the column stays a view index.
				if (rowSorter != null) {
					Global.log(this, "Model Row: " + getRowSelected());
					int mrow = getRefTable().convertRowIndexToModel(getRowSelected());
					setRowSelected(mrow);
				}

				T value = (T) defModel.loadValueAt(getRowSelected(), col);
				setPresentObject(value);
				// Double click is checked before the button, so a right double click also takes
				// this branch.
				if (e.getClickCount() == 2) {
					System.out.println("Double Clicked At: "+value);
					if (isBasketMode()) {
						System.out.println("Double in basked mode At: "+value);

						// The basket is toggled only for a non-null value, as in the Enter action.
						if (value != null)
							updateBasketGroupList(value, rowSelected);
					}else
					{
						System.out.println("Not in basked mode At: "+value);

					}
					if (value != null) {
						if (getTriggerListener() != null) {
							System.out.println("Double click event triggered: "+value);
							getTriggerListener().onItemDoubleClicked(value, rowSelected, colSelected);
							// The return skips the trailing Control check; the onDoubleClicked
							// hook runs only when no trigger listener is set.
							return;
						} else {
							System.out.println("Double click event trigger is null: "+value);

								onDoubleClicked(value, rowSelected, colSelected);
						}
					}
				} else if (SwingUtilities.isRightMouseButton(e)) {
					System.out.println("Mouse Right Clicked 1....."+row+", "+col);
					setPresentObjectCallListener(value);
				} else {
					// With this option, a left click shows the popup with the heading the model
					// gives for the cell, and the method returns at once.
					if (triggerOptionsMenuOnClick) {
						System.out.println("Triggering Menu on Click...");
						setPresentObjectCallListener(value);
						onRightClicked(getPresentObject(), getRowSelected(), getColSelected());
						getNodePointer().setText(defModel.loadContextHeadingFor(getRowSelected(), getColSelected()));
						getNodeContext().show(e.getComponent(), e.getX(), e.getY());
						return;
					} else if ((e.getClickCount() == 1) && (!SwingUtilities.isRightMouseButton(e))) {
						System.out.println("Mouse Right Clicked 323....."+row+", "+col);
						setPresentObjectCallListener(value);
					}
				}
				if (e.isControlDown()) {
					System.out.println("Control Down 2");
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				if (getNodeContext().isVisible()) {

				}
				TableDataAccessibleContext<T> defModel = ((TableDataAccessibleContext<T>) getRefTable().getModel());
				Point p = new Point(e.getX(), e.getY());
				int trow = getRefTable().rowAtPoint(p);
				int tcol = getRefTable().columnAtPoint(p);
				if ((trow >= 0) && (tcol >= 0)) {
					// Entering the table with Control or the middle button held adds the cell
					// under the pointer to the group, never removes it.
					if (e.isControlDown() || (SwingUtilities.isMiddleMouseButton(e))) {
						lastMouseOver = (T) defModel.loadValueAt(trow, tcol);

						if (lastMouseOver != null)
							onControlDownMouseOverItem(lastMouseOver);

						trow = getRefTable().rowAtPoint(p);
						tcol = getRefTable().columnAtPoint(p);
						setRowSelected(trow);
						setColSelected(tcol);
						if (rowSorter != null) {
							// Converts the raw point row, which here is the same as the stored
							// current row.
							int mrow = getRefTable().convertRowIndexToModel(trow);
							setRowSelected(mrow);
						}
						T value = (T) defModel.loadValueAt(getRowSelected(), tcol);
						if ((getBlockingListener() != null)) {
							if (value != null) {
								addSelectionGroupList(value, rowSelected);
								getBlockingListener().onItemBlocked(value, selectedGroupedItems, rowSelected, colSelected);
								defModel.setBlockedItems(selectedGroupedItems);
								defModel.fireTableCellUpdated(rowSelected, colSelected);
							}
						}
					}
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				// Passes the last Control-hovered item, which is null if no such hover has
				// happened yet.
				onMouseExitFromItem(lastMouseOver);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Stores the indices and present object before the button checks, so the popup
				// callbacks see the released-on cell.
				TableDataAccessibleContext<T> defModel = ((TableDataAccessibleContext<T>) getRefTable().getModel());
				Point p = new Point(e.getX(), e.getY());
				setRowSelected(getRefTable().rowAtPoint(p));
				setColSelected(getRefTable().columnAtPoint(p));
				if (rowSorter != null) {
					int mrow = getRefTable().convertRowIndexToModel(getRowSelected());
					setRowSelected(mrow);
				}

				T value = (T) defModel.loadValueAt(getRowSelected(), getColSelected());
				setPresentObject(value);

				if (SwingUtilities.isRightMouseButton(e)) {
					// With a non-empty group, the popup heading shows the count, for example
					// "Group of 3 Selected Items", and onRightClicked is not called.
					if (!selectedGroupedItems.isEmpty()) {
						getNodePointer().setText("Group of " + selectedGroupedItems.size() + " Selected Items");
						getNodeContext().show(e.getComponent(), e.getX(), e.getY());

					} else if (value != null) {
						onRightClicked(getPresentObject(), getRowSelected(), getColSelected());
						getNodePointer().setText(defModel.loadContextHeadingFor(getRowSelected(), getColSelected()));
						getNodeContext().show(e.getComponent(), e.getX(), e.getY());
					}
				} else if (e.isShiftDown() || e.isControlDown()) {
					if ((getBlockingListener() != null)) {
						if (value != null) {
							addSelectionGroupList(value, rowSelected);
							getBlockingListener().onItemBlocked(value, selectedGroupedItems, rowSelected, colSelected);
							defModel.setBlockedItems(selectedGroupedItems);
							defModel.fireTableCellUpdated(rowSelected, colSelected);
						}
					}
				} else {
					// A plain release empties the group, so an ordinary click ends any group
					// selection.
					clearSelections();
				}

			}

		};
		getRefTable().addMouseListener(mouseListener);
		getRefTable().addMouseMotionListener(motionListener);
		// Hides the popup as soon as it loses focus.
		getNodeContext().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				getNodeContext().setVisible(false);
			}

			@Override
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
			}
		});
	}

	public JTable getRefTable() {
		return refTable;
	}

	/**
	 * Empty hooks for subclasses, run after the selection listener by
	 * setPresentObjectCallListener.
	 */
	protected void onSelectionMade(T obj) {

	}
	protected void onSelectionMade(T obj, int rowSelected, int colSelected) {

	}




	/**
	 * When an item is double clicked.
	 *
	 * @param obj
	 * @param row
	 * @param col
	 */
	protected void onDoubleClicked(T obj, int row, int col) {

	}


	/**
	 * Hook called just before the popup is shown for a single item.
	 */
	protected void onRightClicked(T obj, int row, int col) {

	}

	public boolean isBasketMode() {
		return basketMode;
	}

	public void setBasketMode(boolean basketMode) {
		this.basketMode = basketMode;
	}

	public void setRefTable(JTable refTable) {
		this.refTable = refTable;
	}

	/**
	 * Value and row are toggled independently: for example, with value A at row 4 in the group, a
	 * second call removes both.
	 */
	private void removeOrAddSelectionGroupList(T value, int rowSelected) {

		if (selectedGroupedItems.contains(value)) {
			selectedGroupedItems.remove(value);
		} else {
			selectedGroupedItems.add(value);
		}

		// Boxing the row makes List.remove take the remove(Object) overload; with a bare int it
		// would remove by position instead.
		if (groupedItemsRows.contains(new Integer(rowSelected))) {
			groupedItemsRows.remove(new Integer(rowSelected));
		} else {
			groupedItemsRows.add(new Integer(rowSelected));
		}
	}

	/**
	 * Adds the selected value to the list of grouped items
	 * @param value
	 * @param rowSelected
	 */
	private void addSelectionGroupList(T value, int rowSelected) {

			// Idempotent add: repeating the call for the same value and row leaves both lists
			// unchanged.
			if (!selectedGroupedItems.contains(value)) {
				selectedGroupedItems.add(value);
			}

			if (!groupedItemsRows.contains(new Integer(rowSelected))) {
				groupedItemsRows.add(new Integer(rowSelected));
			}

		}


	/**
	 * Same toggle pattern as the group lists, applied to the basket.
	 */
	private void updateBasketGroupList(T value, int rowSelected) {

		if (basketItems.contains(value)) {
			basketItems.remove(value);
		} else {
			basketItems.add(value);
		}

		if (basketItemsRows.contains(new Integer(rowSelected))) {
			basketItemsRows.remove(new Integer(rowSelected));
		} else {
			basketItemsRows.add(new Integer(rowSelected));
		}
	}

	/**
	 * Returns the live list, so callers see later toggles and any changes they make affect the
	 * manager.
	 */
	public List<T> getBasketItems() {
		return basketItems;
	}

	public void clearBasket() {
		basketItems.clear();
		basketItemsRows.clear();
	}

	public boolean isInBasket(T t) {
		return basketItems.contains(t);
	}

	/**
	 * Matches the row index as stored by the event that added it, which depends on whether that
	 * event converted to model rows.
	 */
	public boolean isInBasket(int row) {
		return basketItemsRows.contains(new Integer(row));
	}

	public void onControlDownMouseOverItem(T t) {

	}

	public void onMouseExitFromItem(T t) {

	}

	/**
	 * Adds the current selections to the basket items.
	 * @param clearSelections if true the selections are cleared after adding, otherwise they are left the way they are.
	 */
	public final void addSelectionToBasket(boolean clearSelections) {
		// Entries already in the basket are skipped, so no value or row appears twice.
		for (T item : selectedGroupedItems)
			if (!basketItems.contains(item))
				basketItems.add(item);
		for (Integer r : groupedItemsRows)
			if (!basketItemsRows.contains(r))
				basketItemsRows.add(r);
		// Clearing also fires onBlockedItemsCleared and onSelectionCleared, exactly as a manual
		// clear would.
		if(clearSelections)
			clearSelections();
	}

	public int getRowSelected() {
		return rowSelected;
	}

	public boolean isItemsBlocked() {
		// True while at least one value sits in the blocked group.
		return !(selectedGroupedItems.isEmpty());
	}

	/**
	 * Returns the live list itself; the overload below returns a copy.
	 */
	public List<T> getGroupedItems() {
		return selectedGroupedItems;
	}

	public List<T> getGroupedItems(boolean clear) {
		// The copy is taken before clearing because clearSelections empties the live list in
		// place.
		final List<T> sels=new ArrayList<T>();
		sels.addAll(selectedGroupedItems);
		if (clear)
			clearSelections();
		return sels;
	}


	public List<Integer> getGroupedItemsRows() {
		return groupedItemsRows;
	}

	public boolean isBlocked(T t) {
		return selectedGroupedItems.contains(t);
	}

	/**
	 * Checks the recorded row list only, independent of which value sits there now.
	 */
	public boolean isBlocked(int row) {
		return this.groupedItemsRows.contains(new Integer(row));
	}

	/****
	 * Clears all selected items
	 */
	public final void clearSelections() {
		// The lists are emptied before the blocking listener is told, so it sees an empty group;
		// it still receives the last present object and indices.
		selectedGroupedItems.clear();
		groupedItemsRows.clear();
		if (getBlockingListener() != null)
			getBlockingListener().onBlockedItemsCleared(getPresentObject(), getRowSelected(), getColSelected());
		onSelectionCleared();
	}

	public void onSelectionCleared(){

	}

	public void updateTable(){
		// Forces every cell to redraw, for example after external changes to blocked or basket
		// state.
		final TableDataAccessibleContext<T> defModel = ((TableDataAccessibleContext<T>) getRefTable().getModel());
		defModel.fireTableDataChanged();
	}

	public void setRowSelected(int rowSelected) {
		// Current row moves to previous first; for example, current 2 then setRowSelected(7)
		// leaves previous 2 and current 7.
		setPrevRowSelected(this.rowSelected);
		this.rowSelected = rowSelected;
	}

	public JPopupMenu getNodeContext() {
		return nodeContext;
	}

	public void setNodeContext(JPopupMenu nodeContext) {
		this.nodeContext = nodeContext;
	}

	public JMenuItem getNodePointer() {
		return nodePointer;
	}

	public void setNodePointer(JMenuItem nodePointer) {
		this.nodePointer = nodePointer;
	}
}
