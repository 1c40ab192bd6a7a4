/*
 * Copies car-comparison data kept by the host app's SpHelper into the plugin's own
 * CarsContrastSpHelper storage, once. tryToMigrateData checks a saved success flag, and only when
 * it is unset does it record the flag and then copy the left and right comparison car ids and the
 * old list of compared cars. Old list entries of the host's SpecEntity type are converted field by
 * field into the plugin's SpecEntity of the same simple name.
 */
package com.calbedor.plugin.carscontrast.storage;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.miravex.autohome.business.car.bean.SpecEntity;

import java.util.ArrayList;

public class DataMigrationTask {

    public static final String TAG = DataMigrationTask.class.getSimpleName();

    public static void tryToMigrateData() {
        // The flag is saved before the copy starts, so the migration runs at most once even if the
        // copy throws partway.
        if(!CarsContrastSpHelper.isMigrationDataSuccess()) {
            CarsContrastSpHelper.saveMigrationDataResult(true);
            migrateSPSettingsData();
        }
    }

    /**
     * 迁移老版本数据
     */
    private static void migrateSPSettingsData() {
        // 迁移老版本存储在sp中的左右对比车型id
        String leftCompareCarID = SpHelper.getLeftCompareCarID();
        // Ids are stored exactly as read from the old store, with no check.
        CarsContrastSpHelper.saveLeftCompareCarId(leftCompareCarID);
        String rightCompareCarID = SpHelper.getRightCompareCarID();
        CarsContrastSpHelper.saveRightCompareCarId(rightCompareCarID);

        // 迁移车对比数据
        migrateOldCompareCars();
    }

    /**
     * 迁移老版本的对比车型
     */
    private static void migrateOldCompareCars() {
        try {
            ArrayList<SpecEntity> oldCompareCars = SpHelper.getCompareCars();


            // The target list uses the plugin's SpecEntity, written fully qualified because the
            // imported name SpecEntity refers to the host's class.
            ArrayList<com.calbedor.plugin.carscontrast.bean.SpecEntity> compareCars = new ArrayList<com.calbedor.plugin.carscontrast.bean.SpecEntity>();
            if(oldCompareCars != null && oldCompareCars.size() > 0) {
                int size = oldCompareCars.size();
                for (int jj = 0; jj < size; jj++) {
                    // The list is already typed, so this check only filters out null entries,
                    // because instanceof is false for null.
                    if (oldCompareCars.get(jj) instanceof SpecEntity) {
                        com.calbedor.plugin.carscontrast.bean.SpecEntity carSourceEntity = new com.calbedor.plugin.carscontrast.bean.SpecEntity();
                        SpecEntity oldCarSourceEntity = oldCompareCars.get(jj);
                        // Only the fields listed here are carried over, and any other field of the
                        // new entity keeps its default value.
                        carSourceEntity.setId(oldCarSourceEntity.getId());
                        carSourceEntity.setName(oldCarSourceEntity.getName());
                        carSourceEntity.setSeriesId(oldCarSourceEntity.getSeriesId());
                        carSourceEntity.setSeriesName(oldCarSourceEntity.getSeriesName());
                        carSourceEntity.setPrice(oldCarSourceEntity.getPrice());
                        carSourceEntity.setLowestPrice(oldCarSourceEntity.getLowestPrice());
                        carSourceEntity.setDriveMode(oldCarSourceEntity.getDriveMode());
                        carSourceEntity.setGearBox(oldCarSourceEntity.getGearBox());
                        carSourceEntity.setStructure(oldCarSourceEntity.getStructure());
                        carSourceEntity.setTotalPic(oldCarSourceEntity.getTotalPic());
                        carSourceEntity.setDescription(oldCarSourceEntity.getDescription());
                        carSourceEntity.setState(oldCarSourceEntity.getState());
                        carSourceEntity.setLevel(oldCarSourceEntity.getLevel());
                        carSourceEntity.setLastItem(oldCarSourceEntity.isLastItem());
                        carSourceEntity.setDisplacement(oldCarSourceEntity.getDisplacement());
                        carSourceEntity.setKeyword(oldCarSourceEntity.getKeyword());
                        carSourceEntity.setMinprice(oldCarSourceEntity.getMinprice());
                        carSourceEntity.setAttention(oldCarSourceEntity.getAttention());
                        carSourceEntity.setElectriccarname(oldCarSourceEntity.getElectriccarname());
                        carSourceEntity.setElectriccarval(oldCarSourceEntity.getElectriccarval());
                        carSourceEntity.setImgurl(oldCarSourceEntity.getImgurl());
                        compareCars.add(carSourceEntity);
                    }
                }
                // Saving happens only when at least one entry converted, so an old list made only
                // of nulls leaves the new store untouched.
                if(compareCars != null && compareCars.size() > 0) {
                    CarsContrastSpHelper.saveCompareCars(compareCars);
                }
            }
        } catch (Exception e) {
            // Any failure while reading, converting or saving is only logged, and because the flag
            // is already set it is not retried.
            LogUtil.e(TAG, "migrate old compare cars fail!");
            e.printStackTrace();
        }
    }
}
