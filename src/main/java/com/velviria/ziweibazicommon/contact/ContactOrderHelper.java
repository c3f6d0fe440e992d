package com.velviria.ziweibazicommon.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velviria.fengshui.lib_base.contextprovider.AppContextHolder;
import com.velviria.linghit.plugin.linghit_database.repository.ContactRepository;

/**
 * Reads the contacts and their orders from the local store off the main thread, then runs the
 * callback on the main thread.
 */
public class ContactOrderHelper {

    public static void loadOrderRecords(final Runnable callback) {
        // Context is read on the calling thread, before the worker starts.
        final Context context = AppContextHolder.getInstance().getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned list is dropped; the load is what the callback waits for.
                ContactRepository.getInstance(context).listContacts();
                // A Handler on the main looper runs callback there, whichever thread called
                // loadOrderRecords.
                new Handler(Looper.getMainLooper()).post(callback);
            }
        }).start();
    }
}
