/*
 * Checks that a second call with the same argument is answered from the cache instead of running
 * find again, both for a found value and for a null result.
 */
package cn.dorsavo.cache;

import cn.dorsavo.cache.anno.Cache;
import cn.dorsavo.cache.service.CacheService;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootApplication
public class CacheTest {

    static int runs;

    @Cache(prefix = "test:", missExpire = 60)
    public String find(long id) {
        runs++;
        return id > 0 ? "v" : null;
    }

    @Test
    void cachesResults() {
        var context = SpringApplication.run(CacheTest.class);
        var bean = context.getBean(CacheTest.class);
        // nanoTime makes the keys new on each run, so entries left in Redis by earlier runs are
        // not hit.
        long id = System.nanoTime();
        for (int i = 0; i < 2; i++) {
            assertEquals("v", bean.find(id));
            assertEquals(null, bean.find(-id));
        }
        assertEquals(2, runs);
        assertEquals("v", context.getBean(CacheService.class).getObjectFromCache(List.of(id), String.class, "test:").get(id));
    }
}
