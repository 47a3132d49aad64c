/*
 * Builds the ThankYouActivity_ViewBinding that ButterKnife uses to bind a ThankYouActivity's views
 * and click handler.
 */
package id.raltavo.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThankYouActivity_ViewBinder implements ViewBinder<ThankYouActivity> {
  @Override
  public Unbinder bind(Finder finder, ThankYouActivity target, Object source) {
    return new ThankYouActivity_ViewBinding<>(target, finder, source);
  }
}
