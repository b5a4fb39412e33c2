package com.renvimex.motolife;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric's runner, but each test's Application starts without the app's singletons (and
 * EventBus's), as a new process would: a test's leftovers must not reach the next test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class.forName(AppTest.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                .getMethod("dropSingletons").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
