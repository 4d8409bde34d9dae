/*
 * Builds a Swing form for viewing and setting exchange rates of other currencies against the sales
 * currency. Values are kept through HADataBinder as a comma list of codes under
 * "supported.exchange.currencies" plus one "<code>.exchange.rates" value per currency. The
 * constructor fills a DataLayoutModel table and the ratesMaps map from those settings. The Update
 * Rate handler writes one rate at once and appends a row. Save rewrites every supported rate from
 * ratesMaps, starts an ExchangeRateTrackingService and closes. ratesMaps and dModel are shared by
 * the constructor and both handlers, so the constructor must have filled them before any button is
 * used.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.plugin.web.ExchangeRateTrackingService;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

/**
 * Extends the themed panel whose inherited setCancelled and close are what the Save and Cancel
 * handlers use to report the outcome and dismiss the form.
 */
public class FXSalesSettingsPanel extends Theme_282828_HarmonyPanel implements FadeDecimalTextField.CashInputFieldListener {

    /**
     * Table model shown in currRatesTablePanel. The constructor appends rows in a fixed order:
     * supported currencies first, then every other currency, then the sales currency last. No
     * handler in this class removes rows.
     */
    private DataLayoutModel dModel;
    /**
     * Rate per currency code. The constructor puts an entry for every Money value (supported,
     * remaining and sales currency), so the Save loop finds an entry for each Money that
     * filterByCcCode returns.
     */
    private Map<String, Double> ratesMaps;

    /**
     * initComponents must run first because it creates currentCurrLabel and currRatesTablePanel,
     * which the following lines use.
     */
    public FXSalesSettingsPanel() {
        initComponents();
        // Rates in the table are relative to this sales currency, which is why it is kept out of
        // the remaining list and added last at a fixed 1.0.
        Money _money = UIContext.get().getSalesCurrency();
        currentCurrLabel.setText(L.say("Default Currency: #1", new String[]{_money.toFullString()}));
        dModel = new DataLayoutModel(false);
        dModel.setTableTitle("Currency/Country");
        // The second column header names the sales currency, so each row reads as how many of it
        // one unit of the listed currency is worth.
        dModel.setTitleSecond("Your Rates: " + _money.toString());
        ratesMaps = new HashMap<>();
        // Codes of currencies that already have a stored rate, read from one comma-separated
        // setting.
        List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");

        System.out.println("Curr List: " + supportedCurr);
        // Turns the stored codes into Money values so that each one can supply its country name
        // and a settings key.
        List<Money> supportedMoneys = Money.filterByCcCode(supportedCurr);
        System.out.println("Curr >>>>. " + supportedMoneys);
        for (Money currency : supportedMoneys) {
            // The key is built from the code, e.g. code EUR reads "EUR.exchange.rates". A currency
            // listed as supported but with no stored value shows 0.0.
            Double rateValue = HADataBinder.getDouble(currency.getCcCode() + ".exchange.rates", 0.0d);
            // Row label format is "1 <currency> (<country name>)", paired with the rate in the
            // second column.
            dModel.addCashLabelInfoCoin("1 " + currency.toString() + " (" + currency.getCountryName() + ")", rateValue);
            ratesMaps.put(currency.getCcCode(), rateValue);
        }

        // Arrays.sort orders the copy by Money's natural ordering, so unsupported currencies
        // appear in that order below the supported ones.
        Money[] allMoneys = Money.values();
        Arrays.sort(allMoneys);
        List<Money> remainingCurrencies = new ArrayList<>(Arrays.asList(allMoneys));
        // removeAll and remove drop the supported currencies and the sales currency, so the next
        // loop gives each currency at most one row.
        remainingCurrencies.removeAll(supportedMoneys);
        remainingCurrencies.remove(_money);
        // Currencies with no stored rate are still listed, with 0 as their rate both in the table
        // and in ratesMaps.
        for (Money currency : remainingCurrencies) {
            dModel.addCashLabelInfoCoin("1 " + currency.toString() + " (" + currency.getCountryName() + ")", 0d);
            ratesMaps.put(currency.getCcCode(), 0.0);
        }
        // The sales currency row uses name() instead of getCountryName() in its label and is fixed
        // at 1.0, since a currency against itself is always one.
        dModel.addCashLabelInfoCoin("1 " + _money.toString() + " (" + _money.name() + ")", 1.0);
        ratesMaps.put(_money.getCcCode(), 1.0);
        // The table is configured only after every row has been added to dModel.
        currRatesTablePanel.configureTable(true, true, dModel);
    }

