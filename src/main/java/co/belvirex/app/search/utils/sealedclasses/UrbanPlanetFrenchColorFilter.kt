/*
 * Lists the French store's colour filters as singletons, each overriding colors with lower-case
 * words written without accents. The class is sealed, so a when over its subtypes can be
 * exhaustive without an else branch.
 */
package co.belvirex.app.search.utils.sealedclasses

/**
 * The colour filters of Urban Planet's French store: each named as shown, with the colour words it matches.
 */
sealed class UrbanPlanetFrenchColorFilter : UrbanPlanetColorFilter() {
    object Noir : UrbanPlanetFrenchColorFilter() { override val colors = listOf("noir", "charbon", "onyx") }
    object Blanc : UrbanPlanetFrenchColorFilter() { override val colors = listOf("blanc", "ivoire", "creme") }
    /**
     * Two words here, where the English Grey has three.
     */
    object Gris : UrbanPlanetFrenchColorFilter() { override val colors = listOf("gris", "chine") }
    object Bleu : UrbanPlanetFrenchColorFilter() { override val colors = listOf("bleu", "marine", "denim") }
    object Vert : UrbanPlanetFrenchColorFilter() { override val colors = listOf("vert", "olive", "sauge") }
    object Rouge : UrbanPlanetFrenchColorFilter() { override val colors = listOf("rouge", "bourgogne", "vin") }
    /**
     * "rose" is this filter's name and one of its words; it is also in the English Pink list.
     */
    object Rose : UrbanPlanetFrenchColorFilter() { override val colors = listOf("rose", "blush") }
    object Beige : UrbanPlanetFrenchColorFilter() { override val colors = listOf("beige", "camel") }
}
