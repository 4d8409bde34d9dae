package com.daldevex.harmony.salespoint.dataexport;

/**
 * The nested "staff" object of an exported RemoteSales. Nothing reads its contents yet, so it maps no keys;
 * Gson skips the keys of the JSON object and only its presence is kept.
 */
public class RemoteStaff {
}
