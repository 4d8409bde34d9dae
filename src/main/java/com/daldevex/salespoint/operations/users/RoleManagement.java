/*
 * Groups JPA operations that create roles and read or change the many-to-many link between
 * UserKeys and UserRole. Each nested class takes its inputs in the constructor and does its work
 * in performBusiness with an EntityManager the caller supplies. Writes change both sides of the
 * link, the user's role list and the role's user list, so the in-memory object graph matches what
 * is stored. Some operations call another's performBusiness directly, so both share one
 * EntityManager and its persistence context.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class RoleManagement {
    
       public final static class CreateRolesOperation extends
	   AbstractWriteDataOperation {

	private List<UserRole> roles;

	public CreateRolesOperation(List<UserRole> roles) {
	    this.roles = roles;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    // Each role is persisted as given, with no lookup for an existing role with the same
	    // actionKey.
	    for (UserRole userRole : roles) {
		em.persist(userRole);
	    }   
	}

    }

    /**
     * Replaces a user's whole role set with newRolesSets, creating the user first when it has no
     * id, then links the user to the shop and records the assigner as creator.
     */
    public final static class AddRolesToUserOperation extends
	    AbstractWriteDataOperation {

	private List<UserRole> newRolesSets;
	private UserKeys ukey;
	private ShopInfo shopInfo;

	private UserKeys assignedBy;

	public AddRolesToUserOperation(List<UserRole> roles, UserKeys ukey,
		ShopInfo shopInfo, UserKeys assignedBy) {
	    this.newRolesSets = roles;
	    this.ukey = ukey;
	    this.shopInfo = shopInfo;
	    this.assignedBy = assignedBy;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    // Loads managed copies so the links made at the end point to managed entities; if either
	    // id is not found, find returns null and the later calls on it throw NullPointerException.
	    ShopInfo managedShopInfo = em.find(ShopInfo.class, shopInfo.getId());
	    UserKeys managedAssignedBy = em.find(UserKeys.class,
		    assignedBy.getId());
	    // A null id marks a user not yet stored, so it is persisted and starts with an empty role
	    // list instead of having old roles removed.
	    if (ukey.getId() == null) {
		em.persist(ukey);
		ukey.setUserRoles(new ArrayList<UserRole>());

	    } else {
		Global.log(this,ukey);
		// merge returns the managed instance, and the field is reassigned so every later step
		// works on that instance, not the detached argument.
		ukey = em.merge(ukey);
		List<UserRole> currentUserRoleList = new ListRolesForUserOperation(
			ukey).performBusiness(em);
		// Iterates over a copy, so removing roles from the user's list cannot disturb the loop
		// even if both are the same list.
		for (UserRole userRole : new ArrayList<UserRole>(currentUserRoleList)) {
		    Global.log(this,"Removing:  " + userRole);
		    ukey.getUserRoles().remove(userRole);
		    userRole.getUserKeyss().remove(ukey);
		}
		currentUserRoleList.clear();
		// TODO verify that sam user does not get the same action Keys
		// more than once
		ukey.setUserRoles(new ArrayList<UserRole>()); // wipe
	    }
	    // Each role is fetched by id, so the caller's role objects only need a valid id; the
	    // fetched instance gets both sides of the link.
	    for (UserRole userRole : newRolesSets) {
		    UserKeys uk = em.find(UserKeys.class, ukey.getId());
		    UserRole managedRole = em.find(UserRole.class,
			    userRole.getId());
		    uk.getUserRoles().add(managedRole);
		    managedRole.getUserKeyss().add(uk); 
	    }
	    managedShopInfo.getKeys().add(ukey);
	    ukey.setShopInfo(managedShopInfo);
	    ukey.setCreatedBy(managedAssignedBy);
	}
    }

    //Update same as above without removing all existing roles
    public final static class UpdateRolesToUserOperation extends
	    AbstractWriteDataOperation {

	private List<UserRole> newRolesSets;
	private UserKeys staffToUpdate;
	private UserKeys assignedBy;

	public UpdateRolesToUserOperation(List<UserRole> roles, UserKeys ukey,
		UserKeys assignedBy) {
	    this.newRolesSets = roles;
	    this.staffToUpdate = ukey;
	    this.assignedBy = assignedBy;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    UserKeys managedAssignedBy = em.find(UserKeys.class,
		    assignedBy.getId());
	    
	    System.out.println("Updating roles..."+newRolesSets);
		UserKeys uk = em.find(UserKeys.class, staffToUpdate.getId());
		// Adds only roles the user lacks; a role already held, or repeated in the input, ends up
		// listed once, because em.find gives the same managed instance for the same id.
		for (UserRole userRole : newRolesSets) {
		    UserRole managedRole = em.find(UserRole.class, userRole.getId());
		    if (!uk.getUserRoles().contains(managedRole)) {
			uk.getUserRoles().add(managedRole);
			managedRole.getUserKeyss().add(uk);
		    }
		}
	    
	    uk.setLastUpdatedBy(managedAssignedBy);
	    uk.setLastUpdatedTime(new Date());
	}
    }
    
    public final static class RemoveRolesFromUserOperation extends
	    AbstractWriteDataOperation {

	private List<UserRole> roles;
	private UserKeys ukey;

	public RemoveRolesFromUserOperation(List<UserRole> roles, UserKeys ukey) {
	    this.roles = roles;
	    this.ukey = ukey;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    UserKeys managedKey = em.find(UserKeys.class, ukey.getId());
		
	    System.out.println("Removing roles..."+roles);
		// A role the user does not hold makes both remove calls return false and change nothing.
		for (UserRole userRole : roles) {
		    UserRole managedRole = em.find(UserRole.class,
			    userRole.getId());
		    managedKey.getUserRoles().remove(managedRole);
		    managedRole.getUserKeyss().remove(managedKey);
		}
	   // Flushing writes the removed links now, so database errors come out of this call.
	   em.flush();
	}
    }

    public  final static class ListRolesForUserOperation extends
	    AbstractReadListOperation<UserRole> {

	private UserKeys ukey;

	public ListRolesForUserOperation(UserKeys ukey) {
	    this.ukey = ukey;
	}

	@Override
	public List<UserRole> performBusiness(EntityManager em) throws Exception {
	    UserKeys managedKey = em.find(UserKeys.class, ukey.getId());
	    return managedKey.getUserRoles();

	}
    }

    public  final static class DoesUserHaveRole extends
	    AbstractReadDataOperation<Boolean> {

	private String roleKey;
	private UserKeys uKey;

	public DoesUserHaveRole(String roleKey, UserKeys uKey) {
	    this.roleKey = roleKey;
	    this.uKey = uKey;
	}

	@Override
	public Boolean performBusiness(EntityManager em) throws Exception {
	    // Existence is checked first because SelectRolesByIdOperation uses getSingleResult, which
	    // throws when no role has the key; an unknown key returns false without loading the user.
	    Boolean roleExist = new RoleCreated(this.roleKey).performBusiness(em);
	
	    if(roleExist){
		UserRole role = new SelectRolesByIdOperation(this.roleKey).performBusiness(em);
		UserKeys managedKey = em.find(UserKeys.class, uKey.getId());
		List<UserRole> uRoles = managedKey.getUserRoles();
		return uRoles.contains(role);
	    }
	    return false;
	}
    }

    public final static class SelectRolesByIdOperation extends
	    AbstractReadDataOperation<UserRole> {

	private String roleId;

	public SelectRolesByIdOperation(String roleId) {
	    this.roleId = roleId;
	}

	@Override
	public UserRole performBusiness(EntityManager em) throws Exception {
	    // roleId is matched against actionKey; getSingleResult throws NoResultException for no
	    // match and NonUniqueResultException for more than one.
	    return (UserRole) getQuery(em, "SELECT u FROM UserRole u WHERE u.actionKey=:key").setParameter("key", roleId).getSingleResult();
	}
    }

    public  final static class SelectRoleIdByIdOperation extends
	    AbstractReadDataOperation<Long> {

	private String roleId;

	public SelectRoleIdByIdOperation(String roleId) {
	    this.roleId = roleId;
	}

	@Override
	public Long performBusiness(EntityManager em) throws Exception {
	    return (Long) getQuery(em, "SELECT u.id FROM UserRole u WHERE u.actionKey=:key").setParameter("key", roleId).getSingleResult();
	}
    }
    
    public  final static class RoleCreated extends
	    AbstractReadDataOperation<Boolean> {

	private String roleId;

	public RoleCreated(String roleId) {
	    this.roleId = roleId;
	}

	@Override
	public Boolean performBusiness(EntityManager em) throws Exception {
	    try{
		// Any exception, including no match or several matches, leads to false, so true means
		// exactly one role has this actionKey.
		Long id =  (Long) getQuery(em, "SELECT u.id FROM UserRole u WHERE u.actionKey=:key").setParameter("key", roleId).getSingleResult();
		if(id != null){
		    return true;
		}
	    }catch(Exception e){}
	    return false;
	}
    }
}
