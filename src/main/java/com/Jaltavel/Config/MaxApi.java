/*
 * Exposes one public, non-final static base URL that any class can reassign.
 */
package com.Jaltavel.Config;

public class MaxApi {
    public static String mApiUrl = "https://service.example/api/";

}
