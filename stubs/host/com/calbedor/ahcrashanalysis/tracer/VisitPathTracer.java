// Stand-in for the host crash-analysis library's visit-path tracer: logs which page was created, resumed or destroyed.
package com.calbedor.ahcrashanalysis.tracer;

import android.util.Log;

import org.aspectj.lang.JoinPoint;

public class VisitPathTracer {
    private static final VisitPathTracer INSTANCE = new VisitPathTracer();

    public static VisitPathTracer aspectOf() {
        return INSTANCE;
    }

    public void onActivityCreateBefore(JoinPoint point) {
        log("activity create", point);
    }

    public void onActivityResumeBefore(JoinPoint point) {
        log("activity resume", point);
    }

    public void onActivityDestroyBefore(JoinPoint point) {
        log("activity destroy", point);
    }

    public void onFragmentCreateBefore(JoinPoint point) {
        log("fragment create", point);
    }

    public void onFragmentResumeBefore(JoinPoint point) {
        log("fragment resume", point);
    }

    private static void log(String event, JoinPoint point) {
        Log.d("VisitPathTracer", event + " " + point.getThis().getClass().getName());
    }
}
