/*
 * Maps layout resource ids and tag strings to the data-binding classes for four list-item layouts,
 * and lists the other mappers, from collectDependencies, that the runtime also asks. getDataBinder
 * first turns a layout resource id into a local number 1–4 through LAYOUT_IDS_BY_RES_ID. It then
 * checks the root view's tag against the expected "layout/..._0" string before building the
 * binding. getLayoutId does the reverse lookup from a tag string, and convertBrIdToString turns a
 * binding variable id into its name. Unknown inputs give null or 0 rather than an exception; only
 * a known layout whose view has a missing or wrong tag throws.
 */
package com.velviria.fengshui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.fengshui.ad.AdImageBinding;
import com.velviria.fengshui.ad.AdTitleBinding;
import com.velviria.fengshui.ad.ItemCesuanBlockBannerBinding;
import com.velviria.fengshui.ad.ItemCesuanBlockBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to a local number 1–4. SparseIntArray.get returns 0 for a missing key, and
   * the callers read 0 as "not a layout of this mapper".
   */
  private static final SparseIntArray LAYOUT_IDS_BY_RES_ID = new SparseIntArray(4);

  static {
    LAYOUT_IDS_BY_RES_ID.put(R.layout.item_cesuan_block, 1);
    LAYOUT_IDS_BY_RES_ID.put(R.layout.item_cesuan_block_banner, 2);
    LAYOUT_IDS_BY_RES_ID.put(R.layout.item_cesuan_block_content, 3);
    LAYOUT_IDS_BY_RES_ID.put(R.layout.item_cesuan_recommend, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below. The data-binding runtime also
    // consults these for layouts this class does not know.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId) {
    // An unknown layoutId yields 0, so the branch is skipped and null is returned.
    int localizedLayoutId = LAYOUT_IDS_BY_RES_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what identifies the layout variant. With no tag there is nothing to check, so
      // this fails hard instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/item_cesuan_block_0".equals(tag)) {
            return new ItemCesuanBlockBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cesuan_block is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/item_cesuan_block_banner_0".equals(tag)) {
            return new ItemCesuanBlockBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cesuan_block_banner is invalid. Received: " + tag);
        }
        // Layout item_cesuan_block_content is bound with AdTitleBinding, and item_cesuan_recommend
        // (case 4) with AdImageBinding. In each case the tag must still match the layout's own
        // name.
        case  3: {
          if ("layout/item_cesuan_block_content_0".equals(tag)) {
            return new AdTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cesuan_block_content is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_cesuan_recommend_0".equals(tag)) {
            return new AdImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_cesuan_recommend is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below never goes out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS_BY_RES_ID.get(layoutId);
    // For a known layout the first view must carry a tag, or this throws. In every other case the
    // method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not registered in InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Held in a nested class, so the table is built only when convertBrIdToString first touches it.
   * Id 0 is mapped to "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.activity, "activity");
      sKeys.put(BR.adBlock, "adBlock");
      sKeys.put(BR.adapter, "adapter");
      sKeys.put(BR.content, "content");
      sKeys.put(BR.layoutManager, "layoutManager");
    }
  }

  /**
   * The inverse of LAYOUT_IDS_BY_RES_ID: each tag string maps to the full layout resource id
   * rather than the local number 1–4.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/item_cesuan_block_0", R.layout.item_cesuan_block);
      sKeys.put("layout/item_cesuan_block_banner_0", R.layout.item_cesuan_block_banner);
      sKeys.put("layout/item_cesuan_block_content_0", R.layout.item_cesuan_block_content);
      sKeys.put("layout/item_cesuan_recommend_0", R.layout.item_cesuan_recommend);
    }
  }
}
