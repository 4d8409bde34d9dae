/*
 * A Swing settings form where the user defines conversion rates between pairs of raw-material
 * measures and stores them. The constructor reads a serialized map from HADataBinder under
 * "conversion.metrics.rates", parses it into ratesMaps and into the rows of a DataLayoutModel
 * shown in the editable table. Update Value takes the two selected measures and the rate field,
 * stores that rate under its own "from.to" key, re-serializes the whole map over the stored string
 * and appends a table row. OK and Cancel only set the cancelled flag and close. ratesMaps and
 * dModel are the state shared between loading and updating, and initComponents must run before
 * either touches the widgets.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Implements the decimal field's listener only to satisfy the interface; the rate is read on
 * demand when Update Value is pressed, not as it is typed.
 */
public class RawMaterialExchangeSettingsPanel extends Theme_282828_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener {

    /**
     * Two-column table model, a "From/To" label and a "Conversion Rate" number. Rows are only ever
     * appended, so updating a pair that already has a row adds another row for it.
     */
    private DataLayoutModel dModel;
    /**
     * In-memory rates keyed "from.to", for example "kg.grams". This map, not the table, is what
     * gets serialized back to storage, and putting an existing key overwrites its rate.
     */
    private Map<String, Double> ratesMaps;
    
    public RawMaterialExchangeSettingsPanel() {
        initComponents();

        dModel = new DataLayoutModel(false);
        dModel.setTableTitle("From/To");
        dModel.setTitleSecond("Conversion Rate");
        ratesMaps = new HashMap<String, Double>();
        // The unit-to-unit row is added before any stored rows are read, so it is always the first
        // row of the table.
        dModel.addNumberInfo("unit to unit", 1d);

        // Stored rates are keyed as "from.to"
        String madexStr = HADataBinder.get("conversion.metrics.rates", "");
        System.out.println(madexStr);
        // A null, empty or one-character stored string counts as no data. Only in that case is
        // ratesMaps seeded with "unit.unit" = 1. With stored data, the map holds just what was
        // stored.
        if (madexStr != null && madexStr.length() > 1) {
            Map<String, String> ratesTable = MadexParserUtils.stringToHashTable(madexStr);
            System.out.println(ratesTable);
            if (ratesTable != null && !ratesTable.isEmpty()) {
                Collection<String> keys = ratesTable.keySet();
                for (String key : keys) {
                    String value = ratesTable.get(key);
                    System.out.println("Key: " + key + ", Value: " + value);
                    // A value that is not numeric throws NumberFormatException here, and
                    // construction of the panel fails.
                    Double rateValue = Double.parseDouble(value);
                    ratesMaps.put(key, rateValue);
                    // The stored key becomes the display label by swapping its first dot for " to
                    // ", so "kg.grams" shows as "kg to grams". The dot is escaped because
                    // replaceFirst takes a regex, where a bare dot matches any character.
                    dModel.addNumberInfo(key.replaceFirst("\\.", " to "), rateValue);
                }
            }
        } else {
            ratesMaps.put("unit.unit", 1d);
        }

        // Called after all stored rows are in the model, so the table starts out showing them.
        currRatesTablePanel.configureTable(true, true, dModel);
    }

