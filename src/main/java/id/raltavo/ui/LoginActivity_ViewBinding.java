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

  private View view2131558570;

  private View view2131558571;

  private View view2131558569;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewEmail = finder.findRequiredViewAsType(source, R.id.viewEmail, "field 'viewEmail'", EditText.class);
    target.viewPassword = finder.findRequiredViewAsType(source, R.id.viewPassword, "field 'viewPassword'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
    view2131558570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'btnRegister'");
    view2131558571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btnForgotPassword, "method 'btnForgotPassword'");
    view2131558569 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewEmail = null;
    target.viewPassword = null;

    view2131558570.setOnClickListener(null);
    view2131558570 = null;
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
    view2131558569.setOnClickListener(null);
    view2131558569 = null;

    this.target = null;
  }
}
