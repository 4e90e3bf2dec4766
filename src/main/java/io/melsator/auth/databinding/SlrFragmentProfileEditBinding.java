/*
 * Binds the profile edit layout, whose root is a LinearLayout. It exposes the avatar image, the
 * name label, the text input layout with its edit field, and a nested toolbar binding. inflate
 * creates the layout and then calls bind, which checks five children in order and builds the
 * binding only when every one is present. The toolbar subtree is bound separately through
 * SlrLayoutAuthToolbarBinding.bind, so its own required views are checked there. The private
 * constructor assigns each field once.
 */
package io.melsator.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.melsator.auth.R;

public final class SlrFragmentProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID outlined_text_input_layout; the field name is the camel-case form of that
   * ID.
   */
  @NonNull
  public final TextInputLayout outlinedTextInputLayout;

  @NonNull
  public final AppCompatImageView profileAvatar;

  @NonNull
  public final AppCompatTextView profileName;

  @NonNull
  public final TextInputEditText slProfileName;

  /**
   * Holds a nested binding; the toolbar view itself comes from toolbar.getRoot().
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  private SlrFragmentProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout outlinedTextInputLayout, @NonNull AppCompatImageView profileAvatar,
      @NonNull AppCompatTextView profileName, @NonNull TextInputEditText slProfileName,
      @NonNull SlrLayoutAuthToolbarBinding toolbar) {
    this.rootView = rootView;
    this.outlinedTextInputLayout = outlinedTextInputLayout;
    this.profileAvatar = profileAvatar;
    this.profileName = profileName;
    this.slProfileName = slProfileName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are attached to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params, and
    // attachment happens below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentProfileEditBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be reported by name.
    int id;
    // Any missing child breaks out of this labelled block to the exception below, with id still
    // holding the ID that was being looked up.
    missingId: {
      // This resource ID uses underscores, while the other lookups in this method use camel-case
      // IDs.
      id = R.id.outlined_text_input_layout;
      TextInputLayout outlinedTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextInputLayout == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      AppCompatImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileName;
      AppCompatTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.slProfileName;
      TextInputEditText slProfileName = ViewBindings.findChildViewById(rootView, id);
      if (slProfileName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind can still throw, either because the toolbar view is not a MaterialToolbar
      // or because it lacks one of its own required children.
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new SlrFragmentProfileEditBinding((LinearLayout) rootView, outlinedTextInputLayout,
          profileAvatar, profileName, slProfileName, binding_toolbar);
    }
    // For example, a layout without slProfileName produces a message with that view's full
    // resource name, and the toolbar is then never bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
