package cn.dorsavo.cache.service.impl;

import cn.dorsavo.cache.service.CacheService;
import cn.dorsavo.cache.utils.RedisKey;
import com.alibaba.fastjson.JSON;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheServiceImpl implements CacheService {

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Override
    public <V> V getObjectFromCache(String key, Class<V> clazz) {
        String value = redisTemplate.opsForValue().get(key);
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
