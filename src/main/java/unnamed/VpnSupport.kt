/*
 * Supporting pieces for the VPN flow: connection states and events, a state machine, a
 * process-wide status store with one listener slot, posting to the main thread, and logging under
 * the tag DTunnel. It also holds reflective handles on an optional SSH bridge, whose callback is
 * answered by a dynamic-proxy handler.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.ResourceBundle
import java.util.concurrent.Executor
import java.util.concurrent.Executors

enum class VpnConnectionState { Disconnected, Connecting, Connected }

enum class VpnEvent { Start, Stop }

fun statusText(state: VpnConnectionState): String =
	state.name

/** Start leads to Connecting, Stop to Disconnected; process also tells the listener. */
class VpnStateMachine(
	private val setState: (VpnConnectionState) -> Unit,
	private val listener: (VpnConnectionState) -> Unit,
	private val log: (String) -> Unit,
	val limit: Int
)
{
	fun transition(event: VpnEvent): VpnConnectionState
	{
		// The result ignores the current state: Start gives Connecting and Stop gives
		// Disconnected, even when that is already the state.
		val state = if (event == VpnEvent.Start) VpnConnectionState.Connecting else VpnConnectionState.Disconnected
		log("$event -> $state")
		setState(state)
		return state
	}

	fun process(event: VpnEvent) =
		listener(transition(event))
}

/** Keeps the last status where the app's screens read it; listener is told of each. */
class StatusStore
{
	fun update(name: String, text: String, state: VpnConnectionState)
	{
		Companion.name = name
		Companion.text = text
		Companion.state = state
		// The listener runs on the caller's thread after all three fields are written; the slot
		// holds at most one listener, and assigning a new one replaces the old.
		listener?.invoke()
	}

	companion object
	{
		var name = "DTunnel"
		var text = ""
		var state = VpnConnectionState.Disconnected
		var listener: (() -> Unit)? = null
	}
}

object MainThread
{
	// Posting queues the block on the main looper, so it runs later even when post is called from
	// the main thread.
	fun post(block: () -> Unit) =
		Handler(Looper.getMainLooper()).post(block)
}

class VpnLogger
{
	fun log(message: String)
	{
		Log.i("DTunnel", message)
	}

	fun warn(message: String)
	{
		Log.w("DTunnel", message)
	}
}

/**
 * Delegates execute to a new fixed pool of the given size; tasks beyond that many running wait in
 * the pool's queue.
 */
class TaskExecutor(threads: Int) : Executor by Executors.newFixedThreadPool(threads)

class ServiceClassRef(val type: Class<*>)

object ServiceStarter
{
	fun start(context: Context, intent: Intent) =
		context.startService(intent)
}

class StateHolder
{
	@Volatile var value: Any? = null
}

class StateObserver(val holder: StateHolder)

class ConnectivityHelper(val context: Context)

object StringKeys
{
	const val bridgeUnavailable = "bridgeUnavailable"
}

object TextResources
{
	class Text(val text: Any)
	{
		fun asCharSequence(): CharSequence = text.toString()
	}

	// Looks the key up in the "strings" bundle on every call; a missing bundle or key throws
	// MissingResourceException.
	fun resolve(key: String) =
		Text(ResourceBundle.getBundle("strings").getString(key))
}

/** The optional SSH bridge, found by reflection; every member is null without it. */
object SshBridge
{
	// Without the bridge class, forName fails and runCatching gives null. Each later lookup's !!
	// then throws inside its own runCatching, so the method handles are null as well.
	val bridgeClass = runCatching { Class.forName("com.ssh.bridge.DynamicBridge") }.getOrNull()
	val callbackInterface = runCatching { Class.forName("com.ssh.bridge.DynamicBridge\$Callback") }.getOrNull()
	val startMethod: Method? = runCatching {
		bridgeClass!!.getMethod("start", Context::class.java, TunnelConfig::class.java, callbackInterface)
	}.getOrNull()
	val stopMethod: Method? = runCatching { bridgeClass!!.getMethod("stop") }.getOrNull()
}

/** The bridge's callback: onStarted starts the service, onFailed reports its message. */
class BridgeCallbackHandler(private val startService: () -> Any?, private val onFailure: (String) -> Unit) : InvocationHandler
{
	override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any?
	{
		// For onFailed, a null first argument becomes the text "null" through Kotlin's nullable
		// toString; any other method name does nothing, and every call returns null.
		when (method.name)
		{
			"onStarted" -> startService()
			"onFailed" -> onFailure(args!![0].toString())
		}
		return null
	}
}
