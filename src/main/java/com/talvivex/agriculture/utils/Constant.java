/*
 * Gathers the app's fixed values in one class: server endpoint URLs, JSON and column key names,
 * preference keys, language codes, role levels and role ids, notification ids, and the dashboard
 * item types. The endpoint fields are computed once, during class initialization, from BaseUrl.
 * The plain string and int fields are compile-time constants, so javac copies their values into
 * any class that uses them. After editing one of those, the classes that use it must be
 * recompiled, or they keep the old value. DashItem names the kinds of dashboard entries, and
 * DashboardItem pairs one of them with an image id and a title.
 */
package com.talvivex.agriculture.utils;

/**
 * Holds the server endpoint URLs, JSON and preference key names, role numbers and dashboard types
 * as static final fields. The endpoint URLs are built from BaseUrl when this class loads, so the
 * system property agri.base_url moves every endpoint at once.
 */
public class Constant {

    /**
     * Package-private, unlike the public fields. Only classes in com.talvivex.agriculture.utils can
     * read this one and the next.
     */
    static final String KEY_API_KEY = "000000000000000000000000000";

    static final String KEY_API_PASSWORS = "000000000000000000000000000";

    /**
     * Read once, when Constant is initialized, through System.getProperty with a default; setting
     * agri.base_url after this class has loaded changes nothing. Every path below is appended with
     * no separator, so an override must end with a slash like the default does: a base ending in
     * api with no slash joined with mobile/districts gives apimobile/districts. The field must
     * stay declared above the URL fields, because a static initializer cannot refer to a later
     * static field by its simple name.
     */
    private static final String BaseUrl = System.getProperty("agri.base_url", "https://agri-portal.example/");

