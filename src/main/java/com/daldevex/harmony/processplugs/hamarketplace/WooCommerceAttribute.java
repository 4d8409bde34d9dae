/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

public class WooCommerceAttribute {
    
}
