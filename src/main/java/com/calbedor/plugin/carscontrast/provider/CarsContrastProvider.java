/*
 * Exposes the stored comparison-car list to other components through getType. The URI path picks
 * one disposer, which reads or writes the list through CarsContrastSpHelper and returns a JSON
 * string built by DisposerResult. query, insert, update and delete are not used and return null or
 * 0. Data migration is checked on creation and again before every getType request.
 */
package com.calbedor.plugin.carscontrast.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.storage.DataMigrationTask;

public class CarsContrastProvider extends ContentProvider {

    private final static String TAG = CarsContrastProvider.class.getSimpleName();
    public static final String AUTHORITY = "com.calbedor.plugin.data.carscontrast";

    /**
     * Maps each path under AUTHORITY to one of the five codes. Query strings are not part of the
     * match, so parameters such as specid are read later by the disposer.
     */
    private static final UriMatcher sUriMatcher;
    // insert uri= content://com.calbedor.plugin.data.carscontrast/insert?specid=&specname=&seriesid=&seriesname=&price=
    public static final String PATH_INSERT_CONTRAST_CAR = "insert";// 插入指定车型到对比库中
    public static final int CODE_INSERT_CONTRAST_CAR = 1;
    // isexist uri= content://com.calbedor.plugin.data.carscontrast/isexist?specid=
    public static final String PATH_GET_IS_CONTARST_CAR = "isexist";// 查询指定车型是否在对比库中
    public static final int CODE_GET_IS_CONTARST_CAR = 2;
    // getcounts uri= content://com.calbedor.plugin.data.carscontrast/getcounts
    public static final String PATH_GET_CONTRAST_CAR_COUNTS = "getcounts";// 获取对比数量
    public static final int CODE_GET_CONTRAST_CAR_COUNTS = 3;
    // getcontrastcars uri= content://com.calbedor.plugin.data.carscontrast/getcontrastcars
    public static final String PATH_GET_CONTRAST_CARS = "getcontrastcars";// 获取对比库中全部车型
    public static final int CODE_GET_CONTRAST_CARS_DATA = 4;
    // updatecars uri= content://com.calbedor.plugin.data.carscontrast/updatecars?specid=&specname=&seriesid=&seriesname=&price=
    public static final String PATH_UPDATE_CONTRAST_CARS= "updatecars";// 更新对比库中指定车型
    public static final int CODE_UPDATE_CONTRAST_CARS = 5;
    
    static  {
        // -1 is the code returned for an unmatched URI, and it falls to the default branch in
        // getType.
        sUriMatcher  = new UriMatcher(-1);
        sUriMatcher.addURI(AUTHORITY, PATH_INSERT_CONTRAST_CAR, CODE_INSERT_CONTRAST_CAR);
        sUriMatcher.addURI(AUTHORITY, PATH_GET_IS_CONTARST_CAR, CODE_GET_IS_CONTARST_CAR);
        sUriMatcher.addURI(AUTHORITY, PATH_GET_CONTRAST_CAR_COUNTS, CODE_GET_CONTRAST_CAR_COUNTS);
        sUriMatcher.addURI(AUTHORITY, PATH_GET_CONTRAST_CARS, CODE_GET_CONTRAST_CARS_DATA);
        sUriMatcher.addURI(AUTHORITY, PATH_UPDATE_CONTRAST_CARS, CODE_UPDATE_CONTRAST_CARS);
    }

    public CarsContrastProvider() {
    }

    /**
     * Returns 0 rows; writes go through getType instead.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
    	// getType is called with the operation URI, and its String return value carries the JSON
    	// reply rather than a MIME type.
    	DataMigrationTask.tryToMigrateData();//数据迁移检查
        String result;
        // Each match builds a new disposer, so no state is kept between requests.
        switch (sUriMatcher.match(uri)) {
            case CODE_INSERT_CONTRAST_CAR:
                result = new InsertContrastCarDisposer().execute(uri);
                break;

            case CODE_GET_CONTRAST_CARS_DATA:
                result = new GetContrastCarsDisposer().execute(uri);
                break;

            case CODE_GET_IS_CONTARST_CAR:
                result = new GetIsExistContrastCarsDisposer().execute(uri);
                break;

            case CODE_GET_CONTRAST_CAR_COUNTS:
                result = new GetContrastCarCountsDisposer().execute(uri);
                break;
            case CODE_UPDATE_CONTRAST_CARS:
            	result = new UpdateContrastCarDisposer().execute(uri);
            	break;
            // An unknown path such as "foo" yields returncode -1 with an error message and no
            // result object.
            default:
                String msg = "操作失败,请检查传入uri是否合法";
                result = new DisposerResult(-1, msg).format();
                break;
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG,"onCreate....");
        DataMigrationTask.tryToMigrateData();
        // The flag makes removal of the stored compare_cars entry run once. The first onCreate
        // removes it and sets the flag, and later ones skip it.
        boolean isHandlerdata = CarsContrastSpHelper.getIsClearContrastData(); 
    	if (!isHandlerdata) {//只执行一次SP中对比数据删除
    		CarsContrastSpHelper.remove("compare_cars");
    		CarsContrastSpHelper.setClearContrastData();
		}
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
