/*
 * Declares an empty public class in the key package, holding no state or behavior.
 */
package com.daldevex.harmony.key;

public class LINTResource {
}
