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
 * Listens on SERVER_PORT while it runs. A device that makes acquaintance sends the request type
 * and its id, one a line, and gets this device's id back; ACTION_ACQUAINTANCE then tells the peer's
 * id and the network interface it came in on. Also keeps the trust zone's state.
 */
public class CommunicationService extends Service {
    public static final int SERVER_PORT = 1128;
    public static final String ACTION_ACQUAINTANCE = "com.sollenix.mokalne.action.ACQUAINTANCE";
    public static final String ACTION_TOGGLE_SEAMLESS_MODE = "com.sollenix.TrebleShot.transaction.action.TOGGLE_SEAMLESS_MODE";
    public static final String ACTION_REQUEST_TRUSTZONE_STATUS = "com.sollenix.TrebleShot.transaction.action.REQUEST_TRUSTZONE_STATUS";
    public static final String ACTION_TRUSTZONE_STATUS = "com.sollenix.TrebleShot.transaction.action.TRUSTZONE_STATUS";

    private ServerSocket serverSocket;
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

        if (!ConnectionManagerActivity.ConnectionRequestType.MAKE_ACQUAINTANCE.name().equals(reader.readLine()))
            return;

        String deviceId = reader.readLine();
        new PrintWriter(socket.getOutputStream(), true).println(AppUtils.getLocalDevice(this).deviceId);

        sendBroadcast(new Intent(ACTION_ACQUAINTANCE)
                .setPackage(getPackageName())
                .putExtra("extraDeviceId", deviceId)
                .putExtra("extraConnectionAdapter", NetworkInterface.getByInetAddress(socket.getLocalAddress()).getName()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();

        if (ACTION_TOGGLE_SEAMLESS_MODE.equals(action))
            trustZone = !trustZone;

        if (ACTION_TOGGLE_SEAMLESS_MODE.equals(action) || ACTION_REQUEST_TRUSTZONE_STATUS.equals(action))
            sendBroadcast(new Intent(ACTION_TRUSTZONE_STATUS)
                    .setPackage(getPackageName())
                    .putExtra("extraStatusStarted", trustZone));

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
