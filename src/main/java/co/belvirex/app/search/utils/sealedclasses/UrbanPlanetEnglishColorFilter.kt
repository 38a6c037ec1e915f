/*
 * Lists the English store's colour filters as singletons, each overriding colors with lower-case
 * words. The class is sealed, so a when over its subtypes can be exhaustive without an else
 * branch. Each filter carries three words; the same word can appear in the French lists, as "onyx"
 * and "denim" do.
 */
package co.belvirex.app.search.utils.sealedclasses

/**
 * The colour filters of Urban Planet's English store: each named as shown, with the colour words it matches.
 */
sealed class UrbanPlanetEnglishColorFilter : UrbanPlanetColorFilter() {
    object Black : UrbanPlanetEnglishColorFilter() { override val colors = listOf("black", "charcoal", "onyx") }
    object White : UrbanPlanetEnglishColorFilter() { override val colors = listOf("white", "ivory", "cream") }
    /**
     * Both spellings, "grey" and "gray", are listed.
     */
    object Grey : UrbanPlanetEnglishColorFilter() { override val colors = listOf("grey", "gray", "heather") }
    object Blue : UrbanPlanetEnglishColorFilter() { override val colors = listOf("blue", "navy", "denim") }
    object Green : UrbanPlanetEnglishColorFilter() { override val colors = listOf("green", "olive", "sage") }
    object Red : UrbanPlanetEnglishColorFilter() { override val colors = listOf("red", "burgundy", "wine") }
    object Pink : UrbanPlanetEnglishColorFilter() { override val colors = listOf("pink", "blush", "rose") }
    object Beige : UrbanPlanetEnglishColorFilter() { override val colors = listOf("beige", "tan", "camel") }
}
