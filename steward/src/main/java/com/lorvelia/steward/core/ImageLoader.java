package com.lorvelia.steward.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lorvelia.api.network.NetworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载：网络图片经 Volley 下载并存入磁盘缓存（getCacheFile），本地文件路径和
 * "drawable://资源id" 直接显示。round 大于 0 时按该像素做圆角，足够大时显示为圆形。
 */
public class ImageLoader {
    private static final int MAX_SIZE = 1280;

    private final Context context;
    private final File cacheDir;
    private final Map<ImageView, String> targets = new WeakHashMap<>();
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        cacheDir = new File(this.context.getCacheDir(), "images");
    }

    public void displayImage(ImageView view, String url) {
        displayImage(view, url, 0, null);
    }

    public void displayImage(ImageView view, String url, int round) {
        displayImage(view, url, round, null);
    }

    public void displayImage(ImageView view, String url, ImageLoadListener listener) {
        displayImage(view, url, 0, listener);
    }

    /**
     * 网络图片缓存到的文件（不一定已存在）
     */
    public File getCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(cacheDir, md5(url));
    }

    private void displayImage(final ImageView view, final String url, final int round, final ImageLoadListener listener) {
        targets.put(view, url);
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        if (TextUtils.isEmpty(url)) {
            failed(view, url, listener);
            return;
        }
        if (url.startsWith("drawable://")) {
            try {
                view.setImageResource(Integer.parseInt(url.substring("drawable://".length())));
                if (listener != null) listener.onLoadingComplete(url, view, null);
            } catch (RuntimeException e) {
                failed(view, url, listener);
            }
            return;
        }
        Bitmap bitmap = memory.get(url);
        if (bitmap == null && !url.startsWith("http")) {
            bitmap = decode(new File(url.startsWith("file://") ? url.substring(7) : url));
        }
        if (bitmap == null) {
            File file = getCacheFile(url);
            if (file.exists()) {
                bitmap = decode(file);
            }
        }
        if (bitmap != null) {
            memory.put(url, bitmap);
            show(view, url, bitmap, round, listener);
            return;
        }
        if (!url.startsWith("http")) {
            failed(view, url, listener);
            return;
        }
        NetworkHelper.addRequest(new Request<Bitmap>(Request.Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (url.equals(targets.get(view))) {
                    failed(view, url, listener);
                } else if (listener != null) {
                    listener.onLoadingCancelled(url, view);
                }
            }
        }) {
            {
                setShouldCache(false);
            }

            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                File file = getCacheFile(url);
                try {
                    cacheDir.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(response.data);
                    } finally {
                        out.close();
                    }
                } catch (IOException ignored) {
                    // 不能写缓存时仍然显示
                }
                Bitmap decoded = decode(response.data);
                if (decoded == null) {
                    file.delete();
                    return Response.error(new VolleyError("not an image: " + url));
                }
                return Response.success(decoded, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(Bitmap response) {
                memory.put(url, response);
                if (url.equals(targets.get(view))) {
                    show(view, url, response, round, listener);
                } else if (listener != null) {
                    listener.onLoadingCancelled(url, view);
                }
            }
        });
    }

    private void show(ImageView view, String url, Bitmap bitmap, int round, ImageLoadListener listener) {
        if (round > 0) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            if (round * 2 >= Math.min(bitmap.getWidth(), bitmap.getHeight())) {
                drawable.setCircular(true);
            } else {
                drawable.setCornerRadius(round);
            }
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onLoadingProgress(url, view, 1, 1);
            listener.onLoadingComplete(url, view, bitmap);
        }
    }

    private void failed(ImageView view, String url, ImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadingFailed(url, view);
        }
    }

    private static Bitmap decode(File file) {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
