/*
 * Plain mutable holder for a location entry's text, coordinates and selection flags.
 */
package com.raldetia.mosantim.bean;

public class LocationItem {

    public String field;
    public String value;
    public String content;
    public double lng;
    public double lat;
    public boolean selected;
    public boolean single;
}
