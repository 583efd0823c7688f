/*
 * Sends click-stream events for the locale screens, choosing each event id from a mode fixed at
 * construction. The click stream comes from the shared core manager, and each trackEvent method
 * posts one id.
 */
package com.lorvelia.steward.ui.locale;

import com.lorvelia.clickstream.ClickStream;
import com.lorvelia.steward.core.CoreManager;

public class LocaleEventTracker {
    public static int MODE_SPECIAL = 1;
    public static int MODE_DEFAULT = 2;
    public static int MODE_OWNER = 3; //业主
    public static int MODE_GUEST = 4; //游客

    /**
     * Never zero after construction: a zero argument is replaced by owner or guest mode.
     */
    private int mode = 0;

    private boolean owner;

    ClickStream clickStream = CoreManager.getInstance().getClickStream();

    public LocaleEventTracker(boolean owner, int mode) {
        this.owner = owner;
        // A non-zero mode is kept as given, even when it disagrees with the owner flag.
        if (mode != 0) {
            this.mode = mode;
        } else {
            if (owner) this.mode = MODE_OWNER;
            else this.mode = MODE_GUEST;
        }
    }

    public void trackEvent6() {
        // A special-mode id overrides the owner id. Any other mode, including MODE_DEFAULT and
        // MODE_GUEST, gets the second id. For example, mode 1 posts the third id and mode 3 posts
        // the first.
        String id = mode == MODE_OWNER ? "3001225_4_3_6" : "3001225_4_2_4";
        id = mode == MODE_SPECIAL ? "3001225_2_5_3" : id;
        clickStream.onEvent(id);
    }

    public void trackEvent7() {
        String id = mode == MODE_OWNER ? "3001225_4_3_7" : "3001225_4_2_5";
        id = mode == MODE_SPECIAL ? "3001225_2_5_4" : id;
        clickStream.onEvent(id);
    }

    public void trackEvent8() {
        String id = mode == MODE_OWNER ? "3001225_4_3_8" : "3001225_4_2_6";
        id = mode == MODE_SPECIAL ? "3001225_2_5_5" : id;
        clickStream.onEvent(id);
    }

    public void trackEvent9() {
        String id = mode == MODE_OWNER ? "3001225_4_3_9" : "3001225_4_2_7";
        id = mode == MODE_SPECIAL ? "3001225_2_5_6" : id;
        clickStream.onEvent(id);
    }

    public void trackEvent14() {
        // This event and the ones after it have no special-mode id, so MODE_SPECIAL falls through
        // to the non-owner id.
        String id = mode == MODE_OWNER ? "3001225_4_3_14" : "3001225_4_2_13";
        clickStream.onEvent(id);
    }

    public void trackEvent15() {
        String id = mode == MODE_OWNER ? "3001225_4_3_15" : "3001225_4_2_14";
        clickStream.onEvent(id);
    }

    public void trackEvent16() {
        String id = mode == MODE_OWNER ? "3001225_4_3_16" : "3001225_4_2_15";
        clickStream.onEvent(id);
    }

    public void trackEvent17() {
        String id = mode == MODE_OWNER ? "3001225_4_3_17" : "3001225_4_2_16";
        clickStream.onEvent(id);
    }

    public void trackEvent18() {
        String id = mode == MODE_OWNER ? "3001225_4_3_18" : "3001225_4_2_17";
        clickStream.onEvent(id);
    }

    public void trackEvent21() {
        String id = mode == MODE_OWNER ? "3001225_4_3_21" : "3001225_4_2_20";
        clickStream.onEvent(id);
    }

    public void trackEvent22() {
        String id = mode == MODE_OWNER ? "3001225_4_3_22" : "3001225_4_2_21";
        clickStream.onEvent(id);
    }

}
