/*
 * Annotation, kept at runtime so reflection can read it, naming the key types a class requires,
 * optional role keys, a full-license flag and a minimum account level that defaults to TRIAL.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.RUNTIME)
public @interface UIRole {
    public KeyType[] roleName();
    public String[] roleKeys() default {};
    public boolean requiresFullLicense() default false;
    public LINType.LINTAccount getMinimumAccount() default LINType.LINTAccount.TRIAL;
}
