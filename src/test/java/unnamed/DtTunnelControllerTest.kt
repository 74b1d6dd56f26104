package unnamed

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.ssh.service.SshVpnService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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

@RunWith(RobolectricTestRunner::class)
class DtTunnelControllerTest
{
	private val users = CopyOnWriteArrayList<String>()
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
		val thread = DtTunnelController.session?.thread
		DtTunnelController.shutdown()
		thread?.join(5000)
		DtTunnelController.disconnect { }
		DtTunnelController.service = null
		server.stop(true)
	}

	private fun config(mode: TunnelMode = SshDirect, password: String = "secret", host: String? = "127.0.0.1",
	                   udp: List<String> = listOf("127.0.0.1:7300")) =
		TunnelConfig(mode, "Test", host, server.port, "ana", password, udp)

	private fun connectAndStart(config: TunnelConfig): SshVpnService
	{
		DtTunnelController.connect(app, config, emptyList())
		val intent = shadowOf(app).nextStartedService
		return Robolectric.buildService(SshVpnService::class.java, intent).create().startCommand(0, 1).get()
	}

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
		for (mode in listOf(SshDirect, SshProxy, SshXhttp, SshTls, SshWebsocket))
			assertSame(DtTunnelController, VpnRegistry.get(mode))
	}

	@Test
	fun connectAndServiceStartReachConnected()
	{
		connectAndStart(config())
		awaitStatus(VpnConnectionState.Connected)
		assertEquals(listOf("ana"), users)
		assertEquals("Test: Connected", "${StatusStore.name}: ${StatusStore.text}")
	}

	@Test
	fun wrongPasswordEndsDisconnectedAndStopsTheService()
	{
		val service = connectAndStart(config(password = "wrong"))
		awaitStatus(VpnConnectionState.Disconnected)
		assertTrue(shadowOf(service).isStoppedBySelf)
	}

	@Test
	fun connectRejectsAnIncompleteConfig()
	{
		fun error(config: TunnelConfig) =
			assertThrows(ConfigException::class.java) { DtTunnelController.connect(app, config, emptyList()) }.message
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
		assertTrue(ran)
		connectAndStart(config())
		awaitStatus(VpnConnectionState.Connected)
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
		DtTunnelController.shutdown()
		awaitStatus(VpnConnectionState.Disconnected)
		assertFalse(DtTunnelController.session!!.running)
	}

	@Test
	fun networkChangeWhileConnectedRestartsTheConnection()
	{
		connectAndStart(config())
		awaitStatus(VpnConnectionState.Connected)
		val first = DtTunnelController.session!!.connection!!
		app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(4, first.state)
		awaitStatus(VpnConnectionState.Connected)
		assertNotSame(first, DtTunnelController.session!!.connection)
		assertEquals(listOf("ana", "ana"), users)
	}
}
