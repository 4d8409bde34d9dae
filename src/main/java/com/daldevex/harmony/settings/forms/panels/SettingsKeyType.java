package com.daldevex.harmony.settings.forms.panels;

/**
 * Passed to HADataBinder to choose where a panel's key is loaded from and saved to.
 */
public enum SettingsKeyType {
    
    /* the default option */
    DEFAULT,
    
    /* saving the key as user specific */
    USER_BASED,
    
    /* saving this key for this salespoint only */
    POINT_BASED,
    /* 
    to fetch a system setting */
    SYSTEM_BASED,
      /* 
    to fetch setting stored in the registry */
    REGISTRY
}
