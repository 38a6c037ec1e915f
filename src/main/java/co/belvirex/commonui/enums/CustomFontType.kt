/*
 * Pairs each font name known to the backend with a local style resource and a font file name, and
 * resolves a backend font name to one of these entries. The companion object builds a map keyed by
 * backendValue once, when the enum is first used, and getFont looks names up in it. Names must
 * match exactly, including case, spaces and hyphens. Null and unknown names resolve to DEFAULT
 * instead of failing, so callers always get a usable entry.
 */
package co.belvirex.commonui.enums

import co.belvirex.commonui.R

/**
 * backendValue is the exact key used for lookup, styleRes is a style from this module's resources,
 * and fileName is a lowercase underscore name that need not follow the constant, as LARKEN_MEDIUM
 * with "ellen_luff_larken_medium" shows.
 */
enum class CustomFontType(val backendValue: String, val styleRes: Int, val fileName: String) {
    GOTHAM_NARROW_BOLD("GothamNarrow-Bold", R.style.ChubbiesFontFamilyTheme, "gotham_narrow_bold"),
    MONTSERRAT("Montserrat-Regular", R.style.MontSerratFontFamilyTheme, "montserrat_regular"),
    MONTSERRAT_MEDIUM("Montserrat-Medium", R.style.MontSerratMediumFontFamilyTheme, "montserrat_medium"),
    MONTSERRAT_SEMIBOLD("Montserrat-SemiBold", R.style.MontSerratSemiBoldFontFamilyTheme, "montserrat_semibold"),
    EUCLID_FLEX_REGULAR("EuclidFlex", R.style.EuclidFlexRegularFontFamilyTheme, "euclid_flex_regular"),
    INCONSOLATA("Inconsolata", R.style.InconsolataFontFamilyTheme, "inconsolata"),
    HELVETICA_NEUE("HelveticaNeue", R.style.HelveticaNeueRegularFontFamilyTheme, "helvetica_neue"),
    SOFIA_PRO_REGULAR("SofiaPro-Regular", R.style.SofiaProRegularFontFamilyTheme, "sofia_pro_regular"),
    PROXIMA_NOVA_SEMIBOLD("ProximaNova-Semibold", R.style.ProximaNovaSemiboldFontFamilyTheme, "proxima_nova_semibold"),
    RECKLESS_NEUE_LIGHT("Reckless Neue", R.style.RecklessNeueLightFontFamilyTheme, "reckless_neue_light"),
    GEORGIA_PRO_LIGHT("Georgia", R.style.GeorgiaProFontFamilyTheme, "georgia_pro_light"),
    BRANDON_MEDIUM("BrandonMedium", R.style.BrandonMediumFontFamilyTheme, "brandon_medium"),
    OPEN_SANS_REGULAR("OpenSans-Regular", R.style.OpenSansRegularFontFamilyTheme, "open_sans_regular"),
    VISBY_MEDIUM("Visby-Medium", R.style.VisbyMediumFontFamilyTheme, "visby_medium"),
    GOTHAM_MEDIUM("GothamSSm-Medium", R.style.GothamMediumFontFamilyTheme, "gotham_medium"),
    BROWN_REGULAR("Brown-Regular", R.style.BrownRegularFontFamilyTheme, "brown_regular"),
    /**
     * Backend values may contain spaces, so "Brown LL" only matches with its single inner space.
     */
    BROWN_LL("Brown LL", R.style.BrownLightFontFamilyTheme, "brown_light"),
    CAMPTON_MEDIUM("CamptonMedium", R.style.CamptonMediumFontFamilyTheme, "campton_medium"),
    KARLA_REGULAR("Karla-Regular", R.style.KarlaRegularFontFamilyTheme, "karla_regular"),
    TIMES_NEW_ROMAN_MT_STD_COND("TimesNewRomanMTStd-Cond", R.style.TimesNewRomanMTStdCondFontFamilyTheme, "times_new_roman_mt_std_cond"),
    REMINGTON("Remington", R.style.RemingtonFontFamilyTheme, "remington"),
    LARKEN_MEDIUM("Larken-Medium", R.style.LarkinMediumFontFamilyTheme, "ellen_luff_larken_medium"),
    FUTURA_MAXI_STD("FuturaMaxiStd", R.style.FuturaMaxiStdFontFamilyTheme, "futura_maxi_std"),
    CHIVO("Chivo", R.style.ChivoFontFamilyTheme, "chivo_regular"),
    SURT_REGULAR("Surt-Regular", R.style.SurtRegularFontFamilyTheme, "surt_regular"),
    AKKURAT_REGULAR("Akkurat-Regular", R.style.AkkuratRegularFontFamilyTheme, "akkuratllweb_regular"),
    EAVES("Eaves", R.style.EavesFontFamilyTheme, "mr_eaves"),
    SOURCE_CODE_PRO("SourceCodePro", R.style.SourceCodeProFontFamilyTheme, "source_code_pro_regular"),
    QUICKSAND("Quicksand", R.style.QuicksandFontFamilyTheme, "quicksand"),
    KARLA_LIGHT("Karla-Light", R.style.KarlaLightFontFamilyTheme, "karla_light"),
    CITERNE_REGULAR("Citerne-Regular", R.style.CiterneRegularFontFamilyTheme, "citerne_regular"),
    GT_AMERICA_STANDARD_REGULAR("GT-America-Standard-Regular", R.style.GtAmericaRegularFontFamilyTheme, "gt_america_standrard_regular"),
    TWCENTURYMT_REGULAR("TWCenturyMT-Regular", R.style.TwCenturyMTRegularFontFamilyTheme, "twcenturymt_regular"),
    BRANDONGROTESQUE_REGULAR("BrandonGrotesque-Regular", R.style.BrandonGrotesqueRegularFontFamilyTheme, "brandon_grotesque_regular"),
    ASSISTANT_VARIABLE_FONT_WEIGHT("Assistant", R.style.AssistantVariableFontWeightFontFamilyTheme, "assistant_variable_font_weight"),
    SAIRA_LIGHT("Saira-Light", R.style.SairaLightFontFamilyTheme, "saira_light"),
    ABCFAVORITMONO_REGULAR("ABCFavoritMono-Regular", R.style.ABCFavoritMonoRegularFontFamilyTheme, "abcfavoritmono_regular"),
    /**
     * The lookup key is this exact string, with its space after the hyphen, so "Venus
     * Rising-Regular" would not match and would resolve to DEFAULT.
     */
    VENUS_RISING_REGULAR("Venus Rising- Regular", R.style.VenusRisingRegularFontFamilyTheme, "venus_rising_regular"),
    BASIS_GROTESQUE_PRO_REGULAR("Basis-Grotesque-Pro-Regular", R.style.BasisGrotesqueProRegularFontFamilyTheme, "basis_grotesque_pro_regular"),
    /**
     * DEFAULT is the fallback for getFont, and its file name "oswald_regular" differs from its
     * backend value "Default".
     */
    DEFAULT("Default", R.style.DefaultFontFamilyTheme, "oswald_regular");

    companion object {
        /**
         * associateBy keeps the last entry when two keys are equal, so each backendValue must stay
         * distinct for its constant to be reachable; the values listed here are all distinct.
         */
        private val fonts = values().associateBy { it.backendValue }
        /**
         * The lookup is case-sensitive: getFont("Montserrat-Medium") returns MONTSERRAT_MEDIUM,
         * getFont("montserrat-medium") finds no key and returns DEFAULT, and getFont(null) also
         * returns DEFAULT because the map has no null key.
         */
        fun getFont(name: String?) = fonts.get(name) ?: DEFAULT
    }
}
