/*
 * Stand-in for the maker's person store under another name (oms.mmc SDK, not served).
 */
package oms.mmc.user;

import android.content.Context;

import java.util.List;

public class PersonManager {
    public static List<PersonMap> getAllPersons(Context context) {
        return PersonStore.getPersons(context);
    }
}
