/*
 * Creates a new 2048-bit RSA key pair on each executeModule call. The public key is returned in
 * hex with the session id as "STATUS:TRUE;PKEY:...;SESSION:...;". The hex private key is kept in
 * the static PKI_MAPPING under the session id. isAuthorized accepts every request.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.plugin.web.resources.PlainModule;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public abstract class KeyPairGenModule extends PlainModule {


	/*
	 * Security Map For Mapping Key Pair
	 */
	public static final Map<String, String> PKI_MAPPING = Collections
			.synchronizedMap(new HashMap<String, String>());

	@Override
	public String getModuleId() {
		return "createAccessKeys";
	}

	@Override
	public boolean isAuthorized(final HttpServletRequest request,
			final BridgeSettings settings) {
		return true;
	}

	@Override
	public String executeModule(final String moduleTemplate,
			final ServletContext context, final HttpServletRequest request,
			final BridgeSettings settings) {
		// Create Key Pair...Produce Public Key and Record Private Key
		// Against the Session ID
		try {
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
			// getInstance throws if the SUN provider or SHA1PRNG is unavailable; the catch below
			// turns that into STATUS:FALSE.
			SecureRandom random = SecureRandom.getInstance(
					"SHA1PRNG", "SUN");
			keyGen.initialize(2048, random);
			KeyPair pair = keyGen.generateKeyPair();
			RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();
			RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
			// getEncoded gives the standard X.509 form for the public key and PKCS#8 for the
			// private key before hex encoding.
			String pubKeyStr = ObjectHexUtils.binHexaData(pub
					.getEncoded());
			String privKeyStr = ObjectHexUtils
					.binHexaData(priv.getEncoded());
			String sessionID = request.getSession(true).getId();
			// A second call in the same session overwrites the earlier private key; nothing here
			// removes entries.
			PKI_MAPPING.put(sessionID, privKeyStr);
			return "STATUS:TRUE;PKEY:" + pubKeyStr + ";SESSION:" + sessionID
					+ ";";
		} catch (Exception e) {
			e.printStackTrace();
			return "STATUS:FALSE;MSG:Unknown Error;";

		}

	}

}