    /**
     * BaseUrl is not a compile-time constant, so this field and every other BaseUrl-derived field
     * is a run-time value that callers read from Constant. The plain string keys further down are
     * different: they are inlined. This endpoint has no trailing slash.
     */
    public static final String login_url = BaseUrl + "mobile/userVerification";
    public static final String districts_url = BaseUrl + "mobile/districts";
    /**
     * Endpoints ending in a slash are prefixes, so anything a caller concatenates, such as an id,
     * becomes the final path segment. Appending to an endpoint that has no trailing slash joins
     * the new text onto the last word of the path instead.
     */
    public static final String mfsc_inputs_balance_url = BaseUrl + "mobile/mfsc_inputs_balance/";
    public static final String mfsc_machineries_balance_url = BaseUrl + "mobile/mfsc_machineries_balance/";
    public static final String mfsc_inputs_all_url = BaseUrl + "mobile/mfsc_inputs_all/";
    public static final String mfsc_inputs_url = BaseUrl + "mobile/mfsc_inputs/";
    public static final String mfsc_machineries_url = BaseUrl + "mobile/mfsc_machineries/";
    public static final String mfsc_machinery_activities_url = BaseUrl + "mobile/mfsc_machinery_activities/";
    public static final String mfsc_machinery_activities_all_url = BaseUrl + "mobile/mfsc_machinery_activities_all/";
    public static final String stock_items_url = BaseUrl + "mobile/stock_items/";
    public static final String district_users_url = BaseUrl + "mobile/district_users/";
    /**
     * Builds the same string as district_users_url. They are separate fields, so editing one
     * leaves the other unchanged.
     */
    public static final String district_users_ = BaseUrl + "mobile/district_users/";
    /**
     * Equal to BaseUrl itself, so a relative attachment path appended here resolves against the
     * server root, with no mobile/ segment in between.
     */
    public static final String attachment_assets_url = BaseUrl;
    /**
     * No trailing slash; the path ends at table_records.
     */
    public static final String data_url = BaseUrl + "mobile/table_records";
    public static final String seeds_url = BaseUrl + "mobile/seeds/";
    public static final String crops_url = BaseUrl + "mobile/crops/";
    public static final String crops_management_url = BaseUrl + "mobile/cropManagements/";
    public static final String plant_protections_url = BaseUrl + "mobile/plant_protections/";
    public static final String faqs_url = BaseUrl + "mobile/faqs/";
    public static final String search_faqs_url = BaseUrl + "mobile/search_faqs/";
    public static final String news_url = BaseUrl + "mobile/news/";
    public static final String posts_url = BaseUrl + "mobile/blogs/";
    public static final String add_new_post_url = BaseUrl + "mobile/add_new_blog/";
    public static final String request_url = BaseUrl + "mobile/request/";
    public static final String request_types_url = BaseUrl + "mobile/request_types/";
    public static final String resolve_request_url = BaseUrl + "mobile/resolve_request";
    public static final String forward_request_url = BaseUrl + "mobile/forward_request";
    public static final String add_new_burning_issue_url = BaseUrl + "mobile/add_new_burning_issue";
    public static final String district_employee_status_url= BaseUrl + "mobile/district_employee_status/";
    public static final String employee_status_url = BaseUrl + "mobile/employee_status/";
    public static final String staff_status_url = BaseUrl + "mobile/staff_status/";
    public static final String user_status_url = BaseUrl + "mobile/user_status/";
    public static final String district_status_url = BaseUrl + "mobile/district_status/";
    public static final String role_district_status_url = BaseUrl + "mobile/role_district_status/";
    public static final String role_district_employee_status_url = BaseUrl + "mobile/role_district_employee_status/";
    public static final String role_status_url = BaseUrl + "mobile/role_status/";
    /**
     * A key name rather than a URL, even though it sits among the endpoints. It does not use
     * BaseUrl.
     */
    public static final String user_image = "user_image";
    public static final String tehsils_url = BaseUrl+ "mobile/tehsils";
    public static final String district_tehsils_url = BaseUrl+ "mobile/district_tehsils/";
    public static final String district_detail_url = BaseUrl+ "mobile/district/";
    public static final String agriculture_type_graph_url = BaseUrl+ "mobile/agriculture_type_graph/";
    public static final String add_new_market_rate = BaseUrl+ "mobile/add_new_market_rate/";
    public static final String market_rates_url = BaseUrl+ "mobile/market_rates/";
    public static final String market_trends_daily_url = BaseUrl+ "mobile/market_rates_daily_report/";
    /**
     * This field and market_trends_url build identical strings from the same weekly district crop
     * report path. The monthly name does not change the path.
     */
    public static final String market_trends_monthly_url = BaseUrl+ "mobile/market_rates_weekly_district_crop_report/";
    public static final String market_trends_url = BaseUrl+ "mobile/market_rates_weekly_district_crop_report/";
    public static final String kissan_market = BaseUrl+ "mobile/district_markets/";
    public static final String add_new_kissan_market = BaseUrl+ "mobile/add_district_market/";
    public static final String update_district_market = BaseUrl+ "mobile/update_district_market/";
    public static final String employee_url = BaseUrl+ "mobile/district_employees/";
    public static final String single_crop_disease_url = BaseUrl+ "mobile/cropanddiseases/";
    public static final String single_crop_technologies = BaseUrl+ "mobile/cropTechnology/";
    public static final String single_crop_url = BaseUrl+ "mobile/crop/";
    public static final String uc_url = BaseUrl+ "mobile/union_councils/";
    public static final String management_types_url = BaseUrl+ "mobile/management_types/";
    public static final String management_sub_types_url = BaseUrl+ "mobile/management_sub_types/";
    public static final String farmers_all_url = BaseUrl+ "mobile/farmers_all";
    public static final String farmers_directory_registered_url = BaseUrl+ "mobile/farmers_directory/registered/";
    public static final String farmers_request_summary_url = BaseUrl+ "mobile/farmers_request_summary/";
    public static final String dda_visit_requests_url = BaseUrl+ "mobile/dda_visit_requests/";
    public static final String dda_visit_request = BaseUrl+ "mobile/dda_visit_request/";
    public static final String new_visit_requests = BaseUrl+ "mobile/new_visit_requests/";
    public static final String dda_new_visit_requests = BaseUrl+ "mobile/dda_new_visit_requests/";
    public static final String dda_inprogress_requests_url = BaseUrl+ "mobile/dda_inprogress_requests/";
    public static final String dda_resolved_requests_url = BaseUrl+ "mobile/dda_resolved_requests/";
    public static final String dda_monitoring_url = BaseUrl+ "mobile/dda_monitoring/";
    public static final String add_new_farmer_url = BaseUrl+ "mobile/add_new_farmer/";
    public static final String add_support_url = BaseUrl+ "mobile/add_support/";
    public static final String add_email_url = BaseUrl+ "mobile/add_email/";
    public static final String add_attachment_url = BaseUrl+ "mobile/add_attachment/";
    public static final String add_input_activity_url = BaseUrl+ "mobile/add_input_activity/";
    public static final String add_machinery_activity_url = BaseUrl+ "mobile/add_machinery_activity/";
    public static final String add_request_activity_url = BaseUrl+ "mobile/add_request_activity/";
    public static final String add_visit_field_activity_url = BaseUrl+ "mobile/add_visit_field_activity/";
    /**
     * The online and offline values are plain tokens, not endpoints.
     */
    public static final String offline = "offline";
    public static final String online = "online";
    /**
     * Upload folders sit directly under BaseUrl, outside mobile/. The agri-ext variant below adds
     * one more folder in front of assets/uploads/.
     */
    public static final String images_assets_url = BaseUrl+ "assets/uploads/";
    public static final String agri_ext_images_assets_url = BaseUrl+ "agri-ext/assets/uploads/";
    public static final String forwarded_requests_url = BaseUrl+ "mobile/forwarded_requests/";
    public static final String inprogress_requests_url = BaseUrl+ "mobile/inprogress_requests/";
    public static final String resolved_requests_url = BaseUrl+ "mobile/resolved_requests/";
    public static final String department_requests_url = BaseUrl+ "mobile/department_requests/";
    public static final String district_requests_url = BaseUrl+ "mobile/district_requests/";
    public static final String monthly_requests_url = BaseUrl+ "mobile/monthly_requests/";
    public static final String archived_requests_url = BaseUrl+ "mobile/archived_requests/";
    public static final String forwarded_to_officer_requests_url = BaseUrl+ "mobile/forwarded_to_officer_requests/";
    /**
     * The path keeps the spelling archieve_request. The archived_requests endpoint above uses a
     * different word, so the two are not interchangeable.
     */
    public static final String archieve_request_url = BaseUrl+ "mobile/archieve_request/";
    public static final String visit_field_activity_url = BaseUrl+ "mobile/visit_field_activity/";
    public static final String visit_activity_types_url = BaseUrl+ "mobile/visit_activity_types/";
    public static final String visit_fields_initial_url = BaseUrl+ "mobile/visit_fields_initial/";
    public static final String visit_fields_dda_initial_url = BaseUrl+ "mobile/visit_fields_dda_initial/";
    public static final String resolve_field_issue_url = BaseUrl+ "mobile/resolve_field_issue/";
    public static final String add_field_visit = BaseUrl+ "mobile/add_field_visit/";
    public static final String burning_issues_url = BaseUrl+ "mobile/burning_issues/";
    public static final String burning_issues_report_url = BaseUrl+ "mobile/burning_issues_report/";
    public static final String monitoring_user_url = BaseUrl+ "mobile/monitoring_user/";
    /**
     * The field is named update_location, but its path ends in tracking, with no trailing slash.
     * The key string tracking is declared separately further down.
     */
    public static final String update_location = BaseUrl+ "mobile/tracking";
    public static final String dealers_all_url = BaseUrl+ "mobile/plant_protection_dealers";
    public static final String dealers_add_url = BaseUrl+ "mobile/add_dealer_record";
    public static final String dealers_update_url = BaseUrl+ "mobile/update_dealer_record";
    public static final String soil_conservation_activity_url = BaseUrl+ "mobile/soil_conservation_activity";
    public static final String soil_conservation_map = BaseUrl+ "mobile/soil_conservation_map";
    /**
     * From here on, most fields hold their own name as a string and serve as keys. A few fields
     * further down prepend BaseUrl again: blog_url, weather_station_info_url,
     * search_cnic_farmer_url, livestock_census_url, monitoring_url, the subsidy endpoints and
     * others.
     */
    public static final String machinery = "machinery";
    public static final String problem_statement = "problem_statement";
    public static final String land_hold = "land_hold";
    public static final String visit_requests = "visit_requests";
    public static final String market_rates = "market_rates";
    public static final String crops = "crops";
    public static final String farmers = "farmers";
    public static final String requests = "requests";
    public static final String tehsils = "tehsils";
    public static final String mfsc_input_activities = "mfsc_input_activities";
    public static final String forwarded_to_officer_requests = "forwarded_to_officer_requests";
    public static final String visit_fields = "visit_fields";
    public static final String resolved_requests = "resolved_requests";
    public static final String inprogress_requests = "inprogress_requests";
    public static final String archived_requests = "archived_requests";
    public static final String districts = "districts";
    public static final String areas = "areas";
    public static final String district_users = "district_users";
    public static final String stock_items = "stock_items";
    public static final String mfsc_machineries = "mfsc_machineries";
    public static final String mfsc_inputs = "mfsc_inputs";
    public static final String user = "user";
    public static final String district_employees = "district_employees";
    public static final String faqs = "faqs";
    public static final String request_activities = "request_activities";
    public static final String news_detail = "news_detail";
    public static final String duration = "duration";
    public static final String visit_type = "visit_type";
    /**
     * An endpoint declared among the keys; its path is blog_galleries/.
     */
    public static final String blog_url = BaseUrl+ "mobile/blog_galleries/";
    /**
     * Unlike the other endpoints, this one has no mobile/ segment: it is BaseUrl followed directly
     * by weather_station_info/.
     */
    public static final String weather_station_info_url = BaseUrl+ "weather_station_info/";
    public static final String district_weather_id = "district_weather_id";
    public static final String district_latitude = "district_latitude";
    /**
     * The value keeps the spelling logitude. A lookup using longitude spelled in full will not
     * match it, and the longitude field further down is a different key.
     */
    public static final String district_logitude = "district_logitude";
    /**
     * The CNIC farmer search and the subsidy farmer search (search_farmer_url) are two different
     * endpoints. Both end in a slash, so the search value is appended as a path segment.
     */
    public static final String search_cnic_farmer_url = BaseUrl+ "mobile/search_farmer_by_cnic/";
    public static final String farmer_price = "farmer_price";
    public static final String district_office_latitude = "district_office_latitude";
    public static final String district_office_longitude = "district_office_longitude";
    public static final String visit_area = "visit_area";
    public static final String all_visits = "all_visits";
    public static final String daily_visits = "daily_visits";
    /**
     * No trailing slash, unlike monitoring_url on the next line.
     */
    public static final String livestock_census_url = BaseUrl+ "mobile/livestock_census";
    public static final String monitoring_url = BaseUrl+ "mobile/monitoring/";
    public static final String mfsc_machinery = "mfsc_machinery";
    public static final String mfsc_input = "mfsc_input";

