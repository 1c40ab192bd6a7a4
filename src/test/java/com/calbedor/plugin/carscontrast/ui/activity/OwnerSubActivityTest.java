/*
 * A single Robolectric test walks OwnerSubActivity through its saved-list page and then its add
 * page, checking storage through savedIds after each step. The list page is built with three
 * stored specs. Edit mode deletes one of them, and ticked rows start a comparison whose specids
 * follow tap order. A second instance opened with ARG_PAGETO set to the add page takes a picker
 * result. The first page's adapter is then expected to have reloaded.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import static com.calbedor.plugin.carscontrast.ui.activity.CommonSubActivityTest.spec;
import static com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivityTest.find;
import static com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivityTest.shownList;
import static com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.stub.start.HostLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnerSubActivityTest {

    @Test
    public void savedListDeletesComparesAndTakesTheAddPagesSpec() throws Exception {
        // spec gives every entry the series name "奥程S5", so the rows read "奥程S5 A", "奥程S5 B" and
        // "奥程S5 C".
        CarsContrastSpHelper.saveCompareCars(Arrays.asList(spec(1011, "A"), spec(1012, "B"), spec(1013, "C")));
        Activity page = Robolectric.buildActivity(OwnerSubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OwnerSubActivity.class)).setup().get();
        HostLauncher.settle();
        ListView list = shownList(page.getWindow().getDecorView());
        assertEquals(3, list.getCount());

        // No arrow listener is set on this page: the tap leaves the page and its rows as they are.
        list.getChildAt(0).findViewById(R.id.tv_look_info).performClick();
        assertFalse(page.isFinishing());
        assertEquals(3, list.getCount());
        assertEquals(Arrays.asList(1011, 1012, 1013), savedIds());

        // The edit button switches the page so that the next tap selects a row for deletion
        // instead of ticking it.
        page.findViewById(R.id.iv_navigation_edit).performClick();
        tap(list, "奥程S5 B");
        page.findViewById(R.id.ownersub_main_edit_delete).performClick();
        // Deletion removes B from storage and from the list, keeping the order of the rest.
        assertEquals(Arrays.asList(1011, 1013), savedIds());
        assertEquals(2, list.getCount());

        tap(list, "奥程S5 C");
        tap(list, "奥程S5 A");
        page.findViewById(R.id.owner_contrast_go).performClick();
        // The ids are joined in tap order, so tapping C and then A gives "1013,1011".
        assertEquals("1013,1011", shadowOf(page).getNextStartedActivity().getData().getQueryParameter("specids"));

        // The add page (page 2) saves a picked spec and its event reloads page 1.
        Activity add = Robolectric.buildActivity(OwnerSubActivity.class, new Intent()
                .putExtra(OwnerSubActivity.ARG_PAGETO, OwnerSubActivity.PAGETO_CONTRAST_ADD)
                .putParcelableArrayListExtra("mSpecList", new ArrayList<SpecEntity>())).setup().get();
        // The reply carries only a "spec" extra with paramIsShow "true", and no "series" extra.
        CarSpecsEntity picked = new CarSpecsEntity();
        picked.setId(1021);
        picked.setParamIsShow("true");
        find(add.getWindow().getDecorView(), "添加车型").performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("spec", picked));
        // The picked spec is appended after the two remaining ones.
        assertEquals(Arrays.asList(1011, 1013, 1021), savedIds());
        // Reads the first page's adapter rather than the add page's, because the add happened on
        // the other instance.
        assertEquals(3, list.getAdapter().getCount());
    }

    /**
     * Lists stored ids in stored order, so the order of the stored specs can be compared as well
     * as their count.
     */
    private static List<Integer> savedIds() {
        List<Integer> ids = new ArrayList<>();
        for (SpecEntity spec : CarsContrastSpHelper.getCompareCars()) {
            ids.add(spec.getId());
        }
        return ids;
    }
}
