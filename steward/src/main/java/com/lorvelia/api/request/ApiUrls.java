/*
 * Builds album and knowledge detail URLs by appending the id, unencoded, to a fixed GET query, so
 * callers must pass an id already safe in a query.
 */
package com.lorvelia.api.request;

public interface ApiUrls {
    class ContentUrls {
        public static String albumDetailUrl(String id) {
            return "http://mobileapi.example/smallapp.php?module=Album&action=Detail&version=2.5&android=1&id=" + id;
        }

        public static String knowledgeDetailUrl(String kid) {
            return "http://mobileapi.example/smallapp.php?module=Decoration&action=Knowledetail_V2_1&version=2.5&android=1&kid=" + kid;
        }
    }
}
