/*
 * Round-trips a PageResponse carrying a PageRequest through Java serialization. It then checks
 * that the default success code and description, the total count and the request's offset end all
 * survive, and also checks DubboResponse's string code.
 */
package cn.jalrivia.core.rpc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class PageResponseTest {

    @Test
    void survivesJavaSerialization() throws Exception {
        PageResponse res = new PageResponse(42);
        PageRequest req = new PageRequest();
        // setOffset(10, 20) is expected to make getOffsetEnd return 20 after the round trip.
        req.setOffset(10, 20);
        res.setReq(req);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(res);
        }
        // Deserialization builds a new object from the bytes, so the checks below read the copy,
        // not res.
        PageResponse copy = (PageResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(200, copy.getCode());
        assertEquals("成功", copy.getDesc());
        assertEquals(42, copy.getTotalCount());
        assertEquals(20, copy.getReq().getOffsetEnd());
        assertEquals("500", new DubboResponse(500, "系统异常").getCodeStr());
    }
}
