/*
 * Inflates or wraps the fragment_main_compass_index layout, confirms that eleven image views exist
 * under its root ConstraintLayout, and exposes ten of them as public fields. bind checks each id
 * in turn, and the first one missing ends the search with a NullPointerException naming that id's
 * resource. The ivDesk view must be present for bind to succeed, but no field holds it. Both
 * inflate overloads finish in bind, so inflating a layout and wrapping an existing view go through
 * the same check.
 */
package com.velviria.fengshui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.fengshui.R;

/**
 * A view binding for the layout file "fragment_main_compass_index.xml"
 */
@SuppressWarnings("unused")
public final class FragmentMainCompassIndexBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout's root element, returned by getRoot(). The cast in bind fixes its type.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once construction succeeds, because bind refuses to construct if
   * any lookup comes back empty.
   */
  public final AppCompatImageView ivBaZi;

  public final AppCompatImageView ivCompass;

  public final AppCompatImageView ivCompassRound;

  public final AppCompatImageView ivCompassStars;

  public final AppCompatImageView ivCompassStars2;

  public final AppCompatImageView ivCompassText;

  public final AppCompatImageView ivDade;

  public final AppCompatImageView ivMingDeng;

  public final AppCompatImageView ivZeRi;

  public final AppCompatImageView ivZiwei;

  /**
   * ivDesk is accepted here but has no matching field, so it is dropped after the null check in
   * bind.
   */
  private FragmentMainCompassIndexBinding(final ConstraintLayout rootView,
      final AppCompatImageView ivBaZi, final AppCompatImageView ivCompass,
      final AppCompatImageView ivCompassRound, final AppCompatImageView ivCompassStars,
      final AppCompatImageView ivCompassStars2, final AppCompatImageView ivCompassText,
      final AppCompatImageView ivDade, final AppCompatImageView ivDesk,
      final AppCompatImageView ivMingDeng, final AppCompatImageView ivZeRi, final AppCompatImageView ivZiwei) {
    this.rootView = rootView;
      this.ivBaZi = ivBaZi;
      this.ivCompass = ivCompass;
      this.ivCompassRound = ivCompassRound;
      this.ivCompassStars = ivCompassStars;
      this.ivCompassStars2 = ivCompassStars2;
      this.ivCompassText = ivCompassText;
      this.ivDade = ivDade;
      this.ivMingDeng = ivMingDeng;
      this.ivZeRi = ivZeRi;
      this.ivZiwei = ivZiwei;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMainCompassIndexBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent and no attaching, the root is built without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  public static FragmentMainCompassIndexBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params from it,
    // and the addView below does the attaching. If attachToParent is true and parent is null,
    // addView throws.
    final View root = inflater.inflate(R.layout.fragment_main_compass_index, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainCompassIndexBinding bind(@NonNull final View root) {
    // Updated before each lookup, so after a break it identifies the view that was missing.
    int id;
    // A break leaves this block early and lands on the exception below. The only normal exit is
    // the return at the block's end.
    missingId: {
      id = R.id.MainCompass_ivBaZi;
      AppCompatImageView ivBaZi = root.findViewById(id);
      if (ivBaZi == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivCompass;
      AppCompatImageView ivCompass = root.findViewById(id);
      if (ivCompass == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivCompassRound;
      AppCompatImageView ivCompassRound = root.findViewById(id);
      if (ivCompassRound == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivCompassStars;
      AppCompatImageView ivCompassStars = root.findViewById(id);
      if (ivCompassStars == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivCompassStars2;
      AppCompatImageView ivCompassStars2 = root.findViewById(id);
      if (ivCompassStars2 == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivCompassText;
      AppCompatImageView ivCompassText = root.findViewById(id);
      if (ivCompassText == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivDade;
      AppCompatImageView ivDade = root.findViewById(id);
      if (ivDade == null) {
        break missingId;
      }

      // Checked like the others, so a layout without this view fails to bind even though no field
      // holds it.
      id = R.id.MainCompass_ivDesk;
      AppCompatImageView ivDesk = root.findViewById(id);
      if (ivDesk == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivMingDeng;
      AppCompatImageView ivMingDeng = root.findViewById(id);
      if (ivMingDeng == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivZeRi;
      AppCompatImageView ivZeRi = root.findViewById(id);
      if (ivZeRi == null) {
        break missingId;
      }

      id = R.id.MainCompass_ivZiwei;
      AppCompatImageView ivZiwei = root.findViewById(id);
      if (ivZiwei == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. All eleven views have the
      // same type, so the compiler would not catch a swap.
      return new FragmentMainCompassIndexBinding((ConstraintLayout) root, ivBaZi, ivCompass, ivCompassRound, ivCompassStars, ivCompassStars2, ivCompassText, ivDade, ivDesk, ivMingDeng, ivZeRi, ivZiwei);
    }
    // The message carries the resource name, not the raw integer id.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
