/*
 * Shadows WebView so that the opt-in screen's HTML page really runs its scripts in an embedded
 * JavaScript engine. load reads the page's script tags from the app's assets and evaluates them,
 * in page order, in one scope that exposes the screen's "Android" interface object. The static
 * page scope is shared by run and by the evaluateJavascript override, so once load has run, script
 * the app pushes into its web view reaches the page as well. acceptFromTheAppStart chains this
 * into a whole flow: start the app, find the opt-in activity, press Accept, and grant what was
 * asked.
 */
package com.calldorado;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.app.autocallrecorder.AppStartTest;
import com.calldorado.android.R;
import com.calldorado.permissions.DynamicOptIn;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The opt-in screen's web view running its page's own scripts, with the screen's "Android" interface: what the app
 * hands the page (evaluateJavascript) runs in the page too.
 */
@Implements(WebView.class)
public class OptinPage extends ShadowWebView {
    /**
     * Null until load runs; it is shared by every shadowed WebView and kept between calls.
     */
    private static Scriptable page;

    private static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // The \A delimiter makes next() return the whole stream as one token; an empty asset
            // makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Loads the scripts of the page that the screen shows. */
    public static void load(DynamicOptIn screen) throws Exception {
        WebView webView = screen.findViewById(R.id.activity_dynamic_optin_wv);
        String url = shadowOf(webView).getLastLoadedUrl();
        String folder = url.substring("file:///android_asset/".length(), url.lastIndexOf('/') + 1);
        Object android = shadowOf(webView).getJavascriptInterface("Android");
        // Each load builds a new scope, replacing any earlier page.
        page = (Scriptable) ContextFactory.getGlobal().call(js -> {
            ScriptableObject scope = js.initStandardObjects();
            ScriptableObject.putProperty(scope, "Android", org.mozilla.javascript.Context.javaToJS(android, scope));
            return scope;
        });
        // Only double-quoted src attributes written exactly as <script src=" are found. They run
        // in page order, so later scripts can use what earlier ones defined.
        Matcher scripts = Pattern.compile("<script src=\"([^\"]+)\"").matcher(asset(folder + url.substring(url.lastIndexOf('/') + 1)));
        while (scripts.find()) run(asset(folder + scripts.group(1)));
    }

    /** Runs script in the page, as its buttons do ("accept()"). */
    public static void run(String script) {
        ContextFactory.getGlobal().call(js -> js.evaluateString(page, script, "page", 1, null));
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        // Before load, page is null and the script only goes to the base shadow.
        if (page != null) run(script);
    }

    /**
     * From the app's start (as a new user, the module opens its opt-in): the page's Accept, every permission that it
     * asks for allowed. Returns the screen.
     */
    public static DynamicOptIn acceptFromTheAppStart() throws Exception {
        AppStartTest.home();
        Intent optin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips activities started before the opt-in. If none of them is the opt-in,
        // getNextStartedActivity returns null and the loop throws a NullPointerException.
        while (!DynamicOptIn.class.getName().equals(optin.getComponent().getClassName())) {
            optin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        DynamicOptIn screen = Robolectric.buildActivity(DynamicOptIn.class, optin).setup().get();
        load(screen);
        run("accept()");
        shadowOf(Looper.getMainLooper()).idle();
        // Accept must have made the screen request permissions; granting exactly that list keeps
        // the app's permission state in line with the result passed next.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for each entry; the
        // request code passed is 0.
        screen.onRequestPermissionsResult(0, asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
