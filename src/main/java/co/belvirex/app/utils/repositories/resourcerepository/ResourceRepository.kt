package co.belvirex.app.utils.repositories.resourcerepository

import co.belvirex.app.BelvirexBaseApplication

/**
 * The application's resources for code that has no context.
 */
object ResourceRepository : ResourceRepositoryInterface {

    override fun getString(resId: Int): String = BelvirexBaseApplication.instance.getString(resId)
}
