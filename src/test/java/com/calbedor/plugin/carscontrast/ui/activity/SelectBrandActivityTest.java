/*
 * Robolectric tests cover SelectBrandActivity's brand, series and spec picker and the result
 * intent it finishes with. The file also provides the static view helpers that the other activity
 * tests import. Each tap is followed by HostLauncher.settle() before the next list is read. The
 * helpers walk the view tree depth-first. They take the first ListView that is shown and match a
 * TextView by text prefix, so which list and which row are hit depends on visibility and tree
 * order.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.TestServer;
import com.calbedor.stub.start.HostLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectBrandActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each picker starts against the same server data.
        TestServer.start();
    }

    @Test
    public void pickingBrandSeriesAndSpecReturnsThemToTheCaller() throws Exception {
        SelectBrandActivity activity = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        HostLauncher.settle();
        // "奥程" is matched as a prefix; find returns the first such view within each row.
        tap(activity.findViewById(R.id.carbrandlistview), "奥程");
        HostLauncher.settle();
        tap(activity.findViewById(R.id.carsserieslistview), "奥程S5");
        HostLauncher.settle();
        // Picking a spec ends the flow: the activity finishes with RESULT_OK.
        tap(activity.findViewById(R.id.carspeclistview), "2024款 1.5T 两驱豪华型");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // This activity returns Serializable extras, read with getSerializableExtra.
        // CommonSubActivity returns its spec as a Parcelable.
        assertEquals(1012, ((CarSpecsEntity) result.getSerializableExtra("spec")).getId());
        assertEquals(101, ((CarSeriesEntity) result.getSerializableExtra("series")).getId());
    }

    @Test
    public void unpublishedSpecIsIgnoredBackLeavesTheSpecStepAndMoreAddsSpecsOffSale() throws Exception {
        SelectBrandActivity activity = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        HostLauncher.settle();
        tap(activity.findViewById(R.id.carbrandlistview), "奥程");
        HostLauncher.settle();
        tap(activity.findViewById(R.id.carsserieslistview), "奥程L7");
        HostLauncher.settle();
        // A spec that cannot be picked leaves the activity open instead of returning.
        tap(activity.findViewById(R.id.carspeclistview), "2025款 2.0T 旗舰型");
        assertFalse(activity.isFinishing());

        // Back from the spec step hides spec_layout but keeps the activity alive, so the series
        // list can be tapped again.
        activity.onBackPressed();
        HostLauncher.settle();
        assertFalse(activity.findViewById(R.id.spec_layout).isShown());
        tap(activity.findViewById(R.id.carsserieslistview), "奥程S5");
        HostLauncher.settle();
        View specs = activity.findViewById(R.id.carspeclistview);
        // The 2023 row is hidden until the footer is used. The footer's view is built from the
        // last adapter position and its "查看停售车型" text is clicked; after that the row can be tapped
        // and returns 1014.
        assertFalse(hasRow(specs, "2023款 1.5T 两驱舒适型"));
        ListView list = shownList(specs);
        find(list.getAdapter().getView(list.getCount() - 1, null, list), "查看停售车型").performClick();
        tap(specs, "2023款 1.5T 两驱舒适型");
        assertEquals(1014, ((CarSpecsEntity) shadowOf(activity).getResultIntent().getSerializableExtra("spec")).getId());
    }

    @Test
    public void recommendedPickReturnsAtOnce() throws Exception {
        SelectBrandActivity activity = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        HostLauncher.settle();
        // The recommended card sits inside the brand list; its "+对比" button is looked up in the
        // card's parent.
        View card = find(activity.findViewById(R.id.carbrandlistview), "奥程S5");
        find((View) card.getParent(), "+对比").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CarSpecsEntity spec = (CarSpecsEntity) shadowOf(activity).getResultIntent().getSerializableExtra("spec");
        // Only the series name is checked, because a recommended pick returns without a series or
        // spec step.
        assertEquals("奥程S5", spec.getSeriesName());
    }

    @Test
    public void backFromTheSpecsOfACollectedSeriesReturnsToTheBrands() throws Exception {
        SelectBrandActivity activity = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        HostLauncher.settle();
        BrandEntity collect = new BrandEntity();
        // onBrand with this entry starts another activity for result. Its reply, collect_type 1
        // with series 101, opens that series' specs directly.
        collect.setId("-3");
        activity.onBrand(collect);
        CarSeriesEntity series = new CarSeriesEntity();
        series.setId(101);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("collect_type", 1).putExtra("series", series));
        HostLauncher.settle();
        assertTrue(hasRow(activity.findViewById(R.id.carspeclistview), "2024款 1.5T 两驱豪华型"));

        activity.onBackPressed();
        HostLauncher.settle();
        // Back from these specs returns to the brand step, not to a series list, and the activity
        // stays open.
        assertFalse(activity.findViewById(R.id.spec_layout).isShown());
        assertFalse(activity.isFinishing());
    }

    /** Clicks the row of the shown list under root whose view shows a text starting with the given one. */
    static void tap(View root, String text) {
        // Uses the first shown ListView under root and fails with an AssertionError if no row
        // matches.
        ListView list = shownList(root);
        int i = row(list, text);
        if (i < 0) {
            throw new AssertionError("no row " + text);
        }
        // The clicked view is a fresh one from getView, not the on-screen child, so rows that are
        // not laid out can still be tapped.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
    }

    static boolean hasRow(View root, String text) {
        // True when any row between the headers and the footers shows text starting with text.
        return row(shownList(root), text) >= 0;
    }

    private static int row(ListView list, String text) {
        // Scans only item positions. For example, with one header, four items and one footer the
        // count is 6, so i runs from 1 to 4. It returns -1 when nothing matches.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    static ListView shownList(View v) {
        // isShown also needs every ancestor to be visible, so lists in hidden layouts are skipped.
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        // Depth-first, pre-order search; returns null when no shown ListView exists under v.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View v, String text) {
        // Prefix match: "奥程" also matches "奥程S5". The first match in pre-order wins, whether or
        // not it is shown.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
