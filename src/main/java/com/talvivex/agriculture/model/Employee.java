/*
 * Holds a staff member's name, designation, personal number and either a user id or a role level,
 * depending on the constructor; the other value stays 0.
 */
package com.talvivex.agriculture.model;

public class Employee {
    int user_id;
    private String employee_name;
    private String employee_designation;
    private String employee_personal_no;
    int role_level;


    /**
     * Takes role_level third and the personal number last; user_id is left at 0.
     */
    public Employee(String employee_name, String employee_designation, int role_level, String employee_personal_no) {
        this.employee_name = employee_name;
        this.employee_designation = employee_designation;
        this.role_level = role_level;
        this.employee_personal_no = employee_personal_no;
    }

    /**
     * Takes user_id first; role_level is left at 0, so getRole_level() cannot tell level 0 from an
     * unset level.
     */
    public Employee(int user_id, String employee_name, String employee_designation, String employee_personal_no) {
        this.user_id = user_id;
        this.employee_name = employee_name;
        this.employee_designation = employee_designation;
        this.employee_personal_no = employee_personal_no;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public String getEmployee_designation() {
        return employee_designation;
    }

    public int getRole_level() {
        return role_level;
    }

    public String getEmployee_personal_no() {
        return employee_personal_no;
    }
}
