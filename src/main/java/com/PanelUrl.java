/*
 * Holds a single public, mutable static string set to a shop API base URL.
 */
package com;

public class PanelUrl {
    public static String _panelUrl = "https://shop.example/api/";

}
