package cn.dorsavo.cache.anno;

import cn.dorsavo.cache.utils.RedisKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于存取缓存
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface Cache {

    /**
     * 缓存前缀
     */
    String prefix() default "";

    /**
     * 设置缓存时间
     */
    long expire() default RedisKey.COMMON_HIT_EXPIRE;

    /**
     * 无命中缓存过期时间，为0时不设置
     */
    long missExpire() default 0L;


    /**
     * 有些接口返回值只管返回值，不管是不是数组，只有当用户指定了hasMoreValue为true,框架才认为返回值是数组
     * 这样当返回值只有一个，且方法的返回值为List或Map时，框架也不会认为是数组
     */
    boolean hasMoreValue() default false;

    /**
     * hasMoreValue为true时，有些情况需要指定类型
     */
    Class<?> clazz() default Object.class;

    /**
     * 是否使用本地缓存
     */
    boolean usingLocalCache() default false;
}
