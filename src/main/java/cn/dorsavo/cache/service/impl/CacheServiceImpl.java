/*
 * Wraps methods carrying the Cache annotation so their results come first from an in-memory map,
 * then from Redis as JSON strings, and only then from running the method itself. around builds a
 * key from the annotation prefix and the call arguments and reads it through getObjectFromCache or
 * getObjectListFromCache. On a Redis miss it stores either the result or a miss marker. The batch
 * lookups call the single-key readers once per key.
 */
package cn.dorsavo.cache.service.impl;

import cn.dorsavo.cache.anno.Cache;
import cn.dorsavo.cache.service.CacheService;
import cn.dorsavo.cache.utils.RedisKey;
import com.alibaba.fastjson.JSON;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@Aspect
public class CacheServiceImpl implements CacheService {

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Maps a key to {value, expiry in epoch millis}. Entries are only overwritten and never
     * removed, and expired ones are skipped on read.
     */
    private final Map<String, Object[]> localCache = new ConcurrentHashMap<>();

    @Around("@annotation(cache)")
    public Object around(ProceedingJoinPoint point, Cache cache) throws Throwable {
        // Arguments are joined with ':', so prefix "test:" with args (7, 3) gives the key
        // "test:7:3".
        String key = cache.prefix() + StringUtils.arrayToDelimitedString(point.getArgs(), ":");
        Object[] local = localCache.get(key);
        if (local != null && (long) local[1] > System.currentTimeMillis()) {
            return local[0];
        }
        Object value = cache.hasMoreValue() ? getObjectListFromCache(key, cache.clazz())
                : getObjectFromCache(key, ((MethodSignature) point.getSignature()).getReturnType());
        // For single objects, a null read while the key exists means a stored miss marker, so the
        // method is not run again until that marker expires.
        if (value == null && !redisTemplate.hasKey(key)) {
            value = point.proceed();
            if (value != null) {
                redisTemplate.opsForValue().set(key, JSON.toJSONString(value), cache.expire(), TimeUnit.SECONDS);
            } else if (cache.missExpire() != RedisKey.DISABLE_MISS_VALUE) {
                redisTemplate.opsForValue().set(key, cache.hasMoreValue() ? RedisKey.EMPTY_COLLECTION
                        : RedisKey.EMPTY_OBJECT, cache.missExpire(), TimeUnit.SECONDS);
            }
        }
        // Only non-null values go into the local map. With expire 60 the entry is served locally
        // for 60000 ms.
        if (cache.usingLocalCache() && value != null) {
            localCache.put(key, new Object[]{value, System.currentTimeMillis() + cache.expire() * 1000});
        }
        return value;
    }

    @Override
    public <V> V getObjectFromCache(String key, Class<V> clazz) {
        String value = redisTemplate.opsForValue().get(key);
        // The miss marker reads back as null, as if nothing were cached.
        return value == null || RedisKey.EMPTY_OBJECT.equals(value) ? null : JSON.parseObject(value, clazz);
    }

    @Override
    public <V> List<V> getObjectListFromCache(String key, Class<V> clazz) {
        String value = redisTemplate.opsForValue().get(key);
        return value == null ? null : JSON.parseArray(value, clazz);
    }

    @Override
    public <K, V> Map<K, V> getObjectFromCache(List<K> keyList, Class<V> clazz, String keyPrefix) {
        Map<K, V> map = new HashMap<>();
        keyList.forEach(k -> map.put(k, getObjectFromCache(keyPrefix + k, clazz)));
        return map;
    }

    @Override
    public <K, V> Map<K, List<V>> getObjectListFromCache(List<K> keyList, Class<V> clazz, String keyPrefix) {
        Map<K, List<V>> map = new HashMap<>();
        keyList.forEach(k -> map.put(k, getObjectListFromCache(keyPrefix + k, clazz)));
        return map;
    }
}
