/*
 * Fills HistoryActivity's three bound view fields when constructed, failing if a required view is
 * absent from the layout. unbind nulls those fields again and may run only once per binding.
 */
package id.raltavo.ui;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import id.raltavo.R;
import id.raltavo.widget.WrapContentListView;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  protected T target;

  public HistoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewHistory = finder.findRequiredViewAsType(source, R.id.viewHistory, "field 'viewHistory'", WrapContentListView.class);
    target.viewNotFound = finder.findRequiredView(source, R.id.viewNotFound, "field 'viewNotFound'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewHistory = null;
    target.viewNotFound = null;

    this.target = null;
  }
}
