/*
 * Bundles one deferred call into a Runnable: kind selects which static helper or callback run()
 * invokes, and target and arg are the two values passed to it after casting to that call's
 * parameter types. run() compares kind with 0, 1, 2 and so on up to 28 in nested order, so kind N
 * takes the else branch of the check against N, and any other value drops through to the innermost
 * call. A caller must pair each kind with objects of the matching types; a mismatch surfaces only
 * when run() executes, as a ClassCastException on the executing thread.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.ironsource.bg;
import com.ironsource.di;
import com.ironsource.ei;
import com.ironsource.eo;
import com.ironsource.hi;
import com.ironsource.ii;
import com.ironsource.io_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mi;
import com.ironsource.po;
import com.ironsource.q6_2;
import com.ironsource.qo;
import com.ironsource.s6_2;
import com.ironsource.si;
import com.ironsource.ug;
import com.ironsource.zm;
import com.monetization.ads.common.AdImpressionData;
import com.monetization.ads.exo.drm.f_2;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.vungle.ads.internal.load.c_2;
import com.vungle.ads.internal.load.c_2$c;
import com.yandex.mobile.ads.impl.b42;
import com.yandex.mobile.ads.impl.bd1;
import com.yandex.mobile.ads.impl.fd1;
import com.yandex.mobile.ads.impl.gj0;
import com.yandex.mobile.ads.impl.hg0;
import com.yandex.mobile.ads.impl.ht0;
import com.yandex.mobile.ads.impl.jr;
import com.yandex.mobile.ads.impl.n3_2;
import com.yandex.mobile.ads.impl.nl1;
import com.yandex.mobile.ads.impl.nu;
import com.yandex.mobile.ads.impl.qe;
import com.yandex.mobile.ads.impl.tf;
import com.yandex.mobile.ads.impl.tg;
import com.yandex.mobile.ads.impl.u32;
import com.yandex.mobile.ads.impl.u5_2;

import observers.Change;
import observers.Observer;

import java.util.Map;

/**
 * All three fields are final, so the same instance runs the same call each time it is run.
 */
public final class ActionTask implements Runnable {

    /**
     * Selects the branch in run(); valid explicit values are 0 through 28.
     */
    public final int kind;
    /**
     * First value handed to the chosen call; for kind 5 it must be a Map.Entry whose key is the
     * Observer.
     */
    public final Object target;
    /**
     * Second value handed to the chosen call, cast to that call's second parameter type.
     */
    public final Object arg;

    //-------------------------------------------------------------

    public ActionTask(int k, Object t, Object a){
        // The values are stored without any check, so a wrong kind or type only fails later inside
        // run().
        this.kind = k;
        this.target = t;
        this.arg = a;
    }

    //-------------------------------------------------------------

