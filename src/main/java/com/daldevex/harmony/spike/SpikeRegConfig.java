/*
 * Plain holder for Spike registration choices: whether to reuse a former account and that
 * account's id, whether to register a new one, and an initial reload value kept as a String. All
 * fields use wrapper types, so each stays null until set, and callers must check for null before
 * unboxing the Boolean flags.
 */
package com.daldevex.harmony.spike;

public class SpikeRegConfig {

    private Boolean useFormerAccount;
    private String formerAccountId;
    private Boolean registerNew;
    private String initialReload;

    public String getFormerAccountId() {
        return formerAccountId;
    }

    public void setFormerAccountId(String formerAccountId) {
        this.formerAccountId = formerAccountId;
    }

    public Boolean getRegisterNew() {
        return registerNew;
    }

    public void setRegisterNew(Boolean registerNew) {
        this.registerNew = registerNew;
    }

    public Boolean getUseFormerAccount() {
        return useFormerAccount;
    }

    public void setUseFormerAccount(Boolean useFormerAccount) {
        this.useFormerAccount = useFormerAccount;
    }

    public String getInitialReload() {
        return initialReload;
    }

    public void setInitialReload(String initialReload) {
        this.initialReload = initialReload;
    }
}