    /**
     * Building and office keys, from repair_year to focal_person_designation. Each holds its own
     * name as its value.
     */
    public static final String repair_year = "repair_year";
    public static final String building_stories = "building_stories";
    public static final String building_wall = "building_wall";
    public static final String building_area = "building_area";
    public static final String year_construction = "year_construction";
    public static final String mobile_access = "mobile_access";
    public static final String smart_phone = "smart_phone";
    public static final String address = "address";
    public static final String building_type = "building_type";
    public static final String building_wall_type = "building_wall_type";
    public static final String focal_person = "focal_person";
    public static final String focal_person_contact_no = "focal_person_contact_no";
    public static final String focal_person_designation = "focal_person_designation";
    public static final String district_offices = "district_offices";
    public static final String area_type = "area_type";
    public static final String staff_status = "staff_status";
    public static final String role_level = "role_level";
    public static final String role_title = "role_title";
    public static final String role_id = "role_id";
    /**
     * The value is new_or_old, the same as the field name. A different spelling will not match it.
     */
    public static final String new_or_old = "new_or_old";
    public static final String zameendar_bazar_price = "zameendar_bazar_price";
    /**
     * Subsidy endpoints. Every one ends in a slash, so an id or parameter appended by a caller
     * becomes the last path segment.
     */
    public static final String copy_subsidy_url = BaseUrl+ "mobile/copy_subsidies/";
    public static final String edit_subsidy_farmer_url = BaseUrl+ "mobile/edit_subsidy_farmer/";
    public static final String delete_subsidy = BaseUrl+ "mobile/delete_subsidy/";
    public static final String subsidy_reports = BaseUrl+ "mobile/subsidy_reports/";
    public static final String subsidy_district_reports = BaseUrl+ "mobile/subsidy_district_reports/";
    public static final String free_fungicide_subsidy = BaseUrl+ "mobile/verify_free_fungicide/";
    public static final String subsidy_url = BaseUrl+ "mobile/subsidies/";
    public static final String subsidy_parameter_url = BaseUrl+ "mobile/subsidy_parameters/";
    /**
     * The field name is in camel case, but the path is all lower case (getsubsidyitems/). The
     * field name does not show the exact path.
     */
    public static final String getSubsidyItems = BaseUrl+ "mobile/getsubsidyitems/";
    public static final String verify_subsidy = BaseUrl+ "mobile/verify_subsidy/";
    public static final String search_farmer_url = BaseUrl+ "mobile/search_farmer_for_subsidy/";
    public static final String save_subsidy_farmer_url = BaseUrl+ "mobile/save_subsidy_farmer/";
    public static final String faq_id = "faq_id";
    public static final String faq_question = "faq_question";
    public static final String faq_answer = "faq_answer";
    public static final String faq_type = "faq_type";
    public static final String extension_services_url = BaseUrl+ "mobile/extension_services/";
    public static final String details = "details";
    /**
     * current_status_url, transactionID_url and token_rate_url end in a slash. updateToken_url
     * does not, so nothing should be appended to it without adding a separator.
     */
    public static final String current_status_url = BaseUrl+ "mobile/current_status/";
    public static final String transactionID_url = BaseUrl+ "mobile/getTransactionID/";
    public static final String token_rate_url = BaseUrl+ "mobile/getTokenRate/";
    public static final String updateToken_url = BaseUrl+ "mobile/updateToken";
    public static final String updateBeat_url = BaseUrl+ "mobile//update_online_status";
    public static final String changeUserDetail_url = BaseUrl+ "mobile//change_user_details/";
    public static final String changeUserPass_url = BaseUrl+ "mobile//change_user_password";
    /**
     * Ends in a slash. The agriculture_types_url on the next line does not.
     */
    public static final String pest_disease_disorder_categories_url = BaseUrl+ "mobile/pest_disease_disorder_categories/";
    public static final String agriculture_types_url = BaseUrl+ "mobile/agriculture_types";
    public static final String pest_disease_disorder_type_detail = "pest_disease_disorder_type_detail";
    public static final String agriculture_type_urdu = "agriculture_type_urdu";
    public static final String agriculture_type_image = "agriculture_type_image";
    public static final String detail = "detail";
    public static final String district = "district";
    /**
     * The field says infected districts, but the path is locust_districts/.
     */
    public static final String infected_districts_url = BaseUrl+ "mobile/locust_districts/";
    public static final String attachment = "attachment";
    public static final String district_office_detail = "district_office_detail";
    public static final String seasonal_sowing = "seasonal_sowing";
    public static final String seasonal_harvesting = "seasonal_harvesting";
    public static final String early_sowing = "early_sowing";
    public static final String early_harvesting = "early_harvesting";
    public static final String late_sowing = "late_sowing";
    public static final String late_harvesting = "late_harvesting";
    public static final String district_name = "district_name";
    public static final String area = "area";
    public static final String field_location = "field_location";
    public static final String crop_detail = "crop_detail";
    public static final String pest_disease_disorder_control = "pest_disease_disorder_control";
    public static final String crop_technologies = "crop_technologies";
    public static final String crop_technology_types = "crop_technology_types";
    public static final String pests_diseases_disorders = "pests_diseases_disorders";
    public static final String crop_technology_option = "crop_technology_option";
    /**
     * A generic key name. The same string may appear under several different JSON objects.
     */
    public static final String status = "status";
    public static final String forwarded_to_officer = "forwarded_to_officer";
    public static final String crop_seeds = "crop_seeds";
    public static final String visit_activity_type = "visit_activity_type";
    public static final String visit_activity_types = "visit_activity_types";
    public static final String visit_activity_type_id = "visit_activity_type_id";
    public static final String visit_activity_id = "visit_activity_id";
    public static final String activity_date = "activity_date";
    public static final String crop_id = "crop_id";
    public static final String agriculture_type_id = "agriculture_type_id";
    public static final String agriculture_type = "agriculture_type";
    public static final String quantity = "quantity";
    public static final String crop_technology_language = "crop_technology_language";
    public static final String crop_technology_id = "crop_technology_id";
    public static final String crop_technology_title = "crop_technology_title";
    public static final String crop_technology_type_title = "crop_technology_type_title";
    public static final String crop_technology_detail = "crop_technology_detail";
    public static final String crop_technology_type_image = "crop_technology_type_image";
    public static final String crop_technology_type_id = "crop_technology_type_id";
    public static final String crop_technology_image = "crop_technology_image";
    public static final String crop_detail_urdu = "crop_detail_urdu";
    public static final String crop_image = "crop_image";
    public static final String crop_name = "crop_name";
    /**
     * The pest, disease and disorder keys come in parallel pairs: a *_title, *_image and *_detail
     * for the item, and a type_title, type_image and type_detail for its type.
     */
    public static final String pest_disease_disorder_id = "pest_disease_disorder_id";
    public static final String pest_disease_disorder_type_title = "pest_disease_disorder_type_title";
    public static final String pest_disease_disorder_title = "pest_disease_disorder_title";
    public static final String pest_disease_disorder_image = "pest_disease_disorder_image";
    public static final String pest_disease_disorder_detail = "pest_disease_disorder_detail";
    public static final String pest_disease_disorder_type_image = "pest_disease_disorder_type_image";
    public static final String crop_seed_variety_id = "crop_seed_variety_id";
    public static final String seed_varieties = "seed_varieties";
    public static final String seed_variety_name = "seed_variety_name";
    public static final String seed_variety_name_urdu = "seed_variety_name_urdu";
    public static final String seed_variety_other_detail = "seed_variety_other_detail";
    public static final String seed_variety_year = "seed_variety_year";
    public static final String crop_district_calendar_id = "crop_district_calendar_id";
    public static final String districts_crops_calendar = "districts_crops_calendar";
    /**
     * Farmer directory keys. Each value equals its field name, so farmer_nic_no, for example,
     * reads the field farmer_nic_no.
     */
    public static final String farmer_directory_id = "farmer_directory_id";
    public static final String farmer_nic_no = "farmer_nic_no";
    public static final String farmer_education = "farmer_education";
    public static final String farmer_type = "farmer_type";
    public static final String farmer_father_name = "farmer_father_name";
    public static final String farmer_name = "farmer_name";
    public static final String farmer_mobile_no = "farmer_mobile_no";
    public static final String is_registered = "is_registered";
    public static final String created_date = "created_date";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";


