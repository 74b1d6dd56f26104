/*
 * Describes a tunnel request and maps each TunnelMode to the backend that connects it. VpnRegistry
 * is a concurrent map: a later register for the same mode replaces the earlier backend, and get
 * returns null for a mode that was never registered. Mode objects are singletons keyed by
 * identity. The helpers turn null or blank input into ConfigException("Missing <field>").
 */
package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

interface VpnBackend
{
	fun connect(context: Context, config: TunnelConfig, profiles: List<RuleProfile>)
}

/** The backend for each tunnel mode. */
object VpnRegistry
{
	private val backends = ConcurrentHashMap<TunnelMode, VpnBackend>()

	fun register(mode: TunnelMode, backend: VpnBackend)
	{
		backends[mode] = backend
	}

	fun get(mode: TunnelMode): VpnBackend? =
		backends[mode]
}

sealed class TunnelMode(val id: String)
{
	/**
	 * Among the modes shown, only SshTls overrides usesTls and only SshProxy overrides usesProxy.
	 */
	open fun usesTls() = false
	open fun usesProxy() = false
}

object SshDirect : TunnelMode("ssh_direct")
object SshProxy : TunnelMode("ssh_proxy") { override fun usesProxy() = true }
object SshXhttp : TunnelMode("ssh_xhttp")
object SshDynamic : TunnelMode("ssh_dynamic")
object SshTls : TunnelMode("ssh_tls") { override fun usesTls() = true }
object SshWebsocket : TunnelMode("ssh_websocket")
object ExternalTunnelMode : TunnelMode("external_tunnel")
object ExternalProxyMode : TunnelMode("external_proxy")
object ExternalUdpMode : TunnelMode("external_udp")
/**
 * A class without equals, so two CustomTunnelMode instances with the same id are separate registry
 * keys.
 */
class CustomTunnelMode(id: String) : TunnelMode(id)

class TunnelConfig(
	val mode: TunnelMode,
	val name: String?,
	val serverHost: String?,
	val serverPort: Int?,
	val username: String?,
	val password: String?,
	val udpServers: List<String>,
	val extraServers: List<String> = emptyList(),
	val payload: String? = null,
	val proxyHost: String? = null,
	val proxyPort: Int? = null,
	val sni: String? = null,
	val tlsVersion: String? = null
)

class RuleProfile(val name: String)

class ConfigException(message: String) : Exception(message)

class TlsSettings(val sni: String?, val version: String?)

/**
 * null, "" and "   " all give null, while " a " is returned with its spaces kept.
 */
fun nullIfBlank(value: String?): String? =
	value?.takeIf { it.isNotBlank() }

fun requireText(value: String?, field: String): String =
	nullIfBlank(value) ?: throw ConfigException("Missing $field")

/**
 * Only null is rejected; zero and negative numbers pass.
 */
fun requireNumber(value: Int?, field: String): Int =
	value ?: throw ConfigException("Missing $field")
