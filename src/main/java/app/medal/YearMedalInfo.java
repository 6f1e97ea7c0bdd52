/*
 * Holds per-year medal counts read from a JSON array by parseList, with Gson filling year and
 * total from keys of the same names.
 */
package app.medal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YearMedalInfo {

    @SerializedName("year")
    private int year;
    @SerializedName("total")
    private int total;

    public static List<YearMedalInfo> parseList(String json) {
        // The anonymous TypeToken keeps the ArrayList element type at runtime, so Gson builds
        // YearMedalInfo objects rather than maps. Null or empty json yields null.
        Type type = new TypeToken<ArrayList<YearMedalInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public int getTotal() {
        return total;
    }

    public int getYear() {
        return year;
    }

    @Override
    public String toString() {
        return "YearMedalInfo{" +
                "year=" + year +
                ", total=" + total +
                '}';
    }
}
