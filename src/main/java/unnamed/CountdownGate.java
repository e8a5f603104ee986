/*
 * Lets threads wait until every acquire has been matched by a release, and can be reused: the
 * first acquire creates a one-shot latch, later ones raise a counter, and the release that reaches
 * zero opens the latch and drops it.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class behaves like a countdown latch, with the difference that it may
 * be reset. 
 */
public class CountdownGate {
	private AtomicReference latch = new AtomicReference();
	private AtomicInteger count = new AtomicInteger();
	private Object lock = new Object();

	public void acquire() {
		synchronized (lock) {
			if (latch.get() == null) {
				latch.set(new CountDownLatch(1));
				count.set(1);
			} else
				count.incrementAndGet();
		}
	}

	public void release() {
		synchronized (lock) {
			// A release with no open latch does nothing.
			if (latch.get() != null)
				if (count.decrementAndGet() <= 0) {
					((CountDownLatch) latch.get()).countDown();
					latch.set(null);
				}
		}
	}

	public void await() {
		try {
			// Reading the latch once keeps the check and the wait on one object; with no latch,
			// await returns at once.
			CountDownLatch cd = (CountDownLatch) latch.get();
			if (cd != null)
				cd.await();
		} catch (InterruptedException ex) {
			// Ignored
		}
	}
}
