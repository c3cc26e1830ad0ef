/*
 * Converts JSON values to and from Integer for Gson, reading an empty string or the text "null" as
 * 0 rather than failing. deserialize is raw-typed and delegates to parseInteger, while serialize
 * wraps the value in a JsonPrimitive.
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

public class IntegerTypeAdapter implements JsonDeserializer, JsonSerializer<Integer> {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseInteger(jsonElement, type, jsonDeserializationContext);
    }

    public Integer parseInteger(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // getAsString throws for elements that have no string form; the exception is swallowed and
        // getAsInt below decides the result.
        try {
            if (jsonElement.getAsString().equals("") || jsonElement.getAsString().equals("null")) {
                return 0;
            }
        } catch (Exception ignore) {
        }

        // Example: a string such as "3.5" or "abc" fails integer parsing and is rethrown as
        // JsonSyntaxException.
        try {
            return jsonElement.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
