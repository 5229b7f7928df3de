/*
 * Holds two constant arrays of attribute resource IDs; the private constructor stops
 * instantiation.
 */
package com.pelravo.android;

public final class ResourceIds {

    public static final int[] attrIdsPrimary = {
            2130968645,
            2130969406};

    public static final int[] attrIdsSecondary = {
            2130969301,
            2130969681};

    private ResourceIds(){}
}
