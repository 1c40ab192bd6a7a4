/*
 * Robolectric tests cover the contrast home screen and a guide screen. Each screen is launched
 * from a view intent that reuses the scheme of SchemaConstant.URI_INVOKE_CONTRASTDETAIL and puts a
 * route after "carcompare/". Tests store specs with save, read the visible text through texts, and
 * answer the brand picker with pick, then check both storage and the shown views. Tabs backed by
 * the host need HostCarProvider registered under "car". One test swaps the server's data file
 * through the carscontrast.data system property around a resume.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.TestServer;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.constant.SchemaConstant;
import com.calbedor.plugin.carscontrast.event.DataChangeEvent;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.activity.CarContrastDetailActivity;
import com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastGoListActivity;
import com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivity;
import com.calbedor.stub.start.HostCarProvider;
import com.calbedor.stub.start.HostLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarContrastHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void listsSavedSpecsAndComparesTheTickedOnes() throws Exception {
        // save names the specs "name" + id and gives 1011 and 2011 their series names, so the rows
        // read "奥程S5 name1011" and "安途X6 name2011".
        save(1011, 2011, 3011);
        Activity a = open("");
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("奥程S5 name1011") && shown.contains("安途X6 name2011"));
        assertTrue(shown.contains("热门车系"));
        // The top three are ticked; untick the newest one, leaving two.
        ListView list = a.findViewById(R.id.layout_head_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        a.findViewById(R.id.owner_contrast_go).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The two specs left ticked are listed in reverse save order.
        assertEquals("2011,1011", next.getData().getQueryParameter("specids"));
        // Resolves the started intent through the package manager to prove that the link reaches
        // CarContrastDetailActivity.
        assertEquals(CarContrastDetailActivity.class.getName(),
                a.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void emptyStateShowsTheServersPairsAndOpensTheirLink() throws Exception {
        // Nothing is stored, so the empty state with the server's comparison pairs is shown and
        // the bottom bar is hidden.
        Activity a = open("");
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("暂无对比车型") && shown.contains("同级热门对比"));
        assertFalse(a.findViewById(R.id.layout_bottom_part).isShown());
        a.findViewById(R.id.layout_content).performClick();
        Uri link = shadowOf(a).getNextStartedActivity().getData();
        assertEquals("/comprehensivecontrast", link.getPath());
        assertEquals("1011,2011", link.getQueryParameter("specids"));

        click(a.getWindow().getDecorView(), "添加车型");
        // Accepting one spec swaps the empty state for the list and shows the bottom bar.
        pick(a, 2011, "1");
        assertTrue(a.findViewById(R.id.layout_bottom_part).isShown());
        assertTrue(texts(a.getWindow().getDecorView()).contains("name2011"));
    }

    @Test
    public void pickerResultIsSavedUnlessUnpublishedOrDuplicateAndDeleteAsksFirst() throws Exception {
        save(1011);
        Activity a = open("");
        // 1023 comes back with "0" and 1011 is already stored, so only 2011 is added, leaving two
        // stored specs.
        for (int id : new int[]{1023, 1011, 2011}) {
            a.findViewById(R.id.owner_contrast_add_spec).performClick();
            pick(a, id, id == 1023 ? "0" : "1");
        }
        assertEquals(2, CarsContrastSpHelper.getCompareCars().size());
        assertTrue(texts(a.getWindow().getDecorView()).contains("name2011"));

        ListView list = a.findViewById(R.id.layout_head_list);
        // The first row is 2011. Its tv_look_info opens a dialog, and only "确认" deletes the row,
        // so 1011 remains alone.
        list.getChildAt(0).findViewById(R.id.tv_look_info).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals(1011, CarsContrastSpHelper.getCompareCars().get(0).getId());
        assertEquals(1, CarsContrastSpHelper.getCompareCars().size());

        // With thirty stored entries the add button starts no picker.
        save(new int[30]);
        a.findViewById(R.id.owner_contrast_add_spec).performClick();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void launchSeriesReachesTheRecommendations() throws Exception {
        // The seriesid query makes the screen show recommendations for that series.
        Activity a = open("?seriesid=101");
        assertTrue(texts(a.getWindow().getDecorView()).contains("看过奥程S5的用户还在比"));
    }

    @Test
    public void specAddedElsewhereTurnsTheEmptyPageIntoTheList() throws Exception {
        Activity a = open("");
        // The spec is stored after the screen is open, so the screen only changes once the posted
        // DataChangeEvent has been handled and the test has settled.
        save(2011);
        EventBus.getDefault().post(new DataChangeEvent(1, null));
        HostLauncher.settle();
        assertTrue(a.findViewById(R.id.layout_bottom_part).isShown());
        assertTrue(texts(a.getWindow().getDecorView()).contains("安途X6 name2011"));
    }

    @Test
    public void historyAndFollowedTabsShowTheHostsLists() throws Exception {
        // Registers the host's provider under authority "car", which the pager's host-backed tabs
        // read from.
        Robolectric.setupContentProvider(HostCarProvider.class, "car");
        save(1011);
        Activity a = open("");
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.car_main_pager);
        pager.setCurrentItem(2);
        HostLauncher.settle();
        String shown = texts(pager).toString();
        assertTrue(shown, shown.contains("安途X6 2024款 2.0T 两驱智享版") && shown.contains("辰风V9 2024款 2.0T 舒适型"));
    }

    @Test
    public void followedTabShowsTheNewListOnReturnWhenItsCountIsUnchanged() throws Exception {
        Robolectric.setupContentProvider(HostCarProvider.class, "car");
        save(2011);
        // Keeps the controller so that the screen can be paused and resumed.
        ActivityController<CarContrastHomeActivity> screen = launch(CarContrastHomeActivity.class, "contrast");
        android.support.v4.view.ViewPager pager = screen.get().findViewById(R.id.car_main_pager);
        pager.setCurrentItem(2);
        HostLauncher.settle();
        // Elsewhere the user unfollows 4021 and follows 1011.
        screen.pause();
        // Copies the stub data with the followed id 4021 swapped for 1011. The followed list keeps
        // one entry, so its count is unchanged while its content differs.
        Path data = Files.createTempFile("cardata", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/server/cardata.json"))
                .replace("\"followed\": [4021]", "\"followed\": [1011]"));
        // The property is set only for the resume and cleared in finally, so other tests keep
        // reading the stock file.
        System.setProperty("carscontrast.data", data.toString());
        try {
            screen.resume();
            HostLauncher.settle();
        } finally {
            System.clearProperty("carscontrast.data");
        }
        String shown = texts(pager).toString();
        // After resume the tab shows 1011's row and no longer shows 4021's.
        assertTrue(shown, shown.contains("奥程S5 2024款 1.5T 两驱舒适型") && !shown.contains("辰风V9 2024款 2.0T 舒适型"));
    }

    private static Activity open(String query) throws Exception {
        // Appends the query to the "contrast" route, for example "contrast?seriesid=101".
        return open(CarContrastHomeActivity.class, "contrast" + query);
    }

    private static Activity open(Class<? extends Activity> screen, String route) throws Exception {
        return launch(screen, route).get();
    }

    private static <T extends Activity> ActivityController<T> launch(Class<T> screen, String route) throws Exception {
        // Only the scheme of the constant is kept; the host and route are rebuilt here.
        String scheme = Uri.parse(SchemaConstant.URI_INVOKE_CONTRASTDETAIL).getScheme();
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://carcompare/" + route))).setup();
        // Settles once after setup, so every caller gets a screen whose first load has run.
        HostLauncher.settle();
        return controller;
    }

    @Test
    public void firstVisitGuideClosesAfterItsSecondPage() throws Exception {
        // Opens the guide screen through the paramcontrast route.
        Activity a = open(OwnerContrastGoListActivity.class, "paramcontrast?seriesid=101");
        View guide = a.findViewById(R.id.layout_guest);
        guide.performClick();
        guide.performClick();
        // Two clicks remove the guide view and clear the stored first-show flag.
        assertNull(a.findViewById(R.id.layout_guest));
        assertFalse(CarsContrastSpHelper.getIsFirstShowForHomeGuest());
    }

    private static void save(int... ids) {
        // Builds one SpecEntity per id with the name "name" + id. Ids other than 1011 and 2011 get
        // an empty series name. The list is stored in argument order.
        List<SpecEntity> list = new ArrayList<>();
        for (int id : ids) {
            SpecEntity s = new SpecEntity();
            s.setId(id);
            s.setName("name" + id);
            s.setSeriesName(id == 1011 ? "奥程S5" : id == 2011 ? "安途X6" : "");
            list.add(s);
        }
        CarsContrastSpHelper.saveCompareCars(list);
    }

    private static void pick(Activity a, int id, String paramIsShow) throws Exception {
        // Fails if the last start was not the brand picker. The spec is returned without any
        // "series" extra.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SelectBrandActivity.class.getName(), request.intent.getComponent().getClassName());
        CarSpecsEntity spec = new CarSpecsEntity();
        spec.setId(id);
        spec.setName("name" + id);
        spec.setParamIsShow(paramIsShow);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("spec", spec));
        // Settles after the result, so assertions see the reloaded list.
        HostLauncher.settle();
    }

    private static void click(View view, String text) {
        for (View v : views(view)) {
            // Needs exact text, unlike find's prefix. Every shown match is clicked, not just the
            // first.
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            // Only shown TextViews count, so text in hidden layouts is not collected.
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> views(View view) {
        // Flattens the tree in pre-order, with the root first, then each child's subtree in child
        // order.
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}
