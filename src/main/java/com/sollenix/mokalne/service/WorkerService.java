/*
 * Runs an embedded NanoHTTPD server over the app's external files folder for as long as the
 * service lives. The root path returns an HTML list linking every file name; any other path is
 * taken as a file name and streamed as a download, and anything not found gets 404. The server
 * starts in onCreate and stops in onDestroy.
 */
package com.sollenix.mokalne.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import fi.iki.elonen.NanoHTTPD;

/** Web share: lists and serves the app's storage folder over HTTP. */
public class WorkerService extends Service {
    public static final int WEB_SHARE_PORT = 58732;

    private NanoHTTPD server;

    @Override
    public void onCreate() {
        super.onCreate();
        final File folder = getExternalFilesDir(null);

        server = new NanoHTTPD(WEB_SHARE_PORT) {
            @Override
            public Response serve(IHTTPSession session) {
                // Drops the leading slash, so "/" becomes empty and "/a.txt" becomes "a.txt".
                String name = session.getUri().substring(1);

                if (name.isEmpty()) {
                    String[] names = folder.list();
                    Arrays.sort(names);
                    StringBuilder page = new StringBuilder("<ul>");

                    // Link targets are URI-encoded so spaces and reserved characters survive; the
                    // visible text escapes only & and <.
                    for (String fileName : names)
                        page.append("<li><a href=\"/").append(Uri.encode(fileName)).append("\">")
                                .append(fileName.replace("&", "&amp;").replace("<", "&lt;")).append("</a></li>");

                    return newFixedLengthResponse(page.append("</ul>").toString());
                }

                File file = new File(folder, name);

                try {
                    // Only a regular file directly inside the folder is served; "sub/x.txt" has
                    // parent sub, not the folder, and falls through to 404.
                    if (folder.equals(file.getParentFile()) && file.isFile())
                        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                                new FileInputStream(file), file.length());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
        };

        try {
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        server.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
