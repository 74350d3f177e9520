package com.telmerex.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads whole files into strings.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Reads the file as UTF-8.
     */
    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Reads the file in the named encoding.
     */
    public static String readEncodedFile(File file, String encoding) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), Charset.forName(encoding));
    }
}