    /**
     * Names the preference store. The KEY_ fields that follow are entry names within it, unless a
     * caller uses them elsewhere.
     */
    public static final String KEY_PREF_NAME = "agriculture_prefs";
    /**
     * Holds the same string as user_name further down. Both are compile-time constants with equal
     * values.
     */
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PASSWORD = "user_password";
    public static final String KEY_USER_EMAIL = "user_email";
    /**
     * Has no KEY_ prefix, but it is declared in the preference group. Its value is user_id.
     */
    public static final String user_id = "user_id";
    public static final String KEY_USER_DISTRICT = "user_district";
    public static final String KEY_USER_TEHSIL = "user_tehsil";
    public static final String district_id = "district_id";
    public static final String tehsil_id = "tehsil_id";
    public static final String tehsil_name = "tehsil_name";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    /**
     * KEY_FIRST_LOGIN (first_login) and FIRST_TIME (first_time) are different strings, so they
     * name separate entries.
     */
    public static final String KEY_FIRST_LOGIN = "first_login";
    public static final String KEY_REQUEST_JSON_OBJECT = "request_json";
    public static final String KEY_USER_JSON_OBJECT = "user_json";
    /**
     * Holds the same value as last_updated in the key group below.
     */
    public static final String KEY_LAST_UPDATED = "last_updated";
    public static final String KEY_PASS_HIGHER_UPS = "passed_higher_ups";
    /**
     * The value is key_date, while its neighbours use a passed_ prefix. KEY_PASS_CROP_NAME also
     * differs: it holds passed_name, not passed_crop_name.
     */
    public static final String KEY_PASS_DATE = "key_date";
    public static final String KEY_PASS_ID = "passed_id";
    public static final String KEY_PASS_TYPE = "passed_type";
    public static final String KEY_PASS_CROP_TYPE = "passed_crop_type";
    public static final String KEY_PASS_CROP_NAME = "passed_name";


