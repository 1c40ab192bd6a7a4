/*
 * Opens CarContrastRNActivity through a view intent on the contrast scheme, and checks what it
 * shows and what it sends to React Native. TestServer supplies the car data, and
 * HostLauncher.settle() runs pending work after each step. listenRN collects the bundles of one
 * event type into mToRN. Add and replace pages are answered with receiveResult carrying a
 * SpecEntity.
 */
package com.calbedor.plugin.carscontrast.rn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.business.reactnative.module.event.AHRNEventManger;
import com.calbedor.mainlib.business.reactnative.module.event.DispatcherBean;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.TestServer;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.constant.SchemaConstant;
import com.calbedor.stub.start.HostLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarContrastRNActivityTest {

    /**
     * Filled by the listener registered in listenRN, in the order the events are sent.
     */
    private final List<Bundle> mToRN = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Starts the shared car-data server once per run and points the carscontrast.server
        // property at it.
        TestServer.start();
    }

    @Test
    public void threeSpecsShowChannelsAndTableAndRemovingOneTellsRN() throws Exception {
        CarContrastRNActivity activity = open("specids=1011,1012,1013");
        List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        // The first three visible texts are the channel tabs; the prices show that all three specs
        // were loaded.
        assertEquals(Arrays.asList("参配", "综合", "购车"), texts.subList(0, 3));
        assertTrue(texts.containsAll(Arrays.asList("11.80万", "13.50万", "16.80万")));

        // Registered only now, so events sent while the page opened are not collected.
        listenRN("BuyCarPK_OnAfterDeleteSpec");
        click(activity.findViewById(R.id.tabbar), "综合");
        // Closing the first card removes 1011; the event carries the removed id and the two ids
        // left.
        card(activity, 0).findViewById(R.id.iv_close).performClick();

        assertEquals(1, mToRN.size());
        assertEquals(1011, mToRN.get(0).getInt("specIdDeleted"));
        assertArrayEquals(new int[]{1012, 1013}, mToRN.get(0).getIntArray("specIdArr"));
    }

    @Test
    public void addedSpecIsAppendedAndReplacedSpecKeepsItsPlace() throws Exception {
        CarContrastRNActivity activity = open("specids=1011,1012,1013&defaultindex=7");
        listenRN("BuyCarPK_OnAfterChangeSpec");

        // The floating center button starts the add page, marked by pageTo 2; the replace below
        // uses pageTo 3.
        activity.findViewById(R.id.tv_float_pk_center).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, add.getIntExtra("pageTo", 0));
        // isReplace false, so the chosen spec is appended.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, result(2011, false));
        HostLauncher.settle();

        // Card 1 is 1012; replacing it with 1014 keeps its place in the order.
        card(activity, 1).findViewById(R.id.iv_replace).performClick();
        Intent replace = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, replace.getIntExtra("pageTo", 0));
        shadowOf(activity).receiveResult(replace, Activity.RESULT_OK, result(1014, true));
        HostLauncher.settle();

        assertEquals(2, mToRN.size());
        // The first event holds the list after the add, and the second the list after the replace.
        assertArrayEquals(new int[]{1011, 1012, 1013, 2011}, mToRN.get(0).getIntArray("specIdArr"));
        assertArrayEquals(new int[]{1011, 1014, 1013, 2011}, mToRN.get(1).getIntArray("specIdArr"));
    }

    @Test
    public void friendsFeedShareBuildsTheLongImage() throws Exception {
        CarContrastRNActivity activity = open("specids=1011,1012,1013");
        // Granted before sharing, since the long image is written to a file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_navigation_share).performClick();
        HostLauncher.settle();
        ViewGroup drawer = activity.findViewById(R.id.car_overview_share_AHOptionUpdrawer);
        assertTrue(drawer.isShown());

        click(drawer, "Wechatfriends");
        // The drawer's last child reports the share; its text ends with the path of the saved
        // image on its own line.
        String shared = ((TextView) drawer.getChildAt(drawer.getChildCount() - 1)).getText().toString();
        assertTrue(shared, shared.startsWith("Shared to Wechatfriends"));
        // A non-empty file shows the long image was written.
        assertTrue(shared, new File(shared.substring(shared.lastIndexOf('\n') + 1)).length() > 0);
    }

    private static CarContrastRNActivity open(String query) throws Exception {
        // Only the scheme is taken from the constant; the host and query are built here.
        String scheme = Uri.parse(SchemaConstant.URI_INVOKE_CONTRASTDETAIL).getScheme();
        CarContrastRNActivity activity = Robolectric.buildActivity(CarContrastRNActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://carcompare?" + query))).setup().get();
        HostLauncher.settle();
        return activity;
    }

    private void listenRN(String type) {
        DispatcherBean bean = new DispatcherBean();
        bean.moduleNameList = Arrays.asList("sevencontrast");
        // Keeps the bundle of each event of the given type sent to the sevencontrast module.
        bean.eventListener = (name, bundle) -> mToRN.add(bundle);
        AHRNEventManger.getInstance().registerMessage(type, bean);
    }

    private static Intent result(int specId, boolean isReplace) {
        SpecEntity spec = new SpecEntity();
        spec.setId(specId);
        // The cast picks putExtra's Parcelable overload for the SpecEntity.
        return new Intent().putExtra("needRefresh", true).putExtra("isReplace", isReplace)
                .putExtra("specEntity", (Parcelable) spec);
    }

    private static View card(Activity activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.dragGridView);
        // Works only for positions that are laid out; otherwise the holder is null.
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View root, String text) throws Exception {
        // Only touchable views are searched, and the first TextView whose text equals the given
        // text exactly is clicked.
        for (View view : root.getTouchables()) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                HostLauncher.settle();
                return;
            }
        }
        // Failing here names the missing text instead of silently clicking nothing.
        throw new AssertionError("no " + text);
    }

    private static List<String> texts(View view, List<String> out) {
        // Depth first, so texts come in the order of the view tree; hidden and empty TextViews are
        // skipped.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
