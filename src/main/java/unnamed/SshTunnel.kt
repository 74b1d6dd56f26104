/*
 * Builds and runs the SSH link behind the VPN. SshTunnel.open tries each server in turn and has
 * dial open the socket, passing through a proxy, a payload exchange and TLS where configured. It
 * then hands that socket to a JSch session and forwards a local port to the UDP server.
 * SshConnection.run opens a tunnel through SshSessionConfig, reports Connected, and polls until
 * stop is called or the session drops; it then closes the tunnel and calls its watcher.
 * TunnelSession holds the current connection and a one-thread worker, and turns the end of that
 * connection into Disconnected and a stop of the service.
 */
package unnamed

import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import com.jcraft.jsch.SocketFactory
import com.ssh.service.SshVpnService
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.security.cert.X509Certificate
import java.util.concurrent.Executors
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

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

/** An SSH session, authenticated with the spec's user and password, over the mode's transport. */
class SshTunnel(private val session: Session)
{
	val isOpen get() = session.isConnected

	fun close() = session.disconnect()

	companion object
	{
		// An IOException from dial moves on to the next server, and so does a failed TLS
		// handshake, because SSLException is an IOException. A failure after dialing, such as a
		// rejected password, the 15 s connect timeout or a bad UDP port, propagates at once.
		fun open(spec: SshTunnelSpec, profiles: List<RuleProfile>, connectivity: ConnectivityHelper,
		         observer: StateObserver, ready: StateHolder): SshTunnel
		{
			// The server first, then the extra servers in order, while none can be reached.
			val servers = (listOf("${spec.host}:${spec.port}") + spec.extraServers)
				.map { it.substringBefore(':') to (it.substringAfter(':', "").toIntOrNull() ?: spec.port) }
			// For example, host h with port 22 and extras ["x:2222", "y"] gives the list (h, 22),
			// (x, 2222), (y, 22); an entry with a missing or non-numeric port takes spec.port. The
			// loop falls through only when every dial failed, so unreachable is set when the throw
			// is reached.
			var unreachable: IOException? = null
			for ((host, port) in servers)
			{
				val socket = try { dial(spec, host, port) } catch (e: IOException) { unreachable = e; continue }
				val session = JSch().getSession(spec.username, host, port)
				session.setPassword(spec.password)
				// The host key is taken as offered.
				session.setConfig("StrictHostKeyChecking", "no")
				session.setSocketFactory(object : SocketFactory
				{
					// Returns the socket that dial already prepared and ignores host and port, so
					// SSH runs on top of any proxy, payload and TLS layers.
					override fun createSocket(host: String, port: Int) = socket
					override fun getInputStream(socket: Socket) = socket.getInputStream()
					override fun getOutputStream(socket: Socket) = socket.getOutputStream()
				})
				session.connect(15000)
				session.setPortForwardingL(0, spec.udpServer.substringBeforeLast(':'), spec.udpServer.substringAfterLast(':').toInt())
				ready.value = true
				return SshTunnel(session)
			}
			throw unreachable!!
		}

		/** The socket SSH runs over: through the proxy, after the payload's answer, in TLS for TLS modes. */
		private fun dial(spec: SshTunnelSpec, host: String, port: Int): Socket
		{
			val socket = Socket()
			socket.connect(InetSocketAddress(spec.proxyHost ?: host, spec.proxyPort ?: port), 15000)
			if (spec.payload.isNotBlank())
			{
				socket.getOutputStream().write(spec.payload.toByteArray())
				val input = socket.getInputStream()
				var tail = 0
				// tail holds the last four bytes read. Reading \r, \n, \r, \n turns it into 0x0d,
				// 0x0d0a, 0x0d0a0d and then 0x0d0a0d0a, which ends the loop at the blank line of
				// the reply. Reading one byte at a time leaves the bytes after that line in the
				// stream for SSH, and end of stream throws instead of looping.
				while (tail != 0x0d0a0d0a)
					tail = (tail shl 8) or input.read().also { if (it < 0) throw IOException("No answer to the payload") }
			}
			if (!spec.mode.usesTls())
				return socket
			// The SSH layer authenticates the server, so the TLS front's certificate is not checked.
			val trustAll = object : X509TrustManager
			{
				override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
				override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
				override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
			}
			val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) }
			val tls = context.socketFactory.createSocket(socket, spec.sni, port, true) as SSLSocket
			tls.enabledProtocols = arrayOf(spec.tlsVersion)
			tls.sslParameters = tls.sslParameters.apply { serverNames = listOf(SNIHostName(spec.sni)) }
			// Handshakes before returning, so the TLS layer is established before JSch writes
			// anything, and handshake errors come out of dial.
			tls.startHandshake()
			return tls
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
			// stop may have run while open was blocking. In that case Connected is not reported,
			// the poll loop is skipped, and finally still closes the tunnel that was just opened.
			if (state != 4)
			{
				DtTunnelController.setVpnState(VpnConnectionState.Connected)
				DtTunnelController.reportStatus()
				onConnected()
			}
			// Polls every 200 ms, so the loop ends shortly after stop is called or after JSch
			// drops the session.
			while (state != 4 && opened.isOpen)
				Thread.sleep(200)
		}
		catch (e: InterruptedException)
		{
		}
		catch (e: Exception)
		{
			// Failures such as a refused connection or a wrong password are only logged here; the
			// end still reaches the watcher through finally.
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
	/**
	 * One daemon thread: posted blocks run one at a time in submission order and do not keep the
	 * process alive.
	 */
	private val worker = Executors.newSingleThreadExecutor { Thread(it, "TunnelSession").apply { isDaemon = true } }

	fun post(block: () -> Unit)
	{
		worker.execute(block)
	}

	/** Only the current connection's end counts: Disconnected is reported and the service stops. */
	fun handleConnectionEnd(conn: SshConnection, service: SshVpnService)
	{
		// A connection replaced by a restart ends later; this identity check keeps it from
		// reporting Disconnected or stopping the service under the new connection.
		if (conn !== connection)
			return
		running = false
		DtTunnelController.setVpnState(VpnConnectionState.Disconnected)
		DtTunnelController.reportStatus()
		// Once Android destroys the service, its onDestroy calls DtTunnelController.shutdown.
		service.stopSelf()
	}
}
