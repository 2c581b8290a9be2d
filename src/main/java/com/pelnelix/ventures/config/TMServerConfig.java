package com.pelnelix.ventures.config;

public class TMServerConfig {
    /**
     * The app server. A setting: tests point it at a server on this machine.
     */
    public static String BASE_URL = "https://api.service-host.example";
}
