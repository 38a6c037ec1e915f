/*
 * Binds a HomeViewModel's data streams and one-shot events to views, dialogs and screens opened
 * through AddressableActivities. onCreate wires every observer and the header buttons, then asks
 * the view model for launch pop-ups. On a first creation only, it forwards the launch extras to a
 * follow-up screen. onStart refreshes the login state from the stored token on every return to the
 * screen. User actions go to the view model, which answers through the observed streams, so most
 * navigation here reacts to an emitted value.
 */
package co.belvirex.app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import co.belvirex.app.R
import co.belvirex.app.home.utils.MenuEntry
import co.belvirex.app.home.utils.dialogs.CurrencyConfirmationDialog
import co.belvirex.app.home.utils.enums.ViewType
import co.belvirex.app.home.utils.extensions.imageResource
import co.belvirex.app.home.utils.sealeds.MenuItemHolder
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.helpers.DeepLinkHelper
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.NotificationPayloadHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.navigation.ProductsListNavigator
import co.belvirex.app.utils.pokos.AbandonedDestination
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.commonandroid.helpers.PermissionCheckerWrapper
import co.belvirex.commonandroid.sealeds.Permission
import co.belvirex.commonandroid.setupObserver
import co.belvirex.commonui.enums.AddressableActivities
import com.belvirex.tracker.events.CollectionViewSource

