/*
 * Converts java.sql.Timestamp values to and from strings in year-month-day hour:minute:second form
 * with one SimpleDateFormat held by the adapter. Both paths that touch the formatter are
 * synchronized because that class is not safe for concurrent use and the Gson holding this adapter
 * may be called from several threads.
 */
package com.raldetia.json;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampAdapter implements JsonDeserializer, JsonSerializer<Timestamp> {
    @SuppressLint("SimpleDateFormat")
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Not synchronized itself; it relies on parseTimestamp holding the lock.
        return parseTimestamp(json, typeOfT, context);
    }

    @Override
    public synchronized JsonElement serialize(Timestamp src, Type typeOfSrc, JsonSerializationContext context) {
        // Drops anything below a second, e.g. a value ending in .750 seconds is written without
        // the fraction.
        String dateFormatAsString = dateFormat.format(new Date(src.getTime()));
        return new JsonPrimitive(dateFormatAsString);
    }

    public synchronized Timestamp parseTimestamp(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        try {
            // Uses the default time zone; unparseable text is rethrown as JsonParseException.
            Date date = dateFormat.parse(json.getAsString());
            return new Timestamp(date.getTime());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
