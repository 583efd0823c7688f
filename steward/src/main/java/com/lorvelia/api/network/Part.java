package com.lorvelia.api.network;

import java.io.IOException;
import java.io.OutputStream;

/**
 * multipart/form-data 中的一段。
 */
public abstract class Part {
    protected final String name;

    protected Part(String name) {
        this.name = name;
    }

    public abstract void writeTo(OutputStream out, String boundary) throws IOException;
}
