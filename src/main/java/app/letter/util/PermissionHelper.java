/*
 * Copies or compresses files named by path on the app executor, then reports the new paths on the
 * main thread. The three public entry points differ only in the output folder, whether images are
 * re-encoded, and which PermissionCallback pair they call. All three go through process, which
 * walks the paths in order and stops at the first failure. Each call stamps its outputs with one
 * timestamp plus the path's index, so outputs of one call get distinct names.
 */
package app.letter.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.im.letter.manager.AppExecutors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares picked images for sending or uploading. The work runs on the app executor and writes into
 * the app's cache directory; the answer comes on the main thread with the new file paths, in the
 * order of the given paths.
 * request and load copy the files (answered through onSuccess/onFailure and onLoaded/onFailed);
 * compress scales each image down and re-encodes it as JPEG (answered through onSuccess/onError).
 * A failure names the index of the path that failed, or -1.
 */
public final class PermissionHelper {
    /**
     * Eager singleton; the class keeps no per-call state, so concurrent calls can share it.
     */
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    /** Longest side, in pixels, of a compressed image. */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the files into the cache's "picked" folder and answers through onSuccess or
     * onFailure.
     */
    public void request(Activity activity, List<String> paths, final PermissionCallback callback) {
        process(activity, paths, "picked", false, new Answer() {
            @Override
            public void success(List<String> result) {
                callback.onSuccess(result);
            }

            @Override
            public void failure(int index, Throwable e) {
                callback.onFailure(index, e);
            }
        });
    }

    public void load(Activity activity, List<String> paths, final PermissionCallback callback) {
        process(activity, paths, "picked", false, new Answer() {
            @Override
            public void success(List<String> result) {
                callback.onLoaded(result);
            }

            @Override
            public void failure(int index, Throwable e) {
                callback.onFailed(index, e);
            }
        });
    }

    public void compress(Activity activity, List<String> paths, final PermissionCallback callback) {
        process(activity, paths, "compressed", true, new Answer() {
            @Override
            public void success(List<String> result) {
                callback.onSuccess(result);
            }

            @Override
            public void failure(int index, Throwable e) {
                callback.onError(index, e);
            }
        });
    }

    /**
     * Common worker for all entry points. The cache folder is resolved on the calling thread,
     * while the folder creation, the copies and the compression run on the executor.
     */
    private void process(Activity activity, final List<String> paths, String dirName, final boolean compress, final Answer answer) {
        final File outDir = new File(activity.getCacheDir(), dirName);
        // Answers are posted through a main-looper Handler, so callbacks run on the main thread
        // whatever thread called in.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AppExecutors.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                // Stays -1 until the loop starts, so a failure to create the folder is reported
                // with index -1.
                int index = -1;
                try {
                    if (!outDir.isDirectory() && !outDir.mkdirs()) {
                        throw new IOException("cannot create " + outDir);
                    }
                    // One timestamp per call: all outputs of a call share this prefix and differ
                    // by index.
                    String stamp = String.valueOf(System.currentTimeMillis());
                    // An empty list skips the loop, and success is answered with an empty list.
                    for (index = 0; index < paths.size(); index++) {
                        File source = new File(paths.get(index));
                        // Compressed outputs take the base name plus ".jpg", while copies keep the
                        // source name; for example, "cat.png" at index 0 becomes stamp_0_cat.jpg
                        // or stamp_0_cat.png.
                        File target = compress
                                ? compressImage(source, new File(outDir, stamp + "_" + index + "_" + baseName(source) + ".jpg"))
                                : copyFile(source, new File(outDir, stamp + "_" + index + "_" + source.getName()));
                        result.add(target.getAbsolutePath());
                    }
                } catch (final Exception e) {
                    // A null paths list throws at paths.size() while index is 0, and the null
                    // check turns that into -1. Otherwise the index that failed is reported; a
                    // failure on the third path gives 2.
                    final int failedIndex = index < 0 || paths == null || index >= paths.size() ? -1 : index;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.failure(failedIndex, e);
                        }
                    });
                    // Returning here keeps success from also being posted; files already written
                    // for earlier paths stay in the cache folder.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.success(result);
                    }
                });
            }
        });
    }

    /**
     * Streams the source into the target in 8192-byte chunks until read returns -1;
     * try-with-resources closes both streams, even when a read or write throws.
     */
    private static File copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }

    private static File compressImage(File source, File target) throws IOException {
        String path = source.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, not the pixels, so the sample size is chosen
        // before any large bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A size of zero or less means the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode image " + path);
        }
        int sample = 1;
        // Doubles the sample while half of the current size would still reach MAX_SIDE, so a
        // sampled decode never drops below 1280. For 5000 pixels: 2500 is at least 1280, so the
        // sample becomes 2; 1250 is not, so the sample stays 2. A long side of 2000 keeps sample
        // 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide > MAX_SIDE) {
            // Exact scale to MAX_SIDE after sampling. For example, a 2500x1500 bitmap scales by
            // 0.512 to 1280x768. Math.max keeps a very thin image at least 1 pixel wide or high.
            float scale = MAX_SIDE / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap can return the same object; recycling it in that case would
            // destroy the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot encode " + target);
            }
        } finally {
            // Runs whether encoding succeeds or throws, so the pixel memory is released on both
            // paths.
            bitmap.recycle();
        }
        return target;
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot, such as ".nomedia", whole, and only the last
        // extension is removed: "a.b.png" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Internal result channel that lets process serve all three entry points; each entry point
     * wraps it around a different callback pair.
     */
    private interface Answer {
        void success(List<String> result);

        void failure(int index, Throwable e);
    }

    /**
     * Answer of request, load and compress. Each entry point calls its own pair of methods, so an
     * implementation overrides only the pair it is used with.
     */
    public interface PermissionCallback {
        default void onSuccess(List<String> paths) {
        }

        default void onFailure(int code, Throwable e) {
        }

        default void onLoaded(List<String> paths) {
        }

        default void onFailed(int code, Throwable e) {
        }

        default void onError(int code, Throwable e) {
        }
    }
}