    /**
     * The value repeats the key_ prefix inside the string itself.
     */
    public static final String KEY_UPDATE_REQUIRED = "key_update_required";

    public static final String KEY_IS_BLOG = "is_blog";

    /**
     * The value is in camel case (pushNotification), unlike the snake case keys around it.
     */
    public static final String PUSH_NOTIFICATION = "pushNotification";


    public static final String KEY_LANGUAGE = "local_language";
    public static final String PUSH_TIME = "push_time";
    public static final String KEY_MULTI_LANGUAGE = "key_multi_language";
    /**
     * Language codes: Urdu is 1 and English is 0. Any other int matches neither constant.
     */
    public static final int LANGUAGE_URDU = 1;
    public static final int LANGUAGE_ENGLISH = 0;
    public static final String FIRST_TIME = "first_time";
    public static final String SERVICE_RUNNING = "service_running";
    /**
     * Role levels are a separate number scale from the role_ ids further down. For example,
     * AO_ROLE_LEVEL is 10, while role_ao is 39, and SMS_ROLE_LEVEL is 9, while role_sms is 38.
     * Compare a level only with another level, and an id only with another id.
     */
    public static final int AO_ROLE_LEVEL = 10;
    public static final int AI_ROLE_LEVEL = 11;
    public static final int SMS_ROLE_LEVEL = 9;
    public static final int AS_ROLE_LEVEL = 12;
    public static final int FA_ROLE_LEVEL = 13;

