/*
 * Keeps an offline SQLite copy of agriculture reference data, plus a log of device locations,
 * through SQLiteOpenHelper. Reference tables start empty in onCreate and are filled by insertData,
 * which replaces one table's rows with the JSON array stored under that table's name. The read
 * methods rebuild model objects from those rows, some by running one query per row: disorders with
 * their cures, management types with managements and points, distributors with products. The
 * location methods add, list, update and clear rows of a separate table. A version change drops
 * and recreates every table, so all data must be loaded again afterwards.
 */
package com.talvivex.agriculture.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.model.CropManagementTypes;
import com.talvivex.agriculture.model.Fertilizer;
import com.talvivex.agriculture.model.LatLng;
import com.talvivex.agriculture.model.Pesticides;
import com.talvivex.agriculture.model.PestsDiseasesDisorders;
import com.talvivex.agriculture.model.SeedVariety;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method fetches its handle through getWritableDatabase or getReadableDatabase on
 * every call. The helper keeps one cached connection; after addLocation, clear or insertData close
 * it, the next call opens it again. Opening the first handle is what triggers onCreate or
 * onUpgrade, so schema work happens lazily on whichever method runs first, not in the constructor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // ********************************************************************** Log-Tag
    private static final String TAG = "databasehandlerlog";

    // ********************************************************************** Version
    private static final int DATABASE_VERSION = 3;

    // *********************************************************************** DB Name
    private static final String DATABASE_NAME = "agriculture_db";

    // ********************************************************************** Tables Name
    private static final String TABLE_LOCATIONS = "locations";
    /**
     * Public so other code can name a table when calling insertData. Each value is also the JSON
     * key that insertData reads the rows from, and it must equal the table name written in the
     * matching CREATE statement in onCreate, because drops, deletes and queries all address tables
     * through these constants.
     */
    public static final String TABLE_AGRI_CATEGORIES = "agriculture_categories";
    public static final String TABLE_AGRI_TYPES = "agriculture_types";
    public static final String TABLE_AGRI_CROPS = "crops";
    public static final String TABLE_AGRI_CROP_CLIMATE = "crop_climates";
    public static final String TABLE_AGRI_CROP_DISTRICT = "crop_districts";
    public static final String TABLE_AGRI_CROP_DISTRICT_CALENDAR = "crop_district_calendar";
    public static final String TABLE_AGRI_CROP_DURATION = "crop_durations";
    public static final String TABLE_AGRI_CROP_ECONOMICS = "crop_economics";
    public static final String TABLE_AGRI_CROP_GROWING_SEASON = "crop_growing_seasons";
    public static final String TABLE_AGRI_CROP_MANAGEMENT = "crop_managements";
    public static final String TABLE_AGRI_CROP_MANAGEMENT_POINT = "crop_management_points";
    public static final String TABLE_AGRI_CROP_MANAGEMENT_TYPE = "crop_management_types";
    public static final String TABLE_AGRI_CROP_MANAGEMENT_SUB_TYPE = "crop_management_sub_types";
    public static final String TABLE_AGRI_CROP_DISEASE_DISORDER = "crop_pest_disease_disorder";
    public static final String TABLE_AGRI_CROP_SEED_TYPE = "crop_seed_types";
    public static final String TABLE_AGRI_CROP_SEED_VARITIES = "crop_seed_varieties";
    public static final String TABLE_AGRI_CROP_WATER_METHOD = "crop_water_methods";
    public static final String TABLE_AGRI_PEST_DISEASE_DISORDER = "pests_diseases_disorders";
    public static final String TABLE_AGRI_PEST_DISEASE_DISORDER_TYPE = "pest_disease_disorder_types";
    public static final String TABLE_AGRI_PESTICIDES_INSECTICIDE = "pesticides_and_insecticides";
    public static final String TABLE_PLANT_PROTECTION_DISTRIBUTOR_TYPES = "plant_protection_distributor_types";
    public static final String TABLE_PLANT_PROTECTION_DISTRIBUTORS = "plant_protection_distributors";
    public static final String TABLE_PLANT_PROTECTION_DISTRIBUTOR_PRODUCTS = "plant_protection_distributor_products";
    public static final String TABLE_PLANT_PROTECTION_DISTRIBUTOR_REGISTERATIONS = "plant_protection_distributor_registerations";


    // ********************************************************************* Column Name
    private static final String KEY_ID = "id";
    /**
     * Column names of the locations table. getAllLocations and getLastLocations read columns by
     * position, so they depend on onCreate declaring these in the order id, latitude, longitude,
     * created; inserting a column in between would shift every positional read.
     */
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_CREATED = "created";

    private String cropTypeId;


    /**
     * Passes a null cursor factory, so the default Cursor type is used. The database file is not
     * opened here; the first getWritableDatabase or getReadableDatabase call opens it and,
     * depending on the version stored in the file, runs onCreate or onUpgrade.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the helper opens a database file that does not exist yet, and again from onUpgrade
     * after every table has been dropped. The statements use MySQL style backticks, int(11) and
     * varchar lengths; SQLite accepts backtick quoting, uses the declared types only to pick a
     * column affinity, and does not enforce the lengths, so a string longer than varchar(255) is
     * stored whole.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


        // The id column is declared exactly INTEGER PRIMARY KEY, which makes it an alias of
        // SQLite's rowid; addLocation leaves it out and SQLite assigns one more than the current
        // largest id, or 1 on an empty table. Latitude and longitude are TEXT columns, so whatever
        // is stored comes back as text and the readers parse it with Double.parseDouble.
        String tableLocation = "CREATE TABLE " + TABLE_LOCATIONS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_LATITUDE + " TEXT," + KEY_LONGITUDE + " TEXT," + KEY_CREATED + " TEXT" + ")";

        db.execSQL(tableLocation);

        // *********************************************************  Create Table Agriculture Categories

        String tableAgricultureCategories = "CREATE TABLE `agriculture_categories` (\n" +
                "  `agriculture_category_id`   int(11)  NOT NULL ,\n" +
                "  `agriculture_category_title`   varchar(255)   NOT NULL ,\n" +
                "  `agriculture_category_detail`   text   NOT NULL ,\n" +
                "  `agriculture_category_image`   varchar(255)   NOT NULL ,\n" +
                "  `status`   int(11)  NOT NULL  ,\n" +
                "  `order` int(11) NOT NULL  ,\n" +
                "  `created_by`   int(11)  NOT NULL ,\n" +
                "  `created_date`   timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated`   datetime  DEFAULT NULL,\n" +
                "  \n" +
                "\n" +
                "  PRIMARY KEY (`agriculture_category_id`)\n" +
                ");";


        // ******************************************************************  CREATE Agriculture Types
        String tableAgriculture_types = "CREATE TABLE `agriculture_types` (\n" +
                "  `agriculture_type_id` int(11) PRIMARY KEY NOT NULL,\n" +
                "  `agriculture_category_id` int(11) NOT NULL,\n" +
                "  `agriculture_type` varchar(255)   NOT NULL,\n" +
                "  `agriculture_type_image` varchar(255)   NOT NULL,\n" +
                "  `thumb` varchar(100)   DEFAULT NULL,\n" +
                "  `agriculture_type_detail` text   NOT NULL,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL,\n" +
                "  `created_by` int(11) NOT NULL,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";


        // ******************************************************************  CREATE Crops
        String tableCrops = "CREATE TABLE `crops` (\n" +
                "  `crop_id` int(11) PRIMARY KEY NOT NULL,\n" +
                "  `crop_name` varchar(255)   NOT NULL,\n" +
                "  `crop_detail` text   NOT NULL,\n" +
                "  `crop_image` varchar(255)   NOT NULL,\n" +
                "  `thumb` varchar(100)   DEFAULT NULL,\n" +
                "  `is_major_or_minor` varchar(255)   NOT NULL,\n" +
                "  `is_temporary_or_permanent` varchar(255)   NOT NULL,\n" +
                "  `agriculture_category_id` int(11) NOT NULL,\n" +
                "  `agriculture_type_id` int(11) NOT NULL,\n" +
                "  `agriculture_sub_type_id` int(11) NOT NULL,\n" +
                "  `crop_climate_id` int(11) NOT NULL,\n" +
                "  `crop_water_method_id` int(11) NOT NULL,\n" +
                "  `crop_duration_id` int(11) NOT NULL,\n" +
                "  `crop_economic_id` int(11) NOT NULL,\n" +
                "  `crop_growing_season_id` int(11) NOT NULL,\n" +
                "  `order` int(11) NOT NULL,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `created_by` int(11) NOT NULL,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Climates
        String tableCropClimates = "CREATE TABLE `crop_climates` (\n" +
                "  `crop_climate_id` int(11)  PRIMARY KEY NOT NULL ,\n" +
                "  `crop_climate_title` varchar(255) NOT NULL ,\n" +
                "  `crop_climate_detail` text NOT NULL ,\n" +
                "  `status` int(11)  NOT NULL DEFAULT '1',\n" +
                "  `order` int(11)  NOT NULL ,\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";


        // *****************************************************************  CREATE Crop Districts
        String tableCropDistricts = "CREATE TABLE `crop_districts` (\n" +
                "  `crop_district_id` int(11)  PRIMARY KEY NOT NULL ,\n" +
                "  `crop_id` int(11)  NOT NULL ,\n" +
                "  `district_id` int(11) NOT NULL ,\n" +
                "  `status` int(11)  NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL,\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ") ";

        // *****************************************************************  CREATE Crop District Calendar
        String crop_district_calendar = "CREATE TABLE `crop_district_calendar` (\n" +
                "  `crop_district_calendar_id` int(11) PRIMARY KEY  NOT NULL ,\n" +
                "  `district_id` int(11) NOT NULL ,\n" +
                "  `crop_id` int(11)  NOT NULL ,\n" +
                "  `early_sowing` varchar(255) NOT NULL ,\n" +
                "  `early_harvesting` varchar(255) NOT NULL ,\n" +
                "  `seasonal_sowing` varchar(255) NOT NULL ,\n" +
                "  `seasonal_harvesting` varchar(255) NOT NULL ,\n" +
                "  `late_sowing` varchar(255) NOT NULL ,\n" +
                "  `late_harvesting` varchar(255) NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Duration

        String crop_durations = "CREATE TABLE `crop_durations` (\n" +
                "  `crop_duration_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_duration` varchar(255) NOT NULL ,\n" +
                "  `crop_duration_detail` text NOT NULL ,\n" +
                "  `status` int(11)  NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Economics

        String tableCropsEconomics = "CREATE TABLE `crop_economics` (\n" +
                "  `crop_economic_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_economic_title` varchar(255) NOT NULL ,\n" +
                "  `crop_economic_detail` text NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime  DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Growing Season

        String tableCropGrowingSeason = "CREATE TABLE `crop_growing_seasons` (\n" +
                "  `crop_growing_season_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_growing_season` varchar(255) NOT NULL ,\n" +
                "  `crop_growing_season_detail` text NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime  DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Management

        String tableCropManagement = "CREATE TABLE `crop_managements` (\n" +
                "  `crop_management_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_management_type_id` int(11)  NOT NULL ,\n" +
                "  `crop_management_sub_type_id` int(11) NOT NULL ,\n" +
                "  `crop_id` int(11)  NOT NULL ,\n" +
                "  `crop_management_title` varchar(255) NOT NULL ,\n" +
                "  `crop_management_image` varchar(255) NOT NULL ,\n" +
                "  `crop_management_detail` text NOT NULL ,\n" +
                "  `crop_management_language` varchar(100)   DEFAULT 'english',\n" +
                "  `crop_management_option` varchar(50)   DEFAULT 'text',\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Management Point

        String tableCropManagementPoint = "CREATE TABLE `crop_management_points` (\n" +
                "  `crop_management_point_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_management_type_id` int(11)  NOT NULL ,\n" +
                "  `crop_management_id` int(11) NOT NULL ,\n" +
                "  `crop_id` int(11)  NOT NULL ,\n" +
                "  `point` varchar(255) NOT NULL ,\n" +
                "  `detail` text NOT NULL ,\n" +
                "  `point_urdu` text NOT NULL ,\n" +
                "  `detail_urdu` text NOT NULL ,\n" +
                "  `status` int(11)  NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Management Types

        String tableCropManagementType = "CREATE TABLE `crop_management_types` (\n" +
                "  `crop_management_type_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_management_type_title` varchar(255) NOT NULL ,\n" +
                "  `crop_management_type_image` varchar(255) NOT NULL ,\n" +
                "  `crop_management_type_detail` text NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `in_form_status` int(11)  NOT NULL DEFAULT '0',\n" +
                "  `not_in_form_status` int(11)  NOT NULL DEFAULT '0',\n" +
                "  `order` int(11)  NOT NULL ,\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // ******************************************************************* Crop Management Sub Types
        String tableCropManagementSubTypes = "CREATE TABLE `crop_management_sub_types` (\n" +
                "  `crop_management_sub_type_id` int(11)  PRIMARY KEY NOT NULL ,\n" +
                "  `crop_management_type_id` int(11)   DEFAULT NULL ,\n" +
                "  `crop_management_sub_type_title` varchar(50)   DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Pest Disease Disorder

        String tableCropPestDiseaseDisorder = "CREATE TABLE `crop_pest_disease_disorder` (\n" +
                "  `crop_pest_disease_disorder_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_id` int(11)  NOT NULL ,\n" +
                "  `pest_disease_disorder_id` int(11) NOT NULL ,\n" +
                "  `status` int(11)  NOT NULL  DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Seed Types
        String tableCropSeedTypes = "CREATE TABLE `crop_seed_types` (\n" +
                "  `crop_seed_type_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_seed_type_title` varchar(255) NOT NULL ,\n" +
                "  `crop_seed_type_description` varchar(255) NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) DEFAULT NULL,\n" +
                "  `created_by` int(11) DEFAULT NULL,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Seed Varities
        String tableCropSeedVaraities = "  CREATE TABLE `crop_seed_varieties` (\n" +

                "  `crop_seed_variety_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `crop_id` int(11)  NOT NULL ,\n" +
                "  `crop_seed_type_id` int(11)  NOT NULL DEFAULT '2',\n" +
                "  `seed_variety_year` varchar(255)  NOT NULL ,\n" +
                "  `seed_variety_name` varchar(255)  NOT NULL ,\n" +
                "  `seed_rate` varchar(50)  NOT NULL ,\n" +
                "  `seed_variety_name_urdu` varchar(50)  NOT NULL ,\n" +
                "  `seed_rate_urdu` varchar(50)  NOT NULL ,\n" +
                "  `seed_variety_synonym` varchar(255)  NOT NULL ,\n" +
                "  `seed_variety_pedigree` varchar(255)  NOT NULL ,\n" +
                "  `seed_variety_note` varchar(255)  NOT NULL ,\n" +
                "  `seed_variety_other_detail` text  NOT NULL ,\n" +
                "  `crop_seed_variety_image` varchar(255)  NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // *****************************************************************  CREATE Crop Water Methods
        String tableCropWaterMethods = "CREATE TABLE `crop_water_methods` (\n" +
                "  `crop_water_method_id` int(11) PRIMARY KEY NOT NULL,\n" +
                "  `crop_water_method_title` varchar(255) NOT NULL ,\n" +
                "  `crop_water_method_detail` varchar(255) NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11) NOT NULL ,\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";


        // **************************************************************  CREATE Pesticides And Insecticides
        String tablePesticidesAndInsecticides = "CREATE TABLE `pesticides_and_insecticides` (\n" +
                "  `pesticide_and_insecticide_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `name`  varchar(500)   DEFAULT NULL,\n" +
                "  `its_use`  varchar(500)  DEFAULT NULL,\n" +
                "  `name_urdu`  varchar(500)  DEFAULT NULL,\n" +
                "  `its_use_urdu`  varchar(500)  DEFAULT NULL,\n" +
                "  `pest_disease_disorder_id` int(11) NOT NULL,\n" +
                "  `status` int(11)  NOT NULL DEFAULT '1',\n" +
                "  `order` int(11)   DEFAULT NULL,\n" +
                "  `created_by` int(11)   DEFAULT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime  DEFAULT NULL\n" +
                ")";


        // **************************************************************  CREATE Pests Diseases Disorders
        String tablePestsDiseasesDisorders = "CREATE TABLE `pests_diseases_disorders` (\n" +
                "  `pest_disease_disorder_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `pest_disease_disorder_type_id` int(11) NOT NULL,\n" +
                "  `pest_disease_disorder_title` varchar(255)   NOT NULL,\n" +
                "  `pest_disease_disorder_image` varchar(255)   NOT NULL,\n" +
                "  `pest_disease_disorder_detail` text    NOT NULL,\n" +
                "  `pest_disease_disorder_control` text    NOT NULL,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11)  NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ,\n" +
                "  `last_updated` datetime  DEFAULT NULL\n" +
                ")";

        // **************************************************************  CREATE Pests Diseases Disorders Types

        String tablePestsDiseasesDisordersTypes = "CREATE TABLE `pest_disease_disorder_types` (\n" +
                "  `pest_disease_disorder_type_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `category` TEXT  NOT NULL ,\n" +
                "  `pest_disease_disorder_type_title` TEXT  NOT NULL ,\n" +
                "  `pest_disease_disorder_type_detail` TEXT  NOT NULL ,\n" +
                "  `pest_disease_disorder_image` TEXT NOT NULL ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11)  NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";


        // **************************************************************  CREATE Plant Protection Distributor Types

        String tablePlantProtectionDistributorTypes = "CREATE TABLE `plant_protection_distributor_types` (\n" +
                "  `plant_protection_distributor_type_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `plant_protection_distributor_type` TEXT  NOT NULL,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11)  NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime  DEFAULT NULL\n" +
                ")";


        // **************************************************************  CREATE Plant Protection Distributor
        String tablePlantProtectionDistributor = "CREATE TABLE `plant_protection_distributors` (\n" +
                "  `plant_protection_distributor_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `plant_protection_distributor_type_id` int(11) NOT NULL ,\n" +
                "  `registration_number` TEXT  NOT NULL ,\n" +
                "  `dealer_name` TEXT  NOT NULL,\n" +
                "  `address` TEXT  NOT NULL,\n" +
                "   `expiry_date` TEXT  NOT NULL ,\n" +
                "   `remarks` TEXT   ,\n" +
                "   `owner_name` TEXT  ,\n" +
                "   `owner_number` TEXT  ,\n" +
                "   `owner_cnic` TEXT  ,\n" +
                "   `provincial_head` TEXT  ,\n" +
                "   `provincial_head_number` TEXT  ,\n" +
                "   `provincial_head_cnic` TEXT  ,\n" +
                "   `contact_number` TEXT  ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `order` int(11)  NOT NULL ,\n" +
                "  `created_by` int(11)  NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";


        // **************************************************************  CREATE Plant Protection Distributor Products
        String tablePlantProtectionDistributorProducts = "CREATE TABLE `plant_protection_distributor_products` (\n" +
                "  `plant_protection_distributor_product_id` int(11) PRIMARY KEY NOT NULL ,\n" +
                "  `plant_protection_distributor_id` int(11) NOT NULL ,\n" +
                "  `registration_number` TEXT  NOT NULL ,\n" +
                "  `brand_name` TEXT  NOT NULL ,\n" +
                "  `generic_name` TEXT  NOT NULL ,\n" +
                "   `expiry_date` TEXT  NOT NULL ,\n" +
                "   `remarks` TEXT  ,\n" +
                "  `status` int(11) NOT NULL DEFAULT '1',\n" +
                "  `created_by` int(11) NOT NULL ,\n" +
                "  `created_date` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n" +
                "  `last_updated` datetime DEFAULT NULL\n" +
                ")";

        // The table names inside the literal statements must match the TABLE_ constants. No
        // statement declares a foreign key, so the order of creation does not matter. Each id is
        // declared int(11) PRIMARY KEY rather than INTEGER PRIMARY KEY, so it is an ordinary
        // unique column beside the hidden rowid, and inserting a row whose id already exists fails
        // on the uniqueness rule.
        db.execSQL(tableAgricultureCategories);
        db.execSQL(tableAgriculture_types);
        db.execSQL(tableCrops);
        db.execSQL(tableCropClimates);
        db.execSQL(tableCropDistricts);
        db.execSQL(crop_district_calendar);
        db.execSQL(crop_durations);
        db.execSQL(tableCropsEconomics);
        db.execSQL(tableCropGrowingSeason);
        db.execSQL(tableCropManagement);
        db.execSQL(tableCropManagementPoint);
        db.execSQL(tableCropManagementType);
        db.execSQL(tableCropManagementSubTypes);
        db.execSQL(tableCropPestDiseaseDisorder);
        db.execSQL(tablePestsDiseasesDisorders);
        db.execSQL(tablePesticidesAndInsecticides);
        db.execSQL(tablePestsDiseasesDisordersTypes);
        db.execSQL(tableCropSeedTypes);
        db.execSQL(tableCropSeedVaraities);
        db.execSQL(tableCropWaterMethods);
        db.execSQL(tablePlantProtectionDistributorTypes);
        db.execSQL(tablePlantProtectionDistributor);
        // The products table and crop_management_sub_types are the two reference tables without an
        // `order` column, which is why their insertData branches put no order value; adding one
        // there would make the insert fail on an unknown column.
        db.execSQL(tablePlantProtectionDistributorProducts);

    }

    /**
     * Called by the helper when the version stored in the file is lower than DATABASE_VERSION.
     * Nothing is migrated: every table, locations included, is discarded and the empty schema is
     * rebuilt, so reference data returns only when insertData is called again for each table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Util.logMessage(TAG, "onUpgrade now");

        // Dropping has to come first because onCreate uses plain CREATE TABLE without IF NOT
        // EXISTS; any table still present would make its statement throw and abort the upgrade.
        dropAllTable(db);
        // Rebuilds exactly the schema of a fresh install, so after an upgrade every reader sees
        // empty tables and returns empty lists or null until data is inserted again.
        onCreate(db);
    }

    /**
     * Deletes every row but keeps the table and its schema. The name is joined into the SQL
     * unquoted, so it has to be a real table name such as one of the constants; a name with no
     * table behind it makes execSQL throw SQLiteException.
     */
    private void emptyTable(SQLiteDatabase db, String table) {
        db.execSQL("DELETE FROM " + table);
    }

    /**
     * Each table created in onCreate has a matching drop here, 24 in all. A table added to
     * onCreate needs a line here as well, or the following onCreate hits a CREATE for a table that
     * still exists. IF EXISTS keeps each drop from failing on a file that lacks some table.
     */
    private void dropAllTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CATEGORIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_TYPES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROPS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_CLIMATE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_DISTRICT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_DISTRICT_CALENDAR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_DURATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_ECONOMICS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_GROWING_SEASON);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_MANAGEMENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_MANAGEMENT_POINT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_MANAGEMENT_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_MANAGEMENT_SUB_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_DISEASE_DISORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_PEST_DISEASE_DISORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_PESTICIDES_INSECTICIDE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_PEST_DISEASE_DISORDER_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_SEED_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_SEED_VARITIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGRI_CROP_WATER_METHOD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANT_PROTECTION_DISTRIBUTOR_TYPES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANT_PROTECTION_DISTRIBUTORS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANT_PROTECTION_DISTRIBUTOR_PRODUCTS);


        Util.logMessage(TAG, "Drop all tables");
    }

    /**
     * Inserts one row without an id, so SQLite assigns it as the rowid alias. The three values
     * land in TEXT columns and are stored in text form. insert reports a failed row by returning
     * -1, which is discarded here; the database is closed right after the single insert.
     */
    public void addLocation(LatLng latlng) {
        SQLiteDatabase db = this.getWritableDatabase();      // Open database with write permission
        ContentValues values = new ContentValues();
        values.put(KEY_LONGITUDE, latlng.longitude);
        values.put(KEY_LATITUDE, latlng.latitude);
        values.put(KEY_CREATED, latlng.created);
        db.insert(TABLE_LOCATIONS, null, values);
        db.close();   // Close Database
    }

    /**
     * No ORDER BY is given, so the list follows whatever order SQLite returns. Columns are taken
     * by position 0 to 3, matching the CREATE order id, latitude, longitude, created. A stored
     * coordinate that is not a number makes Double.parseDouble throw NumberFormatException, and a
     * null one a NullPointerException. An empty table yields an empty list.
     */
    public List<LatLng> getAllLocations() {
        List<LatLng> locations = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_LOCATIONS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so the do-while body, which assumes a
        // current row, runs only when at least one row exists; the same guard appears before every
        // loop in this class.
        if (cursor.moveToFirst()) {
            do {
                LatLng latLng = new LatLng(
                        cursor.getInt(0),
                        Double.parseDouble(cursor.getString(1)),
                        Double.parseDouble(cursor.getString(2)),
                        (cursor.getString(3)));

                // Adding location to list
                locations.add(latLng);
            } while (cursor.moveToNext());
        }

        return locations;
    }

    /**
     * Picks the row with the highest id: with rows 1, 2 and 3 stored, it returns row 3. Since
     * addLocation lets SQLite assign ids as one more than the current maximum, that row is the one
     * added last. Returns null when the table is empty, because location keeps its initial null if
     * moveToFirst fails.
     */
    public LatLng getLastLocations() {
        LatLng location = null;
        // LIMIT 1 with the DESC sort means at most one row is read, so the cursor check below
        // needs no loop.
        String selectQuery = "SELECT  * FROM " + TABLE_LOCATIONS + " ORDER BY " + KEY_ID + " DESC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            location = new LatLng(cursor.getInt(0), Double.parseDouble(cursor.getString(1)),
                    Double.parseDouble(cursor.getString(2)), (cursor.getString(3)));
        }

        cursor.close();
        return location;
    }

    /**
     * Removes all location rows but keeps the table, unlike dropAllTable. The table has no
     * AUTOINCREMENT, so once it is empty the next addLocation receives id 1 again.
     */
    public void clear() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LOCATIONS, null, null);     // Deleting all locations
        db.close();     // Close DB
    }

    /**
     * Rewrites the row whose id equals latlng.id; the id is bound through the selection argument
     * rather than pasted into the SQL. The id is also put into the values, which writes back the
     * same number. Returns the count of changed rows: 1 for an existing id, 0 when no row has it,
     * and in that case nothing is inserted.
     */
    public int updateLocation(LatLng latlng) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, latlng.id);
        values.put(KEY_LONGITUDE, latlng.longitude);
        values.put(KEY_LATITUDE, latlng.latitude);
        values.put(KEY_CREATED, latlng.created);            // Update row and return no. of affected rows
        return db.update(TABLE_LOCATIONS, values, KEY_ID + " = ?", new String[]{String.valueOf(latlng.id)});
    }


    // ********************************************* INSERT DATA ******************************************************
    public void insertData(JSONObject jsonResult, String table) throws JSONException {

        // Replaces the whole content of one table: it is emptied, then the JSON array stored under
        // the key equal to the table name is copied row by row. Only the branch whose constant
        // equals table runs; for a name that matches none of them the table is only emptied. No
        // transaction wraps the work, so the delete and each insert commit separately.
        SQLiteDatabase database = this.getWritableDatabase();
        // Emptying happens before the JSON is read, so if getJSONArray or any getInt or getString
        // below throws JSONException, the table keeps only the rows inserted before that point and
        // the method leaves before close is reached.
        emptyTable(database, table);

        // Example: for a jsonResult of {"agriculture_categories":[{…id 1…},{…id 2…}]} the loop
        // runs twice and logs the rowid each insert returns, 1 then 2, since the table was just
        // emptied. A second object repeating id 1 breaks the primary key; insert then returns -1,
        // which is logged and the loop continues with the next object.
        if (table.equals(TABLE_AGRI_CATEGORIES)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("agriculture_category_id", jObj.getInt("agriculture_category_id"));
                values.put("agriculture_category_title", jObj.getString("agriculture_category_title"));
                values.put("agriculture_category_detail", jObj.getString("agriculture_category_detail"));
                values.put("agriculture_category_image", jObj.getString("agriculture_category_image"));
                values.put("status", jObj.getInt("status"));
                // The key carries double quotes because order is an SQL keyword. insert builds its
                // column list from these keys as written, so a bare order would be a syntax error,
                // while "order" names the `order` column declared with backticks in onCreate.
                // Every branch that fills an order column uses the same quoted key.
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                // getString throws JSONException when the key is absent, and for a JSON null value
                // it returns the text "null", so a null last_updated is stored as that four-letter
                // string rather than as SQL NULL.
                values.put("last_updated", jObj.getString("last_updated"));

                // insert returns the new rowid, or -1 when the row is rejected, for example by a
                // duplicate id or a NOT NULL column receiving nothing; the value is only passed to
                // Util.logMessage, so rejected rows do not stop the loop.
                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CATEGORIES + " : " + response);
            }

        }

        // Same pattern for agriculture types. getCropTypes later reads these rows by column
        // position, so the CREATE order, not the order of the put calls, decides what it sees.
        if (table.equals(TABLE_AGRI_TYPES)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("agriculture_type_id", jObj.getInt("agriculture_type_id"));
                values.put("agriculture_category_id", jObj.getInt("agriculture_category_id"));
                values.put("agriculture_type", jObj.getString("agriculture_type"));
                values.put("agriculture_type_image", jObj.getString("agriculture_type_image"));
                // thumb allows NULL in the schema, but getString never returns a Java null, so
                // this column always receives text here, "null" when the JSON value is null.
                values.put("thumb", jObj.getString("thumb"));
                values.put("agriculture_type_detail", jObj.getString("agriculture_type_detail"));

                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_TYPES + " : " + response);
            }

        }


        // Crop rows carry the seven ids that getCropDetail joins on: category, type, climate,
        // water method, duration, economic and growing season. A crop whose id finds no row in any
        // one of those tables drops out of that inner join, so all of those tables have to be
        // loaded for the detail to appear.
        if (table.equals(TABLE_AGRI_CROPS)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_id", jObj.getInt("crop_id"));
                values.put("crop_name", jObj.getString("crop_name"));
                values.put("crop_detail", jObj.getString("crop_detail"));
                values.put("crop_image", jObj.getString("crop_image"));
                values.put("thumb", jObj.getString("thumb"));
                values.put("is_major_or_minor", jObj.getString("is_major_or_minor"));
                values.put("is_temporary_or_permanent", jObj.getString("is_temporary_or_permanent"));
                values.put("agriculture_category_id", jObj.getInt("agriculture_category_id"));
                values.put("agriculture_type_id", jObj.getInt("agriculture_type_id"));
                values.put("agriculture_sub_type_id", jObj.getInt("agriculture_sub_type_id"));
                values.put("crop_climate_id", jObj.getInt("crop_climate_id"));
                values.put("crop_water_method_id", jObj.getInt("crop_water_method_id"));
                values.put("crop_duration_id", jObj.getInt("crop_duration_id"));
                values.put("crop_economic_id", jObj.getInt("crop_economic_id"));
                values.put("crop_growing_season_id", jObj.getInt("crop_growing_season_id"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("status", jObj.getInt("status"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROPS + " : " + response);
            }

        }


        // Climate lookup rows; getCropDetail takes only crop_climate_title from this table,
        // through crops.crop_climate_id.
        if (table.equals(TABLE_AGRI_CROP_CLIMATE)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_climate_id", jObj.getInt("crop_climate_id"));
                values.put("crop_climate_title", jObj.getString("crop_climate_title"));
                values.put("crop_climate_detail", jObj.getString("crop_climate_detail"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_CLIMATE + " : " + response);
            }

        }

        // One row per crop and district pair. getInt coerces a numeric string such as "12" to 12,
        // but a non-numeric value throws JSONException and ends the whole load.
        if (table.equals(TABLE_AGRI_CROP_DISTRICT)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_district_id", jObj.getInt("crop_district_id"));
                values.put("crop_id", jObj.getInt("crop_id"));
                values.put("district_id", jObj.getInt("district_id"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_DISTRICT + " : " + response);
            }

        }

        // The six sowing and harvesting fields are copied as plain strings, unparsed, so their
        // format is whatever the JSON carries.
        if (table.equals(TABLE_AGRI_CROP_DISTRICT_CALENDAR)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_district_calendar_id", jObj.getInt("crop_district_calendar_id"));
                values.put("district_id", jObj.getInt("district_id"));
                values.put("crop_id", jObj.getInt("crop_id"));
                values.put("early_sowing", jObj.getString("early_sowing"));
                values.put("early_harvesting", jObj.getString("early_harvesting"));
                values.put("seasonal_sowing", jObj.getString("seasonal_sowing"));
                values.put("seasonal_harvesting", jObj.getString("seasonal_harvesting"));
                values.put("late_sowing", jObj.getString("late_sowing"));
                values.put("late_harvesting", jObj.getString("late_harvesting"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));
                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_DISTRICT_CALENDAR + " : " + response);
            }

        }


        // Duration lookup rows; getCropDetail takes the crop_duration text through
        // crops.crop_duration_id.
        if (table.equals(TABLE_AGRI_CROP_DURATION)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_duration_id", jObj.getInt("crop_duration_id"));
                values.put("crop_duration", jObj.getString("crop_duration"));
                values.put("crop_duration_detail", jObj.getString("crop_duration_detail"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_DURATION + " : " + response);
            }

        }

        // Economics lookup rows; getCropDetail takes crop_economic_title through
        // crops.crop_economic_id.
        if (table.equals(TABLE_AGRI_CROP_ECONOMICS)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_economic_id", jObj.getInt("crop_economic_id"));
                values.put("crop_economic_title", jObj.getString("crop_economic_title"));
                values.put("crop_economic_detail", jObj.getString("crop_economic_detail"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_ECONOMICS + " : " + response);
            }

        }

        // Growing season lookup rows; getCropDetail takes the crop_growing_season text through
        // crops.crop_growing_season_id.
        if (table.equals(TABLE_AGRI_CROP_GROWING_SEASON)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_growing_season_id", jObj.getInt("crop_growing_season_id"));
                values.put("crop_growing_season", jObj.getString("crop_growing_season"));
                values.put("crop_growing_season_detail", jObj.getString("crop_growing_season_detail"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_GROWING_SEASON + " : " + response);
            }

        }

        // Management rows are grouped per type and crop by getCropManagement.
        // crop_management_type_id must match a row in crop_management_types for the management to
        // be listed at all, since that method joins the two tables.
        if (table.equals(TABLE_AGRI_CROP_MANAGEMENT)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_management_id", jObj.getInt("crop_management_id"));
                values.put("crop_management_type_id", jObj.getInt("crop_management_type_id"));
                values.put("crop_management_sub_type_id", jObj.getInt("crop_management_sub_type_id"));
                values.put("crop_id", jObj.getInt("crop_id"));
                values.put("crop_management_title", jObj.getString("crop_management_title"));
                values.put("crop_management_image", jObj.getString("crop_management_image"));
                values.put("crop_management_detail", jObj.getString("crop_management_detail"));
                // Language and option have schema defaults, but both keys are always put here, so
                // those defaults never apply to rows copied by this branch; a key missing from the
                // JSON throws instead.
                values.put("crop_management_language", jObj.getString("crop_management_language"));
                values.put("crop_management_option", jObj.getString("crop_management_option"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_MANAGEMENT + " : " + response);
            }

        }

        // Each point stores its crop, type and management ids, which getCropManagement compares
        // all three against to attach points to one management entry.
        if (table.equals(TABLE_AGRI_CROP_MANAGEMENT_POINT)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_management_point_id", jObj.getInt("crop_management_point_id"));
                values.put("crop_management_type_id", jObj.getInt("crop_management_type_id"));
                values.put("crop_management_id", jObj.getInt("crop_management_id"));
                values.put("crop_id", jObj.getInt("crop_id"));
                values.put("point", jObj.getString("point"));
                values.put("detail", jObj.getString("detail"));
                values.put("point_urdu", jObj.getString("point_urdu"));
                values.put("detail_urdu", jObj.getString("detail_urdu"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));
                long response = database.insert(table, null, values);

                Util.logMessage(TAG, TABLE_AGRI_CROP_MANAGEMENT_POINT + " : " + response);

            }

        }


        // Management types carry two extra flag columns beside status; they are copied as integers
        // and none of the readers in this class filter on them.
        if (table.equals(TABLE_AGRI_CROP_MANAGEMENT_TYPE)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_management_type_id", jObj.getInt("crop_management_type_id"));
                values.put("crop_management_type_title", jObj.getString("crop_management_type_title"));
                values.put("crop_management_type_image", jObj.getString("crop_management_type_image"));
                values.put("crop_management_type_detail", jObj.getString("crop_management_type_detail"));
                values.put("status", jObj.getInt("status"));
                values.put("in_form_status", jObj.getInt("in_form_status"));
                values.put("not_in_form_status", jObj.getInt("not_in_form_status"));

                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_MANAGEMENT_TYPE + " : " + response);
            }
        }


        // Only three fields: the sub type table has no status, order or date columns, so nothing
        // else is copied for it.
        if (table.equals(TABLE_AGRI_CROP_MANAGEMENT_SUB_TYPE)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_management_sub_type_id", jObj.getInt("crop_management_sub_type_id"));
                values.put("crop_management_type_id", jObj.getInt("crop_management_type_id"));
                values.put("crop_management_sub_type_title", jObj.getString("crop_management_sub_type_title"));

                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_MANAGEMENT_SUB_TYPE + " : " + response);
            }
        }

        // Link rows between crops and pests, diseases or disorders; getDisorderAndCure joins
        // through them by crop_id, so a disorder without a link row for a crop is not listed for
        // it.
        if (table.equals(TABLE_AGRI_CROP_DISEASE_DISORDER)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_pest_disease_disorder_id", jObj.getInt("crop_pest_disease_disorder_id"));
                values.put("crop_id", jObj.getInt("crop_id"));
                values.put("pest_disease_disorder_id", jObj.getInt("pest_disease_disorder_id"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_DISEASE_DISORDER + " : " + response);
            }

        }

        // Seed type rows are copied like the other lookups, except for created_by below.
        if (table.equals(TABLE_AGRI_CROP_SEED_TYPE)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_seed_type_id", jObj.getInt("crop_seed_type_id"));
                values.put("crop_seed_type_title", jObj.getString("crop_seed_type_title"));
                values.put("crop_seed_type_description", jObj.getString("crop_seed_type_description"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                // created_by is not read from the JSON; every seed type row gets 0 here, so the
                // JSON may omit that key for this table.
                values.put("created_by", 0);
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_SEED_TYPE + " : " + response);
            }

        }

        // Every one of these columns is NOT NULL in the schema and every key is read with getInt
        // or getString, so an object lacking any of them throws JSONException and stops the load.
        if (table.equals(TABLE_AGRI_CROP_SEED_VARITIES)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_seed_variety_id", jObj.getInt("crop_seed_variety_id"));
                values.put("crop_id", jObj.getInt("crop_id"));
                values.put("crop_seed_type_id", jObj.getInt("crop_seed_type_id"));
                values.put("seed_variety_year", jObj.getString("seed_variety_year"));
                values.put("seed_variety_name", jObj.getString("seed_variety_name"));
                values.put("seed_rate", jObj.getString("seed_rate"));
                values.put("seed_variety_name_urdu", jObj.getString("seed_variety_name_urdu"));
                values.put("seed_rate_urdu", jObj.getString("seed_rate_urdu"));
                values.put("seed_variety_synonym", jObj.getString("seed_variety_synonym"));
                values.put("seed_variety_pedigree", jObj.getString("seed_variety_pedigree"));
                values.put("seed_variety_note", jObj.getString("seed_variety_note"));
                values.put("seed_variety_other_detail", jObj.getString("seed_variety_other_detail"));
                values.put("crop_seed_variety_image", jObj.getString("crop_seed_variety_image"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_SEED_VARITIES + " : " + response);
            }

        }

        // Water method lookup rows; getCropDetail takes crop_water_method_title from here, and
        // isWaterSowingMethodTableEmpty counts this table.
        if (table.equals(TABLE_AGRI_CROP_WATER_METHOD)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("crop_water_method_id", jObj.getInt("crop_water_method_id"));
                values.put("crop_water_method_title", jObj.getString("crop_water_method_title"));
                values.put("crop_water_method_detail", jObj.getString("crop_water_method_detail"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_CROP_WATER_METHOD + " : " + response);
            }

        }

        // Pest, disease and disorder rows; getDisorderAndCure joins them to their types by
        // pest_disease_disorder_type_id and to the pesticides table by pest_disease_disorder_id.
        if (table.equals(TABLE_AGRI_PEST_DISEASE_DISORDER)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("pest_disease_disorder_id", jObj.getInt("pest_disease_disorder_id"));
                values.put("pest_disease_disorder_type_id", jObj.getInt("pest_disease_disorder_type_id"));
                values.put("pest_disease_disorder_title", jObj.getString("pest_disease_disorder_title"));
                values.put("pest_disease_disorder_image", jObj.getString("pest_disease_disorder_image"));
                values.put("pest_disease_disorder_detail", jObj.getString("pest_disease_disorder_detail"));
                values.put("pest_disease_disorder_control", jObj.getString("pest_disease_disorder_control"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_PEST_DISEASE_DISORDER + " : " + response);
            }

        }

        // Pesticide rows are tied to a disorder by pest_disease_disorder_id; getDisorderAndCure
        // reads name and its_use from them as the cures of each disorder.
        if (table.equals(TABLE_AGRI_PESTICIDES_INSECTICIDE)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("pesticide_and_insecticide_id", jObj.getInt("pesticide_and_insecticide_id"));
                values.put("name", jObj.getString("name"));
                values.put("its_use", jObj.getString("its_use"));
                values.put("name_urdu", jObj.getString("name_urdu"));
                values.put("its_use_urdu", jObj.getString("its_use_urdu"));
                values.put("pest_disease_disorder_id", jObj.getInt("pest_disease_disorder_id"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                // The string "0" goes into an int(11) column, whose INTEGER affinity converts it
                // to the integer 0, so the stored value matches the 0 used for seed types.
                values.put("created_by", "0");
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_PESTICIDES_INSECTICIDE + " : " + response);
            }

        }


        // Disorder type rows supply the category and type title that getDisorderAndCure sorts by.
        if (table.equals(TABLE_AGRI_PEST_DISEASE_DISORDER_TYPE)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("pest_disease_disorder_type_id", jObj.getInt("pest_disease_disorder_type_id"));
                values.put("category", jObj.getString("category"));
                values.put("pest_disease_disorder_type_title", jObj.getString("pest_disease_disorder_type_title"));
                values.put("pest_disease_disorder_type_detail", jObj.getString("pest_disease_disorder_type_detail"));
                values.put("pest_disease_disorder_image", jObj.getString("pest_disease_disorder_image"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_AGRI_PEST_DISEASE_DISORDER_TYPE + " : " + response);
            }

        }


        // Distributor type rows; getPesticides and getFertilizers select distributors by a fixed
        // type id, 1 and 2 respectively.
        if (table.equals(TABLE_PLANT_PROTECTION_DISTRIBUTOR_TYPES)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("plant_protection_distributor_type_id", jObj.getInt("plant_protection_distributor_type_id"));
                values.put("plant_protection_distributor_type", jObj.getString("plant_protection_distributor_type"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_PLANT_PROTECTION_DISTRIBUTOR_TYPES + " : " + response);
            }

        }

        // The order of these put calls is irrelevant to the readers: getPesticides and
        // getFertilizers take distributor columns by position, which follows the CREATE order, 0
        // id, 2 registration_number through 6 remarks.
        if (table.equals(TABLE_PLANT_PROTECTION_DISTRIBUTORS)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("plant_protection_distributor_id", jObj.getInt("plant_protection_distributor_id"));
                values.put("plant_protection_distributor_type_id", jObj.getInt("plant_protection_distributor_type_id"));
                values.put("registration_number", jObj.getString("registration_number"));
                values.put("dealer_name", jObj.getString("dealer_name"));
                values.put("address", jObj.getString("address"));
                values.put("expiry_date", jObj.getString("expiry_date"));
                values.put("remarks", jObj.getString("remarks"));
                values.put("owner_name", jObj.getString("owner_name"));
                values.put("owner_number", jObj.getString("owner_number"));
                values.put("owner_cnic", jObj.getString("owner_cnic"));
                values.put("provincial_head", jObj.getString("provincial_head"));
                values.put("provincial_head_number", jObj.getString("provincial_head_number"));
                values.put("provincial_head_cnic", jObj.getString("provincial_head_cnic"));
                values.put("contact_number", jObj.getString("contact_number"));
                values.put("status", jObj.getInt("status"));
                values.put("\"order\"", jObj.getInt("order"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_PLANT_PROTECTION_DISTRIBUTORS + " : " + response);
            }

        }

        // Product rows point to their distributor by plant_protection_distributor_id, the key the
        // two distributor readers use for their nested query.
        if (table.equals(TABLE_PLANT_PROTECTION_DISTRIBUTOR_PRODUCTS)) {
            JSONArray jarray = jsonResult.getJSONArray(table);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObj = jarray.getJSONObject(i);
                ContentValues values = new ContentValues();

                values.put("plant_protection_distributor_product_id", jObj.getInt("plant_protection_distributor_product_id"));
                values.put("plant_protection_distributor_id", jObj.getInt("plant_protection_distributor_id"));
                values.put("registration_number", jObj.getString("registration_number"));
                values.put("brand_name", jObj.getString("brand_name"));
                values.put("generic_name", jObj.getString("generic_name"));
                values.put("expiry_date", jObj.getString("expiry_date"));
                values.put("remarks", jObj.getString("remarks"));


                // No order value is put because this table has no `order` column.
                values.put("status", jObj.getInt("status"));
                values.put("created_by", jObj.getInt("created_by"));
                values.put("created_date", jObj.getString("created_date"));
                values.put("last_updated", jObj.getString("last_updated"));


                long response = database.insert(table, null, values);
                Util.logMessage(TAG, TABLE_PLANT_PROTECTION_DISTRIBUTOR_PRODUCTS + " : " + response);
            }

        }


        // Reached only when every insert attempt finished without a JSONException; rejected rows,
        // logged as -1, still arrive here.
        database.close();
    }

    // ************************************************** ANDROID DATABASE FUNCTIONS ***************************************


    public List<AgricultureTypes> getCropTypes() {
        // Returns only rows with status 1 and agriculture_category_id 3. Columns are taken by
        // position following the CREATE order: 0 is agriculture_type_id, 2 agriculture_type, 3
        // agriculture_type_image. An empty table yields an empty list, never null.
        List<AgricultureTypes> cropTyepsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_AGRI_TYPES + " WHERE status = 1 AND agriculture_category_id = " + 3;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AgricultureTypes types = new AgricultureTypes(cursor.getInt(0), cursor.getString(2), cursor.getString(3));
                cropTyepsList.add(types);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return cropTyepsList;
    }


    /**
     * Lists every crop whose agriculture_type_id equals id, with no status filter, so inactive
     * crops are included. The int is concatenated into the SQL text. Positions 0, 1 and 3 are
     * crop_id, crop_name and crop_image in the CREATE order.
     */
    public List<Crop> getCrops(int id) {
        List<Crop> crops = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_AGRI_CROPS + " WHERE agriculture_type_id = " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                Crop crop = new Crop(cursor.getInt(0), cursor.getString(1), cursor.getString(3));
                crops.add(crop);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return crops;
    }

    /**
     * Same as getCrops(int) but over all crops; it also passes position 8, which is
     * agriculture_type_id in the CREATE order, as the second constructor argument, so each crop
     * carries its type.
     */
    public List<Crop> getCrops() {
        List<Crop> crops = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_AGRI_CROPS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                Crop crop = new Crop(cursor.getInt(0),cursor.getInt(8), cursor.getString(1), cursor.getString(3));
                crops.add(crop);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return crops;
    }


    /**
     * Returns one fully described crop, or null when the crop is missing, has a status other than
     * 1, or any of its seven referenced lookup rows is absent, because every join is INNER.
     * crop_id and each joined id are primary keys, so at most one row matches and the loop body
     * runs at most once.
     */
    public Crop getCropDetail(int cropId) {
        // The pieces are concatenated without spaces between them, which parses only because each
        // one ends with a backtick, a bracket or a leading space; an edit that ends a piece with a
        // bare word must add a space.
        String selectQuery = "" +
                "SELECT `crops`.*," +
                "`agriculture_categories`.`agriculture_category_title`," +
                "`agriculture_types`.`agriculture_type`," +
                "`crop_climates`.`crop_climate_title`," +
                "`crop_water_methods`.`crop_water_method_title`," +
                "`crop_durations`.`crop_duration`," +
                "`crop_economics`.`crop_economic_title`," +
                "`crop_growing_seasons`.`crop_growing_season`" +
                "FROM (`crops`)" +
                "INNER JOIN `agriculture_categories`" +
                "ON `agriculture_categories`.`agriculture_category_id` = `crops`.`agriculture_category_id`" +
                "INNER JOIN `agriculture_types`" +
                "ON `agriculture_types`.`agriculture_type_id` = `crops`.`agriculture_type_id`" +
                "INNER JOIN `crop_climates`" +
                "ON `crop_climates`.`crop_climate_id` = `crops`.`crop_climate_id`" +
                "INNER JOIN `crop_water_methods`" +
                "ON `crop_water_methods`.`crop_water_method_id` = `crops`.`crop_water_method_id`" +
                "INNER JOIN `crop_durations`" +
                "ON `crop_durations`.`crop_duration_id` = `crops`.`crop_duration_id`" +
                "INNER JOIN `crop_economics`" +
                "ON `crop_economics`.`crop_economic_id` = `crops`.`crop_economic_id`" +
                "INNER JOIN `crop_growing_seasons`" +
                "ON `crop_growing_seasons`.`crop_growing_season_id` = `crops`.`crop_growing_season_id`" +
                "WHERE `crops`.`status` = 1" +
                " AND `crops`.`crop_id` = " +
                cropId;


        Crop crop = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d(TAG, "count " + cursor.getCount());
        // The loop would keep the last row if several came back, but the primary keys described
        // above limit the result to one.
        if (cursor.moveToFirst()) {
            do {
                Log.d(TAG, "name = " + cursor.getString(cursor.getColumnIndex("crop_name")));
                // Columns are located by name here, unlike the positional readers, so reordering
                // crops columns does not affect this method. getColumnIndex returns -1 for a name
                // not in the result, and reading index -1 throws. The ninth argument is always an
                // empty string.
                crop = new Crop(cursor.getInt(cursor.getColumnIndex("crop_id")),
                        cursor.getString(cursor.getColumnIndex("crop_name")),
                        cursor.getString(cursor.getColumnIndex("crop_detail")),
                        cursor.getString(cursor.getColumnIndex("crop_image")),
                        cursor.getString(cursor.getColumnIndex("is_major_or_minor")),
                        cursor.getString(cursor.getColumnIndex("is_temporary_or_permanent")),
                        cursor.getString(cursor.getColumnIndex("agriculture_category_title")),
                        cursor.getString(cursor.getColumnIndex("agriculture_type")),
                        "",
                        cursor.getString(cursor.getColumnIndex("crop_climate_title")),
                        cursor.getString(cursor.getColumnIndex("crop_water_method_title")),
                        cursor.getString(cursor.getColumnIndex("crop_duration")),
                        cursor.getString(cursor.getColumnIndex("crop_economic_title")),
                        cursor.getString(cursor.getColumnIndex("crop_growing_season")));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return crop;
    }


    /**
     * Selects only name and seed rate for the given crop; the other SeedVariety arguments are
     * fixed as 0 and empty strings. Text sorts with SQLite's default BINARY collation, so "Zebra"
     * comes before "apple". A crop with no varieties yields an empty list.
     */
    public List<SeedVariety> getSeedVarities(int cropId) {

        List<SeedVariety> seedVaritiesList = new ArrayList<>();
        String selectQuery = "" +
                "SELECT `crop_seed_varieties`.`seed_variety_name`," +
                "`crop_seed_varieties`.`seed_rate`" +
                "FROM `crop_seed_varieties`" +
                "WHERE `crop_seed_varieties`.`crop_id` = " + cropId +
                " ORDER BY `crop_seed_varieties`.`seed_variety_name` ASC;";


        SeedVariety varity;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d(TAG, "count " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {

                varity = new SeedVariety(0, "",
                        cursor.getString(cursor.getColumnIndex("seed_variety_name")),
                        "",
                        cursor.getString(cursor.getColumnIndex("seed_rate")));

                seedVaritiesList.add(varity);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return seedVaritiesList;
    }


    /**
     * Returns every pest, disease or disorder linked to the crop, each with its cures, ordered by
     * category and then by type title. A disorder linked to the crop by two link rows appears
     * twice. An empty link table yields an empty list.
     */
    public List<PestsDiseasesDisorders> getDisorderAndCure(int cropId) {
        List<PestsDiseasesDisorders> disordersList = new ArrayList<>();

        // The three tables are joined by comma and WHERE conditions, which behaves like inner
        // joins: a disorder without a type row, or without a link row for this crop, is left out.
        String selectQuery = "" +
                "SELECT `pest_disease_disorder_types`.`category`," +
                "`pest_disease_disorder_types`.`pest_disease_disorder_type_title`," +
                "`pests_diseases_disorders`.`pest_disease_disorder_title`," +
                "`pest_disease_disorder_types`.`pest_disease_disorder_image`," +
                "`pest_disease_disorder_types`.`pest_disease_disorder_type_detail`," +
                "`pests_diseases_disorders`.*," +
                "`crop_pest_disease_disorder`.*" +
                "FROM `pest_disease_disorder_types`," +
                "`pests_diseases_disorders`," +
                "`crop_pest_disease_disorder`" +
                "WHERE `pest_disease_disorder_types`.`pest_disease_disorder_type_id` = `pests_diseases_disorders`.`pest_disease_disorder_type_id`" +
                "AND `pests_diseases_disorders`.`pest_disease_disorder_id` = `crop_pest_disease_disorder`.`pest_disease_disorder_id`" +
                "AND `crop_pest_disease_disorder`.`crop_id` = " + cropId +
                " ORDER BY `pest_disease_disorder_types`.`category`,`pest_disease_disorder_types`.`pest_disease_disorder_type_title` ASC ;";

        PestsDiseasesDisorders disorders;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d(TAG, "disorder count " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                // A fresh cures list per disorder row, so each disorder object owns its own list.
                List<PestsDiseasesDisorders.Cures> curesList = new ArrayList<>();

                // One extra query runs for every disorder row, reading cures sorted by name.
                // pest_disease_disorder_id appears twice in the outer result, from the disorders
                // table and from the link table, but the join makes both equal, so whichever index
                // getColumnIndex returns gives the same id.
                String sql = "" +
                        "SELECT `pesticides_and_insecticides`.`name`," +
                        "`pesticides_and_insecticides`.`its_use`," +
                        "`pesticides_and_insecticides`.`pest_disease_disorder_id`" +
                        "FROM `pesticides_and_insecticides`" +
                        "WHERE `pesticides_and_insecticides`.`pest_disease_disorder_id` = " + cursor.getString(cursor.getColumnIndex("pest_disease_disorder_id")) +
                        " ORDER BY `pesticides_and_insecticides`.`name`;";

                Cursor cursorCure = db.rawQuery(sql, null);
                Log.d(TAG, "Cures count = " + cursorCure.getCount() + "   " + cursor.getString(cursor.getColumnIndex("pest_disease_disorder_id")));
                if (cursorCure.moveToFirst()) {
                    do {

                        PestsDiseasesDisorders.Cures cure = new PestsDiseasesDisorders.Cures(
                                cursorCure.getString(cursorCure.getColumnIndex("name")),
                                cursorCure.getString(cursorCure.getColumnIndex("its_use")));
                        curesList.add(cure);
                    } while (cursorCure.moveToNext());
                }
                cursorCure.close();


                // Both image arguments request the column name pest_disease_disorder_image, so
                // getColumnIndex returns the same index for each and the two receive the same
                // value; the type title and type detail come from the types table.
                disorders = new PestsDiseasesDisorders(
                        cursor.getString(cursor.getColumnIndex("pest_disease_disorder_title")),
                        cursor.getString(cursor.getColumnIndex("pest_disease_disorder_image")),
                        cursor.getString(cursor.getColumnIndex("pest_disease_disorder_detail")),
                        cursor.getString(cursor.getColumnIndex("pest_disease_disorder_control")),
                        cursor.getString(cursor.getColumnIndex("pest_disease_disorder_type_title")),
                        cursor.getString(cursor.getColumnIndex("pest_disease_disorder_image")),
                        cursor.getString(cursor.getColumnIndex("pest_disease_disorder_type_detail")),
                        curesList);

                disordersList.add(disorders);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return disordersList;
    }


    /**
     * Builds three levels for one crop: management types, the managements of each type, and the
     * points of each management. A management type appears only when at least one management for
     * this crop references it, because it comes from an inner join with crop_managements.
     */
    public List<CropManagementTypes> getCropManagement(int cropId) {

        List<CropManagementTypes> managementList = new ArrayList<>();

        // GROUP BY type title collapses the joined rows to one per title, so a type with several
        // managements is listed once. Example: crop 5 with managements A and B of type 1 and C of
        // type 2 gives two outer rows, types 1 and 2.
        String selectQuery = "SELECT   `crop_management_types`.* " +
                "FROM `crop_managements`   INNER JOIN `crop_management_types` " +
                "         ON (`crop_managements`.`crop_management_type_id` = `crop_management_types`.`crop_management_type_id`) " +
                "WHERE `crop_managements`.`crop_id` = " + cropId + " " +
                "GROUP BY `crop_management_types`.`crop_management_type_title` " +
                "ORDER BY `crop_managements`.`crop_management_title` DESC;";

        CropManagementTypes management;


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d(TAG, "count " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {

                // Second level, one query per type row: managements of this crop and type sorted
                // by title ascending, so for type 1 above the list is A then B.
                String sql = "SELECT  `crop_managements`.*  " +
                        "FROM `crop_managements`  " +
                        "WHERE `crop_managements`.`crop_id` = " + cropId + "  " +
                        "   AND `crop_managements`.`crop_management_type_id` = " + cursor.getInt(cursor.getColumnIndex("crop_management_type_id")) + "  " +
                        "ORDER BY `crop_managements`.`crop_management_title` ASC;";

                Cursor crop_managementsCursor = db.rawQuery(sql, null);
                List<CropManagementTypes.crop_managements> managementsList = new ArrayList<>();

                if (crop_managementsCursor.moveToFirst()) {
                    do {
                        Log.d(TAG, "name = " + crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("crop_management_title")));
                        Log.d(TAG, "Type Image = " + cursor.getString(cursor.getColumnIndex("crop_management_type_title")));

                        // Points are filtered by crop, type and management.
                        String sql_child = "SELECT  `crop_management_points`.`point`," +
                                "`crop_management_points`.`detail` " +
                                "FROM `crop_management_points`   " +
                                "WHERE crop_id = " + cropId + " " +
                                "AND crop_management_type_id = " + cursor.getInt(cursor.getColumnIndex("crop_management_type_id")) + " " +
                                "AND crop_management_id = " + crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("crop_management_id")) + " " +
                                "ORDER BY `crop_management_points`.`point` ASC";

                        // Third level, one query per management row, taking point and detail.
                        // Points sort as text, so "10" comes before "2".
                        Cursor cursorChild = db.rawQuery(sql_child, null);
                        Log.d(TAG, "point = " + cursor.getInt(cursor.getColumnIndex("crop_management_type_id")) + "\t" + crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("crop_management_id")));

                        List<CropManagementTypes.crop_managements_points> cropManagementsPointsList = new ArrayList<>();
                        // The points list stays empty when the query finds nothing, and the
                        // management is still added with that empty list.
                        if (cursorChild.moveToFirst()) {
                            do {
                                CropManagementTypes.crop_managements_points point = new CropManagementTypes.crop_managements_points(
                                        cursorChild.getString(cursorChild.getColumnIndex("point")), cursorChild.getString(cursorChild.getColumnIndex("detail")));
                                cropManagementsPointsList.add(point);
                            } while (cursorChild.moveToNext());
                            cursorChild.close();

                        }

                        // Integer columns are turned into strings by appending an empty string;
                        // the fifteenth argument is the literal text "crop_name" rather than a
                        // column value.
                        CropManagementTypes.crop_managements managements = new CropManagementTypes.crop_managements(
                                crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("crop_management_id")) + "",
                                crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("crop_management_type_id")) + "",
                                crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("crop_id")) + "",
                                crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("crop_management_title")),
                                crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("crop_management_image")),
                                crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("crop_management_detail")),
                                crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("crop_management_language")),
                                crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("crop_management_option")),
                                crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("status")) + "",
                                crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("order")) + "",
                                crop_managementsCursor.getInt(crop_managementsCursor.getColumnIndex("created_by")) + "",
                                crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("created_date")),
                                crop_managementsCursor.getString(crop_managementsCursor.getColumnIndex("last_updated")),
                                cursor.getString(cursor.getColumnIndex("crop_management_type_title")),
                                "crop_name",
                                cropManagementsPointsList);

                        managementsList.add(managements);
                    } while (crop_managementsCursor.moveToNext());

                    // The type object is built only after its managements loop finishes, and
                    // receives the literal text "crop_management_type_image" instead of the image
                    // column.
                    management = new CropManagementTypes(
                            cursor.getString(cursor.getColumnIndex("crop_management_type_title")),
                            cursor.getString(cursor.getColumnIndex("crop_management_type_id")),
                            "crop_management_type_image",
                            managementsList);

                    managementList.add(management);

                    crop_managementsCursor.close();

                }


            } while (cursor.moveToNext());
        }
        cursor.close();

        return managementList;
    }


    /**
     * Returns active distributors whose type id is 1, each with its products. The WHERE fixes the
     * type, so the first sort key is constant and the list is effectively sorted by dealer_name.
     */
    public List<Pesticides> getPesticides() {
        List<Pesticides> pesticidesList = new ArrayList<>();
        String selectQuery = "SELECT   `plant_protection_distributors`.* " +
                "FROM plant_protection_distributors " +
                " WHERE `plant_protection_distributors`.`status` = 1 " +
                "  AND `plant_protection_distributors`.`plant_protection_distributor_type_id` = 1  " +
                " ORDER BY `plant_protection_distributors`.`plant_protection_distributor_type_id` ASC, " +
                "`plant_protection_distributors`.`dealer_name` ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d(TAG, "count " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {

                List<Pesticides.Products> pesticidesProductsList = new ArrayList<>();

                // One products query per distributor; cursor.getInt(0) is the distributor id, the
                // first column in the CREATE order.
                String sql = "SELECT * FROM plant_protection_distributor_products WHERE `plant_protection_distributor_products`.`plant_protection_distributor_id` =" + cursor.getInt(0) + " ORDER BY brand_name, generic_name ASC ";
                Cursor cursorProducts = db.rawQuery(sql, null);
                Log.d(TAG, "count " + cursorProducts.getCount());

                if (cursorProducts.moveToFirst()) {
                    do {

                        // Product positions follow the CREATE order: 0 product id, 2
                        // registration_number, 3 brand_name, 4 generic_name, 5 expiry_date, 6
                        // remarks; position 1, the distributor id, is skipped.
                        Pesticides.Products products = new Pesticides.Products(
                                cursorProducts.getInt(0),
                                cursorProducts.getString(2),
                                cursorProducts.getString(3),
                                cursorProducts.getString(4),
                                cursorProducts.getString(5),
                                cursorProducts.getString(6));
                        pesticidesProductsList.add(products);

                    } while (cursorProducts.moveToNext());

                }

                // Distributor positions: 0 id, then 2 to 6 registration_number, dealer_name,
                // address, expiry_date and remarks; a distributor with no products gets an empty
                // list.
                Pesticides pesticides = new Pesticides(
                        cursor.getInt(0),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        pesticidesProductsList);

                pesticidesList.add(pesticides);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return pesticidesList;
    }

    /**
     * Same shape as getPesticides but for distributor type id 2; the Fertilizer object takes
     * positions 2 to 5 only, so remarks is not carried, while products still include theirs at
     * position 6.
     */
    public List<Fertilizer> getFertilizers() {
        List<Fertilizer> fertilizerList = new ArrayList<>();
        String selectQuery = "SELECT   `plant_protection_distributors`.* " +
                "FROM plant_protection_distributors " +
                " WHERE `plant_protection_distributors`.`status` = 1 " +
                "  AND `plant_protection_distributors`.`plant_protection_distributor_type_id` = 2  " +
                " ORDER BY `plant_protection_distributors`.`plant_protection_distributor_type_id` ASC, " +
                "`plant_protection_distributors`.`dealer_name` ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d(TAG, "count " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {

                List<Fertilizer.Products> productsList = new ArrayList<>();

                String sql = "SELECT * FROM plant_protection_distributor_products WHERE `plant_protection_distributor_products`.`plant_protection_distributor_id` =" + cursor.getInt(0) + " ORDER BY brand_name, generic_name ASC ";
                Cursor cursorProducts = db.rawQuery(sql, null);
                Log.d(TAG, "count " + cursorProducts.getCount());

                if (cursorProducts.moveToFirst()) {
                    do {

                        Fertilizer.Products products = new Fertilizer.Products(
                                cursorProducts.getInt(0),
                                cursorProducts.getString(2),
                                cursorProducts.getString(3),
                                cursorProducts.getString(4),
                                cursorProducts.getString(5),
                                cursorProducts.getString(6));
                        productsList.add(products);

                    } while (cursorProducts.moveToNext());

                }

                Fertilizer fertilizer = new Fertilizer(
                        cursor.getInt(0),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        productsList);

                fertilizerList.add(fertilizer);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return fertilizerList;
    }


    /**
     * Returns true when the water method table is empty and false otherwise.
     */
    public boolean isWaterSowingMethodTableEmpty() {
        // Counts by selecting every row and reading getCount, which walks the whole result; a
        // readable handle is enough because nothing is written, and the cursor is closed before
        // returning.
        String selectQuery = "SELECT  * FROM " + TABLE_AGRI_CROP_WATER_METHOD;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        int size = cursor.getCount();

        cursor.close();

        return size == 0;
    }
}
