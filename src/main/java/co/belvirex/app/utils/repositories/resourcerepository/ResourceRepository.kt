package co.belvirex.app.utils.repositories.resourcerepository

import android.app.Application
import co.belvirex.commondomain.AppInitializer

/**
 * The application's resources for code that has no context; set up with the other initializers.
 */
object ResourceRepository : ResourceRepositoryInterface, AppInitializer {

    private lateinit var application: Application

    override fun init(application: Application) {
        this.application = application
    }

    override fun getString(resId: Int): String = application.getString(resId)
}
