package com.lorvelia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.lorvelia.wireless.to8to.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void createsTablesOnFirstOpenAndRefusesASecondBookingOfOneSite() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getString(R.string.app_name).length() > 0);
        Database db = new Database(app);
        db.open();
        ContentValues site = new ContentValues();
        site.put("gid", "17");
        site.put("address", "Park Road 3");
        assertTrue(db.insert("yuyugongdi", site) > 0);
        assertEquals(-1, db.insert("yuyugongdi", site));
        Cursor c = db.query("yuyugongdi", null, null, null);
        assertEquals(1, c.getCount());
        c.close();
        db.close();
    }
}
