/*
 * Robolectric tests of ARExpandActivity opened from a carcompare/arparamcontrast link. Each test
 * calls open, which starts a fresh TestServer, builds the activity for one series, settles, and
 * stores the activity and the list for the helpers. The first test checks the spec names, the
 * table, hide-same, the group menu, the pinned header, the option-price popup, shared scrolling
 * and close against the server's arspecconfig JSON. The second checks the empty state. Unlike the
 * other page's helpers, serverRows here reads only paramitems and configitems, uses each cell's
 * value, and hides every equal row with no exceptions.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.TestServer;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.constant.SchemaConstant;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.ui.ARExpandActivity;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.view.ARAHScrollView;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.view.ARContrastPageFragment;
import com.calbedor.stub.server.CarDataServer;
import com.calbedor.stub.start.HostLauncher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The AR parameter table (carcompare/arparamcontrast) against the server's, and what the user does on it. */
@RunWith(RobolectricTestRunner.class)
public class ARExpandActivityTest {
    private ARExpandActivity activity;
    private ListView list;

    @Test
    public void tableHideSameGroupMenuPricePopupAndClose() throws Exception {
        // The test reads the same arspecconfig answer the activity loads, so the expected rows
        // come from the served data, not from fixed text.
        CarDataServer server = open("101");
        JSONObject result;
        try (InputStream in = new URL(server.baseUrl() + "/carcfg/config/arspecconfig?seriesid=101").openStream()) {
            result = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
        List<String> specNames = new ArrayList<>();
        // The header must list the specinfo.specitems names in the server's order.
        JSONArray specs = result.getJSONObject("specinfo").getJSONArray("specitems");
        for (int i = 0; i < specs.length(); i++) {
            specNames.add(specs.getJSONObject(i).getString("specname"));
        }
        ViewGroup header = activity.findViewById(R.id.ll_contrast_model_header_content);
        List<String> shownNames = new ArrayList<>();
        for (int i = 0; i < header.getChildCount(); i++) {
            shownNames.add(((TextView) header.getChildAt(i).findViewById(R.id.tv_item_header_name)).getText().toString());
        }
        assertEquals(specNames, shownNames);
        List<String> allRows = serverRows(result, false);
        assertEquals(allRows, shownRows());

        // Cells whose value is a list show each spec's own items, in new rows and in recycled ones.
        for (int pass = 0; pass < 2; pass++) {
            // Every position is scanned and the last match wins; settle then lays the row out so
            // that rowView can find it.
            for (String name : new String[]{"中控屏幕", "前排座椅功能"}) {
                for (int i = 0; i < list.getCount(); i++) {
                    if (list.getItemAtPosition(i) instanceof CompareEntity && ((CompareEntity) list.getItemAtPosition(i)).getName().equals(name)) {
                        list.setSelection(i);
                    }
                }
                HostLauncher.settle();
                ViewGroup cells = rowView(name).findViewById(R.id.ll_contrast_model_footer_content);
                List<String> texts = new ArrayList<>();
                for (int c = 0; c < cells.getChildCount(); c++) {
                    texts.add(((TextView) cells.getChildAt(c).findViewById(R.id.tv_item_footer_name)).getText().toString());
                }
                // No cell may be blank, and the cell texts in order must equal that row's server
                // values in the 舒适配置 group.
                assertFalse(texts.contains(""));
                assertTrue(allRows.contains("舒适配置/" + name + ": " + String.join("|", texts)));
            }
            // Scrolling back to the top makes the second pass bind these rows again, this time
            // from recycled views.
            list.setSelection(0);
            HostLauncher.settle();
        }

        TextView hideSame = activity.findViewById(R.id.tv_hide_same);
        hideSame.performClick();
        // While equal rows are hidden, the button text switches to "全部参数".
        assertEquals("全部参数", hideSame.getText().toString());
        assertEquals(serverRows(result, true), shownRows());
        hideSame.performClick();
        assertEquals(allRows, shownRows());

        activity.findViewById(R.id.btn_float_classify).performClick();
        HostLauncher.settle();
        RecyclerView menu = latestPopup().getContentView().findViewById(R.id.mGridview);
        // The menu has one entry per group of paramitems plus one per group of configitems.
        assertEquals(result.getJSONArray("paramitems").length() + result.getJSONArray("configitems").length(), menu.getAdapter().getItemCount());
        // Entry 4 must scroll the list so that the "驾驶辅助" group label is the first visible item.
        menu.getChildAt(4).performClick();
        HostLauncher.settle();
        assertEquals("驾驶辅助", list.getItemAtPosition(list.getFirstVisiblePosition()));
        // The pinned header follows the list: one row further down it names the group.
        list.setSelection(list.getFirstVisiblePosition() + 1);
        HostLauncher.settle();
        // The pinned header is a private field of the fragment in ar_fragment_container, read by
        // reflection; one row into the group it must read "驾驶辅助(部分)".
        Field pinned = ARContrastPageFragment.class.getDeclaredField("car_compare_header_Slide");
        pinned.setAccessible(true);
        View pinnedHeader = (View) pinned.get(activity.getSupportFragmentManager().findFragmentById(R.id.ar_fragment_container));
        assertEquals("驾驶辅助(部分)", ((TextView) pinnedHeader.findViewById(R.id.list_header_title)).getText().toString());

        // 1012 has adaptive cruise as an option with a price.
        ViewGroup cells = rowView("自适应巡航").findViewById(R.id.ll_contrast_model_footer_content);
        // Column 1 marks the option with the triangle, and tapping the cell opens a popup that
        // reads "选装 3000元".
        assertEquals(View.VISIBLE, cells.getChildAt(1).findViewById(R.id.iv_item_triangle_bg).getVisibility());
        cells.getChildAt(1).performClick();
        assertEquals("选装 3000元", ((TextView) latestPopup().getContentView().findViewById(R.id.item_tv_name)).getText().toString());

        // Dragging the spec names scrolls every row with them.
        ARAHScrollView names = activity.findViewById(R.id.header_content_scroll);
        // A down event is dispatched before scrollTo; after 300 ms of idling, the row's own scroll
        // view must also sit at 60 px.
        names.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        names.scrollTo(60, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View row = rowView("自适应巡航").findViewById(R.id.footer_content_scroll);
        row.computeScroll(); // the next frame ends the smooth scroll
        assertEquals(60, row.getScrollX());

        // The close button must finish the activity.
        activity.findViewById(R.id.ar_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seriesWithoutSpecsShowsTheErrorLayout() throws Exception {
        // Series 999 has no specs, so the error layout must be visible and the list must hold no
        // items beyond its header and footer views.
        open("999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.owner_contrast_go_errorlayout).getVisibility());
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /**
     * Returns the server so that a test can query the same data the activity loaded.
     */
    private CarDataServer open(String seriesId) throws Exception {
        CarDataServer server = TestServer.start();
        String scheme = Uri.parse(SchemaConstant.URI_INVOKE_CONTRASTDETAIL).getScheme();
        activity = Robolectric.buildActivity(ARExpandActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://carcompare/arparamcontrast?seriesid=" + seriesId))).setup().get();
        HostLauncher.settle();
        list = activity.findViewById(R.id.contrasr_config_listview);
        return server;
    }

    private PopupWindow latestPopup() {
        // Takes the latest PopupWindow the application shadow recorded, which must still be
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Only rows currently laid out are searched; a child index i maps to list position
     * firstVisible + i.
     */
    private View rowView(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof CompareEntity && ((CompareEntity) item).getName().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row not shown: " + name);
    }

    /** The rows the list holds, "group/name: cell|cell|…", in order. */
    private List<String> shownRows() {
        List<String> rows = new ArrayList<>();
        String group = null;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof String) {
                group = (String) item;
            } else if (item instanceof CompareEntity) {
                List<String> cells = new ArrayList<>();
                for (ParamInfo p : ((CompareEntity) item).getParams()) {
                    // The cell text compared is each param's name field.
                    cells.add(p.name);
                }
                rows.add(group + "/" + ((CompareEntity) item).getName() + ": " + String.join("|", cells));
            }
        }
        return rows;
    }

    /** The server's rows without the model-name row; hideSame drops rows whose cell values (text, not sub-lists) are all equal. */
    private static List<String> serverRows(JSONObject result, boolean hideSame) throws Exception {
        List<String> rows = new ArrayList<>();
        for (String node : new String[]{"paramitems", "configitems"}) {
            JSONArray groups = result.getJSONArray(node);
            for (int g = 0; g < groups.length(); g++) {
                JSONArray items = groups.getJSONObject(g).getJSONArray("items");
                for (int r = 0; r < items.length(); r++) {
                    String name = items.getJSONObject(r).getString("name");
                    JSONArray cells = items.getJSONObject(r).getJSONArray("modelexcessids");
                    List<String> values = new ArrayList<>();
                    for (int c = 0; c < cells.length(); c++) {
                        // For example, a row whose values are 有|有|有 gives a set of size 1 and is
                        // dropped when hideSame is true.
                        values.add(cells.getJSONObject(c).optString("value"));
                    }
                    // The model-name row is always left out, and the group part of the row text is
                    // the group's itemtype.
                    if (!name.equals("车型名称") && !(hideSame && new HashSet<>(values).size() == 1)) {
                        rows.add(groups.getJSONObject(g).getString("itemtype") + "/" + name + ": " + String.join("|", values));
                    }
                }
            }
        }
        return rows;
    }
}
