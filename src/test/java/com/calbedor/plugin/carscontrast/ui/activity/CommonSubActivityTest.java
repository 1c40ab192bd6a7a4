/*
 * Robolectric tests drive CommonSubActivity in its add and replace modes, opened the way a caller
 * would open it. SchemaInvokeUtil starts the page for result from a plain caller activity, and the
 * recorded intent is used to build the page under test. setUp starts TestServer and stores three
 * compare specs, 1011 to 1013, all of series 101. HostLauncher.settle() is called after each page
 * is built and before its list is read. The row and view helpers come from
 * SelectBrandActivityTest, and spec is shared with OwnerSubActivityTest.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import static com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivityTest.find;
import static com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivityTest.hasRow;
import static com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivityTest.shownList;
import static com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.plugin.carscontrast.TestServer;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.stub.start.HostLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonSubActivityTest {
    /**
     * Plain activity that SchemaInvokeUtil starts the page from; shadowOf(caller) hands back the
     * intent it recorded.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // spec derives each series id as id / 10, so all three stored specs belong to series 101.
        CarsContrastSpHelper.saveCompareCars(Arrays.asList(spec(1011, "2024款 1.5T 两驱舒适型"),
                spec(1012, "2024款 1.5T 两驱豪华型"), spec(1013, "2024款 2.0T 四驱旗舰型")));
    }

    @Test
    public void addPageOffersTheSavedSpecNotComparedAndReturnsIt() throws Exception {
        Activity page = openAddPage();
        ListView list = shownList(page.getWindow().getDecorView());
        // openAddPage marks 1011 and 1012 as compared, so of the three stored specs only 1013 is
        // offered. Header rows are subtracted so that only spec rows are counted.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount());

        // tap matches rows by text prefix, and a row reads as the series name followed by the spec
        // name.
        tap(list, "奥程S5 2024款 2.0T 四驱旗舰型");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1013, ((SpecEntity) shadowOf(page).getResultIntent().getParcelableExtra("specEntity")).getId());
    }

    @Test
    public void addSpecThroughThePickerSavesAndReturnsItButRefusesDuplicatesAndUnpublished() throws Exception {
        Activity page = openAddPage();
        // 1013 is already stored and 1023 has paramIsShow "false", so neither is taken: the page
        // stays open and three specs remain stored.
        pick(page, 1013, "1");
        pick(page, 1023, "false");
        assertFalse(page.isFinishing());
        assertEquals(3, CarsContrastSpHelper.getCompareCars().size());

        // 1021 with "true" is accepted and appended at index 3. Its series id 102 comes from the
        // picker's series extra, which is 1021 / 10.
        pick(page, 1021, "true");
        assertTrue(page.isFinishing());
        SpecEntity added = shadowOf(page).getResultIntent().getParcelableExtra("specEntity");
        assertEquals(1021, added.getId());
        assertEquals(102, added.getSeriesId());
        assertEquals(1021, CarsContrastSpHelper.getCompareCars().get(3).getId());
    }

    @Test
    public void replacePageChecksTheCurrentSpecDisablesComparedOnesAndReturnsTheReplacement() throws Exception {
        // Opens the page to replace 1011 of series 101, with 1011 and 1012 passed as compared ids;
        // 7 is the request code.
        SchemaInvokeUtil.invokeChoiceSpecActivity(caller, 101, 1011, new ArrayList<>(Arrays.asList("1011", "1012")), 7);
        Activity page = Robolectric.buildActivity(CommonSubActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        HostLauncher.settle();
        ListView list = shownList(page.getWindow().getDecorView());
        // The test expects adapter position 1 to be checked and position 2 to be disabled. The
        // 2023 row is listed here without any extra step, unlike the spec step of
        // SelectBrandActivity.
        assertTrue(((CarSpecsEntity) list.getAdapter().getItem(1)).isChecked());
        assertFalse(list.getAdapter().isEnabled(2));
        assertTrue(hasRow(list, "2023款 1.5T 两驱舒适型"));

        tap(list, "2024款 2.0T 四驱旗舰型");
        Intent result = shadowOf(page).getResultIntent();
        // A replace result carries isReplace true, and the new spec keeps series 101 from the
        // series the page was opened with.
        assertTrue(result.getBooleanExtra("isReplace", false));
        SpecEntity spec = result.getParcelableExtra("specEntity");
        assertEquals(1013, spec.getId());
        assertEquals(101, spec.getSeriesId());
    }

    @Test
    public void replacePageOpenedWithoutComparedIdsEnablesEverySpec() throws Exception {
        // Same launch as above with null compared ids; position 2, disabled there, is enabled
        // here.
        SchemaInvokeUtil.invokeChoiceSpecActivity(caller, 101, 1011, null, 7);
        Activity page = Robolectric.buildActivity(CommonSubActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        HostLauncher.settle();
        ListView list = shownList(page.getWindow().getDecorView());
        assertTrue(list.getAdapter().isEnabled(2));
    }

    /**
     * 1011 and 1012 are passed as already compared, with empty names. The page is built from the
     * intent the caller recorded.
     */
    private Activity openAddPage() throws Exception {
        SchemaInvokeUtil.invokeAddSpecActivity(caller, new ArrayList<>(Arrays.asList(spec(1011, ""), spec(1012, ""))), 7);
        Activity page = Robolectric.buildActivity(CommonSubActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        HostLauncher.settle();
        return page;
    }

    /**
     * Builds stored test specs. The series id is id / 10, for example 1013 gives 101. The fixed
     * series name is why rows read "奥程S5 …".
     */
    static SpecEntity spec(int id, String name) {
        SpecEntity spec = new SpecEntity();
        spec.setId(id);
        spec.setName(name);
        spec.setSeriesId(id / 10);
        spec.setSeriesName("奥程S5");
        return spec;
    }

    /** Taps "add spec" and answers the picker it starts with the given spec of series specId / 10. */
    private static void pick(Activity page, int specId, String paramIsShow) {
        // find matches the first TextView whose text starts with "添加车型".
        find(page.getWindow().getDecorView(), "添加车型").performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // The button must start SelectBrandActivity for result; otherwise the test fails here.
        assertEquals(SelectBrandActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Feeds the picker's reply straight back to the page, as if SelectBrandActivity had
        // finished.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, picked(specId, paramIsShow));
    }

    /**
     * Builds the same extras SelectBrandActivity returns, "spec" and "series", with the series id
     * set to specId / 10, for example 1021 gives 102.
     */
    private static Intent picked(int specId, String paramIsShow) {
        CarSpecsEntity spec = new CarSpecsEntity();
        spec.setId(specId);
        spec.setParamIsShow(paramIsShow);
        CarSeriesEntity series = new CarSeriesEntity();
        series.setId(specId / 10);
        return new Intent().putExtra("spec", spec).putExtra("series", series);
    }
}
