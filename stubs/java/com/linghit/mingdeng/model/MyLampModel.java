/*
 * Stand-in for a lamp of the lamp module (com.linghit.mingdeng, not served); the app only receives
 * it in a callback.
 */
package com.linghit.mingdeng.model;

public class MyLampModel {
}
