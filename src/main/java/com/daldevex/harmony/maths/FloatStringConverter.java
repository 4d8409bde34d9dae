/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.harmony.maths;

public class FloatStringConverter {
}
