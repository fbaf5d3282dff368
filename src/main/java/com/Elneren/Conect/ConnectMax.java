/*
 * Holds a mutable public static base URL string shared across the app.
 */
package com.Elneren.Conect;

public class ConnectMax {
    public static String mApiUrl = "https://service.example/api/";

}