/**
 * The home screen: the header and menu of the theme options, the screen of the chosen menu entry, the launch
 * pop-ups, and the screen whose data start-up handed on.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Lazy so that applicationContext exists when the initializer runs. The factory is only used
     * when no HomeViewModel is stored yet, so after a rotation the same instance comes back.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer { HomeViewModel(Permission.Notifications, PermissionCheckerWrapper(applicationContext)) }
        })[HomeViewModel::class.java]
    }

    /**
     * Registered as a field because the result API must be registered before the activity starts.
     * A denial with no rationale to show is reported as permanent: denied with rationale false
     * gives (false, true), and granted gives (true, false).
     */
    private val notificationsPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.onPushPermissionGranted(
                isGranted,
                !isGranted && !shouldShowRequestPermissionRationale(Permission.Notifications.type)
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Each pair links a view-model stream to the method that renders its values, for this
        // activity's lifecycle.
        setupObserver(this, viewModel.homeConfigLiveData to ::showHeader)
        setupObserver(this, viewModel.menuItemsLiveData to ::showMenu)
        setupObserver(this, viewModel.clickedMenuEntryLiveData to ::showMenuEntry)
        setupObserver(this, viewModel.selectedCurrencyConfirmationLiveEvent to ::confirmCurrency)
        setupObserver(this, viewModel.showPushEngagementDialogLiveData to ::showPushEngagementDialog)
        setupObserver(this, viewModel.askForNotificationsPermissionLiveEvent to ::askForPermission)
        setupObserver(this, viewModel.showAbandonedLiveEvent to ::showAbandonedDialog)
        setupObserver(this, viewModel.showCheckoutLiveEvent to ::showCheckout)
        // Both restarts share one path, and only the extra differs: true after a currency change,
        // false for any other restart.
        viewModel.reloadAppCurrencyChangedLiveEvent.observe(this) { _: Unit? -> restart(isReloadingCurrency = true) }
        viewModel.restartAppLiveEvent.observe(this) { _: Unit? -> restart(isReloadingCurrency = false) }
        viewModel.showCartLiveEvent.observe(this) { _: Unit? -> open(AddressableActivities.CART_ACTIVITY) }
        viewModel.referralNavigationLiveData.observe(this) { _: Unit? -> open(AddressableActivities.REFERRAL_ACTIVITY) }
        viewModel.smsOptInNavigationLiveData.observe(this) { _: Unit? -> open(AddressableActivities.SMS_OPT_IN_ACTIVITY) }
        viewModel.showPushNotificationsPermanentlyDeniedLiveEvent.observe(this) { _: Unit? ->
            Toast.makeText(this, R.string.push_permanently_denied, Toast.LENGTH_LONG).show()
        }
        setupHeaderControls()
        viewModel.checkForLaunchPopUp()
        // A null state means a fresh start. After a recreation the launch screen has already been
        // opened once, so it is not opened again.
        if (savedInstanceState == null) openLaunchScreen()
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so a login or logout made in another screen shows on return; this
        // value also drives the logout button's visibility.
        viewModel.isLoggedInLiveData.value = !PreferencesHelper.getInstance().getUserToken().isExpired()
        viewModel.onStart(packageManager.isInstantApp)
    }

    private fun showHeader(homeConfig: HomeConfig) {
        findViewById<TextView>(R.id.header).apply {
            // Without mainLogo the app name is shown instead. A null primaryColor leaves the
            // background as it is.
            text = homeConfig.mainLogo ?: getString(R.string.app_name)
            homeConfig.primaryColor?.let(::setBackgroundColor)
        }
    }

    private fun setupHeaderControls() {
        findViewById<View>(R.id.favorites).setOnClickListener { viewModel.favoritesClicked() }
        findViewById<View>(R.id.cart).setOnClickListener {
            // The cart button takes the same path as a menu tap, using the entry whose destination
            // is CART. With no such entry, the tap does nothing.
            viewModel.getMenuEntryForDestination(MenuDestination.CART.toString())?.let(viewModel::onMenuEntryClicked)
        }
        findViewById<View>(R.id.logout).setOnClickListener { viewModel.logout() }
        viewModel.showFavoritesLiveData.observe(this) { _: Unit? -> open(AddressableActivities.WISHLISTS_ACTIVITY) }
        setupObserver(this, viewModel.cartTitleLiveData to ::showCartTitle)
        // Both streams share one renderer because the text needs the latest value of each.
        setupObserver(this, viewModel.productsCountLiveData to ::showCartTitle)
        setupObserver(this, viewModel.isLoggedInLiveData to { isLoggedIn: Boolean ->
            findViewById<View>(R.id.logout).isVisible = isLoggedIn
        })
        viewModel.updateCartTitle()
    }

    /**
     * Reads both values from the view model rather than from the argument, so the text is right
     * whichever stream fired. A count not yet set shows as 0.
     */
    private fun showCartTitle(@Suppress("UNUSED_PARAMETER") changed: Any) {
        findViewById<TextView>(R.id.cart).text = getString(
            R.string.cart_title_count, viewModel.cartTitleLiveData.value, viewModel.productsCountLiveData.value ?: 0
        )
    }

    /** Opens the screen of the launch extras: the cart, a web page, a collection or a product by handle. */
    private fun openLaunchScreen() {
        // The first match wins: cart, then URL, then collection, then product. Only the string
        // "true" opens the cart, because a boolean extra reads as null here. An intent with both
        // handles opens the products list.
        val screen = when {
            intent.getStringExtra(NotificationPayloadHelper.SHOW_CART) == "true" -> AddressableActivities.CART_ACTIVITY
            intent.hasExtra(DeepLinkHelper.URL) -> AddressableActivities.WEBVIEW_ACTIVITY
            intent.hasExtra(DeepLinkHelper.COLLECTION_HANDLE) -> AddressableActivities.PRODUCTS_LIST_ACTIVITY
            intent.hasExtra(DeepLinkHelper.PRODUCT_HANDLE) -> AddressableActivities.PRODUCT_DETAILS_ACTIVITY
            else -> return
        }
        // Every launch extra is copied onto the new intent, so the target screen receives the same
        // URL or handle keys.
        startActivity(screen.getIntentFor(packageName).putExtras(intent))
    }

    private fun showMenu(menuItems: List<MenuItemHolder>) {
        val menu = findViewById<LinearLayout>(R.id.menu)
        // Cleared first, so each new list replaces the menu instead of adding to it.
        menu.removeAllViews()
        menuItems.forEach { holder ->
            menu.addView(
                when (holder) {
                    is MenuItemHolder.Text -> TextView(this).apply {
                        text = holder.menuEntry.settingsMenu.title
                        // A null image resource becomes 0, which sets no left drawable.
                        setCompoundDrawablesWithIntrinsicBounds(holder.menuEntry.settingsMenu.imageResource ?: 0, 0, 0, 0)
                        setOnClickListener { viewModel.onMenuItemClicked(holder) }
                    }
                    is MenuItemHolder.AppSwitcherSpinner -> spinner(holder.options.map { it.title }, holder.selectedPosition) {
                        // The new index goes back as a copy of the holder, and the holder on
                        // screen stays unchanged.
                        viewModel.onMenuItemClicked(holder.copy(selectedPosition = it))
                    }
                    is MenuItemHolder.CurrencySpinner -> spinner(holder.options.map { it.displayName }, holder.selectedPosition) {
                        viewModel.onMenuItemClicked(holder.copy(selectedPosition = it))
                    }
                }
            )
        }
    }

    /** A spinner that reports a choice other than [selected]. */
    private fun spinner(titles: List<String>, selected: Int, onChosen: (Int) -> Unit) = Spinner(this).apply {
        adapter = ArrayAdapter(this@HomeActivity, android.R.layout.simple_spinner_item, titles)
        setSelection(selected)
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinners also call this for the initial selection. Comparing with selected keeps
                // that first call from counting as a choice.
                if (position != selected) onChosen(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun showMenuEntry(menuEntry: MenuEntry) {
        val destination = menuEntry.menuDestination ?: return
        val settings = menuEntry.settingsMenu
        when (menuEntry.viewType) {
            ViewType.FRAGMENT -> ViewType.getFragment(destination)?.let {
                // Replaces whatever the container holds, without adding to the back stack. A
                // destination with no fragment leaves the screen as it is.
                supportFragmentManager.beginTransaction().replace(R.id.container, it).commit()
            }
            ViewType.WISH_LIST -> open(AddressableActivities.WISHLISTS_ACTIVITY)
            ViewType.REFERRAL -> open(AddressableActivities.REFERRAL_ACTIVITY)
            ViewType.SMS_OPTIN -> open(AddressableActivities.SMS_OPT_IN_ACTIVITY)
            // The entry's destination becomes the page URL, and its title travels under TITLE.
            ViewType.WEBVIEW -> startActivity(
                AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName)
                    .putExtra(DeepLinkHelper.URL, settings.destination).putExtra(TITLE, settings.title)
            )
            // A collection entry with no destination does nothing; otherwise the destination is
            // passed to the products list with the side menu as source.
            ViewType.COLLECTION -> settings.destination?.let {
                ProductsListNavigator().openProductsListActivity(this, it, CollectionViewSource.side_menu)
            }
            // Points at the store page for this app's own package name.
            ViewType.INSTALL -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
    }

    private fun confirmCurrency(currency: String) {
        // The dialog's confirm and cancel callbacks report on this currency to the view model.
        CurrencyConfirmationDialog(
            currency,
            { viewModel.onCurrencySelectedConfirmed(currency) },
            { viewModel.onCurrencySelectedCanceled() }
        ).showDialog(this)
    }

    private fun showPushEngagementDialog(title: String) {
        // Allow leads on to the system permission request, and Not now records the decline date.
        DialogHelper.showAlertDialog(
            this, title, getString(R.string.push_permission_message), R.string.label_allow, R.string.label_not_now,
            { viewModel.askForSystemPushNotificationPermission() }, { viewModel.updateLastDeclinedDate() }
        )
    }

    /**
     * The result arrives in the callback on the launcher field, not here.
     */
    private fun askForPermission(permission: Permission) = notificationsPermissionRequest.launch(permission.type)

    private fun showAbandonedDialog(data: AbandonedDialogData) {
        DialogHelper.showAlertDialog(
            this, getString(data.title), getString(data.message), R.string.label_continue, R.string.label_not_now,
            {
                // Continue routes by destination: checkout takes the payment type, and cart needs
                // none. Not now only closes the dialog.
                when (data.destination) {
                    AbandonedDestination.CHECKOUT -> viewModel.abandonedCheckoutClicked(data.paymentType)
                    AbandonedDestination.CART -> viewModel.abandonedCartClicked()
                }
            }, {}
        )
    }

    /**
     * Only WEB_CHECKOUT opens the web checkout; every other payment type opens CHECKOUT_ACTIVITY.
     */
    private fun showCheckout(paymentType: PaymentType) = open(
        if (paymentType == PaymentType.WEB_CHECKOUT) AddressableActivities.WEB_CHECKOUT_ACTIVITY
        else AddressableActivities.CHECKOUT_ACTIVITY
    )

    private fun open(screen: AddressableActivities) = startActivity(screen.getIntentFor(packageName))

    /** Starts the app again from the splash, which reloads for the new currency or application. */
    private fun restart(isReloadingCurrency: Boolean) {
        // NEW_TASK together with CLEAR_TASK ends every activity in the task, so the splash starts
        // with nothing behind it.
        startActivity(
            AddressableActivities.SPLASH_ACTIVITY.getIntentFor(packageName)
                .putExtra(IS_APP_RELOADING_CURRENCY_CHANGED, isReloadingCurrency)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    private companion object {
        /**
         * Keys of the extras this activity puts on the intents it starts.
         */
        const val IS_APP_RELOADING_CURRENCY_CHANGED = "isAppReloadingCurrencyChanged"
        const val TITLE = "title"
    }
}
