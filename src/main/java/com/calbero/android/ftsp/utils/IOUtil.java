/*
 * Stream helpers that read text or bytes fully from an input stream and close a stream while
 * ignoring errors.
 */
package com.calbero.android.ftsp.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 与IO相关的工具类
 */
public class IOUtil {
    /**
     * 将给定的输入流转换为字符串
     */
    public static String convertStreamToString(InputStream is) {
        // Uses the platform default charset. readLine drops line endings, so "a\nb" comes back as
        // "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is));
        StringBuilder sb = new StringBuilder();
        String line;
        // A read error ends the loop silently and returns whatever was read so far; the stream is
        // closed either way.
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {

        } finally {
            try {
                is.close();
            } catch (IOException e) {

            }
        }
        return sb.toString();
    }

    /**
     * 关闭给定的流
     */
    public static void closeStream(Closeable closeable) {
        // Null is ignored, and close failures are swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * 将给定的输入流转换为字节数组
     */
    public static byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        int ch;
        // Copies one byte per read call. The input stream is left open for the caller, and read
        // errors propagate.
        while ((ch = is.read()) != -1) {
            byteStream.write(ch);
        }
        byte[] bytes = byteStream.toByteArray();
        byteStream.close();
        return bytes;
    }
}
