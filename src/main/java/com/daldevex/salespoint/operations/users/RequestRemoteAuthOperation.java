/*
 * Issues and checks short-lived remote login codes. The write operation makes a 6-character
 * upper-case code and a random UUID, then joins them with the start and expiry minutes into one
 * key string. It passes that string to StrongSecurePassword with 10000 and stores the salts, the
 * encrypted value, the dates and the request log under the UUID for the user. Auth later rebuilds
 * the same string from the caller's code and the stored dates, and returns the owner only on a
 * match before expiry. Callers read getAuthKey and getAuthUUID after performBusiness.
 */
package com.daldevex.salespoint.operations.users;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.data.StrongSecurePassword;
import com.daldevex.salespoint.entities.UserKeyRemoteAuth;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class RequestRemoteAuthOperation extends AbstractWriteDataOperation{
	private UserKeys user;
	private String remoteReqLog;
	
	public UserKeys getUser() {
		return user;
	}

	public String getRemoteReqLog() {
		return remoteReqLog;
	}

	/**
	 * Set only by performBusiness, so it is null before that runs.
	 */
	private transient String authKey;
	private transient String authUUID;

	public RequestRemoteAuthOperation(UserKeys user, String remoteReqLog) {
		this.user = user;
		this.remoteReqLog = remoteReqLog;
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getAuthUUID() {
		return authUUID;
	}


	@Override
	public void performBusiness(EntityManager em) throws Exception {
		UserKeyRemoteAuth auth = new UserKeyRemoteAuth(); 
		UserKeys muser = em.find(UserKeys.class, user.getId());

		// Upper-cased here, so the code must be entered in upper case for the string that Auth
		// rebuilds to match.
		authKey = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toUpperCase();
		authUUID = CommonRandomNoUtils.getRandomUUID();

		//build the key material, valid for the next few minutes
		Date startDate = new Date();
		Date endDate = CommonDateUtils.nextFullNminute(3);

		// Dates are cut to the minute by this pattern. Auth formats the stored dates with the same
		// pattern, so both sides must keep it for the key strings to agree.
		String startdatestr = CommonDateUtils.formatDateTo(startDate, "yyyyMMddHHmm");
		String enddatestre = CommonDateUtils.formatDateTo(endDate, "yyyyMMddHHmm");

		String mainKey = authKey+":"+authUUID+":"+startdatestr+":"+enddatestre;
		StrongSecurePassword ssp = new StrongSecurePassword(mainKey, 10000);


		//persist
		auth.setSalt(ssp.getSalts());
		auth.setUuid(authUUID);
		auth.setKeystring(ssp.getEncrypted());
		auth.setCreateDate(startDate);
		auth.setExpireDate(endDate);
		auth.setRequestLog(remoteReqLog);

		em.persist(auth);//save to DB

		auth.setOwner(muser);
	}

	public static class Auth extends AbstractReadDataOperation<UserKeys>{
		private final String uuid;
		private final String authcode;

		public Auth(String uuid, String authcode) {
			this.uuid = uuid;
			this.authcode = authcode;
		}

		@Override
		public UserKeys performBusiness(EntityManager em) throws Exception {
			// An unknown uuid finds no row and leaves auth null, so null is returned.
			UserKeyRemoteAuth auth;
			try {
				auth = (UserKeyRemoteAuth)
						getQuery(em, "SELECT u FROM UserKeyRemoteAuth u WHERE u.uuid=:uid")
						.setParameter("uid", uuid).getSingleResult();
			} catch (NoResultException e) {
				auth = null;
			}
			if(auth!=null){
				//get the stuff from DB
				Date startDate = auth.getCreateDate();
				Date endDate = auth.getExpireDate();

				String startdatestr = CommonDateUtils.formatDateTo(startDate, "yyyyMMddHHmm");
				String enddatestre = CommonDateUtils.formatDateTo(endDate, "yyyyMMddHHmm");

				String mainKey = authcode+":"+uuid+":"+startdatestr+":"+enddatestre;
				StrongSecurePassword ssp = new StrongSecurePassword(mainKey, auth.getSalt(), 10000);
				StrongSecurePassword ssp2 = new StrongSecurePassword(auth.getKeystring());

				// A wrong code, a different uuid or a changed date yields a different value, so
				// null is returned. A correct code also returns null once endDate has passed.
				if(ssp.equals(ssp2)){//are they authentic
					if(!CommonDateUtils.hasDatePassed(endDate)){//check if expired
						return auth.getOwner();
					}
				}
			}
			return null;
		}

	}
}
