/*
 * Inflates or wraps the fragment_home_me layout and checks that eleven required child views exist
 * under its root. bind looks up each id in turn and stops at the first one missing, throwing a
 * NullPointerException that names that id's resource. The binding is built only when all eleven
 * are found. Only the root ConstraintLayout is kept, so callers reach child views through
 * getRoot(). Both inflate overloads end in bind, so the same check runs whether the caller
 * inflates a layout or passes an existing view.
 */
package com.velviria.fengshui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velviria.fengshui.R;

import oms.mmc.fastlist.view.TopBarView;

/**
 * A view binding for the layout file "fragment_home_me.xml"
 */
@SuppressWarnings("unused")
public final class FragmentHomeMeBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Only rootView is assigned; the other arguments are dropped once bind has confirmed that they
   * exist.
   */
  private FragmentHomeMeBinding(final ConstraintLayout rootView,
      final ConstraintLayout clLabelAnalysis, final ConstraintLayout clLabelRecord,
      final ConstraintLayout clLabelSetting, final ConstraintLayout feedback,
      final ConstraintLayout pingJia, final ImageView report, final ImageView services,
      final ConstraintLayout share, final TopBarView topBar, final TextView tvVersion,
      final ConstraintLayout yinsi) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeMeBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeMeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned, while a non-null parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    final View root = inflater.inflate(R.layout.fragment_home_me, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeMeBinding bind(@NonNull final View root) {
    // Holds the id being checked. After a break it still names the missing view, which is how the
    // error message knows which lookup failed.
    int id;
    // Labeled block: any break skips the return and falls through to the exception below.
    missingId: {
      id = R.id.HomeMe_clLabelAnalysis;
      ConstraintLayout clLabelAnalysis = root.findViewById(id);
      if (clLabelAnalysis == null) {
        break missingId;
      }

      id = R.id.HomeMe_clLabelRecord;
      ConstraintLayout clLabelRecord = root.findViewById(id);
      if (clLabelRecord == null) {
        break missingId;
      }

      id = R.id.HomeMe_clLabelSetting;
      ConstraintLayout clLabelSetting = root.findViewById(id);
      if (clLabelSetting == null) {
        break missingId;
      }

      id = R.id.HomeMe_feedback;
      ConstraintLayout feedback = root.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.HomeMe_PingJia;
      ConstraintLayout pingJia = root.findViewById(id);
      if (pingJia == null) {
        break missingId;
      }

      id = R.id.HomeMe_report;
      ImageView report = root.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.HomeMe_services;
      ImageView services = root.findViewById(id);
      if (services == null) {
        break missingId;
      }

      id = R.id.HomeMe_share;
      ConstraintLayout share = root.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.HomeMe_topBar;
      TopBarView topBar = root.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.HomeMe_tvVersion;
      TextView tvVersion = root.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.HomeMe_yinsi;
      ConstraintLayout yinsi = root.findViewById(id);
      if (yinsi == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      return new FragmentHomeMeBinding((ConstraintLayout) root, clLabelAnalysis, clLabelRecord, clLabelSetting, feedback, pingJia, report, services, share, topBar, tvVersion, yinsi);
    }
    // getResourceName gives the full "package:type/name" form of the missing id for the message.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
