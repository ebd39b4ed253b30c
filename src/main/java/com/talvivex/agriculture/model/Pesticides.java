/*
 * Holds one distributor record with registration number, dealer name, address, expiry date and
 * remarks, plus the products listed under it as nested Products values. The constructor fixes all
 * values and getters read them back. No field is parsed or checked.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class Pesticides {

    private int plant_protection_distributor_id;
    String registration_number;
    String dealer_name;
    String address;
    String expiry_date;
    String remarks;
    /**
     * Stores the exact list reference given, and getProducts returns that same reference, so edits
     * made through either are shared.
     */
    private List<Products> products;

    /**
     * remarks comes just before products, after a run of Strings. Misordered String arguments
     * compile without error.
     */
    public Pesticides(int plant_protection_distributor_id, String registration_number, String dealer_name, String address, String expiry_date, String remarks, List<Products> products) {
        this.plant_protection_distributor_id = plant_protection_distributor_id;
        this.registration_number = registration_number;
        this.dealer_name = dealer_name;
        this.address = address;
        this.expiry_date = expiry_date;
        this.remarks = remarks;
        this.products = products;
    }

    public int getPlant_protection_distributor_id() {
        return plant_protection_distributor_id;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public String getAddress() {
        return address;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<Products> getProducts() {
        return products;
    }

    /**
     * Counts products with a null guard: a null list returns 0 instead of throwing, so 0 covers
     * both a missing list and an empty one.
     */
    public int getProductsSize(){
        if(products != null){
            return products.size();
        }
        return 0;
    }

    /**
     * Static nested type with the same fields as Fertilizer.Products, yet a distinct type.
     * Instances of one cannot go into a list of the other without conversion.
     */
    public static class Products{
        int plant_protection_distributor_product_id;
        String registration_number;
        String brand_name;
        String generic_name;
        String expiry_date;
        String remarks;

        public Products(int plant_protection_distributor_product_id, String registration_number, String brand_name, String generic_name, String expiry_date, String remarks) {
            this.plant_protection_distributor_product_id = plant_protection_distributor_product_id;
            this.registration_number = registration_number;
            this.brand_name = brand_name;
            this.generic_name = generic_name;
            this.expiry_date = expiry_date;
            this.remarks = remarks;
        }

        public int getPlant_protection_distributor_product_id() {
            return plant_protection_distributor_product_id;
        }

        public String getRegistration_number() {
            return registration_number;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getGeneric_name() {
            return generic_name;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
