package com.bradedex.discgolfgps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import replacement.ReplacementServer;

/**
 * Starts the replacement server (stubs/replacement) once per JVM and points the app's URL settings at it.
 */
public final class TestServer {
    private static String baseUrl;

    private TestServer() {
    }

    public static synchronized String pointAppAtServer(Context context) {
        if (baseUrl == null) {
            HttpServer server = ReplacementServer.start(0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putString("pref_pdga_url", baseUrl)
                .putString("pref_bradedex_url", baseUrl)
                .putString("pref_google_api_url", baseUrl)
                .commit();
        Settings.setPreferences(prefs);
        return baseUrl;
    }
}
