package com.raldetia.mosantim.download.task;

import com.raldetia.mosantim.download.DownloadListener2;
import com.raldetia.mosantim.download.database.DownloadCache;
import com.raldetia.mosantim.download.error.DownloadException;
import com.raldetia.mosantim.download.model.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url into "<file>.tmp" and renames it when complete. A paused or failed job keeps
 * the partial file and its record in DownloadCache, and the next run asks for the rest with a
 * Range header. FileInfo counts one loaded length, so a file is fetched as one stream whatever
 * thread count is passed.
 */
public class DownloadJob implements Runnable {

    private static final long UPDATE_INTERVAL = 500;

    private final OkHttpClient client;
    private final FileInfo info;
    private final DownloadListener2 listener;

    private volatile boolean running;
    private volatile boolean finished;
    private volatile boolean paused;
    private volatile boolean cancelled;

    public DownloadJob(OkHttpClient client, FileInfo info, int threadCount, DownloadListener2 listener) {
        this.client = client;
        this.info = info;
        this.listener = listener;
    }

    public String getUrl() {
        return info.getUrl();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stops a running transfer after the current chunk; does nothing to a finished job.
     */
    public void pause() {
        if (!finished) {
            paused = true;
        }
    }

    public void cancel() {
        if (!finished) {
            cancelled = true;
        }
    }

    @Override
    public void run() {
        // A queued job that was paused earlier is being started again.
        paused = false;
        running = true;
        try {
            listener.onStart(info);
            download();
        } catch (Exception e) {
            DownloadCache.getInstance().saveFileInfo(info);
            listener.onError(info, String.valueOf(e.getMessage()));
        } finally {
            running = false;
        }
    }

    private void download() throws Exception {
        File target = new File(info.getFilePath());
        File temp = new File(info.getFilePath() + ".tmp");
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long start = temp.exists() ? temp.length() : 0;
        Request.Builder request = new Request.Builder().url(info.getUrl());
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        Response response = client.newCall(request.build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new DownloadException("下载失败: HTTP " + response.code());
            }
            // Without a partial answer the server sends the whole file, so it is written anew.
            boolean append = response.code() == 206;
            if (!append) {
                start = 0;
            }
            long length = body.contentLength();
            info.setTotalBytes(length < 0 ? 0 : (int) (start + length));
            info.setLoadBytes((int) start);
            DownloadCache.getInstance().saveFileInfo(info);

            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(temp, append);
            try {
                byte[] buffer = new byte[8192];
                long loaded = start;
                long lastTime = System.currentTimeMillis();
                long lastLoaded = loaded;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled || paused) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    loaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= UPDATE_INTERVAL) {
                        info.setLoadBytes((int) loaded);
                        info.setSpeed((int) ((loaded - lastLoaded) * 1000 / (now - lastTime)));
                        lastTime = now;
                        lastLoaded = loaded;
                        listener.onUpdate(info);
                    }
                }
                out.flush();
                info.setLoadBytes((int) loaded);
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }

        if (cancelled) {
            finished = true;
            temp.delete();
            DownloadCache.getInstance().removeFileInfo(info.getUrl());
            listener.onCancel(info);
        } else if (paused) {
            DownloadCache.getInstance().saveFileInfo(info);
            listener.onStop(info);
        } else {
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new DownloadException("文件保存失败: " + target.getAbsolutePath());
            }
            finished = true;
            DownloadCache.getInstance().removeFileInfo(info.getUrl());
            listener.onComplete(info);
        }
    }
}
