/*
 * Contract between the app and the SMS opt-in feature. A Provider builds the feature from
 * Dependencies, which supply only a Context, and the feature exposes its opt-in repository.
 */
package co.belvirex.app.di.dynamicfeatures.interfaces

import android.content.Context

import co.belvirex.app.utils.repositories.smsoptin.SmsOptInRepositoryInterface

/**
 *
 *
 *   SMS Opt In
 *
 *
 */

interface SmsOptInFeatureInterface {

    val smsOptInRepository: SmsOptInRepositoryInterface

    interface Provider {

        fun get(
            dependencies: Dependencies
        ): SmsOptInFeatureInterface
    }

    interface Dependencies {

        val context: Context
    }

}
