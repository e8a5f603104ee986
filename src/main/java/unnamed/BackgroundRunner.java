/*
 * Runs each submitted thread's run method on one shared pool thread, in submission order, and
 * keeps a reference to the last one submitted.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundRunner {

	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	
	private static Thread currentThread;
	
	public static void execute(Thread th) {
		currentThread = th;
		executor.execute(th);
	}

}
