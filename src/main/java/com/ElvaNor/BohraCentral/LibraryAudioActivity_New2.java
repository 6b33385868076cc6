/*
 * Loads a remote page into a VideoEnabledWebView whose chrome client has a fullscreen callback
 * that switches the window in and out of fullscreen. Back presses go first to the chrome client,
 * then to the WebView's history, and only then close the activity. Two button handlers either
 * finish the activity or open a share chooser with a store link.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class LibraryAudioActivity_New2 extends Activity 
{

    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);     
        setContentView(R.layout.miqaats);


        // The layout's wvMessage view must be a VideoEnabledWebView, or this cast throws
        // ClassCastException.
        webView = (VideoEnabledWebView)findViewById(R.id.wvMessage);
        
        
        
        try
        {
        	webChromeClient = new VideoEnabledWebChromeClient();
            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() 
            {
                @Override
                @SuppressLint("NewApi")
                public void toggledFullscreen(boolean fullscreen) 
                    {
                        if (fullscreen)
                        {
                            WindowManager.LayoutParams attrs = getWindow().getAttributes();
                            // Entering fullscreen hides the status bar and keeps the screen awake;
                            // the else branch clears exactly these two flags.
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getWindow().setAttributes(attrs);
                            // SYSTEM_UI_FLAG_LOW_PROFILE needs API 14, so older devices get only
                            // the window flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            }
                        }
                        else
                        {
                            WindowManager.LayoutParams attrs = getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getWindow().setAttributes(attrs);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }
                        }

                    }
            });

            webView.setWebChromeClient(webChromeClient);
        } catch(Exception e) { }
        
        // Runs even if setting up the chrome client threw, so the page still loads.
        webView.loadUrl("http://audio.media.example/play.php");

    }

    @Override
    public void onBackPressed() {
        // A true return means the chrome client consumed the press; otherwise the WebView's
        // history is walked back before the activity closes.
        if (!webChromeClient.onBackPressed()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Public, with a single View parameter: the signature android:onClick requires for a handler
     * named in a layout.
     */
    public void btnBackClick(View v) {
        finish();
    }

    public void btnShareClick(View v) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
            String sAux = "\nCheck out " + getResources().getString(R.string.app_name) + "\n\n";
            // The store link is built from this package's name, so it follows the application id.
            sAux += "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
            // Any exception while building or starting the share intent is swallowed, so a failed
            // share does nothing visible.
            startActivity(Intent.createChooser(i, "Share with"));
        } catch(Exception ex){
        }
    }
    

}
