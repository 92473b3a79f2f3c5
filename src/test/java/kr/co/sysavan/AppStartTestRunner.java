/*
 * Runs each test in a Robolectric sandbox whose environment installs the manifest's content
 * providers. It also clears androidx.startup's cached AppInitializer before the usual setup, so
 * the startup initializers run again for the fresh Application.
 */
package kr.co.sysavan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts each test as the program starts: the manifest's content providers are installed, so
 * androidx.startup runs the initializers for this test's Application.
 */
public class AppStartTestRunner extends RobolectricTestRunner {
    public AppStartTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The setter is found by name on the environment's runtime class and switched on before
        // super.beforeTest, which is where the Application and its providers are set up.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Class<?> appInitializer = sandbox.getRobolectricClassLoader().loadClass("androidx.startup.AppInitializer");
        Field instance = appInitializer.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clearing the static sInstance makes AppInitializer build a new instance for this test's
        // Application, rather than keeping the one that has already run.
        instance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
