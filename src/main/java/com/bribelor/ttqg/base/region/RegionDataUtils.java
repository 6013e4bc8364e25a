/*
 * Loads the region asset once and caches the parsed array in a static field. Name lists and
 * name-to-id lookups walk down from province to city to district. Each step chains findById and
 * children, which turn a missing id or key into an empty array, so an unknown province or city
 * ends the walk quietly instead of throwing.
 */
package com.bribelor.ttqg.base.region;

import android.content.Context;

import com.bribelor.common.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Province, city and district names and ids from the asset region_data.json: an array of
 * provinces {id, name, cities}, each city {id, name, districts}, each district {id, name}. The
 * ids are the ones sent to the server with an address. Lookups that find nothing give an empty
 * list or id 0.
 */
public class RegionDataUtils {

    private static final String REGION_FILE = "region_data.json";

    private static JSONArray provinces;

    /**
     * Synchronized, so concurrent first calls parse the file only once. On a read or parse failure
     * a fresh empty array is returned and nothing is cached, so the next call tries again.
     */
    private static synchronized JSONArray getProvinceArray(Context context) {
        if (provinces == null) {
            try {
                InputStream in = context.getApplicationContext().getAssets().open(REGION_FILE);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    // Decoding happens only after the whole file is read, so a multi-byte UTF-8
                    // character split across two 4096-byte reads is still decoded correctly.
                    provinces = new JSONArray(out.toString("UTF-8"));
                } finally {
                    // Runs even when parsing throws, so the asset stream is always closed.
                    in.close();
                }
            } catch (IOException | JSONException e) {
                Logger.logError(e);
                return new JSONArray();
            }
        }
        return provinces;
    }

    public static ArrayList<String> getProvinces(Context context) {
        return names(getProvinceArray(context));
    }

    public static ArrayList<String> getCities(Context context, int provinceId) {
        return names(children(findById(getProvinceArray(context), provinceId), "cities"));
    }

    public static ArrayList<String> getDistricts(Context context, int provinceId, int cityId) {
        JSONArray cities = children(findById(getProvinceArray(context), provinceId), "cities");
        return names(children(findById(cities, cityId), "districts"));
    }

    public static int getProvinceId(Context context, String provinceName) {
        return idOf(getProvinceArray(context), provinceName);
    }

    public static int getCityId(Context context, int provinceId, String cityName) {
        return idOf(children(findById(getProvinceArray(context), provinceId), "cities"), cityName);
    }

    public static int getDistrictId(Context context, int provinceId, int cityId, String districtName) {
        JSONArray cities = children(findById(getProvinceArray(context), provinceId), "cities");
        return idOf(children(findById(cities, cityId), "districts"), districtName);
    }

    private static JSONObject findById(JSONArray array, int id) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // optInt gives 0 for a missing id, so looking up id 0 matches the first entry that has
            // no id.
            if (item != null && item.optInt("id") == id) {
                return item;
            }
        }
        return null;
    }

    private static JSONArray children(JSONObject item, String key) {
        JSONArray array = item == null ? null : item.optJSONArray(key);
        // A null item or a missing key both become an empty array, so callers never see null.
        return array == null ? new JSONArray() : array;
    }

    private static ArrayList<String> names(JSONArray array) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // optString gives an empty string for a missing name. Entries that are not objects
                // are skipped.
                names.add(item.optString("name"));
            }
        }
        return names;
    }

    private static int idOf(JSONArray array, String name) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Exact, case-sensitive match where the first match wins; a null name never matches.
            if (item != null && item.optString("name").equals(name)) {
                return item.optInt("id");
            }
        }
        // 0 is also what optInt would give for an entry without an id.
        return 0;
    }
}
