/*
 * Data binding mapper that owns no layouts: its layout tables are empty, so it resolves no
 * bindings itself and only hands the runtime the mappers of the modules it depends on.
 */
package com.velviria.fengshui.pass.gm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// The capacity matches the six dependency mappers added below.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.velviria.fengshui.DataBinderMapperImpl());
		result.add(new oms.mmc.fast.DataBinderMapperImpl());
		result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
		result.add(new oms.mmc.fortune.DataBinderMapperImpl());
		result.add(new oms.mmc.fslp.compass.DataBinderMapperImpl());
		return result;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		// layoutIds is empty, so get returns its default 0 and the tag check is skipped; null is
		// returned for every layout id.
		if (layoutIds.get(layoutId) > 0) {
			if (view.getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
		// A null or empty array returns null before view[0] is read.
		if(view == null || view.length == 0) {
			return null;
		}
		if (layoutIds.get(layoutId) > 0) {
			if (view[0].getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		// idMap is empty, so every tag gives 0, the value for an unknown layout.
		Integer tmpVal = LayoutIdHolder.idMap.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// No variables of its own; the dependencies' mappers name theirs.
		return null;
	}

	/**
	 * Keeping the map in a nested class means it is created on the first call to getLayoutId, not
	 * when this mapper loads.
	 */
	private static class LayoutIdHolder {
		static final HashMap<String, Integer> idMap = new HashMap<String, Integer>(0);

	}

    private static final SparseIntArray layoutIds = new SparseIntArray(0);

}
