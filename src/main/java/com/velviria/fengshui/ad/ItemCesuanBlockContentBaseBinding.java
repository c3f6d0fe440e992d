/*
 * Shared base for a content-item binding that holds the image and title views and two bound
 * values, an Activity and an AdContentBean. Subclasses implement the two setters, and the
 * protected fields are where the values are kept for their rebind to read. Each value is null
 * until its setter runs.
 */
package com.velviria.fengshui.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.velviria.fengshui.pass.module.bean.AdContentBean;

public abstract class ItemCesuanBlockContentBaseBinding extends ViewDataBinding {
  public final AppCompatImageView image;

  public final TextView title;

  protected Activity activity;

  protected AdContentBean content;

  protected ItemCesuanBlockContentBaseBinding(Object bindingComponent, View root,
      int localFieldCount, AppCompatImageView image, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
    this.title = title;
  }

  public abstract void setActivity(@Nullable Activity activity);

  public abstract void setContent(@Nullable AdContentBean content);
}
