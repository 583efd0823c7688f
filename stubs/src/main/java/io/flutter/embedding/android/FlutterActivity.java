// A plain stand-in for the Flutter engine's FlutterActivity: a plain Activity, no engine runs in it.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
