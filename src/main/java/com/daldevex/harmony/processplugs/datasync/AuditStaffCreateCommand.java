/*
 * Handles a "USER_CREATE" cloud command by parsing the packet metadata into key/value pairs and
 * writing them onto a local user record. handleCommand refuses a requested ADMIN_KEY role, then
 * looks up an existing user by lowercased username and updates it in place when that user is not
 * an admin. If no such user exists, or updating it fails, the same values are written onto a fresh
 * UserKeys instead. assignStaffValues copies the fields, derives the password hashes, applies
 * fixed defaults and saves through RoleManagement.AddRolesToUserOperation with the approving user.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.StrongSecurePassword;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.users.RoleManagement;
import com.daldevex.salespoint.operations.users.UserKeyOperations;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class AuditStaffCreateCommand extends AbstractCloudCommandProcessor {


    public AuditStaffCreateCommand() {
    }

    @Override
    public String getCommandHandle() {
        return "USER_CREATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user,
                                          UserKeys approvals, CloudCommand commandPacket) {

    	String admindetails = commandPacket.getCommandMetaData();
    	// Keys read from this map are USER, PASS, FIRSTNAME, LASTNAME, STATE, ADDRESS, USER_ID,
    	// EMAIL, MOBILE, ROLE and CLOUD_ID; a missing key simply yields null.
    	Map <String, String> cred = MadexParserUtils.stringToHashTable(admindetails);
    	
    	String username = cred.get("USER");
       	String role = cred.get("ROLE");	

       	KeyType type = KeyType.getFromName(role);
       	
       	System.out.println("Type: " + role);
       	// Only the requested role is checked here; the stored role of an existing account is
       	// checked separately below.
       	if (type != null && type == KeyType.ADMIN_KEY)return new CloudCommandResponse(false, "ADMIN CANNOT BE PROPAGATED", commandPacket);

       	// The username is lowercased to match how assignStaffValues stores it; a packet without
       	// USER throws NullPointerException here.
       	UserKeys uuser = new UserKeyOperations.LoadUserByUsernameOperation(username.toLowerCase()).operate();
       	System.out.println("Found: " + uuser);
       	
       	
       	boolean ok;
       	// An existing admin account is never overwritten; such a match falls through to the
       	// new-record path.
       	if (uuser != null && uuser.getRoleName() != KeyType.ADMIN_KEY) {
       		ok = assignStaffValues (cred, uuser, approvals);
       		if (ok)
       			{
           		return new CloudCommandResponse(true, "OK", commandPacket);
       			}
       	}

       	// no usable existing user (or updating it failed): create a new one
       	ok = assignStaffValues (cred, new UserKeys(), approvals);
  
       	if (ok)
       		{
           	return new CloudCommandResponse(true, "OK", commandPacket);
       		}

       	
       	return new CloudCommandResponse(false, "UNABLE TO UPDATE USER", commandPacket);
       
    }
    
    
/**
 * Fills every field of key from cred plus fixed defaults, then saves it; returns false if hashing
 * throws, otherwise the result of the save.
 */
private boolean assignStaffValues (Map <String, String> cred, UserKeys key, UserKeys admin) {

    String username = cred.get("USER");
	String password = cred.get("PASS");
	String firstname  = cred.get("FIRSTNAME");
    String lastname = cred.get("LASTNAME");
    String state = cred.get("STATE");
    String address= cred.get("ADDRESS");
    String staffId = cred.get("USER_ID");
   	String email = cred.get("EMAIL");
   	String mobile = cred.get("MOBILE");	
   	String role = cred.get("ROLE");	
   	String cloudid = cred.get("CLOUD_ID");	
   	
   	KeyType type = KeyType.getFromName(role);
   	            
    // Full name is surname first, e.g. LASTNAME=Doe and FIRSTNAME=Jane gives "Doe Jane"; an absent
    // part appears as the text "null".
    key.setFullname(lastname + " " + firstname);
    key.setSurname(lastname);
    key.setUserState(state);
    key.setFirstname(firstname);
    key.setGsmNumber(mobile);
    key.setHomeAddress(address);
    key.setUsername(username.toLowerCase());
    key.setEmailAddress(email);
    key.setSynchedOnline(Boolean.FALSE);
    key.setStaffId(staffId);
    key.setRoleName(type);
	int monthindex = 1;
	int dayindex = 1;
	// Birth date is fixed at day 2 (dayindex + 1) of month 1 for every created user.
	key.setBirthDay(dayindex+1);
	key.setBirthMonth(monthindex);
    
			String pass = null;
            String passhash = null;
            try {
            	
			  // The stored hash covers the lowercased username joined to the password, e.g. "jane"
			  // and "secret" hash "janesecret", so a username change invalidates it.
			  passhash = ObjectHexUtils.stringHashSHA512(
	      			username.toLowerCase() + "" + password);
			  StrongSecurePassword secPass = new StrongSecurePassword(password, 10000);
	          String nPassEnc = secPass.getEncrypted();
	          System.out.println("secPass.getEncrypted() Len: " + nPassEnc.length());
	          
			  key.setSecurePass(secPass.getEncrypted());
			  // The plain password field is set to null, so only the encrypted form, salts and
			  // hash are kept.
			  pass = null;
		      key.setPassword(pass);
		      key.setSltHs(secPass.getSalts());
		      key.setDatah(passhash);
		      
		  	
            } catch (Exception ex) {
                // Any failure here returns before the save, so nothing is written for this record.
                return false;
            }
    
    // A new random id is generated on each call, so updating an existing user replaces its
    // previous id.
    key.setMobilePOSId(CommonRandomNoUtils.getRandomUUID());
    key.setAutoPostWages(false);
    key.setActivated(Boolean.TRUE);
    key.setEnableRemoteSales(true);
    
    key.setTotalMonthlyWage(0l);
    key.setStartWorkDate(new Date());
    // Employment runs from now until 33 years ahead, and auto-termination is off.
    key.setEndWorkDate(CommonDateUtils.nextNYears(33));
    key.setAutoTerminate(Boolean.FALSE);

    key.setPostPercentageCut(Boolean.FALSE);
    key.setPercentCutOnSales(0f);
    key.setCommissionsCutCap(0l);
    key.setMinimumSalesToEarnCut(0l);

    key.setOpsLevel(1);
    key.setStaffCloudId(cloudid);
    key.setDiscountQuotaInPercent(Boolean.FALSE);
    key.setDiscountQuota(1000l);
	key.setStoreId(null);
       
    // Saved with an empty role list; the save's boolean is what handleCommand uses to pick success
    // or fallback.
    RoleManagement.AddRolesToUserOperation addUsers =
            new RoleManagement.AddRolesToUserOperation(new ArrayList<>(),
                    key, UIContext.get().loadShopInfo(), admin);

    boolean ok = addUsers.operate();
	return ok;
	
}

}
