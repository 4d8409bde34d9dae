package com.daldevex.harmony.salespoint.dataexport;

/**
 * The nested "barcode" object of an exported RemoteItem. Nothing reads its contents yet, so it maps no keys;
 * Gson skips the keys of the JSON object and only its presence is kept.
 */
public class RemoteBarcode {
}
