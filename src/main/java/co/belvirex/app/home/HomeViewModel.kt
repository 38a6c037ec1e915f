/*
 * Builds and drives the home screen's side menu: it turns the app configuration into a list of
 * menu holders, appends a currency spinner and an app-switcher spinner, and converts clicks on
 * them into LiveData events that the UI observes. init posts the theme values once, and onStart
 * must run before the menu-based lookups (onCloseFragment, favoritesClicked,
 * getMenuEntryForDestination), because menuItemsLiveData is only filled there. The applications
 * list is shared state: setupAppSwitcher fills it and the spinner's selected position indexes into
 * it. Launch pop-ups and push-permission results are also routed from here into one-shot events
 * and stored preferences.
 */
package co.belvirex.app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.home.utils.MenuEntry
import co.belvirex.app.home.utils.enums.ViewType
import co.belvirex.app.home.utils.extensions.imageStringToRes
import co.belvirex.app.home.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.home.utils.pokos.CurrencySpinnerOption
import co.belvirex.app.home.utils.sealeds.LaunchPopUp
import co.belvirex.app.home.utils.sealeds.MenuItemHolder
import co.belvirex.app.home.utils.usecases.GetLaunchPopUpUseCase
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.getCartIcon
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.commonandroid.extensions.livedata.refresh
import co.belvirex.commonandroid.extensions.strings.getAsColor
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.BelvirexConfigurationInterface
import co.belvirex.commondomain.themeoptions.Application
import co.belvirex.utilities.extensions.kotlin.isNotNull
import com.mukesh.countrypicker.CountryPicker
import com.belvirex.tracker.events.AccountCreateSource
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Every collaborator except the two permission arguments has a default, so substitutes can be
 * passed in; the default launch pop-up use case is built from the same notificationPermission and
 * permissionChecker given here.
 */
