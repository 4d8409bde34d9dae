/*
 * Loads currency exchange rates from configuration into the shared ExchangeRateMap when the plug
 * runs. If no currency list is configured it scans every Money value, keeps those with a positive
 * configured rate and saves their codes, so later runs read only that list. The sales currency is
 * set to 1 after either branch.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ExchangeRateMap;

import java.util.List;

import javax.swing.ImageIcon;

public class ExchangeRateTrackingService extends AbstractSpikeActivityPlug {

    public ExchangeRateTrackingService() {
        super("Exchange Rate Monitor");
        setMessage("Monitoring Exchange Rates...");
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {

        setStarted(true);

        setMessage("Activating Monitors...");

        List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");

        Money salesCurrency = UIContext.get().getSalesCurrency();

        if (supportedCurr.isEmpty()) {
            Money moneys[] = Money.values();
            for (Money money : moneys) {
                // 1 is passed as the default rate; only values above 0 are loaded, so a rate of 0
                // or less leaves that code out of both the map and the saved list.
                Double rate = HADataBinder.getDouble(money.getCcCode() + ".exchange.rates", 1D);
                if (rate > 0) {
                    supportedCurr.add(money.getCcCode());
                    ExchangeRateMap.getInstance().addItem(money.getCcCode(), rate);

                    System.out.println("Loading exchange for : " + money.toFullString() + " - " + rate);
                }
            }
            // Set after the loop so the sales currency's rate is 1 even when configuration gave it
            // another value.
            ExchangeRateMap.getInstance().addItem(salesCurrency.getCcCode(), 1D);
            // Saving the collected codes makes the next run take the else branch.
            HADataBinder.setAsCommaList("supported.exchange.currencies", supportedCurr);
        } else {
            // Only Money values whose codes appear in the configured list are loaded here.
            List<Money> moneyList = Money.filterByCcCode(supportedCurr);
            for (Money money : moneyList) {
                Double rate = HADataBinder.getDouble(money.getCcCode() + ".exchange.rates", (Double) 1D);
                if (rate > 0) {
                    ExchangeRateMap.getInstance().addItem(money.getCcCode(), rate);

                    System.out.println("Loading exchange for : " + money.toFullString() + " - " + rate);
                }
            }
                ExchangeRateMap.getInstance().addItem(salesCurrency.getCcCode(), 1D);
        }

        // This only logs the time six hours ahead; nothing here waits before marking the run
        // complete.
        System.out.println("Pausing Rates for 6 hours..." + CommonDateUtils.nextNHours(6));
        setComplete(true);

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cash32.png");
    }

}
