/*
 * Checks each intercepted method execution for the configured annotation on the method or its
 * declaring class, throwing an exception when it is found and logging at debug otherwise.
 * Instances come from failOn, which fixes the annotation, and handleMethodCall runs once per join
 * point.
 */
package com.atlassian.xray;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.junit.AssumptionViolatedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParallelUnsafeProcessor {

    private final Logger log = LoggerFactory.getLogger(getClass());

    private final Class<? extends Annotation> annotationClass;
    private final ErrorMode errorMode;

    private ParallelUnsafeProcessor(Class<? extends Annotation> annotationClass) {
        this.annotationClass = annotationClass;
        // The mode is read once here, so changing the system property afterwards does not affect
        // this processor.
        errorMode = ErrorMode.fromSystemProperty();
    }

    public static ParallelUnsafeProcessor failOn(Class<? extends Annotation> annotationClass) {
        return new ParallelUnsafeProcessor(annotationClass);
    }

    public void handleMethodCall(final JoinPoint jp) {
        final Signature jpSignature = jp.getSignature();
        final Class<?> calledClass = jpSignature.getDeclaringType();

        final MethodSignature ms = (MethodSignature) jpSignature;
        final Method m = ms.getMethod();

        final String fullMethodName = calledClass.getCanonicalName() + "#" + m.getName();

        // An annotation on the class blocks every method of that class, not only annotated ones.
        if (m.isAnnotationPresent(annotationClass)
                || calledClass.isAnnotationPresent(annotationClass)) {
            throw runtimeException("Test running in parallel mode tries to call "
                    + "method which has a side-effect on global state, stepping in: "
                    + fullMethodName + ". Your should annotate your test appropriately"
                    + " to not run in the parallel mode.");
        } else {
            log.debug("Allowing method call {}", fullMethodName);
        }
    }

    private RuntimeException runtimeException(String message) {
        // SKIP yields a JUnit assumption failure, reported as a skipped test; FAIL gives a plain
        // failing exception.
        switch (errorMode) {
            case SKIP:
                return new AssumptionViolatedException(message);
            default:
                return new RuntimeException(message);
        }
    }

}
