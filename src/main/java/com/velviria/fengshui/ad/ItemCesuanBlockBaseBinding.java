/*
 * Shared base for the list-block binding. It holds the RecyclerView and title found in the layout,
 * plus three bound values: the list adapter, its layout manager and the AdBlockBean. The
 * subclass's setters store these and its rebind reads them, and each is null until its setter
 * runs.
 */
package com.velviria.fengshui.ad;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.module.bean.AdBlockBean;

import oms.mmc.fast.multitype.MultiTypeAdapter;

public abstract class ItemCesuanBlockBaseBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TextView title;

  protected MultiTypeAdapter adapter;

  protected RecyclerView.LayoutManager layoutManager;

  protected AdBlockBean adBlock;

  protected ItemCesuanBlockBaseBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

  public abstract void setLayoutManager(@Nullable RecyclerView.LayoutManager layoutManager);

  public abstract void setAdBlock(@Nullable AdBlockBean adBlock);
}
