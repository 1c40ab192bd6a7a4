/*
 * Hosts the car comparison screens. It first runs a data migration, then sets up a title bar with
 * a back button. It then puts one of two fragments into the layout's container: the comparison
 * home page or the add-car page. The intent extra pageTo chooses which one.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.storage.DataMigrationTask;
import com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastFragment;
import com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastGoAddFragment;

public class OwnerSubActivity extends BaseFragmentActivity{
	public static final String ARG_PAGETO = "pageTo";
	public static final int PAGETO_CONTRAST = 1;//车对比首页
	public static final int PAGETO_CONTRAST_ADD = 2;//车对比添加页

	private ImageView vReturn;
	private TextView vTitle;
	private int mPageTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before the layout is set and before any fragment is created.
		DataMigrationTask.tryToMigrateData();

		setContentView(R.layout.ownersub_main);
		// If the extra is missing, the home page is shown.
		mPageTo = getIntent().getIntExtra(ARG_PAGETO, PAGETO_CONTRAST);
		initView();
	}

	private void initView(){
		vTitle = (TextView)this.findViewById(R.id.tv_title);
		vReturn         = (ImageView) this.findViewById(R.id.iv_return);
		vReturn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The back icon closes the activity.
				finish();
			}});
		vTitle.setText(getString(R.string.carscontrast_title));
		//初始化fragment
		initFragment();
	}

	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;
        // Any other value matches no case, so the empty transaction is committed and the container
        // stays empty.
        switch (mPageTo){
            case PAGETO_CONTRAST:
				fragment = new OwnerContrastFragment();
                // On recreation, onCreate runs again and this replace swaps out whatever fragment
                // the manager restored for a fresh one.
                ft.replace(R.id.fragment_container, fragment);
                break;
            case PAGETO_CONTRAST_ADD:
				fragment = new OwnerContrastGoAddFragment();
                ft.replace(R.id.fragment_container, fragment);
                break;
        }
		ft.commit();
	}

	/**
	 * Skin changes need no handling here.
	 */
	@Override
	public void onSkinChangedFragmentActivity(){

	}

}
