package com.lorvelia.steward.update;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileSizeFormatter {

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    /**
     * 对文件执行命令，如 "chmod 644 "
     */
    public static void runCommand(String command, File file) {
        try {
            Runtime.getRuntime().exec(command + file.getAbsolutePath()).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
