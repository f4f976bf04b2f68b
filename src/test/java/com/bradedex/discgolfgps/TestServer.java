package com.bradedex.discgolfgps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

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

    /**
     * The address of a server that answers every request with status 500 but, where loginWorks,
     * gives a PDGA login its session.
     */
    public static String failingServerUrl(boolean loginWorks) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean login = loginWorks && exchange.getRequestURI().getPath().equals("/services/json/user/login");
            byte[] body = (login ? "{\"sessid\":\"1\",\"session_name\":\"SESS\"}" : "[\"Server error\"]").getBytes();
            exchange.sendResponseHeaders(login ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
