/*
 * Exposes the phone-verification layout as typed fields. inflate builds the tree from
 * slr_fragment_auth_verify_phone, and bind resolves seventeen required children by id, including
 * two separate toolbar includes, countryToolbar and toolbar, each wrapped in its own
 * SlrLayoutAuthToolbarBinding. The container field is the root itself, not a looked-up child.
 * Every field is assigned once in the private constructor, which bind calls only when all lookups
 * succeed. Otherwise the first missing id ends in a NullPointerException.
 */
package io.melsator.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import io.melsator.auth.R;

public final class SlrFragmentAuthVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A nested binding for a second include of the toolbar layout. It is distinct from toolbar and
   * is bound from a different child view.
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding countryToolbar;

  /**
   * CircleImageView comes from the de.hdodenhof library, so this binding cannot compile or bind
   * without that dependency.
   */
  @NonNull
  public final CircleImageView flagIcon;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final AppCompatTextView inputPrefix;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ConstraintLayout overlaySheet;

  @NonNull
  public final CoordinatorLayout overlaySheetContainer;

  @NonNull
  public final ConstraintLayout pickerBtn;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView searchCancelBtn;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchET;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tosDisclaimer;

  /**
   * Many parameters share a type, for example four AppCompatTextView ones, so a swapped argument
   * in bind would still compile. The call in bind must follow this exact order.
   */
  private SlrFragmentAuthVerifyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull ConstraintLayout container,
      @NonNull SlrLayoutAuthToolbarBinding countryToolbar, @NonNull CircleImageView flagIcon,
      @NonNull TextInputEditText input, @NonNull AppCompatTextView inputPrefix,
      @NonNull AppCompatImageView logoIcon, @NonNull MaterialButton nextButton,
      @NonNull ConstraintLayout overlaySheet, @NonNull CoordinatorLayout overlaySheetContainer,
      @NonNull ConstraintLayout pickerBtn, @NonNull RecyclerView rv,
      @NonNull AppCompatTextView searchCancelBtn, @NonNull ConstraintLayout searchContainer,
      @NonNull AppCompatEditText searchET, @NonNull AppCompatTextView titleTV,
      @NonNull SlrLayoutAuthToolbarBinding toolbar, @NonNull AppCompatTextView tosDisclaimer) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.container = container;
    this.countryToolbar = countryToolbar;
    this.flagIcon = flagIcon;
    this.input = input;
    this.inputPrefix = inputPrefix;
    this.logoIcon = logoIcon;
    this.nextButton = nextButton;
    this.overlaySheet = overlaySheet;
    this.overlaySheetContainer = overlaySheetContainer;
    this.pickerBtn = pickerBtn;
    this.rv = rv;
    this.searchCancelBtn = searchCancelBtn;
    this.searchContainer = searchContainer;
    this.searchET = searchET;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.tosDisclaimer = tosDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not the parent, before bind
    // runs.
    View root = inflater.inflate(R.layout.slr_fragment_auth_verify_phone, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Assigned between lookups by casting the root. This step never breaks out, so a wrong root
      // type surfaces as ClassCastException, not as the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.countryToolbar;
      View countryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (countryToolbar == null) {
        break missingId;
      }
      // The nested binding is built right after its lookup. If a later id is missing, this object
      // is created and then dropped when the block exits.
      SlrLayoutAuthToolbarBinding binding_countryToolbar = SlrLayoutAuthToolbarBinding.bind(countryToolbar);

      id = R.id.flagIcon;
      CircleImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputPrefix;
      AppCompatTextView inputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (inputPrefix == null) {
        break missingId;
      }

      id = R.id.logoIcon;
      AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.overlaySheet;
      ConstraintLayout overlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (overlaySheet == null) {
        break missingId;
      }

      id = R.id.overlaySheetContainer;
      CoordinatorLayout overlaySheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlaySheetContainer == null) {
        break missingId;
      }

      id = R.id.pickerBtn;
      ConstraintLayout pickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (pickerBtn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.searchCancelBtn;
      AppCompatTextView searchCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelBtn == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchET;
      AppCompatEditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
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
      // Second toolbar include, bound the same way as countryToolbar but from the view found under
      // the toolbar id.
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      id = R.id.tosDisclaimer;
      AppCompatTextView tosDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tosDisclaimer == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups pass, including both nested toolbar binds.
      return new SlrFragmentAuthVerifyPhoneBinding((ConstraintLayout) rootView, chevron, container,
          binding_countryToolbar, flagIcon, input, inputPrefix, logoIcon, nextButton, overlaySheet,
          overlaySheetContainer, pickerBtn, rv, searchCancelBtn, searchContainer, searchET, titleTV,
          binding_toolbar, tosDisclaimer);
    }
    // tosDisclaimer is checked last, so a layout lacking only that view still runs every other
    // lookup and both toolbar binds before the message names id/tosDisclaimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
