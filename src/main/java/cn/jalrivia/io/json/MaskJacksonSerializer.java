package cn.jalrivia.io.json;

import cn.jalrivia.util.StringUtil;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Set;

/**
 * {@link StdSerializer} for {@link MaskDataConfig}, altering specified fields to alternate values.
 *
 * @see com.fasterxml.jackson.databind.ser.std.StdSerializer
 */
public class MaskJacksonSerializer extends StdSerializer<MaskDataConfig> {

    public MaskJacksonSerializer(Class<MaskDataConfig> clazz) {
        super(clazz);
    }

    @Override
    public void serialize(MaskDataConfig config, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The data becomes a tree, masking edits that tree, and the tree is what gets written.
        JsonNode objectNode = convertValue(config.getData(), gen.getCodec());
        findFieldsForName(objectNode, config.getMaskFields(), config.getType(), null, objectNode);
        gen.writeObject(objectNode);
    }

    private JsonNode convertValue(Object node, ObjectCodec objectCodec) throws JsonProcessingException {
        ObjectMapper mapper = (ObjectMapper) objectCodec;
        // A String is parsed as JSON text rather than written as a JSON string, so it must hold
        // valid JSON.
        if (node instanceof String) {
            return mapper.readTree(node.toString());
        }
        return mapper.convertValue(node, JsonNode.class);
    }

    /**
     * field is the key under which node sits in parent. It is null for the root and for array
     * elements, which never match, so the set is not asked about null and may be one that
     * refuses it. A matched array or object is replaced whole by its JSON text, without
     * descending into it.
     */
    private void findFieldsForName(JsonNode node, Set<String> maskFields, byte maskType, String field, JsonNode parent) {
        boolean masked = field != null && maskFields.contains(field);
        if (node.isArray()) {
            if (masked) {
                apply(node.toString(), field, (ObjectNode) parent, maskType);
            } else {
                node.elements().forEachRemaining(element -> findFieldsForName(element, maskFields, maskType, null, node));
            }
        } else if (node.isObject()) {
            if (masked) {
                apply(node.toString(), field, (ObjectNode) parent, maskType);
            } else {
                node.fields().forEachRemaining(f -> findFieldsForName(f.getValue(), maskFields, maskType, f.getKey(), node));
            }
        } else {
            if (masked) {
                apply(node.asText(), field, (ObjectNode) parent, maskType);
            }
        }
    }

    /**
     * Type 0 writes six stars, -1 writes JSON null, and 4 and 34 pass the text through
     * StringUtil.addMaskStar. Any other type stores the text unchanged, so a matched array or
     * object becomes a string of its JSON. Numbers and booleans also become strings.
     */
    private void apply(String value, String field, ObjectNode node, byte maskType) {
        if (maskType == 0) {
            node.put(field, "******");
        } else if (maskType == -1) {
            value = null;
            node.put(field, value);
        } else if (maskType == 0b0100) {
            node.put(field, StringUtil.addMaskStar(value, 0, 4));
        } else if (maskType == 0b00100010) {
            node.put(field, StringUtil.addMaskStar(value, 3, 4));
        } else {
            node.put(field, value);
        }
    }
}
