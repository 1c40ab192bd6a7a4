// Stand-in for the host app's car data provider (authority "car"): answers the plug-in's
// content://car/getfavouritehistory?optionid= with the browsing history (optionid 0) or the followed
// specs (optionid 1) that the car-data file lists under "favourites".
package com.calbedor.stub.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * getType rereads the car-data file on each call and answers with a JSON string, not the MIME type
 * that Android's ContentProvider contract has getType return; an unreadable file gives null, and
 * query, insert, delete and update do nothing, returning null or 0.
 */
public class HostCarProvider extends ContentProvider {

    @Override
    public String getType(Uri uri) {
        JsonObject data;
        try {
            data = JsonParser.parseString(Files.readString(Paths.get(
                    System.getProperty("carscontrast.data", "stubs/server/cardata.json")))).getAsJsonObject();
        } catch (IOException e) {
            return null;
        }
        String which = "1".equals(uri.getQueryParameter("optionid")) ? "followed" : "history";
        JsonArray list = new JsonArray();
        for (JsonElement id : data.getAsJsonObject("favourites").getAsJsonArray(which)) {
            for (JsonElement spec : data.getAsJsonArray("specs")) {
                JsonObject s = spec.getAsJsonObject();
                if (s.get("id").equals(id)) {
                    JsonObject item = new JsonObject();
                    item.add("id", id);
                    item.add("name", s.get("name"));
                    item.add("price", s.get("price"));
                    item.add("seriesname", seriesName(data, s.get("seriesid")));
                    list.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        JsonObject root = new JsonObject();
        root.addProperty("returncode", 0);
        root.add("result", result);
        return root.toString();
    }

    private static JsonElement seriesName(JsonObject data, JsonElement seriesId) {
        for (JsonElement series : data.getAsJsonArray("series")) {
            if (series.getAsJsonObject().get("id").equals(seriesId)) {
                return series.getAsJsonObject().get("name");
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
