/*
 * An admin-only action that asks for confirmation and a date range, fetches the zipped sales data
 * for this licence from the cloud, and posts each sale found in it to the local store.
 * initRootElements must run first, because it sets the document, the root, the namespace and the
 * source attributes that loadSalesDOMList and the posting loop read. Each sale element is posted
 * through its own CloudSalesTransactionBuilder. A posted sale is marked as synced, and a failed
 * one adds its items, barcodes and id to the error lists. The recovered sales are then shown in a
 * sales ledger view, followed by error dialogs when any sale failed fatally.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.EmptyPlug;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTextAreaInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MigrationMinimalViewInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Recovers the sales of a chosen date range from the cloud and posts them to the local store,
 * then shows the recovered sales and any items, barcodes and sales that failed to post.
 */
@UIRole(roleName=KeyType.ADMIN_KEY)
public class ImportMigratedSalesDataFromCloudAction extends HAExtendedUIPluginAction {

	public ImportMigratedSalesDataFromCloudAction() {
		super(L.say("Recover Sales from Cloud...",""), "cloud32.png");
		// Marked as long-running because it downloads data and posts sales one by one.
		setLongRunningProcess(true);
	}


	/**
	 * Reset and filled by initRootElements on each run, so a failed parse leaves them null and
	 * does not reuse a tree from an earlier run.
	 */
	private Document document = null;
	private Element root = null;
	/**
	 * The namespace declared with the "dos" prefix on the root, used for every child lookup,
	 * including inside each builder.
	 */
	private Namespace namespace;


	/**
	 * The "sourceStoreId" root attribute, or empty when the attribute is absent. Here it is only
	 * logged.
	 */
	private String sourceShopId2;


	/**
	 * The "sourcePushPIN" root attribute, or empty when the attribute is absent. It is passed to
	 * every transaction builder.
	 */
	private String sourceShopPushCode;
	
	/**
	 * Parse and IO errors are only logged and leave root null; performAction then tells the user
	 * and posts nothing.
	 */
	private void initRootElements(StringReader xmlFile) {
		document = null;
		root = null;
		try {
			SAXBuilder builder = new SAXBuilder();
			// no external entities or DTDs are resolved from the downloaded data
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = builder.build(xmlFile);
			root = document.getRootElement();
			namespace = root.getNamespace("dos");
			Attribute sourceStoreIdAtt = root.getAttribute("sourceStoreId");
			sourceShopId2 = (sourceStoreIdAtt == null) ? "" : sourceStoreIdAtt.getValue();
			Attribute sourceStorePushAtt = root.getAttribute("sourcePushPIN");
			sourceShopPushCode = (sourceStorePushAtt == null) ? "" : sourceStorePushAtt.getValue();
			Global.log(this, "Store ID: " + sourceShopId2);
			Global.log(this, "Store Code: " + sourceShopPushCode);
		} catch (JDOMException jDOMException) {
			Global.log(this, jDOMException);
		} catch (IOException iOException) {
			Global.log(this, iOException);
		}
	}





