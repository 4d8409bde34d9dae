/*
 * Names three subscription plans: two monthly ones and a free one.
 */
package com.daldevex.harmony.licensing;

public enum SubscriptionPlans {
    BASIC_MONTHLY,
    CLASSIC_MONTHLY,
    FREE
}
