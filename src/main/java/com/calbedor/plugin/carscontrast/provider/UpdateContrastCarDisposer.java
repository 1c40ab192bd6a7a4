/*
 * Handles the updatecars request. It finds the stored car equal to one built from specid alone,
 * overwrites only the fields the URI supplies, then saves the whole list.
 */
package com.calbedor.plugin.carscontrast.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

import java.util.ArrayList;

public class UpdateContrastCarDisposer implements IDisposer{

	@Override
	public String execute(Uri uri) {
		ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper
				.getCompareCars();
		String result;
		if (compareCarsList == null) {
			result = new DisposerResult(-1, "操作失败").format();
		} else {
			String strSpecId = uri.getQueryParameter("specid");
			String specName = uri.getQueryParameter("specname");
			String strSeriesId = uri.getQueryParameter("seriesid");
			String seriesName = uri.getQueryParameter("seriesname");
			String price = uri.getQueryParameter("price");
			// "null" becomes empty, and empty values are skipped below, so sending specname=null
			// leaves the stored name unchanged.
			if ("null".equals(price)) {
				price = "";
			}
			if ("null".equals(specName)) {
				specName = "";
			}
			if ("null".equals(seriesName)) {
				seriesName = "";
			}
			int _specId;
			try {
				_specId = Integer.parseInt(strSpecId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return new DisposerResult(-3, "specId参数错误").format();
			}
			int _seriesId;
			try {
				// seriesid must still parse even though it is applied only when positive;
				// seriesid=0 keeps the stored series id.
				_seriesId = Integer.parseInt(strSeriesId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return new DisposerResult(-4, "seriesId参数错误").format();
			}

			SpecEntity specEntity = new SpecEntity();
			specEntity.setId(_specId);
			// The lookup relies on SpecEntity's equals, and only the id is set on this probe
			// entity.
			int index = compareCarsList.indexOf(specEntity);

			if (index >= 0) {
				SpecEntity oldEntity = compareCarsList.get(index);
				if (!TextUtils.isEmpty(specName)) {
					oldEntity.setName(specName);
				}
				if (!TextUtils.isEmpty(seriesName)) {
					oldEntity.setSeriesName(seriesName);
				}
				if (!TextUtils.isEmpty(price)) {
					oldEntity.setPrice(price);
				}
				if (_seriesId > 0) {
					oldEntity.setSeriesId(_seriesId);
				}
			}

			// The list is saved even when no entry matched. An update for an unknown specid leaves
			// the data unchanged and still reports returncode 0 if the save succeeds.
			boolean saveResult = CarsContrastSpHelper.saveCompareCars(compareCarsList);
			if (saveResult) {
				result = new DisposerResult(0, "操作成功").format();
			} else {
				result = new DisposerResult(-1, "操作失败").format();
			}
		}

		return result;
	}

}
