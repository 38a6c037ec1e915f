package co.belvirex.app.utils.helpers

/**
 * The build's settings.
 */
class BuildConfigUtil
