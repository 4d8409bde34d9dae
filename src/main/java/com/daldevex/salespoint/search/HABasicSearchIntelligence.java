/*
 * Marker interface that puts the salespoint search intelligences under SearchIntelligence without
 * adding members.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.search.SearchIntelligence;

public interface HABasicSearchIntelligence<T> extends SearchIntelligence<T> {

}
