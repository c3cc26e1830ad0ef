/*
 * Converts JSON values to and from Double for Gson, reading an empty string or the text "null" as
 * 0.0 instead of failing. The deserializer side is raw-typed, so deserialize returns Object and
 * hands off to the typed parseDouble, while serialize wraps the value in a JsonPrimitive.
 */
package com.raldetia.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class DoubleTypeAdapter implements JsonDeserializer, JsonSerializer<Double> {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseDouble(jsonElement, type, jsonDeserializationContext);
    }

    public Double parseDouble(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // getAsString throws for elements that have no string form; that exception is swallowed so
        // that the numeric read below decides the outcome.
        try {
            if (jsonElement.getAsString().equals("") || jsonElement.getAsString().equals("null")) {// 定义为double类型,如果后台返回""或者null,则返回0.0
                return 0.0;
            }
        } catch (Exception ignore) {
        }

        // Example: the string "3.5" returns 3.5, while "abc" fails parsing and surfaces as
        // JsonSyntaxException.
        try {
            return jsonElement.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
