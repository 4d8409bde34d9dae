package com.daldevex.harmony.salespoint;

/**
 * Five modes named by single letters.
 */
public enum CategoryDescriptorMode {

    H, T, L, C, S
}
