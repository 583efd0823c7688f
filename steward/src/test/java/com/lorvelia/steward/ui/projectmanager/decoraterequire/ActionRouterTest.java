package com.lorvelia.steward.ui.projectmanager.decoraterequire;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    @Test
    public void firstHandlerOfAnActionWinsAndUnknownActionsAreIgnored() throws Exception {
        List<String> seen = new ArrayList<>();
        ActionRouter router = new ActionRouter();
        router.register("call", (Context c, String action, JSONObject p) -> seen.add(c.getString(R.string.app_name) + ":" + p.getString("phone")));
        router.register("call", (c, action, p) -> seen.add("second"));
        router.dispatch(RuntimeEnvironment.getApplication(), "call", new JSONObject("{\"phone\":\"400\"}"));
        router.dispatch(RuntimeEnvironment.getApplication(), "nothing", new JSONObject());
        assertEquals(1, seen.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name) + ":400", seen.get(0));
    }
}
