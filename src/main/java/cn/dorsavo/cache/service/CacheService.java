/*
 * Declares typed cache reads: single keys return one object or a list, and key lists with a shared
 * prefix return maps keyed by the given keys.
 */
package cn.dorsavo.cache.service;

import java.util.List;
import java.util.Map;

public interface CacheService {

    <V> V getObjectFromCache(String key, Class<V> clazz);

    <V> List<V> getObjectListFromCache(String key, Class<V> clazz);

    <K, V> Map<K, V> getObjectFromCache(List<K> keyList, Class<V> clazz, String keyPrefix);

    <K, V> Map<K, List<V>> getObjectListFromCache(List<K> keyList, Class<V> clazz, String keyPrefix);

}
