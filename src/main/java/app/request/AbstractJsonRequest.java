/*
 * Base for Google API clients whose responses are parsed as JSON, optionally unwrapped from a
 * top-level data or error key. The Builder creates the JsonObjectParser from the JsonFactory and
 * the hasOnlyData flag. That parser's wrapper keys later tell ContentJsonRequest whether to wrap
 * request bodies under data as well.
 */
package app.request;

import com.google.api.client.googleapis.services.AbstractGoogleClient;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

public abstract class AbstractJsonRequest extends AbstractGoogleClient {

    protected AbstractJsonRequest(Builder builder) {
        super(builder);
    }

    @Override
    public JsonObjectParser getObjectParser() {
        // The cast holds because the Builder always supplies a JsonObjectParser.
        return (JsonObjectParser) super.getObjectParser();
    }

    public static abstract class Builder extends AbstractGoogleClient.Builder {
        protected Builder(HttpTransport transport, JsonFactory jsonFactory, String rootUrl,
                          String servicePath, HttpRequestInitializer httpRequestInitializer,
                          boolean hasOnlyData) {
            super(transport, rootUrl, servicePath, createObjectParser(
                    jsonFactory, hasOnlyData), httpRequestInitializer);
        }

        /**
         * Sets the root URL.
         */
        @Override
        public Builder setRootUrl(String rootUrl) {
            super.setRootUrl(rootUrl);
            // Returning this typed as Builder keeps chained setter calls on this subclass.
            return this;
        }

        /**
         * Sets the service path.
         */
        @Override
        public Builder setServicePath(String servicePath) {
            super.setServicePath(servicePath);
            // Same narrowing of the return type as setRootUrl, for chaining.
            return this;
        }

    }


    /**
     * With hasOnlyData true the parser reads the value under data or error, so {"data":{"id":1}}
     * yields {"id":1}; with false it reads the whole body.
     */
    private static JsonObjectParser createObjectParser(JsonFactory jsonFactory, boolean hasOnlyData) {
        JsonObjectParser.Builder parserBuilder = new JsonObjectParser.Builder(jsonFactory);
        // Responses may be wrapped in "data" / "error" envelopes
        Collection<String> wrapperKeys = hasOnlyData ? Arrays.asList("data", "error") : Collections.<String>emptySet();
        parserBuilder.setWrapperKeys(wrapperKeys);
        return parserBuilder.build();
    }


}
