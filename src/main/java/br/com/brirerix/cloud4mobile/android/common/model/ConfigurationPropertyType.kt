package br.com.brirerix.cloud4mobile.android.common.model

/**
 * Enumeration of types that can be used on a managed property.
 */
enum class ConfigurationPropertyType(val value: Int){
        /**
         * Managed property with boolean value.
         */
        BOOLEAN(0),
        /**
         * Managed property with integer value.
         */
        INTEGER(1),
        /**
         * Managed property with String value.
         */
        STRING(2),
        /**
         * Managed property type to hide managed properties values
         */
        HIDDEN(3),
        /**
         * Managed property to show values as choices
         */
        CHOICE(4),
        /**
         * Managed property with multiple values.
         */
        MULTISELECT(5),
        /**
         * Managed property to show an array of bundles
         */
        BUNDLEARRAY(6),
        /**
         * Managed property to show managed properties within another managed properties
         */
        BUNDLE(7)
}
