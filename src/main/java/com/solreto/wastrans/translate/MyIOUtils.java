/*
 * Copies bytes or characters between streams and readers, and reads a whole InputStream into a
 * String. The copy loops read into a 4096-element buffer until read returns -1 and count the
 * elements moved. toString decodes the input through an InputStreamReader into a
 * StringBuilderWriter. None of these methods closes the streams passed in.
 */
package com.solreto.wastrans.translate;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

import org.apache.commons.codec.Charsets;

public class MyIOUtils {
    public MyIOUtils() {
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        // Counts above Integer.MAX_VALUE (2147483647) are reported as -1; copyLarge gives the
        // exact count. Example: a 3,000,000,000-byte stream returns -1.
        return count > 2147483647L ? -1 : (int)count;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        return copyLarge(input, output, new byte[4096]);
    }

    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count;
        int n;
        // Example: 10000 bytes arriving as reads of 4096, 4096 and 1808 give a count of 10000.
        for(count = 0L; -1 != (n = input.read(buffer)); count += (long)n) {
            output.write(buffer, 0, n);
        }

        return count;
    }

    public static int copy(Reader input, Writer output) throws IOException {
        long count = copyLarge(input, output);
        return count > 2147483647L ? -1 : (int)count;
    }

    public static long copyLarge(Reader input, Writer output, char[] buffer) throws IOException {
        long count;
        int n;
        // Same loop as the byte version, counting chars instead of bytes.
        for(count = 0L; -1 != (n = input.read(buffer)); count += (long)n) {
            output.write(buffer, 0, n);
        }

        return count;
    }

    public static long copyLarge(Reader input, Writer output) throws IOException {
        return copyLarge(input, output, new char[4096]);
    }

    public static String toString(InputStream input, String encoding) throws IOException {
        return toString(input, Charsets.toCharset(encoding));
    }

    /**
     * Reads the stream to its end and returns everything decoded; the stream is left open.
     */
    public static String toString(InputStream input, Charset encoding) throws IOException {
        StringBuilderWriter sw = new StringBuilderWriter();
        copy(input, (Writer)sw, encoding);
        return sw.toString();
    }

    public static void copy(InputStream input, Writer output) throws IOException {
        // Decodes with the platform default charset.
        copy(input, output, Charset.defaultCharset());
    }

    public static void copy(InputStream input, Writer output, String inputEncoding) throws IOException {
        copy(input, output, Charsets.toCharset(inputEncoding));
    }

    public static void copy(InputStream input, Writer output, Charset inputEncoding) throws IOException {
        InputStreamReader in = new InputStreamReader(input, Charsets.toCharset(inputEncoding));
        copy(in, output);
    }

    public static void copy(Reader input, OutputStream output) throws IOException {
        copy(input, output, Charset.defaultCharset());
    }

    public static void copy(Reader input, OutputStream output, String outputEncoding) throws IOException {
        copy(input, output, Charsets.toCharset(outputEncoding));
    }

    public static void copy(Reader input, OutputStream output, Charset outputEncoding) throws IOException {
        OutputStreamWriter out = new OutputStreamWriter(output, Charsets.toCharset(outputEncoding));
        copy(input, out);
        // flush pushes the characters buffered in the OutputStreamWriter out to output. The writer
        // is not closed, so output stays open.
        out.flush();
    }
}
