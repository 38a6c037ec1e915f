/*
 * Supplies AccountFeatureImpl objects to Dagger: create hands out one shared factory, and each get
 * call builds a new AccountFeatureImpl with the no-argument constructor.
 */
package co.belvirex.app.account.modules;

import dagger.internal.Factory;

public final class AccountFeatureImpl_Factory implements Factory<AccountFeatureImpl> {
  @Override
  public AccountFeatureImpl get() {
    return newInstance();
  }

  public static AccountFeatureImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountFeatureImpl newInstance() {
    return new AccountFeatureImpl();
  }

  /**
   * The shared factory is built lazily, on the first create call, when the JVM initializes this
   * holder class.
   */
  private static final class InstanceHolder {
    private static final AccountFeatureImpl_Factory INSTANCE = new AccountFeatureImpl_Factory();
  }
}
