/*
 * Bundles one weather reading for a district: temperature and heat index in both Celsius and
 * Fahrenheit, humidity, absolute and sea-level pressure, wind direction and speed, hourly rain and
 * a last-updated value, all kept as strings, so no unit conversion or parsing happens here. It
 * also carries two colour ints and an Android TimeInterpolator. All values come from the single
 * constructor and are read through getters, except the interpolator, which is read directly.
 */
package com.talvivex.agriculture.model;

import android.animation.TimeInterpolator;

public class Weather {
    private String temperatureC;
    private String temperatureF;
    private String humidity;
    private String HeatIndexC;
    private String HeatIndexF;
    private String Absoulute_Pressure;
    private String SeeLevel_Pressure;
    private String wind_direction;
    private String Wind_Speed_Miles;
    private String HourlyRain;
    private String district;
    private String last_updated;
    int color1;
    int color2;
    /**
     * Public and final with no getter; a TimeInterpolator maps the elapsed fraction of an
     * animation to an output fraction.
     */
    public final TimeInterpolator interpolator;

    /**
     * Celsius comes before Fahrenheit in each pair, and the caller must supply both, because
     * nothing here derives one from the other.
     */
    public Weather(String temperatureC, String temperatureF, String humidity, String heatIndexC, String heatIndexF, String absoulutePressure, String seeLevelPressure, String wind_direction, String windSpeedMiles, String hourlyRain, String district, String last_updated, int color1 , int color2, TimeInterpolator interpolator) {
        this.temperatureC = temperatureC;
        this.temperatureF = temperatureF;
        this.humidity = humidity;
        HeatIndexC = heatIndexC;
        HeatIndexF = heatIndexF;
        Absoulute_Pressure = absoulutePressure;
        SeeLevel_Pressure = seeLevelPressure;
        this.wind_direction = wind_direction;
        Wind_Speed_Miles = windSpeedMiles;
        HourlyRain = hourlyRain;
        this.district = district;
        this.last_updated = last_updated;
        this.color1 = color1;
        this.color2 = color2;
        this.interpolator = interpolator;
    }

    public String getTemperatureC() {
        return temperatureC;
    }

    public String getTemperatureF() {
        return temperatureF;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getHeatIndexC() {
        return HeatIndexC;
    }

    public String getHeatIndexF() {
        return HeatIndexF;
    }

    public String getAbsoulute_Pressure() {
        return Absoulute_Pressure;
    }

    public String getSeeLevel_Pressure() {
        return SeeLevel_Pressure;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getWind_Speed_Miles() {
        return Wind_Speed_Miles;
    }

    public String getHourlyRain() {
        return HourlyRain;
    }

    public String getDistrict() {
        return district;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }
}
