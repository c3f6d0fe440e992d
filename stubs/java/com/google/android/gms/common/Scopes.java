/*
 * Stand-in for Play services' scope names (a sign-in service, not rebuilt here): the one used.
 */
package com.google.android.gms.common;

public final class Scopes {
    public static final String DRIVE_APPFOLDER = "https://www.googleapis.com/auth/drive.appdata";
}
