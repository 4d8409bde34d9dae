/*
 * Prints the ADMIN_KEY constant of KeyType to standard output through its toString.
 */
package com.daldevex.salespoint;

import com.daldevex.salespoint.entities.KeyType;

public class TestBean {

    public static void main(String[] args) {
        KeyType ky = KeyType.ADMIN_KEY;
        System.out.println(ky);
    }

}
