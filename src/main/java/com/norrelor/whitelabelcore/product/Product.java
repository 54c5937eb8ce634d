package com.norrelor.whitelabelcore.product;

/**
 * Product identified by an id.
 */
public interface Product {
    /**
     * The id is the only member this contract requires.
     */
    String getId();
}
