/*
 * Serializable view model for one table action link, holding its id, label, href and modal
 * attributes. Each constructor derives href and modal fields from the action id prefix or a flag.
 * Ids starting "a3" keep a plain href, while all others get "?tp=ajax" appended. In the two
 * constructors that test for it, an "a4" prefix marks the action as modal. actionId must be
 * non-null, since every constructor calls startsWith on it.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TableAction implements Serializable {

    /**
     * ifmodal is either "modal" or ""; modalid holds the dialog id or target URL used when modal.
     */
    private String actionName, actionId, actionHref, ifmodal, modalid;

    /**
     * With no href given, "#" becomes "#?tp=ajax" unless the id starts with "a3"; this form is
     * never modal.
     */
    public TableAction(String actionId, String actionName) {
        this.actionId = actionId;
        this.actionName = actionName;
        actionHref = "#";
        ifmodal = "";
        modalid = "";
        if (!actionId.startsWith("a3")) {
            actionHref = actionHref.concat("?tp=ajax");
        }

    }

    /**
     * An "a4" id marks the action modal with the fixed id "daldevex_modal" while keeping the href,
     * which still gets the ajax suffix.
     */
    public TableAction(String actionId, String actionName, String actionHref) {
        this.actionId = actionId;
        this.actionName = actionName;
        this.actionHref = actionHref;
        ifmodal = "";
        modalid = "";
        if (actionId.startsWith("a4")) {

            ifmodal = "modal";
            modalid = "daldevex_modal";
        }
        if (!actionId.startsWith("a3")) {
            this.actionHref = actionHref.concat("?tp=ajax");
        }

    }

    /**
     * The parameter object is serialised by Gson and URL-encoded into "obx"; with href "/x",
     * parameter {"id":5} and id "a1", the result is "/x?obx=%7B%22id%22%3A5%7D&tp=ajax".
     */
    public TableAction(String actionId, String actionName, String actionHref, Object parameterObj) {
        this.actionId = actionId;
        this.actionName = actionName;
        try {
            Gson gson = new Gson();
            String objParamStr = gson.toJson(parameterObj);
            String reqData = URLEncoder.encode(objParamStr, "UTF-8");
            this.actionHref = actionHref + "?obx=" + reqData;
            if (!actionId.startsWith("a3")) {
                this.actionHref = actionHref + "?obx=" + reqData + "&tp=ajax";
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported
        }

        ifmodal = "";
        modalid = "";
        // For "a4" the target moves into modalid as href plus "?tp=ajax", without the obx data,
        // and the href is cleared.
        if (actionId.startsWith("a4")) {

            ifmodal = "modal";
            modalid = actionHref.concat("?tp=ajax");
            this.actionHref = "";
        }

    }

    /**
     * The modal flag decides here instead of the prefix; when modal, modalid gets the ajax suffix
     * even for "a3" ids, and the href is emptied.
     */
    public TableAction(String actionId, String actionName, String actionHref, boolean modal) {
        this.actionId = actionId;
        this.actionName = actionName;
        this.actionHref = actionHref;
        if (!actionId.startsWith("a3")) {
            this.actionHref = actionHref.concat("?tp=ajax");
        }

        if (modal) {
            ifmodal = "modal";
            modalid = actionHref.concat("?tp=ajax");
            this.actionHref = "";
        } else {
            ifmodal = "";
            modalid = "";
        }
    }

    public String getActionHref() {
        return actionHref;
    }

    public void setActionHref(String actionHref) {
        this.actionHref = actionHref;
    }

    public String getActionId() {
        return actionId;
    }

    public String getIfmodal() {
        return ifmodal;
    }

    public void setIfmodal(String ifmodal) {
        this.ifmodal = ifmodal;
    }

    public String getModalid() {
        return modalid;
    }

    public void setModalid(String modalid) {
        this.modalid = modalid;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

}
