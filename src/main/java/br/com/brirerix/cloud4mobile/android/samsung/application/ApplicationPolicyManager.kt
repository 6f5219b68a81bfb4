/*
 * Applies Knox application policies: managed configuration restrictions, data wipes and runtime
 * permission grants, all through the device's application policy and one admin component. In
 * setApplicationSettings, Chrome URL lists are routed to the firewall manager on Knox API levels
 * 19 to 26, and the method stops there below level 20. Otherwise it turns the remaining properties
 * into a Bundle, recursing through nested ones, and then clears and re-sets the package's
 * restrictions. The API level is read once, when the object is built.
 */
package br.com.brirerix.cloud4mobile.android.samsung.application

import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Context
import android.os.Bundle

import br.com.brirerix.cloud4mobile.android.common.model.ConfigurationProperty
import br.com.brirerix.cloud4mobile.android.common.model.ConfigurationPropertyType
import br.com.brirerix.cloud4mobile.android.common.policy.extensions.ApplicationConfigurationData
import br.com.brirerix.cloud4mobile.android.samsung.extensions.toConfigurationPropertyType
import br.com.brirerix.cloud4mobile.android.samsung.firewall.FirewallManager
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.EnterpriseDeviceManager

class ApplicationPolicyManager(context: Context, edm: EnterpriseDeviceManager) {

    /**
     * Built from the platform DeviceAdminReceiver class itself and passed as the admin identity to
     * each restriction call.
     */
    private val adminReceiverComponent = ComponentName(context, DeviceAdminReceiver::class.java)
    private val applicationPolicy = edm.applicationPolicy
    private val sdkVersion = EnterpriseDeviceManager.getAPILevel()
    private val log = Log4jWrapper(context, ApplicationPolicyManager::class.java)
    private val firewallManager = FirewallManager(context, edm)

    fun setApplicationSettings(applicationConfiguration: ApplicationConfigurationData) {
        val packageName = applicationConfiguration.packageName
        log.d("Applying configurations to package '$packageName'.")

        var restrictions = applicationConfiguration.getRestrictions()
        // The range is 19 to 26 inclusive. E.g. at 19 the URL lists go to the firewall and the
        // call then returns at the next check; at 27 the URL keys stay in the restriction bundle.
        if ( sdkVersion in 19..26 && applicationConfiguration.containsChromeUrlConfigurations()) {
            log.d("Applying special firewall configuration to chrome.")

            // Old rules are cleared before the new ones are applied, so rules from an earlier
            // configuration do not stay in force for this package.
            firewallManager.clearFilterRules(packageName)
            firewallManager.applyFilterRules(packageName, restrictions)
            // Once the firewall has handled the URL lists, they are dropped so they are not also
            // written into the app's restriction bundle.
            restrictions = restrictions.filterNot {
                it.configurationKey == "URLBlacklist" || it.configurationKey == "URLWhitelist"
            }
        }

        if(sdkVersion < 20) {
            log.d("Other configurations are not supported by this device, returning...")
            return
        }

        val bundle = convertToBundle(restrictions)
        // Restrictions are first set to null, then to the new bundle; swapping these two calls
        // would leave the package with no restrictions.
        undoPreviousSettings(packageName)
        applicationPolicy.setApplicationRestrictions(adminReceiverComponent, packageName, bundle)
    }

    /**
     * Returns only the packages whose wipe reported false. Because of the short-circuit ||,
     * packages matched by isSpecialApplication are never wiped and never counted as failures. An
     * empty input gives an empty list.
     */
    fun clearApplicationsData(applicationsToWipeData: List<String>): List<String> {
        val failed: MutableList<String> = mutableListOf()

        applicationsToWipeData.forEach {
            if(isSpecialApplication(it)
                || clearAppData(it)) {
                return@forEach
            }
            failed.add(it)
        }

        return failed
    }

