/*
 * Binds the profile screen layout to typed fields. inflate creates the view tree from
 * slr_fragment_auth_profile and passes it to bind, which finds fourteen required children by id,
 * including the nested toolbar binding, and then builds the instance through the private
 * constructor. The edit and policy rows each expose a container, an icon, a chevron and a text.
 * The logout row exposes only a container and an icon. Every field is final and set once, so a
 * binding describes only the tree it was built from and must be rebuilt for each new inflation.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.auth.R;

public final class SlrFragmentAuthProfileBinding implements ViewBinding {
  /**
   * The inflated root: bind sets it by casting the view it was given, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView editChevronIV;

  @NonNull
  public final AppCompatImageView editIV;

  @NonNull
  public final AppCompatTextView editTV;

  @NonNull
  public final ConstraintLayout editView;

  @NonNull
  public final AppCompatImageView logoutIV;

  @NonNull
  public final ConstraintLayout logoutView;

  @NonNull
  public final AppCompatImageView policyChevronIV;

  @NonNull
  public final AppCompatImageView policyIV;

  @NonNull
  public final AppCompatTextView policyTV;

  @NonNull
  public final ConstraintLayout policyView;

  @NonNull
  public final AppCompatImageView profileAvatar;

  @NonNull
  public final AppCompatTextView profileName;

  @NonNull
  public final LinearLayout slContainerView;

  /**
   * Holds a nested binding for the included toolbar layout rather than the raw view, so the
   * toolbar's children are reached through that binding's own fields.
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private SlrFragmentAuthProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView editChevronIV, @NonNull AppCompatImageView editIV,
      @NonNull AppCompatTextView editTV, @NonNull ConstraintLayout editView,
      @NonNull AppCompatImageView logoutIV, @NonNull ConstraintLayout logoutView,
      @NonNull AppCompatImageView policyChevronIV, @NonNull AppCompatImageView policyIV,
      @NonNull AppCompatTextView policyTV, @NonNull ConstraintLayout policyView,
      @NonNull AppCompatImageView profileAvatar, @NonNull AppCompatTextView profileName,
      @NonNull LinearLayout slContainerView, @NonNull SlrLayoutAuthToolbarBinding toolbar) {
    this.rootView = rootView;
    this.editChevronIV = editChevronIV;
    this.editIV = editIV;
    this.editTV = editTV;
    this.editView = editView;
    this.logoutIV = logoutIV;
    this.logoutView = logoutView;
    this.policyChevronIV = policyChevronIV;
    this.policyIV = policyIV;
    this.policyTV = policyTV;
    this.policyView = policyView;
    this.profileAvatar = profileAvatar;
    this.profileName = profileName;
    this.slContainerView = slContainerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not the parent; attaching
    // is done separately just below.
    View root = inflater.inflate(R.layout.slr_fragment_auth_profile, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out to the error below, where id still holds the id last tried. For
    // example, if both editIV and policyTV are absent, the message names editIV, because it is
    // checked earlier.
    missingId: {
      id = R.id.editChevronIV;
      AppCompatImageView editChevronIV = ViewBindings.findChildViewById(rootView, id);
      if (editChevronIV == null) {
        break missingId;
      }

      id = R.id.editIV;
      AppCompatImageView editIV = ViewBindings.findChildViewById(rootView, id);
      if (editIV == null) {
        break missingId;
      }

      id = R.id.editTV;
      AppCompatTextView editTV = ViewBindings.findChildViewById(rootView, id);
      if (editTV == null) {
        break missingId;
      }

      id = R.id.editView;
      ConstraintLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.logoutIV;
      AppCompatImageView logoutIV = ViewBindings.findChildViewById(rootView, id);
      if (logoutIV == null) {
        break missingId;
      }

      id = R.id.logoutView;
      ConstraintLayout logoutView = ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.policyChevronIV;
      AppCompatImageView policyChevronIV = ViewBindings.findChildViewById(rootView, id);
      if (policyChevronIV == null) {
        break missingId;
      }

      id = R.id.policyIV;
      AppCompatImageView policyIV = ViewBindings.findChildViewById(rootView, id);
      if (policyIV == null) {
        break missingId;
      }

      id = R.id.policyTV;
      AppCompatTextView policyTV = ViewBindings.findChildViewById(rootView, id);
      if (policyTV == null) {
        break missingId;
      }

      id = R.id.policyView;
      ConstraintLayout policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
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

      id = R.id.slContainerView;
      LinearLayout slContainerView = ViewBindings.findChildViewById(rootView, id);
      if (slContainerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and handed to SlrLayoutAuthToolbarBinding.bind. The
      // nested binding that call returns is what the field stores.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SlrFragmentAuthProfileBinding((ConstraintLayout) rootView, editChevronIV, editIV,
          editTV, editView, logoutIV, logoutView, policyChevronIV, policyIV, policyTV, policyView,
          profileAvatar, profileName, slContainerView, binding_toolbar);
    }
    // getResourceName gives the full form package:id/entry, so a missing profileName produces a
    // message ending in id/profileName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
