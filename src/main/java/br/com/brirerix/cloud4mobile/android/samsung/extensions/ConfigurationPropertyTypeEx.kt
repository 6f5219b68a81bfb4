/*
 * Maps an integer code to the matching ConfigurationPropertyType, falling back to STRING when no
 * constant carries that value.
 */
package br.com.brirerix.cloud4mobile.android.samsung.extensions

import br.com.brirerix.cloud4mobile.android.common.model.ConfigurationPropertyType

fun Int.toConfigurationPropertyType(): ConfigurationPropertyType {
    ConfigurationPropertyType.values().forEach {
        if (it.value == this) {
            return it
        }
    }
    return ConfigurationPropertyType.STRING
}
