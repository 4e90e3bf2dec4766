/*
 * Binds a country row layout, exposing the country name, the phone prefix text and the circular
 * flag image as typed fields. inflate creates the row and then calls bind, which looks up the
 * three children in a fixed order. bind stops at the first missing child and throws with that
 * child's resource name; otherwise it returns a binding whose fields never change.
 */
package io.melsator.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.melsator.auth.R;

public final class SlrItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countryName;

  @NonNull
  public final AppCompatTextView countryPhonePrefix;

  @NonNull
  public final CircleImageView flagIcon;

  private SlrItemCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView countryName, @NonNull AppCompatTextView countryPhonePrefix,
      @NonNull CircleImageView flagIcon) {
    this.rootView = rootView;
    this.countryName = countryName;
    this.countryPhonePrefix = countryPhonePrefix;
    this.flagIcon = flagIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to derive layout params, and attachment is done
    // below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.slr_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemCountryBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block, which skips the return and leaves id set to the ID
    // that failed.
    missingId: {
      id = R.id.countryName;
      AppCompatTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.countryPhonePrefix;
      AppCompatTextView countryPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (countryPhonePrefix == null) {
        break missingId;
      }

      // Reached only when both text views were found, so if every child is missing the error names
      // countryName.
      id = R.id.flagIcon;
      CircleImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and a root of another type throws
      // ClassCastException.
      return new SlrItemCountryBinding((ConstraintLayout) rootView, countryName, countryPhonePrefix,
          flagIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
