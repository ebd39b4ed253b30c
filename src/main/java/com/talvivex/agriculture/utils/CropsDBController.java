/*
 * Keeps a local SQLite file named user.db that holds crop and agriculture reference data plus a
 * small users table. On a new install, the first call to getWritableDatabase makes
 * SQLiteOpenHelper run onCreate, which builds twenty-three tables. Only users,
 * agriculture_categories and agriculture_types are written or read by the methods here.
 * insertAgricultureTypes copies two JSON arrays into their tables, and getCropTypes later turns
 * the active agriculture_types rows into AgricultureTypes objects. Every method gets its own
 * handle through getWritableDatabase rather than sharing one held in a field.
 */
package com.talvivex.agriculture.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvivex.agriculture.model.AgricultureTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropsDBController extends SQLiteOpenHelper {

    /**
     * Passed as the tag to every Util.logMessage call in this class.
     */
    private final String TAG = "testrrrr";

    /**
     * The file name is user.db and the schema version is 1, and the null factory gives queries the
     * default cursor type. The constructor does not touch the disk; the file is opened or created
     * on the first getWritableDatabase call.
     */
    public CropsDBController(Context applicationContext) {
        super(applicationContext, "user.db", null, 1);
    }

    /**
     * SQLiteOpenHelper calls this only when user.db does not exist yet, inside its own
     * transaction, so a failing statement rolls back every table made before it. A file that
     * already exists at version 1 skips this method, so edits to these statements reach fresh
     * installs only.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        String query, query2, query3, query4, query5, query6, query7, query8, query9, query10, query11, query12, query13, query14, query15, query16, query17, query18, query19, query20, query21, query22;
        // "order" is quoted because ORDER is an SQL keyword; the other tables quote names with
        // backticks, which SQLite also accepts. SQLite accepts sizes such as int(11) and
        // varchar(255) but does not enforce them: int columns get integer affinity, and varchar
        // and text columns get text affinity.
        query = "CREATE TABLE agriculture_categories (  agriculture_category_id int(11) PRIMARY KEY NOT NULL," +
                "  agriculture_category_title varchar(255)  NOT NULL," +
                "  agriculture_category_detail text  NOT NULL," +
                "  agriculture_category_image varchar(255)  NOT NULL," +
                "  status int(11) NOT NULL ," +
                "  \"order\" int(11) NOT NULL ," +
                "  created_by int(11) NOT NULL," +
                "  created_date timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "  last_updated datetime DEFAULT NULL);";

        // This column order fixes the cursor indices that getCropTypes reads: 0 is
        // agriculture_type_id, 2 is agriculture_type and 3 is agriculture_type_image. Inserting or
        // moving a column before them changes what those indices return. Because the type is
        // int(11) and not exactly INTEGER, the primary key is not an alias for the rowid, but it
        // still rejects duplicates.
        query2 = "CREATE TABLE `agriculture_types` (" +
                "`agriculture_type_id` int(11) PRIMARY KEY NOT NULL," +
                "`agriculture_category_id` int(11) NOT NULL," +
                "`agriculture_type` varchar(255)  NOT NULL," +
                "`agriculture_type_image` varchar(255)  NOT NULL," +
                "`thumb` varchar(100)  DEFAULT NULL," +
                "`agriculture_type_detail` text  NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        // The category, type, sub type, climate, water method, duration, economic and season ids
        // are plain int columns with no FOREIGN KEY clause, so nothing checks that the matching
        // rows exist.
        query3 = "CREATE TABLE `crops` (" +
                "`crop_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_name` varchar(255)  NOT NULL," +
                "`crop_detail` text  NOT NULL," +
                "`crop_image` varchar(255)  NOT NULL," +
                "`thumb` varchar(100)  DEFAULT NULL," +
                "`is_major_or_minor` varchar(255)  NOT NULL," +
                "`is_temporary_or_permanent` varchar(255)  NOT NULL," +
                "`agriculture_category_id` int(11) NOT NULL," +
                "`agriculture_type_id` int(11) NOT NULL," +
                "`agriculture_sub_type_id` int(11) NOT NULL," +
                "`crop_climate_id` int(11) NOT NULL," +
                "`crop_water_method_id` int(11) NOT NULL," +
                "`crop_duration_id` int(11) NOT NULL," +
                "`crop_economic_id` int(11) NOT NULL," +
                "`crop_growing_season_id` int(11) NOT NULL," +
                "`order` int(11) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query4 = "CREATE TABLE `crop_climates` (" +
                "`crop_climate_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_climate_title` varchar(255) NOT NULL," +
                "`crop_climate_detail` text NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query5 = "CREATE TABLE `crop_districts` (" +
                "`crop_district_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_id` int(11) NOT NULL," +
                "`district_id` int(11) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL) ";

        // Sowing and harvesting periods are stored as free text, not dates, so any ordering or
        // comparison of them has to be done by the reader.
        query6 = "CREATE TABLE `crop_district_calendar` (" +
                "`crop_district_calendar_id` int(11) PRIMARY KEY NOT NULL," +
                "`district_id` int(11) NOT NULL," +
                "`crop_id` int(11) NOT NULL," +
                "`early_sowing` varchar(255) NOT NULL," +
                "`early_harvesting` varchar(255) NOT NULL," +
                "`seasonal_sowing` varchar(255) NOT NULL," +
                "`seasonal_harvesting` varchar(255) NOT NULL," +
                "`late_sowing` varchar(255) NOT NULL," +
                "`late_harvesting` varchar(255) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query7 = "CREATE TABLE `crop_durations` (" +
                "`crop_duration_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_duration` varchar(255) NOT NULL," +
                "`crop_duration_detail` text NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query8 = "CREATE TABLE `crop_economics` (" +
                "`crop_economic_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_economic_title` varchar(255) NOT NULL," +
                "`crop_economic_detail` text NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query9 = "CREATE TABLE `crop_growing_seasons` (" +
                "`crop_growing_season_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_growing_season` varchar(255) NOT NULL," +
                "`crop_growing_season_detail` text NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query10 = "CREATE TABLE `crop_managements` (" +
                "`crop_management_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_management_type_id` int(11) NOT NULL," +
                "`crop_management_sub_type_id` int(11) NOT NULL," +
                "`crop_id` int(11) NOT NULL," +
                "`crop_management_title` varchar(255) NOT NULL," +
                "`crop_management_image` varchar(255) NOT NULL," +
                "`crop_management_detail` text NOT NULL," +
                "`crop_management_language` varchar(100) DEFAULT 'english'," +
                "`crop_management_option` varchar(50) DEFAULT 'text'," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query11 = "CREATE TABLE `crop_management_points` (" +
                "`crop_management_point_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_management_type_id` int(11) NOT NULL," +
                "`crop_management_id` int(11) NOT NULL," +
                "`crop_id` int(11) NOT NULL," +
                "`point` varchar(255) NOT NULL," +
                "`detail` text NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        // Unlike most tables, this one has nullable columns and no status or order columns, so a
        // status filter cannot be applied to it.
        query12 = "CREATE TABLE `crop_management_sub_types` (" +
                "`crop_management_sub_type_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_management_type_id` int(11) DEFAULT NULL," +
                "`crop_management_sub_type_title` varchar(50) DEFAULT NULL)";

        query13 = "CREATE TABLE `crop_management_types` (" +
                "`crop_management_type_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_management_type_title` varchar(255) NOT NULL," +
                "`crop_management_type_image` varchar(255) NOT NULL," +
                "`crop_management_type_detail` text NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`in_form_status` int(11) NOT NULL DEFAULT '0'," +
                "`not_in_form_status` int(11) NOT NULL DEFAULT '0'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query14 = "CREATE TABLE `crop_pest_disease_disorder` (" +
                "`crop_pest_disease_disorder_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_id` int(11) NOT NULL," +
                "`pest_disease_disorder_id` int(11) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query15 = "CREATE TABLE `crop_seed_types` (" +
                "`crop_seed_type_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_seed_type_title` varchar(255) NOT NULL," +
                "`crop_seed_type_description` varchar(255) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) DEFAULT NULL," +
                "`created_by` int(11) DEFAULT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        // An insert that leaves out crop_seed_type_id gets 2, and integer affinity turns the
        // quoted '2' into the number 2.
        query16 = "CREATE TABLE `crop_seed_varieties` (" +
                "`crop_seed_variety_id` int(11) PRIMARY KEY NOT NULL," +
                "`crop_id` int(11) NOT NULL," +
                "`crop_seed_type_id` int(11) NOT NULL DEFAULT '2'," +
                "`seed_variety_year` varchar(255) NOT NULL," +
                "`seed_variety_name` varchar(255) NOT NULL," +
                "`seed_rate` varchar(50) NOT NULL," +
                "`seed_variety_synonym` varchar(255) NOT NULL," +
                "`seed_variety_pedigree` varchar(255) NOT NULL," +
                "`seed_variety_note` varchar(255) NOT NULL," +
                "`seed_variety_other_detail` text NOT NULL," +
                "`crop_seed_variety_image` varchar(255) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        // last_updated is NOT NULL with no default here, unlike the other tables, so an insert
        // into districts has to supply it or fail.
        query17 = "CREATE TABLE `districts` (" +
                "`district_id` int(11) PRIMARY KEY NOT NULL," +
                "`district_name` varchar(255) NOT NULL," +
                "`district_desc` varchar(255) NOT NULL," +
                "`district_name_other_language` varchar(255) NOT NULL," +
                "`district_headquarter` varchar(255) NOT NULL," +
                "`district_map` text NOT NULL," +
                "`district_latitude` varchar(255) NOT NULL," +
                "`district_logitude` varchar(255) NOT NULL," +
                "`district_weather_id` int(11) NOT NULL," +
                "`district_csms_id` int(11) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) DEFAULT NULL," +
                "`created_by` int(11) DEFAULT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime NOT NULL)";


        query18 = "CREATE TABLE `district_offices` (" +
                "`district_office_id` int(11) PRIMARY KEY NOT NULL," +
                "`district_id` int(11) NOT NULL," +
                "`district_office_name` varchar(100) NOT NULL," +
                "`district_office_address` varchar(255) NOT NULL," +
                "`district_office_phone_no` varchar(255) NOT NULL," +
                "`district_office_fax_no` varchar(255) NOT NULL," +
                "`district_office_latitude` varchar(255) NOT NULL DEFAULT '0'," +
                "`district_office_longitude` varchar(255) NOT NULL DEFAULT '0'," +
                "`district_office_elevation` varchar(100) DEFAULT NULL," +
                "`district_office_detail` text NOT NULL," +
                "`district_department_name` varchar(100) NOT NULL," +
                "`tehsil_name` varchar(100) DEFAULT NULL," +
                "`union_council` varchar(100) DEFAULT NULL," +
                "`village_council` varchar(100) DEFAULT NULL," +
                "`area_type` varchar(100) DEFAULT NULL," +
                "`daily_visits` varchar(100) DEFAULT NULL," +
                "`building_stories` varchar(100) DEFAULT NULL," +
                "`year_construction` varchar(100) DEFAULT NULL," +
                "`repair_year` varchar(100) DEFAULT NULL," +
                "`building_type` varchar(100) DEFAULT NULL," +
                "`building_area` varchar(100) DEFAULT NULL," +
                "`building_wall` varchar(100) DEFAULT NULL," +
                "`building_wall_type` varchar(100) DEFAULT NULL," +
                "`focal_person` varchar(100) DEFAULT NULL," +
                "`focal_person_designation` varchar(100) DEFAULT NULL," +
                "`focal_person_contact_no` varchar(100) DEFAULT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query19 = "CREATE TABLE `district_office_employees` (" +
                "`district_office_employee_id` int(11) PRIMARY KEY NOT NULL," +
                "`district_office_id` int(11) NOT NULL," +
                "`employee_name` varchar(255) NOT NULL," +
                "`employee_designation` varchar(255) NOT NULL," +
                "`employee_official_no` varchar(255) NOT NULL," +
                "`employee_personal_no` varchar(255) NOT NULL," +
                "`employee_cnic_no` varchar(100) DEFAULT NULL," +
                "`employee_email` varchar(100) DEFAULT NULL," +
                "`tehsil_name` varchar(100) DEFAULT NULL," +
                "`uc_name` varchar(100) DEFAULT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        // Every column except the key is nullable, prices are kept as text, and the audit columns
        // are create_user and update_user instead of created_by.
        query20 = "CREATE TABLE `market_rates` (`market_rate_id` int(11) PRIMARY KEY NOT NULL," +
                "`agriculture_type_id` int(11) DEFAULT NULL," +
                "`crop_id` int(11) DEFAULT NULL," +
                "`market_date` date DEFAULT NULL," +
                "`district_id` int(11) DEFAULT NULL," +
                "`unit` varchar(100) DEFAULT NULL," +
                "`farmer_price` varchar(100) DEFAULT NULL," +
                "`market_price` varchar(100) DEFAULT NULL," +
                "`retail_price` varchar(100) DEFAULT NULL," +
                "`create_user` int(11) DEFAULT NULL," +
                "`create_datetime` datetime DEFAULT NULL," +
                "`update_user` int(11) DEFAULT NULL," +
                "`update_datetime` datetime DEFAULT NULL)";

        query21 = "CREATE TABLE `pesticides_and_insecticides` (`pesticide_and_insecticide_id` int(11) PRIMARY KEY NOT NULL," +
                "`name` varchar(500) DEFAULT NULL," +
                "`its_use` varchar(500) DEFAULT NULL," +
                "`pest_disease_disorder_id` int(11) NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) DEFAULT NULL," +
                "`created_by` int(11) DEFAULT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        query22 = "CREATE TABLE `pests_diseases_disorders` (" +
                "`pest_disease_disorder_id` int(11) PRIMARY KEY NOT NULL," +
                "`pest_disease_disorder_type_id` int(11) NOT NULL," +
                "`pest_disease_disorder_title` varchar(255) NOT NULL," +
                "`pest_disease_disorder_image` varchar(255) NOT NULL," +
                "`pest_disease_disorder_detail` text NOT NULL," +
                "`pest_disease_disorder_control` text NOT NULL," +
                "`status` int(11) NOT NULL DEFAULT '1'," +
                "`order` int(11) NOT NULL," +
                "`created_by` int(11) NOT NULL," +
                "`created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "`last_updated` datetime DEFAULT NULL)";

        // No table declares foreign keys, so the order of these statements has no effect on the
        // result. Each CREATE TABLE would fail if its table already existed, but that cannot
        // happen on the fresh file that onCreate receives.
        database.execSQL(query);
        database.execSQL(query2);
        database.execSQL(query3);
        database.execSQL(query4);
        database.execSQL(query5);
        database.execSQL(query6);
        database.execSQL(query7);
        database.execSQL(query8);
        database.execSQL(query9);
        database.execSQL(query10);
        database.execSQL(query11);
        database.execSQL(query12);
        database.execSQL(query13);
        database.execSQL(query14);
        database.execSQL(query15);
        database.execSQL(query16);
        database.execSQL(query17);
        database.execSQL(query18);
        database.execSQL(query19);
        database.execSQL(query20);
        database.execSQL(query21);
        database.execSQL(query22);
        // users has no key or constraint, so calling insertUser twice with the same userId stores
        // two rows.
        database.execSQL("CREATE TABLE users (userId TEXT, userName TEXT)");
    }

    /**
     * The constructor passes version 1, so this body runs only if that number is raised. In that
     * case the existing tables are kept exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Writes the user's id and name to the "users" table.
     */
    public void insertUser(HashMap<String, String> queryValues) {
        // If a key is missing from the map, HashMap.get returns null and the column stores NULL,
        // which the users table allows. The row id that insert returns, or -1 on failure, is
        // dropped.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        database.insert("users", null, values);
        database.close();
    }

    /**
     * The object must carry both arrays, agriculture_categories and agriculture_types, and every
     * field read below. Any missing key throws JSONException, and no transaction wraps the loops,
     * so rows inserted before the throw stay in the tables.
     */
    public void insertAgricultureTypes(JSONObject jsonObject) throws JSONException {
        SQLiteDatabase database = this.getWritableDatabase();

        // The categories are inserted first. A missing agriculture_types key is found only after
        // every category row has been written.
        JSONArray agriculture_categories = jsonObject.getJSONArray("agriculture_categories");
        for (int i = 0; i < agriculture_categories.length(); i++) {
            JSONObject o = agriculture_categories.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("agriculture_category_id", o.getInt("agriculture_category_id"));
            values.put("agriculture_category_title", o.getString("agriculture_category_title"));
            values.put("agriculture_category_detail", o.getString("agriculture_category_detail"));
            values.put("agriculture_category_image", o.getString("agriculture_category_image"));
            values.put("status", o.getInt("status"));
            // The quotes are kept in the key so that the INSERT that insert builds names the
            // column as "order". With a bare order, the statement would not parse and insert would
            // return -1 for every row.
            values.put("\"order\"", o.getInt("order"));
            values.put("created_by", o.getInt("created_by"));
            // created_date comes from the JSON, so the CURRENT_TIMESTAMP default is not used for
            // these rows.
            values.put("created_date", o.getString("created_date"));
            values.put("last_updated", o.getString("last_updated"));
            // insert returns the new rowid or -1, so the logged number tells whether the row went
            // in. Because the key is not a rowid alias, a first category with id 7 in an empty
            // table logs 1, not 7. Running the same payload twice hits the primary key on every
            // row: each insert then logs -1 and the loop goes on to the next row.
            Util.logMessage(TAG, "agriculture_categories : " + database.insert("agriculture_categories", null, values));
        }

        JSONArray agriculture_types = jsonObject.getJSONArray("agriculture_types");
        for (int i = 0; i < agriculture_types.length(); i++) {
            JSONObject o = agriculture_types.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("agriculture_type_id", o.getInt("agriculture_type_id"));
            values.put("agriculture_category_id", o.getInt("agriculture_category_id"));
            values.put("agriculture_type", o.getString("agriculture_type"));
            values.put("agriculture_type_image", o.getString("agriculture_type_image"));
            // getString throws when thumb is absent, even though the column itself allows NULL.
            values.put("thumb", o.getString("thumb"));
            values.put("agriculture_type_detail", o.getString("agriculture_type_detail"));
            values.put("status", o.getInt("status"));
            values.put("\"order\"", o.getInt("order"));
            values.put("created_by", o.getInt("created_by"));
            values.put("created_date", o.getString("created_date"));
            values.put("last_updated", o.getString("last_updated"));
            // The same rules as the category loop apply: a duplicate agriculture_type_id logs -1
            // and the loop goes on to the next entry.
            Util.logMessage(TAG, "agriculture_types : " + database.insert("agriculture_types", null, values));
        }

        // Each insert committed on its own, so everything written before this line is already
        // stored.
        database.close();
    }

    /**
     * Reads every row of the "users" table.
     */
    public ArrayList<HashMap<String, String>> getAllUsers() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // SELECT * returns columns in CREATE order, so index 0 is userId and index 1 is userName.
        String selectQuery = "SELECT  * FROM users";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // On an empty table moveToFirst returns false, the loop is skipped, and the method returns
        // an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", cursor.getString(0));
                map.put("userName", cursor.getString(1));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        return wordList;
    }

    public void show() {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery("select * from agriculture_types", null);

        if (c.moveToFirst()) {
            do {
                // Column 0 of agriculture_types is agriculture_type_id, so this prints one id per
                // stored row, whatever its status.
                Util.logMessage(TAG, "id = " + c.getInt(0));
            } while (c.moveToNext());
        }
        c.close();
        database.close();
    }

    public List<AgricultureTypes> getCropTypes() {
        List<AgricultureTypes> types = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Only rows with status 1 are returned. insertAgricultureTypes always writes status from
        // the JSON, so the column default of 1 does not apply to those rows.
        Cursor c = database.rawQuery("SELECT  * FROM agriculture_types WHERE status = 1", null);
        if (c.moveToFirst()) {
            do {
                // The indices follow the CREATE order of agriculture_types: 0 is
                // agriculture_type_id, 2 is agriculture_type and 3 is agriculture_type_image. A
                // table with no rows with status 1 gives an empty list.
                AgricultureTypes type = new AgricultureTypes(c.getInt(0), c.getString(2), c.getString(3));
                types.add(type);
            } while (c.moveToNext());
        }
        return types;
    }

}
