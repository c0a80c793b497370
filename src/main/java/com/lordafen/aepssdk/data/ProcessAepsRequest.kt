/*
 * The body of processAeps: the retailer token, the transaction and a source tag.
 */
package com.lordafen.aepssdk.data

data class ProcessAepsRequest(val api_token: String?, val request: InRequest?, val source: String)
