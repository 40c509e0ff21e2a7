/*
 * Plain holder for one diet day's five meal texts, breakfast through dinner, with a getter and a
 * setter for each and no other logic.
 */
package com.lannera.a30daybuttlegchallenge;

/**
 * The five meals of one diet day, each as "+ item" lines.
 */
public class Meal {

    /**
     * breakfast2 is the second breakfast and after_lunch is the afternoon snack; each value holds
     * the whole text of its meal.
     */
    private String breakfast, breakfast2, lunch, after_lunch, dinner;

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getBreakfast2() {
        return breakfast2;
    }

    public void setBreakfast2(String breakfast2) {
        this.breakfast2 = breakfast2;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getAfter_lunch() {
        return after_lunch;
    }

    public void setAfter_lunch(String after_lunch) {
        this.after_lunch = after_lunch;
    }

    public String getDinner() {
        return dinner;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }
}