    @Override
    public final void run(){
        // Each check that passes goes one level deeper; the first failing check, kind equal to N,
        // jumps to its else branch near the bottom, so the branches appear in reverse order, 28
        // innermost and 0 last. Example: kind 3 passes the checks for 0, 1 and 2, fails at 3 and
        // runs the j_2.i call. A null target or arg passes any cast, so null reaches the called
        // method unchanged.
        if(this.kind != 0){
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
                                                            if(this.kind != 13){
                                                                if(this.kind != 14){
                                                                    if(this.kind != 15){
                                                                        if(this.kind != 16){
                                                                            if(this.kind != 17){
                                                                                if(this.kind != 18){
                                                                                    if(this.kind != 19){
                                                                                        if(this.kind != 20){
                                                                                            if(this.kind != 21){
                                                                                                if(this.kind != 22){
                                                                                                    if(this.kind != 23){
                                                                                                        if(this.kind != 24){
                                                                                                            if(this.kind != 25){
                                                                                                                if(this.kind != 26){
                                                                                                                    if(this.kind != 27){
                                                                                                                        if(this.kind != 28){
                                                                                                                            // Default branch: every kind outside 0 through 28,
                                                                                                                            // negatives included, ends here.
                                                                                                                            u32.a_2.e((u32.a_2) this.target, (b42) this.arg);
                                                                                                                        } else {
                                                                                                                            // Reached for kind 28 alone, the last explicit
                                                                                                                            // check.
                                                                                                                            tg.d((tg) this.target, (n3_2) this.arg);
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // Kind 27; target must be a tf and arg an n3_2, the
                                                                                                                        // same arg type as kind 28.
                                                                                                                        tf.b((tf) this.target, (n3_2) this.arg);
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    // Kind 26: target is the nested qe.a_2 type, not qe
                                                                                                                    // itself, and arg an nu.
                                                                                                                    qe.a_2.a((qe.a_2) this.target, (nu) this.arg);
                                                                                                                }
                                                                                                            } else {
                                                                                                                // Kind 25: arg is nl1's nested a_2, passed alongside
                                                                                                                // an nl1 target.
                                                                                                                nl1.h((nl1) this.target, (nl1.a_2) this.arg);
                                                                                                            }
                                                                                                        } else {
                                                                                                            // Kind 24: arg must be a String; a null String
                                                                                                            // passes the cast unchanged.
                                                                                                            jr.b((jr) this.target, (String) this.arg);
                                                                                                        }
                                                                                                    } else {
                                                                                                        // Kind 23: arg may be any Throwable, subclasses
                                                                                                        // included, since the cast accepts them.
                                                                                                        ht0.b((ht0) this.target, (Throwable) this.arg);
                                                                                                    }
                                                                                                } else {
                                                                                                    // Kind 22: like kind 24, the second value is a
                                                                                                    // String.
                                                                                                    hg0.c((hg0) this.target, (String) this.arg);
                                                                                                }
                                                                                            } else {
                                                                                                // Kind 21: arg must be an Activity; a plain Context
                                                                                                // that is not an Activity fails the cast.
                                                                                                gj0.b((gj0) this.target, (Activity) this.arg);
                                                                                            }
                                                                                        } else {
                                                                                            // Kind 20: arg must be an AdImpressionData.
                                                                                            fd1.b((fd1) this.target, (AdImpressionData) this.arg);
                                                                                        }
                                                                                    } else {
                                                                                        // Kind 19: the roles are crossed compared with the
                                                                                        // call's owner: target is a u5_2 and arg is the bd1,
                                                                                        // though the static method belongs to bd1.
                                                                                        bd1.b((u5_2) this.target, (bd1) this.arg);
                                                                                    }
                                                                                } else {
                                                                                    // Kind 18: target and arg use two different classes
                                                                                    // both named c_2, one from the load package and one
                                                                                    // from the downloader package.
                                                                                    c_2$c.b((c_2) target, (com.vungle.ads.internal.downloader.c_2) arg);
                                                                                }
                                                                            } else {
                                                                                // Kind 17: target is f_2's nested a_2 and arg an f_2
                                                                                // itself.
                                                                                f_2.a_2.d((f_2.a_2) target, (f_2) arg);
                                                                            }
                                                                        } else {
                                                                            // Kind 16: one of four kinds, with 6, 11 and 13,
                                                                            // whose arg is an IronSourceError.
                                                                            zm.b((zm) target, (IronSourceError) arg);
                                                                        }
                                                                    } else {
                                                                        // Kind 15: target is an InitListener and arg an eo,
                                                                        // the arg type kind 10 also uses.
                                                                        ug.c((InitListener) target, (eo) arg);
                                                                    }
                                                                } else {
                                                                    // Kind 14: target is a LevelPlayInitListener, a
                                                                    // different listener type from kind 15's
                                                                    // InitListener.
                                                                    si.b((LevelPlayInitListener) target, (ei) arg);
                                                                }
                                                            } else {
                                                                // Kind 13: IronSourceError arg with an s6_2 target.
                                                                s6_2.c((s6_2) target, (IronSourceError) arg);
                                                            }
                                                        } else {
                                                            // Kind 12: target is an io_2, the same target type
                                                            // as kind 10, but arg is an IronSourceError rather
                                                            // than an eo.
                                                            qo.b((io_2) target, (IronSourceError) arg);
                                                        }
                                                    } else {
                                                        // Kind 11: IronSourceError arg with a q6_2 target.
                                                        q6_2.c((q6_2) target, (IronSourceError) arg);
                                                    }
                                                } else {
                                                    // Kind 10: io_2 target with an eo arg.
                                                    po.g((io_2) target, (eo) arg);
                                                }
                                            } else {
                                                // Kind 9: arg must be a LevelPlayAdError.
                                                mi.i((mi) target, (LevelPlayAdError) arg);
                                            }
                                        } else {
                                            // Kind 8: hi target with an ii arg.
                                            hi.n((hi) target, (ii) arg);
                                        }
                                    } else {
                                        // Kind 7: arg must be a LevelPlayAdInfo.
                                        di.r((di) target, (LevelPlayAdInfo) arg);
                                    }
                                } else {
                                    // Kind 6: IronSourceError arg with a bg target.
                                    bg.b((bg) target, (IronSourceError) arg);
                                }
                            } else {
                                // Kind 5: target is a Map.Entry whose key is the Observer to
                                // notify; the entry's value is not read. Example: new
                                // ActionTask(5, entry, change) calls onChanged(change) on
                                // entry.getKey(). A null key throws NullPointerException here.
                                Map.Entry entry = (Map.Entry) this.target;
                                ((Observer) entry.getKey()).onChanged((Change) this.arg);
                            }
                        } else {
                            // Kind 4: target is the nativeAd package's b_2 and arg an
                            // AppLovinNativeAdImpl.
                            com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.target, (AppLovinNativeAdImpl) this.arg);
                        }
                    } else {
                        // Kind 3: target is the sdk package's j_2, a different class from the j_2
                        // that ScarAdapter extends.
                        j_2.i((j_2) this.target, (AppLovinSdkInitializationConfiguration) this.arg);
                    }
                } else {
                    // Kind 2: target is the wrapper callback type nested in SidecarWindowBackend
                    // and arg a WindowLayoutInfo.
                    SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target, (WindowLayoutInfo) this.arg);
                }
            } else {
                // Kind 1: arg may be any Context, since the cast accepts every subclass.
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.target, (Context) this.arg);
            }
        } else {
            // Kind 0: the outermost else, reached when the first check fails; arg must be a
            // Violation.
            FragmentStrictMode.b((FragmentStrictMode.Policy) this.target, (Violation) this.arg);
        }
    }
}
