/*
 * Stand-in for the data-binding mapper of a module of the maker's SDK (oms.mmc.fast.multitype, not served):
 * like the fast kit's, it binds no layouts of its own.
 */
package oms.mmc.fast.multitype;

public class DataBinderMapperImpl extends oms.mmc.fast.DataBinderMapperImpl {
}
