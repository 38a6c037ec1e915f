package co.belvirex.app.loyalty;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "installed";

  public static final String APPLICATION_ID = "co.belvirex.app.id_bPw0ucyS6D";
}
