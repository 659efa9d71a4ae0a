/*
 * Shared URL parts: a plain HTTP scheme prefix and relative paths for login, status, network and
 * control endpoints.
 */
package com.galdano.reader.utils;

public class ReaderConstants {

    public static final String protocol = "http://";
    public static final String login = "/cloud/localRestLogin";
    public static final String status = "/cloud/status";
    public static final String network = "/cloud/network";
    public static final String configUrl = "/control";
}
