/*
 * True for any non-null receiver; null gives false.
 */
package co.belvirex.utilities.extensions.kotlin

fun Any?.isNotNull() = this != null
