package cn.jalrivia.core.context;

import org.springframework.context.ApplicationContext;

/**
 * 保持上下文
 */
public class AppCtxKeeper {

    private static ApplicationContext appCtx = null;

    /**
     * 把XMl等配置的AppCtx存起来
     * @param ctxVal SpringApplicationContext
     */
    public static void init(ApplicationContext ctxVal) {
        appCtx = ctxVal;
    }

    /**
     * 获取保存的ApplicationContext
     * @return ApplicationContext
     */
    public static ApplicationContext getInstance() {
        return appCtx;
    }

    /**
     * 加载beanName对应实例
     * @param beanName bean名称
     * @param clazz 类的
     * @param <T> 泛型
     * @return 实例
     */
    public static <T> T loadBeanByNm(String beanName, Class<T> clazz) {
        return appCtx.getBean(beanName, clazz);
    }

    /**
     * 获取定义的bean
     * @param clazz 类
     * @param <T> 泛型
     * @return 实例
     */
    public static <T> T getBean(Class<T> clazz) {
        return appCtx.getBean(clazz);
    }


    /**
     * 加载beanName对应实例 不推荐
     *
     * @param beanName bean的名称
     * @return 实例
     */
    @Deprecated()
    public static <T> T loadBeanByNm(String beanName) {
        return (T) appCtx.getBean(beanName);
    }

}
