package co.torvobex.bubbleshooter.new_;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * LWJGL's native library binds to one class loader only, and every Robolectric sandbox is a new
 * one: org.lwjgl stays in the application class loader that all sandboxes share.
 */
public class GdxTestRunner extends RobolectricTestRunner {
    public GdxTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.lwjgl.")
                .build();
    }
}
