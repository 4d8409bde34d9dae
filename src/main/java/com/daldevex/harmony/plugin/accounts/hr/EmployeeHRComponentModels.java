/*
 * Declares a class with no fields, constructors or methods.
 */
package com.daldevex.harmony.plugin.accounts.hr;

public class EmployeeHRComponentModels {

}
