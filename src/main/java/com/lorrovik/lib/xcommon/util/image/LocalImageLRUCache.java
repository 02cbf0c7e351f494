/*
 * Least-recently-used map with a fixed entry count: get marks an entry as used, and put drops the
 * least recently accessed entry once the count is exceeded. init must run before get, put, delete,
 * usedEntries or getAll. Every public method except init and getCacheKey is synchronized on the
 * instance.
 */
package com.lorrovik.lib.xcommon.util.image;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalImageLRUCache<K,V> {

	private static final String TAG = LocalImageLRUCache.class.getSimpleName();

	private LinkedHashMap<K, V> map; 
	private int cacheSize;
	 
	private static final float hashTableLoadFactor = 0.75f;
	 
	 public void init(int cacheSize){
	  this.cacheSize = cacheSize;
	  // Sized so cacheSize entries never trigger a resize: 30 gives ceil(30 / 0.75) + 1 = 41
	  // buckets, with a threshold of 30.75.
	  int hashTableCapacity = (int)Math.ceil(cacheSize / hashTableLoadFactor) + 1;
	  // The true argument selects access order, so each get moves the entry to the newest end.
	  map = new LinkedHashMap<K,V>(hashTableCapacity, hashTableLoadFactor, true) {
	     private static final long serialVersionUID = 1;
	     @Override
	     protected boolean removeEldestEntry (Map.Entry<K,V> eldest) {
	         // Called after each put: with cacheSize 2, a third distinct key drops whichever of
	         // the first two was accessed longest ago.
	         return size() > LocalImageLRUCache.this.cacheSize; 
	     }
	  };
	 }

	 public synchronized V get (K key) {
	     return map.get(key); 
	 }
	 
	 public synchronized void put(K key, V value) {
	     map.put(key, value); 
	 }

	 public synchronized void clear() {
		 if(map !=null)
			 map.clear(); 
	 }
	 
	 public synchronized void delete(K key) {
		 Log.d(TAG, ">> delete= "+key);  
		 if(map.containsKey(key)){
			 map.remove(key);
		 }
	 }
	 
	 
	 public synchronized  int usedEntries() { 
	     return map.size(); 
	 }
	 
	 public synchronized ArrayList<Map.Entry<K,V>> getAll() { 
	     return new ArrayList<Map.Entry<K,V>>(map.entrySet()); 
	 }

	 public void release()
	 {
		 clear();
	 }
	 
	 /**
	  * The size and orientation prefix keeps decodes of one URL at different sizes apart:
	  * ("a.png", 100, 80, 0) gives "#W100#H80#O0a.png".
	  */
	 public String getCacheKey(String imageUrl, int width, int height, int orientaion)
	 {
		 StringBuilder stringBuilder = new StringBuilder(imageUrl.length() + 15);
		 stringBuilder.append("#W").append(width).append("#H").append(height).append("#O").append(orientaion).append(imageUrl);
		 return stringBuilder.toString();
	 }
}
