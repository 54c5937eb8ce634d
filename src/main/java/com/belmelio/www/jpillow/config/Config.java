/*
 * Static, mutable settings shared by the whole process: a root URL, optional proxy settings and a
 * directory name.
 */
package com.belmelio.www.jpillow.config;

public class Config {
    public static String rootUrl_;

    public static String proxyAddress_ = "192.168.2.114";
    public static int proxyPort_ = 8888;

    public static boolean useProxy_ = false;

    public static final String CATEGORIES_DIR = "categories/";
}
