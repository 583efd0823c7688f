package com.lorvelia.api.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传的图片，按 maxWidth x maxHeight 缩小后以 JPEG 发送。
 */
public class FilePart extends Part {
    private final String path;
    private final int maxWidth;
    private final int maxHeight;

    public FilePart(String name, String path, int maxWidth, int maxHeight) {
        super(name);
        this.path = path;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public void writeTo(OutputStream out, String boundary) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot read image " + path);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + new File(path).getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n";
        out.write(head.getBytes("utf-8"));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.write("\r\n".getBytes("utf-8"));
    }
}