    /**
     * Left empty on purpose, because keystrokes in the rate field trigger nothing.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
    }
    
    private void initComponents() {

	buttonGroup1 = new ButtonGroup();
	plainThemePanel1 = new PlainThemePanel();
	liceseInfoLabel = new JLabel();
	conversionRateField = new FadeDecimalTextField();
	jSeparator3 = new JSeparator();
	fromMeasureCombo = new JComboBox<>();
	jLabel5 = new JLabel();
	jLabel6 = new JLabel();
	currRatesTablePanel = new PlainWhiteEditableTablePanel();
	currentCurrLabel1 = new JLabel();
	jToolBar3 = new JToolBar();
	updateRateButton = new JButton();
	jToolBar1 = new JToolBar();
	okButton = new FadeButton();
	jSeparator2 = new JToolBar.Separator();
	cancelButton = new FadeButton();
	toMeasureCombo = new JComboBox<>();
	jLabel7 = new JLabel();

	setApplyTranspenrencyPanel(false);
	setMode("shadow");
	setThemeKey("F9F9F9");

	plainThemePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
	plainThemePanel1.setIgnoreAutoComponentSettings(true);

	liceseInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
	liceseInfoLabel.setText("Raw Materials Exchange Table");

	// "1" suits the initial unit-to-unit selection, since both combos start on their first item.
	conversionRateField.setText("1");
	conversionRateField.setToolTipText("Rate at which you charge your customers during sales");
	conversionRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));

	fromMeasureCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
	// Both combos share this same list in the same order, so any pair can be chosen, including a
	// measure with itself. Each choice becomes one half of a "from.to" storage key.
	fromMeasureCombo.setModel(new DefaultComboBoxModel<>(new String[] { "unit", "kg", "bucket", "tsp", "tbsps", "cup", "mudu", "grams", "litre", "basket", "packet", "bowl" }));
	fromMeasureCombo.setBorder(null);
	fromMeasureCombo.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent evt) {
		    fromMeasureComboItemStateChanged(evt);
		}
	    });

	jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
	jLabel5.setText("From Measure");

	jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
	jLabel6.setText("Conversion rate");

	currentCurrLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
	currentCurrLabel1.setText("Units Conversion Table");
	currentCurrLabel1.setVerticalAlignment(SwingConstants.TOP);

	jToolBar3.setBorder(null);
	jToolBar3.setFloatable(false);
	jToolBar3.setOpaque(false);

	updateRateButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	updateRateButton.setText("Update Value");
	updateRateButton.setOpaque(false);
	updateRateButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
		    updateRateButtonActionPerformed(evt);
		}
	    });
	jToolBar3.add(updateRateButton);

	jToolBar1.setBorder(null);
	jToolBar1.setFloatable(false);
	jToolBar1.setOpaque(false);

	okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
	okButton.setText("Save Conversion Measure");
	okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	okButton.setOpaque(false);
	okButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
		    okButtonActionPerformed(evt);
		}
	    });
	jToolBar1.add(okButton);
	jToolBar1.add(jSeparator2);

	cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png")));
	cancelButton.setText("Cancel");
	cancelButton.setFocusable(false);
	cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
	cancelButton.setOpaque(false);
	cancelButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent evt) {
		    cancelButtonActionPerformed(evt);
		}
	    });
	jToolBar1.add(cancelButton);

	toMeasureCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
	toMeasureCombo.setModel(new DefaultComboBoxModel<>(new String[] { "unit", "kg", "bucket", "tsp", "tbsps", "cup", "mudu", "grams", "litre", "basket", "packet", "bowl" }));
	toMeasureCombo.setBorder(null);
	toMeasureCombo.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent evt) {
		    toMeasureComboItemStateChanged(evt);
		}
	    });

	jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
	jLabel7.setText("To Measure");

	// The inner panel holds every control in three bands. On top are the title and separator. Next
	// is a row with the from and to combos and the rate field, with Update Value beneath it. At
	// the bottom are the table and the OK/Cancel toolbar. Only the table grows vertically.
	GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
	plainThemePanel1.setLayout(plainThemePanel1Layout);
	plainThemePanel1Layout.setHorizontalGroup(
	    plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
		.addGroup(plainThemePanel1Layout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
			.addComponent(liceseInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jSeparator3)
			.addComponent(currentCurrLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(currRatesTablePanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
			.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
			.addGroup(plainThemePanel1Layout.createSequentialGroup()
			    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(plainThemePanel1Layout.createSequentialGroup()
				    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
					.addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
					.addComponent(fromMeasureCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				    .addPreferredGap(ComponentPlacement.RELATED)
				    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
					.addComponent(toMeasureCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
				    .addPreferredGap(ComponentPlacement.RELATED)
				    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
					.addComponent(conversionRateField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel6, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)))
				.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
			    .addGap(0, 0, Short.MAX_VALUE)))
		    .addContainerGap())
	);
	plainThemePanel1Layout.setVerticalGroup(
	    plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
		.addGroup(plainThemePanel1Layout.createSequentialGroup()
		    .addContainerGap()
		    .addComponent(liceseInfoLabel)
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
			.addGroup(plainThemePanel1Layout.createSequentialGroup()
			    .addComponent(jLabel6)
			    .addPreferredGap(ComponentPlacement.RELATED)
			    .addComponent(conversionRateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.TRAILING)
			    .addGroup(plainThemePanel1Layout.createSequentialGroup()
				.addComponent(jLabel5)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(fromMeasureCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
			    .addGroup(plainThemePanel1Layout.createSequentialGroup()
				.addComponent(jLabel7)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(toMeasureCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))))
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addComponent(currentCurrLabel1)
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addComponent(currRatesTablePanel, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE)
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addContainerGap())
	);

	// The outer layout stretches the bordered inner panel to fill this whole panel in both
	// directions.
	GroupLayout layout = new GroupLayout(this);
	setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(Alignment.LEADING)
		.addComponent(plainThemePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup(Alignment.LEADING)
		.addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	);
    }

    /**
     * Does nothing on selection change; the combos are read only when Update Value is pressed.
     */
    private void fromMeasureComboItemStateChanged(ItemEvent evt) {
    }

