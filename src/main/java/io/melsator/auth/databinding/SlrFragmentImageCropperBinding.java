/*
 * Binds the image cropper layout, exposing the crop button and the KropView cropping widget as
 * typed fields. inflate builds the layout and then calls bind, which finds both children below the
 * root. bind returns the binding if both are found, and otherwise throws with the resource name of
 * the first missing ID.
 */
package io.melsator.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.avito.android.krop.KropView;
import com.google.android.material.button.MaterialButton;

import io.melsator.auth.R;

public final class SlrFragmentImageCropperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cropButton;

  @NonNull
  public final KropView cropView;

  private SlrFragmentImageCropperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cropButton, @NonNull KropView cropView) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentImageCropperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentImageCropperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout params, and the root is attached
    // manually after that; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.slr_fragment_image_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentImageCropperBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the error report, with id left at the lookup that
    // returned null.
    missingId: {
      id = R.id.cropButton;
      MaterialButton cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      // Looked up only after cropButton is found, so when both are missing the error names
      // cropButton.
      id = R.id.cropView;
      KropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SlrFragmentImageCropperBinding((ConstraintLayout) rootView, cropButton, cropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
