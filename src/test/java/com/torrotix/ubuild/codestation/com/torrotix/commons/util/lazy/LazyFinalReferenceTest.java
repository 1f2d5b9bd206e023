/*
 * Tests one contract shared by the lazy reference kinds: nothing is computed before the first
 * get(), the computed value is cached even when it is null, and a throwing initialValue() leaves
 * the reference unset so the next get() computes again. The lazies helper wraps one supplier in a
 * Safe, a Volatile and a Racy reference, so each test counts calls across all three. The
 * pre-computed kind is checked only for returning its constructor value. Only the Safe kind is
 * raced across threads, and there it must compute exactly once.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.Test;

public class LazyFinalReferenceTest {

  /** One reference of each lazily computing kind, all computing through init. */
  private static List<LazyFinalReference<Object>> lazies(final Supplier<Object> init) {
    return Arrays.<LazyFinalReference<Object>>asList(
        new SafeLazyFinalReference<Object>() {
          @Override
          protected Object initialValue() {
            return init.get();
          }
        },
        new VolatileLazyFinalReference<Object>() {
          @Override
          protected Object initialValue() {
            return init.get();
          }
        },
        new RacyLazyFinalReference<Object>() {
          @Override
          protected Object initialValue() {
            return init.get();
          }
        });
  }

  @Test
  public void getComputesOnFirstCallAndReturnsTheSameValueAfter() {
    final AtomicInteger calls = new AtomicInteger();
    List<LazyFinalReference<Object>> refs = lazies(() -> {
      calls.incrementAndGet();
      return new Object();
    });
    // Building the references must not call the supplier; the count stays 0 until some get().
    assertEquals(0, calls.get());
    for (LazyFinalReference<Object> ref : refs) {
      Object first = ref.get();
      assertSame(first, ref.get());
    }
    // Each reference computes once across its two get() calls, so the total equals the list size,
    // three.
    assertEquals(refs.size(), calls.get());

    Object value = new Object();
    assertSame(value, new PreComputedLazyFinalReference<Object>(value).get());
  }

  @Test
  public void nullResultIsCached() {
    final AtomicInteger calls = new AtomicInteger();
    for (LazyFinalReference<Object> ref : lazies(() -> {
      calls.incrementAndGet();
      return null;
    })) {
      assertNull(ref.get());
      assertNull(ref.get());
    }
    // Three references, each called twice, give three calls: a null result counts as computed
    // rather than unset.
    assertEquals(3, calls.get());
  }

  @Test
  public void throwingInitialValueLeavesTheReferenceUnsetForARetry() {
    final AtomicInteger calls = new AtomicInteger();
    for (LazyFinalReference<Object> ref : lazies(() -> {
      // The counter is shared and the references run one after another, so each first get() is an
      // odd call (1, 3, 5) and throws, and each retry is even (2, 4, 6) and succeeds.
      if (calls.incrementAndGet() % 2 == 1) {
        throw new IllegalStateException("first try");
      }
      return "second try";
    })) {
      try {
        ref.get();
        fail("expected the first get() to throw");
      }
      catch (IllegalStateException expected) {
        // the reference stays unset
      }
      assertEquals("second try", ref.get());
    }
  }

  @Test
  public void safeReferenceComputesOnceWhenThreadsRace() throws Exception {
    final AtomicInteger calls = new AtomicInteger();
    final SafeLazyFinalReference<Object> ref = new SafeLazyFinalReference<Object>() {
      @Override
      protected Object initialValue() {
        calls.incrementAndGet();
        try {
          // The sleep holds the first computation open long enough for the other threads to call
          // get() while it is still running.
          Thread.sleep(50);
        }
        catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
        return new Object();
      }
    };
    final CountDownLatch start = new CountDownLatch(1);
    final Object[] results = new Object[8];
    Thread[] threads = new Thread[results.length];
    for (int i = 0; i < threads.length; i++) {
      final int index = i;
      threads[i] = new Thread(() -> {
        try {
          // Every thread waits on the latch, so all eight get() calls begin together once
          // countDown() runs.
          start.await();
        }
        catch (InterruptedException e) {
          return;
        }
        results[index] = ref.get();
      });
      threads[i].start();
    }
    start.countDown();
    for (Thread thread : threads) {
      thread.join();
    }
    // One call and one shared result show the other seven threads waited for the first computation
    // instead of running their own.
    assertEquals(1, calls.get());
    for (Object result : results) {
      assertSame(results[0], result);
    }
  }
}
