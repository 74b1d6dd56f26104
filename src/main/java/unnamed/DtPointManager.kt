/*
 * Listens for connectivity broadcasts on the VPN service. On each network change it calls restart
 * unless the state is Disconnected, and calls onIdle in that case. start registers at most one
 * receiver, and the receiver keeps the context it was registered on so that release unregisters
 * from that same context.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.ssh.service.SshVpnService

/** Watches network changes on the service; a change while not Disconnected restarts the connection. */
class DtPointManager(
	private val getState: () -> VpnConnectionState,
	val service: () -> SshVpnService,
	private val restart: () -> Unit,
	private val onIdle: () -> Unit
)
{
	var eventChannel: EventChannel? = null

	fun start(service: SshVpnService)
	{
		if (eventChannel != null)
			return
		val channel = EventChannel(service)
		service.registerReceiver(channel, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
		eventChannel = channel
	}

	inner class EventChannel(private val owner: Context) : BroadcastReceiver()
	{
		override fun onReceive(context: Context, intent: Intent)
		{
			// A newly registered CONNECTIVITY_ACTION receiver gets the last sticky broadcast at
			// once; skipping it stops the registration itself from restarting the connection.
			if (isInitialStickyBroadcast)
				return
			if (getState() != VpnConnectionState.Disconnected) restart() else onIdle()
		}

		fun release() = owner.unregisterReceiver(this)
	}
}
