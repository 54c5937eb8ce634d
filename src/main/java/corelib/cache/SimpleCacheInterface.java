package corelib.cache;

/** 
 * The interface for cache classes. 
 * Cache classes are specialize into keeping objects in the memory
 * in order to boost synchronous application operations like loading
 * of thumb or image for quick short-time visualization (replacement
 * to the direct access to hard disk memory)
 */
public interface SimpleCacheInterface<K,V> {	
	/** Clear the cache */
	public void clear();
	
	/**
	 * Check if the cache contains a certain key.
	 * @param key The key to search for.
	 * @return <code>true</code> if the key is associated to an item in the cache.
	 */
	public boolean containsKey(K key);
	
	/**
	 * Check if the cache contains a certain value.
	 * @param value The value to search for.
	 * @return <code>true</code> if the value is associated to an item in the cache.
	 */
	public boolean containsValue(V value);
	
	/**
	 * Retrieve an item from the cache at a given key.
	 * @param key The key of the object to retrieve
	 * @return The value associated to the key in the cache
	 */
	public V get(K key);
	
	/**
	 * Add an item to the cache at a given key.
	 * @param key The key where to put the object in the cache.
	 * @param value The value to add.
	 */
	public void put(K key, V value);
	
	/**
	 * Remove an item from the cache.
	 * @param key key associated to the item to remove.
	 * @return the associated object previously contained at the key.
	 */
	public V remove(K key);
}