    /**
     * The Int result of each grant is dropped, so callers get no per-package outcome.
     */
    fun grantAllDangerousApplicationPermissions(packageNames: List<String>) {
        packageNames.forEach {
            grantAllDangerousApplicationPermissions(it)
        }
    }

    private fun grantAllDangerousApplicationPermissions(packageName: String): Int {
        // 1 = grant state for every runtime permission of the package
        return applicationPolicy.applyRuntimePermissions(AppIdentity(packageName, null), null, 1)
    }

    private fun clearAppData(packageName:String) : Boolean {
        return applicationPolicy.wipeApplicationData(packageName)
    }

    private fun convertToBundle(settings: List<ConfigurationProperty>): Bundle {
        val bundle = Bundle(settings.size)

        fillBundleWithConfiguration(bundle, settings)

        return bundle
    }

    /**
     * Recursive: a BUNDLE property fills a fresh Bundle from its nested list and stores it under
     * its key. A null list adds nothing. Each value is cast to the type its kind demands, so a
     * value of another type throws ClassCastException and stops the fill.
     */
    private fun fillBundleWithConfiguration(bundle: Bundle, configurations: List<ConfigurationProperty>?) {
        configurations?.let {
            for (configuration in it) {
                when (configuration.configurationType.toConfigurationPropertyType()) {
                    ConfigurationPropertyType.BOOLEAN -> bundle.putBoolean(
                        configuration.configurationKey,
                        configuration.configurationValue as Boolean
                    )
                    ConfigurationPropertyType.BUNDLE -> {
                        val nestedBundle = Bundle()
                        fillBundleWithConfiguration(nestedBundle, configuration.nestedConfiguration)
                        bundle.putBundle(configuration.configurationKey, nestedBundle)
                    }
                    ConfigurationPropertyType.BUNDLEARRAY -> {
                        // Each nested property becomes its own one-entry Bundle, e.g. nested [a,
                        // b] yields [{a}, {b}]; a null nested list yields an empty list.
                        val nestedBundles = configuration.nestedConfiguration.orEmpty().map {
                            val nestedBundle = Bundle()
                            fillBundleWithConfiguration(nestedBundle, listOf(it))
                            nestedBundle
                        }

                        bundle.putParcelableArrayList(
                            configuration.configurationKey,
                            ArrayList(nestedBundles)
                        )
                    }
                    ConfigurationPropertyType.CHOICE -> bundle.putString(
                        configuration.configurationKey,
                        configuration.configurationValue as String
                    )
                    ConfigurationPropertyType.HIDDEN -> bundle.putString(
                        configuration.configurationKey,
                        configuration.configurationValue as String
                    )
                    // The stored JSON gives back every number as a Double.
                    ConfigurationPropertyType.INTEGER -> bundle.putInt(
                        configuration.configurationKey,
                        (configuration.configurationValue as Number).toInt()
                    )
                    ConfigurationPropertyType.MULTISELECT -> {
                        // Splits on single spaces, e.g. "x y z" gives three entries, while two
                        // spaces in a row leave an empty string between them.
                        val stringArray =
                            (configuration.configurationValue as String).split(" ").toTypedArray()
                        bundle.putStringArray(configuration.configurationKey, stringArray)
                    }
                    ConfigurationPropertyType.STRING -> bundle.putString(
                        configuration.configurationKey,
                        configuration.configurationValue as String
                    )
                    else -> bundle.putString(
                        configuration.configurationKey,
                        configuration.configurationValue as String
                    )
                }
            }
        }
    }

    private fun isSpecialApplication(packageName: String): Boolean {
        // Substring match, so any package name that contains either text anywhere counts, not only
        // exact names.
        return packageName.contains("br.com.brirerix") || packageName.contains("com.google.android.apps.work.clouddpc")
    }

    private fun undoPreviousSettings(packageName: String) {
        applicationPolicy.setApplicationRestrictions(adminReceiverComponent, packageName, null)
    }
}
