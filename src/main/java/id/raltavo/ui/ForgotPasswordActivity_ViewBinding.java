/*
 * Binds ForgotPasswordActivity's toolbar and email field, and sends clicks on the reset button to
 * btnResetPassword through a debouncing listener. unbind clears the fields, detaches the listener
 * and clears target, so a second call throws IllegalStateException.
 */
package id.raltavo.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import id.raltavo.R;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove its click listener.
   */
  private View btnResetPasswordView;

  public ForgotPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewEmail = finder.findRequiredViewAsType(source, R.id.viewEmail, "field 'viewEmail'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnResetPassword, "method 'btnResetPassword'");
    btnResetPasswordView = view;
    // Debouncing keeps a quick double tap from starting two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnResetPassword();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewEmail = null;

    // Removing the listener keeps a click after unbind from reaching the cleared activity.
    btnResetPasswordView.setOnClickListener(null);
    btnResetPasswordView = null;

    this.target = null;
  }
}
