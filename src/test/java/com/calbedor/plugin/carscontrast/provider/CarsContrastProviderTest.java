/*
 * Drives CarsContrastProvider as an outside caller would. Each command is a content URI whose path
 * names the action and whose query carries the arguments, and the JSON reply comes back as the
 * string from getType. The tests check that the list is kept through CarsContrastSpHelper, and
 * that a first start moves the host's old list over.
 */
package com.calbedor.plugin.carscontrast.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarsContrastProviderTest {

    private static JSONObject call(String pathAndQuery) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // getType is the channel here: its return value is parsed as JSON with a returncode and,
        // on success, a result object.
        return new JSONObject(resolver.getType(Uri.parse("content://" + CarsContrastProvider.AUTHORITY + "/" + pathAndQuery)));
    }

    @Test
    public void callerBuildsAndReadsTheCompareList() throws Exception {
        // A returncode of 0 means the command succeeded.
        assertEquals(0, call("insert?specid=1011&specname=A&seriesid=101&seriesname=S&price=10").getInt("returncode"));
        assertEquals(0, call("insert?specid=2011&specname=B&seriesid=201&seriesname=X&price=20").getInt("returncode"));
        assertEquals(2, call("getcounts").getJSONObject("result").getInt("counts"));
        assertTrue(call("isexist?specid=2011").getJSONObject("result").getBoolean("isexist"));
        assertEquals(0, call("updatecars?specid=1011&specname=A2&seriesid=101").getInt("returncode"));
        JSONObject first = call("getcontrastcars").getJSONObject("result").getJSONArray("list").getJSONObject(0);
        assertEquals("A2", first.getString("specname"));
        // A non-numeric specid gives -3, and an unknown path gives -1.
        assertEquals(-3, call("insert?specid=x&seriesid=101").getInt("returncode"));
        assertEquals(-1, call("nothing").getInt("returncode"));

        // The saved list keeps insertion order, so 2011 is second even after 1011 was updated.
        List<SpecEntity> saved = CarsContrastSpHelper.getCompareCars();
        assertEquals(2, saved.size());
        assertEquals(2011, saved.get(1).getId());
    }

    @Test
    public void firstStartMigratesTheHostsOldListAndKeepsIt() throws Exception {
        // commit() writes at once, so the provider sees the old list when it is created below.
        RuntimeEnvironment.getApplication().getSharedPreferences("host_settings", Context.MODE_PRIVATE).edit()
                .putString("compareCars", "[{\"id\":3011,\"name\":\"old\",\"seriesId\":301}]").commit();
        // Marks migration as not done and removes the clear flag, so the new provider runs its
        // first-start migration.
        CarsContrastSpHelper.saveMigrationDataResult(false);
        CarsContrastSpHelper.remove("clear_contrast_data");
        Robolectric.setupContentProvider(CarsContrastProvider.class);

        assertEquals(1, call("getcounts").getJSONObject("result").getInt("counts"));
        assertEquals(301, CarsContrastSpHelper.getCompareCars().get(0).getSeriesId());
    }
}
