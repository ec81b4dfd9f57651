/*
 * Builds selection list rows, either one from each given string, or one per country taken from the
 * platform's available locales.
 */
package com.dallatia.camviewplus.faceintelligence.multiitemmodel;

import android.text.TextUtils;
import android.view.View;

import com.dallatia.camviewplus.faceintelligence.addnewmembers.SelectionItemViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SeletionItemDataServer {
	/**
	 * Makes one row per array entry, in array order; a null array gives an empty list rather than
	 * null.
	 */
	public static List<SelectionItemViewModel> getSelectionItemData(String[] datas) {
		List<SelectionItemViewModel> items = new ArrayList<>();
		if (datas == null) {
			return items;
		}
		for (int i = 0; i < datas.length; i++) {
			SelectionItemViewModel item = new SelectionItemViewModel();
			item.setTvCenterContent(datas[i],View.GONE);
			items.add(item);
		}
		return items;
	}

	public static List<SelectionItemViewModel> getCountrySelectionItemData() {
		Locale[] locales = Locale.getAvailableLocales();
		// keyed by country code so each country appears once, in locale order
		Map<String, SelectionItemViewModel> itemsMap = new LinkedHashMap<>();
		for (int i = 0; i < locales.length; i++) {
			if (null == locales[i]) {
				continue;
			}
			String country = locales[i].getDisplayCountry();
			// Locales whose display country is empty are skipped, and only the first locale seen
			// for each country code adds a row.
			if (TextUtils.isEmpty(country) || itemsMap.containsKey(locales[i].getCountry())) {
				continue;
			}
			SelectionItemViewModel item = new SelectionItemViewModel();
			// For the HK, TW and MO country codes the display name is wrapped, so a name X becomes
			// "China(X)" before trimming.
			if ("HK".equals(locales[i].getCountry()) || "TW".equals(locales[i].getCountry()) || "MO".equals(locales[i].getCountry())) {
				country = "China(" + country + ")";
			}
			item.setTvCenterContent(country.trim(),View.GONE);
			itemsMap.put(locales[i].getCountry(), item);
		}
		List<SelectionItemViewModel> items = new ArrayList<>();
		items.addAll(itemsMap.values());
		return items;
	}
}
