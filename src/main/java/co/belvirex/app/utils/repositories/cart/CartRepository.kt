package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.MutableLiveData

object CartRepository {

    /** The number of items in the cart, for the screens that show it. */
    val itemsCountLiveData = MutableLiveData<Int>()

    /** The images of the products in the cart. */
    var productImages: List<String> = emptyList()

    /** Empties the cart, e.g. when its prices no longer hold. */
    fun reset() {
        productImages = emptyList()
        itemsCountLiveData.postValue(0)
    }

    /**
     * Starts an empty cart, or hands the current count on again so that screens redraw it (after a currency change).
     */
    fun initCart() {
        itemsCountLiveData.postValue(itemsCountLiveData.value ?: 0)
    }
}
