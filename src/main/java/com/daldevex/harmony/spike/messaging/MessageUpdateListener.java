package com.daldevex.harmony.spike.messaging;

/**
 * 
 * Defines format of method to respond to actions related to message area updates.
 *
 */
public interface MessageUpdateListener 
{
    /**
     * factor is the number of 160-character segments and is 0 for empty text.
     */
    public void onMessageProcess(int factor, int characterCount, String info);
}
