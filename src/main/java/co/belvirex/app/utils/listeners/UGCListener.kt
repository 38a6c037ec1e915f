package co.belvirex.app.utils.listeners

/**
 * A screen that hosts user-generated content.
 */
interface UGCListener
