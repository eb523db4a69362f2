package com.atlassian.xray;

import com.atlassian.ParallelUnsafe;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * This will fail / skip any test that tries to execute a method that is annotated with {@link ParallelUnsafe}
 */
@Aspect
public final class ParallelUnsafeAspect {
    // The fail mode is read once, when this class initialises, so later changes to the
    // property have no effect.
    private static final ParallelUnsafeProcessor PROCESSOR = ParallelUnsafeProcessor.failOn(ParallelUnsafe.class);

    /**
     * Excluding this package stops the aspect from advising the processor's own methods, which
     * would recurse on every call.
     */
    @Pointcut(
            "!within(com.atlassian.xray..*)")
    void notWithinOwnPackage() {
    }

    /**
     * Matches execution of every method, whatever its visibility.
     */
    @Pointcut(
            "execution(* *(..))")
    void anyMethodExecution() {}

    @Before("anyMethodExecution() && notWithinOwnPackage()")
    public void beforeMethodCall(final JoinPoint jp) {
        PROCESSOR.handleMethodCall(jp);
    }

    /**
     * Singleton aspect instance support, as AspectJ generates it.
     */
    private static Throwable initFailureCause;

    public static ParallelUnsafeAspect perSingletonInstance;

    static {
        // A failure here is kept so aspectOf can report it as the cause instead of losing it.
        try {
            postClinit();
        }
        // CHECKSTYLE:OFF
        catch (final Throwable th) {
            ParallelUnsafeAspect.initFailureCause = th;
        }
        // CHECKSTYLE:ON
    }

    public static ParallelUnsafeAspect aspectOf() {
        if (ParallelUnsafeAspect.perSingletonInstance == null) {
            throw new NoAspectBoundException("com_atlassian_xray_ParallelUnsafeAspect",
                    ParallelUnsafeAspect.initFailureCause);
        }
        return ParallelUnsafeAspect.perSingletonInstance;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    private static void postClinit() {
        ParallelUnsafeAspect.perSingletonInstance = new ParallelUnsafeAspect();
    }
}
