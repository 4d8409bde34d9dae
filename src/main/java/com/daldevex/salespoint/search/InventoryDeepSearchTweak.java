package com.daldevex.salespoint.search;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Defines the contract to plug custom search rules into the inventory deep
 * search query.
 *
 */
public interface InventoryDeepSearchTweak {

    /**
     * Each constant's name() is written into the query text as a boolean operator. The
     * trailing-operator removal deletes three characters, which covers "AND" and " OR" with its
     * leading space. A longer name would leave text behind.
     */
    enum Ops {

        OR, AND;
    }

    /**
     * Appends the custom search rules to the query being built.
     *
     * @param tokenMap Map of query parameter name to value
     * @param paramlist The list of query parameter names
     * @param tokenBuf The query built so far
     * @param storeid The current store, virtual inventory id
     * @param tokenByUserQuery Tokens of the user query
     * @param barcodeMode Whether the user query is treated as a barcode
     * @return the query to continue with
     */
    public StringBuilder compileSearch(
            Map<String, String> tokenMap,
            List<String> paramlist,
            StringBuilder tokenBuf,
            String storeid,
            String[] tokenByUserQuery,
            boolean barcodeMode);

    /**
     * Sets the parameters of the rules appended in compileSearch.
     *
     * @param q
     * @param tokenMap
     * @param tokenBuf
     * @param storeid
     * @param tokenByUserQuery
     * @return the query
     */
    public Query updateParameters(
            Query q,
            Map<String, String> tokenMap,
            StringBuilder tokenBuf,
            String storeid,
            String[] tokenByUserQuery
    );

    /**
     *
     * @return A brief description of what Business rule is being created
     */
    public String getDetails();

    /**
     *
     * @return Operator between two partial words combination
     */
    public Ops getOperator();

    /**
     *
     * @return Operator between the single word combination and any other search
     * rule
     */
    public Ops getCentralOperator();

    /**
     * Unique identifier of this search type
     *
     * @return the search type id
     */
    public String getSearchType();
}
