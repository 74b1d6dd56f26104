/*
 * Runs SSH-based VPN tunnels: the object registers itself as the backend for the SSH modes, checks
 * a TunnelConfig and turns it into a TunnelSession whose factory builds an SshConnection, then
 * starts SshVpnService directly or, for SshDynamic, through the reflective SshBridge. start() does
 * nothing until both the service and session fields are set; it replaces any earlier connection
 * and runs the new one on its own thread. disconnect() and shutdown() tear the session down.
 * vpnState is written by the state machine, and reportStatus publishes it to the status store on
 * the main thread.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.ssh.service.SshVpnService
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import kotlin.reflect.KClass

/**
 * Tunnel controller for DTunnel, implements [VpnBackend]
 * using an independent SshConnection.
 *
 * Starts [SshVpnService] directly, or through the optional SSH bridge
 * when the dynamic mode is used.
 */
object DtTunnelController : VpnBackend
{
	// Set from outside this object; start and startDtPoint return early while it is null.
	var service: SshVpnService? = null

	var session: TunnelSession? = null

	// for DT Point
	var pointManager: DtPointManager? = null

	private val logger = VpnLogger()

	private val executor = TaskExecutor(3)
	private val serviceClassRef = ServiceClassRef(SshVpnService::class.java)

	private var vpnState: VpnConnectionState = VpnConnectionState.Disconnected

	// The state machine stores states through setVpnState and calls reportStatus from its second
	// callback, so status updates follow its changes.
	private val stateMachine = VpnStateMachine(
		::setVpnState,
		{ _: VpnConnectionState -> reportStatus() },
		logger::log,
		10
	)

	private val statusStore: StatusStore by lazy { StatusStore() }

	/**
	 * Registers the controller with [VpnRegistry].
	 */
	init
	{
		VpnRegistry.register(SshDirect, this)
		VpnRegistry.register(SshProxy, this)
		VpnRegistry.register(SshXhttp, this)
		VpnRegistry.register(SshTls, this)
		VpnRegistry.register(SshWebsocket, this)

		// SshDynamic is registered only when both the bridge class and the callback interface were
		// found, so without them no backend is registered for that mode.
		if (SshBridge.bridgeClass != null && SshBridge.callbackInterface != null)
			VpnRegistry.register(SshDynamic, this)
	}

	fun getVpnState(): VpnConnectionState =
		vpnState

	fun setVpnState(state: VpnConnectionState)
	{
		vpnState = state
	}

	override fun connect(context: Context,
	                     config: TunnelConfig,
	                     profiles: List<RuleProfile>)
	{
		val connectivity = ConnectivityHelper(context)
		val stateHolder = StateHolder()
		val stateObserver = StateObserver(stateHolder)
		val readyHolder = StateHolder()

		val mode = config.mode
		// Unsupported modes throw ConfigException before any other field is read or checked.
		when (mode)
		{
			ExternalTunnelMode, ExternalProxyMode, ExternalUdpMode, is CustomTunnelMode ->
				throw ConfigException("Unsupported SSH mode: " + mode.id)
			SshDirect, SshProxy, SshXhttp, SshDynamic, SshTls, SshWebsocket ->
				Unit
		}

		val host = requireText(config.serverHost, "serverHost")
		val port = requireNumber(config.serverPort, "serverPort")
		// Only TLS modes require sni and tlsVersion; other modes pass nulls for both.
		val tls = if (!mode.usesTls())
			TlsSettings(null, null)
		else
			TlsSettings(
				requireText(config.sni, "sni"),
				requireText(config.tlsVersion, "tlsVersion")
			)
		val name = requireText(config.name, "name")
		val usesBridge = mode == SshDynamic
		val username = requireText(config.username, "username")
		val password = requireText(config.password, "password")
		val extraServers = config.extraServers
		val udpServers = config.udpServers
		// An empty list throws, and only the first UDP server is used.
		if (udpServers.isEmpty())
			throw ConfigException("Missing udpServers")
		val udpServer = udpServers.first()
		val payload = nullIfBlank(config.payload) ?: ""
		val proxyHost = nullIfBlank(config.proxyHost)
		val proxyPort = config.proxyPort
		val transport = if (mode == SshXhttp) "xhttp" else "tcp"

		val spec = SshTunnelSpec(
			name, mode, usesBridge, host, port, username, password, extraServers,
			udpServer, payload, tls.sni, tls.version, proxyHost, proxyPort, transport
		)
		// These checks throw before the session field is assigned, so a failing config leaves the
		// previous session in place.
		if (mode.usesProxy())
		{
			requireText(proxyHost, "proxyHost")
			requireNumber(proxyPort, "proxyPort")
		}

		// Opening the tunnel is deferred; the lambda runs only when something invokes it through
		// the session config.
		val openTunnel = { SshTunnel.open(spec, profiles, connectivity, stateObserver, readyHolder) }
		val sessionConfig = SshSessionConfig(
			name, usesBridge, host, port, username, password, extraServers, udpServer, openTunnel
		)
		// This overwrites any existing session without stopping it.
		session = TunnelSession(sessionConfig) { SshConnection.create(sessionConfig) }

		val intent = Intent(context, SshVpnService::class.java)

		// In bridge mode the service is not started here; startService is handed to a proxy
		// callback given to the bridge's static start method, and exceptions from that call are
		// logged, not thrown.
		if (sessionConfig.usesBridge)
		{
			val startService = { ServiceStarter.start(context, intent) }
			val onFailure = { message: String -> logger.log(message) }

			val callbackInterface = SshBridge.callbackInterface
			val startMethod = SshBridge.startMethod
			if (callbackInterface != null && startMethod != null)
			{
				val callback = Proxy.newProxyInstance(
					callbackInterface.classLoader,
					arrayOf(callbackInterface),
					BridgeCallbackHandler(startService, onFailure)
				)
				val reportError = { error: Throwable -> onFailure(error.toString()) }
				runCatching { startMethod.invoke(null, context, config, callback) }
					.exceptionOrNull()
					?.let(reportError)
				return
			}

			// bridge is missing, report the localized error text
			val resolved = TextResources.resolve(StringKeys.bridgeUnavailable)
			val messageType: KClass<*> = String::class
			// messageType is always String, so the first branch always runs and the message is the
			// resolved text.
			val message: String = if (messageType == String::class)
			{
				resolved.text as String
			}
			else if (messageType == CharSequence::class)
			{
				resolved.asCharSequence() as String
			}
			else
			{
				error("Type ${String::class} not supported")
			}
			onFailure(message)
			return
		}

		ServiceStarter.start(context, intent)
	}

