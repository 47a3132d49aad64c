/*
 * Connects a ProfileActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's field, and attaches click handlers that call the activity's
 * btnUpdateProfile and btnChangePassword methods. The two button views are also kept in this
 * object so unbind can later detach those handlers. unbind clears every field it filled and may
 * run only once per binding; a second call throws.
 */
package id.raltavo.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import id.raltavo.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, because the activity's own btnUpdateProfile
   * field is nulled before that happens.
   */
  private View btnUpdateProfileView;

  private View btnChangePasswordView;

  public ProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewNama = finder.findRequiredViewAsType(source, R.id.viewNama, "field 'viewNama'", EditText.class);
    target.viewEmail = finder.findRequiredViewAsType(source, R.id.viewEmail, "field 'viewEmail'", EditText.class);
    target.viewCurrentPassword = finder.findRequiredViewAsType(source, R.id.viewCurrentPassword, "field 'viewCurrentPassword'", EditText.class);
    target.viewPassword = finder.findRequiredViewAsType(source, R.id.viewPassword, "field 'viewPassword'", EditText.class);
    target.viewConfirmationPassword = finder.findRequiredViewAsType(source, R.id.viewConfirmationPassword, "field 'viewConfirmationPassword'", EditText.class);
    target.viewHai = finder.findRequiredViewAsType(source, R.id.viewHai, "field 'viewHai'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast to Button
    // for the field.
    View view = finder.findRequiredView(source, R.id.btnUpdateProfile, "field 'btnUpdateProfile' and method 'btnUpdateProfile'");
    target.btnUpdateProfile = finder.castView(view, R.id.btnUpdateProfile, "field 'btnUpdateProfile'", Button.class);
    btnUpdateProfileView = view;
    // The anonymous listener captures target, which is why unbind must detach it. The debouncing
    // base class runs doClick for a click and drops any further click that arrives before its
    // re-enable step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdateProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'btnChangePassword'");
    target.btnChangePassword = finder.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    btnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnChangePassword();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading into a local and nulling this.target first makes the binding single-use: a later
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewNama = null;
    target.viewEmail = null;
    target.viewCurrentPassword = null;
    target.viewPassword = null;
    target.viewConfirmationPassword = null;
    target.viewHai = null;
    target.btnUpdateProfile = null;
    target.btnChangePassword = null;

    // Listeners are removed last, through the saved views, because the activity's button fields
    // are already null at this point.
    btnUpdateProfileView.setOnClickListener(null);
    btnUpdateProfileView = null;
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
  }
}
