package unnamed

import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import com.ssh.service.SshVpnService
import java.util.concurrent.Executors

class SshTunnelSpec(
	val name: String,
	val mode: TunnelMode,
	val usesBridge: Boolean,
	val host: String,
	val port: Int,
	val username: String,
	val password: String,
	val extraServers: List<String>,
	val udpServer: String,
	val payload: String,
	val sni: String?,
	val tlsVersion: String?,
	val proxyHost: String?,
	val proxyPort: Int?,
	val transport: String
)

/** An SSH session, authenticated with the spec's user and password. */
class SshTunnel(private val session: Session)
{
	val isOpen get() = session.isConnected

	fun close() = session.disconnect()

	companion object
	{
		fun open(spec: SshTunnelSpec, profiles: List<RuleProfile>, connectivity: ConnectivityHelper,
		         observer: StateObserver, ready: StateHolder): SshTunnel
		{
			val session = JSch().getSession(spec.username, spec.host, spec.port)
			session.setPassword(spec.password)
			// The host key is taken as offered.
			session.setConfig("StrictHostKeyChecking", "no")
			session.connect(15000)
			ready.value = true
			return SshTunnel(session)
		}
	}
}

/** Opens tunnels with openTunnel and keeps the last, which release() closes. */
class SshSessionConfig(
	val name: String,
	val usesBridge: Boolean,
	val host: String,
	val port: Int,
	val username: String,
	val password: String,
	val extraServers: List<String>,
	val udpServer: String,
	private val openTunnel: () -> SshTunnel
)
{
	@Volatile private var tunnel: SshTunnel? = null

	fun open() = openTunnel().also { tunnel = it }

	fun release()
	{
		tunnel?.close()
	}
}

/** One connection: state 4 means stopped. */
class SshConnection(private val config: SshSessionConfig)
{
	@Volatile var state = 0
	var onConnected: () -> Unit = {}
	@Volatile private var tunnel: SshTunnel? = null

	fun run(watcher: () -> Unit)
	{
		try
		{
			val opened = config.open()
			tunnel = opened
			if (state != 4)
			{
				DtTunnelController.setVpnState(VpnConnectionState.Connected)
				DtTunnelController.reportStatus()
				onConnected()
			}
			while (state != 4 && opened.isOpen)
				Thread.sleep(200)
		}
		catch (e: InterruptedException)
		{
		}
		catch (e: Exception)
		{
			VpnLogger().warn("SSH connection failed: $e")
		}
		finally
		{
			tunnel?.close()
			watcher()
		}
	}

	fun stop()
	{
		state = 4
		tunnel?.close()
	}

	companion object
	{
		fun create(config: SshSessionConfig): SshConnection? = SshConnection(config)
	}
}

class TunnelSession(val config: SshSessionConfig, val factory: () -> SshConnection?)
{
	@Volatile var connection: SshConnection? = null
	@Volatile var running = false
	var thread: Thread? = null
	private val worker = Executors.newSingleThreadExecutor { Thread(it, "TunnelSession").apply { isDaemon = true } }

	fun post(block: () -> Unit)
	{
		worker.execute(block)
	}

	/** Only the current connection's end counts: Disconnected is reported and the service stops. */
	fun handleConnectionEnd(conn: SshConnection, service: SshVpnService)
	{
		if (conn !== connection)
			return
		running = false
		DtTunnelController.setVpnState(VpnConnectionState.Disconnected)
		DtTunnelController.reportStatus()
		service.stopSelf()
	}
}
