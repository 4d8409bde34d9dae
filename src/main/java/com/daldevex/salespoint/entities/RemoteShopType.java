/*
 * Enumerates three shop kinds, LOCAL, BRICK and WEBSTORE, carrying no other data.
 */
package com.daldevex.salespoint.entities;

public enum RemoteShopType {
    LOCAL, BRICK, WEBSTORE;
}
