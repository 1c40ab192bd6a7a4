/*
 * Robolectric tests of the parameter comparison page. Each test starts a CarDataServer, then calls
 * open, which launches OwnerContrastGoListActivity from a carcompare/paramcontrast link and caches
 * the page, list and header that every helper reads, so open must run before any helper. The tests
 * then compare what the list shows with rows built straight from the server's newspeccompare JSON.
 * shownRows and serverRows render rows in the same "group/name: cell|cell" form, so a single
 * assertEquals checks both order and content. HostLauncher.settle is called after each launch or
 * click that reloads data, before the views are read.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.TestServer;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.bean.ParamSubItemInfo;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.constant.SchemaConstant;
import com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastGoListActivity;
import com.calbedor.plugin.carscontrast.utils.compare.HeaderItemViewHolder;
import com.calbedor.stub.server.CarDataServer;
import com.calbedor.stub.start.HostLauncher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The parameter page (carcompare/paramcontrast): its table against the server's, and what the user does to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OwnerContrastPageFragmentTest {
    /**
     * Serves the JSON that both the page and serverRows read, and records the suggestions the page
     * sends, which server.feedback() returns.
     */
    private CarDataServer server;
    private OwnerContrastGoListActivity activity;
    private OwnerContrastPageFragment page;
    private ListView list;
    private RecyclerView header;

    /**
     * Keys of system properties the tests set. With AB_EDIT at "B" and no USER_ID, the edit button
     * starts /login; once USER_ID is set, the same button turns on edit mode.
     */
    private static final String AB_EDIT = "carscontrast.ab.Android_Param_Edit_Function";
    private static final String USER_ID = "carscontrast.userid";

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Cleared after every test so that a value set by one test is not seen by the next test
        // run in the same JVM.
        System.clearProperty(AB_EDIT);
        System.clearProperty(USER_ID);
    }

    @Test
    public void seriesPageShowsTheServersTableAndChangesItAsTheUserActs() throws Exception {
        // Series 101 is expected to bring four specs, in the server's order 1011 to 1014.
        open("seriesid=101&seriesname=S");
        assertEquals(Arrays.asList(1011, 1012, 1013, 1014), specIds());
        assertEquals(serverRows("seriesid=101", false), shownRows());

        // Column 0 holds spec 1011, so its reference-price footer button must start an activity
        // whose URI has specid=1011.
        cellOf("参考价", 0).findViewById(R.id.tv_item_footer_btn).performClick();
        Uri ask = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("1011", ask.getQueryParameter("specid"));

        TextView hideSame = page.getView().findViewById(R.id.tv_hide_same);
        hideSame.performClick();
        assertEquals(serverRows("seriesid=101", true), shownRows());
        // The second click brings back the full table, so the later checks compare against
        // serverRows(..., false).
        hideSame.performClick();

        // The third child of the list's parent is taken as the group title; tapping it opens the
        // mContrastPopWindows group menu, which popup reads by reflection.
        TextView title = (TextView) ((ViewGroup) list.getParent()).getChildAt(2);
        title.performClick();
        HostLauncher.settle();
        RecyclerView menu = popup("mContrastPopWindows").getContentView().findViewById(R.id.mGridview);
        // Menu entry 3 must scroll the list so that the "安全配置" group label is the first visible
        // item and is also the title text.
        menu.getChildAt(3).findViewById(R.id.item_car_filter_condition_common_title).performClick();
        HostLauncher.settle();
        assertEquals("安全配置", list.getAdapter().getItem(list.getFirstVisiblePosition()));
        assertEquals("安全配置", title.getText().toString());

        // pinnedSpec reads the floating pinned container, not the header column itself.
        headerOf(1013).pinned.performClick();
        assertEquals(1013, pinnedSpec());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-tap guard
        // After the 400 ms idle and settle, the page must have reloaded with the remaining three
        // specs. The table must equal the server's answer for exactly those specids, and the pin
        // on 1013 must survive the reload.
        headerOf(1012).close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        HostLauncher.settle();
        assertEquals(Arrays.asList(1011, 1013, 1014), specIds());
        assertEquals(serverRows("specids=1011,1013,1014", false), shownRows());
        assertEquals(1013, pinnedSpec());

        // The filter keeps the front-wheel-drive specs; the optional rows (last) must still bind.
        View filter = activity.findViewById(R.id.tv_nav_right);
        // The filter entry in the nav bar must be visible on a series page.
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        View filterView = popup("mConditionFilterPopwindow").getContentView();
        ViewGroup conditions = filterView.findViewById(R.id.ll_condition_filter_container);
        // The third condition row keeps its chip group in its tag, and the first chip of that
        // group is expected to read "前驱".
        TextView chip = (TextView) ((ViewGroup) conditions.getChildAt(2).getTag()).getChildAt(0);
        assertEquals("前驱", chip.getText().toString());
        chip.performClick();
        // Confirming the filter keeps 1011 and 1014, and the table must match the server's rows
        // for just those two.
        filterView.findViewById(R.id.tv_filter_bottom_right).performClick();
        HostLauncher.settle();
        assertEquals(Arrays.asList(1011, 1014), specIds());
        assertEquals(serverRows("specids=1011,1014", false), shownRows());
        // Nothing is asserted after this; the test fails only if laying out the last rows throws
        // during settle.
        list.setSelection(list.getCount() - 1);
        HostLauncher.settle();
    }

    @Test
    public void specIdsPageAddsAndReplacesThroughTheSubPagesAndKeepsTwoSpecs() throws Exception {
        // This page is opened by explicit specids with fromtype=1, not by a series.
        open("specids=1011,1012&fromtype=1");
        assertEquals(Arrays.asList(1011, 1012), specIds());
        // With only two specs left, closing one must show the toast and leave the list unchanged.
        headerOf(1011).close.performClick();
        assertEquals("至少对比两款车型哦", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1011, 1012), specIds());

        // The last laid-out header child is taken as the add column, and its container starts the
        // sub-page with pageTo 2.
        HeaderItemViewHolder add = (HeaderItemViewHolder) header.getChildViewHolder(header.getChildAt(header.getChildCount() - 1));
        add.container.performClick();
        Intent addPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, addPage.getIntExtra("pageTo", 0));
        // Returns spec 1013 as the sub-page's result, with needRefresh set, and expects it
        // appended at the end.
        shadowOf(activity).receiveResult(addPage, Activity.RESULT_OK,
                new Intent().putExtra("specEntity", spec(1013, 101)).putExtra("needRefresh", true));
        HostLauncher.settle();
        assertEquals(Arrays.asList(1011, 1012, 1013), specIds());

        // Replace opens the sub-page with pageTo 3 and the replaced spec's id. A result with
        // isReplace swaps 1021 into 1012's place, giving the order 1011, 1021, 1013.
        headerOf(1012).replace.performClick();
        Intent replacePage = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, replacePage.getIntExtra("pageTo", 0));
        assertEquals(1012, replacePage.getIntExtra("specid", 0));
        shadowOf(activity).receiveResult(replacePage, Activity.RESULT_OK, new Intent().putExtra("specEntity", spec(1021, 102))
                .putExtra("needRefresh", true).putExtra("isReplace", true));
        HostLauncher.settle();
        assertEquals(Arrays.asList(1011, 1021, 1013), specIds());
        assertEquals(serverRows("specids=1011,1021,1013", false), shownRows());
    }

    @Test
    public void identicalReferencePriceAndOptionalRowsStayWhenSameRowsAreHidden() throws Exception {
        // In series 103 the reference price reads "暂无报价" in every column and the optional row is
        // "-" in every column. Both rows must stay visible even though all their cells are equal.
        open("seriesid=103");
        page.getView().findViewById(R.id.tv_hide_same).performClick();
        List<String> rows = shownRows();
        assertEquals(serverRows("seriesid=103", true), rows);
        assertTrue(rows.contains("基本参数/参考价: 暂无报价|暂无报价|暂无报价"));
        assertTrue(rows.contains("选装包/舒适包: -|-|-"));
    }

    @Test
    public void paramCorrectionAsksForSignInThenSendsTheSuggestion() throws Exception {
        // Turns on the parameter-edit feature; USER_ID is still unset here.
        System.setProperty(AB_EDIT, "B");
        open("seriesid=101&seriesname=S");
        page.getView().findViewById(R.id.iv_param_edit).performClick();
        // Without a user id, the edit button sends the user to /login and edit mode stays off.
        assertEquals("/login", shadowOf(activity).getNextStartedActivity().getData().getPath());
        assertFalse(page.isEditParam());

        System.setProperty(USER_ID, "7"); // signed in
        page.getView().findViewById(R.id.iv_param_edit).performClick();
        assertTrue(page.isEditParam());
        HostLauncher.settle();
        // Opens the correction dialog for the second column's "能源类型" cell and submits "柴油" in
        // place of the shown value.
        cellOf("能源类型", 1).findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_param)).setText("柴油");
        dialog.findViewById(R.id.btn_ok).performClick();
        HostLauncher.settle();
        // The last recorded feedback must carry the spec name, the item, the official value and
        // the suggested value. Sending it must also leave edit mode.
        String sent = server.feedback().get(server.feedback().size() - 1).toString();
        assertTrue(sent, sent.contains("specname=2024款 1.5T 两驱豪华型") && sent.contains("configitem=能源类型")
                && sent.contains("officialdesc=汽油") && sent.contains("suggestdesc=柴油"));
        assertFalse(page.isEditParam());
    }

    /**
     * The link's scheme is taken from SchemaConstant.URI_INVOKE_CONTRASTDETAIL, and only the host,
     * path and query are fixed here. setup() runs the activity through to resumed, and settle lets
     * the first load finish before the views are looked up.
     */
    private void open(String query) throws Exception {
        String scheme = Uri.parse(SchemaConstant.URI_INVOKE_CONTRASTDETAIL).getScheme();
        activity = Robolectric.buildActivity(OwnerContrastGoListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://carcompare/paramcontrast?" + query))).setup().get();
        HostLauncher.settle();
        page = activity.mOwnerContrastPageFragment;
        list = page.getView().findViewById(R.id.contrasr_config_listview);
        header = page.getView().findViewById(R.id.header_recyclerView);
    }

    /**
     * Spec ids are taken from the fragment's own list, in column order. Each laid-out header
     * column whose holder is exactly HeaderItemViewHolder (the class check skips subclasses) must
     * show the spec at its adapter position in that list.
     */
    private List<Integer> specIds() {
        List<Integer> ids = new ArrayList<>();
        for (SpecEntity spec : page.getCurrentSpecList()) {
            ids.add(spec.getId());
        }
        // Each laid-out header column shows its spec, except the pinned one's (shown floating).
        for (int i = 0; i < header.getChildCount(); i++) {
            RecyclerView.ViewHolder h = header.getChildViewHolder(header.getChildAt(i));
            if (h.getClass() == HeaderItemViewHolder.class) {
                assertEquals(ids.get(h.getAdapterPosition()), (Integer) ((SpecEntity) ((HeaderItemViewHolder) h).name.getTag()).getId());
            }
        }
        return ids;
    }

    /** The rows the list holds, "group/name: cell|cell|…", in order. */
    private List<String> shownRows() {
        List<String> rows = new ArrayList<>();
        String group = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof String) {
                group = (String) item;
            } else if (item instanceof CompareEntity) {
                List<String> cells = new ArrayList<>();
                for (ParamInfo p : ((CompareEntity) item).getParams()) {
                    if (p.id != -100) {
                        // A cell with sub-items is written as "name=value;" pairs, the same form
                        // serverRows builds from a sublist; otherwise the param's name is the cell
                        // text.
                        cells.add(p.subItemList.isEmpty() ? p.name : sub(p.subItemList));
                    }
                }
                rows.add(group + "/" + ((CompareEntity) item).getName() + ": " + String.join("|", cells));
            }
        }
        return rows;
    }

    /**
     * Example: sub-items a=1 and b=2 give "a=1;b=2;", with a trailing ';' after every pair.
     */
    private static String sub(List<ParamSubItemInfo> items) {
        StringBuilder sb = new StringBuilder();
        for (ParamSubItemInfo s : items) {
            sb.append(s.name).append("=").append(s.value).append(";");
        }
        return sb.toString();
    }

    /** The server's rows for a query, without the model-name row; hideSame drops rows whose cells are all equal, except reference-price and optional rows. */
    private List<String> serverRows(String query, boolean hideSame) throws Exception {
        // Reads the same newspeccompare endpoint the page uses, with the same query.
        try (InputStream in = new URL(server.baseUrl() + "/carcfg/config/newspeccompare?" + query).openStream()) {
            JSONObject result = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
            List<String> rows = new ArrayList<>();
            // The groups are walked in the order paramitems, configitems, selectconfig, which is
            // the order the list is expected to show them.
            for (String node : new String[]{"paramitems", "configitems", "selectconfig"}) {
                JSONArray groups = result.getJSONArray(node);
                for (int g = 0; g < groups.length(); g++) {
                    JSONArray items = groups.getJSONObject(g).getJSONArray("items");
                    for (int r = 0; r < items.length(); r++) {
                        String name = items.getJSONObject(r).getString("name");
                        JSONArray cells = items.getJSONObject(r).getJSONArray("modelexcessids");
                        List<String> values = new ArrayList<>();
                        for (int c = 0; c < cells.length(); c++) {
                            JSONArray subs = cells.getJSONObject(c).optJSONArray("sublist");
                            StringBuilder sb = new StringBuilder();
                            for (int k = 0; subs != null && k < subs.length(); k++) {
                                sb.append(subs.getJSONObject(k).getString("name")).append("=").append(subs.getJSONObject(k).getString("value")).append(";");
                            }
                            // A cell that has a sublist is compared by its joined pairs; only a
                            // cell without one uses its plain value.
                            values.add(subs != null ? sb.toString() : cells.getJSONObject(c).getString("value"));
                        }
                        // A row counts as the same when it has exactly one distinct value. For
                        // example, "汽油|汽油|汽油" gives a set of size 1, while a row with no cells
                        // gives size 0 and is never treated as the same.
                        boolean same = new HashSet<>(values).size() == 1;
                        // Under hideSame, an equal row is still kept if its name contains 参考价 or
                        // it belongs to selectconfig. The group part of the row text is the
                        // group's itemtype.
                        if (!name.equals("车型名称") && !(hideSame && same && !name.contains("参考价") && !node.equals("selectconfig"))) {
                            rows.add(groups.getJSONObject(g).getString("itemtype") + "/" + name + ": " + String.join("|", values));
                        }
                    }
                }
            }
            return rows;
        }
    }

    /**
     * Only laid-out header columns are searched, so a spec whose column is scrolled out of view
     * ends in an AssertionError. Every child is cast to HeaderItemViewHolder.
     */
    private HeaderItemViewHolder headerOf(int specId) {
        for (int i = 0; i < header.getChildCount(); i++) {
            HeaderItemViewHolder h = (HeaderItemViewHolder) header.getChildViewHolder(header.getChildAt(i));
            if (h.name.getTag() instanceof SpecEntity && ((SpecEntity) h.name.getTag()).getId() == specId) {
                return h;
            }
        }
        throw new AssertionError("no header for " + specId);
    }

    /**
     * The pinned container's first child carries its holder in its tag. The container must be
     * visible and its pin button must read "已钉住" before the pinned spec's id is returned.
     */
    private int pinnedSpec() {
        ViewGroup pinned = page.getView().findViewById(R.id.fl_pinned_header_container);
        HeaderItemViewHolder h = (HeaderItemViewHolder) pinned.getChildAt(0).getTag();
        assertEquals(View.VISIBLE, pinned.getVisibility());
        assertEquals("已钉住", h.pinned.getText().toString());
        return ((SpecEntity) h.name.getTag()).getId();
    }

    /** The cell of a laid-out row, by row name and column. */
    private View cellOf(String rowName, int column) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getAdapter().getItem(list.getFirstVisiblePosition() + i);
            if (item instanceof CompareEntity && ((CompareEntity) item).getName().equals(rowName)) {
                RecyclerView cells = list.getChildAt(i).findViewById(R.id.footer_container_recyclerView);
                return cells.getLayoutManager().findViewByPosition(column);
            }
        }
        throw new AssertionError("row not shown: " + rowName);
    }

    /**
     * Reads a private PopupWindow field of the fragment by name, so the string must match the
     * fragment's field name; the popup must already be showing.
     */
    private PopupWindow popup(String field) throws Exception {
        java.lang.reflect.Field f = OwnerContrastPageFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(page);
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Builds a minimal SpecEntity with only its id and series set, returned as the specEntity
     * extra in the way a sub-page's result would be.
     */
    private static Parcelable spec(int id, int seriesId) {
        SpecEntity spec = new SpecEntity();
        spec.setId(id);
        spec.setSeriesId(seriesId);
        return spec;
    }
}
