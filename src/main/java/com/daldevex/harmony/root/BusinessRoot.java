package com.daldevex.harmony.root;

/**
 * This will define some of the functions that will
 * embed itself into the data that is persisted within the context 
 * such that the limitation of the business area and the boundaries 
 * can be defined.
 */

public class BusinessRoot{

}
