/*
 * Stand-in for the maker's event notifier (oms.mmc SDK, not served): the callback it hands an
 * event to.
 */
package oms.mmc.event;

public class EventNotifier {
    public interface Callback {
        void onCallback();
    }
}
