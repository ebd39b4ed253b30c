/*
 * Holds one distributor record with its registration number, dealer name, address and expiry date,
 * together with the products listed under it as nested Products values. The constructor fixes
 * every value and getters read them back. Dates stay as the strings given, with no parsing or
 * checks.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class Fertilizer {
    private int plant_protection_distributor_id;
    String registration_number;
    String dealer_name;
    String address;
    String expiry_date;
    /**
     * Holds the same list reference passed to the constructor, and getProducts returns that
     * reference as it is, so changes made through either one show in the other.
     */
    private List<Products> products;

    public Fertilizer(int plant_protection_distributor_id, String registration_number, String dealer_name, String address, String expiry_date, List<Products> products) {
        this.plant_protection_distributor_id = plant_protection_distributor_id;
        this.registration_number = registration_number;
        this.dealer_name = dealer_name;
        this.address = address;
        this.expiry_date = expiry_date;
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

    public List<Products> getProducts() {
        return products;
    }

    /**
     * Counts products with a null guard: a null list returns 0 instead of throwing. A missing list
     * and an empty one both give 0, so callers cannot tell them apart here.
     */
    public int getProductsSize(){
        if(products != null){
            return products.size();
        }
        return 0;
    }

    /**
     * One product listed under the distributor. Being static, it can be built without a Fertilizer
     * instance. It is a separate type from Pesticides.Products even though the fields match.
     */
    public static class Products {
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
