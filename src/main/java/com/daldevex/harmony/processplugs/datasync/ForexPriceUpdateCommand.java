/*
 * Handles the FOREX_UPDATE cloud command by parsing its metadata into currency codes and rate
 * strings and storing each parsed rate as a setting through HADataBinder. It answers with a
 * success response, or with a failure as soon as a rate does not parse.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Map;
import java.util.Set;

/**
 *
 *
 * updates forex rates
 *
 */
public class ForexPriceUpdateCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {

        return "FOREX_UPDATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) {
        //set value into the ccurrenncy rate.

        Map<String, String> ratesMaps = MadexParserUtils.stringToHashTable(commandPacket.getCommandMetaData());
        // With no parsed map nothing is stored, yet success is still returned.
        if (ratesMaps != null) {
            Set<String> rateSet = ratesMaps.keySet();
            for (String ccCode : rateSet) {

                try {
                    Money newMoney = Money.findByCode(ccCode);
                    String rateValue = ratesMaps.get(ccCode);
                    double rate = Double.parseDouble(rateValue);
                    // The key uses the code Money reports, so rate text 1.25 for a currency whose
                    // code is USD is stored as 1.25 under USD.exchange.rates.
                    HADataBinder.set(newMoney.getCcCode() + ".exchange.rates", rate);

                } catch (java.lang.NumberFormatException numberFormatException) {
                    // Rates stored before the bad value stay stored; the remaining entries are not
                    // processed.
                    return new CloudCommandResponse(false, "ERROR VALUE", commandPacket);

                }

            }
        }

        return new CloudCommandResponse(true, "FOREX RATES UPDATED", commandPacket);
    }

}
