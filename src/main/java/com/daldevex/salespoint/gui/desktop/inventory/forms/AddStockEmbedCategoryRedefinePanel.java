/*
 * A Swing panel for choosing, creating and renaming a five-level category chain for stock: top
 * category, type, label, color and size. Choosing a parent combo entry installs a new model on the
 * combo below it, built from that parent, so each lower list only offers children of the current
 * choice. The onCategoryObject methods go the other way: they load a node's ancestors, select them
 * from the top down and lock every level above the given node. The add and edit buttons open input
 * dialogs, save through the data operations, then reload the affected combo and reselect the saved
 * object. The Set button checks that every chosen level has all its parents chosen before closing,
 * and inputAfterSubmit then reports the chosen names in a string map.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.NumberAndText;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseTextAndNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.NewCategoryEditorPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemColorComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemLabelComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemSizeComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemTypeComboModel;
import com.daldevex.salespoint.inventory.Category;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.CountItemColorForItemLabelOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemColorByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemLabelForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.CountItemLabelsForItemTypeOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemLabelByName;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemsizes.CountItemSizesForItemColorsOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemColorForItemSizeOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemSizeByNameOperation;
import com.daldevex.salespoint.operations.itemtype.CountItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;

import ha.lang.L;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

/**
 * Serves as the dialog body that returns a Map of strings, and also receives autocomplete,
 * data-entry and picture-upload callbacks. Of the overridden callbacks in this class, only
 * onUploadEnded and inputAfterSubmit have a body; the other overrides return without doing
 * anything.
 */
