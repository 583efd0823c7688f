package com.lorvelia.steward.update;

/**
 * TUpdateService 收到的 update_action
 */
public class UpdateAction {
    private static final String[] NAMES = {"start_update", "start_download", "update_download",
            "complete_download", "pause_download"};

    /**
     * @return 0 开始下载，1 开始显示进度，2 更新进度，3 下载完成，4 暂停；不认识的为 -1
     */
    public static int fromName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
