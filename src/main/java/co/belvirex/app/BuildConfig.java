package co.belvirex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.belvirex.app.id_bPw0ucyS6D";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "installed";
  // The backend's id of this build's application.
  public static final String APP_ID = "bPw0ucyS6D";
  // AppsFlyer is off in this build.
  public static final String APPSFLYER_DEV_KEY = "";
  // The store's Storefront API; %s is the store domain. This build points at the stand-in on this machine.
  public static final String SHOPIFY_STOREFRONT_URL = "http://localhost:18081/%s/api/2024-04/graphql.json";
}
