/*
 * Opens the comprehensive comparison page from a view intent with three specs, and checks the card
 * strip, the config rows and the pages it starts. The strip's adapter data gives the spec ids,
 * with -1 as the last card. row and texts read the visible TextViews of the layout, and swipe
 * drags the strip by one card, which moves the compared pair. Results from the add and replace
 * pages are fed back with answer, and HostLauncher.settle() runs pending work after each step.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.TestServer;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.constant.SchemaConstant;
import com.calbedor.plugin.carscontrast.ui.adapter.navigation.NavigationDragAdapter;
import com.calbedor.stub.start.HostLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comprehensive comparison, opened as the host does; a tall screen lays out every card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class CarContrastDetailActivityTest {
    /**
     * Created fresh in setUp for each test.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        String scheme = Uri.parse(SchemaConstant.URI_INVOKE_CONTRASTDETAIL).getScheme();
        // The path selects the comprehensive comparison page; the query gives three spec ids and
        // fromtype=1.
        activity = Robolectric.buildActivity(CarContrastDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(scheme + "://carcompare/comprehensivecontrast?specids=1011,1012,1013&fromtype=1"))).setup().get();
        HostLauncher.settle();
    }

    @Test
    public void showsEachPairAndOpensParameterPage() throws Exception {
        // Three specs plus the -1 card at the end.
        assertEquals(Arrays.asList(1011, 1012, 1013, -1), header());
        // Values of the first pair, 1011 and 1012.
        assertEquals(Arrays.asList("181%", "181%"), row("最大马力(Ps)"));
        // An empty list: the first config block shows no visible text for this pair.
        assertEquals(Arrays.asList(), texts(activity.findViewById(R.id.layout_config_flow_one)));
        assertEquals(Arrays.asList("全景摄像头", "前排座椅功能", "天窗类型"), texts(activity.findViewById(R.id.layout_config_flow_two)));
        assertEquals(Arrays.asList("车型详情", "销量排行", "车型视频"), texts(activity.findViewById(R.id.listview_more_one)));

        // After one card the pair is 1012 and 1013, so the values and the differing configs
        // change.
        swipe();
        assertEquals(Arrays.asList("181%", "231%"), row("最大马力(Ps)"));
        assertEquals(Arrays.asList("7挡湿式双离合%", "8挡手自一体%"), row("变速箱"));
        assertEquals(Arrays.asList("车道保持辅助系统", "自适应巡航"), texts(activity.findViewById(R.id.layout_config_flow_two)));

        click(find(activity.getWindow().getDecorView(), "参数对比"));
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        // The parameter page gets every spec id, not only the shown pair.
        assertEquals("/paramcontrast", page.getPath());
        assertEquals("1011,1012,1013", page.getQueryParameter("specids"));
    }

    @Test
    public void removesReplacesAndAddsSpecs() throws Exception {
        // Removing 1011 leaves two specs, compared as the pair 1012 and 1013.
        click(card(0).findViewById(R.id.iv_close));
        assertEquals(Arrays.asList(1012, 1013, -1), header());
        assertEquals(Arrays.asList("181%", "231%"), row("最大马力(Ps)"));
        // A second removal is refused with a toast, so the strip keeps its three entries.
        click(card(0).findViewById(R.id.iv_close));
        assertEquals("至少对比两款车型哦", ShadowToast.getTextOfLatestToast());
        assertEquals(3, header().size());

        // The pair ending on the placeholder: replacing its spec rebuilds the cards.
        swipe();
        // Card 1 is 1013 here, and the replace page gets its series and spec ids.
        click(card(1).findViewById(R.id.iv_replace));
        Intent replace = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, replace.getIntExtra("pageTo", 0));
        assertEquals(101, replace.getIntExtra("seriesid", 0));
        assertEquals(1013, replace.getIntExtra("specid", 0));
        // answer with isReplace true puts 1014 in place of 1013.
        answer(replace, 1014, true);
        assertEquals(Arrays.asList(1012, 1014, -1), header());
        assertEquals(Arrays.asList("181%", "-%"), row("最大马力(Ps)"));

        // The -1 card at the end opens the add page, marked by pageTo 2.
        click(card(2));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, add.getIntExtra("pageTo", 0));
        answer(add, 2011, false);
        // The added spec goes before the -1 card.
        assertEquals(Arrays.asList(1012, 1014, 2011, -1), header());
        assertEquals(Arrays.asList("181%", "252%"), row("最大马力(Ps)"));
        assertTrue(texts(activity.findViewById(R.id.gridview)).containsAll(Arrays.asList("安途X6", "辰风F5", "奥程S5", "宝驰Q8")));
    }

    @Test
    public void savesReportImageAndOpensShareDrawer() throws Exception {
        // The save button starts the report activity; its intent is then used to build
        // OwnerContrastDetailShareActivity directly.
        click(find(activity.getWindow().getDecorView(), "保存到手机"));
        Intent report = shadowOf(activity).getNextStartedActivity();
        // Granted before the share activity is created, since it writes the image to a file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity share = Robolectric.buildActivity(OwnerContrastDetailShareActivity.class, report).setup().get();
        // Idles two seconds of main-looper time so delayed work in the share activity runs.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        HostLauncher.settle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<String> drawer = texts(share.findViewById(R.id.picShareDrawer));
        // The drawer's first text holds the saved path on its second line.
        String path = drawer.get(0).split("\n")[1];
        assertNotNull(BitmapFactory.decodeFile(path));
        // The media scanner was given the same path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertTrue(drawer.contains("Wechat"));
        assertTrue(texts(share.findViewById(R.id.layout_content_view)).containsAll(Arrays.asList("181%", "扫码查看完整对比")));
    }

    private void answer(Intent started, int specId, boolean replace) throws Exception {
        SpecEntity spec = new SpecEntity();
        spec.setId(specId);
        // The cast picks putExtra's Parcelable overload.
        Intent data = new Intent().putExtra("needRefresh", true).putExtra("isReplace", replace).putExtra("specEntity", (android.os.Parcelable) spec);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        HostLauncher.settle();
    }

    private RecyclerView strip() {
        return activity.findViewById(R.id.dragGridView);
    }

    private List<Integer> header() {
        List<Integer> ids = new ArrayList<>();
        // The ids come from the adapter's data in strip order, including the -1 card.
        for (SpecEntity spec : ((NavigationDragAdapter) strip().getAdapter()).getDatas()) {
            ids.add(spec.getId());
        }
        return ids;
    }

    private View card(int position) {
        // The holder is null for positions not laid out, which the tall screen set in Config
        // avoids.
        return strip().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the strip one card to the left, slowly enough not to fling. */
    private void swipe() throws Exception {
        long t = SystemClock.uptimeMillis();
        // Starts 30 px into the second card. Example: a card 170 wide gives w 200, and the moves
        // then go to 180, 160 and so on down to 0.
        int w = card(0).getWidth() + 30;
        strip().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w, 40, 0));
        // Ten moves 20 ms apart cover the distance.
        for (int i = 1; i <= 10; i++) {
            strip().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w - i * w / 10, 40, 0));
        }
        // A last move at the same x 800 ms later leaves almost no speed, so lifting the finger
        // does not fling.
        strip().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, 40, 0));
        strip().dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 0, 40, 0));
        // Two seconds of main-looper time let the strip settle on its new position.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** Clicks after the double-tap guard's interval. */
    private void click(View view) throws Exception {
        // One second passes first so the double-tap guard accepts the click.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // performClick returns true only when a click listener was set.
        assertTrue(view.performClick());
        HostLauncher.settle();
    }

    /** The two values shown after a config row's name. */
    private List<String> row(String name) {
        List<String> all = texts(activity.findViewById(R.id.contrast_listview));
        int i = all.indexOf(name);
        // The two values are the next two visible texts after the row name in tree order.
        return all.subList(i + 1, i + 3);
    }

    private static View find(View v, String text) {
        // Depth first; returns the first visible TextView with exactly this text, or null.
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Same order as find: visible, non-empty TextViews in tree order.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
