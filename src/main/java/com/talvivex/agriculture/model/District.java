/*
 * Models a district together with the records attached to it: offices, office employees and a crop
 * calendar, each held in a nested static class. The outer class has constructors of growing width
 * and a setter for every field, while the three nested classes are filled once through their
 * constructors and offer getters only. A district can also carry a list of other districts and
 * lists of the nested records. Apart from the offices list that the three-argument constructor
 * takes, these lists are filled only through their setters and stay null until then. Both District
 * and DistrictOffices return a name from toString, so widgets that render items through toString
 * show names.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class District {
    private int district_id;
    private String district_name;
    private String district_desc;
    private String district_name_other_language;
    private String district_headquarter;
    private String district_map;
    /**
     * Latitude and the longitude below stay 0.0 when one of the two shorter constructors is used,
     * so 0.0 can mean "not loaded" as well as a real coordinate.
     */
    private double district_latitude;
    private double district_logitude;
    /**
     * This is a long, unlike the int ids, so a value read into an int must be range-checked first.
     */
    private long district_weather_id;
    private int status;
    /**
     * Order is a String here, while DistrictsCropsCalendar keeps its order as an int, so values
     * moved between the two need converting.
     */
    private String order;
    private String created_by;
    /**
     * Dates are kept as raw strings; this class does no parsing or format checking on them.
     */
    private String created_date;
    private String last_updated;
    /**
     * No constructor sets this field, and it is null until setDistrict_list runs, so callers must
     * check for null before iterating.
     */
    private List<District> district_list;
    private List<DistrictOffices> districts_offices;
    private List<DistrictOfficeEmployees> district_office_employees;
    private List<DistrictsCropsCalendar> districts_crops_calendar;

    /**
     * This is the minimal id-and-name form. Every other field keeps its default (null, 0 or 0.0),
     * so getDistrict_desc() or getDistricts_offices() return null on such an object.
     */
    public District(int district_id, String district_name) {
        this.district_id = district_id;
        this.district_name = district_name;
    }

    //To Get Districts with Offices
    public District(int district_id, String district_name, List<DistrictOffices> districts_offices) {
        // The offices list is stored as passed, with no copy or null check, so later changes to
        // the caller's list show through getDistricts_offices().
        this.district_id = district_id;
        this.district_name = district_name;
        this.districts_offices = districts_offices;
    }

    /**
     * This is the full scalar constructor. The four list fields still stay null here and must be
     * filled through their setters.
     */
    public District(int district_id, String district_name, String district_desc, String district_name_other_language, String district_headquarter, String district_map, double district_latitude, double district_logitude, long district_weather_id, int status, String order, String created_by, String created_date, String last_updated) {
        this.district_id = district_id;
        this.district_name = district_name;
        this.district_desc = district_desc;
        this.district_name_other_language = district_name_other_language;
        this.district_headquarter = district_headquarter;
        this.district_map = district_map;
        this.district_latitude = district_latitude;
        this.district_logitude = district_logitude;
        this.district_weather_id = district_weather_id;
        this.status = status;
        this.order = order;
        this.created_by = created_by;
        this.created_date = created_date;
        this.last_updated = last_updated;
    }

    public int getDistrict_id() {
        return district_id;
    }

    /**
     * Because of the setters the outer District is mutable, unlike its nested classes; an instance
     * shared between holders changes for all of them.
     */
    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getDistrict_desc() {
        return district_desc;
    }

    public void setDistrict_desc(String district_desc) {
        this.district_desc = district_desc;
    }

    public String getDistrict_name_other_language() {
        return district_name_other_language;
    }

    public void setDistrict_name_other_language(String district_name_other_language) {
        this.district_name_other_language = district_name_other_language;
    }

    public String getDistrict_headquarter() {
        return district_headquarter;
    }

    public void setDistrict_headquarter(String district_headquarter) {
        this.district_headquarter = district_headquarter;
    }

    public String getDistrict_map() {
        return district_map;
    }

    public void setDistrict_map(String district_map) {
        this.district_map = district_map;
    }

    public double getDistrict_latitude() {
        return district_latitude;
    }

    public void setDistrict_latitude(double district_latitude) {
        this.district_latitude = district_latitude;
    }

    public double getDistrict_logitude() {
        return district_logitude;
    }

    public void setDistrict_logitude(double district_logitude) {
        this.district_logitude = district_logitude;
    }

    public long getDistrict_weather_id() {
        return district_weather_id;
    }

    public void setDistrict_weather_id(long district_weather_id) {
        this.district_weather_id = district_weather_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this district's
     * state.
     */
    public List<District> getDistrict_list() {
        return district_list;
    }

    public void setDistrict_list(List<District> district_list) {
        this.district_list = district_list;
    }

    /**
     * Non-null only after the three-argument constructor got a list or after setDistricts_offices;
     * null after the two- or fourteen-argument constructor.
     */
    public List<DistrictOffices> getDistricts_offices() {
        return districts_offices;
    }

    public void setDistricts_offices(List<DistrictOffices> districts_offices) {
        this.districts_offices = districts_offices;
    }

    /**
     * Null unless setDistrict_office_employees was called.
     */
    public List<DistrictOfficeEmployees> getDistrict_office_employees() {
        return district_office_employees;
    }

    public void setDistrict_office_employees(List<DistrictOfficeEmployees> district_office_employees) {
        this.district_office_employees = district_office_employees;
    }

    /**
     * Null unless setDistricts_crops_calendar was called.
     */
    public List<DistrictsCropsCalendar> getDistricts_crops_calendar() {
        return districts_crops_calendar;
    }

    public void setDistricts_crops_calendar(List<DistrictsCropsCalendar> districts_crops_calendar) {
        this.districts_crops_calendar = districts_crops_calendar;
    }

    /**
     * For example, new District(3, "North").toString() gives "North"; a district built with a null
     * name returns null here.
     */
    @Override
    public String toString() {
        return district_name;
    }



    /**
     * Office record holding ids, contact numbers, coordinates, local divisions (tehsil, union and
     * village council), building details and a focal person. The fields are package-private and
     * have no setters.
     */
    public static class DistrictOffices {
        /**
         * Holds the office's own id under this name; district_id below links the office to its
         * district.
         */
        int district_offices;
        int district_id;
        String district_office_name;
        String district_office_address;
        String district_office_phone_no;
        String district_office_fax_no;
        double district_office_latitude;
        double district_office_longitude;
        /**
         * Elevation and the building figures (stories, construction year, repair year, area) are
         * strings, so any numeric use needs parsing by the caller.
         */
        String district_office_elevation;
        String district_office_detail;
        String district_department_name;
        String tehsil_name;
        String union_council;
        String village_council;
        String area_type;
        String daily_visits;
        String building_stories;
        String year_construction;
        String repair_year;
        String building_type;
        String building_area;
        String building_wall;
        String building_wall_type;
        String focal_person;
        String focal_person_designation;
        String focal_person_contact_no;
        String district_name;


        /**
         * This short constructor fills only contact and location fields. Both ids stay 0 and every
         * other string stays null, so getDistrict_id() on such an object returns 0.
         */
        public DistrictOffices(String district_office_name, String district_office_address, String district_office_phone_no, String district_office_fax_no, double district_office_latitude, double district_office_longitude) {
            this.district_office_name = district_office_name;
            this.district_office_address = district_office_address;
            this.district_office_phone_no = district_office_phone_no;
            this.district_office_fax_no = district_office_fax_no;
            this.district_office_latitude = district_office_latitude;
            this.district_office_longitude = district_office_longitude;
        }

        /**
         * Arguments are positional and most share the String type, so two swapped arguments still
         * compile and end up behind the wrong getters.
         */
        public DistrictOffices(int district_offices, int district_id, String district_office_name, String district_office_address, String district_office_phone_no, String district_office_fax_no, double district_office_latitude, double district_office_longitude, String district_office_elevation, String district_office_detail, String district_department_name, String tehsil_name, String union_council, String village_council, String area_type, String daily_visits, String building_stories, String year_construction, String repair_year, String building_type, String building_area, String building_wall, String building_wall_type, String focal_person, String focal_person_designation, String focal_person_contact_no,String  district_name) {
            this.district_offices = district_offices;
            this.district_id = district_id;
            this.district_office_name = district_office_name;
            this.district_office_address = district_office_address;
            this.district_office_phone_no = district_office_phone_no;
            this.district_office_fax_no = district_office_fax_no;
            this.district_office_latitude = district_office_latitude;
            this.district_office_longitude = district_office_longitude;
            this.district_office_elevation = district_office_elevation;
            this.district_office_detail = district_office_detail;
            this.district_department_name = district_department_name;
            this.tehsil_name = tehsil_name;
            this.union_council = union_council;
            this.village_council = village_council;
            this.area_type = area_type;
            this.daily_visits = daily_visits;
            this.building_stories = building_stories;
            this.year_construction = year_construction;
            this.repair_year = repair_year;
            this.building_type = building_type;
            this.building_area = building_area;
            this.building_wall = building_wall;
            this.building_wall_type = building_wall_type;
            this.focal_person = focal_person;
            this.focal_person_designation = focal_person_designation;
            this.focal_person_contact_no = focal_person_contact_no;
            this.district_name = district_name;

        }

        public int getDistrict_offices() {
            return district_offices;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public String getDistrict_office_name() {
            return district_office_name;
        }

        public String getDistrict_office_address() {
            return district_office_address;
        }

        public String getDistrict_office_phone_no() {
            return district_office_phone_no;
        }

        public String getDistrict_office_fax_no() {
            return district_office_fax_no;
        }

        public double getDistrict_office_latitude() {
            return district_office_latitude;
        }

        public double getDistrict_office_longitude() {
            return district_office_longitude;
        }

        public String getDistrict_office_elevation() {
            return district_office_elevation;
        }

        public String getDistrict_office_detail() {
            return district_office_detail;
        }

        public String getDistrict_department_name() {
            return district_department_name;
        }

        public String getTehsil_name() {
            return tehsil_name;
        }

        public String getUnion_council() {
            return union_council;
        }

        public String getVillage_council() {
            return village_council;
        }

        public String getArea_type() {
            return area_type;
        }

        public String getDaily_visits() {
            return daily_visits;
        }

        public String getBuilding_stories() {
            return building_stories;
        }

        public String getYear_construction() {
            return year_construction;
        }

        public String getRepair_year() {
            return repair_year;
        }

        public String getBuilding_type() {
            return building_type;
        }

        public String getBuilding_area() {
            return building_area;
        }

        public String getBuilding_wall() {
            return building_wall;
        }

        public String getBuilding_wall_type() {
            return building_wall_type;
        }

        public String getFocal_person() {
            return focal_person;
        }

        public String getFocal_person_designation() {
            return focal_person_designation;
        }

        public String getFocal_person_contact_no() {
            return focal_person_contact_no;
        }

        public String getDistrict_name() {
            return district_name;
        }

        /**
         * Lists render offices by this name. The result is null whenever either constructor was
         * given a null name.
         */
        @Override
        public String toString() {
            return getDistrict_office_name();
        }
    }

    /**
     * A district-office employee row, linked to its office by district_office_id. It carries the
     * office address itself, so it can be shown without looking the office up.
     */
    public static class DistrictOfficeEmployees {
        /**
         * Holds the employee row's own id, separate from the office id it links to.
         */
        int district_office_employees;
        int district_office_id;
        String employee_name;
        String employee_designation;
        String employee_official_no;
        String employee_personal_no;
        String employee_cnic_no;
        String employee_email;
        String district_office_address;

        /**
         * The only constructor, which sets every field at once; nothing in this class changes them
         * later.
         */
        public DistrictOfficeEmployees(int district_office_employees, int district_office_id, String employee_name, String employee_designation, String employee_official_no, String employee_personal_no, String employee_cnic_no, String employee_email,String district_office_address) {
            this.district_office_employees = district_office_employees;
            this.district_office_id = district_office_id;
            this.employee_name = employee_name;
            this.employee_designation = employee_designation;
            this.employee_official_no = employee_official_no;
            this.employee_personal_no = employee_personal_no;
            this.employee_cnic_no = employee_cnic_no;
            this.employee_email = employee_email;
            this.district_office_address = district_office_address;
        }

        public int getDistrict_office_employees() {
            return district_office_employees;
        }

        public int getDistrict_office_id() {
            return district_office_id;
        }

        public String getEmployee_name() {
            return employee_name;
        }

        public String getEmployee_designation() {
            return employee_designation;
        }

        public String getEmployee_official_no() {
            return employee_official_no;
        }

        public String getEmployee_personal_no() {
            return employee_personal_no;
        }

        public String getEmployee_cnic_no() {
            return employee_cnic_no;
        }

        public String getEmployee_email() {
            return employee_email;
        }
        public String getDistrict_office_address() {return district_office_address;}
    }

    /**
     * One crop's sowing and harvesting windows in one district, keyed by crop_district_calendar_id
     * and linking crop_id to district_id. The early, seasonal and late windows are each a sowing
     * and harvesting pair.
     */
    public static class DistrictsCropsCalendar {
        private String crop_name;
        private String crop_image;
        private int crop_id;
        private int crop_district_calendar_id;
        private int district_id;
        /**
         * Window values are opaque strings; no date handling happens here, so comparing them
         * compares text.
         */
        private String early_sowing;
        private String early_harvesting;
        private String seasonal_sowing;
        private String seasonal_harvesting;
        private String late_sowing;
        private String late_harvesting;
        private int status;
        private int order;
        /**
         * created_by is an int here but a String in the outer District.
         */
        private int created_by;
        private String created_date;
        private String last_updated;

        /**
         * Crop name and image come before the ids in this argument list, so callers must follow
         * this order and not the outer class's field order.
         */
        public DistrictsCropsCalendar(String crop_name, String crop_image, int crop_id, int crop_district_calendar_id, int district_id, String early_sowing, String early_harvesting, String seasonal_sowing, String seasonal_harvesting, String late_sowing, String late_harvesting, int status, int order, int created_by, String created_date, String last_updated) {
            this.crop_name = crop_name;
            this.crop_image = crop_image;
            this.crop_id = crop_id;
            this.crop_district_calendar_id = crop_district_calendar_id;
            this.district_id = district_id;
            this.early_sowing = early_sowing;
            this.early_harvesting = early_harvesting;
            this.seasonal_sowing = seasonal_sowing;
            this.seasonal_harvesting = seasonal_harvesting;
            this.late_sowing = late_sowing;
            this.late_harvesting = late_harvesting;
            this.status = status;
            this.order = order;
            this.created_by = created_by;
            this.created_date = created_date;
            this.last_updated = last_updated;
        }

        public String getCrop_name() {
            return crop_name;
        }

        public String getCrop_image() {
            return crop_image;
        }

        public int getCrop_id() {
            return crop_id;
        }

        public int getCrop_district_calendar_id() {
            return crop_district_calendar_id;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public String getEarly_sowing() {
            return early_sowing;
        }

        public String getEarly_harvesting() {
            return early_harvesting;
        }

        public String getSeasonal_sowing() {
            return seasonal_sowing;
        }

        public String getSeasonal_harvesting() {
            return seasonal_harvesting;
        }

        public String getLate_sowing() {
            return late_sowing;
        }

        public String getLate_harvesting() {
            return late_harvesting;
        }

        public int getStatus() {
            return status;
        }

        public int getOrder() {
            return order;
        }

        public int getCreated_by() {
            return created_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getLast_updated() {
            return last_updated;
        }
    }
}
