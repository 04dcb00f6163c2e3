/*
 * Serializes objects to JSON and parses JSON back through whichever library the class loader
 * finds, checked on each call in the order Jackson, FastJson, Gson. Each backend is a lazily
 * created singleton facade. The Jackson and Gson facades also build their mappers lazily under one
 * shared lock, while FastJson keeps no state. Masked output exists only with Jackson: the object
 * is wrapped in a MaskDataConfig that a second mapper writes with MaskJacksonSerializer, and
 * without Jackson the plain path runs instead. The public conversion methods print any Throwable's
 * stack trace and return null instead of throwing.
 */
package cn.jalrivia.util;

import cn.jalrivia.exception.CustomException;
import cn.jalrivia.io.json.MaskDataConfig;
import cn.jalrivia.io.json.MaskJacksonSerializer;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;

public class JsonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(JsonUtil.class);
    private static final String CLAZZ_JACKSON = "com.fasterxml.jackson.databind.ObjectMapper";
    private static final String CLAZZ_FASTJSON = "com.alibaba.fastjson.JSON";
    private static final String CLAZZ_GSON = "com.google.gson.Gson";

    /**
     * One lock guards the lazy build of all four mappers, two Jackson and two Gson, and each
     * getter waits up to REENTRANT_LOCK_TIMEOUT_SECONDS for it.
     */
    private static final ReentrantLock REENTRANT_LOCK = new ReentrantLock();
    private static final int REENTRANT_LOCK_TIMEOUT_SECONDS = 3;

    /**
     * Releases the lock only when this thread holds it: a timed-out wait goes on without it.
     */
    private static void unlockIfHeld() {
        if (REENTRANT_LOCK.isHeldByCurrentThread()) {
            REENTRANT_LOCK.unlock();
        }
    }

    public static String toJson(Object object) {
        return JsonUtil.toJson(object, false);
    }

    /**
     * Any failure becomes a printed stack trace and a null result, including having no JSON
     * library at all (getInstance throws), so callers must handle null.
     */
    public static String toJson(Object object, boolean isPretty) {
        try {
            return getInstance().toJson(object, isPretty);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打log
     */
    public static void showJson(Object object) {
        // This logs at debug level only, but the JSON string is still built before the logger
        // checks its level.
        LOGGER.debug(JsonUtil.toJson(object, true));
    }

    /**
     * 打log 无敏感信息
     */
    public static void showJsonWithSensitive(Object object) {
        LOGGER.debug(JsonUtil.toJsonWithSensitive(object, true));
    }

    /**
     * Masking needs Jackson. Without it, another backend writes the object with sensitiveFields
     * ignored, so the fields come out unmasked. Output here is never pretty-printed.
     */
    public static String toJsonWithSensitive(Object object, List<String> sensitiveFields) {
        try {
            if (hasJsonClazz(JsonUtil.CLAZZ_JACKSON)) {
                return JacksonFacade.getInstance().toJsonWithSensitive(object, sensitiveFields);
            }
            return toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJsonWithSensitive(Object object) {
        // A String is returned unchanged rather than quoted as JSON, so "abc" comes back as abc.
        if (object instanceof String) {
            return (String) object;
        }
        return JsonUtil.toJsonWithSensitive(object, false);
    }

    public static String toJsonWithSensitive(Object object, boolean isPretty) {
        try {
            if (object instanceof String) {
                return (String) object;
            }
            if (hasJsonClazz(JsonUtil.CLAZZ_JACKSON)) {
                return JacksonFacade.getInstance().toJsonWithSensitive(new MaskDataConfig(object, isPretty));
            }
            return toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJsonWithSensitive(MaskDataConfig config) {
        try {
            if (hasJsonClazz(JsonUtil.CLAZZ_JACKSON)) {
                return JacksonFacade.getInstance().toJsonWithSensitive(config);
            }
            // Without Jackson only the wrapped data is serialized, so the config's masking
            // settings have no effect.
            return toJson(config.getData());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String str, Class<T> clazz) {
        try {
            // A null input returns null before any backend lookup. A parse failure also returns
            // null, so the caller cannot tell the two cases apart.
            return str == null ? null : getInstance().fromJson(str, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> fromJsonArray(String str, Class<T> clazz) {
        try {

            return str == null ? null : getInstance().fromJsonToArray(str, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This is asked on every call and not cached. A lookup error is logged and counted as absent.
     */
    private static boolean hasJsonClazz(String clazzName) {
        try {
            return ClassUtils.isPresent(clazzName, JsonUtil.class.getClassLoader());
        } catch (final Exception e) {
            LOGGER.error(e.getMessage());
        }
        return false;
    }

    /**
     * The first library present wins, even when others are also available. With none present, the
     * CustomException thrown here is caught by the public caller and becomes null.
     */
    private static <T> JsonInternalFacade<T> getInstance() {
        if (hasJsonClazz(JsonUtil.CLAZZ_JACKSON)) {
            return JacksonFacade.getInstance();
        } else if (hasJsonClazz(JsonUtil.CLAZZ_FASTJSON)) {
            return FastJsonFacade.getInstance();
        } else if (hasJsonClazz(JsonUtil.CLAZZ_GSON)) {
            return GsonFacade.getInstance();
        }
        throw CustomException.create("无JSON依赖适配器，如Jackson、FastJson、Gson");
    }

    public interface JsonInternalFacade<T> {

        public String toJson(Object object, boolean isPretty) throws Throwable;

        public <T> T fromJson(String str, Class<T> clazz) throws Throwable;

        public <T> List<T> fromJsonToArray(String str, Class<T> clazz) throws Throwable;
    }

    public interface SensitiveJsonInternalFacade<T> {
        String toJsonWithSensitive(Object object, List<String> sensitiveFields) throws Throwable;

        String toJsonWithSensitive(MaskDataConfig config) throws Throwable;

        String toJsonWithIgnoreSensitiveFields(Object object, List<String> sensitiveFields);
    }

    /**
     * This is the only backend implementing the sensitive interface. It keeps two mappers so plain
     * output never passes through the masking serializer.
     */
    public static class JacksonFacade<T> implements JsonInternalFacade<T>, SensitiveJsonInternalFacade<T> {
        private JacksonFacade() {
            LOGGER.debug("init Jackson..");
        }

        /**
         * In the holder idiom the JVM creates INSTANCE once, on the first getInstance call, with
         * no explicit locking.
         */
        private static final class LazyHolder {
            private static final JacksonFacade INSTANCE = new JacksonFacade();
        }

        // Set only once fully configured, and volatile, so no caller sees a half-made mapper.
        private static volatile ObjectMapper jsonMapper;
        private static volatile ObjectMapper sensitiveJsonMapper;

        public static JacksonFacade getInstance() {
            return LazyHolder.INSTANCE;
        }

        private static ObjectMapper getJacksonInstance() {
            // The unlocked null check keeps the common path free of locking once the mapper
            // exists.
            if (jsonMapper == null) {
                try {
                    if (REENTRANT_LOCK.tryLock(REENTRANT_LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                        // locking
                    } else {
                        LOGGER.warn("init LOCKING");
                    }
                    // Another thread may have built the mapper while this one waited. Returning
                    // that mapper avoids a second build, and finally still releases the lock.
                    if (jsonMapper != null) {
                        return jsonMapper;
                    }
                    LOGGER.debug("init Jackson ObjectMapper");
                    ObjectMapper mapper = new ObjectMapper();
                    // 忽略在json字符串中存在,但是在java对象中不存在对应属性的情况。防止错误
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // 过滤空值，只序列化有值的。省流量
                    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                    jsonMapper = mapper;
                } catch (InterruptedException e) {
                    // tryLock can be interrupted, and the interrupt surfaces as a RuntimeException
                    // that the public methods turn into null.
                    throw new RuntimeException(e);
                } finally {
                    unlockIfHeld();
                }
            }
            return jsonMapper;
        }

        private static ObjectMapper getSensitiveJacksonInstance() {
            if (sensitiveJsonMapper == null) {
                try {
                    if (REENTRANT_LOCK.tryLock(REENTRANT_LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                        // locking
                    } else {
                        LOGGER.warn("init LOCKING");
                    }
                    if (sensitiveJsonMapper != null) {
                        return sensitiveJsonMapper;
                    }
                    LOGGER.debug("init sensitive Jackson ObjectMapper");
                    ObjectMapper mapper = new ObjectMapper();
                    // 忽略在json字符串中存在,但是在java对象中不存在对应属性的情况。防止错误
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // 过滤空值，只序列化有值的。省流量
                    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                    // A MaskDataConfig written with this mapper goes through MaskJacksonSerializer
                    // rather than bean introspection; every other setting matches the plain
                    // mapper.
                    SimpleModule module = new SimpleModule();
                    module.addSerializer(MaskDataConfig.class, new MaskJacksonSerializer(MaskDataConfig.class));
                    mapper.registerModule(module);
                    sensitiveJsonMapper = mapper;
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                } finally {
                    unlockIfHeld();
                }
            }
            return sensitiveJsonMapper;
        }

        @Override
        public String toJson(Object object, boolean isPretty) throws Throwable {
            // Both branches use the NON_NULL mapper, so null fields are dropped: an object with a
            // = null and b = 1 becomes {"b":1}.
            return isPretty ? getJacksonInstance().writerWithDefaultPrettyPrinter().writeValueAsString(object) :
                getJacksonInstance().writeValueAsString(object);
        }

        @Override
        public <T> T fromJson(String str, Class<T> clazz) throws Throwable {
            return getJacksonInstance().readValue(str, clazz);
        }

        @Override
        public String toJsonWithSensitive(Object object, List<String> sensitiveFields) throws Throwable {
            // The object is wrapped together with sensitiveFields so that the registered
            // MaskJacksonSerializer writes the wrapper.
            return getSensitiveJacksonInstance().writeValueAsString(new MaskDataConfig<>(object, sensitiveFields));
        }

        @Override
        public String toJsonWithSensitive(MaskDataConfig config) throws Throwable {
            return config.isPretty() ? getSensitiveJacksonInstance().writerWithDefaultPrettyPrinter()
                .writeValueAsString(config) : getSensitiveJacksonInstance().writeValueAsString(config);
        }

        @Override
        public String toJsonWithIgnoreSensitiveFields(Object object,
            List<String> sensitiveFields) {
            return null;
        }

        @Override
        public <T> List<T> fromJsonToArray(String str, Class<T> clazz) throws Throwable {
            // Building the JavaType List<clazz> makes the elements come back as clazz instead of
            // generic maps.
            return getJacksonInstance()
                .readValue(str, getJacksonInstance().getTypeFactory().constructParametricType(List.class, clazz));
        }

        /**
         * 忽略敏感信息
         *
         */
        @JsonIgnoreProperties(value = {"password", "secret", "token", "price"}) private static class IgnoreSensitiveFieldsMixin {
        }
    }

    /**
     * Keeps no state: every call goes straight to the static JSON methods, so it needs no lock.
     */
    public static class FastJsonFacade<T> implements JsonInternalFacade<T> {
        private FastJsonFacade() {
            LOGGER.debug("init FastJson..");
        }

        private static final class LazyHolder {
            private static final FastJsonFacade INSTANCE = new FastJsonFacade();
        }

        @Override
        public String toJson(Object object, boolean isPretty) {
            return JSON.toJSONString(object, isPretty);
        }

        @Override
        public <T> T fromJson(String str, Class<T> clazz) {
            return JSON.parseObject(str, clazz);
        }

        @Override
        public <T> List<T> fromJsonToArray(String str, Class<T> clazz) throws Throwable {
            return JSON.parseArray(str, clazz);
        }

        public static FastJsonFacade getInstance() {
            return LazyHolder.INSTANCE;
        }
    }

    /**
     * Holds two Gson instances because pretty printing is fixed when a Gson is built. Both write
     * dates as yyyy-MM-dd HH:mm:ss.
     */
    public static class GsonFacade<T> implements JsonInternalFacade<T> {
        private GsonFacade() {
            LOGGER.debug("init Gson..");
        }

        private static final class LazyHolder {
            private static final GsonFacade INSTANCE = new GsonFacade();
        }

        private static Gson gson;
        private static Gson gsonPretty;

        private static Gson getGsonInstance() {
            if (gson == null) {
                try {
                    if (REENTRANT_LOCK.tryLock(REENTRANT_LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                        // locking
                    } else {
                        LOGGER.warn("init LOCKING");
                    }
                    if (gson != null) {
                        return gson;
                    }
                    LOGGER.debug("init Gson");
                    gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                } finally {
                    unlockIfHeld();
                }
            }
            return gson;
        }

        private static Gson getGsonPrettyInstance() {
            if (gsonPretty == null) {
                try {
                    if (REENTRANT_LOCK.tryLock(REENTRANT_LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                        // locking
                    } else {
                        LOGGER.warn("init LOCKING");
                    }
                    if (gsonPretty != null) {
                        return gsonPretty;
                    }
                    LOGGER.debug("init pretty Gson");
                    gsonPretty =
                        new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                } finally {
                    unlockIfHeld();
                }
            }
            return gsonPretty;
        }

        public static GsonFacade getInstance() {
            return LazyHolder.INSTANCE;
        }

        @Override
        public String toJson(Object object, boolean isPretty) {
            return isPretty ? getGsonPrettyInstance().toJson(object) : getGsonInstance().toJson(object);
        }

        @Override
        public <T> T fromJson(String str, Class<T> clazz) {
            // Parsing always uses the compact instance, since layout does not matter when reading.
            return getGsonInstance().fromJson(str, clazz);
        }

        @Override
        public <T> List<T> fromJsonToArray(String str, Class<T> clazz) throws Throwable {
            // Gson needs the full generic type to build typed elements, and ParameterizedTypeImpl
            // describes List<clazz>.
            return getGsonInstance().fromJson(str, new ParameterizedTypeImpl(clazz));
        }

        /**
         * As a non-static inner class it is created from an instance method such as
         * fromJsonToArray. The owner type is null because List is not nested in another type.
         */
        private class ParameterizedTypeImpl implements ParameterizedType {
            Class clazz;

            public ParameterizedTypeImpl(Class clazz) {
                this.clazz = clazz;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return new Type[] {clazz};
            }

            @Override
            public Type getRawType() {
                return List.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        }
    }

}
