/*
 * Handles a "ROLE_UPDATE" cloud command by granting and revoking roles on one staff user. The
 * username comes from the command's item id. The metadata string is parsed into a map of role id
 * to a true/false flag, and each role is looked up and sorted into an add list or a remove list.
 * Admin users are refused before any change is made. The command is marked executed only when both
 * the add and the remove operation report success.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.operations.users.RoleManagement;
import com.daldevex.salespoint.operations.users.UserKeyOperations;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AuditRoleUpdateCommand extends AbstractCloudCommandProcessor
{

    @Override
    public String getCommandHandle()
    {
        return "ROLE_UPDATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) {
        // The target user is the command's item unique id; a null id skips all work and falls
        // through to the final "UNABLE TO UPDATE USER" response.
        String username = commandPacket.getItemUniqueId();
        Map<String, String> cred = MadexParserUtils.stringToHashTable(commandPacket.getCommandMetaData());

        if(username != null) {
            UserKeyOperations.LoadUserByUsernameOperation op = new UserKeyOperations.LoadUserByUsernameOperation(username);
            UserKeys staffToUpdate = op.operate();
            if(staffToUpdate == null){
                return new CloudCommandResponse(false, "USER NOT EXISTS", commandPacket);
            }
            System.out.println("Loaded User For Role Update: " + staffToUpdate);
            System.out.println("Loaded User For Role Update: " + staffToUpdate.getStaffId());
            // KeyType is compared by identity, so a user whose role name is ADMIN_KEY is rejected
            // before any role is touched.
            if(staffToUpdate.getRoleName() == KeyType.ADMIN_KEY) {
                return new CloudCommandResponse(false, "CANNOT UPDATE ADMIN", commandPacket);
            }
            List<UserRole> toaddList = new ArrayList<>();
            List<UserRole> toRemoveList = new ArrayList<>();

            for (Map.Entry<String,String> entry : cred.entrySet()) {
                String key = entry.getKey();
                // Boolean.valueOf yields true only for "true" in any letter case; any other value,
                // including null, files the role under removal.
                Boolean val = Boolean.valueOf(entry.getValue());

                RoleManagement.SelectRolesByIdOperation adds = new RoleManagement.SelectRolesByIdOperation(key);
                UserRole ur = adds.operate();
                if(val){
                    toaddList.add(ur);
                }
                else{
                    toRemoveList.add(ur);
                }
            }
            System.out.println("To Update: " + toaddList);
            System.out.println("To Remove: " + toRemoveList);

            // Additions run with the approving user passed in, while removals take only the target
            // user.
            RoleManagement.UpdateRolesToUserOperation addUsers = new RoleManagement.UpdateRolesToUserOperation(toaddList,staffToUpdate, approvals);
            RoleManagement.RemoveRolesFromUserOperation removeUserRoles = new RoleManagement.RemoveRolesFromUserOperation(toRemoveList,staffToUpdate);
            // Roles are only removed once the additions have succeeded
            if(addUsers.operate() && removeUserRoles.operate()) {
                // The execute date and status are set on the packet in memory, and that packet is
                // handed back inside the response.
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("EXECUTED");
                return new CloudCommandResponse(true, "OK", staffToUpdate, commandPacket);
            }
            else{
                return new CloudCommandResponse(false, "UNABLE TO FULLY UPDATE", commandPacket);
            }
        }
        else{
            return new CloudCommandResponse(false, "UNABLE TO UPDATE USER", commandPacket);
        }
    }
}
