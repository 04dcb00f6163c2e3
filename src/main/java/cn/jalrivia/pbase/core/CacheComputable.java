/*
 * Memoizes a subclass's compute result per key in a ConcurrentHashMap.
 */
package cn.jalrivia.pbase.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存计算结果：每个key只计算一次，之后返回缓存的值（线程安全）
 *
 * @param <K> key
 * @param <V> 计算结果
 */
public abstract class CacheComputable<K, V> {

    private final Map<K, V> cache = new ConcurrentHashMap<>();

    /**
     * 计算key对应的值
     */
    public abstract V compute(K key);

    public V run(K key) {
        // computeIfAbsent stores nothing when compute returns null, so such keys are recomputed on
        // every call. compute must not modify this cache.
        return cache.computeIfAbsent(key, this::compute);
    }
}
