package com.daldevex.activity.plug.embed;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;

import javax.swing.ImageIcon;

/**
 * Placeholder plug for when there is nothing to do: it completes as soon as it runs and leaves
 * the view after the given number of seconds.
 */
public class DummyActivityPlug extends AbstractSpikeActivityPlug {

    private final int displaySeconds;

    public DummyActivityPlug(int displaySeconds, String plugId) {
        super(plugId);
        this.displaySeconds = displaySeconds;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Nothing to do");
        setComplete(true);
        removeFromEventView(displaySeconds);
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }
}
