/*
 * Wraps a single RemotePlan under the JSON key "plan", giving one extra nesting level that Gson
 * maps as is.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemotePaymentPlan {

@SerializedName("plan")
@Expose
private RemotePlan plan;

public RemotePlan getPlan() {
        return plan;
        }

public void setPlan(RemotePlan plan) {
        this.plan = plan;
        }

}
