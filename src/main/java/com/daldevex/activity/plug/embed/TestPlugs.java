package com.daldevex.activity.plug.embed;

/**
 * Logger home of the stand-alone starts (service-only and per-store starts, the engine test
 * start), which log their failures under this class's name.
 */
public final class TestPlugs {

    private TestPlugs() {
    }
}
