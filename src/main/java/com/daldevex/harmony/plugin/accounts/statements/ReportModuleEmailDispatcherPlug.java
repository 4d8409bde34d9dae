/*
 * Emails business reports covering whole days to the store's admin addresses, and then to each
 * user holding the sales-report role, as a background activity plug. computeUpdate builds one
 * deduplicated admin recipient list. For the admins and for each role user, it sends either the
 * module ids saved under "cloud.report.modlist1" or, when that list is missing or empty, the
 * registry's default email modules. Both sendModule overloads share an hourly marker stored
 * through HADataBinder, so each report is sent at most once per hour unless manualPush is set. Any
 * send that does not return true switches the closing status message to the "with errors" wording.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.reports.TagsListPack;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;

public class ReportModuleEmailDispatcherPlug extends AbstractSpikeActivityPlug {
        /**
         * When true, the hourly hasRun marker is ignored and every report is sent again.
         */
        private boolean manualPush;
	private final Date start;
	private final Date end;
	
	
	public ReportModuleEmailDispatcherPlug(boolean manualPush,  Date start, Date end) {
		super(false);
		this.manualPush=manualPush;
		
		// Widens the range to full days: start moves to the beginning of its day and end to the
		// end of its day, so passing the same date twice covers that whole day.
		this.start=CommonDateUtils.beginningOfTheDayFromMidnight(start);
		this.end=CommonDateUtils.endOfThisDateAtMidnight(end);
	}
 
	@Override
		public String getEventName() {
		return "Business Report Email Dispatch";
	}
 

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
                                  int row, int col) throws Exception {
		
		setStarted(true); 
		
		setMessage("Collecting reports from periodic operations...");
		HarmonyWebService web = UIContext.get().getHarmonyService();
		LINT license = UIContext.get().getLicense();
		String adminemail = license.getAccountEmail(); 
		UserKeys adminuser = new LoadAdminUserOperation().operate();
		// The TreeSet drops a repeat when the license account email equals the admin user's email,
		// so two identical addresses produce a single entry in adminEmails.
		Set<String> adminemaillist = new TreeSet<String>();
		adminemaillist.add(adminemail);
		adminemaillist.add(adminuser.getEmailAddress());
		
		String adminEmails=CommonDataUtils.commaSeparateList(new ArrayList<String>(adminemaillist));
		
		setMessage("Prepared to send to emails...."+adminEmails);
		 
		ReportModuleRegistry reg = ReportModuleRegistry.get(); 
		// Defaults to true, which selects the short three-module default set from the registry.
		Boolean basic = HADataBinder.getBool("store.reports.email.basic", true);
		String emailjsonforadmin = (String) HADataBinder.getAsJson("cloud.report.modlist1");
		TagsListPack emailReportListadmin = new Gson().fromJson(emailjsonforadmin, TagsListPack.class);
                boolean combined=true;
                // Collects failures across every send; once true it stays true for the rest of the
                // run.
                boolean error=false;
                
                if(emailReportListadmin!=null && !emailReportListadmin.getReportModules().isEmpty()){
                    List<String> modulesx = emailReportListadmin.getReportModules();
                    for (String moduleid : modulesx) { 
                            // Unknown ids do not fail, because loadTweak falls back to a general
                            // info module.
                            ReportingModule module = ReportModuleRegistry.get().loadTweak(moduleid);
                            ReportDataBundle reportBundle=new ReportDataBundle(module, start, end, adminuser); 
                            System.out.println("Sending out saved emails..."+module);
                            // sendModule sits on the left of the OR so that it runs on every pass;
                            // if error came first, the OR would short-circuit and stop sending
                            // once any failure had been recorded.
                            error=!sendModule(reportBundle, adminEmails, license) || error;
                    }
                
                }else{
                    List<ReportingModule> modules = reg.getDefaultModulesForEmailAdminUser(basic);
                    for (ReportingModule module : modules) { 
                            ReportDataBundle reportBundle=new ReportDataBundle(module, start, end, adminuser); 
                            System.out.println("Sending out saved emails..."+module);
                            error=!sendModule(reportBundle, adminEmails, license) || error;
                            System.out.println("Sending out saved emails..."+error);
                    }
                }
		
		// Each user with this role gets reports built for that user and sent only to that user's
		// own email.
		List<UserKeys> users = new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_access_sales_reports").operate();
		for (UserKeys user : users) {
			// Reads the module list saved for this user, not the admin's list read above.
			String emailjson = HADataBinder.getAsJsonByUserForUser("cloud.report.modlist1",user);
			System.out.println("emailjson JSON: "+ emailjson);
			TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
			System.out.println("emailjson emailReportList: "+ emailReportList);
			String useremail = user.getEmailAddress();  
                        if(emailReportList!=null && !emailReportList.getReportModules().isEmpty()){
                            List<String> modulesx = emailReportList.getReportModules();
                            for (String moduleid : modulesx) { 
                                    ReportingModule module = ReportModuleRegistry.get().loadTweak(moduleid);
                                    // This overload builds the bundle with this user rather than
                                    // the admin user.
                                    error=!sendModule(module,web,user,useremail, license) || error;
                            }

                        }else{
                            List<ReportingModule> modules = reg.getDefaultModulesForEmailAdminUser(basic);
                            for (ReportingModule module : modules) {
                                System.out.println("Sending out saved emails..."+module);
                                 error=!sendModule(module,web,user,useremail, license) || error;
                                 System.out.println("Sending out saved emails..."+error);
                            }
                        }

		}
		// A report skipped as already sent this hour also leaves error true, because sendModule
		// returns false in that case.
		if(error){
		setMessage("Completed email reporting for yesterdays sales but with errors.");
		}
		else{
		setMessage("Completed email reporting for yesterdays sales.");
		}
		setComplete(true);
		removeFromEventView(5);
	}

	/**
	 * Returns true only when the API reports success; a skip for an hour already marked, or a
	 * failed response, returns false.
	 */
	private boolean sendModule(ReportDataBundle reportBundle,String emails, LINT license) {
		System.out.println("Sending out "+reportBundle+" reports");
		HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
		
		System.out.println("Building...Report..." + reportBundle.getReportTitle());
		// a report is sent at most once per hour unless pushed manually
		String keytag = CommonDateUtils.formatDateNG(new Date(),"yyyyMMddHH")+"-"+reportBundle.getReportType();
		
			Boolean hasrun = Boolean.FALSE;
			if (keytag != null) hasrun = HADataBinder.getBool(getPlugName()+"-hasRun-" + keytag, Boolean.FALSE);

			// The marker is checked before sending and written only after success, so a failed
			// send can be retried within the same hour.
			if (hasrun && !manualPush) {
				setMessage(L.say("Email Report Already Sent", ""));
				System.out.println("Already Sent out email report for .... " + keytag);
			}else{
		
				setMessage("Sending reports now for "+reportBundle.getReportTitle());
				System.out.println("Buffer: "+reportBundle);
				SpikeResponseMap resp=api.sendStoreBusinessReport(reportBundle,license,  emails);
				Boolean success = resp.getBoolStatus();
				System.out.println("Email Response: "+resp);

				if(success){
					//update table for last sync
					HADataBinder.set(getPlugName()+"-hasRun-" + keytag, Boolean.TRUE);
					setMessage(L.say("Email Report Successfully Sent To Destination", ""));
					
					System.out.println("Sent out email report for .... " + keytag);
						
					return true;
				}

			}
			
		return false;
	}
        
        /**
         * Mirrors the bundle overload, except that the hourly key uses the module's report key and
         * the bundle is built only when a send actually happens.
         */
        private boolean sendModule(ReportingModule module,HarmonyWebService web, UserKeys user,String emails, LINT license) {
		System.out.println("Sending out "+module+" reports");
		HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
		
		System.out.println("Building...Report..." + module.getReportTitle());
		// a report is sent at most once per hour unless pushed manually
		String keytag = CommonDateUtils.formatDateNG(new Date(),"yyyyMMddHH")+"-"+module.getReportKey();
		
			Boolean hasrun = Boolean.FALSE;
			if (keytag != null) hasrun = HADataBinder.getBool(getPlugName()+"-hasRun-" + keytag, Boolean.FALSE);

			if (hasrun && !manualPush) {
				setMessage(L.say("Email Report Already Sent", ""));
				System.out.println("Already Sent out email report for .... " + keytag);
			}else{
		
				setMessage("Sending reports now for "+module.getReportTitle());
				// Uses the plug's normalised start and end with the target user.
				ReportDataBundle reportBundle = new ReportDataBundle(module,start, end, user);
				System.out.println("Buffer: "+reportBundle);
				SpikeResponseMap resp=api.sendStoreBusinessReport(reportBundle,license,  emails);
				Boolean success = resp.getBoolStatus();
				System.out.println("Email Response: "+resp);

				if(success){
					//update table for last sync
					HADataBinder.set(getPlugName()+"-hasRun-" + keytag, Boolean.TRUE);
					setMessage(L.say("Email Report Successfully Sent To Destination", ""));
					
					System.out.println("Sent out email report for .... " + keytag);
						
					return true;
				}

			}
			
		return false;
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("email32.png");
	}

}
