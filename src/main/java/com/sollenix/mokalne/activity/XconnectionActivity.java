/*
 * Shows a QR code describing this device and waits for a peer to scan it and connect. The code is
 * JSON with the device id, local address and CommunicationService.SERVER_PORT, the fields
 * BarcodeScannerActivity reads back. CommunicationService does the socket handshake and broadcasts
 * ACTION_ACQUAINTANCE; the registered receiver passes that broadcast's id and adapter to
 * returnResult, which ends the screen.
 */
package com.sollenix.mokalne.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sollenix.mokalne.service.CommunicationService;

import core.general.app.util.AppUtils;

import org.json.JSONObject;

/** Send: shows this device's QR code and waits for a peer. */
public class XconnectionActivity extends ConnectionManagerActivity {
    private final BroadcastReceiver acquaintanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            returnResult(intent.getStringExtra("extraDeviceId"), intent.getStringExtra("extraConnectionAdapter"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);

        try {
            String code = new JSONObject()
                    .put("deviceId", AppUtils.getLocalDevice(this).deviceId)
                    .put("address", AppUtils.getLocalAddress())
                    .put("port", CommunicationService.SERVER_PORT).toString();
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[400 * 400];

            // Row-major fill: index i maps to column i % 400 and row i / 400, so i = 401 is the
            // pixel at x 1, y 1.
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = matrix.get(i % 400, i / 400) ? Color.BLACK : Color.WHITE;

            imageView.setImageBitmap(Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.RGB_565));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The receiver is registered before the service is started, so it is already listening
        // when a handshake completes; it is unregistered in onDestroy.
        registerReceiver(acquaintanceReceiver, new IntentFilter(CommunicationService.ACTION_ACQUAINTANCE));
        AppUtils.startService(this, new Intent(this, CommunicationService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(acquaintanceReceiver);
    }
}
