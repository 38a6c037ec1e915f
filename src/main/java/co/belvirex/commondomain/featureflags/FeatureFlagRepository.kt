package co.belvirex.commondomain.featureflags

import co.belvirex.commondomain.global.BelvirexConfiguration

object FeatureFlagRepository : FeatureFlagRepositoryInterface {

    /** Attentive (SMS) is for QA only unless the application's access says otherwise. */
    override val isAttentiveEnabled get() = BelvirexConfiguration.app?.access?.attentiveQaOnly == false
}
