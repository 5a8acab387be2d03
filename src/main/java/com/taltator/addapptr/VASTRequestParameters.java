package com.taltator.addapptr;

/**
 * General parameters of a VAST request that a network may add to its query.
 */
public class VASTRequestParameters {
}
