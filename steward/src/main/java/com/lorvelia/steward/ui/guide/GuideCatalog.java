/*
 * Holds static lookup tables that map numeric ids to GuideItem entries in three categories: style,
 * renovation phase and house type. A static block fills each table once from its id array. getItem
 * then chooses a table by preference type and looks up the id. Beside these tables, guideImages
 * holds four drawable ids.
 */
package com.lorvelia.steward.ui.guide;

import com.lorvelia.wireless.to8to.R;

import java.util.HashMap;

public class GuideCatalog {
	/**
	 * Four boxed drawable resource ids. The array is public and non-final, so other code can
	 * replace it or change its contents.
	 */
	public static Integer[] guideImages = new Integer[] { R.drawable.guide_01,
			R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04 };
	/**
	 * The static block reads these arrays once, after these initializers run. Ids assigned to them
	 * later never reach the maps.
	 */
	public static Integer[] styleIds = new Integer[] {};
	public static Integer[] prepareIds = new Integer[] {};
	public static Integer[] houseIds = new Integer[] {};

	/**
	 * Each map is keyed by the id, and each GuideItem also stores that same id as its third
	 * argument. If two ids are equal, the later put replaces the earlier entry.
	 */
	private static HashMap<Integer, GuideItem> styleItems = new HashMap<Integer, GuideItem>();
	private static HashMap<Integer, GuideItem> prepareItems = new HashMap<Integer, GuideItem>();
	private static HashMap<Integer, GuideItem> houseItems = new HashMap<Integer, GuideItem>();

	static {
		// A table is filled only when enough ids exist. For styles that is at least 12; ids past
		// index 11 are ignored. With 11 or fewer the map stays empty, and getItem(1, id) returns
		// null.
		if (styleIds.length >= 12) {
		styleItems.put(styleIds[0], new GuideItem("东南亚", "dong_nan_ya",
				styleIds[0]));
		styleItems.put(styleIds[1], new GuideItem("欧式", "ou_shi", styleIds[1]));
		styleItems.put(styleIds[2], new GuideItem("日式", "ri_shi", styleIds[2]));
		styleItems.put(styleIds[3], new GuideItem("现代", "xian_dai",
				styleIds[3]));
		styleItems.put(styleIds[4], new GuideItem("中式", "zhong_shi",
				styleIds[4]));
		styleItems
				.put(styleIds[5], new GuideItem("复古", "fu_gu", styleIds[5]));
		styleItems
				.put(styleIds[6], new GuideItem("简约", "jian_yue", styleIds[6]));
		styleItems.put(styleIds[7], new GuideItem("田园", "tian_yuan",
				styleIds[7]));
		styleItems.put(styleIds[8], new GuideItem("现代", "xian_dai",
				styleIds[8]));
		styleItems.put(styleIds[9], new GuideItem("美式", "mei_shi", styleIds[9]));
		styleItems.put(styleIds[10], new GuideItem("地中海", "di_zhong_hai",
				styleIds[10]));
		styleItems.put(styleIds[11], new GuideItem("北欧", "bei_ou",
				styleIds[11]));
		}

		// All eight phase entries share the code "prepare_phase" and differ only in their label.
		if (prepareIds.length >= 8) {
		prepareItems.put(prepareIds[0], new GuideItem("准备", "prepare_phase",
				prepareIds[0]));
		prepareItems.put(prepareIds[1], new GuideItem("该拆", "prepare_phase",
				prepareIds[1]));
		prepareItems.put(prepareIds[2], new GuideItem("水电", "prepare_phase",
				prepareIds[2]));
		prepareItems.put(prepareIds[3], new GuideItem("泥木", "prepare_phase",
				prepareIds[3]));
		prepareItems.put(prepareIds[4], new GuideItem("油漆", "prepare_phase",
				prepareIds[4]));
		prepareItems.put(prepareIds[5], new GuideItem("竣工", "prepare_phase",
				prepareIds[5]));
		prepareItems.put(prepareIds[6], new GuideItem("软装", "prepare_phase",
				prepareIds[6]));
		prepareItems.put(prepareIds[7], new GuideItem("入住", "prepare_phase",
				prepareIds[7]));
		}

		// Like the phase table, the house table needs at least 8 ids before any entry is added.
		if (houseIds.length >= 8) {
		houseItems.put(houseIds[0], new GuideItem("一居", "one_house",
				houseIds[0]));
		houseItems.put(houseIds[1], new GuideItem("二居", "two_house",
				houseIds[1]));
		houseItems.put(houseIds[2], new GuideItem("三居", "three_house",
				houseIds[2]));
		houseItems.put(houseIds[3], new GuideItem("四居", "four_house",
				houseIds[3]));
		houseItems.put(houseIds[4], new GuideItem("五居", "five_house",
				houseIds[4]));
		houseItems.put(houseIds[5], new GuideItem("六居", "six_house",
				houseIds[5]));
		houseItems.put(houseIds[6], new GuideItem("复式", "fu_shi", houseIds[6]));
		houseItems.put(houseIds[7], new GuideItem("别墅", "bie_shu", houseIds[7]));
		}
	}

	/**
	 * preferenceType selects the table: 1 is style, 2 is phase and 3 is house type. A known type
	 * with an unknown id returns null from the map. Any other type returns a placeholder with
	 * empty strings and id -1.
	 */
	public static GuideItem getItem(int preferenceType, int styleId) {
		GuideItem item;
		// For example, once filled, getItem(3, houseIds[6]) yields the "复式" entry.
		switch (preferenceType) {
		case 1:
			item = styleItems.get(styleId);
			break;
		case 2:
			item = prepareItems.get(styleId);
			break;
		case 3:
			item = houseItems.get(styleId);
			break;
		default:
			// This placeholder is only a fallback, so callers can tell it apart by its id of -1.
			item = new GuideItem("", "", -1);
			break;
		}
		return item;
	}
}
