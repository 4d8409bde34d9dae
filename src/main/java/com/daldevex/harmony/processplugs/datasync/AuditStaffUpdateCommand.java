/*
 * Handles a "USER_UPDATE" cloud command by applying packet metadata to an existing local user. The
 * user is found by cloud id, falling back to staff id; a missing user, a requested ADMIN_KEY role
 * or a stored admin account stamps the packet ERROR and stops. Non-empty name and address values
 * overwrite the stored ones, while email and mobile are replaced only when the stored value is not
 * exactly one recognisable entry. Role, cloud id and activation are always taken from the packet,
 * then updateStaffValues saves the record and the packet is stamped EXECUTED.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.users.RoleManagement;
import com.daldevex.salespoint.operations.users.UserKeyOperations;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class AuditStaffUpdateCommand extends AbstractCloudCommandProcessor {


    public AuditStaffUpdateCommand() {
    }

    @Override
    public String getCommandHandle() {
        return "USER_UPDATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user,
                                          UserKeys approvals, CloudCommand commandPacket) {

    	String admindetails = commandPacket.getCommandMetaData();
    	Map <String, String> cred = MadexParserUtils.stringToHashTable(admindetails);
    	String username = cred.get("USER");
    	String password = cred.get("PASS");
    	String firstname = cred.get("FIRSTNAME");
    	String lastname = cred.get("LASTNAME");
    	String state = cred.get("STATE");
    	String address = cred.get("ADDRESS");
    	String staffId = cred.get("USER_ID");
       	String email = cred.get("EMAIL");
       	String mobile = cred.get("MOBILE");	
       	String role = cred.get("ROLE");	
       	String cloudid = cred.get("CLOUD_ID");	
       	String active = cred.get("ACTIVE");	
       	

       	KeyType type = KeyType.getFromName(role);
       
       	
    	// Cloud id takes priority; the staff id lookup runs only when no user carries that cloud
    	// id.
    	UserKeys uuser = new UserKeyOperations.LoadUserByCloudIdOperation(cloudid).operate();
       	if (uuser == null)
       		 uuser = new UserKeyOperations.LoadUserByStaffIdOperation(staffId).operate();       		 
       	
       	// Unknown users, stored admin accounts and ADMIN_KEY roles are rejected, and the packet is stamped ERROR.
       	if ( uuser == null || type == KeyType.ADMIN_KEY || uuser.getRoleName() == KeyType.ADMIN_KEY) {
       		commandPacket.setExecuteDate(new Date());
    		commandPacket.setCommandStatus("ERROR");
    		return new CloudCommandResponse(false, "USER NOT AVAILABLE" , commandPacket);
       		
       	}
       	
       	// Absent or empty name and address values leave the stored values untouched.
       	if (firstname != null &&  !firstname.isEmpty() )
       		uuser.setFirstname(firstname);
       	
       	if (lastname != null &&  !lastname.isEmpty() ) {
           	uuser.setSurname(lastname);
           	// Full name is rebuilt first name first, e.g. Jane and Doe gives "Jane Doe"; it is
           	// rebuilt only when a surname is sent, so a first-name-only change leaves the full
           	// name as it was.
           	uuser.setFullname(uuser.getFirstname() + " " + uuser.getSurname());
       	}
       	
       	if (lastname != null &&  !lastname.isEmpty() ) {
           	uuser.setSurname(lastname);
           	uuser.setFullname(uuser.getFirstname() + " " + uuser.getSurname());
       	}
       	
       	if (address != null &&  !address.isEmpty() )
       		uuser.setHomeAddress(address);
       	
          	// A stored email that filterEmailsFromDump reads as exactly one address is kept even
          	// when the packet sends a different one; otherwise the packet value, possibly null,
          	// replaces it.
          	if (uuser.getEmailAddress() == null || uuser.getEmailAddress().isEmpty() || CommonDataUtils.filterEmailsFromDump(uuser.getEmailAddress()).size() != 1) 
          		uuser.setEmailAddress(email);
        	if (uuser.getMobileNo() == null || uuser.getMobileNo().isEmpty() || CommonDataUtils.filterGsmFromDump(uuser.getMobileNo()).size() != 1)
        		uuser.setMobileNo(mobile);
        	// These three fields are overwritten unconditionally from the packet.
        	uuser.setRoleName(type);
        	uuser.setStaffCloudId(cloudid);
        	// Boolean.valueOf is true only for "true" in any letter case, so a missing or misspelt
        	// ACTIVE deactivates the user.
        	uuser.setActivated(Boolean.valueOf(active));
       	

       	boolean okkk = updateStaffValues (cred, uuser, approvals);

    	if (okkk) {
    		commandPacket.setExecuteDate(new Date());
    		commandPacket.setCommandStatus("EXECUTED");
    		return new CloudCommandResponse(true, "OK", uuser, commandPacket);
    	}

    	// On a failed save the packet's execute date and status are left unchanged.
    	return new CloudCommandResponse(false, "UNABLE TO UPDATE USER" , commandPacket);
    		
    	

    }
	    
/**
 * Marks the record as synched online, then saves it with an empty role list; returns the save's
 * result.
 */
private boolean updateStaffValues (Map <String, String> cred, UserKeys key, UserKeys admin) {

    key.setSynchedOnline(Boolean.TRUE);

    RoleManagement.AddRolesToUserOperation addUsers =
            new RoleManagement.AddRolesToUserOperation(new ArrayList<>(),
                    key, UIContext.get().loadShopInfo(), admin);
    boolean ok = addUsers.operate();
	return ok;
}
}
