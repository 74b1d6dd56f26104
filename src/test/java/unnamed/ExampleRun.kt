/*
 * Runs one real connection from -D system properties. It builds a TunnelConfig, connects through
 * the mode's registered backend, starts the service and prints every status change. It then waits
 * while the state is Connecting and disconnects.
 */
package unnamed

import android.os.Looper
import com.ssh.service.SshVpnService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The README's example: the host's and the screen's part, against the SSH server that -D properties name. */
@RunWith(RobolectricTestRunner::class)
class ExampleRun
{
	@Test
	fun run()
	{
		val p = { key: String -> System.getProperty(key) }
		// first throws NoSuchElementException unless -Dmode is one of the six SSH mode ids, such
		// as ssh_direct.
		val mode = listOf(SshDirect, SshProxy, SshXhttp, SshDynamic, SshTls, SshWebsocket).first { it.id == p("mode") }
		// port and proxyPort are parsed as numbers, so a non-numeric value throws; extra is
		// comma-separated, as in -Dextra=h1:22,h2.
		val config = TunnelConfig(mode, "Example", p("host"), p("port")?.toInt(), p("user"), p("password"),
			listOf(p("udp")), p("extra")?.split(",") ?: emptyList(), p("payload"), p("proxyHost"),
			p("proxyPort")?.toInt(), p("sni"), p("tlsVersion"))
		StatusStore.listener = { println("${StatusStore.name}: ${StatusStore.text}") }
		val app = RuntimeEnvironment.getApplication()
		VpnRegistry.get(mode)!!.connect(app, config, emptyList())
		Robolectric.buildService(SshVpnService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
		val looper = shadowOf(Looper.getMainLooper())
		// Loops while the state is Connecting, sleeping 100 ms and running main-thread posts on
		// each round; any other state ends the loop.
		do
		{
			Thread.sleep(100)
			looper.idle()
		} while (DtTunnelController.getVpnState() == VpnConnectionState.Connecting)
		DtTunnelController.disconnect { }
		looper.idle()
	}
}
