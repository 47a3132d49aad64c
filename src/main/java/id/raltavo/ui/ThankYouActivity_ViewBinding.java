/*
 * Fills a ThankYouActivity's toolbar and image fields from its layout and makes the back button
 * call btnBack. The button's view is held here only so that unbind can remove that listener.
 */
package id.raltavo.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import id.raltavo.R;

public class ThankYouActivity_ViewBinding<T extends ThankYouActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  public ThankYouActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewImage = finder.findRequiredViewAsType(source, R.id.viewImage, "field 'viewImage'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. It then nulls the fields and the listener so the button view no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewImage = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
