package co.belvirex.app.modules.base

/**
 * A screen with a toolbar of its own.
 */
open class BaseToolbarActivity : BaseActivity()
