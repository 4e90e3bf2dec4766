/*
 * Binds the PIN verification screen's layout into one object with a typed field for each view, so
 * callers can reach the views without repeated lookups. Callers either inflate the layout through
 * inflate, which then calls bind, or pass an already-inflated root straight to bind. bind checks
 * each required child in a fixed order and throws on the first one it cannot find. It also passes
 * the toolbar subtree to SlrLayoutAuthToolbarBinding.bind, so those nested views come back as
 * their own binding. The private constructor sets every field once.
 */
package io.melsator.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.auth.R;
import io.melsator.auth.ui.auth.VerifyCodeView;

public final class SlrFragmentAuthVerifyPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView infoLabelTV;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final AppCompatTextView resendActionBT;

  @NonNull
  public final AppCompatTextView resendLabelTV;

  @NonNull
  public final AppCompatTextView titleTV;

  /**
   * Holds a nested binding rather than a view; call toolbar.getRoot() to get the toolbar view
   * itself.
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  @NonNull
  public final VerifyCodeView verifyCodeView;

  private SlrFragmentAuthVerifyPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView infoLabelTV,
      @NonNull AppCompatImageView logoIcon, @NonNull AppCompatTextView resendActionBT,
      @NonNull AppCompatTextView resendLabelTV, @NonNull AppCompatTextView titleTV,
      @NonNull SlrLayoutAuthToolbarBinding toolbar, @NonNull VerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.container = container;
    this.infoLabelTV = infoLabelTV;
    this.logoIcon = logoIcon;
    this.resendActionBT = resendActionBT;
    this.resendLabelTV = resendLabelTV;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it, and the root is attached by hand below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.slr_fragment_auth_verify_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPinBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and reaches the
    // error report with id still holding the ID that failed.
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches only below the
      // root. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.infoLabelTV;
      AppCompatTextView infoLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTV == null) {
        break missingId;
      }

      id = R.id.logoIcon;
      AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.resendActionBT;
      AppCompatTextView resendActionBT = ViewBindings.findChildViewById(rootView, id);
      if (resendActionBT == null) {
        break missingId;
      }

      id = R.id.resendLabelTV;
      AppCompatTextView resendLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (resendLabelTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar view is not a MaterialToolbar or lacks its own children, the nested bind
      // throws, so this line can fail even after the null check passes.
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      id = R.id.verifyCodeView;
      VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      return new SlrFragmentAuthVerifyPinBinding((ConstraintLayout) rootView, container,
          infoLabelTV, logoIcon, resendActionBT, resendLabelTV, titleTV, binding_toolbar,
          verifyCodeView);
    }
    // For example, if titleTV is absent, id equals R.id.titleTV and the message carries its full
    // resource name; only the first absent view in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
