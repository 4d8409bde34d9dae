package com.daldevex.harmony.plugin.web.activities.json;

/**
 * The customer of a mobile order, as the mobile clients send it.
 */
public class CustomerProfile {
}
