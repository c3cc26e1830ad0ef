/*
 * Converts JSON values to and from Long for Gson, reading an empty string or the text "null" as 0L
 * rather than failing. deserialize is raw-typed and delegates to parseLong, while serialize wraps
 * the value in a JsonPrimitive.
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

public class LongTypeAdapter implements JsonDeserializer, JsonSerializer<Long> {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseLong(jsonElement, type, jsonDeserializationContext);
    }

    public Long parseLong(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        // getAsString throws for elements that have no string form; the exception is swallowed and
        // getAsLong below decides the result.
        try {
            if (jsonElement.getAsString().equals("") || jsonElement.getAsString().equals("null")) {
                return 0L;
            }
        } catch (Exception ignore) {
        }

        // Example: "12345678901" is beyond int range but parses here, while the string "1.0" fails
        // parsing and becomes JsonSyntaxException.
        try {
            return jsonElement.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
