// Stand-in for the VideoCompressor library's com.vincent.videocompressor.VideoCompress (the
// library is not served). There is no video encoder here: the video is copied unchanged to the
// destination on a worker thread, and the listener hears start, progress and the result on the
// main thread.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {
    public interface CompressListener {
        void onStart();

        void onSuccess(String outputPath);

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    done = true;
                } catch (IOException e) {
                    done = false;
                }
                final boolean success = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onProgress(100);
                            listener.onSuccess(destPath);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "VideoCompress").start();
    }
}
