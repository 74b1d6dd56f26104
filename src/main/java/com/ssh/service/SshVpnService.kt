package com.ssh.service

import android.content.Intent
import android.net.VpnService
import unnamed.DtTunnelController

/** The VPN service: started by connect, it runs the controller's session. */
class SshVpnService : VpnService()
{
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
	{
		DtTunnelController.service = this
		DtTunnelController.start()
		return START_NOT_STICKY
	}

	override fun onDestroy()
	{
		DtTunnelController.shutdown()
		DtTunnelController.service = null
		super.onDestroy()
	}
}
