/*
 * Keeps one app's managed configuration list as a JSON string in the inherited optional parameters
 * under the "config" key, typed as an app-restrictions policy. saveRestrictionsAsJson writes that
 * string, getRestrictions parses it back into a list, and containsChromeUrlConfigurations inspects
 * the raw text without parsing. All three share a Gson instance that getGson creates on first use.
 */
package br.com.brirerix.cloud4mobile.android.common.policy.extensions

import br.com.brirerix.cloud4mobile.android.common.model.ConfigurationProperty
import br.com.brirerix.cloud4mobile.android.common.policy.PolicyData
import br.com.brirerix.framework.android.gson.GsonIgnoreStrategy

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class ApplicationConfigurationData(val packageName: String) :
    PolicyData(
        PolicyData.PolicyType.SET_APP_RESTRICTIONS,
        false
    ) {

    /**
     * Marked transient so Java serialization skips the Gson instance; getGson creates a new one
     * the next time it is needed.
     */
    @Transient
    private var gson: Gson? = null

    companion object {

        private const val serialVersionUID: Long = 7895659030915919367L
        private var CONFIG_KEY = "config"

        /**
         * Serializes null fields explicitly and drops whatever GsonIgnoreStrategy excludes, so
         * saved JSON and parsed objects follow the same rules.
         */
        private fun createGson(): Gson {
            return GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .serializeNulls()
                .setExclusionStrategies(GsonIgnoreStrategy())
                .create()
        }
    }

    fun saveRestrictionsAsJson(configurations: List<ConfigurationProperty>) {
        val configurationsAsJson = getGson().toJson(configurations)
        addOptionalParameter(CONFIG_KEY, configurationsAsJson)
    }

    /**
     * The TypeToken keeps the element type at runtime, so Gson builds ConfigurationProperty
     * objects rather than generic maps.
     */
    fun getRestrictions(): List<ConfigurationProperty> {
        return getGson().fromJson<List<ConfigurationProperty>>(
            getOptionalParameters()[CONFIG_KEY],
            object : TypeToken<ArrayList<ConfigurationProperty>>() {
            }.type
        )
    }

    /**
     * True only for the Chrome package when the raw JSON holds either key name, ignoring case,
     * anywhere in its text, whether as a key or inside a value.
     */
    fun containsChromeUrlConfigurations(): Boolean {
        val config: String? = getOptionalParameters()[CONFIG_KEY]
        return if (config != null) {
            if (packageName == "com.android.chrome" && (
                    config.contains("URLBlacklist", true) ||
                            config.contains("URLWhitelist", true)
                    )
            ) {
                true
            } else false
        } else
            false
    }

    private fun getGson(): Gson {
        if (this.gson == null) {
            this.gson = createGson()
        }
        return this.gson!!
    }
}
