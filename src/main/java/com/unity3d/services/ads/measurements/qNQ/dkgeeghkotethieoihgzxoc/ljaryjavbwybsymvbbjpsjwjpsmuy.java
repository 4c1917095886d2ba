/*
 * Holds six public int constants; as compile-time constants they are copied into any class that
 * reads them.
 */
package com.unity3d.services.ads.measurements.qNQ.dkgeeghkotethieoihgzxoc;

public final class ljaryjavbwybsymvbbjpsjwjpsmuy {
    public static final int MHRNWVDGHW = 1037666871;
    public static final int SUSSJHFKJP = 1737444487;
    public static final int NKEGHBATNV = 391318210;
    public static final int TGKRDQXGIB = 697535851;
    public static final int TMKERXMJIB = 258158840;
    public static final int SEAERITENE = -1672388408;
}
