// Stand-in for the Facebook SDK's crash shield under its other shortened name i1.CrashGuard: the
// same as guard.CrashGuard, whose static isCrashing / handle it inherits.
package i1;

public final class CrashGuard extends guard.CrashGuard {

    private CrashGuard() {
    }
}
