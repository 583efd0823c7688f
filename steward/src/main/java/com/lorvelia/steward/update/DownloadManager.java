/*
 * Runs update downloads and relays their progress to TUpdateService. startDownload ignores a URL
 * already in the task list. Otherwise it builds a FileDownloader whose listener turns each start,
 * progress, completion and pause event into an Intent with an "update_action" extra aimed at the
 * service. It then adds the task to the list and starts a thread that runs download() on it, with
 * currentTask as the hand-off between the two. The list methods are synchronized on the manager,
 * and a task leaves the list when it completes or is stopped, so the same URL can be started
 * again.
 */
package com.lorvelia.steward.update;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.api.entity.update.TDownloadInfo;
import com.lorvelia.steward.application.TApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager implements Runnable {
    private List<FileDownloader> tasks;
    private List<FileDownloader> completedTasks;
    private String pendingUrl = null;
    private FileDownloader currentTask = null;
    private Context context = null;
    /**
     * One thread means FileDownloader splits the file into a single block.
     */
    private int threadCount = 1;
    /**
     * One info object is refilled for each start and progress event before it is attached to the
     * Intent.
     */
    private TDownloadInfo downloadInfo;

    public DownloadManager(Context context) {
        this.context = context;
        tasks = new ArrayList<FileDownloader>();
        completedTasks = new ArrayList<FileDownloader>();
        downloadInfo = new TDownloadInfo();
        downloadInfo.setDownloadName("正在下载");
    }

    /**
     * Holds the manager's lock through the FileDownloader constructor, which makes a network
     * request, so containsTask, removeTask and pauseDownload wait until it returns; if the
     * constructor throws, nothing is added and no thread starts.
     */
    public synchronized void startDownload(String url) throws IOException {
        if (containsTask(url)) {
            return;
        } else {
            // FileDownloader calls onStart from its own constructor, so onStart runs before
            // currentTask is assigned and before the task joins the list, which is why it reads
            // only its job argument.
            currentTask = new FileDownloader(context, url, threadCount,
                    new DownloadListener2() {

                        @Override
                        public void onStart(FileDownloader job) {
                            downloadInfo.setDownloadSize(job.getLastDownloaded());
                            downloadInfo.setFileSize(job.getTotalSize());
                            downloadInfo.setDownloadSpeed(0);
                            // getLastDownloaded and getSavedPercent report progress saved from
                            // earlier runs, so a resumed download opens the notification at its
                            // old percentage.
                            downloadInfo.setPercent(job.getSavedPercent());
                            Intent intent = new Intent(TApplication.getAppContext(),
                                    TUpdateService.class);
                            intent.putExtra("update_action", "start_download");
                            intent.putExtra("TDownloadInfo", downloadInfo);
                            TApplication.getAppContext().startService(intent);
                        }

                        @Override
                        public void onProgress(FileDownloader job) {
                            // Once the current task is paused, progress events stop sending update
                            // intents.
                            if (!currentTask.isPaused()) {
                                downloadInfo.setDownloadSize(job.getDownloadedSize());
                                downloadInfo.setFileSize(job.getTotalSize());
                                downloadInfo.setDownloadSpeed(job.getSpeed());
                                downloadInfo.setPercent(job.getPercent());
                                Intent intent = new Intent(TApplication.getAppContext(),
                                        TUpdateService.class);
                                intent.putExtra("update_action", "update_download");
                                intent.putExtra("TDownloadInfo", downloadInfo);
                                TApplication.getAppContext().startService(intent);
                            }
                        }

                        @Override
                        public void onComplete(FileDownloader job) {

                            // Taking the task out of the list first lets the same URL be
                            // downloaded again.
                            removeTask(job.getUrl());
                            Intent intent = new Intent(TApplication.getAppContext(),
                                    TUpdateService.class);
                            intent.putExtra("filePath", job.getTargetFile().getPath());
                            intent.putExtra("update_action", "complete_download");
                            TApplication.getAppContext().startService(intent);
                        }

                        @Override
                        public void onPause(FileDownloader job) {
                            Intent intent = new Intent(TApplication.getAppContext(),
                                    TUpdateService.class);
                            intent.putExtra("update_action", "pause_download");
                            TApplication.getAppContext().startService(intent);
                        }

                    });
            tasks.add(currentTask);
            new Thread(this).start();
        }
    }

    /**
     * Matches by exact string equality of the URL; null entries are skipped.
     */
    public synchronized boolean containsTask(String url) {
        boolean containsTask = false;
        for (int i = 0; i < tasks.size(); i++) {
            FileDownloader task = tasks.get(i);
            if (task != null && task.getUrl().equals(url)) {
                containsTask = true;
                break;
            }
        }
        return containsTask;
    }

    public synchronized void removeTask(String url) {
        for (int i = 0; i < tasks.size(); i++) {
            FileDownloader task = tasks.get(i);
            if (task != null && task.getUrl().equals(url)) {
                try {
                    tasks.remove(task);
                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void pauseDownload(String url) {
        for (int i = 0; i < tasks.size(); i++) {
            FileDownloader task = tasks.get(i);
            if (task != null && task.getUrl().equals(url)) {
                stopTask(task);
            }
        }
    }

    public synchronized void stopTask(FileDownloader task) {
        if (task != null) {
            // Setting paused makes the block threads leave their read loops and ends
            // FileDownloader.download()'s polling loop, which then reports onPause.
            task.setPaused(true);
            try {
                tasks.remove(task);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void run() {
        // The thread takes whatever task currentTask holds when it starts running.
        FileDownloader task = currentTask;
        try {
            task.download();
        } catch (Exception e) {
            e.printStackTrace();
            // If download() throws, for instance when a block's file cannot be opened or the
            // polling sleep is interrupted, the task is stopped and the service is told to treat
            // it as paused.
            stopTask(task);
            Intent intent = new Intent(TApplication.getAppContext(),
                    TUpdateService.class);
            intent.putExtra("update_action", "pause_download");
            TApplication.getAppContext().startService(intent);
        }
    }
}
