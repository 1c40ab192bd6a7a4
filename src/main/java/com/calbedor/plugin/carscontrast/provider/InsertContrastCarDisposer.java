/*
 * Handles the insert request. It parses the car fields from the URI query, replaces any equal
 * stored entry with the new one at the end of the list, trims the list to 30 and saves it.
 */
package com.calbedor.plugin.carscontrast.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

import java.util.ArrayList;

public class InsertContrastCarDisposer implements IDisposer {
 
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
			// The literal text "null" in price, specname or seriesname is stored as an empty
			// string.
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
				// specid and seriesid must both parse as integers. Missing or non-numeric values
				// return -3 or -4 before the stored list is touched.
				_specId = Integer.parseInt(strSpecId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return new DisposerResult(-3, "specId参数错误").format();
			}
			int _seriesId;
			try {
				_seriesId = Integer.parseInt(strSeriesId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return new DisposerResult(-4, "seriesId参数错误").format();
			}

			SpecEntity specEntity = new SpecEntity();
			specEntity.setId(_specId);
			specEntity.setName(specName);
			specEntity.setSeriesId(_seriesId);
			specEntity.setSeriesName(seriesName);
			specEntity.setPrice(price);

			// 避免重复插入，如果数据已存在，则删除库中旧数据(目的是更新)，重新添加新数据。删除旧数据也可以去除脏数据。

			int index = compareCarsList.indexOf(specEntity);
			// indexOf relies on SpecEntity's equals. Removing the equal entry and appending the
			// new one both refreshes its fields and moves it to the newest position.
			if (index != -1) {
				compareCarsList.remove(index);
			}

			compareCarsList.add(specEntity);

			// Example: with 30 stored cars, adding a new one gives 31, and the oldest at index 0
			// is dropped. Re-adding an existing car keeps the size at 30.
			if (compareCarsList.size() > 30) {// 超过30个删除第一个，用于保持只有30个。
				compareCarsList.remove(0);
			}

			boolean saveResult = CarsContrastSpHelper
					.saveCompareCars(compareCarsList);
			if (saveResult) {
				result = new DisposerResult(0, "操作成功").format();
			} else {
				result = new DisposerResult(-1, "操作失败").format();
			}
		}

		return result;
	}

}
