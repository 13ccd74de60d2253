/*
 * Scans a peer's QR code from the camera preview and runs the acquaintance handshake with the
 * address and port it carries. onResume opens the camera onto an offscreen texture so frames reach
 * onPreviewFrame with nothing drawn, and onPause releases it. The first frame that decodes to JSON
 * with address and port sets connecting, which stops further decoding, and a background thread
 * opens the socket. On success the peer's id and the local interface name go back to the caller
 * through returnResult; on failure connecting is cleared so scanning resumes.
 */
package com.sollenix.mokalne.activity;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import core.general.app.util.AppUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.NetworkInterface;
import java.net.Socket;

/** Receive: scans a peer's QR code and makes acquaintance with it. */
public class BarcodeScannerActivity extends ConnectionManagerActivity implements Camera.PreviewCallback {
    private Camera camera;
    /**
     * Set once a usable code is found and cleared only when the handshake fails, so only one
     * connection attempt runs at a time.
     */
    private boolean connecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView subtitleText = new TextView(this);
        subtitleText.setText(getIntent().getStringExtra("extraActivitySubtitle"));
        setContentView(subtitleText);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            camera = Camera.open();
            // A texture attached to no view: preview frames still reach the callback while nothing
            // appears on screen.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (connecting)
            return;

        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // The whole preview frame is read as luminance, with no crop and no mirroring; a frame
            // without a readable QR code throws and is ignored below.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            JSONObject code = new JSONObject(text);
            final String address = code.getString("address");
            final int port = code.getInt("port");

            connecting = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    makeAcquaintance(address, port);
                }
            }).start();
        } catch (Exception e) {
            // None of our QR codes: keep scanning.
        }
    }

    private void makeAcquaintance(String address, int port) {
        try (Socket socket = new Socket(address, port)) {
            PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
            writer.println(getIntent().getStringExtra("extraRequestType"));
            writer.println(AppUtils.getLocalDevice(this).deviceId);

            // Blocks until the peer answers with its own device id on one line.
            final String deviceId = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
            // The name of the interface this socket left from becomes the adapter name reported
            // for the connection.
            final String adapterName = NetworkInterface.getByInetAddress(socket.getLocalAddress()).getName();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    returnResult(deviceId, adapterName);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            connecting = false;
        }
    }
}
