// A plain stand-in for the outside SSH bridge, on the test class path only (the shipped app goes without it): start
// checks that the config's SSH server answers on its host and port, then reports started or the failure.
package com.ssh.bridge;

import android.content.Context;
import java.net.InetSocketAddress;
import java.net.Socket;
import unnamed.TunnelConfig;

public final class DynamicBridge {
    public interface Callback {
        void onStarted();

        void onFailed(String message);
    }

    public static void start(Context context, TunnelConfig config, Callback callback) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(config.getServerHost(), config.getServerPort()), 5000);
        } catch (Exception e) {
            callback.onFailed(e.toString());
            return;
        }
        callback.onStarted();
    }

    public static void stop() {
    }
}
