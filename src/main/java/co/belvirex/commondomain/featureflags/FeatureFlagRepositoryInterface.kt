/*
 * Feature switches; FeatureFlagRepository reads them from the current configuration on each
 * access.
 */
package co.belvirex.commondomain.featureflags

interface FeatureFlagRepositoryInterface {
    val isAttentiveEnabled: Boolean
}
