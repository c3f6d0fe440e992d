/*
 * Stand-in for the fast kit's adapter for data-bound rows (maker's SDK, not served); the binders
 * registered on it make the bindings.
 */
package oms.mmc.fast.multitype;

public class MultiTypeBindingAdapter extends MultiTypeAdapter {
}
