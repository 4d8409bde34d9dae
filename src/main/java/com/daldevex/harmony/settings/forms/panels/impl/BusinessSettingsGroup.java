/*
 * Builds four settings pages as ISettingsGroup implementations: the outer class and three nested
 * static classes. Each one supplies a fixed title, an icon file name and a Fadable form. Each
 * getSettingsForm call creates a new HarmonySettingsPanelBuilder, adds heading, tip and input
 * panels one after another, and returns the builder's getParentbt result. None of the classes has
 * fields, so they share no state and every call builds a separate form. The currency combo box is
 * the only panel with added behaviour: after saving, it also calls HADataBinder.getAsJson and
 * UIContext.updateMoney.
 */
package com.daldevex.harmony.settings.forms.panels.impl;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.settings.forms.panels.CheckboxSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ComboBoxInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.DateRangeFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.DateTimeRangeFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.DecimalInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.HarmonySettingsPanelBuilder;
import com.daldevex.harmony.settings.forms.panels.HeadingInfoSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.ISettingsGroup;
import com.daldevex.harmony.settings.forms.panels.MoneyInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.NumberInputFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsInfoTipPanel;
import com.daldevex.harmony.settings.forms.panels.SettingsKeyType;
import com.daldevex.harmony.settings.forms.panels.TextAreaFieldSettingsPanel;
import com.daldevex.harmony.settings.forms.panels.TextInputFieldSettingsPanel;

/**
 * Sales and tax page. It has no fields, so instances differ only by type and can be created
 * freely.
 */
public class BusinessSettingsGroup implements ISettingsGroup {

	@Override
	public String getTitle() {
		return  "Sales & Tax Settings";
	}

	@Override
	public String getIcon() {
		return "books16.png";
	}

