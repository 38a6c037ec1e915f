/*
 * One app of the switcher; only its id is required.
 */
package co.belvirex.commondomain.themeoptions

data class Application(
    val id: String,
    val title: String? = null,
    val icon: String? = null,
)