    /**
     * Persists one rate for the selected pair, both on its own and inside the aggregated string,
     * then shows it in the table. Each press writes to storage at once, without waiting for OK.
     */
    private void updateRateButtonActionPerformed(ActionEvent evt) {
	String fromRateValue = (String) fromMeasureCombo.getSelectedItem();
	String toRateValue = (String) toMeasureCombo.getSelectedItem();
	// Choosing the same measure on both sides forces the rate to 1.0, whatever was typed, before
	// it is read. The check ignores case.
	if (fromRateValue.equalsIgnoreCase(toRateValue)) {
	    conversionRateField.setText("1.0");
	}
	double rate = conversionRateField.getDoubleValue();
	// Stores the single rate under its own key too, for example "kg.grams" = 1000.0, in addition
	// to the aggregated string below.
	HADataBinder.set(fromRateValue + "." + toRateValue, rate);

	ratesMaps.put(fromRateValue + "." + toRateValue, rate);
	// Re-serializes the whole map with ':' and ';' as separators, so the stored string is replaced
	// in full each time. The constructor reads it back with stringToHashTable.
	String madexParams = MadexParserUtils.hashTableToString(ratesMaps, ":", ";");
	HADataBinder.set("conversion.metrics.rates", madexParams);
	// Appends a row even when this pair is already listed, so the table may show an old and a new
	// rate together while the map keeps only the latest.
	dModel.addNumberInfo(fromRateValue + " to " + toRateValue, rate);
	// Tells the table that the model changed, so the appended row is painted.
	dModel.fireTableDataChanged();
    }

    /**
     * Saves nothing itself, since rates were already stored by each Update Value press. It only
     * refreshes the table and reports a non-cancelled close.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
	dModel.fireTableDataChanged();
	// The flag is set before close so that code reacting to the close sees the final value.
	this.setCancelled(false);
	this.close();
    }

    /**
     * Closing as cancelled does not roll back rates that Update Value has already written to
     * HADataBinder.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
	this.setCancelled(true);
	this.close();
    }

    /**
     * Reads both selections but uses neither, so a change of the target measure has no effect
     * until Update Value is pressed.
     */
    private void toMeasureComboItemStateChanged(ItemEvent evt) {
	String fromRateValue = (String) fromMeasureCombo.getSelectedItem();
	String toRateValue = (String) toMeasureCombo.getSelectedItem();
    }
    
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private FadeDecimalTextField conversionRateField;
    private PlainWhiteEditableTablePanel currRatesTablePanel;
    private JLabel currentCurrLabel1;
    /**
     * Raw JComboBox type, which is why the update handler casts getSelectedItem() to String. Both
     * combos only ever hold String items.
     */
    private JComboBox fromMeasureCombo;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JToolBar.Separator jSeparator2;
    private JSeparator jSeparator3;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    private JLabel liceseInfoLabel;
    private FadeButton okButton;
    private PlainThemePanel plainThemePanel1;
    private JComboBox toMeasureCombo;
    private JButton updateRateButton;
}