class HomeViewModel(
    private val notificationPermission: Permission?,
    private val permissionChecker: PermissionCheckerWrapper,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface =
        MultiCurrencyRepository,
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val countryPicker: CountryPicker = CountryPicker.Builder()
        .with(BelvirexBaseApplication.instance.applicationContext).build(),
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val getLaunchPopUpUseCase: GetLaunchPopUpUseCase = GetLaunchPopUpUseCase(
        notificationPermission, permissionChecker
    )
) : ViewModel() {

    /**
     * Set by onStart before the menu is built, and read by getDefaultMenuEntries to decide whether
     * to put the install entry first.
     */
    private var isInstantApp = false
    /**
     * In this class only logout writes it, and it always posts false.
     */
    var isLoggedInLiveData = MutableLiveData<Boolean>()
    val favoritesClickedSingleEvent = SingleLiveEvent<Unit>()
    val hideKeyboardSingleEvent = SingleLiveEvent<Unit>()
    val menuItemsLiveData = MutableLiveData<List<MenuItemHolder>>()
    /**
     * Holds the entry last navigated to, so onMenuEntryClicked can skip a repeated fragment entry;
     * clearClickedMenuEntry resets it to null so the same entry can be opened again.
     */
    val clickedMenuEntryLiveData = MutableLiveData<MenuEntry?>()
    /**
     * This is the same LiveData object as CartRepository.itemsCountLiveData, so the cart count
     * comes straight from the repository rather than from this view model.
     */
    val productsCountLiveData = CartRepository.itemsCountLiveData
    val homeConfigLiveData = MutableLiveData<HomeConfig>()
    val selectedCurrencyConfirmationLiveEvent = SingleLiveEvent<String>()
    val restartAppLiveEvent = SingleLiveEvent<Unit>()
    val reloadAppCurrencyChangedLiveEvent = SingleLiveEvent<Unit>()
    val closeMenuLiveEvent = SingleLiveEvent<Unit>()
    val showFavoritesLiveData = SingleLiveEvent<Unit>()
    val cartTitleLiveData = MutableLiveData<String>()

    val referralNavigationLiveData = SingleLiveEvent<Unit>()
    val smsOptInNavigationLiveData = SingleLiveEvent<Unit>()
    val showPushEngagementDialogLiveData = SingleLiveEvent<String>()
    val askForNotificationsPermissionLiveEvent = SingleLiveEvent<Permission>()
    val showAbandonedLiveEvent = SingleLiveEvent<AbandonedDialogData>()
    val showCheckoutLiveEvent = SingleLiveEvent<PaymentType>()
    val showCartLiveEvent = SingleLiveEvent<Unit>()

    val showPushNotificationsPermanentlyDeniedLiveEvent = SingleLiveEvent<Unit>()

    /**
     * Filled by setupAppSwitcher; it must stay the list the spinner options were built from,
     * because spinner positions index into it.
     */
    private var applications: List<Application> = emptyList()
    /**
     * These destinations need a user token that isn't expired; otherwise onMenuEntryClicked
     * redirects to the account entry.
     */
    private val restrictedDestinations = listOf(MenuDestination.ORDERS, MenuDestination.WISH_LIST)

    init {
        setupMainConfig()
    }

    fun logout() {
        isLoggedInLiveData.postValue(false)
        preferencesHelper.logout()
    }

    /**
     * The order matters: the flag must be set before setupMenuItems reads it, and setupMenuItems
     * replaces the list before setupAppSwitcher appends to it, so calling onStart again rebuilds
     * the menu without duplicating the switcher.
     */
    fun onStart(isInstantApp: Boolean) {
        this.isInstantApp = isInstantApp
        setupMenuItems()
        setupAppSwitcher()
    }

    /**
     * Finds the first text entry whose destination is SIDE_MENU and sends it through the normal
     * click path; if there is none, or onStart hasn't run yet, nothing happens.
     */
    fun onCloseFragment() {
        (menuItemsLiveData.value?.firstOrNull {
            it is MenuItemHolder.Text && it.menuEntry.menuDestination == MenuDestination.SIDE_MENU
        } as? MenuItemHolder.Text)?.also(::onMenuItemClicked)
    }

    /**
     * Navigate when a menu item is clicked
     */
    fun onMenuItemClicked(menuItemHolder: MenuItemHolder) {
        when (menuItemHolder) {
            is MenuItemHolder.Text -> onMenuEntryClicked(menuItemHolder.menuEntry)
            is MenuItemHolder.AppSwitcherSpinner -> onAppSwitchSpinnerEntryClicked(menuItemHolder)
            is MenuItemHolder.CurrencySpinner -> onCurrencySpinnerEntryClicked(menuItemHolder)
        }
    }

    fun favoritesClicked() {
        val menuItemHolder =
            menuItemsLiveData.value?.firstOrNull {
                it is MenuItemHolder.Text && it.menuEntry.menuDestination == MenuDestination.WISH_LIST
            }
        // When the menu holds a WISH_LIST entry, the click goes through onMenuItemClicked, so the
        // expired-token redirect still applies; otherwise only the plain favorites event fires.
        if (menuItemHolder != null) {
            onMenuItemClicked(menuItemHolder)
        } else {
            showFavoritesLiveData.call()
        }
    }

    /**
     * Called when the currency selection is confirmed
     */
    fun onCurrencySelectedConfirmed(currency: String) {
        // The menu is closed first, then the repository stores the currency and resets before the
        // UI is told to reload.
        closeMenuLiveEvent.call()
        multiCurrencyRepository.updateSelectedCurrency(currency)
        multiCurrencyRepository.resetApplication()
        reloadAppCurrencyChangedLiveEvent.call()
    }

    /**
     * Called when the currency selection is canceled
     */
    fun onCurrencySelectedCanceled() {
        // onCurrencySpinnerEntryClicked never replaced the list, so its currency spinner still
        // holds the old selectedPosition; refreshing lets the menu be redrawn from that unchanged
        // list.
        menuItemsLiveData.refresh()
    }

    fun clearClickedMenuEntry() {
        clickedMenuEntryLiveData.value = null
    }

    fun updateCartTitle() {
        // The store repository supplies a string resource id, which the resource repository
        // resolves into text.
        cartTitleLiveData.value = resourceRepository.getString(shopifyStoreRepository.getMyCartRes())
    }

    fun onMenuEntryClicked(menuEntry: MenuEntry) {
        closeMenuLiveEvent.call()
        // Analytics is logged even when the early return below skips the navigation.
        analyticsHelper.logLeftMenuItemClicked(menuEntry.settingsMenu)

        // Only fragment entries are skipped when clicked twice in a row; other view types navigate
        // again each time.
        if (menuEntry == clickedMenuEntryLiveData.value && menuEntry.viewType == ViewType.FRAGMENT) return

        var entry = menuEntry
        // Example: tapping ORDERS with an expired token stores myAccountEntry(orders_page) instead
        // of the orders entry, and WISH_LIST gives favorites_page; a token that isn't expired
        // keeps the original entry.
        if (restrictedDestinations.contains(menuEntry.menuDestination) && preferencesHelper.getUserToken()
                .isExpired()
        ) {
            val accountCreateSource = when (menuEntry.menuDestination) {
                MenuDestination.ORDERS -> AccountCreateSource.orders_page
                MenuDestination.WISH_LIST -> AccountCreateSource.favorites_page
                else -> null
            }
            entry = MenuEntry.myAccountEntry(accountCreateSource)
        }
        clickedMenuEntryLiveData.value = entry
    }

    /**
     * Called when an item from the app switch spinner is clicked
     */
    private fun onAppSwitchSpinnerEntryClicked(appSwitcherSpinner: MenuItemHolder.AppSwitcherSpinner) {
        closeMenuLiveEvent.call()

        // getOrNull turns an out-of-range position, such as -1, into null, so the click then only
        // closes the menu.
        val application = applications.getOrNull(appSwitcherSpinner.selectedPosition)

        // Picking the app already in use does nothing more; a different app's id is saved, the
        // repository is reset and a restart is requested.
        if (application != null && application != appSwitchRepository.getCurrentApplication()) {
            preferencesHelper.setAppId(application.id)
            appSwitchRepository.resetApplication()
            restartAppLiveEvent.call()
        }
    }

    /**
     * Called when a currency is selected from the currency switcher spinner
     */
    private fun onCurrencySpinnerEntryClicked(currencySpinner: MenuItemHolder.CurrencySpinner) {
        // A selection here only asks for confirmation with the currency code; the currency
        // actually changes in onCurrencySelectedConfirmed.
        val desiredCurrencyCode =
            currencySpinner.options.getOrNull(currencySpinner.selectedPosition)

        if (desiredCurrencyCode != null) {
            selectedCurrencyConfirmationLiveEvent.value = desiredCurrencyCode.currencyCode
        }
    }

    private fun setupMainConfig() {
        // If either the app configuration or its theme options are missing, no HomeConfig is ever
        // posted.
        val mainConfig = belvirexConfiguration.getApp() ?: return
        val menuOptions = mainConfig.settings?.themeOptions ?: return
        homeConfigLiveData.postValue(
            HomeConfig(
                menuOptions.merchantThemePrimary?.getAsColor(),
                menuOptions.merchantThemeAccent,
                menuOptions.merchantThemeIcon,
                menuOptions.logoSize,
                mainConfig.mainLogo,
                mainConfig.getCartIcon(),
                menuOptions.menuBg
            )
        )
    }

    private fun setupMenuItems() {
        val menuEntries = mutableListOf<MenuItemHolder>().apply {
            addAll(getDefaultMenuEntries())
            // return@apply leaves the apply block early, so when multi-currency is disabled the
            // list holds just the default entries; otherwise the currency spinner comes after
            // them.
            add(getMultiCurrencyMenuEntry() ?: return@apply)
        }
        menuItemsLiveData.value = menuEntries

    }

    /**
     * An entry matches when its destination's toString() equals destinationName exactly; only text
     * holders are checked, and a null name, an unbuilt menu or no match all give null.
     */
    fun getMenuEntryForDestination(destinationName: String?): MenuEntry? {
        return when (destinationName) {
            null -> null
            else -> menuItemsLiveData.value?.firstOrNull {
                (it as? MenuItemHolder.Text)?.menuEntry?.menuDestination.toString() == destinationName
            }.let {
                (it as? MenuItemHolder.Text)?.menuEntry ?: return@let null
            }
        }
    }

    /**
     * Builds the menu entries whose destinations are part of [MVP_MENU]
     */
    private fun getDefaultMenuEntries(): List<MenuItemHolder> {
        // A configuration without a menu gives an empty list; otherwise only entries whose
        // destination is in MVP_MENU are kept, with the install entry put at index 0 for instant
        // apps.
        return (BelvirexConfiguration.getApp()?.settings?.menu ?: return emptyList())
            .filter { MVP_MENU.contains(MenuDestination.fromString(it.type, it.destination)) }
            .map { MenuItemHolder.Text(MenuEntry(it)) }
            .toMutableList().apply {
                if (isInstantApp) {
                    add(0, MenuItemHolder.Text(MenuEntry.installEntry()))
                }
            }
    }

    /**
     * Sets up the app switcher spinner when there are apps with a title
     */
    private fun setupAppSwitcher() {
        // Only apps with a title are kept; when none remain, no switcher is added.
        applications = appSwitchRepository.getApplications().filter { it.title.isNotNull() }
        if (applications.isEmpty()) {
            return
        }

        // map keeps the order, so flagIcons[index] belongs to applications[index] in the loop
        // below.
        val flagIcons =
            applications.map(this::getIconForApp)
        val currentSelectedIndex =
            applications.indexOfFirst { it.id == appSwitchRepository.getCurrentApplication()?.id }
        val appSwitcherSpinnerOptions = applications.mapIndexedNotNull { index, application ->

            // Apps without a title get no spinner option
            val title = application.title ?: return@mapIndexedNotNull null

            AppSwitcherSpinnerOption(title, flagIcons[index])
        }

        // The switcher is appended to whatever list is currently set, or to an empty one if none
        // is set.
        val fallbackMenuEntries = menuItemsLiveData.value ?: emptyList()

        // Append the new entry to the last
        menuItemsLiveData.value = fallbackMenuEntries + MenuItemHolder.AppSwitcherSpinner(
            currentSelectedIndex, appSwitcherSpinnerOptions
        )
    }

    /**
     * Gets the correct icon for the given Application [application]
     */
    private fun getIconForApp(application: Application) =
        if (application.icon.isNotNull()) {
            application.icon.imageStringToRes()
                ?: getFlagIcon(application.icon)
        } else if (application.title == AppSwitchRepository.euUnionAppTitle) {
            R.drawable.ic_eu_flag
        } else {
            getFlagIcon(application.title)
        }


    /**
     * Gets the flag icon for the given [countryName]
     */
    private fun getFlagIcon(countryName: String?) =
        countryName?.let { countryPicker.getCountryByISO(it) }?.flag

    /**
     * returns the menu entry to switch currencies
     */
    private fun getMultiCurrencyMenuEntry(): MenuItemHolder? {
        // When multi-currency is disabled the menu gets no currency entry.
        if (!multiCurrencyRepository.isEnabled) {
            return null
        }

        val availableCurrencies = multiCurrencyRepository.getAvailableCurrencies()
        return MenuItemHolder.CurrencySpinner(
            selectedPosition = availableCurrencies.indexOf(multiCurrencyRepository.getCurrentSelectedCurrency()),
            options = availableCurrencies.map { currencyCode ->
                val currency = Currency.getInstance(currencyCode)
                val currencyDisplayName =
                    currency.getSymbol(multiCurrencyRepository.getCurrencyCodeLocale(currencyCode))
                        .toUpperCase(Locale.ROOT)
                CurrencySpinnerOption(currencyCode, currencyDisplayName)
            })
    }

    fun checkForLaunchPopUp() {
        viewModelScope.launch {
            // The use case decides which pop-up comes next; any other result, including none,
            // shows nothing.
            when (val next = getLaunchPopUpUseCase()) {
                is LaunchPopUp.PushNotificationPermission -> {
                    showPushEngagementDialogLiveData.postValue(next.titleText)
                }
                is LaunchPopUp.ContactSharing -> {
                    referralNavigationLiveData.call()
                }
                is LaunchPopUp.SmsOptIn -> {
                    smsOptInNavigationLiveData.call()
                }
                is LaunchPopUp.Abandoned -> {
                    showAbandonedLiveEvent.postValue(next.dialogData)
                }
                else -> return@launch
            }
        }
    }

    fun onPushPermissionGranted(isGranted: Boolean, isPermanentlyDenied: Boolean) {
        // Any refusal records the time of the decline; a permanent denial also fires its own
        // event.
        if (!isGranted) {
            updateLastDeclinedDate()
        }

        if (isPermanentlyDenied) {
            showPushNotificationsPermanentlyDeniedLiveEvent.call()
        }
    }

    fun abandonedCheckoutClicked(paymentType: PaymentType?) {
        // A null payment type falls back to WEB_CHECKOUT.
        showCheckoutLiveEvent.postValue(paymentType ?: PaymentType.WEB_CHECKOUT)
    }

    fun abandonedCartClicked() {
        showCartLiveEvent.call()
    }

    fun askForSystemPushNotificationPermission() {
        // Without a configured permission no request is emitted; setValue delivers it at once, so
        // this must be called on the main thread.
        notificationPermission?.run(askForNotificationsPermissionLiveEvent::setValue)
    }

    fun updateLastDeclinedDate() {
        viewModelScope.launch {
            // Stores the current time as epoch milliseconds, from a coroutine in viewModelScope.
            preferencesHelper.setLastPushDeclinedMillis(Date().time)
        }
    }

}
