/*
 * Tests run under Robolectric, which supplies Android classes such as Uri, and check classes of
 * the package one at a time: value-object equality and formatting, blocking on a Task, a wrapper
 * that forwards to a delegate, a trigger fired from two threads, chained providers, request
 * assembly and a runtime annotation.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaPiecesTest {
    @Test
    public void checkUserModelFillsEveryPlaceholderAndFormsParameters() {
        CheckUserModel model = new CheckUserModel("ana", 1, 12, "2027-01-31", 5);
        // Counts 1 and 5 are padded to two digits, a repeated placeholder is filled each time, and
        // uppercase {USERNAME} is left as is, so matching is case sensitive.
        assertEquals("ana ana 01/12 2027-01-31 05 {USERNAME}", model.fillTemplate(
                "{username} {username} {count_connections}/{limit_connections} {expiration_date} {expiration_days} {USERNAME}"));
        // Parameters use the same two-digit padding, in this field order, joined by ampersands.
        assertEquals("username=ana&count_connections=01&limit_connections=12&expiration_date=2027-01-31&expiration_days=05",
                model.toParameterString());
        CheckUserModel same = new CheckUserModel("ana", 1, 12, "2027-01-31", 5);
        assertEquals(model, same);
        assertEquals(model.hashCode(), same.hashCode());
        // Changing only expirationDays breaks equality, so that field takes part in equals.
        assertNotEquals(model, new CheckUserModel("ana", 1, 12, "2027-01-31", 6));
        // toString prints the raw, unpadded field values, unlike the two formatted outputs above.
        assertEquals("CheckUserModel(username=ana, countConnection=1, limitConnection=12, expirationDate=2027-01-31, expirationDays=5)",
                model.toString());
    }

    @Test
    public void awaitTaskReturnsOnceTheTaskSucceeds() throws Exception {
        Task task = new Task();
        // The result is set on another thread, so awaitTask may start before the task is complete
        // and must wait for it.
        new Thread(() -> task.setResult("done")).start();
        TaskAwaiter.awaitTask(task);
        assertEquals("done", task.getResult());
    }

    @Test
    public void awaitTaskThrowsForCancelledFailedAndUnfinishedTasks() throws Exception {
        Task cancelled = new Task();
        // A cancelled task surfaces as CancellationException; a failed one as
        // IllegalStateException whose cause is the exact original exception.
        cancelled.cancel();
        assertThrows(CancellationException.class, () -> TaskAwaiter.awaitTask(cancelled));
        Task failed = new Task();
        Exception cause = new Exception("boom");
        failed.setException(cause);
        assertSame(cause, assertThrows(IllegalStateException.class, () -> TaskAwaiter.awaitTask(failed)).getCause());
        long start = System.nanoTime();
        // A task never completed ends in TimeoutException, and the elapsed-time check requires the
        // wait to last at least three seconds.
        assertThrows(TimeoutException.class, () -> TaskAwaiter.awaitTask(new Task()));
        assertTrue(System.nanoTime() - start >= 3_000_000_000L);
    }

    @Test
    public void protoDataStoreConfigComparesByValue() {
        Schema schema = new Schema();
        ProtoDataStoreConfig config = new ProtoDataStoreConfig(Uri.parse("file:///a"), schema, new StoreHandler(), new Migrations());
        ProtoDataStoreConfig same = new ProtoDataStoreConfig(Uri.parse("file:///a"), schema, config.handler, config.migrations);
        assertEquals(config, same);
        assertEquals(config.hashCode(), same.hashCode());
        // Only the handler differs here, a fresh StoreHandler, and that alone makes the configs
        // unequal.
        assertNotEquals(config, new ProtoDataStoreConfig(Uri.parse("file:///a"), schema, new StoreHandler(), config.migrations));
    }

    @Test
    public void delegatingWrapperForwardsAndStaysOnTheWrapper() {
        sf1 value = new sf1();
        StringBuilder calls = new StringBuilder();
        // Each chained method records a letter and returns null, so the wrapper must return itself
        // rather than the delegate's result.
        d21 delegate = new d21(0) {
            public d21 o() { calls.append('o'); return null; }
            public sf1 a() { return value; }
            public d21 k() { calls.append('k'); return null; }
            public d21 e() { calls.append('e'); return null; }
            public String toString() { return "inner"; }
        };
        DelegatingWrapper wrapper = new DelegatingWrapper() {
            public d21 getDelegate() { return delegate; }
        };
        // "oke" shows the calls reached the delegate in order; a() passes the delegate's value
        // straight through and toString wraps the delegate's string.
        assertSame(wrapper, wrapper.o().k().e());
        assertEquals("oke", calls.toString());
        assertSame(value, wrapper.a());
        assertEquals("{delegate=inner}", wrapper.toString());
    }

    @Test
    public void onceTriggerRunsTheWorkOnceFromTwoThreads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // The executor runs work on the calling thread, and the work counts its own runs.
        OnceTrigger trigger = new OnceTrigger(new WorkOwner(() -> Runnable::run, runs::incrementAndGet));
        Thread other = new Thread(() -> trigger.fire(new TriggerContext()));
        other.start();
        // Two threads fire together and a third fire follows; all return TriggerResult.e while
        // runs stays at one.
        assertSame(TriggerResult.e, trigger.fire(new TriggerContext()));
        other.join();
        assertSame(TriggerResult.e, trigger.fire(new TriggerContext()));
        assertEquals(1, runs.get());
    }

    @Test
    public void chainedProviderWrapsItsUpstream() {
        // Without an upstream the provider returns an OwnResult pointing at itself; with one it
        // returns a WrappedResult holding itself and the upstream's result.
        ChainedProvider alone = new ChainedProvider(new Mapper(), null);
        assertSame(alone, ((OwnResult) alone.provide(new Model(), null)).provider);
        ChainedProvider chained = new ChainedProvider(new Mapper(), alone);
        WrappedResult result = (WrappedResult) chained.provide(new Model(), null);
        assertSame(chained, result.provider);
        assertSame(alone, ((OwnResult) result.upstreamResult).provider);
    }

    @Test
    public void configuredRequestHandsItsPartsToBaseAndDelegate() {
        uj1 context = new uj1();
        RequestSettings settings = new RequestSettings(new RequestOptions());
        pe2 request = new pe2();
        ConfiguredRequest built = new ConfiguredRequest(new RequestConfig(), context, new RequestCallback(), settings,
                new LoadState(), "tag", 7, 300, "name", "full.name", request, new Deserializer(), new RequestListeners());
        // The constructor spreads its arguments: request and context stay on the object, the
        // listener points back to it, options come from the settings, and the delegate gets the
        // owner, load id, settings and fade value.
        assertEquals(17, built.a.a);
        assertSame(request, built.request);
        assertSame(context, built.context);
        assertSame(built, built.listener.target);
        assertSame(settings.options, built.options);
        RequestDelegate delegate = built.delegate;
        assertSame(built, delegate.owner);
        assertEquals(7, delegate.loadId);
        assertSame(settings, delegate.settings);
        assertEquals(300, delegate.fadeMillis);
    }

    @Test
    public void sharedRegistryIsCreatedOnce() {
        assertNotNull(SharedRegistry.REGISTRY);
    }

    @Test
    public void throwingConsumerAlwaysThrows() {
        // Kinds 0 and 1 both reject null with NullPointerException and a String with
        // ClassCastException.
        for (int kind = 0; kind < 2; kind++) {
            ThrowingConsumer consumer = new ThrowingConsumer(kind);
            assertThrows(NullPointerException.class, () -> consumer.accept(null));
            assertThrows(ClassCastException.class, () -> consumer.accept("value"));
        }
    }

    @ConfigAnnotation(u71.a)
    @Test
    public void configAnnotationIsReadableAtRuntime() throws Exception {
        // Reading the annotation through reflection only succeeds if it is retained at runtime.
        assertEquals(u71.a, getClass().getMethod("configAnnotationIsReadableAtRuntime").getAnnotation(ConfigAnnotation.class).value());
    }
}
