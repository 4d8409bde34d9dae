/*
 * Empty class with no fields or methods.
 */
package com.daldevex.harmony;

public class WebPort {
}
