/*
 * Wraps one named private SharedPreferences file and reads values from it by a numeric type code;
 * Feedback reads the user id through it.
 */
package com.calvaro.python;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private String prefName;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsHelper(String prefName, Context context) {
        this.context = context;
        this.prefName = prefName;
        prefs = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Missing keys give the type's zero value (0, 0.0f, "", false, 0L), so getTypedValue("userid",
     * 1) on an empty file returns 0; codes outside 1 to 5 return null.
     */
    public Object getTypedValue(String key, int type) {
        //Valid values of type : 1(int),2(float),3(String),4(boolean),5(long)
        if (type == 1) {
            return prefs.getInt(key, 0);
        } else if (type == 2) {
            return prefs.getFloat(key, 0.0f);
        } else if (type == 3) {
            return prefs.getString(key, "");
        } else if (type == 4) {
            return prefs.getBoolean(key, false);
        } else if (type == 5) {
            return prefs.getLong(key, 0);
        }
        return null;
    }
}
