/*
 * Looks up one UserKeys row by the lower-cased username and returns it only when the given
 * password passes a check, otherwise null. When a secure password is stored, a
 * StrongSecurePassword is built from the given password, the stored salt and 10000 rounds, then
 * compared with the stored one; a match returns at once. If that comparison fails or throws, the
 * code falls back to comparing the stored plain password with either the raw password or its
 * stringHashSHA512 value.
 */
package com.daldevex.salespoint.operations.login;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.data.StrongSecurePassword;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

/**
 * Load the user details when the given password matches.
 */
public class OpenShopOperation extends AbstractReadDataOperation<UserKeys> {

	private String username;
	private String password;

	public OpenShopOperation(String username, String password) {
		// The name is lower-cased only here, so the query matches only usernames stored in lower
		// case; setUsername keeps its argument as given.
		this.username = username.toLowerCase();
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public UserKeys performBusiness(EntityManager em) throws Exception {
		UserKeys keys;
		try {
			keys = (UserKeys) getQuery(em,
					"SELECT u FROM UserKeys u WHERE u.username=:user ")
					.setParameter("user", username).getSingleResult();
		} catch (NoResultException e) {
			// An unknown username yields null rather than an exception reaching the caller.
			keys = null;
		}
		if (keys != null) {
			String passhash = ObjectHexUtils.stringHashSHA512(password);
			if (keys.getSecurePass() == null) {
				// No secure password stored; fall back to the plain password check
			} else {
				try {
					String datahash = ObjectHexUtils
							.stringHashSHA512(username.toLowerCase() + ""
									+ password + "" + keys.getGsmNumber());
					if (datahash.equals(keys.getDatah())) {

					}
					StrongSecurePassword secPass = new StrongSecurePassword(
							password, keys.getSltHs(), 10000);
					StrongSecurePassword secPassOld = new StrongSecurePassword(
							keys.getSecurePass());
					boolean strongOk = secPass.equals(secPassOld);
					if (strongOk) {
						return keys;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			// With no plain password stored, a failed secure check ends in null.
			if (keys.getPassword() == null) {
				return null;
			}
			if (keys.getPassword().equals(password)
					|| keys.getPassword().equals(passhash)) {
				return keys;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
