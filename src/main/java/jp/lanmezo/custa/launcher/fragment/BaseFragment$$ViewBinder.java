package jp.lanmezo.custa.launcher.fragment;

import butterknife.ButterKnife;

/**
 * BaseFragment binds no views itself; the subclasses' binders call through to this one.
 */
public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both methods stay empty: BaseFragment has no bound fields to set or clear.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
