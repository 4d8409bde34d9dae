package com.daldevex.harmony;

import java.util.Date;

/**
 * Single callback that receives a Date on each update refresh.
 */
public interface TimingUpdatable {
	public void onUpdateRefresh( Date now );
}
