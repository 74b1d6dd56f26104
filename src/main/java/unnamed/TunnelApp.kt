package unnamed

import android.app.Application

class TunnelApp : Application()
{
	override fun onCreate()
	{
		super.onCreate()
		// Touching the controller registers its backends.
		DtTunnelController.getVpnState()
	}
}
