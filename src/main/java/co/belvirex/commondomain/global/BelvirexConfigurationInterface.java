/*
 * Every getter may return null, as the holder starts empty and settings come through the App.
 */
package co.belvirex.commondomain.global;

import androidx.annotation.Nullable;

import co.belvirex.commondomain.app.App;
import co.belvirex.commondomain.commerce.BelvirexShop;
import co.belvirex.commondomain.settings.Settings;
import co.belvirex.commondomain.themeoptions.ThemeOptions;

/**
 * The loaded application configuration and the shop it sells from.
 */
public interface BelvirexConfigurationInterface {

    @Nullable
    App getApp();

    @Nullable
    Settings getSettings();

    @Nullable
    ThemeOptions getThemeOptions();

    @Nullable
    BelvirexShop getShop();

    /**
     * Only the shop is settable here; the App is set on BelvirexConfiguration itself.
     */
    void setShop(@Nullable BelvirexShop shop);
}
