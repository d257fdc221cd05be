// Stand-in for JPush's JPushInterface: a plain stand-in with no push service.
// setAliasAndTags registers nowhere and reports success (code 0) to the callback on the main
// thread. EXTRA_ALERT is the intent extra holding a push message's text.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
