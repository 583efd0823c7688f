/*
 * Prepares and drives a resumable download into the app's files directory. The constructor asks
 * the server for the file length, presizes a ".temp" file to it, fixes the block size from the
 * thread count, loads saved per-block progress from DownloadDao and fires onStart. download() then
 * starts one BlockDownloader thread per block and polls every 500 ms, summing their bytes,
 * notifying the listener and saving progress, until every block is done or the task is paused. A
 * full download is renamed to the target name and reported complete; anything else is reported as
 * a pause. The paused flag is shared with the block threads, and the static stopAll flag stops the
 * blocks of every instance.
 */
package com.lorvelia.steward.update;

import android.content.Context;

import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.db.DownloadDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {
	private DownloadDao downloadDao;
	private File tempFile;
	private int blockSize, downloaded = 0;
	private BlockDownloader[] blocks;
	public int totalSize;
	private File targetFile;
	private File dir;
	private Map<Integer, Integer> savedProgress = new ConcurrentHashMap<Integer, Integer>();
	private String url;
	private DownloadListener2 listener = null;
	private volatile boolean paused = false;
	public static boolean stopAll = false;
	private float speed = 0;
	private int lastDownloaded = 0;
	private int percent = 0;
	private boolean suspended = false;

	public boolean isSuspended() {
		return suspended;
	}


	public FileDownloader() {
	}

	public File getTargetFile() {
		return this.targetFile;
	}

	public float getSpeed() {
		int curDow = this.getDownloadedSize();
		// Bytes since the last call, in whole kilobytes, divided by the 0.5 s poll interval:
		// 150000 new bytes give 146 KB, so 292.0. It also moves lastDownloaded forward, which
		// changes what getLastDownloaded and getSavedPercent return.
		speed = (curDow - lastDownloaded) / 1024 / (500.f / 1000);
		lastDownloaded = curDow;
		return speed;
	}

	public int getLastDownloaded() {
		return lastDownloaded;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getPercent() {
		// For example, 512000 of 2048000 bytes gives 25.
		percent = (int) ((getDownloadedSize() / (float) getTotalSize()) * 100);
		if (percent > 100)
			percent = 100;
		return percent;
	}

	public int getSavedPercent() {
		percent = (int) ((getLastDownloaded() / (float) getTotalSize()) * 100);
		if (percent > 100)
			percent = 100;
		return percent;
	}

	/**
	 * Sums the blocks' live counters, so download() must have filled blocks first.
	 */
	public int getDownloadedSize() {
		this.downloaded = 0;
		for (BlockDownloader synchronizeDownloader : blocks) {
			this.downloaded += synchronizeDownloader.downloadedBytes;
		}
		return this.downloaded;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getUrl() {
		return url;
	}

	public FileDownloader(Context context, String url, int threadCount,
						  DownloadListener2 downloadListener) throws IOException {
		// Clears a stop left over from an earlier download, since the flag is shared by all
		// instances.
		stopAll = false;
		downloadDao = new DownloadDao(context);
		dir = new File(TApplication.getAppContext().getFilesDir().getAbsolutePath());
		blocks = new BlockDownloader[threadCount];
		this.url = url;
		this.listener = downloadListener;
		String tempFileName = getTempFileName(url);
		String fileName = getFileName(url);
		if (!dir.exists())
			dir.mkdirs();
		if (tempFile == null)
			tempFile = new File(dir, tempFileName);
		// An empty temp file means the saved block offsets no longer point at data, so the stored
		// progress for this URL is dropped.
		if (tempFile.length() == 0) {
			downloadDao.deleteById("downloadPath",url);
		}
		targetFile = new File(dir, fileName);
		String tempUrl = URLEncoder.encode(url, "UTF-8");
		tempUrl = tempUrl.replaceAll("%3A", ":");
		tempUrl = tempUrl.replaceAll("%2F", "/");
		tempUrl = tempUrl.replaceAll("%5B", "[");
		tempUrl = tempUrl.replaceAll("%5D", "]");
		tempUrl = tempUrl.replaceAll("%3F", "?");
		tempUrl = tempUrl.replaceAll("%3D", "=");
		tempUrl = tempUrl.replaceAll("%26", "&");
		tempUrl = tempUrl.replaceAll("\\+", "%20");
		tempUrl = tempUrl.replaceAll("%25", "%");
		URL url1 = new URL(tempUrl);
		HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		int response = conn.getResponseCode();
		if (response != 200) {
			conn.disconnect();
			throw new RuntimeException("server no response!");
		}
		totalSize = conn.getContentLength();
		if (totalSize <= 0) {
			conn.disconnect();
			throw new RuntimeException("file is incorrect!");
		}
		RandomAccessFile file = new RandomAccessFile(tempFile, "rwd");
		// Presizing lets each block seek to its own offset and write there, in any order.
		file.setLength(this.totalSize);
		file.close();
		conn.disconnect();
		// Rounds up so the blocks cover the whole file: 10 bytes over 3 threads gives size 4 and
		// blocks 0-3, 4-7 and 8-11. The last range runs past the end, and HTTP returns only the
		// bytes that exist.
		this.blockSize = (totalSize % threadCount) == 0 ? totalSize
				/ threadCount : ((totalSize / threadCount) + 1);
		savedProgress = downloadDao.getProgress(url);
		// Assumes saved entries are keyed 0 to size-1; the total becomes the starting point for
		// getSavedPercent.
		for (int i = 0; i < savedProgress.size(); i++) {
			lastDownloaded += savedProgress.get(i);
		}

		if (this.listener != null)
			this.listener.onStart(this);
	}

	public void download() throws FileNotFoundException, InterruptedException {

		for (int i = 0; i < blocks.length; i++) {
			blocks[i] = new BlockDownloader(i, tempFile,
					this.blockSize, url, savedProgress.get(i), this);
			new Thread(blocks[i]).start();
		}
		// Block records are written once here and then updated on every poll.
		downloadDao.saveBlocks(blocks, url);
		while (!allBlocksFinished(blocks) && !paused) {
			Thread.sleep(500);

			sumDownloaded(blocks);
			if (this.listener != null) {
				this.listener.onProgress(this);
			}
			downloadDao.updateBlocks(blocks, url);
		}
		// A pause, or blocks that stopped short of the total (for example through stopAll), ends
		// in onPause instead.
		if (!paused && sumDownloaded(blocks) >= this.totalSize) {
			// deleteAll clears every stored block record, not just this URL's.
			downloadDao.deleteAll();
			tempFile.renameTo(targetFile);
			if (this.listener != null) {
				this.listener.onComplete(this);
			}
		} else {
			if (this.listener != null)
				this.listener.onPause(this);
		}
	}


	private int sumDownloaded(BlockDownloader[] blocks) {
		int sum = 0;
		for (BlockDownloader block : blocks) {
			sum += block.downloadedBytes;
		}
		return sum;
	}

	private boolean allBlocksFinished(BlockDownloader[] blocks) {
		boolean finished = false;
		try {
			for (BlockDownloader block : blocks) {
				if (!block.finished) {
					return finished;
				}
			}
			finished = true;
		} catch (Exception e) {

		}
		return finished;
	}

	private String getFileName(String url) {
		// Text after the last slash, so "a/b/c.apk" gives "c.apk"; with no slash the whole string
		// is used.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	private String getTempFileName(String url) {
		return getFileName(url) + ".temp";
	}

}
