package com.lorvelia.steward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvelia.steward.update.BlockDownloader;

import java.util.HashMap;
import java.util.Map;

/**
 * 分段下载的进度，用于断点续传
 */
public class DownloadDao {
    /** getProgress 至少返回这么多段，没有记录的段为 0 */
    private static final int MIN_BLOCKS = 8;

    private final SQLiteDatabase db;

    public DownloadDao(Context context) {
        db = StewardDb.get(context).getWritableDatabase();
    }

    /**
     * 每段已下载的字节数，键为段号
     */
    public Map<Integer, Integer> getProgress(String url) {
        Map<Integer, Integer> progress = new HashMap<>();
        for (int i = 0; i < MIN_BLOCKS; i++) {
            progress.put(i, 0);
        }
        Cursor cursor = db.query("download_block", new String[]{"block_index", "downloaded"}, "downloadPath=?",
                new String[]{url}, null, null, "block_index");
        try {
            while (cursor.moveToNext()) {
                progress.put(cursor.getInt(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return progress;
    }

    public void saveBlocks(BlockDownloader[] blocks, String url) {
        db.delete("download_block", "downloadPath=?", new String[]{url});
        for (BlockDownloader block : blocks) {
            ContentValues values = new ContentValues();
            values.put("downloadPath", url);
            values.put("block_index", block.index);
            values.put("downloaded", block.downloadedBytes);
            db.insert("download_block", null, values);
        }
    }

    public void updateBlocks(BlockDownloader[] blocks, String url) {
        for (BlockDownloader block : blocks) {
            ContentValues values = new ContentValues();
            values.put("downloaded", block.downloadedBytes);
            db.update("download_block", values, "downloadPath=? AND block_index=?",
                    new String[]{url, String.valueOf(block.index)});
        }
    }

    public void deleteById(String column, String value) {
        if (!"downloadPath".equals(column) && !"block_index".equals(column)) {
            throw new IllegalArgumentException(column);
        }
        db.delete("download_block", column + "=?", new String[]{value});
    }

    public void deleteAll() {
        db.delete("download_block", null, null);
    }
}