    /**
     * Turns an underscore-separated upper-case name into words with only the first letter
     * capitalised. Example: "SOUTH_AFRICA" splits into "SOUTH" and "AFRICA", becomes "South " +
     * "Africa " and is trimmed to "South Africa". An empty input gives an empty string.
     */
    public String convertCountryName(String input) {
        // Split the input string into individual words based on underscores
        String[] words = input.split("_");

        // Initialize a StringBuilder to build the output string
        StringBuilder result = new StringBuilder();

        // Iterate through each word
        for (String word : words) {
            // Skips the empty pieces that split returns for doubled or leading underscores, e.g.
            // "_A__B", so that substring(0, 1) is never called on an empty string.
            if (word.length() > 0) {
                // Convert the first letter to uppercase and the rest to lowercase
                String firstLetter = word.substring(0, 1).toUpperCase();
                // For a one-letter word substring(1) is empty, so "a" simply becomes "A".
                String restOfWord = word.substring(1).toLowerCase();

                // Append the transformed word to the result
                result.append(firstLetter).append(restOfWord).append(" ");
            }
        }

        // Return the result, trimming any trailing whitespace
        return result.toString().trim();
    }

    /**
     * Required by CashInputFieldListener. The body is empty, so cash input events trigger nothing
     * in this panel.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        liceseInfoLabel = new javax.swing.JLabel();
        forexReceivedField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jSeparator3 = new javax.swing.JSeparator();
        currencyChoice = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        currentCurrLabel = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        currRatesTablePanel = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        currentCurrLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        updateRateButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        resetAlButton = new javax.swing.JButton();

        // Panel-level theme settings applied before any child layout is built.
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        liceseInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        liceseInfoLabel.setText("Currency Exchange Settings");

        forexReceivedField.setToolTipText("Rate at which you charge your customers during sales");
        forexReceivedField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        currencyChoice.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The combo lists every Money value, including the sales currency and currencies that are
        // already supported. The update handler casts the selection back to Money.
        currencyChoice.setModel(new DefaultComboBoxModel<>(Money.values()));
        currencyChoice.setBorder(null);
        // Swing sends an ItemEvent for both the deselected and the selected item, so the handler
        // runs twice on each change. Resetting the field to zero twice has the same result as
        // doing it once.
        currencyChoice.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currencyChoiceItemStateChanged(evt);
            }
        });

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Choose Currency");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Your Currency Buying Rate");

        currentCurrLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        currentCurrLabel.setText("Default Currency:");
        currentCurrLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        currentCurrLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        currentCurrLabel1.setText("Your Currency Exchange Table");
        currentCurrLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        updateRateButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        updateRateButton.setText("Update Rate");
        updateRateButton.setOpaque(false);
        // Routes the click to updateRateButtonActionPerformed, which stores the rate typed for the
        // chosen currency.
        updateRateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateRateButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(updateRateButton);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Save Currency Exchanges");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // Routes the click to okButtonActionPerformed, which saves all rates and closes the form.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        resetAlButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        resetAlButton.setText("Reset All");
        resetAlButton.setFocusable(false);
        resetAlButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetAlButton.setOpaque(false);
        resetAlButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Routes the click to resetAlButtonActionPerformed, which clears only the list of
        // supported currency codes.
        resetAlButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetAlButtonActionPerformed(evt);
            }
        });

        // The inner panel carries every visible control. Horizontally, the title and Reset All
        // share one row, the currency choice sits beside the rate field and update toolbar, and
        // the table and bottom toolbar span the full width.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator3)
                    .addComponent(currentCurrLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currentCurrLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currRatesTablePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(currencyChoice, 0, 204, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(forexReceivedField, javax.swing.GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE))
                            .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(liceseInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(resetAlButton, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertical order, top to bottom: title row, separator, default currency label, short
        // separator, the two captions, the input row, the table caption, the table (preferred
        // height 160 and the only part that grows) and the Save/Cancel toolbar.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(resetAlButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(liceseInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 5, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currentCurrLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(forexReceivedField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currencyChoice))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currentCurrLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currRatesTablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout makes the themed inner panel fill this whole component in both
        // directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the rate field whenever the chosen currency changes, so a rate typed for one currency
     * is not carried over to the next.
     */
    private void currencyChoiceItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currencyChoiceItemStateChanged
        forexReceivedField.setCashValue(0l);
    }//GEN-LAST:event_currencyChoiceItemStateChanged

    /**
     * Stores the typed rate for the chosen currency in settings at once, adds its code to the
     * supported list, updates ratesMaps and appends a table row. It then re-adds the sales
     * currency row and refreshes the table. Rates written here stay stored even if the user then
     * presses Cancel.
     */
    private void updateRateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateRateButtonActionPerformed
        Money newMoney = (Money) currencyChoice.getSelectedItem();
        List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");
        // With no selection only the list write-back and the sales currency row below take place.
        if (newMoney != null) {
            double rate = forexReceivedField.getDoubleValue();
            // Example: choosing EUR and typing 1.5 stores 1.5 under "EUR.exchange.rates" before
            // Save is pressed.
            HADataBinder.set(newMoney.getCcCode() + ".exchange.rates", rate);
            supportedCurr.add(newMoney.getCcCode());
            // Replacing the map entry is what makes a later Save write this new rate for the
            // currency.
            ratesMaps.put(newMoney.getCcCode(), rate);
            dModel.addCashLabelInfoCoin("1 " + newMoney.toString() + " (" + newMoney.getCountryName() + ")", rate);

        }
        // Writes the list back, so the added code is included in the stored supported list.
        HADataBinder.setAsCommaList("supported.exchange.currencies", supportedCurr);
        // for default currency
        Money money = UIContext.get().getSalesCurrency();
        dModel.addCashLabelInfoCoin("1 " + money.toString() + " (" + money.getCountryName() + ")", 1.0);
        ratesMaps.put(money.getCcCode(), 1.0);
        // Tells the table that all rows may have changed, so the rows appended above are drawn.
        dModel.fireTableDataChanged();
    }//GEN-LAST:event_updateRateButtonActionPerformed

    /**
     * Writes each supported currency's rate from ratesMaps back to settings, starts the tracking
     * service and closes the form marked as not cancelled.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");
        // Only codes in the stored list are written, so a rate for a currency that was never added
        // through Update Rate is not saved here.
        List<Money> supportedMoneys = Money.filterByCcCode(supportedCurr);
        for (Money currency : supportedMoneys) {
            Double rate = ratesMaps.get(currency.getCcCode());
            // The key format matches the one the constructor reads, so reopening the form shows
            // these values.
            HADataBinder.set(currency.getCcCode() + ".exchange.rates", rate);

        }
        // for default currency
        Money money = UIContext.get().getSalesCurrency();
        // This row label uses only the currency code, unlike the "(country)" labels used elsewhere
        // in this class.
        dModel.addCashLabelInfoCoin("1 " + money.getCcCode(), 1.0);
        ratesMaps.put(money.getCcCode(), 1.0);
        // Starts the tracking service only after all rates have been written to settings.
        UIContext.get().startEvent(new ExchangeRateTrackingService());

        // The flag is set before close so that whoever opened the form can tell Save apart from
        // Cancel.
        setCancelled(false);
        close();


    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Closes without writing any rates. Values already stored by Update Rate are kept.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        setCancelled(true);
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void resetAlButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetAlButtonActionPerformed
        // Empties only the supported code list. The stored "<code>.exchange.rates" values,
        // ratesMaps and the table are left as they are. On the next opening the constructor lists
        // every currency except the sales currency as unsupported with rate 0.
        HADataBinder.setAsCommaList("supported.exchange.currencies", new ArrayList<>());

    }//GEN-LAST:event_resetAlButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel currRatesTablePanel;
    /**
     * Raw JComboBox filled with Money values by initComponents.
     */
    private javax.swing.JComboBox currencyChoice;
    private javax.swing.JLabel currentCurrLabel;
    private javax.swing.JLabel currentCurrLabel1;
    /**
     * Rate input. The update handler reads it with getDoubleValue, and it is reset to zero
     * whenever the currency choice changes.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField forexReceivedField;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JLabel liceseInfoLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JButton resetAlButton;
    private javax.swing.JButton updateRateButton;
    // End of variables declaration//GEN-END:variables
}