    /**
     * DDA_ROLE_LEVEL is 7 on the level scale. On the id scale, role_dda is 41.
     */
    public static final int DDA_ROLE_LEVEL = 7;

    /**
     * OPEN_MONITERING, OPEN_CALL_CENTER_REQUESTS and OPEN_ROUTINE_VISITS are 0, 1 and 2, so each
     * value selects exactly one of them.
     */
    public static final int OPEN_MONITERING = 0;
    public static final int OPEN_CALL_CENTER_REQUESTS = 1;
    public static final int OPEN_ROUTINE_VISITS = 2;
    /**
     * NOTIFICATION_ID, NOTIFICATION_ID_FCM (100) and NOTIFICATION_ID_BIG_IMAGE (101) are three
     * distinct ints.
     */
    public static final int NOTIFICATION_ID = 1337;


	/**
	 * Table and field keys. Tabs indent these lines, but that does not affect their values.
	 */
	public static final String order = "order";
	public static final String user_status = "user_status";
	public static final String created_datetime = "created_datetime";
	/**
	 * create_datetime and created_datetime differ by one letter and are distinct keys. So are
	 * create_user, created and created_by; one cannot be used in place of another.
	 */
	public static final String create_datetime = "create_datetime";
	public static final String create_user = "create_user";
	public static final String created = "created";
	public static final String created_by = "created_by";
	public static final String last_seen = "last_seen";
	public static final String last_updated = "last_updated";
	public static final String tracking = "tracking";
	public static final String message = "message";
	public static final String success = "success";
	/**
	 * The value is new_password, which is different from the user_password key below.
	 */
	public static final String new_password = "new_password";

