/*
 * One shared loader. Each loadImage call queues a task on a single background thread, so loads run
 * one at a time in call order. The task reads the whole URL stream into memory and decodes it with
 * BitmapFactory. It writes the raw bytes to a new temp file under CoreUtil's cache dir and guesses
 * the mime type from the leading bytes. The result, or null, is posted to the main looper, where
 * the listener gets onSuccess or onFail. A missing file, an I/O error or bytes that don't decode
 * all end in onFail. CoreUtil must be initialised before the first load.
 */
package com.zero.common.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.transsion.core.CoreUtil;
import com.zero.common.toolbox.interfacez.ResponseListener;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.bean.AdImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad images by URL off the main thread. The bytes are kept in a file in the app's cache dir,
 * and the answer comes on the main thread.
 */
public class AdImageLoadHelper {

    private static final AdImageLoadHelper INSTANCE = new AdImageLoadHelper();

    /**
     * One thread for all loads, so a slow load delays every load queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper when the class loads; every answer goes through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdImageLoadHelper with() {
        return INSTANCE;
    }

    public void loadImage(final String url, final ResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AdImage adImage = null;
                // Any exception from reading, decoding or writing the file is logged with the URL
                // and becomes onFail.
                try {
                    adImage = read(url);
                } catch (Exception e) {
                    AdLogUtil.Log().e("AdImageLoadHelper", "load " + url + " failed: " + e);
                }
                // Copied into a final local so the posted Runnable can capture it.
                final AdImage result = adImage;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // null covers both a caught exception and bytes that read returned as no
                        // image.
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null when the bytes are no image.
     */
    private AdImage read(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] data = bytes.toByteArray();
        // Returns null when the bytes aren't an image, for example the three bytes 1, 2, 3 that
        // TAdNativeViewTest writes.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        // Reached only for decodable bytes. Each load makes a new file; with a null suffix,
        // File.createTempFile uses ".tmp". The file keeps the original bytes, which a GIF view can
        // play.
        File file = File.createTempFile("ad_image", null, CoreUtil.getContext().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        // Looks only at the leading bytes; it may return null, in which case AdImage.isGif is
        // false.
        String mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        // Passing the resources makes the drawable's intrinsic size follow the screen density.
        return new AdImage(new BitmapDrawable(CoreUtil.getContext().getResources(), bitmap), file.getPath(), mimeType);
    }
}
