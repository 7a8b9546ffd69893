package cn.dorsavo.cache.utils;

/**
 * Redis相关
 *
 */
public class RedisKey {

    /**
     * Holds constants only, so the private constructor blocks instantiation. COMMON_HIT_EXPIRE
     * evaluates to 60 * 10 = 600, which Cache.expire uses as its default.
     */
    private RedisKey() {

    }
    /**
     * default cache expire
     */
    public static final long COMMON_HIT_EXPIRE = 60 * 10L;


    /**
     * if not contain in cache,then set expire
     */
    public static final long COMMON_MISS_EXPIRE = 10L;

    /**
     * Disabled no hit
     */
    public static final Long DISABLE_MISS_VALUE = 0L;

    /**
     * default not exist object in cache
     */
    public static final String EMPTY_OBJECT = "{}";

    /**
     * default not exist list in cache
     */
    public static final String EMPTY_COLLECTION = "[]";
    /**
     * default release thread count
     */
    public static final int DEFAULT_RELEASE_TIME = 2;

}
