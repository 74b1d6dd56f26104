/*
 * Robolectric tests of DtTunnelController against an in-process Apache SSHD server on loopback
 * that accepts only the password "secret" and records each user it accepts. Most tests call
 * connect, start the VpnService from the intent it queued, and then poll StatusStore and the
 * controller while idling the main looper. tearDown shuts the controller down, waits for the
 * session thread, clears the shared statics and stops the server, so state does not carry over
 * between tests.
 */
package unnamed

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.ssh.service.SshVpnService
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DtTunnelControllerTest
{
	// A thread-safe list, because the authenticator appends from server threads while the tests
	// read it; it gets one entry per successful login.
	private val users = CopyOnWriteArrayList<String>()
	// JUnit builds a new instance for each test, so each test gets its own server, read back
	// through server.port.
	private val server = SshServer.setUpDefaultServer().apply {
		host = "127.0.0.1"
		keyPairProvider = SimpleGeneratorHostKeyProvider()
		setPasswordAuthenticator { user, password, _ -> (password == "secret").also { if (it) users += user } }
		start()
	}
	private val app = RuntimeEnvironment.getApplication()

	@After
	fun tearDown()
	{
		// Read before shutdown so that the connection thread can still be joined after shutdown
		// runs.
		val thread = DtTunnelController.session?.thread
		DtTunnelController.shutdown()
		thread?.join(5000)
		// Also runs disconnect and clears the static service and the status listener, so no test
		// sees another test's leftovers.
		DtTunnelController.disconnect { }
		DtTunnelController.service = null
		StatusStore.listener = null
		server.stop(true)
	}

	private fun config(mode: TunnelMode = SshDirect, password: String = "secret", host: String? = "127.0.0.1",
	                   udp: List<String> = listOf("127.0.0.1:7300"), extra: List<String> = emptyList(),
	                   payload: String? = null, proxyPort: Int? = null) =
		TunnelConfig(mode, "Test", host, server.port, "ana", password, udp, extra, payload, proxyPort?.let { "127.0.0.1" }, proxyPort)

	// Under Robolectric, connect only queues the start intent. The service is then created and
	// given onStartCommand by hand, which sets DtTunnelController.service and starts the
	// controller.
	private fun connectAndStart(config: TunnelConfig): SshVpnService
	{
		DtTunnelController.connect(app, config, emptyList())
		val intent = shadowOf(app).nextStartedService!!
		return Robolectric.buildService(SshVpnService::class.java, intent).create().startCommand(0, 1).get()
	}

	// Waits up to 15 s for StatusStore and the controller to agree on the state, idling the main
	// looper on each round so that posted main-thread updates run.
	private fun awaitStatus(state: VpnConnectionState)
	{
		val end = System.currentTimeMillis() + 15000
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle()
			if (StatusStore.state == state && DtTunnelController.getVpnState() == state)
				return
			assertTrue("status stays ${StatusStore.state}", System.currentTimeMillis() < end)
			Thread.sleep(20)
		}
	}

	@Test
	fun sshModesAreRegisteredToTheController()
	{
		for (mode in listOf(SshDirect, SshProxy, SshXhttp, SshDynamic, SshTls, SshWebsocket))
			assertSame(DtTunnelController, VpnRegistry.get(mode))
	}

	@Test
	fun connectAndServiceStartReachConnected()
	{
		connectAndStart(config())
		awaitStatus(VpnConnectionState.Connected)
		// A single recorded login by ana means exactly one SSH session authenticated.
		assertEquals(listOf("ana"), users)
		assertEquals("Test: Connected", "${StatusStore.name}: ${StatusStore.text}")
	}

	@Test
	fun wrongPasswordEndsDisconnectedAndStopsTheService()
	{
		// The server rejects the password, and the test expects that failure to end in
		// Disconnected with the service stopping itself.
		val service = connectAndStart(config(password = "wrong"))
		awaitStatus(VpnConnectionState.Disconnected)
		assertTrue(shadowOf(service).isStoppedBySelf)
	}

	@Test
	fun connectRejectsAnIncompleteConfig()
	{
		fun error(config: TunnelConfig) =
			assertThrows(ConfigException::class.java) { DtTunnelController.connect(app, config, emptyList()) }.message
		// Each config breaks one rule, and the message names it; a rejected connect leaves no
		// session and queues no service intent.
		assertEquals("Missing serverHost", error(config(host = " ")))
		assertEquals("Unsupported SSH mode: external_proxy", error(config(mode = ExternalProxyMode)))
		assertEquals("Missing proxyHost", error(config(mode = SshProxy)))
		assertEquals("Missing udpServers", error(config(udp = emptyList())))
		assertNull(DtTunnelController.session)
		assertNull(shadowOf(app).nextStartedService)
	}

	@Test
	fun disconnectRunsTheCallbackWithAndWithoutASession()
	{
		var ran = false
		DtTunnelController.disconnect { ran = true }
		// With no session, the callback has already run by the time disconnect returns.
		assertTrue(ran)
		connectAndStart(config())
		awaitStatus(VpnConnectionState.Connected)
		// With a session, the callback may come later from another thread, so the test waits on a
		// latch.
		val done = CountDownLatch(1)
		DtTunnelController.disconnect { done.countDown() }
		assertTrue(done.await(5, TimeUnit.SECONDS))
		awaitStatus(VpnConnectionState.Disconnected)
		assertNull(DtTunnelController.session)
		assertNull(DtTunnelController.pointManager)
	}

	@Test
	fun shutdownReleasesTheSshConnection()
	{
		connectAndStart(config())
		awaitStatus(VpnConnectionState.Connected)
		val seen = mutableListOf<VpnConnectionState>()
		// Installed after Connected, so the first state it records is the one that shutdown
		// causes.
		StatusStore.listener = { seen += StatusStore.state }
		val session = DtTunnelController.session!!
		DtTunnelController.shutdown()
		session.thread!!.join(5000)
		awaitStatus(VpnConnectionState.Disconnected)
		assertEquals(VpnConnectionState.Disconnected, seen.first())
		assertFalse(session.running)
	}

	@Test
	fun networkChangeWhileConnectedRestartsTheConnection()
	{
		connectAndStart(config())
		awaitStatus(VpnConnectionState.Connected)
		val first = DtTunnelController.session!!.connection!!
		// A network change while Connected makes the point manager restart: the old connection is
		// stopped (state 4) and a new one logs in again, so users holds ana twice.
		app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(4, first.state)
		awaitStatus(VpnConnectionState.Connected)
		assertNotSame(first, DtTunnelController.session!!.connection)
		assertEquals(listOf("ana", "ana"), users)
	}

	@Test
	fun sshProxyWritesThePayloadToTheRelayFirst()
	{
		val heads = CopyOnWriteArrayList<String>()
		val relay = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
		// A one-connection relay on a free loopback port: it reads the header up to the blank
		// line, answers 200, and then pipes bytes both ways to the SSH server.
		thread(isDaemon = true) {
			val client = relay.accept()
			val input = client.getInputStream()
			val head = StringBuilder()
			// Reading one char at a time stops exactly at the blank line, leaving the SSH bytes in
			// the stream for the pipe.
			while (!head.endsWith("\r\n\r\n"))
				head.append(input.read().toChar())
			heads += head.toString()
			client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".toByteArray())
			val upstream = Socket("127.0.0.1", server.port)
			thread(isDaemon = true) { upstream.getInputStream().transferTo(client.getOutputStream()) }
			input.transferTo(upstream.getOutputStream())
		}
		val payload = "CONNECT ssh HTTP/1.1\r\nHost: ssh\r\n\r\n"
		connectAndStart(config(SshProxy, payload = payload, proxyPort = relay.localPort))
		awaitStatus(VpnConnectionState.Connected)
		// The header the relay saw is exactly the payload, so the payload was written before any
		// SSH bytes.
		assertEquals(listOf(payload), heads)
	}

	@Test
	fun extraServersAreTriedInOrderWhenTheServerCannotBeReached()
	{
		connectAndStart(config(host = "127.0.0.2", extra = listOf("127.0.0.3:1", "127.0.0.1")))
		awaitStatus(VpnConnectionState.Connected)
		assertEquals(listOf("ana"), users)
	}

	@Test
	fun dynamicModeStartsTheServiceThroughTheBridge()
	{
		// Only checks that this mode also ends in Connected once the service has started.
		connectAndStart(config(SshDynamic))
		awaitStatus(VpnConnectionState.Connected)
	}

	@Test
	fun dynamicModeLogsTheBridgeFailureAndStartsNoService()
	{
		// With the server stopped, the refused connection must be logged under the DTunnel tag,
		// and no service intent may be queued.
		server.stop(true)
		DtTunnelController.connect(app, config(SshDynamic), emptyList())
		assertTrue(ShadowLog.getLogsForTag("DTunnel").any { it.msg.contains("Connection refused") })
		assertNull(shadowOf(app).nextStartedService)
	}
}
