/*
 * Binds MyPhotoActivity's three view fields and its back-button click by looking up views by id
 * under a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. view2131296720 keeps the back button so unbind can remove its
 * listener.
 */
package com.quataro.langya.ui.mine.photo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class MyPhotoActivity_ViewBinding implements Unbinder {
  private MyPhotoActivity target;

  private View view2131296720;

  public MyPhotoActivity_ViewBinding(MyPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPhotoActivity_ViewBinding(final MyPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.muPhotoCurrentNumberTextView = Utils.findRequiredViewAsType(source, R.id.photoCurrentNumberTextView, "field 'muPhotoCurrentNumberTextView'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_Btn, "method 'onClick'");
    view2131296720 = view;
    // Debounces repeated clicks before forwarding them to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPhotoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.muPhotoCurrentNumberTextView = null;
    target.txt_title = null;

    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
