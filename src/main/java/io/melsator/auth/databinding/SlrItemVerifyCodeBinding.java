/*
 * Binds a layout whose root is itself the only view, an AppCompatTextView. The binding therefore
 * has no child lookups, and bind only checks for null and casts the root.
 */
package io.melsator.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import io.melsator.auth.R;

public final class SlrItemVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SlrItemVerifyCodeBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_item_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemVerifyCodeBinding bind(@NonNull View rootView) {
    // This method makes no child lookups, so there is no missing-ID report; a null root fails here
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an AppCompatTextView.
    return new SlrItemVerifyCodeBinding((AppCompatTextView) rootView);
  }
}
