/*
 * Holds a day number and whether it is finished; finish stays false unless the two-argument
 * constructor sets it.
 */
package com.lannera.a30daybuttlegchallenge;

public class DayItem {

    public int day;
    public boolean finish;

    public DayItem(){

    }

    public DayItem(int day){
        this.day = day;

    }

    public DayItem(int day, boolean finish){
        this.day = day;
        this.finish = finish;
    }

    public int getDay(){
        return this.day;
    }

    public boolean getFinish(){
        return this.finish;
    }

}
