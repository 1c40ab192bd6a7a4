// Stand-in for the host app's car picker fragment: brand list, then series, then specs, loaded from the car-data API and reported to the proxy listeners.
package com.calbedor.mainlib.business.view.brandlistview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.SectionTextAdapter;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsListView;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class CarBrandWrapperFragment extends Fragment implements AHErrorLayout.LoadActionListener {

    public interface OnCloseClickListener {
        void onCloseClick(View view);
    }

    private static final String[] TITLES = {"选择品牌", "选择车系", "选择车型"};
    private boolean mShowNavigationBar;
    private OnCloseClickListener mCloseListener;
    private CarBrandListView.OnBrandClickListener mBrandListener;
    private CarSeriesListView.OnSeriesClickListener mSeriesListener;
    private CarSpecsListView.OnSpecsClickListener mSpecsListener;
    private AHCommonNavigationBar mNavigationBar;
    private CarBrandListView mBrandList;
    private CarSeriesListView mSeriesList;
    private CarSpecsListView mSpecsList;
    private SectionTextAdapter<CarSpecsEntity> mSpecsAdapter;
    private MultiMapEntity<CarSpecsEntity> mSpecs;
    private BrandEntity mBrand;
    private CarSeriesEntity mSeries;
    private BaseServant<?> mServant;
    /** 1 brands, 2 series, 3 specs. */
    private int mStep = 1;

    public void setShowNavigationBar(boolean show) {
        mShowNavigationBar = show;
    }

    /** The host shows the signed-in user's favourites here; no one is signed in under the stand-in, so there are none to show. */
    public void setShowBrandsFavoriteHeader(boolean show) {
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        mCloseListener = listener;
    }

    public void setProxyOnBrandClickListener(CarBrandListView.OnBrandClickListener listener) {
        mBrandListener = listener;
    }

    public void setProxyOnSeriesClickListener(CarSeriesListView.OnSeriesClickListener listener) {
        mSeriesListener = listener;
    }

    public void setProxyOnSpecsClickListener(CarSpecsListView.OnSpecsClickListener listener) {
        mSpecsListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mNavigationBar = new AHCommonNavigationBar(getContext());
        mNavigationBar.setRightText("关闭");
        mNavigationBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onCloseClick(v);
                }
            }
        });
        mNavigationBar.setVisibility(mShowNavigationBar ? View.VISIBLE : View.GONE);
        root.addView(mNavigationBar);
        FrameLayout lists = new FrameLayout(getContext());
        root.addView(lists, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mBrandList = new CarBrandListView(getContext());
        mBrandList.addBrandClickListener(new CarBrandListView.OnBrandClickListener() {
            @Override
            public <T extends BrandEntity> void onBrand(T brand) {
                mBrand = brand;
                if (mBrandListener != null) {
                    mBrandListener.onBrand(brand);
                }
                showStep(2);
            }
        });
        mSeriesList = new CarSeriesListView(getContext());
        mSeriesList.setOnSeriesClickListener(new CarSeriesListView.OnSeriesClickListener() {
            @Override
            public void onSeriesClick(CarSeriesEntity entity) {
                mSeries = entity;
                if (mSeriesListener != null) {
                    mSeriesListener.onSeriesClick(entity);
                }
                showStep(3);
            }
        });
        mSpecsList = new CarSpecsListView(getContext());
        mSpecsAdapter = new SectionTextAdapter<>(getContext(), spec -> spec.getName() + "  " + spec.getPrice());
        mSpecsList.getSpecsListView().setAdapter(mSpecsAdapter);
        mSpecsList.getSpecsListView().setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                if (mSpecsListener != null) {
                    mSpecsListener.onSpecsClick(mSpecsAdapter.getItem(section, position));
                }
            }
        });
        // The specs not on sale are added below the others when the "more" row is tapped.
        mSpecsList.setOnSpecsFooterClickListener(new CarSpecsListView.OnSpecsMoreFooterClickListener() {
            @Override
            public void onSpecsMoreFooterClick(View view) {
                Map<String, List<CarSpecsEntity>> all = new LinkedHashMap<>(mSpecs.getIsOnSaleMap());
                all.putAll(mSpecs.getNoOnSaleMap());
                mSpecsAdapter.setData(all);
                mSpecsList.showMoreFooter(false);
            }
        });
        lists.addView(mBrandList);
        lists.addView(mSeriesList);
        lists.addView(mSpecsList);
        showStep(1);
        return root;
    }

    /** Shows the list of the step and loads its data. */
    private void showStep(int step) {
        mStep = step;
        mNavigationBar.setTitleText(TITLES[step - 1]);
        mBrandList.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        mSeriesList.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        mSpecsList.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        if (step == 1) {
            loadBrands();
        } else if (step == 2) {
            loadSeries();
        } else {
            loadSpecs();
        }
    }

    /** Back from specs goes to series and from series to brands; true when the key was used. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || mStep == 1) {
            return false;
        }
        showStep(mStep - 1);
        return true;
    }

    @Override
    public void onFailStatusAction(View view) {
        showStep(mStep);
    }

    @Override
    public void onNoDataStatusAction(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mServant != null) {
            mServant.cancel();
        }
    }

    private void loadBrands() {
        mBrandList.setErrorLayout(4, this);
        load("https://comm.carsapi.example/comm_v1.0.0/ashx/brand",
                result -> groups(result.optJSONArray("brandlist"), "letter", "list", item -> {
                    BrandEntity brand = new BrandEntity();
                    brand.setId(item.optString("id"));
                    brand.setName(item.optString("name"));
                    brand.setIcon(item.optString("imgurl"));
                    return brand;
                }),
                new ResponseListener<Map<String, List<BrandEntity>>>() {
                    @Override
                    public void onReceiveData(Map<String, List<BrandEntity>> data, EDataFrom from, Object tag) {
                        if (data.isEmpty()) {
                            mBrandList.setErrorLayout(3, CarBrandWrapperFragment.this);
                        } else {
                            mBrandList.setData(data);
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        mBrandList.setErrorLayout(1, CarBrandWrapperFragment.this);
                    }
                });
    }

    private void loadSeries() {
        mSeriesList.setErrorLayout(4, this);
        Function<JSONObject, CarSeriesEntity> series = item -> {
            CarSeriesEntity entity = new CarSeriesEntity();
            entity.setId(item.optInt("id"));
            entity.setName(item.optString("name"));
            entity.setImageUrl(item.optString("imgurl"));
            entity.setLevelName(item.optString("levelname"));
            entity.setPrice(item.optString("price"));
            return entity;
        };
        load("https://api.carsapp.example/cars_v9.1.0/cars/seriesprice.ashx?type=16&brandid=" + mBrand.getId(),
                result -> {
                    MultiMapEntity<CarSeriesEntity> entity = new MultiMapEntity<>();
                    entity.setIsOnSaleMap(groups(result.optJSONArray("fctlist"), "name", "serieslist", series));
                    entity.setNoOnSaleMap(groups(result.optJSONArray("otherlist"), "name", "serieslist", series));
                    return entity;
                },
                new ResponseListener<MultiMapEntity<CarSeriesEntity>>() {
                    @Override
                    public void onReceiveData(MultiMapEntity<CarSeriesEntity> data, EDataFrom from, Object tag) {
                        if (data.getIsOnSaleMap().isEmpty() && data.getNoOnSaleMap().isEmpty()) {
                            mSeriesList.setErrorLayout(3, CarBrandWrapperFragment.this);
                        } else {
                            mSeriesList.setData(data);
                        }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        mSeriesList.setErrorLayout(1, CarBrandWrapperFragment.this);
                    }
                });
    }

    private void loadSpecs() {
        mSpecsList.setErrorLayout(4, this);
        Function<JSONObject, CarSpecsEntity> spec = item -> {
            CarSpecsEntity entity = new CarSpecsEntity();
            entity.setId(item.optInt("id"));
            entity.setName(item.optString("name"));
            entity.setPrice(item.optString("price"));
            entity.setDescription(item.optString("description"));
            entity.setStructure(item.optString("structure"));
            entity.setParamIsShow(String.valueOf(item.optInt("paramisshow", 1) == 1));
            entity.setBrandId(mBrand.getId());
            entity.setSeriesId(String.valueOf(mSeries.getId()));
            entity.setSeriesName(mSeries.getName());
            return entity;
        };
        load("https://api.carsapp.example/dealer_v8.4.5/dealer/SpecsList.ashx?type=0x001f&seriesid=" + mSeries.getId(),
                result -> {
                    MultiMapEntity<CarSpecsEntity> entity = new MultiMapEntity<>();
                    entity.setIsOnSaleMap(groups(result.optJSONArray("list"), "name", "speclist", spec));
                    entity.setNoOnSaleMap(groups(result.optJSONArray("otherlist"), "name", "speclist", spec));
                    return entity;
                },
                new ResponseListener<MultiMapEntity<CarSpecsEntity>>() {
                    @Override
                    public void onReceiveData(MultiMapEntity<CarSpecsEntity> data, EDataFrom from, Object tag) {
                        if (data.getIsOnSaleMap().isEmpty() && data.getNoOnSaleMap().isEmpty()) {
                            mSpecsList.setErrorLayout(3, CarBrandWrapperFragment.this);
                            return;
                        }
                        mSpecs = data;
                        mSpecsAdapter.setData(data.getIsOnSaleMap());
                        mSpecsList.showMoreFooter(!data.getNoOnSaleMap().isEmpty());
                        mSpecsList.setErrorLayoutVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        mSpecsList.setErrorLayout(1, CarBrandWrapperFragment.this);
                    }
                });
    }

    /** GETs the URL and parses the "result" object of the answer; cancels the request of the step before. */
    private <T> void load(String url, final Function<JSONObject, T> parser, ResponseListener<T> listener) {
        if (mServant != null) {
            mServant.cancel();
        }
        BaseServant<T> servant = new BaseServant<T>() {
            @Override
            public T parseData(String data) throws Exception {
                return parser.apply(new JSONObject(data).getJSONObject("result"));
            }
        };
        mServant = servant;
        servant.getData(url, listener);
    }

    /** Groups of the array in order: the group's nameKey value mapped to its listKey items. */
    private static <T> Map<String, List<T>> groups(JSONArray array, String nameKey, String listKey, Function<JSONObject, T> item) {
        Map<String, List<T>> map = new LinkedHashMap<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject group = array.optJSONObject(i);
            JSONArray items = group.optJSONArray(listKey);
            List<T> list = new ArrayList<>();
            for (int j = 0; items != null && j < items.length(); j++) {
                list.add(item.apply(items.optJSONObject(j)));
            }
            map.put(group.optString(nameKey), list);
        }
        return map;
    }
}
