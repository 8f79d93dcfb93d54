/*
 * Gives row decoding one lazily built cache per value type: String, Integer, Long, Short, Double
 * and Float. A TWGDbRowCache passed to the decoding constructor is shared across all rows decoded
 * with it, so values read from many rows go through the same caches.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DoubleCache;
import com.syrerio.twg.libs.FloatCache;
import com.syrerio.twg.libs.IntegerCache;
import com.syrerio.twg.libs.LongCache;
import com.syrerio.twg.libs.ShortCache;
import com.syrerio.twg.libs.StringCache;

public class TWGDbRowCache {
    private StringCache str_cache;
    private IntegerCache int_cache;
    private LongCache long_cache;
    private ShortCache short_cache;
    private DoubleCache double_cache;
    private FloatCache float_cache;
    
    /**
     * Starts with every cache null, so a type's cache is created only when a column of that type
     * is decoded.
     */
    public TWGDbRowCache() {
        str_cache = null;
        int_cache = null;
        long_cache = null;
        short_cache = null;
        double_cache = null;
        float_cache = null;
    }
    
    /**
     * The first call creates the cache, and later calls return that same instance so values
     * decoded from later rows reuse it; the other getters follow the same pattern.
     */
    public final StringCache getStringCache() {
        if (str_cache == null)
            str_cache = new StringCache();
        
        return str_cache;
    }
    
    public final IntegerCache getIntegerCache() {
        if (int_cache == null)
            int_cache = new IntegerCache();
            
        return int_cache;
    }
        
    public final LongCache getLongCache() {
        if (long_cache == null)
            long_cache = new LongCache();
        
        return long_cache;
    }
    
    public final ShortCache getShortCache() {
        if (short_cache == null)
            short_cache = new ShortCache();
        
        return short_cache;
    }
    
    public final DoubleCache getDoubleCache() {
        if (double_cache == null)
            double_cache = new DoubleCache();
        
        return double_cache;
    }
    
    public final FloatCache getFloatCache() {
        if (float_cache == null)
            float_cache = new FloatCache();
            
        return float_cache;
    }
}
