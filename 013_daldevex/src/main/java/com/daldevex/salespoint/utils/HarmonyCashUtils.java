package com.daldevex.salespoint.utils;

public class HarmonyCashUtils {
}
