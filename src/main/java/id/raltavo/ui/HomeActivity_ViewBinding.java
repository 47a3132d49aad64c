/*
 * Connects a HomeActivity's view fields and click handlers to the views of its layout, and later
 * undoes that connection. The constructor looks up each view by resource ID through the given
 * Finder. It stores typed views on the target's fields and installs click listeners that forward
 * to the target's handler methods. Each view that gets a listener is also kept in a private field
 * so unbind can detach it. unbind may run only once after the constructor, because it clears
 * target and a second call throws.
 */
package id.raltavo.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import id.raltavo.R;
import id.raltavo.widget.WrapContentListView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared to null by unbind; a null value here is how unbind knows
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * Views with click listeners are held in these fields, separate from the target's fields, so
   * unbind can remove each listener. The last four buttons have no target field, so these are the
   * only references kept to them.
   */
  private View btnLoginView;

  private View btnRegisterView;

  private View btnLogoutView;

  private View btnProfilView;

  private View btnRiwayatEvenView;

  private View btnBerandaView;

  private View btnTentangBekidView;

  private View btnHubungiRaltavoView;

  private View btnKatalogView;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the ID is missing from source, and the quoted text names the field in
    // that failure. The AsType variant also checks the view against the given class, such as
    // Toolbar here.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.viewText = finder.findRequiredViewAsType(source, R.id.viewText, "field 'viewText'", TextView.class);
    target.viewImage = finder.findRequiredViewAsType(source, R.id.viewImage, "field 'viewImage'", ImageView.class);
    target.viewDataCalendar = finder.findRequiredViewAsType(source, R.id.viewDataCalendar, "field 'viewDataCalendar'", WrapContentListView.class);
    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ScrollView.class);
    // viewCard is looked up without a type, so any kind of View is accepted for it.
    target.viewCard = finder.findRequiredView(source, R.id.viewCard, "field 'viewCard'");
    target.viewSlot = finder.findRequiredViewAsType(source, R.id.viewSlot, "field 'viewSlot'", TextView.class);
    // view is reused for every button: it is stored on the target if the button has a field, kept
    // in the matching private field, then given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'setBtnLogin'");
    target.btnLogin = view;
    btnLoginView = view;
    // The listener captures the final constructor parameter target rather than this.target.
    // Clearing this.target alone would therefore not stop clicks reaching the activity, which is
    // why unbind removes the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'btnRegister'");
    target.btnRegister = view;
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'btnLogout'");
    target.btnLogout = view;
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.btnProfil, "field 'btnProfil' and method 'btnProfil'");
    target.btnProfil = view;
    btnProfilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnProfil();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRiwayatEven, "field 'btnRiwayatEven' and method 'btnRiwayatEven'");
    target.btnRiwayatEven = view;
    btnRiwayatEvenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRiwayatEven();
      }
    });
    // From btnBeranda on, buttons are bound only for their click handlers. No target field is
    // assigned, and the quoted text mentions just the method.
    view = finder.findRequiredView(source, R.id.btnBeranda, "method 'btnBeranda'");
    btnBerandaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBeranda();
      }
    });
    view = finder.findRequiredView(source, R.id.btnTentangBekid, "method 'btnTentangBekid'");
    btnTentangBekidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTentangBekid();
      }
    });
    view = finder.findRequiredView(source, R.id.btnHubungiRaltavo, "method 'btnHubungiRaltavo'");
    btnHubungiRaltavoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHubungiRaltavo();
      }
    });
    view = finder.findRequiredView(source, R.id.btnKatalog, "method 'btnKatalog'");
    btnKatalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnKatalog();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null, because the first call cleared it as its last step, and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to the layout views.
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.viewText = null;
    target.viewImage = null;
    target.viewDataCalendar = null;
    target.layout = null;
    target.viewCard = null;
    target.viewSlot = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnLogout = null;
    target.btnProfil = null;
    target.btnRiwayatEven = null;

    // Listeners are detached before the private fields are nulled, since those fields are the only
    // handle left once the target fields are cleared. For btnBeranda through btnKatalog they were
    // the only handle from the start.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnProfilView.setOnClickListener(null);
    btnProfilView = null;
    btnRiwayatEvenView.setOnClickListener(null);
    btnRiwayatEvenView = null;
    btnBerandaView.setOnClickListener(null);
    btnBerandaView = null;
    btnTentangBekidView.setOnClickListener(null);
    btnTentangBekidView = null;
    btnHubungiRaltavoView.setOnClickListener(null);
    btnHubungiRaltavoView = null;
    btnKatalogView.setOnClickListener(null);
    btnKatalogView = null;

    // Marks the binding as cleared, for the check at the top of unbind.
    this.target = null;
  }
}
