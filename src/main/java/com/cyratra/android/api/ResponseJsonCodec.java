/*
 * Turns a recommendations JSON object into a TBRecommendationsResponse using Gson. ResponseParser
 * walks the top-level members: a key equal to "session" in any letter case sets the session
 * string. Each other member is parsed as a TBPlacement, tagged with the publisher ID, has every
 * item linked back to it, and is stored in a map under its key. Items are parsed by a registered
 * deserializer that uses a second Gson reading only @Expose fields.
 */
package com.cyratra.android.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.cyratra.android.utils.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class ResponseJsonCodec {

    private static final class RecommendationItemDeserializer implements JsonDeserializer<TBRecommendationItem> {
        private final String publisherId;
        private Gson gson;

        RecommendationItemDeserializer(String publisherId) {
            this.publisherId = publisherId;
            // A separate Gson without the adapter is needed here; using one that has this
            // deserializer registered would route back into it and recurse.
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }

        @Override // com.google.gson.JsonDeserializer
        public final TBRecommendationItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return this.gson.fromJson(json, TBRecommendationItem.class);
        }
    }

    public static final class ResponseParser {
        private final String publisherId;
        private Gson gson;

        public ResponseParser(String publisherId) {
            this.publisherId = publisherId;
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(TBRecommendationItem.class, new RecommendationItemDeserializer(this.publisherId)).create();
        }

        public final TBRecommendationsResponse parseResponse(JsonElement jsonElement) {
            Logger.debug("TaboolaApi", "response json : ".concat(String.valueOf(jsonElement)));
            TBRecommendationsResponse tBRecommendationsResponse = new TBRecommendationsResponse();
            HashMap hashMap = new HashMap();
            // getAsJsonObject throws if the root is not an object, so an array or a primitive
            // fails before any placement is parsed.
            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                if (entry.getKey().equalsIgnoreCase("session")) {
                    tBRecommendationsResponse.setSession(entry.getValue().getAsString());
                } else {
                    // Example: {"session":"s","a":{...}} yields session "s" and a map holding one
                    // placement under key "a".
                    TBPlacement tBPlacement = this.gson.fromJson(entry.getValue(), TBPlacement.class);
                    tBPlacement.setPublisherId(this.publisherId);
                    for (TBRecommendationItem tBRecommendationItem : tBPlacement.getItems()) {
                        tBRecommendationItem.setPlacement(tBPlacement);
                    }
                    hashMap.put(entry.getKey(), tBPlacement);
                }
            }
            tBRecommendationsResponse.setPlacementsMap(hashMap);
            return tBRecommendationsResponse;
        }
    }
}