	public static final String user_name = "user_name";
	public static final String user_email = "user_email";
	public static final String user_password = "user_password";
	public static final String user_password_reset_code = "user_password_reset_code";
	public static final String user_mobile_number = "user_mobile_number";
	/**
	 * Holds user_mobile_number, the same string as the field above it. The official number and
	 * mobile number names therefore read the same key.
	 */
	public static final String user_official_number = "user_mobile_number";
	public static final String user_title = "user_title";

	/**
	 * Employee keys. Each value equals its field name, with the employee_ prefix included.
	 */
	public static final String employee_id = "employee_id";
	public static final String employee_name = "employee_name";
	public static final String employee_designation = "employee_designation";
	public static final String employee_email = "employee_email";
	public static final String employee_cnic_no = "employee_cnic_no";
	public static final String employee_official_no = "employee_official_no";
	public static final String employee_personal_no = "employee_personal_no";

	public static final String district_desc = "district_desc";
	public static final String district_map = "district_map";
	public static final String district_headquarter = "district_headquarter";
	public static final String district_name_other_language = "district_name_other_language";
	public static final String district_department_name = "district_department_name";
	/**
	 * District office keys all share the district_office_ prefix. District-wide keys, such as
	 * district_desc and district_map, do not.
	 */
	public static final String district_office_id = "district_office_id";
	public static final String district_office_address = "district_office_address";
	public static final String district_office_elevation = "district_office_elevation";
	public static final String district_office_employee_id = "district_office_employee_id";
	public static final String district_office_fax_no = "district_office_fax_no";
	public static final String district_office_phone_no = "district_office_phone_no";
	public static final String union_council = "union_council";
	public static final String village = "village";
	public static final String village_council = "village_council";

	public static final String request = "request";
	/**
	 * request_id and request_forward_id are different keys, one for a request and one for a
	 * forwarding of it.
	 */
	public static final String request_id = "request_id";
	public static final String request_forward_id = "request_forward_id";
	public static final String forwarded_by = "forwarded_by";
	/**
	 * forwarded_bys differs from forwarded_by only by the trailing s. They are separate keys.
	 */
	public static final String forwarded_bys = "forwarded_bys";
	public static final String forwarded_to = "forwarded_to";
	public static final String forwarded_datetime = "forwarded_datetime";
	/**
	 * The value keeps the spelling escallated_status, so it matches only that exact string.
	 */
	public static final String escallated_status = "escallated_status";
	public static final String seen_status = "seen_status";
	public static final String remarks = "remarks";
	public static final String purpose = "purpose";
	public static final String soil_analysis = "soil_analysis";
	public static final String start_date = "start_date";
	public static final String end_date = "end_date";
	public static final String hours = "hours";
	public static final String unit = "unit";
	public static final String tot = "tot";
	public static final String is_major_or_minor = "is_major_or_minor";
	public static final String is_temporary_or_permanent = "is_temporary_or_permanent";

	/**
	 * The visit keys that follow come in two sets, visit_request_* and visit_field_*. They are
	 * parallel but distinct, so a visit_field key will not read a visit_request value.
	 */
	public static final String visits = "visits";
	public static final String visit_date = "visit_date";
	public static final String visit_type_id = "visit_type_id";
	public static final String visit_flag = "visit_flag";
	public static final String visit_parent = "visit_parent";
	public static final String visit_resolution = "visit_resolution";
	public static final String visit_seen = "visit_seen";
	public static final String visit_status = "visit_status";
	public static final String visit_request_id = "visit_request_id";
	public static final String visit_request_date = "visit_request_date";
	public static final String visit_field_id = "visit_field_id";
	public static final String visit_field_activity_id = "visit_field_activity_id";
	public static final String visit_field_flag = "visit_field_flag";
	public static final String visit_field_resolution = "visit_field_resolution";
	public static final String visit_field_seen = "visit_field_seen";
	public static final String visit_field_status = "visit_field_status";
	public static final String visit_field_type = "visit_field_type";
	public static final String visit_field_type_id = "visit_field_type_id";

