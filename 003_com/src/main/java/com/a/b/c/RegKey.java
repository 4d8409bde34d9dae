/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.a.b.c;

public class RegKey {
}
