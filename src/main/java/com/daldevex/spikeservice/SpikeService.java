package com.daldevex.spikeservice;

import com.daldevex.spikeservice.bean.UserAccountInfo;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.connect.WebTransport;

import java.util.Arrays;
import java.util.List;

/**
 * A session with the service over a transport: it keeps the account the session works under and
 * runs server activities by name.
 */
public class SpikeService {

    private final WebTransport transport;
    private String userAccountId;
    private String username;
    private String password;
    private String developerId;
    private String cloudServerUrl;
    private boolean loggedIn;
    private UserAccountInfo defaultInfo;

    public SpikeService(WebTransport transport) {
        this.transport = transport;
    }

    public SpikeService(WebTransport transport, String userAccountId, String password) {
        this.transport = transport;
        this.userAccountId = userAccountId;
        this.password = password;
    }

    public WebTransport getTransport() {
        return transport;
    }

    /**
     * Runs the named server activity with the given parameters after the activity unit.
     */
    public SpikeResponseMap invokeActivity(String activity, ParamUnit... params) {
        List<ParamUnit> activities = getTransport().newHeaderParamSet(activity);
        activities.addAll(Arrays.asList(params));
        return getTransport().executeTransport(activities);
    }

    /**
     * Logs in to the account through the "login" activity, sending the account id as "ab", the
     * username as "ae" and the password as "af". On success the session keeps these credentials,
     * with the account id the server names under CODE when it names one, and the account info;
     * on failure it is logged out.
     */
    public SpikeResponseMap loginAccount(String userAccountId, String username, String password) {
        List<ParamUnit> activities = getTransport().newHeaderParamSet("login");
        activities.add(new ParamUnit("ab", userAccountId));
        activities.add(new ParamUnit("ae", username));
        activities.add(new ParamUnit("af", password));
        SpikeResponseMap resp = getTransport().executeTransport(activities);
        if (resp.getBoolStatus()) {
            String code = resp.getUserAccountCode();
            setUserAccountId(code == null || code.isEmpty() ? userAccountId : code);
            setUsername(username);
            setPassword(password);
            setDefaultInfo(resp.getLocalUserAccount());
            setLoggedIn(true);
        } else {
            setLoggedIn(false);
        }
        return resp;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeveloperId() {
        return developerId;
    }

    /**
     * The reseller sent with new account registrations.
     */
    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

    public void setCloudServerUrl(String cloudServerUrl) {
        this.cloudServerUrl = cloudServerUrl;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public UserAccountInfo getDefaultInfo() {
        return defaultInfo;
    }

    public void setDefaultInfo(UserAccountInfo defaultInfo) {
        this.defaultInfo = defaultInfo;
    }
}
