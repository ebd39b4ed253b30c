/*
 * Holds a reply made of a message, a success flag and a PlantProtections block that groups dealers
 * into fertilizer and pesticide lists, each with its own total.
 */
package com.talvivex.agriculture.model.dealer;

import java.util.ArrayList;
import java.util.List;

public class Dealer_callback {

    public static int PESTICIDE = 1;
    public static int FERTILIZER = 2;

    String message;
    boolean success;

    PlantProtections plant_protections;

    public PlantProtections getPlant_protections() {
        return plant_protections;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public class PlantProtections {
        int total_fertilizers;
        int total_pesticides;
        List<Dealer> fertilizers;
        List<Dealer> pesticides;

        public int getTotal_pesticides() {
            return total_pesticides;
        }

        public int getTotal_fertilizers() {
            return total_fertilizers;
        }

        public List<Dealer> getPesticides() {
            return pesticides;
        }

        public List<Dealer> getFertilizers() {
            return fertilizers;
        }

        /**
         * Builds a new list with all fertilizers first and then all pesticides, so 2 and 3 dealers
         * give 5 in that order; addAll throws NullPointerException if either list is null.
         */
        public List<Dealer> getFertilizersAndPesticide(){
            List<Dealer> list = new ArrayList<>();
            list.addAll(fertilizers);
            list.addAll(pesticides);
            return list;
        }
    }

}
