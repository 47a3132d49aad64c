/*
 * Assigns ContactUsActivity's toolbar and three text fields from the source views, and routes
 * clicks on the send button to btnKirimPesan. The button view is kept so unbind can detach its
 * listener. unbind nulls each bound field and may run only once.
 */
package id.raltavo.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import id.raltavo.R;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View btnKirimPesanView;

  public ContactUsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewNama = finder.findRequiredViewAsType(source, R.id.viewNama, "field 'viewNama'", EditText.class);
    target.viewEmail = finder.findRequiredViewAsType(source, R.id.viewEmail, "field 'viewEmail'", EditText.class);
    target.viewPesan = finder.findRequiredViewAsType(source, R.id.viewPesan, "field 'viewPesan'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnKirimPesan, "method 'btnKirimPesan'");
    btnKirimPesanView = view;
    // DebouncingOnClickListener ignores clicks arriving right after an accepted one, so a quick
    // double tap calls btnKirimPesan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnKirimPesan();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewNama = null;
    target.viewEmail = null;
    target.viewPesan = null;

    // Detaching the listener stops a later click from calling into an activity whose fields are
    // now null.
    btnKirimPesanView.setOnClickListener(null);
    btnKirimPesanView = null;

    this.target = null;
  }
}