	fun disconnect(callback: () -> Unit)
	{
		val service = service
		val session = session

		// disable DT Point
		if (service != null)
		{
			// The point manager's event channel is released only when a service exists, but the
			// manager reference is cleared in both cases.
			pointManager?.let {
				it.eventChannel?.release()
				it.eventChannel = null
			}
		}
		pointManager = null

		stateMachine.process(VpnEvent.Stop)

		val onStopped = { callback() }
		if (session == null)
		{
			onStopped()
			return
		}
		// The caller's callback is posted to the old session, and the field is cleared right after
		// posting.
		session.post { onStopped() }
		this.session = null
	}

	fun shutdown()
	{
		// Without a session there is nothing to shut down, so no state change or status report
		// happens.
		val session = session ?: return
		val conn = session.config as SshSessionConfig
		stateMachine.transition(VpnEvent.Stop)
		reportStatus()

		if (conn.usesBridge)
		{
			val stopMethod = SshBridge.stopMethod
			if (stopMethod != null)
			{
				try
				{
					stopMethod.invoke(null)
				}
				catch (e: Throwable)
				{
					// a failing bridge stop is ignored
				}
			}
		}

		// close VPN connection
		this.session?.post { conn.release() }
	}

	fun reportStatus()
	{
		val state = vpnState
		val store = statusStore
		// Falls back to "DTunnel" when there is no session or its config has no name.
		val name = session?.config?.name ?: "DTunnel"
		val text = statusText(state)
		// The state, name and text are captured now, so the main-thread update shows this moment
		// even if vpnState changes before it runs.
		MainThread.post { store.update(name, text, state) }
	}

	// SSH Connection
	//////////////////////////////////////////////////

	fun start()
	{
		val service = service ?: return
		val session = session ?: return

		// The manager is created only once and reused until disconnect clears it.
		if (pointManager == null)
		{
			val manager = DtPointManager(
				::getVpnState,
				{ service },
				::restartDtPoint,
				{ }
			)
			pointManager = manager
			manager.start(service)
		}

		// reflect "connecting" state
		stateMachine.transition(VpnEvent.Start)
		// refresh UI with DT Point state
		reportStatus()

		val listener = ::startDtPoint

		// stop the previous SSH connection
		val previous = session.connection
		if (previous != null)
		{
			// The old connection is stopped on a daemon thread so that start does not wait for it
			// to shut down.
			previous.state = 4
			thread(start = true, isDaemon = true, name = "SshConnection-Stop") { previous.stop() }
		}

		// The factory may return null; then the session is marked not running, a warning is logged
		// and no thread is started.
		val conn = session.factory()
		if (conn == null)
		{
			session.connection = null
			session.running = false
		}
		else
		{
			conn.onConnected = listener
			session.connection = conn
			session.running = true
			// The previous runner thread is interrupted before the new one replaces it.
			session.thread?.interrupt()
		}

		if (conn == null)
		{
			logger.warn("ServiceControl unavailable")
			return
		}

		val watcher = { session.handleConnectionEnd(conn, service) }
		val current = session.connection
		if (current != null)
		{
			// A non-daemon thread runs the connection, and the watcher lets the session handle the
			// end of this exact connection.
			session.thread = thread(start = true, isDaemon = false, name = "SshVpnConnection") {
				current.run(watcher)
			}
		}
	}

	///////////////////////////////////
	// DT Point

	// allow DtPointManager to restart connection
	private fun restartDtPoint(): Unit =
		start()

	// called once the SSH connection is established
	private fun startDtPoint()
	{
		// Called through onConnected; it restarts the point manager against the current service.
		val service = service ?: return
		pointManager?.start(service)
	}
}
