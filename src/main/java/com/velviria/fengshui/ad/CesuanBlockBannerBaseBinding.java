/*
 * Shared base for the banner-block binding. It keeps the Banner and title views found in the
 * layout, plus the AdBlockBean last passed to setAdBlock, which the subclass reads when it
 * rebinds.
 */
package com.velviria.fengshui.ad;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velviria.fengshui.pass.module.bean.AdBlockBean;
import com.youth.banner.Banner;

public abstract class CesuanBlockBannerBaseBinding extends ViewDataBinding {
  public final Banner banner;

  public final TextView title;

  /**
   * Null until setAdBlock is called; the subclass's executeBindings reads it on each pass.
   */
  protected AdBlockBean adBlock;

  protected CesuanBlockBannerBaseBinding(Object bindingComponent, View root, int localFieldCount,
      Banner banner, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.banner = banner;
    this.title = title;
  }

  public abstract void setAdBlock(AdBlockBean adBlock);
}
