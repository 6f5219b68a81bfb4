package br.com.brirerix.cloud4mobile.android.common.model

/**
 *  Object to contain the desired application properties.
 */
data class ConfigurationProperty(
    /**
     * Name of the managed property.
     */
    val configurationKey: String,
    /**
     * Value of the managed property.
     */
    val configurationValue: Any,
    /**
     * Type of the managed property.
     */
    val configurationType: Int = ConfigurationPropertyType.STRING.value,
    val nestedConfiguration: List<ConfigurationProperty>?
)
