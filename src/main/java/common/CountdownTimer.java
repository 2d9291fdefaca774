package common;

/**
 * A CountDownTimer that ticks every 100 ms, so the splash progress bar moves smoothly.
 */
public abstract class CountdownTimer extends android.os.CountDownTimer {

    public CountdownTimer(long millisInFuture) {
        // onTick fires about every 100 ms, and onFinish fires after millisInFuture.
        super(millisInFuture, 100L);
    }
}
