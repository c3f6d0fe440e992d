/*
 * What the data-binding compiler generates for the app in a normal build: the component that
 * supplies instance binding adapters. The app has none, so it has no members.
 */
package androidx.databinding;

/**
 * Kept, though empty, because generated binding classes refer to this type.
 */
public interface DataBindingComponent {
}
