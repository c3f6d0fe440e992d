/*
 * Stand-in for the data-binding mapper of a module of the maker's SDK (oms.mmc.fortune, not served):
 * like the fast kit's, it binds no layouts of its own.
 */
package oms.mmc.fortune;

public class DataBinderMapperImpl extends oms.mmc.fast.DataBinderMapperImpl {
}
