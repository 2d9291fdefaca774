/*
 * Follows the same dispatch pattern as ActionTask with its own numbering: kind picks one of
 * fourteen calls in run(), and target and arg are cast to that call's types. Kinds 0 through 12
 * each have a branch; any other value runs ValueReceiver.receive. For kind 3 and the default
 * branch the receiving object is arg and target is a String, which the second constructor's
 * parameter order matches.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.util.Consumer;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.e_2;
import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.q_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.google.firebase.perf.util.Timer;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.i1_2;
import com.vungle.ads.internal.i_2;
import com.vungle.ads.y_2;

import actions.PendingAction;
import gauges.GaugeCollector;
import intents.IntentHandler;
import app.perf.log.PerfLogger;
import metrics.MetricReading;
import values.ValueReceiver;

import java.util.List;

public final class ActionTask2 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    //-------------------------------------------------------------

    public ActionTask2(int k, Object t, Object a){
        this.kind = k;
        this.target = t;
        this.arg = a;
    }


    //-------------------------------------------------------------

    @Override
    public final void run(){
        // Nested the same way as ActionTask: kind N takes the else of the check against N.
        // Example: kind 8 passes checks 0 through 7, fails at 8 and runs the gauge collection
        // block.
        if (this.kind != 0){
            if(this.kind != 1){
                if(this.kind != 2){
                    if(this.kind != 3){
                        if(this.kind != 4){
                            if(this.kind != 5){
                                if(this.kind != 6){
                                    if(this.kind != 7){
                                        if(this.kind != 8){
                                            if(this.kind != 9){
                                                if(this.kind != 10){
                                                    if(this.kind != 11){
                                                        if(this.kind != 12){
                                                            // Default branch for every kind outside 0 through
                                                            // 12: arg is the ValueReceiver and target the String
                                                            // value.
                                                            ValueReceiver.receive((ValueReceiver) this.arg, (String) this.target);
                                                        } else {
                                                            // Kind 12: arg is an androidx Consumer; its type
                                                            // parameter is not checked by the cast.
                                                            com.vungle.ads.internal.platform.a_2.a((com.vungle.ads.internal.platform.a_2) this.target, (Consumer) this.arg);
                                                        }
                                                    } else {
                                                        // Kind 11: target is a y_2 and arg an i1_2, while
                                                        // the static method belongs to i_2.
                                                        i_2.b((y_2) this.target, (i1_2) this.arg);
                                                    }
                                                } else {
                                                    LevelPlayNativeAd.b((LevelPlayNativeAd) this.target, (IronSourceError) this.arg);
                                                }
                                            } else {
                                                ((PendingAction) target).execute();
                                            }
                                        } else {
                                            // Kind 8: collect(timer) yields at most one reading
                                            // per run.
                                            GaugeCollector collector = (GaugeCollector) target;
                                            Timer timer = (Timer) arg;
                                            PerfLogger logger = GaugeCollector.logger;

                                            MetricReading reading = collector.collect(timer);
                                            // A null reading stores nothing, so readings only
                                            // gains entries from non-null results.
                                            if (reading != null) {
                                                collector.readings.add(reading);
                                            }
                                        }
                                    } else {
                                        ((IntentHandler) this.target).handle((Intent) this.arg);
                                    }
                                } else {
                                    // Kind 6: the Uri travels in target and the ImageView in arg.
                                    ImageViewUtils.b((Uri) this.target, (ImageView) this.arg);
                                }
                            } else {
                                // Kind 5: arg is a raw List; element types are not checked by the
                                // cast.
                                q_2.e((q_2) this.target, (List) this.arg);
                            }
                        } else {
                            k_2.b((k_2) this.target, (AppLovinBidTokenCollectionListener) this.arg);
                        }
                    } else {
                        // Kind 3: arg and target are swapped relative to most branches, so the j_2
                        // goes in arg and the String in target.
                        j_2.k((j_2) this.arg, (String) this.target);
                    }
                } else {
                    NativeCrashReporter.a((NativeCrashReporter) target, (e_2.b_2) arg);
                }
            } else {
                // Kind 1: target is the adview package's a_2, a different class from the platform
                // a_2 used by kind 12.
                com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2) this.target, (AppLovinAd) this.arg);
            }
        } else {
            // Kind 0: unlike ActionTask's kind 0, target here is a String rather than a Policy.
            FragmentStrictMode.a((String) this.target, (Violation) this.arg);
        }
    }

    /**
     * Takes arg first and target as a String, fitting kind 3 and the default branch, where the
     * String is target; kind 0 also accepts it.
     */
    public ActionTask2(Object a, String t, int k){
        this.kind = k;
        this.arg = a;
        this.target = t;
    }
}
