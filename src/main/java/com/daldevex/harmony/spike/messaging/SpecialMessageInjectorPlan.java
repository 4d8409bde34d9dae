/*
 * Callbacks to inject a typed broadcast message with password, mobile number, tag word and force
 * flag, or to report its cancellation.
 */
package com.daldevex.harmony.spike.messaging;

import com.daldevex.harmony.spike.BroadcastType;

public interface SpecialMessageInjectorPlan
{
	public void injectBroadcastMessageForType(BroadcastType type,
					String message,
					String password,
					String mobileNo,
					String tagWord,
					boolean force);

	public void injectionCancelled(BroadcastType type);
}