    /**
     * Declared apart from the other crop keys, but it follows the same pattern: the value equals
     * the field name.
     */
    public static final String crop_name_urdu = "crop_name_urdu";

	//-----------Table: News-------------
	public static final String news_id = "news_id";
	/**
	 * News keys. news_type and news_summary are indented with spaces, while their neighbours use
	 * tabs, which has no effect on their values.
	 */
	public static final String news_title = "news_title";
    public static final String news_summary = "news_summary";
	public static final String news_image = "news_image";
    public static final String news_type = "news_type";
    public static final String district_office_name = "district_office_name";

	//-----------Table: Subsidy Items-------------
	public static final String stock_item_id = "stock_item_id";
	/**
	 * Subsidy item keys, stored under the stock_item_ prefix.
	 */
	public static final String stock_item_name = "stock_item_name";

	//-----------Table: Market Rate-------------
	public static final String market_price = "market_price";
	/**
	 * Market rate keys. market_price and retail_price are separate fields, as are farmer_price and
	 * zameendar_bazar_price declared earlier.
	 */
	public static final String market_date = "market_date";
	public static final String retail_price = "retail_price";

    /**
     * The value agriculture_types matches the last segment of agriculture_types_url, but this
     * field is a key, not an endpoint.
     */
    public static final String agriculture_types = "agriculture_types";
    public static final String agriculture_category_id = "agriculture_category_id";
    public static final String agriculture_category_title = "agriculture_category_title";
    public static final String agriculture_category_image = "agriculture_category_image";
    public static final String agriculture_category_detail = "agriculture_category_detail";


	//-----------ROLES CONSTANT-------------
	public static final int role_as = 43;

	/**
	 * Role ids. All fourteen role_ values differ from one another, so each id matches exactly one
	 * constant.
	 */
	public static final int role_dpp = 46;

    public static final int role_dg = 47;

	public static final int role_chief_sectary = 50;
	/**
	 * The numbers are not in declaration order; role_center_manager is 36 but sits after
	 * role_chief_sectary at 50. A role's position in this list therefore says nothing about its
	 * id.
	 */
	public static final int role_center_manager = 36;
	public static final int role_sectary = 37;
	public static final int role_sms = 38;
	public static final int role_ao = 39;
	public static final int role_fa = 40;
	public static final int role_dda = 41;
	public static final int role_ai = 42;
	public static final int role_ddi = 44;
	/**
	 * role_dg_livestock (56) and role_dg_soil_conservation (59) are separate ids from role_dg
	 * (47).
	 */
	public static final int role_dg_livestock = 56;

    public static final int role_dg_soil_conservation = 59;
    //-------------------------------------------
  public static final String REFERSH_LIST = "refresh";


  /**
   * The declaration order fixes each constant's ordinal() and its position in values(). Inserting
   * or reordering entries changes those numbers for every constant after the change.
   */
  public enum DashItem{
      CALL_CENTER_FORWARDED_REQUESTS,
      ROUTINE_INFO_VISITS,
      MFSC,
      MARKET_PRICE,
      KISSAN_MARKET,
      MARKET_PRICE_TRENDS,
      FARMER_DICRECTORY,
      EMPLOYEE_TRACKING,
      DASHBOARD,
      SUBSIDY,
      SUBSIDY_DG,
      DEALERS,
      LIVESTOCK_CENSUS,
      SOIL_CONSERVATION};

    // Entry shown on the dashboard grid
    public static class DashboardItem {
        /**
         * The fields are public and not final, so any holder can replace them after construction.
         */
        public DashItem id;
        /**
         * An int image id, kept exactly as passed. The class does not check it.
         */
        public int image_id;
        public String title;

        /**
         * Stores the three arguments as given, with no null or range checks. A null id or title is
         * accepted.
         */
        public DashboardItem(DashItem id, int image_id, String title) {
            this.id = id;
            this.image_id = image_id;
            this.title = title;
        }
    }



    //-------------- Registering Broadcast  --------------
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * SHARED_PREF (ah_firebase) is a different preference name from KEY_PREF_NAME
     * (agriculture_prefs), so entries written under one are not found under the other.
     */
    public static final String SHARED_PREF = "ah_firebase";
    //------------------ Topic Global ------------------
    //   To receive message on all devices use this topic
    public static final String TOPIC_GLOBAL = "global";
    /**
     * NOTIFICATION_ID_FCM and NOTIFICATION_ID_BIG_IMAGE are 100 and 101. Neither equals
     * NOTIFICATION_ID (1337).
     */
    public static final int NOTIFICATION_ID_FCM = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    /**
     * The value variable does not follow the field name VARIABLE_ID.
     */
    public static final String VARIABLE_ID = "variable";
}
