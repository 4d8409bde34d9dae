/*
 * Parses a Harmony 1.0 delegate XML file and queues the parsed items for saving. Each "item"
 * element in the webshunt namespace is copied field by field into a Version1DelegateBean. That
 * bean is wrapped in an AbstractRemoteDelegateItemImportProvider along with the delegate settings
 * and a supplier tied to the license's account email, and the entered quantities are summed. After
 * the last item, the total goes into the settings and a DelegateImportSavingPlug is added at the
 * bottom of the executor. Any exception instead logs the error and sets a failure message.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.inventory.delegation.Version1DelegateBean;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;

import ha.lang.L;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Support for Harmony 1.0 delegate import.
 */
public class ImportConvertHarmonyOneDelegatesToDataProviderAction extends
		AbstractSpikeActivityPlug {
	private Document document = null;
	private Element root = null;
	private Namespace namespace;
	private File finput;
	/**
	 * Filled by computeUpdate and handed to the saving plug; getDelegates returns a copy of it.
	 */
	private List<AbstractRemoteDelegateItemImportProvider> delegates;
	private DelegateSettings h1Set;
	private GenericInventoryTableModel tModel;
	private boolean migrating;

	public ImportConvertHarmonyOneDelegatesToDataProviderAction(
			File xmlFile, DelegateSettings h1Set,
			GenericInventoryTableModel tModel, boolean migrating) {
		this.finput = xmlFile;
		this.h1Set = h1Set;
		this.migrating = migrating;
		this.tModel = tModel;
		delegates = new LinkedList<AbstractRemoteDelegateItemImportProvider>();
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int row,int col) throws Exception {
		setStarted(true);
		try {

			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities from the imported file
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			document = builder.build(finput);
			root = document.getRootElement();
			namespace = root.getNamespace("http://xml.daldevex.org/schema/webshunt");
			List<Element> elList = root.getChildren("item", namespace);
			// i counts processed items from 1, so with three item elements the progress reads 1, 2
			// and 3 out of a total of 3.
			int i = 0;
			setProcessStartIndex(0);
			setProcessTotalIndex(elList.size());

			// The email is lower-cased before the lookup, so the supplier match does not depend on
			// the letter case of the license email.
			LoadOrCreateSupplierByEmailOperation locre = new LoadOrCreateSupplierByEmailOperation(
					UIContext.get().getLicense().getAccountEmail()
							.toLowerCase());
			Supplier supplier = locre.operate();
			Double totalQty = 0D;
			for (Object object : elList) {
				// Refreshes this plug's own cell in the feedback table once per item, so progress
				// shows while the loop runs.
				executorModel.getPlugEventFeedbackModel().fireTableCellUpdated(row, col);
				i++;
				setProcessCurrentIndex(i);
				setMessage(L
						.say("Processing Delegates: Currently Processing Item No #1",
								i));
				// Load up H1.0 Prop
				Version1DelegateBean db = new Version1DelegateBean();
				Element index = ((Element) object).getChild("index", namespace);
				if (index != null) {
					// A non-numeric index throws NumberFormatException, which the outer catch
					// turns into the failure message for the whole file.
					db.setIndex(Integer.parseInt(index.getTextTrim()));
				} else {
					db.setIndex(0);
				}

				Element itemID = ((Element) object)
						.getChild("itemID", namespace);

				if (itemID != null) {
					db.setItemID(itemID.getTextTrim());
				} else {
					db.setItemID("");
				}

				Element barcode = ((Element) object).getChild("barcode", namespace);
				if (barcode != null) {
					db.setBarcode(barcode.getTextTrim());
				} else {
					db.setBarcode("");
				}

				Element mbarcode = ((Element) object).getChild("mbarcode", namespace);
				if (mbarcode != null) {
					db.setMbarcode(mbarcode.getTextTrim());
				} else {
					db.setMbarcode("");
				}

				Element human = ((Element) object).getChild("human", namespace);
				if (human != null) {
					// The parser has already decoded one level of entities, so any "&amp;" left
					// here was escaped twice in the file and is reduced to "&".
					db.setHuman(human.getTextTrim().replaceAll("&amp;", "&"));
				} else {
					db.setHuman("");
				}

				// Unlike index, barcode or shelf, the elements from type through fromStore have no
				// fallback: when one is absent, getChild returns null, the dereference throws, and
				// the catch ends the import.
				Element type = ((Element) object).getChild("type", namespace);
				db.setType(type.getTextTrim().replaceAll("&amp;", "&"));

				Element label = ((Element) object).getChild("label", namespace);
				db.setLabel(label.getTextTrim().replaceAll("&amp;", "&"));

				Element style = ((Element) object).getChild("style", namespace);
				db.setStyle(style.getTextTrim().replaceAll("&amp;", "&"));

				Element size = ((Element) object).getChild("size", namespace);
				db.setSize(size.getTextTrim().replaceAll("&amp;", "&"));

				Element qty = ((Element) object).getChild("qty", namespace);

				db.setQty(qty.getTextTrim());

				Element price = ((Element) object).getChild("price", namespace);

				db.setPrice(price.getTextTrim());

				// Cost Price
				Element cprice = ((Element) object).getChild("cprice", namespace);
				if (cprice != null) {
					db.setCprice(cprice.getTextTrim());
				} else {
					// A missing cost price defaults to the string "0" rather than to an empty
					// string.
					db.setCprice("0");
				}

				Element shelf = ((Element) object).getChild("shelf", namespace);
				if (shelf != null) {
					db.setShelf(shelf.getTextTrim());
				} else {
					db.setShelf("");
				}

				Element discount = ((Element) object).getChild("discount",
						namespace);

				db.setDiscount(discount.getTextTrim());

				Element cdate = ((Element) object).getChild("cdate", namespace);

				db.setCdate(cdate.getTextTrim());

				Element fromStore = ((Element) object).getChild("fromStore",
						namespace);

				db.setFromStore(fromStore.getTextTrim().replaceAll("&amp;", "&"));

				db.setMigration(migrating);

				// Each provider adds its getQtyEntered to totalQty; for items entered as 2 and 5,
				// the total ends at 7.
				AbstractRemoteDelegateItemImportProvider harmony1Data = new AbstractRemoteDelegateItemImportProvider(
						db, h1Set, supplier);
				delegates.add(harmony1Data);
				totalQty += harmony1Data.getQtyEntered();
			}
			setMessage(L.say("Delegete Processing Complete",""));
			h1Set.setTotalItemCount(totalQty);
			// The saving plug is created only after every item has parsed, so a failure partway
			// through queues nothing for saving.
			DelegateImportSavingPlug dd = new DelegateImportSavingPlug(tModel,
					delegates, h1Set);
			dd.setIgnoreAccess(true);
			executorModel.addEventPlugAtBottom(dd);

		} catch (Exception ex) {
			Global.log(this, ex);
			setMessage(L.say(
					"Unable To Import The Delegates Due To Errors During Delegate File Processing",""));
		}
		// Runs after both the normal path and the catch, so the plug is always marked complete and
		// removeFromEventView is always called.
		setComplete(true);
		removeFromEventView(1);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("delegates32.png");
	}

	public void buildDocument() throws Exception {

	}

	/**
	 * @return the delegates
	 */
	public List<AbstractRemoteDelegateItemImportProvider> getDelegates() {
		// Returns a new list, so callers cannot change this plug's own collection through it.
		return new LinkedList<AbstractRemoteDelegateItemImportProvider>(
				delegates);
	}

	public static void main(String args[]) {
		try {
			File f = new File("delegates.xml");

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
