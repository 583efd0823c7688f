/*
 * Downloads one byte range of a remote file into its slot of a shared local file. Several
 * instances on separate threads can fill one download in parallel, and a block can resume where it
 * stopped. The constructor turns a block index, a block size and the bytes already saved into an
 * HTTP Range. run() streams that range into the file and counts bytes in downloadedBytes, which
 * the owning task polls for progress and persistence. The owning task's paused and suspended flags
 * and the static stopAll flag steer the loop from other threads.
 */
package com.lorvelia.steward.update;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class BlockDownloader implements Runnable {
	private RandomAccessFile file;
	public int startPosition;

	public int index;
	public int downloadedBytes = 0;
	private String url;
	private int endPosition;
	private boolean cancelled = false;
	private final FileDownloader task;
	public boolean finished;

	public BlockDownloader(int index, File contentFile, int blockSize,
                           String url, Integer downloadedLength, FileDownloader task)
			throws FileNotFoundException {
		this.index = index;
		this.url = url;
		if (downloadedLength != null) {
			this.downloadedBytes = downloadedLength;
		}
		// "rwd" makes each write of file content go synchronously to storage, so bytes counted in
		// downloadedBytes are already on disk when progress is saved.
		this.file = new RandomAccessFile(contentFile, "rwd");
		this.task = task;
		// Resume point: with blockSize 1000, index 2 and 300 bytes saved, writing starts at 2300
		// and the range ends before 3000, so the request asks for bytes=2300-2999.
		startPosition = index * blockSize + downloadedBytes;
		endPosition = (index + 1) * blockSize;
	}

	@Override
	public void run() {
		InputStream inStream = null;
		HttpURLConnection urlConn = null;
		try {
			String tempUrl = URLEncoder.encode(url, "UTF-8");
			tempUrl = tempUrl.replaceAll("%3A", ":");
			tempUrl = tempUrl.replaceAll("%2F", "/");
			tempUrl = tempUrl.replaceAll("%5B", "[");
			tempUrl = tempUrl.replaceAll("%5D", "]");
			tempUrl = tempUrl.replaceAll("%3F", "?");
			tempUrl = tempUrl.replaceAll("%3D", "=");
			tempUrl = tempUrl.replaceAll("%26", "&");
			tempUrl = tempUrl.replaceAll("\\+", "%20");
			// %25 is restored last so escapes already in the input survive: "%3A" encodes to
			// "%253A", none of the earlier replacements match it, and this step turns it back into
			// "%3A".
			tempUrl = tempUrl.replaceAll("%25", "%");

			URL url = new URL(tempUrl);
			urlConn =
					(HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(5 * 1000);
			urlConn.setRequestMethod("GET");
			urlConn.setRequestProperty("Range", "bytes=" + startPosition + "-"
					+ (endPosition - 1));
			inStream = urlConn.getInputStream();
			byte[] buffer = new byte[1024];
			int offset = 0;
			file.seek(startPosition);

			// The pause check runs after read, so a buffer read just as the task pauses is neither
			// written nor counted, and a resume fetches it again.
			while (!FileDownloader.stopAll && (offset = inStream.read(buffer)) != -1 && !task.isPaused()) {
				if (task.isSuspended()) {
					synchronized (this.url) {
						try {
							this.url.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				file.write(buffer, 0, offset);
				downloadedBytes += offset;
			}
			file.close();
			inStream.close();
			urlConn.disconnect();
			// Set whenever the loop ends without an exception, including a stop by pause or
			// stopAll, so it marks the thread as done rather than the range as complete.
			finished = true;
		} catch (Exception e) {
			// A failed block stops the whole task, which then reports a pause.
			task.setPaused(true);
		} finally {
			try {
				file.close();
			} catch (Exception e) {
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
				}
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
	}

}
