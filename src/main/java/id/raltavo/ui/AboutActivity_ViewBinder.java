/*
 * Factory that ButterKnife calls to build the object that wires AboutActivity's views; it only
 * hands off to AboutActivity_ViewBinding.
 */
package id.raltavo.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
