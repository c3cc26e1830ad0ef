/*
 * Groups media items under a folder with a name, a path and a cover item; two folders are equal
 * when path and name match, ignoring case.
 */
package com.raldetia.mosantim.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable
{
    public String name;
    public String path;
    public MediaFileItem cover;
    public ArrayList<MediaFileItem> images;

    @Override
    public boolean equals(Object o)
    {
        try {
            // A non-ImageFolder argument throws ClassCastException, which is caught, and the
            // method falls back to identity comparison.
            ImageFolder other = (ImageFolder)o;
            return (this.path.equalsIgnoreCase(other.path))&&(this.name.equalsIgnoreCase(other.name));
        }catch(ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
