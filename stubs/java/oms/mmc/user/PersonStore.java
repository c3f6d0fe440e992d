/*
 * Stand-in for the maker's person store (oms.mmc.user): the persons older versions of the app
 * kept, one JSON object a key in the preferences file "mmc_person_store".
 */
package oms.mmc.user;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PersonStore {
    public static List<PersonMap> getPersons(Context context) {
        List<PersonMap> persons = new ArrayList<>();
        for (Object value : context.getSharedPreferences("mmc_person_store", Context.MODE_PRIVATE).getAll().values()) {
            try {
                persons.add(new PersonMap(new JSONObject(String.valueOf(value))));
            } catch (org.json.JSONException e) {
                // a damaged entry is left out
            }
        }
        return persons;
    }
}
