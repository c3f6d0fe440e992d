/*
 * Stand-in for the lamp module's API settings (com.linghit.mingdeng, not served).
 */
package com.linghit.mingdeng.config;

public class ApiConfig {
    public static String baseUrl;
}
