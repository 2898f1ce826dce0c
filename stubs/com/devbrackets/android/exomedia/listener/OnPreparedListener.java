// Stand-in for ExoMedia's listener (ExoMedia 4 is not served): only the member the app calls.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
