/*
 * Holds eight descriptive strings about a store account in an immutable, serializable object.
 * Identity rests only on storeExchange: equals and hashCode ignore the other seven fields, so two
 * tags with different names but the same exchange are equal and hash alike, and one replaces the
 * other as a key in hash-based collections.
 */
package com.daldevex.harmony.licensing;

import java.io.Serializable;
import java.util.Objects;

/**
 * This {@code StoreInfoTag} is a wrapper class that wraps the metadata about the Store Account. Basically an augmenter class.
 *
 */
public final class StoreInfoTag implements Serializable {

    private final String storeName;
    /**
     * The only field used by equals and hashCode.
     */
    private final String storeExchange;
    private final String storeEmail;
    private final String storeMobile;
    private final String accountAddress;
    private final String shortName;
    private final String stateOfOps;
    private final String country;

    public StoreInfoTag(String storeName, String storeExchange, String storeEmail, String storeMobile, String accountAddress, String shortName, String stateOfOps, String country) {
        this.storeName = storeName;
        this.storeExchange = storeExchange;
        this.storeEmail = storeEmail;
        this.storeMobile = storeMobile;
        this.accountAddress = accountAddress;
        this.shortName = shortName;
        this.stateOfOps = stateOfOps;
        this.country = country;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreExchange() {
        return storeExchange;
    }

    public String getStoreEmail() {
        return storeEmail;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStateOfOps() {
        return stateOfOps;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public int hashCode() {
        // Example: a null exchange hashes to 53 * 3 + 0 = 159, because Objects.hashCode returns 0
        // for null; any other exchange gives 159 plus its string hash, wrapping on int overflow.
        int hash = 3;
        hash = 53 * hash + Objects.hashCode(this.storeExchange);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class is final, so this exact-class check accepts the same objects an instanceof
        // test would.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StoreInfoTag other = (StoreInfoTag) obj;
        // Objects.equals treats two null exchanges as equal, so two tags with no exchange compare
        // equal.
        if (!Objects.equals(this.storeExchange, other.storeExchange)) {
            return false;
        }
        return true;
    }
}
