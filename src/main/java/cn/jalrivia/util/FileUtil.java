/*
 * Reads a whole file into memory and returns its bytes as one line of standard Base64, wrapping
 * any IOException in UncheckedIOException.
 */
package cn.jalrivia.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 文件内容转为一行标准Base64
     */
    public static String getImageBase64(String path) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
