package app.medal;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YearMedalInfo {

    @o8.c_2("year")
    private int year;
    @o8.c_2("total")
    private int total;

    /**
     * Parses a JSON array of year entries. A null input gives null, not an empty list.
     */
    public static List<YearMedalInfo> parseList(String json) {
        Type type = new r8.a_2<ArrayList<YearMedalInfo>>() {
        }.e();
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
