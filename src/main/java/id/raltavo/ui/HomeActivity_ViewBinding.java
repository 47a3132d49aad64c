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
  protected T target;

  private View view2131558570;

  private View view2131558571;

  private View view2131558657;

  private View view2131558647;

  private View view2131558649;

  private View view2131558643;

  private View view2131558653;

  private View view2131558655;

  private View view2131558651;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = finder.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.viewText = finder.findRequiredViewAsType(source, R.id.viewText, "field 'viewText'", TextView.class);
    target.viewImage = finder.findRequiredViewAsType(source, R.id.viewImage, "field 'viewImage'", ImageView.class);
    target.viewDataCalendar = finder.findRequiredViewAsType(source, R.id.viewDataCalendar, "field 'viewDataCalendar'", WrapContentListView.class);
    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ScrollView.class);
    target.viewCard = finder.findRequiredView(source, R.id.viewCard, "field 'viewCard'");
    target.viewSlot = finder.findRequiredViewAsType(source, R.id.viewSlot, "field 'viewSlot'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'setBtnLogin'");
    target.btnLogin = view;
    view2131558570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'btnRegister'");
    target.btnRegister = view;
    view2131558571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'btnLogout'");
    target.btnLogout = view;
    view2131558657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.btnProfil, "field 'btnProfil' and method 'btnProfil'");
    target.btnProfil = view;
    view2131558647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnProfil();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRiwayatEven, "field 'btnRiwayatEven' and method 'btnRiwayatEven'");
    target.btnRiwayatEven = view;
    view2131558649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRiwayatEven();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBeranda, "method 'btnBeranda'");
    view2131558643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBeranda();
      }
    });
    view = finder.findRequiredView(source, R.id.btnTentangBekid, "method 'btnTentangBekid'");
    view2131558653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTentangBekid();
      }
    });
    view = finder.findRequiredView(source, R.id.btnHubungiRaltavo, "method 'btnHubungiRaltavo'");
    view2131558655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHubungiRaltavo();
      }
    });
    view = finder.findRequiredView(source, R.id.btnKatalog, "method 'btnKatalog'");
    view2131558651 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    view2131558570.setOnClickListener(null);
    view2131558570 = null;
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
    view2131558657.setOnClickListener(null);
    view2131558657 = null;
    view2131558647.setOnClickListener(null);
    view2131558647 = null;
    view2131558649.setOnClickListener(null);
    view2131558649 = null;
    view2131558643.setOnClickListener(null);
    view2131558643 = null;
    view2131558653.setOnClickListener(null);
    view2131558653 = null;
    view2131558655.setOnClickListener(null);
    view2131558655 = null;
    view2131558651.setOnClickListener(null);
    view2131558651 = null;

    this.target = null;
  }
}
