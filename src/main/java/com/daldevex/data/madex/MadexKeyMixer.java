package com.daldevex.data.madex;

/**
 * Holds a key for the "secureKey" of exported delegate files. The first commit hides how the key
 * is mixed; that scheme is not rebuilt here, so mixer() hands the key back exactly as it was
 * given.
 */
public class MadexKeyMixer {

    private final String key;

    public MadexKeyMixer(String key) {
        this.key = key;
    }

    public String mixer() {
        return key;
    }
}