	@Override
	public Fadable getSettingsForm() {

		HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

		// Heading and tip panels are given an empty string where input panels take a dotted
		// settings key. Their text is passed as the second argument.
		ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "VAT and VAT Report Settings"));
		ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Individual products can have customized tax rates. What is set here is used as default. Ensure you check for the individual tax rate of an item if you notice any unusual price points."));
		// This is the only panel on this page that passes SettingsKeyType.DEFAULT explicitly. The
		// other input panels here use constructors without a key type.
		ssp.addSettingsItemTallPanel(new TextInputFieldSettingsPanel("accounting.tax.no", "TAX ID", SettingsKeyType.DEFAULT));
		// The sales and supplier rates use separate keys, so editing one leaves the other alone.
		// Both pass 7.5 as the third argument.
		ssp.addSettingsItemTallPanel(new DecimalInputFieldSettingsPanel("accounting.sales.vat.percent", "Default Sales Tax", 7.5d));
		ssp.addSettingsItemTallPanel(new DecimalInputFieldSettingsPanel("accounting.costprice.vat.percent", "Default Supplier Tax", 7.5d));
		// Same three-argument constructor as the two tax rates above, but with 0 as the number.
		ssp.addSettingsItemTallPanel(new DecimalInputFieldSettingsPanel("accounting.sales.vat.consumption.percent", "Use Consumption Tax",0d));
		ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "When Tax Included is selected, prices you set will not change during checkout. However if you uncheck it, it means prices will add VAT during checkout and you will notice a price bump on your final price"));
		// This checkbox passes true as a third argument. The next two checkboxes use the
		// two-argument constructor.
		ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("accounting.sales.vatincluded", "Tax Included In All Prices", true));
		ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("accounting.sales.switchoffvat", "Display VAT on Receipt"));
		ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("debt.sales.notifydue", "Notify me about debt when owing customer is buying"));

		ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "POS Accounts & Transactions"));
		// Starts the POS block. Each of the following panels is bound to its own key: a
		// reconciliation toggle, a percent rate, a flat-rate toggle and two money amounts.
		ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.enable.posaccounts", "Enable POS reconciliation account"));
		ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Charge back commissions let you set a small rate to help calculate how much you should charge on the POS to help offset other bank charges on your POS"));
		// The decimal panel takes 1 as its number, while the two money panels below take only a
		// key and a label.
		ssp.addSettingsItemTallPanel(new DecimalInputFieldSettingsPanel("policy.cashback.commissions.percent", "Cashback Commissions Rate", 1d));
		ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("policy.cashback.commissions.useflat", "Use flat rate"));
		ssp.addSettingsItemTallPanel(new MoneyInputFieldSettingsPanel("policy.cashback.commissions.value", "Flat charge per cashback"));
		ssp.addSettingsItemTallPanel(new MoneyInputFieldSettingsPanel("policy.cashback.value.max", "Maximum rate before doubling flat charge"));

		ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Business Statements & Reports"));
		ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("business.review.afterlogin", "Display An Inventory Review After Login"));
		ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Please discuss this section with your accountant. Please ignore if you do not intend to extend the software for accounting reports"));
		// Unlike the decimal panels above, this one is built with only a key and a label.
		ssp.addSettingsItemTallPanel(new DecimalInputFieldSettingsPanel("business.tax.percent", "Company Tax Rate (%)"));
		// A date range panel, bound to a key under the accounting.analysis prefix.
		ssp.addSettingsItemTallPanel(new DateRangeFieldSettingsPanel("accounting.analysis.store.range", "Store performance window for products"));
		ssp.addSettingsItemTallPanel(new MoneyInputFieldSettingsPanel("accounting.dividends.advice.rate", "% of Profit Calculated To Post To Dividends Report"));
		// The share count uses a number panel, while the per-share price below it uses a money
		// panel.
		ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("ordinary.shares.units", "Total Ordinary Shares used in Reporting"));
		ssp.addSettingsItemTallPanel(new MoneyInputFieldSettingsPanel("stock.par.value", "Price per Share"));

		// Hands back what the builder assembled, typed as Fadable to satisfy the ISettingsGroup
		// return type.
		return ssp.getParentbt();
	}

	/**
	 * Policy page. Being a static nested class, it holds no reference to an outer
	 * BusinessSettingsGroup instance.
	 */
	public static class BusinessPolicyGroup implements ISettingsGroup {

		@Override
		public String getTitle() {
			return  "Policy Settings";
		}

		@Override
		public String getIcon() {
			return "thumbs_up16.png";
		}

		@Override
		public Fadable getSettingsForm() {

			// A new builder per call, as on the other pages, so this form is built independently
			// of the others.
			HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();
	
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Business Arrival/Closing Timing Policy"));	
			// Four date-time range panels, each with its own key, for workday and weekend opening
			// and closing. Renaming a key here changes which stored value the panel is bound to.
			ssp.addSettingsItemTallPanel(new DateTimeRangeFieldSettingsPanel("admin.policy.sales.dailyopening", "Business (Work Days) Opening Time"));
			ssp.addSettingsItemTallPanel(new DateTimeRangeFieldSettingsPanel("admin.policy.sales.weekendopening", "Business (Weekend) Opening Time"));
			ssp.addSettingsItemTallPanel(new DateTimeRangeFieldSettingsPanel("admin.policy.sales.dailyclosing", "Business (Work Days) Closing Time"));
			ssp.addSettingsItemTallPanel(new DateTimeRangeFieldSettingsPanel("admin.policy.sales.weekendclosing", "Business (Weekend) Closing Time"));
	
	       ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Inactivity Settings (Idle User Settings)"));	
	       ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("business.policy.user.inactivity.enable", "Enable Auto Logout User When Idle"));		
			// A number panel given the DEFAULT key type and the number 15, in the same argument
			// order as the transfer and sync-frequency panels on the cloud page.
			ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("business.policy.user.inactivity.period", "Idle User Auto Logout Duration in Minutes",SettingsKeyType.DEFAULT,15));	
			
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Other Closing Day Options"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("policy.closing.dayreport.autoprint", "Print end of day report automatically"));
			// The two refusal checkboxes use separate keys, one for closing time and one for
			// opening time.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.refuse.sales.beyondclosing", "Prevent Invoicing After Closing Time (Except Admin)"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.refuse.sales.beforeopening", "Prevent Invoicing Before Opening Time (Except Admin)"));

			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Backup/Sync Policies"));
			// Passes true as the third argument, like the tax-included checkbox on the sales page.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.enforce.backup", "Enforce Cloud Backup On Exit", true));

			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Sales/Invoice Policies"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.permit.discount.beyondvariance", "Permit Any Discounts for items"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.invoice.require.approval", "Invoice requires approval before printing"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.permit.bulkdiscount.wholesalers", "Bulk prices apply to only wholesale type customers"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.sales.enable.deepaudit", "Sales staff requires authorization to remove from outgoing"));

			// Part payment and returns are plain checkboxes. The return duration below is a date
			// range panel bound to a key that extends the returns key with .duration.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.permit.partpayment", "Permit Part Payments For Sales"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("admin.policy.permit.returnofsales", "Permit Item Returns"));
			ssp.addSettingsItemTallPanel(new DateRangeFieldSettingsPanel("admin.policy.permit.returnofsales.duration", "Disable Return of an Item after"));
			
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Connected Devices"));
			// The text area is given an empty label. The heading added just above carries the
			// section title.
			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("connected_devices", ""));
	
			// Like the returns pair, the checkbox key limit.backdate is followed by a date range
			// panel whose key adds .range.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("limit.backdate", "Limit Quary Of Sales"));
			ssp.addSettingsItemTallPanel(new DateRangeFieldSettingsPanel("limit.backdate.range", "Max. no of months that queries can capture"));

			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Policy Notes"));
			// Each policy note gets its own text area and key: all customers, deposits and part
			// payment.
			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("policy.notes.allcustomers",
					"General Policy Note/Terms To Customers Buying Items (Printed At Receipt Footer)"));

			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("policy.notes.deposits",
					"General Policy Note/Terms To Reserving Items Using Deposit"));

			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("policy.notes.partpayment",
					"General Policy Note/Terms To Paying Partly For Items"));

			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "KYC Area Survey List"));
			// The label asks for a comma-separated list. As far as this code shows, the panel is
			// given only a key and a label.
			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("policy.survey.customer.areas", 
					"Add Regions being tracked for customers for area analysis (Seperate with Comma(,) e.g. place A, place B)"));

			return ssp.getParentbt();
		}
	}

	/**
	 * Page titled "Advanced & More". It covers currency, invoice print templates and daily report
	 * lists.
	 */
	public static class LoyaltyCardSettingsGroup implements ISettingsGroup {

		@Override
		public String getTitle() {
			return  "Advanced & More";
		}

		@Override
		public String getIcon() {
			return "loyalty16.png";
		}

		@Override
		public Fadable getSettingsForm() {

			HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();

			// Money.values() gives every constant of the Money type in declaration order. The
			// array becomes the combo box's choices, so the option order follows that declaration.
			Money [] m = Money.values();
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Country and Currency"));	
			ssp.addSettingsItemTallPanel(new SettingsInfoTipPanel("", "Changing your Country and Currency may immediately impact your reports and introduce in-accuracy to your sales. Only change currency at the inception stage of your operations"));	
			// An anonymous subclass overrides saveKey so that a currency save triggers extra steps
			// after the base save.
			ssp.addSettingsItemTallPanel(new ComboBoxInputFieldSettingsPanel("object.inventory.currency.trade", "Default Store Country/Currency", m) {
				@Override
				public void saveKey() {
					// The base save runs first, so the two calls below come after it.
					super.saveKey();
					
					// Uses the same key literal as the panel above. If that key is renamed, this
					// string must be renamed with it.
					HADataBinder.getAsJson("object.inventory.currency.trade");
					// UIContext.get() returns a context object. updateMoney is then invoked on it
					// after every call to this saveKey.
					UIContext.get().updateMoney();
				}
			
			});
			
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Invoice Printing"));	
			// Two separate template keys, one for each logo header layout, each in its own text
			// area.
			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("settings.invoice.printing.template", "Invoice Printing Configuration - with Full Logo Header"));
			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("settings.invoice.printing.template.normal", "Invoice Printing Configuration - with Left Top Corner Logo Header"));

			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Daily Reports Handlers"));	
			// The only panel in this document that uses SettingsKeyType.USER_BASED.
			ssp.addSettingsItemTallPanel(new TextAreaFieldSettingsPanel("cloud.report.modlist1", "Reports included in daily report email", SettingsKeyType.USER_BASED));
			
			return ssp.getParentbt();
		}		
	}
	
	/**
	 * Cloud services page. It groups sync and remote-tracking options under five headings.
	 */
	public static class ServicesCustomizationSettingsGroup implements ISettingsGroup {

		@Override
		public String getTitle() {
			return  "Cloud Services";
		}

		@Override
		public String getIcon() {
			return "cloud_sync16.png";
		}

		@Override
		public Fadable getSettingsForm() {
			
			// Built the same way as the other pages: a new builder, panels added in sequence, and
			// the builder's getParentbt result returned.
			HarmonySettingsPanelBuilder ssp = new HarmonySettingsPanelBuilder();
			
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Remote Order/Stocker Tracking"));	
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.ecart.sync.enabled", "Track cloud and app sales/orders automatically"));	
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.ecart.enforce.central.checkout", "Guarantee consistent inventory for online orders"));			
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("remote.sales.require.approval", "Sales remotely posted needs to be confirmed locally first"));
			// From here on, many checkboxes pass an explicit true or false as the third argument,
			// while some use the two-argument constructor.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.outofstock.emailalerts", "Send Email when items goes out of stock", false));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.sms.spike.service", "Enable SMS Spike Integration (needed for SMS)", true));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.staff.credential.sync", "Enable Staff Credentials Cloud Sync", false));
			
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Inventory Sync Settings"));
			// Full initial sync and the real-time syncs for items, categories and suppliers each
			// have their own key, so each can be set independently.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.full.stocksync", "Enable Full Initial Inventory Sync", false));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.background.sync", "Enable Real-time Inventory Sync", false));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.background.category.sync", "Enable Real-time Inventory Category Sync", false));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.background.supplier.sync", "Enable Real-time Inventory Supplier Sync", false));
			
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Inventory Transfer Sync Settings"));		
			// The two transfer checkboxes use sibling keys ending in accept.auto and addup.auto,
			// with true and false as their third arguments.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("policy.transfers.online.accept.auto",
					"Automatically track new stock transfers from cloud", true));	
			
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("policy.transfers.online.addup.auto",
					"Automatically accept stock transfers from the cloud", false));	

			// The number panel gets the DEFAULT key type and the number 7, matching the day count
			// named in its label.
			ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("policy.transfer.expire.period",
					"Ignore processing transfers older than (in days)", SettingsKeyType.DEFAULT, 7));	
			
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.remote.price.change.approve", "Requires local approval before effecting remote inventory changes", false));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("auto.sync.service.online", "Enable Download of new service items"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.remote.price.change", "Track Change Requests From Cloud and Effect Locally"));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.alertoneverychange", "Popup a notice each time changes are received from cloud"));

			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Sales Sync Settings"));	
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.invoice.instant.sync",
					"Sync Sales Record Immediately (could slow down cashier)", true));	
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.sync.process.local.sys",
					"(Not Server?), Allow Cloud Sync From Here",
					SettingsKeyType.POINT_BASED, false));		
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("sales.report.autosync.enabled",
					"Enable Real-time Sales Cloud Sync", true));
			// The number panel gets the DEFAULT key type and 60, matching the minutes unit named
			// in its label.
			ssp.addSettingsItemTallPanel(new NumberInputFieldSettingsPanel("sales.sync.time.rate",
					"Real-time Sales Cloud Sync Frequency in Minutes", SettingsKeyType.DEFAULT, 60));	
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.report.income.statement",
					"Enable Daily Income Statement Sync", true));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.sales.report.due.jobs",
					"Enable Notification for Sales with due delivery", false));			
	
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "Customer Info Sync Settings"));
			// This checkbox uses the two-argument constructor, while the upload checkbox after it
			// passes false.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("customer.omnichannel.sync.enabled",
					"Enable Real-time Customer Download From Other Connected Stores"));	
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("enable.inventory.background.customer.sync",
					"Enable Real-time Customer Data Cloud Upload", false));
			
			ssp.addSettingsItemTallPanel(new HeadingInfoSettingsPanel("", "General Sync Settings"));
			// The three general sync checkboxes each pass false as their third argument.
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("auto.cloud.at.closing.hour",
					"Upload Backup to Cloud Automatically (Max 50MB backup size)", false));		
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("auto.sync.store.logos",
					"Download Store Logos Automatically", false));
			ssp.addSettingsItemTallPanel(new CheckboxSettingsPanel("auto.sync.other.connected.stores",
					"Automatically Connect With Remote Store Branches", false));		

			// Returns the assembled cloud services form, the same way as the other three pages.
			return ssp.getParentbt();
		}
	}
	
}
