/*
 * Declares an empty public class with no fields or methods.
 */
package com.daldevex.test1;

public class Preprocessor {
}
