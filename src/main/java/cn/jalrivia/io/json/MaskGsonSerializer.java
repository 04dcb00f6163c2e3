/*
 * Serializes a MaskDataConfig for Gson by handing only its wrapped data back to the serialization
 * context, so the output is the plain JSON of that data; the mask field set, mask type and pretty
 * flag are not read here.
 */
package cn.jalrivia.io.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * {@link JsonSerializer} for {@link MaskDataConfig}, serializing only the wrapped data.
 *
 * @see com.google.gson.JsonSerializer
 */
public class MaskGsonSerializer implements JsonSerializer<MaskDataConfig> {

    @Override
    public JsonElement serialize(MaskDataConfig config, Type typeOfSrc, JsonSerializationContext context) {
        // Delegating to the context lets Gson's registered adapters render the data object.
        return context.serialize(config.getData());
    }

    private JsonElement convertValue(Object node, JsonElement je) throws JsonProcessingException {
        JsonObject jo = (JsonObject) je;
        if (node instanceof String) {
            return jo.getAsJsonPrimitive(node.toString());
        }
        return jo;
    }

}
