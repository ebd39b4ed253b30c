/*
 * Holds one FAQ entry plus display settings: two color ids and a TimeInterpolator, all public
 * final and set once by the constructor. toString returns the question, so list widgets show the
 * question text.
 */
package com.talvivex.agriculture.model;

import android.animation.TimeInterpolator;

public class Faq {


    int faq_id;
    String faq_type;
    String faq_question;
    String faq_answer;
    public final int colorId1;
    public final int colorId2;
    /**
     * Maps elapsed animation fraction to progress and is stored per entry, so each entry can
     * animate with its own curve.
     */
    public final TimeInterpolator interpolator;

    public Faq(int faq_id, String faq_type, String faq_question, String faq_answer, int colorId1, int colorId2, TimeInterpolator interpolator) {
        this.faq_id = faq_id;
        this.faq_type = faq_type;
        this.faq_question = faq_question;
        this.faq_answer = faq_answer;
        this.colorId1 = colorId1;
        this.colorId2 = colorId2;
        this.interpolator = interpolator;
    }

    public int getFaq_id() {
        return faq_id;
    }

    public String getFaq_type() {
        return faq_type;
    }

    public String getFaq_question() {
        return faq_question;
    }

    public String getFaq_answer() {
        return faq_answer;
    }

    @Override
    public String toString() {
        return  getFaq_question();
    }
}
