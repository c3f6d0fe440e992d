/*
 * Stand-in for the data-binding mapper of a module of the maker's SDK (oms.mmc.fslp.compass, not served):
 * like the fast kit's, it binds no layouts of its own.
 */
package oms.mmc.fslp.compass;

public class DataBinderMapperImpl extends oms.mmc.fast.DataBinderMapperImpl {
}
