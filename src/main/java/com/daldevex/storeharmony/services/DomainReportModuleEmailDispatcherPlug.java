/*
 * Emails business reports for a date range to every user holding the sales-report role, one report
 * module at a time. computeUpdate builds the recipient list, picks the modules from a per-user
 * JSON setting or falls back to the registry defaults, and calls sendModule for each. After a
 * successful send, sendModule records a per-day, per-module flag in the binder, so the same report
 * is not mailed twice in a day unless the push is manual. The plug completes after one pass and
 * leaves the event view.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.plugin.accounts.statements.ReportModuleRegistry;
import com.daldevex.harmony.plugin.accounts.statements.ReportingModule;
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

import javax.swing.ImageIcon;

public class DomainReportModuleEmailDispatcherPlug extends AbstractSpikeActivityPlug {

    /**
     * When true, the daily already-sent flag is ignored and every module is sent again.
     */
    private boolean manualPush;
    
        private final Date start;
        private final Date end;
        private DomainHADataBinder domainBinder;
        private UIContext domain;
    
        /**
         * The range is widened to whole days: start moves to the beginning of its day and end to
         * the end of its day, so a start and end on the same date cover that full day.
         */
        public DomainReportModuleEmailDispatcherPlug(final UIContext domain, 
            boolean manualPush, final Date start, final Date end) {
            super(true, domain.getLicense().getDataExId());
            this.manualPush = manualPush;
           this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
           this.end = CommonDateUtils.endOfThisDateAtMidnight(end);
           // A fresh binder is built from the context, and the hasRun flags and report settings
           // are read and written through it.
           this.domainBinder = new DomainHADataBinder(domain);
                this.domain = domain;
           }
       
           @Override
           public String getEventName() {
               return "Business Report Email Dispatch";
           }
    
           @Override
           @SuppressWarnings("unchecked")
           public void computeUpdate(SpikeActivityPlugExecutorModel model, int startAt, int limit) throws Exception {
                setStarted(true);
                setMessage("Collecting reports from yesterday operations...");
                HarmonySyncAPIConnector web = this.domain.getApiConnect();
                LINT l = domain.getLicense();
                String adminemail = l.getAccountEmail();
                StringBuilder bufemails = new StringBuilder();
                bufemails.append(adminemail);

                List<String> emaillist  = new ArrayList<>();
                // Recipients are the email addresses of users with this role key, joined into one
                // comma-separated string; the license account email is not part of that string.
                List<UserKeys> users = new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_access_sales_reports").operate(domain.getBridgeSettings());
                for (UserKeys user: users) {
                    emaillist.add(user.getEmailAddress());
                }
                String emaiss = CommonDataUtils.commaSeparateList(emaillist);
                setMessage("Prepared to send to emails...." + emaiss);
                ReportModuleRegistry reg = ReportModuleRegistry.get();
                
                // basic defaults to true when the setting is absent, and it selects which default
                // module set the registry returns.
                Boolean basic = this.domainBinder.getBool("store.reports.email.basic", Boolean.TRUE);
                String emailjson = this.domainBinder.getAsJsonByUser("cloud.report.modlist1");
                System.out.println("emailjson JSON: " + emailjson);
                // If the stored JSON is missing, Gson yields null and the registry defaults are
                // used; an empty module list also falls back to the defaults.
                TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
                
                    UserKeys activeUser = new LoadAdminUserOperation().operate(domain.getBridgeSettings());
                    System.out.println(">>>>>>>>>>Loaded Admin user: " +activeUser);
                      UserKeys user = activeUser;
                      
                      // error works as an all-succeeded flag: it starts true and is AND-ed with
                      // each sendModule result, so one false result makes it false for the rest of
                      // the run. sendModule is evaluated first, so every module is still attempted
                      // after a failure. A module skipped as already sent also returns false.
                      boolean combined = true;
                      boolean error = true;
                        if (emailReportList == null) {
                            List<ReportingModule> modules =  reg.getDefaultModulesForEmailAdminUser(basic);
                            for (ReportingModule module:modules ) {
                                System.out.println("Sending out saved emails..." +module + ", " + domain.getLicenseId());
                               error = sendModule(module, web, user, emaiss, l) && error;
                                System.out.println("Sending out saved emails..." +error + ", " + domain.getLicenseId());
                            }
                             
                        } else {
                            
                            List<String> modules = emailReportList.getReportModules();
                            if (modules.isEmpty()) {
                                List<ReportingModule> modulesx =  reg.getDefaultModulesForEmailAdminUser(basic);
                            for (ReportingModule module:modulesx ) {
                                System.out.println("Sending out emails..." +module + ", " + domain.getLicenseId());
                               error = sendModule(module, web, user, emaiss, l) && error;
                                System.out.println("Sending out   emails..." +error + ", " + domain.getLicenseId());
                            }
                            }
                            // With a non-empty list, only the listed ids are sent, each loaded
                            // through loadTweak; with an empty list, this loop does nothing after
                            // the defaults above.
                            for (String moduleid : modules) {
                                
                               ReportingModule module = ReportModuleRegistry.get().loadTweak(moduleid);
                               error = sendModule(module, web, user, emaiss, l) && error;
                            }
                        }
                      
                    if (!error) {
                        setMessage("Completed email reporting for yesterdays sales but with errors.");
                    } else {
                        setMessage("Completed email reporting for yesterdays sales.");
                    }
                // The plug completes after this one pass whatever the outcome, so modules that
                // failed are not tried again by this run.
                setComplete(true);

                removeFromEventView(5);
           }

           private boolean sendModule(ReportingModule module, HarmonySyncAPIConnector web, UserKeys user, String emaiss, LINT l ) {
                System.out.println("Sending out " + module + " reports");
                System.out.println("Building...Report..." + module.getReportTitle());
                // The key combines today's formatted date with the module's report key, so each
                // module gets one flag per calendar day; the flag name also carries the plug name.
                String keytag = CommonDateUtils.formatDate2(new Date()) + "-" + module.getReportKey();
                Boolean hasrun = Boolean.FALSE;
                if (keytag !=null)
                hasrun=   this.domainBinder.getBool(this.getPlugName() + "-hasRun-" + keytag, false);
                // Already-sent modules are skipped unless the push is manual, and the skip falls
                // through to return false.
                if (hasrun && !this.manualPush) {
                    setMessage(L.say("Email Report Already Sent", ""));
                                    System.out.println("Already Sent out email report for .... "  + keytag);

                } else {
                    setMessage("Sending reports now for " + module.getReportTitle());
                    // The bundle covers the whole-day range from the constructor and is built for
                    // the admin user loaded in computeUpdate.
                    ReportDataBundle reportBundle = new ReportDataBundle(module, start, end, user);
                    System.out.println("Buffer: " + reportBundle);
 

                    SpikeResponseMap resp = web.sendStoreBusinessReport(reportBundle, l, emaiss);
                    Boolean success = resp.getBoolStatus();
                    System.out.println("Email Response: " + resp);
                    // The flag is set only after a successful response, so a failed send leaves
                    // the module eligible on the next run the same day.
                    if (success) {
                    this.domainBinder.set(this.getPlugName() + "-hasRun-" + keytag,  true);
                     setMessage(L.say("Email Report Successfully Sent To Destination", ""));
                    System.out.println("Sent out email report for .... "  + keytag);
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