@SuppressWarnings("serial")
public class AddStockEmbedCategoryRedefinePanel extends Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<Map<String, String>>, AutoCompleteItemListener<String>,
		InventoryDataEntryActionListener, PicturePanel.PictureCloudUploadFeeback {
	/**
	 * The category whose stored cloudImageId onUploadEnded rewrites after a local picture copy
	 * succeeds. It is dereferenced there both for the property update and for the in-memory
	 * setter, so it must be non-null whenever that path runs.
	 */
	private Category category;

	/**
	 * Builds the widgets first, because the next two lines use humanTypeField. It then installs a
	 * fresh top-level model and clears the selection with index -1, so no top category starts
	 * selected. The combo listeners see a null selection on that change and leave the type combo
	 * alone, so every lower combo stays empty until a top category is chosen by the user or
	 * through onCategoryObject1 to 5.
	 */
	public AddStockEmbedCategoryRedefinePanel() {
		initComponents();
		this.humanTypeField.setModel(new HumanTypeComboModel());
		humanTypeField.setSelectedIndex(-1);
	}

	/**
	 * Does the same setup as the no-argument constructor: widgets, a fresh top-level model and no
	 * initial selection.
	 */
	public AddStockEmbedCategoryRedefinePanel(GenericInventoryTableModel model) {
		initComponents();
		this.humanTypeField.setModel(new HumanTypeComboModel());
		humanTypeField.setSelectedIndex(-1);
	}

	public void setInfoDetails(String info) {

	}

	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

	}

	@Override
	public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems,
			IStockDataProvider provider) {

	}

	/**
	 * Settles the stored name of an uploaded picture. When the upload service was reachable, the
	 * pathId it passed in is kept. Otherwise a new name is made here. Only a callback with a null
	 * invoker goes on to copy the file into the local images folder and write the name to the
	 * category record. With a non-null invoker the method just logs and returns.
	 */
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId,
			boolean serviceReachable) {
		// A relative path, so it resolves against the process working directory. The absolute form
		// is built here only for the log line that follows.
		File file = new File("images/");
		System.out.println("File will Upload to..." + file.getAbsolutePath());
		Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
		String ext = CommonFileUtils.getFileExt(contentPicture);
		// When the service could not be reached, the given pathId is replaced with a lowercased
		// random key made with length argument 6, followed by whatever getFileExt returned. No
		// separator is added here, so a key k and an extension e give the name k+e.
		if (!serviceReachable) {
			pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
		}
		System.out.println("New name " + pathId);
		// Only this branch touches the file system or the database.
		if (invoker == null) {
			Path path = Path.here(contentPicture);
			// Copies the picture into the images folder under the name pathId. The record is
			// updated only when the copy reports true, so a failed copy leaves both the stored and
			// the in-memory cloudImageId as they were.
			boolean copied = path.copyToFolderPath(Path.here(file), pathId);
			if (copied) {
				// Updates only the cloudImageId property of the stored category, found by its id.
				// The result is unboxed for the comparison below, and the in-memory category is
				// changed only when at least one row was reported as updated, which keeps the
				// object in step with the record.
				Integer updated = (Integer) new DefaultPropertyUpdateOperation(category,
						category.getId(), "cloudImageId", pathId).operate();
				if (updated > 0) {
					category.setCloudImageId(pathId);
					Global.log(this, "New picture path saved: " + pathId);
				}
			}
		}
	}

	/**
	 * Selects the given top category and leaves its combo enabled so the user can still change it.
	 * The selection change reaches the combo listeners, which install a type model built from this
	 * top category.
	 */
	public void onCategoryObject1(HumanType human) {
		humanTypeField.setSelectedItem(human);
		humanTypeField.setEnabled(true);
	}

	/**
	 * Looks up the type's top category by the type id and selects it first. That selection swaps
	 * in a type model for this parent, so the type is selected only afterwards, from the new
	 * model. In the reverse order the model swap would replace the list the type was chosen from.
	 * The top level is locked and the type stays editable.
	 */
	public void onCategoryObject2(ItemType type) {
		HumanType human = new LoadHumanTypeForItemTypeOperation(type.getId()).operate();
		humanTypeField.setSelectedItem(human);
		humanTypeField.setEnabled(false);
		this.itemCat2Combo.setSelectedItem(type);
		itemCat2Combo.setEnabled(true);
	}

	/**
	 * Walks two levels up, label to type and type to top category, each lookup using the id
	 * returned by the one before. It then selects from the top down so each parent's listeners
	 * rebuild the next combo's model before that combo's item is selected. The top and type combos
	 * are locked; only the label combo stays enabled.
	 */
	public void onCategoryObject3(ItemLabel label) {
		ItemType type = new LoadItemTypeForItemLabelOperation(label.getId()).operate();
		HumanType human = new LoadHumanTypeForItemTypeOperation(type.getId()).operate();
		humanTypeField.setSelectedItem(human);
		humanTypeField.setEnabled(false);
		this.itemCat2Combo.setSelectedItem(type);
		itemCat2Combo.setEnabled(false);
		this.itemCat3Combo.setSelectedItem(label);
		itemCat3Combo.setEnabled(true);
	}

	/**
	 * Walks three levels up, from color to label to type to top category. It selects from the top
	 * down so every child model is rebuilt before its item is set, then locks the three upper
	 * combos and leaves only the color combo enabled.
	 */
	public void onCategoryObject4(ItemColor color) {
		ItemLabel label = new LoadItemLabelForItemColorOperation(color.getId())
				.operate();
		ItemType type = new LoadItemTypeForItemLabelOperation(label.getId()).operate();
		HumanType human = new LoadHumanTypeForItemTypeOperation(type.getId()).operate();
		humanTypeField.setSelectedItem(human);
		humanTypeField.setEnabled(false);
		this.itemCat2Combo.setSelectedItem(type);
		itemCat2Combo.setEnabled(false);
		this.itemCat3Combo.setSelectedItem(label);
		itemCat3Combo.setEnabled(false);
		this.itemCat4Combo.setSelectedItem(color);
		itemCat4Combo.setEnabled(true);
	}

	/**
	 * Walks the full chain up from the size, fills the four combos above it from the top down,
	 * locks all four, and selects the size.
	 */
	public void onCategoryObject5(ItemSize sizeLevel) {
		// Each Load...For... operation takes the child's id and returns its parent, so the lookups
		// must run bottom-up in this order. Each one needs the id of the object returned by the
		// previous lookup.
		ItemColor color = new LoadItemColorForItemSizeOperation(sizeLevel.getId())
				.operate();
		ItemLabel label = new LoadItemLabelForItemColorOperation(color.getId())
				.operate();
		ItemType type = new LoadItemTypeForItemLabelOperation(label.getId()).operate();
		HumanType human = new LoadHumanTypeForItemTypeOperation(type.getId()).operate();
		// Selecting the color fires the color combo's action listener, which installs the size
		// model for that color, so the size selected just below is taken from a list built for its
		// own parent.
		humanTypeField.setSelectedItem(human);
		humanTypeField.setEnabled(false);
		this.itemCat2Combo.setSelectedItem(type);
		itemCat2Combo.setEnabled(false);
		this.itemCat3Combo.setSelectedItem(label);
		itemCat3Combo.setEnabled(false);
		this.itemCat4Combo.setSelectedItem(color);
		itemCat4Combo.setEnabled(false);
		this.itemCat5Combo.setSelectedItem(sizeLevel);
		itemCat5Combo.setEnabled(true);
	}

	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {

	}

	@Override
	public void onItemTypeRecorded(String data) {

	}

	@Override
	public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {

	}

	@Override
	public void onSelectedObject(JTextField presentElement, String object) {

	}

	@Override
	public void initResources(Map<String, String> initModel) {

	}

	/**
	 * Builds the result map read after the dialog is accepted. Keys "1" to "5" carry the name
	 * field of the selection at each level, top to bottom, and a key is absent when its combo has
	 * no selection. Keys "d", "q", "b" and "c" are always present with fixed values. Example: with
	 * only a top category and a type chosen, the map holds "1", "2", "d", "q", "b" and "c", six
	 * entries in all.
	 */
	@Override
	public Map<String, String> inputAfterSubmit() {
		Map<String, String> itemsMap = new HashMap<>();
		// The casts rely on each combo's model holding the entity type of its level.
		// humanTypeField is given a HumanTypeComboModel, and each lower combo gets a model built
		// from its parent in the listeners and handlers below.
		HumanType human = (HumanType) humanTypeField.getSelectedItem();
		if (human != null) {
			itemsMap.put("1", human.getHumanType());
		}
		ItemType type = (ItemType) itemCat2Combo.getSelectedItem();
		ItemLabel label = (ItemLabel) itemCat3Combo.getSelectedItem();
		ItemColor color = (ItemColor) itemCat4Combo.getSelectedItem();
		ItemSize size = (ItemSize) itemCat5Combo.getSelectedItem();
		if (type != null) {
			itemsMap.put("2", type.getWearType());
		}
		if (label != null) {
			itemsMap.put("3", label.getLabelName());
		}
		if (color != null) {
			itemsMap.put("4", color.getColorName());
		}
		// For the size level the reported text comes from getMoreInfo, the same field that the
		// size edit handler renames.
		if (size != null) {
			itemsMap.put("5", size.getMoreInfo());
		}
		itemsMap.put("d", "");
		itemsMap.put("q", "false");
		itemsMap.put("b", "false");
		itemsMap.put("c", "false");
		return itemsMap;
		
	}

	@Override
	public void resetPanel() {

	}

	private javax.swing.JLabel catFiveLabel;
	private javax.swing.JLabel catFiveLabel1;
	private javax.swing.JCheckBox ignoreFromOnlineCheck;
	/**
	 * The inner panel that holds every laid-out control. The Reset button calls its resetFields.
	 */
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private javax.swing.JLabel jLabel2;

	/**
	 * Creates every widget, connects each listener to its handler method below and builds two
	 * nested GroupLayouts. The constructors call it before touching any combo, because until it
	 * runs the component fields are null. The inner layout stacks, from top to bottom: the title,
	 * the note, then for each level a caption followed by a row with the combo and its add and
	 * edit toolbar, and finally a stretchable gap above the Set and Reset toolbar.
	 */
	private void initComponents() {

		catFiveLabel = new javax.swing.JLabel();
		catFiveLabel1 = new javax.swing.JLabel();
		ignoreFromOnlineCheck = new javax.swing.JCheckBox();
		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		jLabel2 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		jToolBar1 = new javax.swing.JToolBar();
		categoryUpdateButton = new javax.swing.JButton();
		sepAfterAdd = new javax.swing.JToolBar.Separator();
		cancelButton = new javax.swing.JButton();
		catOneLabel = new javax.swing.JLabel();
		humanTypeField = new javax.swing.JComboBox<>();
		jToolBar8 = new javax.swing.JToolBar();
		addNewCategoryButton = new javax.swing.JButton();
		editHumanCategoryButton = new javax.swing.JButton();
		itemCat4Combo = new javax.swing.JComboBox<>();
		itemCat3Combo = new javax.swing.JComboBox<>();
		itemCat2Combo = new javax.swing.JComboBox<>();
		catTwoLabel = new javax.swing.JLabel();
		catThreeLabel = new javax.swing.JLabel();
		catFourLabel = new javax.swing.JLabel();
		jToolBar9 = new javax.swing.JToolBar();
		addSubCategoryButton = new javax.swing.JButton();
		editTypeSubCategoryButton = new javax.swing.JButton();
		jToolBar10 = new javax.swing.JToolBar();
		addBrandCategoryButton = new javax.swing.JButton();
		editLabelSubCategoryButton = new javax.swing.JButton();
		jToolBar11 = new javax.swing.JToolBar();
		addIColorCatButton = new javax.swing.JButton();
		editColorSubCategoryButton = new javax.swing.JButton();
		itemCat5Combo = new javax.swing.JComboBox<>();
		catFourLabel1 = new javax.swing.JLabel();
		jToolBar12 = new javax.swing.JToolBar();
		addSizeCategoryButton = new javax.swing.JButton();
		editSizeSubCategoryButton = new javax.swing.JButton();

		catFiveLabel.setDisplayedMnemonic('z');
		catFiveLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		catFiveLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Weight/Volume</p></html> ");
		catFiveLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		catFiveLabel1.setDisplayedMnemonic('z');
		catFiveLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		catFiveLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catFiveLabel1
				.setText("<html><p style=\"padding:3px;\">Category Picture <i>(Drag on or Double-click to add)</i></p></html> ");
		catFiveLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		ignoreFromOnlineCheck.setFont(UIFonts.get("SEGOE_UI_2_11"));
		ignoreFromOnlineCheck.setText("Ignore This Category From Online Stores");
		ignoreFromOnlineCheck.setOpaque(false);

		// The empty border insets are 1 top, 2 left, 1 bottom and 10 right, in BorderFactory's
		// argument order.
		setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 2, 1, 10));
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setMode("shadow");
		// A click on the panel background goes to formMouseClicked, which hides the autocomplete
		// dialog.
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				formMouseClicked(evt);
			}
		});

		jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel2.setIcon(new javax.swing.ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
		jLabel2.setText("Product Categorization Editor");

		jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
		jLabel1.setText("<html><b>Note:</b> Any Category You Leave Empty Will Default To The Existing One</html>");

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		categoryUpdateButton.setBackground(new java.awt.Color(255, 255, 255));
		categoryUpdateButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		categoryUpdateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
		categoryUpdateButton.setText("Set Categories For Stock");
		categoryUpdateButton.setOpaque(false);
		// The Set button runs validation and closes the panel only when the chosen chain has no
		// gaps.
		categoryUpdateButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						categoryUpdateButtonActionPerformed(evt);
					}
				});
		jToolBar1.add(categoryUpdateButton);
		jToolBar1.add(sepAfterAdd);

		cancelButton.setBackground(new java.awt.Color(255, 255, 255));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/cancel16.png")));
		cancelButton.setText("Reset");
		cancelButton.setOpaque(false);
		// The button reads "Reset" but is wired to cancelButtonActionPerformed, which only resets
		// the inner panel's fields.
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(cancelButton);

		catOneLabel.setDisplayedMnemonic('h');
		catOneLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		catOneLabel.setForeground(new java.awt.Color(51, 51, 51));
		catOneLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catOneLabel.setText("Top Category");

		humanTypeField.setFont(UIFonts.get("SEGOE_UI_1_11"));
		humanTypeField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The item listener and the action listener both rebuild the type model from the current
		// top category. The focus listener only hides the autocomplete dialog.
		humanTypeField.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				humanTypeFieldItemStateChanged(evt);
			}
		});
		humanTypeField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				humanTypeFieldFocusGained(evt);
			}
		});
		// Both this listener and the item listener above do the same rebuild. One selection change
		// can reach both, and each rebuild uses the same selected top category, so the outcome is
		// the same model contents.
		humanTypeField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				humanTypeFieldActionPerformed(evt);
			}
		});

		jToolBar8.setFloatable(false);
		jToolBar8.setOpaque(false);

		addNewCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
		addNewCategoryButton.setToolTipText("Create a new category");
		addNewCategoryButton.setFocusable(false);
		addNewCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		addNewCategoryButton.setOpaque(false);
		addNewCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addNewCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar8.add(addNewCategoryButton);

		editHumanCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
		editHumanCategoryButton.setToolTipText("Edit current category");
		editHumanCategoryButton.setFocusable(false);
		editHumanCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		editHumanCategoryButton.setOpaque(false);
		editHumanCategoryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		editHumanCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editHumanCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar8.add(editHumanCategoryButton);

		// The color combo's item handler has an empty body. Only its action listener refills the
		// size combo below.
		itemCat4Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		itemCat4Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemCat4Combo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				itemCat4ComboItemStateChanged(evt);
			}
		});
		itemCat4Combo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				itemCat4ComboActionPerformed(evt);
			}
		});

		// The label combo feeds the color combo. Its action handler just calls its item handler,
		// so both events lead to the same rebuild.
		itemCat3Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		itemCat3Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemCat3Combo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				itemCat3ComboItemStateChanged(evt);
			}
		});
		itemCat3Combo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				itemCat3ComboActionPerformed(evt);
			}
		});

		// The type combo feeds the label combo in the same way, through both listeners.
		itemCat2Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		itemCat2Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemCat2Combo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				itemCat2ComboItemStateChanged(evt);
			}
		});
		itemCat2Combo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				itemCat2ComboActionPerformed(evt);
			}
		});

		catTwoLabel.setDisplayedMnemonic('t');
		catTwoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		catTwoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catTwoLabel.setText("<html><p style=\"padding:3px;\">Sub-Category</p></html>");
		catTwoLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		catThreeLabel.setDisplayedMnemonic('l');
		catThreeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		catThreeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand Category.:</p></html>");
		catThreeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		catFourLabel.setDisplayedMnemonic('c');
		catFourLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		catFourLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catFourLabel.setText("<html><p style=\"padding:3px;\">Color Category</p></html>");
		catFourLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		jToolBar9.setFloatable(false);
		jToolBar9.setOpaque(false);

		addSubCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
		addSubCategoryButton.setToolTipText("Create a new category");
		addSubCategoryButton.setFocusable(false);
		addSubCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		addSubCategoryButton.setOpaque(false);
		addSubCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addSubCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar9.add(addSubCategoryButton);

		editTypeSubCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
		editTypeSubCategoryButton.setToolTipText("Edit current category");
		editTypeSubCategoryButton.setFocusable(false);
		editTypeSubCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		editTypeSubCategoryButton.setOpaque(false);
		editTypeSubCategoryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		editTypeSubCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editTypeSubCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar9.add(editTypeSubCategoryButton);

		jToolBar10.setFloatable(false);
		jToolBar10.setOpaque(false);

		addBrandCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
		addBrandCategoryButton.setToolTipText("Create a new category");
		addBrandCategoryButton.setFocusable(false);
		addBrandCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		addBrandCategoryButton.setOpaque(false);
		addBrandCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addBrandCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar10.add(addBrandCategoryButton);

		editLabelSubCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
		editLabelSubCategoryButton.setToolTipText("Edit current category");
		editLabelSubCategoryButton.setFocusable(false);
		editLabelSubCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		editLabelSubCategoryButton.setOpaque(false);
		editLabelSubCategoryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		editLabelSubCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editLabelSubCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar10.add(editLabelSubCategoryButton);

		jToolBar11.setFloatable(false);
		jToolBar11.setOpaque(false);

		addIColorCatButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
		addIColorCatButton.setToolTipText("Create a new category");
		addIColorCatButton.setFocusable(false);
		addIColorCatButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		addIColorCatButton.setOpaque(false);
		addIColorCatButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addIColorCatButtonActionPerformed(evt);
			}
		});
		jToolBar11.add(addIColorCatButton);

		editColorSubCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
		editColorSubCategoryButton.setToolTipText("Edit current category");
		editColorSubCategoryButton.setFocusable(false);
		editColorSubCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		editColorSubCategoryButton.setOpaque(false);
		editColorSubCategoryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		editColorSubCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editColorSubCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar11.add(editColorSubCategoryButton);

		// The size combo gets no listeners, because there is no lower level for it to refill.
		itemCat5Combo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		itemCat5Combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		catFourLabel1.setDisplayedMnemonic('c');
		catFourLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		catFourLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		catFourLabel1.setText("<html><p style=\"padding:3px;\">Other Category</p></html>");
		catFourLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		jToolBar12.setFloatable(false);
		jToolBar12.setOpaque(false);

		addSizeCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
		addSizeCategoryButton.setToolTipText("Create a new category");
		addSizeCategoryButton.setFocusable(false);
		addSizeCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		addSizeCategoryButton.setOpaque(false);
		addSizeCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addSizeCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar12.add(addSizeCategoryButton);

		editSizeSubCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
		editSizeSubCategoryButton.setToolTipText("Edit current category");
		editSizeSubCategoryButton.setFocusable(false);
		editSizeSubCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		editSizeSubCategoryButton.setOpaque(false);
		editSizeSubCategoryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		editSizeSubCategoryButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editSizeSubCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar12.add(editSizeSubCategoryButton);

		// Horizontally, the five combos share one column that stretches to fill the space. The add
		// and edit toolbars share a second column, where jToolBar8 has a preferred width of 57.
		// The captions, note, title and action toolbar span the full width.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(catFourLabel1)
										.addComponent(catThreeLabel).addComponent(jLabel1)
										.addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(catOneLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(
												javax.swing.GroupLayout.Alignment.TRAILING,
												tGrayThemeSimplePanel1Layout.createSequentialGroup()
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				itemCat4Combo,
																				javax.swing.GroupLayout.Alignment.LEADING,
																				0, javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				itemCat3Combo,
																				javax.swing.GroupLayout.Alignment.LEADING,
																				0, javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				itemCat2Combo,
																				javax.swing.GroupLayout.Alignment.LEADING,
																				0, javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				humanTypeField, 0,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				itemCat5Combo,
																				javax.swing.GroupLayout.Alignment.LEADING,
																				0, javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING,
																				false)
																		.addComponent(
																				jToolBar8,
																				javax.swing.GroupLayout.DEFAULT_SIZE, 57,
																				Short.MAX_VALUE)
																		.addComponent(
																				jToolBar9,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				jToolBar10,
																				javax.swing.GroupLayout.Alignment.TRAILING,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				jToolBar11,
																				javax.swing.GroupLayout.Alignment.TRAILING,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				jToolBar12,
																				javax.swing.GroupLayout.Alignment.TRAILING,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)))
										.addComponent(catTwoLabel).addComponent(catFourLabel)
										.addComponent(jLabel2,
												javax.swing.GroupLayout.Alignment.TRAILING,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap()));
		// Vertically, each caption is followed by a parallel group that aligns a combo with its
		// toolbar. The gap before the action toolbar has a preferred size of 133 and can grow,
		// which pushes the Set and Reset buttons to the bottom.
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
								.addComponent(jLabel2).addGap(6, 6, 6)
								.addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(catOneLabel).addGap(3, 3, 3)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(humanTypeField, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, 22,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(catTwoLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING,
												false)
										.addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE,
												0, Short.MAX_VALUE)
										.addComponent(itemCat2Combo, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(10, 10, 10)
								.addComponent(catThreeLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING,
												false)
										.addComponent(jToolBar10,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												0, Short.MAX_VALUE)
										.addComponent(itemCat3Combo))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(catFourLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING,
												false)
										.addComponent(itemCat4Combo)
										.addComponent(jToolBar11, javax.swing.GroupLayout.PREFERRED_SIZE,
												0, Short.MAX_VALUE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(catFourLabel1, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jToolBar12, javax.swing.GroupLayout.PREFERRED_SIZE,
												21, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(itemCat5Combo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED, 133,
										Short.MAX_VALUE)
								.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// The outer layout holds only the gray inner panel, with container gaps around it, so all
		// resizing passes through to the inner layout.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addComponent(tGrayThemeSimplePanel1,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addComponent(tGrayThemeSimplePanel1,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Fetches the autocomplete dialog through getInstance(null) and hides it, so a click on empty
	 * panel space closes any open suggestion list.
	 */
	private void formMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_formMouseClicked
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}// GEN-LAST:event_formMouseClicked

	/**
	 * If a child level is chosen without every parent above it, the handler shows an alert and
	 * returns, and the panel stays open for correction. On success it clears the cancelled flag
	 * before close runs, so code that reads the outcome after closing sees the input as accepted
	 * and can call inputAfterSubmit.
	 */
	private void categoryUpdateButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_categoryUpdateButtonActionPerformed
		boolean suc = validateOption();
		if (!suc) {
			NiceDialogInteractionManager.alertInfo(L.say(
					"When you choose a child category, you must also select a parent category",
					new String[] { "" }));
			return;
		}
		setCancelled(false);
		close();
	}// GEN-LAST:event_categoryUpdateButtonActionPerformed

	/**
	 * Only the inner panel's resetFields is called here. This handler itself does not change any
	 * combo model or enabled state.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		this.tGrayThemeSimplePanel1.resetFields();
	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * A null selection, such as the one the constructors make with index -1, leaves the current
	 * type model in place. Combos three to five are not changed here.
	 */
	private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_humanTypeFieldItemStateChanged
		HumanType ht = (HumanType) humanTypeField.getSelectedItem();
		if (ht != null) {
			this.itemCat2Combo.setModel(new ItemTypeComboModel(ht));
		}
	}// GEN-LAST:event_humanTypeFieldItemStateChanged

	/**
	 * Hides the autocomplete dialog whenever the top-level combo gains focus, in the same way
	 * formMouseClicked does.
	 */
	private void humanTypeFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_humanTypeFieldFocusGained
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}// GEN-LAST:event_humanTypeFieldFocusGained

	private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_humanTypeFieldActionPerformed
		HumanType ht = (HumanType) humanTypeField.getSelectedItem();
		if (ht != null) {
			this.itemCat2Combo.setModel(new ItemTypeComboModel(ht));
		}
	}// GEN-LAST:event_humanTypeFieldActionPerformed

	/**
	 * Opens the category editor through takeInputBeforeContinue with the same 353 and 536
	 * arguments used by every dialog in this class. A null result means no input came back, and
	 * nothing happens. The selected top category is read into human before the dialog opens.
	 */
	private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_addNewCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		NewCategoryEditorPanel editorPanel = new NewCategoryEditorPanel();
		HumanType human = (HumanType) humanTypeField.getSelectedItem();
		Map<String, String> result = (Map<String, String>) dialogManager
				.takeInputBeforeContinue(editorPanel, 353, 536);
		if (result != null) {
			String categoryName = result.get("onlineTitleName");
			String image = result.get("image");
			String info = result.get("categoryDescription");
			// Double.valueOf throws if the markup entry is missing or not numeric, which ends the
			// handler before any lookup or save. It is the only level-creation handler here that
			// reads markup.
			Double markup = Double.valueOf(result.get("markup"));
			Boolean addToTitle = Boolean.valueOf(result.get("addToTitle"));
			
			// A new top category is created only when no existing one has this name. If the name
			// is already taken, nothing is saved and the combo is left unchanged.
			HumanType existing = new LoadHumanTypeByNameOperation(categoryName)
					.operate();
			if (existing == null) {
				HumanType newHuman = new HumanType();
				newHuman.setHumanType(categoryName);
				newHuman.setTitle(categoryName);
				newHuman.setCloudImageId(image);
				newHuman.setCategoryDescription(info);
				newHuman.setCategoryMargins(markup.floatValue());
				// ignoreOnline is the negation of addToTitle. Boolean.valueOf returns true only
				// for "true" in any letter case, so a missing or any other value gives
				// ignoreOnline true. For example, "TRUE" gives false, while "yes" gives true.
				newHuman.setIgnoreOnline(!addToTitle);
				newHuman.setStartDate(new Date());
				newHuman.setTopCategory(categoryName);

				// The tag number comes from DecideTagNumber, and the categoryId is its decimal
				// string. For example, tag 7 gives "7". The edit handlers below append a child's
				// tag to its parent's categoryId, so this value becomes the prefix of every
				// descendant id.
				Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
				newHuman.setTagNumber(humanTagNo);
				newHuman.setCategoryId("" + humanTagNo);

				// Only after a successful save is the model reloaded so the new entry appears.
				// Selecting it then triggers the listeners that build the type list for it.
				boolean ok = (new DefaultSaveDataOperation(newHuman)).operate();
				if (ok) {
					this.humanTypeField.setModel(new HumanTypeComboModel());
					this.humanTypeField.setSelectedItem(newHuman);
				}
				
			}
		}
	}// GEN-LAST:event_addNewCategoryButtonActionPerformed

	/**
	 * Rebuilds the color model from the chosen label. A null selection leaves the color combo as
	 * it is.
	 */
	private void itemCat3ComboItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_itemCat3ComboItemStateChanged
		ItemLabel label = (ItemLabel) itemCat3Combo.getSelectedItem();
		if (label != null) {
			this.itemCat4Combo.setModel(new ItemColorComboModel(label));
		}
	}// GEN-LAST:event_itemCat3ComboItemStateChanged

	/**
	 * The event argument is not read by the item handler, so passing null is enough to reuse it
	 * from the action path.
	 */
	private void itemCat3ComboActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_itemCat3ComboActionPerformed
		itemCat3ComboItemStateChanged(null);
	}// GEN-LAST:event_itemCat3ComboActionPerformed

	/**
	 * Rebuilds the label model from the chosen type. A null selection leaves the label combo as it
	 * is.
	 */
	private void itemCat2ComboItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_itemCat2ComboItemStateChanged
		ItemType type = (ItemType) itemCat2Combo.getSelectedItem();
		if (type != null) {
			this.itemCat3Combo.setModel(new ItemLabelComboModel(type));
		}
	}// GEN-LAST:event_itemCat2ComboItemStateChanged

	private void itemCat2ComboActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_itemCat2ComboActionPerformed
		itemCat2ComboItemStateChanged(null);
	}// GEN-LAST:event_itemCat2ComboActionPerformed

	/**
	 * Creates or fetches a type under the selected top category from the editor's result.
	 * LoadItemTypeByNameOperation receives the name and the parent, and the object it returns is
	 * dereferenced without a null check. It is then given the description, online flag and image
	 * and written back with an update operation. Markup is not read, and no separate existence
	 * check is done here, unlike for the top level.
	 */
	private void addSubCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_addSubCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		NewCategoryEditorPanel editorPanel = new NewCategoryEditorPanel();
		Map<String, String> result = (Map<String, String>) dialogManager
				.takeInputBeforeContinue(editorPanel, 353, 536);
		if (result != null) {
			String categoryName = result.get("onlineTitleName");
			String image = result.get("image");
			String info = result.get("categoryDescription");
			Boolean addToTitle = Boolean.valueOf(result.get("addToTitle"));
			HumanType human = (HumanType) this.humanTypeField.getSelectedItem();
			ItemType created = new LoadItemTypeByNameOperation(categoryName, human)
					.operate();
			created.setCategoryDescription(info);
			created.setIgnoreOnline(!addToTitle.booleanValue());
			created.setCloudImageId(image);
			new DefaultUpdateDataOperation(created).operate();
			// Reloads the type model for the same top category and selects the returned object so
			// the combo shows it at once. This happens whatever the update returned.
			this.itemCat2Combo.setModel(new ItemTypeComboModel(human));
			this.itemCat2Combo.setSelectedItem(created);
		}
	}// GEN-LAST:event_addSubCategoryButtonActionPerformed

	/**
	 * Follows the same pattern one level down: the label is fetched by name under the selected
	 * type, updated with description, online flag and image, then the label model is rebuilt for
	 * that type and the label is selected. The type is dereferenced inside the lookup chain and
	 * the result has no null check.
	 */
	private void addBrandCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_addBrandCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		NewCategoryEditorPanel editorPanel = new NewCategoryEditorPanel();
		Map<String, String> result = (Map<String, String>) dialogManager
				.takeInputBeforeContinue(editorPanel, 353, 536);
		if (result != null) {
			String categoryName = result.get("onlineTitleName");
			String image = result.get("image");
			String info = result.get("categoryDescription");
			Boolean addToTitle = Boolean.valueOf(result.get("addToTitle"));
			ItemType type = (ItemType) itemCat2Combo.getSelectedItem();
			ItemLabel created = new LoadItemLabelByName(type, categoryName).operate();
			created.setCategoryDescription(info);
			created.setIgnoreOnline(!addToTitle.booleanValue());
			created.setCloudImageId(image);
			new DefaultUpdateDataOperation(created).operate();
			itemCat3Combo.setModel(new ItemLabelComboModel(type));
			itemCat3Combo.setSelectedItem(created);
		}
	}// GEN-LAST:event_addBrandCategoryButtonActionPerformed

	/**
	 * Follows the same pattern for colors: the color is fetched by name under the selected label,
	 * updated, and the color combo is reloaded from that label with the new entry selected.
	 */
	private void addIColorCatButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_addIColorCatButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		NewCategoryEditorPanel editorPanel = new NewCategoryEditorPanel();
		Map<String, String> result = (Map<String, String>) dialogManager
				.takeInputBeforeContinue(editorPanel, 353, 536);
		if (result != null) {
			String categoryName = result.get("onlineTitleName");
			String image = result.get("image");
			String info = result.get("categoryDescription");
			Boolean addToTitle = Boolean.valueOf(result.get("addToTitle"));
			ItemLabel label = (ItemLabel) itemCat3Combo.getSelectedItem();
			ItemColor created = new LoadItemColorByNameOperation(categoryName, label)
					.operate();
			created.setCategoryDescription(info);
			created.setIgnoreOnline(!addToTitle.booleanValue());
			created.setCloudImageId(image);
			new DefaultUpdateDataOperation(created).operate();
			itemCat4Combo.setModel(new ItemColorComboModel(label));
			itemCat4Combo.setSelectedItem(created);
		}
	}// GEN-LAST:event_addIColorCatButtonActionPerformed

	/**
	 * Follows the same pattern for sizes: the size is fetched by name under the selected color,
	 * updated, and the size combo is reloaded from that color with the result selected.
	 */
	private void addSizeCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_addSizeCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		NewCategoryEditorPanel editorPanel = new NewCategoryEditorPanel();
		Map<String, String> result = (Map<String, String>) dialogManager
				.takeInputBeforeContinue(editorPanel, 353, 536);
		if (result != null) {
			String categoryName = result.get("onlineTitleName");
			String image = result.get("image");
			String info = result.get("categoryDescription");
			Boolean addToTitle = Boolean.valueOf(result.get("addToTitle"));

			ItemColor color = (ItemColor) itemCat4Combo.getSelectedItem();
			ItemSize created = new LoadItemSizeByNameOperation(categoryName, color)
					.operate();

			created.setCategoryDescription(info);
			created.setIgnoreOnline(!addToTitle.booleanValue());
			created.setCloudImageId(image);
			new DefaultUpdateDataOperation(created).operate();
			itemCat5Combo.setModel(new ItemSizeComboModel(color));
			itemCat5Combo.setSelectedItem(created);
		}

	}// GEN-LAST:event_addSizeCategoryButtonActionPerformed

	/**
	 * Renames the selected top category and sets its default markup through a two-field dialog
	 * filled in with the current name and margin. With no selection it returns at once. Only the
	 * humanType field is renamed here; the title is not, unlike in the lower-level edits. The
	 * number is stored as a float, and the combo is reloaded and reselected only when the update
	 * succeeds.
	 */
	private void editHumanCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_editHumanCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		HumanType human = (HumanType) this.humanTypeField.getSelectedItem();
		if (human == null)
			return;
		SimpleUppercaseTextAndNumberInputField inputField = new SimpleUppercaseTextAndNumberInputField();
		inputField.setQuestion(L.say("New Category definition", new String[] { "" }),
				L.say("Default Price Markup for Category", new String[] { "" }));
		inputField.setInitial(human.getHumanType(), human.getCategoryMargins().doubleValue());
		NumberAndText result = (NumberAndText) dialogManager.takeInputBeforeContinue(inputField, 353,
				536);
		if (result != null) {
			human.setHumanType(result.getText());
			human.setCategoryMargins(result.getNumber().floatValue());
			boolean ok = (new DefaultUpdateDataOperation(human)).operate();
			if (ok) {
				this.humanTypeField.setModel(new HumanTypeComboModel());
				this.humanTypeField.setSelectedItem(human);
			}
		}
	}// GEN-LAST:event_editHumanCategoryButtonActionPerformed

	/**
	 * Renames the selected type, setting both wearType and title to the input. A type without a
	 * tag number is given one equal to its parent's child count plus one, and a categoryId equal
	 * to the parent's categoryId followed by that tag. For example, a parent id "3" with 4 counted
	 * types gives tag 5 and id "35". The parent is dereferenced only in that branch.
	 */
	private void editTypeSubCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_editTypeSubCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		ItemType type = (ItemType) itemCat2Combo.getSelectedItem();
		HumanType parent = (HumanType) humanTypeField.getSelectedItem();
		if (type == null)
			return;
		SimpleUppercaseInputField inputField = new SimpleUppercaseInputField();
		inputField.setQuestion(L.say("Enter new definition", new String[] { "" }));
		inputField.setInitial(type.getWearType());
		String result = (String) dialogManager.takeInputBeforeContinue(inputField, 353, 536);
		if (result != null) {
			type.setWearType(result);
			type.setTitle(result);
			if (type.getTagNumber() == null) {
				Long count = new CountItemTypeForHumanOperation(parent.getId()).operate();
				type.setTagNumber(count.intValue() + 1);
				type.setCategoryId("" + parent.getCategoryId() + "" + type.getTagNumber());
			}
			// The type list is reloaded for the same parent and the edited object is reselected
			// only after a successful update. On failure the combo keeps showing the in-memory
			// object, which already holds the new name.
			boolean ok = (new DefaultUpdateDataOperation(type)).operate();
			if (ok) {
				this.itemCat2Combo.setModel(new ItemTypeComboModel(parent));
				this.itemCat2Combo.setSelectedItem(type);
			}
		}
	}// GEN-LAST:event_editTypeSubCategoryButtonActionPerformed

	/**
	 * Follows the same rename flow for labels. The count comes from the labels under the selected
	 * type. For example, type id "35" with 2 labels counted gives tag 3 and id "353". The label
	 * model is then rebuilt from that type after a successful update.
	 */
	private void editLabelSubCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_editLabelSubCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		ItemLabel label = (ItemLabel) itemCat3Combo.getSelectedItem();
		ItemType parent = (ItemType) itemCat2Combo.getSelectedItem();
		if (label == null)
			return;
		SimpleUppercaseInputField inputField = new SimpleUppercaseInputField();
		inputField.setQuestion(L.say("Enter new definition", new String[] { "" }));
		inputField.setInitial(label.getLabelName());
		String result = (String) dialogManager.takeInputBeforeContinue(inputField, 353, 536);
		if (result != null) {
			label.setLabelName(result);
			label.setTitle(result);
			if (label.getTagNumber() == null) {
				Long count = new CountItemLabelsForItemTypeOperation(parent.getId())
						.operate();
				label.setTagNumber(count.intValue() + 1);
				label.setCategoryId("" + parent.getCategoryId() + "" + label.getTagNumber());
			}
			boolean ok = (new DefaultUpdateDataOperation(label)).operate();
			if (ok) {
				this.itemCat3Combo.setModel(new ItemLabelComboModel(parent));
				this.itemCat3Combo.setSelectedItem(label);
			}
		}
	}// GEN-LAST:event_editLabelSubCategoryButtonActionPerformed

	/**
	 * Follows the same rename flow for colors under the selected label. The new tag is the label's
	 * color count plus one, appended to the label's categoryId. For example, "353" with 0 colors
	 * gives tag 1 and id "3531".
	 */
	private void editColorSubCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_editColorSubCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		ItemColor color = (ItemColor) itemCat4Combo.getSelectedItem();
		ItemLabel parent = (ItemLabel) itemCat3Combo.getSelectedItem();
		if (color == null)
			return;
		SimpleUppercaseInputField inputField = new SimpleUppercaseInputField();
		inputField.setQuestion(L.say("Enter new definition", new String[] { "" }));
		inputField.setInitial(color.getColorName());
		String result = (String) dialogManager.takeInputBeforeContinue(inputField, 353, 536);
		if (result != null) {
			color.setColorName(result);
			color.setTitle(result);
			if (color.getTagNumber() == null) {
				Long count = new CountItemColorForItemLabelOperation(parent.getId())
						.operate();
				color.setTagNumber(count.intValue() + 1);
				color.setCategoryId("" + parent.getCategoryId() + "" + color.getTagNumber());
			}
			boolean ok = (new DefaultUpdateDataOperation(color)).operate();
			if (ok) {
				this.itemCat4Combo.setModel(new ItemColorComboModel(parent));
				this.itemCat4Combo.setSelectedItem(color);
			}
		}
	}// GEN-LAST:event_editColorSubCategoryButtonActionPerformed

	/**
	 * Follows the same rename flow for sizes under the selected color. The edited text goes into
	 * moreInfo and title. A missing tag becomes the color's size count plus one, appended to the
	 * color's categoryId. For example, "3531" with 1 size gives tag 2 and id "35312".
	 */
	private void editSizeSubCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_editSizeSubCategoryButtonActionPerformed
		NiceDialogInteractionManager dialogManager = new NiceDialogInteractionManager();
		ItemSize size = (ItemSize) itemCat5Combo.getSelectedItem();
		ItemColor parent = (ItemColor) itemCat4Combo.getSelectedItem();
		if (size == null)
			return;
		SimpleUppercaseInputField inputField = new SimpleUppercaseInputField();
		inputField.setQuestion(L.say("Enter new definition", new String[] { "" }));
		inputField.setInitial(size.getMoreInfo());
		String result = (String) dialogManager.takeInputBeforeContinue(inputField, 353, 536);
		if (result != null) {
			size.setMoreInfo(result);
			size.setTitle(result);
			if (size.getTagNumber() == null) {
				Long count = new CountItemSizesForItemColorsOperation(parent.getId())
						.operate();
				size.setTagNumber(count.intValue() + 1);
				size.setCategoryId("" + parent.getCategoryId() + "" + size.getTagNumber());
			}
			boolean ok = (new DefaultUpdateDataOperation(size)).operate();
			if (ok) {
				this.itemCat5Combo.setModel(new ItemSizeComboModel(parent));
				this.itemCat5Combo.setSelectedItem(size);
			}
		}
	}// GEN-LAST:event_editSizeSubCategoryButtonActionPerformed

	private void itemCat4ComboItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_itemCat4ComboItemStateChanged

	}// GEN-LAST:event_itemCat4ComboItemStateChanged

	/**
	 * This action listener is the only path that fills the size combo. It installs a size model
	 * built from the chosen color, and a null selection leaves the size combo unchanged.
	 */
	private void itemCat4ComboActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_itemCat4ComboActionPerformed
		ItemColor label = (ItemColor) itemCat4Combo.getSelectedItem();
		if (label != null) {
			this.itemCat5Combo.setModel(new ItemSizeComboModel(label));
		}
	}// GEN-LAST:event_itemCat4ComboActionPerformed

	/**
	 * These five getters give typed access to each combo's current selection and return null when
	 * nothing is selected. validateOption reads all five levels through them.
	 */
	public HumanType getSelectedHumanCategory() {
		return (HumanType) humanTypeField.getSelectedItem();
	}

	public ItemType getSelectedItemTypeCategory() {
		return (ItemType) itemCat2Combo.getSelectedItem();
	}

	public ItemLabel getSelectedItemLabelCategory() {
		return (ItemLabel) itemCat3Combo.getSelectedItem();
	}

	public ItemColor getSelectedItemColorCategory() {
		return (ItemColor) itemCat4Combo.getSelectedItem();
	}

	public ItemSize getSelectedItemSizeCategory() {
		return (ItemSize) itemCat5Combo.getSelectedItem();
	}

	/**
	 * A level may be chosen only if every level above it is chosen as well. Trailing levels may be
	 * left empty, but gaps may not. With nothing chosen, the result is true. For example, a top
	 * category, a type and a color chosen without a label fails the color check and returns false,
	 * while a top category and a type alone return true.
	 */
	public boolean validateOption() {
		ItemSize sizeCat = getSelectedItemSizeCategory();
		ItemColor colorCat = getSelectedItemColorCategory();
		ItemLabel labelCat = getSelectedItemLabelCategory();
		ItemType typeCat = getSelectedItemTypeCategory();
		HumanType humanCat = getSelectedHumanCategory();
		if (sizeCat != null) {
			if (colorCat == null || labelCat == null || typeCat == null || humanCat == null) {
				return false;
			}
		}
		if (colorCat != null) {
			if (labelCat == null || typeCat == null || humanCat == null) {
				return false;
			}
		}
		if (labelCat != null) {
			if (typeCat == null || humanCat == null) {
				return false;
			}
		}
		if (typeCat != null) {
			if (humanCat == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each level has an add and edit button pair in its own toolbar. jToolBar8 to jToolBar12 hold
	 * the pairs from the top level down to size.
	 */
	private javax.swing.JButton addBrandCategoryButton;
	private javax.swing.JButton addIColorCatButton;
	private javax.swing.JButton addNewCategoryButton;
	private javax.swing.JButton addSizeCategoryButton;
	private javax.swing.JButton addSubCategoryButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel catFourLabel;
	private javax.swing.JLabel catFourLabel1;
	private javax.swing.JLabel catOneLabel;
	private javax.swing.JLabel catThreeLabel;
	private javax.swing.JLabel catTwoLabel;
	private javax.swing.JButton categoryUpdateButton;
	private javax.swing.JButton editColorSubCategoryButton;
	private javax.swing.JButton editHumanCategoryButton;
	private javax.swing.JButton editLabelSubCategoryButton;
	private javax.swing.JButton editSizeSubCategoryButton;
	private javax.swing.JButton editTypeSubCategoryButton;
	/**
	 * The five level combos, from top to bottom, are humanTypeField and then itemCat2Combo to
	 * itemCat5Combo. They are declared raw, so every read of a selection is cast to the entity
	 * type that level's model holds.
	 */
	private javax.swing.JComboBox humanTypeField;
	private javax.swing.JComboBox itemCat2Combo;
	private javax.swing.JComboBox itemCat3Combo;
	private javax.swing.JComboBox itemCat4Combo;
	private javax.swing.JComboBox itemCat5Combo;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JToolBar jToolBar10;
	private javax.swing.JToolBar jToolBar11;
	private javax.swing.JToolBar jToolBar12;
	private javax.swing.JToolBar jToolBar8;
	private javax.swing.JToolBar jToolBar9;
	private javax.swing.JToolBar.Separator sepAfterAdd;
	// End of variables declaration//GEN-END:variables

}
