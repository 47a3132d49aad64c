/*
 * Connects LoginActivity's three view fields to the layout and routes the login, register and
 * forgot-password buttons to its click methods; unbind undoes all of it. The buttons have no
 * target fields, so the private fields are the only references kept for detaching their listeners.
 * unbind may run only once, since it clears target at its end.
 */
package id.raltavo.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import id.raltavo.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btnLoginView;

  private View btnRegisterView;

  private View btnForgotPasswordView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the ID is absent from source, and the quoted text names the field in
    // that failure.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewEmail = finder.findRequiredViewAsType(source, R.id.viewEmail, "field 'viewEmail'", EditText.class);
    target.viewPassword = finder.findRequiredViewAsType(source, R.id.viewPassword, "field 'viewPassword'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
    btnLoginView = view;
    // The listener captures the constructor's target, so unbind must detach it for the activity to
    // stop receiving clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'btnRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btnForgotPassword, "method 'btnForgotPassword'");
    btnForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Thrown on a second call, since the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewEmail = null;
    target.viewPassword = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnForgotPasswordView.setOnClickListener(null);
    btnForgotPasswordView = null;

    this.target = null;
  }
}
