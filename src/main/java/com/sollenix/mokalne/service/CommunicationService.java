/*
 * Runs the pairing server in the background and holds an on/off trust zone flag. onCreate starts
 * one thread that binds the server socket and serves peers one at a time, each socket closed after
 * handle returns. Closing the socket in onDestroy makes accept throw, which ends the loop and the
 * thread. onStartCommand answers only two prefixed actions: one flips the flag, and both broadcast
 * its current state.
 */
package com.sollenix.mokalne.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sollenix.mokalne.activity.ConnectionManagerActivity;

import core.general.app.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Keeps the trust zone and listens on SERVER_PORT. A peer sends MAKE_ACQUAINTANCE and its id, a
 * line each, and gets ours back; ACTION_ACQUAINTANCE tells its id and the adapter it came in on.
 */
public class CommunicationService extends Service {
    public static final int SERVER_PORT = 1128;
    public static final String ACTION_ACQUAINTANCE = "com.sollenix.mokalne.action.ACQUAINTANCE";
    public static final String ACTION_PREFIX = "com.sollenix.TrebleShot.transaction.action.";

    private ServerSocket serverSocket;
    /**
     * Held only in memory, so each new instance of the service starts with it false.
     */
    private boolean trustZone = false;

    @Override
    public void onCreate() {
        super.onCreate();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    serverSocket = new ServerSocket(SERVER_PORT);

                    while (true)
                        try (Socket socket = serverSocket.accept()) {
                            handle(socket);
                        }
                } catch (IOException e) {
                    // The socket was closed: the service stopped.
                }
            }
        }).start();
    }

    private void handle(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

        // A first line that is missing or not exactly the enum name ends the connection with no
        // reply.
        if (!ConnectionManagerActivity.ConnectionRequestType.MAKE_ACQUAINTANCE.name().equals(reader.readLine()))
            return;

        String deviceId = reader.readLine();
        new PrintWriter(socket.getOutputStream(), true).println(AppUtils.getLocalDevice(this).deviceId);

        // setPackage keeps the broadcast inside this app; the adapter is the name of the local
        // interface the peer reached.
        sendBroadcast(new Intent(ACTION_ACQUAINTANCE)
                .setPackage(getPackageName())
                .putExtra("extraDeviceId", deviceId)
                .putExtra("extraConnectionAdapter", NetworkInterface.getByInetAddress(socket.getLocalAddress()).getName()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        boolean toggle = (ACTION_PREFIX + "TOGGLE_SEAMLESS_MODE").equals(action);

        if (toggle)
            trustZone = !trustZone;

        if (toggle || (ACTION_PREFIX + "REQUEST_TRUSTZONE_STATUS").equals(action))
            sendBroadcast(new Intent(ACTION_PREFIX + "TRUSTZONE_STATUS")
                    .setPackage(getPackageName())
                    .putExtra("extraStatusStarted", trustZone));

        // START_STICKY asks the system to recreate the service after it is killed, and such a
        // restart can deliver a null intent, which is why one is handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
