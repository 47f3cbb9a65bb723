/*
 * A Writer that appends everything written to an in-memory StringBuilder, which toString and
 * getBuilder expose. close and flush do nothing, so the writer keeps working after close.
 */
package com.solreto.wastrans.translate;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {
    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilderWriter(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    public StringBuilderWriter(StringBuilder builder) {
        // A null argument is replaced by a new builder, so builder is never null.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    public Writer append(char value) {
        this.builder.append(value);
        return this;
    }

    public Writer append(CharSequence value) {
        this.builder.append(value);
        return this;
    }

    public Writer append(CharSequence value, int start, int end) {
        this.builder.append(value, start, end);
        return this;
    }

    public void close() {
    }

    public void flush() {
    }

    public String toString() {
        return this.builder.toString();
    }

    public StringBuilder getBuilder() {
        return this.builder;
    }

    /**
     * A null string is ignored instead of being appended as "null".
     */
    public void write(String value) {
        if (value != null) {
            this.builder.append(value);
        }

    }

    /**
     * offset and length are passed to StringBuilder.append, which throws when they fall outside
     * the array.
     */
    public void write(char[] value, int offset, int length) {
        if (value != null) {
            this.builder.append(value, offset, length);
        }

    }
}
