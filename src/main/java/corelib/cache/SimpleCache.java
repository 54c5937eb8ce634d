package corelib.cache;

import corelib.core.CoreLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 
 * Class that handles the memory cache. Acts like a simple
 * {@link HashMap}, but all the elements are removed when
 * the number of stored elements exceeds the cache size.
 * This is to avoid consuming all the system memory
 * for cache operation.
 */
public class SimpleCache<K,V> implements SimpleCacheInterface<K,V> {
    private int cacheSize_;
    
    /** The map holding the cached objects */
    private Map<K,V> cache_;
    
    /**
     * Create the synchronized local cache with the specified cache size.
     * @param cacheSize The number of element that can be stored in the cache.
     */
	public SimpleCache(int cacheSize) {
	    cacheSize_ = cacheSize;
	    cache_ = Collections.synchronizedMap(new HashMap<K, V>());
	}
	
	/**
	 * Create the local cache with the specified cache size.
	 * @param cacheSize The number of element that can be stored in the cache.
	 * @param isSynchronized <code>true</code> if the cache map must be synchronize.
	 */
	public SimpleCache(int cacheSize, boolean isSynchronized) {
		cacheSize_ = cacheSize;
		// Without synchronisation the map must only be used from one thread.
		if (isSynchronized)
			cache_ = Collections.synchronizedMap(new HashMap<K, V>());
		else  cache_ = new HashMap<K, V>();
	}
	
	public void clear() {
		cache_.clear();
	}

	@Override
	public boolean containsKey(K key) {
		return cache_.containsKey(key);
	}

	@Override
	public boolean containsValue(V value) {
		return cache_.containsValue(value);
	}

    public V get(K key) {
        if (key != null) 
        	return cache_.get(key);
        else {
        	CoreLog.e("Key null", 2);
        	return null;
        }
    }

	public void put(K key, V value) {
		// The check runs before the insert and uses >, so the map can hold cacheSize_ + 1 entries.
		// For example, with a size of 10, the 12th put clears the 11 stored entries and then
		// inserts.
		if (cache_.size() > cacheSize_) {
			CoreLog.d("Clearing cache");
			cache_.clear();
			// gc() only requests a collection; the runtime may ignore it.
			Runtime.getRuntime().gc();
		}
		// Nulls are rejected only after the size check, so a put with a null key or value can
		// still empty a full cache.
		if (value != null && key != null)
        	cache_.put(key,value);
        else CoreLog.e("Key or value null", 2);
	}
	
	public V remove(K key) {
		return cache_.remove(key);
	}
}
