package com.lorvelia.api.network;

import java.io.IOException;
import java.io.OutputStream;

public class TextPart extends Part {
    private final String value;
    private final String charset;

    public TextPart(String name, String value, String charset) {
        super(name);
        this.value = value == null ? "" : value;
        this.charset = charset == null ? "utf-8" : charset;
    }

    @Override
    public void writeTo(OutputStream out, String boundary) throws IOException {
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n";
        out.write(head.getBytes("utf-8"));
        out.write(value.getBytes(charset));
        out.write("\r\n".getBytes("utf-8"));
    }
}
