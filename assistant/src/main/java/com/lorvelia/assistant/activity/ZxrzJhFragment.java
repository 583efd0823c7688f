/*
 * Empty Fragment subclass with no view or behaviour of its own.
 */
package com.lorvelia.assistant.activity;

import android.support.v4.app.Fragment;

public class ZxrzJhFragment extends Fragment {

}
