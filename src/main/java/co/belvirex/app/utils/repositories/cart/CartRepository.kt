package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.MutableLiveData

object CartRepository {

    /** The number of items in the cart, for the screens that show it. */
    val itemsCountLiveData = MutableLiveData<Int>()

    /**
     * Starts an empty cart, or hands the current count on again so that screens redraw it (after a currency change).
     */
    fun initCart() {
        itemsCountLiveData.postValue(itemsCountLiveData.value ?: 0)
    }
}
