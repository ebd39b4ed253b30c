package com.talvivex.agriculture;

import com.google.gson.Gson;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.robolectric.RuntimeEnvironment;

/** Stores a staff user as LoginActivity does (pref "user_json"), for screens the dashboard opens. */
final class StaffLogin {

    static User as(int userId, int roleId, int districtId, String title, String districtName, String roleTitle) {
        User user = new User(userId, roleId, districtId, title, "", "", "", "", "", "", "", districtName, roleTitle, true, true);
        new SharedPrefsManager().saveStringToPreferences("user_json", new Gson().toJson(user), RuntimeEnvironment.getApplication());
        return user;
    }
}
