/*
 * Contract for components that handle work delivered in an Android Intent.
 */
package br.com.brirerix.cloud4mobile.android.common.processors

import android.content.Intent

interface Processor {

    fun process(intent: Intent)
}