	private List<Element> loadSalesDOMList() {
		try {
			// Any exception, including a null root, gives an empty list, so the loop then posts
			// nothing.
			return root.getChildren("sales", namespace);
		} catch (Exception jDOMException) {
			jDOMException.printStackTrace();
			return new ArrayList<Element>();
		}
	}

	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		boolean ok = ops.askBeforeContinue(L.say("Note: This operation should only be used when some sales need to be recovered from the cloud to local store account","") , "Yes, Continue", "No, Cancel");
		if(ok){
			DateDimension date = ops.askForDateRange();
			// A null range means the user gave no dates, and nothing is fetched.
			if(date!=null){

				HarmonySyncAPIConnector service = UIContext.get().getApiConnect();
				
				Date startDate = date.getStartDate();
				Date endDate = date.getEndDate();
				
				LINT license = UIContext.get().getLicense();
				// The licence code is sent as the store id for the cloud request.
				String storeId = license.getLicenseCode();
				SpikeResponseMap resp = service.getSalesDataFromCloud(storeId, startDate, endDate);
				
				
				
				// These four lists are filled by the loop below and are shown only after every
				// element has been processed.
				List<ShopItemView> errorItemsList = new ArrayList<ShopItemView>();

				List<String> errorSalesIds = new ArrayList<String>();
				
				List<String> errorBarcodesIds = new ArrayList<String>();
				
				List<Sales> itemsSold = new ArrayList<Sales>();


				if(resp.isSuccess()){
					String posted = resp.getUnzipBinaryDataToString();
					initRootElements(new StringReader(posted));
					ops.putMessage("Building Business Data For Records...");
					
					// The received text is saved before the root check, so it is kept even when it
					// cannot be parsed.
					CommonFileUtils.saveStringToTempFile(new File("mart2.shbml"), posted);
					if(root == null){
						ops.notifyAndContinue(L.say("Unable to read the sales data received from the cloud.",""));
						return;
					}
					
					List<Element> salesElements = loadSalesDOMList();
					int total = salesElements.size();
					int current=0;
					for (Element saleElement : salesElements) {
						current++;

						// Reports progress as current of total, for example 3 of 40.
						ops.putMessage("Processing...",total,current);

						// A fresh builder for each element keeps its issues, error items and error
						// barcodes separate for each sale.
						CloudSalesTransactionBuilder builder = new CloudSalesTransactionBuilder(new EmptyPlug(""), sourceShopPushCode ,saleElement , namespace);
						Sales sale = builder.createSalesTransaction();
						if(sale!=null){
							itemsSold.add(sale);
							// Marks the posted sale as synced online by its id, right after it is
							// created.
							DefaultPropertyWriteUpdateOperation syncedUpdate = new DefaultPropertyWriteUpdateOperation(sale, sale.getId(), "synchedOnline",true);
							syncedUpdate.operate();

							System.out.println("Sold: " +sale);
						}else{//the sale could not be posted
							// Only fatal failures are added to the error lists. A non-fatal
							// failure is only printed.
							if(builder.isFatalIssues()){ 

								
								errorSalesIds.add(builder.getTransactIdStr());
								
								errorItemsList.addAll(builder.getErrorItemsList());
								
								errorBarcodesIds.addAll( builder.getErrorBarcodes());
							}
							System.out.println("Error, could not post an online sale: >>>> "+builder.getIssues());
						}
					}

					System.out.println("itemsSold: "+itemsSold.size());
					NiceDialogInteractionManager.alertInfo(L.say("Recovered #1 sales items", itemsSold.size()));
					

					// An anonymous ledger plugin that shows the in-memory list of recovered sales
					// instead of loading its own data.
					ShopSalesLedgerHAPlugin plugin = new ShopSalesLedgerHAPlugin(){

						@Override
						public AbstractDataManagementTableModel<Sales> lazyLoadDataTableModel() {
							return new SalesAccountTableModel(itemsSold);
						}
					};
					HAGenericApplicationViewComponent<Sales> shopIncApp = new  HAGenericApplicationViewComponent<Sales>();
					shopIncApp.configurePlugin(plugin);

					ops.openInMainPanel(this, shopIncApp );
					
					
					// The error dialogs appear only when some sale failed fatally. They show, in
					// turn, the affected items table, the unmatched barcodes and the failed sale
					// ids, and each one waits to be closed.
					if(!errorSalesIds.isEmpty()){
						
						GenericInventoryTableModel errgmodel = new GenericInventoryTableModel(errorItemsList);
						errgmodel.setInventoryModelEngine(new MigrationMinimalViewInventoryModelEngine());
						TableReportPlainPanel errplainAffectedTable = new TableReportPlainPanel(errgmodel, true, true);
						errplainAffectedTable.setTableTitle(L.say("Items That Failed Volume Integrity Test During Import. Pls Re-Audit",""));
						
						ops.viewDataBeforeContinue(errplainAffectedTable, 1020, 740, false);
						
						
						SimpleTextAreaInputField barcodeinarea = new SimpleTextAreaInputField();
						barcodeinarea.setQuestion("The Following Item Barcodes were not found from local processing");
						barcodeinarea.setInitial(errorBarcodesIds.toString());
						
						ops.viewDataBeforeContinue(barcodeinarea, 400, 400,false);
						
						System.out.println("salesFailedIds: " +errorSalesIds);
						
						
						SimpleTextAreaInputField inarea = new SimpleTextAreaInputField();
						inarea.setQuestion("The Following Sales ID from Cloud has failed to post");
						inarea.setInitial(errorSalesIds.toString());
						
						ops.viewDataBeforeContinue(inarea, 400, 400,false);
						System.out.println("salesFailedIds: " +errorSalesIds);
					}

				}else{
					ops.notifyAndContinue(L.say("Unable to complete this cloud sync process. #1", resp.getMessage()));
				}

			}
		}
	}


}
