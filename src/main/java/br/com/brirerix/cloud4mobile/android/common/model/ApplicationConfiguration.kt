package br.com.brirerix.cloud4mobile.android.common.model

/**
 *  Object to contain the application managed properties.
 */
data class ApplicationConfiguration(
        /**
         * Package name of the managed application.
         */
        val packageName: String,
        val configuration: List<ConfigurationProperty> = emptyList()
)
