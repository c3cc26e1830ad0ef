/*
 * Plain holder for one place search result: place id, text parts, place type codes.
 */
package com.raldetia.mosantim.bean;

import java.util.List;

public class GoogleSearchItem {
    public String placeId;
    public String fullText;
    public String primaryText;
    public String secondaryText;
    public List<Integer> placeTypes;
}
