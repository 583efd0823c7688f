package com.lorvelia.steward.update;

/**
 * 下载任务的进度回调
 */
public interface DownloadListener2 {
    void onStart(FileDownloader job);

    void onProgress(FileDownloader job);

    void onComplete(FileDownloader job);

    void onPause(FileDownloader job);
}
