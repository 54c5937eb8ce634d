package corelib.cache;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** 
 * Class that handles the memory cache of bitmaps. Unlike
 * {@link SimpleCache}, it removes the least recently accessed
 * element when the number of stored elements exceeds the limit.
 * It is based on the {@link LinkedHashMap} class.
 */
public class ImageCache implements SimpleCacheInterface<String, Bitmap> {
	
	/** Application tag */
    private static final String TAG = "MemoryCache";
    
    /** The internal cache */
    private Map<String, Bitmap> cache_;
    
    /** The maximum number of object to store in the cache */
    private int limit_ = 100;
         
    /**
     * Create the cache with the specified limit.
     * @param limit The maximum number of elements; values lower than 1 keep the default.
     */
    public ImageCache(int limit) {
        // A limit below 1 keeps the default of 100.
        if (limit >= 1) this.limit_ = limit;
        // The final argument true gives access order, so get() moves an entry to the tail.
        // removeEldestEntry then drops the least recently accessed entry once size exceeds limit_.
        // Because get() also reorders entries, reads must go through the synchronized wrapper too.
        cache_ = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(limit_ + 1, 1.5f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                return size() > limit_;
            }
        });
    }


	@Override
	public void clear() {
		cache_.clear();
	}


	@Override
	public boolean containsKey(String key) {
		return  cache_.containsKey(key);
	}


	@Override
	public boolean containsValue(Bitmap value) {
		return  cache_.containsValue(value);
	}


	@Override
	public Bitmap get(String key) {
	        if (key == null) {
	            return null;
	        }
	        return cache_.get(key);
	}


	@Override
	public void put(String key, Bitmap value) {
		 // A null key or value is ignored without logging.
		 if (key != null && value != null) {
             cache_.put(key, value);
         }
	}


	@Override
	public Bitmap remove(String key) {
		// The removed bitmap is recycled, so a caller must not still be drawing it.
		Bitmap bitmap = cache_.remove(key);
		if (bitmap != null) bitmap.recycle();
		return null;
	}
}
