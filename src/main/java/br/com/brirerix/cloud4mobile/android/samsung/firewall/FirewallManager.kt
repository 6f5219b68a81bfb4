/*
 * Applies and clears per-package domain filter rules through the Knox firewall taken from the
 * EnterpriseDeviceManager. Blacklist and whitelist entries come from configuration properties.
 * Both public methods return true only when every response the firewall returns reports SUCCESS.
 */
package br.com.brirerix.cloud4mobile.android.samsung.firewall

import android.content.Context

import br.com.brirerix.cloud4mobile.android.common.model.ConfigurationProperty
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper

import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.firewall.DomainFilterRule
import com.samsung.android.knox.net.firewall.FirewallResponse

class FirewallManager(context: Context, edm: EnterpriseDeviceManager) {

    private val firewall = edm.firewall
    private val log = Log4jWrapper(context, FirewallManager::class.java)

    fun clearFilterRules(packageName: String): Boolean {
        log.d("Clearing firewall rules for '${packageName}'.")
        // Fetches the package's current rules so that exactly those rules can be passed back for
        // removal. If the firewall returns no responses, the filter is empty and the method
        // reports true.
        val existingRules = firewall.getDomainFilterRules(arrayListOf(packageName))
        val clearResponse = firewall.removeDomainFilterRules(existingRules)
        return clearResponse.filterNot { it.result == FirewallResponse.Result.SUCCESS }.isEmpty()
    }

    fun applyFilterRules(packageName: String, configurations: List<ConfigurationProperty>): Boolean {
        var blacklisted: List<String> = emptyList()
        var whitelisted: List<String> = emptyList()
        // If a key appears more than once, the last occurrence wins. If neither key is present,
        // both lists stay empty and an empty rule is still added.
        configurations.forEach {
            when(it.configurationKey) {
                "URLBlacklist" -> blacklisted = parseConfiguration(it)
                "URLWhitelist" -> whitelisted = parseConfiguration(it)
                else -> Unit
            }
        }
        // The second AppIdentity argument is null, so the rule is built from the package name
        // alone.
        val rule = DomainFilterRule(AppIdentity(packageName, null), blacklisted, whitelisted)
        val response = firewall.addDomainFilterRules(arrayListOf(rule))
        return response.filterNot { it.result == FirewallResponse.Result.SUCCESS }.isEmpty()
    }

    private fun parseConfiguration(configuration: ConfigurationProperty): List<String> {
        log.d("Parsing configuration (${configuration.configurationKey}): ${configuration.configurationValue}")
        // The value is flattened as text, so ["a.com", "b.com"] becomes a.com,b.com and then
        // [a.com, b.com]. Spaces inside entries are also dropped. An empty array "[]" yields a
        // list holding one empty string.
        return configuration.configurationValue.toString()
            .replace("[", "")
            .replace("]", "")
            .replace("\"", "")
            .replace(" ", "")
            .split(",")
    }

}
