package co.belvirex.commonui.pokos

/**
 * The badges shown on a product; analytics only carries it along.
 */
class ProductBadges
