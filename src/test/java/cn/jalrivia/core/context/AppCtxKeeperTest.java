/*
 * Registers a StringBuilder bean in a fresh Spring context and hands the context to AppCtxKeeper.
 * It then checks that lookups by type, by name with a type, and by name alone all return the same
 * singleton.
 */
package cn.jalrivia.core.context;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

class AppCtxKeeperTest {

    @Test
    void loadsBeansFromTheKeptContext() {
        // try-with-resources closes the context once the checks are done.
        try (GenericApplicationContext ctx = new GenericApplicationContext()) {
            ctx.registerBean("greeting", StringBuilder.class, () -> new StringBuilder("hi"));
            // refresh must come before any bean lookup, because a GenericApplicationContext cannot
            // serve beans before it is refreshed.
            ctx.refresh();
            AppCtxKeeper.init(ctx);
            StringBuilder bean = AppCtxKeeper.getBean(StringBuilder.class);
            assertEquals("hi", bean.toString());
            assertSame(bean, AppCtxKeeper.loadBeanByNm("greeting", StringBuilder.class));
            assertSame(bean, AppCtxKeeper.loadBeanByNm("greeting"));
        }
    }
}
