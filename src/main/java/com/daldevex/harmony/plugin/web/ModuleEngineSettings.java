package com.daldevex.harmony.plugin.web;

/**
 * Settings for Web Module Engine
 *
 */
public class ModuleEngineSettings {
}
