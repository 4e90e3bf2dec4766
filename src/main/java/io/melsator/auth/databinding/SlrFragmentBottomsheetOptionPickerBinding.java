/*
 * Holds typed references to the title text and the options list of the bottom-sheet option picker
 * layout. inflate creates the layout and then calls bind, which looks up both children in turn.
 * bind either builds the binding or throws naming the first ID it could not find.
 */
package io.melsator.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.auth.R;

public final class SlrFragmentBottomsheetOptionPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final TextView optionsTitle;

  private SlrFragmentBottomsheetOptionPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView optionsList, @NonNull TextView optionsTitle) {
    this.rootView = rootView;
    this.optionsList = optionsList;
    this.optionsTitle = optionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentBottomsheetOptionPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentBottomsheetOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout params, and attachment
    // happens separately below; this needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_bottomsheet_option_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentBottomsheetOptionPickerBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, so the return is skipped and id still names the
    // view that was missing.
    missingId: {
      id = R.id.optionsList;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.optionsTitle;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, and a root of another type throws ClassCastException.
      return new SlrFragmentBottomsheetOptionPickerBinding((ConstraintLayout) rootView, optionsList,
          optionsTitle);
    }
    // If optionsList is missing, the check stops there and optionsTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
