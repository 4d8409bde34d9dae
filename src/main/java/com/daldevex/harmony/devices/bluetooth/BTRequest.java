/*
 * Serializable holder of one private action tag string, with no accessors.
 */
package com.daldevex.harmony.devices.bluetooth;

import java.io.Serializable;

public class BTRequest implements Serializable{
     private String actionTag ;
}
