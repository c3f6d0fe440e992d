/*
 * Inflates or wraps the activity_main layout and checks that nine required views exist under its
 * root: a drag layout with its content image, a sliding view pager, a radio group and five tab
 * radio buttons. bind looks up the ids in a fixed order and throws a NullPointerException naming
 * the first one missing. Only the root ConstraintLayout is kept, so callers go through getRoot()
 * to reach any child. Both inflate overloads end in bind.
 */
package com.velviria.fengshui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.view.CanDragLayout;
import com.velviria.fengshui.pass.view.SlidingViewPager;

/**
 * A view binding for the layout file "activity_main.xml"
 */
@SuppressWarnings("unused")
public final class MainActivityBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Only rootView is assigned; the view arguments are dropped once bind has confirmed that each is
   * present.
   */
  private MainActivityBinding(final ConstraintLayout rootView, final ImageView canDragContent,
      final RadioButton cesuanTabRadiobtn, final CanDragLayout dragLayout, final RadioButton fslpFsTabRadiobtn,
      final SlidingViewPager fslpMainVp, final RadioButton homeTabRadiobtn, final RadioGroup radioGroup, final RadioButton shengpinTabRadiobtn,
      final RadioButton zixunTabRadiobtn) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout itself. If attachToParent is true,
    // parent must be non-null for the addView below.
    final View root = inflater.inflate(R.layout.activity_main, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainActivityBinding bind(@NonNull final View root) {
    // Set before each lookup, so after a break it is still the id that was not found.
    int id;
    // Any break exits here and reaches the exception, so the constructor runs only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.can_drag_content;
      ImageView canDragContent = root.findViewById(id);
      if (canDragContent == null) {
        break missingId;
      }

      id = R.id.cesuan_tab_radiobtn;
      RadioButton cesuanTabRadiobtn = root.findViewById(id);
      if (cesuanTabRadiobtn == null) {
        break missingId;
      }

      id = R.id.dragLayout;
      CanDragLayout dragLayout = root.findViewById(id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.fslp_fs_tab_radiobtn;
      RadioButton fslpFsTabRadiobtn = root.findViewById(id);
      if (fslpFsTabRadiobtn == null) {
        break missingId;
      }

      id = R.id.fslp_main_vp;
      SlidingViewPager fslpMainVp = root.findViewById(id);
      if (fslpMainVp == null) {
        break missingId;
      }

      id = R.id.home_tab_radiobtn;
      RadioButton homeTabRadiobtn = root.findViewById(id);
      if (homeTabRadiobtn == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = root.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.shengpin_tab_radiobtn;
      RadioButton shengpinTabRadiobtn = root.findViewById(id);
      if (shengpinTabRadiobtn == null) {
        break missingId;
      }

      id = R.id.zixun_tab_radiobtn;
      RadioButton zixunTabRadiobtn = root.findViewById(id);
      if (zixunTabRadiobtn == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or the cast throws ClassCastException.
      return new MainActivityBinding((ConstraintLayout) root, canDragContent, cesuanTabRadiobtn, dragLayout, fslpFsTabRadiobtn, fslpMainVp, homeTabRadiobtn, radioGroup, shengpinTabRadiobtn, zixunTabRadiobtn);
    }
    // The message carries the resource name of the missing id rather than its number.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
