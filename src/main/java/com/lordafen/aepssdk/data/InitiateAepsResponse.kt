/*
 * The initiate answer: a status plus transactions that each carry an agent id.
 */
package com.lordafen.aepssdk.data

data class InitiateAepsResponse(val statuscode: String?, val status: String?, val transactions: List<AgentId>)

data class AgentId(val agent_id: String?)
