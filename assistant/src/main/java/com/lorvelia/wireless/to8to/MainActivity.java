/*
 * Android activity that hosts the Flutter UI with stock FlutterActivity behavior.
 */
package com.lorvelia.wireless.to8to;

import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this super call; FlutterActivity starts its engine here.
        super.onCreate(savedInstanceState);
    }
}
